/*
 * Gives the selection five buttons (delete, rotate left, rotate right, flip horizontal, flip
 * vertical), each reporting to one ShortcutListener built around this panel, and actionPerformed
 * tells them apart by event source. The four turning actions and rotateTo all funnel into turn,
 * which erases each eligible selected component, changes its orientation, and puts back the old
 * angle and flip if the component can then not be dropped. Everything works on the selection of
 * CentralPanel.ACTIVE_GRID.
 */
package sim;

import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sim.util.SimButton;

/**
 *  The shortcut bar of the selection: delete, rotate and flip.
 */
public class EditShortcut extends Panel implements ActionListener
{
    /**
     * Codes that tell turn which change to make; only TO uses turn's angle argument, the others
     * pass 0, which is ignored.
     */
    private static final int LEFT = 0, RIGHT = 1, HORIZONTAL = 2, VERTICAL = 3, TO = 4;

    private SimButton delete, rotateLeft, rotateRight, flipHorizontal, flipVertical;

    public EditShortcut()
    {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ShortcutListener listener = new ShortcutListener(this);
        delete = new SimButton("sim/images/Delete.png", "Delete", NorthPanel.BUBBLE_WAIT);
        rotateLeft = new SimButton("sim/images/RotateLeft.png", "Rotate Left", NorthPanel.BUBBLE_WAIT);
        rotateRight = new SimButton("sim/images/RotateRight.png", "Rotate Right", NorthPanel.BUBBLE_WAIT);
        flipHorizontal = new SimButton("sim/images/FlipHorizontal.png", "Flip Horizontal", NorthPanel.BUBBLE_WAIT);
        flipVertical = new SimButton("sim/images/FlipVertical.png", "Flip Vertical", NorthPanel.BUBBLE_WAIT);
        SimButton[] buttons = {delete, rotateLeft, rotateRight, flipHorizontal, flipVertical};
        for(int loop = 0; loop < buttons.length; loop++)
        {
            buttons[loop].setListener(listener);
            add(buttons[loop]);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == delete)
            deleteSelected();
        else if(e.getSource() == rotateLeft)
            rotateLeft();
        else if(e.getSource() == rotateRight)
            rotateRight();
        else if(e.getSource() == flipHorizontal)
            flipHorizontal();
        else if(e.getSource() == flipVertical)
            flipVertical();
    }

    /** Removes every selected component from the grid. */
    public void deleteSelected()
    {
        WrapperList selection = CentralPanel.ACTIVE_GRID.getSelection();
        for(int loop = 0; loop < selection.getSize(); loop++)
            CentralPanel.ACTIVE_GRID.removeModule(selection.getItemAt(loop));
        // The selection is emptied once the loop is done, so it no longer lists the removed
        // components.
        selection.removeAll();
    }

    public void rotateLeft() { turn(LEFT, 0); }

    public void rotateRight() { turn(RIGHT, 0); }

    public void flipHorizontal() { turn(HORIZONTAL, 0); }

    public void flipVertical() { turn(VERTICAL, 0); }

    public void rotateTo(int angle) { turn(TO, angle); }

    /** Turns every selected component that can turn so; one that then can't drop turns back. */
    private void turn(int how, int angle)
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        WrapperList selection = grid.getSelection();
        for(int loop = 0; loop < selection.getSize(); loop++)
        {
            Wrapper w = selection.getItemAt(loop);
            // Flips require canFlip, while both rotations and rotateTo require canRotate; a
            // component that fails the check is skipped and stays exactly as it was.
            if(how == HORIZONTAL || how == VERTICAL ? !w.canFlip() : !w.canRotate())
                continue;
            // The orientation is saved before it changes so that a rejected turn can be undone.
            int oldAngle = w.getAngle();
            boolean oldFlip = w.isFlipped();
            // The component is erased while it still has its old orientation, so the old drawing
            // is cleared before the new one is painted.
            grid.eraseComponent(w);
            if(how == LEFT)
                w.rotateLeft();
            else if(how == RIGHT)
                w.rotateRight();
            else if(how == HORIZONTAL)
                w.flipHorizontal();
            else if(how == VERTICAL)
                w.flipVertical();
            else
                w.setAngle(angle);
            // When the new orientation can not be dropped, the saved angle and flip are restored
            // and the status bar says so; either way the component is then painted again.
            if(!w.canDrop())
            {
                w.restoreAngleFlipped(oldAngle, oldFlip);
                SouthPanel.STATUS_BOX.setComment("can not drop here");
            }
            grid.paintComponent(w);
            grid.setModified(true);
        }
    }
}
