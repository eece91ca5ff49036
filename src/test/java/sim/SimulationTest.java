/*
 * Tests how a circuit is run: single steps, real-time play, pause and time step, a run that cannot
 * start, and the order of the engine's events. oscillator builds a complement whose output is
 * wired back to its own input and also clocks a pulse generator. The generator drives both inputs
 * of an AND gate. Four of these wires are kept in static fields, and the tests read a wire's value
 * from the colour it is drawn in. The AfterEach hook stops any run a failing test leaves going, so
 * the next test starts in edit mode with the menus enabled.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

import sim.engine.Data;
import sim.engine.EnginePeer;
import sim.engine.SimulationEngine;
import sim.lib.functions.Complement;
import sim.lib.functions.FunctionProperty;
import sim.lib.gates.GateAND;
import sim.lib.others.PulseGenerator;
import sim.lib.others.PulseGeneratorProperties;
import sim.lib.wires.Wire;

class SimulationTest
{
    @org.junit.jupiter.api.AfterEach
    void stopARunLeftGoing() throws Exception
    {
        TestApp.onEdt(() -> {
            if(SimMenuBar.STOP.isEnabled())
                NorthPanel.RUN_SHORTCUT.stop();
        });
    }

    /**
     * Set by each call to oscillator, and read by the test that follows it.
     */
    static Wire loop, first, second, out;

    /** A complement of bus size 1 wired back on itself clocks a pulse generator that feeds an AND gate. */
    static void oscillator() throws Exception
    {
        TestApp.emptyGrid();
        Complement complement = (Complement)TestApp.place("Complement", 10, 10);
        TestApp.onEdt(() -> {
            CentralPanel.ACTIVE_GRID.select(complement);
            // Bus size 1 and delay 1.0, so the loop toggles once per time unit.
            complement.respondToChanges(new FunctionProperty(1, 1.0));
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
        PulseGenerator pulses = (PulseGenerator)TestApp.place("Pulse generator", 20, 13);
        TestApp.onEdt(() -> {
            CentralPanel.ACTIVE_GRID.select(pulses);
            // Two output rows of four values, which the generator steps through column by column.
            pulses.respondToChanges(new PulseGeneratorProperties(1.0, 2, 4, new boolean[][] {{true, false, true, false}, {true, true, false, false}}));
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
        TestApp.place("AND gate", 30, 13);
        // From the complement's output at 11,14, one branch goes to the generator at 20,15 and
        // another goes round by 5,15 and 5,8 back to the complement's input at 11,10.
        WiresTest.draw(11, 14, 11, 15);
        WiresTest.draw(11, 15, 20, 15);
        WiresTest.draw(5, 15, 11, 15);
        WiresTest.draw(5, 8, 5, 15);
        WiresTest.draw(5, 8, 11, 8);
        WiresTest.draw(11, 8, 11, 10);
        WiresTest.draw(24, 14, 30, 14);
        WiresTest.draw(24, 16, 30, 16);
        WiresTest.draw(36, 15, 40, 15);
        loop = WiresTest.wireAt(5, 8, true);
        first = WiresTest.wireAt(24, 14, true);
        second = WiresTest.wireAt(24, 16, true);
        out = WiresTest.wireAt(36, 15, true);
        TestApp.onEdt(() -> WestPanel.MODE_CONTROL.switchToEditMode());
    }

    static Color color(Wire w)
    {
        java.awt.image.BufferedImage image = ModulesTest.paint(w);
        // Samples the middle of the wire's length, 3 pixels into its thickness.
        return new Color(image.getRGB(w.isHorizontal() ? w.getWidth()/2 : 3, w.isHorizontal() ? 3 : w.getHeight()/2));
    }

    @Test
    void singleStepsRunTheCircuitAndStopTurnsTheWiresBlack() throws Exception
    {
        oscillator();
        Color one = SimulationProperties.ONE_COLOR, zero = SimulationProperties.ZERO_COLOR;
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        // After one step the loop already shows 1, the simulation time is 1.0, and editing and
        // file actions are disabled.
        assertEquals(one, color(loop));
        assertFalse(MainWindow.WEST_PANEL.isEnabled());
        assertTrue(SimMenuBar.STOP.isEnabled());
        assertFalse(SimMenuBar.NEW_FILE.isEnabled() || SimMenuBar.OPEN.isEnabled() || SimMenuBar.SAVE.isEnabled() || SimMenuBar.SAVE_AS.isEnabled());
        assertTrue(SouthPanel.STATUS_BOX.getText().startsWith(" Simulating : time 1.0"));
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        // At the second step the loop falls to 0. first and second both show 1, which matches
        // column 0 of the pattern rows.
        assertEquals(zero, color(loop));
        assertEquals(one, color(first));
        assertEquals(one, color(second));
        assertEquals(zero, color(out), "the gate's output stays 0, shown so from the start");
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        // Only the gate's output changes at this step, one delay after its inputs became 1.
        assertEquals(one, color(first), "a falling clock edge leaves the pattern where it is");
        assertEquals(one, color(out));
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        // first 0 and second 1 match column 1 of the pattern rows.
        assertEquals(zero, color(first));
        assertEquals(one, color(second));
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        assertEquals(zero, color(out));
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.stop());
        // Stopping redraws the wires black and enables the edit panel and the file actions again.
        assertEquals(Color.black, color(loop));
        assertTrue(MainWindow.WEST_PANEL.isEnabled());
        assertEquals(" Editing", SouthPanel.STATUS_BOX.getText());
        assertFalse(SimMenuBar.STOP.isEnabled());
        assertTrue(SimMenuBar.NEW_FILE.isEnabled() && SimMenuBar.OPEN.isEnabled() && SimMenuBar.SAVE.isEnabled() && SimMenuBar.SAVE_AS.isEnabled());
    }

    @Test
    void aRunPlaysInRealTimeUntilPausedAndTimeStepsByAnInterval() throws Exception
    {
        oscillator();
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.play());
        assertFalse(SimMenuBar.RUN.isEnabled());
        // About 1.2 seconds of real time. The bounds below leave room for timing drift.
        Thread.sleep(1200);
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.pause());
        Thread.sleep(200);
        String paused = SouthPanel.STATUS_BOX.getText();
        // The time is the text after the status line's last space.
        double time = Double.parseDouble(paused.substring(paused.lastIndexOf(' ')));
        assertTrue(time > 1 && time < 4, paused);
        Thread.sleep(300);
        // After the pause the status no longer changes.
        assertEquals(paused, SouthPanel.STATUS_BOX.getText());
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.timeStep());
        // A time step moves the time by exactly TIME_INTERVAL, because it compares the printed
        // double.
        assertTrue(SouthPanel.STATUS_BOX.getText().endsWith(" time " + (time + SimulationProperties.TIME_INTERVAL)));
        TestApp.onEdt(() -> NorthPanel.RUN_SHORTCUT.stop());
        assertTrue(SimMenuBar.RUN.isEnabled());
    }

    @Test
    void aCircuitThatCanNotBeBuiltHaltsTheRunAndShowsWhy() throws Exception
    {
        TestApp.emptyGrid();
        // Loads a circuit that the engine fails to build when the run starts.
        TestApp.onEdt(() -> SaveLoadShortcut.GUI_FILE_LINK.loadCircuit(new StringReader(
            "sim.lib.functions.Complement|2|4|10|10|1.0|8|\nsim.lib.gates.GateAND|6|4|11|13|0|false|2|false|1.0|00|\n")));
        // Queued with invokeLater, so this thread can poll for the error window the step opens.
        EventQueue.invokeLater(() -> NorthPanel.RUN_SHORTCUT.singleStep());
        while(!MainWindow.OK_WINDOW.isVisible())
            Thread.sleep(50);
        TestApp.onEdt(() -> MainWindow.OK_WINDOW.setVisible(false));
        // After the failure, Run is enabled again, Stop is disabled and the status is back to
        // editing.
        assertTrue(SimMenuBar.RUN.isEnabled());
        assertFalse(SimMenuBar.STOP.isEnabled());
        assertEquals(" Editing", SouthPanel.STATUS_BOX.getText());
    }

    @Test
    void eventsComeInTimeOrderWithTheirDelaysAndUndefinedInputsGiveUndefinedOutputs() throws Exception
    {
        TestApp.emptyGrid();
        GateAND gate = (GateAND)TestApp.place("AND gate", 10, 10);
        Complement complement = (Complement)TestApp.place("Complement", 20, 6);
        TestApp.onEdt(() -> {
            gate.changeDelay(2.5);
            CentralPanel.ACTIVE_GRID.select(complement);
            complement.respondToChanges(new FunctionProperty(1, 0.5));
            CentralPanel.ACTIVE_GRID.deselectAll();
        });
        // These two wires join the gate's output at 16,12 to the complement's pin at 21,10, so
        // both drive one wire.
        WiresTest.draw(16, 12, 21, 12);
        WiresTest.draw(21, 10, 21, 12);
        Wire output = WiresTest.wireAt(21, 10, false);
        TestApp.onEdt(() -> {
            SimulationEngine engine = new SimulationEngine(CentralPanel.ACTIVE_GRID);
            EnginePeer gatePeer = engine.getComponents().get(0);
            assertSame(gate, gatePeer.getParent());
            assertTrue(engine.step());
            // Events come out in time order. The complement's 0.5 comes before the gate's 2.5,
            // even though the gate is component 0.
            assertEquals(0.5, engine.getTime(), "the complement first, with its shorter delay");
            assertTrue(engine.step());
            assertEquals(2.5, engine.getTime());
            assertFalse(engine.step(), "the gate's 0 changed nothing and woke nobody");
            // Calls evaluateOutput directly, with times 3 and then 1, out of time order.
            gate.evaluateOutput(3, new Data[] {new Data(false, true), new Data(true, false)}, gatePeer);
            gate.evaluateOutput(1, new Data[] {new Data(false, true), new Data(false, false)}, gatePeer);
            engine.runUntil(10);
            assertEquals(10.0, engine.getTime());
            // Both outputs sit on the same wire, and after runUntil(10) that wire's data is
            // undefined.
            assertTrue(gatePeer.getOutputPins().getItemAt(0).getConnection().getData().isUndefined());
            EnginePeer complementPeer = engine.getComponents().get(1);
            assertTrue(complementPeer.getOutputPins().getItemAt(0).getConnection().getData().isUndefined());
            // The engine built here does not change how the wire is drawn, which stays black.
            assertEquals(Color.black, color(output));
        });
    }
}
