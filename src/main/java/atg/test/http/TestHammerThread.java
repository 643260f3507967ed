package atg.test.http;

import atg.core.net.URLHammerConfig;
import atg.core.net.URLHammerRequest;
import atg.core.net.URLHammerStats;
import atg.core.net.URLHammerThread;
import atg.core.net.URLInfo;
import atg.core.net.URLUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.util.Hashtable;

/**
 *
 * Extension of the URLHammerThread class to support HTTP QA functional
 * verification.
 *
 **/

public class TestHammerThread
     extends URLHammerThread
  implements Runnable
{
  //-------------------------------------
  /**
   * Class version string
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/test/http/TestHammerThread.java#2 $$Change: 878943 $";


  HtmlFileComparator mComparator = new HtmlFileComparator();


  /**
   * Directory for temporary files and output subdirectories
   *
   **/
  File mTempDirectory = null;

  /**
   * Parent directory for output comparisons - may or may not exist (created automatically)
   *
   **/
  File mOutputDirectory = null;

  /**
   * Current valid output file - full path
   *
   **/
  File mOutputFile = null;

  /**
   * Current output file for writing - may be a temporary output file while mOutputFile is being verified.
   *
   **/
  File mOutputStreamFile = null;

  /**
   * Flag indicating that mOutputStreamFile should be deleted (eg: if it's a temporary file).
   *
   **/
  boolean mRemoveOutputStreamFile;

  /**
   * Parent directory for comparison files - should exist for verification testing to be performed
   *
   **/
  File mReferenceDirectory = null;

  /**
   * Current reference file - full path
   *
   **/
  File mReferenceFile = null;

  /**
   * Stream used to write output file
   *
   **/
  BufferedOutputStream mOutputStream = null;


  /**
   * Pathnames for output files used in this session.
   *
   **/
  Hashtable mUsedPathnames = new Hashtable(89);


  /**
   * Debug flag - causes extra output to be logged
   *
   **/
  boolean mDebug = false;


  /**
   * The number of reference files that differ with actual output files
   *
   **/
  protected int mNumDifferent = 0;

  /**
   * The number of reference files not found
   *
   **/
  protected int mNumNotFound = 0;

  /**
   * The number of reference files updated
   *
   **/
  protected int mNumUpdated = 0;


  /**
   *
   * Constructor
   *
   * @param pConfig - configuration object
   * @param pStats - statistics object
   * @param pIndex - hammer thread index
   * @param pURLs - array of URLInfo object to be hammered
   *
   **/

  public TestHammerThread
  (URLHammerConfig pConfig, URLHammerStats pStats, int pIndex, URLInfo[] pURLs)
  {
    super(pConfig, pStats, pIndex, pURLs);
    // Thread names also prefix temp file names in getTempFile, so each thread's temp files get
    // distinct names.
    mThread.setName("Autotest-" + pIndex);
    setDebug(((TestHammerConfig) pConfig).debug);
  }


  /**
   *
   * Override base method for URLHammerRequest creation
   *
   **/

  public URLHammerRequest createRequest () { return new TestHammerRequest(); }



  /**
   *
   * Debug display flag accessor.
   *
   **/

  public boolean getDebug() { return mDebug; }

  public void setDebug(boolean pValue) { mDebug = pValue; }


  public void enteringThread ()
  {
    super.enteringThread();
    if (((TestHammerConfig) mConfig).collectOutput) {
      // If user specified output directory, then use this path instead of system temp directory
      String outputPath = ((TestHammerConfig) mConfig).outputPath;
      if (outputPath != null && !outputPath.equals("")) {
        mOutputDirectory = new File (outputPath);
        if (!mOutputDirectory.exists()) {
          if (mOutputDirectory.mkdirs()) {
            System.out.println("Created output directory " + mOutputDirectory.getAbsolutePath());
          } else {
            System.err.println("ERROR:  Unable to create output directory " + mOutputDirectory.getAbsolutePath());
            mOutputDirectory = null;
          }
        } else if (!mOutputDirectory.canWrite()) {
          System.err.println("ERROR:  Cannot write to output directory:  " + mOutputDirectory.getAbsolutePath());
          mOutputDirectory = null;
        } else {
          // We have our root output directory, now let's create a temporary subdirectory
          // for this run.

          mTempDirectory = mOutputDirectory;
          try
          {
            // getTempFile only picks an unused name; mkdir is needed to turn it into a directory,
            // and its result is not checked.
            mOutputDirectory = getTempFile();
            mOutputDirectory.mkdir();
          }
          catch (Exception eek)
          {
            System.err.println("ERROR:  Cannot create temporary output directory " + mOutputDirectory);
            mOutputDirectory = null;
          }
        }
      }

      // Reached both when no output path was given and when the user path could not be used; both
      // fall back to a subdirectory of the system temp directory.
      if (mOutputDirectory == null || mOutputDirectory.equals(""))
      {
        // Okay, we will use our default temporary directory
        try
        {
          mOutputDirectory = getTempFile();
          mOutputDirectory.mkdir();
        }
        catch (Exception eek)
        {
          System.err.println("ERROR:  Cannot create temporary output directory " + mOutputDirectory);
          mOutputDirectory = null;
        }
      }

      String refPath = ((TestHammerConfig) mConfig).referencePath;
      if (refPath == null || refPath.equals(""))
      {
        // We have a default - no user-specified reference path, so no verification
        ((TestHammerConfig) mConfig).verify = false;
      } else {
        // The reference directory is resolved once per thread; later entries keep whatever was set
        // on the first pass.
        if (mReferenceDirectory == null)
        {
          mReferenceDirectory = new File (refPath);
          if (!mReferenceDirectory.exists()) {
            // In update mode a missing reference directory is created so reference files can be
            // written into it; otherwise verification has no files to read.
            if (((TestHammerConfig) mConfig).update) {
              if (mReferenceDirectory.mkdirs()) {
                System.out.println("Created reference directory " + mReferenceDirectory.getAbsolutePath());
              } else {
                System.err.println("ERROR:  Unable to create reference directory " + mReferenceDirectory.getAbsolutePath());
              }
            } else {
              System.err.println("ERROR:  No such reference directory: " + mReferenceDirectory.getAbsolutePath());
              mReferenceDirectory = null;
            }
          }
          if (mReferenceDirectory != null && !mReferenceDirectory.canRead()) {
            System.err.println("ERROR:  Cannot access reference directory:  " + mReferenceDirectory.getAbsolutePath());
            mReferenceDirectory = null;
          }
        }
      }
    }
  }



  public void exitingThread () {
    if (mOutputDirectory != null && !mOutputDirectory.equals(""))
    {
      if (!deleteEmptyDirs(mOutputDirectory))
      {
        System.out.println("Output files saved in " + mOutputDirectory.getAbsolutePath());
      }
    }
    super.exitingThread();
  }



  public void cleanupThread ()
  {
    if (mOutputDirectory != null && !mOutputDirectory.equals(""))
    {
      if (!deleteEmptyDirs(mOutputDirectory))
      {
        System.out.println("Output files left in " + mOutputDirectory.getAbsolutePath());
      }
    }
    super.cleanupThread();
  }



  int getPathIndex ()
  {
    int ct = 0;
    try
    {
      // Compare current URL path with other URL paths (unescaped).
      // Count how many there are which precede the current one.

      String curRelPath = getRelativePath(URLUtils.unescapeUrlString(mRequest.url));
      // The count stops at the current request's own index, so only matching paths listed before
      // it are counted. For example, if entries 0, 2 and 3 map to "a.html", request 3 gets index
      // 2.
      for (int i=0; i<mURLs.length; i++)
      {
        if (mRequestIndex == i) return ct;
        String relPath = getRelativePath(URLUtils.unescapeUrlString(mURLs[i].url));
        if (relPath.equals(curRelPath)) ct++;
      }
      // Reached only when mRequestIndex is not within mURLs, which is treated as the first
      // occurrence.
      return 0;
    }
    catch (MalformedURLException exc)
    {
      return 0;
    }
  }


  /**
   *
   * Initialize request processing by opening an output stream for buffering
   * the response, and locating the matching reference file.
   *
   **/

  public void beforeRequest () throws Exception
  {
    super.beforeRequest();

    if (mOutputDirectory != null && !mOutputDirectory.equals(""))
    {
      // Determine relative path from base URL.
      String relPath = getRelativePath(URLUtils.unescapeUrlString(mRequest.url));

      // Form output file
      relPath = makeOutputFile(relPath, getPathIndex());

      if (getDebug())
      {
        System.out.println("URL: " + mRequest.url);
        System.out.println("  output file: " + relPath);
      }

      mReferenceFile = getReferenceFile(relPath);
      if (mReferenceFile != null && !(mReferenceFile.equals("")) && (mReferenceFile.exists()))
      {
        // An existing but unreadable reference file fails the request before it is sent, rather
        // than failing later during comparison.
        if (!mReferenceFile.canRead()) throw new IOException(mReferenceFile.getAbsolutePath());
      }
    }
  }


  public void processResponseBytes (byte[] mBuf, int len)
  {
    if (mOutputStream != null && !(mOutputStream.equals("")))
    {
      try
      {
      // Send the output to our output file, for optional post-processing, comparison, etc.
        mOutputStream.write(mBuf, 0, len);
      }
      catch (IOException eek)
      {
        // ignore, but print error message
        System.err.println("I/O error reading response:  " + eek.toString());
      }
    }
    // The response is copied to the output file first and then passed to the base class, so both
    // the file and the stats see every chunk.
    super.processResponseBytes(mBuf, len);
  }


  /**
   *
   * Validate and/or update the output of a measured request.  When
   *  auto-update or verification is selected, we compare the measured
   *  results with the known good results from the reference directory.
   *
   **/
  public void afterRequest ()
  {
    // Verification must run before the base afterRequest so the TestHammerRequest flags are set
    // when the base class handles the request.
    verifyAndMaybeUpdate();
    super.afterRequest();
  }


  /**
   *
   * Override base method to add output file cleanup.
   *
   **/

  public void cleanupRequest ()
  {
    if (mOutputStream != null && !(mOutputStream.equals("")))
    {
      // Close output file, remove old truncated output, if present
      try
      {
        mOutputStream.close();
      }
      catch (IOException exc)
      {
        // ignore
      }
      finally {
        mOutputStream = null;

        // The stream file is deleted only when it is a separate temporary file; when it is the
        // same object as mOutputFile, the next check removes it.
        if ((mOutputStreamFile != mOutputFile) && mOutputStreamFile.exists())
        {
          try { mOutputStreamFile.delete(); } catch (Exception eek) {} finally { mOutputStreamFile = null; }
        }

        if (mOutputFile.exists())
        {
          try { mOutputFile.delete(); } catch (Exception eek) {} finally { mOutputFile = null; }
        }

      }
    }

    super.cleanupRequest();
  }


  /**
   *
   * Utility to manage file reuse - works within a single test session by
   *   tracking filenames used for previous requests
   *
   **/

  void markPathnameAsUsed (String path)
  {
    // mUsedPathnames is never compared to a string usefully; only the null check can be true, and
    // it is recovered from by starting a new table.
    if (mUsedPathnames == null || mUsedPathnames.equals(""))
    {
      mUsedPathnames = new Hashtable(89);
      System.err.println("markPathnameAsUsed:  failed with null Hashtable");
    }
    mUsedPathnames.put(path, Boolean.TRUE);
  }


  /**
   *
   * Returns true if the given path was already marked as used.
   *
   **/

  boolean pathnameIsUsed (String path)
  {
    if (mUsedPathnames == null || mUsedPathnames.equals(""))
    {
      mUsedPathnames = new Hashtable(89);
      System.err.println("pathnameIsUsed:  failed with null Hashtable");
      return false;
    }
    return mUsedPathnames.get(path) != null;
  }


  String makeOutputFile (String path, int pIndex)
    throws IOException
  {
    // Don't need to add +0 to the end of the output filename.

    if (pIndex != 0)
    {
      String testPath = "";
      int extIndex = path.lastIndexOf(".");
      String testBase = "";
      String testExt = "";

      if (extIndex > -1) {
        testBase = path.substring(0, extIndex);
        testExt = path.substring(extIndex);
      } else {
        testBase = path;
      }
      // The index goes before the extension so matching by suffix still works. For example,
      // "dir/page.html" with index 2 becomes "dir/page+2.html".
      path = testBase + "+" + pIndex + testExt;
      if (getDebug())
      {
        System.out.println("  Suffix added to output file:  " + path);
      }
    }

    mOutputFile = new File (mOutputDirectory, path);
    markPathnameAsUsed(path);

    // If the file already exists, write to a temporary file instead of
    // overwriting it.

    if (mOutputFile.exists())
    {
      // The name has no directory part, so the temp file is created relative to the process
      // working directory.
      mOutputStreamFile = new File (generateTempFileName());
      mRemoveOutputStreamFile = true;
    }
    else
    {
      mOutputStreamFile = mOutputFile;
      mRemoveOutputStreamFile = false;
    }

    // Create parent directories if they don't exist
    File parent = new File(mOutputFile.getParent());
    if (!parent.exists()) {
      if (!parent.mkdirs()) {
        System.err.println("ERROR:  Unable to create directory: " + parent.getAbsolutePath());
      }
    }
    mOutputStream = new BufferedOutputStream(new FileOutputStream(mOutputStreamFile), 4096);
    return path;
  }


  static int sCounter = 0;

  /**
   * Synchronized because sCounter is shared by all hammer threads; the counter keeps names
   * distinct when two calls fall in the same millisecond.
   */
  static synchronized String generateTempFileName ()
  {
    return "tmp" + System.currentTimeMillis() + "_" + sCounter++;
  }




  String getRelativePath (String url)
    throws MalformedURLException
  {
    if (!url.startsWith("http://") && !url.startsWith("https://")) throw new MalformedURLException(url);

    // Construct the end-of-path string

    int chop = -1;
    int index;

    // Only the first of ';', '?' or '#' found in this order is cut at, so a '?' that appears
    // before a ';' is still cut at the ';'.
    if ((index = url.indexOf(";")) > -1)
    {
      chop = index;
    }
    else if ((index = url.indexOf("?")) > -1)
    {
      chop = index;
    }
    else if ((index = url.indexOf("#")) > -1)
    {
      chop = index;
    }

    if (chop > -1) url = url.substring(0, chop);


    // If the URL ends in .jhtml or .jsp, we fake the filename with a .html suffix
    //  for name matching purposes.

    int extInd = url.lastIndexOf(".");
    if (extInd > -1)
    {
      // Page extensions are rewritten to .html so output and reference files for dynamic pages
      // have matching names.
      if (url.substring(extInd).equalsIgnoreCase(".jhtml") ||
          url.substring(extInd).equalsIgnoreCase(".jsp"))
      {
        url = url.substring(0, extInd) + ".html";
      }
    }

    // Determine where the server part of the URL string ends
    return url.substring
      (url.indexOf("/", url.indexOf("//") + 2) + 1).
      replace('/', File.separatorChar);
  }


  File getReferenceFile (String path)
    throws FileNotFoundException
  {
    File refFile = null;
    if (!(mReferenceDirectory == null || mReferenceDirectory.equals("")))
    {
      // Okay, we have a reference directory, now form the reference file name.
      refFile = new File (mReferenceDirectory, path);
    }
    return refFile;
  }


  //-------------------------------------
  /**
   * Filter session IDs from inFile into a temporary file
   * @param inFile - file to filter
   * @return the filtered temporary file, or null on error
   **/
  File filterSessionIDs (File inFile)
  {
    FileInputStream in = null;
    File outFile = null;
    FileOutputStream out = null;

    try {
      BufferedReader reader = null;
      OutputStreamWriter writer = null;
      int linecount = 0;

      in = new FileInputStream (inFile);
      outFile = getTempFile();

      try
      {
        out = new FileOutputStream(outFile);

        reader = new BufferedReader(new InputStreamReader (in));
        writer = new OutputStreamWriter(out);

        String line;
        while ((line = reader.readLine()) != null)
        {
          linecount++;
          line = replaceSessionIDs(line) + "\n";
          writer.write(line, 0, line.length());
        }

        return outFile;
      }
      catch (IOException eek)
      {
        try { if (outFile != null) outFile.delete(); } catch (SecurityException eek2) {}
        return null;
      }
      finally
      {
        try
        {
          if (writer != null) writer.close();
        }
        catch (IOException exc) {}
        finally
        {
          try { if (reader != null) reader.close(); } catch (IOException exc) {}
        }
      }
    }
    catch (IOException eek)
    {
      return null;
    }
    finally
    {
      try
      {
        if (in != null) in.close();
      }
      catch (IOException exc) {}
      finally
      {
        try { if (out != null) out.close(); } catch (IOException exc) {}
      }
    }
  }



  //-------------------------------------
  /**
   * Copy from one file to another
   * @param from - file to copy from
   * @param to - file to copy to
   **/
  File copyFile (File from, File to)
    throws IOException
  {
    BufferedInputStream in = null;
    BufferedOutputStream out = null;


    // Create parent directories if they don't exist
    File parent = new File(to.getParent());
    if (!parent.exists()) {
      if (parent.mkdirs()) {
        System.out.println("Created reference subdirectory " + parent.getAbsolutePath());
      } else {
        System.out.println("ERROR:  Could not create reference subdirectory " + parent.getAbsolutePath());
      }
    }

    try
    {
      in = new BufferedInputStream(new FileInputStream(from), 4096);
      out = new BufferedOutputStream(new FileOutputStream(to), 4096);
      int len;
      while ((len = in.read(mBuf)) > 0) out.write(mBuf, 0, len);

      return to;
    }
    catch (IOException eek)
    {
      System.err.println(eek.toString());
      eek.printStackTrace();
      return null;
    }
    finally
    {
      try { if (in != null) in.close(); } catch (IOException eek) {}
      try { if (out != null) out.close(); } catch (IOException eek) {}
    }
  }





  //-------------------------------------
  /**
   * Replace session id strings in input line
   * @param line - input string
   **/
  String replaceSessionIDs (String line)
  {
    int index = 0;

    // Each " jsessionid=" match is assumed to be followed by a 23-character ID: 11 characters of
    // prefix plus 23 make up the 34-character window. The 23 'S' characters begin right after the
    // leading space and "jsessionid" and replace '=' plus 22 characters. Short lines are left
    // unchanged but still skipped past.
    while ((index = line.indexOf(" jsessionid=", index)) > -1)
    {
      if (line.length() >= index + 34)
      {
        line = line.substring(0, index + 11)
          + "SSSSSSSSSSSSSSSSSSSSSSS"
          + line.substring(index + 34);
      }
      // The search always moves forward 34 characters, so the loop ends even when no replacement
      // was made.
      index += 34;
    }


    // Mask the alphanumeric characters following any remaining "jsessionid="

    int len = line.length();
    index = 0;
    // The second pass masks any letters or digits after "jsessionid=" with 's', one for each
    // character, so line length is kept and output from different sessions compares equal.
    while ((index = line.indexOf("jsessionid=", index)) > -1)
    {
      int endIndex = index + 11;
      while (endIndex < len && Character.isLetterOrDigit(line.charAt(endIndex))) endIndex++;
      String newline = line.substring(0, index + 11);
      int copyIndex = endIndex - index - 11;
      while (copyIndex-- > 0) newline += "s";
      newline += line.substring(endIndex);
      line = newline;
      index = endIndex;
    }

    return line;
  }





  public void verifyAndMaybeUpdate ()
  {
    String status = "ERROR";
    boolean same = false;
    boolean found = false;

    TestHammerRequest request = (TestHammerRequest) mRequest;
    request.foundReference = false;
    request.same = false;
    request.compared = false;

    TestHammerConfig config = (TestHammerConfig) mConfig;

    // Finish writing test stream file
    if (mOutputStream != null && !mOutputStream.equals(""))
    {
      try { mOutputStream.flush(); } catch (IOException eek) {}
      try { mOutputStream.close(); } catch (IOException eek) {}
      mOutputStream = null;

      File filteredOutputFile = null;

      // copy filtered test output file to (unfiltered) output file
      try
      {
        // Session IDs are filtered out before comparison, and the filtered text replaces the raw
        // output file in place.
        filteredOutputFile = filterSessionIDs(mOutputStreamFile);
        // A null result from filterSessionIDs makes copyFile throw, which lands in the outer catch
        // and deletes the output files.
        copyFile(filteredOutputFile, mOutputFile);
        filteredOutputFile.delete();

        int verbosity = config.verbosity;
        boolean exactFlag = config.exactMatching;

        if (config.verify)
        {
          // Compare test file (mOutputFile) with contents of mReferenceFile
          try
          {
            if ((mReferenceFile == null) || (!mReferenceFile.exists()))
            {
              mNumNotFound++;
              status = "(no reference file)";
            }
            else
            {
              request.foundReference = true;
              found = true; // local variable
              same = ((HtmlFileComparator) mComparator.verbosity(verbosity).exact(exactFlag)).
                equivalent(mReferenceFile, mOutputFile);
              request.compared = true;
              request.same = same;
              if (same)
              {
                status = "pass";
              }
              else
              {
                status = "FAIL";
              }
              if (!same) mNumDifferent++;
            }

            // The reference is rewritten only when it is missing or different and update mode is
            // on, so matching references are never touched.
            if ((!same || !found) && config.update && (mReferenceFile != null))
            {
              if (getDebug()) System.out.println("UPDATING " + mReferenceFile.getAbsolutePath());
              try
              {
                if (copyFile(mOutputFile, mReferenceFile) != null)
                {
                  mNumUpdated++;
                  request.updated = true;
                  status = status + " [UPDATED " + mReferenceFile.getAbsolutePath() + "]";
                }
              }
              catch (IOException eek)
              {
                System.err.println("Error updating reference file: " + eek.toString());
              }
            }
          }
          catch (Exception exc)
          {
            System.err.println("Verification error: " + exc.toString());
            exc.printStackTrace();
          }
        } else {
          status = "(unverified)";
        }
      }
      catch (Exception e)
      {
        if (mOutputFile != mOutputStreamFile) mOutputStreamFile.delete();
        try { mOutputFile.delete(); } catch (SecurityException eek) {}
        System.err.println(e.toString());
        e.printStackTrace();
      }
      finally
      {
        // This runs after the outer catch may already have deleted the temp stream file; deleting
        // a file that is gone again has no effect.
        if (mRemoveOutputStreamFile) mOutputStreamFile.delete();

        // Output is kept for failures and when saveAllOutput is set; because same stays false when
        // verification is off or fails, that output is kept as well.
        if (config.saveAllOutput || !same)
        {
          status = status + " -> SAVED OUTPUT in " + mOutputFile.getAbsolutePath();
        } else {
          if (getDebug()) System.out.println("DELETING OUTPUT FILE " + mOutputFile);
          try { mOutputFile.delete(); } catch (SecurityException eek) {}
        }

        System.out.println("  " + mRequest.url + ":  " + status);

        ((TestHammerStats) mStats).addRequest(request);
      }
    }
  }




  /**
   *
   * Generates a temporary but unique file name for use with temporary test and work files.
   * These will be stored in the directory described by mTempDirectory.
   *
   * @return File - an available file, presumably unique.
   *
   * @throws FileNotFoundException
   *
   **/

  File getTempFile ()
    throws FileNotFoundException
  {
    int tries = 1000;
    File tempFile;
    String basename = Thread.currentThread().getName() + "-";

    // The temp directory is chosen lazily on first use, which is why enteringThread can point it
    // at the user's output directory beforehand.
    if (mTempDirectory == null || mTempDirectory.equals(""))
      initTempDirectory();
    do {
      // Names combine the thread name with the current millisecond mod 1000, so at most 1000
      // distinct names exist per thread; a name is retried until one is free or the 1000 retries
      // run out.
      tempFile = new File(mTempDirectory, basename + (System.currentTimeMillis() % 1000));
    }   while (tempFile.exists() && tries-- > 0);
    // After the loop, tries is 0 only when the last candidate was still taken, so reaching here
    // with 0 means no free name was found.
    if (tries == 0) throw new FileNotFoundException("Check temporary directory: " + mTempDirectory.getAbsolutePath());
    return tempFile;
  }


  /**
   *
   * Finds a place for storing temporary files and sets mTempDirectory to it.
   *
   * @throws FileNotFoundException
   *
   **/

  void initTempDirectory ()
    throws FileNotFoundException
  {
    File fWind = new File("c:\\temp");
    File fUnix = new File("/tmp");
    // c:\temp is preferred whenever it exists, even if /tmp also exists.
    if (!fWind.exists() && !fUnix.exists())
    {
      System.err.println("Error:  no temporary directory exists on this machine!");
      throw new FileNotFoundException();
    }
    File f;
    if (fWind.exists()) {
      f = fWind;
    } else {
      f = fUnix;
    }
    if (f.isDirectory() && f.canWrite()) {
      mTempDirectory = f;
    } else {
      System.err.println("Error: temporary directory is not writable:  " + f.getAbsolutePath());
      throw new FileNotFoundException(f.getAbsolutePath());
    }
  }



  /**
   *
   * Recursively traverse directories, removing any empty ones.
   *
   *<p>
   * @param file - directory, presumably, but this is tested here.
   *
   * @return boolean - true if there are no non-empty files under the given file.
   *                   If the file was an empty directory, it is deleted.
   *
   **/

  boolean deleteEmptyDirs (File file)
  {
    boolean okay = true;
    if (file.isDirectory())
    {
      String[] kidNames = file.list();
      // Every child is checked even after one reports files, so all empty subdirectories are still
      // removed.
      for (int i=0; i<kidNames.length; i++)
      {
        File kid = new File (file, kidNames[i]);
        okay &= deleteEmptyDirs(kid);
      }
      // The directory is listed again after recursion, since its children may have just been
      // deleted.
      if (file.list().length == 0)
      {
        try
        {
          if (getDebug()) System.out.println("  Deleting directory " + file);
          return file.delete();
        }
        catch (SecurityException eek)
        {
          return false;
        }
      }
      // A directory that still has content reports false, so callers print where the output was
      // saved.
      return false;
    }
    // A regular file returns true, so a directory holding files is not considered empty by the
    // checks above.
    return okay;
  }

}
