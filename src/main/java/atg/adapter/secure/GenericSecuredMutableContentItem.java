package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.content.ContentRepositoryItem;
import atg.repository.content.FolderItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Wraps an underlying mutable content item with a security mask.
 * Evaluation of properties and methods is delegated to the underlying
 * repository item.
 *
 * @see atg.adapter.secure.GenericSecuredMutableRepository
 */
public class GenericSecuredMutableContentItem
  extends GenericSecuredMutableRepositoryItem
  implements ContentRepositoryItem
{
  //-------------------------------------
  // Static members
  //-------------------------------------

  /** CVS version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableContentItem.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constructors
  //-------------------------------------

    /**
     * Constructs a GenericSecuredMutableContentItem.
     *
     * @param pRepository the repository this item came from
     * @param pItem the underlying MutableRepositoryItem
     */
    public GenericSecuredMutableContentItem(GenericSecuredMutableContentRepository pRepository,
                                            MutableRepositoryItem pItem)
        throws RepositoryException {
        // This overload accepts any mutable item; whether it has content abilities is decided per
        // call by the instanceof checks.
        super(pRepository, pItem);
    }

    /**
     * Constructs a GenericSecuredMutableContentItem.
     *
     * @param pRepository the repository this item came from
     * @param pItem the underlying ContentRepositoryItem
     */
    public GenericSecuredMutableContentItem(GenericSecuredMutableRepository pRepository,
                                            ContentRepositoryItem pItem)
        throws RepositoryException {
        // The cast throws ClassCastException if the content item is not also a
        // MutableRepositoryItem.
        super(pRepository, (MutableRepositoryItem) pItem);
    }

    //--------------------------------------------
    /** 
     * Returns the content keys of the underlying item, or
     * <CODE>null</CODE> if the underlying item is not a content item.
     *
     * @return The content keys of the item
     *
     * @see #getContentByKey(String)
     */    
    @Override
    public String[] getContentKeys() {
        // The type is checked on every call, because updateItem may swap the wrapped item for one
        // of a different kind.
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentKeys();
        }
        return null;
    }


    //--------------------------------------------
    /** 
     * Returns the content corresponding to the key. If the underlying item
     * is not a content item, an empty stream is returned.
     *
     * @param pKey The key for the particular content item. 
     * @return An <CODE>InputStream</CODE> containing the contents. 
     *
     * @see #getContentKeys()
     */    
    @Override
    public InputStream getContentByKey(String pKey) throws RepositoryException {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentByKey(pKey);
        }
        // An empty stream keeps callers free of null checks when the item holds no content.
        return new ByteArrayInputStream(new byte[0]);
    }

    //---------------------------------------------
    /** 
     * Returns the time (in milliseconds since January 1, 1970) that
     * the content corresponding to the key was last modified.
     *
     * @param pKey The key for the particular content item. 
     * @return The time the content corresponding to the key was last
     * modified, or -1 if the underlying item is not a content item.
     *
     * @see #getContentKeys()
     * @see #getContentByKey(String)
     */    
    @Override
    public long getContentLastModified(String pKey) throws RepositoryException
    {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentLastModified(pKey);
        }
        // The value -1 means "not a content item" and is distinct from any real timestamp.
        return -1;
    }
        
    //---------------------------------------------
    /** 
     * Returns the number of bytes of content corresponding to the key.
     * If the underlying item is not a content item, -1 is returned.
     *  
     * @param pKey The key for the particular content item. 
     * @return The number of bytes of content corresponding to the key.
     *
     * @see #getContentKeys()
     * @see #getContentByKey(String)
     * @see #getContentLastModified(String)
     */    
    @Override
    public long getContentLength(String pKey) throws RepositoryException {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentLength(pKey);
        }
        // The value -1 means "not a content item"; real empty content reports 0.
        return -1;
    }


    //---------------------------------------------
    /**
     * If the item which this item represents is a folder
     * member or a folder, this method returns the logical path of the
     * item.
     *
     * @return The logical path of the item relative to the content root
     *   path of the repository
     **/
    @Override
    public String getItemPath() {
        // Path data comes from FolderItem, which is tested independently of content support.
        if (mItem instanceof FolderItem) {
            return ((FolderItem) mItem).getItemPath();
        }
        return null;
    }

    //---------------------------------------------
    /** 
     * Gets an string[] of the logical ancestor folder
     * paths, from immediate parent to root.
     *
     * @return String[] representing the ancestor folder paths. 
     *
     * @see #getAncestorFolderIds
     **/
    @Override
    public String[] getAncestorFolderPaths() {
        if (mItem instanceof FolderItem) {
            return ((FolderItem) mItem).getAncestorFolderPaths();
        }
        return null;
    }

    //---------------------------------------------
    /** 
     * Gets an string[] of the logical ancestor folder
     * ids, from immediate parent to root.
     *
     * @return String[] representing the ancestor folder ids. 
     *
     * @see #getAncestorFolderPaths
     **/
    @Override
    public String[] getAncestorFolderIds() {
        if (mItem instanceof FolderItem) {
            return ((FolderItem) mItem).getAncestorFolderIds();
        }
        return null;
    }
}
