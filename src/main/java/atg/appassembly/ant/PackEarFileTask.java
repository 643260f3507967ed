/*
 * Ant task that packs a source file into a destination EAR file. execute fails with a
 * BuildException if either attribute is unset, then calls ApplicationAssembler.packEarfile with
 * null preferences. Assembler errors are rethrown as BuildException.
 */
package atg.appassembly.ant;

import atg.appassembly.ApplicationAssembler;
import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarPreferences;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class PackEarFileTask extends Task {

  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/ant/PackEarFileTask.java#2 $$Change: 890070 $";


  static final boolean kDebug = true;


  EarPreferences mEarPreferences = new EarPreferences();


  /**
   * Required; execute fails naming it sourceFile.
   */
  File mSourceFile;

  public File getSourceFile() {
    return mSourceFile;
  } /* getSourceFile() */

  public void setSourceFile(File pSourceFile) {
    mSourceFile = pSourceFile;
  } /* setSourceFile() */

  /**
   * Required; execute fails naming it destFile.
   */
  File mDestinationFile;

  public File getDestinationFile() {
    return mDestinationFile;
  } /* getDestinationFile() */

  public void setDestinationFile(File pDestinationFile) {
    mDestinationFile = pDestinationFile;
  } /* setDestinationFile() */

  /**
   * Ant calls this method to initialize the task.
   */

  public void init() throws BuildException 
  {
  } /* init() */

  /**
   * Ant calls this method after init() to have the task execute
   * its functionality.
   */

  public void execute() throws BuildException 
  {
    try
      {
        if (getSourceFile() == null) 
          throw new BuildException("Attribute sourceFile must be set.");
        if (getDestinationFile() == null) 
          throw new BuildException("Attribute destFile must be set.");

        ApplicationAssembler assembler = new ApplicationAssembler();

        // Null goes in for the preferences; the cast gives that null argument the EarPreferences
        // parameter type.
        assembler.packEarfile((EarPreferences)null,
                              getSourceFile(),
                              getDestinationFile());
      }
    catch (ApplicationAssemblerException appexc)
      {
        // Wrapped with its cause so that Ant reports the assembler failure as a build failure.
        throw new BuildException(appexc);
      }
  } /* execute() */
}
