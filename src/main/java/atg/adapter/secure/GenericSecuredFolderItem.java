package atg.adapter.secure;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.FolderItem;

/**
 * Wraps an underlying folder item with a security mask.  Evaluation of
 * properties and methods is delegated to the underlying repository item.
 *
 * @see atg.adapter.secure.GenericSecuredRepositoryItem
 */
public class GenericSecuredFolderItem
  extends GenericSecuredRepositoryItem
  implements ContentRepositoryFolder
{
    //-------------------------------------
    // Static members
    //-------------------------------------

    /** CVS version string */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredFolderItem.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Constructors
    //-------------------------------------

    /**
     * Constructs a GenericSecuredFolderItem.
     *
     * @param pRepository the repository this item came from
     * @param pItem the underlying ContentRepositoryFolder
     */
    public GenericSecuredFolderItem(GenericSecuredMutableContentRepository pRepository,
                                    RepositoryItem pItem)
        throws RepositoryException {
        // This overload takes the content repository type so that the folder wrapper can be
        // created by GenericSecuredMutableContentRepository.
        super(pRepository, pItem);
    }


    /**
     * Constructs a GenericSecuredFolderItem.
     *
     * @param pRepository the repository this item came from
     * @param pItem the underlying ContentRepositoryFolder
     */
    public GenericSecuredFolderItem(GenericSecuredMutableRepository pRepository,
                                    RepositoryItem pItem)
        throws RepositoryException {
        // The item is typed only as a RepositoryItem, so every folder accessor below must test its
        // type before casting.
        super(pRepository, pItem);
    }

    
    //---------------------------------------------
    /** Returns the String id which uniquely represents the current
     * folder, or null if the underlying item is not a folder.
     *
     *   @return String A unique id representing the current folder
     **/
    @Override
    public String getFolderId() {
        // Each accessor returns null rather than throwing when the wrapped item is not a folder,
        // and callers must handle that null.
        if (mItem instanceof ContentRepositoryFolder) {
            return ((ContentRepositoryFolder) mItem).getFolderId();
        }
        return null;
    }

    //---------------------------------------------
    /** Gets an String[] of the logical paths of all
     * folder subfolders of this folder.
     *
     * @return String[] representing paths of the child folders
     *
     * @see #getChildFolderIds
     **/
    @Override
    public String[] getChildFolderPaths() {
        if (mItem instanceof ContentRepositoryFolder) {
            return ((ContentRepositoryFolder) mItem).getChildFolderPaths();
        }
        return null;
    }


    //---------------------------------------------
    /** Gets an String[] of the unique ids
     * of all folder subfolders of this folder.
     *
     * @return String[] representing ids of the child folders
     *
     * @see #getChildFolderPaths
     **/
    @Override
    public String[] getChildFolderIds() {
        if (mItem instanceof ContentRepositoryFolder) {
            return ((ContentRepositoryFolder) mItem).getChildFolderIds();
        }
        return null;
    }
      

    //---------------------------------------------
    /** Gets an string[] of the logical paths of all
     * files which are children of this folder.
     *
     * @return String[] representing paths of the child folder content
     *
     * @see #getChildContentIds
     **/
    @Override
    public String[] getChildContentPaths() {
        if (mItem instanceof ContentRepositoryFolder) {
            return ((ContentRepositoryFolder) mItem).getChildContentPaths();
        }
        return null;
    }
      

    //---------------------------------------------
    /** Gets an String[] of the unique ids
     * of all the files which are children of this folder.
     *
     * @return String[] representing ids of the child folder's content
     *
     * @see #getChildContentPaths
     **/
    @Override
    public String[] getChildContentIds() {
        if (mItem instanceof ContentRepositoryFolder) {
            return ((ContentRepositoryFolder) mItem).getChildContentIds();
        }
        return null;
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
        // A folder can implement FolderItem without being a ContentRepositoryFolder, or the
        // reverse, so this is tested separately from the folder checks above.
        if (mItem instanceof FolderItem) {
            return ((FolderItem) mItem).getItemPath();
        }
        return null;
    }

    //---------------------------------------------
    /** 
     * Gets a string[] of the logical ancestor folder
     * paths from immediate parent to root.
     *
     * @return String[] representing the ancestor folder paths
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
     * Gets a string[] of the logical ancestor folder
     * ids from immediate parent to root.
     *
     * @return String[] representing the ancestor folder ids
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
