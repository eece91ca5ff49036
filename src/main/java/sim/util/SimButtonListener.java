/*
 * Abstract mouse adapter for SimButton: entering and leaving repaint the source button, and motion
 * is ignored. Subclasses supply activate, arm, disarm and actionPerformed. Sources must be
 * SimButtons, since the source is cast.
 */
package sim.util;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public abstract class SimButtonListener extends MouseAdapter implements MouseMotionListener, ActionListener {

     public void mouseMoved ( MouseEvent e ) {
     }
     public void mouseDragged ( MouseEvent e ) {
     }
     public void mouseEntered ( MouseEvent e ) {
	 ((SimButton)e.getSource()).paintEntered();
     }
     public void mouseExited ( MouseEvent e ) {
 	((SimButton)e.getSource()).paintExited();
     }
     abstract public void activate ( SimButton s );
     abstract public void arm( SimButton s );
     abstract public void disarm( SimButton s );
    
}
