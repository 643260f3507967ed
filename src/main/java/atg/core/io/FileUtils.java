package atg.core.io;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

/**
 * 
 * Facilities for copying file hierarchies, and other utility functions
 *    with files.
 *
 */
public class FileUtils
{
  //-------------------------------------
  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/core/io/FileUtils.java#2 $$Change: 878943 $";

  public static int kBuffsize = 4096;

  static String sLineSeparator = System.getProperty("line.separator");

  //-------------------------------------
  /**
   * Static method to read all bytes from the contents of a File object.
   */
  public static byte [] readFileBytes(
    File pFile)
    throws IOException {
    FileInputStream fin = null;
    try {
      fin = new FileInputStream(pFile);
      // The array is sized from the length at open time; a file longer than Integer.MAX_VALUE
      // bytes truncates in the cast, and bytes added after this point are not read.
      byte [] ret = new byte[(int) pFile.length()];

      int numToRead = ret.length;

      // read may return fewer bytes than requested, so the loop keeps asking for the remainder at
      // the next offset until the array is full.
      while(numToRead > 0) {
        int numRead = fin.read(ret, ret.length - numToRead, numToRead);
        if(numRead < 0)
          throw new IOException("Premature end of file in: "+pFile);

        numToRead -= numRead;
      }

      return ret;
    } finally {
      try {
        if (fin != null) fin.close();
      } catch (java.io.IOException exc) { }
    }
  }
  //-------------------------------------
  /**
   * Static method to read all bytes from an InputStream. <br>
   * Note that this method does NOT close pInputStream so if that stream needs 
   * to be closed, it must be done by whoever passed in the stream.
   */
  public static byte [] readFileBytes(
    InputStream pInputStream)
    throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    copyInputToOutput(pInputStream, out, false);
    return out.toByteArray();
  }
  //-------------------------------------
  /**
   * Static method to return the contents of a File object
   * as a String.
   */
  public static String readFileString(File pFile)   throws IOException  {
    return readFileString(pFile, null);  // no charset specified.
  } // end of readFileString()

  //-------------------------------------
  /**
   * Static method to return the contents of a File object
   * as a String, using a specific encoding for the file
   * contents. <p>
   *
   * If the encoding is null, then a Reader with no
   * encoding explicitly set is used to read the stream,
   * so the platform default encoding applies.
   */
  public static String readFileString(File pFile, String pCharset)
    throws IOException
  {
    final int iFileLength = (int) pFile.length();

    BufferedReader fin = null;
    // the next 3 are kept so each can be closed in the finally block
    InputStreamReader isr = null;
    FileInputStream fis = null;
    FileReader fr = null;

    // The buffer holds as many chars as the file has bytes, which is enough because every charset
    // yields at most one char per byte; multi-byte encodings leave it partly unused.
    char numRead[] = new char[iFileLength];
    final int numToRead = numRead.length;

    try  {
      // Variation to read in a file using an
      // explicit encoding or using the default
      // encoding. These are different classes.
      //
      if (pCharset != null) {
        fis = new FileInputStream(pFile);
        isr = new InputStreamReader(fis, pCharset);
        fin = new BufferedReader(isr);
      } else {
        fr = new FileReader(pFile);
        fin = new BufferedReader(fr);
      }
      int runningTotal = 0, num = 0;

      do  {
        // When the buffer is full the requested length is 0, read returns 0 and the loop ends; an
        // empty file ends on the first pass.
        num = fin.read(numRead, runningTotal, (numToRead - runningTotal));
        if (num > 0) runningTotal += num;
      } while (num > 0);

      // Only runningTotal chars are used, so unused trailing slots from multi-byte decoding are
      // not part of the result.
      return new String(numRead, 0, runningTotal);
    } finally  {
      // Each close has its own try so one failure does not stop the remaining readers and streams
      // from being closed.
      try  {
        if (fis != null) fis.close();
      } catch (java.io.IOException exc) { }
      try  {
        if (fr != null) fr.close();
      } catch (java.io.IOException exc) { }
      try  {
        if (isr != null) isr.close();
      } catch (java.io.IOException exc) { }
      try  {
        if (fin != null) fin.close();
      } catch (java.io.IOException exc) { }
    }
  } // end of readFileString()

  //-------------------------------------
  /**
   * Reads an InputStream and converts it to a String. 
   * Parameter <code>pCharEncoding</code> specifies an encoding. If it's null,
   * then a default encoding is used. <p>
   * The stream is closed when done.
   * @param pInputStream - an InputStream to read
   * @param pCharEncoding - encoding to use, or null to use the default encoding
   * @return A String containing the contents of the InputStream
   */

  public static String readInputString(
    InputStream pInputStream,
    String pCharEncoding)
    throws IOException
  {
    BufferedReader fin = null;
    char numRead[] = new char[kBuffsize];
    StringBuffer strbufOut = new StringBuffer();

    try  {
      InputStreamReader isr;

      if (pCharEncoding == null) {
        isr  = new InputStreamReader(pInputStream);
      } else {
        isr  = new InputStreamReader(pInputStream, pCharEncoding);
      }
      fin = new BufferedReader(isr);

      int num = 0;
      do  {
        num = fin.read(numRead, 0, numRead.length);
        if (num > 0) strbufOut.append(numRead, 0, num);
      } while (num > 0);

      return strbufOut.toString();
    } finally  {
      // Close the caller's stream once it has been read.
      try  {
        // The caller's stream is closed even when decoding fails, and close errors are ignored.
        if (pInputStream != null) pInputStream.close();
      } catch (java.io.IOException exc) { }
    }
  }

  //-------------------------------------
  /**
   * Given a string that might be a filename, or might be a full 
   * path, returns only the filename.
   */
  public static String getName(String pPath) {
    int index = pPath.lastIndexOf(File.separatorChar);
    return index < 0 ? pPath : pPath.substring(index+1);
  }
  //-------------------------------------
  /**
   * Given a string that might be a filename, or might be a full 
   * path, returns only the ancestor directory, without a trailing slash.
   * If there is no ancestor (or if the path is really just a filename),
   * this returns null. If the path has a trailing slash, then that will
   * be stripped before searching for the ancestor, and it will not be
   * included in the result.
   */
  public static String getParent(String pPath) {
    if (pPath == null)
      return null;

    int index = pPath.lastIndexOf(File.separatorChar);
    // An index of 0 means the only separator is the leading one, as in "/a", and that counts as no
    // parent.
    if (index <= 0)
      return null;

    // Trailing separators are stripped one at a time; "/a/b//" gives "/a", and a path of only
    // separators returns null.
    while (index == pPath.length() - 1) {
      pPath = pPath.substring(0, index);
      index = pPath.lastIndexOf(File.separatorChar);
      if (index <= 0)
        return null;
    }

    return pPath.substring(0, index);
  }
  //-------------------------------------
  /**
   * Returns the input, ensuring there is a leading slash. If the input
   * was null, then null is returned.
   */
  public static String withLeadingSlash(String pPath) {
    if (pPath == null)
      return null;

    if (pPath.startsWith("/"))
      return pPath;
    else
      return "/" + pPath;
  }
  //-------------------------------------
  /**
   * Returns the input, ensuring there is a trailing slash. If the input
   * was null, then null is returned.
   */
  public static String withTrailingSlash(String pPath) {
    if (pPath == null)
      return null;

    if (pPath.endsWith("/"))
      return pPath;
    else
      return pPath + "/";
  }
  //-------------------------------------
  /**
   * Given two path strings, this returns a reference to another single
   * path that is a concatenation of the two, separated by the default
   * platform file separator. If either, or both, of the arguments is null
   * or empty ("") then the other argument is returned.
   */
  public static String concatPaths(String pPath1, String pPath2) {
    // When both are null or empty, pPath1 is returned as given.
    if (pPath2 == null || pPath2.equals(""))
      return pPath1;
    else if (pPath1 == null || pPath1.equals(""))
      return pPath2;

    if (pPath1.endsWith(File.separator)) {
      // Exactly one separator is dropped when both sides have one, so "a/" and "/b" give "a/b";
      // repeated separators are kept.
      if (pPath2.startsWith(File.separator))
        return pPath1 + pPath2.substring(1);
      else
        return pPath1 + pPath2;
    } else {
      if (pPath2.startsWith(File.separator)) {
        return pPath1 + pPath2;
      } else {
        return pPath1 + File.separator + pPath2;
      }
    }
  }

  //-------------------------------------
  /**
   * Copies the contents of one file to another.
   *
   * @param iIn the input file name
   * @param iOut the output file name
   * @exception IOException if a file io error occurs
   */

  public static void copyFile(
    String iIn,
    String iOut)  
    throws IOException
  {
    FileChannel chIn = null;
    FileChannel chOut = null;
    FileInputStream fis = null;
    FileOutputStream fos = null;

    try {
      fis = new FileInputStream(iIn);
      chIn = fis.getChannel();
      fos = new FileOutputStream(iOut);
      chOut = fos.getChannel();
      // Each transfer moves at most 131072 bytes (32 * 4096), so a 300000-byte file takes chunks
      // of 131072, 131072 and 37856.
      int chunk = kBuffsize * 32; //32 * 4096 = 128kb
      while (chIn.position() < chIn.size()) {
        // transferFrom does not move chIn's position, so the loop ends only if the source position
        // advances; a file of 0 bytes skips the loop and leaves an empty destination.
        chOut.transferFrom(chIn, chIn.position(), Math.min(chunk, chIn.size() - chIn.position()));
      }
    } finally {
      // The nested finally blocks make every close run even when an earlier one throws; an
      // exception from a later close replaces the earlier one.
      try {
        if (fis != null) fis.close();
      } finally {
        try {
          if (fos != null) fos.close();
        } finally {
          try {
            if (chOut != null) chOut.close();
          } finally {
            if (chIn != null) chIn.close();
          }
        }
      }
    }
  }
  //-------------------------------------
  /**
   * Copies the contents of a Reader to a Writer, using a temporary buffer
   * of arbitrary size.  If pClose is true, then both Reader and Writer
   * are <b>always</b> closed.
   */
  public static final void copyReaderToWriter(
                                  Reader pReader,
                                  Writer pWriter,
                                  boolean pClose)  
    throws IOException
  {
    boolean bSuccess = false;
    try {
      char [] buff = new char[kBuffsize];
      int count;
      while ((count = pReader.read(buff)) >= 0)
        pWriter.write(buff, 0, count);
      // Flushing before the finally means buffered characters reach the writer even when pClose is
      // false and the caller keeps the writer open.
      pWriter.flush();
      bSuccess = true;
    } finally {
      if (pClose) {
        IOException toThrow = null;
        try {
          pReader.close();
        } catch (IOException e) {
          toThrow = e;
        }
        try {
          pWriter.close();
        } catch (IOException e) {
          toThrow = e;
        }
        // Close failures are rethrown only when the copy itself failed, so a successful copy that
        // fails to close returns normally; when both closes fail, the writer's exception wins.
        if (! bSuccess && toThrow != null)
          throw toThrow;
      }
    }
  }

  //-------------------------------------
  /**
   * Copies the contents of an InputStream to an OutputStream, using a temporary buffer
   * of arbitrary size.  If pClose is true, then both InputStream and OutputStream
   * are <b>always</b> closed. 
   * If the copy fails, an error while closing the streams is only reported
   * on standard error and the original exception propagates.
   * If the copy succeeds, an error while closing the input or output stream
   * is propagated to the caller.
   */
  public static final void copyInputToOutput(
                                  InputStream pIn,
                                  OutputStream pOut,
                                  boolean pClose)  
    throws IOException
  {
    copyInputToOutput(pIn, pOut, pClose, kBuffsize);
  }

  //-------------------------------------
  /**
   * Like above, but uses caller-supplied buffer size
   */
  public static final void copyInputToOutput(
                                  InputStream pIn,
                                  OutputStream pOut,
                                  boolean pClose, int pBufSize)  
    throws IOException
  {
    boolean bSuccess = false;
    try {
      byte [] buff = new byte[pBufSize];
      int count;
      while ((count = pIn.read(buff)) >= 0)
        pOut.write(buff, 0, count);
      // Flushing here lets a caller that passed pClose false, such as readFileBytes, see every
      // byte in its output stream.
      pOut.flush();
      bSuccess = true;
    } finally {
      if (pClose) {
        IOException toThrow = null;
        try {
          pIn.close();
        } catch (IOException e) {
          toThrow = e;
        }
        try {
          pOut.close();
        } catch (IOException e) {
          toThrow = e;
        }
        // On success a close failure is thrown, after both closes have been tried; on failure it
        // is only printed, so the copy exception is the one the caller sees.
        if (toThrow != null)
          if (bSuccess)
            throw toThrow;
          else
            System.err.println("Error trying to close input stream:  " + toThrow);
      }
    }
  }

  //-------------------------------------
  /**
   * Deletes a file
   *
   * @param iDeleteMe the filename of the file to delete
   */

  public static final void deleteFile(String iDeleteMe)  
  {
    File f = new File(iDeleteMe);
    f.delete();
  }
  //-------------------------------------
  /**
   * Copies the contents of a file hierarchy to a new location.
   *
   * @param iSource the directory to be copied, along with whatever directories
   *  and files it contains
   * @param iDest the directory to create and put the copied files.
   * @exception IOException if a file io error occurs
   */


  public static void copyDir(  
    String iSource,
    String iDest)
    throws IOException
  {

    File sourcedir  = new File(iSource);
    // A missing source or a plain file copies nothing and creates no destination.
    if( sourcedir == null || !sourcedir.isDirectory()) return ;

    // copy each file to the new dir
    String[] filenames  = sourcedir.list( );

    File dir = new File(iDest);
    // The destination tree is created before any file is copied into it; an existing destination
    // is reused and files in it are overwritten.
    dir.mkdirs();

    for (int ii = 0; ii < filenames.length; ii++)  {
      String name = filenames[ii];
      String fullname = iSource + File.separatorChar+ name;
      File f = new File(fullname);
      String destname  = iDest + File.separatorChar + name;
      if (f.isFile())  {
        copyFile(fullname, destname);
      } else if (f.isDirectory())  {
        copyDir(fullname, destname);
      }
    }
  }

  //-------------------------------------
  /**
   * Deletes a directory or file
   *
   * @param iDeleteMe the filename to delete
   */


  public static void deleteDir(  
    String iDeleteMe)
    throws IOException
  {
    File deleteMe = new File(iDeleteMe);
    if(deleteMe == null)
      return;

    // Children are deleted first because File.delete does not remove a non-empty directory.
    if (deleteMe.isDirectory()){
      String[] filenames  = deleteMe.list( );
      // When the listing fails the directory itself is left in place.
      if(filenames == null)
        return;
      for (int ii = 0; ii < filenames.length; ii++)  {
        String name = filenames[ii];
        String fullname = iDeleteMe + File.separatorChar+ name;
        File f = new File(fullname);
        if (f.isFile())  {
          deleteFile(fullname);
        } else if (f.isDirectory())  {
          // a link to a directory is removed itself, not followed
          if (Files.isSymbolicLink(f.toPath()))
            deleteFile(fullname);
          else
            deleteDir(fullname);
        }
      }
    }

    // The result of delete is ignored, so a failed delete is silent.
    deleteMe.delete();
  }
  //-------------------------------------
  /**
   * Makes a file executable. Just tacking execute permission on to the file.
   *   Unix only.
   *
   * @param pPath the file system path of the file or directory
   * @return true if the command executed, false if not.
   */
  public static final boolean makeExecutable(
    String pPath)
    throws IOException
  {
    String osname = System.getProperty("os.name");
    // Only os.name is checked; any system not starting with "Windows" is assumed to have
    // /bin/chmod.
    if( osname.startsWith("Windows") ) return false ;
    
    Runtime runtime = Runtime.getRuntime();
    // pass the path as a single argument so it is not split on whitespace
    Process proc = runtime.exec( new String[] { "/bin/chmod", "a+x", pPath } ) ;

    int exitValue = -1 ;

    // If the wait is interrupted exitValue stays -1 and the method reports false.
    try  { exitValue = proc.waitFor(); }
    catch(InterruptedException int_exc)  {}

    if( exitValue == 0)
       return true ;
    else
       return false ;
  }

  //-------------------------------------
  /**
   * Reads data from a stream and update a checksum object.
   * @param pChecksummer the Checksum object to update 
   * @param pStream the stream to read from (will be closed when done)
   * @exception IOException if error reading file
   */
  public static final void updateChecksumFromStream(
      Checksum pChecksummer,
      InputStream pStream)
    throws IOException
  {
    boolean bFinished = false;
    try {
      byte [] buf = new byte[1024];
      int num;
      do {
        num = pStream.read(buf, 0, buf.length);
        if (num > 0)
          pChecksummer.update(buf, 0, num);
      } while (num > 0);
      bFinished = true;
    } finally {
      try { pStream.close(); } catch (IOException e) {
        // A close failure is thrown only after a full read; during a failed read it is dropped so
        // the read exception propagates.
        if (bFinished) throw e;
      }
    }
  }

  //-------------------------------------
  /**
   * Reads data from a file and returns a CRC32 checksum.
   * @param pFile the File from which to read
   * @return the computed checksum.
   * @exception IOException if error reading file
   */
  public static final long computeFileChecksum(
                                              File pFile)
    throws IOException
  {
    BufferedInputStream fin = null;
    CRC32 checksum = new CRC32();
    try {
      fin = new BufferedInputStream(new FileInputStream(pFile), 1024);
      updateChecksumFromStream(checksum, fin);
      return checksum.getValue();
    } catch (IOException e) {
      throw e;
    } finally {
      // The stream was already closed by updateChecksumFromStream, so this second close is
      // expected to do nothing and its exception is ignored.
      try { if (fin != null) fin.close(); }
      catch (IOException exc) { }
    }
  }
  //-------------------------------------
  /**
   * Checks each file in pFiles to ensure it exists. If all of them
   * exist, this returns -1. If one DOESN'T exist, this describes
   * the index of the first test-file in the pFiles array that failed
   * the test. 
   */
  public static int indexOfInvalidFile(File [] pFiles) {
    // Only existence is checked; a null element throws NullPointerException, and an empty array
    // returns -1.
    for (int ii = 0; ii < pFiles.length; ii++) {
      if (! pFiles[ii].exists())
        return ii;
    }
    return -1;
  }

  public static void main(String []  args)  
  {
    try  {
      // deleteFile and deleteDir also need exactly three arguments, though the third is ignored;
      // an unknown command does nothing.
      if (args.length != 3)  {
        System.out.println(
          "3 args needed: [\"copyDir\" || \"copyFile\" || \"deleteFile\"] [source] [dest]");
        return;
      }

      if (args[0].equals("copyDir"))  {
        copyDir(args[1], args[2]);
      } else if (args[0].equals("copyFile"))  {
        copyFile(args[1], args[2]);
      } else if (args[0].equals("deleteFile"))  {
        deleteFile(args[1]);
      } else if (args[0].equals("deleteDir"))  {
        deleteDir(args[1]);
      }
    }
    catch (Throwable t)  {
      t.printStackTrace();
    }
  }

  //-------------------------------------
  /**
   * Writes a list of strings to a file. If pAppend is false, then any
   * existing content in pFile is overwritten, otherwise this method
   * appends to it.
   */
  public void writeLinesToFile(File pFile, String pEncoding, String [] pLines,
                               boolean pAppend)
    throws IOException
  {
    StringBuilder strbuf = new StringBuilder();
    if (pLines != null) {
      // Lines are joined with the platform separator and no separator follows the last line; a
      // null or empty array writes an empty string.
      for (int i = 0, len = pLines.length; i < len; i++) {
        if (i != 0)
          strbuf.append(sLineSeparator);
        strbuf.append(pLines[i]);
      }
    }
    writeStringToFile(pFile, pEncoding, strbuf.toString(), pAppend);
  }

  //-------------------------------------
  /**
   * Writes a string to a file. If pAppend is false, then any
   * existing content in pFile is overwritten, otherwise this method
   * appends to it.
   */
  public void writeStringToFile(File pFile, String pEncoding,
                                String pString, boolean pAppend)
    throws IOException
  {
    StringReader reader = new StringReader(pString);

    Writer writer = null;
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(pFile, pAppend);

      writer = new OutputStreamWriter(fos, pEncoding);

      copyReaderToWriter(reader, writer, true);
      // The writer was already closed by copyReaderToWriter, so clearing it avoids a second close
      // in the finally.
      writer = null;
    } finally {
      // The byte stream is closed even when the writer could not be built, such as for an unknown
      // encoding.
      try { if (fos != null) fos.close(); } catch (IOException e) { }
      try { if (writer != null) writer.close(); } catch (IOException e) { }
    }
  }

} // end of class fileUtils
