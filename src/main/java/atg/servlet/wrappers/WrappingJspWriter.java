/*
 * Adapts an existing JspWriter so it can be used wherever a JspWriter is expected, and adds a
 * switch that refuses output. Every write, print, println and newLine first calls notifyOnWrite,
 * which throws an IOException once setDisallowingWrites(true) has been called; only then does the
 * call go on to the wrapped writer. Buffer and lifecycle calls (clear, clearBuffer, flush, close,
 * getRemaining) pass straight through without that check, so a disallowed writer can still be
 * cleared, flushed and closed. The flag can be turned on and off at any time and affects only
 * calls made after it changes.
 */
package atg.servlet.wrappers;

import atg.servlet.WriteDisallowable;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

/**
 * This is a wrapper for the  JspWriter class
 **/
public class WrappingJspWriter
	extends JspWriter
  implements WriteDisallowable
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/wrappers/WrappingJspWriter.java#2 $$Change: 878943 $";
  
  //--------------------------------------------
  // Data members
  //--------------------------------------------
  JspWriter mJspWriter;  
  /**
   * Starts false, so a new wrapper forwards output until told otherwise; notifyOnWrite reads it on
   * every output call.
   */
  boolean mDisallowingWrites;

	//--------------------------------------------
  // Properties
  //--------------------------------------------
	//--------------------------------------------
	/**
	 * @see WriteDisallowable#setDisallowingWrites(...)
	 **/
	public void setDisallowingWrites(boolean pDisallowingWrites)
	{
		mDisallowingWrites = pDisallowingWrites;
	} // end setDisallowingWrites

	//--------------------------------------------
	public boolean isDisallowingWrites()
	{
		return(mDisallowingWrites);
	} // end isDisallowingWrites  
  
	//--------------------------------------------
  // Methods
  //--------------------------------------------
  //--------------------------------------------
	/**
	 * Construct a new JspWriter
	 **/
  public WrappingJspWriter( int pBuffersize, boolean pAutoflush, JspWriter out )
  {
    // The base class only records these values, and they are what the inherited getBufferSize()
    // and isAutoFlush() report; actual buffering and remaining space come from the wrapped writer.
    super( pBuffersize, pAutoflush );
    // Not checked for null; a null writer makes every later delegating call fail with a
    // NullPointerException.
    mJspWriter = out;
    
  } // end WrappingJspWriter

  //--------------------------------------------
  public final void clear()
    throws IOException 
  {
    // Declared final, so subclasses cannot change how clearing works. Like the other buffer calls,
    // it ignores the disallow flag. Any IOException the wrapped writer raises, for example when
    // its buffer was already flushed, reaches the caller unchanged.
    mJspWriter.clear();
  } // end clear
  
  //--------------------------------------------
  public void  clearBuffer()
    throws IOException 
  {
    mJspWriter.clearBuffer();
  } // end clearBuffer
  
  //--------------------------------------------
  public void  flush()
    throws IOException 
  {
    // Not guarded by the disallow flag, so content already in the wrapped writer's buffer can
    // still be sent after writes are refused.
    mJspWriter.flush();
  } // end flush
  
  //--------------------------------------------
  public void  close()
    throws IOException 
  {
    mJspWriter.close();
  } // end close
  
  //--------------------------------------------
  public int getRemaining()
  {
    // Reports the wrapped writer's free buffer space, not anything derived from the size passed to
    // the constructor.
    return(mJspWriter.getRemaining());
  } // end getRemaining
  
  //--------------------------------------------
  public void write(int c)
    throws IOException 
  {
    notifyOnWrite();
    // The check comes first, so a refused call leaves the wrapped writer untouched.
    mJspWriter.write(c);
  } // end write
  
  //--------------------------------------------
  public void write(char cbuf[], int off, int len)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.write( cbuf, off, len);
  } // end write
  
  //--------------------------------------------
  public void write(char cbuf[])
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.write(cbuf);
  } // end write
  
  //--------------------------------------------
  public void write(String str, int off, int len)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.write(str, off, len); 
  } // end write
  
  //--------------------------------------------
  public void write(String str)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.write(str);
  } // end write
  
  //--------------------------------------------
  public void newLine()
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.newLine();
  } // end newLine
  
  //--------------------------------------------
  public void print(boolean b)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(b);
  } // end print
  
  //--------------------------------------------
  public void print(char c)
    throws IOException 
  {
    // write(String) calls notifyOnWrite again, so a single char checks the flag twice; if the flag
    // is set, this first check already throws.
    notifyOnWrite();
    
    // go through write(String) so subclasses overriding it see the character
    write( String.valueOf( c ) );
    
  } // end print

  //--------------------------------------------
  public void print(int i)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(i);
  } // end print
  
  //--------------------------------------------
  public void print(long l)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(l);
  } // end print

  //--------------------------------------------
  public void print(float f)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(f);
  } // end print

  //--------------------------------------------
  public void print(double d)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(d);
  } // end print

  //--------------------------------------------
  public void print(char s[])
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(s);
  } // end print

  //--------------------------------------------
  public void print(String s)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(s);
  } // end print

  //--------------------------------------------
  public void print(Object obj)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.print(obj);
  } // end print

  //--------------------------------------------
  public void println()
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println();
  } // end println

  //--------------------------------------------
  public void println(boolean x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(char x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(int x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(long x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(float x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(double x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(char x[])
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(String x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println

  //--------------------------------------------
  public void println(Object x)
    throws IOException 
  {
    notifyOnWrite();
    mJspWriter.println(x);
  } // end println
  
  //--------------------------------------------
  protected void notifyOnWrite()
    throws IOException
  {
    // Every output method calls this first, so throwing here is what keeps refused content out of
    // the wrapped writer. Subclasses can override it to do more before each write, and an
    // exception it throws aborts the call in the same way.
    if(mDisallowingWrites) { 
      throw new IOException("treating as closed");
    } // end if
    
  } // end notifyOnWrite
} // end class
