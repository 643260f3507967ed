package atg.core.util;

import java.util.StringTokenizer;

/**
 * Light-weight inspection of Java source text, line by line: which
 * lines are comments, package, import or class statements, and the
 * package and class a source declares. Line tests look at the line's
 * first words only.
 */
public class SourceCodeIntrospector
{
  public static String CLASS_VERSION = "$Id$";

  /** Words that may come before "class" or "interface" in a declaration */
  static final String MODIFIERS = " public protected private abstract final static strictfp ";

  /** True if the line starts a multi-line comment that it does not also end. */
  public static boolean isStartMultiLineComment(String pLine)
  {
    String line = pLine.trim();
    return line.startsWith("/*") && line.indexOf("*/", 2) < 0;
  }

  /** True if the line ends a multi-line comment begun on an earlier line. */
  public static boolean isEndMultiLineComment(String pLine)
  {
    String line = pLine.trim();
    return line.endsWith("*/") && line.indexOf("/*") < 0;
  }

  /** True for a // comment line or a comment opened and closed on the line. */
  public static boolean isSingleLineComment(String pLine)
  {
    String line = pLine.trim();
    return line.startsWith("//") || (line.startsWith("/*") && line.endsWith("*/"));
  }

  public static boolean isPackageStatement(String pLine)
  {
    return pLine.trim().startsWith("package ");
  }

  public static boolean isImportStatement(String pLine)
  {
    return pLine.trim().startsWith("import ");
  }

  /** True if the line declares a class or an interface. */
  public static boolean isClassStmt(String pLine)
  {
    return declaredName(pLine) != null;
  }

  /** Returns the name a class or interface declaration line declares, or null. */
  static String declaredName(String pLine)
  {
    // '{' and '<' split words, so "Foo{" and "Foo<T>" both give the name Foo.
    StringTokenizer st = new StringTokenizer(pLine, " \t{<");
    while (st.hasMoreTokens()) {
      String word = st.nextToken();
      // enum declarations count as well.
      if (word.equals("class") || word.equals("interface") || word.equals("enum"))
        return st.hasMoreTokens() ? st.nextToken() : null;
      // Any other first word ends the test, so a line starting with an annotation or a type such
      // as "int" gives null.
      if (MODIFIERS.indexOf(" " + word + " ") < 0)
        return null;
    }
    return null;
  }

  /** Returns the package the source declares, or "" if none. */
  public static String getPackage(StringBuffer pSource)
  {
    StringTokenizer lines = new StringTokenizer(pSource.toString(), "\r\n");
    while (lines.hasMoreTokens()) {
      String line = lines.nextToken().trim();
      if (isPackageStatement(line)) {
        // The text after "package " up to ';', so "package a.b;" gives "a.b".
        String pkg = line.substring("package ".length()).trim();
        int semi = pkg.indexOf(';');
        return (semi >= 0 ? pkg.substring(0, semi) : pkg).trim();
      }
      // Stops at the first declaration. Comments are not skipped, so a line inside a block comment
      // that starts with "package " is taken as the package.
      if (isClassStmt(line))
        break;
    }
    return "";
  }

  /** Returns the package part of a fully qualified class name, or "" if none. */
  public static String getPackage(String pClassName)
  {
    int dot = pClassName.lastIndexOf('.');
    return dot < 0 ? "" : pClassName.substring(0, dot);
  }

  /** Returns the simple name of the first class or interface the source declares, or null. */
  public static String getClassName(StringBuffer pSource)
  {
    boolean inComment = false;
    StringTokenizer lines = new StringTokenizer(pSource.toString(), "\r\n");
    while (lines.hasMoreTokens()) {
      String line = lines.nextToken();
      if (isStartMultiLineComment(line)) {
        inComment = true;
        continue;
      }
      if (inComment) {
        if (line.indexOf("*/") >= 0)
          inComment = false;
        continue;
      }
      String name = declaredName(line);
      if (name != null)
        return name;
    }
    return null;
  }

  /** Returns the part of a class name after its last '.' (and '$'). */
  public static String getUnqualifiedClassName(String pClassName)
  {
    // Both separators are tried, so "a.b.Outer$Inner" gives "Inner". With neither, i is -1 and the
    // whole name comes back.
    int i = Math.max(pClassName.lastIndexOf('.'), pClassName.lastIndexOf('$'));
    return pClassName.substring(i + 1);
  }
}
