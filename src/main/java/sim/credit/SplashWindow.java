/*
 * Shows a white window centred on screen with the program name, version and a progress bar.
 * progress() paints straight onto the window's graphics whenever it receives a new percentage, so
 * the bar updates at once.
 */
package sim.credit;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

import sim.MainWindow;

/**
 *  The window shown while the program starts: its name, version and a progress bar.
 */
public class SplashWindow extends Window
{
    /**
     * -1 means no progress has been reported yet. paint clamps it to 0, so the bar is drawn empty.
     */
    private int percent = -1;

    public SplashWindow()
    {
        // A Window needs an owner frame; a new Frame, which is not shown, serves.
        super(new Frame());
        setBackground(Color.white);
        setSize(320, 120);
        setLocation(MainWindow.getMiddleOfScreen(this));
        setVisible(true);
    }

    /** Fills the bar to the given percentage. */
    public void progress(int value)
    {
        // A repeated value is skipped. getGraphics can be null before the window is displayable;
        // in that case only the value is stored.
        if(value != percent)
        {
            percent = value;
            Graphics g = getGraphics();
            if(g != null)
            {
                paint(g);
                g.dispose();
            }
        }
    }

    @Override
    public void paint(Graphics g)
    {
        int width = getSize().width;
        g.setColor(Color.black);
        g.drawRect(0, 0, width - 1, getSize().height - 1);
        g.setFont(new Font("Dialog", Font.BOLD, 24));
        g.drawString(MainWindow.PROGRAM_NAME, 20, 45);
        g.setFont(new Font("Dialog", Font.PLAIN, 12));
        g.drawString(MainWindow.VERSION, 20, 65);
        g.drawRect(20, 85, width - 41, 14);
        g.setColor(Color.blue);
        // The fill scales with percent. With width 320 the inner width is 278, so 50 fills 139
        // pixels.
        g.fillRect(21, 86, (width - 42)*Math.max(percent, 0)/100, 13);
    }
}
