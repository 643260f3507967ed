package atg.applauncher.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Takes a list of zip/jar files and adds their contents
 * to a single jar file.
 * <p>
  */
public class JarFileCollapser {
  
  //-----------------------------------
  /**
   * The version of this class.
   */
  public static String CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/core/util/JarFileCollapser.java#2 $$Change: 890070 $";
  /**
   * Shared empty result, so callers get an array and not null.
   */
  static final String[] EMPTY_STRING_ARRAY = new String[0];

  //-----------------------------------
  // Bean property JarOutputStream JarOut
  JarOutputStream mJarOut;

  public JarOutputStream getJarOutputStream() {
    return mJarOut;
  }

  //-----------------------------------
  // Bean property boolean mCloseJar
  boolean mCloseJar = true;

  public boolean getCloseJarWhenDone() {
    return mCloseJar;
  }

  public void setCloseJarWhenDone(boolean pCloseJar) {
    mCloseJar = pCloseJar;
  }


  //-----------------------------------
  // Bean property boolean verbose
  boolean mVerbose = true;

  public void setVerbose(boolean pVerbose) {
    mVerbose = pVerbose;
  }

  public boolean isVerbose() {
    return mVerbose;
  }

  //-----------------------------------
  // Bean property FileOutputStream jarFileOut
  FileOutputStream mJarFileOut;

  public FileOutputStream getJarFileOut() {
    return mJarFileOut;
  }


  //-----------------------------------
  // Bean property Manifest manifest
  Manifest mManifest;

  public void setManifest(Manifest pManifest) {
    mManifest = pManifest;
  }

  public Manifest getManifest() {
    return mManifest;

  }

  //-----------------------------------
  // Bean property boolean followManifestClassPaths
  boolean mFollowManifestClassPaths;

  public void setFollowManifestClassPaths(boolean pFollowManifestClassPaths) {
    mFollowManifestClassPaths = pFollowManifestClassPaths;
  }

  public boolean isFollowManifestClassPaths() {
    return mFollowManifestClassPaths;
  }

  //-----------------------------------
  // Bean property boolean mShowDuplicates
  boolean mShowDuplicates;

  public void setShowDuplicates(boolean pShowDuplicates) {
    mShowDuplicates = pShowDuplicates;
  }

  public boolean isShowDuplicates() {
    return mShowDuplicates;
  }

  //-----------------------------------
  // Bean property boolean mergePropertiesFiles
  private boolean mMergePropertiesFiles = true;

  public void setMergePropertiesFiles(boolean pMergePropertiesFiles) {
    mMergePropertiesFiles = pMergePropertiesFiles;
  }

  public boolean isMergePropertiesFiles() {
    return mMergePropertiesFiles;
  }


  //-----------------------------------
  //-----------------------------------
  //-----------------------------------

  String mSourceFileList,  mInputFiles[], mOutputFileName;

  protected Dictionary getEntryNames() {
    return mEntryNames;
  }

  Dictionary mEntryNames;

  /**
   * One copy buffer reused by every copy, including PropertiesEntry.load, so an instance must not
   * copy two streams at once.
   */
  protected byte[] mBuf = new byte[4096];

  /**
   * map from the path inside the jar to the properties entry
   */
  Map<String, PropertiesEntry> mJarSubPathToProperties;
  
  /**
   * Absolute or given paths already collapsed; stops loops when manifest Class-Path entries refer
   * back to each other.
   */
  Set<String> mFilesProcessed;

  public JarFileCollapser(String pSourceFileList, String pOutputFileName, boolean pVerbose, boolean pShowDuplicates) {
    mEntryNames = new Hashtable();
    mJarSubPathToProperties = new HashMap<String, PropertiesEntry>();
    mFilesProcessed = new HashSet<String>();
    mCloseJar = true;
    mSourceFileList = pSourceFileList;
    mOutputFileName = pOutputFileName;
    mVerbose = pVerbose;
    mShowDuplicates = pShowDuplicates;
  }

  public JarFileCollapser(String[] pInputFiles, String pOutputFileName, Manifest pManifest, boolean pVerbose, boolean pShowDuplicates) {
    mEntryNames = new Hashtable();
    mJarSubPathToProperties = new HashMap<String, PropertiesEntry>();
    mFilesProcessed = new HashSet<String>();
    mCloseJar = true;

    mInputFiles = pInputFiles;
    mOutputFileName = pOutputFileName;
    mManifest = pManifest;
    mVerbose = pVerbose;
    mShowDuplicates = pShowDuplicates;
  }
  //-----------------------------------
  public JarFileCollapser (String[] pArgs) {
    mEntryNames = new Hashtable();
    mJarSubPathToProperties = new HashMap<String, PropertiesEntry>();
    mFilesProcessed = new HashSet<String>();

    mCloseJar = true;
    parseArgs(pArgs);
  }

  //-----------------------------------
  protected void parseArgs (String[] pArgs) {
    // Both the source list and the output name are required; flags may then follow in any order.
    if (pArgs.length < 2) {
      usage();
      System.exit(1);
    }
    int index = 0;
    String sourceFileList = pArgs[index++];
    String outputFileName = pArgs[index++];

    boolean verbose = false;
    boolean showduplicates = false;
    for (; index < pArgs.length; index++) {
      if ("-verbose".equals(pArgs[index])) {
        verbose = true;
      }

      if ("-showduplicates".equals(pArgs[index])) {
        showduplicates = true;
      }
      if ("-followmanifestclasspaths".equals(pArgs[index])) {
        mFollowManifestClassPaths = true;
      }
    }
    mSourceFileList = sourceFileList;
    mOutputFileName = outputFileName;
    mVerbose = verbose;
    mShowDuplicates = showduplicates;

  }
  //-----------------------------------

  public void run() throws IOException {
    try {
      // Cleared so that a second run does not skip every file or entry, or merge properties from
      // the first run.
      mFilesProcessed.clear();
      mJarSubPathToProperties.clear();
      mEntryNames = new Hashtable();

      mJarFileOut = new FileOutputStream(mOutputFileName);

      mJarOut = mManifest == null ? 
        new JarOutputStream(mJarFileOut) :
        new JarOutputStream(mJarFileOut, mManifest);


      // The array given to the constructor wins; the source file list is only read when there is
      // none.
      if (mInputFiles == null)
        mInputFiles = readFileNames(mSourceFileList);

      for (int i = 0; i < mInputFiles.length; i++) {
        processFile(mInputFiles[i]);
      }

      // With mCloseJar false the caller must call finishJar and close the stream; merged
      // properties are not written until then.
      if (mCloseJar)
        finishJar();
    } finally {
      try {
        if (mJarOut != null && mCloseJar)
          mJarOut.close();
      } catch(IOException exc) {
        //ignore
      }
    }
  }
  //-----------------------------------
  protected void addContentToZip(
      String pFilenameInZip
      , long pLength
      , InputStream pInputStream) throws IOException {
    InputStream in = pInputStream;
    boolean bFinished = false;
    try {
      JarEntry newEntry = new JarEntry(pFilenameInZip);
      // The size is set ahead of time; the stream still checks it against the bytes written.
      newEntry.setSize(pLength);
      mJarOut.putNextEntry(newEntry );
      int numread = 0;

      while ((numread = in.read(mBuf)) >= 0) {
        mJarOut.write(mBuf, 0, numread);
      }
    } catch(Throwable e) {
      try {
        in.close();
      } catch(IOException e1) {
        // bFinished is still false here, so a close failure never hides the first exception.
        if (bFinished)
          throw e1;
      }
      throw e;
    }
    try {
        bFinished = true;
        in.close();
    } catch(IOException e) {
      if (bFinished) {
        // After a successful copy, a failure to close the input is passed on to the caller.
        throw e;
      }
    }
  }
  //-----------------------------------
  /**
   * finishes jar operations ( currently only handle combining properties files )
   */ 
  public void finishJar() throws IOException {
    if (isMergePropertiesFiles()) {
      for(Map.Entry<String, PropertiesEntry> entryCur : mJarSubPathToProperties.entrySet()) {
        String strSubPath = entryCur.getKey();
        PropertiesEntry props = entryCur.getValue();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        props.save(bos);
        byte[] bytes = bos.toByteArray();
        // Merged properties go after all other entries, so they are never lost to the
        // first-one-wins rule for their path.
        addContentToZip(strSubPath, bytes.length, new ByteArrayInputStream(bytes));
      }
    }
    mJarSubPathToProperties.clear();
  }
  //-----------------------------------
  protected String[] readFileNames(String pSourceFileList) throws IOException {

    FileInputStream fin = null;

    try {
      fin = new FileInputStream(pSourceFileList);

      DataInputStream din = new DataInputStream(fin);
      Vector v = new Vector();

      while (true) {
        // DataInputStream.readLine turns bytes into chars without a charset, so non-ASCII paths in
        // the list may come out wrong.
        String s = din.readLine();
        if (s == null)
          break;

        s = s.trim();
        // Blank lines and lines starting with '#' are comments in the list file.
        if ( "".equals(s) || s.startsWith("#"))
          continue;

        // A line like "$HOME/lib/a.jar" takes the value of property HOME and adds "/lib/a.jar";
        // the name runs over letters, digits and '_'.
        if (s.startsWith("$")) {
          int len = s.length();

          //Extract name of system property.
          StringBuffer strbufName = new StringBuffer();
          int i;
          for (i = 1; i < len; i++) {
            char chCur = s.charAt(i);
            if (Character.isLetterOrDigit(chCur) || chCur == '_') {
              strbufName.append(chCur);
            } else {
              break;
            }
          }

          String strName = strbufName.toString();

          //Get extra string.
          String strRest = "";
          if (i < len) {
            strRest = s.substring(i);
          }

          //Get system property value.
          String strValue = this.getSystemProperty(strName);
          if (strValue == null) {
            // An undefined property fails the whole list, not just this line.
            throw new IOException("System property '" + strName + "' not defined.");
          }

          //Return new path.
          s = strValue + strRest;
        }
        v.addElement(s);
      }

      //Build array of file names.
      String[] ret = new String[v.size()];
      v.copyInto(ret);
      return ret;
    } finally {
      try {
        if (fin != null) {
          fin.close();
        }
      } catch (IOException exc) {
        //ignore
      }
    }
  }

  //-----------------------------------
  /**
   * Returns the value of the named system property.  Subclasses may
   * override this.
   **/
  protected String getSystemProperty(String pName) {
    return System.getProperty(pName);
  }

  //-----------------------------------
  protected void processFile(String pFileName) throws IOException {
    //Check if we've already processed this file. This can happen when following manifest classpaths.
    if (mFilesProcessed.contains(pFileName)) {
      if (isVerbose()) {
        System.out.println("Skipping processing of file " + pFileName + " because it has already been processed.");
      }
      return;
    } else {
      mFilesProcessed.add(pFileName);
    }
    if (isVerbose() || isShowDuplicates()) {
      System.out.println("** Processing file " + pFileName);
    }

    JarFile zf = null;

    //Process the file.
    try {
      zf = new JarFile(pFileName);

      Enumeration e = zf.entries();
      while ( e.hasMoreElements()) {
        JarEntry entry = (JarEntry) e.nextElement();
        // The manifest is skipped; a manifest of the output comes only from mManifest.
        if ( entry.getName().equalsIgnoreCase("META-INF/MANIFEST.MF") ) {
          continue;
        }
        processEntry(pFileName, zf, entry);
      }
      //Check manifest for referenced files and process those if requested.
      if (isFollowManifestClassPaths() && zf.getManifest() != null) {
        //Get list of classpath entries relative this manifest.
        String strAbsPath = pFileName;
        if (File.separatorChar != '/') {
          strAbsPath = strAbsPath.replace('/', File.separatorChar);
        }
        // Makes the parent directory known so manifest Class-Path entries can be resolved relative
        // to this jar.
        strAbsPath = new File(strAbsPath).getAbsolutePath();
        
        File[] filesReferenced = getManifestClassPathFiles(zf.getManifest(), new File(strAbsPath));
        for (File fileCur : filesReferenced) {
          if (isVerbose()) {
            System.out.println("Processing " + fileCur + " from manifest class-path entry.");
          }
          // Recursion with absolute paths; mFilesProcessed ends cycles.
          processFile(fileCur.getAbsolutePath());
        }
      }
    } catch (ZipException e) {
      throw new ZipException("while processing " + pFileName + " got exception " + e);
    } finally {
      try {
        if (zf != null) {
          zf.close();
        }
      } catch (IOException exc) {
        //ignore
      }
    }
  }
  /**
   * Returns the jar files specified in a jar file's manifest.
   */
  protected File[] getManifestClassPathFiles(Manifest pManifest, File pSourceJarFile) throws IOException {
    //Get list of paths relative to pManifest's file.
    String[] pathsRelative = getManifestClassPath(pManifest);
    
    //Resolve each path relative to pManifest's file.
    if (pathsRelative != null && pathsRelative.length != 0) {
      List<File> filesResolved = new ArrayList<File>(pathsRelative.length);
      int i = 0;
      for (String strRelCur : pathsRelative) {
        //Convert from '/' to system file seperator.
        if (File.separatorChar != '/') {
          strRelCur = strRelCur.replace('/', File.separatorChar);
        }
        
        File file = new File(pSourceJarFile.getParentFile(), strRelCur);
        // Unreadable or missing entries give a warning and are skipped, not treated as errors.
        if (!file.canRead()) {
          System.err.println("Warning: Cannot read file " + strRelCur + " from manifest class path entry of " + pSourceJarFile + ". Skipping file...");
        } else {
          filesResolved.add(file);
        }
      }
      return filesResolved.toArray(new File[filesResolved.size()]);
    } else {
      return new File[0];
    }
  }
  /**
   * Retrieves the individual file paths, as listed by this manifest, so that they may be recursed into.
   */
  protected String[] getManifestClassPath(Manifest pManifest) {
    // No manifest, no class path
    if ( null == pManifest ) {
      return EMPTY_STRING_ARRAY;
    }
    // Get the main attributes of the manifest
    String strClassPath = null;
    Attributes attrsMain = pManifest.getMainAttributes();
    String[] rgstrPathEntries = null;
    // Check for null just to be safe
    if ( null != attrsMain ) {
      strClassPath = attrsMain.getValue( Attributes.Name.CLASS_PATH );
    }
    // Split the class path, ignoring an empty value
    if ( null != strClassPath ) {
      // Runs of tabs, CR, LF and spaces become one space, so "a.jar\t\n b.jar" splits into two
      // entries.
      strClassPath = normalizeWhitespace( strClassPath );
      if ( !strClassPath.equals( "" ) ) {
        rgstrPathEntries = splitStringAtCharacter( strClassPath, ' ' );
      }
    }
    // Return the value
    return rgstrPathEntries;
  }
  /**
   * Splits a string into elements at a given character
   */
  protected String[] splitStringAtCharacter( String pString, char pDelimiter ) {
    
    int numStrings = 0;
    // Counts pieces; a trailing delimiter adds no empty last piece, so "a b " gives 2 and "a  b"
    // gives 3 with an empty middle.
    for ( int pos = 0; pos < pString.length(); ) {
      int ix = pString.indexOf( pDelimiter, pos );
      pos = (ix < 0) ? pString.length() : ix + 1;
      numStrings += 1;
    }
    if ( numStrings == 0 ) return EMPTY_STRING_ARRAY;
    
    String[] rgstrSplits = new String[ numStrings ];
    
    // Second pass fills the array with the pieces counted above, in order.
    for (int i = 0, pos = 0; pos < pString.length(); i++) {
      int ix = pString.indexOf( pDelimiter, pos );
      ix = (ix < 0) ? pString.length() : ix;
      rgstrSplits[ i ] = pString.substring( pos, ix );
      pos = ix + 1;
    }
    return rgstrSplits;
  }
  /**
   * Normalizes a String, converting tabs, carriage returns,
   * and newlines to simple whitespace
   */
  protected String normalizeWhitespace( String s ) {
    
    StringBuilder sb = new StringBuilder();
    int len = s.length();
    boolean lastWasSpace = false;
    
    for ( int i = 0; i < len; i++ ) {
      char c = s.charAt( i );
      switch ( c ) {
        case ' ':
        case '\t':
        case '\n':
        case '\r':
          // A leading or trailing space still stays; normalizing does not trim.
          if ( ! lastWasSpace ) {
            sb.append( ' ' );
            lastWasSpace = true;
          }
          break;
        default:
          sb.append( c );
          lastWasSpace = false;
      }
    }
    
    return sb.toString();
  }
  //-----------------------------------
  protected void processEntry(
      String pFileName
      , ZipFile pZipFile, ZipEntry pEntry)
    throws IOException
  {
    // Every .properties file is merged, whatever the directory, and bypasses the duplicate-name
    // check.
    if(isMergePropertiesFiles() && pEntry.getName().endsWith(".properties")) {
      PropertiesEntry props = mJarSubPathToProperties.get(pEntry.getName());
      if(props == null) {
        props = new PropertiesEntry();
        mJarSubPathToProperties.put(pEntry.getName(), props);
      }
      if (isVerbose()) {
        System.out.println("  Processing properties file " + pEntry.getName() + " from " + pFileName);
      }
      InputStream istrm = null;
      try {
        istrm = pZipFile.getInputStream(pEntry);
        props.load(istrm, new File(pZipFile.getName()).getAbsolutePath());
      } finally {
        if (istrm != null) {
          istrm.close();
        }
      }
      return;
    }
    if (isVerbose()) {
      System.out.println("  Reading entry " + pEntry.getName());
    }
    String zipFileName = (String)getEntryNames().get(pEntry.getName());
    // Directory entries that repeat are common, so only file collisions are reported.
    if ( zipFileName != null ) {       //Has the given filename already been added to the file?
      if (isVerbose() || isShowDuplicates() ) {
        if (! pEntry.isDirectory() ) {
          System.out.println( "-- Entry " + pEntry.getName() + " collides with same-named entry in " + zipFileName );
        }
      }
    } else {
      getEntryNames().put(pEntry.getName(), pFileName);

      JarEntry newEntry = new JarEntry(pEntry);

      //Ensure that we don't try to compress+decompress the
      //files in the zip file.
      newEntry.setMethod(ZipEntry.STORED); // 0
      // For STORED data the compressed size equals the size.
      newEntry.setCompressedSize(newEntry.getSize());

      if (isVerbose())
        System.out.println("adding: " + pEntry.getName() + " (" + newEntry.getSize() + ")");

      mJarOut.putNextEntry(newEntry);

      InputStream in = null;
      try {
        in = pZipFile.getInputStream(pEntry);
        int numread = 0;

        while ((numread = in.read(mBuf)) >= 0) {
          mJarOut.write(mBuf, 0, numread);
        }
      } finally {
        try {
          if (in != null) {
            in.close();
          }
        } catch (IOException exc) {
          //ignore
        }
      }
    }
  }

  //-----------------------------------
  /**
   * stores properties file data for each entry and merges the entry
   */

  class PropertiesEntry
  {
    Properties mProperties;
    Properties mLastProperties;
    byte[] mInitialContents;
    int mFileCount;
    StringBuilder mFilesAdded;

    PropertiesEntry()
    {
      mProperties = new Properties();
      mFilesAdded = new StringBuilder();
    }
    Properties getProperties() {
      return mProperties;
    }

    void load(InputStream pInputStream, String pSourceFilePath) throws IOException {
      // Only the first file's raw bytes are kept, so an unmerged file can be written out byte for
      // byte with its comments and order.
      if(mInitialContents == null) {
        boolean bFinished = false;
        try {
          // keep the raw contents of the first file so it can be written unchanged
          int numread = 0;

          ByteArrayOutputStream bostrm = new ByteArrayOutputStream();
          // Uses the outer collapser's shared buffer.
          while ((numread = pInputStream.read(mBuf)) >= 0) {
            bostrm.write(mBuf, 0, numread);
          }
          mInitialContents = bostrm.toByteArray();
          mFilesAdded.append(pSourceFilePath);
          mProperties.load(new ByteArrayInputStream(mInitialContents));
          bFinished = true;
        } finally {
          try {
            pInputStream.close();
          } catch(IOException e) {
            if (bFinished) {
              throw e;
            }
          }
        }
      } else {
        mLastProperties = new Properties();
        mLastProperties.load(pInputStream);
        for(String strKey : mLastProperties.stringPropertyNames()) {
          // Earlier files win on keys; later files only add keys not seen yet.
          if(!mProperties.containsKey(strKey)) {
            mProperties.setProperty(strKey, mLastProperties.getProperty(strKey));
          }
        }
        mFilesAdded.append("\n ").append(pSourceFilePath);
      }
      mFileCount++;

    }
    public int getFileCount() {
      return mFileCount;
    }
    void save(OutputStream pOutputStream) throws IOException {
      // The merged form is written only when there were several files and the last one loaded has
      // an "atg_flags" key; otherwise the first file's bytes are written unchanged and keys from
      // later files are dropped.
      if(mFileCount == 1 || !mLastProperties.containsKey("atg_flags")) {
        pOutputStream.write(mInitialContents);
      } else {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Properties.save escapes non-Latin-1 characters and loses comments and key order of the
        // inputs.
        mProperties.save(bos, "Merged content from:\n  " + mFilesAdded);
        byte[] bytes = bos.toByteArray();
        pOutputStream.write(bytes);
      }
    }
  }


  //-----------------------------------
  public static void main (String[] pArgs) throws IOException {
    JarFileCollapser jfc = new JarFileCollapser(pArgs);
    jfc.run();
  }

  //-----------------------------------
  protected void usage() {
    System.err.println("usage: java " + this.getClass().getName() + " {source file list name} {output jar file name} [-verbose] [-showduplicates] [-followmanifestclasspaths]");
  }
}
