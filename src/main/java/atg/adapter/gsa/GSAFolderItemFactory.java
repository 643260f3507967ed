package atg.adapter.gsa;

import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Makes the repository items of the files and folders a
 * ContentRepositoryLoader loads: their path below the loader's root
 * directory, their name, folder and last-modified time, each in the
 * property the item descriptor names for it.
 */
public abstract class GSAFolderItemFactory
{
  public static String CLASS_VERSION = "$Id$";

  GSAItemDescriptor mItemDescriptor;

  public GSAFolderItemFactory(GSAItemDescriptor pItemDescriptor)
  {
    mItemDescriptor = pItemDescriptor;
  }

  public GSAItemDescriptor getItemDescriptor() { return mItemDescriptor; }

  /** The path of pFile below pRoot: "/" for pRoot itself, else "/dir/name" */
  public String computeGSARootRelativePath(File pRoot, File pFile)
  {
    // Both paths are made absolute and normalized, so relative roots and "."/".." segments
    // compare: root /data/content with file /data/content/a/b.txt gives "/a/b.txt".
    String root = pRoot.getAbsoluteFile().toPath().normalize().toString();
    String path = pFile.getAbsoluteFile().toPath().normalize().toString();
    if (path.equals(root))
      return "/";
    // The separator in the prefix keeps /data/content2 from being taken as inside /data/content; a
    // file outside the root keeps its whole path.
    if (path.startsWith(root + File.separator))
      path = path.substring(root.length());
    // Windows separators become "/", e.g. "\a\b.txt" gives "/a/b.txt".
    path = path.replace(File.separatorChar, '/');
    return path.startsWith("/") ? path : "/" + path;
  }

  /**
   * A new transient item of pFile in the folder pParentId (null for the root
   * folder); its id is its path when the descriptor takes paths for ids.
   */
  public GSAItem create(File pFile, File pRoot, GSAId pParentId) throws RepositoryException, IOException
  {
    String path = computeGSARootRelativePath(pRoot, pFile);
    // A null id lets the repository choose one.
    GSAItem item = (GSAItem) mItemDescriptor.getGSARepository()
      .createItem(mItemDescriptor.isIdEqualsPath() ? path : null, mItemDescriptor.getItemDescriptorName());
    set(item, mItemDescriptor.getContentPathProperty(), path);
    set(item, mItemDescriptor.getContentNameProperty(), path.equals("/") ? "/" : pFile.getName());
    RepositoryPropertyDescriptor folder = mItemDescriptor.getFolderIdProperty();
    // The root folder (pParentId null) gets no folder id; that is what marks it as root.
    if (folder != null && pParentId != null)
      set(item, folder, (folder.getPropertyItemDescriptor() != null) ? (Object) pParentId : pParentId.toString());
    RepositoryPropertyDescriptor modified = mItemDescriptor.getLastModifiedProperty();
    // An unsupported property type gives null, so the property is set to null.
    if (modified != null)
      set(item, modified, lastModForPropertyType(modified, pFile));
    // Content is loaded last, after path, name, folder and time are set.
    loadContent(pFile, item);
    return item;
  }

  static void set(GSAItem pItem, RepositoryPropertyDescriptor pProperty, Object pValue)
  {
    if (pProperty != null)
      pItem.setPropertyValue(pProperty, pValue);
  }

  /** The last-modified time of pFile in the type of pProperty: a Date, Timestamp or Long */
  public Object lastModForPropertyType(RepositoryPropertyDescriptor pProperty, File pFile)
  {
    long time = pFile.lastModified();
    Class type = pProperty.getPropertyType();
    // Timestamp is tested before Date because it is a subclass of Date and would otherwise become
    // a plain Date.
    if (type == java.sql.Timestamp.class) return new java.sql.Timestamp(time);
    if (type == Long.class || type == long.class) return Long.valueOf(time);
    if (Date.class.isAssignableFrom(type)) return new Date(time);
    return null;
  }

  /** Reads the content of pFile into pItem */
  public abstract void loadContent(File pFile, GSAItem pItem) throws IOException;
}
