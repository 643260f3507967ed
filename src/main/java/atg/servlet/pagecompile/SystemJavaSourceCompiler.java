package atg.servlet.pagecompile;

import atg.core.util.CommandProcessor;
import atg.nucleus.Nucleus;

import java.io.File;
import java.io.IOException;

/**
 * An implementation of JavaSourceCompiler that uses a system call --- though you have control
 * of the actual command that will be run on the system.
 *
 * The command must contain three placeholders: {0} is the source file,
 * {1} is the classpath, and {2} is the build directory.
 */

public class SystemJavaSourceCompiler
  implements JavaSourceCompiler
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/SystemJavaSourceCompiler.java#2 $$Change: 878943 $";

  /**
   * Placeholders are numbered by argument role, not by position in the command; each must appear
   * at least once.
   */
  public static final String kBuildDirectoryPlaceholder = "{2}";
  public static final String kSourceFilePlaceholder = "{0}";
  public static final String kClasspathPlaceholder = "{1}";
  
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // bean properties
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  
  String mCommand;

  /**
   * Command to run to invoke the compiler through a system call.
   */
  
  public String getCommand()
  {
    return mCommand;
  }
  
  /**
   * Command to run to invoke the compiler through a system call.
   */
  
  public void setCommand( String pCommand )
  {
    mCommand = pCommand;
  }
  
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // Implementation methods
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  /**
   * Form the system command from the command string and specific
   * arguments to this intsance of compilation.
   */
  public String formSystemCommand
    ( String pSourceFile, String pBuildDirectory, String pAdditionalClasspath )
       throws AutoCompileException
  {
    String cmd = getCommand();
    if (cmd == null)
      throw new AutoCompileException ("Command not set");
    
    String classpath = System.getProperty ("java.class.path");
    
    // Order is additional entries, JVM class path, then build directory; for example "a.jar" plus
    // "rt" gives "a.jar:rt:build" on Unix.
    classpath = 
      ( (pAdditionalClasspath == null) ? "" :
        (pAdditionalClasspath + File.pathSeparatorChar) ) +
      ( (classpath == null) ? "" :
        (classpath + File.pathSeparatorChar) ) +
      pBuildDirectory;

    // Append the Nucleus class path entries that contain no colon.
    String[] nucleusPaths = Nucleus.parseNucleusClassPath();
    if (nucleusPaths != null) {
      for (int i = 0; i < nucleusPaths.length; i++) {
        // Entries with a colon are skipped, which also drops Windows drive-letter paths.
        if (nucleusPaths[i].indexOf(':') < 0)
          classpath = classpath + File.pathSeparatorChar + nucleusPaths[i];
      }
    }
    
    // If the sun.boot.class.path system property is not null, then add it
    // to the compiler's classpath.
    String bcp = System.getProperty ("sun.boot.class.path");
    if (bcp != null)
      classpath = classpath + File.pathSeparatorChar + bcp;

    // Do a substitution for the spots asked for.
    boolean useQuotes;
    // If any one value contains a space, all three substitutions are quoted, so the command's own
    // placeholders must not already be quoted.
    if( pSourceFile.indexOf(' ') != -1 ||
        pBuildDirectory.indexOf(' ') != -1 ||
        classpath.indexOf(' ') != -1)
      useQuotes = true;
    else
      useQuotes = false;

    // Each call replaces only the first occurrence, so a placeholder written twice leaves its
    // second copy literal.
    cmd = substituteArg( cmd, kSourceFilePlaceholder, "Source file", pSourceFile,
                         useQuotes );
    cmd = substituteArg( cmd, kBuildDirectoryPlaceholder, "Build directory",
                         pBuildDirectory, useQuotes );
    cmd = substituteArg( cmd, kClasspathPlaceholder, "Classpath", classpath,
                         useQuotes );

    return cmd;
  }

  /**
   * Substitutes argument into string.
   */
  protected String substituteArg( String pCmd, String pConst, String pName, 
                                  String pArg, boolean pUseQuotes )
       throws AutoCompileException
  {
    int ix = pCmd.indexOf (pConst);
    if (ix < 0)
      {
        // The message shows the configured command, not the partly substituted one.
        throw new AutoCompileException (pName + " placeholder \"" + pConst
                                        + "\" not specified in command \""
                                        + getCommand() + "\"");
      }

    if (!pUseQuotes)
      pCmd = pCmd.substring (0, ix) + pArg + pCmd.substring (ix+pConst.length());
    else
      pCmd = pCmd.substring (0, ix) + '\"' + pArg + '\"' + pCmd.substring (ix+pConst.length());
    
    return pCmd;
  }
  
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // JavaSourceCompiler Interface
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  
  /**
   * Compile a Java source file to a class file by invoking the
   * compiler through a system call.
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
    String cmd = formSystemCommand
      ( pSourceFile.toString(), pBuildDirectory.toString(), pAdditionalClasspath );

    try
    {
      CommandProcessor cp = new CommandProcessor(cmd);
      // Any nonzero exit status counts as a failure, and the captured output becomes the exception
      // message.
      if (cp.exec() != 0)
        throw new AutoCompileException(cp.getOutput());
    }
      
    catch (IOException exc)
    {
      // An IOException means the process could not be started at all, which is different from a
      // failed compile.
      throw new AutoCompileException
        ("Unable to execute the command '" + cmd + "'.  Make sure that you have the "
         + "'bin' directory for your JDK in your PATH variable before starting Dynamo and"
         + " that you have enough swap space.\n\n  The detailed exception is: "
         + exc.toString());
    }
  }
  
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------
  // Test code
  //---------------------------------------------------------------------------
  //---------------------------------------------------------------------------

  public static void main( String[] pArgs )
       throws AutoCompileException
  {
    SystemJavaSourceCompiler c = new SystemJavaSourceCompiler();
    c.setCommand ("javac -classpath {1} -d {2} {0}");
    c.javaToClass (new File ("stupid.java"), new File ("build"), null);
  }
}
