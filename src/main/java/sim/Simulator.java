package sim;

/**
 *  The start of the program: the main window, then the workspace chooser.
 */
public class Simulator
{
    public static void main(String[] args) throws InterruptedException
    {
        new MainWindow(null);
        new Workspace();
        MainWindow.WAIT_BLOCK.await();
    }
}
