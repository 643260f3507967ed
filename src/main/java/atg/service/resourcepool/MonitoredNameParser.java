/*
 * Wraps a JNDI NameParser so that each parse call goes straight to the wrapped parser. When that
 * call throws a CommunicationException or ServiceUnavailableException, the shared ResourceObject
 * is first marked invalid and the failure is logged under the configured id, and then the same
 * exception is rethrown. The constructor sets the parser, log, resource and id, and the bean
 * accessors can replace them later.
 */
package atg.service.resourcepool;

import atg.nucleus.logging.ApplicationLogging;

import javax.naming.CommunicationException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;

/**
 * A javax.naming.NameParser that acts as a proxy and detects/reports
 * failures of the underlying naming service.
 */
public class MonitoredNameParser implements NameParser
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/MonitoredNameParser.java#2 $$Change: 878943 $";

  /**
   * parse uses this as the target of every call without a null check, so it must be set before
   * parse runs.
   */
  NameParser mWrapped;
  public NameParser getWrapped ()
  {
    return mWrapped;
  }

  public void setWrapped (NameParser pWrapped)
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

  /**
   * reportError marks this invalid when the naming service looks unreachable; if it is null, that
   * step is skipped and only logging happens.
   */
  ResourceObject mResourceObject;
  public ResourceObject getResourceObject ()
  {
    return mResourceObject;
  }

  public void setResourceObject (ResourceObject pResourceObject)
  {
    mResourceObject = pResourceObject;
  }

  /**
   * Prefixed to log messages, giving entries of the form "<id>: NameParser.parse()" followed by
   * the exception.
   */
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
  public MonitoredNameParser (NameParser pWrapped, ApplicationLogging pLog, ResourceObject pResourceObject, String pId)
  {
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
      mLog.logError (mId + ": NameParser." + pMethod, pThrowable);
  }

  //-------------------------------------------------------------------------------
  public Name parse (String pName)
    throws NamingException
  {
    try
    {
      Name ret;
      
      // Pass to the enclosed implementation.
      ret = mWrapped.parse (pName);
      return ret;
    }
    
    // Catch any exceptions that indicate the naming service is unavailable.
    catch (CommunicationException exc)
    {
      // The error is reported before the rethrow, so the resource is already invalid when the
      // caller sees the exception. Any other NamingException subclass skips both catches and
      // leaves the resource valid.
      reportError ("parse()", exc);
      throw exc;
    }
    catch (ServiceUnavailableException exc)
    {
      reportError ("parse()", exc);
      throw exc;
    }
  }
}
