package sim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import sim.lib.wires.Junction;
import sim.lib.wires.Wire;
import sim.util.BufferedContainer;

/**
 *  The drawing area on which the circuit is placed. Every component is a child at its grid place,
 *  drawn into the buffer; the grid points are drawn under them.
 */
public class Grid extends BufferedContainer
{
    /** colour of the grid's background and of its points */
    private static final Color PAPER = Color.white, POINTS = Color.lightGray;

    /** pixels between two grid points */
    private int gridGap = 12;

    /** size of the grid in grid points */
    private Dimension gridSize = new Dimension(120, 90);

    /** whether the circuit changed since it was last saved or loaded */
    private boolean modified = false;

    /** the selected components, and the place, angle and flip each had when selected */
    private WrapperList selection = new WrapperList();
    private Hashtable<Wrapper, Origin> origins = new Hashtable<Wrapper, Origin>();

    private record Origin(Point place, int angle, boolean flipped) { }

    public Grid()
    {
        setLayout(null);
        setSize(getPreferredSize());
    }

    @Override
    public void addNotify()
    {
        super.addNotify();
        paintGrid();
    }

    @Override
    public Dimension getPreferredSize() { return new Dimension(gridSize.width*gridGap, gridSize.height*gridGap); }

    public int getCurrentGridGap() { return gridGap; }

    /** Changes the pixels between grid points; the components are re-placed by the caller. */
    public void setCurrentGridGap(int gap)
    {
        gridGap = gap;
        setSize(getPreferredSize());
    }

    public Dimension getGridSize() { return gridSize; }

    public Point convertToNormal(Point gridPoint) { return new Point(gridPoint.x*gridGap, gridPoint.y*gridGap); }

    public Point convertToGrid(int x, int y) { return new Point(x/gridGap, y/gridGap); }

    /**
     *  The component at a pixel: a junction before a wire, a wire before any other module.
     *
     *  @return the component there, or null where there is none
     */
    @Override
    public Component getComponentAt(Point p)
    {
        Component result = null;
        int best = 0;
        Component[] all = getComponents();
        for(int loop = 0; loop < all.length; loop++)
        {
            Component c = all[loop];
            int rank = c instanceof Junction ? 3 : c instanceof Wire ? 2 : 1;
            if(rank > best && c.contains(p.x - c.getX(), p.y - c.getY()))
            {
                result = c;
                best = rank;
            }
        }
        return result;
    }

    public void addModule(Wrapper w) { addModule(w, true); }

    /** Adds and paints a component; false only displays it, without marking the circuit modified. */
    public void addModule(Wrapper w, boolean modify)
    {
        add(w);
        paintComponent(w);
        modified = modified || modify;
    }

    public void removeModule(Wrapper w) { removeModule(w, true); }

    /** Erases and removes a component; false only displays it, without marking the circuit modified. */
    public void removeModule(Wrapper w, boolean modify)
    {
        eraseComponent(w);
        remove(w);
        modified = modified || modify;
    }

    /** Removes every component. */
    public void clear()
    {
        selection.removeAll();
        origins.clear();
        removeAll();
        paintGrid();
    }

    public boolean isModified() { return modified; }

    public void setModified(boolean value) { modified = value; }

    public WrapperList getSelection() { return selection; }

    /** Selects a component: it lets go of its pins and is drawn in the selection colour. */
    public void select(Wrapper w)
    {
        w.selected();
        w.checkAfterSelected();
        selection.insertItem(w);
        origins.put(w, new Origin(new Point(w.getGridLocation()), w.getAngle(), w.isFlipped()));
        paintComponent(w);
    }

    /** Drops every selected component where it stands, or as it was when selected if it can't drop there. */
    public void deselectAll()
    {
        for(int loop = 0; loop < selection.getSize(); loop++)
        {
            Wrapper w = selection.getItemAt(loop);
            if(!w.canDrop())
            {
                eraseComponent(w);
                Origin origin = origins.get(w);
                w.setGridLocation(origin.place());
                w.restoreAngleFlipped(origin.angle(), origin.flipped());
                SouthPanel.STATUS_BOX.setComment("can not drop here");
            }
            w.droped();
            paintComponent(w);
        }
        selection.removeAll();
        origins.clear();
    }

    /** Draws the background and every component into a new buffer of the grid's size. */
    public void paintGrid()
    {
        updateBuffers();
        Graphics g = getBuffer();
        paintBackground(g, new Rectangle(getSize()));
        g.dispose();
        Component[] all = getComponents();
        for(int loop = 0; loop < all.length; loop++)
            paintComponent(all[loop], false);
        repaint();
    }

    @Override
    protected void paintOverlappingComponents(Component c)
    {
        Graphics g = getBuffer();
        paintBackground(g, c.getBounds());
        g.dispose();
        super.paintOverlappingComponents(c);
    }

    private void paintBackground(Graphics g, Rectangle r)
    {
        g.setColor(PAPER);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(POINTS);
        for(int x = (r.x + gridGap - 1)/gridGap*gridGap; x < r.x + r.width; x += gridGap)
            for(int y = (r.y + gridGap - 1)/gridGap*gridGap; y < r.y + r.height; y += gridGap)
                g.drawLine(x, y, x, y);
    }
}
