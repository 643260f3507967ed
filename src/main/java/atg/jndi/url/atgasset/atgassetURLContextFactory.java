package atg.jndi.url.atgasset;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 *  This class is an implementation of the javax.naming.spi.ObjectFactory interface for retrieving
 *  atgasset JNDI URLs.  The atgasset URL namespace is an Asset specific namespace.  The
 *  atgasset URL namespace is the same namespace as AssetUtils.getAssetResolver().resolveAsset.
 */
public class atgassetURLContextFactory
       implements ObjectFactory
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/atgasset/atgassetURLContextFactory.java#2 $$Change: 878943 $";

  /**
   * Returns the object named by pObject, or the AssetContext itself if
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
    // All lookups go through the single shared AssetContext; pName, pContext and pEnvironment are
    // ignored.
    Context context = AssetContext.getContext();
    if( pObject == null )
      return context;

    if( pObject instanceof String )
       return context.lookup( (String)pObject );
    // Only the first element of a String array is resolved; any further names in the array are
    // ignored.
    if( pObject instanceof String[] )
    {
      String[] s = (String[])pObject;
      if( s.length > 0 )
        return context.lookup( s[0] );
      else
        return context;
    }
    // Any other object type, such as a Reference, gets the context itself instead of an error.
    return context;
  }

}
