/*
 * Overrides the ear metadata methods inherited from MetaInfGeneratorImpl with empty bodies, so
 * calling them through this generator writes no files and throws nothing. The class has no
 * instance fields, so every caller can share the single INSTANCE.
 */
package atg.appassembly.util;

import atg.appassembly.ApplicationAssemblerException;
import atg.appassembly.EarInfo;
import atg.appassembly.EarPreferences;

import java.io.File;

/**
 * doesn't create anything
 */

public class TomcatMetaInfGenerator extends MetaInfGeneratorImpl
{
  //---------------------------------------- 
  /**
   * The version of this class.
   **/
  public static String CLASS_VERSION =
    "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/TomcatMetaInfGenerator.java#2 $$Change: 890070 $";

  //---------------------------------------- 
  /**
   * The singleton instance.
  **/
  public static TomcatMetaInfGenerator INSTANCE =
    new TomcatMetaInfGenerator();

  //----------------------------------------
  public TomcatMetaInfGenerator() {
  }

  //---------------------------------------- 

  @Override
  public void createEarManifest(EarInfo pEarInfo,
                                File    pFileAppXml)
    throws ApplicationAssemblerException
  {
    // Do nothing.
  }

  /**
   * The empty body ignores pPrefs, pEarInfo and pFileAppXml, so any existing file at that path is
   * left as it is.
   */
  @Override
  public void createAppXml(EarPreferences pPrefs,
                           EarInfo        pEarInfo,
                           File           pFileAppXml)
    throws ApplicationAssemblerException
  {
    // Do nothing.
  }

  /**
   * Nothing is written into pMetaInf, whether pAddJbossClassPathService is true or false.
   */
  @Override
  public void createJBossAppXml(File    pMetaInf,
                                boolean pAddJbossClassPathService)
    throws ApplicationAssemblerException
  {
    // Do nothing.
  }

  /**
   * pClasspaths is never read, so a null or empty array passes without error.
   */
  @Override
  public void createJbossClasspathServiceXml(File   pDestinationFile,
                                             String [] pClasspaths)
    throws ApplicationAssemblerException
  {
    // Do nothing.
  }

  
  /**
   * This body is also empty, so this override produces no deployment structure file.
   */
  @Override
  public void createJbossDeploymentStructureXml(File    pMetaInf)
    throws ApplicationAssemblerException
  {
  }

}
