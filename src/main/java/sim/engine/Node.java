package sim.engine;

import java.util.Vector;

import sim.CentralPanel;
import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 * One bit of a net: its value, the wires and junctions that carry it, and the input pins it wakes
 * when it changes.
 */
public class Node {

  private static int NEXT_ID = 0;

  private final int id = NEXT_ID++;
  private Data data = new Data(false, false);
  private final Vector<Wire> wires = new Vector<Wire>();
  private final Vector<Junction> junctions = new Vector<Junction>();
  private final PinList inputs = new PinList();
  private int pins = 0;

  public int getId() {
    return id;
  }

  /**
   * The number of pins this node connects.
   */
  public int getSize() {
    return pins;
  }

  public void addWire(Wire w) {
    if (!wires.contains(w)) {
      wires.addElement(w);
    }
  }

  public void addJunction(Junction j) {
    if (!junctions.contains(j)) {
      junctions.addElement(j);
    }
  }

  void addInput(Pin p) {
    inputs.insertItem(p);
    pins++;
  }

  void addOutput() {
    pins++;
  }

  PinList getInputs() {
    return inputs;
  }

  public Data getData() {
    return data;
  }

  /**
   * Sets the value; a change colours each wire.
   *
   * @return true if the value changed
   */
  boolean setData(Data d) {
    if (d.equals(data)) {
      return false;
    }
    data = d;
    for (int loop = 0; loop < wires.size(); loop++) {
      Wire w = wires.elementAt(loop);
      if (d.isUndefined()) {
        w.respondToUndefined();
      }
      else if (d.getValue()) {
        w.respondToTrue();
      }
      else {
        w.respondToFalse();
      }
      CentralPanel.ACTIVE_GRID.paintComponent(w);
    }
    return true;
  }
}
