package atg.systemconfiguration;

import atg.repository.RepositoryException;

/**
 * This interface is used by the system configuration component to read, write 
 * and delete entries in the data store where configuration parameters are 
 * stored.
 */
public interface SystemConfigurationAdapter {
    /**
     * Every operation reports failure only by throwing RepositoryException. None of them signals
     * failure through a return value, so callers must handle the exception to notice a failed
     * read, write or delete.
     */
    public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/systemconfiguration/SystemConfigurationAdapter.java#2 $$Change: 878943 $";

    
    /**
     * This method is used to retrieve the value for key.
     *
     * @param pKey  System configuration parameter key.
     * @return  Value for the key.
     * @exception RepositoryException when the operation has failed
     **/
    public String get(String pKey) throws RepositoryException;

    /**
     * This method is used to put a key - value pairing into the 
     * system configuration.
     *
     * @param pKey  System configuration key
     * @param pValue  System configuration value for the specified key
     * @exception RepositoryException when the operation has failed
     **/
    public void put(String pKey, String pValue) throws RepositoryException;

    /**
     * This method is used to remove the key - value pairing from the 
     * system configuration.
     *
     * @param pKey System configuration parameter that needs to be removed.
     * @exception RepositoryException when the operation has failed
     **/
    public void remove(String pKey) throws RepositoryException;

} // SystemConfigurationAdapter
