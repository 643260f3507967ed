package atg.security.opss.csf;

import atg.core.util.StringUtils;
import atg.nucleus.GenericService;
import atg.security.opss.OPSSInitializerImpl;

import java.security.AccessControlException;
import java.util.Set;

import javax.servlet.Servlet;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialAlreadyExistsException;
import oracle.security.jps.service.credstore.CredentialExpiredException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialMap;
import oracle.security.jps.service.credstore.CredentialNotFoundException;
import oracle.security.jps.service.credstore.CredentialStore;

/**
 * This CredentialStoreManagerImpl is the implementation service of the CredentialStoreManager, this implementation uses the Oracle OPSS
 * Credential Store (obtained through the JpsContext) as the credential persistence manager.
 * 
 * All exceptions that are thrown through this service are wrapped in a general Exception object.   However the log file defined for this class
 * will have the log entry of the cause, although the exception itself has been wrapped in the base Exception class
 * 
 * This service also provides an Admin Servlet, the CredentialStoreManagerAdminServlet, which gives administrative access
 * to perform basic operations for the CredentialStoreManager.
 *
 */
public class CredentialStoreManagerImpl extends GenericService implements
		CredentialStoreManager {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/security/opss/csf/CredentialStoreManagerImpl.java#2 $$Change: 878943 $";
	/**
	 * The class loader that loaded this class; every store operation installs it as the thread's
	 * context class loader for the duration of the call, so the JPS lookups run under it rather
	 * than under whatever loader the calling thread carries.
	 */
	static ClassLoader mClassLoader = CredentialStoreManagerImpl.class.getClassLoader();
	/**
	 * Stays null until configured; while it is null, isCSFEnabled reports false and every store
	 * operation throws.
	 */
	private OPSSInitializerImpl mOPSSInitializer;


	public CredentialStoreManagerImpl() {
		super();
	}

	/**
	 * Returns the OPSSInitializerImpl
	 * 
	 * @return Return the OPSSInitializerImpl
	 */
	public OPSSInitializerImpl getOPSSInitializer() {
		return this.mOPSSInitializer;
	}

	/**
	 * Set the OPSSInitializerImpl Service Object so that it can be used for future reference within this object
	 * 
	 * @param pOPSSInitializer
	 */
	public void setOPSSInitializer(OPSSInitializerImpl pOPSSInitializer) {
		this.mOPSSInitializer = pOPSSInitializer;
	}

	@Override
	public void doStartService() { 
		// Only logs the state; the service starts either way, and each later call checks the state
		// again.
		if (isCSFEnabled()) logInfo("Credential Store services are enabled and running");
		else logInfo("Credential Store services are not running, please check the log for more information");
	}

	@Override
	public boolean isCSFEnabled() {
		// Defaults to disabled so a missing OPSSInitializer is treated the same as credential
		// store services being switched off.
		boolean isEnabled = false;		
		if (this.getOPSSInitializer() != null) isEnabled = this.getOPSSInitializer().isCredentialStoreServicesEnabled();
		return isEnabled;
	}

	@Override
	public boolean isCSFDisabled() {
		// Exact inverse of isCSFEnabled, so both always agree for the same initializer state.
		return (isCSFEnabled()) ? false : true;
	}

	/**
	 * This method will acquire the CredentialStore Object that is stored within the Oracle JpsContext
	 * 
	 * @return CredentialStore object
	 */
	private CredentialStore getCredentialStore() {
		// Returns null when CSF is disabled or when the JPS lookup throws; the JpsException is
		// logged here and not passed on, so callers must check for null.
		CredentialStore credentialStore = null;

		/* Make sure that the CredentialServer is Enabled before operations are performed */
		if (isCSFEnabled()) {
			// The context and store are looked up again on every call and never cached.
			try {
				/* Get a handle into a possible credential store instance */
				JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();

				/* Get the JPS context */
				JpsContext ctx = ctxFactory.getContext();

				/* Get an instance of a Credential Store */
				credentialStore =
						(CredentialStore) ctx.getServiceInstance(CredentialStore.class);				
			}

			/* Catch and log the JpsException */
			catch (JpsException jpse) { logError(jpse); }
		}

		/* Otherwise, there is no credential server enabled */
		else logWarning("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");

		return credentialStore;
	}

	@Override
	/**
	 * This method will add a CredentialProperties into the Credential Store.
	 * 
	 * The method will only store the inner CredentialProperties into the credential store as an actual Credential object, not the 
	 * CredentialProperties Object itself.
	 * 
	 * @param pMap the map name for the credential to be stored within
	 * @param pKey the key name of the credential to be store
	 * @param pCredentialProperties a CredentialProperties object which will contain the credential data to be put into the store
	 * 
	 * 
	 * @throws Exception
	 */ 
	public void storeCredential(String pMap, String pKey,CredentialProperties pCredentialProperties) throws Exception {		
		// Rejects the call before any argument checks, so a disabled store always reports that
		// reason even when the map or key is also empty.
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		else {
			/* Make sure that we have a valid map name and a key name to work off of */
			if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }
			// Both map and key must be non-empty; the same rule is applied by every operation that
			// takes them.
			if (StringUtils.isEmpty(pKey)) { logError("Unable to store credential without a valid key name to store the credential into."); throw new Exception("Unable to store credential without a valid key name to store the credential into."); } 
			
			/* Make sure that the pCredentialProperties possess real credential data to be stored. */
			if (pCredentialProperties.isNotValidCredential()) { logError("Unable to store the credential because there was a problem with the credentials validity"); throw new Exception("Unable to store the credential because there was a problem with the credentials validity"); }

			/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
			// The finally block below restores the caller's context class loader on every path,
			// including the wrapped rethrows.
			try {   
				Thread.currentThread().setContextClassLoader(mClassLoader);   

				/* Generate the Credential from the Properties */
				Credential credential = CredentialPropertyUtils.generateCredentialFromProperties(pCredentialProperties);
				
				// Unlike the other operations there is no null check here; when getCredentialStore
				// returns null, the synchronized statement throws a NullPointerException, which
				// none of the catches below handle, so it propagates unwrapped.
				CredentialStore store = getCredentialStore();
				
				// Writes are serialized on the store instance; reads and deletes in this class
				// take no lock.
				synchronized (store) {
					store.setCredential(pMap, pKey, credential);
				}
			}
			
			/* Catch the CredentialInvalidException or any other problem that may have occurred */
			catch (CredentialInvalidException cie) { logError(cie); throw new Exception(cie); }
			catch (CredentialAlreadyExistsException caee) { logError(caee); throw new Exception(caee); }
			catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
			catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }
			
			/* Reset the previous Classloader back onto the Context Classloader */
			finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }	
		}
	}

	@Override
	/**
	 * This method will delete a credential from a map located within the Credential store.
	 * 
	 * @param pMap the map name for the credential to be stored within
	 * @param pKey the key name of the credential to be delete
	 * @throws Exception
	 */
	public void deleteCredential(String pMap, String pKey) throws Exception {
		// Delete follows the same order as store: the enabled check, then the argument checks,
		// then the class loader swap.
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		else {
			/* Make sure that we have a valid map name and a key name to work off of */
			if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }
			if (StringUtils.isEmpty(pKey)) { logError("Unable to store credential without a valid key name to store the credential into."); throw new Exception("Unable to store credential without a valid key name to store the credential into."); } 

			/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
			try {   
				Thread.currentThread().setContextClassLoader(mClassLoader);   

				/* Acquire the Credential Store from Oracle's JPS Context */				
				CredentialStore store = getCredentialStore();

				// When no store is available the delete quietly does nothing, and no exception
				// tells the caller.
				if (store != null) store.deleteCredential(pMap, pKey);
			}

			/* Wrap and rethrow any problem that may have occurred */
			catch (CredentialNotFoundException cnfe) { logError(cnfe); throw new Exception(cnfe); }
			catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
			catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

			/* Reset the previous Classloader back onto the Context Classloader */
			finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }	
		}
	}

	@Override
	/**
	 * This method will delete a map from the Credential store, together with any and all credentials that were contained within the map.
	 */
	public void deleteCredentialMap(String pMap) throws Exception {
		// Removing a map also removes every credential it holds.
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		else {
			/* Make sure that we have a valid map name to work off of */
			if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }

			/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
			try {   
				Thread.currentThread().setContextClassLoader(mClassLoader);   

				/* Acquire the Credential Store from Oracle's JPS Context */				
				CredentialStore store = getCredentialStore();

				// A null store makes this a silent no-op, as in deleteCredential.
				if (store != null) store.deleteCredentialMap(pMap);
			}

			/* Wrap and rethrow any problem that may have occurred */
			catch (CredentialNotFoundException cnfe) { logError(cnfe); throw new Exception(cnfe); }
			catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
			catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

			/* Reset the previous Classloader back onto the Context Classloader */
			finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }
		}
	}

	@Override
	/**
	 * This method will retrieve a credential from out of the Credential Store.  It will then convert that Credential into the CredentialProperties
	 * Object and passed back up to the client.   
	 */
	public CredentialProperties retrieveCredentialProperties(String pMapName, String pKeyName) throws Exception {
		// Passes on whatever retrieveCredential returns, including null when no store was
		// available.
		return CredentialPropertyUtils.generateCredentialPropertiesFromCredential(retrieveCredential(pMapName, pKeyName));
	}

	/**
	 * This method will retrieve a credential from a map located within the Credential store.  If no credential store
	 * is available, a null is returned out of the method.  
	 * 
	 * @param pMap the map name for the credential to be retrieved from
	 * @param pKey the key name of the credential to be retrieved
	 * @throws Exception
	 */
	private Credential retrieveCredential(String pMap, String pKey) throws Exception {
		// Stays null when the store could not be obtained.
		Credential credential = null;
		
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		else {
			/* Make sure that we have a valid map name and a key name to work off of */
			if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }
			if (StringUtils.isEmpty(pKey)) { logError("Unable to store credential without a valid key name to store the credential into."); throw new Exception("Unable to store credential without a valid key name to store the credential into."); } 

			/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
			try {   
				Thread.currentThread().setContextClassLoader(mClassLoader);   

				/* Acquire the Credential Store from Oracle's JPS Context */				
				CredentialStore store = getCredentialStore();

				// A missing or expired credential comes back from the store as an exception and is
				// wrapped, not returned as null.
				if (store != null) credential = store.getCredential(pMap, pKey);
			}

			/* Wrap and rethrow any problem that may have occurred */
			catch (CredentialExpiredException cnfe) { logError(cnfe); throw new Exception(cnfe); }
			catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
			catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

			/* Reset the previous Classloader back onto the Context Classloader */
			finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }
		}
		
		// Null here means either that no store was available or that the store returned nothing.
		return credential;
	}
 
	@Override
	/**
	 * This method will retrieve and transform a credential map from out of the Credential Store.  It will then convert that CredentialMap
	 * Object into the CredentialMapProperties Object and passed back up to the client.
	 */		

	public CredentialMapProperties retrieveCredentialMapProperties(String pMapName) throws Exception {
		return CredentialPropertyUtils.createCredentialMapPropertiesFromCredentialMap(retrieveCredentialMap(pMapName));
	}

	/**
	 * This method will retrieve a CredentialMap from the Credential Store.
	 */  
	private CredentialMap retrieveCredentialMap(String pMapName) throws Exception {
		// Stays null when the store could not be obtained.
		CredentialMap credentialMap = null;
		
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		else {
			/* Make sure that we have a valid map name to work off of */
			if (StringUtils.isEmpty(pMapName)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }

			/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
			ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
			try {   
				Thread.currentThread().setContextClassLoader(mClassLoader);   

				/* Acquire the Credential Store from Oracle's JPS Context */				
				CredentialStore store = getCredentialStore();
				if (store != null) credentialMap = store.getCredentialMap(pMapName);
			}

			/* Wrap and rethrow any problem that may have occurred */
			catch (Exception e) { logError(e); throw new Exception(e.getMessage()); }

			/* Reset the previous Classloader back onto the Context Classloader */
			finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }
		}
		
		// Null when no store was available.
		return credentialMap;
	}

	@Override
	/**
	 * This method is used to check if this CredentialStore contains a CredentialMap identified by map.
	 * 
	 * @param pMap the map name to be checked within the credential store
	 * @return true/false depending upon if the CredentialMap exists within the store
	 * 
	 * @throws Exception
	 */
  public boolean containsMap(String pMap) 
    throws Exception {
      // Returns false both when the map is absent and when no store could be obtained, so false
      // does not prove the map is absent.
      boolean doesItContain = false;
      
      /* Make sure that CSF is enabled on this server */
      if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
      else {
        
        /* Make sure that we actually have a map name */
        if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }

        /* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
        ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
        try {   
          Thread.currentThread().setContextClassLoader(mClassLoader);   

          /* Acquire the Credential Store from Oracle's JPS Context */          
          CredentialStore store = getCredentialStore();
          
          /* Has to check to make sure that we actually receive a CredentialStore from Oracle's JPS Context */
          if (store != null) { 
            doesItContain = store.containsMap(pMap); 
          }
        }

        /* Wrap and rethrow any problem that may have occurred */
        catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
        catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

        /* Reset the previous Classloader back onto the Context Classloader */
        finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }
      }
      
      // False is ambiguous in the same way: the map may exist while the store was unavailable.
      return doesItContain;
  }

	@Override
	/**
	 * This method is used to check if this CredentialStore contains the CredentialMap identified by map which holds the credential identified by key.
	 * 
	 * @param pMap the map name to be checked within the credential store
	 * @param pKey the key name within the CredentialMap, which is to be checked for 
	 * @return true/false depending upon if the credential exists within the store
	 * 
	 * @throws Exception
	 */
  public boolean containsCredential(String pMap, String pKey) throws Exception {
    // False is returned both for a missing credential and for an unavailable store.
    boolean doesItContain = false;
    
    /* Make sure that CSF is enabled on this server */
    if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
    else {

      /* Make sure that we actually have a map name and a key name */
      if (StringUtils.isEmpty(pMap)) { logError("Unable to store credential without a valid map name to store the credential into."); throw new Exception("Unable to store credential without a valid map name to store the credential into."); }
      if (StringUtils.isEmpty(pKey)) { logError("Unable to store credential without a valid key name to store the credential into."); throw new Exception("Unable to store credential without a valid key name to store the credential into."); }

      /* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
      ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
      try {   
        Thread.currentThread().setContextClassLoader(mClassLoader);   

        /* Acquire the Credential Store from Oracle's JPS Context */          
        CredentialStore store = getCredentialStore();
        
        /* Has to check to make sure that we actually receive a CredentialStore from Oracle's JPS Context */
        if (store != null) { doesItContain = store.containsCredential(pMap, pKey); }
      }

      /* Wrap and rethrow any problem that may have occurred */
      catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
      catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

      /* Reset the previous Classloader back onto the Context Classloader */
      finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }
    }
    
    // As in containsMap, false does not prove that the credential is absent.
    return doesItContain;
  }

	@Override
	/**
	 * Will return a set of map names within a credential store.
	 * 
	 * @return a Set<Strings> of all the CredentialMap names
	 * 
	 * @throws Exception
	 */
	public Set<String> retrieveMapNames() throws Exception {
		/* Make sure that CSF is enabled on this server */
		if (isCSFDisabled()) { logError("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details");  throw new Exception("Unable to process any CSF calls as the Credential Store server is not enabled. Please check log for more details"); }
		
		// Null, not an empty set, when no store was available; callers must handle both cases.
		Set<String> mapNames = null;
		/* Get the current ClassLoader and then substitute for the classloader that originally loaded this class */   
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();   
		try {   
			Thread.currentThread().setContextClassLoader(mClassLoader);   

			/* Acquire the Credential Store from Oracle's JPS Context */          
			CredentialStore store = getCredentialStore();

			/* Has to check to make sure that we actually receive a CredentialStore from Oracle's JPS Context */
			if (store != null) { mapNames = store.getMapNames(); }
		}

		/* Wrap and rethrow any problem that may have occurred */
		catch (CredStoreException cse) { logError(cse); throw new Exception(cse); }
		catch (AccessControlException ace) { logError(ace); throw new Exception(ace); }

		/* Reset the previous Classloader back onto the Context Classloader */
		finally { Thread.currentThread().setContextClassLoader(currentClassLoader); }

		// May be null.
		return mapNames;
	}

	@Override
	/**
	 * This method will create the administrator servlet <class>atg.security.opss.csf.CredentialStoreManagerAdminServlet</class>. 
	 * This servlet is designed to give you an on-line administrative control into the CredentialStoreManager.  
	 */
	public Servlet createAdminServlet() { return new CredentialStoreManagerAdminServlet(this, getNucleus()); }

}
