package sim;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.engine.SimulationEngine;
import sim.lib.memory.Ram;

public class VHDLExporter {

	public void Export() throws IOException{

		Display display = new Display ();
		Shell shell = new Shell (display);
		DirectoryDialog dialog = new DirectoryDialog(shell);


		String path = dialog.open(); //Determine where to save the VHDL File
    	
    	shell.close();
		    
	    while (!shell.isDisposed()) {
	      if (!display.readAndDispatch ()) display.sleep ();
	    }
	    
	    display.dispose();

	    // The dialog was cancelled
	    if (path == null) {
	    	return;
	    }
	    export(path);
	}

	//Write main.vhd and gates.vhd of the circuit on the grid into the folder
	public void export(String path) throws IOException{
		Writer writer = null;
	    //Create VHDL and Library File
	    try{
	    	writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path+File.separator+"main.vhd")));
	    	writer.write("library IEEE;\n");
	        writer.write("use IEEE.STD_LOGIC_1164.ALL;\n"+"\n");
	        		        
	        Writer writerTemp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path+File.separator+"gates.vhd")));
	        writerTemp.write("");
	        writerTemp.close();

	    //Create a Simulation Engine with all the Components of the Project
	    GuiEngineLink link = new GuiEngineLink();
	    SimulationEngine se = link.createPeer();
	    EnginePeerList epl = se.getComponents();
	   
	    //Now we write all the Components in the Library File
	    for (EnginePeer ep : epl){
			ep.getParent().writeVHDLEntity(path);
			
		}
	    //Finish writing the Libary
	   
	    
	    
	    writer.write("entity main is\n");
	    
	   
	    writer.write("end main;\n"+"\n");
	    writer.write("architecture struct of main is\n");
	    
	    { //Every pin has a node, wired or not, so each node gets its signal
		    List<Integer> ids = new ArrayList<>();
		    int id =0;
		    boolean found = false;
			  for (EnginePeer ep : epl){
				    for (int i = 0; i<ep.getInputPins().getSize(); i++){
					    found = false;
					    id =  ep.getInputPins().getItemAt(i).getConnection().getId();
	
					    for (int h : ids){
					    	if (h == id){
					    		found = true;
					    	}
					    }
					    if (!found){
					    	writer.write("signal temp" + id + ": std_logic;\n");
					    	
					    	ids.add(id);				    		
					    }
				    }
				    if (ep.getOutputPins() != null){
					    for (int i = 0; i<ep.getOutputPins().getSize(); i++){
						    found = false;
						    id =  ep.getOutputPins().getItemAt(i).getConnection().getId();
	
						    for (int h : ids){
						    	if (h == id){
						    		found = true;
						    	}
						    }
						    if (!found){
						    	writer.write("signal temp" + id + ": std_logic;\n");
						    	
						    	ids.add(id);
						    }
					    }
				    }
			    }
	    }
	    //Now we write the main component in which the library elements are mapped
	    writer.write("\n"+"begin\n");
	    int id = 0;
	    
	    int inputSize = 0;
		 for (EnginePeer ep : epl){

			//A module without a VHDL name, such as a text box, has no entity
			if (ep.getParent().getVHDLName() == null) continue;
			writer.write("\tcomp_" + id + " : entity work.");
			id ++;

			writer.write(ep.getParent().getVHDLName() + " port map (");
			inputSize = ep.getInputPins().getSize();
		    //For a Ram the data bus inputs after the first three pins are left out of the port map
		    if(ep.getParent() instanceof Ram){
		    	for (int i = 0; i<3; i++){
			    	writer.write("temp" +  ep.getInputPins().getItemAt(i).getConnection().getId() + ",");
		    		
		    	}
		    	for (int i = 3 + ((Ram) ep.getParent()).getBusSize(); i<ep.getInputPins().getSize(); i++){
			    	writer.write("temp" +  ep.getInputPins().getItemAt(i).getConnection().getId() + ",");
		    		
		    	}
		    }
		    else{
			    for (int i = 0; i<inputSize; i++){
			    	writer.write("temp" +  ep.getInputPins().getItemAt(i).getConnection().getId() + (i < inputSize - 1 || ep.getOutputPins() != null ? "," : ""));
		    		
			    }
		    }
		    if (ep.getOutputPins() != null){
			    for (int i = 0; i<(ep.getOutputPins().getSize()-1); i++){
				    writer.write("temp" +  ep.getOutputPins().getItemAt(i).getConnection().getId() + ",");

			    		
			    }
			    writer.write("temp" +  ep.getOutputPins().getItemAt(ep.getOutputPins().getSize()-1).getConnection().getId() + ");\n");
	
			    	
		    }
		    else{
		    	writer.write(");\n");
		    }    
		 }
	    

		writer.write("end struct;");

	    }
	    //A folder that can't be written, or a failed write, ends the export and is reported
	    catch( Exception e){
	    	e.printStackTrace();
	    	throw e;
	    }
	    finally{
	    	if (writer != null) writer.close();
	    }
	}
	//Append the IEEE library header to the Library File
	public static void writeLib(String path){
		try (FileWriter gwriter = new FileWriter(path + File.separator + "gates.vhd", true)){
			gwriter.write("\n"+"library IEEE;\n");
			gwriter.write("use IEEE.STD_LOGIC_1164.ALL;\n");
			
		}
		catch(Exception e){
			
		}
   	} 
	



}
