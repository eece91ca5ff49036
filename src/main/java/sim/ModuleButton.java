/*
 * Toolbar button that remembers the CreationModule it was built from, or null when built from an
 * icon path and help text.
 */
package sim;

import sim.util.SimButton;

public class ModuleButton extends SimButton{
	
	private CreationModule structure;
	public ModuleButton(String path,String help){
		super(path,help,NorthPanel.BUBBLE_WAIT);
		structure=null;
	}
	public ModuleButton(CreationModule cm){
		super(cm.getIcon(),cm.getBubbleHelp(),NorthPanel.BUBBLE_WAIT);
		structure=cm;
	}
	
	public CreationModule getStructure(){return structure;}
}
