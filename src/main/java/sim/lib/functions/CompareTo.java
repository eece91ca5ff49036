package sim.lib.functions;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.TextField;

import sim.SimException;
import sim.Wrapper;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

/**
 * Abstract simulation module which compares its fat input with a constant and gives 1 thin output.
 * 
 */
public abstract class CompareTo extends Function
{
	/**
	 * The constant the input is compared with.
	 */
	protected int constant = 0;
	
	/**
	 * Backup of the constant, kept with Function's oldBusSize while changes are made through properties.
	 */
	private int oldConstant = 0;
	
	
	public CompareTo()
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
		result = result && Wrapper.canDropJuncion( gridLocation.x + 1, gridLocation.y + 4, 1 );
		
		return result;
	}
	

	public void droped()
	{
		// <---set the junctions--->
		
		inputX = Wrapper.setPinAt( gridLocation.x + 1, gridLocation.y, busSize );
		output = Wrapper.setPinAt( gridLocation.x + 1, gridLocation.y + 4, 1 );
		
		// change color to black
		changeColor( Color.black );
		
		// used in case of property changes in order to restore the original values
		oldBusSize = 0;
	}
	

	public void selected()
	{
		output.removePin();
		inputX.removePin();
		
		// set the selected state color
		changeColor( Color.green );
	}
	
	
	public void checkAfterSelected()
	{
		Wrapper.checkPin( output );
		Wrapper.checkPin( inputX );
	}
	
	
	public void createEnginePeer( EnginePeerList epl )
	{
		EnginePeer ep = new EnginePeer( busSize, 1, this );
		
		for (int loop = 0; loop < busSize; loop++)
			ep.setInputPin( loop, inputX.getNodes().getItemAt( loop ) );
		ep.setOutputPin( 0, output.getNodes().getItemAt( 0 ) );
			
		epl.insertItem( ep );
	}
	
	
	// <---parameters--->
	
	public String getSpecificParameters()
	{
		return ( super.getSpecificParameters() + constant + SEPARATOR );
	}
	
	
	public void loadWrapper( String[] specificParameters ) throws SimException
	{
		super.loadWrapper( specificParameters );
		try
		{
			constant = Integer.valueOf( specificParameters[2] ).intValue();
		}
		catch( NumberFormatException e )
		{
			throw new SimException("incorrect parameter type");
		}
	}
	
	
	public int getNumberOfSpecificParameters()
	{
		return 3;
	}
	
	
	// <---properties--->
	
	public Component getPropertyWindow()
	{
		return new ConstantProperty( busSize, delay, constant );
	}
	
	
	public void respondToChanges( Component property )
	{
		if (oldBusSize == 0) oldConstant = constant;
		constant = ((ConstantProperty) property).getConstant();
		super.respondToChanges( property );
	}
	
	
	public void restoreOriginalProperties()
	{
		if (oldBusSize != 0) constant = oldConstant;
		super.restoreOriginalProperties();
	}
	
	
	/**
	 * The bus size and delay of a function, and the constant, which must fit the bus.
	 */
	private static class ConstantProperty extends FunctionProperty
	{
		private TextField editConstant = new TextField(10);
		private int oldConstant;
		
		public ConstantProperty( int bus, double delay, int constant )
		{
			super( bus, delay );
			oldConstant = constant;
			editConstant.setText( Integer.toString( constant ) );
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.anchor = GridBagConstraints.WEST;
			add( new Label( "Constant" ), c );
			c.fill = GridBagConstraints.HORIZONTAL;
			add( editConstant, c );
		}
		
		public void addNotify()
		{
			super.addNotify();
			setSize( getSize().width, getSize().height + 2*editConstant.getPreferredSize().height );
		}
		
		public int getConstant()
		{
			try
			{
				int newConstant = Integer.valueOf( editConstant.getText() ).intValue();
				if (newConstant >= 0 && newConstant < Math.pow( 2, getBusSize() ))
					oldConstant = newConstant;
				else
					editConstant.setText( Integer.toString( oldConstant ) );
			}
			catch( NumberFormatException nfe )
			{
				editConstant.setText( Integer.toString( oldConstant ) );
			}
			return oldConstant;
		}
	}
}
