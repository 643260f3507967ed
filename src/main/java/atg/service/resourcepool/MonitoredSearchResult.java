/*
 * Proxies a JNDI SearchResult. The name, class name, name-in-namespace and relative flag, together
 * with their setters, go straight to the wrapped result, so changes made through this object land
 * on the wrapped one. Values that lead further into the directory are wrapped: getAttributes
 * returns a fresh MonitoredAttributes on each call, and getObject turns a Context into a monitored
 * context built by MonitoredContext with this object's log, resource and id. If building that
 * context throws CommunicationException or ServiceUnavailableException, the resource is marked
 * invalid and the failure logged; any other NamingException is only logged. In every failure case
 * getObject returns the unwrapped Context instead of throwing.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchResult;

/**
 * A javax.naming.directory.SearchResult that acts as a proxy and detects/reports
 * failures in the underlying JNDI connection.
 */
public class MonitoredSearchResult extends SearchResult
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredSearchResult.java#3 $$Change: 882941 $";

  SearchResult mWrapped;
  public SearchResult getWrapped ()
  {
    return mWrapped;
  }

  public void setWrapped (SearchResult pWrapped)
  {
    mWrapped = pWrapped;
  }

  ApplicationLogging mLog;
  public ApplicationLogging getLog ()
  {
    return mLog;
  }

  public void setLog (ApplicationLogging pLog)
  {
    mLog = pLog;
  }

  ResourceObject mResourceObject;
  public ResourceObject getResourceObject ()
  {
    return mResourceObject;
  }

  public void setResourceObject (ResourceObject pResourceObject)
  {
    mResourceObject = pResourceObject;
  }

  String mId;
  public String getId ()
  {
    return mId;
  }

  public void setId (String pId)
  {
    mId = pId;
  }

  //-------------------------------------------------------------------------------
  public MonitoredSearchResult (SearchResult pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    // The superclass receives the wrapped name and attributes but a null object. The accessors
    // here are overridden to read mWrapped, so they never return these superclass copies. A null
    // pWrapped fails at this line with a NullPointerException.
    super (pWrapped.getName(), null, pWrapped.getAttributes ());

    mWrapped = pWrapped;
    mLog = pLog;
    mResourceObject = pResourceObject;
    mId = pId;
  }

  //-------------------------------------------------------------------------------
  void reportError (String pMethod, Throwable pThrowable)
  {
    // Mark the resource as invalid.
    if (mResourceObject != null)
      mResourceObject.setIsValid (false);

    // Log if appropriate.
    if (mLog != null && mLog.isLoggingError ())
      mLog.logError (mId + ": SearchResult." + pMethod, pThrowable);
  }

  //-------------------------------------------------------------------------------
  public Context createMonitoredContext (Context pContext)
    throws NamingException
  {
    // Calls MonitoredContext's static factory with this result's log, resource and id, so the new
    // context reports failures against the same resource.
    return MonitoredContext.createMonitoredContext (pContext, mLog, mResourceObject, mId);
  }

  //-------------------------------------------------------------------------------
  public String getClassName()
  {
    String ret = mWrapped.getClassName ();
    return ret;
  }

  //-------------------------------------------------------------------------------
  public String getName()
  {
    String ret = mWrapped.getName ();
    return ret;
  }

  //-------------------------------------------------------------------------------
  public void setName(String pName)
  {
    // The setters here write only to the wrapped result; the superclass fields set at construction
    // keep their initial values.
    mWrapped.setName (pName);
  }

  //-------------------------------------------------------------------------------
  public String getNameInNamespace()
  {
    String ret = mWrapped.getNameInNamespace ();
    return ret;
  }

  //-------------------------------------------------------------------------------
  public void setNameInNamespace(String pFullName)
  {
    mWrapped.setNameInNamespace (pFullName);
  }

  //-------------------------------------------------------------------------------
  public void setClassName(String pClassName)
  {
    mWrapped.setClassName (pClassName);
  }

  //-------------------------------------------------------------------------------
  public boolean isRelative()
  {
    boolean ret = mWrapped.isRelative ();
    return ret;
  }

  //-------------------------------------------------------------------------------
  public void setRelative(boolean pRelative)
  {
    mWrapped.setRelative (pRelative);
  }

  //-------------------------------------------------------------------------------
  public Object getObject()
  {
    Object ret = mWrapped.getObject ();

    if (ret == null)
      return null;

    if (ret instanceof Context)
    {
      // Java requires the two subclass catches below to come before the general NamingException
      // catch; otherwise they would be unreachable and fail to compile.
      try
      {
        return createMonitoredContext ((Context)ret);
      }

      // Catch any exceptions that indicate the naming service is unavailable.
      catch (CommunicationException exc)
      {
        // The caller still receives the raw, unmonitored Context, but the resource has already
        // been marked invalid.
        reportError ("getObject()", exc);
        return ret;
      }
      catch (ServiceUnavailableException exc)
      {
        reportError ("getObject()", exc);
        return ret;
      }

      // Or if something else went wrong.
      catch (NamingException exc)
      {
        // Any other naming failure is logged under the same label but leaves the resource valid.
        if (mLog != null && mLog.isLoggingError())
          mLog.logError(mId + ": SearchResult.getObject()", exc);
        return ret;
      }
    }
    else
      return ret;
  }


  //-------------------------------------------------------------------------------
  public void setObject(Object pObject)
  {
    // The object is stored as given. The Context wrapping is applied only when getObject reads it
    // back.
    mWrapped.setObject (pObject);
  }


  //-------------------------------------------------------------------------------
  public Attributes getAttributes()
  {
    Attributes ret = mWrapped.getAttributes ();
    // A new wrapper is built on every call, so two calls return different objects around the same
    // wrapped attributes.
    return new MonitoredAttributes (ret, mLog, mResourceObject, mId);
  }


  //-------------------------------------------------------------------------------
  public void setAttributes(Attributes pAttributes)
  {
    mWrapped.setAttributes (pAttributes);
  }
}
