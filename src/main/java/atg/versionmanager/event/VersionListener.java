package atg.versionmanager.event;

import java.util.EventListener;

/**
 * Told of each check-in, check-out, addition and revert of an asset.
 */
public interface VersionListener extends EventListener {

  /**
   * getType on the event tells which of the changes happened.
   */
  void managedItemChanged(VersionEvent pEvent);
}
