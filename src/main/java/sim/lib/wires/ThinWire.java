package sim.lib.wires;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import sim.GuiFileLink;
import sim.SimulationProperties;
import sim.Wrapper;

/**
 * A Wire that carries a single bit of information.
 */
public class ThinWire extends Wire {

   /**
    * Returns the icon.
    */
   public Image getIcon() {
        return GuiFileLink.getImage("sim/lib/wires/WireIcon.gif");
    }

   /**
    *  Used to create a generic wrapper i.e. one that
    *  will be placed on the menu.
    */
   public Wrapper createWrapper() {
	return new ThinWire();
   }

   /**
    * Used to create an instance of a wrapper given that it will be
    * placed in the center panel.
    */
   public Wrapper createWrapper(Point gridPosition) {
	ThinWire result = new ThinWire();
	result.setGridLocation(gridPosition);
	return result;
   }

   /**
    * Returns the help text.
    */
   public String getBubbleHelp() {
	return "Wire";
   }

  /**
   *  Instance of Thin Wire.
   */
   public ThinWire() {
   	setNumberOfNodes(1);
  }

  /**
   * Paints a wire.
   */
  public void paint(Graphics g) {
	if (isVisible()) {
	  g.setColor(brush);
      Dimension size = getSize();
      int increment = 3;
	  if (orientation == 1) { /* horizontal */
		g.drawLine(0,increment,size.width,increment);
	  }
	  else {
		g.fillRect(increment,0,1,size.height);
	  }
	}
  }

  /**
   * If the wire is not valid.
   */
  public void respondToUndefined() {
	changeColor(Color.black);
  }

  public void respondToTrue() {
	changeColor(SimulationProperties.ONE_COLOR);
  }

  public void respondToFalse() {
	changeColor(SimulationProperties.ZERO_COLOR);
  }

  /* All wires will change color back to black upon reset */
  public void reset() {
	changeColor(Color.black);
  }

}
