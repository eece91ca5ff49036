package sim.lib.wires;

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

/**
 * Used to define the point at which a splitter enters a bus.
 */
public class SplitterProperties extends Container
	implements ActionListener, FocusListener {

  private TextField editBus = new TextField(8);
  private TextField from = new TextField(8);
  private TextField to = new TextField(8);
  private Label pins = new Label("Pins");

  private int oldBus;
  private int oldTo;
  private int oldFrom;
  private boolean fromEqualTo;

  /**
   * Used to display the information graphically.
   */
  public SplitterProperties(int initialBus, int initialFrom, int initialTo,
                            boolean allowEqual) {
    setLayout(new BorderLayout(0, 15));
    oldBus = initialBus;
    oldFrom = initialFrom;
    oldTo = initialTo;
    fromEqualTo = allowEqual;

    Panel panel = new Panel(new BorderLayout());
    panel.add(pins, BorderLayout.WEST);
    panel.add(new SimSeparator(), BorderLayout.CENTER);
    add(panel, BorderLayout.NORTH);

    panel = new Panel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    panel.add(new Label("Bus Size"));
    panel.add(editBus);
    add(panel, BorderLayout.CENTER);

    panel = new Panel(new GridBagLayout());
    Panel subPanel = new Panel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    subPanel.add(new Label("From"));
    subPanel.add(from);
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.WEST;
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridheight = 1;
    constraints.gridwidth = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 0;
    constraints.fill = GridBagConstraints.NONE;
    panel.add(subPanel, constraints);
    subPanel =  new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    subPanel.add(new Label("To"));
    subPanel.add(to);
    constraints.gridx = 1;
    constraints.anchor = GridBagConstraints.EAST;
    panel.add(subPanel, constraints);
    add(panel, BorderLayout.SOUTH);

    editBus.addActionListener(this);
    from.addActionListener(this);
    to.addActionListener(this);
    editBus.addFocusListener(this);
    from.addFocusListener(this);
    to.addFocusListener(this);

    editBus.setText(Integer.toString(initialBus));
    from.setText(Integer.toString(initialFrom));
    to.setText(Integer.toString(initialTo));
  }

  /**
   * Sets the size of this container.
   */
  public void addNotify() {
    super.addNotify();
    setSize(290, 2 * editBus.getPreferredSize().height +
		pins.getPreferredSize().height + 30);
  }

  /**
   * Attempts to retrieve a number.
   * @return the accepted bus size, or the previous one if the entry is invalid.
   */
  public int getBusSize() {
    try {
      int value = Integer.valueOf(editBus.getText()).intValue();
      if (value < 2 || value == oldBus) {
        /* fail */
        editBus.setText(Integer.toString(oldBus));
      }
      else {
        oldBus = value;
        oldFrom = 0;
        oldTo = oldBus - 1;
        from.setText("0");
        to.setText(Integer.toString(oldTo));
      }
    }
    catch (NumberFormatException e) {
      editBus.setText(Integer.toString(oldBus));
    }
    return oldBus;
  }

  /**
   * Attempts to retrieve a number.
   * @return the accepted lower bound, or the previous one if the entry is invalid.
   */
  public int getFrom() {
    try {
      int value = Integer.valueOf(from.getText()).intValue();
      if (value < 0 || value > oldTo) {
        /* fail */
        from.setText(Integer.toString(oldFrom));
      }
      else if (value != oldTo || fromEqualTo) {
        oldFrom = value;
      }
      else {
        from.setText(Integer.toString(oldFrom));
      }
    }
    catch (NumberFormatException e) {
      from.setText(Integer.toString(oldFrom));
    }
    return oldFrom;
  }

  /**
   * Attempts to retrieve a number.
   * @return the accepted upper bound, or the previous one if the entry is invalid.
   */
  public int getTo() {
    try {
      int value = Integer.valueOf(to.getText()).intValue();
      if (value >= oldBus || value < oldFrom) {
        /* fail */
        to.setText(Integer.toString(oldTo));
      }
      else if (value != oldFrom || fromEqualTo) {
        oldTo = value;
      }
      else {
        to.setText(Integer.toString(oldTo));
      }
    }
    catch (NumberFormatException e) {
      to.setText(Integer.toString(oldTo));
    }
    return oldTo;
  }

  public void focusLost(FocusEvent event) {
    Object source = event.getSource();
    if (source == editBus) {
      getBusSize();
    }
    else if (source == from) {
      getFrom();
    }
    else if (source == to) {
      getTo();
    }
  }

  /**
   * Needed as we must implement focus in the Field Listener.
   */
  public void focusGained(FocusEvent event) {
  }

  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == editBus) {
      getBusSize();
    }
    else if (source == from) {
      getFrom();
    }
    else if (source == to) {
      getTo();
    }
  }

  /**
   * Returns the preferred size of the container.
   */
  public Dimension getPreferredSize() {
    return getSize();
  }

  /**
   * Returns the minimum size of the container.
   */
  public Dimension getMinimumSize() {
    return getSize();
  }

  /**
   * Returns the maximum size of the container.
   */
  public Dimension getMaximumSize() {
    return getSize();
  }
}
