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
 * Simulation module which performs the 1's complement operation on the input.
 * <br><br>
 * This implementation uses delay.
 * 
 */
public class Complement extends Function1in1fatOut
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/functions/ComplementIcon.gif");
	
	public Complement()
	{
	}

	
	public Image getIcon( )
	{
		return ICON;
	}
	
	
	public String getBubbleHelp()
	{
		return "Complement";
	}
	
	
	protected Wrapper getCopy()
	{
		Complement result = new Complement();
		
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
			
			g.setColor( brush );
			
			// <---draw module border--->
			
			g.drawRect( 0, gridGap, 2*gridGap-1, 2*gridGap-1 );
			
			// <---draw pins--->
			
			g.fillRect( gridGap-1, 0, 3, gridGap );
			g.fillRect( gridGap-1, 3*gridGap, 3, gridGap );
			
			// <---draw the writting--->
			
			g.setFont( new Font(FONT_NAME, Font.PLAIN, 3*increment) );
			FontMetrics fm = g.getFontMetrics( g.getFont() );
			g.drawString( "not", gridGap - fm.stringWidth("not")/2, 2*gridGap + fm.getAscent()/2 );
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
			
			for (int loop = 0; loop < busSize; loop++)
				peer.setOutputPinUndefined( loop, time );
		}
		else
		{
			// <---complement value--->
			
			value = (int) Math.pow(2, busSize) - 1 - value;
			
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
	}

	
	// <---VHDL code generation--->
	
	public void writeVHDLEntity( String path )
	{
		VHDLGeneral.write1busto1busFunction( path, getVHDLName(), busSize, "f <= not x;" );
	}
	
	
	public String getVHDLName()
	{
		return ( "COMPLEMENTbus_ent_" + busSize );
	}
}
