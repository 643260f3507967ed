package atg.service.dynamo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Provides very simple file editing.  It will allow you
 * to load a file into memory, make changes, and then write
 * the file out.<p>
 *
 * It is capable of doing some simple finds and replaces,
 * removing lines, etc, but it is not a general purpose editor.  To
 * achieve this flexibility it assumes the file is a text file and each
 * line is terminated by the new line character.<p>
 *
 * You can specify a FileReadFilter interface to deterime the lines
 * that should get added to the text buffer after reading.<p>
 *
 **/
public class FileEditor {
  //-----------------------------------------------
  /**
   * Creates a FileEditor without specifying the file.
   *
   **/
  public FileEditor(FileReadFilter readFilter) {
    // This constructor leaves the file null; setFile must be called before read or write.
    mReadFilter = readFilter;
  }

  //-----------------------------------------------
  /**
   * Creates a FileEditor for the specied File.
   *
   **/
  public FileEditor(File file) {
    mFile = file;
  }

  //-----------------------------------------------
  /**
   * Creates a FileEditor for the specied File.
   *
   **/
  public FileEditor(String path, String file) {
    mFile = new File(path, file);
  }

  //-----------------------------------------------
  /**
   * Reads the specified File into the internal
   * buffer.  Previous buffer contents, if any, are lost.<p>
   *
   * Lines which are not accepted by the read filter, if any is set,
   * are discarded on read.
   *
   **/
  public void read() throws IOException {
    // The buffer is replaced even if reading then fails, so a failed read leaves it empty or
    // partial.
    mText = new Vector();
    IOException rethrow = null;
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new FileReader(mFile));
      String line = null;
      if (null != mReadFilter) {
        // The filter is reset on every read, so one filter can serve repeated reads.
        mReadFilter.init();
        while ((line = reader.readLine()) != null) {
          // Once isDone turns true, the remaining lines are still read but all are discarded.
          if (! mReadFilter.isDone() && mReadFilter.accept(line)) {
            mText.addElement(line);
          }
        }
      }
      else {
        while ((line = reader.readLine()) != null) {
          mText.addElement(line);
        }
      } // end of else
    }
    catch (IOException exc) {
      // The original exception is wrapped as a new IOException holding only its text, so the stack
      // trace of the cause is lost.
      rethrow = new IOException(exc.toString());
    }
    finally {
      // Closing first means a close failure here replaces the read exception held in rethrow.
      if (null != reader) reader.close();
      if (null != rethrow) throw rethrow;
    }
  } // end of read()

  //-----------------------------------------------
  /**
   * Allows setting / resetting the file.
   *
   **/
  public void setFile(File file) {
    mFile = file;
  } // end of setFile()

  public void setFile(String name) {
    mFile = new File(name);
  } // end of setFile()

  public void setFile(String path, String name) {
    mFile = new File(path, name);
  } // end of setFile()

  public File getFile() {
    return mFile;
  } // end of getFile()

  //-----------------------------------------------
  /**
   * Allows the read filter to be reset.
   *
   **/
  public void setReadFilter(FileReadFilter readFilter) {
    mReadFilter = readFilter;
  }

  //-----------------------------------------------
  /**
   * Writes the contents of the FileEditors buffer out
   * to the file.
   *
   **/
  public void write() throws IOException {
    BufferedWriter bw = null;
    IOException rethrow = null;
    try {
      // FileWriter truncates the file, so an error mid-loop leaves it shorter than the buffer.
      bw = new BufferedWriter(new FileWriter(mFile));
      for (int i = 0; i < mText.size(); i++) {
        bw.write((String)mText.elementAt(i));
        // Line endings are written with the platform separator, whatever the file used when read.
        bw.newLine();
      } 
      
    }
    catch (IOException exc) {
      rethrow = new IOException(exc.toString());
    }
    finally {
      // A flush or close error overrides any earlier write error; the second close on the next
      // line is harmless on an already closed stream.
      if (null != bw) try {  bw.flush(); bw.close(); } catch (IOException exc) { rethrow = new IOException(exc.toString()); }
      if (null != bw) try { bw.close(); } catch (IOException exc) { rethrow = new IOException(exc.toString()); }
      if (null != rethrow) throw rethrow;
    }

  } // end of write()

  //-----------------------------------------------
  /**
   * Adds a new line to the end of the current
   * Buffer.
   *
   **/
  public void appendLine(String line) {
    mText.addElement(line);
  }

  //-----------------------------------------------
  /**
   * Removes the specified line.  The first line is
   * line 0.<p>
   *
   * If attempting to remove an non-existant line
   * an ArrayIndexOutOfBounds exception is thrown.
   *
   **/
  public void removeLine(int line) {
    // Later lines shift down by one, so indices saved from earlier searches may no longer match.
    mText.removeElementAt(line);
  }

  //-----------------------------------------------
  /**
   * Returns the specified line, or null if there is no
   * such line.  The first line is line 0.
   *
   **/
  public String getLine(int line) {
    // Out-of-range indices give null here, unlike removeLine and setLineAt, which throw.
    if (line < 0 || line >= mText.size()) return null;
    return (String)mText.elementAt(line);
  }

  //-----------------------------------------------
  /**
   * Sets the specified line.  The first line is
   * line 0.<p>
   *
   * If attempting to set an non-existant line
   * an IllegalArgumentException is thrown.
   *
   **/
  public void setLineAt(int line, String text) {
    if (line < 0 || line >= mText.size()) throw new IllegalArgumentException("Invalid line number");
    mText.setElementAt(text, line);
  }

  //-----------------------------------------------
  /**
   * Inserts the text at the specified line.  The first line is
   * line 0.<p>
   *
   **/
  public void insertLineAt(int line, String text) {
    // A line equal to size() appends; a larger or negative one throws.
    mText.insertElementAt(text, line);
  }

  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the first line
   * containing the search text, or -1 if not found.
   *
   **/
  public int firstIndexOf(String searchText,
                          boolean caseInsensitive) {
    // On an empty buffer lastLine is -1, so the loop does not run and -1 is returned.
    return firstIndexOf(searchText, caseInsensitive, 0,
                        mText.size() -1);
  }

  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the first line
   * containing the search text, or -1 if not found.
   *
   **/
  public int firstIndexOf(String searchText,
                          boolean caseInsensitive,
                          int firstLine) {
    return firstIndexOf(searchText, caseInsensitive, firstLine,
                        mText.size() -1);
  } // end of firstIndexOf()
    

  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the first line
   * containing the search text, or -1 if not found.
   *
   **/
  public int firstIndexOf(String searchText, 
                          boolean caseInsensitive,
                          int firstLine,
                          int lastLine) {
    // A negative start returns -1 at once, but a lastLine past the end throws from elementAt.
    if (firstLine < 0) return -1;

    if (caseInsensitive) {
      // Both sides are lowercased with the default locale, so matching can vary by platform
      // locale.
      searchText = searchText.toLowerCase();
      
      for (int line = firstLine; line <= lastLine; line++) {
        if (-1 != ((String)mText.elementAt(line)).
            toLowerCase().
            indexOf(searchText)) {
          return line;
        }
      }
    } else {
      for (int line = firstLine; line <= lastLine; line++) {
        if (-1 != ((String)mText.elementAt(line)).
            indexOf(searchText)) {
          return line;
        }
      }
    }

    return -1;
  } // end of firstIndexOf()

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the first line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   **/
  public int firstLineStartingWith(String line,
                                   boolean caseInsensitive) {
    return firstLineStartingWith(line, caseInsensitive, 0,
                                 mText.size() -1);

  } // end of firstLineStartingWith()
    

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the first line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   * @param fromLine The line at which the search should
   *             start
   **/
  public int firstLineStartingWith(String wantedLine,
                                   boolean caseInsensitive,
                                   int fromLine) {
    return firstLineStartingWith(wantedLine, caseInsensitive,
                                 fromLine, mText.size() - 1);
  } // end of firstLineStartingWith()

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the first line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   * @param fromLine The line at which the search should start
   * @param toLine The line at which the search should stop
   **/
  public int firstLineStartingWith(String wantedLine,
                                   boolean caseInsensitive,
                                   int fromLine,
                                   int toLine) {
    // Unlike firstIndexOf, a negative fromLine is not checked and throws from elementAt.
    if (caseInsensitive) {
      wantedLine = wantedLine.toLowerCase();
      
      for (int line = fromLine; line <= toLine; line++) {
        if (((String)mText.elementAt(line)).toLowerCase().startsWith(wantedLine)) {
          return line;
        }
      }
    } else {
      for (int line = fromLine; line <= toLine; line++) {
        if (((String)mText.elementAt(line)).startsWith(wantedLine)) {
          return line;
        }
      }
    }

    return -1;
  } // end of firstLineStartingWith()


  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the last line
   * containing the search text, or -1 if not found.
   *
   **/
  public int lastIndexOf(String searchText,
                          boolean caseInsensitive) {
    return lastIndexOf(searchText, caseInsensitive, 0,
                        mText.size() -1);
  }

  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the last line
   * containing the search text, or -1 if not found.
   *
   **/
  public int lastIndexOf(String searchText,
                          boolean caseInsensitive,
                          int firstLine) {
    return lastIndexOf(searchText, caseInsensitive, firstLine,
                        mText.size() -1);
  } // end of lastIndexOf()
    

  //-----------------------------------------------
  /**
   * Returns the index number (0 based) to the last line
   * containing the search text, or -1 if not found.
   *
   **/
  public int lastIndexOf(String searchText, 
                          boolean caseInsensitive,
                          int firstLine,
                          int lastLine) {

    // Searching runs from lastLine down, so the highest match in the range wins; a negative
    // firstLine only throws if the loop reaches below zero.
    if (caseInsensitive) {
      searchText = searchText.toLowerCase();
      
      for (int line = lastLine; line >= firstLine; line--) {
        if (-1 != ((String)mText.elementAt(line)).
            toLowerCase().
            indexOf(searchText)) {
          return line;
        }
      }
    } else {
      for (int line = lastLine; line >= firstLine; line--) {
        if (-1 != ((String)mText.elementAt(line)).
            indexOf(searchText)) {
          return line;
        }
      }
    }

    return -1;
  } // end of lastIndexOf()

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the last line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   **/
  public int lastLineStartingWith(String line,
                                   boolean caseInsensitive) {
    return lastLineStartingWith(line, caseInsensitive, 0,
                                 mText.size() -1);

  } // end of lastLineStartingWith()
    

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the last line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   * @param fromLine The first line included in the search
   **/
  public int lastLineStartingWith(String wantedLine,
                                   boolean caseInsensitive,
                                   int fromLine) {
    return lastLineStartingWith(wantedLine, caseInsensitive,
                                 fromLine, mText.size() - 1);
  } // end of lastLineStartingWith()

  //-----------------------------------------------
  /**
   * Returns the 0 based index number for the last line that
   * starts with the specified text.
   *
   * @param caseInsensitive  If true will do a case insensitive
   *        search
   * @param fromLine The line at which the search should stop
   * @param toLine The line at which the search should start
   **/
  public int lastLineStartingWith(String wantedLine,
                                   boolean caseInsensitive,
                                   int fromLine,
                                   int toLine) {
    if (caseInsensitive) {
      wantedLine = wantedLine.toLowerCase();
      
      // Runs from toLine down to fromLine, so both bounds are inclusive.
      for (int line = toLine; line >= fromLine; line--) {
        if (((String)mText.elementAt(line)).toLowerCase().startsWith(wantedLine)) {
          return line;
        }
      }
    } else {
      for (int line = toLine; line >= fromLine; line--) {
        if (((String)mText.elementAt(line)).startsWith(wantedLine)) {
          return line;
        }
      }
    }

    return -1;
  } // end of lastLineStartingWith()

  //-----------------------------------------------
  /**
   * Returns the number of lines in the Buffer
   *
   **/
  public int size() {
    return mText.size();
  } // end of size()

  // --------------------------------------------
  // Data Members
  // --------------------------------------------
  //-------------------------------------
  /** Text buffer stores each line as a separate element in the vector */
  private Vector mText = new Vector();
  
  //-------------------------------------
  /** The file being edited */
  private File mFile;

  //-------------------------------------
  /** Our Read filter */
  private FileReadFilter mReadFilter;

  //----------------------------------------
  /** Class version string */
  public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/FileEditor.java#2 $$Change: 878943 $";


} // end of FileEditor
