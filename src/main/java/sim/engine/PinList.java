package sim.engine;

import java.util.Vector;

/**
 * A list of Pin objects, with type-safe access.
 */
public class PinList extends Vector<Pin> {

  public int getSize() {
    return size();
  }

  public Pin getItemAt(int index) {
    return elementAt(index);
  }

  public void insertItem(Pin newValue) {
    addElement(newValue);
  }
}
