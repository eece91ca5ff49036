/*
 * Gives a module one Pin per input and output, and connects those pins to nodes. Output changes go
 * to the engine's event queue as timed Data. The engine field must be set before setOutputPinValue
 * or setOutputPinUndefined is called. evaluate collects the current data of each input node in pin
 * order and hands the array to the parent module.
 */
package sim.engine;

/**
 * The engine's side of a module: its input and output pins, through which the module reads its
 * inputs and schedules its outputs.
 */
public class EnginePeer {

  private final EngineModule parent;
  private final PinList inputs = new PinList();
  private final PinList outputs;
  /**
   * Package-private and null at first; the SimulationEngine constructor sets it on every peer it
   * creates.
   */
  SimulationEngine engine = null;

  public EnginePeer(int inputSize, int outputSize, EngineModule parent) {
    this.parent = parent;
    for (int loop = 0; loop < inputSize; loop++) {
      inputs.insertItem(new Pin(this));
    }
    // A module without outputs keeps null here, so getOutputPins returns null rather than an empty
    // list.
    outputs = outputSize > 0 ? new PinList() : null;
    for (int loop = 0; loop < outputSize; loop++) {
      outputs.insertItem(new Pin(this));
    }
  }

  public EnginePeer(EngineModule parent) {
    this(0, 0, parent);
  }

  public void setInputPin(int index, Node node) {
    inputs.getItemAt(index).setConnection(node);
    // Registers the pin on the node, so a change of that node wakes this peer. An output pin only
    // raises the node's pin count.
    node.addInput(inputs.getItemAt(index));
  }

  public void setOutputPin(int index, Node node) {
    outputs.getItemAt(index).setConnection(node);
    node.addOutput();
  }

  public void setOutputPinValue(int index, boolean value, double time) {
    engine.schedule(time, outputs.getItemAt(index).getConnection(), new Data(value, false));
  }

  public void setOutputPinUndefined(int index, double time) {
    engine.schedule(time, outputs.getItemAt(index).getConnection(), new Data(false, true));
  }

  public EngineModule getParent() {
    return parent;
  }

  public PinList getInputPins() {
    return inputs;
  }

  public PinList getOutputPins() {
    return outputs;
  }

  /**
   * Evaluates the module with the current data of its inputs.
   */
  void evaluate(double time) {
    // Every input pin must already be connected. current[i] is the data of input i's node.
    Data[] current = new Data[inputs.getSize()];
    for (int loop = 0; loop < current.length; loop++) {
      current[loop] = inputs.getItemAt(loop).getConnection().getData();
    }
    parent.evaluateOutput(time, current, this);
  }
}
