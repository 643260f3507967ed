package atg.service.resourcepool;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A pool of JNDI InitialContexts, made with the environment property, so
 * lookups do not each create a context.
 */
public class JNDIInitialContextPool
  extends ResourcePool
{
  /**
   * null means the contexts are made with the default JNDI environment.
   */
  Properties mEnvironment;
  /** Sets the environment the contexts are made with (null for the default) */
  public void setEnvironment(Properties pEnvironment) { mEnvironment = pEnvironment; }
  public Properties getEnvironment() { return mEnvironment; }

  public Object createResource() throws ResourcePoolException
  {
    try {
      // Properties is a Hashtable, so it fits this constructor. Only entries put directly in it
      // are seen, not the defaults of a Properties object.
      return (mEnvironment == null) ? new InitialContext() : new InitialContext((Hashtable) mEnvironment);
    }
    catch (NamingException exc) {
      throw new ResourcePoolException(exc.toString(), exc);
    }
  }

  public void destroyResource(Object pResource)
  {
    // A close failure is only logged as a warning, since destroyResource declares no exception.
    try {
      ((Context) pResource).close();
    }
    catch (NamingException exc) {
      if (isLoggingWarning()) logWarning("Error closing a pooled context: " + exc);
    }
  }

  /**
   * Looks a name up with a context of the pool.
   *
   * @param pCheckOutTag the tag the context is checked out with
   */
  public Object lookupUsingPool(String pCheckOutTag, String pName) throws NamingException
  {
    ResourceObject ro;
    try {
      // Pool failures become a NamingException with the pool exception as root cause, so callers
      // handle one exception type.
      ro = checkOut(pCheckOutTag);
    }
    catch (ResourcePoolException exc) {
      NamingException ne = new NamingException(exc.getMessage());
      ne.setRootCause(exc);
      throw ne;
    }
    try {
      return ((Context) ro.getResource()).lookup(pName);
    }
    finally {
      try {
        checkIn(ro);
      }
      catch (ResourcePoolException exc) {
        // A check-in failure is logged, not thrown, so it never replaces the lookup's result or
        // exception.
        if (isLoggingError()) logError(exc);
      }
    }
  }
}
