/*
 * Builds the application's main frame and publishes it, its panels, its menu, the message dialog
 * and the background color through static fields that other classes read. The constructor's order
 * matters. MAIN_WINDOW is set before anything that centers a window, and BACKGROUND is set before
 * NorthPanel, which reads it. OK_WINDOW is created before library loading, which may report a
 * warning through it. Closing the frame goes through exit, which asks whether to save a modified
 * grid.
 */
package sim;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.swing.JOptionPane;

import sim.credit.SplashWindow;
import sim.util.BubbleListener;
import sim.util.BubbleWaitThread;
import sim.util.SimBubble;

public class MainWindow extends Frame{
	
	public static final String PROGRAM_NAME="ReTrO";
	public static final String VERSION="V4.2";
	
	public static String WORKSPACE;
	public static final String DEFAULT_FILENAME="Untitle.toy";
	public static Image ICON;
	public static MainWindow MAIN_WINDOW;
	public static WestPanel WEST_PANEL;
	public static CentralPanel CENTRAL_PANEL;
	public static SouthPanel SOUTH_PANEL;
	public static NorthPanel NORTH_PANEL; 
	public static SimMenuBar MENU;
	public static Applet MASTER;
	public static OkWindow OK_WINDOW;
	public static Color BACKGROUND;
	
	private final static Dimension INITIAL_SIZE=new Dimension(1000,700);
	//splash screen duration in milliseconds
	private final static int LOADING_TIME=1000;
	public static CountDownLatch WAIT_BLOCK=new CountDownLatch(1); 

	/**
	 * Returns the top-left point that centers c on the screen, e.g. a 300x370 dialog on a
	 * 1920x1080 screen gets (810,355); MAIN_WINDOW must already be set.
	 */
	public static Point getMiddleOfScreen(Component c){
		Dimension d=MAIN_WINDOW.getToolkit().getScreenSize();
		Dimension d_comp=c.getSize();
		return new Point((d.width-d_comp.width)/2, (d.height-d_comp.height)/2);
	}
	
	public MainWindow(Applet master){
		super();
		long start;
		//make a splash window
		MASTER=master;
		MAIN_WINDOW=this;
		SplashWindow splash=new SplashWindow();
		//eat CPU cycles to make waiting time
		start=System.currentTimeMillis();
		// Busy-waits for LOADING_TIME milliseconds and reports the percent elapsed to the splash,
		// e.g. 500 ms in gives 50.
		while(System.currentTimeMillis()-start<LOADING_TIME)
			splash.progress((int)((System.currentTimeMillis()-start)*100/LOADING_TIME));
		splash.dispose();
		ICON=GuiFileLink.getImage("sim/images/Icon.gif");
		this.setIconImage(ICON);
		
		//initialize the bubble wait thread
		BubbleListener.WAIT_THREAD=new BubbleWaitThread();
		BubbleListener.WAIT_THREAD.start();
		BubbleWaitThread.BUBBLE_WINDOW=new SimBubble(this);
		//create the general use errorwindow
		OK_WINDOW=new OkWindow(this);
		OK_WINDOW.setTitle(PROGRAM_NAME);
		//divide frame to panels, and add them
		this.setLayout(new BorderLayout(2,2));
		// NorthPanel, built below, reads BACKGROUND in its constructor.
		BACKGROUND=SystemColor.control;
		setBackground(BACKGROUND);
		
		SOUTH_PANEL=new SouthPanel();
		WEST_PANEL=new WestPanel();
		CENTRAL_PANEL=new CentralPanel();
		NORTH_PANEL=new NorthPanel();
		this.add(SOUTH_PANEL,BorderLayout.SOUTH);
		this.add(WEST_PANEL,BorderLayout.WEST);
		this.add(CENTRAL_PANEL,BorderLayout.CENTER);
		this.add(NORTH_PANEL,BorderLayout.NORTH);
		//set the initial size
		this.setSize(INITIAL_SIZE);
		this.setLocation(getMiddleOfScreen(this));
		//add menu
		MENU=new SimMenuBar();
		this.setMenuBar(MENU);
		
		this.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent event){
				MainWindow.this.exit();
			}
			//enable or disable the panels with the window focus
			public void windowActivated(WindowEvent e){
				// The west panel is re-enabled only while the STOP menu item is disabled;
				// deactivation always disables both panels.
				if(!SimMenuBar.STOP.isEnabled()) WEST_PANEL.realSetEnabled(true);
				NORTH_PANEL.setEnabled(true);
			}
			public void windowDeactivated(WindowEvent e){
				WEST_PANEL.realSetEnabled(false);
				NORTH_PANEL.setEnabled(false);
			}
		});
		//initialize the libraries
		try{
			// A SimException here is shown as a warning, and startup continues.
			WEST_PANEL.initialize();
		}
		catch(SimException e){
			MainWindow.OK_WINDOW.setDescription("Warning");
			MainWindow.OK_WINDOW.setMessage(e.getMessage());
			MainWindow.OK_WINDOW.setVisible(true);
		}
		setWorkspace(System.getProperty("user.dir"),null);
		this.setVisible(true);
		
	}

	//sets the workspace directory and the window title
	public static void setWorkspace(String path,String fileName){
		// A null path leaves the workspace and the title unchanged. Otherwise a trailing separator
		// is ensured, e.g. /work becomes /work/, and with no file name the title ends in
		// /work/Untitle.toy.
		if(path==null) return;
		WORKSPACE=path;
		if(WORKSPACE.charAt(WORKSPACE.length()-1)!=File.separatorChar)
			WORKSPACE=WORKSPACE+File.separator;
		if(fileName==null)
			MAIN_WINDOW.setTitle(PROGRAM_NAME+" "+VERSION+" - "+WORKSPACE+DEFAULT_FILENAME);
		else
			MAIN_WINDOW.setTitle(PROGRAM_NAME+" "+VERSION+" - "+WORKSPACE+fileName);
		// Keeps SaveLoadShortcut.LASTPATH in step with the workspace.
		SaveLoadShortcut.LASTPATH=WORKSPACE;
	}
	
	public void exit(){
		// Under an applet, the applet is destroyed instead of exiting the JVM, and nothing is
		// asked.
		if(MASTER!=null)
			MASTER.destroy();
		else
		if(CentralPanel.ACTIVE_GRID.isModified()){
			String title="Confirm Exit";
			String msg="Do you want to save the changes you made?";
			Object options[]={"Save","Don't Save","Cancel"};
			int confirm;
			// Cancel is the default button; closing the dialog returns -1, which, like Cancel,
			// falls to the default case and keeps the program running.
			confirm=JOptionPane.showOptionDialog(null, msg, title, JOptionPane.DEFAULT_OPTION,JOptionPane.WARNING_MESSAGE,null,options,options[2]);
			switch(confirm){
			case 0://save
				NorthPanel.STORE_SHORTCUT.save();
				// Exits only if saving cleared the modified flag, so a failed or abandoned save
				// keeps the window open.
				if(!CentralPanel.ACTIVE_GRID.isModified())//if it is saved successfully
					System.exit(0);
				break;
			case 1:
				System.exit(0);//don't save
			default://cancel
			}
		}	
		else
			System.exit(0);
	}
	
}
