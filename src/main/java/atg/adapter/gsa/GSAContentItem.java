package atg.adapter.gsa;

import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * An item of a content item descriptor of a SQL repository: its place in
 * the folder tree comes from its path property, its id (when ids are
 * paths), or its name and its folder (the folder item, or its id); its content, content length
 * and last-modified time from the properties the descriptor names.
 */
public class GSAContentItem extends GSAItem implements ContentRepositoryItem
{
  static final long serialVersionUID = 1L;
  public static String CLASS_VERSION = "$Id$";

  /**
   * A single null key: every content method here ignores pKey, so each item has exactly one
   * content.
   */
  static final String[] CONTENT_KEYS = { null };

  public GSAContentItem(GSAItemDescriptor pDesc, String pId)
  {
    super(pDesc, pId);
  }

  Object value(RepositoryPropertyDescriptor pProperty)
  {
    // A descriptor that names no such property yields null, so the property reads as unset.
    return (pProperty == null) ? null : getPropertyValue(pProperty.getName());
  }

  /** The folder this item is in, or null */
  public ContentRepositoryFolder getParentFolder()
  {
    Object id = value(getGSAItemDescriptor().getFolderIdProperty());
    // The folder id property may hold the folder item itself when it is an item reference;
    // otherwise it holds an id that must be looked up.
    if (id instanceof ContentRepositoryFolder)
      return (ContentRepositoryFolder) id;
    try {
      return (id == null) ? null : getGSAItemDescriptor().getGSARepository().getFolder(id.toString());
    }
    catch (RepositoryException exc) {
      // A folder that cannot be read is treated like having no folder, the same as the root.
      return null;
    }
  }

  /** The name of the item within its folder */
  public String getItemName()
  {
    GSAItemDescriptor desc = getGSAItemDescriptor();
    Object name = value(desc.getContentNameProperty());
    if (name == null) {
      String path = getItemPath();
      // With no name property, the name is the last path segment: "/docs/a.txt" gives "a.txt", and
      // "/" gives "".
      name = path.substring(path.lastIndexOf('/') + 1);
    }
    return name.toString();
  }

  public String getItemPath()
  {
    GSAItemDescriptor desc = getGSAItemDescriptor();
    // When ids are paths, the id wins over any path property.
    if (desc.isIdEqualsPath())
      return getRepositoryId();
    Object path = value(desc.getContentPathProperty());
    if (path != null)
      return path.toString();
    ContentRepositoryFolder parent = getParentFolder();
    // An item with neither a path nor a folder is taken as the root.
    if (parent == null)
      return "/";
    String parentPath = parent.getItemPath();
    // Adds "/" only when the parent path lacks one: parent "/docs" and name "a.txt" give
    // "/docs/a.txt", while parent "/" gives "/a.txt".
    return (parentPath.endsWith("/") ? parentPath : parentPath + "/") + value(desc.getContentNameProperty());
  }

  public String[] getAncestorFolderPaths()
  {
    List paths = new ArrayList();
    // Every folder in the chain must be a GSAContentItem; the walk stops only at a folder with no
    // parent.
    for (ContentRepositoryFolder f = getParentFolder(); f != null; f = ((GSAContentItem) f).getParentFolder())
      paths.add(f.getItemPath());
    // The walk collects folders innermost first, so reversing puts the outermost first: an item in
    // /a/b gives "/", "/a", "/a/b".
    Collections.reverse(paths);
    return (String[]) paths.toArray(new String[paths.size()]);
  }

  public String[] getAncestorFolderIds()
  {
    List ids = new ArrayList();
    for (ContentRepositoryFolder f = getParentFolder(); f != null; f = ((GSAContentItem) f).getParentFolder())
      ids.add(f.getFolderId());
    Collections.reverse(ids);
    return (String[]) ids.toArray(new String[ids.size()]);
  }

  public String[] getContentKeys()
  {
    return CONTENT_KEYS;
  }

  /** The content, read from the content property (bytes, or text as UTF-8) */
  public InputStream getContentByKey(String pKey) throws RepositoryException
  {
    Object content = value(getGSAItemDescriptor().getContentProperty());
    if (content == null)
      throw new RepositoryException("item " + this + " has no content");
    // Text is encoded as UTF-8, the same encoding getContentLength counts when no length property
    // is set.
    byte[] bytes = (content instanceof byte[]) ? (byte[]) content : content.toString().getBytes(StandardCharsets.UTF_8);
    return new ByteArrayInputStream(bytes);
  }

  public long getContentLastModified(String pKey) throws RepositoryException
  {
    Object modified = value(getGSAItemDescriptor().getLastModifiedProperty());
    // A Date or a Number of milliseconds is accepted; any other value, null included, throws.
    if (modified instanceof Date)
      return ((Date) modified).getTime();
    if (modified instanceof Number)
      return ((Number) modified).longValue();
    throw new RepositoryException("item " + this + " has no last-modified time");
  }

  public long getContentLength(String pKey) throws RepositoryException
  {
    Object length = value(getGSAItemDescriptor().getContentLengthProperty());
    // A stored length wins; otherwise the length is computed from the content, in UTF-8 bytes: "é"
    // counts 2, not 1.
    if (length instanceof Number)
      return ((Number) length).longValue();
    Object content = value(getGSAItemDescriptor().getContentProperty());
    if (content instanceof byte[])
      return ((byte[]) content).length;
    if (content != null)
      return content.toString().getBytes(StandardCharsets.UTF_8).length;
    throw new RepositoryException("item " + this + " has no content");
  }
}
