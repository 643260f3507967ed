/*
 * Reads a password from the console through jline, echoing '*' for each typed character, and
 * returns null if reading throws an IOException.
 */
package atg.common.util;

import java.io.IOException;

import jline.ConsoleReader;

public class
PasswordPrompter
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/common/util/PasswordPrompter.java#2 $$Change: 878943 $";

  public static String getPassword(String pPrompt) {
    String password = null;
    
    try {

      ConsoleReader mJlineConsoleReader = new ConsoleReader();
      // Turning history off keeps the typed password out of the reader's line history.
      mJlineConsoleReader.setUseHistory(false);
      password = mJlineConsoleReader.readLine(pPrompt,'*');

    } catch (IOException e) {
      System.out.println("Unable to read password: " + e.getMessage());
    }  

    return password;
  }
}
