package atg.common.access;

/**
 * 
 * This is a Class that constains DB setup information.
 * 
 */
public class AccessConfig
{
  //-------------------------------------
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/access/AccessConfig.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Member variables
  //-------------------------------------

  protected int mPoolMin = 0;
  /**
   * Defaults used when the trivial constructor is called: no minimum, at most 128 connections, at
   * most 8 idle.
   */
  protected int mPoolMax = 128;
  protected int mPoolMaxFree = 8;
  
  //-------------------------------------
  /**
   *  Trivial Constructor
   */
  public AccessConfig() { }

  //-------------------------------------
  /**
   *  Full Constructor
   */
  public AccessConfig(int iPoolMin, int iPoolMax, int iPoolMaxFree)
  {
    init(iPoolMin, iPoolMax, iPoolMaxFree);
  }

  //-------------------------------------
  /**
   *  Sets all pool values.
   */
  public void init(int iPoolMin, int iPoolMax, int iPoolMaxFree)
  {
    // Values are stored as given, with no check that min is not above max.
    mPoolMin = iPoolMin;
    mPoolMax = iPoolMax;
    mPoolMaxFree = iPoolMaxFree;
  }

  //-------------------------------------
  public AccessConfig withPoolMin(int iMin)
    { mPoolMin = iMin; return this; }

  //-------------------------------------
  public AccessConfig withPoolMax(int iMax)
    { mPoolMax = iMax; return this; }

  //-------------------------------------
  public AccessConfig withPoolMaxFree(int iMaxFree)
    { mPoolMaxFree = iMaxFree; return this; }

  //-------------------------------------
  /**
   *  Returns min number of connections in the pool.
   */  
  public int getPoolMin()
  {
    return mPoolMin;
  }

  //-------------------------------------
  /**
   *  Returns max number of connections in the pool.
   */
  public int getPoolMax()
  {
    return mPoolMax;
  }

  //-------------------------------------
  /**
   *  Returns max number of free connections queued up at any time.
   */
  public int getPoolMaxFree()
  {
    return mPoolMaxFree;
  }

} // end of AccessConfig class
