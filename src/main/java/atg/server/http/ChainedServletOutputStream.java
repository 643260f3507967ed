/*
 * Wraps a servlet output stream so that bytes and text written through a shared PrintWriter keep
 * their order. Each byte write first flushes the writer, then passes the bytes to the wrapped
 * stream. Flush, close and the print methods go only to the writer. When a DrpServletOutputStream
 * is given, its flushing is turned off while the writer flushes and turned back on afterward.
 */
package atg.server.http;

import atg.server.drp.DrpServletOutputStream;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;

//----------------------------------------
/**
 * A wrapper for a ServletOutputStream that flushes the chained
 * PrintWriter before writing bytes.
 */

public class ChainedServletOutputStream
  extends ServletOutputStream {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/server/http/ChainedServletOutputStream.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Member variables
  //-------------------------------------

  ServletOutputStream mOut;
  /**
   * May be null; byte writes then skip the writer flush.
   */
  PrintWriter mPrintWriter;
  DrpServletOutputStream mDrpServletOutputStream;


  //-------------------------------------
  // Constructors
  //-------------------------------------

  public ChainedServletOutputStream (ServletOutputStream pSO, PrintWriter pO) {
    mOut = pSO;
    mPrintWriter = pO;
  }

  /**
   * The two-argument constructor leaves this third stream null, so no flush toggling happens.
   */
  public ChainedServletOutputStream (ServletOutputStream pSO,
                                     PrintWriter pO,
                                     DrpServletOutputStream pDrpServletOutputStream) {
    mOut = pSO;
    mPrintWriter = pO;
    mDrpServletOutputStream = pDrpServletOutputStream;
  }

  //-------------------------------------
  // Write methods 
  //-------------------------------------

  public void write (byte[] pBuf) throws IOException {
    flushWriter ();
    mOut.write (pBuf, 0, pBuf.length);
  }

  public void write (int pVal) throws IOException {
    flushWriter ();
    mOut.write(pVal);
  }

  public void write (byte[] pBuf,int pOffset,int pLength) throws IOException{
    flushWriter ();
    mOut.write (pBuf, pOffset, pLength);
  }

  /**
   * Acts on the writer only; the wrapped stream is not flushed directly here.
   */
  public void flush () throws IOException {
    mPrintWriter.flush ();
  }

  public void close () throws IOException {
    mPrintWriter.close ();
  }

  public void print (String pVal) throws IOException {
    mPrintWriter.print (pVal);
  }

  public void println (String pVal) throws IOException {
    mPrintWriter.println (pVal);
  }

  public void println () throws IOException {    
    mPrintWriter.println ();
  }

  void flushWriter () throws IOException {
    // With no writer there is nothing to flush, so bytes go straight to the wrapped stream.
    if (mPrintWriter == null) return;
    try {
      if (mDrpServletOutputStream != null)
        mDrpServletOutputStream.setFlushEnabled (false);
      mPrintWriter.flush ();
    }
    finally {
      // Runs in finally so flushing is turned back on even when the writer flush throws.
      if (mDrpServletOutputStream != null)
        mDrpServletOutputStream.setFlushEnabled (true);
    }
  }


} // end of class
