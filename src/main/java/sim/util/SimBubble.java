/*
 * A window that shows one line of help text on a pale yellow background, inside a black frame.
 */
package sim.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

/** The small window that shows the bubble help of a control. */
public class SimBubble extends Window {

    private String text = "";

    public SimBubble( Frame f ) {
	super( f );
	setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
	setBackground( new Color( 255, 255, 225 ) );
    }

    public void setText( String s ) {
	text = s;
	FontMetrics fm = getFontMetrics( getFont() );
	// The window fits the text at the current font, with 4 pixels on each side and 2 above and
	// below, so an empty string gives a window 8 pixels wide.
	setSize( fm.stringWidth( text ) + 8, fm.getHeight() + 4 );
	repaint();
    }

    public void paint( Graphics g ) {
	FontMetrics fm = g.getFontMetrics( getFont() );
	g.setColor( Color.black );
	g.drawRect( 0, 0, getSize().width - 1, getSize().height - 1 );
	// The text baseline sits 2 pixels below the top plus the font ascent.
	g.drawString( text, 4, 2 + fm.getAscent() );
    }
}
