/*
 * Drives wire mode with mouse events sent to the active grid on the event thread, then inspects
 * the wires and junctions that result. The tests cover junctions at wire ends, joins at pins,
 * corners, crossings and wire middles, splitting and merging by click, deletion, moving, zoomed
 * bounds, and the grid's drop checks. Each test starts from TestApp.emptyGrid at gap 12 on the
 * single running program. draw and wireAt are also used by VHDLExportTest, and count and
 * junctionAt come from EditingTest.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;
import static sim.EditingTest.count;
import static sim.EditingTest.junctionAt;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import sim.lib.wires.Junction;
import sim.lib.wires.ThinWire;
import sim.lib.wires.Wire;

class WiresTest
{
    /** Draws a wire in wire mode with a press, a drag and a release. */
    static void draw(int x1, int y1, int x2, int y2) throws Exception
    {
        // Wire mode is activated before every draw, so draw works whatever mode the previous step
        // left the grid in.
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.activate(TestApp.find(MainWindow.WEST_PANEL, ModuleButton.class, b -> b.getStructure() instanceof ThinWire)));
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, x1, y1, MouseEvent.BUTTON1_MASK);
        // A single drag event jumps straight to the end point, with no intermediate points.
        TestApp.mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, x2, y2, MouseEvent.BUTTON1_MASK);
    }

    static Wire wireAt(int x, int y, boolean horizontal)
    {
        // A wire is identified by its start point together with its direction, because a
        // horizontal and a vertical wire can start at the same junction, as in the zoom test.
        for(Component c : CentralPanel.ACTIVE_GRID.getComponents())
            if(c instanceof Wire && ((Wire)c).getGridLocation().equals(new Point(x, y)) && ((Wire)c).isHorizontal() == horizontal)
                return (Wire)c;
        return null;
    }

    @Test
    void aDraggedWireIsDroppedWithJunctionsAtItsEnds() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        draw(10, 10, 15, 10);
        Wire w = wireAt(10, 10, true);
        assertEquals(new java.awt.Dimension(5, 0), w.getGridSize());
        assertSame(w, junctionAt(10, 10).getWireOnRight());
        assertSame(w, junctionAt(15, 10).getWireOnLeft());
        assertSame(junctionAt(10, 10), w.getStart());
        // One wire and one junction at each end.
        assertEquals(3, grid.getComponentCount());
        assertTrue(grid.isModified());
        // This wire lies over the first one, so it is refused: the count stays at 3 and the status
        // box reports the refusal.
        draw(10, 10, 12, 10);
        assertEquals(3, grid.getComponentCount(), "a wire over another can not drop");
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith("can not drop here"));
        // A right-button release leaves wire mode, and the active button again carries no
        // structure.
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 10, 10, MouseEvent.BUTTON3_MASK);
        assertNull(((ModuleButton)WestPanel.MODE_CONTROL.getCurrnetActive()).getStructure());
    }

    @Test
    void wireEndsJoinPinsCornersAndTheMiddleOfWires() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.place("AND gate", 10, 10);
        // The gate at (10,10) has its output pin at (16,12); the wire turns at (20,12), and the
        // horizontal wire from 15 to 25 crosses the vertical one at (20,20), making a T. The last
        // wire starts at (20,15), in the middle of the vertical wire.
        draw(16, 12, 20, 12);
        draw(20, 12, 20, 20);
        draw(15, 20, 25, 20);
        draw(20, 15, 24, 15);
        Junction pin = junctionAt(16, 12);
        assertSame(wireAt(16, 12, true), pin.getWireOnRight());
        // A junction joining only a pin and one wire stays hidden, while the T and mid-wire
        // junctions are visible.
        assertFalse(pin.isVisible());
        Junction corner = junctionAt(20, 12);
        assertSame(wireAt(20, 12, false), corner.getWireBelow());
        Junction t = junctionAt(20, 20);
        assertTrue(t.isVisible());
        assertSame(wireAt(15, 20, true), t.getWireOnLeft());
        assertSame(wireAt(20, 20, true), t.getWireOnRight());
        // The horizontal wire from 15 to 25 is split at the T, and its right part from (20,20)
        // keeps the old end at (25,20).
        assertEquals(new Point(25, 20), wireAt(20, 20, true).getEnd().getGridLocation());
        assertTrue(junctionAt(20, 15).isVisible(), "a wire ending on the middle of a wire breaks it");
        assertSame(wireAt(20, 15, false), junctionAt(20, 15).getWireBelow());
    }

    @Test
    void aWireAcrossPinsIsBrokenAtThem() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.place("AND gate", 10, 10);
        // The vertical wire from y 5 to 16 passes the gate's input pins at (10,11) and (10,13), so
        // it becomes three wires: 5 to 11, 11 to 13, and 13 to 16.
        draw(10, 5, 10, 16);
        assertEquals(3, count(Wire.class));
        Junction input = junctionAt(10, 11);
        assertSame(wireAt(10, 5, false), input.getWireAbove());
        assertSame(wireAt(10, 11, false), input.getWireBelow());
        assertSame(wireAt(10, 13, false), junctionAt(10, 13).getWireBelow());
        assertTrue(input.isVisible());
    }

    @Test
    void aClickJoinsACrossingAndAClickOnAFullJunctionSplitsIt() throws Exception
    {
        TestApp.emptyGrid();
        draw(5, 20, 15, 20);
        draw(10, 15, 10, 25);
        // A plain crossing does not join the two wires.
        assertNull(junctionAt(10, 20));
        // The click adds a full junction that splits both wires, giving four; a second click
        // removes the junction and merges them back to two, so the horizontal wire is again 10
        // long.
        TestApp.click(10, 20);
        Junction j = junctionAt(10, 20);
        assertTrue(j.isFull());
        assertEquals(4, count(Wire.class));
        assertEquals(new Point(15, 20), j.getWireOnRight().getEnd().getGridLocation());
        TestApp.click(10, 20);
        assertNull(junctionAt(10, 20));
        assertEquals(2, count(Wire.class));
        assertEquals(new java.awt.Dimension(10, 0), wireAt(5, 20, true).getGridSize());
        assertSame(wireAt(5, 20, true), junctionAt(15, 20).getWireOnLeft());
    }

    @Test
    void wiresLeftInLineMergeWhenAWireGoes() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        draw(5, 30, 15, 30);
        draw(10, 30, 10, 35);
        assertEquals(3, count(Wire.class));
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.switchToEditMode());
        TestApp.click(10, 33);
        // Selecting the vertical wire releases it, and the two horizontal halves already read as
        // one wire of length 10 before the delete.
        assertTrue(((Wire)grid.getSelection().getItemAt(0)).isVertical());
        assertEquals(new java.awt.Dimension(10, 0), wireAt(5, 30, true).getGridSize(), "a selected wire lets go");
        TestApp.onEdt(() -> NorthPanel.EDIT_SHORTCUT.deleteSelected());
        assertEquals(1, count(Wire.class));
        assertEquals(2, count(Junction.class));
    }

    @Test
    void aMovedWireJoinsWhatIsAtItsNewEnds() throws Exception
    {
        TestApp.emptyGrid();
        draw(5, 10, 15, 10);
        draw(20, 5, 20, 8);
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.switchToEditMode());
        // The press at (20,6) lands on the wire from y 5 to 8, and the drag to (10,9) moves it by
        // (-10,+3) to run from (10,8) to (10,11); the click at (50,50) then drops it.
        TestApp.mouse(MouseEvent.MOUSE_PRESSED, 20, 6, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_DRAGGED, 10, 9, MouseEvent.BUTTON1_MASK);
        TestApp.mouse(MouseEvent.MOUSE_RELEASED, 10, 9, MouseEvent.BUTTON1_MASK);
        TestApp.click(50, 50);
        Wire moved = wireAt(10, 8, false);
        // The moved wire crosses the horizontal wire at y 10 but does not end on it, so it keeps
        // its own end junction at (10,11).
        assertSame(junctionAt(10, 11), moved.getEnd(), "it does not join a wire it only crosses");
        assertEquals(2, count(Wire.class));
        assertNull(junctionAt(20, 5));
    }

    @Test
    void aPinOnTheMiddleOfAWireBreaksIt() throws Exception
    {
        TestApp.emptyGrid();
        draw(5, 40, 20, 40);
        // Placing the gate at (10,39) puts an input pin at (10,40), in the middle of the wire from
        // 5 to 20, which splits into 5 to 10 and 10 to 20.
        TestApp.place("AND gate", 10, 39);
        assertEquals(2, count(Wire.class));
        Junction pin = junctionAt(10, 40);
        assertSame(wireAt(5, 40, true), pin.getWireOnLeft());
        assertSame(wireAt(10, 40, true), pin.getWireOnRight());
        assertTrue(pin.isVisible());
    }

    @Test
    void zoomKeepsWiresOnTheirGridLines() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        draw(5, 10, 15, 10);
        draw(5, 10, 5, 14);
        // emptyGrid leaves the gap at 12 and zoom takes a change, so the gap becomes 20. The
        // horizontal wire then has x = 5*20 = 100, y = 10*20 - 3 = 197 and width = 10*20 + 1 =
        // 201; the vertical wire of length 4 has height 4*20 + 1 = 81.
        TestApp.onEdt(() -> NorthPanel.GRID_SHORTCUT.zoom(8));
        assertEquals(new java.awt.Rectangle(100, 197, 201, 7), wireAt(5, 10, true).getBounds());
        assertEquals(new java.awt.Rectangle(97, 200, 7, 81), wireAt(5, 10, false).getBounds());
        assertSame(wireAt(5, 10, false), grid.getComponentAt(new Point(100, 260)));
        // At the shared start point the junction, not a wire, is the component found.
        assertTrue(grid.getComponentAt(new Point(100, 200)) instanceof Junction);
        assertNull(grid.getComponentAt(new Point(200, 260)));
    }

    @Test
    void breakAtAndMergeWithKeepTheJunctionLinks() throws Exception
    {
        TestApp.emptyGrid();
        draw(5, 10, 15, 10);
        Wire w = wireAt(5, 10, true);
        Junction end = w.getEnd();
        Junction middle = new Junction(1);
        TestApp.onEdt(() -> {
            middle.setGridLocation(9, 10);
            // Breaking at x 9 leaves w from 5 to 9 (length 4) and returns rest from 9 to 15
            // (length 6), and the end junction's left link moves to rest.
            Wire rest = w.breakAt(middle);
            assertEquals(new java.awt.Dimension(4, 0), w.getGridSize());
            assertEquals(new java.awt.Dimension(6, 0), rest.getGridSize());
            assertSame(middle, w.getEnd());
            assertSame(middle, rest.getStart());
            assertSame(end, rest.getEnd());
            assertSame(rest, end.getWireOnLeft());
            assertSame(w, middle.getWireOnLeft());
            assertSame(rest, middle.getWireOnRight());
            // rest absorbs w: it takes w's start at (5,10) and its length, the start junction now
            // links to rest, and w is removed from the grid.
            rest.mergeWith(w);
            assertEquals(new Point(5, 10), rest.getGridLocation());
            assertEquals(new java.awt.Dimension(10, 0), rest.getGridSize());
            assertSame(rest, w.getStart().getWireOnRight());
            assertFalse(CentralPanel.ACTIVE_GRID.isAncestorOf(w));
        });
    }

    @Test
    void junctionsAndOverlapsAreCheckedOnTheGrid() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.place("Complement", 30, 10);
        draw(5, 20, 15, 20);
        TestApp.onEdt(() -> {
            // The Complement at (30,10) has a junction at (31,10) that accepts width 8 but not 1,
            // while the thin wire at (10,20) accepts 1 but not 8.
            assertFalse(Wrapper.canDropJuncion(31, 10, 1), "a thin pin on a bus junction");
            assertTrue(Wrapper.canDropJuncion(31, 10, 8));
            assertTrue(Wrapper.canDropJuncion(10, 20, 1));
            assertFalse(Wrapper.canDropJuncion(10, 20, 8), "a bus pin on a thin wire");
            assertFalse(Wrapper.canDropJuncion(0, 20, 1));
            assertNotNull(Wire.getOverlapedHorizontalWire(new Point(14, 20)));
            // A point on a wire's end is not counted as overlapping it, and neither is a point off
            // its line.
            assertNull(Wire.getOverlapedHorizontalWire(new Point(15, 20)), "not at its end");
            assertNull(Wire.getOverlapedHorizontalWire(new Point(10, 21)));
            assertNull(Wire.getOverlapedVerticalWire(new Point(10, 20)));
        });
    }
}
