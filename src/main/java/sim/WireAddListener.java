package sim;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import sim.lib.wires.Junction;
import sim.lib.wires.Wire;

/**
 * Listener for the draw operations used by a wire<br>
 * In order to add a wire, the user presses on one end of it, drags it to the other end and releases the
 * mouse.
 */
public class WireAddListener extends MouseAdapter implements MouseMotionListener {

	/**
	 * The wire the user created.
	 */
	private Wire prototype = null;

	/**
	 * True between a press and the following release in this mode.
	 */
	private boolean isDragging = false;

	/**
	 * The last point where the mouse was pressed.
	 */
	private Point gridPress = null;

	/**
	 * The location in which the mouse has finally pointed to. Updated in mouseDragged.
	 */
	private Point gridDrag = new Point();

	/**
	 * Represents whether or not an actual wire is being created or not. Will be false if the user just clicked
	 * in this mode, and will be true if he actually created a wire.
	 */
	private boolean isCreating = false;

	/**
	 * Set the structure the wires are created from.
	 */
	public void setStructure(CreationModule cm) {
		prototype = (Wire) cm.createWrapper();
		prototype.changeColor(Color.green);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		CentralPanel.ACTIVE_GRID.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent e) {
		CentralPanel.ACTIVE_GRID.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) == 0 && (e.getModifiers() & MouseEvent.BUTTON2_MASK) == 0) {
			isDragging = true;
			gridPress = convertToGrid(e.getX(), e.getY());
			gridDrag.x = gridPress.x;
			gridDrag.y = gridPress.y;
			prototype.setGridLocation(gridPress);
			prototype.setGridSize(0, 0); // no trail is left of the last wire's direction
			CentralPanel.ACTIVE_GRID.addModule(prototype, false); // Just display
			isCreating = false;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) { // Right button: conclude any open
																 // operation and switch to edit mode.
			if (isDragging) {
				if (prototype.getGridLocation().x > gridPress.x) {
					prototype.setGridSize(prototype.getGridLocation().x - gridPress.x, 0);
					prototype.setGridLocation(gridPress);
				} else if (prototype.getGridLocation().x < gridPress.x) {
					prototype.setGridSize(gridPress.x - prototype.getGridLocation().x, 0);
					prototype.setGridLocation(prototype.getGridLocation());
				} else if (prototype.getGridLocation().y > gridPress.y) {
					prototype.setGridSize(0, prototype.getGridLocation().y - gridPress.y);
					prototype.setGridLocation(gridPress);
				} else if (prototype.getGridLocation().y < gridPress.y) {
					prototype.setGridSize(0, gridPress.y - prototype.getGridLocation().y);
					prototype.setGridLocation(prototype.getGridLocation());
				}
			}
			WestPanel.MODE_CONTROL.switchToEditMode();
			CentralPanel.ACTIVE_GRID.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else if ((e.getModifiers() & MouseEvent.BUTTON2_MASK) == 0) {
			SouthPanel.STATUS_BOX.resetComment();
			isDragging = false;
			CentralPanel.ACTIVE_GRID.removeModule(prototype, false); // Just display
			if (prototype.getGridLocation().x > gridPress.x) {
				Wire toAdd = (Wire) prototype.createWrapper(gridPress);
				toAdd.setGridSize(prototype.getGridLocation().x - gridPress.x, 0);
				if (toAdd.canDrop()) {
					CentralPanel.ACTIVE_GRID.addModule(toAdd);
					toAdd.droped();
				} else {
					SouthPanel.STATUS_BOX.setComment("can not drop here");
					CentralPanel.ACTIVE_GRID.eraseComponent(toAdd);
				}
			} else if (prototype.getGridLocation().x < gridPress.x) {
				Wire toAdd = (Wire) prototype.createWrapper(prototype.getGridLocation());
				toAdd.setGridSize(gridPress.x - prototype.getGridLocation().x, 0);
				if (toAdd.canDrop()) {
					CentralPanel.ACTIVE_GRID.addModule(toAdd);
					toAdd.droped();
				} else {
					SouthPanel.STATUS_BOX.setComment("can not drop here");
					CentralPanel.ACTIVE_GRID.eraseComponent(toAdd);
				}
			} else if (prototype.getGridLocation().y > gridPress.y) {
				Wire toAdd = (Wire) prototype.createWrapper(gridPress);
				toAdd.setGridSize(0, prototype.getGridLocation().y - gridPress.y);
				if (toAdd.canDrop()) {
					CentralPanel.ACTIVE_GRID.addModule(toAdd);
					toAdd.droped();
				} else {
					SouthPanel.STATUS_BOX.setComment("can not drop here");
					CentralPanel.ACTIVE_GRID.eraseComponent(toAdd);
				}
			} else if (prototype.getGridLocation().y < gridPress.y) {
				Wire toAdd = (Wire) prototype.createWrapper(prototype.getGridLocation());
				toAdd.setGridSize(0, gridPress.y - prototype.getGridLocation().y);
				if (toAdd.canDrop()) {
					CentralPanel.ACTIVE_GRID.addModule(toAdd);
					toAdd.droped();
				} else {
					SouthPanel.STATUS_BOX.setComment("can not drop here");
					CentralPanel.ACTIVE_GRID.eraseComponent(toAdd);
				}
			} else {
				Component clicked = CentralPanel.ACTIVE_GRID.getComponentAt(e.getPoint());
				if (clicked instanceof Junction) {
					Junction j = (Junction) clicked;
					if (j.isFull()) {
						j.getWireAbove().mergeWith(j.getWireBelow());
						j.getWireOnLeft().mergeWith(j.getWireOnRight());
						CentralPanel.ACTIVE_GRID.removeModule(j);
					}
				} else if (clicked instanceof Wire) {
					Wire w = (Wire) clicked;
					if (w.isHorizontal()) {
						Wire overlap = Wire.getOverlapedVerticalWire(convertToGrid(e.getPoint()));
						if (overlap != null && overlap.getNumberOfNodes() == w.getNumberOfNodes()) {
							Junction j = new Junction(w.getNumberOfNodes());
							j.setGridLocation(convertToGrid(e.getPoint()));
							w.breakAt(j);
							overlap.breakAt(j);
							CentralPanel.ACTIVE_GRID.addModule(j);
							j.check();
						}
					} else {
						Wire overlap = Wire.getOverlapedHorizontalWire(convertToGrid(e.getPoint()));
						if (overlap != null && overlap.getNumberOfNodes() == w.getNumberOfNodes()) {
							Junction j = new Junction(w.getNumberOfNodes());
							j.setGridLocation(convertToGrid(e.getPoint()));
							w.breakAt(j);
							overlap.breakAt(j);
							CentralPanel.ACTIVE_GRID.addModule(j);
							j.check();
						}
					}
				}
			}
		}
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		if (isDragging) {
			Point oldDrag = gridDrag;
			gridDrag = convertToGrid(event.getX(), event.getY());
			if (!isCreating) {
				isCreating = true;
				oldDrag.x = gridPress.x;
				oldDrag.y = gridPress.y;
				if (Math.abs(gridDrag.x - gridPress.x) > Math.abs(gridDrag.y - gridPress.y)) {
					prototype.setGridSize(1, 0);
					dragHorizontally(oldDrag);
				} else {
					prototype.setGridSize(0, 1);
					dragVertically(oldDrag);
				}
			}

			if (prototype.isVertical()) {
				dragVertically(oldDrag);
				isCreating = gridDrag.y != gridPress.y;
			} else {
				dragHorizontally(oldDrag);
				isCreating = gridDrag.x != gridPress.x;
			}
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}

	/**
	 * Convert an absolute location to a grid location, taking the gap into consideration, rounding to the
	 * nearest grid point.
	 * 
	 * @param x
	 *            the x-location to convert.
	 * @param y
	 *            the y-location to convert.
	 * @return the new location.
	 */
	protected Point convertToGrid(int x, int y) {
		final int gap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
		Point result = CentralPanel.ACTIVE_GRID.convertToGrid(x, y);
		if (x % gap >= gap / 2)
			result.x++;
		if (y % gap >= gap / 2)
			result.y++;
		return result;
	}

	/**
	 * Convert an absolute location to a grid location, taking the gap into consideration, rounding to the
	 * nearest grid point.
	 * 
	 * @param p
	 *            the point to convert.
	 * @return the new location.
	 */
	protected Point convertToGrid(Point p) {
		return convertToGrid(p.x, p.y);
	}

	/**
	 * @return the wire prototype.
	 */
	public Wrapper getPrototype() {
		return prototype;
	}

	/**
	 * @return the creationModule this listener is setup to create.
	 */
	public CreationModule getStructure() {
		return prototype;
	}

	/**
	 * Clears the prototype
	 */
	public void resetStructure() {
		this.prototype = null;
	}

	/**
	 * Paints the bus to the relevant x point, from the mouse press
	 * 
	 * @param oldDrag
	 *            Point containing the previous mouse location
	 */
	private void dragHorizontally(Point oldDrag) {
		if (oldDrag.x > gridPress.x && gridDrag.x < oldDrag.x) // Mouse dragged more to
																// the left
		{
			while (prototype.getGridLocation().x > gridDrag.x && prototype.getGridLocation().x > gridPress.x) {
				prototype.setGridLocation(prototype.getGridLocation().x - 1, prototype.getGridLocation().y);
				CentralPanel.ACTIVE_GRID.eraseComponent(prototype);
			}
		} else if (oldDrag.x < gridPress.x && gridDrag.x > oldDrag.x) // Mouse dragged less
																	  // to the left
		{
			while (prototype.getGridLocation().x < gridDrag.x && prototype.getGridLocation().x < gridPress.x) {
				CentralPanel.ACTIVE_GRID.eraseComponent(prototype);
				prototype.setGridLocation(prototype.getGridLocation().x + 1, prototype.getGridLocation().y);
			}
		}
		if (oldDrag.x >= gridPress.x && gridDrag.x > oldDrag.x) // Mouse dragged more to the
																// right
		{
			while (prototype.getGridLocation().x < gridDrag.x) {
				CentralPanel.ACTIVE_GRID.paintComponent(prototype);
				prototype.setGridLocation(prototype.getGridLocation().x + 1, prototype.getGridLocation().y);
			}
		} else if (oldDrag.x <= gridPress.x && gridDrag.x < oldDrag.x) // Mouse dragged less
																	   // to the right
		{
			while (prototype.getGridLocation().x > gridDrag.x) {
				prototype.setGridLocation(prototype.getGridLocation().x - 1, prototype.getGridLocation().y);
				CentralPanel.ACTIVE_GRID.paintComponent(prototype);
			}
		}
	}

	/**
	 * Paints the bus to the relevant y point, from the mouse press
	 * 
	 * @param oldDrag
	 *            Point containing the previous mouse location
	 */
	private void dragVertically(Point oldDrag) {
		if (oldDrag.y > gridPress.y && gridDrag.y < oldDrag.y) // Mouse dragged more to
																// the top
		{
			while (prototype.getGridLocation().y > gridDrag.y && prototype.getGridLocation().y > gridPress.y) {
				prototype.setGridLocation(prototype.getGridLocation().x, prototype.getGridLocation().y - 1);
				CentralPanel.ACTIVE_GRID.eraseComponent(prototype);
			}
		} else if (oldDrag.y < gridPress.y && gridDrag.y > oldDrag.y) // Mouse dragged less to
																	  // the top
		{
			while (prototype.getGridLocation().y < gridDrag.y && prototype.getGridLocation().y < gridPress.y) {
				CentralPanel.ACTIVE_GRID.eraseComponent(prototype);
				prototype.setGridLocation(prototype.getGridLocation().x, prototype.getGridLocation().y + 1);
			}
		}
		if (oldDrag.y >= gridPress.y && gridDrag.y > oldDrag.y) // Mouse dragged more to the
																// bottom
		{
			while (prototype.getGridLocation().y < gridDrag.y) {
				CentralPanel.ACTIVE_GRID.paintComponent(prototype);
				prototype.setGridLocation(prototype.getGridLocation().x, prototype.getGridLocation().y + 1);
			}
		} else if (oldDrag.y <= gridPress.y && gridDrag.y < oldDrag.y) // Mouse dragged less to
																	   // the bottom
		{
			while (prototype.getGridLocation().y > gridDrag.y) {
				prototype.setGridLocation(prototype.getGridLocation().x, prototype.getGridLocation().y - 1);
				CentralPanel.ACTIVE_GRID.paintComponent(prototype);
			}
		}
	}
}
