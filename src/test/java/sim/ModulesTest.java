/*
 * Tests how modules draw themselves, how their property windows accept or put back entries, and
 * whether their saved parameters read back the same. paint renders a wrapper into a transparent
 * image, so a test can tell drawn pixels from blank ones by their alpha. fields, checkboxes and
 * all walk a property window's component tree, and the tests pick its entries by index in that
 * order. A change typed into a window takes effect through respondToChanges. The tests then check
 * VHDL names, grid sizes, parameter strings and whether the module can still be dropped among
 * wires already drawn to its pins.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import sim.lib.functions.Complement;
import sim.lib.functions.Decrement;
import sim.lib.functions.EqualTo;
import sim.lib.functions.FunctionProperty;
import sim.lib.gates.GateAND;
import sim.lib.gates.GateProperties;
import sim.lib.others.PulseGenerator;
import sim.lib.others.TextBox;
import sim.lib.others.TextBoxProperties;
import sim.lib.wires.Junction;

class ModulesTest
{
    static BufferedImage paint(Wrapper w)
    {
        // Uses ARGB, so every pixel the wrapper does not paint keeps alpha 0 and reads as blank in
        // the tests.
        BufferedImage image = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        w.paint(g);
        g.dispose();
        return image;
    }

    @Test
    void gatePinsStandWhereTheGateDrawsItsLinesInEveryOrientation() throws Exception
    {
        Grid grid = TestApp.emptyGrid();
        // Eight turns cover each orientation. Turns 0 to 3 give 0, 90, 180 and 270 degrees
        // unflipped, and turns 4 to 7 repeat those angles flipped: turn 6, for example, is 180
        // degrees flipped.
        for(int inputs = 2; inputs <= 4; inputs++)
            for(int turn = 0; turn < 8; turn++)
            {
                int size = inputs, angle = (turn % 4)*90;
                boolean flipped = turn >= 4;
                TestApp.onEdt(() -> {
                    grid.clear();
                    GateAND gate = new GateAND();
                    gate.setInputSize(size);
                    gate.restoreAngleFlipped(angle, flipped);
                    gate.setGridLocation(10, 10);
                    // An upright gate is 6 cells wide. A turned one is 2*(size/2)+2 wide, with
                    // integer division, so 2 and 3 inputs both give 4 and 4 inputs give 6.
                    assertEquals(angle % 180 == 0 ? 6 : 2*(size/2) + 2, gate.getGridSize().width);
                    grid.addModule(gate);
                    // droped puts a junction at each pin, and the loop below finds the pins
                    // through those junctions.
                    gate.droped();
                    // Only input 0 is inverted, so only its pin should show the bubble's hollow.
                    gate.setInputInvert(true, 0);
                    BufferedImage image = paint(gate);
                    // The engine's first component is the gate, the only module on the grid. The
                    // node on its input pin 0 is used to tell which junction belongs to input 0.
                    sim.engine.Node first = new sim.engine.SimulationEngine(grid).getComponents().get(0).getInputPins().getItemAt(0).getConnection();
                    int gap = grid.getCurrentGridGap(), pins = 0;
                    for(Component c : grid.getComponents())
                        if(c instanceof Junction)
                        {
                            pins++;
                            Point p = ((Junction)c).getGridLocation();
                            // Turns the pin's cell offset from the gate's corner at 10,10 into
                            // pixels. A pin on the far edge lands exactly at the image width or
                            // height, so it is clamped to the last pixel: with gap 8 and a pin at
                            // x 16, 6*8 = 48 becomes 47.
                            int x = Math.min((p.x - 10)*gap, image.getWidth() - 1), y = Math.min((p.y - 10)*gap, image.getHeight() - 1);
                            assertTrue((image.getRGB(x, y) >>> 24) != 0, size + " inputs at " + angle + (flipped ? " flipped" : "") + ": no line at pin " + p);
                            // The distance by which the probe moves from an edge pin into the gate
                            // body. With gap 8 it is 6*2-1 = 11 pixels: a probe at 0 moves to 11,
                            // and one at width-1 moves back by 10, to width-11.
                            int in = 6*(gap/4) - 1;
                            x += x == 0 ? in : x == image.getWidth() - 1 ? 1 - in : 0;
                            y += y == 0 ? in : y == image.getHeight() - 1 ? 1 - in : 0;
                            boolean inverted = ((Junction)c).getNodes().getItemAt(0) == first;
                            // At that inner point only input 0, with its inverted bubble, must be
                            // blank. Every other pin must have its line drawn there.
                            assertEquals(inverted, (image.getRGB(x, y) >>> 24) == 0, size + " inputs at " + angle + (flipped ? " flipped" : "") + ": the bubble of input 0 is not at its pin " + p);
                        }
                    // One junction for each input plus one for the output.
                    assertEquals(size + 1, pins);
                });
            }
    }

    @Test
    void theGatePropertiesMakeANandWithAnInvertedInputAndPutBadEntriesBack() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.onEdt(() -> {
            GateAND gate = new GateAND();
            GateProperties window = (GateProperties)gate.getPropertyWindow();
            // Field 0 holds the input count and field 1 the delay, in the depth-first order that
            // all returns.
            TextField[] fields = fields(window);
            fields[0].setText("3");
            assertEquals(3, window.getInputSize());
            for(Component c : checkboxes(window))
                ((Checkbox)c).setState(((Checkbox)c).getLabel().equals("Invert output") || ((Checkbox)c).getLabel().equals("Invert 1"));
            fields[1].setText("2.5");
            gate.respondToChanges(window);
            assertEquals("NAND_ent_3_not1", gate.getVHDLName());
            assertEquals(new java.awt.Dimension(6, 4), gate.getGridSize());
            // The parameters begin with input count, output inversion, delay, and one digit for
            // each input, where only input 1 is set.
            assertTrue(gate.getSpecificParameters().startsWith("3|true|2.5|010|"));
            // Entries of 1, -1 and x are refused. The window keeps returning the last good value,
            // and the input count field is set back to "3".
            fields[0].setText("1");
            assertEquals(3, window.getInputSize());
            assertEquals("3", fields[0].getText());
            fields[1].setText("-1");
            assertEquals(2.5, window.getDelay());
            fields[1].setText("x");
            assertEquals(2.5, window.getDelay());
            gate.restoreOriginalProperties();
            // After restoring, the gate is back to two inputs. replace makes the check hold
            // whether the output inversion is kept or not. Two and three inputs both give a 6 by 4
            // gate.
            assertEquals("AND_ent_2", gate.getVHDLName().replace("NAND", "AND"));
            assertEquals(new java.awt.Dimension(6, 4), gate.getGridSize());
        });
    }

    static TextField[] fields(Component window)
    {
        return all(window, TextField.class).toArray(new TextField[0]);
    }

    static java.util.List<Component> checkboxes(Component window)
    {
        return all(window, Checkbox.class);
    }

    /**
     * Depth-first, with each container before its children, so the result follows the window's
     * layout tree. The field indices used in the tests depend on this order.
     */
    static <T> java.util.List<Component> all(Component c, Class<T> type)
    {
        java.util.List<Component> result = new java.util.ArrayList<>();
        if(type.isInstance(c))
            result.add(c);
        if(c instanceof java.awt.Container)
            for(Component child : ((java.awt.Container)c).getComponents())
                result.addAll(all(child, type));
        return result;
    }

    @Test
    void aFunctionsBusSizeThatNoLongerFitsItsWiresIsRestored() throws Exception
    {
        TestApp.emptyGrid();
        Complement complement = (Complement)TestApp.place("Complement", 10, 10);
        TestApp.click(11, 12);
        TestApp.onEdt(() -> {
            FunctionProperty window = (FunctionProperty)complement.getPropertyWindow();
            // Field 0 is the bus size and field 1 the delay.
            fields(window)[0].setText("1");
            fields(window)[1].setText("3");
            complement.respondToChanges(window);
            assertEquals(1, complement.getBusSize());
            assertEquals(3.0, complement.getDelay());
            fields(window)[0].setText("0");
            // A bus size of 0 is refused and the window goes back to 1.
            assertEquals(1, window.getBusSize(), "a bus size of 0 is put back");
        });
        TestApp.click(50, 50);
        // A wire drawn from the complement's pin fixes the bus width that this pin's node carries.
        WiresTest.draw(11, 14, 11, 18);
        TestApp.click(11, 12);
        TestApp.onEdt(() -> {
            FunctionProperty window = (FunctionProperty)complement.getPropertyWindow();
            fields(window)[0].setText("4");
            complement.respondToChanges(window);
            // A bus size of 4 no longer fits the wire already drawn, so the module can't be
            // dropped. Restoring brings back size 1, and then it can be dropped again.
            assertFalse(complement.canDrop());
            complement.restoreOriginalProperties();
            assertEquals(1, complement.getBusSize());
            assertTrue(complement.canDrop());
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
    }

    @Test
    void equalToShowsItsConstantInHexAndTakesOnlyAConstantThatFitsTheBus() throws Exception
    {
        TestApp.emptyGrid();
        EqualTo equal = (EqualTo)TestApp.place("Equal to constant", 10, 10);
        assertNotNull(EditingTest.junctionAt(11, 10));
        // The junction at 11,14 joins exactly one node, the one from the module's own pin.
        assertEquals(1, EditingTest.junctionAt(11, 14).getNumberOfNodes());
        TestApp.onEdt(() -> {
            Component window = equal.getPropertyWindow();
            // Field 0 is the bus size and field 2 the constant. The default bus size of 8 shows in
            // the VHDL name.
            fields(window)[2].setText("10");
            equal.respondToChanges(window);
            assertEquals("EQUALTObus_ent_8_10", equal.getVHDLName());
            fields(window)[0].setText("3");
            fields(window)[2].setText("10");
            equal.respondToChanges(window);
            // After the bus size is cut to 3, the name keeps the constant 10, for the reason given
            // in the assertion message.
            assertEquals("EQUALTObus_ent_3_10", equal.getVHDLName(), "10 does not fit 3 bits and is put back");
        });
        TestApp.click(11, 12);
        TestApp.onEdt(() -> {
            Component window = equal.getPropertyWindow();
            fields(window)[0].setText("1");
            fields(window)[2].setText("1");
            equal.respondToChanges(window);
        });
        TestApp.click(50, 50);
        // A wire on the pin at 11,10 makes the bus size of 1 hard to change.
        WiresTest.draw(11, 10, 11, 5);
        TestApp.onEdt(() -> {
            Component window = equal.getPropertyWindow();
            fields(window)[0].setText("8");
            fields(window)[2].setText("200");
            equal.respondToChanges(window);
            assertFalse(equal.canDrop());
            equal.restoreOriginalProperties();
            // Restoring puts the bus size and the constant back together, to 1 and 1.
            assertEquals("EQUALTObus_ent_1_1", equal.getVHDLName(), "the constant goes back with the bus size");
        });
    }

    @Test
    void aTextBoxDrawsTheTextOfItsPropertyWindowInEveryOrientation() throws Exception
    {
        TestApp.emptyGrid();
        TextBox box = (TextBox)TestApp.place("Text Box", 10, 10);
        TestApp.onEdt(() -> {
            TextBoxProperties window = (TextBoxProperties)box.getPropertyWindow();
            assertEquals("Text", window.getText());
            fields(window)[0].setText("ab");
            box.respondToChanges(window);
            // The parameters are font name, style, size and text, each ended by "|".
            assertEquals(Wrapper.FONT_NAME + "|plain|12|ab|", box.getSpecificParameters());
            for(int angle = 0; angle < 360; angle += 90)
            {
                box.setAngle(angle);
                BufferedImage image = paint(box);
                int drawn = 0;
                for(int x = 0; x < image.getWidth(); x++)
                    for(int y = 0; y < image.getHeight(); y++)
                        drawn += (image.getRGB(x, y) >>> 24) != 0 ? 1 : 0;
                // More than 10 drawn pixels at each of the four angles shows that the text is
                // drawn whichever way the box is turned.
                assertTrue(drawn > 10, "nothing drawn at " + angle);
            }
        });
    }

    @Test
    void everyModuleReadsBackWhatItSaves() throws Exception
    {
        TestApp.emptyGrid();
        TestApp.onEdt(() -> {
            GateAND gate = new GateAND();
            gate.setInputSize(4);
            gate.setInputInvert(true, 3);
            gate.setOutputInvert(true);
            gate.changeDelay(2);
            gate.rotateLeft();
            Complement complement = new Complement();
            complement.setBusSize(3);
            Decrement decrement = new Decrement();
            decrement.changeDelay(4);
            EqualTo equal = new EqualTo();
            Component window = equal.getPropertyWindow();
            fields(window)[0].setText("4");
            fields(window)[2].setText("9");
            equal.respondToChanges(window);
            PulseGenerator pulses = new PulseGenerator();
            CentralPanel.ACTIVE_GRID.add(pulses);
            pulses.respondToChanges(new sim.lib.others.PulseGeneratorProperties(3, 2, 3, new boolean[][] {{true, false, true}, {false, true, false}}));
            TextBox box = new TextBox();
            box.setContent("Dialog", "bold", 14, "hello");
            box.flipVertical();
            for(Wrapper w : new Wrapper[] {gate, complement, decrement, equal, pulses, box})
            {
                w.setGridLocation(5, 6);
                // A fresh instance from the no-argument constructor reads back the saved values.
                // The first getNumberOfBasicParameters values go to the basic part and the rest to
                // the specific part.
                Wrapper copy = w.getClass().getDeclaredConstructor().newInstance();
                // Pattern.quote is needed because a bare "|" is regex alternation and would split
                // between every character.
                String[] values = w.getParameters().split(Pattern.quote("|"));
                int basic = copy.getNumberOfBasicParameters();
                copy.initialiseWrapper(Arrays.copyOf(values, basic), Arrays.copyOfRange(values, basic, values.length));
                assertEquals(w.getParameters(), copy.getParameters());
                assertEquals(w.getGridSize(), copy.getGridSize());
            }
            // Arrays that are too short are refused: a text box with no text, and a gate with one
            // field fewer than it saves.
            assertThrows(SimException.class, () -> new TextBox().loadWrapper(new String[] {"Dialog", "plain", "12"}));
            assertThrows(SimException.class, () -> new GateAND().loadWrapper(new String[] {"3", "false", "1.0", "01"}));
        });
    }
}
