package atg.appassembly.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A utility class which uses a temporary file to write output to. At the end of
 * the process, if the contents of the temporary file differ from the specified
 * destination file's contents, the destination file is updated. Otherwise, the
 * destination file is not touched. In both cases, the temporary file is
 * removed.
 * 
 * <p>
 * 
 * This class is useful when the contents of a file must be generated, but it
 * is desired that the modification time of the destination file not be
 * changed if the contents have not changed.
 * 
 * 
 *
 *
 * $Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/OnlyIfModifiedFileOutputStream.java#2 $$Change: 890070 $ 
 *        
 */
public class OnlyIfModifiedFileOutputStream extends OutputStream {
  /** The class version information */
  public static String CLASS_VERSION               = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/OnlyIfModifiedFileOutputStream.java#2 $$Change: 890070 $";

  final static boolean kDebug         = false;

  File                 mOriginalFile;
  File                 mTempFile;
  OutputStream         mCurrentOut;

  public OnlyIfModifiedFileOutputStream(File file) throws FileNotFoundException, IOException {
    this(file, false);
  }

  public OnlyIfModifiedFileOutputStream(File file, boolean append) throws FileNotFoundException, IOException {
    mOriginalFile = file;

    // The temp file is used only when an existing file is being replaced. Append mode and new
    // files are written directly, and close does no comparison for them.
    if (!append && file.exists()) {
      if (!file.canWrite()) {
        throw new IOException("Cannot write to file " + file.getAbsolutePath());
      } else if (file.isDirectory()) {
        throw new IOException("Cannot write to file " + file.getAbsolutePath() + " because it is a directory.");
      }

      try {
        // The temp file goes in the default temp directory, prefixed with the target's name. If it
        // cannot be made, the error is swallowed and output goes straight to the target, whose
        // modification time then always changes.
        mTempFile = File.createTempFile(file.getName(), null);
      } catch (IOException e) {
      } //if something went wrong, shunt back to the actual & usual output stream
      if (mTempFile != null) {
        mCurrentOut = new FileOutputStream(mTempFile);
      } else {
        mCurrentOut = new FileOutputStream(mOriginalFile);
      }
    } else
      mCurrentOut = new FileOutputStream(file, append);
  }

  @Override
  public void write(int b) throws IOException {
    mCurrentOut.write(b);
  }

  @Override
  public void write(byte[] b) throws IOException {
    mCurrentOut.write(b);
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    mCurrentOut.write(b, off, len);
  }

  @Override
  public void flush() throws IOException {
    mCurrentOut.flush();
  }

  @Override
  public void close() throws IOException {
    boolean bSuccess = false;

    try {
      // Closing first puts every byte of the temp file on disk before it is read back.
      mCurrentOut.close();

      if (mTempFile != null) {
        // The new content is held whole in memory and copied over the target, rather than the temp
        // file being renamed.
        byte[] bytesNew = getFileBytesIfDiffering(mTempFile, mOriginalFile);

        if (bytesNew != null) {
          FileOutputStream fos = new FileOutputStream(mOriginalFile);

          try {
            fos.write(bytesNew);
          } finally {
            fos.close();
          }
        }
      }
    } finally {
      // The temp file is deleted even if the compare or copy throws. Clearing the field makes a
      // second close skip this work.
      if (mTempFile != null) {
        mTempFile.delete();
        mTempFile = null;
      }
    }
  }

  // Returns the bytes of pFile1 if they differ from pFile2's contents, or null if they are equal.
  protected byte[] getFileBytesIfDiffering(File pFile1, File pFile2) throws IOException {
    byte[] bytes1 = readFileBytes(pFile1);

    if (!pFile2.exists()) {
      return bytes1;
    } else if (bytes1.length != pFile2.length()) {
      return bytes1;
    }

    try {
      byte[] bytes2 = readFileBytes(pFile2);

      if (bytes1.length != bytes2.length)
        return bytes1;

      for (int i = 0, len = bytes1.length; i < len; ++i) {
        if (bytes1[i] != bytes2[i]) {
          return bytes1;
        }
      }

      return null;
    } catch (IOException e) {
      // A target that cannot be read counts as different, so it gets overwritten.
      return bytes1;
    }
  }

  /**
   * Debug helper that prints both contents as UTF-8. kDebug is false.
   */
  void dumpBytes(byte[] pFile1, byte[] pFile2) {
    try {
      System.out.println("--------------------");
      System.out.println("File1: ");
      System.out.println(new String(pFile1, "utf8"));
      System.out.println("--------------------");
      System.out.println("--------------------");
      System.out.println("File2: ");
      System.out.println(new String(pFile2, "utf8"));
      System.out.println("--------------------");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  protected byte[] readFileBytes(File pFile) throws IOException {
    FileInputStream fin = null;

    try {
      fin = new FileInputStream(pFile);

      // The length is cast to int, so only files under 2 GB fit in the array. read may return
      // fewer bytes than asked for, hence the loop.
      byte ret[] = new byte[(int) pFile.length()];

      int numRead;
      int numToRead = ret.length;

      while (numToRead > 0) {
        numRead = fin.read(ret, (ret.length - numToRead), numToRead);

        // The file got shorter than the length measured above while it was being read.
        if (numRead < 0) {
          throw new IOException("Premature end of file in: " + pFile);
        }

        numToRead -= numRead;
      }

      return ret;
    } finally {
      try {
        if (fin != null) {
          fin.close();
        }
      } catch (IOException exc) {
      }
    }
  }
}
