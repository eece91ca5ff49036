package sim;

import sim.lib.wires.ThinWire;

/**
 *  The buttons every circuit needs: the edit arrow and the wire.
 */
public class EssentialModulePanel extends ModulePanel
{
    public EssentialModulePanel()
    {
        ModuleButton arrow = new ModuleButton("sim/images/Arrow.gif", "Edit");
        add(arrow);
        add(new ModuleButton(new ThinWire()));
        WestPanel.MODE_CONTROL.setEditButton(arrow);
    }
}
