package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;
import atg.appassembly.J2EEModuleInfo;

import java.io.File;

/**
 * This interface defines means of inserting a J2EEModule into an application.xml
 * 
 * 
 *
 *
 * $Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ModuleHandler.java#2 $$Change: 890070 $ 
 *       
 */
public interface ModuleHandler {
  /**
   * Inserts a J2EEModule into the ear structure, currently being built from the
   * contents of the unpacked EAR directory structure.
   * 
   * @param pPrefs The ear preferences for that given pModuleInfo
   * @param pEarInfo
   * @param pModuleInfo
   * @param pUnpackedEARDirectory
   * @return The File location of where the model was given to be inserted at.
   * @exception ApplicationAssemblerException When there are illegal duplicate
   *              module names, an exception will be thrown.
   */
  File insertJ2EEModule(EarPreferences pPrefs, EarInfo pEarInfo, J2EEModuleInfo pModuleInfo, File pUnpackedEARDirectory) throws ApplicationAssemblerException;

  /**
   * Takes the same preferences, EarInfo and unpacked EAR directory as insertJ2EEModule. Failures
   * are reported as ApplicationAssemblerException.
   */
  void cleanUpUnpackedEarDirectory(EarPreferences pPrefs, EarInfo pEarInfo, File pUnpackedEARDirectory) throws ApplicationAssemblerException;

  /*
   * final public properties
   */
  public static final String  CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ModuleHandler.java#2 $$Change: 890070 $";
}
