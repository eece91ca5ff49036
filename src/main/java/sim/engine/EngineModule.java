package sim.engine;

import sim.Wrapper;

/**
 * A component that computes outputs from its inputs in a simulation run.
 */
public interface EngineModule {

  public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer);

  public void createEnginePeer(EnginePeerList peers);

  public void reset();

  public Wrapper getParentWrapper();

  public void writeVHDLEntity(String path);

  public String getVHDLName();
}
