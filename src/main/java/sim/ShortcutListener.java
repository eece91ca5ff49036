package sim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import sim.util.SimButton;
import sim.util.SimButtonListener;

/**
 *  Listener of the buttons of a shortcut bar: a button pressed and released over itself is
 *  activated, and its action is passed on to the bar.
 */
class ShortcutListener extends SimButtonListener
{
    private ActionListener bar;

    public ShortcutListener(ActionListener bar) { this.bar = bar; }

    @Override
    public void mousePressed(MouseEvent e)
    {
        SimButton b = (SimButton)e.getSource();
        if(b.isEnabled())
        {
            b.paintInset();
            arm(b);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        SimButton b = (SimButton)e.getSource();
        b.paintRaised();
        if(b.isEnabled() && b.isArmed() && b.contains(e.getPoint()))
            activate(b);
        disarm(b);
    }

    @Override
    public void activate(SimButton b) { b.processActionEvent(); }

    @Override
    public void arm(SimButton b) { b.setArmed(true); }

    @Override
    public void disarm(SimButton b) { b.setArmed(false); }

    @Override
    public void actionPerformed(ActionEvent e) { bar.actionPerformed(e); }
}
