package sim.lib.wires;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import sim.CentralPanel;
import sim.Grid;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;

/**
 * A straight wire, horizontal or vertical, carrying a number of nodes from the junction at its
 * start (top or left end) to the junction at its end (bottom or right end). No wire runs through
 * a junction: it is broken there.
 */
public abstract class Wire extends WrapperPainted {

  /** 1 when horizontal, else vertical */
  protected int orientation = 1;

  private int numberOfNodes = 0;
  private Junction start = null;
  private Junction end = null;

  /**
   * A new wire has no length; it needs no grid yet.
   */
  protected void initializeGridSize() {
	gridSize.width = 0;
	gridSize.height = 0;
  }

  public void setNumberOfNodes(int value) {
	numberOfNodes = value;
  }

  public int getNumberOfNodes() {
	return numberOfNodes;
  }

  public boolean isHorizontal() {
	return orientation == 1;
  }

  public boolean isVertical() {
	return !isHorizontal();
  }

  public Junction getStart() {
	return start;
  }

  public Junction getEnd() {
	return end;
  }

  /**
   * Sets the size, (length, 0) or (0, length), which sets the direction.
   */
  public void setGridSize(int gridWidth, int gridHeight) {
	gridSize.width = gridWidth;
	gridSize.height = gridHeight;
	orientation = (gridHeight == 0) ? 1 : 0;
	int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
	if (isHorizontal()) {
	  setSize(gridWidth * gap + 1, 7);
	}
	else {
	  setSize(7, gridHeight * gap + 1);
	}
	setGridLocation(gridLocation);
  }

  /**
   * Sets location; the wire is 7 pixels across, centred on the grid line.
   */
  public void setGridLocation(int x, int y) {
	gridLocation.x = x;
	gridLocation.y = y;
	int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
	if (isHorizontal()) {
	  setLocation(x * gap, y * gap - 3);
	}
	else {
	  setLocation(x * gap - 3, y * gap);
	}
  }

  private int getLength() {
	return isHorizontal() ? gridSize.width : gridSize.height;
  }

  private Point getEndLocation() {
	if (isHorizontal()) {
	  return new Point(gridLocation.x + gridSize.width, gridLocation.y);
	}
	return new Point(gridLocation.x, gridLocation.y + gridSize.height);
  }

  /**
   * True if the grid point lies on this wire, strictly between its ends.
   */
  private boolean passesThrough(Point p) {
	if (isHorizontal()) {
	  return p.y == gridLocation.y && p.x > gridLocation.x && p.x < gridLocation.x + gridSize.width;
	}
	return p.x == gridLocation.x && p.y > gridLocation.y && p.y < gridLocation.y + gridSize.height;
  }

  /**
   * True if the other wire lies on the same line and shares more than a point with this one.
   */
  private boolean overlaps(Wire w) {
	if (w.isHorizontal() != isHorizontal()) {
	  return false;
	}
	if (isHorizontal()) {
	  return w.gridLocation.y == gridLocation.y
		  && Math.max(w.gridLocation.x, gridLocation.x) < Math.min(w.getEndLocation().x, getEndLocation().x);
	}
	return w.gridLocation.x == gridLocation.x
		&& Math.max(w.gridLocation.y, gridLocation.y) < Math.min(w.getEndLocation().y, getEndLocation().y);
  }

  /**
   * The horizontal wire passing strictly through the grid point, or null.
   */
  public static Wire getOverlapedHorizontalWire(Point gridPoint) {
	return getOverlapedWire(gridPoint, true);
  }

  /**
   * The vertical wire passing strictly through the grid point, or null.
   */
  public static Wire getOverlapedVerticalWire(Point gridPoint) {
	return getOverlapedWire(gridPoint, false);
  }

  private static Wire getOverlapedWire(Point gridPoint, boolean horizontal) {
	Component[] all = CentralPanel.ACTIVE_GRID.getComponents();
	for (int loop = 0; loop < all.length; loop++) {
	  if (all[loop] instanceof Wire) {
		Wire w = (Wire) all[loop];
		if (w.isHorizontal() == horizontal && w.passesThrough(gridPoint)) {
		  return w;
		}
	  }
	}
	return null;
  }

  /**
   * Both ends can hold a junction of this wire's nodes, and no wire of the same direction
   * overlaps it.
   */
  public boolean canDrop() {
	boolean result = getLength() > 0
		&& Wrapper.canDropJuncion(gridLocation, numberOfNodes)
		&& Wrapper.canDropJuncion(getEndLocation(), numberOfNodes);
	Component[] all = CentralPanel.ACTIVE_GRID.getComponents();
	for (int loop = 0; loop < all.length && result; loop++) {
	  if (all[loop] != this && all[loop] instanceof Wire) {
		result = !overlaps((Wire) all[loop]);
	  }
	}
	return result;
  }

  /**
   * Joins the junctions at both ends, or makes them, and breaks this wire at every junction
   * lying strictly inside it.
   */
  public void droped() {
	start = joinAt(gridLocation);
	end = joinAt(getEndLocation());
	link(start, true);
	link(end, false);
	start.configure();
	end.configure();
	changeColor(Color.black);
	JunctionList inside = new JunctionList();
	Component[] all = CentralPanel.ACTIVE_GRID.getComponents();
	for (int loop = 0; loop < all.length; loop++) {
	  if (all[loop] instanceof Junction && passesThrough(((Junction) all[loop]).getGridLocation())) {
		inside.insertItem((Junction) all[loop]);
	  }
	}
	/* the farthest first, so that each junction left lies inside this wire */
	inside.sort((a, b) -> isHorizontal() ? b.getGridLocation().x - a.getGridLocation().x
										   : b.getGridLocation().y - a.getGridLocation().y);
	for (int loop = 0; loop < inside.getSize(); loop++) {
	  breakAt(inside.getItemAt(loop));
	  inside.getItemAt(loop).configure();
	}
  }

  /**
   * The junction at an end: the one there, or a new one, which breaks a wire passing through.
   */
  private Junction joinAt(Point p) {
	Grid grid = CentralPanel.ACTIVE_GRID;
	Component there = grid.getComponentAt(grid.convertToNormal(p));
	if (there instanceof Junction) {
	  return (Junction) there;
	}
	Junction result = new Junction(numberOfNodes);
	result.setGridLocation(p);
	Wire crossing = isHorizontal() ? getOverlapedVerticalWire(p) : getOverlapedHorizontalWire(p);
	if (crossing != null) {
	  crossing.breakAt(result);
	}
	grid.addModule(result);
	return result;
  }

  /**
   * Sets this wire on the side of the junction it leaves from.
   */
  private void link(Junction j, boolean atStart) {
	if (isHorizontal()) {
	  if (atStart) {
		j.setWireOnRight(this);
	  }
	  else {
		j.setWireOnLeft(this);
	  }
	}
	else {
	  if (atStart) {
		j.setWireBelow(this);
	  }
	  else {
		j.setWireAbove(this);
	  }
	}
  }

  /**
   * Splits this wire at the junction: this wire ends there and a new one runs on to the old end.
   *
   * @return the new wire
   */
  public Wire breakAt(Junction j) {
	Point p = j.getGridLocation();
	Wire rest = (Wire) createWrapper(new Point(p));
	rest.setNumberOfNodes(numberOfNodes);
	rest.changeColor(brush);
	if (isHorizontal()) {
	  rest.setGridSize(gridLocation.x + gridSize.width - p.x, 0);
	  setGridSize(p.x - gridLocation.x, 0);
	}
	else {
	  rest.setGridSize(0, gridLocation.y + gridSize.height - p.y);
	  setGridSize(0, p.y - gridLocation.y);
	}
	rest.start = j;
	rest.end = end;
	end = j;
	if (rest.end != null) {
	  rest.link(rest.end, false);
	}
	link(j, false);
	rest.link(j, true);
	CentralPanel.ACTIVE_GRID.addModule(rest);
	return rest;
  }

  /**
   * Joins the other wire, in line and sharing a junction with this one, into this one, and
   * removes it.
   */
  public void mergeWith(Wire other) {
	if (other.start == end) {
	  end = other.end;
	  if (end != null) {
		link(end, false);
	  }
	}
	else {
	  start = other.start;
	  setGridLocation(other.gridLocation);
	  if (start != null) {
		link(start, true);
	  }
	}
	if (isHorizontal()) {
	  setGridSize(gridSize.width + other.gridSize.width, 0);
	}
	else {
	  setGridSize(0, gridSize.height + other.gridSize.height);
	}
	CentralPanel.ACTIVE_GRID.removeModule(other);
	CentralPanel.ACTIVE_GRID.paintComponent(this);
  }

  /**
   * Lets go of both end junctions.
   */
  public void selected() {
	if (start != null) {
	  if (isHorizontal()) {
		start.resetWireOnRight();
	  }
	  else {
		start.resetWireBelow();
	  }
	}
	if (end != null) {
	  if (isHorizontal()) {
		end.resetWireOnLeft();
	  }
	  else {
		end.resetWireAbove();
	  }
	}
	changeColor(Color.green);
  }

  public void checkAfterSelected() {
	Wrapper.checkPin(start);
	Wrapper.checkPin(end);
  }

  public String getSpecificParameters() {
	return "";
  }

  public void loadWrapper(String[] specificParameters) throws SimException {
	if (specificParameters.length != getNumberOfSpecificParameters()) {
	  throw new SimException("incorrect number of parameters");
	}
  }

  public int getNumberOfSpecificParameters() {
	return 0;
  }

  public abstract void respondToTrue();

  public abstract void respondToFalse();

  public abstract void respondToUndefined();

  public abstract void reset();
}
