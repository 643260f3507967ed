package atg.servlet.pagecompile;

import com.sun.tools.javac.Main;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An implementation of JavaSourceCompiler that uses Sun's javac in process.
 */

public class SunJavaSourceCompiler
  implements JavaSourceCompiler
{
  /**
   * Holds no state, so one instance can be shared across compilations.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/SunJavaSourceCompiler.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // JavaSourceCompiler Interface
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  
  /**
   * Compile a Java source file to a class file by invoking
   * javac in the current process.
   *
   * @param pSourceFile the source file to be compiled
   * (java)
   * @param pBuildDirectory the directory where the compiled class file
   * should be placed. The name of the class file will be that of
   * pSourceFile with the path and extension changed accordingly.
   * @param pAdditionalClasspath additional classpath entries to add
   * as you invoke the compiler.
   */
  
  public void javaToClass( File pSourceFile, File pBuildDirectory,
                           String pAdditionalClasspath )
       throws AutoCompileException
  {
    String strSep = System.getProperty ("path.separator");

    // The build directory is appended after the JVM class path, so classes already compiled there
    // can be referenced.
    String classpath = System.getProperty ("java.class.path");
    if (classpath != null)
      classpath = classpath + strSep + pBuildDirectory;
    else
      classpath = pBuildDirectory.toString();

    // Additional entries go first so they take precedence over the JVM's own class path.
    if (pAdditionalClasspath != null)
      classpath = 
        pAdditionalClasspath + strSep + classpath;

    String[] args = new String[5];
    args[0] = "-classpath";
    args[1] = classpath;
    args[2] = "-d";
    args[3] = pBuildDirectory.toString();
    args[4] = pSourceFile.toString();

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    // The compiler returns 0 on success, and all its diagnostics go to sw so they can be carried
    // in the exception.
    boolean worked = Main.compile(args, pw) == 0;

    if (!worked)
      {
        throw new AutoCompileException ("Compilation failed:\n"+sw.toString());
      }
  }
}
