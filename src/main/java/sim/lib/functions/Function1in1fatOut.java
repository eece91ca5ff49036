package sim.lib.functions;

import java.awt.Color;

import sim.Wrapper;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

/**
 * Abstract simulation module which has 1 fat input and 1 fat output.
 * 
 */
public abstract class Function1in1fatOut extends Function
{
	public Function1in1fatOut()
	{
	}
	

	public void initializeGridSize()
	{
		// grid size for every module extending this abstract class are the same
		setGridSize( 2, 4 );
	}
	
	
	// <---junctions--->
	
	/**
	 * Used for specifying where the module's X input comes from.
	 */
	private Junction inputX = null;
	/**
	 * Used for specifying which way the module's output goes.
	 */
	private Junction output = null;
	
	
	public boolean canDrop()
	{
		// <---verify that the drop is possible--->
		
		boolean result = Wrapper.canDropJuncion( gridLocation.x + 1, gridLocation.y, busSize );
		result = result && Wrapper.canDropJuncion( gridLocation.x + 1, gridLocation.y + 4, busSize );
		
		return result;
	}
	

	public void droped()
	{
		// <---set the junctions--->
		
		inputX = Wrapper.setPinAt( gridLocation.x + 1, gridLocation.y, busSize );
		output = Wrapper.setPinAt( gridLocation.x + 1, gridLocation.y + 4, busSize );
		
		// <---------------------------->
		
		// change color to black
		changeColor( Color.black );
		
		// used in case of property changes in order to restore the original values
		oldBusSize = 0;
	}
	

	public void selected()
	{
		// <---remove junctions--->
		
		output.removePin();
		inputX.removePin();
		
		// <---------------------->
		
		// set the selected state color
		changeColor( Color.green );
	}
	
	
	public void checkAfterSelected()
	{
		// <---verify the junctions--->
		
		Wrapper.checkPin( output );
		Wrapper.checkPin( inputX );
	}
	
	
	public void createEnginePeer( EnginePeerList epl )
	{
		EnginePeer ep = new EnginePeer( busSize, busSize, this );
		
		// <---on input and output must be the same number of nodes--->
		
		for (int loop = 0; loop < busSize; loop++)
		{
			ep.setInputPin( loop, inputX.getNodes().getItemAt( loop ) );
			ep.setOutputPin( loop, output.getNodes().getItemAt( loop ) );
		}
			
		epl.insertItem( ep );
	}
}
