package sim.lib.memory;

/**
 * The size of a RAM module's data bus, which the VHDL export leaves out of its port map.
 */
public class Ram
{
	protected int busSize = 8;

	public int getBusSize()
	{
		return busSize;
	}
}
