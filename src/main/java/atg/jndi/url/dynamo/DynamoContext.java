package atg.jndi.url.dynamo;

import atg.core.util.StringUtils;
import atg.naming.NameResolver;
import atg.nucleus.Nucleus;
import atg.nucleus.NucleusNameResolver;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Implements a JNDI Context for Dynamo URLs. This is kept simple
 * intentionally. Lookups are resolved against the global nucleus or the
 * current request, and names are parsed with a FlatNameParser. To get a URL
 * to work properly, still need to either define an ObjectFactory, or provide
 * JNDI with a list of additional package prefixes to search.
 **/
public class
DynamoContext
  implements Context
{
  //-----------------------------------------------------------------------
  // member variables
  //-----------------------------------------------------------------------


  /**
   * defines the version of the class
   **/

   public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/jndi/url/dynamo/DynamoContext.java#2 $$Change: 878943 $";

  /**
   * URL_PREFIX - The scheme prefix of dynamo: URLs.
   **/
  public static final String URL_PREFIX = "dynamo:";

  /**
   * Length of the URL prefix, stripped off names before lookup.
   **/
  static final int URL_PREFIX_LENGTH = URL_PREFIX.length();

  /**
   * Query params start marker in URL
   **/
  public static final String QUERY_PARAM_START = "?";

  /**
   * Query params delimiters in URL
   **/
  public static final String QUERY_PARAM_DELIM = "&";
  
  /**
   * Scope param name
   **/
  public static final String SCOPE_PARAM_NAME = "scope";
  
  /**
   * EQUALS
   **/
  public static final String EQUALS = "=";
  
  /**
   *   Global scope param value
   **/
  public static final String GLOBAL_SCOPE_VALUE = "global";

  //-----------------------------------------------------------------------
  // member variables
  //-----------------------------------------------------------------------

  /**
   * Stores a copy of the environment variables.
   **/
  Hashtable mEnvironment = null;

  /**
   * Represents a single application level context.
   **/
  static Context sContext = new DynamoContext();

  /**
   * Represents the common, global-level, name resolver
   **/
  static NameResolver sNameResolver = null;
  /** The global nucleus sNameResolver resolves in */
  static Nucleus sResolverNucleus = null;

  /**
   *  Construct a dynamo context with a clean environment.
   **/
  public DynamoContext()
  {
  }

  /**
   * Construct a context with this environment variable.  This is used for
   * getEnvironment and nothing more.
   **/
  DynamoContext(Hashtable pEnvironment)
  {
    // The clone keeps later changes by the caller out of this context's environment.
    mEnvironment = (pEnvironment != null) ? (Hashtable) pEnvironment.clone() : null;
  }

  /**
   * Get the currently defined context.  What is currently configured is:
   * Nucleus.getGlobalNucleus(), or, if there is a current session,
   * the sessions Nucleus.
   **/
  public static Context getContext()
  {
    // One shared instance is returned, so environment changes made through it are visible to every
    // caller.
    return sContext;
  }

  /**
   * @return session specific name resolver if available, otherwise the
   *         global name resolver
   **/
  protected NameResolver getNameResolver()
  {
    return getNameResolver(false);
  }

  /**
   * @param pGlobalOnly
   *          return only global name Resolver.
   * @return If pGlobalOnly is specified returns global name Resolver otherwise
   *         returns session specific name resolver
   **/
  protected NameResolver getNameResolver(boolean pGlobalOnly)
  {
    // The global resolver is created lazily once a global nucleus exists, and made again when
    // another global nucleus has replaced it (a restart in the same VM). There is no locking, so
    // concurrent first calls may each build one.
    Nucleus global = Nucleus.getGlobalNucleus();
    if ((global != null) && ((sNameResolver == null) || (sResolverNucleus != global))) {
      sResolverNucleus = global;
      sNameResolver = new NucleusNameResolver(global, global, true /*simpleNamesOnly*/);
    }

    if (pGlobalOnly) {
      return sNameResolver;
    }
    // else session specific name resolver check
    DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
    if (request != null) {
      boolean success = false;
      try {
        // This forces a session to exist. If that throws for any reason, the request is dropped
        // and lookup falls back to the global resolver.
        request.getSessionRequest(true);
        success = true;
      }
      catch (Throwable t) {
      }
      if (!success) {
        request = null;
      }
    }
    // The current request is itself returned as the resolver, so request-scoped names resolve
    // through it.
    if (request == null)
      return sNameResolver;
    else
      return request;
  }

  //-------------------------------------
  /**
   * An internal Name to String.
   **/
  public Object lookup(Name pName)
    throws NamingException
  {
    return lookup(pName.toString());
  }

  /**
   * Strips off the URL prefix and possibly returns null.  Good chance to
   * filter out a lot of JNDI lookups that were not done via URLs, but
   * rather, were relative names against the initial context.
   **/
  public Object lookup(String pName)
    throws NamingException
  {
    // The prefix is cut by length only and never checked, so any name is assumed to start with
    // "dynamo:"; a name shorter than the prefix throws StringIndexOutOfBoundsException.
    String nameLookup = pName.substring(URL_PREFIX_LENGTH);

    // Names without a leading slash after the prefix are treated as relative names and yield null
    // rather than an exception.
    if (!nameLookup.startsWith("/")) {
      return null;
    }
    
    boolean globalOnlyLookup = false;
    int queryParamsStart = 0;
    //checking for the "global only" scope in query parameters of URL
    if ((queryParamsStart = nameLookup.indexOf(QUERY_PARAM_START)) != -1) {
      String queryParams = nameLookup.substring(queryParamsStart + 1);
      nameLookup = nameLookup.substring(0, queryParamsStart);
      if (!StringUtils.isEmpty(queryParams)) {
        String[] splitParams = queryParams.split(QUERY_PARAM_DELIM);
        for(String param : splitParams) {
          // The match is by prefix, so a parameter such as "scopeX=global" also counts. The split
          // must give exactly two parts, so "scope=global=x" does not.
          if (param != null && param.startsWith(SCOPE_PARAM_NAME)) {
            String[] scopeSplit = param.split("=");
            if (scopeSplit.length == 2 && !StringUtils.isEmpty(scopeSplit[1]) 
                && scopeSplit[1].equals(GLOBAL_SCOPE_VALUE)) {
              // Any one matching parameter turns on global-only lookup, and a later parameter
              // cannot turn it off again.
              globalOnlyLookup = true;
            }
          }
        }
      }
    }

    NameResolver resolver = getNameResolver(globalOnlyLookup);
    // A null resolver means no global nucleus existed yet and no usable request was present.
    if (resolver != null) {
      Object obj = resolver.resolveName(nameLookup);
      if (obj == null)
        throw new NameNotFoundException(pName);
      return obj;
    }
    else
      throw new NamingException("NameResolver is null");
  }

  /**
   * An internal Name to String.
   **/
  public void bind(Name pName, Object pObject)
    throws NamingException
  {
    bind(pName.toString(), pObject);
  }

  /**
   * For now, just return unsupported.
   **/
  public void bind(String pName, Object pObject)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }


  /**
   * An internal Name to String.
   **/
  public void rebind(Name pName, Object pObject)
    throws NamingException
  {
    rebind(pName.toString(), pObject);
  }

  /**
   * For now, just return unsupported.
   **/
  public void rebind(String pName, Object pObject)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public void unbind(Name pName)
    throws NamingException
  {
    unbind(pName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public void unbind(String pName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public void rename(Name pOldName, Name pNewName)
    throws NamingException
  {
    rename(pOldName.toString(), pNewName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public void rename(String pOldName, String pNewName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public NamingEnumeration list(Name pName)
    throws NamingException
  {
    return list(pName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public NamingEnumeration list(String pName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public NamingEnumeration listBindings(Name pName)
    throws NamingException
  {
    return listBindings(pName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public NamingEnumeration listBindings(String pName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public void destroySubcontext(Name pName)
    throws NamingException
  {
    destroySubcontext(pName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public void destroySubcontext(String pName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }

  /**
   * An internal Name to String.
   **/
  public Context createSubcontext(Name pName)
    throws NamingException
  {
    return createSubcontext(pName.toString());
  }

  /**
   * For now, just return unsupported.
   **/
  public Context createSubcontext(String pName)
    throws NamingException
  {
    throw new OperationNotSupportedException();
  }


  /**
   * An internal Name to String.
   **/
  public Object lookupLink(Name pName)
    throws NamingException
  {
    // Links are not followed separately; lookupLink behaves exactly like lookup.
    return lookup(pName);
  }

  /**
   * Same as a lookup, so just defer.
   **/
  public Object lookupLink(String pName)
    throws NamingException
  {
    return lookup(pName);
  }

  /**
   * Piggy back on our FlatNameParser in case anybody asks.
   **/
  public NameParser getNameParser(Name pName)
    throws NamingException
  {
    return getNameParser(pName.toString());
  }

  /**
   * Return the static FlatNameParser.
   **/
  public NameParser getNameParser(String pName)
    throws NamingException
  {
    return FlatNameParser.getNameParser();
  }

  /**
   * @return Name - The composition of pName and pPrefix.
   **/
  public Name composeName(Name pName, Name pPrefix)
    throws NamingException
  {
    // The prefix is cloned so neither argument is changed. The result is the prefix followed by
    // the name, for example "a/b" plus "c" gives "a/b/c".
    Name result = (Name) pPrefix.clone();
    result.addAll(pName);
    return result;
  }

  /**
   * String version of the convenience method: compose().
   **/
  public String composeName(String pName, String pPrefix)
    throws NamingException
  {
    Name result = composeName(new CompositeName(pName), new
                              CompositeName(pPrefix));
    return result.toString();
  }



  //-------------------------------------
  /**
   * Since this class has an internal hashtable, update pProperty.
   **/
  public Object addToEnvironment(String pPropertyName, Object pPropertyValue)
    throws NamingException
  {
    // The environment is created on the first add. Until then getEnvironment returns null.
    if (mEnvironment== null)
      mEnvironment = new Hashtable();

    return mEnvironment.put(pPropertyName, pPropertyValue);
  }

  /**
   * Since this class has an internal hashtable, update pProperty.
   **/
  public Object removeFromEnvironment(String pPropertyName)
    throws NamingException
  {
    if (mEnvironment== null)
      return null;

    return mEnvironment.remove(pPropertyName);
  }

  /**
   * Since this class has an internal hashtable, return it.
   **/
  public Hashtable getEnvironment()
    throws NamingException
  {
    return mEnvironment;
  }

  /**
   * There is nothing to close.
   **/
  public void close()
    throws NamingException
  {
  }

  //-------------------------------------
  /**
   * In order to identify this context as a dynamo context, some value is
   * better than no value.
   **/
  public String getNameInNamespace()
    throws NamingException
  {
    // This is always "dynamo:/", whatever name was looked up.
    return URL_PREFIX + '/';
  }

}

// EOF
