package atg.vfs;

import java.util.EventObject;

/**
 * Sent to VFSUpdateEventListeners when the content of a file system was
 * updated as a whole, e.g. after a deployment switched or committed it.
 */
public class VFSUpdateEvent extends EventObject {
  public static String CLASS_VERSION = "$Id$";

  /** Makes the event of the file system pSource */
  public VFSUpdateEvent (Object pSource) {
    // EventObject rejects a null source with an IllegalArgumentException.
    super(pSource);
  }

  /** Returns the file system that was updated, if the source is one */
  public VirtualFileSystem getVirtualFileSystem () {
    // Null when the source is not a VirtualFileSystem.
    return (getSource() instanceof VirtualFileSystem) ? (VirtualFileSystem) getSource() : null;
  }
}
