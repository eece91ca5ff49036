package sim;

/**
 *  A module that can write its own values to a circuit file and read them back.
 */
public interface StorageModule
{
    public String getSpecificParameters();
    public void loadWrapper(String[] specificParameters) throws SimException;
    public int getNumberOfSpecificParameters();
}
