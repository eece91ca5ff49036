package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sim.lib.gates.GateAND;

class VHDLExportTest
{
    static int count(String text, String part)
    {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void theExportWritesEachEntityOnceAndMapsEveryModulesPins(@TempDir Path temp) throws Exception
    {
        TestApp.emptyGrid();
        GateAND nand = (GateAND)TestApp.place("AND gate", 10, 10);
        TestApp.place("AND gate", 10, 20);
        GateAND three = (GateAND)TestApp.place("AND gate", 10, 30);
        TestApp.place("Equal to constant", 30, 10);
        TestApp.place("Pulse generator", 30, 20);
        TestApp.onEdt(() -> {
            nand.setOutputInvert(true);
            CentralPanel.ACTIVE_GRID.select(three);
            three.setInputSize(3);
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
        WiresTest.draw(16, 12, 20, 12);
        WiresTest.draw(20, 12, 20, 21);
        WiresTest.draw(10, 21, 20, 21);
        Path folder = Files.createDirectory(temp.resolve("out"));
        for(int loop = 0; loop < 2; loop++)
            TestApp.onEdt(() -> new VHDLExporter().export(folder.toString()));
        String gates = Files.readString(folder.resolve("gates.vhd"));
        String main = Files.readString(folder.resolve("main.vhd"));
        for(String entity : new String[] {"NAND_ent_2", "AND_ent_2", "AND_ent_3", "EQUALTObus_ent_8_0", "PULSEGEN_4"})
            assertEquals(1, count(gates, "\nentity " + entity + " is\n"), entity);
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
        String wired = nandMap.substring(nandMap.lastIndexOf("temp"));
        assertTrue(andMap.contains("(" + wired.replace(");", ",")), "the NAND's output drives the AND's first input: " + nandMap + " / " + andMap);
        assertEquals(5, count(main, "entity work."));
        assertTrue(signals > 0);
    }
}
