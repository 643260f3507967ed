/*
 * Exposes assets as a read-only JNDI naming context. Every lookup, whether by Name or by String,
 * ends in lookup(String), which asks the resolver from AssetUtils.getAssetResolver() for the asset
 * and returns the AssetWrapper itself. Resolver failures become NamingException and a null result
 * becomes NameNotFoundException. One shared instance, sContext, is handed out by getContext() and
 * used by lookupRepositoryItem. Each bind, rebind, unbind, rename, list, listBindings and
 * subcontext operation throws OperationNotSupportedException. The environment table belongs to
 * each instance and is created lazily.
 */
package atg.jndi.url.atgasset;

import atg.jndi.url.dynamo.FlatNameParser;
import atg.service.asset.AssetResolver;
import atg.service.asset.AssetResolverException;
import atg.service.asset.AssetUtils;
import atg.service.asset.AssetWrapper;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 *  This class is a customized implementation of javax.naming.Context, used to retrieve
 *  ATG Assets and provide a customized virtual JNDI name space.  Names are resolved
 *  through the asset resolver returned by AssetUtils.getAssetResolver().
 */
public class AssetContext
       implements javax.naming.Context
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/atgasset/AssetContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  Hashtable mEnvironment = null;

  //-------------------------------------
  static Context sContext = new AssetContext();

  //-------------------------------------
  // Constructor
  //-------------------------------------
  public AssetContext()
  {
  }

  //-------------------------------------
  // Constructor
  //-------------------------------------
  /**
   * Creates an AssetContext with certain environment properties
   */
  AssetContext( Hashtable pEnvironment ) 
  {
    // Hashtable.clone is a shallow copy, so later puts or removes on the caller's table do not
    // reach this context. A null argument leaves the environment unset until addToEnvironment
    // creates one.
    mEnvironment = (pEnvironment != null)?(Hashtable)pEnvironment.clone():null;
  }

  //-------------------------------------
  /**
   * Returns the shared AssetContext.
   * @return root Context
   */
  public static Context getContext()
  {
    // sContext is built with the no-argument constructor, so its environment starts out null.
    return sContext;
  }

  //-------------------------------------
  // javax.naming.Context methods
  //-------------------------------------

  public Object lookup(Name pName)
       throws NamingException
  {
    // The whole name, in its string form, goes to the resolver as one path; its components are not
    // resolved one at a time.
    return lookup( pName.toString() );
  }

  //-------------------------------------
  /**
   * @throws NameNotFoundException if no asset is found   
   */
  public Object lookup(String pName)
       throws NamingException
  {
    // get an asset resolver
    AssetResolver assetResolver = AssetUtils.getAssetResolver();

    // resolve the asset
    AssetWrapper assetWrapper = null;
    // The resolver is fetched again on every call rather than cached in a field.
    try
    {
      // The name is passed unchanged, with nothing stripped from it.
      assetWrapper = assetResolver.resolveAsset( pName );
    }
    catch( AssetResolverException e )
    {
      // Only the text of the resolver's exception is kept; the exception itself is not attached as
      // the cause.
      throw new javax.naming.NamingException( e.toString() );
    }

    // return the asset
    if( assetWrapper == null )
      throw new NameNotFoundException( pName );
    // Callers receive the wrapper, not the wrapped asset; lookupRepositoryItem unwraps it with
    // getAsset().
    return assetWrapper;
  }

  //-------------------------------------
  /** Returns an asset object for the given item path
   * @param pName The path to the asset
   * @see #lookup
   * @throws NamingException
   * @throws NameNotFoundException if no asset is found   
   */
  public static atg.repository.RepositoryItem
    lookupRepositoryItem( String pName )
       throws NamingException
  {
    // lookup returns the AssetWrapper; the repository item is the asset it wraps.
    return (atg.repository.RepositoryItem)((AssetWrapper)sContext.lookup( pName )).getAsset();
  }

  public void bind(Name pName,
                   Object pObject)
       throws NamingException
  {
    // Each Name overload converts its argument with toString() and delegates to the String
    // overload, so behaviour is defined only once.
    bind( pName.toString(), pObject );
  }

  //-------------------------------------

  public void bind(String pName,
                   Object pObject)
       throws NamingException
  {
    // The namespace is read-only, so every write operation fails here.
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public void rebind(Name pName,
                     Object pObject)
       throws NamingException
  {
    rebind( pName.toString(), pObject );
  }

  //-------------------------------------

  public void rebind(String pName,
                     Object pObject)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public void unbind(Name pName)
       throws NamingException
  {
    unbind( pName.toString() );
  }

  //-------------------------------------

  public void unbind(String pName)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public void rename(Name pOldName,
                     Name pNewName)
       throws NamingException
  {
    rename( pOldName.toString(), pNewName.toString() );
  }

  //-------------------------------------

  public void rename(String pOldName,
                     String pNewName)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public NamingEnumeration list(Name pName)
       throws NamingException
  {
    return list( pName.toString() );
  }

  //-------------------------------------

  public NamingEnumeration list(String pName)
       throws NamingException
  {
    // Asset names cannot be enumerated through this context.
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public NamingEnumeration listBindings(Name pName)
       throws NamingException
  {
    return listBindings( pName.toString() );
  }

  //-------------------------------------

  public NamingEnumeration listBindings(String pName)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public void destroySubcontext(Name pName)
       throws NamingException
  {
    destroySubcontext( pName.toString() );
  }

  //-------------------------------------

  public void destroySubcontext(String pName)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public Context createSubcontext(Name pName)
       throws NamingException
  {
    return createSubcontext( pName.toString() );
  }

  //-------------------------------------

  public Context createSubcontext(String pName)
       throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  //-------------------------------------

  public Object lookupLink(Name pName)
       throws NamingException
  {
    // No link objects exist here, so following a link is the same as a plain lookup.
    return lookup( pName );
  }

  //-------------------------------------

  public Object lookupLink(String pName)
       throws NamingException
  {
    return lookup( pName );
  }

  //-------------------------------------

  public NameParser getNameParser(Name pName)
       throws NamingException
  {
    return getNameParser( pName.toString() );
  }

  //-------------------------------------

  public NameParser getNameParser(String pName)
       throws NamingException
  {
    // The same flat parser is returned whatever name is given.
    return FlatNameParser.getNameParser();
  }

  //-------------------------------------

  public Name composeName(Name pName,
			  Name pPrefix)
       throws NamingException
  {
    // The prefix is cloned so that addAll does not change the caller's Name.
    Name result = (Name)pPrefix.clone();
    // The name's components are appended after the prefix's: prefix "a" and name "b/c" give
    // "a/b/c".
    result.addAll( pName );
    return result;
  }

  //-------------------------------------

  public String composeName(String pName,
                            String pPrefix)
       throws NamingException
  {
    // Both strings are parsed as composite names, so "/" separates components. For example,
    // composeName("x", "assets") returns "assets/x".
    Name result = composeName( new CompositeName( pName ),
                               new CompositeName( pPrefix ) );
    return result.toString();
  }

  //-------------------------------------

  public Object addToEnvironment(String pPropertyName,
				 Object pPropertyValue)
       throws NamingException
  {
    // The table is created on first use because the no-argument constructor, which builds the
    // shared context, leaves it null.
    if( mEnvironment == null )
    {
      mEnvironment = new Hashtable();
    }
    
    // Returns the previous value, or null if there was none. Hashtable throws NullPointerException
    // for a null name or value.
    return mEnvironment.put( pPropertyName, pPropertyValue );
  }

  //-------------------------------------

  public Object removeFromEnvironment(String pPropertyName)
       throws NamingException
  {
    // With no environment there is nothing to remove, so the call reports no previous value.
    if( mEnvironment == null )
      return null;

    return mEnvironment.remove( pPropertyName );
  }

  //-------------------------------------

  public Hashtable getEnvironment()
       throws NamingException
  {
    // The live table is returned, not a copy. It can be null, and changes a caller makes to it
    // change this context.
    return mEnvironment;
  }

  //-------------------------------------

  public void close()
       throws NamingException
  {
  }

  //-------------------------------------

  public String getNameInNamespace()
       throws NamingException
  {
    // A fixed root name is returned, whatever the environment holds.
    return "atgasset:/";
  }


  //-------------------------------------

} // AssetContext
