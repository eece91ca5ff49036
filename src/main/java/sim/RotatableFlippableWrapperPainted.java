/*
 * Draws and places a grid item in any of four right-angle orientations, optionally mirrored, and
 * saves and restores that orientation. The angle and isFlipped fields come from WrapperPainted.
 * The rotate, flip and set methods change them, then call adjustToChanges so the subclass can
 * catch up. paint, canDrop and droped each read the two fields and pass control to one of eight
 * abstract hooks, so a subclass writes one case per orientation. getParameters and
 * initialiseWrapper round-trip the grid size, location, angle and flag as six leading fields,
 * followed by the subclass's own text.
 */
package sim;

import java.awt.Graphics;

/**
 * this class just adds functionality to automate the
 * drawing of the components with rotations and flips
 */
public abstract class RotatableFlippableWrapperPainted
    extends WrapperPainted {

  /**
   * component can be rotated
   * @return can rotate
   */
  public boolean canRotate() {
    return true;
  }

  /**
   * component can be flipped
   * @return can flip
   */
  public boolean canFlip() {
    return true;
  }

  // flip horizontal action
  public void flipHorizontal() {
    // A horizontal flip is treated as a vertical flip plus a half turn, so the flag toggles and
    // the angle moves on by 180 modulo 360; for example 90 becomes 270.
    isFlipped = !isFlipped;
    angle = (angle + 180) % 360;
    // Every mutator ends with adjustToChanges, so the subclass can rebuild whatever depends on
    // orientation before the next paint or drop check.
    adjustToChanges();
  }

  // flip vertical action
  public void flipVertical() {
    // Only the flag toggles and the angle is kept, so an item at 90 stays at 90.
    isFlipped = !isFlipped;
    adjustToChanges();
  }

  // setting flipped
  public void setFlipped(boolean newFlip) {
    isFlipped = newFlip;
    adjustToChanges();
  }

  // setting angle
  public void setAngle(int newAngle) {
    angle = newAngle;
    // When flipped, 90 and 270 are swapped so the asked-for direction is seen through the mirror.
    // 0 and 180 pass through unchanged, and any other value is stored as given.
    if (angle == 90 && isFlipped) {
      angle = 270;
    }
    else if (angle == 270 && isFlipped) {
      angle = 90;
    }
    adjustToChanges();
  }

  // rotate the item left
  public void rotateLeft() {
    // A mirrored item turns the other way, so left adds 270 instead of 90; flipped at 90 gives
    // (90+270)%360 = 0, and unflipped at 270 gives (270+90)%360 = 0.
    if (isFlipped) {
      angle = (angle + 270) % 360;
    }
    else {
      angle = (angle + 90) % 360;
    }
    adjustToChanges();
  }

  // rotate the item right
  public void rotateRight() {
    // The reverse of rotateLeft; unflipped at 0 gives (0+270)%360 = 270, and flipped at 270 gives
    // (270+90)%360 = 0.
    if (isFlipped) {
      angle = (angle + 90) % 360;
    }
    else {
      angle = (angle + 270) % 360;
    }
    adjustToChanges();
  }

  // go back to previous position
  public void restoreAngleFlipped(int oldAngle, boolean oldFlip) {
    // Values go back exactly as given, without the 90/270 swap that setAngle applies, so a saved
    // pair restores that very state.
    angle = oldAngle;
    isFlipped = oldFlip;
    adjustToChanges();
  }

  // adjust to changes in angle or flip
  protected abstract void adjustToChanges();

  // paint the item
  public void paint(Graphics g) {
    // Invisible items draw nothing. Any angle that is not 0, 90 or 180 falls into the 270 hooks.
    if (this.isVisible()) {
      if (isFlipped) {
        if (angle == 0) {
          paintFlipped_0(g);
        }
        else if (angle == 90) {
          paintFlipped_90(g);
        }
        else if (angle == 180) {
          paintFlipped_180(g);
        }
        else {
          paintFlipped_270(g);
        }
      }
      else {
        if (angle == 0) {
          paintNormal_0(g);
        }
        else if (angle == 90) {
          paintNormal_90(g);
        }
        else if (angle == 180) {
          paintNormal_180(g);
        }
        else {
          paintNormal_270(g);
        }
      }
    }
  }

  // paint non-fliped 0
  protected abstract void paintNormal_0(Graphics g);

  // paint non-fliped 90
  protected abstract void paintNormal_90(Graphics g);

  // paint non-fliped 180
  protected abstract void paintNormal_180(Graphics g);

  // paint non-fliped 270
  protected abstract void paintNormal_270(Graphics g);

  // paint flipped 0
  protected abstract void paintFlipped_0(Graphics g);

  // paint flipped 90
  protected abstract void paintFlipped_90(Graphics g);

  // paint flipped 180
  protected abstract void paintFlipped_180(Graphics g);

  // paint flipped 270
  protected abstract void paintFlipped_270(Graphics g);

  // can drop the object here
  public boolean canDrop() {
    // Uses the same dispatch as paint, so the drop test always matches the orientation the item is
    // drawn in.
    boolean result;
    if (isFlipped) {
      if (angle == 0) {
        result = canDropFlipped_0();
      }
      else if (angle == 90) {
        result = canDropFlipped_90();
      }
      else if (angle == 180) {
        result = canDropFlipped_180();
      }
      else {
        result = canDropFlipped_270();
      }
    }
    else {
      if (angle == 0) {
        result = canDropNormal_0();
      }
      else if (angle == 90) {
        result = canDropNormal_90();
      }
      else if (angle == 180) {
        result = canDropNormal_180();
      }
      else {
        result = canDropNormal_270();
      }
    }
    return result;
  }

  // can drop non-flipped dir 0
  protected abstract boolean canDropNormal_0();

  // can drop non-flipped dir 90
  protected abstract boolean canDropNormal_90();

  // can drop non-flipped dir 180
  protected abstract boolean canDropNormal_180();

  // can drop non-flipped dir 270
  protected abstract boolean canDropNormal_270();

  // can drop flipped dir 0
  protected abstract boolean canDropFlipped_0();

  // can drop flipped dir 90
  protected abstract boolean canDropFlipped_90();

  // can drop flipped dir 180
  protected abstract boolean canDropFlipped_180();

  // can drop flipped dir 270
  protected abstract boolean canDropFlipped_270();

  // item has been dropped here
  public void droped() {
    // The same dispatch again, so the drop handling always matches the drawn orientation.
    if (isFlipped) {
      if (angle == 0) {
        dropedFlipped_0();
      }
      else if (angle == 90) {
        dropedFlipped_90();
      }
      else if (angle == 180) {
        dropedFlipped_180();
      }
      else {
        dropedFlipped_270();
      }
    }
    else {
      if (angle == 0) {
        dropedNormal_0();
      }
      else if (angle == 90) {
        dropedNormal_90();
      }
      else if (angle == 180) {
        dropedNormal_180();
      }
      else {
        dropedNormal_270();
      }
    }
  }

  // non-flipped dir 0 has been dropped
  protected abstract void dropedNormal_0();

  // non-flipped dir 90 has been dropped
  protected abstract void dropedNormal_90();

  // non-flipped dir 180 has been dropped
  protected abstract void dropedNormal_180();

  // non-flipped dir 270 has been dropped
  protected abstract void dropedNormal_270();

  // flipped dir 0 has been dropped
  protected abstract void dropedFlipped_0();

  // flipped dir 90 has been dropped
  protected abstract void dropedFlipped_90();

  // flipped dir 180 has been dropped
  protected abstract void dropedFlipped_180();

  // flipped dir 270 has been dropped
  protected abstract void dropedFlipped_270();

  // get a string of stored parameters that can be used to re-initialise the wrapper
  public String getParameters() {
    // Fields are written as width, height, x, y, angle and flag, each followed by SEPARATOR, and
    // then the subclass text. For example, a 2 by 1 item at (3,4), unflipped at 90, gives 2, 1, 3,
    // 4, 90, false, with SEPARATOR after each.
    String result = Integer.toString(gridSize.width) + SEPARATOR +
        Integer.toString(gridSize.height) + SEPARATOR;
    result += Integer.toString(gridLocation.x) + SEPARATOR +
        Integer.toString(gridLocation.y) + SEPARATOR;
    result += Integer.toString(angle) + SEPARATOR + isFlipped + SEPARATOR;
    result += getSpecificParameters();
    return result;
  }

  // number of basic parameters
  public int getNumberOfBasicParameters() {
    // Must equal the number of fields getParameters writes before the specific text, and match the
    // indexes 0 to 5 read in initialiseWrapper.
    return 6;
  }

  // initialise the wrapper using a list of the initial parameters
  public void initialiseWrapper(String[] basicParameters, String[] specificParameters) throws SimException {
    // A wrong count throws before any field is changed.
    if (basicParameters.length == getNumberOfBasicParameters()) {
      try {
        // splitting out the standard parameters
        setGridSize(Integer.valueOf(basicParameters[0]).intValue(),
                    Integer.valueOf(basicParameters[1]).intValue());
        setGridLocation(Integer.valueOf(basicParameters[2]).intValue(),
                        Integer.valueOf(basicParameters[3]).intValue());
        // Angle and flag are set directly, so setAngle's swap and adjustToChanges do not run here.
        // Boolean.valueOf never throws, and it reads anything other than true, in any case, as
        // false.
        angle = Integer.valueOf(basicParameters[4]);
        isFlipped = Boolean.valueOf(basicParameters[5]);
        // splitting out the extra parameters
        loadWrapper(specificParameters);
      }
      catch (NumberFormatException nfe) {
        // A NumberFormatException from any parse above, or from loadWrapper, becomes a
        // SimException; fields set before the failing parse keep their new values.
        throw new SimException("incorrect parameter type");
      }
    }
    else {
      throw new SimException("incorrect number of parameters");
    }
  }

}
