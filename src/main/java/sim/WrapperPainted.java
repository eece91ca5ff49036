package sim;

import java.awt.Color;

/**
 *  This class is the parent of all graphical wrapper classes which are painted
 *  by themselves. It supplies a brush colour and disables rotation and flipping.
 *  @see Wrapper
 */
public abstract class WrapperPainted extends Wrapper
{
    /** the background colour of the main window */
    public static Color BACKGROUND = MainWindow.MAIN_WINDOW.getBackground();

    /**
     *  Changes the brush colour in which the component is drawn.
     *
     *  @param c the brush colour with which the component is drawn
     */
    @Override
    public void changeColor(Color c) { brush = c; }

    /** brush colour used by derived components */
    protected Color brush = Color.black;

    /** This has no meaning to this derived class because its graphics must be scaled in the paint methods. */
    @Override
    public void scale() { }


    /** This is a painted component and as such, hasn't got to rotate. */
    @Override
    public boolean canRotate() { return false; }

    /** This is a painted component and as such, hasn't got to be flipped. */
    @Override
    public boolean canFlip() { return false; }

    /** This is a painted component and as such, hasn't got to be flipped. */
    @Override
    public void flipHorizontal() { }

    /** This is a painted component and as such, hasn't got to be flipped. */
    @Override
    public void flipVertical() { }

    /** This is a painted component and as such, hasn't got to be flipped. */
    @Override
    public void setFlipped(boolean isFlipped) { }

    /** This is a painted component and as such, hasn't got to rotate. */
    @Override
    public void setAngle(int angle) { }

    /** This is a painted component and as such, hasn't got to rotate. */
    @Override
    public void restoreAngleFlipped(int oldAngle, boolean flipped) { }

    /** This is a painted component and as such, hasn't got to rotate. */
    @Override
    public void rotateLeft() { }

    /** This is a painted component and as such, hasn't got to rotate. */
    @Override
    public void rotateRight() { }
}
