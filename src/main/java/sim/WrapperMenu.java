package sim;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  This class is a menu used to access the properties and shortcuts of a selected
 *  component. Default items include delete, rotate and flip, and properties if the
 *  component supplies them. A component is free to add its own unique items,
 *  which are passed back to it when chosen.
 *  @see java.awt.Menu
 *  @see Wrapper
 */
public class WrapperMenu extends PopupMenu implements ActionListener
{
    /** References to menu items, to aid in its adjustability for operations on a selection */
    private MenuItem delete, rotateLeft, rotateRight, flipHorizontal, flipVertical, properties;

    /** Reference to the "Rotate to..." submenu */
    private Menu angles;

    /** The property dialog window shared by all components */
    public static PropertyDialog PROPERTY_DIALOG;

    /** The wrapper component to which the shortcut properties and methods refer */
    private Wrapper target;

    /**
     *  Constructor, sets up the default cosmetics of the menu as well as the shared
     *  property dialog. The standard items are initialised here.
     */
    public WrapperMenu()
    {
        PROPERTY_DIALOG = new PropertyDialog();
        angles = new Menu("Rotate to...");
        MenuItem mi;

        mi = new MenuItem("0");
        mi.addActionListener(this);
        angles.add(mi);
        mi = new MenuItem("90");
        mi.addActionListener(this);
        angles.add(mi);
        mi = new MenuItem("180");
        mi.addActionListener(this);
        angles.add(mi);
        mi = new MenuItem("270");
        mi.addActionListener(this);
        angles.add(mi);

        delete = new MenuItem("Delete");
        delete.addActionListener(this);
        rotateLeft = new MenuItem("Rotate Left");
        rotateLeft.addActionListener(this);
        rotateRight = new MenuItem("Rotate Right");
        rotateRight.addActionListener(this);
        flipHorizontal =  new MenuItem("Flip Horizontal");
        flipHorizontal.addActionListener(this);
        flipVertical =  new MenuItem("Flip Vertical");
        flipVertical.addActionListener(this);
        properties = new MenuItem("Properties");
        properties.addActionListener(this);

        add(delete);
        addSeparator();
        add(rotateRight);
        add(rotateLeft);
        add(flipVertical);
        add(flipHorizontal);
        add(angles);
        addSeparator();
        add(properties);
    }

    /**
     *  Adapts the menu to the current selection. Items added for a previous component
     *  are removed; if exactly one component is selected, its own menu items, as declared
     *  by its getMenuItemName(int) method, are inserted.
     *
     *  @param selection the currently selected components
     *  @see #actionPerformed(ActionEvent)
     */
    public void setUp(WrapperList selection)
    {
        //delete component-specific items, which sit before the properties item
        int loop = 8;
        while(getItemCount() > 9)
        {
            remove(loop);
        }
        //set up selected stuffs if appropriate
        if(selection.getSize() == 1)
        {
            target = selection.getItemAt(0);
            rotateLeft.setEnabled(target.canRotate());
            rotateRight.setEnabled(target.canRotate());
            angles.setEnabled(target.canRotate());
            flipHorizontal.setEnabled(target.canFlip());
            flipVertical.setEnabled(target.canFlip());
            int insert = target.getNumberOfMenuItems();
            MenuItem mi;
            for(loop = 0; loop < insert; loop++)
            {
                mi = new MenuItem(target.getMenuItemName(loop));
                mi.addActionListener(this);
                insert(mi, 8+loop);
            }
            properties.setEnabled(target.hasProperties());
        }
        //disable irrelivant, delete is needed for multi-select,
        else
        {
            delete.setEnabled(true);
            angles.setEnabled(false);
            rotateLeft.setEnabled(false);
            rotateRight.setEnabled(false);
            flipHorizontal.setEnabled(false);
            flipVertical.setEnabled(false);
            properties.setEnabled(false);
        }
    }

    /**
     *  Decides which action to perform for the chosen menu item.
     *  Theses actions include rotation, flipping, deleting, properties and 
     *  component-specific methods.
     *
     *  @param e information relating to the item on the menu which the user has selected
     *  @see MenuItem
     *  @see #setUp(WrapperList)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        MenuItem source = (MenuItem)e.getSource();
        if(source == delete)
            NorthPanel.EDIT_SHORTCUT.deleteSelected();
        else if(source == rotateLeft)
            NorthPanel.EDIT_SHORTCUT.rotateLeft();
        else if(source == rotateRight)
            NorthPanel.EDIT_SHORTCUT.rotateRight();
        else if(source == flipHorizontal)
            NorthPanel.EDIT_SHORTCUT.flipHorizontal();
        else if(source == flipVertical)
            NorthPanel.EDIT_SHORTCUT.flipVertical();
        else if(source.getLabel().equals("0"))
            NorthPanel.EDIT_SHORTCUT.rotateTo(0);
        else if(source.getLabel().equals("90"))
            NorthPanel.EDIT_SHORTCUT.rotateTo(90);
        else if(source.getLabel().equals("180"))
            NorthPanel.EDIT_SHORTCUT.rotateTo(180);
        else if(source.getLabel().equals("270"))
            NorthPanel.EDIT_SHORTCUT.rotateTo(270);
        else if(source == properties)
        {
            //shows property dialog for configurations, if not yet visible
            if(!WrapperMenu.PROPERTY_DIALOG.isVisible())
               WrapperMenu.PROPERTY_DIALOG.activate(target);
        }
        else
            //non-standard menu items specific to target
            target.respondToMenuItem(source.getLabel());
    }
}
