/*
 * Builds the File, Edit and Simulation menus of the main window. It routes each item's action to
 * the north panel's shortcut objects, the main window, the VHDL exporter or the property dialog.
 * The constructor creates every item through item(), which registers this bar as the item's
 * listener. actionPerformed then finds the chosen item by comparing the event source with the
 * stored fields. The upper-case items are public static fields, so each construction of a bar
 * reassigns them.
 */
package sim;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

/**
 *  The menu bar of the main window; each item calls the same code as its button.
 */
public class SimMenuBar extends MenuBar implements ActionListener
{
    /**
     * Static and public, so any class can reach these items without a reference to the bar. They
     * hold the items of the bar constructed last.
     */
    public static MenuItem RUN, PAUSE, STOP, STEP, TIME_STEP, ATTRIBUTE, NEW_FILE, OPEN, SAVE, SAVE_AS;

    /**
     * Items used only inside this class, kept as instance fields.
     */
    private MenuItem export, exit;
    private MenuItem delete, rotateLeft, rotateRight, flipHorizontal, flipVertical;

    public SimMenuBar()
    {
        Menu file = new Menu("File");
        NEW_FILE = item(file, "New");
        OPEN = item(file, "Open...");
        SAVE = item(file, "Save");
        SAVE_AS = item(file, "Save As...");
        file.addSeparator();
        export = item(file, "Export VHDL...");
        file.addSeparator();
        exit = item(file, "Exit");
        add(file);

        Menu edit = new Menu("Edit");
        delete = item(edit, "Delete");
        edit.addSeparator();
        rotateLeft = item(edit, "Rotate Left");
        rotateRight = item(edit, "Rotate Right");
        flipHorizontal = item(edit, "Flip Horizontal");
        flipVertical = item(edit, "Flip Vertical");
        edit.addSeparator();
        ATTRIBUTE = item(edit, "Properties...");
        add(edit);

        Menu simulation = new Menu("Simulation");
        RUN = item(simulation, "Run");
        PAUSE = item(simulation, "Pause");
        STOP = item(simulation, "Stop");
        simulation.addSeparator();
        STEP = item(simulation, "Single Step");
        TIME_STEP = item(simulation, "Time Interval Step");
        // Pause and Stop start disabled, while Run and all the other items start enabled.
        PAUSE.setEnabled(false);
        STOP.setEnabled(false);
        add(simulation);
    }

    /**
     * Appends the item to the menu in call order, so the order of calls is the order shown. This
     * bar becomes the item's action listener.
     */
    private MenuItem item(Menu menu, String label)
    {
        MenuItem result = new MenuItem(label);
        result.addActionListener(this);
        menu.add(result);
        return result;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Items are matched by reference, not by label, so the chain depends on the fields still
        // holding these exact items.
        Object source = e.getSource();
        if(source == NEW_FILE)
            NorthPanel.STORE_SHORTCUT.newFile();
        else if(source == OPEN)
            NorthPanel.STORE_SHORTCUT.open();
        else if(source == SAVE)
            NorthPanel.STORE_SHORTCUT.save();
        else if(source == SAVE_AS)
            NorthPanel.STORE_SHORTCUT.saveAs();
        else if(source == export)
        {
            // An IOException from the export is shown in the OK window with its message, instead
            // of leaving this handler.
            try
            {
                new VHDLExporter().Export();
            }
            catch(IOException exc)
            {
                MainWindow.OK_WINDOW.setDescription("Cannot export VHDL");
                MainWindow.OK_WINDOW.setMessage(exc.getMessage());
                MainWindow.OK_WINDOW.setVisible(true);
            }
        }
        else if(source == exit)
            MainWindow.MAIN_WINDOW.exit();
        else if(source == delete)
            NorthPanel.EDIT_SHORTCUT.deleteSelected();
        else if(source == rotateLeft)
            NorthPanel.EDIT_SHORTCUT.rotateLeft();
        else if(source == rotateRight)
            NorthPanel.EDIT_SHORTCUT.rotateRight();
        else if(source == flipHorizontal)
            NorthPanel.EDIT_SHORTCUT.flipHorizontal();
        else if(source == flipVertical)
            NorthPanel.EDIT_SHORTCUT.flipVertical();
        else if(source == ATTRIBUTE)
        {
            // Properties opens the dialog only when exactly one wrapper is selected and that
            // wrapper has properties. With none or several selected, nothing happens.
            WrapperList selection = CentralPanel.ACTIVE_GRID.getSelection();
            if(selection.getSize() == 1 && selection.getItemAt(0).hasProperties())
                WrapperMenu.PROPERTY_DIALOG.activate(selection.getItemAt(0));
        }
        else if(source == RUN)
            NorthPanel.RUN_SHORTCUT.play();
        else if(source == PAUSE)
            NorthPanel.RUN_SHORTCUT.pause();
        else if(source == STOP)
            NorthPanel.RUN_SHORTCUT.stop();
        else if(source == STEP)
            NorthPanel.RUN_SHORTCUT.singleStep();
        else if(source == TIME_STEP)
            NorthPanel.RUN_SHORTCUT.timeStep();
    }
}
