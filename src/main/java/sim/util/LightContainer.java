package sim.util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/** This is a lighter container class whose preferred size is simply
    its current size.
*/
public class LightContainer extends Container {

    /** Constructor */
    public LightContainer() {
        super();
    }

    /** Constructor */
    public LightContainer(LayoutManager layout) {
	super();
	setLayout( layout );
    }

    /** Preferred size of this component */
    public Dimension getPreferredSize () {
	return getSize();
    }
}
