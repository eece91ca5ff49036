package sim.engine;

import java.awt.Component;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.Vector;

import sim.Grid;
import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 * Simulates the circuit of a grid: events, kept in time order, change nodes, and every peer with
 * an input on a changed node is evaluated again.
 */
public class SimulationEngine {

  private final NodeList nodes = new NodeList();
  private final EnginePeerList peers = new EnginePeerList();
  private final TreeMap<Double, Vector<Object[]>> events = new TreeMap<Double, Vector<Object[]>>();
  private double time = 0;
  private boolean started = false;

  /**
   * Builds the engine from the components of the grid.
   */
  public SimulationEngine(Grid grid) {
    Component[] all = grid.getComponents();
    for (int loop = 0; loop < all.length; loop++) {
      if (all[loop] instanceof NodeModule) {
        ((NodeModule) all[loop]).reset();
      }
      if (all[loop] instanceof Wire) {
        ((Wire) all[loop]).reset();
      }
      if (all[loop] instanceof EngineModule) {
        ((EngineModule) all[loop]).reset();
      }
    }
    for (int loop = 0; loop < all.length; loop++) {
      if (all[loop] instanceof Junction) {
        ((Junction) all[loop]).createNode(nodes);
      }
    }
    for (int loop = 0; loop < all.length; loop++) {
      if (all[loop] instanceof EngineModule) {
        ((EngineModule) all[loop]).createEnginePeer(peers);
      }
    }
    for (int loop = 0; loop < peers.getSize(); loop++) {
      peers.getItemAt(loop).engine = this;
    }
  }

  public EnginePeerList getComponents() {
    return peers;
  }

  public double getTime() {
    return time;
  }

  void schedule(double at, Node node, Data data) {
    Vector<Object[]> list = events.get(at);
    if (list == null) {
      list = new Vector<Object[]>();
      events.put(at, list);
    }
    list.addElement(new Object[] {node, data});
  }

  /**
   * At the first call, evaluates every peer once at time 0.
   */
  private void start() {
    if (!started) {
      started = true;
      for (int loop = 0; loop < peers.getSize(); loop++) {
        peers.getItemAt(loop).evaluate(0);
      }
    }
  }

  /**
   * Carries out all events of the next pending time.
   *
   * @return false if no event is pending
   */
  public boolean step() {
    start();
    if (events.isEmpty()) {
      return false;
    }
    time = events.firstKey();
    Vector<Object[]> now = events.remove(time);
    LinkedHashSet<Node> changed = new LinkedHashSet<Node>();
    for (int loop = 0; loop < now.size(); loop++) {
      Node node = (Node) now.elementAt(loop)[0];
      if (node.setData((Data) now.elementAt(loop)[1])) {
        changed.add(node);
      }
    }
    LinkedHashSet<EnginePeer> woken = new LinkedHashSet<EnginePeer>();
    for (Node node : changed) {
      for (int loop = 0; loop < node.getInputs().getSize(); loop++) {
        woken.add(node.getInputs().getItemAt(loop).getPeer());
      }
    }
    for (EnginePeer peer : woken) {
      peer.evaluate(time);
    }
    return true;
  }

  /**
   * Carries out every event up to the given time, which becomes the engine's time.
   */
  public void runUntil(double until) {
    start();
    while (!events.isEmpty() && events.firstKey() <= until) {
      step();
    }
    time = Math.max(time, until);
  }
}
