/*
 * A property panel that edits a bus size and a module ID: a checkbox switches the ID between an
 * incremental starting value and a manual value. The field old keeps the last accepted bus size,
 * and the Enter handler and both size getters check the bus text box against it. The panel has a
 * fixed size, set once it is added to a native peer.
 */
package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BoxLayout;

import sim.util.SimSeparator;

public class ModuleIDProperties extends Container implements ActionListener
                                                            , ItemListener
{
    private TextField editBus, startID, manualID;
    private Checkbox incremental;
    /**
     * Last accepted bus size, seeded from the constructor argument; it is returned whenever the
     * bus text is rejected.
     */
    private int      old;
    private Label    pins;

    public ModuleIDProperties(int initial)
    {
        super();

        setLayout(new BorderLayout(0,15));

        editBus    = new TextField(10);
        startID    = new TextField(10);
        manualID   = new TextField(10);
        incremental= new Checkbox();
        pins       = new Label("Pins");

        old = initial;

        Panel p = new Panel(new BorderLayout());
        p.add(pins, BorderLayout.WEST);
        p.add(new SimSeparator(), BorderLayout.CENTER);
        add(p, BorderLayout.NORTH);

        p = new Panel();

        Panel p2 = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p2.add(new Label("Bus Size"));
        p2.add(editBus);
        p.add(p2);

        p2 = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p2.add(new Label("Incremental ID"));
        p2.add(incremental);
        // The checkbox starts cleared, so only the manual ID box is editable at first, the same
        // state itemStateChanged sets for an unchecked box.
        startID.setEnabled(false);
        p2.add(new Label("Starting ID (incremental)"));
        p2.add(startID);
        p.add(p2);

        p2 = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p2.add(new Label("Manual ID"));
        p2.add(manualID);
        p.add(p2);

        // Setting BoxLayout after the three rows are added stacks them top to bottom in the order
        // added.
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        add(p, BorderLayout.CENTER);

        editBus.addActionListener(this);
        editBus.setText( Integer.toString( initial ) );
        incremental.addItemListener(this);
    }

    public void addNotify()
    {
        super.addNotify();

        // The width is fixed at 500 and the height at seven text-field heights, so the size
        // depends on the font once the peer exists.
        setSize( 500, editBus.getPreferredSize().height*7 );
    }

    public void itemStateChanged(ItemEvent e)
    {

        if (incremental.getState())
        {
            startID.setEnabled(true);
            manualID.setEnabled(false);
        } else {
            startID.setEnabled(false);
            manualID.setEnabled(true);
        }
    }

    /**
     * Runs only when Enter is pressed in the bus box, since only editBus registers this listener.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            int newBus = Integer.valueOf(editBus.getText()).intValue();
            // For example, "1" rewrites the box with old, say 8, while "16" becomes the new old.
            if (newBus < 2)
            {
                // restore
                editBus.setText( Integer.toString(old) );
            } else {
                old = newBus;
            }
            // An ID box that does not parse throws into the catch below, which rewrites the bus
            // box with old, possibly the value just accepted.
            if(incremental.getState())
            {
                if (startID.getText().length() > 0)
                {
                    int newStartID = Integer.valueOf(startID.getText()).intValue();
                }
            } else {
                int newManualID = Integer.valueOf(manualID.getText()).intValue();
            }
        } catch (NumberFormatException nfe) {
            // restore
            editBus.setText( Integer.toString(old) );
        }
    }

    /**
     * Unlike the Enter handler, this leaves the text box as it is; a value below 2 or unparsable
     * text just returns old.
     */
    public int getBusSize()
    {
        try
        {
            int newBus = Integer.valueOf(editBus.getText()).intValue();
            if (newBus >= 2) old = newBus;
        } catch (NumberFormatException nfe) {
        }
        return old;
    }

    /**
     * Same as getBusSize but accepts 1, and it updates the same old field.
     */
    public int getPinBusSize()
    {
        try
        {
            int newBus = Integer.valueOf(editBus.getText()).intValue();
            if (newBus >= 1) old = newBus;
        } catch (NumberFormatException nfe) {
        }
        return old;
    }

    /**
     * An empty starting ID in incremental mode gives 0, and any unparsable ID also gives 0.
     */
    public int getID()
    {
        try
        {
            if (incremental.getState())
            {
                if (startID.getText().length() > 0)
                {
                    return Integer.valueOf(startID.getText()).intValue();
                } else {
                    return 0;
                }
            } else {
                return Integer.valueOf(manualID.getText()).intValue();
            }
        } catch (NumberFormatException nfe)
        {
            return 0;
        }
    }

    public boolean getIncremental()
    {
        return incremental.getState();
    }

    /**
     * All three size queries return the fixed size from addNotify, so layout managers cannot
     * stretch or shrink the panel.
     */
    public Dimension getPreferredSize()
    {
        return getSize();
    }

    public Dimension getMinimumSize()
    {
        return getSize();
    }

    public Dimension getMaximumSize()
    {
        return getSize();
    }
}
