package sim;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 *  Listener of the grid in edit mode: a click selects a component (shift-click adds one), a drag
 *  moves the selection, a click on empty grid drops it, and the right button opens the menu of a
 *  component.
 */
public class EditListener extends MouseAdapter implements MouseMotionListener
{
    /** the menu shared by all components */
    private WrapperMenu menu = new WrapperMenu();

    /** the grid point the selection was last moved to, while dragging */
    private Point last = null;

    @Override
    public void mousePressed(MouseEvent e)
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        Wrapper w = pick(e.getPoint());
        SouthPanel.STATUS_BOX.resetComment();
        if(w == null)
            grid.deselectAll();
        else if(!grid.getSelection().contains(w))
        {
            if(!e.isShiftDown())
                grid.deselectAll();
            grid.select(w);
        }
        if(w != null && (e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0)
        {
            if(menu.getParent() == null)
                grid.add(menu);
            menu.setUp(grid.getSelection());
            menu.show(grid, e.getX(), e.getY());
        }
        else if(w != null)
            last = grid.convertToGrid(e.getX(), e.getY());
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        if(last == null)
            return;
        Point now = grid.convertToGrid(e.getX(), e.getY());
        if(!now.equals(last))
        {
            WrapperList selection = grid.getSelection();
            for(int loop = 0; loop < selection.getSize(); loop++)
                grid.eraseComponent(selection.getItemAt(loop));
            for(int loop = 0; loop < selection.getSize(); loop++)
            {
                Wrapper w = selection.getItemAt(loop);
                w.setGridLocation(w.getGridLocation().x + now.x - last.x, w.getGridLocation().y + now.y - last.y);
                grid.paintComponent(w);
            }
            last = now;
            grid.setModified(true);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) { last = null; }

    @Override
    public void mouseMoved(MouseEvent e) { }

    /** The component under a pixel that can be selected: a wire before any other module, never a junction. */
    private Wrapper pick(Point p)
    {
        Wrapper result = null;
        Component[] all = CentralPanel.ACTIVE_GRID.getComponents();
        for(int loop = 0; loop < all.length; loop++)
        {
            Component c = all[loop];
            if(!(c instanceof Junction) && (result == null || c instanceof Wire) && c.contains(p.x - c.getX(), p.y - c.getY()))
                result = (Wrapper)c;
        }
        return result;
    }
}
