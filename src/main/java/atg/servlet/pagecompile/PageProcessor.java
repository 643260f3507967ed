package atg.servlet.pagecompile;

import atg.jspparser.ExtendedJspParser;
import atg.jspparser.ParsedFile;
import atg.jspparser.ParserHandler;
import atg.jspparser.XmlJspPrintWriter;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.jsp.DynamoJspFactory;
import atg.servlet.minimal.WebApplicationInterface;
import atg.servlet.pagecompile.jsp12.Jsp12PageCompileException;
import atg.servlet.pagecompile.jsp12.pagetree.AbstractNode;
import atg.servlet.pagecompile.jsp12.pagetree.EnclosingNode;
import atg.servlet.pagecompile.jsp12.pagetree.JspTreeBuilder;
import atg.servlet.pagecompile.jsp12.pagetree.RootNode;
import atg.servlet.pagecompile.jsp12.treesemantics.Jsp12RenderContext;
import atg.servlet.pagecompile.jsp12.treesemantics.SemanticDispatcher;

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
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
  Class mDefaultPageClass = javax.servlet.http.HttpServlet.class;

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
  PageEncodingTyper mEncodingTyper;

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
    // Each version compiles into its own directory, so a new class loader
    // never sees the classes of an older version.
    File buildDir = new File(getWorkingDir(pWebApplication), "v" + version + File.separator + className);
    File packageDir = new File(buildDir, mPackagePrefix.replace('.', File.separatorChar));
    if (!packageDir.isDirectory() && !packageDir.mkdirs())
      throw new PageCompileException("Cannot create " + packageDir);
    File javaFile = new File(packageDir, className + ".java");

    long time = pFile.lastModified();
    SourceResult result;
    try {
      InputStream in = new FileInputStream(pFile);
      try {
        result = sourceToJava(pWebApplication, pServletContext, pPath, pFile.getPath(), in,
                              getEncoding(pFile.getPath()), javaFile, className, mPackagePrefix, time);
      }
      finally {
        in.close();
      }
    }
    catch (IOException exc) {
      throw new PageCompileException("Cannot read page " + pPath + ": " + exc.getMessage(), exc);
    }

    javaToClass(javaFile, buildDir, pPath, pWebApplication);
    Class pageClass = loadClass(buildDir, mPackagePrefix + "." + className, pWebApplication);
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
            buf.append(new File(urls[i].getPath()).getPath());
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
                                                 : getClass().getClassLoader());
      return loader.loadClass(pClassName);
    }
    catch (IOException | ClassNotFoundException | LinkageError exc) {
      throw new PageCompileException("Cannot load page class " + pClassName + ": " + exc, exc);
    }
  }

  //-------------------------------------
  /**
   * Generates the Java source of a page:
   * <code>java atg.servlet.pagecompile.PageProcessor &lt;docRoot&gt; &lt;/uri.jsp&gt; &lt;out.java&gt;</code>.
   * Errors in the page are printed with their page line, and the exit
   * status is 1.
   */
  public static void main(String[] pArgs) throws IOException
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
