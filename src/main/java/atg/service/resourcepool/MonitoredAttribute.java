package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;

/**
 * A directory Attribute wrapper: a communication failure while reading the
 * attribute invalidates the pooled resource it came from and is logged.
 */
public class MonitoredAttribute
  implements Attribute
{
  Attribute mWrapped;
  ApplicationLogging mLog;
  ResourceObject mResourceObject;
  String mId;

  /**
   * pLog and pResourceObject may be null; reportError then skips the logging or the invalidation.
   */
  public MonitoredAttribute(Attribute pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    mWrapped = pWrapped;
    mLog = pLog;
    mResourceObject = pResourceObject;
    mId = pId;
  }

  public Attribute getWrapped() { return mWrapped; }

  /**
   * Invalidates the resource object, if any, and logs the error if error
   * logging is on.
   */
  static void reportError(ResourceObject pResourceObject, ApplicationLogging pLog, String pId,
                          String pWhat, Throwable pThrowable)
  {
    // An invalid resource is destroyed at check-in instead of going back into the pool.
    if (pResourceObject != null) pResourceObject.setIsValid(false);
    if (pLog != null && pLog.isLoggingError()) pLog.logError(pId + ": " + pWhat, pThrowable);
  }

  void reportError(String pMethod, NamingException pExc) throws NamingException
  {
    // Only communication and service-unavailable failures invalidate the resource. Other naming
    // errors, such as a missing name, leave it usable, and every exception is rethrown.
    if (pExc instanceof CommunicationException || pExc instanceof ServiceUnavailableException)
      reportError(mResourceObject, mLog, mId, "Attribute." + pMethod, pExc);
    throw pExc;
  }

  public NamingEnumeration<?> getAll() throws NamingException
  {
    try {
      // The enumeration gets the same log, resource object and id as this attribute.
      return new MonitoredNamingEnumeration(mWrapped.getAll(), mLog, mResourceObject, mId);
    }
    catch (NamingException exc) {
      reportError("getAll()", exc);
      // Never reached, since reportError always rethrows.
      return null;
    }
  }

  public Object get() throws NamingException
  {
    try {
      return mWrapped.get();
    }
    catch (NamingException exc) {
      reportError("get()", exc);
      return null;
    }
  }

  public Object get(int pIndex) throws NamingException
  {
    try {
      return mWrapped.get(pIndex);
    }
    catch (NamingException exc) {
      reportError("get(int)", exc);
      return null;
    }
  }

  public DirContext getAttributeDefinition() throws NamingException
  {
    try {
      DirContext ret = mWrapped.getAttributeDefinition();
      // The returned context is wrapped too, so calls on it report against the same pooled
      // resource. A null result stays null.
      return (ret == null) ? null : (DirContext) MonitoredContext.createMonitoredContext(ret, mLog, mResourceObject, mId);
    }
    catch (NamingException exc) {
      reportError("getAttributeDefinition()", exc);
      return null;
    }
  }

  public DirContext getAttributeSyntaxDefinition() throws NamingException
  {
    try {
      DirContext ret = mWrapped.getAttributeSyntaxDefinition();
      return (ret == null) ? null : (DirContext) MonitoredContext.createMonitoredContext(ret, mLog, mResourceObject, mId);
    }
    catch (NamingException exc) {
      reportError("getAttributeSyntaxDefinition()", exc);
      return null;
    }
  }

  /**
   * These methods of Attribute declare no NamingException, so they are passed straight through.
   */
  public int size() { return mWrapped.size(); }
  public String getID() { return mWrapped.getID(); }
  public boolean contains(Object pValue) { return mWrapped.contains(pValue); }
  public boolean add(Object pValue) { return mWrapped.add(pValue); }
  public boolean remove(Object pValue) { return mWrapped.remove(pValue); }
  public void clear() { mWrapped.clear(); }
  public boolean isOrdered() { return mWrapped.isOrdered(); }
  public Object remove(int pIndex) { return mWrapped.remove(pIndex); }
  public void add(int pIndex, Object pValue) { mWrapped.add(pIndex, pValue); }
  public Object set(int pIndex, Object pValue) { return mWrapped.set(pIndex, pValue); }

  /**
   * Only the wrapped attribute is cloned; the clone shares the log, resource object and id.
   */
  public Object clone()
  {
    return new MonitoredAttribute((Attribute) mWrapped.clone(), mLog, mResourceObject, mId);
  }

  public String toString() { return mWrapped.toString(); }
}
