package atg.vfs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a VirtualFileSystem: its name, the name to show for it (the
 * name unless set), whether it can be written, the types of the files it
 * holds, and named attributes.
 */
public class VirtualFileSystemDescriptor implements Serializable {
  public static String CLASS_VERSION = "$Id$";

  String mName;
  String mDisplayName;
  /**
   * Read-only unless set otherwise, so a descriptor made with only a name reports read-only.
   */
  boolean mReadOnly = true;
  /**
   * The array is kept as given, so later changes to it by the caller show through.
   */
  String[] mAllFileTypes;
  /**
   * Only attribute access is synchronized; the other properties are plain fields.
   */
  final Map<String, Object> mAttributes = new HashMap<String, Object>();

  public VirtualFileSystemDescriptor () {
  }

  public VirtualFileSystemDescriptor (String pName) {
    mName = pName;
  }

  /** Sets the name of the file system */
  public void setName (String pName) { mName = pName; }
  /** Returns the name of the file system */
  public String getName () { return mName; }

  /** Sets the name shown for the file system */
  public void setDisplayName (String pDisplayName) { mDisplayName = pDisplayName; }
  /** Returns the name shown for the file system; the name if none is set */
  public String getDisplayName () { return (mDisplayName == null) ? mName : mDisplayName; }

  /** Sets the attribute pName */
  public synchronized void setAttribute (String pName, Object pValue) { mAttributes.put(pName, pValue); }
  /** Returns the attribute pName, or null */
  public synchronized Object getAttribute (String pName) { return mAttributes.get(pName); }

  /** Sets whether the file system is read-only */
  public void setReadOnly (boolean pReadOnly) { mReadOnly = pReadOnly; }
  /** Returns whether the file system is read-only */
  public boolean isReadOnly () { return mReadOnly; }

  /** Sets the types of the files the file system holds */
  public void setAllFileTypes (String[] pAllFileTypes) { mAllFileTypes = pAllFileTypes; }
  /** Returns the types of the files the file system holds, or null */
  public String[] getAllFileTypes () { return mAllFileTypes; }

  @Override
  public String toString () {
    // Shows the display name, which falls back to the name, e.g.
    // "VirtualFileSystemDescriptor[docs, read-only]".
    return "VirtualFileSystemDescriptor[" + getDisplayName() + (mReadOnly ? ", read-only]" : "]");
  }
}
