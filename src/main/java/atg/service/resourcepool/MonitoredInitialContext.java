package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

/**
 * An InitialContext wrapper, the sibling of MonitoredInitialDirContext for
 * plain naming contexts: calls are handed to the wrapped context; contexts,
 * enumerations and name parsers it returns are wrapped too; a communication
 * failure invalidates the pooled resource and is logged.
 */
public class MonitoredInitialContext
  extends InitialContext
{
  InitialContext mWrapped;
  ApplicationLogging mLog;
  ResourceObject mResourceObject;
  String mId;

  public MonitoredInitialContext(InitialContext pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
    throws NamingException
  {
    // Lazy: the inherited default context is never set up, so building the wrapper reads no
    // environment and contacts no server. Every call goes to mWrapped.
    super(true);
    mWrapped = pWrapped;
    mLog = pLog;
    mResourceObject = pResourceObject;
    mId = pId;
  }

  public InitialContext getWrapped() { return mWrapped; }

  /** One call on the wrapped context */
  interface Call<T> { T run() throws NamingException; }

  <T> T call(String pMethod, Call<T> pCall) throws NamingException
  {
    // Communication and service-unavailable failures invalidate the pooled resource and are
    // logged, then rethrown unchanged. Any other NamingException passes through without either.
    try {
      return pCall.run();
    }
    catch (CommunicationException | ServiceUnavailableException exc) {
      MonitoredAttribute.reportError(mResourceObject, mLog, mId, "InitialContext." + pMethod, exc);
      throw exc;
    }
  }

  /**
   * Only contexts are wrapped; any other looked-up object is returned as it is.
   */
  Object wrap(Object pObject) throws NamingException
  {
    return (pObject instanceof Context) ?
      MonitoredContext.createMonitoredContext((Context) pObject, mLog, mResourceObject, mId) : pObject;
  }

  /**
   * Chosen for list and listBindings because their call result is typed as an enumeration, so
   * iteration is monitored too.
   */
  NamingEnumeration wrap(NamingEnumeration pEnum)
  {
    return new MonitoredNamingEnumeration(pEnum, mLog, mResourceObject, mId);
  }

  NameParser wrap(NameParser pParser)
  {
    return new MonitoredNameParser(pParser, mLog, mResourceObject, mId);
  }

  /**
   * The result is wrapped after call returns. A NamingException from the wrapping itself is
   * therefore not passed to reportError.
   */
  public Object lookup(final Name pName) throws NamingException { return wrap(call("lookup()", () -> mWrapped.lookup(pName))); }
  public Object lookup(final String pName) throws NamingException { return wrap(call("lookup()", () -> mWrapped.lookup(pName))); }
  public Object lookupLink(final Name pName) throws NamingException { return wrap(call("lookupLink()", () -> mWrapped.lookupLink(pName))); }
  public Object lookupLink(final String pName) throws NamingException { return wrap(call("lookupLink()", () -> mWrapped.lookupLink(pName))); }

  public void bind(final Name pName, final Object pObj) throws NamingException { call("bind()", () -> { mWrapped.bind(pName, pObj); return null; }); }
  public void bind(final String pName, final Object pObj) throws NamingException { call("bind()", () -> { mWrapped.bind(pName, pObj); return null; }); }
  public void rebind(final Name pName, final Object pObj) throws NamingException { call("rebind()", () -> { mWrapped.rebind(pName, pObj); return null; }); }
  public void rebind(final String pName, final Object pObj) throws NamingException { call("rebind()", () -> { mWrapped.rebind(pName, pObj); return null; }); }
  public void unbind(final Name pName) throws NamingException { call("unbind()", () -> { mWrapped.unbind(pName); return null; }); }
  public void unbind(final String pName) throws NamingException { call("unbind()", () -> { mWrapped.unbind(pName); return null; }); }
  public void rename(final Name pOld, final Name pNew) throws NamingException { call("rename()", () -> { mWrapped.rename(pOld, pNew); return null; }); }
  public void rename(final String pOld, final String pNew) throws NamingException { call("rename()", () -> { mWrapped.rename(pOld, pNew); return null; }); }

  public NamingEnumeration<NameClassPair> list(final Name pName) throws NamingException { return wrap(call("list()", () -> mWrapped.list(pName))); }
  public NamingEnumeration<NameClassPair> list(final String pName) throws NamingException { return wrap(call("list()", () -> mWrapped.list(pName))); }
  public NamingEnumeration<Binding> listBindings(final Name pName) throws NamingException { return wrap(call("listBindings()", () -> mWrapped.listBindings(pName))); }
  public NamingEnumeration<Binding> listBindings(final String pName) throws NamingException { return wrap(call("listBindings()", () -> mWrapped.listBindings(pName))); }

  public void destroySubcontext(final Name pName) throws NamingException { call("destroySubcontext()", () -> { mWrapped.destroySubcontext(pName); return null; }); }
  public void destroySubcontext(final String pName) throws NamingException { call("destroySubcontext()", () -> { mWrapped.destroySubcontext(pName); return null; }); }
  /**
   * A Context result goes through wrap(Object) and is cast back to Context.
   */
  public Context createSubcontext(final Name pName) throws NamingException { return (Context) wrap(call("createSubcontext()", () -> mWrapped.createSubcontext(pName))); }
  public Context createSubcontext(final String pName) throws NamingException { return (Context) wrap(call("createSubcontext()", () -> mWrapped.createSubcontext(pName))); }

  public NameParser getNameParser(final Name pName) throws NamingException { return wrap(call("getNameParser()", () -> mWrapped.getNameParser(pName))); }
  public NameParser getNameParser(final String pName) throws NamingException { return wrap(call("getNameParser()", () -> mWrapped.getNameParser(pName))); }

  /**
   * composeName and the environment methods are not routed through call, so their failures neither
   * log nor invalidate the resource.
   */
  public Name composeName(Name pName, Name pPrefix) throws NamingException { return mWrapped.composeName(pName, pPrefix); }
  public String composeName(String pName, String pPrefix) throws NamingException { return mWrapped.composeName(pName, pPrefix); }

  public Object addToEnvironment(String pPropName, Object pPropVal) throws NamingException { return mWrapped.addToEnvironment(pPropName, pPropVal); }
  public Object removeFromEnvironment(String pPropName) throws NamingException { return mWrapped.removeFromEnvironment(pPropName); }
  public Hashtable<?, ?> getEnvironment() throws NamingException { return mWrapped.getEnvironment(); }
  /**
   * Closes only the wrapped context; this neither marks the resource object invalid nor checks it
   * in.
   */
  public void close() throws NamingException { mWrapped.close(); }
  /**
   * Routed through call, but the String result needs no wrapping.
   */
  public String getNameInNamespace() throws NamingException { return call("getNameInNamespace()", () -> mWrapped.getNameInNamespace()); }
}
