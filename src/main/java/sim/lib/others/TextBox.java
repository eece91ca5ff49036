/*
 * A schematic element with a 4 by 4 grid footprint and a green highlight when selected. It paints
 * its text in its font in every orientation. In the simulation it registers one engine peer whose
 * evaluation does nothing. Saving writes the font name, style and size and the text, and loading
 * applies them.
 */
package sim.lib.others;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.RotatableFlippableWrapperPainted;
import sim.SimException;
import sim.Wrapper;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;

/**
 * Puts some text on the schematics.
 */
public class TextBox extends RotatableFlippableWrapperPainted implements EngineModule {
	/**
	 * Loaded once for the class and shared by all instances.
	 */
	private static Image ICON = GuiFileLink.getImage("sim/lib/others/TextField.gif");

	/**
	 * The text starts in the wrappers' font, plain, at 12 points.
	 */
	private String text = "Text";
	private int fontSize = 12;
	private String fontName = Wrapper.FONT_NAME;
	private String fontStyle = "plain";

	/** Should return an image representing the wrapper */
	public Image getIcon() {
		return ICON;
	}

	/**
	 * Creates a fresh, correctly initialized instance of this module.
	 * 
	 * @return Instance of this module
	 */
	public Wrapper createWrapper() {
		return getCopy();
	}

	/**
	 * Get a copy of the wrapper on the specified place.
	 * 
	 * @return A copy of this wrapper in some other place
	 */
	public Wrapper createWrapper(Point new_place) {
		// Same as the no-argument form, but the copy is also placed at new_place on the grid.
		TextBox result = getCopy();
		result.setGridLocation(new_place);
		return result;
	}

	/** This wrapper's bubble help text */
	public String getBubbleHelp() {
		return "Text Box";
	}

	/**
	 * Get a copy of this wrapper.
	 * 
	 * @return A copy of this wrapper
	 */
	public TextBox getCopy() {
		TextBox result = new TextBox();
		result.setContent(fontName, fontStyle, fontSize, text);

		return result;
	}

	/** Set the grid size of this wrapper. */
	public void initializeGridSize() {
		// Occupies 4 by 4 grid cells regardless of the text.
		setGridSize(4, 4);
	}

	/** Stores the font and the text. */
	public void setContent(String fontName, String fontStyle, int fontSize, String content) {
		this.fontName = fontName;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
		this.text = content;
	}

	/** A dropped text box is drawn in black again. */
	public void droped() {
		super.droped();
		changeColor(Color.BLACK);
	}

	/** Wrapper has been selected. */
	public void selected() {

		// Green marks the selection through the superclass's changeColor.
		changeColor(Color.GREEN);
	}

	/** Simple wrapper does nothing here */
	public void checkAfterSelected() {
	}

	/***************************************************************************
	 * Engine Module Implementation
	 **************************************************************************/
	/** A text box produces no output. */
	public void evaluateOutput(double currentDelay, Data[] inputs, EnginePeer engine_peer) {
	}

	/**
	 * Create simulation engine by creating an engine peer and adding it to the
	 * list.
	 */
	public void createEnginePeer(EnginePeerList engine_peers) {
		// One peer that wraps this module is added to the engine's list; evaluateOutput then does
		// nothing for it.
		EnginePeer engine_peer = new EnginePeer(this);
		engine_peers.insertItem(engine_peer);
	}

	/** Nothing to reset */
	public void reset() {
	}

	/**
	 * @return Wrapper represented by this module
	 */
	public Wrapper getParentWrapper() {
		return this;
	}

	/**
	 * Gets the wrapper specific parameters separated by the parameter
	 * separator (Wrapper.SEPARATOR).
	 * 
	 * @return All wrapper specific parameters
	 */
	public String getSpecificParameters() {
		// The order is fontName, fontStyle, fontSize, text, which makes four values to match
		// getNumberOfSpecificParameters.
		return fontName + Wrapper.SEPARATOR + fontStyle + Wrapper.SEPARATOR + Integer.toString(fontSize) + Wrapper.SEPARATOR + text + Wrapper.SEPARATOR;

	}

	/**
	 * Load wrapper: applies the font and the text.
	 */
	public void loadWrapper(String[] specific) throws SimException {
		// For example, three values throw SimException.
		if (specific.length != getNumberOfSpecificParameters())
			throw new SimException("incorrect number of parameters");
		setContent(specific[0], specific[1], Integer.parseInt(specific[2]), specific[3]);
	}

	/**
	 * Get number of expected parameters. This should be equal to the size of
	 * the array obtained by a getSpecificParameters invocation.
	 * 
	 * @return Number of parameters which should be passed to wrapper when
	 *         loading
	 */
	public int getNumberOfSpecificParameters() {
		return 4;
	}

	/**
	 * Is any of the wrapper's properties configurable?
	 * 
	 * @return Are there some properties available?
	 */
	public boolean hasProperties() {
		return true;
	}

	/** The window that edits the text. */
	public Component getPropertyWindow() {
		return new TextBoxProperties(text);
	}

	/** Takes the text of the property window. */
	public void respondToChanges(Component prop_win) {
		CentralPanel.ACTIVE_GRID.eraseComponent(this);
		setContent(fontName, fontStyle, fontSize, ((TextBoxProperties) prop_win).getText());
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}

	/** Nothing to restore. */
	public void restoreOriginalProperties() {
	}

	// ------------------------------------------------------------------------
	// PAINTING
	// ------------------------------------------------------------------------

	@Override
	protected void paintNormal_0(Graphics g) {
		paintText(g, 0);
	}

	/**
	 * Like the other normal orientations, this draws the text turned by its angle.
	 */
	@Override
	protected void paintNormal_90(Graphics g) {
		paintText(g, 90);
	}

	@Override
	protected void paintNormal_180(Graphics g) {
		paintText(g, 180);
	}

	@Override
	protected void paintNormal_270(Graphics g) {
		paintText(g, 270);
	}

	/** Draws the text in its font, turned anticlockwise by the angle from reading left to right. */
	private void paintText(Graphics g, int turn) {
		Graphics2D g2 = (Graphics2D) g.create();
		int width = getSize().width, height = getSize().height;
		if (turn == 90)
			g2.translate(0, height);
		else if (turn == 180)
			g2.translate(width, height);
		else if (turn == 270)
			g2.translate(width, 0);
		g2.rotate(-Math.toRadians(turn));
		g2.setColor(brush);
		g2.setFont(Font.decode(fontName + "-" + fontStyle + "-" + fontSize));
		g2.drawString(text, 0, g2.getFontMetrics().getAscent());
		g2.dispose();
	}

	@Override
	protected void paintFlipped_0(Graphics g) {
		paintNormal_0(g);
	}

	/**
	 * Flipped 90 paints as normal 270 and flipped 270 paints as normal 90, while 0 and 180 map to
	 * themselves.
	 */
	@Override
	protected void paintFlipped_90(Graphics g) {
		paintNormal_270(g);
	}

	@Override
	protected void paintFlipped_180(Graphics g) {
		paintNormal_180(g);
	}

	@Override
	protected void paintFlipped_270(Graphics g) {
		paintNormal_90(g);
	}

	// ------------------------------------------------------------------------
	// DROPPING
	// ------------------------------------------------------------------------

	/** Can be dropped? */
	protected boolean canDropNormal_0() {
		// Dropping is allowed in all four normal orientations.
		return true;
	}

	/** Can be dropped? */
	protected boolean canDropNormal_90() {
		return true;
	}

	/** Can be dropped? */
	protected boolean canDropNormal_180() {
		return true;
	}

	/** Can be dropped? */
	protected boolean canDropNormal_270() {
		return true;
	}

	/** Can be dropped? */
	protected boolean canDropFlipped_0() {
		// Dropping is refused in every flipped orientation.
		return false;
	}

	/** Can be dropped? */
	protected boolean canDropFlipped_90() {
		return false;
	}

	/** Can be dropped? */
	protected boolean canDropFlipped_180() {
		return false;
	}

	/** Can be dropped? */
	protected boolean canDropFlipped_270() {
		return false;
	}

	// override it to have some extra action when the wrapper is dropped...
	protected void dropedNormal_0() {
	}

	protected void dropedNormal_90() {
	}

	protected void dropedNormal_180() {
	}

	protected void dropedNormal_270() {
	}

	protected void dropedFlipped_0() {
	}

	protected void dropedFlipped_90() {
	}

	protected void dropedFlipped_180() {
	}

	protected void dropedFlipped_270() {
	}

	// ------------------------------------------------------------------------
	// WHEN ROTATED, FLIPPED, RELOADED, ETC.
	// ------------------------------------------------------------------------

	protected void adjustToChanges() {
	}

	/**
	 * Writes nothing for this element.
	 */
	@Override
	public void writeVHDLEntity(String vhdl_path) {
	}

	@Override
	public String getVHDLName() {
		// This element has no VHDL name; null is returned.
		return null;
	}
}
