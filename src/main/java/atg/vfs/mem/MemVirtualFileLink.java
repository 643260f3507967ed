package atg.vfs.mem;

import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualPath;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An entry of a MemFileSystem that stands for a file or directory of
 * another file system (its target): reads and writes go to the target, and
 * the children of a linked directory are those of the target, reached as
 * links too. A link with no target (a placeholder) does not exist.
 */
public class MemVirtualFileLink
  extends VirtualFileImpl
  implements MemVirtualFile, MemContent
{
  public static String CLASS_VERSION = "$Id$";

  /** The linked file, or null */
  final VirtualFile mTarget;

  /** False once the link was deleted */
  boolean mExists = true;

  //-------------------------------------
  public MemVirtualFileLink (VirtualFile pTarget, MemFileSystem pFileSystem, VirtualPath pPath) {
    super(pFileSystem, pPath);
    mTarget = pTarget;
  }

  /** Returns the linked file, or null */
  public VirtualFile getTarget () {
    return mTarget;
  }

  /** Returns the child pName of the linked directory */
  public VirtualFile getTargetChild (String pName) {
    // Needs a target. The one-element path holds just pName.
    return mTarget.getChild(new VirtualPath(new String[] { pName }, 0, 1));
  }

  /** Returns the target, failing if there is none */
  VirtualFile target () throws IOException {
    // Fails both for a placeholder and for a deleted link.
    if (mTarget == null || !mExists)
      throw new FileNotFoundException(toString());
    return mTarget;
  }

  /**
   * Returns the file at pPath below the target, as a link at the matching
   * path of this file system.
   */
  @Override
  public VirtualFile getChild (VirtualPath pPath) {
    // A placeholder's children are placeholders too. Any path below a missing target still gets a
    // link, and that link reports that it does not exist.
    VirtualFile target = (mTarget == null) ? null : mTarget.getChild(pPath);
    return new MemVirtualFileLink(target, (MemFileSystem) getFileSystem(), getVirtualPath().append(pPath));
  }

  //-------------------------------------
  public MemVirtualFile getVirtualFile () {
    return this;
  }

  public boolean isLink () {
    return true;
  }

  /** The children of a link are those of its target: nothing to add */
  public void addChildFile (MemVirtualFile pChild) throws IOException {
    // Nothing is stored. A child is only accepted when the target is an existing directory.
    if (!isDirectory())
      throw new IOException("Not a directory: " + this);
  }

  public void linkTo (VirtualFile pExternalVirtualFile) throws IOException {
    throw new IOException(getPath() + " is already a link");
  }

  public void setContentBytes (byte[] pByteArray) throws IOException {
    try (OutputStream out = target().getOutputStream()) {
      // A null array writes an empty file.
      out.write(pByteArray == null ? new byte[0] : pByteArray);
    }
  }

  //-------------------------------------
  public boolean exists () {
    // A deleted link, a placeholder and a missing target all count as not existing.
    return mExists && mTarget != null && mTarget.exists();
  }

  public InputStream getInputStream () throws IOException {
    return target().getInputStream();
  }

  public OutputStream getOutputStream () throws IOException {
    return target().getOutputStream();
  }

  public boolean canWrite () {
    // exists() is checked first, so mTarget is not null here.
    return exists() && mTarget.canWrite();
  }

  public boolean isDirectory () {
    return exists() && mTarget.isDirectory();
  }

  public long lastModified () {
    return exists() ? mTarget.lastModified() : 0;
  }

  public void setLastModified (long pTime) throws IOException {
    target().setLastModified(pTime);
  }

  public long length () {
    return exists() ? mTarget.length() : 0;
  }

  public String[] list () {
    return exists() ? mTarget.list() : new String[0];
  }

  /** Removes the link; the target is kept */
  public boolean delete () {
    // Only marks the link. A second delete returns false, and the target is never touched.
    if (!mExists)
      return false;
    mExists = false;
    return true;
  }

  public String toExternalForm () {
    // A placeholder shows nothing after the arrow.
    return "mem:" + getFileSystem() + getVirtualPath() + " -> " + (mTarget == null ? "" : mTarget.toExternalForm());
  }
}
