/*
 * Forwards every print, println and write call, plus flush and close, to a wrapped
 * ServletOutputStream, with a switch that refuses output. Each output method checks the flag
 * before delegating and throws an IOException while it is set, so nothing reaches the wrapped
 * stream; flush and close skip the check and always reach it. NoFlushHttpServletResponse in this
 * package subclasses it and overrides only flush, relying on this class for everything else.
 */
package atg.servlet.wrappers;

import atg.servlet.WriteDisallowable;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

public class WrappingServletOutputStream
	extends ServletOutputStream
  implements WriteDisallowable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/WrappingServletOutputStream.java#2 $$Change: 878943 $";
  
  //------------------------------------
  // Data Members
  //------------------------------------
  ServletOutputStream mServletOutputStream;
  /**
   * False until setDisallowingWrites(true) is called; it is checked at the top of each output
   * method, and a change applies from the next call.
   */
  boolean mDisallowingWrites;
  
	//------------------------------------
  // Properties
  //------------------------------------
	//------------------------------------
	/**
	 * @see WriteDisallowable#setDisallowingWrites(...)
	 **/
	public void setDisallowingWrites(boolean pDisallowingWrites)
	{
		mDisallowingWrites = pDisallowingWrites;
	} // end setDisallowingWrites

	//------------------------------------
	public boolean isDisallowingWrites()
	{
		return(mDisallowingWrites);
	} // end isDisallowingWrites  

  //------------------------------------
  // Constructors
  //------------------------------------
  public WrappingServletOutputStream( ServletOutputStream pServletOutptuStream )
  {
    // ServletOutputStream has only a no-argument constructor, so the wrapped stream lives in this
    // class's own field rather than in the base class.
    super();
    // Not checked for null; with a null stream, every delegating call fails with a
    // NullPointerException.
    mServletOutputStream = pServletOutptuStream;
  } // end WrappingServletOutputStream

  
  //------------------------------------
  // Methods
  //------------------------------------
  public void print(String s)
    throws IOException
  {
    // The flag test comes before the delegated call, so a refused print sends nothing. For
    // example, after setDisallowingWrites(true), print("a") throws and the wrapped stream stays as
    // it was.
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(s);
  } // end print

  public void print(boolean b)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(b);
  } // end print
  
  public void print(char c)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(c);
  } // end print
  
  public void print(int i)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(i);
  } // end print
  
  public void print(long l)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(l);
  } // end print
  
  public void print(float f)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(f);
  } // end print
  
  public void print(double d)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.print(d);
  } // end print
  
  public void println()
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println();
  } // end println
  
  public void println(String s)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(s);
  } // end println
  
  public void println(boolean b)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(b);
  } // end println
  
  public void println(char c)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(c);
  } // end println
  
  public void println(int i)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(i);
  } // end println
  
  public void println(long l)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(l);
  } // end println
  
  public void println(float f)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(f);
  } // end println
  
  public void println(double d)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.println(d);
  } // end println

  public void write(int b)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    // write(int) is the one abstract method of OutputStream. Overriding it, together with the
    // array forms below, keeps every byte path going through the flag check instead of through the
    // base class's loops.
    mServletOutputStream.write(b);
  } // end write

  public void write(byte b[])
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    mServletOutputStream.write(b);
  } // end write
  
  public void write(byte b[], int off, int len)
    throws IOException
  {
    if(mDisallowingWrites) 
      throw new IOException("treating stream as closed");
    // Offset and length are passed on unchanged; range checking is left to the wrapped stream.
    mServletOutputStream.write( b, off, len );
  } // end write
    
  public void flush()
    throws IOException
  {
    // Not guarded by the flag, so buffered output can still be pushed out after writes are
    // refused; subclasses may override this to drop flushes.
    mServletOutputStream.flush();
  } // end flush
  
  public void close()
    throws IOException
  {
    // Also unguarded, so a disallowed stream can still be closed, which closes the wrapped stream
    // as well.
    mServletOutputStream.close();
  } // end close 
} // end class
