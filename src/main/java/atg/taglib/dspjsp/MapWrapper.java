package atg.taglib.dspjsp;

import atg.servlet.DynamoHttpServletRequest;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * A read-only view of a map that can be pointed at another map later. The
 * droplet tag publishes one under its var and points it at the parameters
 * of the droplet's current frame each time it renders an open parameter,
 * so expressions read the values the droplet set. A parameter set to null
 * in the frame reads as null.
 */
public class MapWrapper extends AbstractMap
{
  Map mMap;

  /** The map viewed; null shows an empty map. */
  public Map getMap() { return mMap; }
  public void setMap(Map pMap) { mMap = pMap; }

  public Set entrySet()
  {
    // Read-only: writes through the entry set are refused. A null frame map shows as empty.
    return mMap == null ? Collections.emptySet() : Collections.unmodifiableMap(mMap).entrySet();
  }

  public Object get(Object pKey)
  {
    Object value = mMap == null ? null : mMap.get(pKey);
    // The request's null-parameter marker stands for a parameter set to null and reads as null
    // here.
    return value == DynamoHttpServletRequest.getNullParameterObject() ? null : value;
  }

  public boolean containsKey(Object pKey)
  {
    // A parameter set to null is still contained, even though get returns null for it.
    return mMap != null && mMap.containsKey(pKey);
  }
}
