package atg.service.random;

/*
 *
 * The SecureRandomConfiguration is used to hold configuration information
 * for the Product version of the SecureRandomService.
 *
 * <P> Properties: <br>
 *   Algorithm: The random number algorithm to be used (see
 * java.security.SecureRandom for a list of available
 * algorithms.  The default is the VM's default (typically
 * "SHA1PRNG" for SUN's VMs.
 *		      
 *   Provided: The security provider to use (see
 * java.security.SecureRandom for a list of available
 * providers.  The default is the VM's default (typically
 * "Sun" for SUN's VMs.
 *		      
 *   Seed: The seed value to be used.  The default is to use the value
 * provided by Randomness.
 * 
 * </PRE>
 *
 */

public class SecureRandomConfiguration 
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/random/SecureRandomConfiguration.java#2 $$Change: 878943 $";

  //---------------------------------------
  // Properties
  //---------------------------------------
  
  //-------------------------------------
  // property: algorithm
  //-------------------------------------
  String mAlgorithm;
  /**
   * Stored as given; null leaves the choice of algorithm to the VM default when the service
   * initializes.
   */
  public void setAlgorithm (String pAlgorithm) 
  { 
    mAlgorithm = pAlgorithm; 
  }
  public String getAlgorithm () 
  { 
    return mAlgorithm; 
  }
  //-------------------------------------
  // property: provider
  //-------------------------------------
  String mProvider;
  /**
   * A provider is only honoured when an algorithm is also set; on its own it is ignored.
   */
  public void setProvider (String pProvider) 
  { 
    mProvider = pProvider; 
  }
  public String getProvider () 
  { 
    return mProvider; 
  }

  //-------------------------------------
  // property: seed
  //-------------------------------------
  byte[] mSeed;
  /**
   * The array is kept by reference, not copied, so later changes by the caller are seen by
   * getSeed.
   */
  public void setSeed (byte[] pSeed) 
  { 
    mSeed = pSeed; 
  }
  public byte[] getSeed  () 
  { 
    return mSeed; 
  }

  //-------------------------------------
  // property: allowfastseed
  //-------------------------------------
  boolean mAllowFastSeed;
  /**
   * Copied into the service's static flag at initialize, so the last service to initialize sets it
   * for every instance in the VM.
   */
  public void setAllowFastSeed (boolean pAllowFastSeed) 
  { 
    mAllowFastSeed = pAllowFastSeed; 
  }
  public boolean getAllowFastSeed  () 
  { 
    return mAllowFastSeed; 
  }

}
