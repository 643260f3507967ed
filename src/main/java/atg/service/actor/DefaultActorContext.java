package atg.service.actor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The ActorContext of a chain run: a map of attributes.
 */
public class DefaultActorContext implements ActorContext
{
  Map<String, Object> mAttributes = new HashMap<String, Object>();

  public void putAttribute(String pName, Object pValue) {
    // A null value removes the name, so hasAttribute becomes false and expressions fall through to
    // the other resolvers.
    if (pValue == null)
      mAttributes.remove(pName);
    else
      mAttributes.put(pName, pValue);
  }

  public Object getAttribute(String pName) { return mAttributes.get(pName); }
  public Object removeAttribute(String pName) { return mAttributes.remove(pName); }
  public boolean hasAttribute(String pName) { return mAttributes.containsKey(pName); }
  /**
   * This is the live key set; changes to it change the attributes.
   */
  public Set<String> getAttributeNames() { return mAttributes.keySet(); }

  public String toString() { return "ActorContext" + mAttributes.keySet(); }
}
