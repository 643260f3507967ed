package atg.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletOutputStream;

/**
 * Captures servlet output in memory so it can be read back after writing.
 */
public class ByteArrayServletOutputStream
  extends ServletOutputStream
{
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ByteArrayServletOutputStream.java#2 $$Change: 878943 $";

  /**
   * All writes go to memory; the contents grow without limit until read through toByteArray or
   * toString.
   */
  protected ByteArrayOutputStream mByteStream = new ByteArrayOutputStream();

  //===========================================
  /**
   * Returns this stream's contents as a byte array.
   **/

  public byte[] toByteArray() { return mByteStream.toByteArray(); }

  //===========================================
  /**
   * Returns this stream's contents as a string.
   **/

  public String toString() { return mByteStream.toString(); }

  //===========================================
  /**
   * write one byte to the stream
   **/

  public void write(int pItem) throws IOException { mByteStream.write(pItem); }

  //===========================================
  /**
   * write an array of bytes to the stream
   **/

  public void write(byte[] pItem) throws IOException { mByteStream.write(pItem); }

  //===========================================
  /**
   * write part of an array of bytes to the stream
   **/

  public void write(byte[] pItem, int pStart, int pLength) throws IOException
  { mByteStream.write(pItem, pStart, pLength); }
}
