package atg.service.registry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Converts an array of bytes to a stream.
 */
public class ByteArrayTranslator
  implements StreamTranslator
{
  /**
   * Revision number inserted by versioning system.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/registry/ByteArrayTranslator.java#2 $$Change: 878943 $";


  //--------------------------------------------------
  // translation
  //--------------------------------------------------
  
  /**
   * Returns an array of bytes stored in the passed in stream.
   */
  public Object fromStream (InputStream pInputStream,
                            Object      pContext) throws TranslationException
  {
    try
    {
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      int len;
      // read returns -1 only at end of stream; a 0-byte read just loops again.
      while ((len = pInputStream.read(buf)) >= 0) {
        bout.write(buf, 0, len);
      }
      // The input stream is closed here, so callers must not reuse it. If read throws, it is not
      // closed.
      pInputStream.close();

      // Empty input yields a zero-length array, not null.
      return bout.toByteArray();
    }
    catch (IOException ioe)
    {
      throw new TranslationException (ioe);
    }
  }

  /**
   * Writes the array of bytes passed in into the output stream.
   */
  public void toStream (Object       pObject,
                        OutputStream pOutputStream,
                        Object       pContext) throws TranslationException
  {
    try
    {
      // A non-byte[] object throws ClassCastException, which is not wrapped in
      // TranslationException.
      pOutputStream.write((byte[])pObject);
      // The output stream is closed after writing, so nothing more can follow on it.
      pOutputStream.close();
    }
    catch (IOException ioe)
    {
      throw new TranslationException (ioe);
    }
  }
}
