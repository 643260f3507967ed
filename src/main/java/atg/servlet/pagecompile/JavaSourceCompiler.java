package atg.servlet.pagecompile;

import java.io.File;

/**
 * Compiles the generated Java source of a page into a class file. The
 * page processor uses one to compile pages when its javaCompilerClassName
 * names one.
 */
public interface JavaSourceCompiler
{
  /**
   * Compiles a Java source file.
   *
   * @param pSourceFile the source to compile
   * @param pBuildDirectory the directory the class file goes to (under
   * the directories of its package)
   * @param pAdditionalClasspath class path entries added for the compile,
   * or null
   * @exception AutoCompileException if the source does not compile; the
   * message holds the compiler's output
   */
  public void javaToClass(File pSourceFile, File pBuildDirectory,
                          String pAdditionalClasspath)
    throws AutoCompileException;
}
