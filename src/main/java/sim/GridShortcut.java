/*
 * Zooms the active grid in or out by changing the pixel gap between grid points in steps of 4,
 * kept between 8 and 24. After the gap changes, every child of the grid gets its grid size and
 * place applied again and is scaled, then the whole grid is redrawn and its parent laid out again.
 */
package sim;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sim.util.SimButton;

/**
 *  The shortcut bar of the grid: zoom in and zoom out.
 */
public class GridShortcut extends Panel implements ActionListener
{
    private static final int STEP = 4, SMALLEST = 8, LARGEST = 24;

    private SimButton zoomIn, zoomOut;

    public GridShortcut()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ShortcutListener listener = new ShortcutListener(this);
        zoomIn = new SimButton("sim/images/ZoomIn.png", "Zoom In", NorthPanel.BUBBLE_WAIT);
        zoomOut = new SimButton("sim/images/ZoomOut.png", "Zoom Out", NorthPanel.BUBBLE_WAIT);
        zoomIn.setListener(listener);
        zoomOut.setListener(listener);
        add(zoomIn);
        add(zoomOut);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == zoomIn)
            zoom(STEP);
        else if(e.getSource() == zoomOut)
            zoom(-STEP);
    }

    /** Changes the grid gap by the step, within its bounds, and re-places every component. */
    public void zoom(int step)
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        int gap = grid.getCurrentGridGap() + step;
        // A step that would leave the range is ignored: from the default gap of 12, zooming in
        // gives 16, 20, 24 and then stops, while zooming out gives 8 and then stops.
        if(gap < SMALLEST || gap > LARGEST)
            return;
        grid.setCurrentGridGap(gap);
        Component[] all = grid.getComponents();
        for(int loop = 0; loop < all.length; loop++)
        {
            // The cast assumes every child of the grid is a Wrapper.
            Wrapper w = (Wrapper)all[loop];
            w.setGridSize(w.getGridSize());
            w.setGridLocation(w.getGridLocation());
            w.scale();
        }
        grid.paintGrid();
        // The grid's pixel size changed in setCurrentGridGap, so the parent is validated to lay it
        // out at that size.
        grid.getParent().validate();
    }
}
