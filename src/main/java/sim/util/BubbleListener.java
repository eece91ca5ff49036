package sim.util;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/** This is a listener for bubble help.  For any AWT component
    this can be added as a mouse listener to implement basic
    bubble help.
*/
public class BubbleListener implements MouseListener {

    private Component parent;
    private long bubbleInterval;
    private String text;
    public static BubbleWaitThread WAIT_THREAD;

    public BubbleListener( Component c, String s, long i ) {
	parent = c;
	bubbleInterval = i;

	text = s;
    }

    public void mouseEntered( MouseEvent e ) {
	WAIT_THREAD.reset( text, parent, bubbleInterval );
    }

    public void mousePressed ( MouseEvent e ) {
	WAIT_THREAD.halt();
    }

    public void mouseExited ( MouseEvent e ) {
	WAIT_THREAD.halt();
    }

    public void mouseClicked ( MouseEvent e ) {
    }

    public void mouseReleased ( MouseEvent e ) {
    }
}
