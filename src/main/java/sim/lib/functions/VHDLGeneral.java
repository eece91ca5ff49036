package sim.lib.functions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Scanner;

import sim.VHDLExporter;

/**
 * Writes the VHDL entities of the function modules to the library file of an export, each once.
 */
public class VHDLGeneral
{
	/**
	 * An entity with a bus input x and a bus output f, with the body given.
	 */
	public static void write1busto1busFunction( String path, String name, int busSize, String body )
	{
		writeEntity( path, name, busSize, busSize, body, null );
	}
	
	
	/**
	 * An entity with a bus input x, a bus output f with the body given, and one bit output c, which
	 * is 1 when the condition holds.
	 */
	public static void write1busto1bus1bitFunction( String path, String name, int busSize, String body, String condition )
	{
		writeEntity( path, name, busSize, busSize, body, condition );
	}
	
	
	/**
	 * An entity with a bus input x and one bit output f, which is 1 when the condition holds.
	 */
	public static void write1busto1bitFunction( String path, String name, int busSize, String condition )
	{
		writeEntity( path, name, busSize, 1, "f(0) <= '1' when " + condition + " else '0';", null );
	}
	
	
	/**
	 * Appends the entity to gates.vhd unless it is there already. Its ports are bits, as the main
	 * file maps them, gathered into the vectors x and f for the body, and last the bit c when a
	 * condition for it is given.
	 */
	private static void writeEntity( String path, String name, int inputs, int outputs, String body, String condition )
	{
		File file = new File( path + File.separator + "gates.vhd" );
		try
		{
			Scanner scanner = new Scanner( file );
			while (scanner.hasNextLine())
			{
				if (scanner.nextLine().equals( "entity " + name + " is" ))
				{
					scanner.close();
					return;
				}
			}
			scanner.close();
		}
		catch( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		
		VHDLExporter.writeLib( path );
		try (FileWriter writer = new FileWriter( file, true ))
		{
			writer.write( "use IEEE.NUMERIC_STD.ALL;\n" );
			writer.write( "\nentity " + name + " is\nport( " );
			for (int loop = 0; loop < inputs; loop++)
				writer.write( "x" + loop + ": in std_logic;\n" );
			for (int loop = 0; loop < outputs; loop++)
				writer.write( "f" + loop + ": out std_logic" + (loop < outputs - 1 || condition != null ? ";\n" : ");\n") );
			if (condition != null)
				writer.write( "c: out std_logic);\n" );
			writer.write( "end " + name + ";\n\n" );
			writer.write( "architecture behav of " + name + " is\n" );
			writer.write( "signal x: unsigned(" + (inputs - 1) + " downto 0);\n" );
			writer.write( "signal f: unsigned(" + (outputs - 1) + " downto 0);\n" );
			writer.write( "begin\n" );
			for (int loop = 0; loop < inputs; loop++)
				writer.write( "x(" + loop + ") <= x" + loop + ";\n" );
			writer.write( body + "\n" );
			if (condition != null)
				writer.write( "c <= '1' when " + condition + " else '0';\n" );
			for (int loop = 0; loop < outputs; loop++)
				writer.write( "f" + loop + " <= f(" + loop + ");\n" );
			writer.write( "end behav;\n" );
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
