package atg.diff;

import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the changes between two beans property by property: for each
 * property of the source bean that {@link #shouldDifference} accepts, the
 * two values are differenced with the nested finder, and the non-empty
 * changes are gathered as {@link PropertyChange}s in a
 * {@link PropertyChangeList}.
 * <p>
 * It handles repository items (their properties are those of their item
 * descriptor; items of different item types are replaced whole), dynamic
 * beans, and two Java beans of one class from outside the JDK's own
 * packages, whose values such as strings, numbers and dates are compared
 * whole. Any other pair of objects is left to the next finder.
 */
public class PropertyChangeFinder extends AbstractChangeFinder
{
  /**
   * Returns the property changes from pSource to pTarget, or null if the
   * two are not beans this finder handles or their properties cannot be
   * read.
   */
  public Change difference(Object pSource, Object pTarget, ChangeFinder pChangeFinder)
  {
    // A null on either side is left to the other finders; a composite then replaces it or finds it
    // alike.
    if (pSource == null || pTarget == null)
      return null;
    try {
      DynamicBeanInfo info;
      if (pSource instanceof RepositoryItem && pTarget instanceof RepositoryItem) {
        // Properties come from the source item's descriptor; the target is read by the same names.
        info = ((RepositoryItem)pSource).getItemDescriptor();
        String sourceType = ((RepositoryItem)pSource).getItemDescriptor().getItemDescriptorName();
        String targetType = ((RepositoryItem)pTarget).getItemDescriptor().getItemDescriptorName();
        // Items of different types share no property set, so they are replaced whole. A null
        // source type skips this check.
        if (sourceType != null && !sourceType.equals(targetType))
          return new Replacement(pSource, pTarget);
      }
      else if (isBean(pSource, pTarget))
        info = DynamicBeans.getBeanInfo(pSource);
      else
        return null;

      List changes = new ArrayList();
      DynamicPropertyDescriptor[] descriptors = info.getPropertyDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        if (!shouldDifference(descriptors[i]))
          continue;
        String name = descriptors[i].getName();
        // A null change, where no finder handled the two values, counts as the property being
        // unchanged.
        Change change = pChangeFinder.difference(getValue(pSource, name), getValue(pTarget, name),
                                                 pChangeFinder);
        if (change != null && !change.isEmpty())
          changes.add(new PropertyChange(change, name));
      }
      // Always a list, even an empty one, so alike beans give an empty PropertyChangeList rather
      // than EMPTY_CHANGE.
      return new PropertyChangeList(changes);
    }
    catch (RepositoryException exc) {
      // An unreadable descriptor or property makes the whole pair unhandled, so a composite falls
      // back to equals or a replacement.
      return null;
    }
    catch (IntrospectionException exc) {
      return null;
    }
    catch (PropertyNotFoundException exc) {
      return null;
    }
  }

  /**
   * Returns true if the property should be compared; by default, if it is
   * readable.
   */
  protected boolean shouldDifference(DynamicPropertyDescriptor pDescriptor)
  {
    // Every Java bean exposes getClass as a readable class property, so it is skipped.
    return pDescriptor.isReadable() && !"class".equals(pDescriptor.getName());
  }

  /**
   * Returns true if the two objects are dynamic beans, or Java beans of
   * one class outside the JDK's packages.
   */
  boolean isBean(Object pSource, Object pTarget)
  {
    Class type = pSource.getClass();
    // Two dynamic beans may be of different classes; the source's properties are the ones
    // compared.
    if (DynamicBeans.isDynamicBean(type) && DynamicBeans.isDynamicBean(pTarget.getClass()))
      return true;
    String name = type.getName();
    // The exact same class is needed, so a subclass is not compared against its parent property by
    // property. JDK types are excluded so that strings and dates are compared with equals.
    return type == pTarget.getClass() && !type.isArray() && !type.isEnum() && !type.isPrimitive() &&
      !name.startsWith("java.") && !name.startsWith("javax.");
  }

  /**
   * Returns the named property value of a repository item or bean.
   */
  Object getValue(Object pBean, String pName)
    throws PropertyNotFoundException
  {
    // Repository items are read through getPropertyValue, not bean introspection.
    if (pBean instanceof RepositoryItem)
      return ((RepositoryItem)pBean).getPropertyValue(pName);
    return DynamicBeans.getPropertyValue(pBean, pName);
  }
}
