/*
 * Counterpart of InputStub for writing: one method yields an OutputStream, the other releases it,
 * both throwing IOException.
 */
package atg.eai.framework;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputStub
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/OutputStub.java#2 $$Change: 878943 $";
  public OutputStream getOutputStream() throws IOException ;
  public void releaseOutputStream() throws IOException ;
}
