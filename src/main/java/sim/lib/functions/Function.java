package sim.lib.functions;

import java.awt.Component;
import java.awt.Point;

import sim.CentralPanel;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.EngineModule;

/**
 * Abstract class which has the basic properties common to all function simulating modules.
 * 
 */
public abstract class Function extends WrapperPainted implements EngineModule
{
	/**
	 * Module delay.
	 * The module's output values is set delay time units after the changing of the input values.
	 */
	protected double delay;
	
	/**
	 * The bus size used on input and output.
	 * @see #getBusSize
	 * @see #setBusSize
	 */
	protected int busSize;
	
	
	public Function()
	{
		// default values
		
		delay = 1;
		busSize = 8;
	}
	
	
	/**
	 * Get the delay.
	 * @see #delay
	 */
	public double getDelay()
	{
		return delay;
	}
	
	
	/**
	 * Change the delay.
	 * @see #delay
	 */
	public void changeDelay( double newValue )
	{
		delay = newValue;
	}
	
	
	/**
	 * Get the size of the bus used on input and output.
	 * @see #busSize
	 */
	public int getBusSize()
	{
		return busSize;
	}
	
	
	/**
	 * Set the size of the bus used on input and output.
	 * @see #busSize
	 */
	public void setBusSize( int size )
	{
		busSize = size;
	}
	
	
	public Wrapper createWrapper()
	{
		return getCopy();
	}
	
	
	public Wrapper createWrapper( Point gridPosition )
	{
		Wrapper result = getCopy();
		result.setGridLocation( gridPosition );
		
		return result;
	}
	
	
	protected abstract Wrapper getCopy();
	
	
	public void reset()
	{
		// this module has no clock and so no need for resetting state
	}
	
	
	public Wrapper getParentWrapper()
	{
		// this module is the superior module
		return this;
	}
	
	
	public String getSpecificParameters()
	{
		return ( Double.toString( delay ) + SEPARATOR + busSize + SEPARATOR );
	}
	
	
	public void loadWrapper( String[] specificParameters ) throws SimException
	{
		if (specificParameters.length == getNumberOfSpecificParameters())
		{
			try
			{
				delay = Double.valueOf( specificParameters[0] ).doubleValue();
				busSize = Integer.valueOf( specificParameters[1] ).intValue();				
			}
			catch( NumberFormatException e )
			{
				throw new SimException("incorrect parameter type");	
			}
		}		
		else
		{
			throw new SimException("incorrect number of parameters");
		}
	}	
	
	
	public int getNumberOfSpecificParameters()
	{
		return 2; // number of this module's specific parameters
	}	
	
	// <---properties--->
	
	/**
	 * Backup for the original size saving configuration while allowing changes through properties.
	 */
	protected int oldBusSize = 0;
	
	
	public boolean hasProperties()
	{
		return true;
	}
	
	
	public Component getPropertyWindow()
	{
		return new FunctionProperty( busSize, delay );
	}
	
	
	public void respondToChanges( Component property )
	{
		delay = ((FunctionProperty) property).getDelay();

		if (oldBusSize == 0) oldBusSize = busSize;
		
		// delete the old image
		CentralPanel.ACTIVE_GRID.eraseComponent( this );
		
		// set the new bus size
		setBusSize( ((FunctionProperty) property).getBusSize() );
		
		// paint the new image
		CentralPanel.ACTIVE_GRID.paintComponent( this );
	}
	
	
	public void restoreOriginalProperties()
	{
		if (oldBusSize != 0)
		{
			setBusSize( oldBusSize );
			oldBusSize = 0;
		}
	}
}
