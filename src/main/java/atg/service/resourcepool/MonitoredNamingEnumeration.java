/*
 * Proxies a JNDI NamingEnumeration and forwards each call to the wrapped enumeration. Attributes,
 * search results and bindings that it hands out are wrapped in the matching monitored proxies,
 * built with this object's log, resource and id, so a failure seen later through one of those
 * elements invalidates the same ResourceObject. next, hasMore and close catch
 * CommunicationException and ServiceUnavailableException, mark the resource invalid, log under the
 * id and rethrow the same exception. Any other NamingException passes through untouched.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.Binding;
import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.directory.Attribute;
import javax.naming.directory.SearchResult;

/**
 * A javax.naming.NamingEnumeration that acts as a proxy and detects/reports
 * failures of the underlying JNDI connection.
 */
public class MonitoredNamingEnumeration implements NamingEnumeration
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredNamingEnumeration.java#2 $$Change: 878943 $";

  /**
   * Every forwarding method uses this without a null check.
   */
  NamingEnumeration mWrapped;
  public NamingEnumeration getWrapped ()
  {
    return mWrapped;
  }

  public void setWrapped (NamingEnumeration pWrapped)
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
  public MonitoredNamingEnumeration (NamingEnumeration pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
    super ();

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
      mLog.logError (mId + ": NamingEnumeration." + pMethod, pThrowable);
  }


  //-------------------------------------------------------------------------------
  public boolean hasMoreElements()
  {
    // The call is forwarded directly, and nothing on this path calls reportError.
    return mWrapped.hasMoreElements ();
  }
  
  //-------------------------------------------------------------------------------
  public Object nextElement()
  {
    Object ret = mWrapped.nextElement ();
    
    // SearchResult extends Binding, so it must be tested before Binding; otherwise a search result
    // would be wrapped as a MonitoredBinding. An element of any other type, such as a plain
    // NameClassPair, is returned as is.
    if (ret instanceof Attribute)
      ret = new MonitoredAttribute ((Attribute)ret, mLog, mResourceObject, mId);
    else if (ret instanceof SearchResult)
      ret = new MonitoredSearchResult ((SearchResult)ret, mLog, mResourceObject, mId);
    else if (ret instanceof Binding)
      ret = new MonitoredBinding ((Binding)ret, mLog, mResourceObject, mId);
      
    return ret;
  }
  
  //-------------------------------------------------------------------------------
  public Object next()
    throws NamingException
  {
    try
    {
      Object ret = mWrapped.next ();
      
      // Results are wrapped in the same type order as in nextElement, with SearchResult tested
      // ahead of Binding.
      if (ret instanceof Attribute)
        ret = new MonitoredAttribute ((Attribute)ret, mLog, mResourceObject, mId);
      else if (ret instanceof SearchResult)
        ret = new MonitoredSearchResult ((SearchResult)ret, mLog, mResourceObject, mId);
      else if (ret instanceof Binding)
        ret = new MonitoredBinding ((Binding)ret, mLog, mResourceObject, mId);
        
      return ret;
    }
    
    // Catch any exceptions that indicate the naming service is unavailable.
    catch (CommunicationException exc)
    {
      // The log entry reads "<id>: NamingEnumeration.next()" followed by the exception, and the
      // resource is invalid before the rethrow.
      reportError ("next()", exc);
      throw exc;
    }
    catch (ServiceUnavailableException exc)
    {
      reportError ("next()", exc);
      throw exc;
    }
  }
  
  //-------------------------------------------------------------------------------
  public boolean hasMore()
    throws NamingException
  {
    try
    {
      // A communication failure while checking for more results invalidates the resource just as
      // one inside next() does.
      return mWrapped.hasMore ();
    }
    
    // Catch any exceptions that indicate the naming service is unavailable.
    catch (CommunicationException exc)
    {
      reportError ("hasMore()", exc);
      throw exc;
    }
    catch (ServiceUnavailableException exc)
    {
      reportError ("hasMore()", exc);
      throw exc;
    }
  }

  //-------------------------------------------------------------------------------
  public void close()
    throws NamingException
  {
    try
    {
      mWrapped.close ();
    }
    
    // Catch any exceptions that indicate the naming service is unavailable.
    catch (CommunicationException exc)
    {
      // A failure while closing is handled like the others: the resource is marked invalid and the
      // failure logged before the exception is rethrown.
      reportError ("close()", exc);
      throw exc;
    }
    catch (ServiceUnavailableException exc)
    {
      reportError ("close()", exc);
      throw exc;
    }
  }
}
