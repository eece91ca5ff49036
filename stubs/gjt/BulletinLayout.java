/*
 * Stand-in for the BulletinLayout of the gjt toolkit, which no package registry serves. It is
 * written from its callers in this program alone: a layout manager that keeps each component where
 * its location puts it and sizes it to its preferred size; the container's preferred size is the
 * union of those bounds.
 */
package gjt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class BulletinLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        Rectangle union = new Rectangle();
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                union = union.union(new Rectangle(c.getLocation(), c.getPreferredSize()));
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(union.x + union.width + insets.left + insets.right,
                             union.y + union.height + insets.top + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c.isVisible()) {
                c.setSize(c.getPreferredSize());
            }
        }
    }
}
