/*
 * Creates, opens and saves circuit files from three buttons, tracking the file of the current
 * circuit. New, Open and Save are also exposed as public methods, and saveAs is reached through
 * save when no file has been chosen yet. Files are picked with one shared file dialog, which opens
 * in LASTPATH, and the grid is written or read through the shared GuiFileLink. Errors go to the
 * main window's OK window.
 */
package sim;

import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JOptionPane;

import sim.util.SimButton;
import sim.util.SimFileDialog;

/**
 *  The shortcut bar of the circuit files: new, open and save.
 */
public class SaveLoadShortcut extends Panel implements ActionListener
{
    /**
     * FILEDIALOG is only created in the constructor, so MainWindow.MAIN_WINDOW must already exist
     * by then.
     */
    public static SimFileDialog FILEDIALOG;
    public static String LASTPATH;
    public static GuiFileLink GUI_FILE_LINK = new GuiFileLink();

    private SimButton newFile, open, save;

    /** the file of the circuit, or null while it has none */
    private File current = null;

    public SaveLoadShortcut()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        FILEDIALOG = new SimFileDialog(MainWindow.MAIN_WINDOW);
        ShortcutListener listener = new ShortcutListener(this);
        newFile = new SimButton("sim/images/New.png", "New", NorthPanel.BUBBLE_WAIT);
        open = new SimButton("sim/images/Open.png", "Open", NorthPanel.BUBBLE_WAIT);
        save = new SimButton("sim/images/Save.png", "Save", NorthPanel.BUBBLE_WAIT);
        SimButton[] buttons = {newFile, open, save};
        for(int loop = 0; loop < buttons.length; loop++)
        {
            buttons[loop].setListener(listener);
            add(buttons[loop]);
        }
    }

    /**
     * Turning the panel on or off also turns the three buttons and the matching menu-bar items on
     * or off.
     */
    @Override
    public void setEnabled(boolean b)
    {
        super.setEnabled(b);
        newFile.setEnabled(b);
        open.setEnabled(b);
        save.setEnabled(b);
        SimMenuBar.NEW_FILE.setEnabled(b);
        SimMenuBar.OPEN.setEnabled(b);
        SimMenuBar.SAVE.setEnabled(b);
        SimMenuBar.SAVE_AS.setEnabled(b);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == newFile)
            newFile();
        else if(e.getSource() == open)
            open();
        else if(e.getSource() == save)
            save();
    }

    /** Saves the circuit to its file, or asks for one if it has none. */
    public void save()
    {
        if(current == null)
            saveAs();
        else
            write(current);
    }

    /** Asks for a file and saves the circuit to it. */
    public void saveAs()
    {
        // The file name is suggested from the circuit's current file, or from the default name if
        // it has none.
        File chosen = choose("Save", FileDialog.SAVE, current == null ? MainWindow.DEFAULT_FILENAME : current.getName());
        if(chosen != null)
            write(chosen);
    }

    /** Asks for a file and replaces the circuit with the one it holds. */
    public void open()
    {
        // "*.toy" is given as the starting file name, which typically acts as a filter in the
        // dialog.
        File chosen = choose("Open", FileDialog.LOAD, "*.toy");
        if(chosen != null)
            read(chosen);
    }

    /** Empties the grid, after asking to save a modified circuit. */
    public void newFile()
    {
        if(CentralPanel.ACTIVE_GRID.isModified())
        {
            Object options[] = {"Save", "Don't Save", "Cancel"};
            // The options map to return values 0 for Save, 1 for Don't Save and 2 for Cancel, with
            // Cancel as the default; closing the dialog returns -1.
            int confirm = JOptionPane.showOptionDialog(null, "Do you want to save the changes you made?", "New",
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[2]);
            if(confirm == 0)
                save();
            // The grid is only cleared after Don't Save, or after Save actually went through
            // (saveCircuit sets modified back to false). Cancel, closing the dialog, backing out
            // of the file dialog or a failed save all leave the grid modified, so the method
            // returns.
            if(confirm != 1 && CentralPanel.ACTIVE_GRID.isModified())
                return;
        }
        CentralPanel.ACTIVE_GRID.clear();
        CentralPanel.ACTIVE_GRID.setModified(false);
        // The circuit has no file any more, so the next save asks for one.
        current = null;
        MainWindow.setWorkspace(MainWindow.WORKSPACE, null);
    }

    /** Writes the circuit to a file, which becomes the circuit's file. */
    public void write(File file)
    {
        // The writer is closed by try-with-resources. The circuit's file only changes once
        // saveCircuit has returned, so a failed save keeps the old file.
        try(Writer out = new FileWriter(file))
        {
            GUI_FILE_LINK.saveCircuit(out);
            current = file;
            MainWindow.setWorkspace(file.getParent(), file.getName());
        }
        catch(IOException e)
        {
            showError("Cannot save " + file.getName(), e.getMessage());
        }
    }

    /** Reads a circuit from a file, which becomes the circuit's file. */
    public void read(File file)
    {
        try(Reader in = new FileReader(file))
        {
            // loadCircuit reads every line before it touches the grid, so a bad file leaves both
            // the grid and the circuit's file as they were.
            GUI_FILE_LINK.loadCircuit(in);
            current = file;
            MainWindow.setWorkspace(file.getParent(), file.getName());
        }
        catch(IOException | SimException e)
        {
            showError("Cannot open " + file.getName(), e.getMessage());
        }
    }

    private File choose(String title, int mode, String name)
    {
        FILEDIALOG.setTitle(title);
        FILEDIALOG.setMode(mode);
        FILEDIALOG.setDirectory(LASTPATH);
        FILEDIALOG.setFile(name);
        FILEDIALOG.setVisible(true);
        // A null file name means the dialog was closed without choosing, so no file is returned.
        if(FILEDIALOG.getFile() == null)
            return null;
        return new File(FILEDIALOG.getDirectory(), FILEDIALOG.getFile());
    }

    private static void showError(String description, String message)
    {
        MainWindow.OK_WINDOW.setDescription(description);
        MainWindow.OK_WINDOW.setMessage(message);
        MainWindow.OK_WINDOW.setVisible(true);
    }
}
