package atg.adapter.secure;

import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepository;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.repository.content.ContentRootPathProvider;
import atg.service.perfmonitor.PerformanceMonitor;

/**
 * The <CODE>GenericSecuredMutableContentRepository</CODE> class is a wrapper for an underlying
 * <CODE>ContentRepository</CODE> subject to security restrictions.
 *
 **/
public class GenericSecuredMutableContentRepository
  extends GenericSecuredMutableRepository
  implements ContentRepository
{
  //-------------------------------------
  // Static Members
  //-------------------------------------

  /** CVS version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/secure/GenericSecuredMutableContentRepository.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Members
  //-------------------------------------

  ContentRootPathProvider mContentRootPathProvider;

    /** 
     * Returns the particular ContentRepositoryItem represented by the
     * provided full path (which begins from the Content root).
     *
     * @param pPath Relative path to content root to the item to get. 
     * @return the item, or null if the underlying repository is not a
     * content repository.
     **/
    @Override
    public ContentRepositoryItem getItemByPath(String pPath) throws RepositoryException {
        // A wrapped repository that is not a content repository yields null from every lookup
        // here, rather than an exception.
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getItemByPath(pPath);
        }
        return null;
    }

    /** 
     * Returns an array of <CODE>ContentRepositoryItem</CODE>
     * corresponding to the input array of paths which begin from the
     * Content root.
     *
     * @param pPaths The array of each item's full path from the
     * Content root. 
     *
     * @return array of <CODE>ContentRepositoryItem</CODE>
     * corresponding to the paths.
     *
     **/
    @Override
    public ContentRepositoryItem[] getItemsByPath(String[] pPaths) 
      throws RepositoryException
    {
        if (mRepository instanceof ContentRepository) {
            // The returned items are not secured wrappers; this call passes the underlying
            // repository's items straight back to the caller.
            return ((ContentRepository) mRepository).getItemsByPath(pPaths);
        }
        return null;
    }


    /** 
     * Returns the root folder of the repository.
     *
     * @return root folder of the repository.
     *
     * @see #getContentRootPathProvider
     */
    @Override
    public ContentRepositoryFolder getRootFolder() throws RepositoryException {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getRootFolder();
        }
        return null;
    }

    /** 
     * Returns the folder which corresponds to the folder id.
     *
     * @param pId The id of the folder. 
     *
     * @return  The folder corresponding to the id, null if the
     * folder could not be found.
     *
     **/
    @Override
    public ContentRepositoryFolder getFolder(String pId) throws RepositoryException {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getFolder(pId);
        }
        return null;
    }

    /** 
     * Returns the array of folders corresponding to the input array of ids.
     *
     * @param pIds Array of the folder ids.
     *
     * @return array of folders corresponding to the input array of ids.
     *
     **/
    @Override
    public ContentRepositoryFolder[] getFolders(String[] pIds) throws RepositoryException {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getFolders(pIds);
        }
        return null;
    }

    /** 
     * Returns the particular folder represented by path (which begins from
     * the Content root).
     *
     * @param pPath Path from Content root. 
     * @return folder associated with the path.
     *
     **/
    @Override
    public ContentRepositoryFolder getFolderByPath(String pPath) throws RepositoryException {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getFolderByPath(pPath);
        }
        return null;
    }

    /** 
     * Returns the array of folders corresponding to the input array of paths.
     *
     * @param pPaths Array of the folder's paths relative.
     *
     * @return array of folders corresponding to the input array of paths
     * relative to the Content root.
     */
    @Override
    public ContentRepositoryFolder[] getFoldersByPath(String[] pPaths)
      throws RepositoryException
    {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getFoldersByPath(pPaths);
        }
        return null;
    }


    //---------------------------------------------
    /** 
     * Returns the String which the repository uses as a separator for paths.
     *
     * @return path separator, or null if the underlying repository is not
     * a content repository.
     *
     **/
    @Override
    public String getPathSeparator()
    {
        if (mRepository instanceof ContentRepository) {
            return ((ContentRepository) mRepository).getPathSeparator();
        }
        return null;
    }

    //---------------------------------------------
    /**
     * Sets the ContentRootPathProvider property.
     *
     * @param pContentRootPathProvider The new ContentRootPathProvider.
     * @beaninfo expert: true
     */
    @Override
    public void setContentRootPathProvider(ContentRootPathProvider pContentRootPathProvider)
    {
        // The provider is only stored; no lookup in this class reads it.
        mContentRootPathProvider = pContentRootPathProvider;
    }

    //---------------------------------------------
    /**
     * Returns the ContentRootPathProvider property.
     *
     * @return The ContentRootPathProvider.
     */
    @Override
    public ContentRootPathProvider getContentRootPathProvider()
    {
        return mContentRootPathProvider;
    }


    //-------------------------------------
    /**
     * Wraps a RepositoryItem in a secured item.
     * If the item passed in has already been wrapped it returns the cached
     * version of the wrapped item, updated with the passed in item.
     *
     * @param pItem <code>RepositoryItem</code> Repository item that needs to be wrapped.
     * @return a GenericSecuredRepositoryItem representing the passed RepositoryItem
     * @exception RepositoryException if an error occurs.
     */
    @Override
    GenericSecuredRepositoryItem getSecuredItem(RepositoryItem pItem)
      throws RepositoryException
    {
        // A null item maps to a null wrapper, so callers can pass lookup results straight in.
        if(pItem == null) return null;

        GenericSecuredRepositoryItem securedItem = null;
        try {
            if( PerformanceMonitor.isEnabled() ) PerformanceMonitor.startOperation( "GSMCR.getSecuredItem()" );
            // The cache is read outside the lock, so two threads that miss at the same moment can
            // each build and cache a wrapper for the same item.
            securedItem = mItemCache.getItem(pItem);
            if (securedItem == null) {
                try {
                    if( PerformanceMonitor.isEnabled() ) PerformanceMonitor.startOperation( "GSMCR.getSecuredItem - cache miss" );

                    // Mutable folders and content items get their
                    // content-aware secured wrappers.
                    synchronized (mItemCache) {
                        // Folder is tested before content item, so an item that is both gets the
                        // folder wrapper. Items that are not mutable get the plain read-only
                        // wrapper.
                        if((pItem instanceof ContentRepositoryFolder) && (pItem instanceof MutableRepositoryItem)) {
                            securedItem = new GenericSecuredMutableFolderItem(this, (MutableRepositoryItem)pItem);
                        } else {
                            if((pItem instanceof ContentRepositoryItem) && (pItem instanceof MutableRepositoryItem)) {
                                securedItem = new GenericSecuredMutableContentItem(this, (MutableRepositoryItem)pItem);
                            } else {
                                securedItem = new GenericSecuredRepositoryItem(this, pItem);
                            }
                        }
                    }
                    // The put happens after the synchronized block ends, so it is not protected by
                    // the lock that guarded the wrapper's construction.
                    mItemCache.putItem(securedItem);
                } finally {
                    if( PerformanceMonitor.isEnabled() ) PerformanceMonitor.endOperation( "GSMCR.getSecuredItem - cache miss" );
                }
            } else {
                // On a cache hit, the existing wrapper is pointed at the newly passed item, so
                // that the wrapper reflects the latest underlying state.
                securedItem.updateItem(pItem);
            }
        } finally {
            if( PerformanceMonitor.isEnabled() ) PerformanceMonitor.endOperation( "GSMCR.getSecuredItem()" );
        }
        return securedItem;
    }

    /**
     * Wraps a MutableRepositoryItem in a secured mutable item, reusing the
     * cached wrapper if there is one.
     */
    @Override
    GenericSecuredMutableRepositoryItem getSecuredMutableItem(MutableRepositoryItem pItem)
      throws RepositoryException
    {
        // The whole lookup-or-create step runs under the cache lock, so concurrent callers for one
        // item share a single wrapper.
        synchronized (mMutableItemCache) {
          GenericSecuredMutableRepositoryItem securedItem =
            (GenericSecuredMutableRepositoryItem) mMutableItemCache.getItem(pItem);
          if (securedItem == null) {
            // The folder test comes first, as in getSecuredItem, so an item that is both folder
            // and content gets the folder wrapper.
            if(pItem instanceof ContentRepositoryFolder) {
              securedItem = new GenericSecuredMutableFolderItem(this, pItem);
            } else if (pItem instanceof ContentRepositoryItem) {
              securedItem = new GenericSecuredMutableContentItem(this, pItem);
            } else {
              securedItem = new GenericSecuredMutableRepositoryItem(this, pItem);
            }
            mMutableItemCache.putItem(securedItem);
          }
          else {
            securedItem.updateItem(pItem);
          }
          return securedItem;
        }
    }
}
