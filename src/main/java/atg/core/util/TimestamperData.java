/*
 * Holds one recorded stamp: the wall-clock time in milliseconds, the hashCode of the thread that
 * called set, and the given name. set overwrites all three, so one instance can be reused.
 */
package atg.core.util;

class TimestamperData {
  /** Class version string */
  public final static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/util/Timestamper.java#2 $$Change: 878943 $";

  //-------------------------------------

  public int mThreadHashCode = 0;
  public String mName = null;
  public long mTimeStamp = 0;

  //-------------------------------------

  public void set( String pName ) {
    mTimeStamp = System.currentTimeMillis();
    mThreadHashCode = Thread.currentThread().hashCode();
    mName = pName;
  }

  //-------------------------------------    

  public String toString() {
    return mThreadHashCode + "," + mName + "," + mTimeStamp;
  }

  //-------------------------------------    

  public static void main(String[] pArgs)
  {
    // Prints the version string only when the first argument is -v, then exits with status 1.
    if ((pArgs.length > 0) && (pArgs[0].equals("-v"))) {
      System.out.println("");
      System.out.println("$Id: //product/DAS/version/11.1/Java/atg/core/util/Timestamper.java#2 $$Change: 878943 $");
      System.exit(1);
    }
  }

  //---------------------------------------------------------------------------
}
