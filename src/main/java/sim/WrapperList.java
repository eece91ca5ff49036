package sim;

import java.util.Vector;

/**
 *  This is a list of Wrapper classes. It exists to provide type-safe access, so
 *  that Wrapper classes can be inserted and operated upon without the hidden risk
 *  of silly errors.
 *  @see sim.Wrapper
 */
public class WrapperList extends Vector
{
    /**
     *  Constructor.
     *
     *  @param initialCapacity the initial size of the list
     */
    public WrapperList(int initialCapacity) { super(initialCapacity); }

    /**
     *  Constructor.     
     */
    public WrapperList() { super(); }



    /**
     *  Gets the number of items in the list.
     *
     *  @return the number of items contained the list
     */
    public int getSize() { return super.size(); }

    /**
     *  Retrieves a particular item from the list.
     *
     *  @param index the index of the item
     *  @return the Wrapper component at index <code>index</code>
     *  @see #changeItem(int,Wrapper)
     *  @see #insertItem(Wrapper)
     *  @see #insertItemAt(int,Wrapper)
     */
    public Wrapper getItemAt(int index) { return (Wrapper)super.elementAt(index); }

    /**
     *  Removes the item at a specified index from the list. Either this or the alternate version
     *  of this method can be used, depending on whether the index or reference to the wrapper
     *  is known.
     *
     *  @param index the index of the item
     *  @see #removeAll()
     *  @see #removeItem(Wrapper)
     */
    public void removeItemAt(int index) { super.removeElementAt(index); }

    /**
     *  Removes a particular item from the list. Either this or the alternate version
     *  of this method can be used, depending on whether the index or reference to the wrapper
     *  is known.
     *
     *  @param oldValue a reference to the Wrapper to remove
     *  @see #removeAll()
     *  @see #removeItemAt(int)
     */
    public void removeItem(Wrapper oldValue) { super.removeElement(oldValue); }

    /**
     *  Clears the entire list, including setting the number of components contained to zero, but not decreasing the capacity.
     */
    public void removeAll() { super.removeAllElements(); }

    /**
     *  Changes an item in the list at a specified index to a new Wrapper.
     *
     *  @param index index of item in the list
     *  @param newValue reference to the new Wrapper
     *  @see #getItemAt(int)
     */
    public void changeItem(int index, Wrapper newValue) { super.setElementAt(newValue, index); }

    /**
     *  Sets the contents of the array to null at the specified index.
     *
     *  @param index index of item in the list
     *  @see #getItemAt(int)
     */
    public void resetItem(int index) { super.setElementAt(null, index); }

    /**
     *  Appends a new Wrapper to the end of the list.
     *
     *  @param newValue reference to the new Wrapper
     *  @see #getItemAt(int)
     *  @see #changeItem(int,Wrapper)
     */
    public void insertItem(Wrapper newValue) { super.addElement(newValue); }

    /**
     *  Inserts an item into the list at the specified index, shifting the following
     *  items up by one.
     *
     *  @param index index of item in the list
     *  @param newValue reference to the new Wrapper
     *  @see #getItemAt(int)
     *  @see #changeItem(int,Wrapper)
     */
    public void insertItemAt(int index, Wrapper newValue) { super.insertElementAt(newValue, index); }
    /**
     *  Tests if the specified Wrapper value is a component in this list.
     * 
     *  @param value the Wrapper value to search for
     *  @return <code>true</code> if the value is a component of this vector, <code>false</code> otherwise
     */
    public boolean contains(Wrapper value) { return super.contains(value); }

}
