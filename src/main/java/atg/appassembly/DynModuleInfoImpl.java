package atg.appassembly;

import atg.applauncher.AppModule;

/**
 * A Dynamo module of an ear; the module links are set once every module of the ear is known.
 */
public class DynModuleInfoImpl implements DynModuleInfo {

  AppModule mAppModule;
  J2EEModuleInfo[] mJ2EEModules;
  /**
   * Empty, not null, until the links are set, so toString and callers can iterate before every
   * module is known.
   */
  DynModuleInfo[] mRequiredDynModules = new DynModuleInfo[0];
  DynModuleInfo[] mDependentDynModules = new DynModuleInfo[0];

  public DynModuleInfoImpl(AppModule pAppModule, J2EEModuleInfo[] pJ2EEModules) {
    mAppModule = pAppModule;
    // Held as given; toString needs it to be non-null.
    mJ2EEModules = pJ2EEModules;
  }

  public String getName() {
    return mAppModule.getName();
  }

  public AppModule getAppModule() {
    return mAppModule;
  }

  public J2EEModuleInfo[] getJ2EEModules() {
    return mJ2EEModules;
  }

  public DynModuleInfo[] getRequiredDynModules() {
    return mRequiredDynModules;
  }

  public void setRequiredDynModules(DynModuleInfo[] pModules) {
    mRequiredDynModules = pModules;
  }

  public DynModuleInfo[] getDependentDynModules() {
    return mDependentDynModules;
  }

  public void setDependentDynModules(DynModuleInfo[] pModules) {
    mDependentDynModules = pModules;
  }

  /**
   * Names joined by ", ", empty for an empty array. Example: modules A and B give "A, B".
   */
  static String names(DynModuleInfo[] pModules) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < pModules.length; i++) {
      if (i > 0)
        buf.append(", ");
      buf.append(pModules[i].getName());
    }
    return buf.toString();
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("    DynModule ").append(getName()).append('\n');
    buf.append("      required [").append(names(mRequiredDynModules)).append("]\n");
    buf.append("      dependents [").append(names(mDependentDynModules)).append("]");
    for (int i = 0; i < mJ2EEModules.length; i++)
      buf.append("\n      ").append(mJ2EEModules[i]);
    return buf.toString();
  }
}
