/*
 * File dialog that moves to the main window's top-left corner each time it is shown; hiding it
 * leaves its location unchanged.
 */
package sim.util;

import java.awt.FileDialog;
import java.awt.Frame;

import sim.MainWindow;

public class SimFileDialog extends FileDialog {
    public SimFileDialog( Frame f ) {
        super( f );
    }
    public void setVisible( boolean b ) {
        // set location appropriately
        if ( b ) {
            setLocation( MainWindow.MAIN_WINDOW.getLocation());
        }
        // now call superclass method
        super.setVisible( b );
    }
        
}
