package sim.lib.gates;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.util.Scanner;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.VHDLExporter;
import sim.Wrapper;
import sim.engine.Data;
import sim.engine.EnginePeer;

public class GateAND extends MultiInputGate {

	/**
	 * The icon of the gate AND from the file marked below.
	 * @see #getIcon
	 */
	private static Image ICON = GuiFileLink.getImage("sim/lib/gates/AndIcon.gif");
	
	/**
	 * Requirement from the interface in order to be able and to place the gate in the list 
	 * with all the components. We return the icon associated with this gate.
	 * @see #ICON
	 * @return The icon that represents the gate AND.
	 */
	@Override
	public Image getIcon() {
		return ICON;
	}
	
	/**
	 * Called by the items in order to be noticed in a way of a pop window that
	 * has the role to help you if you operate with the mouse above it.
	 * @return A message that represents an common help.
	 */
	@Override
	public String getBubbleHelp() {
		return "AND gate";
	}
	
	/**
	 * Called from the super class to get a copy of this gate.
	 * Note that the copy will take also all the parameters, as:
	 * input inverted, inputs size, output invert, delay.
	 * @return A GateAND Object.
	 */
	@Override
	protected Wrapper getCopy(){
		GateAND result = new GateAND();
		result.setInputSize(inputSize);
		result.setOutputInvert(invertOutput);
		for(int loop = 0; loop<inputSize; loop++)
			result.setInputInvert(invertInputs[loop],loop);
		result.changeDelay(delay);
		return result;
	}
	
	/**
	 * This method is called from the engine in order to re-evaluate
	 * the output of the gate by receiving the current inputs of the gate.
	 * The result is sent to the engine through the peer, delayed by the gate's delay.
	 * @param currentTime The current time of the engine.
	 * @param currentInputs The list with signals that are getted from the engine.
	 * @param peer An object with interface of EnginePeer that helps 
	 * to send some values in engine.
	 */
	@Override
	public void evaluateOutput(double currentTime, Data[] currentInputs, EnginePeer peer) {
		double time = delay+currentTime; //If we make math operations is better to take an variable
		boolean foundFalse = false, foundUndefined = false;
		for(int loopNumber = 0; loopNumber<inputSize && !foundFalse;loopNumber++){
			//An undefined input makes the result unknown unless a false input is found.
			if(currentInputs[loopNumber].isUndefined())
				foundUndefined = true;
			//If we have on at least one position false (after inverting) then we got state.
			else if(!(currentInputs[loopNumber].getValue() != invertInputs[loopNumber]))
				foundFalse = true;
		}
		
		/* if we have one input with state false (after inverting)
		   then put output "false" if inverting is off, in the opposite case throw signal "true" to output.
		 */
		if(foundFalse)
			peer.setOutputPinValue(0,invertOutput,time);
		else if (foundUndefined) //If there is one undefined signal we put output undefined 
			peer.setOutputPinUndefined(0,time);
		else //If we don't have none undefined signal and none false signal, then means we have only true signals.
			peer.setOutputPinValue(0,!invertOutput,time);
	}

	//<editor-fold defaultstate="collapsed" desc="paint methods">
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction zero.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintNormal_0(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.height)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2, //The middle of inputs.
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.height*gridGap, 
				cornerX = 10*increment;
		g.setColor(brush);
		g.drawLine(length, up, length, gHeight-up); //vertical line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(height+1+diameter, center, gWidth, center); //output line 
			g.drawOval(height+1, center-increment, diameter, diameter); //the oval for invert
		} else
			g.drawLine(height, center, gWidth, center); //output line
		
		height = 3*gridGap;
		up = center+gridGap+increment;
		g.drawLine(length, up, height, up); //the first diagonal
		up = center-gridGap-increment;
		g.drawLine(length, up, height, up); //the second diagonal
		Shape old = g.getClip();  //Take the current clip
		g.setClip(height, 0, gWidth-length, gHeight); //create new clip for concave
		g.drawOval(length, up, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = length-diameter-1; //the x axis where the input begins
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(height = 0;height < middle;height++){
			if(invertInputs[height]){
				g.drawLine(0, up, cornerX, up);
				g.drawOval(cornerX, up-increment, diameter, diameter);
			} else
				g.drawLine(0, up, length, up);
			up+=gridGap;
		}
		if(inputSize % 2 == 0) //If the inputSize is even then partition is like this
			up += gridGap;
		for(height = middle;height<inputSize;height++){
			if(invertInputs[height]){
				g.drawLine(0, up, cornerX, up);
				g.drawOval(cornerX, up-increment, diameter, diameter);
			} else
				g.drawLine(0, up, length, up);
			up+=gridGap;
		}
	}

	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 90.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintNormal_90(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4,
				center = (gridGap*gridSize.width)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2, //The middle of inputs.
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.width*gridGap, 
				cornerX = 3*gridGap;
		g.setColor(brush);
		g.drawLine(up, height, gHeight-up, height); //horizontal line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(center, gridGap+increment-1, center, 0); //output line 
			g.drawOval(center-increment, gridGap+increment-1, diameter, diameter); //the oval for invert
		} else
			g.drawLine(center, length, center, 0); //output line
		
		up = center+gridGap+increment;
		g.drawLine(up, height, up, cornerX); //the first diagonal
		
		up = center-gridGap-increment;
		g.drawLine(up, height, up, cornerX); //the second diagonal
		cornerX = 10*increment;
		Shape old = g.getClip();  //Take the current clip
		g.setClip(0, -gridGap-increment, gHeight, height); //create new clip for concave
		g.drawOval(up, length, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = height+diameter+1; //the y axis where the input begins
		gWidth-=1;
		
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(gHeight = 0;gHeight < middle;gHeight++){
			if(invertInputs[gHeight]){
				g.drawLine(up, gWidth, up, cornerX);
				g.drawOval(up-increment, height+1, diameter, diameter);
			} else
				g.drawLine(up, gWidth, up, height);
			up+=gridGap;
		}
		
		if(inputSize%2 == 0) //If the inputSize is even then partition is like this
			up+=gridGap;
		
		for(gHeight = middle;gHeight<inputSize;gHeight++){
			if(invertInputs[gHeight]){
				g.drawLine(up, gWidth, up, cornerX);
				g.drawOval(up-increment, height+1, diameter, diameter);
			} else
				g.drawLine(up, gWidth, up, height);
			up+=gridGap;
		}
	}
	
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 180.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintNormal_180(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.height)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2,
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.height*gridGap, 
				cornerX = 3*gridGap;
		g.setColor(brush);
		g.drawLine(height, up, height, gHeight-up); //vertical line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(gridGap+increment-1, center, 0, center); //output line
			g.drawOval(gridGap+increment-1, center-increment, diameter, diameter); //the oval for invert
		} else
			g.drawLine(length, center, 0, center); //output line
		
		up = center+gridGap+increment;
		g.drawLine(height, up, cornerX, up); //the first diagonal
		
		up = center-gridGap-increment;
		g.drawLine(height, up, cornerX, up); //the second diagonal
		cornerX = 10*increment;
		Shape old = g.getClip();  //Take the current clip
		g.setClip(-gridGap-increment, 0, height, gHeight); //create new clip for concave
		g.drawOval(length, up, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = height+diameter+1; //the x axis where the input begins
		gWidth-=1;
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(gHeight = 0;gHeight < middle;gHeight++){
			if(invertInputs[inputSize-1-gHeight]){
				g.drawLine(gWidth, up, cornerX, up);
				g.drawOval(height+1, up-increment, diameter, diameter);
			} else
				g.drawLine(gWidth, up, height, up);
			up+=gridGap;
		}
		
		if(inputSize%2 == 0) //If the inputSize is even then partition is like this
			up+=gridGap;
		
		for(gHeight = middle;gHeight<inputSize;gHeight++){
			if(invertInputs[inputSize-1-gHeight]){
				g.drawLine(gWidth, up, cornerX, up);
				g.drawOval(height+1, up-increment, diameter, diameter);
			} else
				g.drawLine(gWidth, up, height, up);
			up+=gridGap;
		}
	}
	
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 270.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintNormal_270(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.width)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2,
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.width*gridGap, 
				cornerX = 10*increment;
		g.setColor(brush);
		g.drawLine(up, length, gHeight-up, length); //horizontal line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(center, height+1+diameter, center, gWidth); //output line 
			g.drawOval(center-increment, height+1, diameter, diameter); //the oval for invert
		} else
			g.drawLine(center, height, center, gWidth); //output line

		height = 3*gridGap;
		up = center+gridGap+increment;
		g.drawLine(up, length, up, height); //the first diagonal
		
		up = center-gridGap-increment;
		g.drawLine(up, length, up, height); //the second diagonal
		Shape old = g.getClip();  //Take the current clip
		g.setClip(0, height, gHeight, gWidth-length); //create new clip for concave
		g.drawOval(up, length, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = length-diameter-1; //the y axis where the input begins
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(height = 0;height < middle;height++){
			if(invertInputs[inputSize-1-height]){
				g.drawLine(up, 0, up, cornerX);
				g.drawOval(up-increment, cornerX, diameter, diameter);
			} else
				g.drawLine(up, 0, up, length);
			up+=gridGap;
		}
		
		if(inputSize %2 == 0) //If the inputSize is even then partition is like this
			up+=gridGap;
		
		for(height = middle;height<inputSize;height++){
			if(invertInputs[inputSize-1-height]){
				g.drawLine(up, 0, up, cornerX);
				g.drawOval(up-increment, cornerX, diameter, diameter);
			} else
				g.drawLine(up, 0, up, length);
			up+=gridGap;
		}
	}
	
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction zero.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintFlipped_0(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.height)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2, //The middle of inputs.
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.height*gridGap, 
				cornerX = 10*increment;
		g.setColor(brush);
		g.drawLine(length, up, length, gHeight-up); //vertical line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(height+1+diameter, center, gWidth, center); //output line 
			g.drawOval(height+1, center-increment, diameter, diameter); //the oval for invert
		} else
			g.drawLine(height, center, gWidth, center); //output line
		
		height = 3*gridGap;
		up = center+gridGap+increment;
		g.drawLine(length, up, height, up); //the first diagonal
		up = center-gridGap-increment;
		g.drawLine(length, up, height, up); //the second diagonal
		Shape old = g.getClip();  //Take the current clip
		g.setClip(height, 0, gWidth-length, gHeight); //create new clip for concave
		g.drawOval(length, up, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = length-diameter-1; //the x axis where the input begins
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(height = 0;height < middle;height++){
			if(invertInputs[inputSize-1-height]){
				g.drawLine(0, up, cornerX, up);
				g.drawOval(cornerX, up-increment, diameter, diameter);
			} else
				g.drawLine(0, up, length, up);
			up+=gridGap;
		}
		if(inputSize % 2 == 0) //If the inputSize is even then partition is like this
			up += gridGap;
		for(height = middle;height<inputSize;height++){
			if(invertInputs[inputSize-1-height]){
				g.drawLine(0, up, cornerX, up);
				g.drawOval(cornerX, up-increment, diameter, diameter);
			} else
				g.drawLine(0, up, length, up);
			up+=gridGap;
		}
	}

	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 90.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintFlipped_90(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.width)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2, //The middle of inputs.
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.width*gridGap, 
				cornerX = 10*increment;
		g.setColor(brush);
		g.drawLine(up, length, gHeight-up, length); //horizontal line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(center, height+1+diameter, center, gWidth); //output line 
			g.drawOval(center-increment, height+1, diameter, diameter); //the oval for invert
		} else
			g.drawLine(center, height, center, gWidth); //output line
				
		height = 3*gridGap;
		up = center+gridGap+increment;
		g.drawLine(up, length, up, height); //the first diagonal
		up = center-gridGap-increment;
		g.drawLine(up, length, up, height); //the second diagonal
		Shape old = g.getClip();  //Take the current clip
		g.setClip(0, height, gHeight, gWidth-length); //create new clip for concave
		g.drawOval(up, length, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = length-diameter-1; //the y axis where the input begins
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(height = 0;height < middle;height++){
			if(invertInputs[height]){
				g.drawLine(up, 0, up, cornerX);
				g.drawOval(up-increment, cornerX, diameter, diameter);
			} else
				g.drawLine(up, 0, up, length);
			up+=gridGap;
		}
		if(inputSize % 2 == 0) //If the inputSize is even then partition is like this
			up += gridGap;
		for(height = middle;height<inputSize;height++){
			if(invertInputs[height]){
				g.drawLine(up, 0, up, cornerX);
				g.drawOval(up-increment, cornerX, diameter, diameter);
			} else
				g.drawLine(up, 0, up, length);
			up+=gridGap;
		}
	}
	
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 180.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintFlipped_180(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.height)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2,
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.height*gridGap, 
				cornerX = 3*gridGap;
		g.setColor(brush);
		g.drawLine(height, up, height, gHeight-up); //vertical line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(gridGap+increment-1, center, 0, center); //output line
			g.drawOval(gridGap+increment-1, center-increment, diameter, diameter); //the oval for invert
		} else
			g.drawLine(length, center, 0, center); //output line
	
		up = center+gridGap+increment;
		g.drawLine(height, up, cornerX, up); //the first diagonal
		
		up = center-gridGap-increment;
		g.drawLine(height, up, cornerX, up); //the second diagonal
		cornerX = 10*increment;
		Shape old = g.getClip();  //Take the current clip
		g.setClip(-gridGap-increment, 0, height, gHeight); //create new clip for concave
		g.drawOval(length, up, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = height+diameter+1; //the x axis where the input begins
		gWidth-=1;
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(gHeight = 0;gHeight < middle;gHeight++){
			if(invertInputs[gHeight]){
				g.drawLine(gWidth, up, cornerX, up);
				g.drawOval(height+1, up-increment, diameter, diameter);
			} else
				g.drawLine(gWidth, up, height, up);
			up+=gridGap;
		}
		
		if(inputSize%2 == 0) //If the inputSize is even then partition is like this
			up+=gridGap;
		
		for(gHeight = middle;gHeight<inputSize;gHeight++){
			if(invertInputs[gHeight]){
				g.drawLine(gWidth, up, cornerX, up);
				g.drawOval(height+1, up-increment, diameter, diameter);
			} else
				g.drawLine(gWidth, up, height, up);
			up+=gridGap;
		}
	}
	
	
	/**
	 * This method is called from the abstract launcher paint in order to be able
	 * to print the gate in direction 270.
	 * @see Wrapper#paint
	 */
	@Override
	protected void paintFlipped_270(Graphics g) {
		int gridGap = CentralPanel.ACTIVE_GRID.getCurrentGridGap(), //Get the current value of gridgap
				increment = gridGap/4, 
				center = (gridGap*gridSize.width)/2, //least value from where is located the component plus it's center.
				middle = inputSize/2,
				length = 7*increment,
				diameter = 2*increment,
				up = 3*increment,
				height = 17*increment, 
				gWidth = 6*gridGap, //width of the gate
				gHeight = gridSize.width*gridGap, 
				cornerX = 3*gridGap;
		g.setColor(brush);
		g.drawLine(up, height, gHeight-up, height); //horizontal line
		if(invertOutput){ // if we are have to inver the output
			g.drawLine(center, gridGap+increment-1, center, 0); //output line 
			g.drawOval(center-increment, gridGap+increment-1, diameter, diameter); //the oval for invert
		} else
			g.drawLine(center, length, center, 0); //output line

		up = center+gridGap+increment;
		g.drawLine(up, height, up, cornerX); //the first diagonal
		
		up = center-gridGap-increment;
		g.drawLine(up, height, up, cornerX); //the second diagonal
		cornerX = 10*increment;
		Shape old = g.getClip();  //Take the current clip
		g.setClip(0, -gridGap-increment, gHeight, height); //create new clip for concave
		g.drawOval(up, length, cornerX, cornerX); //draw the oval
		g.setClip(old); //set the old clip to clean the graphics
		
		up = gridGap;
		cornerX = height+diameter+1; //the y axis where the input begins
		gWidth-=1;
		//Because the concave separates the inputs we firse have to paint the first jalf
		for(gHeight = 0;gHeight < middle;gHeight++){
			if(invertInputs[inputSize-1-gHeight]){
				g.drawLine(up, gWidth, up, cornerX);
				g.drawOval(up-increment, height+1, diameter, diameter);
			} else
				g.drawLine(up, gWidth, up, height);
			up+=gridGap;
		}
		
		if(inputSize %2 == 0) //If the inputSize is even then partition is like this
			up+=gridGap;
		
		for(gHeight = middle;gHeight<inputSize;gHeight++){
			if(invertInputs[inputSize-1-gHeight]){
				g.drawLine(up, gWidth, up, cornerX);
				g.drawOval(up-increment, height+1, diameter, diameter);
			} else
				g.drawLine(up, gWidth, up, height);
			up+=gridGap;
		}
	}
	//</editor-fold>

	/**
	 * Called from the VHDL Exporter as long is executed. 
	 * Help us by creating the library if the entity isn't registered and persist the component
	 * in case if we don't already have the component writed.
	 * Component writed will be NAND if inverting of output is set or AND if we have normal out.
	 * @param path This argument is passed by exporter and is the directory of the exported files.
	 */
	@Override
	public void writeVHDLEntity(String path) {
		String fileName = "gates.vhd";
		boolean written = false; //set the written to false to check after if we have written
		File file = new File(path+File.separator+fileName); //create file
		String name = getVHDLName(); //built once, it names the entity in the scan and in the writing
		try {
			Scanner scanner = new Scanner(file); 
			while(scanner.hasNextLine()){ //scan until eof
				String line = scanner.nextLine(); //get line with next method
				if(line.equals("entity "+name+" is")){ //if that line declares our entity we set written 
					written = true;
				}
			}
			scanner.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		if(!written){ //if wasn't writed
			VHDLExporter.writeLib(path); //write lib file
			try (FileWriter writer = new FileWriter(path+File.separator+fileName, true)) { //create new file writer
				writer.write("\nentity "+name+" is\n");
				writer.write("port( x0: in std_logic;\n");
				for(int x=1;x<inputSize;x++)
					writer.write("x"+x+": in std_logic;\n");
				writer.write("F: out std_logic);\n");
				writer.write("end "+name+";\n\n");
				writer.write("architecture behav of "+name+" is\n");
				writer.write("begin\n");
				//a NAND is the negation of the whole AND, an inverted input is negated alone
				writer.write(invertOutput ? "F<=not(" : "F<=");
				for(int x=0;x<inputSize;x++)
					writer.write((x == 0 ? "" : " and ")+(invertInputs[x] ? "not x" : "x")+x);
				writer.write(invertOutput ? ");\n" : ";\n");
				writer.write("end behav;\n");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getVHDLName() {
		String inverted = ""; //the inverted inputs, if any, make an entity of their own
		for(int x=0;x<inputSize;x++)
			if(invertInputs[x])
				inverted += "_not"+x;
		if(invertOutput)
			return "NAND_ent_"+inputSize+inverted;
		else
			return "AND_ent_"+inputSize+inverted;
	}
}
