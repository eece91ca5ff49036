/*
 * Builds a small circuit on an empty grid and runs VHDLExporter into a temporary folder, then
 * reads gates.vhd (entity definitions) and main.vhd (instances and signals) as text. The tests
 * check that each distinct module kind gets exactly one entity, that pins sharing a wire share a
 * signal, that every signal used is declared, and that an unwritable folder raises an IOException.
 * The grid and wire helpers come from TestApp and WiresTest and run on the event thread.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sim.lib.gates.GateAND;
import sim.lib.others.PulseGenerator;
import sim.lib.others.PulseGeneratorProperties;

class VHDLExportTest
{
    static int count(String text, String part)
    {
        // The limit of -1 keeps trailing empty pieces, so the piece count minus one is the number
        // of non-overlapping matches; for example "abab" split on "ab" gives three empty pieces,
        // so 2. Pattern.quote makes part match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void theExportWritesEachEntityOnceAndMapsEveryModulesPins(@TempDir Path temp) throws Exception
    {
        TestApp.emptyGrid();
        // This is the first module placed, and the assertion on comp_0 below expects this gate to
        // be instance 0.
        GateAND nand = (GateAND)TestApp.place("AND gate", 10, 10);
        TestApp.place("AND gate", 10, 20);
        GateAND three = (GateAND)TestApp.place("AND gate", 10, 30);
        TestApp.place("Equal to constant", 30, 10);
        PulseGenerator pulses = (PulseGenerator)TestApp.place("Pulse generator", 30, 20);
        PulseGenerator other = (PulseGenerator)TestApp.place("Pulse generator", 30, 30);
        TestApp.place("Text Box", 40, 10);
        TestApp.place("Decrement", 50, 10);
        TestApp.onEdt(() -> {
            CentralPanel.ACTIVE_GRID.select(pulses);
            // The pattern is written into the entity name column by column: index 0 of each row
            // gives t,t,f = "110" and index 1 gives f,f,f = "000", hence PULSEGEN_3_2_110000; the
            // second generator gives "001" and "101", hence _001101.
            pulses.respondToChanges(new PulseGeneratorProperties(1.0, 3, 2, new boolean[][] {{true, false}, {true, false}, {false, false}}));
            CentralPanel.ACTIVE_GRID.select(other);
            other.respondToChanges(new PulseGeneratorProperties(1.0, 3, 2, new boolean[][] {{false, true}, {false, false}, {true, true}}));
            nand.setOutputInvert(true);
            CentralPanel.ACTIVE_GRID.select(three);
            // Three inputs with input 1 inverted and the output inverted give the entity
            // NAND_ent_3_not1 and the body checked below, F<=not(x0 and not x1 and x2).
            three.setInputSize(3);
            three.setOutputInvert(true);
            three.setInputInvert(true, 1);
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
        // These three wires run from the first gate's output pin at (16,12) to (20,12), down to
        // (20,21), and left to (10,21), the first input pin of the gate placed at (10,20).
        WiresTest.draw(16, 12, 20, 12);
        WiresTest.draw(20, 12, 20, 21);
        WiresTest.draw(10, 21, 20, 21);
        Path folder = Files.createDirectory(temp.resolve("out"));
        // The export runs twice into the same folder, so the once-only counts also show that a
        // second run replaces the files rather than adding to them.
        for(int loop = 0; loop < 2; loop++)
            TestApp.onEdt(() -> new VHDLExporter().export(folder.toString()));
        String gates = Files.readString(folder.resolve("gates.vhd"));
        String main = Files.readString(folder.resolve("main.vhd"));
        // Newlines on both sides make this match only the entity declaration, not the "entity
        // work." references in main.vhd.
        for(String entity : new String[] {"NAND_ent_2", "AND_ent_2", "NAND_ent_3_not1", "EQUALTObus_ent_8_0", "PULSEGEN_3_2_110000", "PULSEGEN_3_2_001101", "DECREMENTbus_ent_8"})
            assertEquals(1, count(gates, "\nentity " + entity + " is\n"), entity);
        for(String pulseMap : new String[] {"entity work.PULSEGEN_3_2_110000 port map", "entity work.PULSEGEN_3_2_001101 port map"})
            assertEquals(1, count(main, pulseMap), "each generator maps to its own entity");
        assertEquals(1, count(main, "entity work.AND_ent_2 port map ("));
        int signals = count(main, "signal temp");
        assertTrue(main.contains("comp_0 : entity work.NAND_ent_2 port map (temp"));
        String[] lines = main.split("\n");
        String nandMap = null, andMap = null;
        for(String line : lines)
        {
            if(line.contains("comp_0 :"))
                nandMap = line;
            if(line.contains("comp_1 :"))
                andMap = line;
        }
        // Takes the NAND's last signal through ");"; for example "temp5);" becomes "(temp5,",
        // which must open the AND's port map and so be its first actual.
        String wired = nandMap.substring(nandMap.lastIndexOf("temp"));
        assertTrue(andMap.contains("(" + wired.replace(");", ",")), "the NAND's output drives the AND's first input: " + nandMap + " / " + andMap);
        // Eight modules are placed but only seven instances are expected.
        assertEquals(7, count(main, "entity work."), "a text box has no entity");
        assertTrue(gates.contains("signal x: unsigned(7 downto 0);"), "a function's body takes its signals as numbers");
        assertTrue(gates.contains("f7: out std_logic;\nc: out std_logic);\n"), "the decrement's overflow has its port");
        assertTrue(gates.contains("type cycles is array (0 to 1, 0 to 2) of std_logic;\n"
            + "signal temp_cycles : cycles := (\"110\",\"000\");\n"), "cycle 0 first, output 0 first");
        assertTrue(gates.contains("signal temp_cycles : cycles := (\"001\",\"101\");\n"), "the second generator keeps its pattern");
        assertTrue(gates.contains("F<=not(x0 and not x1 and x2);\n"), "a NAND negates the whole AND, an inverted input itself");
        assertTrue(gates.contains("process (clk) is\n"));
        assertTrue(gates.contains("x(i) <= temp_cycles(cnt,i);\n"));
        assertTrue(signals > 0);
    }

    @Test
    void aCircuitWithoutWiresDeclaresTheSignalOfEveryPin(@TempDir Path temp) throws Exception
    {
        TestApp.emptyGrid();
        TestApp.place("AND gate", 10, 10);
        TestApp.onEdt(() -> new VHDLExporter().export(temp.toString()));
        String main = Files.readString(temp.resolve("main.vhd"));
        // Matching only after "begin" skips the declarations themselves, so each tempN found in
        // the body must have its own declaration.
        java.util.regex.Matcher used = java.util.regex.Pattern.compile("temp\\d+").matcher(main.substring(main.indexOf("begin")));
        int pins = 0;
        for(; used.find(); pins++)
            assertTrue(main.contains("signal " + used.group() + ": std_logic;"), used.group());
        // A two-input AND gate gives three pin signals: two inputs and one output.
        assertEquals(3, pins);
    }

    @Test
    void aFolderThatCanNotBeWrittenIsReported(@TempDir Path temp) throws Exception
    {
        TestApp.emptyGrid();
        // onEdt rethrows the exception raised on the event thread, so assertThrows sees the
        // exporter's own exception; the "missing" folder is never created.
        Exception refused = assertThrows(Exception.class, () -> TestApp.onEdt(() -> new VHDLExporter().export(temp.resolve("missing").toString())));
        assertInstanceOf(java.io.IOException.class, refused, "a folder that can't be written is reported");
    }
}
