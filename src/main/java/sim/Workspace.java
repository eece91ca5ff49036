package sim;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 *  This class allows the user to set the workspace of the simulator, which is
 *  the directory where all the simulator's files, such as the working files and
 *  the library, reside. The dialog is shown each time the program is started up,
 *  unless the workspace has been set to automatically defaults to a certain directory
 *  in the past.
 */
public class Workspace extends JPanel implements ActionListener, ItemListener
{
    private JFrame frame;
    private JComboBox dropList;
    private JFileChooser chooser;
    private Vector<String> recent;
    JCheckBox defaultButton;
    private int defaultIndex = -1;
    private String newPath = null;

    private final String DEFAULT_PATH_HEADER = "[Default Workspace]";
    private final String RECENT_PATH_HEADER = "[Recent Workspaces]";

    /**
     *  Constructor - reads the configuration file to see if there is a default
     *  workspace path and recent paths. If there is a default, use it without
     *  showing this dialog. Otherwise, show this dialog. Recent workspaces are
     *  also remembered, so that time is not wasted browsing for a workspace
     *  that used to be opened not long ago.
     */
    public Workspace()
    {
        readConfig();
        //no default workspace set
        if(defaultIndex == -1)
            initialiseGui();
        //choose default, do not show dialog
        else if(defaultIndex == 0)
            MainWindow.WAIT_BLOCK.countDown();
        //do not show dialog, show simulator instead
        else
        {
            MainWindow.setWorkspace(null, null);
            MainWindow.WAIT_BLOCK.countDown();
        }
    }

    /**
     *  Sets up the GUI.
     */
    private void initialiseGui()
    {
        //set up frame
        frame = new JFrame("ReTrO V4.2 - Please choose a workspace");
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setResizable(false);
        frame.pack();
        frame.setSize(600, 300);
        frame.setLocation(MainWindow.getMiddleOfScreen(frame));
        //get layout, setup layout
        JPanel panel = (JPanel)frame.getContentPane();
        panel.setLayout(new BorderLayout());

        JTextArea description = new JTextArea();
        description.setEditable(false);

        InputStream input = null;
        String content = "";
        try
        {
            //try to open the workspace.txt file as a resource stream
            input = Workspace.class.getResourceAsStream("workspace.txt");
            Scanner sc = new Scanner(input);
            while(sc.hasNextLine())
            {
                content = content + sc.nextLine() + "\n";
            }
            sc.close();
        }
        catch(NullPointerException e)
        {
            //file not found
            System.out.println("Can't find 'workspace.txt'");
        }
        //set up description
        description.setFont(new Font("Arial", Font.PLAIN, 13));
        description.setText(content);
        panel.add(description, BorderLayout.NORTH);
        
        //setup more panel stuff
        JPanel p = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        JLabel text = new JLabel("Workspace:  ");
        p.add(text, c);

        c.gridx = 1;
        //set up dropdown list
        dropList = new JComboBox(recent);
        dropList.setEditable(true);
        dropList.addActionListener(this);
        dropList.setPreferredSize(new Dimension(400, 30));
        p.add(dropList, c);

        c.gridx = 2;
        //set up browse button
        JButton browse = new JButton("Browse");
        browse.setActionCommand("browse");
        browse.addActionListener(this);
        p.add(browse, c);

        panel.add(p);
        c.gridy = 1;
        c.gridx = 1;
        //default checkbox
        defaultButton = new JCheckBox("Set as default and do not ask again");
        defaultButton.setSelected(false);
        defaultButton.addItemListener(this);
        p.add(defaultButton, c);

        c.gridy = 2;
        //clear all button
        c.gridx = 1;
        JButton clear = new JButton("Clear all recent history");
        clear.setActionCommand("clear");
        clear.addActionListener(this);
        p.add(clear, c);

        panel.add(p);
        //more layouts
        p = new JPanel(new FlowLayout());
        JButton ok = new JButton("OK");
        ok.setActionCommand("ok");
        ok.addActionListener(this);
        p.add(ok);
        JButton cancel = new JButton("Cancel");
        cancel.setActionCommand("cancel");
        cancel.addActionListener(this);
        p.add(cancel);
        panel.add(p, BorderLayout.SOUTH);
        //finally, setup file chooser
        chooser = new JFileChooser();
        chooser.setDialogTitle("Please choose a workspace");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        frame.setVisible(true);
    }

    /**
     *  Reads the configuration file.
     */
    private void readConfig()
    {
        recent = new Vector<String>();
        try
        {
            File file = new File("config.ini");
            //if file not exists, cannot read config file
            if(!file.exists())
                return;
            //open file, buffered reader
            FileReader fr = new FileReader(file.getAbsoluteFile());
            BufferedReader br = new BufferedReader(fr);
            
            String line = br.readLine();//default header
            //file corrupted, need to rewrite it
            if(!DEFAULT_PATH_HEADER.equals(line))
            {
                writeConfig();
                br.close();
                return;
            }

            line = br.readLine();//default path, 0 or -1
            //file corrupted, need to rewrite it
            if(line == null)
            {
                writeConfig();
                br.close();
                return;
            }
            defaultIndex = Integer.parseInt(line);
            if(defaultIndex != 0 && defaultIndex != -1)
            {
                defaultIndex = -1;
                writeConfig();
                br.close();
                return;
            }
            line = br.readLine();//recent header
            //file corrupted, need to rewrite it
            if(!RECENT_PATH_HEADER.equals(line))
            {
                writeConfig();
                br.close();
                return;
            }

            line = br.readLine();//first recent path
            //file corrupted, need to rewrite it
            if(line == null)
            {
                writeConfig();
                br.close();
                return;
            }
            //if set as default and the path is correct
            if(defaultIndex == 0)
            {
                File dir = new File(line);
                line = trim(line);
                if(!line.equals(dir.getAbsoluteFile().toString()))
                {
                    JOptionPane.showMessageDialog(frame, "Please enter a valid path", "", JOptionPane.WARNING_MESSAGE);
                    defaultIndex = -1;
                }
                //open existing workspace
                else if(dir.exists())
                {
                    MainWindow.setWorkspace(line, null);
                    br.close();
                    return;
                }
                //open newly created workspace
                else if(dir.mkdir())
                {
                    MainWindow.setWorkspace(line, null);
                    br.close();
                    return;
                }
                else
                {
                    JOptionPane.showMessageDialog(frame, "Fail to open workspace", "", JOptionPane.WARNING_MESSAGE);
                    defaultIndex = -1;
                }
            }
            //no default workspace used, read the recent paths
            while(line != null)
            {
                recent.add(line);
                line = br.readLine();
            }
            br.close();
        }
        //print the error
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     *  Writes the configuration to config.ini, one line per path, with headers
     *  labelling the format. 
     */
    private void writeConfig()
    {
        try
        {
            File file = new File("config.ini");
            if(file.exists())
                file.delete();
            file.createNewFile();

            FileWriter fw = new FileWriter(file.getAbsoluteFile());
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(DEFAULT_PATH_HEADER + "\n");
            bw.write(defaultIndex+"" + "\n");
            bw.write(RECENT_PATH_HEADER + "\n");
            if(newPath != null)
            {
                bw.write(newPath + "\n");
            }
            for(int i=0; i<recent.size(); i++)
                if(!recent.get(i).equals(newPath))
                    bw.write(recent.get(i) + "\n");
            bw.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  Clears the configuration file content.
     */
    private void clearConfig()
    {
        recent = new Vector<String>();
        newPath = null;
        defaultIndex = -1;
        dropList.removeAllItems();
        writeConfig();
    }

    /**
     *  Removes the separator at the end, if there is one.
     *
     *  @param path the new workspace path
     *  @return the workspace path with the separator removed
     */
    private String trim(String path)
    {
        if(path.charAt(path.length()-1) == File.separatorChar)
            return path.substring(0, path.length()-1);
        return path;
    }

    /**
     *  Handles the buttons of the dialog. OK opens the workspace at the entered
     *  path, creating the directory if it does not exist, and does nothing if the
     *  path is invalid. Cancel aborts the operation, browse shows a file chooser,
     *  and clear clears the history.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if(e.getActionCommand().equals("ok"))
        {
            newPath = dropList.getEditor().getItem().toString();
            //path empty
            if(newPath.equals(""))
            {
                JOptionPane.showMessageDialog(frame, "Please enter a valid path", "", JOptionPane.WARNING_MESSAGE);
                return;
            }
            File dir = new File(newPath);
            newPath = trim(newPath);
            //path incorrect
            if(!newPath.equals(dir.getAbsoluteFile().toString()))
            {
                JOptionPane.showMessageDialog(frame, "Please enter a valid path", "", JOptionPane.WARNING_MESSAGE);
                return;
            }
            //create new workspace if it does not exist
            else if(!dir.exists() && !dir.mkdir())
            {
                JOptionPane.showMessageDialog(frame, "Please enter a valid path", "", JOptionPane.WARNING_MESSAGE);
                return;
            }
            //open workspace
            MainWindow.setWorkspace(newPath, null);
            writeConfig();
            frame.dispose();
            MainWindow.WAIT_BLOCK.countDown();
        }
        //do nothing, exit
        if(e.getActionCommand().equals("cancel"))
        {
            frame.dispose();
            MainWindow.WAIT_BLOCK.countDown();
        }
        //show file chooser
        if (e.getActionCommand().equals("browse"))
        {
            int returnVal = chooser.showOpenDialog(this);
            //if a directory was chosen
            if (returnVal == JFileChooser.APPROVE_OPTION)
                dropList.getEditor().setItem(chooser.getSelectedFile() + "");
        }
        if(e.getActionCommand().equals("clear"))
            clearConfig();
    }

    /**
     *  Tracks whether the default checkbox is selected.
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getItemSelectable();
        if (source == defaultButton)
        {
            //defaultButton is checked
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                defaultIndex = 0;
            }
            //deselected
            if (e.getStateChange() == ItemEvent.DESELECTED)
            {
                defaultIndex = -1;
            }
        }
    }

}
