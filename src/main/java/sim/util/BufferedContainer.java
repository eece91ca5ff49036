/*
 * Double-buffers a container: child components are painted into an offscreen image the size of the
 * container, and the screen is refreshed by copying rectangles of that image. The buffer exists
 * only after addNotify, and updateBuffers rebuilds it when the container's size has changed.
 * Callers draw or erase single components or groups in the buffer. The single-component methods
 * can copy the changed area to the screen at once, while the group methods return the union of
 * bounds so the caller can copy it later. paint only copies from the buffer and never redraws
 * children.
 */
package sim.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

import sim.lib.others.Module;

public class BufferedContainer extends Container {
    protected OffscreenBuffer buffers;

    public BufferedContainer() {
        buffers = new OffscreenBuffer( this );
    }

    /**
     * The buffer is created here because it comes from createImage, which gives an image only once
     * the container has a native peer.
     */
    public void addNotify () {
        super.addNotify();
        buffers.update();
    }

    /**
     * Overridden so the default clearing of the background before paint is skipped; the buffer
     * already covers the whole area.
     */
    public void update( Graphics g ) {  
        // do nothing, all drawing done in paint()
    }

    public void updateBuffers() {
        buffers.update();
    }
    public void paint( Graphics g ) {
        // Only the clip region is copied, e.g. an exposed strip of 50 by 20 pixels, so the buffer
        // must already hold current contents.
        Rectangle r = g.getClipBounds();
        // draw buffer
        buffers.blitWorkplaceToScreen( r );
    }
    /**
     * Each call returns a new Graphics on the buffer image.
     */
    public Graphics getBuffer() {
        return buffers.getWorkplaceGraphics();
    }
    public void paintComponent( Component c ) {
        paintComponent( c, true );
    }
    public void eraseComponent( Component c ) {
        eraseComponent( c, true );
    }
    /**
     * Draws c into the buffer through a Graphics translated and clipped to c's bounds, so c paints
     * in its own coordinates. With updateScreen true, that rectangle is then copied to the screen.
     */
    public void paintComponent( Component c, boolean updateScreen ) {
        Graphics workg;
        Graphics compg;

        // get buffer
        workg = buffers.getWorkplaceGraphics();
        Rectangle r = c.getBounds();        
	compg = workg.create( r.x, r.y, r.width, r.height); 
        // paint image
        c.paint( compg );
        compg.dispose();
        if ( updateScreen ) {
		   buffers.blitWorkplaceToScreen( r );
        } 
       
        workg.dispose();
	}
        /**
         * Same as paintComponent, but it calls the Module's paintValue instead of paint and always
         * copies the region to the screen. c must be a Module, or the cast throws.
         */
        public void paintCompValue( Component c) {
        Graphics workg;
        Graphics compg;

        // get buffer
        workg = buffers.getWorkplaceGraphics();
        Rectangle r = c.getBounds();        
	compg = workg.create( r.x, r.y, r.width, r.height); 
        // paint image
		((Module)c).paintValue( compg);
		compg.dispose();
		
	buffers.blitWorkplaceToScreen( r );
        workg.dispose();
	}
	// paint all the components in the vector v into the buffer and
	// return the union of their bounds
    public Rectangle paintComponents( Vector v ) {
        Graphics workg;
        Graphics compg;

        // get buffer
        workg = buffers.getWorkplaceGraphics();
		// paint first component
		int numberOfCompos = v.size();
		// The vector must hold at least one component, since the first is read without a check.
		// Each component is made visible before it is painted, so later full repaints include it.
		Component c = (Component) v.elementAt(0);
        Rectangle r = c.getBounds();        
	c.setVisible(true);
	compg = workg.create( r.x, r.y, r.width, r.height); 
        // paint image
        c.paint( compg);
	compg.dispose();
		// The union starts as a copy of the first bounds; e.g. bounds (0,0,10,10) and (20,5,10,10)
		// give (0,0,30,15).
		Rectangle mixR = new Rectangle( r );
        for ( int i = 1; i < numberOfCompos; i++ ){
	  	c = (Component) v.elementAt(i);
        	r = c.getBounds(); 
		c.setVisible(true);       
			compg = workg.create( r.x, r.y, r.width, r.height); 
       			 // paint image
        		c.paint( compg);
			compg.dispose();
			mixR  = mixR.union( r );	
		}
        // Nothing is copied to the screen here; the caller blits the returned rectangle.
        workg.dispose();
	return mixR;
	}
	/**
	 * Erases c by repainting the other children over its area in the buffer through
	 * paintOverlappingComponents; c itself is visible again afterwards.
	 */
	public void eraseComponent( Component c, boolean updateScreen ) {
        // method which deletes a specific component from the screen

        // get component bounds
	Rectangle r = c.getBounds();       
	paintOverlappingComponents(c);
        // draw workplace buffer on screen
	if ( updateScreen ) {
	   buffers.blitWorkplaceToScreen( r );
        }
     
    }
    /**
     * Hides every component, repaints the remaining children into the buffer clipped to the union
     * of their bounds, and returns that union without copying to the screen. At least one
     * component is required.
     */
    public Rectangle eraseComponents( Vector v) {
	int numberOfCompos = v.size();
	Component c;
	// first component 
	c = (Component) v.elementAt(0);
	c.setVisible(false);
	Rectangle mixR = c.getBounds();

	for ( int i = 1; i < numberOfCompos; i++ ){
	    c = (Component) v.elementAt(i);
	    mixR  = (mixR.union(c.getBounds()));
	    c.setVisible(false);
	   
	}
        // repaint the remaining components into the workplace buffer
	Graphics compg;
    compg = buffers.getWorkplaceGraphics();
    // Clipping to the union limits the repaint to the erased area; Container.paint draws the
    // visible lightweight children that fall within the clip.
    compg.setClip(mixR); 
    super.paint( compg );
	compg.dispose();
	return mixR;
    }
    /**
     * Returns false only when the clip starts at the origin and is at least as large as the
     * container. For a 400 by 300 container, a clip of (0,0,400,300) gives false and
     * (10,0,390,300) gives true.
     */
    protected boolean windowDamaged ( Graphics g ) {
	// given graphics g, figures out whether it matches container size.
	// g is the typical image returned by paint
        Rectangle r;
        Dimension scrSize;

        r = g.getClipBounds();
        scrSize = getSize();
        if ( ( r.x != 0 ) || ( r.y != 0 ) || ( r.width < scrSize.width ) || ( r.height < scrSize.height) )  {
            return true;
        } else {
            return false;
        }
    }


    protected void paintOverlappingComponents ( Component c ) {
	// method to fix damage caused by component removal
        Graphics workg;

        workg = buffers.getWorkplaceGraphics();        
        // get component bounds
        Rectangle r = c.getBounds();       

        // c is hidden just for the repaint so the children behind it are drawn over its old area,
        // then shown again; the clip keeps the rest of the buffer untouched.
        workg.setClip( r );
        c.setVisible( false );
        super.paint( workg );
        c.setVisible( true );
        workg.dispose();
    }

    /**
     * Owns the offscreen image and remembers the size it was made for, which update compares
     * against the container's current size.
     */
    protected class OffscreenBuffer {
        private BufferedContainer container;
        private Image workplaceBuffer;
        private Dimension offscreenSize;

        public OffscreenBuffer( BufferedContainer bb ) {
            container = bb;
            // initialize buffers to null
            workplaceBuffer = null;
            offscreenSize = null;

        }
        public Image getWorkplaceBuffer() {
            return workplaceBuffer;
        }
        public Graphics getWorkplaceGraphics() {
            return workplaceBuffer.getGraphics();
        }
        public void  blitWorkplaceToScreen() {
            blitWorkplaceToScreen( null );
        }
        public void blitWorkplaceToScreen( Rectangle r ) {
            Graphics g = container.getGraphics();

            // getGraphics gives null when the container is not displayable, and the copy is then
            // skipped. The whole image is drawn at the origin, and the clip limits what reaches
            // the screen; a null rectangle means the whole container.
            if ( g != null ) {
                if ( r != null ) {
                    g.setClip( r );
                }
                g.drawImage( workplaceBuffer, 0, 0, container );
                g.dispose();
            }
        }
          
        void update() {
            if ( needNewOffscreenBuffer() ) {
                createBuffers();
            } 
        }
        private boolean needNewOffscreenBuffer() {
            Dimension scrSize;

            scrSize = container.getSize();
            // offscreenSize is read only when an image exists, since both are set together in
            // createBuffers.
            if ( ( workplaceBuffer == null ) ||
                 ( scrSize.width != offscreenSize.width ) ||
                 ( scrSize.height != offscreenSize.height ) )  {
                return true;
            } else {
                return false;
            }
        }

        /**
         * The old image is flushed only after its replacement has been made, and the new one is
         * then swapped in.
         */
        private void createBuffers() {
            Image tempBuffer;
            Dimension scrSize;

            // get window size
            scrSize = container.getSize(); 

            // create offscreen workplace buffer
            tempBuffer = container.createImage( scrSize.width, scrSize.height );

            // set update variables
            offscreenSize = scrSize;

            // get rid of old image
            if ( workplaceBuffer != null ) {
                workplaceBuffer.flush();
            }
        
            // attach created image
            workplaceBuffer = tempBuffer;  
        }
    }
}
