package atg.nucleus;

/**
 * This class provides a Java interface to a native library that does
 * superior thread dumping than a pure Java InterruptedException
 * w/ printStackTrace().
 * 
 * <P>Use
 * 
 * <UL><LI>If the library is not found, an UnsatisfiedLinkError will be 
 *         thrown.  The application should catch this.</LI>
 *     <LI>Normally, you would only need one method, e.g.
 *            <code>dumpStacksAndMonitors();</code>
 *         You can optionally invoke the more fine-grained methods,
 *         e.g. <code>dumpThreadStacks() and/or
 *         dumpMonitors();</code></LI>
 * </UL>
 *
 * <P>Platform notes:
 * 
 * <UL><LI>Solaris:  the library should exist as libThreadDumper.so,
 *                   and should be added to the library PATH (e.g.
 *                   LD_LIBRARY_PATH).</LI>
 *     <LI>Windows:  the library should exist as ThreadDumper.dll.</LI>
 * </UL>
 */
public class ThreadDumper
  extends GenericService
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/ThreadDumper.java#2 $$Change: 878943 $";

  /** Library name. */
  private static final String LIB_NAME = "ThreadDumper";

  /** Library loaded flag. */
  private static boolean sLibLoaded = false;

  /**
   * Return loaded status of library.
   *
   * @return   the loaded status.
   */
  public static boolean isLibLoaded()
  {
    return sLibLoaded;
  }

  /**
   * Load library; if already loaded, ignore.
   *
   * @return   the loaded status.
   */
  public static boolean loadLibrary()
  {
    try
    {
      // The flag skips repeated loads; a failed load leaves it false so a later call retries.
      if (!sLibLoaded)
      {
        System.loadLibrary (LIB_NAME);
        sLibLoaded = true;
      }
    }
    catch (UnsatisfiedLinkError ule) {}

    return sLibLoaded;
  }

  /**
   * Return library name.
   *
   * @return   the library name.
   */
  public static String getLibName()
  {
    return LIB_NAME;
  }

  /*-----------------------------------------------------------------------------------
   * PUBLIC METHODS
   *---------------------------------------------------------------------------------*/

  /**
   * Dump all thread stacks and monitor lock/waiting information.
   */
  public static void dumpStacksAndMonitors()
  {
    // dumpThreadStacks already dumps monitors, so monitor information is printed twice.
    dumpThreadStacks();
    dumpMonitors();
  }

  /**
   * Dump the thread stacks, followed by the monitor lock/waiting information.
   */
  public static void dumpThreadStacks()
  {
    // Unlike loadLibrary, this does not catch UnsatisfiedLinkError, so a missing library
    // propagates to the caller.
    if (!sLibLoaded)
    {
      System.loadLibrary (LIB_NAME);
      sLibLoaded = true;
    }

    // Get thread stack info
    _nativeThreadDump();

    // Get lock/waiting info
    _nativeMonitorDump();
  }

  /**
   * Dump only the monitor lock/waiting information.
   */
  public static void dumpMonitors()
  {
    if (!sLibLoaded)
    {
      System.loadLibrary (LIB_NAME);
      sLibLoaded = true;
    }

    // Get lock/waiting info
    _nativeMonitorDump();
  }

  /*-----------------------------------------------------------------------------------
   * PRIVATE METHODS
   *---------------------------------------------------------------------------------*/

  /**
   * The native method used to perform a thread dump.
   *
   * @return   a status: 0 = no error.
   */
  private static native long _nativeThreadDump();

  /**
   * The native method used to dump the lock/waiting info for each monitor.
   *
   * @return   a status: 0 = no error.
   */
  private static native long _nativeMonitorDump();

  /*-----------------------------------------------------------------------------------
   * MAIN METHOD FOR TEST PURPOSES
   *---------------------------------------------------------------------------------*/

  /**
   * Standalone method, just call thread dump and exit.
   *
   * @param    argv[] - unused
   */
  public static void main (String[] argv)
  {
    // Throws UnsatisfiedLinkError if the native library is not on the library path.
    dumpThreadStacks();
  }
}
