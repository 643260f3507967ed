package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * A directory Attributes wrapper whose attributes are MonitoredAttributes.
 */
public class MonitoredAttributes
  implements Attributes
{
  Attributes mWrapped;
  ApplicationLogging mLog;
  ResourceObject mResourceObject;
  String mId;

  public MonitoredAttributes(Attributes pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    mWrapped = pWrapped;
    mLog = pLog;
    mResourceObject = pResourceObject;
    mId = pId;
  }

  public Attributes getWrapped() { return mWrapped; }

  /**
   * A null result, such as for an absent id, stays null instead of being wrapped.
   */
  Attribute wrap(Attribute pAttribute)
  {
    return (pAttribute == null) ? null : new MonitoredAttribute(pAttribute, mLog, mResourceObject, mId);
  }

  public boolean isCaseIgnored() { return mWrapped.isCaseIgnored(); }
  public int size() { return mWrapped.size(); }
  public Attribute get(String pAttrID) { return wrap(mWrapped.get(pAttrID)); }

  public NamingEnumeration<? extends Attribute> getAll()
  {
    // Attributes.getAll declares no NamingException, so there is nothing to catch here.
    return new MonitoredNamingEnumeration(mWrapped.getAll(), mLog, mResourceObject, mId);
  }

  public NamingEnumeration<String> getIDs() { return mWrapped.getIDs(); }
  public Attribute put(String pAttrID, Object pValue) { return wrap(mWrapped.put(pAttrID, pValue)); }

  public Attribute put(Attribute pAttribute)
  {
    // Unwrapping keeps plain attributes in the wrapped set, so get() never wraps a wrapper twice.
    if (pAttribute instanceof MonitoredAttribute) pAttribute = ((MonitoredAttribute) pAttribute).getWrapped();
    return wrap(mWrapped.put(pAttribute));
  }

  public Attribute remove(String pAttrID) { return wrap(mWrapped.remove(pAttrID)); }

  /**
   * The clone shares the log, resource object and id with this object.
   */
  public Object clone()
  {
    return new MonitoredAttributes((Attributes) mWrapped.clone(), mLog, mResourceObject, mId);
  }

  public String toString() { return mWrapped.toString(); }
}
