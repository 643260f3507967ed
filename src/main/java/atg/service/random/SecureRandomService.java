package atg.service.random;

import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;
import atg.nucleus.ServiceListener;

import java.security.SecureRandom;
import java.util.Vector;

/**
 *
 * <p>This class extends the SecureRandom class so that it can be used
 * as a service with various configurations, and also will ensure
 * that each instance is seeded with completely random seed value
 * from the Randomness submodule.
 *
 * <p>The following is a sample configuration for this service using the
 * atg.service.random.SecureRandomConfiguration configuration template:
 * <pre>
 * $class=atg.service.random.SecureRandomConfiguration
 * 
 * algorithm=
 *   the algorithm to use
 * 
 * provider=
 *   the security provider to use
 * 
 * seed=
 *   an array of byte values representing the seed data
 * </pre>
 *
 */
public class SecureRandomService extends SecureRandom 
  implements ServiceListener
{
  //=======================================
  // static
  //=======================================

  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/random/SecureRandomService.java#2 $$Change: 878943 $";

  final static int BITS_LONG = 64;

  // a 64 bit seed that gets updated continuously
  // during the runtime of this service
  static long sSeed = 0L;
  /**
   * Number of accumulateRandomness calls so far; the seeding thresholds in initialize and
   * accumulateRandomness are measured against it.
   */
  static int sCount = 0;

  // a vector of all the SecureRandom threads in this VM
  // that have been initialized with a "good" seed
  static Vector sSecureRandoms = new Vector();

  // allow fast seeding if set to false this service will not
  // use the fast seed for the first 64 clicks.
  static long sFastSeed = 0;
  /**
   * Static, so the last initialized service's configuration decides fast seeding for all
   * instances.
   */
  static boolean sAllowFastSeed = false;

  /**
   * Setter method for the SecureRandom property
   */
  SecureRandom mSecureRandom;
  public void setSecureRandom(SecureRandom pSecureRandom)
  {
    mSecureRandom = pSecureRandom;
  }
  /**
   * Getter method for the SecureRandom property
   */
  public SecureRandom getSecureRandom()
  {
    return mSecureRandom;
  }

  /**
   * Setter method for the configuration property
   */
  SecureRandomConfiguration mConfiguration;
  public void setConfiguration(SecureRandomConfiguration pConfiguration)
  {
    mConfiguration = pConfiguration;
  }
  /**
   * Getter method for the configuration property
   */
  public SecureRandomConfiguration getConfiguration()
  {
    return mConfiguration;
  }


  //=======================================
  // Constructors / Initializers
  //=======================================

  public SecureRandomService()
    throws Exception
  {
  }

  /**
   * Builds the delegate SecureRandom from configuration and picks a seed: an explicit seed first,
   * then the accumulated 64-bit seed once more than 64 values were gathered, then the fast seed
   * after more than 8 if allowed. With none of these the generator keeps its own seeding.
   */
  protected void initialize()
    throws Exception
  {

    SecureRandom secureRandom = null;
    SecureRandomConfiguration configuration = null;
    String algorithm = null;
    String provider = null;
    byte[] seed = null;

    // With no configuration every value stays null and the VM default generator is used.
    configuration = getConfiguration();
    if (configuration != null)
      {
        algorithm = configuration.getAlgorithm();
        provider = configuration.getProvider();
        seed = configuration.getSeed();
        sAllowFastSeed = configuration.getAllowFastSeed();
      }

    // Check to see if there is a specified algorithm and provider.
    // A provider is only used together with an algorithm.  If not
    // supplied by configuration, use system defaults.
    if ((algorithm != null) &&
        (provider != null))
      {
        // is there a better exception to use here?
        secureRandom = SecureRandom.getInstance(algorithm,
                                                provider);
      }
    else if (algorithm != null)
      {
        // is there a better exception to use here?
        secureRandom = SecureRandom.getInstance(algorithm);
      }
    else
      {
        // Reached when no algorithm is configured, even if a provider is.
        secureRandom = new SecureRandom();
      }

    // Without a configured seed, draw once first so the generator seeds itself; the fast and
    // accumulated seeds, given here or later by accumulateRandomness, only supplement that seeding.
    if (seed == null)
      secureRandom.nextBytes(new byte[1]);

    // is there a seed available?
    if (seed != null)
      {
        secureRandom.setSeed(seed);
      }
    else if (sCount > BITS_LONG)
      {
        // use the truly random seed we have been collecting all
        // along
        secureRandom.setSeed(sSeed);

      }
    else if (sAllowFastSeed && (sCount > 8))
      {
        // At this point only fewer than 64 timestamp bytes have been shifted in, so the seed is
        // weaker than sSeed.
        secureRandom.setSeed(sFastSeed);
      }

    // record this so that it can get updated later on
    sSecureRandoms.addElement(this);

    // store the new SecureRandom
    setSecureRandom(secureRandom);

  }

  /**
   * starts up the service
   * @exception ServiceException if an error occurs
   */
  public void startService(ServiceEvent pEvent)
    throws ServiceException 
  {
    // Checked exceptions such as an unknown algorithm or provider surface as a ServiceException,
    // so the service does not start.
    try {
      initialize();
    }
    catch (Exception e) {
      throw new ServiceException(e);
    }
  }

  /**
   * shuts off the service
   * @exception ServiceException if an error occurs
   */
  public void stopService()
    throws ServiceException 
  {
  }

  /**
   * Returns the requested bytes from the Secure Random
   * thread
   * @return array of random bytes
   */
  public byte[] generateSeed(int pNumBytes)
  {
    // Before startService has run the delegate is null and null is returned instead of seed bytes.
    SecureRandom secureRandom = getSecureRandom();
    if (secureRandom != null)
      return secureRandom.generateSeed( pNumBytes );
    else
      return null;
  }

  /**
   * Generates a user-specified number of random bytes.
   * @param pBytes the array to be filled in with random bytes.
   */
  public void nextBytes(byte[] pBytes)
  {
    // Before initialization the array is left untouched rather than filled.
    SecureRandom secureRandom = getSecureRandom();
    if (secureRandom != null)
      secureRandom.nextBytes( pBytes );
  }

  /**
   * Sets the seed to something stronger than this secure random
   * number.
   * @param pSeed a byte array containing a seed.
   */
  public void setSeed(byte[] pSeed)
  {
    // The SecureRandom constructor may call setSeed before mSecureRandom is set, so the null check
    // keeps construction from failing.
    SecureRandom secureRandom = getSecureRandom();
    if (secureRandom != null)
      secureRandom.setSeed( pSeed );
  }

  /**
   * sets a new seed value
   * @param pSeed the seed value
   */
  public void setSeed(long pSeed)
  {
    SecureRandom secureRandom = getSecureRandom();
    if (secureRandom != null)
      secureRandom.setSeed( pSeed );
  }

  /**
   * Each call adds one parity bit to sSeed. For the first 63 calls it also shifts the low 8 bits
   * of the current time into sFastSeed. Synchronized because the counters and seeds are shared
   * static state.
   */
  public static synchronized void accumulateRandomness(long pPartiallyRandomValue)
  {
    sCount++;

    if (sCount < BITS_LONG)
      {
        // use simple unreliable approach until we get more
        // randomness first collected in the mean time
        sFastSeed = sFastSeed << 8;
        // Only the last 8 calls survive, since each shift drops the oldest byte out of the 64-bit
        // value.
        sFastSeed = sFastSeed | (System.currentTimeMillis() & 0xFF);

        // give some of the secure randoms a bit of a fast seed to work
        // from so that it doesn't take too long for all of them to get
        // their initial seeds.
        if ((0 == sCount % 8) && sAllowFastSeed)
          {
            // Every 8th call, e.g. 8, 16 and so on up to 56, when fast seeding is on.
            for (int i = 0; i < sSecureRandoms.size(); i++)
              {
                ((SecureRandom)sSecureRandoms.elementAt(i)).setSeed(sFastSeed);
              }
          }
      }

    // Reduces the 64-bit input to one bit, so 64 calls are needed to refill sSeed completely.
    int bit = parity(pPartiallyRandomValue);
    sSeed = sSeed << 1;
    sSeed |= bit;

    //Update all the secure randoms we know about with the
    //new value of the seed if every 64 times the seed has
    //been updated.
    if (sCount % BITS_LONG == 0)
      {
        // On calls 64, 128 and so on, every registered service is reseeded; these are
        // SecureRandomService instances whose setSeed forwards to their delegates.
        for (int i = 0; i < sSecureRandoms.size(); i++)
          {
            ((SecureRandom)sSecureRandoms.elementAt(i)).setSeed(sSeed);
          }
      }
  }


  /**
   * Computes the parity of the number given to us.
   * Shifts the number right 1 bit each time through
   * the loop to check the low order bit until the
   * number becomes zero (done).  The parity bit
   * is computed as
   * <pre>
   * 0 if the number of 1 bits is even
   * 1 if the number of 1 bits is odd
   * </pre>
   * @param pBits number to check
   * @return parity of the number
   */
  public static int parity(long pBits)
  {
    // The unsigned shift lets negative inputs terminate too. Example: 0b1011 has three set bits
    // and gives 1.
    int result = 0;
    for ( ; pBits != 0; pBits >>>= 1)
      if ((pBits & 0x1L) != 0)
	result ^= 1;
    return result;
  }

}
