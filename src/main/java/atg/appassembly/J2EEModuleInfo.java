package atg.appassembly;

import java.io.File;
import java.util.jar.Manifest;

/**
 * A web (type 1), ejb (type 2) or connector (type 3) module of an ear.
 */
public interface J2EEModuleInfo {

  /**
   * One of 1 (web), 2 (ejb) or 3 (connector). No constants name these values, so callers such as
   * ApplicationAssembler compare the numbers directly; it tests for 1 to decide whether an
   * installed web module is skipped.
   */
  public int getModuleType();

  /** The module's file name */
  public String getName();

  /** The Dynamo module that declares it, or null for a module of an added ear file */
  public String getDynModuleName();

  /** Where the module goes in the ear, the uri of its application.xml entry */
  public String getModuleURI();

  /** The directory name to use in the ear instead of the module uri, or null */
  public String getOutputDirectoryName();

  /** The war, jar or rar, packed or as a directory */
  public File getSourceFile();

  /** Whether the source file is a copy extracted from an ear, deleted at exit */
  public boolean isTempSourceFile();

  /** The module's own manifest; changes to it are written into the ear's copy */
  public Manifest getManifest();

  /** The context root of a web module */
  public String getContextRoot();

  /** Modules of lower priority come first in application.xml */
  public int getAssemblerPriority();

  /** Whether this web module starts Nucleus (ATG-Enterprise-Nucleus in its manifest) */
  public boolean isEnterpriseNucleusWar();

  /** Whether this is the war that starts Nucleus, which is always copied into the ear */
  public boolean isBootstrapModule();

  /** Whether this ejb module's Class-Path gets the Dynamo class path (ATG-Use-Dynamo-Class-Path) */
  public boolean isUseDynamoClassPath();
}
