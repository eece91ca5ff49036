package sim.lib.others;

import java.awt.Graphics;

/**
 * A module that paints the value it holds over its image.
 */
public interface Module
{
	public void paintValue(Graphics g);
}
