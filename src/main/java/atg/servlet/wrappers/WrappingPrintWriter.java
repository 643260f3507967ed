/*
 * Forwards every print, println and write call, plus flush and close, to a wrapped PrintWriter.
 * Subclasses such as the no-flush writer in this package can override one method and inherit plain
 * delegation for the rest. Error state combines a flag of its own with the wrapped writer's.
 */
package atg.servlet.wrappers;

import java.io.PrintWriter;

public class WrappingPrintWriter
  extends PrintWriter
{
  PrintWriter mWriter;
  boolean     mError;
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/WrappingPrintWriter.java#2 $$Change: 878943 $";

  public WrappingPrintWriter (PrintWriter pWriter)
  {
    // Passing the wrapped writer to PrintWriter's constructor makes it the base class's target and
    // lock, so inherited methods not overridden here also end up at the same writer.
    super (pWriter);

    mWriter =  pWriter;
  }

  public void close ()  {                mWriter.close ();              }
  public void flush () {                 mWriter.flush ();              }
  public void print (boolean b) {        mWriter.print (b);             }
  public void print (char c) {           mWriter.print (c);             }
  public void print (char [] s) {        mWriter.print (s);             }
  public void print (double d) {         mWriter.print (d);             } 
  public void print (float f) {          mWriter.print (f);             } 
  public void print (int i) {            mWriter.print (i);             } 
  public void print (long l) {           mWriter.print (l);             } 
  public void print (Object pObj) {      mWriter.print (pObj);          } 
  public void print (String pString) {   mWriter.print (pString);       } 
  public void println () {               mWriter.println ();            } 
  public void println (boolean b) {      mWriter.println (b);           } 
  public void println (char c) {         mWriter.println (c);           } 
  public void println (char [] s) {      mWriter.println (s);           } 
  public void println (double d) {       mWriter.println (d);           } 
  public void println (float f) {        mWriter.println (f);           } 
  public void println (int i) {          mWriter.println (i);           } 
  public void println (long l) {         mWriter.println (l);           } 
  public void println (Object pObj) {    mWriter.println (pObj);        } 
  public void println (String pString) { mWriter.println (pString);     } 
  public void write (char [] buf) {      mWriter.write (buf);           } 
  public void write (char [] buf, int off, int len) { mWriter.write (buf, off, len); } 
  public void write (int i) {            mWriter.write (i);             } 
  public void write (String pString) {   mWriter.write (pString);       } 
  public void write (String pString, int off, int len) { mWriter.write (pString, off, len); } 
  public boolean checkError ()
  {
    // True if this wrapper recorded an error itself or the wrapped writer reports one. The wrapped
    // check also flushes that writer, as PrintWriter.checkError does.
    return (mError || mWriter.checkError ());
  }
  protected void setError ()
  { 
    // Only this field is set, not the base class's error state. Nothing here resets it, so once it
    // is set, checkError stays true.
    mError = true;  
  }
}
