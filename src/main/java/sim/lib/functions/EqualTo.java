package sim.lib.functions;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.Wrapper;
import sim.engine.Data;
import sim.engine.EnginePeer;

/**
 * Simulation module which decides if the input value is equal to a constant.
 * <br><br>
 * This implementation uses delay.
 * 
 */
public class EqualTo extends CompareTo
{
	private static Image ICON = GuiFileLink.getImage("sim/lib/functions/EqualToIcon.gif");
	
	public EqualTo()
	{
	}

	
	public Image getIcon( )
	{
		return ICON;
	}
	
	
	public String getBubbleHelp()
	{
		return "Equal to constant";
	}
	
	
	protected Wrapper getCopy()
	{
		EqualTo result = new EqualTo();
		
		result.changeDelay( delay );
		result.setBusSize( busSize );
		result.constant = constant;
		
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
			g.drawLine( gridGap, 3*gridGap, gridGap, 4*gridGap );
			
			// <---draw the writting--->
			
			g.setFont( new Font(FONT_NAME, Font.PLAIN, 3*increment) );
			FontMetrics fm = g.getFontMetrics( g.getFont() );
			Shape old = g.getClip();
			
			String toDraw = "= " + Integer.toString(constant,16);
			// keep the text inside the module border
			g.setClip( 0, gridGap, 2*gridGap-1, 2*gridGap-1 );
			g.drawString( toDraw, gridGap - fm.stringWidth(toDraw)/2, 2*gridGap + fm.getAscent()/2 );
			g.setClip(old);
		}
	}
	
	
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
	{
		// <---evaluate the right time for setting the output value--->
		
		double time = delay + currentTime;
		
		// <---buid a string with binary represenation of the constant value--->
		
		String binary = Integer.toBinaryString( constant );			
		// <--- add the neccessary number of zeros (0) so that the binary vector is of the right size--->
		
		for (int loop = binary.length(); loop < busSize; loop++)
		{
			binary = "0" + binary;
		}
		
		// <---compare the given input with the constant value--->
		
		boolean foundUndefined = false;
		boolean foundDifferent = false;
		
		for (int loop = 0; (loop < busSize) && ! foundDifferent; loop++)
		{
			if (currentInputs[loop].isUndefined())
			{
				foundUndefined = true;
			}
			else
			{
				if (currentInputs[loop].getValue())
					foundDifferent = (binary.charAt( busSize-1-loop ) == '0');
				else
					foundDifferent = (binary.charAt( busSize-1-loop ) == '1');
			}
		}
		
		if (foundDifferent)
		{
			peer.setOutputPinValue( 0, false, time );
		}
		else if (foundUndefined)
		{
			peer.setOutputPinUndefined( 0, time );
		}
		else
		{
			peer.setOutputPinValue( 0, true, time );
		}
	}

	
	// <---VHDL code generation--->

    public void writeVHDLEntity( String path )
	{
		VHDLGeneral.write1busto1bitFunction( path, getVHDLName(), busSize, "to_integer(unsigned(x)) = " + constant );
	}
	
	
	public String getVHDLName()
	{
		return ( "EQUALTObus_ent_" + busSize + "_" + constant );
	}
}
