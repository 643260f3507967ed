package atg.jndi.url.atgrep;

import atg.jndi.url.dynamo.FlatNameParser;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.nucleus.RepositoryRegistryService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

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
 *  ATG Repository items and provide a customized virtual JNDI name space.
 *  Names have the form "atgrep:/repositoryName/itemDescriptorName/repositoryId".
 */
public class RepositoryContext
       implements javax.naming.Context
{
  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/atgrep/RepositoryContext.java#2 $$Change: 878943 $";

  //-------------------------------------
  /** URL Prefix "atgrep:" */

  public static final String URL_PREFIX = "atgrep:";

  /** URL Prefix Length */

  static final int URL_PREFIX_LENGTH = URL_PREFIX.length();

  /** URL Prefix ending with slash "atgrep:/" */

  public static final String URL_PREFIX_SLASH = URL_PREFIX + "/";

  /** URL Prefix Length including slash */

  static final int URL_PREFIX_SLASH_LENGTH = URL_PREFIX_SLASH.length();

  /** Part separator "/" */

  public static final String PART_SEPARATOR = "/";

  //-------------------------------------
  Hashtable mEnvironment = null;

  
  //-------------------------------------
  static RepositoryContext sContext = new RepositoryContext();

  //-------------------------------------
  static List sRepositoryRegistryServiceList = Collections.synchronizedList( new ArrayList() );

  //-------------------------------------
  // Constructor
  //-------------------------------------
  public RepositoryContext()
  {
  }

  //-------------------------------------
  // Constructor
  //-------------------------------------
  /**
   * Creates an RepositoryContext with certain environment properties
   */
  RepositoryContext( Hashtable pEnvironment ) 
  {
    // The table is copied so later environment changes on this context never reach the caller's
    // table.
    mEnvironment = (pEnvironment != null)?(Hashtable)pEnvironment.clone():null;
  }

  //-------------------------------------
  /**
   * Returns the RepositoryContext.
   * @return Context
   */
  public static Context getContext()
  {
    return sContext;
  }

  //-------------------------------------
  /**
   * Returns the RepositoryContext.
   * @return RepositoryContext
   */
  public static RepositoryContext getRepositoryContext()
  {
    return sContext;
  }

  //-------------------------------------
  // javax.naming.Context methods
  //-------------------------------------

  public Object lookup(Name pName)
       throws NamingException
  {
    return lookup( pName.toString() );
  }

  //-------------------------------------
  /** 
   * Registers a repository registry service with this RepositoryContext.
   * @param pRepositoryRegistryService the service to be registered
   */
  public synchronized static void registerRepositoryRegistryService(RepositoryRegistryService pRepositoryRegistryService)
  {
    // The contains check keeps each service listed at most once, so repeated registration does not
    // add duplicates.
    if(!sRepositoryRegistryServiceList.contains(pRepositoryRegistryService))
      sRepositoryRegistryServiceList.add(pRepositoryRegistryService);
  }

  //-------------------------------------
  /** 
   * Unregisters a repository registry service, e.g. when it stops, so that
   * its repositories are no longer found through this RepositoryContext.
   * @param pRepositoryRegistryService the service to be unregistered
   */
  public synchronized static void unregisterRepositoryRegistryService(RepositoryRegistryService pRepositoryRegistryService)
  {
    sRepositoryRegistryServiceList.remove(pRepositoryRegistryService);
  }

  //-------------------------------------
  /** 
   * Gets a named Repository from a registered repository registry service.
   * @param pRepositoryName the repository name
   * @return null if not exists, or if repository is not yet available through the RegistryService.
   */
  protected synchronized Repository getRepositoryByName(String pRepositoryName)
  {
    // A synchronized list still requires manual locking while iterating; without this block a
    // concurrent register call could raise ConcurrentModificationException.
    synchronized( sRepositoryRegistryServiceList )
    {
      Iterator iterRegistries = sRepositoryRegistryServiceList.iterator();
      while(iterRegistries.hasNext())
      {
        RepositoryRegistryService registry = (RepositoryRegistryService)(iterRegistries.next());
        // Registries are searched in registration order and the first Repository found wins, so an
        // earlier registry hides a same-named repository in a later one; a non-Repository element
        // is skipped.
        Object objFound=registry.getElement(pRepositoryName);
        if(objFound instanceof Repository)
          return (Repository)objFound;
      }
      return null;
    }
  }

  

  //-------------------------------------
  /** 
   * Returns the parts of the repository URI, if this is not a repository URI 
   * (starting with "atgrep:/" and with three slash-separated parts) returns null.
   * Anything from a question mark on is ignored.
   * The returned array contains three elements:
   * <br>[0] ... repository name
   * <br>[1] ... repository item descriptor name 
   * <br>[2] ... repository id
   *
   * The above three elements taken together describe a unique object in a repository.
   */
  public String[] getPartsOfRepositoryURI(String pURI)
  {
    // The name must start with "atgrep:/"; "atgrep:" alone, without the slash, is rejected here.
    if (!pURI.startsWith(URL_PREFIX_SLASH))
      return null;
 
    // Extract part until question mark:
    String strURI=pURI;
    // The query is removed first, so a slash after "?" is never taken as a separator.
    int idxQuestion=pURI.indexOf("?");
    if(idxQuestion!=-1)
      strURI=strURI.substring(0,idxQuestion);
  
    int idxCur=URL_PREFIX_SLASH_LENGTH;
    // The first two separators are searched from the start, so the id keeps any further slashes:
    // "atgrep:/R/D/a/b" gives R, D and "a/b".
    int idxSlash=strURI.indexOf("/",idxCur);
    // Fewer than two slashes after the prefix means the name is not a repository URI, and null is
    // returned instead of throwing.
    if(idxSlash==-1)
      return null;
    String strRepositoryName=strURI.substring(idxCur,idxSlash);

    idxCur=idxSlash+1;
    idxSlash=strURI.indexOf("/",idxCur);
    if(idxSlash==-1)
      return null;
    String strItemType=strURI.substring(idxCur,idxSlash);
    
    idxCur=idxSlash+1;
    // The id may be empty, e.g. "atgrep:/R/D/" gives an empty id; empty repository or descriptor
    // names are not rejected either.
    String strRepositoryId=strURI.substring(idxCur);
   
    return new String[] { strRepositoryName, strItemType, strRepositoryId };
  }

  //-------------------------------------
  /** 
   * @throws NamingException if the name does not start with URL_PREFIX_SLASH.
   * @throws NameNotFoundException if no RepositoryItem is found.
   * @throws IllegalArgumentException if the name does not contain the
   *   repository name, item type and repository id, separated by slashes.
   *
   * Retrieves a repository item from a repository registered 
   * using the repository RegistryService
   */
  public Object lookup(String pName)
       throws NamingException
  {
    // A null pName throws NullPointerException here, before any check.
    if (!pName.startsWith(URL_PREFIX_SLASH))
      throw new NamingException("Does not begin with '" + URL_PREFIX_SLASH + "': " + pName);

    String[] parts=getPartsOfRepositoryURI(pName);
    // A malformed name raises IllegalArgumentException, which is unchecked, not a NamingException,
    // so JNDI callers catching only NamingException will not see it.
    if( (parts==null) || (parts.length<3) )
      throw new IllegalArgumentException( pName );

    // getPartsOfRepositoryURI always returns exactly three parts, so the branch below that rejoins
    // more than three parts never runs.
    if( (parts!=null) && (parts.length>=3) )
    {
      // parts[0]=repository name
      // parts[1]=item type
      // parts[2]=repository id
      String strRepositoryName=parts[0];
      String strItemDescName=parts[1];
      String strRepoId=parts[2];

      // Repoid containing slashes:
      if(parts.length>3)
      {
        StringBuffer strbuf=new StringBuffer(parts[2]);
        for(int i=3;i<parts.length;i++)
        {
          strbuf.append(PART_SEPARATOR);
          strbuf.append(parts[i]);
        }
        strRepoId=strbuf.toString();
      }

      // Item to be looked-up:
      RepositoryItem itemFound=null;

      // Get the repository associated with the name:
      Repository repositoryFound=getRepositoryByName(strRepositoryName);

      // A missing repository, like a missing item, ends in NameNotFoundException, so the two cases
      // cannot be told apart.
      if (repositoryFound!=null)
      {
        // Repository has been found, get the item
        try
        {
          itemFound=repositoryFound.getItem(strRepoId,strItemDescName);
        }
        catch(RepositoryException e)
        {
          // Only the message text of the RepositoryException is kept; its cause is not attached.
          throw new javax.naming.NamingException(e.toString());
        }
      }
      if( itemFound == null )
        throw new NameNotFoundException( pName );
      else
        return itemFound;
    }

    throw new IllegalArgumentException( pName );
  }

  
  //-------------------------------------
  /**
   * @see #lookup
   * @throws NamingException
   * @throws NameNotFoundException if no RepositoryItem is found
   * @throws IllegalArgumentException if the name is not a valid
   *   repository URI
   */
  public static atg.repository.RepositoryItem
    lookupRepositoryItem( String pName )
       throws NamingException
  {
    // Shared-context shortcut; lookup returns only RepositoryItem or throws, so this cast always
    // succeeds.
    return (atg.repository.RepositoryItem)sContext.lookup( pName );
  }

  public void bind(Name pName,
                   Object pObject)
       throws NamingException
  {
    bind( pName.toString(), pObject );
  }

  //-------------------------------------

  public void bind(String pName,
                   Object pObject)
       throws NamingException
  {
    // The namespace is read-only: all mutating and listing operations throw
    // OperationNotSupportedException.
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
    return FlatNameParser.getNameParser();
  }

  //-------------------------------------

  public Name composeName(Name pName,
			  Name pPrefix)
       throws NamingException
  {
    // The prefix is cloned so the caller's Name is never changed; the result is the prefix
    // components followed by pName.
    Name result = (Name)pPrefix.clone();
    result.addAll( pName );
    return result;
  }

  //-------------------------------------

  public String composeName(String pName,
                            String pPrefix)
       throws NamingException
  {
    Name result = composeName( new CompositeName( pName ),
                               new CompositeName( pPrefix ) );
    return result.toString();
  }

  //-------------------------------------

  public Object addToEnvironment(String pPropertyName,
				 Object pPropertyValue)
       throws NamingException
  {
    if( mEnvironment == null )
    {
      mEnvironment = new Hashtable();
    }
    
    return mEnvironment.put( pPropertyName, pPropertyValue );
  }

  //-------------------------------------

  public Object removeFromEnvironment(String pPropertyName)
       throws NamingException
  {
    if( mEnvironment == null )
      return null;

    return mEnvironment.remove( pPropertyName );
  }

  //-------------------------------------

  public Hashtable getEnvironment()
       throws NamingException
  {
    // The live table is returned, not a copy, and it is null until the environment is first set.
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
    return URL_PREFIX_SLASH;
  }


  //-------------------------------------

} // RepositoryContext
