/*
 * Gives Vector the item-style calls the simulator uses. Wire.droped fills one with insertItem and
 * then sorts it with the inherited sort.
 */
package sim.lib.wires;

import java.util.Vector;

/**
 *  A list of Junction objects, with type-safe access.
 */
public class JunctionList extends Vector<Junction>
{
    public int getSize() { return size(); }

    public Junction getItemAt(int index) { return elementAt(index); }

    public void changeItem(int index, Junction newValue) { setElementAt(newValue, index); }

    public void insertItem(Junction newValue) { addElement(newValue); }
}
