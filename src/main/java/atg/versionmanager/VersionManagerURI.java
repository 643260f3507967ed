package atg.versionmanager;

import atg.adapter.version.RepositoryVersionContainer;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Names an element of a version manager. The forms, by type:
 * <pre>
 *  -1  atgvm://VM                                    the version manager
 *  -2  atgline://VM/LINE[$ID]                        a development line
 *  -3  atgrep://VM/REPOSITORY/DESCRIPTOR/ID[$VER]    a repository item
 *  -4  atgvfs://VM/VFS/PATH[$VER]                    a file of a versioned file system, by path
 *  -5  atgrvfs://VM/REPOSITORY/DESCRIPTOR/ID[$VER]   a file of a versioned file system, by item
 * </pre>
 * Part 0 is the version manager's name; parts 1 to 3 follow the form (the path of a file is part
 * 2); part 4 is the version, or null when the URI has none.
 */
public class VersionManagerURI implements Serializable {

  public static final int VERSION_MANAGER = -1;
  public static final int DEVELOPMENT_LINE = -2;
  public static final int REPOSITORY_ITEM = -3;
  public static final int VIRTUAL_FILE = -4;
  public static final int REPOSITORY_VIRTUAL_FILE = -5;

  static final String[] SCHEMES = { "atgvm://", "atgline://", "atgrep://", "atgvfs://", "atgrvfs://" };

  static final String VERSION_SEPARATOR = "$";

  private final int mType;
  private final String mURI;
  private final String[] mParts = new String[5];

  private VersionManagerURI(int pType, String pURI) {
    mType = pType;
    mURI = pURI;
    // The type must be -1 to -5 or the array index fails; the scheme is cut off by length alone,
    // so the text must start with the scheme of its type.
    String rest = pURI.substring(SCHEMES[-pType - 1].length());
    int sep = rest.lastIndexOf(VERSION_SEPARATOR);
    if (sep >= 0 && pType != VERSION_MANAGER) {
      mParts[4] = rest.substring(sep + 1);
      rest = rest.substring(0, sep);
    }
    ArrayList<String> parts = new ArrayList<String>();
    if (pType == VIRTUAL_FILE) {
      // VM / VFS / path: the path keeps its slashes
      int first = rest.indexOf('/');
      int second = first < 0 ? -1 : rest.indexOf('/', first + 1);
      // At least two slashes are needed after the scheme, or there is no path part.
      if (second < 0)
        throw new IllegalArgumentException(pURI);
      parts.add(rest.substring(0, first));
      parts.add(rest.substring(first + 1, second));
      parts.add(rest.substring(second));
    }
    else {
      // Splitting with a limit keeps further slashes in the last part, so a line name or item id
      // may hold "/"; a version manager URI is always one part.
      int limit = (pType == DEVELOPMENT_LINE) ? 2 : (pType == VERSION_MANAGER ? 1 : 4);
      for (String part : rest.split("/", limit))
        parts.add(part);
      if (parts.size() != limit)
        throw new IllegalArgumentException(pURI);
    }
    for (int i = 0; i < parts.size(); i++)
      mParts[i] = parts.get(i);
  }

  /** The URI of the given type written in the given form. */
  public static VersionManagerURI getURI(int pType, String pURI) {
    return new VersionManagerURI(pType, pURI);
  }

  /**
   * Reads a URI of any type; null when the text is no URI. A URI that names no version manager
   * names the given one.
   */
  public static VersionManagerURI getURI(String pURI, VersionManager pVersionManager) {
    if (pURI == null)
      return null;
    for (int i = 0; i < SCHEMES.length; i++) {
      if (pURI.startsWith(SCHEMES[i])) {
        String uri = pURI;
        if (pURI.startsWith(SCHEMES[i] + "/") && pVersionManager != null)
          uri = SCHEMES[i] + pVersionManager.getName() + pURI.substring(SCHEMES[i].length());
        try {
          // Scheme index i is type -i - 1.
          return new VersionManagerURI(-i - 1, uri);
        }
        catch (IllegalArgumentException e) {
          // Malformed text of a known scheme reads as no URI, not as an error.
          return null;
        }
      }
    }
    return null;
  }

  /** The URI of a repository item, with the version when it is not null. */
  public static VersionManagerURI getURI(String pVersionManager, String pRepository,
                                         String pItemDescriptor, String pId, Integer pVersion) {
    return new VersionManagerURI(REPOSITORY_ITEM, itemURI(SCHEMES[2], pVersionManager, pRepository,
                                                          pItemDescriptor, pId, pVersion));
  }

  /** The URI of a file of a versioned file system, named by its repository item. */
  public static VersionManagerURI getRVFSURI(String pVersionManager, String pRepository,
                                             String pItemDescriptor, String pId, Integer pVersion) {
    return new VersionManagerURI(REPOSITORY_VIRTUAL_FILE,
                                 itemURI(SCHEMES[4], pVersionManager, pRepository, pItemDescriptor,
                                         pId, pVersion));
  }

  /** The URI of a file of a versioned file system, named by its path. */
  public static VersionManagerURI getVFSURI(String pVersionManager, String pFileSystem,
                                            String pPath, Integer pVersion) {
    String path = pPath.startsWith("/") ? pPath : "/" + pPath;
    String uri = SCHEMES[3] + pVersionManager + "/" + pFileSystem + path;
    if (pVersion != null)
      uri += VERSION_SEPARATOR + pVersion;
    return new VersionManagerURI(VIRTUAL_FILE, uri);
  }

  /** The URI of the development line of the given name. */
  public static VersionManagerURI getLineURI(String pVersionManager, String pLineName) {
    return new VersionManagerURI(DEVELOPMENT_LINE, SCHEMES[1] + pVersionManager + "/" + pLineName);
  }

  static String itemURI(String pScheme, String pVersionManager, String pRepository,
                        String pItemDescriptor, String pId, Integer pVersion) {
    // Parts are joined as they are: a "/" in the repository or descriptor shifts the parts, and
    // with no version a "$" in the id is read back as a version separator.
    String uri = pScheme + pVersionManager + "/" + pRepository + "/" + pItemDescriptor + "/" + pId;
    if (pVersion != null)
      uri += VERSION_SEPARATOR + pVersion;
    return uri;
  }

  /** The text between a URI and its version. */
  public static String getVersionSeparator() {
    return VERSION_SEPARATOR;
  }

  public int getType() {
    return mType;
  }

  /** Part 0 to 4 of the URI (see the class comment); null when the URI has no such part. */
  public String getURIPart(int pIndex) {
    // An index outside 0 to 4 gives null rather than an exception.
    if (pIndex < 0 || pIndex >= mParts.length)
      return null;
    return mParts[pIndex];
  }

  /**
   * The name of the element within its kind: the line name, the item id, the file path, or the
   * version manager's name.
   */
  public String getNameURIPart() {
    // The manager's name is part 0, a line's name part 1, a file path part 2, and the id of either
    // item form part 3.
    switch (mType) {
      case VERSION_MANAGER:
        return mParts[0];
      case DEVELOPMENT_LINE:
      case VIRTUAL_FILE:
        return mParts[mType == VIRTUAL_FILE ? 2 : 1];
      default:
        return mParts[3];
    }
  }

  /** The repository id of an item URI; null for other types. */
  public String getRepositoryID() {
    if (mType == REPOSITORY_ITEM || mType == REPOSITORY_VIRTUAL_FILE)
      return mParts[3];
    return null;
  }

  /**
   * The item descriptor of an item URI, from the versioned repository that the given version
   * manager keeps under the URI's repository name; null for other types.
   */
  public RepositoryItemDescriptor getRepositoryItemDescriptor(VersionManager pVersionManager)
    throws RepositoryException {
    if (mType != REPOSITORY_ITEM && mType != REPOSITORY_VIRTUAL_FILE)
      return null;
    // Null also when the manager keeps no versioned repository of the URI's repository name.
    RepositoryVersionContainer repository = pVersionManager.getVersionedRepository(mParts[1]);
    if (repository == null)
      return null;
    return repository.getItemDescriptor(mParts[2]);
  }

  /** The version part, or null when the URI has none. */
  public VersionID getVersionID() {
    return mParts[4] == null ? null : new VersionID(mParts[4]);
  }

  /** This URI without its version part. */
  public VersionManagerURI getVersionlessURI() {
    // With no version this URI itself is returned, not a copy.
    if (mParts[4] == null)
      return this;
    // Cuts at the last "$" as the constructor does, so the rest parses to the same parts.
    return new VersionManagerURI(mType, mURI.substring(0, mURI.lastIndexOf(VERSION_SEPARATOR)));
  }

  public boolean equals(Object pOther) {
    // Equal only when the full text matches, so a versioned URI never equals its versionless one;
    // compare assets through getVersionlessURI.
    return (pOther instanceof VersionManagerURI) && mURI.equals(((VersionManagerURI)pOther).mURI);
  }

  public int hashCode() {
    return mURI.hashCode();
  }

  public String toString() {
    return mURI;
  }
}
