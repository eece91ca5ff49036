package sim;

import java.awt.BorderLayout;
import java.awt.Panel;

import sim.util.StatusBox;

/**
 *  The status box at the bottom of the main window.
 */
public class SouthPanel extends Panel
{
    public static StatusBox STATUS_BOX;

    public SouthPanel()
    {
        setBackground(MainWindow.BACKGROUND);
        setLayout(new BorderLayout());
        STATUS_BOX = new StatusBox("Editing", null, true);
        add(STATUS_BOX, BorderLayout.CENTER);
    }
}
