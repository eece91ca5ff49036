/*
 * Builds the editing panel for a pulse generator. It holds the number of pulses, the period and
 * the propagation delay, plus a scrollable grid of per-pulse waveforms that the user edits by
 * clicking single cycles. Enter or focus loss in a text field routes through getDelay,
 * getOutputSize or getPeriod. Each of these parses the text, keeps the value only if it is in
 * range, rebuilds or resizes the waveform rows, and otherwise writes the last accepted value back
 * into the field. Pulse-index labels and a clock strip sit outside the scroll pane and are shifted
 * on every scroll event, so they stay lined up with the rows.
 */
package sim.lib.others;

import gjt.BulletinLayout;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import sim.MainWindow;
import sim.Wrapper;
import sim.util.LightContainer;
import sim.util.SimSeparator;

public class PulseGeneratorProperties extends Container implements ActionListener, FocusListener, AdjustmentListener{
    /**
     * Pixel width of one cycle in every strip, the height of a waveform row minus one, and the
     * scroll unit step.
     */
    public static final int PULSE_WIDTH = 18;

    private TextField editDelay = new TextField(10);
    private TextField editOutputSize = new TextField(5);
    private TextField editPeriod = new TextField(5);

    private ScrollPane scroller =new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    private LightContainer patternHolder = new LightContainer(new GridBagLayout());
    private PatternDisplay[] editPatterns;
    private NameDisplay pulsesName;
    private ClockDisplay clock;
    private LightContainer nameHolder = new LightContainer(new BulletinLayout());
    private LightContainer clockHolder = new LightContainer(new BulletinLayout());

    private Label simulation = new Label("Simulation");
    private Label configuration = new Label("Configuration");

    /**
     * Last accepted values; a rejected entry restores its field to one of these.
     */
    private double delay;
    private int size;
    private int period;

    /**
     * cycles must have at least p_size rows, each with at least p_period entries, and p_size must
     * be at least 1 because row 0 sets the holder size below.
     */
    public PulseGeneratorProperties(double p_delay,int p_size,int p_period,boolean cycles[][]) {
	super();
	setLayout(new BorderLayout(0,15));

	delay = p_delay;
	size = p_size;
	period = p_period;
	editPatterns = new PatternDisplay[size];
	pulsesName = new NameDisplay(size);
	clock = new ClockDisplay(period);

	scroller.setBackground(Color.white);
	// Both scroll bars notify this panel so that the name column and the clock strip follow the
	// scrolled rows.
	scroller.getVAdjustable().addAdjustmentListener(this);
	scroller.getHAdjustable().addAdjustmentListener(this);

	editDelay.addActionListener(this);
	editDelay.setText(Double.toString(delay));
	editDelay.addFocusListener(this);

	editOutputSize.addActionListener(this);
	editOutputSize.setText(Integer.toString(size));
	editOutputSize.addFocusListener(this);

	editPeriod.addActionListener(this);
	editPeriod.setText(Integer.toString(period));
	editPeriod.addFocusListener(this);

	Panel big = new Panel();
	big.setLayout(new BorderLayout(0,15));
	Panel p = new Panel(new BorderLayout());
	p.add(configuration,BorderLayout.WEST);
	p.add(new SimSeparator(),BorderLayout.CENTER);
	big.add(p,BorderLayout.NORTH);

	Panel p2 = new Panel(new GridBagLayout());
	p=new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
	p.add(new Label("Number of Pulses"));
	p.add(editOutputSize);
	GridBagConstraints c = new GridBagConstraints();
	c.gridx=0;
	c.gridy=0;
	c.gridwidth=1;
	c.gridheight=1;
	c.fill=GridBagConstraints.NONE;
	c.anchor=GridBagConstraints.WEST;
	c.weightx=1;
	c.weighty=0;
	p2.add(p,c);
	p=new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
	p.add(new Label("Period"));
	p.add(editPeriod);
	c.gridx=1;
	c.anchor=GridBagConstraints.EAST;
	p2.add(p,c);
	
	big.add(p2,BorderLayout.CENTER);

	// One arrow click scrolls one cycle and a block click scrolls two.
	scroller.getVAdjustable().setBlockIncrement(PULSE_WIDTH*2);
	scroller.getVAdjustable().setUnitIncrement(PULSE_WIDTH);
	scroller.getHAdjustable().setBlockIncrement(PULSE_WIDTH*2);
	scroller.getHAdjustable().setUnitIncrement(PULSE_WIDTH);
	c.gridwidth=1;
	c.gridheight=1;
	c.insets=new Insets(5,0,5,0);
	c.fill=GridBagConstraints.NONE;
	c.anchor=GridBagConstraints.WEST;
	c.weighty=0;
	c.weightx=0;
	c.gridx=0;
	for(int loop=0;loop<size;loop++){
	    // PatternDisplay copies the given row into its own array, so later clicks never change the
	    // caller's cycles.
	    editPatterns[loop] = new PatternDisplay(period,cycles[loop]);
	    c.gridy=loop; patternHolder.add(editPatterns[loop],c);
	}
	// Row pitch is the row height (PULSE_WIDTH+1 = 19) plus the 5+5 insets; for example, 3 pulses
	// give a height of 29*3 = 87.
	patternHolder.setSize(editPatterns[0].getSize().width,(editPatterns[0].getSize().height+10)*size);
	p=new Panel(new BulletinLayout());
	p.add(patternHolder);
	scroller.add(p);
	
	// Grid inside lc: the clock is at (1,0), the names at (0,1) and the scroller at (1,1); only
	// the scroller grows both ways.
	LightContainer lc = new LightContainer(new GridBagLayout());
	lc.setSize(290,150);
	c.gridwidth=1;
	c.gridheight=1;
	c.insets=new Insets(0,0,0,0);
	c.fill=GridBagConstraints.BOTH;
	c.anchor=GridBagConstraints.CENTER;
	c.weighty=1;
	c.weightx=1;
	c.gridx=1;
	c.gridy=1;
	lc.add(scroller,c);

	nameHolder.add(pulsesName);
	// Only the width counts here, because the vertical fill set below stretches the name column to
	// the grid row's height.
	nameHolder.setSize(pulsesName.getSize().width,1);
	c.fill=GridBagConstraints.VERTICAL;
	c.weighty=1;
	c.weightx=0;
	c.gridx=0;
	lc.add(nameHolder,c);

	clockHolder.add(clock);
	clockHolder.setSize(1,clock.getSize().height);
	c.fill=GridBagConstraints.HORIZONTAL;
	c.weighty=0;
	c.weightx=1;
	c.gridy=0;
	c.gridx=1;
	lc.add(clockHolder,c);

	big.add(lc,BorderLayout.SOUTH);
	add(big,BorderLayout.NORTH);

	big = new Panel();
	big.setLayout(new BorderLayout(0,15));
	p = new Panel(new BorderLayout());
	p.add(simulation,BorderLayout.WEST);
	p.add(new SimSeparator(),BorderLayout.CENTER);
	big.add(p,BorderLayout.NORTH);
	p=new Panel(new FlowLayout(FlowLayout.LEFT,0,0));
	p.add(new Label("Propagation Delay"));
	p.add(editDelay);
	big.add(p,BorderLayout.CENTER);
	add(big,BorderLayout.CENTER);
    }

    public void addNotify() {
	super.addNotify();
	// Fixed size, where the height comes from two text-field heights, two label heights and 210;
	// getPreferredSize returns it so layouts keep it.
	setSize(320,editDelay.getPreferredSize().height*2+simulation.getPreferredSize().height*2+210);
	// Applies the same offsets as adjustmentValueChanged, so the labels and clock start aligned
	// with the current scroll position.
	pulsesName.setLocation(0,scroller.getInsets().top-scroller.getScrollPosition().y);
	clock.setLocation(scroller.getInsets().left-scroller.getScrollPosition().x,0);
    }

    public void actionPerformed(ActionEvent e){
	Component source = (Component)e.getSource();
	if(source==editDelay) getDelay();
	else if(source==editOutputSize) getOutputSize();
	else if(source==editPeriod) getPeriod();
    }

    public void focusGained(FocusEvent e){
    }

    public void focusLost(FocusEvent e){
	TextField source = (TextField)e.getSource();
	if(source==editDelay) getDelay();
	else if(source==editOutputSize) getOutputSize();
	else if(source==editPeriod) getPeriod();
	source.setText(source.getText());
    }

    /**
     * Keeps the pulse names and the clock aligned with the scrolled pattern area.
     */
    public void adjustmentValueChanged(AdjustmentEvent e){
	Adjustable source = (Adjustable)e.getSource();
	if(source==scroller.getVAdjustable()){
	    // For example, a top inset of 2 scrolled by 40 places the names at y = -38, so label 0
	    // moves up together with row 0.
	    pulsesName.setLocation(0,scroller.getInsets().top-scroller.getScrollPosition().y);
	} else {
	    // Any event that is not from the vertical bar is treated as horizontal.
	    clock.setLocation(scroller.getInsets().left-scroller.getScrollPosition().x,0);
	}
    }

    /**
     * Zero is accepted; "-1" or unparsable text restores the field, and the old delay is returned
     * unchanged.
     */
    public double getDelay(){
	try{
	    double newDelay = Double.valueOf(editDelay.getText()).doubleValue();
	    if(newDelay>=0) delay = newDelay;
	    else editDelay.setText(Double.toString(delay));
	}catch(NumberFormatException nfe) {editDelay.setText(Double.toString(delay));}
	return delay;
    }

    /**
     * Returns the row's live array, so writes to it change what the row shows.
     */
    public boolean[] getPulse(int index){
	return editPatterns[index].getPattern();
    }

    /**
     * Accepts 1 to 100 only when the value differs from the current size. Rows that exist in both
     * sizes keep their cycles, and new rows are all low; for example, going from 2 to 4 copies
     * rows 0 and 1 and adds two zero rows. Entering the current value does nothing.
     */
    public int getOutputSize(){
	try{
	    int newSize = Integer.valueOf(editOutputSize.getText()).intValue();
	    if((newSize>0)&&(newSize!=size)&&(newSize<101)){
		size = newSize;
		// newSize serves as the loop index from here on; the else-if below runs only on the path
		// where it still holds the parsed number.
		boolean zeroPattern[] = new boolean[period];
		for(newSize=0;newSize<period;newSize++)
		    zeroPattern[newSize]=false;
		PatternDisplay old[] = editPatterns;
		editPatterns = new PatternDisplay[size];
		patternHolder.removeAll();
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth=1;
		c.gridheight=1;
		c.insets=new Insets(5,0,5,0);
		c.fill=GridBagConstraints.NONE;
		c.anchor=GridBagConstraints.WEST;
		c.weighty=0;
		c.weightx=0;
		c.gridx=0;
		for(int loop=0;loop<size;loop++){
		    if(loop<old.length)
			editPatterns[loop]=new PatternDisplay(period,old[loop].getPattern());
		    else 
			editPatterns[loop]=new PatternDisplay(period,zeroPattern);
		    c.gridy=loop; patternHolder.add(editPatterns[loop],c);
		}

		patternHolder.setSize(editPatterns[0].getSize().width,(editPatterns[0].getSize().height+10)*size);		

		pulsesName.setInputSize(size);
		nameHolder.setSize(pulsesName.getSize().width,1);

		clockHolder.setSize(1,clock.getSize().height);
		// The scroll position goes back to the origin and the scroller shrinks to 1x1; validate
		// then lets the grid give it its size again.
		scroller.setScrollPosition(0,0);
		scroller.setSize(1,1);
		validate();
	    } else if(newSize!=size) editOutputSize.setText(Integer.toString(size));
	}catch(NumberFormatException nfe) {editOutputSize.setText(Integer.toString(size));}
	return size;
    }

    /**
     * Accepts 2 to 100 when the value differs. Each row is cut or padded with low cycles, and the
     * clock is redrawn with the new count. The holder width becomes PULSE_WIDTH*p+20, for example
     * 164 for p = 8.
     */
    public int getPeriod(){
	try{
	    int newPeriod = Integer.valueOf(editPeriod.getText()).intValue();
	    if((newPeriod>1)&&(newPeriod!=period)&&(newPeriod<101)){
		period = newPeriod;
		for(int loop=0;loop<size;loop++)
		    editPatterns[loop].setPeriod(period);

		patternHolder.setSize(editPatterns[0].getSize().width,(editPatterns[0].getSize().height+10)*size);

		clock.setCycles(period);
		scroller.validate();
	    } else if(newPeriod!=period) editPeriod.setText(Integer.toString(period));
	}catch(NumberFormatException nfe) {editPeriod.setText(Integer.toString(period));}
	return period;
    }

    public Dimension getPreferredSize(){
	return getSize();
    }

    /**
     * Clock strip drawn above the rows, 29 pixels high, with the same 10-pixel margin and cycle
     * width as the rows so its edges line up.
     */
    private class ClockDisplay extends Component implements MouseListener{
	private int cycleNumber;
    
	public ClockDisplay(int c){
	    cycleNumber = c;
	    setSize(PULSE_WIDTH*c+20,29);
	    addMouseListener(this);
	}
    
	/**
	 * The first cycle is low, then each boundary gets an edge and the level alternates. For 4
	 * cycles this gives low, high, low, high and a closing falling edge; for 3 cycles it ends low
	 * with no closing edge.
	 */
	public void paint(Graphics g){
	    g.setColor(Color.lightGray);
	    g.fillRect(0,0,getSize().width,getSize().height);
	    g.setColor(Color.black);
	    boolean value=true;
	    int start=10;
	    g.drawLine(start,23,start+PULSE_WIDTH,23);
	    start+=PULSE_WIDTH;
	    for(int index=1;index<cycleNumber;index++){
		g.drawLine(start,5,start,23);
		if(value) g.drawLine(start,5,start+PULSE_WIDTH,5);
		else g.drawLine(start,23,start+PULSE_WIDTH,23);
		value=!value;
		start+=PULSE_WIDTH;
	    }
	    if(!value) g.drawLine(start,5,start,23);
	}

	public void setCycles(int c){
	    cycleNumber=c;
	    setSize(PULSE_WIDTH*c+20,29);
	}

	public Dimension getPreferredSize(){
	    return getSize();
	}

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
    }

    /**
     * Column of pulse indices, one per row, with the same 29-pixel pitch as the waveform rows.
     */
    private class NameDisplay extends Component implements MouseListener{
	private int size;

	public NameDisplay(int s){
	    size=s;
	    setFont(new Font(Wrapper.FONT_NAME,Font.PLAIN,8));
	    // Measured through MainWindow.MAIN_WINDOW's font metrics; setInputSize later uses the
	    // component's own.
	    FontMetrics fm = (MainWindow.MAIN_WINDOW).getFontMetrics(getFont());
	    // The width fits the widest label, index s-1, plus 10.
	    setSize(fm.stringWidth(Integer.toString(s-1))+10,(PULSE_WIDTH+1+10)*s);
	    addMouseListener(this);
	}

	public void paint(Graphics g){
	    g.setColor(Color.lightGray);
	    g.fillRect(0,0,getSize().width,getSize().height);
	    g.setColor(Color.black);
	    FontMetrics fm=getFontMetrics(g.getFont());
	    // Baseline centres the text in the first row; for example, a font height of 10 gives
	    // 5+10+(19-10)/2 = 19.
	    int start = 5+fm.getHeight()+(PULSE_WIDTH+1-fm.getHeight())/2;
	    String toDraw;
	    for(int index=0;index<size;index++){
		toDraw=Integer.toString(index);
		g.drawString(toDraw,(getSize().width-fm.stringWidth(toDraw))/2,start);
		start+=11+PULSE_WIDTH;
	    }
	}

	public void setInputSize(int s){
	    size=s;
	    FontMetrics fm=getFontMetrics(getFont());
	    setSize(fm.stringWidth(Integer.toString(s-1))+10,(PULSE_WIDTH+1+10)*s);
	}

	public Dimension getPreferredSize(){
	    return getSize();
	}

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
    }

    private class PatternDisplay extends Component implements MouseListener{
	private boolean pattern[];
	private int cycleNumber;

	/**
	 * Copies the first c entries of p, so p must have at least c entries.
	 */
	public PatternDisplay(int c,boolean p[]){
	    cycleNumber = c;
	    pattern = new boolean[c];
	    for(int index=0;index<c;index++) pattern[index]=p[index];
	    setSize(PULSE_WIDTH*c+20,PULSE_WIDTH+1);
	    addMouseListener(this);
	}

	/**
	 * High cycles are drawn at y = 0 and low cycles at y = PULSE_WIDTH. A vertical edge is drawn
	 * at the start if cycle 0 is high, wherever adjacent cycles differ, and at the end if the last
	 * cycle is high. For example, {true,false} rises at x = 10, falls at 28 and stays low to 46.
	 */
	public void paint(Graphics g){
	    g.setColor(Color.black);
	    int start=10;
	    if(pattern[0]){
		g.drawLine(start,0,start,PULSE_WIDTH);
		g.drawLine(start,0,start+PULSE_WIDTH,0);
	    } else
		g.drawLine(start,PULSE_WIDTH,start+PULSE_WIDTH,PULSE_WIDTH);
	    start+=PULSE_WIDTH;
	    for(int index=1;index<cycleNumber;index++){
		if(pattern[index]^pattern[index-1]) g.drawLine(start,0,start,PULSE_WIDTH);
		if(pattern[index]) g.drawLine(start,0,start+PULSE_WIDTH,0);
		else g.drawLine(start,PULSE_WIDTH,start+PULSE_WIDTH,PULSE_WIDTH);
		start+=PULSE_WIDTH;
	    }
	    if(pattern[cycleNumber-1]) g.drawLine(start,0,start,PULSE_WIDTH);
	}

	public boolean[] getPattern(){
	    return pattern;
	}

	/** Must work correctly even if reducing the size, or increasing! */
	public void setPeriod(int p){
	    // Keeps the common prefix and pads with false; for example, {T,F,T} becomes {T,F} for p =
	    // 2 and {T,F,T,F,F} for p = 5.
	    if(p!=cycleNumber){
		boolean old[] = pattern;
		pattern = new boolean[p];
		int index;
		for(index=0;index<p;index++) pattern[index]=false;
		for(index=0;(index<p)&&(index<old.length);index++) pattern[index]=old[index];
	    }
	    cycleNumber=p;
	    setSize(PULSE_WIDTH*p+20,PULSE_WIDTH+1);
	}

	public Dimension getPreferredSize(){
	    return getSize();
	}

	public void mouseClicked(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	public void mousePressed(MouseEvent e){
	    // Cycle index is (x-10)/18, so x = 40 toggles cycle 1. Integer division truncates toward
	    // zero, so x values 0 to 9 also toggle cycle 0, and clicks past the last cycle are
	    // ignored.
	    int where = (e.getPoint().x-10)/PULSE_WIDTH;
	    if(where<cycleNumber){
		pattern[where] = !pattern[where];
		repaint();
	    }
	}
	public void mouseReleased(MouseEvent e){}
    }
}
