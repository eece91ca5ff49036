/*
 * Shows a modal message box with an icon, a description line, a message line and an OK button that
 * hides it. Callers set the two texts and then call setVisible(true), which resizes the dialog to
 * the wider text and centers it. The base size without text is computed in addNotify, once the
 * peer exists and the frame insets are known.
 */
package sim;

import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;
import sim.util.ImagePanel;

public class OkWindow extends Dialog implements ActionListener{

	private Label description=new Label(),message=new Label();
	private ImagePanel icon=new ImagePanel(GuiFileLink.getImage("sim/images/Exclaim.gif"));
	/**
	 * Horizontal and vertical gaps around the text and the button; both are also counted in the
	 * base size.
	 */
	private int widthInset=5,heghtInset=10;
	/**
	 * Base size without text, set in addNotify; configure adds the text width to width.
	 */
	private int width,height;
	
	public OkWindow(Frame f){
		super(f);
		this.setBackground(MainWindow.BACKGROUND);
		setLayout(new GridBagLayout());
		this.setResizable(false);
		this.setModal(true);
		GridBagConstraints constrains=new GridBagConstraints();
		constrains.anchor=GridBagConstraints.CENTER;
		constrains.fill=GridBagConstraints.NONE;
		constrains.gridx=0;
		constrains.gridy=0;
		constrains.gridwidth=1;
		constrains.gridheight=2;
		this.add(icon,constrains);
		constrains.anchor=GridBagConstraints.WEST;
		constrains.gridx=1;
		constrains.gridheight=1;
		constrains.insets=new Insets(heghtInset,widthInset,0,widthInset);
		this.add(description,constrains);
		constrains.gridy=1;
		constrains.insets=new Insets(0,widthInset,0,widthInset);
		this.add(message,constrains);
		constrains.gridx=0;
		constrains.gridy=2;
		constrains.gridwidth=2;
		constrains.insets=new Insets(heghtInset,0,heghtInset,0);
		constrains.anchor=GridBagConstraints.CENTER;
		DialogButton ok=new DialogButton("OK");
		ok.addActionListener(this);
		this.add(ok,constrains);
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				OkWindow.this.setVisible(false);
			}
		});
	}

	public void setVisible(boolean visible){
		if(visible){
			this.configure();
			this.setLocation(MainWindow.getMiddleOfScreen(this));
		}
		super.setVisible(visible);
	}
	
	public void addNotify(){
		super.addNotify();
		// For example, a 32-pixel icon and zero frame insets give width 120+32+10=162.
		width=120 +icon.getSize().width +widthInset*2 +getInsets().left +getInsets().right;
		height=80+icon.getSize().height+heghtInset*2 +DialogButton.HEIGHT +getInsets().top +getInsets().bottom;
		configure();
		this.setLocation(MainWindow.getMiddleOfScreen(this));
	}
	
	//size the dialog to fit the longest text line
	private void configure(){
		FontMetrics fm=this.getFontMetrics(description.getFont());
		// Both labels get the wider of the two text widths; at 200 pixels, for example, the dialog
		// becomes 162+200=362 wide.
		int messageWidth=Math.max(fm.stringWidth(description.getText()),fm.stringWidth(message.getText()));
		description.setSize(messageWidth,fm.getAscent());
		message.setSize(messageWidth,fm.getAscent());
		setSize(width+messageWidth,height);
		doLayout();
	}
	
	public void actionPerformed(ActionEvent e){
		setVisible(false);
	}
	
	public void setDescription(String s){
		// Only stores the text; the size follows on the next setVisible(true).
		description.setText(s);
	}
	
	public void setMessage(String s){
		message.setText(s);
	}

}
