package atg.servlet.pipeline;

import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

/**
 * Finds the file that a request names under the document root and sets
 * it as the request's translated path, for the file servlets further down
 * the pipeline.
 * <ul>
 * <li>A path under a prefix of virtualDirectoryMap ("/prefix" = directory)
 *     is looked for in that directory; other paths in the documentRoot,
 *     then in each directory of documentRootPath.
 * <li>A directory named without a trailing slash is redirected to the
 *     name with the slash. A directory is served by its first index file
 *     (indexFiles), or, if shouldListDirectory is on, by a listing.
 * <li>A file not found is counted; with reportFileNotFound the request
 *     ends with 404 (or a redirect to errorURL), else it is passed on
 *     without a translated path.
 * </ul>
 *
 * @beaninfo
 *   description: Translates request paths to files of the document root
 */
public class FileFinderPipelineServlet extends PipelineableServletImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  /**
   * At least one of mDocumentRoot and mDocumentRootPath must be set, or the service does not
   * start.
   */
  File mDocumentRoot;
  File[] mDocumentRootPath;
  Properties mVirtualDirectoryMap;
  String[] mIndexFiles = { "index.html", "index.jsp" };
  boolean mShouldListDirectory;
  boolean mReportFileNotFound = true;
  String mErrorURL;
  boolean mAlwaysTranslate;
  boolean mProcessIndexFiles = true;
  String mDocRootServicePrefix;
  /**
   * The counters below are changed and read only under the lock of this servlet.
   */
  int mFileNotFoundCount;
  int mIndexFilesServedCount;
  int mDirectoryListingsServedCount;

  //-------------------------------------
  // properties

  /** URL prefixes mapped to directories ("/docs" = "/var/www/docs") */
  public void setVirtualDirectoryMap(Properties pMap) { mVirtualDirectoryMap = pMap; }
  public Properties getVirtualDirectoryMap() { return mVirtualDirectoryMap; }
  /** Further document roots, searched after documentRoot */
  public void setDocumentRootPath(File[] pPath) { mDocumentRootPath = pPath; }
  public File[] getDocumentRootPath() { return mDocumentRootPath; }
  public void setDocumentRoot(File pRoot) { mDocumentRoot = pRoot; }

  atg.service.filecache.FileAttributesCache mFileAttributesCache;
  /** Optional cache of file existence/directory flags used when looking up files. */
  public void setFileAttributesCache(atg.service.filecache.FileAttributesCache pCache) { mFileAttributesCache = pCache; }
  public atg.service.filecache.FileAttributesCache getFileAttributesCache() { return mFileAttributesCache; }

  /** Whether pFile exists, through the file attributes cache when one is set. */
  protected boolean fileExists(File pFile) {
    return mFileAttributesCache != null ? mFileAttributesCache.exists(pFile) : pFile.exists();
  }

  /** Whether pFile is a directory, through the file attributes cache when one is set. */
  protected boolean fileIsDirectory(File pFile) {
    return mFileAttributesCache != null ? mFileAttributesCache.isDirectory(pFile) : pFile.isDirectory();
  }
  public File getDocumentRoot() { return mDocumentRoot; }
  /** The files that serve a directory, tried in order */
  public void setIndexFiles(String[] pFiles) { mIndexFiles = pFiles; }
  public String[] getIndexFiles() { return mIndexFiles; }
  public void setShouldListDirectory(boolean pList) { mShouldListDirectory = pList; }
  public boolean getShouldListDirectory() { return mShouldListDirectory; }
  public void setReportFileNotFound(boolean pReport) { mReportFileNotFound = pReport; }
  public boolean getReportFileNotFound() { return mReportFileNotFound; }
  /** Where a request for a missing file is redirected; 404 if null */
  public void setErrorURL(String pURL) { mErrorURL = pURL; }
  public String getErrorURL() { return mErrorURL; }
  /** If true, a path already translated is translated again */
  public void setAlwaysTranslate(boolean pAlways) { mAlwaysTranslate = pAlways; }
  public boolean isAlwaysTranslate() { return mAlwaysTranslate; }
  /** If true, a directory is served by its index file */
  public void setProcessIndexFiles(boolean pProcess) { mProcessIndexFiles = pProcess; }
  public boolean getProcessIndexFiles() { return mProcessIndexFiles; }
  /** A URL prefix removed from paths before they are looked up */
  public void setDocRootServicePrefix(String pPrefix) { mDocRootServicePrefix = pPrefix; }
  public String getDocRootServicePrefix() { return mDocRootServicePrefix; }
  public synchronized int getFileNotFoundCount() { return mFileNotFoundCount; }
  public synchronized int getIndexFilesServedCount() { return mIndexFilesServedCount; }
  public synchronized int getDirectoryListingsServedCount() { return mDirectoryListingsServedCount; }

  public void doStartService() throws ServiceException {
    // An empty documentRootPath counts as none.
    if (mDocumentRoot == null && (mDocumentRootPath == null || mDocumentRootPath.length == 0))
      throw new ServiceException("FileFinderPipelineServlet " + getAbsoluteName() + " has no documentRoot");
  }

  //-------------------------------------

  /**
   * Returns the path of the request that names the file: the path info,
   * or the request URI without the context path.
   */
  String getFilePath(DynamoHttpServletRequest pRequest) {
    String path;
    // isUsePathInfo chooses whether the file is named by the path info or by the request URI.
    if (isUsePathInfo()) {
      path = pRequest.getPathInfo();
    }
    else {
      path = pRequest.getRequestURI();
      String context = pRequest.getContextPath();
      // With context "/shop", "/shop/a.html" becomes "/a.html".
      if (path != null && context != null && context.length() > 0 && path.startsWith(context))
        path = path.substring(context.length());
    }
    // A null or empty path names the root directory.
    return path == null || path.length() == 0 ? "/" : path;
  }

  /**
   * Returns the file for a URL path, or null if no root holds it. Paths
   * that climb out of the root ("..") find nothing.
   */
  public String getRealPath(DynamoHttpServletRequest pRequest, String pPathInfo) {
    File file = findFile(pPathInfo);
    return file == null ? null : file.getPath();
  }

  File findFile(String pPath) {
    if (pPath == null)
      return null;
    String path = pPath;
    // With prefix "/docroot", "/docroot/a.html" becomes "/a.html".
    if (mDocRootServicePrefix != null && path.startsWith(mDocRootServicePrefix))
      path = path.substring(mDocRootServicePrefix.length());
    if (!path.startsWith("/"))
      path = "/" + path;
    // Any ".." segment makes the lookup fail, and the request is treated as file not found.
    for (String part : path.split("/"))
      if (part.equals(".."))
        return null;
    if (mVirtualDirectoryMap != null) {
      String best = null;
      for (Enumeration e = mVirtualDirectoryMap.propertyNames(); e.hasMoreElements(); ) {
        String prefix = (String)e.nextElement();
        // Prefixes match only at a segment boundary: "/docs" matches "/docs" and "/docs/x" but not
        // "/docsx". The longest matching prefix wins.
        if ((path.equals(prefix) || path.startsWith(prefix.endsWith("/") ? prefix : prefix + "/")) &&
            (best == null || prefix.length() > best.length()))
          best = prefix;
      }
      if (best != null) {
        // "/docs/a.html" maps to "a.html" in the directory of "/docs". A matched prefix whose file
        // is missing does not fall back to the document roots.
        File f = new File(mVirtualDirectoryMap.getProperty(best), path.substring(best.length()));
        return fileExists(f) ? f : null;
      }
    }
    // documentRoot is searched before documentRootPath, and the first root holding the file wins.
    if (mDocumentRoot != null) {
      File f = new File(mDocumentRoot, path);
      if (fileExists(f))
        return f;
    }
    if (mDocumentRootPath != null) {
      for (File root : mDocumentRootPath) {
        File f = new File(root, path);
        if (fileExists(f))
          return f;
      }
    }
    return null;
  }

  /**
   * Translates the request's path to a file and passes the request on.
   */
  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse)
    throws IOException, ServletException
  {
    // A path translated by an earlier servlet is kept unless alwaysTranslate is set.
    if (pRequest.getPathTranslated() != null && !mAlwaysTranslate) {
      passRequest(pRequest, pResponse);
      return;
    }
    String path = getFilePath(pRequest);
    File file = findFile(path);
    if (file == null) {
      synchronized (this) {
        mFileNotFoundCount++;
      }
      if (isLoggingDebug())
        logDebug("no file for " + path);
      if (mReportFileNotFound) {
        // With errorURL set, the request is redirected there; otherwise it gets 404 with the path
        // as message.
        if (mErrorURL != null)
          pResponse.sendLocalRedirect(mErrorURL, pRequest);
        else
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND, path);
        return;
      }
      // The translated path is cleared so that later servlets do not use one set earlier.
      pRequest.setPathTranslated(null);
      passRequest(pRequest, pResponse);
      return;
    }
    if (fileIsDirectory(file)) {
      // Redirecting to the name with a slash makes relative links of the index page or listing
      // resolve inside the directory. "/docs?x=1" goes to "/docs/?x=1".
      if (!path.endsWith("/")) {
        String uri = pRequest.getRequestURI();
        String query = pRequest.getQueryString();
        pResponse.sendRedirect(uri + "/" + (query == null ? "" : "?" + query));
        return;
      }
      if (mProcessIndexFiles && mIndexFiles != null) {
        for (String index : mIndexFiles) {
          File indexFile = new File(file, index);
          // This test reads the file system directly, not through the cache. An index name that is
          // a directory is skipped.
          if (indexFile.isFile()) {
            synchronized (this) {
              mIndexFilesServedCount++;
            }
            // Path info and URI are extended with the index name, so that "/docs/" is seen
            // downstream as "/docs/index.html".
            if (isUsePathInfo())
              pRequest.setPathInfo(path + index);
            pRequest.setRequestURI(pRequest.getRequestURI() + index);
            pRequest.setPathTranslated(indexFile.getPath());
            passRequest(pRequest, pResponse);
            return;
          }
        }
      }
      // A listing is made only when no index file was found or index files are off.
      if (mShouldListDirectory) {
        listDirectory(file, path, pResponse);
        return;
      }
      // A directory with neither an index file nor a listing gets 403.
      pResponse.sendError(HttpServletResponse.SC_FORBIDDEN, path);
      return;
    }
    pRequest.setPathTranslated(file.getPath());
    passRequest(pRequest, pResponse);
  }

  /**
   * Writes a listing of the directory, each entry linked.
   */
  void listDirectory(File pDir, String pPath, DynamoHttpServletResponse pResponse) throws IOException {
    synchronized (this) {
      mDirectoryListingsServedCount++;
    }
    // list() gives null if the directory cannot be read; the listing is then empty.
    String[] names = pDir.list();
    if (names == null)
      names = new String[0];
    // Names are sorted in String order, which is case-sensitive: uppercase sorts before lowercase.
    Arrays.sort(names);
    pResponse.setContentType("text/html");
    ServletOutputStream out = pResponse.getOutputStream();
    String title = escape(pPath);
    out.println("<html><head><title>Index of " + title + "</title></head><body>");
    out.println("<h1>Index of " + title + "</h1><ul>");
    // The root gets no parent link.
    if (!pPath.equals("/"))
      out.println("<li><a href=\"../\">../</a></li>");
    for (String name : names) {
      // Directories are shown and linked with a trailing slash, so following the link needs no
      // redirect.
      String shown = new File(pDir, name).isDirectory() ? name + "/" : name;
      out.println("<li><a href=\"" + escape(shown) + "\">" + escape(shown) + "</a></li>");
    }
    out.println("</ul></body></html>");
  }

  static String escape(String pText) {
    // "&" is replaced first so that the entities added after it are not escaped again. "a<b"
    // becomes "a&lt;b".
    return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
