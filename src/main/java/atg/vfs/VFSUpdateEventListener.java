package atg.vfs;

import java.util.EventListener;

/**
 * Told when a file system was updated.
 */
public interface VFSUpdateEventListener extends EventListener {
  /**
   * As an interface field this is implicitly public static final and cannot be reassigned.
   */
  public static String CLASS_VERSION = "$Id$";

  /** Handles the update of a file system */
  public void handleUpdate (VFSUpdateEvent pEvent);
}
