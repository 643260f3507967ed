package atg.applauncher;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Static helpers of the module launcher: list attributes, class path
 * entries, file URLs.
 */
public class AppUtils
{
  public static String CLASS_VERSION =
    "$Id$";

  //-------------------------------------
  /**
   * Splits pValue at white space, as the list attributes of a module
   * manifest are written. The list can be changed.
   */
  public static List parseStringList (String pValue)
  {
    return parseStringList(pValue, " \t\r\n");
  }

  /**
   * Splits pValue at any of the characters of pDelimiters, dropping empty
   * and blank items. The list can be changed.
   */
  public static List parseStringList (String pValue, String pDelimiters)
  {
    List result = new ArrayList();
    // Null gives an empty list, never null.
    if (pValue == null)
      return result;
    StringTokenizer tok = new StringTokenizer(pValue, pDelimiters);
    while (tok.hasMoreTokens()) {
      // Trimming matters when the delimiters are not white space: ("a ; b", ";") gives "a" and
      // "b"; blank items are dropped.
      String item = tok.nextToken().trim();
      if (item.length() > 0)
        result.add(item);
    }
    return result;
  }

  //-------------------------------------
  /**
   * Replaces, in each entry of pEntries, each ${name} by the system
   * property name, else the environment variable name; unknown names are
   * left as they are.
   */
  public static void doSubstitutions (List pEntries)
  {
    // Entries are replaced in place, so the list must support set, as Arrays.asList does.
    for (int i = 0; i < pEntries.size(); i++) {
      String entry = (String) pEntries.get(i);
      StringBuilder b = new StringBuilder();
      int pos = 0;
      while (true) {
        int start = entry.indexOf("${", pos);
        // A "${" with no closing brace ends the scan, and the rest is copied as is.
        int end = (start < 0) ? -1 : entry.indexOf('}', start + 2);
        if (end < 0) {
          b.append(entry.substring(pos));
          break;
        }
        String name = entry.substring(start + 2, end);
        // System properties win over environment variables of the same name.
        String value = System.getProperty(name);
        if (value == null)
          value = System.getenv(name);
        // An unknown name is copied back with its braces. With user.home=/home/x,
        // "${user.home}/lib" gives "/home/x/lib".
        b.append(entry, pos, start).append(value != null ? value : entry.substring(start, end + 1));
        // Scanning resumes after the brace, so text from a substituted value is never expanded
        // again.
        pos = end + 1;
      }
      pEntries.set(i, b.toString());
    }
  }

  /**
   * Adds, after each jar of pEntries, the jars its manifest Class-Path
   * names (relative to the jar), unless already listed; the added jars are
   * followed in turn.
   */
  public static void doDependencies (List pEntries)
  {
    // The size is read on each pass, so inserted dependencies are visited and expanded in turn.
    for (int i = 0; i < pEntries.size(); i++) {
      String entry = (String) pEntries.get(i);
      File file = new File(entry);
      // The suffix test is case-sensitive: "A.JAR" is not followed.
      if (!file.isFile() || !entry.endsWith(".jar"))
        continue;
      try (JarFile jar = new JarFile(file)) {
        Manifest manifest = jar.getManifest();
        String classPath = (manifest == null) ? null :
          manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
        if (classPath == null)
          continue;
        // Dependencies go right after their jar, in the order of its Class-Path.
        int insert = i + 1;
        for (Object name : parseStringList(classPath)) {
          // Resolved against the jar's directory: lib/a.jar naming "b.jar" gives lib/b.jar. The
          // contains check stops cycles, but compares strings, so another spelling of a listed
          // file is added again.
          String dependency = new File(file.getParentFile(), (String) name).getPath();
          if (!pEntries.contains(dependency))
            pEntries.add(insert++, dependency);
        }
      }
      catch (IOException exc) {
        // not a readable jar: keep the entry as it is
      }
    }
  }

  //-------------------------------------
  /**
   * Returns the local file of a file: URL, with %-escapes decoded.
   */
  public static File getURLFile (URL pURL)
  {
    String path = pURL.getPath();
    try {
      // URLDecoder turns '+' into a space; escaping it first keeps a literal plus: "/a+b%20c"
      // gives "/a+b c".
      path = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
    }
    catch (UnsupportedEncodingException exc) {
      // UTF-8 is always there
    }
    return new File(path);
  }

  /**
   * Returns the absolute path of the file pPath of the module pModuleName.
   */
  public static String getResourcePath (AppModuleManager pManager, String pModuleName, String pPath)
  {
    return pManager.getResourceFile(pModuleName, pPath).getAbsolutePath();
  }

  //-------------------------------------
  /**
   * Returns the class path of the modules pModules (separated by the path
   * separator) and the modules they require, found in pSearchPath; null,
   * after printing the reason, if the modules cannot be resolved.
   */
  public static String getClassPath (String pModules, String pSearchPath, String pDefaultDir)
  {
    try {
      return getLauncher(pModules, pSearchPath, pDefaultDir).getClassPath();
    }
    catch (AppLauncherException exc) {
      // Failures go to stderr, and callers get null.
      System.err.println(exc.getMessage());
      return null;
    }
  }

  /**
   * Returns the J2EE applications (the ATG-J2EE attributes, as absolute
   * paths) of the modules pModules and the modules they require; null,
   * after printing the reason, if the modules cannot be resolved.
   */
  public static String[] getJ2EEApplications (String pModules, String pSearchPath, String pDefaultDir)
  {
    try {
      List apps = getLauncher(pModules, pSearchPath, pDefaultDir).getFileListAttributeValues("ATG-J2EE");
      return (String[]) apps.toArray(new String[apps.size()]);
    }
    catch (AppLauncherException exc) {
      System.err.println(exc.getMessage());
      return null;
    }
  }

  /** Returns the launcher of the modules */
  static AppLauncher getLauncher (String pModules, String pSearchPath, String pDefaultDir)
    throws AppLauncherException
  {
    AppModuleManager manager = new MultiInstallLocalAppModuleManager
      (pSearchPath, pDefaultDir == null ? null : new File(pDefaultDir), pModules);
    return AppLauncher.getLauncher(manager, pModules);
  }

  //-------------------------------------
  /**
   * An input stream that adds a line break at the end of the stream, so that
   * a manifest whose last line lacks one is read whole.
   */
  public static class NewlineAppendingInputStream extends FilterInputStream
  {
    boolean mAppended;

    public NewlineAppendingInputStream (InputStream pIn)
    {
      super(pIn);
    }

    @Override
    public int read () throws IOException
    {
      // The newline is added once; after it the stream reports the end.
      if (mAppended)
        return -1;
      int c = super.read();
      if (c < 0) {
        mAppended = true;
        return '\n';
      }
      return c;
    }

    @Override
    public int read (byte[] pBuf, int pOff, int pLen) throws IOException
    {
      if (mAppended)
        return -1;
      // A zero-length read must not use up the end of the stream, or the newline would be lost.
      if (pLen == 0)
        return 0;
      int n = super.read(pBuf, pOff, pLen);
      if (n < 0) {
        mAppended = true;
        // At the end of the stream the newline is written at pOff, so pLen is at least 1 here.
        pBuf[pOff] = '\n';
        return 1;
      }
      return n;
    }

    @Override
    public boolean markSupported ()
    {
      // Reset could not undo mAppended, so marking is refused.
      return false;
    }
  }
}
