package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.FolderItem;

/**
 * This class acts as a secure wrapper of a FolderItem.
 * 
 * All the FolderItem-only methods return null if the 
 * wrapped item is not a FolderItem. If the wrapped item is a FolderItem,
 * then the call is passed through to the encapsulated FolderItem.
 *
 */
public class GenericSecuredMutableFolderItem 
     extends	GenericSecuredMutableRepositoryItem
     implements ContentRepositoryFolder {

  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableFolderItem.java#2 $$Change: 878943 $";
  //-------------------------------------
  /*
   * Constructors
   */
  
	/**
	 * Constructor takes a GenericSecuredMutableContentRepository since it is required
   * that there is a backpointer to the repository from the repository item. Note that the
   * security policy depends on this repository backpointer.
   * 
   * @param pRepository
   * @param pItem
   */
  public GenericSecuredMutableFolderItem(
    GenericSecuredMutableContentRepository pRepository,
    MutableRepositoryItem pItem) throws RepositoryException {
  	
  	// The repository is passed up unchanged; the policy later reached through this wrapper depends
  	// on it, so it must not be null.
  	super(pRepository, pItem);

  } // constructor(GenericSecuredMutableContentRepository, MutableRepositoryItem)

  /**
   * Constructor takes a GenericSecuredMutableRepository since it is required
   * that there is a backpointer to the repository from the repository item. Note that the
   * security policy depends on this repository backpointer.
   * 
   * @param pRepository
   * @param pItem
   */
  public GenericSecuredMutableFolderItem(
    GenericSecuredMutableRepository pRepository,
    MutableRepositoryItem pItem) throws RepositoryException {
    
    super(pRepository, pItem);
    
  } // constructor(GenericSecuredMutableRepository, MutableRepositoryItem)

  /**
   * FolderItem method.
   */
  public String getFolderId() {
  	// Anything that is not a ContentRepositoryFolder yields null here instead of a
  	// ClassCastException, so callers must treat null as "not a folder", not as "no id".
  	if (mItem instanceof ContentRepositoryFolder) {
  		return ((ContentRepositoryFolder)mItem).getFolderId();
  	} // if
  	return null;
  } // getFolderId

  /**
   * FolderItem method.
   */
  public String[] getChildFolderPaths() {
  	// A null result means the wrapped item is not a folder; an actual folder with no children
  	// returns whatever the folder itself returns.
  	if (mItem instanceof ContentRepositoryFolder) {
  		return ((ContentRepositoryFolder)mItem).getChildFolderPaths();
  	} // if
  	return null;
  } // getChildFolderPaths

  /**
   * FolderItem method.
   */
  public String[] getChildFolderIds() {
  	if (mItem instanceof ContentRepositoryFolder) {
  		return ((ContentRepositoryFolder)mItem).getChildFolderIds();
  	} // if
  	return null;
  } // getChildFolderIds

  /**
   * FolderItem method.
   */
  public String[] getChildContentPaths() {
  	// Child paths and ids come straight from the wrapped folder, unfiltered by access rights on
  	// the children.
  	if (mItem instanceof ContentRepositoryFolder) {
  		return ((ContentRepositoryFolder)mItem).getChildContentPaths();
  	} // if
  	return null;
  } // getChildContentPaths

  /**
   * FolderItem method.
   */
  public String[] getChildContentIds() {
  	if (mItem instanceof ContentRepositoryFolder) {
  		return ((ContentRepositoryFolder)mItem).getChildContentIds();
  	} // if
  	return null;
  } // getChildContentIds

  /**
   * ContentItem method.
   */
  public String getItemPath() {
  	// This test is against FolderItem, not ContentRepositoryFolder as in the folder methods, so
  	// the two groups can disagree on which wrapped items get a real answer.
  	if (mItem instanceof FolderItem) {
  		return ((FolderItem)mItem).getItemPath();
  	} // if
  	return null;
  } // getItemPath

  /**
   * ContentItem method.
   */
  public String[] getAncestorFolderPaths() {
  	// Returns null rather than an empty array when the wrapped item is not a FolderItem.
  	if (mItem instanceof FolderItem) {
  		return ((FolderItem)mItem).getAncestorFolderPaths();
  	} // if
  	return null;
  } // getAncestorFolderPaths

  /**
   * ContentItem method.
   */
  public String[] getAncestorFolderIds() {
  	if (mItem instanceof FolderItem) {
  		return ((FolderItem)mItem).getAncestorFolderIds();
  	} // if
  	return null;
  } // getAncestorFolderIds
  
} // class GenericSecuredMutableFolderItem
