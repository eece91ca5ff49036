/*
 * Opens the workspace chooser, checks that a relative path is refused with a dialog and is not
 * kept after clearing the history, then checks that a new folder chosen as default is created and
 * becomes the main window's file. A second Workspace must then find that default and skip the
 * chooser. config.ini in the working directory is moved aside for the test and put back
 * afterwards.
 */
package sim;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceTest
{
    @Test
    void aNewFolderChosenAsDefaultIsCreatedAndSkipsTheChooserNextTime(@TempDir Path temp) throws Exception
    {
        TestApp.start();
        File config = new File("config.ini");
        Path kept = temp.resolve("kept.ini");
        // Moving any existing config.ini aside lets the test start with no saved default; the
        // finally block restores it.
        if(config.exists())
            Files.move(config.toPath(), kept, StandardCopyOption.REPLACE_EXISTING);
        try
        {
            String folder = temp.resolve("work").toString();
            TestApp.onEdt(() -> new Workspace());
            JFrame chooser = chooser();
            assertNotNull(chooser);
            TestApp.onEdt(() -> TestApp.find(chooser.getContentPane(), JComboBox.class, b -> true).getEditor().setItem("relws"));
            // The click is queued without waiting, so this thread stays free to find and close the
            // dialog the click brings up.
            EventQueue.invokeLater(() -> TestApp.button(chooser.getContentPane(), "OK").doClick());
            JDialog refused = null;
            // The loop polls every 50 ms for any visible dialog and has no time limit.
            while(refused == null)
            {
                Thread.sleep(50);
                for(Window w : Window.getWindows())
                    if(w instanceof JDialog && w.isVisible())
                        refused = (JDialog)w;
            }
            JDialog warning = refused;
            TestApp.onEdt(() -> warning.dispose());
            TestApp.onEdt(() -> TestApp.button(chooser.getContentPane(), "Clear all recent history").doClick());
            assertFalse(Files.readString(config.toPath()).contains("relws"), "a refused path is not kept by the clear");
            TestApp.onEdt(() -> {
                // The only check box in the chooser is clicked so that the folder is saved as the
                // default.
                TestApp.find(chooser.getContentPane(), JCheckBox.class, b -> true).doClick();
                TestApp.find(chooser.getContentPane(), JComboBox.class, b -> true).getEditor().setItem(folder);
                TestApp.button(chooser.getContentPane(), "OK").doClick();
            });
            assertTrue(new File(folder).isDirectory());
            assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith(folder + File.separator + MainWindow.DEFAULT_FILENAME));

            // The workspace is switched away first, so the title check afterwards proves that the
            // second Workspace restored the saved default.
            TestApp.onEdt(() -> MainWindow.setWorkspace(temp.toString(), null));
            TestApp.onEdt(() -> new Workspace());
            assertNull(chooser());
            assertTrue(MainWindow.MAIN_WINDOW.getTitle().endsWith(folder + File.separator + MainWindow.DEFAULT_FILENAME));
        }
        finally
        {
            // The config file written by the test is deleted before the original is moved back.
            config.delete();
            if(Files.exists(kept))
                Files.move(kept, config.toPath());
        }
    }

    private static JFrame chooser()
    {
        for(Frame f : Frame.getFrames())
            if(f.isVisible() && f.getTitle().contains("Please choose a workspace"))
                return (JFrame)f;
        return null;
    }
}
