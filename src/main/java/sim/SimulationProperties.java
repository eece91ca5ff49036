package sim;

import java.awt.Color;

/**
 *  The colours and time constants of a simulation run.
 */
public class SimulationProperties
{
    /** colour of a wire at logic 1 */
    public static Color ONE_COLOR = Color.red;

    /** colour of a wire at logic 0 */
    public static Color ZERO_COLOR = Color.blue;

    /** real milliseconds between two advances of a real-time run */
    public static long REFRESH_INTERVAL = 50;

    /** simulated time units that pass in one real second of a real-time run */
    public static double TIME_RATE = 2.0;

    /** simulated time units of one time interval step */
    public static double TIME_INTERVAL = 1.0;
}
