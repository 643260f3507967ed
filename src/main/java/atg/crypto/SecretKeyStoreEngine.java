package atg.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 *  This keystore implementation is intended to provide a
 *  facility for storing SecretKey instances.  Please read the keystore
 *  stuff in JCA and JCE documentation.
 */
public class SecretKeyStoreEngine extends KeyStoreSpi {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/crypto/SecretKeyStoreEngine.java#2 $$Change: 878943 $";
  
  /**
   * Maps an alias String to a SecretKeyStoreKey. engineStore writes the whole map and engineLoad
   * replaces it whole, so a map type other than HashMap would be written but refused on load.
   */
  Map mSecretKeyMap = new HashMap();
  void setSecretKeyMap(Map pSecretKeyMap){ mSecretKeyMap=pSecretKeyMap;} 
  Map getSecretKeyMap(){ return mSecretKeyMap; }

  /**
   * Returns the creation date of the secret key identified by the
   * given alias.
   *
   * @return the creation date of this secret key, or null
   * if the given alias does not exist
   */
  public Date engineGetCreationDate(String pAlias) {
    SecretKeyStoreKey keyStoreKey = (SecretKeyStoreKey)getSecretKeyMap().get(pAlias);
    if (keyStoreKey != null) {
      return keyStoreKey.getCreationDate();
    }
    return null;
  }

  /**
   * Every entry in this keystore is treated as a key entry.
   *
   * @return always true
   */
  public boolean engineIsKeyEntry(String pAlias) {
    return true;
  }

  /**
   * Returns the key associated with the given alias. The password
   * is not used.
   *
   * @param pAlias the alias name
   * @param pPassword the password for recovering the key
   *
   * @return the requested key, or null if the given alias does not exist
   *
   * @exception NoSuchAlgorithmException if the algorithm for recovering the
   * key cannot be found
   */
  public Key engineGetKey(String pAlias, char[] pPassword)
    throws NoSuchAlgorithmException {
    SecretKeyStoreKey keyStoreKey = (SecretKeyStoreKey)getSecretKeyMap().get(pAlias);
    if (keyStoreKey != null) {
      return keyStoreKey.getKey();
    }
    return null;
  }

  /**
   * Creates a key entry, associating the key with the given alias.
   * The password and the certificate chain are not used.
   *
   * @param pAlias the alias name
   * @param pKey the key to be associated with the alias
   * @param pPassword the password to protect the key
   * @param pChain the certificate chain for the corresponding public
   * key
   *
   * @exception KeyStoreException if this operation fails.
   */
  public void engineSetKeyEntry(String pAlias, Key pKey,
			  char [] pPassword, Certificate[] pChain)
    throws KeyStoreException {
    // Replaces any entry under the same alias, which also resets its creation date to now.
    getSecretKeyMap().put(pAlias,new SecretKeyStoreKey(pKey));
  }

  /**
   * Keys in protected format are not supported.
   *
   * @param pAlias the alias name
   * @param pKey the key (in protected format) to be associated with the alias
   * @param pChain the certificate chain for the corresponding public
   * key
   *
   * @exception KeyStoreException always
   */
  public void engineSetKeyEntry(String pAlias,
			  byte[] pKey,
			  Certificate[] pChain)
    throws KeyStoreException {
    throw new KeyStoreException();
  }

  /**
   * Deletes the entry identified by the given alias from this keystore.
   *
   * @param pAlias the alias name
   *
   * @exception KeyStoreException if the key cannot be deleted.
   */
  public void engineDeleteEntry(String pAlias) throws KeyStoreException {
    // Removing an alias that is not present does nothing and does not throw.
    getSecretKeyMap().remove(pAlias);  
  }

  /**
   * Returns true if the given alias exists, false otherwise.
   *
   * @param pAlias the alias name
   */
  public boolean engineContainsAlias(String pAlias) {
    return getSecretKeyMap().containsKey(pAlias);
  }

  /**
   * Lists all the alias names of this keystore.
   *
   * @return enumeration of the alias names
   */
  public Enumeration engineAliases() {
    return Collections.enumeration(getSecretKeyMap().keySet());
  }

  /**
   * Returns the number of entries in this keystore.
   *
   * @return number of entries in this keystore
   */
  public int engineSize() {
    return getSecretKeyMap().size();
  }

  /**
   * Passwords match when both are null or both are equal strings; null against any non-null value
   * fails. The tool turns an empty entry into null, so "" and no password count as the same.
   */
  boolean integretyCheck(String pPassword1, String pPassword2){
    boolean ret=false;
    if (pPassword1==null&&pPassword2==null){
      ret = true;
    }
    if (pPassword1 != null && pPassword2 != null && pPassword1.equals(pPassword2)){
      ret = true;
    }
    return ret;
  }

  /**
   * Only these classes may be deserialized: primitive arrays such as encoded key bytes, HashMap,
   * String, Date, the entry class and any Key implementation. Arrays of object types are refused.
   */
  private static boolean isKeyStoreClass(Class pClass) {
    if (pClass.isArray()) {
      return pClass.getComponentType().isPrimitive();
    }
    return pClass == HashMap.class || pClass == String.class
      || pClass == Date.class || pClass == SecretKeyStoreKey.class
      || Key.class.isAssignableFrom(pClass);
  }
  
  /**
   * Loads this KeyStore from the given input stream.
   *
   * <p>The given password must match the password that was
   * stored with the keystore.
   *
   * @param pInputStream the input stream from which the keystore is loaded,
   * or null
   * @param pPassword the (optional) password used to check the integrity of
   * the keystore.
   *
   * @exception IOException if there is an I/O or format problem with the
   * keystore data, or the password does not match
   * @exception NoSuchAlgorithmException if the algorithm used to check
   * the integrity of the keystore cannot be found
   * @exception CertificateException if any of the certificates in the
   * keystore could not be loaded
   */
  public void engineLoad(InputStream pInputStream,char[] pPassword)
    throws IOException, NoSuchAlgorithmException, CertificateException {
    String password = null;
    // A null stream leaves the current map as it is, which is how a new, empty keystore is
    // initialized.
    if (pInputStream == null) {
      return;
    }
    try {
      ObjectInputStream p = new ObjectInputStream(pInputStream) {
        protected Class resolveClass(ObjectStreamClass pDesc)
          throws IOException, ClassNotFoundException {
          // The class is resolved before the check so the allow-list sees the real Class,
          // including Key subclasses. InvalidClassException is an IOException, so a refused class
          // reaches callers of load as an IOException.
          Class cls = super.resolveClass(pDesc);
          if (!isKeyStoreClass(cls)) {
            throw new InvalidClassException(pDesc.getName(), "unexpected class in secretKeyStore");
          }
          return cls;
        }
      };
      // The read order is the map, then the password string, the same order engineStore writes
      // them; changing one side breaks files written by the other. The map is installed before the
      // password is compared.
      setSecretKeyMap((Map)p.readObject());
      password = (String)p.readObject();
      if (! integretyCheck(pPassword == null ? null : new String(pPassword),password)) {
	throw new IOException("secretKeyStore was tampered with, or password was incorrect");
      }
    } catch (ClassNotFoundException cnfe) {
      // Rewrapped because KeyStore.load only declares IOException for stream problems.
      throw new IOException(cnfe.toString(), cnfe);
    }
  }

  /**
   * Stores this keystore to the given output stream, followed by the
   * given password for the integrity check on load.
   *
   * @param pOutputStream the output stream to which this keystore is written.
   * @param pPassword the password to generate the keystore integrity check
   *
   * @exception IOException if there was an I/O problem with data
   * @exception NoSuchAlgorithmException if the appropriate data integrity
   * algorithm could not be found
   * @exception CertificateException if any of the certificates included in
   * the keystore data could not be stored
   */

  public void engineStore(OutputStream pOutputStream, char[] pPassword)
    throws IOException, NoSuchAlgorithmException, CertificateException {
    ObjectOutputStream p = new ObjectOutputStream(pOutputStream);
    p.writeObject(getSecretKeyMap());
    // The password follows the map as a String, or null when none was given, for engineLoad to
    // compare.
    p.writeObject(pPassword == null ? null : new String(pPassword)); 
  }

  /* certificate entries are not supported */
  public Certificate engineGetCertificate(String pAlias){ return null; }
  public String engineGetCertificateAlias(Certificate pCert){ return null; }
  public Certificate[] engineGetCertificateChain(String pAlias){ return null; }
  public boolean engineIsCertificateEntry(String pAlias){ return false; }
  public void engineSetCertificateEntry(String pAlias,Certificate pCert)
    throws KeyStoreException { }
}
