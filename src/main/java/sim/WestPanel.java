package sim;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import sim.util.BubbleListener;
import sim.util.SimSeparator;

/**
 * The main panel on the west of the window. This panel manages most of the reading of source libraries,
 * listeners and modes.
 */

public class WestPanel extends Panel implements ItemListener {

	/**
	 * The location of the Standard Library.
	 */
	private static final String STANDARD_LIBRARY_FILE = "sim/lib/Standard.lib";

	/**
	 * The name used by the dropdown menu to reference the Standard Library.
	 */
	public static final String STANDARD_LIBRARY_NAME = "Standard Library";

	/**
	 * Displayed in the library dropdown to load a new library.
	 */
	private static final String LOAD_STRING = "Load Library ...      ";

	/**
	 * The listener for the mode buttons, shared by all classes.
	 */
	public static ToolbarListener MODE_CONTROL;

	/**
	 * The time, in milliseconds, to hover over a control before its bubble help appears.
	 */
	public static final long BUBBLE_WAIT = 500;

	/**
	 * The size of the module icons displayed in this panel. {@value}.
	 */
	public static final int ICON_SIZE = 32;

	/**
	 * Panel for essential buttons.
	 */
	private EssentialModulePanel essential;

	/**
	 * Panel holds components.
	 */
	private Panel components = new Panel(new CardLayout());

	/**
	 * Contains all the available library fields
	 */
	private Choice library = new Choice();

	private LibraryDialog loadLibrary;

	/**
	 * Create the panel with the essential module buttons and the library dropdown.
	 */
	public WestPanel() {
		MODE_CONTROL = new ToolbarListener();

		setBackground(MainWindow.BACKGROUND);
		setLayout(new BorderLayout(0, 4));
		library.add(LOAD_STRING);
		library.addMouseListener(new BubbleListener(library, "Component library", BUBBLE_WAIT));
		library.addItemListener(this);

		essential = new EssentialModulePanel();
		Panel p = new Panel(new BorderLayout(0, 4));
		p.add("North", new SimSeparator());
		p.add("Center", essential);
		p.add("South", new SimSeparator());

		add("North", p);

		loadLibrary = new LibraryDialog(library, components);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b)
			MODE_CONTROL.initialiseListeners();
		else
			MODE_CONTROL.removeListeners();
	}

	public void realSetEnabled(boolean b) {
		super.setEnabled(b);
	}

	public Dimension getPreferredSize() {
		return new Dimension(150, 1);
	}

	/**
	 * Inititalise the panel after its basic creation.
	 */
	public void initialize() throws SimException {
		MODE_CONTROL.getCurrnetActive().paintInset();

		Panel p = new Panel(new BorderLayout(0, 4));
		add("Center", p);
		Panel p1 = new Panel(new FlowLayout(FlowLayout.CENTER));
		p1.add(library);
		p.add("North", p1);

		try {
			InputStream inStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(STANDARD_LIBRARY_FILE);

			Reader in = new BufferedReader(new InputStreamReader(inStream));

			components.add(STANDARD_LIBRARY_NAME, SaveLoadShortcut.GUI_FILE_LINK.loadLibrary(in));
			p.add("Center", components);
		} catch (Exception e) {
			System.err.println("Could not access resource " + STANDARD_LIBRARY_FILE);
		}

		library.insert(STANDARD_LIBRARY_NAME, 0);
	}

	public void itemStateChanged(ItemEvent e) {
		String selected = (String) e.getItem();
		final CardLayout cl = (CardLayout) components.getLayout();
		if (selected.equals(LOAD_STRING)) {
			loadLibrary.setVisible(true);
		} else {
			cl.show(components, library.getSelectedItem());
		}
	}
}
