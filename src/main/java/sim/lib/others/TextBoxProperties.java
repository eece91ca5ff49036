package sim.lib.others;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sim.util.SimSeparator;

/**
 * The property window of a text box: its text.
 */
public class TextBoxProperties extends Container {
	/**
	 * Holds the edited text; getText reads it back, so callers get the user's current edit rather
	 * than the constructor argument.
	 */
	private TextField editText = new TextField(30);

	public TextBoxProperties(String text) {
		setLayout(new BorderLayout(0, 15));
		Panel p = new Panel(new BorderLayout());
		p.add(new Label("Text"), BorderLayout.WEST);
		p.add(new SimSeparator(), BorderLayout.CENTER);
		add(p, BorderLayout.NORTH);
		editText.setText(text);
		add(editText, BorderLayout.CENTER);
	}

	public void addNotify() {
		super.addNotify();
		// Height is two field heights plus 30, which leaves room for the 15-pixel layout gap. It
		// is set here because a component's preferred size can depend on its native peer.
		setSize(290, editText.getPreferredSize().height * 2 + 30);
	}

	public String getText() {
		return editText.getText();
	}

	public Dimension getPreferredSize() {
		// Layouts get the size fixed in addNotify rather than a computed preferred size.
		return getSize();
	}
}
