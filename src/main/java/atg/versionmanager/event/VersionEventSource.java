package atg.versionmanager.event;

/**
 * Sends {@link VersionEvent}s to the {@link VersionListener}s added to it.
 */
public interface VersionEventSource {

  void addVersionListener(VersionListener pListener);

  void removeVersionListener(VersionListener pListener);

  /**
   * True when at least one listener has been added and not removed.
   */
  boolean hasVersionListeners();

  void fireVersionEvent(VersionEvent pEvent);
}
