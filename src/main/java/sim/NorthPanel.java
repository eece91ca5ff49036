/*
 * Builds the top toolbar: a separator line above a left-packed row of the save/load, edit, grid
 * and run shortcuts, split by separators 25 high.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Panel;

import sim.util.SimSeparator;

public class NorthPanel extends Panel{
	
	/**
	 * Delay passed to the SimButton constructor by both ModuleButton constructors.
	 */
	public static final long BUBBLE_WAIT=500;
	public static SaveLoadShortcut STORE_SHORTCUT;
	public static GridShortcut GRID_SHORTCUT;
	public static RunShortcut RUN_SHORTCUT;
	public static EditShortcut EDIT_SHORTCUT;
	
	public NorthPanel(){
		setBackground(MainWindow.BACKGROUND);
		setLayout(new BorderLayout());
		add("North",new SimSeparator());
		//add the shortcut modules
		Panel p=new Panel(new FlowLayout(FlowLayout.LEFT,0,2));
		this.add("Center",p);
		// The shortcuts are kept in statics so other classes can reach them, as MainWindow.exit
		// does with STORE_SHORTCUT.
		STORE_SHORTCUT=new SaveLoadShortcut();
		GRID_SHORTCUT=new GridShortcut();
		RUN_SHORTCUT=new RunShortcut();
		EDIT_SHORTCUT=new EditShortcut();
		p.add(STORE_SHORTCUT);
		SimSeparator s=new SimSeparator();
		s.setHeight(25);
		p.add(s);
		p.add(EDIT_SHORTCUT);
		s=new SimSeparator();
		s.setHeight(25);
		p.add(s);
		p.add(GRID_SHORTCUT);
		s=new SimSeparator();
		s.setHeight(25);
		p.add(s);
		p.add(RUN_SHORTCUT);
	}
}
