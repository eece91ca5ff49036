/*
 * Starts the program once through TestApp and checks what its start builds: the four panels sit
 * directly in the main window, the central panel holds the active grid, the standard library lists
 * six modules in a fixed order, a wire button exists, and the menu bar starts with only Run
 * enabled.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import org.junit.jupiter.api.Test;

import sim.lib.wires.ThinWire;

class StartTest
{
    @Test
    void startBuildsTheMainWindowWithItsPanelsLibraryAndMenus() throws Exception
    {
        TestApp.start();
        MainWindow w = MainWindow.MAIN_WINDOW;
        assertTrue(w.isVisible());
        for(Component panel : new Component[] {MainWindow.WEST_PANEL, MainWindow.CENTRAL_PANEL, MainWindow.NORTH_PANEL, MainWindow.SOUTH_PANEL})
            assertSame(w, panel.getParent());
        // find searches depth first and returns the first match, so this checks that the active
        // grid is the first Grid inside the central panel.
        assertSame(CentralPanel.ACTIVE_GRID, TestApp.find(MainWindow.CENTRAL_PANEL, Grid.class, g -> true));
        ModulePanel standard = TestApp.find(MainWindow.WEST_PANEL, ModulePanel.class, p -> WestPanel.STANDARD_LIBRARY_NAME.equals(p.getName()));
        assertEquals(6, standard.getComponentCount());
        String[] helps = {"AND gate", "Complement", "Decrement", "Equal to constant", "Pulse generator", "Text Box"};
        for(int loop = 0; loop < helps.length; loop++)
            assertEquals(helps[loop], ((ModuleButton)standard.getComponent(loop)).getStructure().getBubbleHelp());
        // After start the active mode button carries no module structure, the same state a
        // right-button release returns to in the wire tests.
        assertNull(((ModuleButton)WestPanel.MODE_CONTROL.getCurrnetActive()).getStructure());
        assertTrue(TestApp.find(MainWindow.WEST_PANEL, ModuleButton.class, b -> b.getStructure() instanceof ThinWire) != null);
        assertSame(MainWindow.MENU, w.getMenuBar());
        assertEquals(3, w.getMenuBar().getMenuCount());
        assertEquals("Single Step", SimMenuBar.STEP.getLabel());
        assertEquals("Time Interval Step", SimMenuBar.TIME_STEP.getLabel());
        // Before anything runs, Run is the only one of the three run controls that is enabled.
        assertTrue(SimMenuBar.RUN.isEnabled());
        assertFalse(SimMenuBar.STOP.isEnabled());
        assertFalse(SimMenuBar.PAUSE.isEnabled());
        assertTrue(((Container)NorthPanel.RUN_SHORTCUT).getComponentCount() > 0);
    }
}
