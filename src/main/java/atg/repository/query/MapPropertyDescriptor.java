package atg.repository.query;

import atg.beans.PropertyNotFoundException;
import atg.repository.RepositoryPropertyDescriptor;

import java.util.Map;

/**
 * The entry of one key of a map-valued property, seen as a property of its
 * own ("prices.usd" is the entry "usd" of the map property "prices"): its
 * name is the key, its type the value type of the map.
 */
public class MapPropertyDescriptor extends RepositoryPropertyDescriptor
{
  public static String CLASS_VERSION =
    "$Id$";

  RepositoryPropertyDescriptor mMapProperty;

  public MapPropertyDescriptor(RepositoryPropertyDescriptor pMapProperty, String pKey) {
    // Falls back to Object when the map property names no value type. The full name joins the map
    // property and the key: "prices" and "usd" give "prices.usd".
    super(pKey, (pMapProperty.getComponentPropertyType() != null) ? pMapProperty.getComponentPropertyType() : Object.class,
          pMapProperty.getName() + "." + pKey);
    mMapProperty = pMapProperty;
    setItemDescriptor(pMapProperty.getItemDescriptor());
    // Takes the item descriptors of the map property, so a property of the entry is checked
    // against the items the map holds.
    setPropertyItemDescriptor(pMapProperty.getComponentItemDescriptor());
    setQueryable(pMapProperty.isQueryable());
  }

  /** Returns the map-valued property */
  public RepositoryPropertyDescriptor getMapProperty() { return mMapProperty; }

  /** Returns the value of the key in the map of pBean, or null */
  public Object getPropertyValue(Object pBean) throws PropertyNotFoundException {
    Object map = mMapProperty.getPropertyValue(pBean);
    // A holder value that is not a Map, or is null, gives null rather than an error.
    return (map instanceof Map) ? ((Map) map).get(getName()) : null;
  }
}
