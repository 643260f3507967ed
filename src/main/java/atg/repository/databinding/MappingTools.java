package atg.repository.databinding;

import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.util.Iterator;

/**
 * Helpers for mappings of item descriptors.
 */
public class MappingTools extends GenericService {

  /**
   * Checks that a mapping fits an item descriptor: every property it names
   * is a property of the descriptor.
   * @exception RepositoryException if the mapping names a property the descriptor lacks
   */
  public void initializeItemDescriptor(RepositoryItemDescriptor pDescriptor, ItemMappingElement pMapping)
    throws RepositoryException {
    // The keys of getMappingByName are repository property names, so a key with no matching
    // property on the descriptor fails the whole mapping.
    for (Iterator it = pMapping.getMappingByName().keySet().iterator(); it.hasNext();) {
      String name = (String) it.next();
      if (!pDescriptor.hasProperty(name))
        throw new RepositoryException("The mapping " + pMapping.getName() + " names property " + name +
                                      ", which item descriptor " + pDescriptor.getItemDescriptorName() + " lacks");
    }
  }

  /** The name of a property in the mapped form, or null when the mapping leaves it out */
  public static String getTargetName(ItemMappingElement pMapping, String pPropertyName) {
    PropertyMappingElement property = (PropertyMappingElement) pMapping.getMappingByName().get(pPropertyName);
    // A property the mapping does not name is kept under its own name when the mapping includes by
    // default, and dropped otherwise.
    if (property == null)
      return pMapping.isDefaultInclude() ? pPropertyName : null;
    // An excluded property yields null even when it has a target name.
    return property.isInclude() ? property.getTargetName() : null;
  }
}
