/*
 * An etched line made of a dark line with a white line beside it. A positive height from setHeight
 * makes it vertical. Otherwise it is horizontal and stretches to whatever width its layout gives
 * it, as in GateProperties' section headings.
 */
package sim.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/** An etched line: horizontal across its width, or vertical of the height
    given by setHeight.
*/
public class SimSeparator extends Component {

    private int height = 0;

    public void setHeight( int h ) {
	height = h;
    }

    public Dimension getPreferredSize() {
	// Vertical means 8 wide and the given height. Horizontal asks for only 10 by 2 and relies on
	// the layout to widen it.
	if ( height > 0 )
	    return new Dimension( 8, height );
	return new Dimension( 10, 2 );
    }

    public void paint( Graphics g ) {
	Dimension size = getSize();
	// Falls back to gray while no background is set.
	Color dark = getBackground() == null ? Color.gray : getBackground().darker();
	if ( height > 0 ) {
	    // The pair of lines sits at the centre. A width of 8 puts the dark line at x 3 and the
	    // white one at x 4.
	    int x = size.width/2 - 1;
	    g.setColor( dark );
	    g.drawLine( x, 0, x, size.height - 1 );
	    g.setColor( Color.white );
	    g.drawLine( x + 1, 0, x + 1, size.height - 1 );
	} else {
	    int y = size.height/2 - 1;
	    g.setColor( dark );
	    g.drawLine( 0, y, size.width - 1, y );
	    g.setColor( Color.white );
	    g.drawLine( 0, y + 1, size.width - 1, y + 1 );
	}
    }
}
