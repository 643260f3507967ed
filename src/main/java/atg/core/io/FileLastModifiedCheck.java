package atg.core.io;

import java.io.File;

/**
 * This utility app takes two parameters - a file name, and a time in seconds.
 * It then checks the last-modified time for the file and compares it to the
 * current time.  If the difference is >= the supplied number of seconds
 * it exits with status 0.  Otherwise, it exits with status 3.
 *
 * If it can't understand its parameters for some reason, it exits with
 * status 2.
 */
public class FileLastModifiedCheck
{
  /**
   * Class version string
   */ 
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/FileLastModifiedCheck.java#2 $$Change: 878943 $";

  public static void main(String[] pArgs)
  {
    if ((pArgs == null) || (pArgs.length != 2)) {
      System.out.println("usage: java atg.core.io.FileLastModifiedCheck filename time(secs)");
      System.exit(2);
    }

    long time = -1;

    try {
      // Seconds become milliseconds to match lastModified; an argument of 60 gives 60000.
      time = Long.valueOf(pArgs[1]).longValue() * 1000;
    } catch (NumberFormatException exc) {
      System.out.println(exc);
      System.exit(2);
    }

    if (time < 0) {
      System.out.println("ERROR: Delta time is < 0");
      System.exit(2);
    }

    File f = new File(pArgs[0]);
    // A missing or unreadable file reports 0, so it always counts as too old and exits 0.
    long fileTime = f.lastModified();
    long diff = System.currentTimeMillis() - fileTime;
 
    // Exit 0 means the file is at least the given age, 3 means it is newer, and 2 means the
    // arguments were bad.
    if (diff >= time) {
      System.out.println(f + " is too old");
      System.exit(0);
    }

    System.exit(3);
  }

}
