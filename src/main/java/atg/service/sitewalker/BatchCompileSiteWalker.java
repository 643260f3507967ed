/*
 * Compiles server pages found under a document root without making HTTP requests. doWalkSite
 * resolves each start location against the document root. traverseLocation recurses through
 * directories and builds a URI alongside each file path. shouldProcessFile filters files by
 * include and exclude patterns, and processFile asks the configured PageProcessor for each page's
 * PageInfo, recording results and errors in the shared SiteWalkStatus. main starts a Nucleus from
 * the arguments it does not recognise, resolves the walker component, applies the command-line
 * overrides, runs the walk on the calling thread, logs the errors for each file and exits with the
 * error count as its status.
 */
package atg.service.sitewalker;

import atg.core.exception.StackTraceUtils;
import atg.core.util.MiniRegex;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.servlet.pagecompile.PageCompileException;
import atg.servlet.pagecompile.PageInfo;
import atg.servlet.pagecompile.PageProcessor;

import java.io.File;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;

/**
  * This service walks the local file system, finds dynamo server
  * pages and compiles them.  This differs from
  * LocalFileSiteWalker in that it hands each file directly to a
  * PageProcessor instead of requesting it over HTTP.
  */

public class BatchCompileSiteWalker extends SiteWalker
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/BatchCompileSiteWalker.java#2 $$Change: 878943 $";

  ///////////////////////////////////////////////////////////////////////////
  // Properties
  ///////////////////////////////////////////////////////////////////////////
    
  // the doc root we want
  File mDocumentRoot;
  public void setDocumentRoot (File pDocumentRoot) { mDocumentRoot = pDocumentRoot; }
  public File getDocumentRoot () { return mDocumentRoot; }

  // continue compiling if we encounter a runtime exception.
  boolean mContinueOnAllExceptions;
  /**
   * When true, processFile records any Throwable as an error for that file and carries on; when
   * false, any failure other than PageCompileException is rethrown and ends the walk.
   */
  public void setContinueOnAllExceptions (boolean pContinue) 
    { mContinueOnAllExceptions = pContinue; }
  public boolean getContinueOnAllExceptions () { return mContinueOnAllExceptions; }

  /**
   * A null path clears the document root, and doWalkSite then reports badStartLocation without
   * walking anything.
   */
  public void setDocumentRootPath (String pDocumentRootPath)
  {
    if (pDocumentRootPath != null)
      setDocumentRoot (new File (pDocumentRootPath));
    else
      setDocumentRoot (null);
  }
  public String getDocumentRootPath ()
  {
    if (mDocumentRoot == null)
      return null;
    else
      return mDocumentRoot.getPath ();
  }

  // the default servlet context passed to the page processor
  ServletContext mDefaultServletContext;

  // array of start locations from which to compile
  String[] mStartLocations;
  public void setStartLocations (String[] pStartLocations) 
    { mStartLocations = pStartLocations; }
  /**
   * Grows the array to pWhich+1 entries and copies the existing ones, so setting index 3 on a
   * two-element array leaves index 2 null; a negative index throws.
   */
  public void setStartLocations (int pWhich, String pValue)
  {
    if ((mStartLocations == null) || (mStartLocations.length <= pWhich))
    {
      String[] newArray = new String[pWhich + 1];
      if (mStartLocations != null)
        for (int i = 0; i < mStartLocations.length; i++)
          newArray[i] = mStartLocations[i];
      mStartLocations = newArray;
    }
    mStartLocations[pWhich] = pValue;
  }
  public String[] getStartLocations () { return mStartLocations; }
  /**
   * Unlike the array getter, an out-of-range index throws instead of returning null; only a null
   * array gives null.
   */
  public String getStartLocations (int pWhich)
  {
    if (mStartLocations == null)
      return null;
    else
      if ((pWhich >= 0) && (pWhich < mStartLocations.length))
        return mStartLocations[pWhich];
      else
        throw new ArrayIndexOutOfBoundsException (pWhich);
  }

  // exclude and include files
  String[] mIncludeFiles;
  /**
   * Patterns are matched against each file's canonical path; a null or empty include list admits
   * every file, and exclude patterns then remove matches.
   */
  public void setIncludeFiles (String[] pIncludeFiles) { mIncludeFiles = pIncludeFiles; }
  public String[] getIncludeFiles () { return mIncludeFiles; }
  String[] mExcludeFiles;
  public void setExcludeFiles (String[] pExcludeFiles) { mExcludeFiles = pExcludeFiles; }
  public String[] getExcludeFiles () { return mExcludeFiles; }

  // a PageProcessor that handles the compiling duties
  PageProcessor mPageProcessor;
  /**
   * Required: doWalkSite stops with badPageProcessor when this is null.
   */
  public void setPageProcessor (PageProcessor pPageProcessor) { mPageProcessor = pPageProcessor; }
  public PageProcessor getPageProcessor () { return mPageProcessor; }

  // list of initial Dynamo services
  Object[] mInitialServices;
  public Object[] getInitialServices () { return mInitialServices; }
  public void setInitialServices (Object[] pInitialServices)
    { mInitialServices = pInitialServices; }

/**
 * Walk the site.
 * <p>
 * Services can call this method if they need to perform this action outside of
 * this own service thread.
 **/
@Override
public void doWalkSite (SiteWalkStatus pStatus)
{
  // bail now if we don't have a page processor
  if (getPageProcessor () == null)
  {
    pStatus.setStatusMessage (getResources ().getString ("badPageProcessor"));
    return;
  }

  // if our name context is a servlet context, use it as the default
  // context when compiling pages.
  if (getPageProcessor () != null && 
      getNameContext () instanceof ServletContext)
    mDefaultServletContext = (ServletContext) getNameContext ();
  // The walk needs both start locations and a document root; if either is missing, no file is
  // visited.
  String[] startLocations = getStartLocations ();
  File documentRoot;
  // walk each start location
  if ((startLocations != null) &&
      ((documentRoot = getDocumentRoot ()) != null))
  {
    pStatus.setStatusMessage (getResources ().getString ("statusInProgress"));

    // convert '/' characters to platform dependent separator chars
    String[] ftmp = new String[startLocations.length];
    for (int i = 0; i < startLocations.length; i++)
    {
      // Drops a trailing slash so that traverseLocation's joins ('/' + name) do not produce "//";
      // for example, "/demo/" becomes "/demo". The change is written back into the array returned
      // by getStartLocations.
      if (startLocations[i].endsWith("/"))
      {
	startLocations[i] =
	  startLocations[i].substring(0, startLocations[i].length()-1);
      }

      // ftmp holds the file-system form of the location: leading slash removed, '/' replaced by
      // the platform separator. startLocations[i] keeps the '/' form, which becomes the URI
      // prefix; "/demo/sub" resolves to documentRoot/demo/sub.
      ftmp[i] = startLocations[i];
      if (ftmp[i].startsWith ("/"))
        ftmp[i] = ftmp[i].substring(1);
      ftmp[i] = ftmp[i].replace('/', File.separatorChar);
      File file = new File (documentRoot, ftmp[i]);
      // A missing or unreadable location ends the whole walk, so later start locations are never
      // tried.
      if (!file.canRead ())
      {
        pStatus.setStatusMessage (getResources ().getString ("badStartLocation"));
        return;
      }
      // compile every matching file below this location:
      traverseLocation (new File (documentRoot, ftmp[i]),
                        startLocations[i],
                        pStatus);
    }
  }
  else
    pStatus.setStatusMessage (getResources ().getString ("badStartLocation"));

  // The early returns above skip this line, so their error message stays as the final status.
  pStatus.setStatusMessage (getResources ().getString ("statusComplete"));
}

/**
 * Recursion is depth-first, and pURI grows in step with the file path: a file reached from "/demo"
 * through directory a as b.jsp gets URI "/demo/a/b.jsp". Only non-directories pass through the
 * filter.
 */
void traverseLocation (File pFile, String pURI, SiteWalkStatus pStatus)
{
   if (pFile.isDirectory ())
   {
      String[] fileNames = pFile.list ();
      // list() returns null for an unreadable directory or an I/O error, and such a directory is
      // skipped without any status entry.
      if (fileNames == null)
         return;
      for (int i = 0; i < fileNames.length; i++)
         traverseLocation (
            new File (pFile, fileNames[i]),
            pURI + '/' + fileNames[i],
            pStatus);
   }
   else
   {
      if (shouldProcessFile (pFile))
         processFile (pFile, pURI, pStatus);
    }
}

/**
 * A file qualifies if there are no include patterns or if any one of them matches; a qualifying
 * file is then dropped if any exclude pattern matches. A null exclude list drops nothing.
 */
boolean shouldProcessFile (File pFile)
{
  boolean stat = false;
  String[] includeFiles = getIncludeFiles ();
  if (includeFiles == null || includeFiles.length == 0)
    stat = true;
  else
    for (int i = 0; i < includeFiles.length; i++)
      if (filesMatch (includeFiles[i], pFile))
      {
        stat = true;
        break;
      }

   if (stat)
   {
     // check to see if we need to exclude this file
     String[] excludeFiles = getExcludeFiles ();
     if (excludeFiles != null)
       for (int i = 0; i < excludeFiles.length; i++)
         if (filesMatch (excludeFiles[i], pFile))
         {
           stat = false;
           break;
         }
   }
   return stat;
}

/**
 * Cache of compiled MiniRegex objects, keyed by pattern text and filled lazily by filesMatch, so
 * each pattern is compiled once per instance rather than once per file.
 */
Dictionary mRegs = new Hashtable ();

boolean filesMatch (String pFilePattern, File pFileName)
{
  // The literal "*" matches everything without building or caching a regex.
  if (pFilePattern.equals ("*"))
    return true;
  MiniRegex regex = (MiniRegex) mRegs.get (pFilePattern);
  if (regex == null)
  {
    mRegs.put (pFilePattern, regex = new MiniRegex (pFilePattern));
  }
  try
  {
    // Patterns see the absolute, normalized path, not a path relative to the document root. A path
    // that cannot be canonicalized counts as a non-match, so an exclude pattern then fails to drop
    // that file.
    return regex.matches (pFileName.getCanonicalPath ());
    } catch (IOException e)
    {
    return false;
    }
}

  /**
   * Stores a SiteWalkURLStatus under the file path before compiling, so the file counts as visited
   * even if compiling fails. Failures also put the same object into the error table, whose size is
   * getNumErrors.
   */
  void processFile (File pFile, String pURI, SiteWalkStatus pStatus)
  { 
    String filePath = pFile.getPath ();
    SiteWalkURLStatus urlStatus = new SiteWalkURLStatus (pStatus, pURI);
    pStatus.getURLResults ().put (filePath, urlStatus);
    try 
    {
      // mDefaultServletContext stays null unless the name context is a ServletContext.
      PageInfo pageInfo = getPageProcessor ().
        getPageInfo (filePath, pURI, null, mDefaultServletContext, false, false);
      // A null pageInfo or pageClass here throws NullPointerException, which the Throwable branch
      // below handles.
      urlStatus.addStatusMessage ("Successfully retrieved class "+pageInfo.pageClass.getName ());

    } 
    catch (PageCompileException e)
    {
      // A compile failure is treated as an outcome for that file: the trace is printed, the file
      // is recorded as an error, and the walk continues whatever the continue flag says.
      System.out.println ("PAGECOMPILE DEBUG STACKTRACE");
      System.out.println (StackTraceUtils.getStackTrace (e, -1, -1));
      urlStatus.addError (e.toString ());
      pStatus.getURLErrors ().put (filePath, urlStatus);
    }
    catch (Throwable e)
    {
      System.out.println ("PAGECOMPILE DEBUG STACKTRACE");
      System.out.println (StackTraceUtils.getStackTrace (e, -1, -1));
      // Without the continue flag, any other Throwable aborts the walk. Checked exceptions and
      // Errors are wrapped in a RuntimeException that carries only their toString text.
      if (!getContinueOnAllExceptions ())
      {
        if (e instanceof RuntimeException)
          throw ((RuntimeException)e);
        else
          throw (new RuntimeException (e.toString ()));
      }
      urlStatus.addError (e.toString ());
      pStatus.getURLErrors ().put (filePath, urlStatus);
    }
  }

  ///////////////////////////////////////
  // Main method
  ///////////////////////////////////////

  public static void main (String[] pArgs)
  {
    // Options handled here are consumed; every other argument is passed unchanged, in order, to
    // Nucleus.startNucleus.
    Vector nucleusArgs = new Vector ();
    String compilePath = null;
    String root = null;
    boolean bContinue = false;

    // parse custom options:
    for (int i = 0; i < pArgs.length; i++)
    {
      if (pArgs[i].equals ("-url"))
      {
        // A trailing -url with no value prints usage and exits with status 1; the same check
        // guards -documentRoot below.
        if (i == pArgs.length - 1)
        {
          System.err.println ("*** -url option requires an argument");
          usage ();
          System.exit (1);
        }
        i++;
        compilePath = pArgs[i];
      }
      else if (pArgs[i].equals ("-continue"))
        bContinue = true;
      else if (pArgs[i].equals ("-documentRoot"))
      {
        if (i == pArgs.length - 1)
        {
          System.err.println ("*** -documentRoot option requires an argument");
          usage ();
          System.exit (1);
        }
        i++;
        root = pArgs[i];
      }
      else if (pArgs[i].equals ("-usage") || pArgs[i].equals ("-help"))
      {
        usage ();
        // Help exits with status -1, which is distinct from the argument-error status 1.
        System.exit (-1);
      }
      else
        nucleusArgs.addElement (pArgs[i]);
    }
    String[] nArgs = new String[nucleusArgs.size ()];
    nucleusArgs.copyInto (nArgs);

    // do nucleus stuff
    Nucleus nucleus = Nucleus.startNucleus (nArgs);
    // A component of a different type at this name would throw ClassCastException here.
    BatchCompileSiteWalker batchCompiler = (BatchCompileSiteWalker) nucleus.resolveName ("/atg/dynamo/service/BatchCompiler");
    if (batchCompiler == null)
    {
      System.err.println ("*** unable to find instance of batch compiler to run");
      System.exit (1);
    }

    // set any custom options
    if (compilePath != null)
      batchCompiler.setStartLocations (new String[] { compilePath });

    if (root != null)
      batchCompiler.setDocumentRootPath (root);

    if (bContinue)
      batchCompiler.setContinueOnAllExceptions (true);

    batchCompiler.setWalkInSeparateThread (false);
    if (batchCompiler.isLoggingInfo ())
      batchCompiler.logInfo ("Batch compiling: "+StringUtils.makeList (batchCompiler.getStartLocations (), ", "));
    batchCompiler.walkSite ();
    // the walk runs in this thread, so the status is complete here
    int numErrors = batchCompiler.getLastStatus ().getNumErrors ();
    if (batchCompiler.isLoggingInfo ())
      batchCompiler.logInfo ("Batch compile complete.  Encountered "+numErrors+" errors.");

    Dictionary errors = batchCompiler.getLastStatus ().getURLErrors ();
    if (numErrors > 0 &&
        errors != null && 
        batchCompiler.isLoggingError ())
    {
      // j numbers the failing files in Hashtable enumeration order, which need not match walk
      // order; the keys are file paths.
      int j = 0;

      Enumeration keyEnum = errors.keys ();
      while (keyEnum.hasMoreElements ())
      {
        String key = (String) keyEnum.nextElement ();
        batchCompiler.logError ("------ Errors for url["+j+"]:"+key);
        SiteWalkURLStatus urlStatus = (SiteWalkURLStatus) errors.get (key);
        // This vector holds both error entries and ordinary status messages, because addError and
        // addStatusMessage append to the same list.
        Vector v = urlStatus.getStatusMessages ();
        for (int i = 0; i < v.size (); i++)
          batchCompiler.logError ((String)v.elementAt (i));
        j++;
      }
    }
    // The error count becomes the exit status, so 0 means no file was recorded as an error.
    System.exit (numErrors);
  }

  /**
   * Writes to standard output, while the option errors above go to standard error.
   */
  static void usage ()
  {
    System.out.println ("To compile a collection of dynamo server pages from the command line, run:");
    System.out.println ();
    System.out.println ("   java atg.service.sitewalker.BatchCompileSiteWalker ");
    System.out.println ("       [ -url URL prefix to compile (e.g. /demo), defaults to / ]");
    System.out.println ("       [ -documentRoot the doc root to compile (e.g. /atg/Dynamo4.0/admin)");
    System.out.println ("         defaults to ./doc]");
    System.out.println ("       [ -continue continue compiling other files if a ");
    System.out.println ("         unexpected exception is encountered.]");
  }
}
