package atg.eai.framework.toolkit;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Passes bytes onto the output as it found them
 * 
 * @baseline
 */
public class PassthruFilter extends ByteArrayFilter {
  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/toolkit/PassthruFilter.java#2 $$Change: 878943 $";

  //-------------------------------------

  public PassthruFilter() {
  }

  //-------------------------------------
  /**
   * See ByteArrayFilter. In this case, the input buffer is printed to
   * standard output and passed into the output stream as it was found.
   */
  public void process(byte[] buffer, OutputStream output, Map parameters)
       throws IOException {
         
    // The buffer is decoded with the platform default charset only for printing. The bytes written
    // to the output are unchanged.
    System.out.println("PASSTHRU FILTER BUFFER: "+new String(buffer));
    output.write(buffer);
  }
}
