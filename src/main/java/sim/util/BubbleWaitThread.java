package sim.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

/** This thread processes requests for bubble help.  After a request
    has waited longer than its interval, the bubble window is shown
    unless the request was halted in the meantime.
 */

public class BubbleWaitThread extends Thread {

    private long wait = Long.MAX_VALUE;
    private long start;
    private boolean toShow = false;
    public static SimBubble BUBBLE_WINDOW;

    public BubbleWaitThread() {
	setPriority( MIN_PRIORITY );
    }

    public void run() {
	suspend();
	while ( true ) {
	    long delta = System.currentTimeMillis() - start;

	    if ( delta > wait ) {
                if ( setShow( toShow ) ) {
                    BUBBLE_WINDOW.setVisible( true );
                }

	        suspend();
	    }
	}
    }

    public void reset ( String help, Component parent, long time ) {
	
	BUBBLE_WINDOW.dispose();
	BUBBLE_WINDOW.setText( help );
	Dimension size = parent.getSize();

	Point scrnLoc = parent.getLocationOnScreen();
	
	// place the bubble just below the component
	BUBBLE_WINDOW.setLocation( scrnLoc.x, 
				   scrnLoc.y
				   + size.height + 2);

	start = System.currentTimeMillis();
	wait = time;
	setShow( true );
	super.resume();
    }

    public void halt() {
	BUBBLE_WINDOW.dispose();
	setShow( false );
    }

    private synchronized boolean setShow( boolean b ) {

	toShow = b;
	return( toShow );
    }
}
