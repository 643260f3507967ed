package atg.service.dynamo;

import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.File;
import java.security.Security;

/**
 * Enable the HTTPS connection handler 
 */
public class EnableHttpsProtocol extends GenericService
{
  /**
   * CLASS_VERSION string
   */
   public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/EnableHttpsProtocol.java#2 $$Change: 878943 $";

  //-------------------------------------------------------------------------
  // Property: Enabled
  boolean mEnabled = true;

  /**
   * set property enabled.
   * use this property to deactivate the feature. Default is to enable
   * HTTPS connection.
   * @param pEnabled a boolean value
   **/
  public void setEnabled(boolean pEnabled)
  {
    mEnabled = pEnabled;
  }

  /**
   * retrieve property enabled
   * @return a boolean
   **/
  public boolean isEnabled()
  {
    return mEnabled;
  }

  //-------------------------------------------------------------------------
  // Property: trustStore
  File mTrustStore;

  /**
   * Set property trustStore.
   * This is the trust store file used by this HTTPS connection handler.
   * @param pTrustStore a File object
   **/
  public void setTrustStore(File pTrustStore)
  {
    mTrustStore = pTrustStore;
  }

  /**
   * get property trustStore
   * This is the trust store file used by this HTTPS connection handler.
   * @return a File object
   **/
  public File getTrustStore()
  {
    return mTrustStore;
  }

  //-------------------------------------------------------------------------
  // Property: trustStorePassword
  String mTrustStorePassword;

  /**
   * Set property trustStorePassword.
   * this is the password needed to access the trust store file.
   * @param pTrustStorePassword a String object
   **/
  public void setTrustStorePassword(String pTrustStorePassword)
  {
    mTrustStorePassword = pTrustStorePassword;
  }

  /**
   * get property trustStorePassword
   * this is the password needed to access the trust store file.
   * @return a String object
   **/
  public String getTrustStorePassword()
  {
    return mTrustStorePassword;
  }

  //-------------------------------------------------------------------------
  // Property: trustStoreType
  String mTrustStoreType;

  /**
   * Set property trustStoreType.
   * This is the type of the trust store used by this HTTPS connection handler.
   * @param pTrustStoreType a String object
   **/
  public void setTrustStoreType(String pTrustStoreType)
  {
    mTrustStoreType = pTrustStoreType;
  }

  /**
   * get property trustStoreType
   * This is the type of the trust store used by this HTTPS connection handler.
   * @return a String object
   **/
  public String getTrustStoreType()
  {
    return mTrustStoreType;
  }

  //-------------------------------------------------------------------------
  // Property: keyStore
  File mKeyStore;

  /**
   * Set property keyStore.
   * This is the key store file used by this HTTPS connection handler.
   * @param pKeyStore a File object
   **/
  public void setKeyStore(File pKeyStore)
  {
    mKeyStore = pKeyStore;
  }

  /**
   * get property keyStore
   * This is the key store file used by this HTTPS connection handler.
   * @return a File object
   **/
  public File getKeyStore()
  {
    return mKeyStore;
  }

  //-------------------------------------------------------------------------
  // Property: keyStorePassword
  String mKeyStorePassword;

  /**
   * Set property keyStorePassword.
   * this is the password needed to access the key store file.
   * @param pKeyStorePassword a String object
   **/
  public void setKeyStorePassword(String pKeyStorePassword)
  {
    mKeyStorePassword = pKeyStorePassword;
  }

  /**
   * get property keyStorePassword
   * this is the password needed to access the key store file.
   * @return a String object
   **/
  public String getKeyStorePassword()
  {
    return mKeyStorePassword;
  }

  //-------------------------------------------------------------------------
  // Property: keyStoreType
  String mKeyStoreType;
  /**
   * Set property keyStoreType.
   * This is the type of the key store used by this HTTPS connection handler.
   * @param pKeyStoreType a String object
   **/
  public void setKeyStoreType(String pKeyStoreType)
  {
    mKeyStoreType = pKeyStoreType;
  }

  /**
   * get property keyStoreType
   * This is the type of the key store used by this HTTPS connection handler.
   * @return a String object
   **/
  public String getKeyStoreType()
  {
    return mKeyStoreType;
  }

  /**
   * {@inheritDoc}
   **/
  @Override
  public void doStartService()
    throws ServiceException
  {
    // When disabled, startup leaves all JVM-wide settings untouched.
    if (!mEnabled) {
      return;
    }
    String protoPackages, strNew;

    protoPackages =
      System.getProperty("java.protocol.handler.pkgs");
    strNew = "com.sun.net.ssl.internal.www.protocol";
    // The package is appended only if it is not already in the handler list. Because that list is
    // a JVM-wide system property, this guard stops the provider and SSL properties from being
    // registered again on a restart. The check is a plain substring test, not a match against
    // separate list entries.
    if ((protoPackages == null) ||
        (-1 == protoPackages.indexOf(strNew))) {
      // not found, we do that _once_
      if (protoPackages != null) {
        // Entries in java.protocol.handler.pkgs are separated by "|", and existing entries are
        // kept.
        protoPackages += "|" + strNew;
      } else {
        protoPackages = strNew;
      }
      // Everything below runs only on the first activation in this JVM. Later starts with changed
      // keystore settings have no effect until the JVM is restarted.
      System.setProperty("java.protocol.handler.pkgs", protoPackages);

      // add the provider
      Security.addProvider(new Provider());

      // set those properties accordingly
      setPropertyIfNonNull("javax.net.ssl.keyStoreType", getKeyStoreType());
      // A missing keystore file is skipped, so a previously set system property is kept. Type and
      // password are likewise skipped when null.
      setPropertyIfNonNull("javax.net.ssl.keyStore", (getKeyStore() == null) ? null : getKeyStore().getAbsolutePath());
      setPropertyIfNonNull("javax.net.ssl.keyStorePassword", getKeyStorePassword());

      setPropertyIfNonNull("javax.net.ssl.trustStoreType", getTrustStoreType());
      setPropertyIfNonNull("javax.net.ssl.trustStore", (getTrustStore() == null) ? null : getTrustStore().getAbsolutePath());
      setPropertyIfNonNull("javax.net.ssl.trustStorePassword", getTrustStorePassword());
    }
  }

  /**
   * Set a System properties. unlike Sun's implementation, we don't set the
   * property if it is null
   * @param pName The property name
   * @param pValue The value associated to the property, null means
   * that you don't want to change anything.
   * @return true if the property has been set.
   */
  protected boolean setPropertyIfNonNull(String pName, String pValue)
  {
    // A null value leaves any existing system property unchanged. An empty string still overwrites
    // it.
    if (pValue == null) {
      return false;
    }
    System.setProperty(pName, pValue);
    return true;
  }
}
