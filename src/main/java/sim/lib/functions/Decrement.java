package sim.lib.functions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.Wrapper;
import sim.engine.Data;
import sim.engine.EnginePeer;

/**
 * Simulation module which subtracts 1 from the value on input.
 * <br><br>
 * This implementation uses delay.
 * 
 */
public class Decrement extends Function1in1fat1thinOut
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/functions/DecrementIcon.gif");
	
	public Decrement()
	{
	}

	
	public Image getIcon( )
	{
		return ICON;
	}
	
	
	public String getBubbleHelp()
	{
		return "Decrement";
	}
	
	
	protected Wrapper getCopy()
	{
		Decrement result = new Decrement();
		
		result.changeDelay( delay );
		result.setBusSize( busSize );
		
		return result;
	}
	
	
	public void paint( Graphics g )
	{
		if (isVisible())
		{
			int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
			int increment = gridGap / 4;
			int twice = 2*gridGap;

			g.setColor( brush );
			
			// <---draw module border--->
			
			g.drawRect( gridGap, gridGap, twice, twice );
			g.drawLine( 0, twice, gridGap, twice );
			
			// <---draw pins--->
			
			g.fillRect( twice-1, 0, 3, gridGap );
			g.fillRect( twice-1, 3*gridGap, 3, gridGap );
			
			// <---draw the writting--->
			
			g.setFont( new Font(FONT_NAME, Font.PLAIN, 3*increment) );
			FontMetrics fm = g.getFontMetrics( g.getFont() );
			g.drawString( "-1", twice - fm.stringWidth("-1")/2, twice + fm.getAscent()/2 );
		}
	}
	
	
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		// <---evaluate the right time for setting the output value--->
		
		double time = delay + currentTime;
		
		// <--- convert input vector to decimal value--->
		
		int value = 0;
		int base = 1;
		
		boolean foundUndefined = false;
		for (int loop = 0; (loop < busSize) && ! foundUndefined; loop++)
		{
			if (currentInputs[loop].isUndefined())
			{
				foundUndefined = true;
			}
			else
			{
				if (currentInputs[loop].getValue()) value += base;
			}
			
			// <---prepare next base--->
			
			base *= 2;
		}
		
		if (foundUndefined)
		{
			// <---set all outputs to undefined--->
			
			for (int loop = 0; loop <= busSize; loop++)
				peer.setOutputPinUndefined( loop, time );
		}
		else
		{
			// <---decrement value--->
			
			value--;
			
			if (value >= 0)
			{
				// <---overflow is 0--->
				
				peer.setOutputPinValue( busSize, false, time );
				
				// <---output the value in binary--->
				
				String bitValue = Integer.toBinaryString( value );
				
				// <---add the neccessary number of zeros (0) so that the vector is of the right size--->
				
				for (int loop = bitValue.length(); loop < busSize; loop++)
				{
					bitValue = "0" + bitValue;
				}
				
				// <---set the ouptut--->
				
				for (int loop = 0; loop < busSize; loop++)
				{
					peer.setOutputPinValue( loop, bitValue.charAt(busSize-1-loop) == '1', time );
				}
			}
			else
			{
				// <---overflow is 1--->
				
				peer.setOutputPinValue( busSize, true, time );
				
				// <---maximum value--->
				
				for (int loop = 0; loop < busSize; loop++)
				{
					peer.setOutputPinValue( loop, true, time );
				}
			}
		}
	}

	
	// <---VHDL code generation--->
	
	public void writeVHDLEntity( String path )
	{
		VHDLGeneral.write1busto1bus1bitFunction( path, getVHDLName(), busSize, "f <= unsigned(x) - 1;", "x = 0" );
	}
	
	
	public String getVHDLName()
	{
		return ( "DECREMENTbus_ent_" + busSize );
	}
}
