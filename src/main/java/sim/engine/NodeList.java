package sim.engine;

import java.util.Vector;

/**
 * A list of Node objects, with type-safe access.
 */
public class NodeList extends Vector<Node> {

  public int getSize() {
    return size();
  }

  public Node getItemAt(int index) {
    return elementAt(index);
  }

  public void insertItem(Node newValue) {
    addElement(newValue);
  }
}
