/*
 * Reads the last lines of a text file and lets callers page backward and forward through it in
 * blocks of mNumberOfLines lines. The current block is the byte range [mBeginPos, mEndPos) of one
 * open RandomAccessFile, and tail, prev and next all share it. tail places the block against the
 * end of the file; prev and next slide it from wherever the last call left it. Each of them finds
 * the block's boundaries by scanning for '\n' bytes, then getNLines reads the bytes between them
 * as a String.
 */
package atg.core.io;

import atg.nucleus.GenericService;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

//---------------------------------------------------------------------------
//
//  Class:  Tail
//
//  Description:
//    Returns the last NUM_LINES lines of text in the file specified.
//
//  Usage:
//    Example 1.  - Tailing a file for the last 'NUM_LINES' lines.
//
//    Tail tailer = new Tail( "/tmp/hello.txt" );
//    System.out.println( tailer.tail() );
//
//    Example 2.  - Tailing a file for the last 'n' lines.
//
//    Tail tailer = new Tail( "/tmp/hello.txt", 10 );
//    System.out.println( tailer.tail() );
//
//---------------------------------------------------------------------------


/**
 <code>Tail</code> returns the last lines of a file.  The default is
 25 lines.  Besides tail, paging with next and prev is supported.
 */

public final class Tail  extends GenericService
{
  //-------------------------------------
  /** Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/Tail.java#2 $$Change: 878943 $";

  //-------------------------------------------------------------------------

  private static final int BUFSIZE   = 1024;
  /**
   * Block size used by the one-argument constructor.
   */
  private static final int NUM_LINES = 25;

  // Use this string to represent end of file when file is empty:
  static final String EMPTY_FILE = "[EOF]";

  //-------------------------------------------------------------------------

  private long            mBeginPos;
  /**
   * Exclusive end offset of the current block; prev and next start from it, and tail resets it to
   * the file end.
   */
  private long            mEndPos;
  private RandomAccessFile  mIn;
  private String          mFileName;
  private int             mNumberOfLines;
  
  /**
   * Missing, unreadable and non-regular files are reported as IllegalArgumentException; only a
   * failure to open or measure the file surfaces as IOException.
   */
  public void setFileName (String pFileName) throws IOException {
    
    mFileName = pFileName;
    File ff = new File (mFileName);

    /* Error checking out the wa-zoo */
    if( !ff.exists() ) {
      throw new IllegalArgumentException( mFileName + ": no such file or directory" );
    } else if ( !ff.canRead() ) {
      throw new IllegalArgumentException( mFileName + ": read protected" );
    } else if ( !ff.isFile() ) {
      throw new IllegalArgumentException( mFileName + ": is not a regular file" );
    }

    mIn        = new RandomAccessFile( ff, "r" );
    // Holds the length taken when the file was opened, so next() has an end to work from even
    // before tail() is called.
    mEndPos    = mIn.length();
  }
  
  public void setNumberOfLines (int pNumLines) {
    mNumberOfLines = pNumLines;
  }
  
  //-------------------------------------------------------------------------
  public Tail( String pFileName ) throws IOException
  {
    this (pFileName, NUM_LINES);
  }

  //-------------------------------------------------------------------------
  public Tail( String pFileName, int pNumberOfLines ) throws IOException
  {

    setFileName (pFileName);
    setNumberOfLines (pNumberOfLines);

  }


  //-------------------------------------------------------------------------

  //-------------------------------------
  // Tail the file that the object specified.
  //-------------------------------------
  public String tail() throws IOException
  {

    // Re-reads the length on each call, so text appended since the last call is included.
    mEndPos = mIn.length();

    // An empty file yields the marker string rather than an empty one.
    if( mEndPos == 0 ) {
      return EMPTY_FILE;
    } else {
      // A trailing LF or CRLF is dropped so it does not end an extra empty line; for "a\nb\n"
      // (length 4) the end becomes 3.
      mEndPos = skipBackIfEOL( mIn, mEndPos );
      mBeginPos = goBackNLines( mIn, mEndPos, mNumberOfLines );
      return getNLines( mIn, mBeginPos, mEndPos, mNumberOfLines );
    }
  }

  //-------------------------------------
  // Search for the previous NUM_LINES lines.
  //-------------------------------------
  public String prev() throws IOException
  {
    
    // mBeginPos sits just after a newline, so stepping back one byte lands on the newline that
    // ends the previous block; at offset 0 the end is kept and the first block is returned again.
    if ( mBeginPos != 0 ) {
      mEndPos = mBeginPos - 1;
    }

    mBeginPos = goBackNLines( mIn, mEndPos, mNumberOfLines );
    return getNLines( mIn, mBeginPos, mEndPos, mNumberOfLines );
  }

  //-------------------------------------
  // Search for the next NUM_LINES lines.
  //-------------------------------------
  public String next() throws IOException
  {
    
    // The block only advances while it ends before the file's last content byte; mEndPos then
    // points at a newline, and +1 skips it.
    if ( mEndPos < skipBackIfEOL( mIn, mIn.length() ) ) {
      mBeginPos = mEndPos + 1;
    }

    mEndPos = goForwardNLines( mIn, mBeginPos, mNumberOfLines );

    return getNLines( mIn, mBeginPos, mEndPos, mNumberOfLines );
  }


  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // private utility methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  
  //-------------------------------------
  // Back up one record for the end of line.
  //-------------------------------------
  private static final long skipBackIfEOL( RandomAccessFile pIn,
                                        long             pEndPos )
    throws IOException
  {
    byte buffer[] = new byte[2];

    // With fewer than two bytes there is no pair to check, so a file holding only "\n" keeps its
    // newline.
    if ( pEndPos < 2 ) {
      return pEndPos;
    }

    pIn.seek( pEndPos - 2 );
    pIn.readFully( buffer );
    
    // Handles both LF and CRLF endings; a lone CR is left in place.
    if ( '\n' == buffer[1] ) {
      --pEndPos;
      
      if ( '\r' == buffer[0] ) {
        --pEndPos;
      }
    }

    return pEndPos;
  }

  //-------------------------------------
  // Go back NUM_LINES lines in the file specified.
  //-------------------------------------
  private static final long goBackNLines( RandomAccessFile pIn,
                                         long             pStart,
                                         int              pNumOfLines )
    throws IOException
  {

    // Scans backward in chunks of at most BUFSIZE bytes and returns the offset just after the Nth
    // '\n' before pStart, or 0 if the file start comes first. For "a\nb\nc" with pStart 5 and N 2,
    // the newlines at 3 and 1 are counted and the result is 2, giving "b\nc".
    long pos = 0L, lastPos = pStart;
    int lineCounter = 0;
    byte[] buffer = new byte[ BUFSIZE ];

    do {
      pos = ( lastPos - ( long ) BUFSIZE ) > 0L ? lastPos - BUFSIZE : 0L;
      pIn.seek( pos );
  
      
      // The chunk nearest the file start can be shorter; shrinking the buffer keeps readFully from
      // reading past lastPos.
      if ( ( lastPos - pos ) < BUFSIZE ) {
        buffer = new byte[ (int) ( lastPos - pos ) ];
      }
      
      pIn.readFully( buffer );
      
      for ( int i = buffer.length - 1; i >= 0; --i ) {
        
        if ( ( char ) buffer[ i ] == '\n' ) {

          if ( ++lineCounter >= pNumOfLines ) {
            pos += i + 1;
            break;
          }
        }
      }

      // After a break, pos already points past the Nth newline, which ends the loop and becomes
      // the result.
      lastPos = pos;
      
    } while ( lineCounter < pNumOfLines && pos != 0 );

    return lastPos;
  }

  //-------------------------------------
  // Go forward NUM_LINES lines in the file specified.
  //-------------------------------------
  private static final long goForwardNLines( RandomAccessFile pIn,
                                             long             pStart,
                                             int              pNumOfLines )
    throws IOException
  {

    // Scans forward and returns the offset of the Nth '\n' itself, or the file length if fewer
    // newlines remain; for "a\nb\nc" from 0 with N 1 the result is 1.
    long pos = pStart;
    long endPos = pIn.length();
    int lineCounter = 0;
    int i = 0;

    byte[] buffer = new byte[ BUFSIZE ];
        
    do {
      pIn.seek( pos );
  
      
      if ( ( endPos - pos ) < BUFSIZE ) {
        buffer = new byte[ (int) ( endPos - pos ) ];
      }
      
      pIn.readFully( buffer );
      
      for ( i = 0; i < buffer.length; i++ ) {
        
        if ( ( char ) buffer[ i ] == '\n' ) {

          if ( ++lineCounter >= pNumOfLines ) {
            break;
          }
        }
      }

      // Without a break, i equals the buffer length, so pos moves on by the whole chunk.
      pos += i ;
      
    } while ( lineCounter < pNumOfLines && pos < endPos );

    return pos;
  }

  //-------------------------------------
  // Get the text between the two positions from the file specified.
  //-------------------------------------
  private static final String getNLines( RandomAccessFile pIn,
                                       long             pBegin,
                                       long             pEnd,
                                       int              pNumOfLines )
    throws IOException
  {

    // Bytes are decoded with the platform default charset.
    StringBuffer lines = new StringBuffer();
    byte[] buffer = new byte[ BUFSIZE ];
        
    // Reads in chunks of at most BUFSIZE bytes; the last chunk is trimmed to end exactly at pEnd.
    for( long pos = pBegin; pos < pEnd; pos += buffer.length )
    {
      pIn.seek( pos );
  
      if ( ( pEnd - pos ) < BUFSIZE ) {
        buffer = new byte[ (int) ( pEnd - pos ) ];
      }
      
      pIn.readFully( buffer );
      lines.append( new String( buffer ) );
    }

    return lines.toString();
  }
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // static methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------


  //-------------------------------------
  /** Finalize is implemented so that the RandomAccessFile mIn will be closed
   *  when the object is finalized. GC calls finalize method prior to destroying
   *  an object, so the issue is to make sure that GC is able to destroy this 
   *  object.
   */
  protected void finalize() throws Throwable
  {
    // Releases the file handle opened by setFileName.
    mIn.close();
    super.finalize();
  }
  //-------------------------------------

  //-------------------------------------------------------------------------
  public static void main( String[] argv )
  {
    // Expects a file name and an optional line count.
    if( argv.length < 1 || argv.length > 2 ) {
      System.err.println( "Usage: java Tail < file name> [number of lines]" );
      System.exit( 1 );
    }

    Tail test  = null;
    
    try {

      test = new Tail( argv[ 0 ] );
      
      if( argv.length == 2 ) {
        Integer ii = new Integer( argv[ 1 ] );
        test.setNumberOfLines( ii.intValue() );
      }
      
      // Shows three tails, then a fixed sequence of prev and next calls, each separated by an
      // empty busy loop used as a delay.
      for ( int ii = 0; ii < 3; ++ii) {
        System.out.println( "---------------------" );
        System.out.println( test.tail() );
        for (int jj = 0; jj < 100000000; ++jj) ;
      }

      System.out.println( "---------------------" );
      System.out.println( test.prev() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.prev() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.next() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.next() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.next() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.prev() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.next() );
      for (int jj = 0; jj < 100000000; ++jj) ;

      System.out.println( "---------------------" );
      System.out.println( test.prev() );
      for (int jj = 0; jj < 100000000; ++jj) ;


    } catch( IOException exc ) {
      System.err.println( exc );
    } finally {
      // Drops the only reference and requests a collection, so finalize may close the file.
      test = null;
      System.gc();
    }
  }
}
