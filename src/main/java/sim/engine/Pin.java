package sim.engine;

/**
 * One input or output of an engine peer, connected to a node.
 */
public class Pin {

  private final EnginePeer peer;
  private Node connection = null;

  Pin(EnginePeer peer) {
    this.peer = peer;
  }

  public Node getConnection() {
    return connection;
  }

  void setConnection(Node node) {
    connection = node;
  }

  EnginePeer getPeer() {
    return peer;
  }
}
