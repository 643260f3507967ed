/*
 * Walks the files under a document root and, instead of compiling them, turns each file that
 * passes the include and exclude patterns into an http URL on localhost and hands it to the
 * inherited processURL. doWalkSite checks each start location, traverseLocation recurses through
 * directories, and shouldProcessFile and filesMatch apply the patterns using a compiled-regex
 * cache per instance. processFile maps the canonical file path, relative to the document root,
 * onto the URL path.
 */
package atg.service.sitewalker;

import atg.core.util.MiniRegex;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Dictionary;
import java.util.Hashtable;

/**
  * This service uses the local file system and retrieves all files from
  * the file system.
  **/

public class LocalFileSiteWalker extends SiteWalker
{
  public static String CLASS_VERSION =
"$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/LocalFileSiteWalker.java#2 $$Change: 878943 $";

///////////////////////////////////////////////////////////////////////////////
// Properties
///////////////////////////////////////////////////////////////////////////////

// document root
File mDocumentRoot;
public void setDocumentRoot (File pDocumentRoot) { mDocumentRoot = pDocumentRoot; }
public File getDocumentRoot () { return mDocumentRoot; }

// array of start locations from which to walk the site
String[] mStartLocations;
public void setStartLocations (String[] pStartLocations) 
  { mStartLocations = pStartLocations; }
/**
 * Grows the array to pWhich+1 entries as needed, leaving any skipped slots null.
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

// exclude and include files
String[] mIncludeFiles;
public void setIncludeFiles (String[] pIncludeFiles) { mIncludeFiles = pIncludeFiles; }
public String[] getIncludeFiles () { return mIncludeFiles; }
String[] mExcludeFiles;
public void setExcludeFiles (String[] pExcludeFiles) { mExcludeFiles = pExcludeFiles; }
public String[] getExcludeFiles () { return mExcludeFiles; }

// Server port on which we run, to form sub-requests
int mServerPort = 8840;
/**
 * Used only to build the localhost URL in processFile; the default is 8840.
 */
public void setServerPort(int pServerPort) { mServerPort = pServerPort; }
public int getServerPort() { return mServerPort; }

/**
 * Walk the site.
 * <p>
 * Services can call this method if they need to perform this action outside of
 * this own service thread.
 **/
@Override
public void doWalkSite (SiteWalkStatus pStatus)
{
  String[] startLocations = getStartLocations ();
  File documentRoot;

  if ((startLocations != null) &&
      ((documentRoot = getDocumentRoot ()) != null))
  {
    pStatus.setStatusMessage (getResources ().getString ("statusInProgress"));

    // convert '/' characters to platform dependent separator chars
    String[] ftmp = new String[startLocations.length];
    for (int i = 0; i < startLocations.length; i++)
    {
      // Start locations are used as given, with no trimming of slashes and no URI tracking,
      // because processFile derives the URL from the file path itself.
      ftmp[i] = startLocations[i].replace('/', File.separatorChar);
      File file = new File (documentRoot, ftmp[i]);
      // A missing or unreadable location stops the walk before any later location is tried.
      if (!file.canRead ())
      {
        pStatus.setStatusMessage (getResources ().getString ("badStartLocation"));
        return;
      }
      traverseLocation (new File (documentRoot, ftmp[i]), pStatus);
    }
  }
  else
    pStatus.setStatusMessage (getResources ().getString ("badStartLocation"));

  pStatus.setStatusMessage (getResources ().getString ("statusComplete"));
}

void traverseLocation (File pFile, SiteWalkStatus pStatus)
{
   if (pFile.isDirectory ())
   {
      String[] fileNames = pFile.list ();
      // An unlistable directory is skipped without any status entry.
      if (fileNames == null)
         return;
      for (int i = 0; i < fileNames.length; i++)
         traverseLocation (new File (pFile, fileNames[i]), pStatus);
   }
   else
   {
      if (shouldProcessFile (pFile))
         processFile (pFile, pStatus);
    }
}

/**
 * No include patterns, or any matching one, admits the file; any matching exclude pattern then
 * rejects it.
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

Dictionary mRegs = new Hashtable ();

/**
 * "*" matches everything; other patterns are compiled once into mRegs and tested against the
 * canonical path, and a path that cannot be canonicalized counts as no match.
 */
boolean filesMatch (String pFilePattern, File pFileName)
{
  if (pFilePattern.equals ("*"))
    return true;
  MiniRegex regex = (MiniRegex) mRegs.get (pFilePattern);
  if (regex == null)
  {
    mRegs.put (pFilePattern, regex = new MiniRegex (pFilePattern));
  }
  try
  {
    return regex.matches (pFileName.getCanonicalPath ());
    } catch (IOException e)
    {
    return false;
    }
}

void processFile (File pFile, SiteWalkStatus pStatus)
{
  try
  {
    // Both paths are canonicalized so that the prefix test compares like forms; for example, root
    // /srv/doc and file /srv/doc/demo/a.jsp give the URL path /demo/a.jsp.
    String filePath = pFile.getCanonicalPath ();
    String docPath = getDocumentRoot ().getCanonicalPath ();
    // if we're not under the doc root, bail:
    if (!filePath.startsWith (docPath))
    { 
      Object[] args = 
      {
        filePath,
        docPath
      };
      pStatus.setStatusMessage (MessageFormat.format (getResources ().getString ("startLocationNotInDocRoot"), args));
      return;
    }
    filePath = filePath.substring (docPath.length ());
    // Separators are turned back into '/' for the URL path, and the host is always localhost.
    URL url = new URL ("http", "localhost", getServerPort (), filePath.replace (File.separatorChar, '/'));
    if (isLoggingDebug ())
      logDebug ("filePath="+pFile+" docPath="+docPath+" url="+url);
    processURL (url, pStatus);
  } catch (IOException e)
  {
    pStatus.setStatusMessage (e.toString ());
    return;
  }
}

}
