package sim.engine;

/**
 * A component that makes the nodes of the nets it joins.
 */
public interface NodeModule {

  public void createNode(NodeList nodes);

  public void reset();
}
