package sim.lib.wires;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sim.CentralPanel;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Node;
import sim.engine.NodeList;
import sim.engine.NodeModule;

/**
 * A Junction allows wires to be either split into more than one wire or to join.
 * This component can carry N-bit data for all numbers and therefore provides a
 * class to any number of wire types.
 */
public class Junction extends WrapperPainted
	implements NodeModule {

   /**
    *  Returns the icon for display in menus.
    */
   public Image getIcon() {
        return null;
    }

   /**
    *  Used to create a generic wrapper i.e. one that
    *  will be placed in the menu
    */
   public Wrapper createWrapper() {
        return null;
    }

   /**
    *  Used to create a instance of a wrapper given that we
    *  know where it is to be placed.
    */
   public Wrapper createWrapper(Point gridPosition) {
        return null;
    }

   /**
    *  Returns the text help.
    */
   public String getBubbleHelp() {
        return null;
    }

  /**
   * Creates an instance of a Junction.
   */
  public Junction(int nodes) {
	setNumberOfNodes(nodes);
	setVisible(false);
  }

  /**
   * Initializes the grid size.
   */
  public void initializeGridSize() {
	gridSize.width = 0;
	gridSize.height = 0;
  	setSize(7, 7);
  }

  /**
   * Sets location.
   */
  public void setGridLocation(int x, int y) {

	gridLocation.x = x;
	gridLocation.y = y;
	int increment = 3;
	int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
	setLocation( (x * gap) - increment, (y * gap) - increment );
  }

  /**
   * Sets size.
   */
  public void setGridSize(int gridWidth, int gridHeight) {
	gridSize.width = 0;
	gridSize.height = 0;
	setSize(7, 7);
  }


  /**
   * Paints a junction.
   */
  public void paint(Graphics g) {
	if (isVisible()) {
	  g.setColor(brush);
	  if (getNumberOfNodes() == 1) {
		g.fillRect(2, 1, 3, 5);
		g.fillRect(1, 2, 5, 3);
	  }
	  else {
		g.fillRect(1, 0, 5, 7);
		g.fillRect(0, 1, 7, 5);
	  }
	}
  }

  private Wire up = null;
  private Wire down = null;
  private Wire left = null;
  private Wire right = null;
  private int wires = 0;
  private int pins = 0;
  private int numberOfNodes = 0;

  /**
   *  Returns the number of Nodes.
   */
  public int getNumberOfNodes() {
	return numberOfNodes;
  }

  /**
   *  Sets the number of Nodes.
   */
  private void setNumberOfNodes(int value) {
	numberOfNodes = value;
  }

  /**
   * Checks if the system is fully occupied.
   */
  public boolean isFull() {
	if (wires == 4) {
	  return true;
	}
	return false;
  }

  /**
   * True if a wire is on the right.
   */
  public boolean wireOnRight() {
	if (right != null) {
	  return true;
	}
	return false;
  }

  /**
   * True if a wire is on the left.
   */
  public boolean wireOnLeft() {
   	if (left != null) {
       return true;
	}
	return false;
  }

  /**
   * True if a wire is above.
   */
  public boolean wireAbove() {
   	if (up != null) {
       return true;
	}
	return false;
  }

  /**
   * True if a wire is below.
   */
  public boolean wireBelow() {
   	if (down != null) {
       return true;
	}
	return false;
  }

  /**
   * Checks whether we need to display this junction or not
   */
  public void configure() {
	if (wires + pins > 2) {
	  /* enough, be visible */
	  setVisible(true);
	  CentralPanel.ACTIVE_GRID.paintComponent(this);
	}
	else { /* invisible */
	  CentralPanel.ACTIVE_GRID.eraseComponent(this);
	  setVisible(false);
 	}
  }

  /**
   * Sets the wire above.
   */
  public void setWireAbove(Wire w) {
	if (up == null) {
      wires++;
    }
	up = w;
  }

  /**
   * Sets the wire below.
   */
  public void setWireBelow(Wire w) {
	if (down == null) {
      wires++;
    }
	down = w;
  }

  /**
   * Sets the wire on the right.
   */
  public void setWireOnRight(Wire w) {
	if (right == null) {
      wires++;
    }
	right = w;
  }

  /**
   * Sets the wire on the left.
   */
  public void setWireOnLeft(Wire w) {
	if (left == null) {
      wires++;
    }
	left = w;
  }

  /**
   * Resets the Wire above.
   */
  public void resetWireAbove() {
	if (up != null) {
      wires--;
    }
	up = null;
  }

  public void resetWireBelow() {
	if (down != null) {
      wires--;
    }
	down = null;
  }

  public void resetWireOnRight() {
	if (right != null) {
      wires--;
    }
	right = null;
  }

  public void resetWireOnLeft() {
	if (left != null) {
      wires--;
    }
	left = null;
  }

  /**
   * Returns the wire On Left.
   */
  public Wire getWireOnLeft() {
	return left;
  }

  /**
   * Returns the wire above.
   */
  public Wire getWireAbove() {
	return up;
  }

  /**
   * Returns the wire below.
   */
  public Wire getWireBelow() {
	return down;
  }

  /**
   * Returns the wire On Right.
   */
  public Wire getWireOnRight() {
	return right;
  }

  public void addPin() {
	pins++;
  }

  public void removePin() {
	pins--;
  }

  /**
   * Checks if this junction is actually required.
   */
  public void check() {

	if (pins == 0) {
	  if (wires == 0) {
	    CentralPanel.ACTIVE_GRID.removeModule(this);
	  }
	  /* If only two wires are there then we can merge the two wires into one */
	  else if (wires == 2 && up == down) {
		left.mergeWith(right);
		left = null;
		right = null;
		CentralPanel.ACTIVE_GRID.removeModule(this);
	  }
	  else if (left == right && wires == 2) {
		up.mergeWith(down);
		up = null;
		down = null;
		CentralPanel.ACTIVE_GRID.removeModule(this);
	  }
	  else {
	    configure();
	  }
	}
	else {
      configure();
	}
  }

  public boolean canDrop() {
	return true;
  }

  public void selected() {

  }

  public void checkAfterSelected() {

  }

  /**
   * Breaks the wire at this place etc.
   */
  public void dropedOnWire(Wire w) {

	w.breakAt(this);
    /* if horizontal then look for vertical or vice-versa */
	if (w.isHorizontal()) {
	  /* look for vertical */
  	  w = Wire.getOverlapedVerticalWire(gridLocation);
      if (w != null) {
        w.breakAt(this);
	  }
	}
	else {
	  /* look for horizontal */
     	w =	Wire.getOverlapedHorizontalWire(gridLocation);
        if (w != null) {
        w.breakAt(this);
		}
	}
	setVisible(true);
	CentralPanel.ACTIVE_GRID.addModule(this, true);
  }

  public void droped() {
	CentralPanel.ACTIVE_GRID.addModule(this, false);
  }

  private NodeList peer = null;
  /**
   * Creates nodes.
   */
  public void createNode(NodeList nodes) {
	if(peer == null) {
	  peer = new NodeList();
	  for (int loop=0; loop < numberOfNodes; loop++) {
		Node created = new Node();
		created.addJunction(this);
		peer.insertItem(created);
		nodes.insertItem(created);
	  }
	  if (up != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(up);
		}
		up.getStart().propogate(peer, up);
	  }
	  if (down != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(down);
		}
		down.getEnd().propogate(peer, down);
	  }
	  if (left != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(left);
		}
		left.getStart().propogate(peer, left);
	  }
	  if (right != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(right);
		}
		right.getEnd().propogate(peer, right);
	  }
	}
  }

  /**
   * Propogates signal.
   */
  private void propogate(NodeList n, Wire source) {
	if(peer == null) {  /* else we have been joined to a propogated peer */
	  peer = n;
	  for (int loop=0; loop < numberOfNodes; loop++) {
		peer.getItemAt(loop).addJunction(this);
	  }
      if (up != null && up != source) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(up);
		}
		up.getStart().propogate(n, up);
	  }
	  if (down != null && down != source) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(down);
		}
		down.getEnd().propogate(n, down);
	  }
	  if (left != null && left != source) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(left);
		}
		left.getStart().propogate(n, left);
	  }
	  if (right != null && right != source) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(right);
		}
		right.getEnd().propogate(n, right);
	  }
	}
  }

  /**
   * Propogates signal.
   */
  public void propogate(NodeList n) {
	if(peer == null) {
	  peer = n;
      if (up != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(up);
		}
		up.getStart().propogate(n, up);
	  }
	  if (down != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(down);
		}
		down.getEnd().propogate(n, down);
	  }
	  if (left != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(left);
		}
		left.getStart().propogate(n, left);
	  }
	  if (right != null) {
		for (int loop=0; loop < numberOfNodes; loop++) {
		  peer.getItemAt(loop).addWire(right);
		}
		right.getEnd().propogate(n, right);
	  }
	}
  }

    public void reset() {
	peer = null;
  }

  /**
   * Return the nodes.
   * @return	Current list of nodes.
   */
  public NodeList getNodes() {
  	return peer;
  }

  public void setNodes(NodeList nl) {
    peer = nl;
  }

  /**
   * Returns the specific parameters.
   */
  public String getSpecificParameters() {
	return null;
  }

  /**
   * Loads the specific parameters; a junction has none.
   */
  public void loadWrapper(String[] specificParameters)
	throws SimException {

  }

  public int getNumberOfSpecificParameters() {
	return 0;
  }

}
