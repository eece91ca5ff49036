package sim;

import java.awt.Image;
import java.awt.Point;

/**
 *  A module that can be shown on a button of a library and create copies of itself.
 */
public interface CreationModule
{
    public Image getIcon();
    public String getBubbleHelp();
    public Wrapper createWrapper();
    public Wrapper createWrapper(Point gridPosition);
}
