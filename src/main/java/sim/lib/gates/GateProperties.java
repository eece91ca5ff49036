/*
 * A property panel for a gate, holding text fields for the number of inputs and the delay, a box
 * for inverting the output, and one box per input. Pressing Enter in a field, or leaving it, sends
 * that field to getInputSize or getDelay. Each of these checks the text, puts the last accepted
 * value back when the entry is rejected, and returns the current value.
 * MultiInputGate.respondToChanges reads the results through these getters. A new input count
 * rebuilds the grid of boxes, keeping the states of the boxes that remain, then resizes this panel
 * and repacks its window.
 */
package sim.lib.gates;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import sim.util.SimSeparator;

/**
 * The property window of a gate: the number of inputs, the inversion of the output and of each
 * input, and the delay. An entry out of range is put back.
 */
public class GateProperties extends Container implements ActionListener, FocusListener {
	/**
	 * EditingTest finds this field in the dialog by its 5 columns, so changing the width breaks
	 * that lookup.
	 */
	private TextField editInputs = new TextField(5);
	private TextField editDelay = new TextField(10);
	private Checkbox invertOutput = new Checkbox("Invert output");
	/**
	 * Starts empty, so the first setInputs has no old boxes and takes each state from the array
	 * the constructor passes in.
	 */
	private Checkbox[] invertInputs = new Checkbox[0];
	/**
	 * Four boxes per row, which is the row count that fit() works out as (inputSize + 3) / 4.
	 */
	private Panel inputHolder = new Panel(new GridLayout(0, 4));
	/**
	 * inputSize and delay hold the last accepted entries, which are written back over rejected
	 * text.
	 */
	private int inputSize;
	private double delay;

	public GateProperties(int inputs, boolean outputInverted, boolean[] inputsInverted, double delay) {
		setLayout(new BorderLayout(0, 10));
		this.delay = delay;
		editInputs.setText(Integer.toString(inputs));
		editDelay.setText(Double.toString(delay));
		invertOutput.setState(outputInverted);
		// Both fields react to Enter and to losing focus, so a value typed and then tabbed away
		// from is checked as well.
		editInputs.addActionListener(this);
		editInputs.addFocusListener(this);
		editDelay.addActionListener(this);
		editDelay.addFocusListener(this);
		setInputs(inputs, inputsInverted);

		Panel big = new Panel(new BorderLayout(0, 10));
		big.add(title("Configuration"), BorderLayout.NORTH);
		Panel p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(new Label("Number of Inputs"));
		p.add(editInputs);
		p.add(invertOutput);
		big.add(p, BorderLayout.CENTER);
		big.add(inputHolder, BorderLayout.SOUTH);
		add(big, BorderLayout.NORTH);

		big = new Panel(new BorderLayout(0, 10));
		big.add(title("Simulation"), BorderLayout.NORTH);
		p = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.add(new Label("Propagation Delay"));
		p.add(editDelay);
		big.add(p, BorderLayout.CENTER);
		add(big, BorderLayout.CENTER);
	}

	/**
	 * A section heading, with the label on the left and a separator filling the rest of the row.
	 */
	private static Panel title(String text) {
		Panel p = new Panel(new BorderLayout());
		p.add(new Label(text), BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		return p;
	}

	/** Shows a box for each input, keeping the state of those that stay. */
	private void setInputs(int size, boolean[] inverted) {
		Checkbox[] old = invertInputs;
		invertInputs = new Checkbox[size];
		inputHolder.removeAll();
		for (int loop = 0; loop < size; loop++) {
			// Going from 3 inputs to 5 keeps boxes 0 to 2 as they were. Boxes 3 and 4 start
			// unchecked because getInputSize passes null.
			invertInputs[loop] = new Checkbox("Invert " + loop,
				loop < old.length ? old[loop].getState() : inverted != null && loop < inverted.length && inverted[loop]);
			inputHolder.add(invertInputs[loop]);
		}
		inputSize = size;
	}

	/**
	 * The size is fitted only once the peer exists, because the preferred heights of the fields
	 * are measured then.
	 */
	public void addNotify() {
		super.addNotify();
		fit();
	}

	/** Sizes the window to its rows of input boxes. */
	private void fit() {
		// With 5 inputs there are (5 + 3) / 4 = 2 rows of boxes, plus 1 row for the output box.
		// That adds three field heights and a 60-pixel margin, and the width is fixed at 320.
		setSize(320, editDelay.getPreferredSize().height * 3 + invertOutput.getPreferredSize().height * ((inputSize + 3) / 4 + 1) + 60);
	}

	public void actionPerformed(ActionEvent e) {
		// Every source other than editDelay is editInputs.
		if (e.getSource() == editDelay)
			getDelay();
		else
			getInputSize();
	}

	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
		// Turns the focus loss into an action from the same field, so the same check applies.
		actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}

	/** The number of inputs, 2 or more. */
	public int getInputSize() {
		try {
			// A count below 2 and text that is not an integer both put the old count back. The
			// same count changes nothing.
			int newSize = Integer.valueOf(editInputs.getText()).intValue();
			if (newSize < 2)
				editInputs.setText(Integer.toString(inputSize));
			else if (newSize != inputSize) {
				setInputs(newSize, null);
				// Repacks only while the panel is shown, by walking up the parents to the
				// enclosing window.
				if (isDisplayable()) {
					fit();
					Container window = getParent();
					while (!(window instanceof Window))
						window = window.getParent();
					((Window) window).pack();
				}
			}
		} catch (NumberFormatException nfe) {
			editInputs.setText(Integer.toString(inputSize));
		}
		return inputSize;
	}

	public boolean getOutputInvert() {
		return invertOutput.getState();
	}

	public boolean getInputInvert(int index) {
		// The index must be below the current input count.
		return invertInputs[index].getState();
	}

	public double getDelay() {
		try {
			double newDelay = Double.valueOf(editDelay.getText()).doubleValue();
			// Zero is accepted. Negative values and NaN fail the test and put the old text back.
			if (newDelay >= 0)
				delay = newDelay;
			else
				editDelay.setText(Double.toString(delay));
		} catch (NumberFormatException nfe) {
			editDelay.setText(Double.toString(delay));
		}
		return delay;
	}

	/**
	 * Returning the size set by fit() makes pack() size the window to it.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}
}
