/*
 * Declares what a component offers a popup: a property window, named menu items, and handlers for
 * changes, menu choices and restoring properties.
 */
package sim;

import java.awt.Component;

public
interface PopupModule{
	public boolean hasProperties();
	public Component getPropertyWindow();
	public void respondToChanges(Component source);
	public int getNumberOfMenuItems();
	public String getMenuItemName(int index);
	public void respondToMenuItem(String menuItemName);
	public void restoreOriginalProperties();
}
