package sim.engine;

import java.util.Vector;

/**
 * A list of EnginePeer objects, with type-safe access.
 */
public class EnginePeerList extends Vector<EnginePeer> {

  public int getSize() {
    return size();
  }

  public EnginePeer getItemAt(int index) {
    return elementAt(index);
  }

  public void insertItem(EnginePeer newValue) {
    addElement(newValue);
  }
}
