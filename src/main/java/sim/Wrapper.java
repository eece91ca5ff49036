package sim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 *  This class is the parent of all graphical wrapper classes. It is a customised
 *  container for lightweight components that have extra features such as being
 *  saveable and having a menu. This makes things much more streamlined for placement 
 *  and wiring to take place as the graphical interface interacts with wrapper classes 
 *  instead of needing to distinguish between specific component types. All wrapper 
 *  components on the grid must inherit from this class, but certain features can be
 *  disabled if need be, for example a component that cannot rotate.
 *  @see Component
 *  @see Container
 *  @see CreationModule
 *  @see StorageModule
 *  @see PopupModule
 *  @see Junction
 */
public abstract class Wrapper extends Container implements CreationModule, StorageModule, PopupModule
{
    /** the font to be used by components displaying text; changing it affects all instances */
    public static String FONT_NAME = "TimesRoman";

    /** the position of the upper left hand corner of the component on the grid */
    protected Point gridLocation;

    /** the size of this component */
    protected Dimension gridSize;

    /**
     *  Constructor, makes sure the states of the Wrapper are initialised correctly.
     *  Note that initializeGridSize() is called before the most derived class is constructed,
     *  so appearance, size and angle do <b>not</b> make sense to be initialised here.
     *  @see #gridSize
     *  @see #gridLocation
     *  @see #initializeGridSize()
     */
    public Wrapper()
    {
        gridLocation = new Point(0, 0);
        gridSize = new Dimension();
        initializeGridSize();
    }

    /**
     *  Sets the size of the component on the grid.
     *
     *  @param gridWidth new width on the grid
     *  @param gridHeight new height on the grid
     */
    public void setGridSize(int gridWidth, int gridHeight)
    {
        gridSize.width = gridWidth;
        gridSize.height = gridHeight;
        int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
        setSize(gap*gridSize.width, gap*gridSize.height);
    }

    /**
     *  Sets the size of the component on the grid.
     *
     *  @param gridSize a Dimension representing the new size of the component on the grid
     */
    public void setGridSize(Dimension gridSize) { setGridSize(gridSize.width, gridSize.height); }

    /**
     *  Retrieves the size of the component on the grid.
     *
     *  @return the current size of the component on the grid, in grid coordinates
     */
    public Dimension getGridSize() { return gridSize; }

    /**
     *  Gets the area of the grid occupied by the component.
     *
     *  @return  a Rectangle representing the space occupied by the component on the grid
     */
    public Rectangle getGridBounds() { return new Rectangle(gridLocation, gridSize); }

    /**
     *  Retrieves the position of the component on the grid.
     *
     *  @return the current position of the component on the grid, in grid coordinates
     */
    public Point getGridLocation() { return gridLocation; }

    /**
     *  Sets the position of the component on the grid.
     *
     *  @param x new x position on the grid
     *  @param y new y position on the grid
     */
    public void setGridLocation(int x, int y)
    {
        gridLocation.x = x;
        gridLocation.y = y;
        int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
        setLocation(x*gap, y*gap);
    }

    /**
     *  Sets the position of the component on the grid.
     *
     *  @param p a Point representing the new position of the component on the grid
     */
    public void setGridLocation(Point p) { setGridLocation(p.x, p.y); }

    /**
     *  Paints directly without clearing the background first, to avoid flickering.
     */
    @Override
    public void update(Graphics g) { paint(g); }

    /**
     *  @return Dimension representing the size of this componet
     */    
    @Override
    public Dimension getPreferredSize() { return getSize(); }

    /**
     *  This method initialises gridSize to whatever is appropriate.
     */    
    protected abstract void initializeGridSize();


    /**
     *  Changes the colour in which the component is drawn.
     *
     *  @param c the colour with which the component is drawn
     */
    public abstract void changeColor(Color c);

    /**
     *  Rescales the component's graphics.
     */
    public abstract void scale();

    /**
     *  Determines whether this component can be placed at its current position on the grid.
     *  Components such as connectors and gates, with terminals need to use this method to
     *  determine whether they can be placed at the spot. It depends on whether each other 
     *  component relevant (touching this component) has a vacant slot.
     *
     *  @return true if this component has space for placement, false otherwise
     *  @see #getGridBounds
     */
    public abstract boolean canDrop();

    /**
     *  This method must be called to complete the process of dropping a component
     *  onto the grid. It uses the grid's position of the component to determine
     *  its placement on the grid. Dropping a component involves checking for vacant
     *  slots, and the connectors adjacent to this components.
     */
    public abstract void droped();

    /**
     *  This method is invoked whenever the component is selected. Derived classes
     *  can do whatever then must when selected.
     */
    public abstract void selected();

    /**
     *  Each derived method should call this at the end of selected(). The check 
     *  should ensure that the correct connection has been made.
     */
    public abstract void checkAfterSelected();


    /**
     *  Checks whether a junction can be placed at the given position with the given 
     *  number of available slots. Checks both the position and the number of slots
     *  of any wire or junction already there.
     *
     *  @param gridPosition   the position to test, in grid coordinates
     *  @param nodes number of vacant slots needed at this point
     *  @return <b>true</b> if a junction can be placed at the given position, <b>false</b> otherwise
     *  @see #canDropJuncion(int,int,int)
     */
    public static boolean canDropJuncion(Point gridPosition, int nodes)
    {
        boolean result = gridPosition.x > 0 && gridPosition.y > 0;
        //other conditions
        result = result && gridPosition.x < CentralPanel.ACTIVE_GRID.getGridSize().width;
        result = result && gridPosition.y < CentralPanel.ACTIVE_GRID.getGridSize().height;
        //if yes
        if(result)
        {
            //check all relevant components
            Component comp = CentralPanel.ACTIVE_GRID.getComponentAt(CentralPanel.ACTIVE_GRID.convertToNormal(gridPosition));
            //if it is on a wire, check the orthogonal wire overlapping there as well
            if(comp instanceof Wire)
            {
                Wire w = (Wire)comp;
                result = w.getNumberOfNodes() == nodes;
                if(result)
                {
                    //then check the other straight wire
                    if(w.isHorizontal())
                    {
                        w = Wire.getOverlapedVerticalWire(gridPosition);
                        if(w != null)
                            result = w.getNumberOfNodes() == nodes;
                    }
                    else
                    {
                        w = Wire.getOverlapedHorizontalWire(gridPosition);
                        if(w != null)
                            result = w.getNumberOfNodes() == nodes;
                    }
                }
            }
            //at the end of a junction
            else if(comp instanceof Junction)
                result = ((Junction)comp).getNumberOfNodes() == nodes;
        }
        return result;
    }

    /**
     *  Checks whether a junction can be placed at the given position with the given 
     *  number of available slots. This method delegates the real work to 
     *  canDropJuncion(Point, int).
     *
     *  @param gridX  the x position to test, in grid coordinates
     *  @param gridY  the y position to test, in grid coordinates
     *  @param nodes number of vacant slots needed at this point
     *  @return <b>true</b> if a junction can be placed at the given position, <b>false</b> otherwise
     *  @see #canDropJuncion(Point,int)
     */
    public static boolean canDropJuncion(int gridX, int gridY, int nodes) { return canDropJuncion(new Point(gridX, gridY), nodes); }

    /**
     *  Places a pin at the given position, adding it to a junction already there,
     *  or creating a new junction, aligned to a wire if one is there.
     *
     *  @param gridPosition   the position of the pin, in grid coordinates
     *  @param nodes number of free nodes at this point
     *  @return the junction holding the pin at the given position
     *  @see #setPinAt(int,int,int)
     */
    protected static Junction setPinAt(Point gridPosition, int nodes)
    {
        //get the appropriate wrapper back from the grid
        Wrapper w = (Wrapper)CentralPanel.ACTIVE_GRID.getComponentAt(CentralPanel.ACTIVE_GRID.convertToNormal(gridPosition));
        Junction result;
        //set pin
        if(w instanceof Junction)
        {
            result = (Junction)w;
            result.addPin();
            result.configure();
        }
        //if it's placed on a wire, it needs to align with it
        else if(w instanceof Wire)
        {
            result = new Junction(nodes);
            result.addPin();
            result.setGridLocation(gridPosition);
            result.dropedOnWire((Wire)w);
        }
        //normal
        else
        {
            result = new Junction(nodes);
            result.addPin();
            result.setGridLocation(gridPosition);
            result.droped();
        }
        return result;
    }

    /**
     *  Another set-up method, with the same meaning as above but more specific to 
     *  integer parameters. Delegates the work to setPinAt(Point, int).
     *
     *  @param gridX  a grid coordinate where the pin is placed on
     *  @param gridY  a grid coordinate where the pin is placed on
     *  @param nodes number of free nodes at this point
     *  @return the junction holding the pin at the given position
     *  @see #setPinAt(Point,int)
     */
    public static Junction setPinAt(int gridX, int gridY, int nodes) { return setPinAt(new Point(gridX, gridY), nodes); }

    /**
     *  Checks the pin only if it has been added to the active grid.
     */
    public static void checkPin(Junction pin)
    {
        //if added to the active grid yet?
        if(CentralPanel.ACTIVE_GRID.isAncestorOf(pin))
            pin.check();
    }


    /** a separator used to denote the end of one value corresponding to a property in a Save file */
    public static char SEPARATOR = '|';

    /**
     *  A separation of the save method as this is the bit that most derived classes have in common.
     *  Each component is represented by a line in the save file, and this is composed of
     *  the core arguments of this method and another set from the derived class. The order of
     *  parameters here is the same as in the initialiseWrapper(String[], String[])
     *  method in this class, and it is important that they are declared in the same order.     
     *
     *  @return a line in the save file describing the properties of the wrapped version of the component
     */
    public String getParameters()
    {
        String result = Integer.toString(gridSize.width) + SEPARATOR + Integer.toString(gridSize.height) + SEPARATOR;
        result += Integer.toString(gridLocation.x) + SEPARATOR + Integer.toString(gridLocation.y) + SEPARATOR;
        result += getSpecificParameters();
        return result;
    }

    /**
     *  Gets the number of core parameters representing the wrapped properties of a component. This 
     *  must always be identical to the number of core parameters converted here. If a derived
     *  class cannot meet this, it must override this method and initialiseWrapper(String[], String[]).
     *
     *  @return the number of core parameters contained in a call to getParameters()
     *  @see #initialiseWrapper(String[], String[])
     */
    public int getNumberOfBasicParameters() { return 4; }

    /**
     *  Initialises a wrapped version of a component with the parameters from the 
     *  returned array of getParameters(), split over a separator, with the first getNumberOfBasicParameters() 
     *  items being used by this method, and the rest passed to loadWrapper.
     *  
     *  @throws SimException if the number or type of the parameters is incorrect
     */
    public void initialiseWrapper(String[] basicParameters, String[] specificParameters) throws SimException
    {
        if(basicParameters.length == getNumberOfBasicParameters())
        {
            try
            {
                setGridSize(Integer.valueOf(basicParameters[0]).intValue(), Integer.valueOf(basicParameters[1]).intValue());
                setGridLocation(Integer.valueOf(basicParameters[2]).intValue(), Integer.valueOf(basicParameters[3]).intValue());
                loadWrapper(specificParameters);
            }
            catch(NumberFormatException e) { throw new SimException("incorrect parameter type"); }
        }
        else
            throw new SimException("incorrect number of parameters");
    }

    /**
     *  Whether this component can undergo rotation. Derived methods should return true when they employ funtionality
     *  to rotate this component, as well as rotateLeft(), rotateRight() and restoreAngleFlipped(). This is used to 
     *  determine the state of revelent menu item in shortcut menu.
     *
     *  @return whether this component can be rotated by the user
     */
    public abstract boolean canRotate();

    /**
     *  Whether this component can undergo flipping. Derived methods should return true when they employ funtionality
     *  to flip this component, as well as flipHorizontal(), flipVertical() and restoreAngleFlipped(). This is used 
     *  to determine the state of revelent menu item in shortcut menu.
     *
     *  @return whether this component can be flipped by the user
     */
    public abstract boolean canFlip();

    /**
     *  This method does nothing unless using flipping functionality, and if it is canFlip() returns true.
     */
    public abstract void flipHorizontal();

    /**
     *  This method does nothing unless using flipping functionality, and if it is canFlip() returns true.
     */
    public abstract void flipVertical();

    /**
     *  This method does nothing unless using rotation functionality, and if it is canRotate() returns true.
     */
    public abstract void setAngle(int newAngle);

    /**
     *  This method does nothing unless using flipping functionality, and if it is canFlip() returns true.
     */
    public abstract void setFlipped(boolean newFlip);

    /**
     *  This method does nothing unless using rotation functionality, and if it is canRotate() return true.
     */
    public abstract void restoreAngleFlipped(int oldAngle, boolean oldFlip);

    /**
     *  This method does nothing unless using rotation functionality, and if it is canRotate() returns true.
     */
    public abstract void rotateLeft();

    /**
     *  This method does nothing unless using rotation functionality, and if it is canRotate() returns true.
     */
    public abstract void rotateRight();

    /** the angle of rotation in degrees, only valid if a derived class is using this */
    protected int angle = 0;

    /** whether this component is flipped, only valid if a derived class is using this */
    protected boolean isFlipped = false;

    /**
     *  Retrieves the angle of rotation of this component.
     *
     *  @return angle of rotation in degrees
     */
    public int getAngle() { return angle; }

    /**
     *  Retrieves whether this component is flipped.
     *
     *  @return true if this component is flipped, false otherwise
     */
    public boolean isFlipped() { return isFlipped; }

    /**
     *  By default no property window is provided.
     *  @return false always
     */
    @Override
    public boolean hasProperties() { return false; }

    /**
     *  By default no property window is provided.
     *  @return null always
     */
    @Override
    public Component getPropertyWindow() { return null; }

    /** By default no property window is provided. */
    @Override
    public void respondToChanges(Component c) { }

    /** By default no property window is provided. */
    @Override
    public void restoreOriginalProperties() { }

    /** By default no extra menu items are provided. */
    @Override
    public int getNumberOfMenuItems() { return 0; }

    /** By default no extra menu items are provided. */
    @Override
    public String getMenuItemName(int id) { return null; }

    /** By default no extra menu items are provided. */
    @Override
    public void respondToMenuItem(String label) { }
}
