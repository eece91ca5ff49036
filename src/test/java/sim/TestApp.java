package sim;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

/** Starts the program once for all tests, as its own start does, and drives it on the event thread. */
final class TestApp
{
    private TestApp() { }

    static synchronized void start() throws Exception
    {
        if(MainWindow.MAIN_WINDOW != null)
            return;
        Thread main = new Thread(() -> {
            try { Simulator.main(new String[0]); } catch(InterruptedException e) { }
        });
        main.start();
        while(main.isAlive())
        {
            Thread.sleep(100);
            for(Frame f : Frame.getFrames())
                if(f.isVisible() && f.getTitle().contains("Please choose a workspace"))
                    onEdt(() -> button(f, "Cancel").doClick());
        }
        onEdt(() -> { });
    }

    interface Job { void run() throws Exception; }

    /** Runs the job on the event thread and waits for it, passing on what it throws. */
    static void onEdt(Job job) throws Exception
    {
        Exception[] thrown = new Exception[1];
        Error[] failed = new Error[1];
        EventQueue.invokeAndWait(() -> {
            try { job.run(); } catch(Exception e) { thrown[0] = e; } catch(Error e) { failed[0] = e; }
        });
        if(thrown[0] != null) throw thrown[0];
        if(failed[0] != null) throw failed[0];
    }

    /** An empty grid in edit mode with the default zoom. */
    static Grid emptyGrid() throws Exception
    {
        start();
        onEdt(() -> {
            WestPanel.MODE_CONTROL.switchToEditMode();
            CentralPanel.ACTIVE_GRID.clear();
            if(CentralPanel.ACTIVE_GRID.getCurrentGridGap() != 12)
                NorthPanel.GRID_SHORTCUT.zoom(12 - CentralPanel.ACTIVE_GRID.getCurrentGridGap());
            CentralPanel.ACTIVE_GRID.setModified(false);
            SouthPanel.STATUS_BOX.resetComment();
        });
        return CentralPanel.ACTIVE_GRID;
    }

    /** Sends a mouse event at a grid point to the grid's listeners. */
    static void mouse(int id, int gridX, int gridY, int modifiers) throws Exception
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        int gap = grid.getCurrentGridGap();
        onEdt(() -> grid.dispatchEvent(new MouseEvent(grid, id, System.currentTimeMillis(), modifiers,
            gridX*gap, gridY*gap, 1, false, (modifiers & MouseEvent.BUTTON3_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }

    /** A press and release at a grid point. */
    static void click(int gridX, int gridY) throws Exception
    {
        mouse(MouseEvent.MOUSE_PRESSED, gridX, gridY, MouseEvent.BUTTON1_MASK);
        mouse(MouseEvent.MOUSE_RELEASED, gridX, gridY, MouseEvent.BUTTON1_MASK);
    }

    /** Places a module of the standard library, by its button, at a grid point. */
    static Wrapper place(String help, int gridX, int gridY) throws Exception
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        onEdt(() -> WestPanel.MODE_CONTROL.activate(libraryButton(help)));
        int before = grid.getComponentCount();
        click(gridX, gridY);
        Wrapper[] placed = new Wrapper[1];
        onEdt(() -> {
            WestPanel.MODE_CONTROL.switchToEditMode();
            for(int loop = before; loop < grid.getComponentCount(); loop++)
                if(((Wrapper)grid.getComponent(loop)).getGridLocation().equals(new java.awt.Point(gridX, gridY))
                    && !(grid.getComponent(loop) instanceof sim.lib.wires.Junction))
                    placed[0] = (Wrapper)grid.getComponent(loop);
        });
        return placed[0];
    }

    /** The button of a module of the west panel, by its bubble help. */
    static ModuleButton libraryButton(String help)
    {
        return find(MainWindow.WEST_PANEL, ModuleButton.class, b -> b.getStructure() != null && help.equals(b.getStructure().getBubbleHelp()));
    }

    static AbstractButton button(Container c, String text)
    {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    interface Test<T> { boolean holds(T t); }

    static <T> T find(Container c, Class<T> type, Test<T> test)
    {
        for(Component child : c.getComponents())
        {
            if(type.isInstance(child) && test.holds(type.cast(child)))
                return type.cast(child);
            if(child instanceof Container)
            {
                T found = find((Container)child, type, test);
                if(found != null)
                    return found;
            }
        }
        return null;
    }
}
