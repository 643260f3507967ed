package atg.droplet;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Base of the BeanInfos of droplets: builds a bean descriptor that carries the
 * droplet's parameter descriptors and component categories as named values.
 */
public class DropletBeanInfo extends SimpleBeanInfo
{
  /** Name of the bean descriptor value that holds the ParamDescriptor[] */
  public static final String PARAM_DESCRIPTORS = "paramDescriptors";

  /** Name of the bean descriptor value that holds the component categories (String[]) */
  public static final String COMPONENT_CATEGORIES = "componentCategories";

  /**
   * Creates the bean descriptor of a droplet.
   *
   * @param pBeanClass the droplet's class
   * @param pCustomizerClassName the name of its customizer class, or null
   * @param pDescription the short description
   * @param pParams the droplet's parameters
   * @param pCategories the component categories it is listed under
   */
  public static BeanDescriptor createBeanDescriptor(Class pBeanClass, String pCustomizerClassName,
                                                    String pDescription, ParamDescriptor[] pParams,
                                                    String... pCategories) {
    // A null customizer name leaves the descriptor without a customizer.
    Class customizer = null;
    if (pCustomizerClassName != null) {
      try {
        customizer = Class.forName(pCustomizerClassName);
      }
      catch (ClassNotFoundException exc) {
        // Unchecked, so callers such as getBeanDescriptor, which declares no checked exceptions,
        // need no try block.
        throw new IllegalArgumentException("customizer class not found: " + pCustomizerClassName, exc);
      }
    }
    BeanDescriptor desc = new BeanDescriptor(pBeanClass, customizer);
    desc.setShortDescription(pDescription);
    desc.setValue(PARAM_DESCRIPTORS, pParams);
    // Set only when categories are given, so an absent value means none. pParams above is stored
    // even when it is null.
    if (pCategories != null && pCategories.length > 0)
      desc.setValue(COMPONENT_CATEGORIES, pCategories);
    return desc;
  }
}
