package atg.appassembly;

import atg.applauncher.AppModuleInterface;

/**
 * A Dynamo module of an ear, with the J2EE modules its manifest declares and the modules it
 * requires or that require it.
 */
public interface DynModuleInfo {

  public String getName();

  public AppModuleInterface getAppModule();

  /** The web, ejb and connector modules of this module */
  public J2EEModuleInfo[] getJ2EEModules();

  /**
   * The Dynamo modules this one requires, among the ear's modules.
   */
  public DynModuleInfo[] getRequiredDynModules();

  /**
   * The Dynamo modules of the ear that require this one.
   */
  public DynModuleInfo[] getDependentDynModules();
}
