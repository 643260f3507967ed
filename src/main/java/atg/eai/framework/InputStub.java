/*
 * Pairs a method that yields an InputStream with one that releases it; either may throw
 * IOException.
 */
package atg.eai.framework;

import java.io.IOException;
import java.io.InputStream;

public interface InputStub
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/InputStub.java#2 $$Change: 878943 $";
  public InputStream getInputStream() throws IOException ;
  public void releaseInputStream() throws IOException ;
  
}
