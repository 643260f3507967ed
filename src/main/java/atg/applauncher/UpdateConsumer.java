/*
 * Callback that UpdateClient invokes during downloads; returning false from updateChanged cancels
 * the download.
 */
package atg.applauncher;

public interface UpdateConsumer {

  /** class version string */
  public static final String CLASS_VERSION = 
    "$Id: //product/ModuleManager/version/11.1/applauncher/src/launcherJar/atg/applauncher/UpdateConsumer.java#2 $$Change: 890070 $";

  public boolean updateChanged(UpdateClient pClient);
}
