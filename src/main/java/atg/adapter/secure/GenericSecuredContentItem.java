package atg.adapter.secure;

import atg.repository.RepositoryException;
import atg.repository.content.ContentRepositoryItem;
import atg.repository.content.FolderItem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Wraps an underlying ContentRepositoryItem with a security mask.  Evaluation
 * of properties and methods is delegated to the underlying repository item.
 *
 * @see atg.adapter.secure.GenericSecuredRepositoryItem
 */
public class GenericSecuredContentItem
  extends GenericSecuredRepositoryItem
  implements ContentRepositoryItem
{
    //-------------------------------------
    // Static members
    //-------------------------------------

    /** CVS version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredContentItem.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Constructors
    //-------------------------------------

    /**
     * Constructs a GenericSecuredContentItem.
     *
     * @param pRepository the repository this item came from
     * @param pItem the underlying ContentRepositoryItem
     */
    public GenericSecuredContentItem(GenericSecuredMutableRepository pRepository,
                                     ContentRepositoryItem pItem)
        throws RepositoryException {
        // The argument is typed as a content item, but every accessor below checks mItem's type
        // again before casting.
        super(pRepository, pItem);
    }


    //---------------------------------------------
    /** 
     * Returns the content keys of the underlying item, or
     * <CODE>null</CODE> if the underlying item is not a content item.
     *
     * @return The content keys of the item
     *
     * @see #getContentByKey(String)
     * @see #getContentLastModified(String)
     * @see #getContentLength(String)
     */    
    @Override
    public String[] getContentKeys() {
        // mItem can be replaced through updateItem, so its type is checked on each call instead of
        // being trusted from construction.
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentKeys();
        }
        return null;
    }    

    //---------------------------------------------
    /** 
     * Returns the content corresponding to the key. If the underlying item
     * is not a content item, an empty stream is returned.
     *
     * @param pKey The key for the particular content item. 
     * @return An <CODE>InputStream</CODE> containing the contents. 
     *
     * @see #getContentKeys()
     * @see #getContentLastModified(String)
     * @see #getContentLength(String)
     */    
    @Override
    public InputStream getContentByKey(String pKey) throws RepositoryException {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentByKey(pKey);
        }
        // Callers receive an empty stream rather than null, so reading from it needs no null
        // check.
        return new ByteArrayInputStream(new byte[0]);
    }

    //---------------------------------------------
    /** 
     * Returns the time (in milliseconds since January 1, 1970) that
     * the content corresponding to the key was last modified.
     * If the underlying item is not a content item, -1 is returned.
     *  
     * @param pKey The key for the particular content item. 
     * @return The time the content corresponding to the key was last
     * modified. 
     *
     * @see #getContentKeys()
     * @see #getContentByKey(String)
     * @see #getContentLength(String)
     */    
    @Override
    public long getContentLastModified(String pKey) throws RepositoryException
    {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentLastModified(pKey);
        }
        // A value of -1 marks "not content" and cannot be confused with a real last-modified time.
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
    public long getContentLength(String pKey) throws RepositoryException
    {
        if (mItem instanceof ContentRepositoryItem) {
            return ((ContentRepositoryItem) mItem).getContentLength(pKey);
        }
        // A value of -1 separates "not content" from real empty content, whose length is 0.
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
        // Path methods depend on FolderItem, not on ContentRepositoryItem, so a content item that
        // is not a folder member returns null here.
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
