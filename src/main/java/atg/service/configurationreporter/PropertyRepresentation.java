package atg.service.configurationreporter;

import java.util.Hashtable;
import java.util.Properties;

/**
 * A Representation whose containers hold the configured property values of
 * components as read from the .properties files of a configuration path,
 * rather than the values of running components.
 */
public class PropertyRepresentation extends Representation {

  private static final long serialVersionUID = 1L;

  /**
   * @param pComponentPropertyTable containers keyed by component name
   * @param pJVMProperties system properties, or null if not recorded
   * @param pConfigurationPath the configuration path the files were read from
   */
  public PropertyRepresentation(Hashtable pComponentPropertyTable, Properties pJVMProperties, String pConfigurationPath) {
    // It adds no state. The type marks values read from .properties files, so they are not
    // compared with values from a running Nucleus.
    super(pComponentPropertyTable, pJVMProperties, pConfigurationPath);
  }
}
