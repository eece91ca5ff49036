/*
 * GUI tests that drive the editor through the TestApp helpers, using mouse events, edit-bar
 * commands, the property dialog and zoom. After each action they check grid positions, pin
 * junctions, the selection, the modified flag and the status text. The helpers junctionAt and
 * count scan the components of CentralPanel.ACTIVE_GRID.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import sim.lib.gates.GateAND;
import sim.lib.others.PulseGenerator;
import sim.lib.wires.Junction;
import sim.util.DialogButton;

class EditingTest
{
    /**
     * Returns the first junction at the given grid coordinates, or null. The tests use it to see
     * where pins were dropped.
     */
    static Junction junctionAt(int x, int y)
    {
        for(Component c : CentralPanel.ACTIVE_GRID.getComponents())
            if(c instanceof Junction && ((Junction)c).getGridLocation().equals(new Point(x, y)))
                return (Junction)c;
        return null;
    }

    /**
     * Uses isInstance, so subclasses of the type are counted too.
     */
    static int count(Class<?> type)
    {
        int result = 0;
        for(Component c : CentralPanel.ACTIVE_GRID.getComponents())
            if(type.isInstance(c))
                result++;
        return result;
    }

    @Test
    void moduleButtonsSwitchModesAndTheRightButtonReturnsToEditMode() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        ModuleButton and = TestApp.libraryButton("AND gate");
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.activate(and));
        assertSame(and, WestPanel.MODE_CONTROL.getCurrnetActive());
        assertTrue(and.isInset());
        // A right-button press while AND is active returns to a button with no structure, raises
        // AND again and places nothing.
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, MouseEvent.BUTTON3_MASK);
        assertNull(((ModuleButton)WestPanel.MODE_CONTROL.getCurrnetActive()).getStructure());
        assertTrue(and.isRaised());
        assertEquals(0, grid.getComponentCount());
    }

    @Test
    void aClickPlacesTheModuleWithItsPins() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        Wrapper gate = TestApp.place("AND gate", 10, 10);
        assertTrue(gate instanceof GateAND);
        // For a two-input gate at (10, 10) and angle 0, inputOffset gives rows 1 and 3, skipping
        // the middle row 2 because the count is even. That puts the inputs at (10, 11) and (10,
        // 13) and the output at (16, 12), six columns over on row y + 2/2 + 1. The four components
        // are the gate and its three junctions.
        assertNotNull(junctionAt(10, 11));
        assertNotNull(junctionAt(10, 13));
        assertNotNull(junctionAt(16, 12));
        assertEquals(4, grid.getComponentCount());
        assertTrue(grid.isModified());
    }

    @Test
    void aModuleIsNotPlacedWhereItCanNotDrop() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        assertNull(TestApp.place("AND gate", 0, 10));
        assertEquals(0, grid.getComponentCount());
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith("can not drop here"));
        assertFalse(grid.isModified());
    }

    @Test
    void aDraggedSelectionDropsWithItsPinsAtTheNewPlace() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        Wrapper gate = TestApp.place("AND gate", 10, 10);
        grid.setModified(false);
        // Pressing on the gate selects it, and selected() removes its pins.
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 12, 12, MouseEvent.BUTTON1_MASK);
        assertTrue(grid.getSelection().contains(gate));
        assertNull(junctionAt(10, 11), "a selected module lets go of its pins");
        TestApp.mouse(MouseEvent.MOUSE_DRAGGED, 14, 13, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 14, 13, MouseEvent.BUTTON1_MASK);
        // Dragging from (12, 12) to (14, 13) moves the gate by (2, 1). Clicking elsewhere
        // deselects it and drops its pins at the new rows and columns.
        assertEquals(new Point(12, 11), gate.getGridLocation());
        TestApp.click(50, 50);
        assertEquals(0, grid.getSelection().getSize());
        assertNotNull(junctionAt(12, 12));
        assertNotNull(junctionAt(18, 13));
        assertEquals(4, grid.getComponentCount());
        assertTrue(grid.isModified());
    }

    @Test
    void aSelectionThatCanNotDropGoesBackWhereItWasSelected() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        TestApp.place("Complement", 30, 10);
        Wrapper gate = TestApp.place("AND gate", 10, 10);
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 12, 12, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_DRAGGED, 33, 15, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 33, 15, MouseEvent.BUTTON1_MASK);
        // The drag by (21, 5) puts the gate at (31, 13), over the Complement placed at (30, 10).
        // Deselecting refuses the drop, and the output pin comes back at (16, 12).
        assertEquals(new Point(31, 13), gate.getGridLocation());
        TestApp.click(50, 50);
        assertEquals(new Point(10, 10), gate.getGridLocation());
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith("can not drop here"));
        assertNotNull(junctionAt(16, 12));

        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 12, 12, MouseEvent.BUTTON1_MASK);
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.rotateLeft());
        TestApp.mouse(MouseEvent.MOUSE_DRAGGED, 22, 2, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 22, 2, MouseEvent.BUTTON1_MASK);
        // After a left turn and a drag by (10, -10), the gate stands at (20, 0). The refused drop
        // puts back both the place and the angle.
        assertEquals(new Point(20, 0), gate.getGridLocation());
        TestApp.click(50, 50);
        assertEquals(new Point(10, 10), gate.getGridLocation());
        assertEquals(0, gate.getAngle(), "it goes back as it was selected, turn included");
        assertNotNull(junctionAt(16, 12));
    }

    @Test
    void shiftClickAddsToTheSelectionAndTheRightButtonSelects() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        Wrapper first = TestApp.place("AND gate", 10, 10);
        Wrapper second = TestApp.place("AND gate", 10, 20);
        TestApp.click(12, 12);
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 12, 22, MouseEvent.BUTTON1_MASK | MouseEvent.SHIFT_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 12, 22, MouseEvent.BUTTON1_MASK | MouseEvent.SHIFT_MASK);
        assertEquals(2, grid.getSelection().getSize());
        TestApp.click(12, 12);
        assertEquals(2, grid.getSelection().getSize(), "a click on a selected module keeps the selection to drag");
        TestApp.click(50, 50);
        // A right-button press selects only the module under it and drops the earlier selection.
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 12, 22, MouseEvent.BUTTON3_MASK);
        assertTrue(grid.getSelection().contains(second));
        assertFalse(grid.getSelection().contains(first));
        TestApp.onEdt(() -> grid.deselectAll());
    }

    @Test
    void theEditBarRotatesFlipsAndDeletesTheSelection() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        Wrapper gate = TestApp.place("AND gate", 10, 10);
        TestApp.click(12, 12);
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.rotateLeft());
        assertEquals(90, gate.getAngle());
        // At 90 degrees adjustToChanges swaps the sides, giving height 2 * (2 / 2) + 2 = 4 by 6.
        assertEquals(new java.awt.Dimension(4, 6), gate.getGridSize());
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.flipVertical());
        assertTrue(gate.isFlipped());
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.rotateTo(180));
        assertEquals(180, gate.getAngle());
        TestApp.click(50, 50);
        // Flipped at 180 uses getPins(2, false): the inputs go at x + 6 on rows 11 and 13, and the
        // output at (10, 12).
        assertNotNull(junctionAt(16, 11), "flipped at 180 the inputs stand on the right");
        assertNotNull(junctionAt(10, 12));
        TestApp.click(12, 12);
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.deleteSelected());
        // Deleting the gate also takes its junctions, so the grid is empty.
        assertEquals(0, grid.getComponentCount());
    }

    @Test
    void aTurnThatCanNotDropIsUndone() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        TestApp.place("Complement", 20, 10);
        Wrapper gate = TestApp.place("AND gate", 15, 11);
        TestApp.click(17, 13);
        // Normal at 180 uses getPins(2, true), which reverses the inputs onto column 21, rows 14
        // and 12. The turn is refused and the angle stays 0.
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.rotateTo(180));
        assertEquals(0, gate.getAngle(), "at 180 an input would stand on the complement's bus");
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith("can not drop here"));
        TestApp.onEdt(() -> grid.deselectAll());
    }

    @Test
    void thePropertyDialogAppliesChangesAndRestoresWhatNoLongerFits() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        PulseGenerator pulses = (PulseGenerator)TestApp.place("Pulse generator", 10, 10);
        TestApp.click(12, 12);
        grid.setModified(false);
        properties(pulses, "6");
        assertEquals(new java.awt.Dimension(4, 8), pulses.getGridSize());
        assertTrue(grid.isModified());

        properties(pulses, "0");
        // An input count of 0 is below the minimum of 2 and is put back.
        assertEquals(new java.awt.Dimension(4, 8), pulses.getGridSize(), "a bad entry is put back");

        TestApp.place("Complement", 13, 20);
        TestApp.click(12, 12);
        properties(pulses, "12");
        // After a refused drop the module keeps its previous size.
        assertEquals(new java.awt.Dimension(4, 8), pulses.getGridSize(), "a pin on the complement's bus");
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith("can not drop here"));
        TestApp.onEdt(() -> grid.deselectAll());
    }

    /** Opens the property dialog from the Edit menu, sets the first field, and presses OK. */
    static void properties(Wrapper target, String value) throws Exception
    {
        // The menu action is posted instead of waited on, so this thread can poll until the dialog
        // shows and then fill it in.
        EventQueue.invokeLater(() -> MainWindow.MENU.actionPerformed(new ActionEvent(SimMenuBar.ATTRIBUTE, ActionEvent.ACTION_PERFORMED, "")));
        while(!WrapperMenu.PROPERTY_DIALOG.isVisible())
            Thread.sleep(50);
        TestApp.onEdt(() -> {
            // The field is chosen by its 5 columns.
            TextField field = TestApp.find(WrapperMenu.PROPERTY_DIALOG, TextField.class, f -> f.getColumns() == 5);
            field.setText(value);
            DialogButton ok = TestApp.find(WrapperMenu.PROPERTY_DIALOG, DialogButton.class, b -> b.getLabel().equals("OK"));
            // The action goes straight to the OK button instead of through a mouse click.
            ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
        });
        // Waits until the dialog closes, so the changes are applied before the assertions run.
        while(WrapperMenu.PROPERTY_DIALOG.isVisible())
            Thread.sleep(50);
    }

    @Test
    void zoomKeepsGridPlacesWithinItsBounds() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        Wrapper gate = TestApp.place("AND gate", 10, 10);
        TestApp.onEdt(() -> NorthPanel.GRID_SHORTCUT.zoom(4));
        assertEquals(16, grid.getCurrentGridGap());
        // With a gap of 16, grid (10, 10) is pixel (160, 160), and the 6 by 4 grid size becomes 96
        // by 64.
        assertEquals(new Point(160, 160), gate.getLocation());
        assertEquals(new java.awt.Dimension(96, 64), gate.getSize());
        // The junction of grid (10, 11) lies 3 pixels up and left of its grid point (160, 176).
        assertEquals(new Point(157, 173), junctionAt(10, 11).getLocation());
        TestApp.onEdt(() -> NorthPanel.GRID_SHORTCUT.zoom(12));
        assertEquals(16, grid.getCurrentGridGap(), "24 is the largest gap");
        // Three steps of -4 stop at 8 instead of going below it.
        TestApp.onEdt(() -> { NorthPanel.GRID_SHORTCUT.zoom(-4); NorthPanel.GRID_SHORTCUT.zoom(-4); NorthPanel.GRID_SHORTCUT.zoom(-4); });
        assertEquals(8, grid.getCurrentGridGap(), "8 is the smallest gap");
    }
}
