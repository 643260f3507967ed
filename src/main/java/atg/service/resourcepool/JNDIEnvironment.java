/*
 * Holds the settings for a JNDI naming context as a Hashtable, and exposes each standard key as a
 * String bean property. Each setter writes its value under the matching key, so the table itself
 * holds every setting. Passing null to a setter removes that key. Getters read the key back and
 * return null when it is absent. setOtherProperties copies arbitrary extra entries into the same
 * table, so it can overwrite any of the named properties and be overwritten by them, depending on
 * which runs last.
 */
package atg.service.resourcepool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;

/**
 ** This property is used to hold the JNDI environment
 ** for a JNDI Context.
 */
public class JNDIEnvironment
  extends Hashtable
{
  //-------------------------------------
  // Class Constants
  //-------------------------------------
  
  /**
   * Revision identifier of this class
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/resourcepool/JNDIEnvironment.java#2 $$Change: 878943 $";

  public String getInitialContextFactory ()
  {
    // Returns null when the key is absent. The cast fails with ClassCastException if a non-String
    // was stored under this key through the inherited Hashtable put.
    return (String) get (Context.INITIAL_CONTEXT_FACTORY);
  }
  
  public void setInitialContextFactory (String pInitialContextFactory)
  {
    // Hashtable does not accept null values, since put(key, null) throws NullPointerException. So
    // null is mapped to removing the key, which also clears a value set earlier.
    if (pInitialContextFactory == null)
      remove (Context.INITIAL_CONTEXT_FACTORY);
    else
      put (Context.INITIAL_CONTEXT_FACTORY, pInitialContextFactory);
  }

  public String getObjectFactories ()
  {
    return (String) get (Context.OBJECT_FACTORIES);
  }
  
  public void setObjectFactories (String pObjectFactories)
  {
    if (pObjectFactories == null)
      remove (Context.OBJECT_FACTORIES);
    else
      put (Context.OBJECT_FACTORIES, pObjectFactories);
  }

  public String getStateFactories ()
  {
    return (String) get (Context.STATE_FACTORIES);
  }

  public void setStateFactories (String pStateFactories)
  {
    if (pStateFactories == null)
      remove (Context.STATE_FACTORIES);
    else
      put (Context.STATE_FACTORIES, pStateFactories);
  }

  public String getControlFactories ()
  {
    // Context declares no constant for this key, so it is spelled out here. It is the same key
    // that LDAP contexts use for control factories.
    return (String) get ("java.naming.factory.control");
  }

  public void setControlFactories (String pControlFactories)
  {
    if (pControlFactories == null)
      remove ("java.naming.factory.control");
    else
      put ("java.naming.factory.control", pControlFactories);
  }

  public String getURLPkgPrefixes ()
  {
    return (String) get (Context.URL_PKG_PREFIXES);
  }

  public void setURLPkgPrefixes (String pURLPkgPrefixes)
  {
    if (pURLPkgPrefixes == null)
      remove (Context.URL_PKG_PREFIXES);
    else
      put (Context.URL_PKG_PREFIXES, pURLPkgPrefixes);
  }

  public String getProviderURL ()
  {
    return (String) get (Context.PROVIDER_URL);
  }

  public void setProviderURL (String pProviderURL)
  {
    if (pProviderURL == null)
      remove (Context.PROVIDER_URL);
    else
      put (Context.PROVIDER_URL, pProviderURL);
  }

  public String getDNSURL ()
  {
    return (String) get (Context.DNS_URL);
  }

  public void setDNSURL (String pDNSURL)
  {
    if (pDNSURL == null)
      remove (Context.DNS_URL);
    else
      put (Context.DNS_URL, pDNSURL);
  }

  public String getAuthoritative ()
  {
    return (String) get (Context.AUTHORITATIVE);
  }

  public void setAuthoritative (String pAuthoritative)
  {
    if (pAuthoritative == null)
      remove (Context.AUTHORITATIVE);
    else
      put (Context.AUTHORITATIVE, pAuthoritative);
  }

  public String getBatchSize ()
  {
    return (String) get (Context.BATCHSIZE);
  }

  public void setBatchSize (String pBatchSize)
  {
    if (pBatchSize == null)
      remove (Context.BATCHSIZE);
    else
      put (Context.BATCHSIZE, pBatchSize);
  }

  public String getReferral ()
  {
    return (String) get (Context.REFERRAL);
  }

  public void setReferral (String pReferral)
  {
    if (pReferral == null)
      remove (Context.REFERRAL);
    else
      put (Context.REFERRAL, pReferral);
  }

  public String getSecurityProtocol ()
  {
    return (String) get (Context.SECURITY_PROTOCOL);
  }

  public void setSecurityProtocol (String pSecurityProtocol)
  {
    if (pSecurityProtocol == null)
      remove (Context.SECURITY_PROTOCOL);
    else
      put (Context.SECURITY_PROTOCOL, pSecurityProtocol);
  }

  public String getSecurityAuthentication ()
  {
    return (String) get (Context.SECURITY_AUTHENTICATION);
  }

  public void setSecurityAuthentication (String pSecurityAuthentication)
  {
    if (pSecurityAuthentication == null)
      remove (Context.SECURITY_AUTHENTICATION);
    else
      put (Context.SECURITY_AUTHENTICATION, pSecurityAuthentication);
  }

  public String getSecurityPrincipal ()
  {
    return (String) get (Context.SECURITY_PRINCIPAL);
  }

  public void setSecurityPrincipal (String pSecurityPrincipal)
  {
    if (pSecurityPrincipal == null)
      remove (Context.SECURITY_PRINCIPAL);
    else
      put (Context.SECURITY_PRINCIPAL, pSecurityPrincipal);
  }

  public String getSecurityCredentials ()
  {
    return (String) get (Context.SECURITY_CREDENTIALS);
  }

  public void setSecurityCredentials (String pSecurityCredentials)
  {
    if (pSecurityCredentials == null)
      remove (Context.SECURITY_CREDENTIALS);
    else
      put (Context.SECURITY_CREDENTIALS, pSecurityCredentials);
  }

  public String getLanguage ()
  {
    return (String) get (Context.LANGUAGE);
  }

  public void setLanguage (String pLanguage)
  {
    if (pLanguage == null)
      remove (Context.LANGUAGE);
    else
      put (Context.LANGUAGE, pLanguage);
  }

  /**
   * Keeps the Properties object most recently passed in, for the getter only. Its entries are
   * copied into the table when set, so later changes to that object do not reach this environment.
   */
  Properties mOtherProperties;

  public Properties getOtherProperties ()
  {
    return mOtherProperties;
  }

  /**
   * Stores the given properties and copies each of them into this environment.
   */
  public void setOtherProperties (Properties pOtherProperties)
  {
    mOtherProperties = pOtherProperties;
    // propertyNames also lists keys inherited from the Properties' defaults, and getProperty
    // resolves those defaults. A null argument throws NullPointerException here, after the field
    // has already been set. Entries copied by an earlier call stay in the table even if the new
    // Properties lacks them.
    Enumeration propertyNames = pOtherProperties.propertyNames();
    while (propertyNames.hasMoreElements()) 
    {
      String propertyName = (String) propertyNames.nextElement();
      String propertyValue = pOtherProperties.getProperty(propertyName);
      // Overwrites any existing entry with the same key. For example, a "java.naming.provider.url"
      // entry replaces a value given earlier through setProviderURL.
      put (propertyName, propertyValue);
    }
  }
}
