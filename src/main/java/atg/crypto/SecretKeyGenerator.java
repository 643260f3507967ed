/*
 * Produces secret keys from a javax.crypto KeyGenerator looked up by algorithm and provider name,
 * with key size, algorithm and provider defaulting to 128, AES and SunJCE unless set through a
 * constructor or setter. The KeyGenerator is created on the first generateSecretKey call and
 * reused afterwards, so changing the algorithm or provider after that has no effect. Key size is
 * applied on every call through init, so it can change between keys.
 */
package atg.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 *  This component generates SecretKeys
 */
public class SecretKeyGenerator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/crypto/SecretKeyGenerator.java#2 $$Change: 878943 $";

  /**
   * Key size in bits; it stays in force when a constructor or generateSecretKey(int) is given a
   * size of zero or less.
   */
  public static int DEFAULT_KEYSIZE = 128;
  public static String DEFAULT_KEYALGORITHM = "AES";
  public static String DEFAULT_PROVIDER = "SunJCE";

  /**
   * Null until getKeyGenerator first runs, then holds that instance for the life of this object.
   */
  KeyGenerator mKeyGenerator = null;

  int mKeySize = DEFAULT_KEYSIZE;
  public void setKeySize(int pKeySize){ mKeySize=pKeySize; }
  public int getKeySize(){ return mKeySize; }

  String mKeyAlgorithm = DEFAULT_KEYALGORITHM;
  public void setKeyAlgorithm(String pKeyAlgorithm){ mKeyAlgorithm=pKeyAlgorithm; }
  public String getKeyAlgorithm(){ return mKeyAlgorithm; }

  String mProvider = DEFAULT_PROVIDER;
  public void setProvider(String pProvider){ mProvider=pProvider; }
  public String getProvider(){ return mProvider; }

  public SecretKeyGenerator()
  {
  }

  public SecretKeyGenerator(String pKeyAlgorithm)
  {
    if (pKeyAlgorithm != null) {
      setKeyAlgorithm(pKeyAlgorithm);
    }
  }

  public SecretKeyGenerator(String pKeyAlgorithm,String pProvider)
  {
    if (pKeyAlgorithm != null) {
      setKeyAlgorithm(pKeyAlgorithm);
    }
    if (pProvider != null) {
      setProvider(pProvider);
    }
  }

  /**
   * Each argument replaces its default only when it is non-null or positive, so (0, null, null)
   * keeps 128, AES and SunJCE.
   */
  public SecretKeyGenerator(int pKeySize,String pKeyAlgorithm,String pProvider)
  {
    if (pKeyAlgorithm != null) {
      setKeyAlgorithm(pKeyAlgorithm);
    }
    if (pProvider != null) {
      setProvider(pProvider);
    }
    if (pKeySize > 0) {
      setKeySize(pKeySize);
    }
  }

  protected KeyGenerator getKeyGeneratorInstance()
    throws  NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException
  {    
    // Throws NoSuchAlgorithmException or NoSuchProviderException when the algorithm or provider
    // name is not available.
    return KeyGenerator.getInstance(getKeyAlgorithm(),getProvider());
  }

  protected KeyGenerator getKeyGenerator()
    throws  NoSuchAlgorithmException,
            NoSuchProviderException,
            NoSuchPaddingException
  {
    if (mKeyGenerator == null) {
      mKeyGenerator = this.getKeyGeneratorInstance();
    }
    return mKeyGenerator;
  }

  public SecretKey generateSecretKey()
    throws  NoSuchAlgorithmException, 
            NoSuchProviderException, 
            NoSuchPaddingException
  {
    KeyGenerator keyGenerator = getKeyGenerator();
    // Re-initialised on every call so the current key size is used; a size the algorithm rejects
    // makes init throw InvalidParameterException.
    keyGenerator.init(getKeySize());
    return keyGenerator.generateKey();
  }

  public SecretKey generateSecretKey(int pKeySize)
    throws  NoSuchAlgorithmException, 
            NoSuchProviderException, 
            NoSuchPaddingException
  {
    // A positive size is stored and stays in force for later no-argument calls.
    if (pKeySize > 0) {
      setKeySize(pKeySize);
    }
    return generateSecretKey();
  }

} // End class.
