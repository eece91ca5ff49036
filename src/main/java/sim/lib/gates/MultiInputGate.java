package sim.lib.gates;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.Arrays;

import sim.CentralPanel;
import sim.RotatableFlippableWrapperPainted;
import sim.SimException;
import sim.Wrapper;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

/**
 * The base of the gates with any number of inputs, each of which can be inverted, and one output,
 * which can be inverted too. Its pins stand where the gate's paint methods draw them.
 */
public abstract class MultiInputGate extends RotatableFlippableWrapperPainted implements EngineModule {

	/** the number of inputs */
	protected int inputSize = 2;

	/** whether the output is inverted */
	protected boolean invertOutput = false;

	/** whether each input is inverted */
	protected boolean[] invertInputs = new boolean[2];

	/** the time from a change of the inputs to the change of the output */
	protected double delay = 1;

	/** the junctions of the inputs and of the output */
	private Junction[] inputs = new Junction[0];
	private Junction output = null;

	/** the number of inputs before the property window changed it, or 0 */
	private int oldInputSize = 0;
	private boolean[] oldInvertInputs;

	/** The grid size is set once the fields are, in the constructor. */
	@Override
	protected void initializeGridSize() {
	}

	public MultiInputGate() {
		adjustToChanges();
	}

	/** The grid size for the number of inputs and the angle. */
	@Override
	protected void adjustToChanges() {
		int height = 2*(inputSize/2) + 2;
		if (angle == 90 || angle == 270)
			setGridSize(height, 6);
		else
			setGridSize(6, height);
	}

	public void setInputSize(int size) {
		inputSize = size;
		invertInputs = Arrays.copyOf(invertInputs, size);
		adjustToChanges();
	}

	public void setOutputInvert(boolean invert) {
		invertOutput = invert;
	}

	public void setInputInvert(boolean invert, int index) {
		invertInputs[index] = invert;
	}

	public void changeDelay(double newValue) {
		delay = newValue;
	}

	public double getDelay() {
		return delay;
	}

	protected abstract Wrapper getCopy();

	@Override
	public Wrapper createWrapper() {
		return getCopy();
	}

	@Override
	public Wrapper createWrapper(Point gridPosition) {
		Wrapper result = getCopy();
		result.setGridLocation(gridPosition);
		return result;
	}

	// <editor-fold defaultstate="collapsed" desc="pins">
	/**
	 * The place of each input along its side: the inputs stand on the grid lines 1, 2, ... of the
	 * side, leaving out the middle line when their number is even; reversed, input 0 is the last.
	 */
	private int inputOffset(int index, boolean reversed) {
		int place = reversed ? inputSize - 1 - index : index;
		return 1 + place + ((inputSize % 2 == 0 && place >= inputSize/2) ? 1 : 0);
	}

	/**
	 * The pins for the orientation: the inputs, then the output. The inputs stand on the side
	 * given (0 left, 1 bottom, 2 right, 3 top), the output on the opposite side.
	 */
	private Point[] getPins(int side, boolean reversed) {
		Point[] result = new Point[inputSize + 1];
		int x = gridLocation.x, y = gridLocation.y, middle = (inputSize/2) + 1;
		for (int loop = 0; loop < inputSize; loop++) {
			int offset = inputOffset(loop, reversed);
			if (side == 0)
				result[loop] = new Point(x, y + offset);
			else if (side == 1)
				result[loop] = new Point(x + offset, y + 6);
			else if (side == 2)
				result[loop] = new Point(x + 6, y + offset);
			else
				result[loop] = new Point(x + offset, y);
		}
		if (side == 0)
			result[inputSize] = new Point(x + 6, y + middle);
		else if (side == 1)
			result[inputSize] = new Point(x + middle, y);
		else if (side == 2)
			result[inputSize] = new Point(x, y + middle);
		else
			result[inputSize] = new Point(x + middle, y + 6);
		return result;
	}

	private boolean canDropPins(Point[] pins) {
		boolean result = true;
		for (int loop = 0; loop < pins.length && result; loop++)
			result = Wrapper.canDropJuncion(pins[loop], 1);
		return result;
	}

	private void dropPins(Point[] pins) {
		inputs = new Junction[inputSize];
		for (int loop = 0; loop < inputSize; loop++)
			inputs[loop] = Wrapper.setPinAt(pins[loop].x, pins[loop].y, 1);
		output = Wrapper.setPinAt(pins[inputSize].x, pins[inputSize].y, 1);
		changeColor(Color.black);
		oldInputSize = 0;
	}

	@Override
	protected boolean canDropNormal_0() { return canDropPins(getPins(0, false)); }

	@Override
	protected boolean canDropNormal_90() { return canDropPins(getPins(1, false)); }

	@Override
	protected boolean canDropNormal_180() { return canDropPins(getPins(2, true)); }

	@Override
	protected boolean canDropNormal_270() { return canDropPins(getPins(3, true)); }

	@Override
	protected boolean canDropFlipped_0() { return canDropPins(getPins(0, true)); }

	@Override
	protected boolean canDropFlipped_90() { return canDropPins(getPins(3, false)); }

	@Override
	protected boolean canDropFlipped_180() { return canDropPins(getPins(2, false)); }

	@Override
	protected boolean canDropFlipped_270() { return canDropPins(getPins(1, true)); }

	@Override
	protected void dropedNormal_0() { dropPins(getPins(0, false)); }

	@Override
	protected void dropedNormal_90() { dropPins(getPins(1, false)); }

	@Override
	protected void dropedNormal_180() { dropPins(getPins(2, true)); }

	@Override
	protected void dropedNormal_270() { dropPins(getPins(3, true)); }

	@Override
	protected void dropedFlipped_0() { dropPins(getPins(0, true)); }

	@Override
	protected void dropedFlipped_90() { dropPins(getPins(3, false)); }

	@Override
	protected void dropedFlipped_180() { dropPins(getPins(2, false)); }

	@Override
	protected void dropedFlipped_270() { dropPins(getPins(1, true)); }

	@Override
	public void selected() {
		for (int loop = 0; loop < inputs.length; loop++)
			inputs[loop].removePin();
		output.removePin();
		changeColor(Color.green);
	}

	@Override
	public void checkAfterSelected() {
		for (int loop = 0; loop < inputs.length; loop++)
			Wrapper.checkPin(inputs[loop]);
		Wrapper.checkPin(output);
	}
	// </editor-fold>

	@Override
	public void createEnginePeer(EnginePeerList epl) {
		EnginePeer ep = new EnginePeer(inputSize, 1, this);
		for (int loop = 0; loop < inputSize; loop++)
			ep.setInputPin(loop, inputs[loop].getNodes().getItemAt(0));
		ep.setOutputPin(0, output.getNodes().getItemAt(0));
		epl.insertItem(ep);
	}

	@Override
	public void reset() {
		// a gate keeps no state between runs
	}

	@Override
	public Wrapper getParentWrapper() {
		return this;
	}

	@Override
	public String getSpecificParameters() {
		String inverted = "";
		for (int loop = 0; loop < inputSize; loop++)
			inverted += invertInputs[loop] ? "1" : "0";
		return Integer.toString(inputSize) + SEPARATOR + invertOutput + SEPARATOR + delay + SEPARATOR + inverted + SEPARATOR;
	}

	@Override
	public void loadWrapper(String[] specificParameters) throws SimException {
		if (specificParameters.length != getNumberOfSpecificParameters())
			throw new SimException("incorrect number of parameters");
		int size = Integer.valueOf(specificParameters[0]).intValue();
		if (size < 2 || specificParameters[3].length() != size)
			throw new SimException("incorrect parameter type");
		setInputSize(size);
		invertOutput = Boolean.valueOf(specificParameters[1]);
		delay = Double.valueOf(specificParameters[2]).doubleValue();
		for (int loop = 0; loop < size; loop++)
			invertInputs[loop] = specificParameters[3].charAt(loop) == '1';
	}

	@Override
	public int getNumberOfSpecificParameters() {
		return 4;
	}

	// <---properties--->

	@Override
	public boolean hasProperties() {
		return true;
	}

	@Override
	public Component getPropertyWindow() {
		return new GateProperties(inputSize, invertOutput, invertInputs, delay);
	}

	@Override
	public void respondToChanges(Component property) {
		GateProperties window = (GateProperties) property;
		CentralPanel.ACTIVE_GRID.eraseComponent(this);
		if (oldInputSize == 0) {
			oldInputSize = inputSize;
			oldInvertInputs = invertInputs;
		}
		delay = window.getDelay();
		invertOutput = window.getOutputInvert();
		setInputSize(window.getInputSize());
		for (int loop = 0; loop < inputSize; loop++)
			invertInputs[loop] = window.getInputInvert(loop);
		CentralPanel.ACTIVE_GRID.paintComponent(this);
	}

	@Override
	public void restoreOriginalProperties() {
		if (oldInputSize != 0) {
			inputSize = oldInputSize;
			invertInputs = oldInvertInputs;
			adjustToChanges();
			oldInputSize = 0;
		}
	}
}
