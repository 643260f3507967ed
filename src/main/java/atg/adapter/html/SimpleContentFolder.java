package atg.adapter.html;

import atg.repository.content.ContentRepositoryFolderImpl;

import java.io.File;

/**
 * This is a ContentRepositoryFolderImpl, it is basically a folder with some more
 * information used by the html adapter to make navigation easier.
 **/


public class SimpleContentFolder extends ContentRepositoryFolderImpl
{
    //-------------------------------------
    // member variables
    //-------------------------------------
    /**
     * Revision information for this class.
     */
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/html/SimpleContentFolder.java#2 $$Change: 878943 $";
    

    /**
     * Array of ancestor folder paths of this item.
     */
    String[] mAncestorFolderPaths = null;

    /**
     * Array of ancestor folder ids of this item.
     */
    String[] mAncestorFolderIds = null;

    /**
     * Array of folder paths that are subfolders of this item.
     */
    String[] mChildFolderPaths = null;

    /**
     * Array of folder ids that are subfolders of this item.
     */
    String[] mChildFolderIds = null;

    /**
     * Array of file paths (absolute) that are stored in this folder.
     */

    String[] mChildContentPaths = null;
    /**
     * Array of file ids that are stored in this folder.
     */

    String[] mChildContentIds = null;
    
    /**
     * The underlying File object .
     */
    File mFile;
    /**
     * May be null, since neither constructor checks pFile.
     */
    public File getFile() { return mFile; }
    static final long serialVersionUID = 1541074857271646477L;


    //-------------------------------------
    // constructor
    //-------------------------------------

    /**
     * Constructs a SimpleContentFolder without child folders or content.
     *
     * @param pFolderId repository id of the of the items
     * representing this ContentRepositoryFolder
     * @param pItemPath absolute path of the item from the root of the file tree.
     * should always contain a trailing '/'
     * @param pItemDisplayName the name of this folder
     * @param pAncestorFolderPaths the absolute path of each of the
     * folder, starting from the root of the file tree, through the
     * parent folder of the item. values should have trailing /'s.
     * @param pAncestorFolderIds the id of each of the folder, starting
     * from the root of the file tree, through the parent folder of this item.
     * @param pFile the underlying File object
     **/

    public SimpleContentFolder
	(String pFolderId, 
	 String pItemPath, 
	 String pItemDisplayName,
	 String[] pAncestorFolderPaths, 
	 String[] pAncestorFolderIds,
	 File pFile)
    {		    
	// Child arrays are passed as null here, and the getters below read this class's own fields
	// instead, which start as null.
	super(pFolderId, pItemPath, pItemDisplayName, 
	      pAncestorFolderPaths, pAncestorFolderIds,
	      null,null,null,null);
	mFile = pFile;
    }
    
    //--------------------
    /**
     * Constructs a SimpleContentFolder with the given child folders
     * and content.
     *
     * @param pFolderId repository id of the of the items
     * representing this ContentRepositoryFolder
     * @param pItemPath absolute path of the item from the root of the file tree.
     * should always contain a trailing '/'
     * @param pItemDisplayName the name of this folder
     * @param pAncestorFolderPaths the absolute path of each of the
     * folder, starting from the root of the file tree, through the
     * parent folder of the item. values should have trailing /'s.
     * @param pAncestorFolderIds the id of each of the folder, starting
     * from the root of the file tree, through the parent folder of this item.
     * @param pChildFolderPaths array of strings that represents the paths
     * of the all children folders of this folder.
     * @param pChildFolderIds array of strings that represents the ids
     * of the all children folders of this folder.
     * @param pChildContentPaths array of strings that represents the paths
     * of the all files in this folder.
     * @param pChildContentIds array of strings that represents the ids
     * of the all files in this folder.
     * @param pFile the underlying File object
     **/
    
  public SimpleContentFolder
      (String pFolderId,
       String pItemPath, String pItemDisplayName,
       String[] pAncestorFolderPaths, String[] pAncestorFolderIds,
       String[] pChildFolderPaths, String[] pChildFolderIds,
       String[] pChildContentPaths, String[] pChildContentIds, 
       File pFile)
    {
	// The getters below return only the fields of this class, so this constructor also assigns
	// the child arrays given here to those fields.
	super
	    (pFolderId,
	     pItemPath,
	     pItemDisplayName,
	     pAncestorFolderPaths,
	     pAncestorFolderIds,
	     pChildFolderPaths,
	     pChildFolderIds,
	     pChildContentPaths,
	     pChildContentIds );
	mChildFolderPaths = pChildFolderPaths;
	mChildFolderIds = pChildFolderIds;
	mChildContentPaths = pChildContentPaths;
	mChildContentIds = pChildContentIds;
	mFile = pFile;
    }
    
    

    //-------------------------------------
    //-------------------------------------
    // METHODS
    //-------------------------------------
    //-------------------------------------
    

    /**
     * returns the value for the array of strings that represents the
     * paths to child folders of this folder.  There is an equivalent
     * array of id strings.
     * @see #getChildFolderIds
     */
    @Override
    public String[] getChildFolderPaths() { return mChildFolderPaths; }


    /**
     * returns the value for the array of strings that represents the
     * ids to child folders of this folder.  There is an equivalent
     * array of path strings.
     * @see #getChildFolderPaths
     */
    @Override
    public String[] getChildFolderIds() { return mChildFolderIds; }


    /**
     * returns the value for the array of strings that represents the
     * paths to files in this folder.  There is an equivalent
     * array of id strings.
     * @see #getChildContentIds
     */
    @Override
    public String[] getChildContentPaths() { return mChildContentPaths; }

    /**
     * returns the value for the array of strings that represents the
     * ids of files in this folder.  There is an equivalent
     * array of path strings.
     * @see #getChildContentPaths
     */
    @Override
    public String[] getChildContentIds() { return mChildContentIds; }

    /**
     * adds a new content path to the mChildContentPaths array
     */
    synchronized public void addChildContentPath(String pPath) {
	// Each add replaces the field with a new array, so an array returned earlier by a getter is
	// never changed afterwards.
	mChildContentPaths = addArrayElement(pPath, mChildContentPaths);
    }

    /**
     * adds a new content id to the mChildContentIds array
     */
    synchronized public void addChildContentId(String pId) {
	// Ids and paths are kept in separate arrays, and duplicate skipping is per array, so a pair's
	// positions line up only if both adds run together and neither is a duplicate.
	mChildContentIds = addArrayElement(pId, mChildContentIds);
    }

    /**
     * adds a new folder path to the mChildFolderPaths array
     */
    synchronized public void addChildFolderPath(String pPath) {
	mChildFolderPaths = addArrayElement(pPath, mChildFolderPaths);
    }

    /**
     * adds a new folder id to the mChildFolderIds array
     */
    synchronized public void addChildFolderId(String pId) {
	mChildFolderIds = addArrayElement(pId, mChildFolderIds);
    }

    //-------------------------------------
    @Override
    public String toDebugString()
    {
	return (super.toDebugString() 
	        + ("; file=" + getFile()));
    } // toDebugString

   
    //--------------------
    /**
     * Adds a new element onto the end of an array of strings, unless
     * the array already contains it.
     *
     * @param pNewElement the element to be added to the array.
     * @param pSourceArray the existing array to which the new element
     * should be added.
     *
     * @return the new array with the element added onto the end, or the
     * source array if it already contains the element.
     **/
    private String[] addArrayElement(String pNewElement, String[] pSourceArray)
    {
	// A null source array is treated as empty, so the first add yields a one-element array.
	int size = 0;
	if (pSourceArray != null) size = pSourceArray.length;
	// look for a content element in the current array:
	if (size > 0) {
	    // There are already elements in the array -- check for duplicates
	    for (int c = 0; c < size; c++)
		if (pSourceArray[c].equals(pNewElement))
		    // element is already in the array
		    return pSourceArray;
	}
	// The array grows by exactly one per add; for example a 3-element array becomes 4 with the new
	// element at index 3.
	String[] newArray = new String[size + 1];
	if (pSourceArray != null)
	    System.arraycopy(pSourceArray, 0, newArray, 0, size);
	newArray[newArray.length - 1] = pNewElement;
	return newArray;
    }

} // SimpleContentFolder
