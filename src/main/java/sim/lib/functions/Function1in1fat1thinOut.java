package sim.lib.functions;

import java.awt.Color;

import sim.Wrapper;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

/**
 * Abstract simulation module which has 1 fat input and 1 fat and 1 thin output.
 * 
 */
public abstract class Function1in1fat1thinOut extends Function
{
	public Function1in1fat1thinOut()
	{
	}

	
	public void initializeGridSize()
	{
		// grid size for every module extending this abstract class are the same
		setGridSize( 4, 4 );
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
	/**
	 * Used for specifying which way the module's overflow output goes.
	 */
	private Junction overflow = null;

	
	public boolean canDrop()
	{
		// <---verify that the drop is possible--->
		
		boolean result = Wrapper.canDropJuncion( gridLocation.x, gridLocation.y + 2, 1 );
		result = result && Wrapper.canDropJuncion( gridLocation.x + 2, gridLocation.y, busSize );
		result = result && Wrapper.canDropJuncion( gridLocation.x + 2, gridLocation.y + 4, busSize );
		
		return result;
	}
	
	
	public void droped()
	{
		// <---set the junctions--->
		
		overflow = Wrapper.setPinAt( gridLocation.x, gridLocation.y + 2, 1 );
		inputX = Wrapper.setPinAt( gridLocation.x + 2, gridLocation.y, busSize );
		output = Wrapper.setPinAt( gridLocation.x + 2, gridLocation.y + 4, busSize );
		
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
		overflow.removePin();
		inputX.removePin();
		
		// <---------------------->
		
		// set the selected state color
		changeColor( Color.green );
	}
	
	
	public void checkAfterSelected()
	{
		// <---verify the junctions--->
		
		Wrapper.checkPin( output );
		Wrapper.checkPin( overflow );
		Wrapper.checkPin( inputX );
	}
	
	
	public void createEnginePeer( EnginePeerList epl )
	{
		EnginePeer ep = new EnginePeer( busSize, busSize+1, this );
		
		// <---on input and output must be the same number of nodes--->
		
		for (int loop = 0; loop < busSize; loop++)
		{
			ep.setInputPin( loop, inputX.getNodes().getItemAt( loop ) );
			ep.setOutputPin( loop, output.getNodes().getItemAt( loop ) );
		}
		
		ep.setOutputPin( busSize, overflow.getNodes().getItemAt( 0 ) );
			
		epl.insertItem( ep );
	}
}
