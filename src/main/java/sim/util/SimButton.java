/*
 * An image button drawn by hand. The raised and entered flags pick its border in paint, and a
 * translucent wash greys it when disabled. setListener attaches one object as mouse, motion and
 * action listener, and the paint and armed setters are public for it to call. processActionEvent
 * fires the actions. The help text is shown by a bubble listener added in the constructor and is
 * also sent as the action command.
 */
package sim.util;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sim.GuiFileLink;

/** An image button with a 3D border: raised, inset, or flat until the mouse enters it.
    A disabled button is greyed.
*/
public class SimButton extends Component {

    /**
     * The border width on each side, added twice to the image size for the preferred size.
     */
    private static final int BORDER = 3;

    private Image image;
    private String help;
    private boolean raised = true;
    private boolean armed = false;
    private boolean entered = false;
    private ActionListener actionListener = null;

    public SimButton( String imagePath, String help, long wait ) {
	this( GuiFileLink.getImage( imagePath ), help, wait );
    }

    public SimButton( Image i, String help, long wait ) {
	image = i;
	this.help = help;
	addMouseListener( new BubbleListener( this, help, wait ) );
    }

    public void setListener( SimButtonListener l ) {
	addMouseListener( l );
	addMouseMotionListener( l );
	// The multicaster chains the listeners, starting from null, so several can be added and each
	// one hears every action.
	actionListener = AWTEventMulticaster.add( actionListener, l );
    }

    public void processActionEvent() {
	if ( actionListener != null )
	    actionListener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, help ) );
    }

    public void setArmed( boolean b ) { armed = b; }
    public boolean isArmed() { return armed; }
    public boolean isRaised() { return raised; }
    public boolean isInset() { return !raised; }

    public void paintRaised() { raised = true; repaint(); }
    public void paintInset() { raised = false; repaint(); }
    public void paintEntered() { entered = true; repaint(); }
    public void paintExited() { entered = false; repaint(); }

    public void setEnabled( boolean b ) {
	super.setEnabled( b );
	repaint();
    }

    public Dimension getPreferredSize() {
	// Passing this as the observer gets the component notified when the image size becomes known.
	// Until then getWidth and getHeight return -1.
	return new Dimension( image.getWidth( this ) + 2*BORDER, image.getHeight( this ) + 2*BORDER );
    }

    public void paint( Graphics g ) {
	Dimension size = getSize();
	// When inset, the image moves one pixel right and down to look pressed.
	int shift = raised ? 0 : 1;
	g.drawImage( image, BORDER + shift, BORDER + shift, this );
	Color dark = getBackground().darker();
	// An inset button is dark at the top left and white at the bottom right. A raised button gets
	// the reverse border only while the mouse is over it and it is enabled, and otherwise it stays
	// flat.
	if ( !raised ) {
	    draw3DRect( g, dark, Color.white, size );
	} else if ( entered && isEnabled() ) {
	    draw3DRect( g, Color.white, dark, size );
	}
	if ( !isEnabled() ) {
	    Color back = getBackground();
	    // Alpha 160 out of 255 mostly covers the image and border with the background colour.
	    g.setColor( new Color( back.getRed(), back.getGreen(), back.getBlue(), 160 ) );
	    g.fillRect( 0, 0, size.width, size.height );
	}
    }

    /**
     * Lines end at width - 1 and height - 1 because drawLine includes both end points, which keeps
     * the frame on the outermost pixels.
     */
    private void draw3DRect( Graphics g, Color topLeft, Color bottomRight, Dimension size ) {
	g.setColor( topLeft );
	g.drawLine( 0, 0, size.width - 1, 0 );
	g.drawLine( 0, 0, 0, size.height - 1 );
	g.setColor( bottomRight );
	g.drawLine( size.width - 1, 0, size.width - 1, size.height - 1 );
	g.drawLine( 0, size.height - 1, size.width - 1, size.height - 1 );
    }
}
