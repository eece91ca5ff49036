/*
 * Panel that shows one image at its top-left corner and sizes itself to that image, reporting the
 * image's size as its preferred, minimum and maximum size.
 */
package sim.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class ImagePanel extends Panel{
    private Image icon;

    public ImagePanel() {
        icon = null;
    }
    public ImagePanel ( Image i ) {
        icon = i;
	setSize( i.getWidth( this ), i.getHeight( this ) );
    }
    public void setImage( Image i ) {
        icon = i;
	setSize( i.getWidth( this ), i.getHeight( this ) );
    }
    public void paint( Graphics g ) {
        // Without an image nothing is drawn, so the panel shows only its background.
        if ( icon != null )
            g.drawImage( icon, 0, 0, this );
    }
    public Dimension getPreferredSize() {
        return ( new Dimension( icon.getWidth( this ), icon.getHeight( this ) ) );
    }
    public Dimension getMinimumSize() {
        return ( new Dimension( icon.getWidth( this ), icon.getHeight( this ) ) );
    }
    public Dimension getMaximumSize() {
        return ( new Dimension( icon.getWidth( this ), icon.getHeight( this ) ) );
    }
        
}
