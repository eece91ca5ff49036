/*
 * Shows the property window that a component supplies in a modal dialog. OK hands the window back
 * to the component to apply, and undoes the change if the component can then not be dropped;
 * Cancel and closing the window only hide it.
 */
package sim;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sim.util.DialogButton;

/**
 *  The dialog that shows the property window of a component; OK applies it, Cancel leaves the
 *  component as it was.
 */
public class PropertyDialog extends Dialog implements ActionListener
{
    private DialogButton ok = new DialogButton("OK"), cancel = new DialogButton("Cancel");
    private Wrapper target;
    private Component window = null;

    public PropertyDialog()
    {
        // The dialog is modal and owned by the main window, so showing it blocks until it is
        // hidden.
        super(MainWindow.MAIN_WINDOW, "Properties", true);
        setLayout(new BorderLayout(0, 10));
        setBackground(MainWindow.BACKGROUND);
        setResizable(false);
        Panel p = new Panel(new FlowLayout(FlowLayout.RIGHT, 10, 10));
        p.add(ok);
        p.add(cancel);
        add(p, BorderLayout.SOUTH);
        ok.addActionListener(this);
        cancel.addActionListener(this);
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
                PropertyDialog.this.setVisible(false);
            }
        });
    }

    /** Shows the property window of a component. */
    public void activate(Wrapper w)
    {
        target = w;
        // A property window left from an earlier component is removed before the new one is added.
        if(window != null)
            remove(window);
        window = w.getPropertyWindow();
        add(window, BorderLayout.CENTER);
        // The dialog is packed to fit the new window, then centred.
        pack();
        setLocation(MainWindow.getMiddleOfScreen(this));
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == ok)
        {
            Grid grid = CentralPanel.ACTIVE_GRID;
            // The component applies the edited window to itself first, and is then checked for
            // whether it can still be dropped where it stands.
            target.respondToChanges(window);
            if(!target.canDrop())
            {
                grid.eraseComponent(target);
                // The changes are undone by erasing the component, restoring the properties it had
                // before, and painting it again.
                target.restoreOriginalProperties();
                grid.paintComponent(target);
                SouthPanel.STATUS_BOX.setComment("can not drop here");
            }
            grid.setModified(true);
        }
        setVisible(false);
    }
}
