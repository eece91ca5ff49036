/*
 * Tests that circuits and libraries go through text files and come back unchanged, or are refused
 * with a message. build lays out four modules and four wires on an emptied grid. circuit turns the
 * grid into a sorted list of lines, so two grids can be compared without regard to the order of
 * their components. The tests compare that list before a write and after a read, and after a
 * refused file, and check the messages for refused input. Most GUI actions run through
 * TestApp.onEdt.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sim.lib.wires.Junction;

class FilesTest
{
    /** A line for each component, junctions too, in a fixed order. */
    static List<String> circuit()
    {
        // Junctions are described by grid location and visibility, because they are not written to
        // the file and must come back from a read in the same places. Every other component is
        // cast to Wrapper, so a component that is neither would throw ClassCastException.
        List<String> result = new ArrayList<>();
        for(Component c : CentralPanel.ACTIVE_GRID.getComponents())
            result.add(c instanceof Junction ? "junction " + ((Junction)c).getGridLocation() + ((Junction)c).isVisible()
                : c.getClass().getName() + ((Wrapper)c).getParameters());
        // Sorting makes the list independent of the order in which components were added, so a
        // grid read back in another order still compares equal.
        Collections.sort(result);
        return result;
    }

    /**
     * Places four modules and draws four wires between their pins, then returns the grid to edit
     * mode.
     */
    static void build() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.place("AND gate", 10, 10);
        TestApp.place("Decrement", 30, 10);
        TestApp.place("Pulse generator", 10, 30);
        TestApp.place("Text Box", 30, 30);
        WiresTest.draw(16, 12, 20, 12);
        WiresTest.draw(20, 12, 20, 20);
        WiresTest.draw(14, 31, 20, 31);
        WiresTest.draw(15, 16, 25, 16);
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.switchToEditMode());
    }

    @Test
    void aSavedCircuitOpensAgainAsItWas(@TempDir Path temp) throws Exception
    {
        build();
        List<String> saved = circuit();
        File file = temp.resolve("c.toy").toFile();
        TestApp.onEdt(() -> NorthPanel.STORE_SHORTCUT.write(file));
        // A write clears the modified flag and puts the file's path at the end of the window
        // title.
        assertFalse(CentralPanel.ACTIVE_GRID.isModified());
        assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith(file.getPath()));
        // The file has one line for each non-junction component. For example, a grid with eight
        // non-junction lines and three junction lines gives an eight-line file.
        assertEquals(saved.stream().filter(l -> !l.startsWith("junction")).count(), (long)Files.readAllLines(file.toPath()).size(), "no line for a junction");

        // newFile empties the grid and resets the title to the default file name, so the read
        // below starts from nothing.
        TestApp.onEdt(() -> NorthPanel.STORE_SHORTCUT.newFile());
        assertEquals(0, CentralPanel.ACTIVE_GRID.getComponentCount());
        assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith(MainWindow.DEFAULT_FILENAME));

        TestApp.onEdt(() -> NorthPanel.STORE_SHORTCUT.read(file));
        // The read must rebuild everything, including each junction with its location and
        // visibility.
        assertEquals(saved, circuit());
        assertFalse(CentralPanel.ACTIVE_GRID.isModified());
        assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith(file.getPath()));
    }

    @Test
    void aBadFileShowsWhyAndLeavesTheGridAsItWas(@TempDir Path temp) throws Exception
    {
        build();
        List<String> before = circuit();
        File file = temp.resolve("bad.toy").toFile();
        // The second line is a gate line with fewer fields than the gate lines at the end of this
        // file, which is what triggers the error.
        Files.writeString(file.toPath(), "sim.lib.wires.ThinWire|5|0|3|4|\nsim.lib.gates.GateAND|6|4|1\n");
        // Queued with invokeLater rather than onEdt, so this thread stays free to poll until the
        // read's message window shows.
        EventQueue.invokeLater(() -> NorthPanel.STORE_SHORTCUT.read(file));
        while(!MainWindow.OK_WINDOW.isVisible())
            Thread.sleep(50);
        // Finds the label in the message window whose text starts with "line", which is where the
        // error is shown.
        String message = ((java.awt.Label)TestApp.find(MainWindow.OK_WINDOW, java.awt.Label.class, l -> l.getText().startsWith("line"))).getText();
        TestApp.onEdt(() -> MainWindow.OK_WINDOW.setVisible(false));
        assertEquals("line 2: incorrect number of parameters", message);
        // The grid is unchanged, so no part of the refused file reaches it, not even its first
        // line.
        assertEquals(before, circuit());
    }

    @Test
    void unknownClassesAndOtherClassesThanModulesAreRefused() throws Exception
    {
        TestApp.start();
        GuiFileLink link = SaveLoadShortcut.GUI_FILE_LINK;
        SimException e = assertThrows(SimException.class, () -> link.loadCircuit(new StringReader("sim.lib.gates.Nothing|6|4|1|1|0|false|2|false|1.0|00|")));
        assertEquals("can not create sim.lib.gates.Nothing", e.getMessage());
        e = assertThrows(SimException.class, () -> link.loadCircuit(new StringReader("java.lang.String|1|1|1|1|")));
        assertEquals("line 1: java.lang.String is not a module", e.getMessage());
        e = assertThrows(SimException.class, () -> link.loadCircuit(new StringReader("sim.lib.gates.GateAND|6|4|1|1|0|false|x|false|1.0|00|")));
        assertEquals("line 1: incorrect parameter type", e.getMessage());
        // A library has its name on the first line and class names after it. Its errors carry no
        // line prefix.
        e = assertThrows(SimException.class, () -> link.loadLibrary(new StringReader("Mine\nsim.lib.gates.Nothing\n")));
        assertEquals("can not create sim.lib.gates.Nothing", e.getMessage());
        e = assertThrows(SimException.class, () -> link.loadLibrary(new StringReader("Mine\nsim.WrapperList\n")));
        assertEquals("sim.WrapperList is not a module", e.getMessage());
    }

    @Test
    void aLibraryIsReadIntoAPanelOfButtons() throws Exception
    {
        TestApp.start();
        // A one-element array lets the lambda hand its result back to this thread.
        ModulePanel[] panel = new ModulePanel[1];
        // The blank line between the two class names adds no button, so the panel ends with two
        // buttons.
        TestApp.onEdt(() -> panel[0] = SaveLoadShortcut.GUI_FILE_LINK.loadLibrary(new StringReader("Mine\nsim.lib.gates.GateAND\n\nsim.lib.others.TextBox\n")));
        assertEquals("Mine", panel[0].getName());
        assertEquals(2, panel[0].getComponentCount());
        assertEquals("Text Box", ((ModuleButton)panel[0].getComponent(1)).getStructure().getBubbleHelp());
    }
}
