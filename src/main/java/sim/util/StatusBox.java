/*
 * Label showing a title, optionally followed by " : " and a value, with an optional etched border.
 * Each setter rebuilds the text and, unless told not to, repaints at once through updateNow
 * instead of waiting for a queued repaint.
 */
package sim.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;

public class StatusBox extends Label {

    private boolean highlight;
    private String description;
    private String comment;

    /**
     * With title "Gates" and value "3" the text is " Gates : 3"; a null value leaves just "
     * Gates".
     */
    public StatusBox( String title, String value, boolean etched ) {
	description = title;
	comment = value;
	highlight = etched;
	setAlignment( Label.LEFT );
	if ( comment != null ) {
	    setText( new StringBuilder(" ").append(description).append(" : ").append(comment).toString() );
	} else {
	    setText( new StringBuilder(" ").append(description).toString() );
	}
    }
    
    public void setComment( String value, boolean paint ) {
	comment = value;
	setText( new StringBuilder(" ").append(description).append(" : ").append(comment).toString() );
	if ( paint ) {
	    updateNow();
	}
    }

    public void setComment( String value ) {
	setComment( value, true );
    }

    public void setTitle( String title, boolean paint ) {
	description = title;
	// Setting a title also drops the value, so only the title is shown.
	comment = null;
	setText( new StringBuilder(" ").append(description).toString() );
	if ( paint ) {
	    updateNow();
	}
    }

    public void setTitle( String title ) {
	setTitle ( title, true );
    }

    public void setParameters( String title, String value, boolean paint ) {
	description = title;
	comment = value;
	setText( new StringBuilder(" ").append(description).append(" : ").append(comment).toString() );
	if ( paint ) {
	    updateNow();
	}
    }


    public void setParameters( String title, String value ) {
	setParameters( title, value, true );
    }

    public void resetComment() {
	comment = null;
	setText( new StringBuilder(" ").append(description).toString() );
	updateNow();
    }

    // paints at once with a graphics of its own, released when done
    private void updateNow() {
	Graphics g = getGraphics();
	update( g );
	g.dispose();
    }

    /**
     * Overridden so that update paints without first clearing to the background.
     */
    public void update( Graphics g ) {
	paint( g );
    }

    public void paint( Graphics g ) {
	super.paint( g );
	// The etched edge is drawn over the label's own painting, dark on the top and left and white
	// on the bottom and right.
	if ( highlight ) {
	    g.setColor( getBackground().darker() );
	    g.drawLine( 0, 0, 0, getSize().height );
	    g.drawLine( 0, 0, getSize().width, 0 );

	    g.setColor( Color.white );
	    g.drawLine( getSize().width - 1,
			getSize().height - 1,
			0,
			getSize().height - 1 );
	    g.drawLine( getSize().width - 1,
			getSize().height - 1,
			getSize().width - 1,
			0 );
	}
    }

}
