package sim;

import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import sim.lib.wires.Junction;

/**
 *  Reads the program's images, the module libraries and the circuit files.
 */
public class GuiFileLink
{
    /**
     *  Reads an image of the program's resources, fully loaded.
     *
     *  @param resourcePath the image's path among the resources
     *  @return the image, or null if it can not be read
     */
    public static Image getImage(String resourcePath)
    {
        URL url = GuiFileLink.class.getClassLoader().getResource(resourcePath);
        try
        {
            return ImageIO.read(url);
        }
        catch(IOException | IllegalArgumentException e)
        {
            System.err.println("Could not read image " + resourcePath);
            return null;
        }
    }

    /**
     *  Reads a library: its name on the first line, then the class name of one module a line.
     *
     *  @return a panel named after the library, with a button for each module
     *  @throws SimException if a class is missing or is not a module
     */
    public ModulePanel loadLibrary(Reader in) throws IOException, SimException
    {
        BufferedReader reader = new BufferedReader(in);
        ModulePanel result = new ModulePanel();
        String line = reader.readLine();
        if(line == null)
            throw new SimException("the library is empty");
        result.setName(line.trim());
        for(line = reader.readLine(); line != null; line = reader.readLine())
            if(line.trim().length() > 0)
            {
                Object module = create(line.trim());
                if(!(module instanceof CreationModule))
                    throw new SimException(line.trim() + " is not a module");
                result.add(new ModuleButton((CreationModule)module));
            }
        return result;
    }

    /** Makes an object of the named class with its no-argument constructor. */
    private Object create(String className) throws SimException
    {
        try
        {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch(ReflectiveOperationException | LinkageError e)
        {
            throw new SimException("can not create " + className);
        }
    }

    /** Writes the circuit on the active grid, a line for each component but the junctions. */
    public void saveCircuit(Writer out) throws IOException
    {
        Grid grid = CentralPanel.ACTIVE_GRID;
        grid.deselectAll();
        for(int loop = 0; loop < grid.getComponentCount(); loop++)
            if(!(grid.getComponent(loop) instanceof Junction))
            {
                Wrapper w = (Wrapper)grid.getComponent(loop);
                out.write(w.getClass().getName() + Wrapper.SEPARATOR + w.getParameters() + "\n");
            }
        grid.setModified(false);
    }

    /**
     *  Replaces the circuit on the active grid with the one read; the grid is left as it was if
     *  any line is bad.
     *
     *  @throws SimException if a line can not be read into a module
     */
    public void loadCircuit(Reader in) throws IOException, SimException
    {
        BufferedReader reader = new BufferedReader(in);
        WrapperList loaded = new WrapperList();
        String separator = Pattern.quote(String.valueOf(Wrapper.SEPARATOR));
        int number = 0;
        for(String line = reader.readLine(); line != null; line = reader.readLine())
        {
            number++;
            if(line.trim().length() == 0)
                continue;
            if(line.charAt(line.length() - 1) == Wrapper.SEPARATOR)
                line = line.substring(0, line.length() - 1);
            String[] values = line.split(separator, -1);
            Object module = create(values[0]);
            if(!(module instanceof Wrapper) || module instanceof Junction)
                throw new SimException("line " + number + ": " + values[0] + " is not a module");
            Wrapper w = (Wrapper)module;
            int basic = w.getNumberOfBasicParameters();
            if(values.length < 1 + basic)
                throw new SimException("line " + number + ": incorrect number of parameters");
            String[] basicParameters = new String[basic];
            String[] specificParameters = new String[values.length - 1 - basic];
            System.arraycopy(values, 1, basicParameters, 0, basic);
            System.arraycopy(values, 1 + basic, specificParameters, 0, specificParameters.length);
            try
            {
                w.initialiseWrapper(basicParameters, specificParameters);
            }
            catch(SimException | RuntimeException e)
            {
                throw new SimException("line " + number + ": " + (e instanceof SimException ? e.getMessage() : "incorrect parameters"));
            }
            loaded.insertItem(w);
        }
        Grid grid = CentralPanel.ACTIVE_GRID;
        grid.clear();
        for(int loop = 0; loop < loaded.getSize(); loop++)
        {
            Wrapper w = loaded.getItemAt(loop);
            grid.addModule(w);
            if(w.canDrop())
            {
                w.droped();
                grid.paintComponent(w);
            }
        }
        grid.setModified(false);
    }
}
