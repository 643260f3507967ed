package atg.install;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

/**
 * This class provides methods for reading and writing to a text file.
 * It is generally useful for small files. Very large files should not be read
 * into memory with this method -- instead, read and write the file one line
 * at a time using BufferedReader / BufferedWriter.
 *
 * The FileEditor keeps track of the file being edited for you. Assigning a read
 * filter allows you to read only the lines you need to edit. 
 *
 * @see FileReadFilter
 * @see BufferedReader
 * @see BufferedWriter
 *
 */
public class 
FileEditor
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/install/FileEditor.java#2 $$Change: 878943 $";

  ////////////////////////////////////////////////////////////////////////
  //
  // construction
  //
  //////////////////////////////////////

  /**
   * Construct with an optional filter used to control which lines
   * are read into memory.
   *
   */
  public
  FileEditor
    (FileReadFilter pReadFilter)
  {
    // This constructor leaves mFile null, so setFile must be called before read or write.
    mReadFilter = pReadFilter;
  }

  /**
   * Construct a file editor with a specified file.
   *
   */
  public
  FileEditor
    (File pFile)
  {
    // No filter is set here, so read keeps every line unless setReadFilter is called first.
    mFile = pFile;
  }

  /**
   * Construct a file editor with a specified file.
   * @param  pDir  The parent directory of the file.
   * @param  pFile The file.
   *
   */
  public
  FileEditor
    (String pDir, String pFile)
  {
    mFile = new File (pDir, pFile);
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // services
  //
  //////////////////////////////////////

  /**
   * Read the file associated with this class into memory. If a filter
   * was assigned to the class, only those lines which are accepted by
   * the filter will be read in.
   *
   * @see #FileEditor(FileReadFilter)
   * @see #setReadFilter(FileReadFilter)
   */
  public void read()
       throws Exception
  {
    BufferedReader br = null;
    String s = null;
    Exception ex = null;

    // The buffer is replaced before the file is opened. After a failed read, it holds only the
    // lines read before the error, or none at all.
    mText = new Vector();

    try {

      br = new BufferedReader( new FileReader (mFile));

      if (null != mReadFilter) {

        // init runs once per read, so the same filter can be reused across several reads.
        mReadFilter.init ();

        // Read only selected lines into the text buffer.
        while ((s = br.readLine()) != null) {

          // Once isDone returns true, the rest of the file is still read but discarded, and accept
          // is no longer called.
          if (!mReadFilter.isDone() && mReadFilter.accept (s)) {
            mText.addElement (s);
          }
        }

      } else {

        // Read all lines into the text buffer.
        while ((s = br.readLine()) != null) {

          mText.addElement (s);
        }
      }

    } catch (Exception ixp) {

      // catch the exception and throw a new one, with a useful
      // Exception.toString() output.
      ex = new Exception (ixp.toString());

    } finally {

      if (null != br) {
        // If close itself throws, that exception escapes in place of any error already kept from
        // reading.
        br.close();
      }

      // If error, throw it again.
      if (null != ex) {
        // Only the original exception's toString text survives; its type and stack trace are lost.
        throw ex;
      }
    }
  }

  /**
   * Set the file for the file editor to operate on.
   */
  public void setFile (File pFile)
  {
    mFile = pFile;
  }

  /**
   * Set the file for the file editor to operate on.
   */
  public void setFile (String pFile)
  {
    mFile = new File (pFile);
  }

  /**
   * Set the file for the file editor to operate on.
   */
  public void setFile (String pDir, String pFile)
  {
    mFile = new File (pDir, pFile);
  }

  /**
   * Set an optional filter used to control which lines  
   * are read into memory. 
   *
   * @param pReadFilter A method that allows the calling object
   * to preview each line before it is read in.
   *
   */
  public void setReadFilter (FileReadFilter pReadFilter)
  {
    mReadFilter = pReadFilter;
  }

  /**
   * Write all the lines in memory out to the file associated with
   * this class.
   *
   * 
   */
  public void write()
       throws Exception
  {
    BufferedWriter bw = null;
    Exception ix = null;

    // Try writing to the file; if an exception is encountered keep it,
    // flush and close the file regardless of what happened, and then
    // throw the exception up to the calling method.
    
    try {

      // FileWriter truncates the file, so an error partway through the loop leaves a shortened
      // file.
      bw = new BufferedWriter (new FileWriter (mFile));

      // Each line is written with the platform line separator, whatever the file used when it was
      // read.
      for (int i = 0; i < mText.size(); i++) {
         
        bw.write ((String) mText.elementAt (i));
        bw.newLine();
      }

    } catch (Exception ixp) {
    
      // Simply store the exception here and let the finally block
      // clean up the file streams before throwing the caught 
      // exception to the calling method.
      ix = new Exception (ixp.toString());

    } finally {

      if (null != bw) {

        try {
          bw.flush();
        } catch (Exception ixx) {
          // A later failure overwrites the one already kept, so a close error takes priority over
          // a write error.
          ix = new Exception (ixx.toString());
        }

        try {
          bw.close();
        } catch (Exception ixx) {
          ix = new Exception (ixx.toString());
        }
      }
      
      // if an exception was thrown, throw it again to the calling
      // function
      if (null != ix) {
        throw ix;
      }
    }
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // text processing utilities
  //
  //////////////////////////////////////

  /**
   * Adds a line to the end of the buffer in memory. mText.
   *
   * @param pLine A line of text.
   *
   */
  public void appendLine
    (String pLine)
  {
    // A null line throws a NullPointerException here.
    mText.addElement (new String (pLine));
  }

  /**
   * Removes an existing line.
   *
   * @param pLineNum The line number. 
   *
   */
  public void removeLine
    (int pLineNum)
  {
    // Later lines shift down by one, which changes the index of every line after this one. An
    // index out of range throws.
    mText.removeElementAt (pLineNum);
  }

  /** 
   * @return The line at the specified line number.
   *
   * @param pLineNum The line number. 
   *
   */
  public String getLine
    (int pLineNum)
  {
    // An out-of-range index returns null here, while setLineAt throws instead.
    if ((pLineNum >= 0) && (pLineNum < mText.size())) {

      return ((String) mText.elementAt (pLineNum));

    } else {

      return (null);
    }
  }

 /** 
   * Sets the line at the specified line number.
   *
   * @param pLineNum The line number. 
   *
   */
  public void setLineAt
    (int pLineNum, String pText)
       throws Exception
  {
    if ((pLineNum >= 0) && (pLineNum < mText.size())) {
      mText.setElementAt (pText, pLineNum);
    } else {
      throw new Exception ("Invalid line number");
    }
  }

  /** 
  * Inserts the line at the specified line number.
  *
  * @param pLineNum The line number. 
  *
  */
  public void insertLineAt
    (int pLineNum, String pText)
  {
    // An index equal to size() appends the line. A larger index throws an
    // ArrayIndexOutOfBoundsException.
    mText.insertElementAt (pText, pLineNum);
  }

  /** 
   * @return The line number of the first line containing the search 
   * string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #firstIndexOf(String,boolean,int,int)
   * @see #lastIndexOf(String,boolean)
   */
  public int firstIndexOf
    (String pPattern, boolean pIgnoreCase)
  {
    // On an empty buffer, the last index is -1, so the loop does not run and -1 is returned.
    return (firstIndexOf (pPattern, pIgnoreCase, 0, (mText.size() - 1)));
  }

  /** 
   * @return The line number of the first line containing the search 
   * string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #firstIndexOf(String,boolean)
   */
  public int firstIndexOf
    (String pPattern, boolean pIgnoreCase, int pFirstLine, int pLastLine)
  {
    String s = null;  

    if (pIgnoreCase) {

      // Both the pattern and each line are lowercased, so "Port" matches "port=80".
      pPattern = pPattern.toLowerCase();

      // Both bounds are inclusive. A bound outside 0..size()-1 throws instead of returning -1.
      for (int i = pFirstLine; i <= pLastLine; i++) {

        s = ((String) mText.elementAt (i)).toLowerCase ();
        if (-1 != s.indexOf (pPattern)) {        
          return (i);
        }
      }

    } else {

      for (int i = pFirstLine; i <= pLastLine; i++) {

        s = (String) mText.elementAt (i);
        if (-1 != s.indexOf (pPattern)) {        
          return (i);
        }
      }
    }

    return (-1);
  }

  /** 
   * @returns The number of the first line in the file buffer that starts 
   * with a given string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #firstLineStartingWith(String,boolean,int,int)
   * @see #lastLineStartingWith(String,boolean)
   *
   */
  public int firstLineStartingWith
    (String pPattern, boolean pIgnoreCase)
  {
    return (firstLineStartingWith (pPattern, pIgnoreCase,
                                   0, (mText.size() - 1)));
  }

  /** 
   * @returns The number of the first line in the file buffer that starts 
   * with a given string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #firstLineStartingWith(String,boolean)
   *
   */
  public int firstLineStartingWith
    (String pPattern, boolean pIgnoreCase, int pFirstLine, int pLastLine)
  {
    String s = null;  

    if (pIgnoreCase) {

      // An empty pattern matches the first line in the range, because every string starts with "".
      pPattern = pPattern.toLowerCase();

      for (int i = pFirstLine; i <= pLastLine; i++) {

        s = ((String) mText.elementAt (i)).toLowerCase ();
        if (s.startsWith (pPattern)) {
          return (i);
        }
      }

    } else {

      for (int i = pFirstLine; i <= pLastLine; i++) {

        s = (String) mText.elementAt (i);
        if (s.startsWith (pPattern)) {
          return (i);
        }
      }
    }

    return (-1);
  }

  /** 
   * @return The line number of the last line containing the search 
   * string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #firstIndexOf(String,boolean)
   * @see #lastIndexOf(String,boolean,int,int)
   */
  public int lastIndexOf
    (String pPattern, boolean pIgnoreCase)
  {
    return (lastIndexOf (pPattern, pIgnoreCase, 0, (mText.size() - 1)));
  }

  /** 
   * @return The line number of the last line containing the search 
   * string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #lastIndexOf(String,boolean)
   */
  public int lastIndexOf
    (String pPattern, boolean pIgnoreCase, int pFirstLine, int pLastLine)
  {
    String s = null;  

    if (pIgnoreCase) {

      pPattern = pPattern.toLowerCase();

      // The search runs backward, so the highest matching index inside the range is the one
      // returned.
      for (int i = pLastLine; i >= pFirstLine; i--) {

        s = ((String) mText.elementAt (i)).toLowerCase ();
        if (-1 != s.indexOf (pPattern)) {        
          return (i);
        }
      }

    } else {

      for (int i = pLastLine; i >= pFirstLine; i--) {

        s = (String) mText.elementAt (i);
        if (-1 != s.indexOf (pPattern)) {        
          return (i);
        }
      }
    }

    return (-1);
  }

  /** 
   * @returns The number of the last line in the file buffer that starts 
   * with a given string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #lastLineStartingWith(String,boolean,int,int)
   * @see #firstLineStartingWith(String,boolean)
   *
   */
  public int lastLineStartingWith
    (String pPattern, boolean pIgnoreCase)
  {
    return (lastLineStartingWith (pPattern, pIgnoreCase,
                                  0, (mText.size() - 1)));
  }

  /** 
   * @returns The number of the last line in the file buffer that starts 
   * with a given string. 
   *
   * @param pPattern The pattern used in the search.
   * @param pIgnoreCase Indicate if the search should be case-insensitive.
   * @returns -1 if the pattern is not found.
   *
   * @see #lastLineStartingWith(String,boolean)
   * @see #firstLineStartingWith(String,boolean)
   *
   */
  public int lastLineStartingWith
    (String pPattern, boolean pIgnoreCase, int pFirstLine, int pLastLine)
  {
    String s = null;  

    if (pIgnoreCase) {

      pPattern = pPattern.toLowerCase();

      for (int i = pLastLine; i >= pFirstLine; i--) {

        s = ((String) mText.elementAt (i)).toLowerCase ();
        if (s.startsWith (pPattern)) {
          return (i);
        }
      }

    } else {

      for (int i = pLastLine; i >= pFirstLine; i--) {

        s = (String) mText.elementAt (i);
        if (s.startsWith (pPattern)) {
          return (i);
        }
      }
    }

    return (-1);
  }

  /**
   * The count reflects only the lines kept by the filter, not the number of lines in the file.
   */
  public int size ()
  { return (mText.size()); }

  ////////////////////////////////////////////////////////////////////////
  //
  // Property fields
  //
  //////////////////////////////////////

  private Vector mText = new Vector();
  /**
   * This stays null until a constructor or setFile supplies the file.
   */
  private File mFile;
  private FileReadFilter mReadFilter;
}
