package sim;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import sim.lib.wires.Wire;
import sim.util.SimButton;
import sim.util.SimButtonListener;

/**
 *  The mode of the grid, chosen with the module buttons of the west panel: edit (the arrow),
 *  wire (a button of a wire) or add module (any other button).
 */
public class ToolbarListener extends SimButtonListener
{
    private EditListener edit = new EditListener();
    private ModuleAddListener moduleAdd = new ModuleAddListener();
    private WireAddListener wireAdd = new WireAddListener();

    /** the button of the edit mode, and the button of the current mode */
    private SimButton editButton, current;

    /** the mouse listeners of the current mode, and whether they are on the grid */
    private MouseAdapter mode = edit;
    private boolean attached = false;

    /** Sets the button of the edit mode, which is the mode at the start. */
    public void setEditButton(SimButton b)
    {
        editButton = b;
        current = b;
    }

    public SimButton getCurrnetActive() { return current; }

    public void switchToEditMode() { activate(editButton); }

    /** Switches to the mode of the button, which is painted inset and the old one raised. */
    @Override
    public void activate(SimButton b)
    {
        removeListeners();
        current.paintRaised();
        current = b;
        current.paintInset();
        CreationModule structure = ((ModuleButton)b).getStructure();
        if(structure == null)
            mode = edit;
        else if(structure instanceof Wire)
        {
            wireAdd.setStructure(structure);
            mode = wireAdd;
        }
        else
        {
            moduleAdd.setStructure(structure);
            mode = moduleAdd;
        }
        initialiseListeners();
    }

    /** Attaches the current mode's mouse listeners to the grid. */
    public void initialiseListeners()
    {
        if(!attached)
        {
            CentralPanel.ACTIVE_GRID.addMouseListener(mode);
            CentralPanel.ACTIVE_GRID.addMouseMotionListener((MouseMotionListener)mode);
            attached = true;
        }
    }

    /** Detaches the current mode's mouse listeners, dropping any selection first. */
    public void removeListeners()
    {
        if(attached)
        {
            CentralPanel.ACTIVE_GRID.deselectAll();
            CentralPanel.ACTIVE_GRID.removeMouseListener(mode);
            CentralPanel.ACTIVE_GRID.removeMouseMotionListener((MouseMotionListener)mode);
            attached = false;
        }
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        SimButton b = (SimButton)e.getSource();
        if(b.isEnabled() && MainWindow.WEST_PANEL.isEnabled() && b != current)
            activate(b);
    }

    @Override
    public void arm(SimButton s) { }

    @Override
    public void disarm(SimButton s) { }

    @Override
    public void actionPerformed(ActionEvent e) { }
}
