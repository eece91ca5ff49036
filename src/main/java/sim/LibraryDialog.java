/*
 * Keeps a modal dialog that lists the loaded component libraries and lets the user pick, remove or
 * add one. It mirrors three containers that must stay index-aligned: the Choice of names, the
 * CardLayout panel of library panels and its own column of name Labels. Showing the dialog
 * rebuilds the Labels from the Choice and selects the first one. Clicking a Label selects that
 * name in the Choice and shows its card. Removing deletes the same index from all three. Adding
 * reads a .lib file through the shared file dialog, rejects a name already present and appends the
 * result to all three.
 */
package sim;

import gjt.BulletinLayout;

import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import sim.util.DialogButton;
import sim.util.ImagePanel;

public class LibraryDialog extends Dialog implements MouseListener,ActionListener{
    
    /**
     * Holds the library names. Its last item is left out of this dialog, and new names are
     * inserted before it, so that item stays last.
     */
    private Choice libraryList;
    /**
     * CardLayout panel whose cards are shown by library name and removed by the same index as the
     * Choice item.
     */
    private Panel libraries;
    /**
     * Holds one Label per library in Choice order, so a Label's index here doubles as its Choice
     * index.
     */
    private Panel nameHolder=new Panel(new GridBagLayout());
    private ScrollPane scroller=new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    private DialogButton remove=new DialogButton("Remove"),
    add=new DialogButton("Add"),ok=new DialogButton("OK");
    /**
     * Label shown in blue, or null when none is selected; Remove reads its text, so that button
     * stays disabled while this is null.
     */
    private Label selected=null;
    
    public LibraryDialog(Choice list,Panel library){
        super(MainWindow.MAIN_WINDOW);
        setLayout(new GridBagLayout());
        setTitle("Libraries");
        setSize(300,370);
        setResizable(false);
        setModal(true);
        
        libraries=library;
        libraryList=list;

        Panel p=new Panel(new FlowLayout(FlowLayout.RIGHT,10,0));
        p.add(add);
        p.add(remove);
        p.add(ok);
        GridBagConstraints c=new GridBagConstraints();
        c.fill=GridBagConstraints.NONE;
        c.anchor=GridBagConstraints.EAST;
        // Zero weights keep the button row at its natural height and leave the extra space to the
        // scroller row, which has weight 1.
        c.weightx=0;//0
        c.weighty=0;//0
        c.gridx=0;//0
        c.gridy=2;
        c.gridwidth=1;//1
        c.gridheight=1;//1
        c.insets=new Insets(10,0,10,0);
        add(p,c);
        
        c.gridy=0;
        c.anchor=GridBagConstraints.WEST;
        c.insets=new Insets(10,0,0,0);
        p=new Panel(new FlowLayout(FlowLayout.LEFT,10,0));
        p.add(new ImagePanel (GuiFileLink.getImage("sim/images/Library.png")));
        p.add(new Label("Component Sets"));
        add(p,c);
        
        c.gridy=1;
        c.weightx=1;
        c.weighty=1;
        c.anchor=GridBagConstraints.CENTER;
        c.fill=GridBagConstraints.BOTH;
        c.insets=new Insets(10,10,10,10);        
        // The white holder is placed at 0,0 and put inside the ScrollPane, so a long list of names
        // scrolls.
        p=new Panel(new BulletinLayout());
        p.add(nameHolder);
        p.setBackground(Color.white);
        nameHolder.setBackground(Color.white);
        nameHolder.setLocation(0,0);
        scroller.add(p);
        add(scroller,c);
        
        remove.addActionListener(this);
        add.addActionListener(this);
        ok.addActionListener(this);
        // Closing only hides the dialog, so it can be shown again and rebuilt.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent event){
            	LibraryDialog.this.setVisible(false);
            }});
    }

    public void setVisible(boolean visible){
        if(visible){
            // The last Choice item is skipped: with 4 items, 3 Labels are made.
            int count=libraryList.getItemCount()-1; 
            GridBagConstraints c=new GridBagConstraints();
            Label name;
            // -1 is GridBagConstraints.RELATIVE, so each Label lands below the previous one in
            // column 0.
            c.gridy=-1;
            c.gridx=0;
            c.fill=GridBagConstraints.HORIZONTAL;
            c.anchor=GridBagConstraints.NORTHWEST;
            c.weightx=1;
            c.weighty=1;
            c.gridheight=1;
            c.gridwidth=1;
            nameHolder.removeAll();
            // Remove starts disabled; selecting the first Label below re-enables it, so it stays
            // off only when the list is empty.
            remove.setEnabled(false);
            for(int index=0;index<count;index++){
                name=new Label(libraryList.getItem(index),Label.LEFT);
                name.addMouseListener(this);
                nameHolder.add(name,c);
            }
            if(nameHolder.getComponentCount()!=0)
            	select((Label)nameHolder.getComponent(0));
	    this.setLocation(MainWindow.getMiddleOfScreen(this));
        }
        super.setVisible(visible);
    }
    
    private void select(Label l){
        // Clicking the Label that is already selected does nothing; otherwise the old Label turns
        // black, the new one turns blue, and the Choice and the card follow by name.
        if(l!=selected){
            deselect(true);
            selected=l;
            selected.setForeground(Color.blue);
            CardLayout cl=(CardLayout)libraries.getLayout();
            libraryList.select(l.getText());
            cl.show(libraries,l.getText());
            libraries.validate();
            scroller.validate();
        }
    }
    
    private void deselect(boolean enableDelete){
        if(selected!=null){
            selected.setForeground(Color.black);
            selected=null;
        }
        // Called with true on every selection and with false only when the last Label is removed.
        remove.setEnabled(enableDelete);
    }
    
    //mouse listeners
    public void mouseClicked(MouseEvent e){
        // Only the name Labels get this listener, so the source can be cast to Label.
        select((Label)e.getSource());
    }
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    
    //action buttons and adddialog
    public void actionPerformed(ActionEvent e){
        ModulePanel loaded;
        Reader inStream;
        String inFile;
        GridBagConstraints c;
        boolean finish=false;
        Label l;
        
        Component source=(Component)e.getSource();
        if(source==ok)
            setVisible(false);
        else if(source==remove){
            for(int index=0;index<libraryList.getItemCount() && !finish;index++){
                // Matches by text, then deletes that index from the Choice, the cards and the
                // Labels alike.
                if(libraryList.getItem(index).equals(selected.getText())){
                    finish=true;
                    libraryList.remove(index);
                    libraries.remove(index);
                    nameHolder.remove(index);
                    // The next Label takes the removed one's place; if the last Label was removed,
                    // the previous one is picked, e.g. removing index 2 of 3 selects index 1.
                    if(nameHolder.getComponentCount()>index)
                        select((Label)nameHolder.getComponent(index));
                    else if(nameHolder.getComponentCount()!=0)
                        select((Label)nameHolder.getComponent(index-1));
                    else
                        deselect(false);
                }
            }
        }
        else if(source==add){
            SaveLoadShortcut.FILEDIALOG.setTitle("Load Library");
            SaveLoadShortcut.FILEDIALOG.setMode(FileDialog.LOAD);
            SaveLoadShortcut.FILEDIALOG.setFile("*.lib");
            // The file dialog is modal, so getFile is read after the user closes it; it returns
            // null on cancel, which skips loading.
            SaveLoadShortcut.FILEDIALOG.setVisible(true);
            inFile=SaveLoadShortcut.FILEDIALOG.getFile();
            if(inFile!=null){
            try{
                inFile=SaveLoadShortcut.FILEDIALOG.getDirectory()+inFile;
                inStream=new BufferedReader(new FileReader(inFile));
                try{
                    loaded=SaveLoadShortcut.GUI_FILE_LINK.loadLibrary(inStream);
                }
                finally{
                    // Closed in finally so the file is released even when loadLibrary throws.
                    inStream.close();
                }
                // Names must be unique, because selection and card lookup work by name.
                for(int index=0;index<libraryList.getItemCount() && !finish;index++){
                    if(libraryList.getItem(index).equals(loaded.getName()))
                        finish=true;
                }
                if(finish){
                    MainWindow.OK_WINDOW.setDescription("Cannot load "+loaded.getName());
                    MainWindow.OK_WINDOW.setMessage("It is already loaded");
                    MainWindow.OK_WINDOW.setVisible(true);
                }
                else{
                    c=new GridBagConstraints();
                    c.gridy=-1;
                    c.gridx=0;
                    c.fill=GridBagConstraints.HORIZONTAL;
                    c.anchor=GridBagConstraints.NORTHWEST;
                    c.weightx=1;
                    c.weighty=1;
                    c.gridheight=1;
                    c.gridwidth=1;
                    // Inserted before the last item, e.g. at index 3 of 4, which keeps that item
                    // last and in step with the new Label appended to nameHolder.
                    libraryList.insert(loaded.getName(),libraryList.getItemCount()-1);
                    // The card is named by the library name so that select can show it.
                    libraries.add(loaded.getName(),loaded);
                    l=new Label(loaded.getName(),Label.LEFT);
                    l.addMouseListener(this);
                    nameHolder.add(l,c);
                    select(l);
                }
            }
            catch(IOException exc){
                MainWindow.OK_WINDOW.setDescription("Cannot load library");
                MainWindow.OK_WINDOW.setMessage("IO exception has occured");
                MainWindow.OK_WINDOW.setVisible(true);
            }
            catch(SimException exc){
                MainWindow.OK_WINDOW.setDescription("Cannot load library");
                MainWindow.OK_WINDOW.setMessage(exc.getMessage());
                MainWindow.OK_WINDOW.setVisible(true);
            }
            // Pulls focus back to this dialog after the file and message dialogs close.
            requestFocus();
            }
        }
    }
}
