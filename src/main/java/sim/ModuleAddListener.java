/*
 * Places copies of the module chosen in setStructure wherever the grid is clicked in add mode, and
 * only where the new copy can be dropped.
 */
package sim;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 *  Listener of the grid in add mode: a click places the chosen module there, the right button
 *  returns to edit mode.
 */
public class ModuleAddListener extends MouseAdapter implements MouseMotionListener
{
    private CreationModule structure = null;

    public void setStructure(CreationModule cm) { structure = cm; }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // A right click only switches back to edit mode and places nothing.
        if((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
        {
            WestPanel.MODE_CONTROL.switchToEditMode();
            return;
        }
        SouthPanel.STATUS_BOX.resetComment();
        Point gridPoint = CentralPanel.ACTIVE_GRID.convertToGrid(e.getX(), e.getY());
        // A structure must have been set before the first left click. The new copy is placed at
        // the clicked grid point.
        Wrapper w = structure.createWrapper(gridPoint);
        if(w.canDrop())
        {
            CentralPanel.ACTIVE_GRID.addModule(w);
            // The copy is added, which paints it, then marked dropped and painted again so the
            // drawing shows its dropped state.
            w.droped();
            CentralPanel.ACTIVE_GRID.paintComponent(w);
        }
        else
            SouthPanel.STATUS_BOX.setComment("can not drop here");
    }

    @Override
    public void mouseDragged(MouseEvent e) { }

    @Override
    public void mouseMoved(MouseEvent e) { }
}
