package atg.nucleus;

import atg.vfs.VirtualPath;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates the paths tried when a "..." name searches up: the base name
 * under the directory of the path, then under each parent directory up to
 * the root. For path a/b/Foo and base name "Foo" it gives a/b/Foo, a/Foo,
 * Foo.
 */
public class SearchUpEnumeration implements Enumeration {
  String[] mDirectory;
  String[] mBase;
  int mNext;

  SearchUpEnumeration(String[] pDirectory, String[] pBase) {
    mDirectory = pDirectory;
    mBase = pBase;
    // mNext is the number of directory elements still prefixed. It counts down to 0 (the base
    // alone), so there are directory.length + 1 paths.
    mNext = pDirectory.length;
  }

  /**
   * Creates the enumeration.
   * @param pPath the full path asked for
   * @param pBaseName the trailing part searched for ("/Foo" or "Foo"); null
   * means the last element of the path
   */
  public static Enumeration createEnumeration(VirtualPath pPath, String pBaseName) {
    int size = pPath.size();
    // A null, empty or "/" base name means only the last path element is searched for.
    int baseLen = 1;
    if (pBaseName != null) {
      String base = pBaseName.startsWith("/") ? pBaseName.substring(1) : pBaseName;
      if (base.length() > 0)
        baseLen = new VirtualPath(base, "/").size();
    }
    // A base longer than the path is clamped, so the directory is empty and the only path given is
    // the whole path.
    if (baseLen > size)
      baseLen = size;
    String[] directory = new String[size - baseLen];
    String[] base = new String[baseLen];
    for (int i = 0; i < size; i++) {
      if (i < directory.length)
        directory[i] = pPath.elementAt(i);
      else
        base[i - directory.length] = pPath.elementAt(i);
    }
    return new SearchUpEnumeration(directory, base);
  }

  public boolean hasMoreElements() {
    return mNext >= 0;
  }

  public Object nextElement() {
    if (mNext < 0)
      throw new NoSuchElementException();
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < mNext; i++)
      buf.append(mDirectory[i]).append('/');
    for (int i = 0; i < mBase.length; i++) {
      if (i > 0)
        buf.append('/');
      buf.append(mBase[i]);
    }
    mNext--;
    return new VirtualPath(buf.toString(), "/");
  }
}
