/*
 * A property panel for a multiplexer that edits bus width, number of select lines and propagation
 * delay. Each text field keeps a last accepted value, and pressing Enter or moving focus away runs
 * that field's getter. The getter parses the text, stores it if it passes the field's range check,
 * and otherwise rewrites the box with the stored value. Callers read the final values through the
 * same getters, so a read also validates the current text. The panel has a fixed size, computed
 * once it gets a native peer.
 */
package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import sim.util.SimSeparator;

public class MuxProperties extends Container implements ActionListener
                                                ,FocusListener
{
    private TextField editBus, editDelay, editSelectSize;
    private double    oldDelay;
    /**
     * The last accepted bus width and select-line count, returned whenever the text fails
     * validation.
     */
    private int       oldBus, oldSize;
    private Label     pins, simulation;

    public MuxProperties(int bus, int size, double delay)
    {
        super();
        setLayout(new BorderLayout(0,15));

        // create BUS edit box
        editBus = new TextField(5);
        oldBus = bus;
        editBus.addActionListener(this);
        editBus.addFocusListener(this);
        editBus.setText( Integer.toString( bus ) );

        // create DELAY edit box
        oldDelay = delay;
        editDelay = new TextField(10);
        editDelay.addActionListener(this);
        editDelay.addFocusListener(this);
        editDelay.setText( Double.toString ( oldDelay ) );

        // create SIZE edit box
        oldSize = size;
        editSelectSize = new TextField(5);
        editSelectSize.addActionListener(this);
        editSelectSize.addFocusListener(this);
        editSelectSize.setText( Integer.toString( size ) );

        // Construct the panel
        Panel big = new Panel(new BorderLayout(0,15));
        Panel p = new Panel(new BorderLayout());
        pins  = new Label("Pins");
        p.add(pins, BorderLayout.WEST);
        p.add(new SimSeparator(), BorderLayout.CENTER);
        big.add(p, BorderLayout.NORTH);

        // create bus row
        Panel p2 = new Panel(new GridBagLayout());
        p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.add(new Label("Bus Size"));
        p.add(editBus);
        // One constraints object serves both cells; only gridx and anchor change for the second.
        GridBagConstraints c= new GridBagConstraints();
        c.gridx      = 0;
        c.gridy      = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        c.fill       = GridBagConstraints.NONE;
        c.anchor     = GridBagConstraints.WEST;
        // Both cells have weight 1.0, so extra width is split evenly and the WEST and EAST anchors
        // push the bus row left and the select row right.
        c.weightx    = 1.0;
        c.weighty    = 0.0;
        p2.add(p, c);
        // create select row
        p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.add(new Label("Select Lines"));
        p.add(editSelectSize);
        c.gridx  = 1;
        c.anchor = GridBagConstraints.EAST;
        p2.add(p, c);
        big.add(p2, BorderLayout.CENTER);
        add(big, BorderLayout.NORTH);

        big = new Panel(new BorderLayout(0,15));
        p = new Panel(new BorderLayout());
        simulation = new Label("Simulation");
        p.add(simulation, BorderLayout.WEST);
        p.add(new SimSeparator(), BorderLayout.CENTER);
        big.add(p, BorderLayout.NORTH);
        p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        p.add(new Label("Propagation Delay"));
        p.add(editDelay);
        big.add(p, BorderLayout.CENTER);
        add(big, BorderLayout.CENTER);
    }

    public void addNotify()
    {
        super.addNotify();
        // The height allows for two text-field rows, two section headers and 45 pixels of gap,
        // matching the two BorderLayout gaps of 15 plus margin, and the width is fixed at 290.
        setSize(290, editDelay.getPreferredSize().height*2 +
                     pins.getPreferredSize().height*2 + 45);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The cast holds because only the three text fields register this panel as their listener.
        TextField source = (TextField) e.getSource();

        if (source == editDelay)
        {
          getDelay();
        } else if (source == editBus) {
          getBusSize();
        } else if (source == editSelectSize) {
          getInputSize();
        }
    }

    public void focusGained(FocusEvent e)
    { }

    /**
     * Losing focus validates the same way as Enter, so a bad value is reverted even if the user
     * tabs away without pressing Enter.
     */
    public void focusLost(FocusEvent e)
    {
        TextField source = (TextField) e.getSource();

        if (source == editDelay)
        {
          getDelay();
        } else if (source == editBus) {
          getBusSize();
        } else if (source == editSelectSize) {
          getInputSize();
        }
        // refresh the text of source
        source.setText( source.getText() );
    }

    /**
     * The bus width must be at least 1; "0", "-3" or "abc" restores the box to oldBus and returns
     * it.
     */
    public int getBusSize()
    {
        try
        {
           int newBus = Integer.valueOf(editBus.getText()).intValue();
           if (newBus > 0)
           {
              oldBus = newBus;
           } else {
              editBus.setText( Integer.toString(oldBus) );
           }
        } catch (NumberFormatException nfe) {
           editBus.setText( Integer.toString(oldBus) );
        }
        return oldBus;
    }

    public int getInputSize()
    {
        try
        {
           int newSize = Integer.valueOf(editSelectSize.getText()).intValue();
           // Select lines are limited to 1 through 6; for example, "7" with oldSize 2 resets the
           // box to "2" and returns 2.
           if ((newSize > 0)&&(newSize < 7))
           {
              oldSize = newSize;
           } else {
              editSelectSize.setText( Integer.toString(oldSize) );
           }
        } catch (NumberFormatException nfe) {
           editSelectSize.setText( Integer.toString(oldSize) );
        }
        return oldSize;
    }

    /**
     * Accepts zero and any positive delay; "NaN" parses but fails the >= 0 test, so the box is
     * reset like a negative value.
     */
    public double getDelay()
    {
        try
        {
           double newDelay = Double.valueOf(editDelay.getText()).doubleValue();
           if (newDelay >= 0)
           {
              oldDelay = newDelay;
           } else {
              editDelay.setText( Double.toString(oldDelay) );
           }
        } catch (NumberFormatException nfe) {
           editDelay.setText( Double.toString(oldDelay) );
        }
        return oldDelay;
    }

    /**
     * Preferred, minimum and maximum sizes all return the fixed size set in addNotify.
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
