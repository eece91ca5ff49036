package sim;

import java.awt.BorderLayout;
import java.awt.Panel;
import java.awt.ScrollPane;

/**
 *  The centre of the main window: the grid, inside a scroll pane.
 */
public class CentralPanel extends Panel
{
    /** the grid being edited */
    public static Grid ACTIVE_GRID;

    public CentralPanel()
    {
        setLayout(new BorderLayout());
        ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
        ACTIVE_GRID = new Grid();
        scroller.add(ACTIVE_GRID);
        add(scroller, BorderLayout.CENTER);
        WestPanel.MODE_CONTROL.initialiseListeners();
    }
}
