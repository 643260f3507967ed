package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;

import java.io.File;
import java.util.List;

/**
 * This interface is used to create meta-information for J2EE structures, such
 * as EAR and WAR files.
 *  
 * <P>
 * 
 * This interface also contains simple parsing methods for parsing things like
 * application.xml and web.xml in a safe way.
 * 
 * 
 *
 *
 * $Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/MetaInfGenerator.java#2 $$Change: 890070 $ 
 *       
 */
public interface MetaInfGenerator {
  /*
   * public methods
   */

  /**
   * Generates the Manifest file for the EAR file. Writes the Manifest to the
   * file provided.
   * 
   * @param pEarInfo EarInfo for the EAR file to be created
   * @param pManifestFile Manifest file to be created
   * @exception ApplicationAssemblerException specifies an error occurred
   */
  public void createEarManifest(EarInfo pEarInfo, File pManifestFile) throws ApplicationAssemblerException;

  /**
   * Generates the application.xml file for a given EAR file.
   * 
   * @param pPrefs EarPreferences
   * @param pEarInfo EarInfo for the EAR file to be created
   * @param pAppXmlFile application.xml file to be created
   * @exception ApplicationAssemblerException specifies an error occurred
   */
  public void createAppXml(EarPreferences pPrefs, EarInfo pEarInfo, File pAppXmlFile) throws ApplicationAssemblerException;

  /**
   * Get a list of uris in an application.xml file.
   * 
   * @param pApplicationXML the application.xml file
   * @return a list of uri strings in the application.xml
   * @exception ApplicationAssemblerException if the file cannot be read
   */
  public List moduleURIList(File pApplicationXML) throws ApplicationAssemblerException;

  /**
   * Generate the JBoss-specific application.xml
   * 
   * @param pAppXmlFile the file that will be created
   * @param pGenerateJBoss51 flag indicating whether to generate a JBoss 5.1
   *          file correctly
   * @exception ApplicationAssemblerException if the file cannot be generated
   */
  public void createJBossAppXml(File pAppXmlFile, boolean pGenerateJBoss51) throws ApplicationAssemblerException;

  /**
   * Generate the JBoss META-INF/jboss-service.xml for setting up the WL-compat
   * classpath
   * 
   * @param pMetaInfDir the META-INF directory to use
   * @param pJarFileNames the array of .jar files to put in this class path
   * @exception ApplicationAssemblerException if the file cannot be generated
   */
  public void createJbossClasspathServiceXml(File pMetaInfDir, String[] pJarFileNames) throws ApplicationAssemblerException;

  /**
   * Generate the JBoss/WebLogic META-INF/jboss-deployment-structure.xml
   * 
   * @param pDeployedEARDirectory name of the directory where the EAR is
   *          deployed
   * @exception ApplicationAssemblerException if the file cannot be generated
   */
  public void createJbossDeploymentStructureXml(File pDeployedEARDirectory) throws ApplicationAssemblerException;

  /*
   * final public properties
   */

  public static final String  CLASS_VERSION = "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/MetaInfGenerator.java#2 $$Change: 890070 $";
}
