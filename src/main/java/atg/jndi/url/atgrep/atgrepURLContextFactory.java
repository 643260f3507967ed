package atg.jndi.url.atgrep;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 *  This class is an implementation of the javax.naming.spi.ObjectFactory interface for retrieving
 *  atgrep JNDI URLs.  The atgrep URL namespace is a repository item specific namespace,
 *  resolved through the RepositoryContext.
 */
public class atgrepURLContextFactory
       implements ObjectFactory
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/atgrep/atgrepURLContextFactory.java#2 $$Change: 878943 $";

  /**
   * Returns the object named by pObject, or the RepositoryContext itself if
   * pObject is null, an empty array or not a name.
   * 
   * @param pObject the name (or array of names) to look up
   * @return an instance of the object requested by pObject
   * @throws Exception  Reports any exceptions raised during lookup
   */
  public Object getObjectInstance( Object pObject,
   Name pName,
   Context pContext,
   Hashtable pEnvironment )
    throws Exception
  {
    // Every lookup goes through the shared RepositoryContext; pName, pContext and pEnvironment are
    // ignored.
    Context context = RepositoryContext.getContext();
    if( pObject == null )
      return context;

    // A string goes straight to lookup, so a malformed atgrep name throws IllegalArgumentException
    // out of this factory.
    if( pObject instanceof String )
       return context.lookup( (String)pObject );
    // Only the first name of an array is resolved; an empty array returns the context itself.
    if( pObject instanceof String[] )
    {
      String[] s = (String[])pObject;
      if( s.length > 0 )
        return context.lookup( s[0] );
      else
        return context;
    }
    // Any other object type gets the context itself, not an error.
    return context;
  }

}
