package sim;

/**
 *  Raised when a module, a library or a circuit file can not be read or set up.
 */
public class SimException extends Exception
{
    public SimException(String message) { super(message); }
}
