package sim;

import java.awt.Component;
import java.awt.EventQueue;

import sim.engine.SimulationEngine;
import sim.lib.wires.Wire;

/**
 *  The link between the run controls and the simulation engine: it builds the engine from the
 *  grid and advances it, in real time on its own thread or a step at a time.
 */
public class GuiEngineLink
{
    private SimulationEngine engine = null;

    /** the simulated time reached */
    private double realTime = 0;

    /** whether the real-time thread is to go on */
    private volatile boolean playing = false;

    /** Builds an engine from the circuit on the active grid. */
    public SimulationEngine createPeer()
    {
        return new SimulationEngine(CentralPanel.ACTIVE_GRID);
    }

    /** Sets the simulated time; a new run starts from a new engine. */
    public synchronized void setRealTime(double time)
    {
        realTime = time;
        engine = null;
    }

    /** Advances simulated time with the clock, on its own thread, until paused or stopped. */
    public void play()
    {
        playing = true;
        RunShortcut.PLAY_THREAD = new Thread(){
            public void run(){
                long last = System.currentTimeMillis();
                while(playing && RunShortcut.PLAY_THREAD == this)
                {
                    try
                    {
                        Thread.sleep(SimulationProperties.REFRESH_INTERVAL);
                    }
                    catch(InterruptedException e)
                    {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    advance(realTime + (now - last)*SimulationProperties.TIME_RATE/1000, false);
                    last = now;
                }
            }
        };
        RunShortcut.PLAY_THREAD.start();
    }

    public void pause()
    {
        playing = false;
    }

    /** Carries out all events of the next pending time. */
    public void step()
    {
        advance(0, true);
    }

    /** Advances simulated time by one time interval. */
    public void slowPlay()
    {
        advance(realTime + SimulationProperties.TIME_INTERVAL, false);
    }

    /** Ends the run; the wires go back to black. */
    public void stop()
    {
        halt();
    }

    /** Ends the run that can't go on, with the same clean-up as stop. */
    public synchronized void halt()
    {
        playing = false;
        engine = null;
        paintWires(false);
        SouthPanel.STATUS_BOX.setTitle("Editing");
    }

    /** Paints every wire black, or at a run's start in the colour of logic 0, where every node starts. */
    private void paintWires(boolean running)
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        Component[] all = grid.getComponents();
        for(int loop = 0; loop < all.length; loop++)
            if(all[loop] instanceof Wire)
            {
                if(running)
                    ((Wire)all[loop]).respondToFalse();
                else
                    ((Wire)all[loop]).reset();
                grid.paintComponent(all[loop]);
            }
    }

    /** Moves the engine to the given time, or by one step; a failure halts the run and shows why. */
    private synchronized void advance(double until, boolean oneStep)
    {
        if(!playing && RunShortcut.PLAY_THREAD == Thread.currentThread())
            return;
        try
        {
            if(engine == null)
            {
                engine = createPeer();
                paintWires(true);
            }
            if(oneStep)
                engine.step();
            else
                engine.runUntil(until);
            realTime = engine.getTime();
            SouthPanel.STATUS_BOX.setComment("time " + realTime);
        }
        catch(RuntimeException e)
        {
            playing = false;
            final String reason = e.toString();
            EventQueue.invokeLater(new Runnable(){
                public void run(){
                    NorthPanel.RUN_SHORTCUT.halt();
                    MainWindow.OK_WINDOW.setDescription("The simulation can not go on");
                    MainWindow.OK_WINDOW.setMessage(reason);
                    MainWindow.OK_WINDOW.setVisible(true);
                }
            });
        }
    }
}
