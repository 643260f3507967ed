package atg.vfs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An immutable path in a VirtualFileSystem: the sequence of the names from
 * the root of the file system down to a file. The root path has no names.
 * A path is made from a string and its separator; empty names and "."
 * are dropped and ".." removes the name before it.
 */
public class VirtualPath implements Serializable {
  public static String CLASS_VERSION = "$Id$";

  /** The root path */
  public static final VirtualPath ROOT_PATH = new VirtualPath(new String[0], 0, 0);

  /** The names, root first */
  final String[] mElements;

  //-------------------------------------
  /**
   * Makes the path of pPath, whose names are separated by pSeparator.
   */
  public VirtualPath (String pPath, String pSeparator) {
    List<String> names = new ArrayList<String>();
    if (pPath != null) {
      int len = pPath.length();
      int start = 0;
      // <= also reads the text after the last separator, even if empty: "a//b/" with "/" gives a,
      // b.
      while (start <= len) {
        // A null or empty separator makes the whole string one name.
        int end = (pSeparator == null || pSeparator.length() == 0) ? -1 : pPath.indexOf(pSeparator, start);
        if (end < 0)
          end = len;
        String name = pPath.substring(start, end);
        if (name.length() > 0 && !name.equals(".")) {
          if (name.equals("..")) {
            // ".." at the root stays at the root: "../x" gives the single name x.
            if (!names.isEmpty())
              names.remove(names.size() - 1);
          }
          else
            names.add(name);
        }
        // With no separator end is len, so start passes len and the loop ends.
        start = end + (pSeparator == null ? 1 : Math.max(pSeparator.length(), 1));
      }
    }
    mElements = names.toArray(new String[names.size()]);
  }

  /**
   * Makes the path of the names pElements[pStart] to pElements[pEnd - 1].
   */
  public VirtualPath (String[] pElements, int pStart, int pEnd) {
    // copyOfRange copies, so later changes to pElements do not reach this path.
    mElements = Arrays.copyOfRange(pElements, pStart, pEnd);
  }

  //-------------------------------------
  /** Returns the number of names */
  public int size () {
    return mElements.length;
  }

  /** Returns the name at pIndex, the root's child being 0 */
  public String getElement (int pIndex) {
    return mElements[pIndex];
  }

  /** Same as getElement */
  public String elementAt (int pIndex) {
    return mElements[pIndex];
  }

  /** Returns a copy of the names */
  public String[] getElements () {
    // A copy, so callers cannot change the names of this immutable path.
    return mElements.clone();
  }

  /** Returns the last name, or "" for the root */
  public String getName () {
    return (mElements.length == 0) ? "" : mElements[mElements.length - 1];
  }

  /** Returns true for the root path */
  public boolean isRoot () {
    return mElements.length == 0;
  }

  /** Returns the parent path; the parent of the root is null */
  public VirtualPath getParent () {
    return (mElements.length == 0) ? null : getPrefix(mElements.length - 1);
  }

  /** Returns the path of the first pCount names */
  public VirtualPath getPrefix (int pCount) {
    return new VirtualPath(mElements, 0, pCount);
  }

  /** Returns the path of pName below this path */
  public VirtualPath getChild (String pName) {
    // pName is parsed with "/": getChild("a/b") on /x gives /x/a/b, while getChild("..") returns
    // /x unchanged.
    return append(new VirtualPath(pName, "/"));
  }

  /** Returns this path followed by the names of pPath */
  public VirtualPath append (VirtualPath pPath) {
    String[] all = Arrays.copyOf(mElements, mElements.length + pPath.mElements.length);
    System.arraycopy(pPath.mElements, 0, all, mElements.length, pPath.mElements.length);
    return new VirtualPath(all, 0, all.length);
  }

  /** Returns this path followed by the names of pPath, separated by "/" */
  public VirtualPath append (String pPath) {
    return append(new VirtualPath(pPath, "/"));
  }

  /** Returns true if pPath is this path or one of its ancestors */
  public boolean startsWith (VirtualPath pPath) {
    // Whole names are compared, so /ab does not start with /a.
    if (pPath.mElements.length > mElements.length)
      return false;
    for (int i = 0; i < pPath.mElements.length; i++)
      if (!mElements[i].equals(pPath.mElements[i]))
        return false;
    return true;
  }

  //-------------------------------------
  /**
   * Returns the names joined by pSeparator, without a leading separator; ""
   * for the root.
   */
  public String getPath (String pSeparator) {
    return getPathPrefix(mElements.length, pSeparator);
  }

  /**
   * Returns the first pCount names joined by pSeparator.
   */
  public String getPathPrefix (int pCount, String pSeparator) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < pCount; i++) {
      if (i > 0)
        b.append(pSeparator);
      b.append(mElements[i]);
    }
    return b.toString();
  }

  //-------------------------------------
  @Override
  public boolean equals (Object pOther) {
    // Paths are equal by their names, so those made from "a/./b" and "a/b" are equal.
    return (pOther instanceof VirtualPath) && Arrays.equals(mElements, ((VirtualPath) pOther).mElements);
  }

  @Override
  public int hashCode () {
    return Arrays.hashCode(mElements);
  }

  /** Returns the path with a leading "/", e.g. "/a/b"; "/" for the root */
  @Override
  public String toString () {
    return "/" + getPath("/");
  }
}
