/*
 * A clocked pattern generator. It has one input and outputSize outputs, and pulses[output][cycle]
 * holds the bit each output emits on each cycle. On every rising edge of the input, the generator
 * drives every output with the current cycle's column after a delay, then steps the cycle modulo
 * the period. The same pin layout drives painting, the drop check and pin placement: outputs sit
 * in rows down the right edge, and for an even count a blank row in the middle lines up with the
 * input on the left edge. The pattern is saved as a row-major bit string, and the VHDL export
 * writes a matching entity into gates.vhd.
 */
package sim.lib.others;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Scanner;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineModule;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;
import sim.lib.wires.JunctionList;

public class PulseGenerator
  extends      WrapperPainted
  implements   EngineModule
{
    // ----- Variables -----

    //   ----- Graphics -----

    private static Image ICON =
                            GuiFileLink.getImage("sim/lib/others/PulseGeneratorIcon.gif");

    public Image getIcon()
    {
        return ICON;
    }

    public Wrapper createWrapper()
    {
        return getCopy();
    }

    public Wrapper createWrapper(Point gridPosition)
    {
        PulseGenerator result= getCopy();
        result.setGridLocation(gridPosition);
        return result;
    }

    public String getBubbleHelp()
    {
        return "Pulse generator";
    }

    public PulseGenerator()
    {
        // create 4 outputs with 4 cycles
        setParameters(4, 4);
    }

    /**
     * setParameters allocates a fresh all-false array, and each row is then cloned so the copy
     * never shares pattern rows with this generator.
     */
    private PulseGenerator getCopy()
    {
        PulseGenerator result= new PulseGenerator();

        result.setParameters(this.outputSize, this.periodInCycles);
        result.changeDelay(this.delay);
        for(int loop= 0; loop < outputSize; loop++)
            result.pulses[loop] = this.pulses[loop].clone();

        return result;
    }

    public void initializeGridSize()
    {
        setGridSize(4, 4);
    }

    /**
     * One grid gap is split into quarter increments; the body box is inset half a gap from top and
     * bottom, and output stubs run from x = 3 gaps to 4 gaps.
     */
    public void paint(Graphics g)
    {
        if (isVisible())
        {
            int gridGap   = CentralPanel.ACTIVE_GRID.getCurrentGridGap();
            int increment = gridGap/4;
            int middle    = outputSize/2;

            g.setColor(brush);
            g.setFont( new Font(Wrapper.FONT_NAME, Font.PLAIN, 3*increment) );

            int up     = gridGap;
            int height = gridGap * getGridSize().height;
            // The input lead and its arrowhead sit at half the height, the row that canDrop and
            // droped use for the input pin.
            int tripple= height/2;
            int textOffset = 2*increment;

            g.drawRect(gridGap, textOffset,
                       2*gridGap, height - 4*increment);

            g.drawLine(0, tripple,
                       gridGap, tripple);

            g.drawLine(gridGap, tripple+textOffset,
                       gridGap+textOffset, tripple);
            g.drawLine(gridGap, tripple-textOffset,
                       gridGap+textOffset, tripple);

            tripple    = 3*gridGap;
            // Output labels are right-aligned to end one increment left of the stub, with the
            // baseline one increment below the stub line.
            textOffset = tripple - increment;
            // draw small lines
            FontMetrics fm = getFontMetrics(getFont());

            for(int loop= 0; loop < middle; loop++)
            {
                    g.drawString(Integer.toString(loop),
                                 textOffset - fm.stringWidth(Integer.toString(loop)), up + increment);
                    g.drawLine(tripple, up,
                               tripple + gridGap, up);
                    up += gridGap;
            }
            if ((outputSize%2) != 0)
            {
                g.drawString(Integer.toString(middle),
                             textOffset - fm.stringWidth(Integer.toString(middle)), up + increment);
                g.drawLine(tripple, up,
                           tripple + gridGap, up);
                up += gridGap;
                for(int loop= middle+1; loop < outputSize; loop++)
                {
                        g.drawString(Integer.toString(loop),
                                     textOffset - fm.stringWidth(Integer.toString(loop)), up + increment);
                        g.drawLine(tripple, up,
                                   tripple + gridGap, up);
                        up += gridGap;
                }
            } else {
                // For an even count one row is skipped; with 4 outputs and height 6 gaps, stubs
                // fall at 1, 2, 4 and 5 gaps and the gap at 3 faces the input.
                up += gridGap;
                for(int loop= middle; loop < outputSize; loop++)
                {
                        g.drawString(Integer.toString(loop),
                                     textOffset - fm.stringWidth(Integer.toString(loop)), up + increment);
                        g.drawLine(tripple, up,
                                   tripple + gridGap, up);
                        up += gridGap;
                }
            }
        }
    }

    //   ----- Behavior -----

    private JunctionList output   = new JunctionList();
    private Junction     input    = null;
    private int          outputSize, periodInCycles;

    private boolean[][]  pulses;

    /**
     * Also resizes the component. Height is 2*(size/2)+2 rows, so 4 outputs give 6 rows and 5
     * outputs give 6 rows, the odd middle output taking the centre row.
     */
    public void setParameters(int size, int period)
    {
        outputSize = size;
        periodInCycles = period;
        pulses =  new boolean[outputSize][periodInCycles];

        for(int i= 0; i < outputSize; i++)
            for(int d= 0; d < periodInCycles; d++)
            {
                pulses[i][d]= false;
            }
        setGridSize(4, 2*(outputSize/2) + 2);
    }

    /**
     * Checks every junction position that droped will use: outputs on the column just right of the
     * body, then the input on the left column at row middle+1. The loops stop at the first
     * failure.
     */
    public boolean canDrop()
    {
        boolean result= true;
        int middle = outputSize/2;
        int end    = gridLocation.x + gridSize.width;

        for(int loop= 0; (loop < middle) && result; loop++)
            result = Wrapper.canDropJuncion(end, gridLocation.y + 1 + loop, 1);

        if (result)
        {
            if ((outputSize%2) != 0)
            {
                result = Wrapper.canDropJuncion(end, gridLocation.y + 1 + middle, 1);

                for(int loop= middle+1; (loop < outputSize) && result; loop++)
                    result = Wrapper.canDropJuncion(end, gridLocation.y + 1 + loop, 1);
            } else {
                for(int loop= middle; (loop < outputSize) && result; loop++)
                    result = Wrapper.canDropJuncion(end, gridLocation.y + 2 + loop, 1);
            }
        }

        if (result)
            result = Wrapper.canDropJuncion(gridLocation.x, gridLocation.y + 1 + middle, 1);

        return result;
    }

    /**
     * Places the pins in the same order as canDrop checks them, so output list index i is output i
     * of the pattern.
     */
    public void droped()
    {
        int middle = outputSize/2;
        int end    = gridLocation.x + gridSize.width;

        output.setSize(outputSize);
        int loop;
        for(loop= 0; loop < middle; loop++)
            output.changeItem(loop, Wrapper.setPinAt(end, gridLocation.y + 1 + loop, 1));

        if ((outputSize%2) != 0)
        {
            output.changeItem(middle,
                              Wrapper.setPinAt(end, gridLocation.y + 1 + middle, 1));
            for(loop= middle+1; loop < outputSize; loop++)
                output.changeItem(loop, Wrapper.setPinAt(end, gridLocation.y + 1 + loop, 1));
        } else {
            for(loop= middle; loop < outputSize; loop++)
                output.changeItem(loop, Wrapper.setPinAt(end, gridLocation.y + 2 + loop, 1));
        }
        input= Wrapper.setPinAt(gridLocation.x, gridLocation.y + 1 + middle, 1);

        changeColor( Color.black );
        // Clearing the saved pattern means a later restoreOriginalProperties does nothing until
        // properties are edited again.
        oldPulses = null;
    }

    /**
     * Detaches all pins while the component is being moved, and checkAfterSelected re-checks them
     * afterwards.
     */
    public void selected()
    {
        for(int loop= 0; loop < outputSize; loop++)
           output.getItemAt(loop).removePin();
        input.removePin();
        changeColor( Color.green );
    }

    public void checkAfterSelected()
    {
        for(int loop= 0; loop < outputSize; loop++)
           Wrapper.checkPin( output.getItemAt(loop) );
        Wrapper.checkPin(input);
    }

    //   ----- Simulation -----

    protected double        delay = 1.0;
    protected int           currentCycle;
    protected boolean       pastInput;

    /**
     * Detects a rising edge from the input value of the previous call. For a period of 4,
     * successive edges emit columns 0, 1, 2, 3, 0.
     */
    public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer)
    {
        if (!pastInput && currentInputs[0].getValue()) {
            double time = currentTime + delay;

            for (int index = 0; index < outputSize; index++)
                peer.setOutputPinValue(index, pulses[index][currentCycle], time);
            currentCycle = (currentCycle + 1) % periodInCycles;
        }
        // Updated on every call, so an input held high does not fire again until it goes low and
        // rises once more.
        pastInput = currentInputs[0].getValue();
    }

    /**
     * The peer has one input and outputSize outputs, each wired to the first node of its junction.
     * The edge and cycle state are reset so every new simulation starts at column 0.
     */
    public void createEnginePeer(EnginePeerList epl)
    {
        EnginePeer ep;

        ep = new EnginePeer(1, outputSize, this);
        ep.setInputPin(0, input.getNodes().getItemAt(0));
        for (int index = 0; index < outputSize; index++)
            ep.setOutputPin(index, output.getItemAt(index).getNodes().getItemAt(0));

        pastInput = false;
        currentCycle = 0;
        epl.insertItem(ep);
    }

    public void reset()
    { }

        public Wrapper getParentWrapper()
        {
            return this;
        }

    // ----- IO -----

    public double getDelay()
    {
        return delay;
    }

    public void changeDelay(double newValue)
    {
        this.delay = newValue;
    }

    // ---
    public String getSpecificParameters()
    {
        // The layout is period, size, delay, then the bits output by output; for 2 outputs over 3
        // cycles with rows 100 and 011, the bit field is "100011".
        String result = Integer.toString(periodInCycles) + SEPARATOR
                        + Integer.toString(outputSize) + SEPARATOR
                        + Double.toString(delay) + SEPARATOR;

        for(int loop= 0; loop < outputSize; loop++)
        {
            for(int index= 0; index < periodInCycles; index++)
            {
                if (pulses[loop][index])
                    result += "1";
                else
                    result += "0";
            }
        }

        result += SEPARATOR;
        return result;
    }

    public void loadWrapper(String[] specificParameters) throws SimException
    {
        if (specificParameters.length == getNumberOfSpecificParameters())
        {
            try
            {
                // Index 1 holds the size and index 0 the period, the reverse of the order in which
                // they are written.
                setParameters(Integer.valueOf(specificParameters[1]).intValue(),
                              Integer.valueOf(specificParameters[0]).intValue());
                delay         = Double.valueOf(specificParameters[2]).doubleValue();

                for(int loop= 0; loop < outputSize; loop++)
                    for(int index= 0; index < periodInCycles; index++)
                        pulses[loop][index]= ((specificParameters[3].charAt(index + periodInCycles*loop)) == '1');
            } catch (NumberFormatException n)
            {
                throw new SimException("incorrect parameter type");
            }
        } else {
            throw new SimException("incorrect number of parameters");
        }
    }

    public int getNumberOfSpecificParameters()
    {
        return 4;
    }

    // ---

    private boolean[][] oldPulses = null;

    public boolean hasProperties()
    {
        return true;
    }

    /**
     * The window gets the live pulses array along with the current settings.
     */
    public Component getPropertyWindow()
    {
        return new PulseGeneratorProperties(delay, outputSize, periodInCycles,
                                            pulses);
    }

    public void respondToChanges(Component property)
    {
        CentralPanel.ACTIVE_GRID.eraseComponent(this);

        PulseGeneratorProperties window = (PulseGeneratorProperties) property;
        this.delay = window.getDelay();
        // The current array is saved before setParameters replaces it, so
        // restoreOriginalProperties can bring it back.
        oldPulses = this.pulses;
        setParameters( window.getOutputSize(), window.getPeriod() );

        // Each row is taken from the window, so the new pattern has the window's size and period.
        for(int loop= 0; loop < outputSize; loop++)
            pulses[loop] = window.getPulse(loop);

        CentralPanel.ACTIVE_GRID.paintComponent(this);
    }

    public void restoreOriginalProperties()
    {
        if (oldPulses != null)
        {
            // Calling setParameters first restores the grid size for the old dimensions; the saved
            // array then replaces the blank one it allocates.
            setParameters(oldPulses.length, oldPulses[0].length);
            pulses = oldPulses;
            oldPulses = null;
        }
    }

    @Override
	public void writeVHDLEntity(String path) {
		String fileName = "gates.vhd";
		File file = new File(path + File.separator + fileName);
		// The entity is appended only if gates.vhd has no line exactly equal to its declaration. A
		// missing file leaves written false, and the FileWriter in append mode then creates the
		// file.
		boolean written = false;
		String name = this.getVHDLName();
		String declaration = "entity " + name + " is";
		try {
			Scanner scanner = new Scanner(file);
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				if (line.equals(declaration))
					written = true;
			}
			scanner.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (written == false) {
			try (Writer writer = new FileWriter(path + File.separator + fileName, true)) {
				writer.write("\nlibrary IEEE;\n");
				writer.write("use IEEE.STD_LOGIC_1164.ALL;\n");
				writer.write("\n" + declaration + "\n");
				writer.write("port(\n");
				writer.write("clk : in std_logic;\n");
				for (int i = 0; i < outputSize; i++) {
					if (i != 0)
						writer.write(",");
					writer.write("x" + i);
				}
				writer.write(" : out std_logic);\n");
				writer.write("end " + name + ";\n\n");
				writer.write("architecture behav of " + name + " is\n");
				writer.write("signal x : std_logic_vector(" + (outputSize - 1) + " downto 0);\n");
				// temp_cycles is indexed by cycle, then output, and each aggregate element is one
				// cycle's bits as a string; the example pattern above gives "10","01","01".
				writer.write("type cycles is array (0 to " + (periodInCycles - 1) + ", 0 to "
						+ (outputSize - 1) + ") of std_logic;\n");
				writer.write("signal temp_cycles : cycles := (");
				for (int i = 0; i < this.periodInCycles; i++) {
					String temp = "\"";
					for (int j = 0; j < this.outputSize; j++) {
						temp += this.pulses[j][i] == true ? 1 : 0;
					}
					if (i != 0)
						writer.write(",");
					writer.write(temp + "\"");
				}
				writer.write(");\n");
				writer.write("begin\n");
				for (int i = 0; i < this.outputSize; i++) {
					writer.write("x" + i + "<= x(" + i + ");\n");
				}
				// The process mirrors evaluateOutput: on each rising clk edge it loads row cnt
				// into x and wraps cnt at the period, but without the propagation delay.
				writer.write("process (clk) is\n");
				writer.write("variable cnt : integer := 0;\n");
				writer.write("begin\n");
				writer.write("if rising_edge(clk) then\n");
				writer.write("for i in 0 to " + (outputSize - 1) + " loop\n");
				writer.write("x(i) <= temp_cycles(cnt,i);\n");
				writer.write("end loop;\n");
				writer.write("cnt := cnt + 1;\n");
				writer.write("if cnt = " + this.periodInCycles + " then\n");
				writer.write("cnt := 0;\n");
				writer.write("end if;\n");
				writer.write("end if;\n");
				writer.write("end process;\n");
				writer.write("end behav;\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    
	@Override
	public String getVHDLName() {
		// The bits are written cycle by cycle, unlike the output-by-output order of
		// getSpecificParameters, so the example gives PULSEGEN_2_3_100101. Generators with equal
		// size, period and pattern share one entity.
		String result = "PULSEGEN_" + this.outputSize + "_" + this.periodInCycles + "_";
		for (int i = 0; i < this.periodInCycles; i++)
			for (int j = 0; j < this.outputSize; j++)
				result += this.pulses[j][i] ? 1 : 0;
		return result;
	}
    
}
