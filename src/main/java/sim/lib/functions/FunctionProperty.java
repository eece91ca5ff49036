/*
 * Lays out an editor with two titled sections, input bus size and propagation delay. Each section
 * is a text field under a label and separator. A field is checked when Enter is pressed or focus
 * leaves it. A valid entry becomes the remembered value; an invalid one is replaced in the field
 * by the remembered value. getBusSize and getDelay return the remembered value, either the
 * constructor's or the last accepted one.
 */
package sim.lib.functions;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import sim.util.SimSeparator;

/**
 * A Container with a GridBagLayout, so subclasses such as ConstantProperty can add further rows
 * below the two sections.
 */
public class FunctionProperty extends Container implements ActionListener, FocusListener {
	private TextField editBus = new TextField(5);
	private TextField editDelay = new TextField(10);
	/**
	 * The values returned when a field's text fails to parse or is out of range.
	 */
	private double oldDelay;
	private int oldBus;

	private Label inputBus = new Label("Input Bus");
	private Label simulation = new Label("Proporgation Delay");

	public FunctionProperty(int bus, double delay) {
		Panel big, p;
		GridBagConstraints c;

		setLayout(new GridBagLayout());

	// Bus Size
		oldBus = bus;
		editBus.addActionListener(this);
		editBus.addFocusListener(this);
		editBus.setText(Integer.toString(bus));

		oldDelay = delay;
		editDelay.addActionListener(this);
		editDelay.addFocusListener(this);
		editDelay.setText(Double.toString(delay));

	// Bus Size
		big = new Panel(new BorderLayout(0,15));

		p = new Panel(new BorderLayout());
		p.add(inputBus, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);

		p = new Panel(new GridBagLayout());
		c = new GridBagConstraints();
		// The inner panel holds only the field. weightx 1 with horizontal fill stretches the field
		// across the panel.
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 0;
		p.add(editBus, c);

		big.add(p, BorderLayout.CENTER);

		c.gridx = 0;
		// c is reused from the inner panel, so gridy 0 puts the bus section in the outer first
		// row. The bottom inset of 15 separates it from the delay section, which the same reuse
		// places at gridy 1.
		c.insets = new Insets(0, 0, 15, 0);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(big, c);

	// Simulation
		big = new Panel(new BorderLayout(0,15));

		p = new Panel(new BorderLayout());
		p.add(simulation, BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		big.add(p, BorderLayout.NORTH);

		p = new Panel(new GridBagLayout());
		c = new GridBagConstraints();
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.WEST;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.gridx = 0;
		p.add(editDelay, c);

		big.add(p, BorderLayout.CENTER);

		c.gridx = 0;
		c.insets = new Insets(0, 0, 15, 0);
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		add(big, c);
	}

	public void addNotify() {
		super.addNotify();
		// The width is fixed at 290. The height fits two rows per field plus 45 pixels of gaps. It
		// is set in addNotify, once the fields have peers to measure.
		setSize(290, editDelay.getPreferredSize().height * 2 + editBus.getPreferredSize().height * 2 + 45);
	}

// Event handlers
	public void actionPerformed(ActionEvent e) {
		TextField source = (TextField) e.getSource();
		if (source == editDelay)
			getDelay();
		else if (source == editBus)
			getBusSize();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		TextField source = (TextField) e.getSource();
		if (source == editDelay)
			getDelay();
		else if (source == editBus)
			getBusSize();
		source.setText(source.getText());
	}

// Major Routines
	public int getBusSize() {
		int newBus;
		try {
			newBus = Integer.valueOf(editBus.getText()).intValue();
			// Only positive sizes are accepted. For example, with 4 remembered, an entry of 0, -3
			// or abc puts 4 back in the field and returns 4.
			if (newBus > 0)
				oldBus = newBus;
			else
				editBus.setText(Integer.toString(oldBus));
		} catch (NumberFormatException nfe) {
			editBus.setText(Integer.toString(oldBus));
		}
		return oldBus;
	}

	public double getDelay() {
		double newDelay;
		try {
			newDelay = Double.valueOf(editDelay.getText()).doubleValue();
			// A delay of zero is accepted, unlike a bus size of zero.
			if (newDelay >= 0)
				oldDelay = newDelay;
			else
				editDelay.setText(Double.toString(oldDelay));
		} catch (NumberFormatException nfe) {
		   editDelay.setText(Double.toString(oldDelay));
		}
		return oldDelay;
	}

// View design
	public Dimension getPreferredSize() {
		// All three size hints return the size fixed in addNotify, so layouts keep the editor at
		// that size. Before addNotify, that size is 0 by 0.
		return getSize();
	}

	public Dimension getMinimumSize() {
		return getSize();
	}

	public Dimension getMaximumSize() {
		return getSize();
	}
}
