package atg.servlet.pagecompile;

import atg.applauncher.AppUtils;
import atg.jspparser.ExtendedJspParser;
import atg.jspparser.ParsedFile;
import atg.jspparser.ParserHandler;
import atg.jspparser.XmlJspPrintWriter;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.security.PermissionGranter;
import atg.service.filecache.FileCache;
import atg.servlet.DynamoPageServlet;
import atg.servlet.ServletUtil;
import atg.servlet.jsp.DynamoJspFactory;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.JspTreeBuilder;
import atg.servlet.pagecompile.jsp12.pagetree.RootNode;
import atg.servlet.pagecompile.jsp12.treesemantics.Jsp12RenderContext;
import atg.servlet.pagecompile.jsp12.treesemantics.SemanticDispatcher;
import atg.sgmlparser.EnclosingTagSGMLTree;
import atg.sgmlparser.ParseError;
import atg.sgmlparser.SGMLTree;
import atg.vfs.VirtualFileSystem;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspFactory;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Turns pages into servlet classes: it parses a page, generates the Java
 * source of its servlet class (the JSP 1.2 tree builder and semantic
 * passes), compiles that source with the JDK's compiler and loads the
 * class. Compiled pages are remembered by path; a page whose file (or an
 * included file) changed since it was compiled is compiled again, at most
 * once every pageCheckSeconds.
 * <p>
 * Generated sources and classes go under workingDir, in the package named
 * by packagePrefix. Each compile of a page loads its class through a new
 * class loader, so a changed page replaces the old class.
 */
public class PageProcessor
  extends GenericService
{
  /** The name of the service method of generated pages */
  public static final String SERVICE_METHOD_NAME = "_jspService";

  //-------------------------------------
  // property: workingDir
  File mWorkingDir = new File("pagebuild");

  /** Sets the directory that holds generated sources and classes */
  public void setWorkingDir(File pWorkingDir) { mWorkingDir = pWorkingDir; }
  public File getWorkingDir() { return mWorkingDir; }

  /**
   * Returns the working directory for pages of pWebApplication: the web
   * application's JSP build directory if it has one, else workingDir.
   */
  public File getWorkingDir(WebApplicationInterface pWebApplication)
  {
    if (pWebApplication != null && pWebApplication.getJspBuildWorkingDir() != null)
      return pWebApplication.getJspBuildWorkingDir();
    return mWorkingDir;
  }

  /** Returns the path of the working directory for pages of pWebApplication */
  public String getWorkingDirPath(WebApplicationInterface pWebApplication)
  {
    return getWorkingDir(pWebApplication).getPath();
  }

  //-------------------------------------
  // property: packagePrefix
  String mPackagePrefix = "_pages";

  /** Sets the Java package of generated page classes */
  public void setPackagePrefix(String pPackagePrefix) { mPackagePrefix = pPackagePrefix; }
  public String getPackagePrefix() { return mPackagePrefix; }

  //-------------------------------------
  // property: pageCheckSeconds
  int mPageCheckSeconds = 0;

  /**
   * Sets how many seconds pass before a compiled page's files are checked
   * for changes again. 0 checks on every request; a negative value never
   * checks again.
   */
  public void setPageCheckSeconds(int pCheckPageInterval) { mPageCheckSeconds = pCheckPageInterval; }
  public int getPageCheckSeconds() { return mPageCheckSeconds; }

  //-------------------------------------
  // property: defaultPageClass
  protected Class mDefaultPageClass = javax.servlet.http.HttpServlet.class;

  /** Sets the superclass of generated page classes */
  public void setDefaultPageClass(Class pClass) { mDefaultPageClass = pClass; }
  public Class getDefaultPageClass() { return mDefaultPageClass; }

  //-------------------------------------
  // property: defaultImports
  Vector mDefaultImports = new Vector(Arrays.asList(new String[] {
    "java.io.*",
    "java.util.*",
    "javax.servlet.*",
    "javax.servlet.http.*",
    "javax.servlet.jsp.*",
    "javax.servlet.jsp.tagext.*",
    "atg.servlet.*",
    "atg.servlet.jsp.*",
    "atg.servlet.pagecompile.*"
  }));

  /** Sets the imports of every generated page class */
  public void setDefaultImports(Vector pDefaultImports) {
    mDefaultImports = (pDefaultImports == null) ? new Vector() : pDefaultImports;
  }
  public Vector getDefaultImports() { return mDefaultImports; }

  /** Adds imports to the default imports, leaving out ones already there */
  public void addToDefaultImports(Vector pImports)
  {
    for (int i = 0; pImports != null && i < pImports.size(); i++)
      if (!mDefaultImports.contains(pImports.get(i)))
        mDefaultImports.add(pImports.get(i));
  }

  //-------------------------------------
  // property: defaultImplements
  Vector mDefaultImplements = new Vector();

  /** Sets the interfaces every generated page class implements */
  public void setDefaultImplements(Vector pDefaultImplements) {
    mDefaultImplements = (pDefaultImplements == null) ? new Vector() : pDefaultImplements;
  }
  public Vector getDefaultImplements() { return mDefaultImplements; }

  /** Adds interfaces to the default ones, leaving out ones already there */
  public void addToDefaultImplements(Vector pImplements)
  {
    for (int i = 0; pImplements != null && i < pImplements.size(); i++)
      if (!mDefaultImplements.contains(pImplements.get(i)))
        mDefaultImplements.add(pImplements.get(i));
  }

  //-------------------------------------
  // property: encodingTyper
  protected PageEncodingTyper mEncodingTyper;

  /** Sets the service that tells the encoding of a page by its path */
  public void setEncodingTyper(PageEncodingTyper pEncodingTyper) { mEncodingTyper = pEncodingTyper; }
  public PageEncodingTyper getEncodingTyper() { return mEncodingTyper; }

  /**
   * Returns the encoding a page at pPath is read in when it declares none:
   * the encoding typer's answer, or null.
   */
  public String getEncoding(String pPath)
  {
    if (mEncodingTyper == null)
      return null;
    return mEncodingTyper.getEncodingType(pPath);
  }

  //-------------------------------------
  // property: precompiledClassPath
  String mPrecompiledClassPath;

  /**
   * Sets extra class path entries (separated by the path separator) the
   * generated sources are compiled against, beside the class path of the
   * running VM.
   */
  public void setPrecompiledClassPath(String pPrecompiledClassPath) { mPrecompiledClassPath = pPrecompiledClassPath; }
  public String getPrecompiledClassPath() { return mPrecompiledClassPath; }

  //-------------------------------------
  // property: javaCompilerClassName
  String mJavaCompilerClassName;

  /** The compiler of page sources, or null to use the JDK's compiler in process */
  protected JavaSourceCompiler mClassCompiler;

  /**
   * Sets the JavaSourceCompiler class that compiles page sources (such as
   * atg.servlet.pagecompile.SystemJavaSourceCompiler, which runs
   * compileCommand). Null or empty compiles with the JDK's compiler in
   * this VM.
   * @exception IllegalArgumentException if the class cannot be made
   */
  public void setJavaCompilerClassName(String pClassName)
  {
    mJavaCompilerClassName = pClassName;
    if (pClassName == null || pClassName.trim().length() == 0) {
      mClassCompiler = null;
      return;
    }
    try {
      mClassCompiler = (JavaSourceCompiler)
        Class.forName(pClassName.trim()).getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException | ClassCastException exc) {
      throw new IllegalArgumentException("Not a JavaSourceCompiler class: " + pClassName, exc);
    }
    if (mClassCompiler instanceof SystemJavaSourceCompiler && mCompileCommand != null)
      ((SystemJavaSourceCompiler) mClassCompiler).setCommand(mCompileCommand);
  }
  public String getJavaCompilerClassName() { return mJavaCompilerClassName; }

  //-------------------------------------
  // property: compileCommand
  String mCompileCommand;

  /**
   * Sets the command a SystemJavaSourceCompiler runs, with {0} for the
   * source file, {1} for the class path and {2} for the build directory.
   */
  public void setCompileCommand(String pCompileCommand)
  {
    mCompileCommand = pCompileCommand;
    if (mClassCompiler instanceof SystemJavaSourceCompiler && pCompileCommand != null)
      ((SystemJavaSourceCompiler) mClassCompiler).setCommand(pCompileCommand);
  }
  public String getCompileCommand() { return mCompileCommand; }

  //-------------------------------------
  // property: supportJSP
  /** Pages are compiled as JSP pages */
  public boolean getSupportJSP() { return true; }

  //-------------------------------------
  // property: pageBuilderClass
  Class mPageBuilderClass;

  /**
   * Sets the PageTreeBuilder class that parses pages other than JSP 1.2
   * pages. When it is set, .jsp pages are parsed by it too (as JSP 1.1
   * pages); when it is null, .jsp pages are JSP 1.2 pages and other pages
   * (JHTML) are parsed by a PageTreeBuilder.
   */
  public void setPageBuilderClass(Class pBuilderClass) { mPageBuilderClass = pBuilderClass; }
  public Class getPageBuilderClass() { return mPageBuilderClass; }

  /** The name of the service method of pages parsed into page trees, other than JSP pages */
  protected String mDefaultMethodName = "service";

  //-------------------------------------
  // property: alwaysTranslatePath
  boolean mAlwaysTranslatePath;

  /**
   * If true, the page compile servlet finds a requested page's file by
   * translating its URI through the servlet context, even when the
   * request gives a translated path.
   */
  public void setAlwaysTranslatePath(boolean pAlways) { mAlwaysTranslatePath = pAlways; }
  public boolean getAlwaysTranslatePath() { return mAlwaysTranslatePath; }

  //-------------------------------------
  // properties: jspPluginIEClassID, jspPluginIEPluginURL, jspPluginNSPluginURL
  String mJspPluginIEClassID;
  String mJspPluginIEPluginURL;
  String mJspPluginNSPluginURL;

  /** Sets the class id of the Java plug-in that jsp:plugin writes for Internet Explorer */
  public void setJspPluginIEClassID(String pJspPluginIEClassID) { mJspPluginIEClassID = pJspPluginIEClassID; }
  public String getJspPluginIEClassID() { return mJspPluginIEClassID; }
  /** Sets where Internet Explorer gets the Java plug-in that jsp:plugin names */
  public void setJspPluginIEPluginURL(String pJspPluginIEPluginURL) { mJspPluginIEPluginURL = pJspPluginIEPluginURL; }
  public String getJspPluginIEPluginURL() { return mJspPluginIEPluginURL; }
  /** Sets where Netscape browsers get the Java plug-in that jsp:plugin names */
  public void setJspPluginNSPluginURL(String pJspPluginNSPluginURL) { mJspPluginNSPluginURL = pJspPluginNSPluginURL; }
  public String getJspPluginNSPluginURL() { return mJspPluginNSPluginURL; }

  //-------------------------------------
  // property: stripWhitespace
  boolean mStripWhitespace;

  /**
   * If true, content of pages parsed into page trees that is all
   * whitespace (such as the line breaks between tags) is left out.
   */
  public void setStripWhitespace(boolean pStripWhitespace) { mStripWhitespace = pStripWhitespace; }
  public boolean getStripWhitespace() { return mStripWhitespace; }

  //-------------------------------------
  // property: pathPrefixMap
  Properties mPathPrefixMap = new Properties();

  /**
   * Sets the packages of the classes of pages under URI prefixes: a page
   * whose URI starts with a key (such as /admin/) is compiled into the
   * package its value names instead of packagePrefix; the longest prefix
   * wins.
   */
  public void setPathPrefixMap(Properties pPathPrefixMap) {
    mPathPrefixMap = (pPathPrefixMap == null) ? new Properties() : pPathPrefixMap;
  }
  public Properties getPathPrefixMap() { return mPathPrefixMap; }

  /** Returns the package of the class of the page at URI pPath */
  String getPackageFor(String pPath)
  {
    String best = null;
    for (java.util.Enumeration e = mPathPrefixMap.propertyNames(); e.hasMoreElements(); ) {
      String prefix = (String) e.nextElement();
      if (pPath.startsWith(prefix) && (best == null || prefix.length() > best.length()))
        best = prefix;
    }
    return (best == null) ? mPackagePrefix : mPathPrefixMap.getProperty(best).trim();
  }

  //-------------------------------------
  // property: ignoreTagContents
  String[] mIgnoreTagContents;

  /**
   * Sets the tags (such as SCRIPT) whose content, up to their end tag, is
   * taken as text: tags in it are not compiled.
   */
  public void setIgnoreTagContents(String[] pIgnoreTagContents) { mIgnoreTagContents = pIgnoreTagContents; }
  public String[] getIgnoreTagContents() { return mIgnoreTagContents; }

  //-------------------------------------
  // properties: requestClassName, responseClassName
  String mRequestClassName = "atg.servlet.DynamoHttpServletRequest";
  String mResponseClassName = "atg.servlet.DynamoHttpServletResponse";

  /** Sets the class of the request parameter of the service methods of pages parsed into page trees */
  public void setRequestClassName(String pRequestClassName) { mRequestClassName = pRequestClassName; }
  public String getRequestClassName() { return mRequestClassName; }
  /** Sets the class of the response parameter of the service methods of pages parsed into page trees */
  public void setResponseClassName(String pResponseClassName) { mResponseClassName = pResponseClassName; }
  public String getResponseClassName() { return mResponseClassName; }

  //-------------------------------------
  // property: fileCache
  FileCache mFileCache;

  /**
   * Sets the cache that the content of pages parsed into page trees is read
   * from when they are served (the compiled classes copy it by offset).
   * When none is set the processor keeps one of its own.
   */
  public synchronized void setFileCache(FileCache pFileCache) { mFileCache = pFileCache; }
  public synchronized FileCache getFileCache() { return mFileCache; }

  /** Returns the file cache, making one if none is set */
  synchronized FileCache fileCache()
  {
    if (mFileCache == null)
      mFileCache = new FileCache();
    return mFileCache;
  }

  //-------------------------------------
  // properties: usingProtectionDomain, permissionGranter
  boolean mUsingProtectionDomain;
  PermissionGranter mPermissionGranter;

  /**
   * If true, compiled page classes are loaded in a protection domain whose
   * permissions the permission granter gives.
   */
  public void setUsingProtectionDomain(boolean pUsing) { mUsingProtectionDomain = pUsing; }
  public boolean isUsingProtectionDomain() { return mUsingProtectionDomain; }
  /** Sets what grants compiled page classes their permissions */
  public void setPermissionGranter(PermissionGranter pGranter) { mPermissionGranter = pGranter; }
  public PermissionGranter getPermissionGranter() { return mPermissionGranter; }

  //-------------------------------------
  // compiled pages, by page path
  Map mPageVersionInfoTable = new HashMap();

  /** Compile counts by page path, so each compile gets a new version */
  Map mVersions = new HashMap();

  /** Returns the table of compiled pages, by page path */
  public Map _getPageVersionInfoTable() { return mPageVersionInfoTable; }

  /** Returns the classes of the compiled pages, by page path */
  public Map _getPageClassRegistry()
  {
    Map classes = new HashMap();
    synchronized (mPageVersionInfoTable) {
      for (java.util.Iterator it = mPageVersionInfoTable.entrySet().iterator(); it.hasNext(); ) {
        Map.Entry entry = (Map.Entry) it.next();
        classes.put(entry.getKey(), ((PageVersionInfo) entry.getValue()).pageClass);
      }
    }
    return classes;
  }

  /**
   * Forgets the compiled pages of a web application (when it stops), so
   * they are compiled again when next requested.
   */
  public void removePageVersionInfoForWebApplication(WebApplicationInterface pWebApplication)
  {
    synchronized (mPageVersionInfoTable) {
      for (java.util.Iterator it = mPageVersionInfoTable.values().iterator(); it.hasNext(); ) {
        if (((PageVersionInfo) it.next()).webApplication == pWebApplication)
          it.remove();
      }
    }
  }

  /**
   * Looks at the files of all compiled pages now, whatever
   * pageCheckSeconds says, and forgets the pages that changed, so they are
   * compiled again when next requested.
   * @return the number of changed pages
   */
  public int checkForNewPages()
  {
    int changed = 0;
    synchronized (mPageVersionInfoTable) {
      for (java.util.Iterator it = mPageVersionInfoTable.values().iterator(); it.hasNext(); ) {
        PageVersionInfo info = (PageVersionInfo) it.next();
        if (filesChanged(info)) {
          it.remove();
          changed++;
        }
      }
    }
    return changed;
  }

  //-------------------------------------
  /**
   * Installs the page runtime's JspFactory as the default factory if
   * none is installed, and makes the working directory.
   */
  @Override
  public void doStartService() throws ServiceException
  {
    installJspFactory();
    if (mWorkingDir != null && !mWorkingDir.isDirectory() && !mWorkingDir.mkdirs())
      throw new ServiceException("Cannot create the page working directory " + mWorkingDir);
  }

  /** Makes DynamoJspFactory the default JspFactory unless one is set */
  static synchronized void installJspFactory()
  {
    if (JspFactory.getDefaultFactory() == null)
      JspFactory.setDefaultFactory(new DynamoJspFactory());
  }

  //-------------------------------------
  /**
   * Returns a Java identifier made of pName: letters and digits stay,
   * every other character becomes "_" and its two hexadecimal digits
   * (or "_u" and four for characters above 0xff), and a leading digit
   * gets a "_" before it. Different names give different identifiers,
   * for example "/a/b.jsp" gives "_2fa_2fb_2ejsp".
   */
  public static String toJavaName(String pName)
  {
    StringBuffer buf = new StringBuffer(pName.length() + 16);
    for (int i = 0; i < pName.length(); i++) {
      char c = pName.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
        buf.append(c);
      else if (c <= 0xff) {
        buf.append('_');
        if (c < 0x10) buf.append('0');
        buf.append(Integer.toHexString(c));
      }
      else {
        String hex = Integer.toHexString(c);
        buf.append("_u");
        for (int j = hex.length(); j < 4; j++) buf.append('0');
        buf.append(hex);
      }
    }
    if (buf.length() == 0 || Character.isDigit(buf.charAt(0)))
      buf.insert(0, '_');
    return buf.toString();
  }

  /**
   * Returns pStr escaped for use between the quotes of a Java string
   * literal: backslash, quotes and control characters become escapes, and
   * characters above 0x7e become unicode escapes.
   */
  public static String toJavaString(String pStr)
  {
    StringBuffer buf = new StringBuffer(pStr.length() + 16);
    for (int i = 0; i < pStr.length(); i++) {
      char c = pStr.charAt(i);
      switch (c) {
        case '\\': buf.append("\\\\"); break;
        case '"': buf.append("\\\""); break;
        case '\'': buf.append("\\'"); break;
        case '\n': buf.append("\\n"); break;
        case '\r': buf.append("\\r"); break;
        case '\t': buf.append("\\t"); break;
        default:
          if (c < 0x20 || c > 0x7e) {
            String hex = Integer.toHexString(c);
            buf.append("\\u");
            for (int j = hex.length(); j < 4; j++) buf.append('0');
            buf.append(hex);
          }
          else
            buf.append(c);
      }
    }
    return buf.toString();
  }

  //-------------------------------------
  /**
   * Returns the servlet class of the page in file pPath, compiling the
   * page if it was not compiled yet, if pForceRecompile is true, or if the
   * page or a file it includes changed since.
   *
   * @param pPath the page's file
   * @param pSymbolicName the page's URI in the web application, such as
   * "/dir/page.jsp"; other pages are included relative to it
   * @param pWebApplication the page's web application, or null
   * @param pServletContext the page's servlet context, or null
   * @param pForceRecompile compile the page even if it is unchanged
   * @param pIsJspPrecompilation true if the page is compiled ahead of its
   * first request
   * @exception PageCompileException if the page cannot be compiled
   */
  public PageInfo getPageInfo(String pPath, String pSymbolicName,
                              WebApplicationInterface pWebApplication,
                              ServletContext pServletContext,
                              boolean pForceRecompile, boolean pIsJspPrecompilation)
    throws PageCompileException
  {
    File file = new File(pPath);
    synchronized (pageLock(pPath)) {
      PageVersionInfo info;
      synchronized (mPageVersionInfoTable) {
        info = (PageVersionInfo) mPageVersionInfoTable.get(pPath);
      }
      if (info != null && !pForceRecompile && !needsCompile(info))
        return new PageInfo(info.pageClass, info);

      if (!file.isFile())
        throw new PageCompileException("Page not found: " + pPath, pSymbolicName, -1);
      info = compilePageClass(file, pSymbolicName, pWebApplication, pServletContext, true);
      synchronized (mPageVersionInfoTable) {
        mPageVersionInfoTable.put(pPath, info);
      }
      return new PageInfo(info.pageClass, info);
    }
  }

  /** One lock object per page path, so a page is compiled once at a time */
  Map mPageLocks = new HashMap();

  Object pageLock(String pPath)
  {
    synchronized (mPageLocks) {
      Object lock = mPageLocks.get(pPath);
      if (lock == null) {
        lock = new Object();
        mPageLocks.put(pPath, lock);
      }
      return lock;
    }
  }

  /**
   * Tells whether a compiled page must be compiled again: its file or one
   * of its included files has another modification time than when it was
   * compiled. The files are looked at only when pageCheckSeconds have
   * passed since the last look.
   */
  boolean needsCompile(PageVersionInfo pInfo)
  {
    long now = System.currentTimeMillis();
    if (mPageCheckSeconds < 0 ||
        (mPageCheckSeconds > 0 && now - pInfo.lastChecked < mPageCheckSeconds * 1000L))
      return false;
    pInfo.lastChecked = now;
    return filesChanged(pInfo);
  }

  /** Tells whether the page's file or an included file changed since it was compiled */
  boolean filesChanged(PageVersionInfo pInfo)
  {
    if (pInfo.file.lastModified() != pInfo.time)
      return true;
    for (int i = 0; pInfo.subFiles != null && i < pInfo.subFiles.length; i++) {
      if (pInfo.subFiles[i] != null && pInfo.subFiles[i].lastModified() != pInfo.subFileTimes[i])
        return true;
    }
    return false;
  }

  /**
   * Tells whether the page pInfo records was compiled again since, so that
   * holders of its class should take the new one.
   */
  public boolean pageClassChanged(PageVersionInfo pInfo)
  {
    synchronized (mPageVersionInfoTable) {
      PageVersionInfo current = (PageVersionInfo) mPageVersionInfoTable.get(pInfo.file.getPath());
      return current != null && current.version != pInfo.version;
    }
  }

  //-------------------------------------
  /**
   * Compiles the page in pFile: generates its Java source, compiles it and
   * loads the class.
   *
   * @param pFile the page's file
   * @param pPath the page's URI
   * @param pMustRegenerate regenerate the Java source even if it is newer
   * than the page
   * @return the record of the compiled page
   */
  public PageVersionInfo compilePageClass(File pFile, String pPath,
                                          WebApplicationInterface pWebApplication,
                                          ServletContext pServletContext,
                                          boolean pMustRegenerate)
    throws PageCompileException
  {
    int version;
    synchronized (mVersions) {
      Integer last = (Integer) mVersions.get(pFile.getPath());
      version = (last == null) ? 1 : last.intValue() + 1;
      mVersions.put(pFile.getPath(), Integer.valueOf(version));
    }
    String className = toJavaName(pPath);
    String pkg = getPackageFor(pPath);
    // Each version compiles into its own directory, so a new class loader
    // never sees the classes of an older version.
    File buildDir = new File(getWorkingDir(pWebApplication), "v" + version + File.separator + className);
    File packageDir = new File(buildDir, pkg.replace('.', File.separatorChar));
    if (!packageDir.isDirectory() && !packageDir.mkdirs())
      throw new PageCompileException("Cannot create " + packageDir);
    File javaFile = new File(packageDir, className + ".java");

    long time = pFile.lastModified();
    SourceResult result;
    try {
      InputStream in = new FileInputStream(pFile);
      try {
        result = sourceToJava(pWebApplication, pServletContext, pPath, pFile.getPath(), in,
                              getEncoding(pFile.getPath()), javaFile, className, pkg, time);
      }
      finally {
        in.close();
      }
    }
    catch (IOException exc) {
      throw new PageCompileException("Cannot read page " + pPath + ": " + exc.getMessage(), exc);
    }

    javaToClass(javaFile, buildDir, pPath, pWebApplication);
    Class pageClass = loadClass(buildDir, pkg + "." + className, pWebApplication);
    if (isLoggingDebug())
      logDebug("compiled page " + pPath + " version " + version + " into " + pageClass.getName());

    return new PageVersionInfo(pFile.getPath(), time, version, pageClass, result.encoding,
                               result.subPaths, result.subFiles, result.subFileTimes,
                               pWebApplication);
  }

  /** What generating a page's source found out about the page */
  public static class SourceResult
  {
    /** The page's encoding */
    public String encoding;
    /** The URIs of the files the page includes */
    public String[] subPaths;
    /** Those files */
    public File[] subFiles;
    /** Their modification times */
    public long[] subFileTimes;
  }

  //-------------------------------------
  /**
   * Generates the Java source of the servlet class of a page.
   *
   * @param pInputName the page's URI; included pages are found from it
   * @param pInputFile the page's file
   * @param pInput the page's content
   * @param pEncoding the page's encoding when it declares none, or null
   * @param pJavaFile the file to write the source to
   * @param pJavaClass the simple name of the class
   * @param pPackage the package of the class
   * @param pLastModifiedTime the page's modification time
   * @exception PageCompileException on errors in the page, with the page
   * URI and line of the first error
   */
  public SourceResult sourceToJava(WebApplicationInterface pWebApplication,
                                   ServletContext pServletContext,
                                   String pInputName, String pInputFile,
                                   InputStream pInput, String pEncoding,
                                   File pJavaFile, String pJavaClass,
                                   String pPackage, long pLastModifiedTime)
    throws PageCompileException
  {
    try {
      if (usesPageTree(pInputFile))
        return treeSourceToJava(pWebApplication, pServletContext, pInputName, pInputFile, pInput,
                                pEncoding, pJavaFile, pJavaClass, pPackage, pLastModifiedTime);
      return jspSourceToJava(pWebApplication, pServletContext, pInputName, pInputFile, pInput,
                             pEncoding, pJavaFile, pJavaClass, pPackage, pLastModifiedTime);
    }
    catch (IOException exc) {
      throw new PageCompileException("Cannot compile page " + pInputName + ": " + exc.getMessage(), exc);
    }
  }

  /** Generates the Java source of a JSP 1.2 page */
  SourceResult jspSourceToJava(WebApplicationInterface pWebApplication,
                               ServletContext pServletContext,
                               String pInputName, String pInputFile,
                               InputStream pInput, String pEncoding,
                               File pJavaFile, String pJavaClass,
                               String pPackage, long pLastModifiedTime)
    throws PageCompileException, IOException
  {
    PageParserHandler handler =
      new PageParserHandler(pServletContext, pInputName, pInputFile, pInput.readAllBytes());
    ParsedFile parsed = ExtendedJspParser.parse(handler, pInputName);
    RootNode root = JspTreeBuilder.buildJspTree(parsed);

    String encoding = parsed.getOutputCharset();
    if (encoding == null)
      encoding = pEncoding;
    boolean latin1 = (encoding == null) || isLatin1Equivalent(encoding);

    // The XML view of the page, for tag library validators.
    File xmlFile = new File(pJavaFile.getParentFile(), pJavaClass + ".xml");
    XmlJspPrintWriter xout = new XmlJspPrintWriter(new FileOutputStream(xmlFile));
    try {
      parsed.printXmlJsp(xout, true);
    }
    finally {
      xout.close();
    }

    PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(pJavaFile), "UTF-8"));
    try {
      Jsp12RenderContext ctx =
        new Jsp12RenderContext(pWebApplication, pServletContext, out, pInputName, pInputFile,
                               mDefaultPageClass, encoding, latin1, pJavaClass,
                               pLastModifiedTime, SERVICE_METHOD_NAME,
                               xmlFile.getPath(), false, false);
      for (int i = 0; i < mDefaultImports.size(); i++)
        ctx.addImport((String) mDefaultImports.get(i));
      for (int i = 0; i < mDefaultImplements.size(); i++)
        ctx.addInterfaceImpl((String) mDefaultImplements.get(i));

      SemanticDispatcher dispatcher = new SemanticDispatcher();
      dispatcher.init(ctx);
      // The summary pass records page directives and tag libraries; the
      // imports are written after it, since page directives add to them.
      dispatcher.setPassId(SemanticDispatcher.SUMMARY_PASS);
      walk(root, null, dispatcher);

      if (pPackage != null && pPackage.length() > 0)
        ctx.println("package " + pPackage + ";");
      ctx.println("");
      ctx.printImports();
      ctx.println("");
      int[] passes = { SemanticDispatcher.RENDERCLASS_PASS,
                       SemanticDispatcher.RENDERINIT_PASS,
                       SemanticDispatcher.RENDERSERVICE_PASS };
      for (int i = 0; i < passes.length; i++) {
        dispatcher.setPassId(passes[i]);
        walk(root, null, dispatcher);
      }
    }
    catch (Jsp12PageCompileException exc) {
      throw new PageCompileException(exc.getLocatedMessage(), pInputName, exc.getLine());
    }
    finally {
      out.close();
    }

    SourceResult result = new SourceResult();
    result.encoding = (encoding == null) ? "ISO-8859-1" : encoding;
    int n = root.getNumIncludedFiles();
    result.subPaths = new String[n];
    result.subFiles = new File[n];
    result.subFileTimes = new long[n];
    for (int i = 0; i < n; i++) {
      result.subPaths[i] = root.getIncludedFileURI(i);
      result.subFiles[i] = handler.getFileForURI(result.subPaths[i]);
      result.subFileTimes[i] = (result.subFiles[i] == null) ? 0 : result.subFiles[i].lastModified();
    }
    return result;
  }

  /**
   * Walks the page tree depth first, calling the handler before and after
   * the children of each node.
   */
  void walk(AbstractNode pNode, EnclosingNode pParent, SemanticDispatcher pHandler)
    throws Jsp12PageCompileException
  {
    pHandler.doBeforeBody(pNode, pParent);
    if (pNode instanceof EnclosingNode) {
      EnclosingNode enclosing = (EnclosingNode) pNode;
      for (int i = 0; i < enclosing.getNumChildNodes(); i++)
        walk(enclosing.getChildNode(i), enclosing, pHandler);
    }
    pHandler.doAfterBody(pNode, pParent);
  }

  static boolean isLatin1Equivalent(String pEncoding)
  {
    try {
      String name = Charset.forName(pEncoding).name().toUpperCase(Locale.ROOT);
      return name.equals("ISO-8859-1") || name.equals("US-ASCII");
    }
    catch (IllegalArgumentException exc) {
      return false;
    }
  }

  /**
   * Opens the page and the files it includes: the page from its content,
   * other URIs through the servlet context, or else as files under the
   * directory the page's URI is rooted in.
   */
  static class PageParserHandler implements ParserHandler
  {
    ServletContext mContext;
    String mTopURI;
    byte[] mTopContent;
    File mDocRoot;

    PageParserHandler(ServletContext pContext, String pTopURI, String pTopFile, byte[] pTopContent)
    {
      mContext = pContext;
      mTopURI = pTopURI;
      mTopContent = pTopContent;
      // The document root is the page's file less its URI.
      String path = new File(pTopFile).getAbsolutePath().replace(File.separatorChar, '/');
      if (path.endsWith(pTopURI))
        mDocRoot = new File(path.substring(0, path.length() - pTopURI.length()));
      else
        mDocRoot = new File(pTopFile).getAbsoluteFile().getParentFile();
    }

    File getFileForURI(String pURI)
    {
      if (mContext != null) {
        String real = mContext.getRealPath(pURI);
        if (real != null)
          return new File(real);
      }
      return new File(mDocRoot, pURI.startsWith("/") ? pURI.substring(1) : pURI);
    }

    public InputStream getInputStreamForURI(String pURI) throws FileNotFoundException, IOException
    {
      if (pURI.equals(mTopURI))
        return new ByteArrayInputStream(mTopContent);
      return new FileInputStream(getFileForURI(pURI));
    }
  }

  //-------------------------------------
  /** Matches the place comments ("// uri:line:column") of generated code */
  static final Pattern LOCATION_COMMENT = Pattern.compile("^\\s*// (.*):(\\d+):(\\d+)\\s*$");

  /**
   * Compiles a generated source into pBuildDirectory with the JDK's
   * compiler, against the class path of the running VM (and of this
   * class's loader) and precompiledClassPath.
   *
   * @param pWebApplication the page's web application, or null
   * @exception PageCompileException if the source does not compile; the
   * message names the page line of each error
   */
  public void javaToClass(WebApplicationInterface pWebApplication,
                          File pSourceFile, File pBuildDirectory)
    throws PageCompileException
  {
    javaToClass(pSourceFile, pBuildDirectory, null, pWebApplication);
  }

  /**
   * Compiles a generated source; pPageURI names the page in messages, or
   * null to take it from the place comments of the source.
   */
  void javaToClass(File pSourceFile, File pBuildDirectory, String pPageURI,
                   WebApplicationInterface pWebApplication)
    throws PageCompileException
  {
    if (mClassCompiler != null) {
      try {
        mClassCompiler.javaToClass(pSourceFile, pBuildDirectory, getCompileClassPath(pWebApplication));
      }
      catch (AutoCompileException exc) {
        List diagnostics = textDiagnostics(pSourceFile, exc.getMessage());
        // Output with no error line of the source (a compiler that would not
        // start) is reported as it is.
        if (diagnostics.isEmpty())
          throw new PageCompileException("Errors compiling page " + pSourceFile + ":\n" + exc.getMessage(),
                                         pPageURI, -1);
        throw compileError(pSourceFile, pPageURI, diagnostics);
      }
      return;
    }
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null)
      throw new PageCompileException("No Java compiler: pages need a JDK");
    DiagnosticCollector diagnostics = new DiagnosticCollector();
    StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, Charset.forName("UTF-8"));
    try {
      List options = new ArrayList();
      options.add("-d");
      options.add(pBuildDirectory.getPath());
      options.add("-classpath");
      options.add(getCompileClassPath(pWebApplication));
      options.add("-encoding");
      options.add("UTF-8");
      options.add("-nowarn");
      options.add("-proc:none");
      Iterable units = files.getJavaFileObjects(new File[] { pSourceFile });
      boolean ok = compiler.getTask(null, files, diagnostics, options, null, units).call().booleanValue();
      if (!ok)
        throw compileError(pSourceFile, pPageURI, diagnostics.getDiagnostics());
    }
    finally {
      try { files.close(); } catch (IOException exc) { }
    }
  }

  /**
   * Makes the exception for a failed compile. Each error is reported at
   * the page place of the nearest place comment above its source line.
   */
  PageCompileException compileError(File pSourceFile, String pPageURI, List pDiagnostics)
  {
    List lines = new ArrayList();
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(pSourceFile), "UTF-8"));
      try {
        String line;
        while ((line = in.readLine()) != null) lines.add(line);
      }
      finally {
        in.close();
      }
    }
    catch (IOException exc) { }

    String pageURI = pPageURI;
    for (int l = 0; pageURI == null && l < lines.size(); l++) {
      Matcher m = LOCATION_COMMENT.matcher((String) lines.get(l));
      if (m.matches())
        pageURI = m.group(1);
    }
    StringBuffer msg = new StringBuffer("Errors compiling page " + pageURI + ":");
    int firstLine = -1;
    for (int i = 0; i < pDiagnostics.size(); i++) {
      Diagnostic d = (Diagnostic) pDiagnostics.get(i);
      if (d.getKind() != Diagnostic.Kind.ERROR) continue;
      String place = pSourceFile.getName() + ":" + d.getLineNumber();
      for (int l = (int) d.getLineNumber() - 1; l >= 0 && l < lines.size(); l--) {
        Matcher m = LOCATION_COMMENT.matcher((String) lines.get(l));
        if (m.matches()) {
          place = m.group(1) + ":" + m.group(2);
          if (firstLine == -1 && m.group(1).equals(pageURI))
            firstLine = Integer.parseInt(m.group(2));
          break;
        }
      }
      msg.append("\n").append(place).append(": ").append(d.getMessage(Locale.getDefault()));
    }
    return new PageCompileException(msg.toString(), pageURI, firstLine);
  }

  /** Matches an error line of javac's text output: "file:line: error: message" */
  static final Pattern JAVAC_ERROR = Pattern.compile("^(.*\\.java):(\\d+): (?:error: )?(.*)$");

  /**
   * Turns the text output of a compiler into diagnostics of pSourceFile,
   * one per error line naming it, for compileError.
   */
  List textDiagnostics(File pSourceFile, String pOutput)
  {
    List diagnostics = new ArrayList();
    String[] lines = (pOutput == null) ? new String[0] : pOutput.split("\\r?\\n");
    for (int i = 0; i < lines.length; i++) {
      final Matcher m = JAVAC_ERROR.matcher(lines[i]);
      if (!m.matches() || !new File(m.group(1)).getName().equals(pSourceFile.getName()))
        continue;
      final long line = Long.parseLong(m.group(2));
      final String message = m.group(3);
      diagnostics.add(new Diagnostic() {
          public Diagnostic.Kind getKind() { return Diagnostic.Kind.ERROR; }
          public Object getSource() { return null; }
          public long getPosition() { return NOPOS; }
          public long getStartPosition() { return NOPOS; }
          public long getEndPosition() { return NOPOS; }
          public long getLineNumber() { return line; }
          public long getColumnNumber() { return NOPOS; }
          public String getCode() { return null; }
          public String getMessage(Locale pLocale) { return message; }
        });
    }
    return diagnostics;
  }

  /** Returns the class path generated pages compile against, with the web application's */
  String getCompileClassPath(WebApplicationInterface pWebApplication)
  {
    StringBuffer buf = new StringBuffer(System.getProperty("java.class.path", ""));
    for (ClassLoader l = getClass().getClassLoader(); l != null; l = l.getParent()) {
      if (l instanceof URLClassLoader) {
        URL[] urls = ((URLClassLoader) l).getURLs();
        for (int i = 0; i < urls.length; i++) {
          if ("file".equals(urls[i].getProtocol())) {
            buf.append(File.pathSeparatorChar);
            buf.append(AppUtils.getURLFile(urls[i]).getPath());
          }
        }
      }
    }
    if (mPrecompiledClassPath != null && mPrecompiledClassPath.length() > 0) {
      buf.append(File.pathSeparatorChar);
      buf.append(mPrecompiledClassPath);
    }
    if (pWebApplication != null && pWebApplication.getClasspath().length() > 0)
      buf.append(File.pathSeparatorChar).append(pWebApplication.getClasspath());
    return buf.toString();
  }

  /**
   * Loads a compiled page class from pBuildDirectory through a new class
   * loader whose parent is this class's loader.
   */
  public Class loadClass(File pBuildDirectory, String pClassName)
    throws PageCompileException
  {
    return loadClass(pBuildDirectory, pClassName, null);
  }

  /** Loads a page class whose loader's parent is the web application's, if there is one */
  Class loadClass(File pBuildDirectory, String pClassName, WebApplicationInterface pWebApplication)
    throws PageCompileException
  {
    try {
      URLClassLoader loader = new URLClassLoader(new URL[] { pBuildDirectory.toURI().toURL() },
                                                 pWebApplication != null ? pWebApplication.getClassLoader()
                                                 : getClass().getClassLoader()) {
          protected PermissionCollection getPermissions(CodeSource pSource)
          {
            if (mUsingProtectionDomain && mPermissionGranter != null)
              return mPermissionGranter.getPermissions(pSource);
            return super.getPermissions(pSource);
          }
        };
      return loader.loadClass(pClassName);
    }
    catch (IOException | ClassNotFoundException | LinkageError exc) {
      throw new PageCompileException("Cannot load page class " + pClassName + ": " + exc, exc);
    }
  }

  /**
   * Loads a compiled page class by name: a page compiled by this processor,
   * or else a class defined from the class files of the working directory
   * of the web application.
   */
  public Class loadClass(WebApplicationInterface pWebApplication, String pClassName)
    throws PageCompileException
  {
    return loadClass(pWebApplication, pClassName, getWorkingDirFileSystem(pWebApplication), false);
  }

  /**
   * Loads a page class by name.
   * @param pFileSystem the file system of class files the class is defined from
   * @param pRedefine if true, the class is defined again from its class
   * file even if a compiled page of that class is loaded
   */
  public Class loadClass(WebApplicationInterface pWebApplication, String pClassName,
                         VirtualFileSystem pFileSystem, boolean pRedefine)
    throws PageCompileException
  {
    if (!pRedefine) {
      synchronized (mPageVersionInfoTable) {
        for (java.util.Iterator it = mPageVersionInfoTable.values().iterator(); it.hasNext(); ) {
          Class c = ((PageVersionInfo) it.next()).pageClass;
          if (c.getName().equals(pClassName))
            return c;
        }
      }
    }
    final VirtualFileSystem files = pFileSystem;
    CachingReusableClassLoader loader =
      new CachingReusableClassLoader(getClass().getClassLoader(), pName -> files.getFile(pName));
    try {
      return loader.loadClass(pClassName);
    }
    catch (ClassNotFoundException | LinkageError exc) {
      throw new PageCompileException("Cannot load page class " + pClassName + ": " + exc, exc);
    }
  }

  /** Returns the file system of the working directory of a web application's pages */
  public VirtualFileSystem getWorkingDirFileSystem(WebApplicationInterface pWebApplication)
  {
    return new atg.vfs.file.LocalFileSystem(getWorkingDir(pWebApplication));
  }

  //-------------------------------------
  // Pages parsed into page trees: JHTML pages, and JSP 1.1 pages

  /** Imports every page parsed into a page tree gets */
  static final String[] TREE_IMPORTS = { "atg.droplet.*", "atg.service.filecache.*" };

  /**
   * True if the page in pInputFile is parsed into a page tree: a page that
   * is not a .jsp page, or any page when a page builder class is set.
   */
  protected boolean usesPageTree(String pInputFile)
  {
    return mPageBuilderClass != null || !pInputFile.toLowerCase(Locale.ROOT).endsWith(".jsp");
  }

  /** Makes a page tree builder of pageBuilderClass, or a PageTreeBuilder */
  PageTreeBuilder createPageTreeBuilder() throws PageCompileException
  {
    if (mPageBuilderClass == null)
      return new PageTreeBuilder();
    try {
      return (PageTreeBuilder) mPageBuilderClass.getDeclaredConstructor().newInstance();
    }
    catch (ReflectiveOperationException | ClassCastException exc) {
      throw new PageCompileException("Not a PageTreeBuilder class: " + mPageBuilderClass.getName(), exc);
    }
  }

  /** Sets up the builder that parses a page */
  protected void initPageTreeBuilder(PageTreeBuilder pPageTreeBuilder,
                                     WebApplicationInterface pWebApplication,
                                     ServletContext pServletContext,
                                     String pInputName, String pInputFile, String pEncoding,
                                     File pJavaFile, String pJavaClass,
                                     String pPackage, long pLastModifiedTime)
  {
    pPageTreeBuilder.setSupportJSP(mPageBuilderClass != null && getSupportJSP());
    pPageTreeBuilder.setIgnoreTagContents(mIgnoreTagContents);
  }

  /** Makes what the page tree records about the page's class */
  protected PageClassInfo createPageClassInfo()
  {
    return new PageClassInfo();
  }

  /**
   * Returns the superclass of a page's class: defaultPageClass if it is a
   * DynamoPageServlet, else DynamoPageServlet.
   */
  protected Class getDefaultPageClass(EnclosingPageSGMLTree pRoot, String pInputName, String pInputFile,
                                      WebApplicationInterface pWebApplication)
  {
    return DynamoPageServlet.class.isAssignableFrom(mDefaultPageClass) ? mDefaultPageClass
      : DynamoPageServlet.class;
  }

  /** Makes the context the page tree writes the page's class with */
  protected RenderContext createRenderContext(WebApplicationInterface pWebApplication,
                                              PrintWriter pOut, String pInputName,
                                              String pInputFile, Class pBaseClass,
                                              Dictionary pTagData, String pEncoding,
                                              long pLastModifiedTime, String pMethodName)
  {
    return new RenderContext(this, pWebApplication, pOut, pInputName, pInputFile, pBaseClass,
                             pTagData, pEncoding, pLastModifiedTime, pMethodName);
  }

  /** Sets up the render context from what the page declares */
  protected void initRenderContextFromClassInfo(WebApplicationInterface pWebApplication,
                                                RenderContext pContext, PageClassInfo pClassInfo)
    throws PageCompileException
  {
    for (int i = 0; i < pClassInfo.mImports.size(); i++)
      pContext.addImport((String) pClassInfo.mImports.elementAt(i));
    for (int i = 0; i < pClassInfo.mImplements.size(); i++)
      pContext.addInterfaceImpl((String) pClassInfo.mImplements.elementAt(i));
    if (pClassInfo.mContentType != null && pClassInfo.mContentType.size() > 0)
      pContext.setContentType(((String) pClassInfo.mContentType.elementAt(0)).trim());
  }

  /** Fails if a page declares an attribute that may be declared once more than once */
  protected static void throwExceptionIfMultiple(String pAttributeName, Vector pValues)
    throws PageCompileException
  {
    if (pValues != null && pValues.size() > 1)
      throw new PageCompileException("Only one '" + pAttributeName + "' declaration allowed");
  }

  /** True if the page's content is copied as bytes */
  static boolean isByteOutput(RenderContext pCtx)
  {
    return pCtx.getEncoding() == null || ServletUtil.checkIsSingleByteEncodingIgnoringCase(pCtx.getEncoding());
  }

  /**
   * Writes the start of a service method: of the page's class, or of the
   * inner class of an open parameter.
   */
  protected void outputServiceStart(RenderContext pCtx, boolean pTopLevel)
  {
    pCtx.println("public void " + (pTopLevel ? pCtx.getMethodName() : "service") + "(" +
                 mRequestClassName + " request, " + mResponseClassName + " response)");
    pCtx.println("  throws ServletException, IOException");
    pCtx.println("{");
    String type = pCtx.getContentType();
    if (!isByteOutput(pCtx) && (type == null || type.toLowerCase().indexOf("charset") == -1))
      type = ((type == null) ? "text/html" : type) + "; charset=" + pCtx.getEncoding();
    if (pTopLevel && type != null)
      pCtx.println("  response.setContentType(\"" + toJavaString(type) + "\");");
    if (pCtx.getSupportDSP())
      pCtx.println("  FormTag _form = " + (pTopLevel ? "null" : "(FormTag) request.getObjectParameter(\"_form\")") + ";");
  }

  /** Declares the local variables of a service method */
  protected void outputLocalVariables(RenderContext pCtx, boolean pTopLevel)
  {
    pCtx.println(isByteOutput(pCtx) ? "ServletOutputStream out = response.getOutputStream();"
                 : "PrintWriter out = response.getWriter();");
    outputCacheStart(pCtx, pTopLevel);
  }

  /** True if the block that holds the page's file data is a try block */
  protected boolean needsTryForServiceBlock(boolean pTopLevel)
  {
    return pTopLevel;
  }

  /** Opens the block that holds the page's file data, __fileData */
  protected void outputCacheStart(RenderContext pCtx, boolean pTopLevel)
  {
    String type = isByteOutput(pCtx) ? "ByteFileData" : "CharFileData";
    pCtx.println(type + " __fileData = null;");
    pCtx.println(needsTryForServiceBlock(pTopLevel) ? "try {" : "{");
    pCtx.pushIndent();
    pCtx.print("__fileData = (" + type + ") ");
    outputGetFileData(pCtx, pTopLevel);
    pCtx.out.println(";");
  }

  /** Prints code for the page's file data, which the page compile servlet puts in the request */
  protected void outputGetFileData(RenderContext pCtx, boolean pTopLevel)
  {
    pCtx.print("request.getAttribute(getFileCacheAttributeName())");
  }

  /** Closes the block opened by outputCacheStart */
  protected void outputServiceEnd(RenderContext pCtx, boolean pTopLevel)
  {
    pCtx.popIndent();
    pCtx.println("}");
    if (needsTryForServiceBlock(pTopLevel)) {
      pCtx.println("finally {");
      pCtx.println("  if (__fileData != null) __fileData.close();");
      pCtx.println("}");
    }
  }

  /**
   * Generates the Java source of a page parsed into a page tree. The
   * passes of the tree write the class's members, the code that runs when
   * the servlet is made, the service method and the inner classes of open
   * parameters.
   */
  SourceResult treeSourceToJava(WebApplicationInterface pWebApplication,
                                ServletContext pServletContext,
                                String pInputName, String pInputFile,
                                InputStream pInput, String pEncoding,
                                File pJavaFile, String pJavaClass,
                                String pPackage, long pLastModifiedTime)
    throws PageCompileException, IOException
  {
    byte[] bytes = pInput.readAllBytes();
    String encoding = declaredEncoding(bytes);
    if (encoding == null)
      encoding = pEncoding;
    String text = new String(bytes, (encoding == null) ? "ISO-8859-1" : encoding);
    ServletContext context = (pServletContext != null) ? pServletContext : docRootContext(pInputFile, pInputName);

    PageTreeBuilder builder = createPageTreeBuilder();
    // the root exists first, so that the builder's settings go into its parse context
    builder.getTop();
    initPageTreeBuilder(builder, pWebApplication, context, pInputName, pInputFile, encoding,
                        pJavaFile, pJavaClass, pPackage, pLastModifiedTime);
    try {
      builder.parse(new java.io.StringReader(text));
    }
    catch (ParseError exc) {
      throw new PageCompileException(pInputName + ": " + (builder.getError() != null ? builder.getError() : exc.getMessage()),
                                     pInputName, -1);
    }
    EnclosingPageSGMLTree root = (EnclosingPageSGMLTree) builder.getTop();
    PageClassInfo classInfo = createPageClassInfo();
    root.extractClassInfo(classInfo);
    Class baseClass = getDefaultPageClass(root, pInputName, pInputFile, pWebApplication);
    if (classInfo.mExtends != null) {
      try {
        baseClass = Class.forName(classInfo.mExtends.trim(), false, getClass().getClassLoader());
      }
      catch (ClassNotFoundException exc) {
        throw new PageCompileException(pInputName + ": the class the page extends was not found: " +
                                       classInfo.mExtends, pInputName, -1);
      }
    }

    StringWriter members = new StringWriter();
    RenderContext ctx = createRenderContext(pWebApplication, new PrintWriter(members, true), pInputName,
                                            pInputFile, baseClass, new Hashtable(), encoding,
                                            pLastModifiedTime, mDefaultMethodName);
    ctx.setSupportJSP(builder.getSupportJSP());
    ctx.setStripWhitespace(mStripWhitespace);
    for (int i = 0; i < mDefaultImports.size(); i++)
      ctx.addImport((String) mDefaultImports.get(i));
    for (int i = 0; i < TREE_IMPORTS.length; i++)
      ctx.addImport(TREE_IMPORTS[i]);
    for (int i = 0; i < mDefaultImplements.size(); i++)
      ctx.addInterfaceImpl((String) mDefaultImplements.get(i));
    if (!AttrCompiledServlet.class.isAssignableFrom(baseClass))
      ctx.addInterfaceImpl(AttrCompiledServlet.class.getName());
    initRenderContextFromClassInfo(pWebApplication, ctx, classInfo);

    // the code run when the servlet is made, then the members, which may use what it found
    StringWriter init = new StringWriter();
    ctx.initOut = new PrintWriter(init);
    root.renderInit(ctx.initOut, ctx);
    ctx.pushIndent();
    root.renderClass(ctx.out, ctx);

    ctx.out.flush();
    StringWriter service = new StringWriter();
    ctx.setOut(service);
    outputServiceStart(ctx, true);
    ctx.pushIndent();
    outputLocalVariables(ctx, true);
    ctx.setCurrentPosition(0, 1);
    ctx.setServicePass(true);
    root.renderService(ctx.out, ctx);
    ctx.renderToOffset(text.length());
    ctx.setServicePass(false);
    outputServiceEnd(ctx, true);
    ctx.popIndent();
    ctx.println("}");

    ctx.out.flush();
    StringWriter inner = new StringWriter();
    ctx.setOut(inner);
    renderInnerClasses(root, ctx);
    ctx.out.flush();

    if (!ctx.getErrors().isEmpty()) {
      StringBuffer msg = new StringBuffer("Errors compiling page " + pInputName + ":");
      for (int i = 0; i < ctx.getErrors().size(); i++)
        msg.append("\n").append(ctx.getErrors().elementAt(i));
      throw new PageCompileException(msg.toString(), pInputName, ctx.getFirstErrorLine());
    }

    PrintWriter out = new PrintWriter(new AsciiWriter(new OutputStreamWriter(new FileOutputStream(pJavaFile), "US-ASCII")));
    try {
      ctx.setOut(out);
      if (pPackage != null && pPackage.length() > 0)
        out.println("package " + pPackage + ";");
      out.println();
      ctx.printImports();
      out.println();
      out.print("public class " + pJavaClass + " extends " + baseClass.getName().replace('$', '.'));
      Vector interfaces = ctx.getInterfaceImpls();
      for (int i = 0; i < interfaces.size(); i++)
        out.print((i == 0 ? "\n  implements " : ", ") + interfaces.elementAt(i));
      out.println("\n{");
      out.println("  DropletImports _imports = new DropletImports();");
      out.println("  public String getFileCacheAttributeName() { return \"" +
                  toJavaString((pPackage == null ? "" : pPackage + ".") + pJavaClass) + "\"; }");
      ctx.printPageMembers();
      out.print(members.toString());
      out.println("  {");
      out.print(init.toString());
      out.println("  }");
      out.print(service.toString());
      out.print(inner.toString());
      out.println("}");
    }
    finally {
      ctx.out.close();
    }

    SourceResult result = new SourceResult();
    result.encoding = (encoding == null) ? "ISO-8859-1" : encoding;
    Vector included = (Vector) ctx.getTagData().get("jspFilesIncluded");
    int n = (included == null) ? 0 : included.size();
    result.subPaths = new String[n];
    result.subFiles = new File[n];
    result.subFileTimes = new long[n];
    for (int i = 0; i < n; i++) {
      result.subPaths[i] = (String) included.elementAt(i);
      String real = context.getRealPath(result.subPaths[i]);
      result.subFiles[i] = (real == null) ? null : new File(real);
      result.subFileTimes[i] = (real == null) ? 0 : result.subFiles[i].lastModified();
    }
    return result;
  }

  /** Writes the inner classes of the open parameters of a page tree */
  void renderInnerClasses(SGMLTree pNode, RenderContext pCtx)
  {
    if (pNode instanceof ClassRenderer)
      ((ClassRenderer) pNode).renderInnerClass(pCtx.out, pCtx);
    if (pNode instanceof EnclosingTagSGMLTree) {
      EnclosingTagSGMLTree enclosing = (EnclosingTagSGMLTree) pNode;
      for (int i = 0; i < enclosing.numNodes(); i++)
        renderInnerClasses(enclosing.getNode(i), pCtx);
    }
  }

  /** Matches the encoding a JSP page directive declares, in its pageEncoding or contentType */
  static final Pattern PAGE_ENCODING =
    Pattern.compile("<%@\\s*page\\b[^%]*?\\b(pageEncoding|contentType)\\s*=\\s*[\"']([^\"']*)[\"']");

  /** Returns the encoding a page declares in a page directive, or null */
  static String declaredEncoding(byte[] pContent)
  {
    Matcher m = PAGE_ENCODING.matcher(new String(pContent, Charset.forName("ISO-8859-1")));
    while (m.find()) {
      String value = m.group(2).trim();
      if (m.group(1).equals("pageEncoding"))
        return value;
      int charset = value.toLowerCase(Locale.ROOT).indexOf("charset=");
      if (charset != -1)
        return value.substring(charset + 8).trim();
    }
    return null;
  }

  /** Returns the text of a source file, read in its encoding */
  String readSourceText(String pFile, String pEncoding)
  {
    try {
      return new String(java.nio.file.Files.readAllBytes(new File(pFile).toPath()),
                        (pEncoding == null) ? "ISO-8859-1" : pEncoding);
    }
    catch (IOException exc) {
      return "";
    }
  }

  /**
   * Returns a servlet context whose real paths are files under the document
   * root that a page's file and URI give, for pages compiled outside a web
   * application.
   */
  static ServletContext docRootContext(String pInputFile, String pInputName)
  {
    String path = new File(pInputFile).getAbsolutePath().replace(File.separatorChar, '/');
    final File root = path.endsWith(pInputName) ? new File(path.substring(0, path.length() - pInputName.length()))
      : new File(pInputFile).getAbsoluteFile().getParentFile();
    return (ServletContext) java.lang.reflect.Proxy.newProxyInstance(
      ServletContext.class.getClassLoader(), new Class[] { ServletContext.class },
      (proxy, method, args) -> {
        if (method.getName().equals("getRealPath"))
          return new File(root, ((String) args[0]).startsWith("/") ? ((String) args[0]).substring(1) : (String) args[0]).getPath();
        Class type = method.getReturnType();
        return (type == boolean.class) ? Boolean.FALSE : (type == int.class) ? Integer.valueOf(0) : null;
      });
  }

  /** Writes characters above 0x7e as unicode escapes, so generated sources compile in any encoding */
  static class AsciiWriter extends java.io.FilterWriter
  {
    AsciiWriter(java.io.Writer pOut) { super(pOut); }

    public void write(int pChar) throws IOException
    {
      if (pChar > 0x7e) {
        String hex = Integer.toHexString(pChar);
        out.write("\\u0000".substring(0, 6 - hex.length()) + hex);
      }
      else
        out.write(pChar);
    }

    public void write(char[] pChars, int pOffset, int pLength) throws IOException
    {
      for (int i = 0; i < pLength; i++)
        write(pChars[pOffset + i]);
    }

    public void write(String pString, int pOffset, int pLength) throws IOException
    {
      for (int i = 0; i < pLength; i++)
        write(pString.charAt(pOffset + i));
    }
  }

  //-------------------------------------
  /**
   * Generates the Java source of a page:
   * <code>java atg.servlet.pagecompile.PageProcessor &lt;docRoot&gt; &lt;/uri.jsp&gt; &lt;out.java&gt;</code>.
   * Errors in the page are printed with their page line, and the exit
   * status is 1.
   */
  public static void main(String[] pArgs) throws IOException, PageCompileException
  {
    if (pArgs.length != 3) {
      System.err.println("usage: java atg.servlet.pagecompile.PageProcessor <docRoot> </uri.jsp> <out.java>");
      System.exit(2);
    }
    File page = new File(pArgs[0], pArgs[1]);
    File javaFile = new File(pArgs[2]);
    String name = javaFile.getName();
    if (name.endsWith(".java"))
      name = name.substring(0, name.length() - 5);
    PageProcessor processor = new PageProcessor();
    InputStream in = new FileInputStream(page);
    try {
      processor.sourceToJava(null, null, pArgs[1], page.getPath(), in, null, javaFile,
                             name, null, page.lastModified());
      System.out.println("wrote " + javaFile);
    }
    catch (PageCompileException exc) {
      System.err.println(exc.getMessage());
      System.exit(1);
    }
    finally {
      in.close();
    }
  }
}
