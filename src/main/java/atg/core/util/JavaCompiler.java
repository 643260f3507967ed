package atg.core.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Compiles Java sources with the platform's compiler (javax.tools).
 */
public class JavaCompiler
{
  public static String CLASS_VERSION = "$Id$";

  /**
   * Compiles the source file into the output directory; classes already
   * compiled there are on the class path too.
   * @return the compiler's messages; empty if it compiled cleanly
   * @exception IllegalStateException if no compiler is available (a JRE
   *  without the jdk.compiler module)
   */
  public static String doCompile(String pClassPath, String pOutputDirectory, String pSourceFile)
  {
    javax.tools.JavaCompiler compiler = javax.tools.ToolProvider.getSystemJavaCompiler();
    // getSystemJavaCompiler returns null on a runtime without the compiler.
    if (compiler == null)
      throw new IllegalStateException("No Java compiler is available");
    ByteArrayOutputStream messages = new ByteArrayOutputStream();
    PrintStream out = new PrintStream(messages, true);
    // The output directory is on the class path so the source can use classes compiled there
    // before.
    int status = compiler.run(null, out, out, "-nowarn", "-classpath",
                              pClassPath + java.io.File.pathSeparator + pOutputDirectory,
                              "-d", pOutputDirectory, pSourceFile);
    String text = messages.toString();
    // A failure with no messages still returns non-empty text, so callers can treat empty text as
    // success.
    if (status != 0 && text.trim().length() == 0)
      text = "compilation of " + pSourceFile + " failed";
    return text;
  }
}
