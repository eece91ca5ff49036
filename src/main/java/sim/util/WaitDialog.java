/*
 * Borderless "Please Wait" dialog owned by the main window, sized to its text in bold 32-point
 * Tahoma and created hidden for the caller to show.
 */
package sim.util;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.MainWindow;

public class WaitDialog extends Dialog {
    public WaitDialog() {
        super(MainWindow.MAIN_WINDOW, "About" );
        setResizable( false );
        setLocationRelativeTo( null );
        Label l = new Label( "Please Wait ...");
        l.setFont( new Font( "Tahoma", Font.BOLD, 32 ) );
        FontMetrics curr = getFontMetrics( l.getFont() );
        setSize( curr.stringWidth( l.getText()), curr.getHeight() );
       
        add( l );
	
        // A dialog can be made undecorated only before it becomes displayable, so this has to
        // happen before it is first shown.
        setUndecorated( true );
        // The empty windowClosing handler ignores close requests.
        addWindowListener( new WindowAdapter() { 
			public void windowClosing ( WindowEvent e ) {  }
        } );
        setVisible( false );
    }
}
