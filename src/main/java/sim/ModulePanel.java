/*
 * Row of ModuleButtons packed left with no gaps, each wired to WestPanel.MODE_CONTROL when added.
 */
package sim;

import java.awt.FlowLayout;
import java.awt.Panel;

public class ModulePanel extends Panel{
	
	public ModulePanel(){
		super();
		this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		this.setBackground(MainWindow.BACKGROUND);
	}
	
	public void add(ModuleButton mb){
		mb.setListener(WestPanel.MODE_CONTROL);
		super.add(mb);
	}
	
	//initialize listeners for simbutton & module button
	public void initializeListeners(ModuleButton mb){
		mb.setListener(WestPanel.MODE_CONTROL);
	}
	
	/**
	 * Every child is cast to ModuleButton, so any other component added here would throw
	 * ClassCastException.
	 */
	public void setEnabled(boolean b){
		for(int i=0;i<getComponentCount();i++)
			((ModuleButton)getComponent(i)).setEnabled(b);
	}
}
