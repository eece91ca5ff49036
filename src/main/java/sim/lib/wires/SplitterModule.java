package sim.lib.wires;

import sim.engine.NodeList;

/**
 * A Module that supports a splitter needs to be able to initialize and
 * configure a set of NodeList objects.
 */
public interface SplitterModule {

 /**
  * It is assumed that we will be given be edge connections and need to make
  * a simple many to one mapping.
  * Anything in front of the low bound must be ignored along with anything that
  * follows a higher bound.
  */
  public void mergeNodes(NodeList base);


}
