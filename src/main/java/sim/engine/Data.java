/*
 * Holds one immutable bit together with an undefined flag.
 */
package sim.engine;

/**
 * The value of one bit: 0, 1 or undefined.
 */
public class Data {

  private final boolean value;
  private final boolean undefined;

  public Data(boolean value, boolean undefined) {
    this.value = value;
    this.undefined = undefined;
  }

  public boolean getValue() {
    return value;
  }

  public boolean isUndefined() {
    return undefined;
  }

  /**
   * Undefined instances are equal whatever their value, which is why hashCode maps them all to 2.
   */
  public boolean equals(Object o) {
    return o instanceof Data && ((Data) o).undefined == undefined && (undefined || ((Data) o).value == value);
  }

  public int hashCode() {
    return undefined ? 2 : value ? 1 : 0;
  }
}
