package atg.repository.dp;

import atg.repository.RepositoryException;

import java.lang.reflect.Array;
import java.util.List;

/**
 * A sorted collection given as an array: of the component type of the
 * derived property when it is an array type, else of Object.
 */
public class SortedArray extends SortedCollection
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(SORTED_ARRAY, SortedArray.class);
  }

  public SortedArray() {
    super(SORTED_ARRAY, "Sorted array", "The elements of its expression, sorted, as an array");
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    List list = sort(getExpression().evaluate(pBean));
    Class type = getPropertyDescriptor().getPropertyType();
    // A primitive or non-array property type gives Object[], because toArray cannot fill a
    // primitive array. For example, int[] yields Object[].
    Class component = (type != null && type.isArray() && !type.getComponentType().isPrimitive())
      ? type.getComponentType() : Object.class;
    // The array is sized to the list, so toArray fills it exactly.
    return list.toArray((Object[]) Array.newInstance(component, list.size()));
  }
}
