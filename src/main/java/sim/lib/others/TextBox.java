/*
 * A schematic element with a 4 by 4 grid footprint and a green highlight when selected. It paints
 * nothing in any orientation. In the simulation it registers one engine peer whose evaluation does
 * nothing. Saving writes four separator-joined parameters, while loading only checks that four are
 * present.
 */
package sim.lib.others;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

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
	 * fontSize starts at 0 and fontName and fontStyle at null until set, and string concatenation
	 * in getSpecificParameters writes those nulls as the text null.
	 */
	private String text = "Text";
	private int fontSize;
	private String fontName;
	private String fontStyle;
	private int oldBusSize = 0;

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
		// Returns a new default TextBox; no state of this instance is carried over.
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
		// No field is copied, so a font name stored through setContent is not carried over to the
		// copy.
		TextBox result = new TextBox();

		return result;
	}

	/** Set the grid size of this wrapper. */
	public void initializeGridSize() {
		// Occupies 4 by 4 grid cells regardless of the text.
		setGridSize(4, 4);
	}

	/** Stores the font name; the other values are not used. */
	public void setContent(String fontName, String fontStyle, int fontSize, String content) {
		this.fontName = fontName;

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
		return fontName + Wrapper.SEPARATOR + fontStyle + Wrapper.SEPARATOR + Integer.toString(fontSize) + Wrapper.SEPARATOR + text;

	}

	/**
	 * Load wrapper. Only the number of parameters is checked; the values are
	 * not applied.
	 */
	public void loadWrapper(String[] specific) throws SimException {
		// For example, three values throw SimException, while any four values pass and are then
		// ignored.
		if (specific.length != getNumberOfSpecificParameters())
			throw new SimException("incorrect number of parameters");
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

	/** No property window is provided. */
	public Component getPropertyWindow() {
		return null;
	}

	/** Nothing to reconfigure. */
	public void respondToChanges(Component prop_win) {
	}

	/** Nothing to restore. */
	public void restoreOriginalProperties() {
	}

	// ------------------------------------------------------------------------
	// PAINTING
	// ------------------------------------------------------------------------

	@Override
	protected void paintNormal_0(Graphics g) {
	}

	/**
	 * Like the other normal orientations, this draws nothing.
	 */
	@Override
	protected void paintNormal_90(Graphics g) {
	}

	@Override
	protected void paintNormal_180(Graphics g) {
	}

	@Override
	protected void paintNormal_270(Graphics g) {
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
