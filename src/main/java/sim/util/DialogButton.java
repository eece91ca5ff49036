package sim.util;

import java.awt.Button;
import java.awt.Dimension;

/** A button of a dialog, all of one fixed size. */
public class DialogButton extends Button {

    public static final int WIDTH = 75;
    public static final int HEIGHT = 25;

    public DialogButton( String label ) {
	super( label );
    }

    public Dimension getPreferredSize() {
	return new Dimension( WIDTH, HEIGHT );
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }
}
