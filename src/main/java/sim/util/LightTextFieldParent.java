package sim.util;

/** Interface for any classes which use a LightTextField. */

public interface LightTextFieldParent {
    public void respondToChanges();
    public void respondToString( String value );
    public void escape();
}
