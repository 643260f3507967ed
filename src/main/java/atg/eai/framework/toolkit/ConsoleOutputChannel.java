/*
 * Prints each released message to standard output after a fixed label, turning the buffered bytes
 * into text with the platform's default charset.
 */
package atg.eai.framework.toolkit;

import java.io.IOException;
import java.util.Map;

/**************************************************************
 *
 *   Prints the message buffer to standard output.
 *
 **************************************************************/

public class ConsoleOutputChannel extends ByteArrayOutputChannel 
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/ConsoleOutputChannel.java#2 $$Change: 878943 $";

    public void process (byte[] buffer, Map parameters) throws IOException {
	System.out.println ("CONSOLE OUTPUT CHANNEL BUFFER: " + new String (buffer));
    }
}
