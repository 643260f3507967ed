package atg.servlet.sessiontracking;

import atg.nucleus.GenericService;

import java.security.SecureRandom;

/**
 * This is an IdGenerator implementation that uses the java.security.SecureRandom class to generate
 * session ids.
 **/

public class SecureRandomIdGenerator extends GenericService implements UniqueIdGenerator
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessiontracking/SecureRandomIdGenerator.java#2 $$Change: 878943 $";
  
  /**
   * Must be configured before generateId is called. Nothing in this class creates a default.
   */
  SecureRandom mSecureRandom;
  
  
  /**
   * Set the value of the SecureRandom property
   **/

  public void setSecureRandom(SecureRandom pSecureRandom) {
    mSecureRandom = pSecureRandom;
  }

  /**
   * Return the value of the SecureRandom property
   **/
  public SecureRandom getSecureRandom() {
    return mSecureRandom;
  }

  //-------------------------------------
  /**
   * Generate a new identifier
   *
   * @return the new identifier
   * 
   **/
  @Override
  public byte[] generateId() 
  {
    byte[] result = new byte[8];
    // Throws NullPointerException if the SecureRandom property was never set.
    mSecureRandom.nextBytes(result);
    
    return result;
  }


}
