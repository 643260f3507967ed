package atg.nucleus;

import java.util.Hashtable;

/**
 * A property type for a map of names to components, configured as
 * "key1=/path/Comp1,key2=/path/Comp2". The components are resolved when the
 * configuration is applied.
 */
public class ServiceMap extends Hashtable {
  static final long serialVersionUID = 1L;

  /**
   * Configuration fills it. Hashtable refuses null keys and values.
   */
  public ServiceMap() {
  }
}
