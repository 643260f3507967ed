package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.WorkingContext;

import java.util.ArrayList;

/**
 * <p>An impl for a folder-related version item.</p>
 *
 * This is not part of the public API.
 **/
public class RepositoryFolderVersionItemImpl extends RepositoryAbstractFolderVersionItem
  implements ContentRepositoryFolder {
  
  //-----------------------------  
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/RepositoryFolderVersionItemImpl.java#2 $$Change: 878943 $";
  
  //-----------------------------  
  /**
   * <p>Instantiate with the specified item, item descriptor,
   * and development line context.</p>
   *
   * @param pRepositoryId ID of the folder version item
   * @param pVersionItem the GSAItem version item
   * @param pDescriptor the version item descriptor
   * @param pLine the version line to which this item belongs
   **/
  public RepositoryFolderVersionItemImpl(String pRepositoryId, GSAItem pVersionItem,
                             VersionItemDescriptor pDescriptor, DevelopmentLine pLine) {
    super (pRepositoryId, pVersionItem, pDescriptor, pLine);
  }

    /**
     * <p>Instantiate with the raw GSA ID, item descriptor, version line,
     * and indication of whether the item descriptor is wrapped or not.</p>
     *
     * @param pRawGSAId the underlying GSA ID
     * @param pDescriptor the version item descriptor
     * @param pLine the version line to which this item belongs
     * @param pTrueDescriptor whether the descriptor is true or wrapped
     **/
    public RepositoryFolderVersionItemImpl (String pRawGSAId, VersionItemDescriptor pDescriptor,
                               DevelopmentLine pLine, 
                               boolean pTrueDescriptor) {
        super (pRawGSAId, pDescriptor, pLine, pTrueDescriptor);
    }

    //-----------------------------------
    // From ContentRepositoryFolder

    /**
     * <p>Get the repository ID of this folder (alias for getRepositoryId()).</p>
     * 
     * @return the repository ID of this folder
     **/
    public String getFolderId () {
        // This folder's ID is the same value that child queries compare against when the folder-ID
        // property is a plain foreign key.
        return (getRepositoryId());
    }

    /**
     * <p>Return an array of this folder's child folders' paths.</p>
     *
     * This looks up the child items with the item descriptor of 'folder'.
     *
     * @return an array of child folder paths
     **/
    public String[] getChildFolderPaths () {
        RepositoryItem[] items = getChildFolders ();
        // A null result becomes an empty array, so callers always get an array back.
        if (items == null) return (new String[0]);

        String[] paths = new String[items.length];
      try {
        // getItemPath() on each child is resolved within this folder's line. The line is pushed
        // only around the loop because getChildFolders() pushes it on its own.
        if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
        
      
        for (int i = 0; i < paths.length; i++) {
            paths[i] = ((ContentRepositoryFolder) items[i]).getItemPath ();
        }
      }
      finally {
        if (mLine != null) WorkingContext.popDevelopmentLine();
      }
        return (paths);
    }


    /**
     * <p>Get an array of this folder's child folders.</p>
     *
     * This queries the folder item descriptor for items whose folder ID is
     * this folder.
     *
     * @return the array of child folder items
     **/
    public RepositoryItem[] getChildFolders () {
      
        // With no backing version item there is nothing to query, so the result is empty.
        if (getVersionItem() == null)
            return (new RepositoryItem[0]);

        VersionRepository repos = getVersionRepository();

        GSAItemDescriptor folderDesc = repos.getFolderItemDescriptor ();
        RepositoryView view = folderDesc.getRepositoryView ();
        QueryBuilder qb = view.getQueryBuilder();
      // The push happens before the inner try, and the outer finally always pops it, including on
      // the early returns below.
      if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
      try {

        try {
            /* not matching on path, but matching on folder ID, so that
             * the query is composed of the IDs of items from non-wrapped
             * descriptors
             */
            QueryExpression propex = 
                qb.createPropertyQueryExpression(folderDesc.getFolderIdProperty().getName());
            
            QueryExpression valueex = null;
            // If the folder-ID property has no item descriptor, it stores a raw ID, so it is
            // compared with this folder's repository ID. Otherwise it holds an item reference and
            // this item is the constant.
            if (folderDesc.getFolderIdProperty().getPropertyItemDescriptor() == null)
            {
              //non-version item foreign key
              valueex = qb.createConstantQueryExpression (getRepositoryId());
            }
            else
            {
              valueex = qb.createConstantQueryExpression (this);
            }
            
            Query query = qb.createComparisonQuery (propex, valueex, 
                                                    QueryBuilder.EQUALS);

            // The query runs against the folder descriptor's view, but it can still return items
            // of other descriptors. For that reason the results are filtered by descriptor
            // identity below.
            RepositoryItem[] items = view.executeQuery (query);
            if (items == null) return (new RepositoryItem[0]);

            // determine if all the items are of type folder
            int ct = 0;
            for (int i = 0; i < items.length; i++)
                if (items[i].getItemDescriptor() == folderDesc)
                    ct++;
            // When every result is a folder, the query array is returned as is instead of being
            // copied.
            if (ct == items.length) return (items);

            // copy out the items of type folder
            RepositoryItem[] copy = new RepositoryItem[ct];
            // After the first loop, ct equals the number of matches, so the copy is filled
            // exactly. For example, 5 results with 3 folders give a copy of length 3.
            int j = 0;
            for (int i = 0; i < items.length; i++)
                if (items[i].getItemDescriptor() == folderDesc)
                    copy[j++] = items[i];
            return (copy);
        }
        catch (RepositoryException exc) {
            // A query failure is logged and reported as having no children, not thrown.
            if (repos.isLoggingError()) repos.logError (exc);
        }

        // This is reached only after a RepositoryException. Every successful path returns earlier.
        return (new RepositoryItem[0]);
      }
      finally {
        if (mLine != null) WorkingContext.popDevelopmentLine();
      }
    }


    /**
     * <p>Get an array of this folder's child content items.</p>
     *
     * This queries each content item descriptor whose parent descriptor is
     * not itself a content descriptor.
     *
     * @return the array of child items
     **/
    public ContentRepositoryItem[] getChildContentItems () {
        if (getVersionItem() == null)
            return (new ContentRepositoryItem[0]);

        VersionRepository repos = getVersionRepository ();

        // lookup using each of the sibling descriptors and folder ID
        GSAItemDescriptor[] itemDescriptors = repos.getContentItemDescriptors();     
        ArrayList itemList = new ArrayList();
        if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
      try {
           
        for (int i = 0; i < itemDescriptors.length; i++)
        { 
          // A descriptor whose parent is a content descriptor is skipped, because querying the
          // parent already returns its items. This keeps each subtype from being queried twice.
          if (itemDescriptors[i].getParentItemDescriptor() == null || !itemDescriptors[i].getParentDescriptor().isContent())
          {  // skip descriptors already covered by a content parent descriptor
            RepositoryView view = itemDescriptors[i].getRepositoryView ();
            QueryBuilder qb = view.getQueryBuilder();
                /* not matching on path, but matching on folder ID, so that
                 * the query is composed of the IDs of items from non-wrapped
                 * descriptors
                 */
                QueryExpression propex = 
                    qb.createPropertyQueryExpression(itemDescriptors[i].getFolderIdProperty().getName());

                 QueryExpression valueex = null;
                 // As in getChildFolders(), a raw-ID folder property is matched by repository ID,
                 // and an item-reference property is matched by this item.
                 if (itemDescriptors[i].getFolderIdProperty().getPropertyItemDescriptor() == null)
                 { //non repitem foreign key
                    valueex = qb.createConstantQueryExpression (getRepositoryId());
                 }
                 else
                 { //repitem foreign key
                    valueex = qb.createConstantQueryExpression (this);
                 }

                 Query query = qb.createComparisonQuery (propex, valueex, 
                                                         QueryBuilder.EQUALS);

                RepositoryItem[] items = view.executeQuery (query);
                // Different descriptors' queries can return the same item. The contains() check
                // keeps one copy of each, at a linear cost per insert.
                if (items != null) //we have a set of items, add them to our list, skipping duplicates
                {                
                    for (int j = 0; j < items.length; j++)
                    {  
                        // Only results that implement ContentRepositoryItem are kept, so the cast
                        // in toArray below cannot fail.
                        if (items[j] instanceof ContentRepositoryItem && !itemList.contains(items[j]))
                        {
                            itemList.add(items[j]); //only ContentItems are returned
                        }
                    }  
                }
          }                                                            
        }
        
        // The result keeps query order, descriptor by descriptor, with the first occurrence of
        // each item kept.
        return ((ContentRepositoryItem[]) itemList.toArray(new ContentRepositoryItem[] {})); 
      }
      catch (RepositoryException exc) {
        // On a repository error the partial list is dropped and an empty array is returned after
        // the line is popped.
        if (repos.isLoggingError()) repos.logError (exc);
      }
      finally {
        if (mLine != null) WorkingContext.popDevelopmentLine();
      }
      return (new ContentRepositoryItem[0]);
    }

    /**
     * <p>Return an array of this folder's child folders' IDs.</p>
     *
     * This looks up the child items with the item descriptor of 'folder'.
     *
     * @return an array of child folder IDs
     **/
    public String[] getChildFolderIds () {
        RepositoryItem[] items = getChildFolders();
        // getChildFolders() returns a non-null array on every path, so no null check is needed
        // here.
        String[] ids = new String[items.length];
      try {
        if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
        for (int i = 0; i < ids.length; i++) {
            // Every element is cast to ContentRepositoryFolder, which relies on the folder
            // descriptor's items implementing that interface.
            ids[i] = ((ContentRepositoryFolder) items[i]).getFolderId ();
        }
      }
      finally {
        if (mLine != null) WorkingContext.popDevelopmentLine();
      }
        return (ids);
    }


    /**
     * <p>Return an array of this folder's child content items' paths.</p>
     *
     * This looks up the child items of the content item descriptors.
     *
     * @return an array of child folder item paths
     **/
    public String[] getChildContentPaths () {
        ContentRepositoryItem[] items = getChildContentItems();
        String[] ids = new String[items.length];
      try {
        // getChildContentItems() pushes and pops the line itself, so the push here only covers the
        // getItemPath() calls.
        if (mLine != null) WorkingContext.pushDevelopmentLine(mLine);
        
        for (int i = 0; i < ids.length; i++) {
            ids[i] = items[i].getItemPath ();
        }
      }
      finally {
        if (mLine != null) WorkingContext.popDevelopmentLine();
      }
        return (ids);  
    }


    /**
     * <p>Return an array of this folder's child content items' IDs.</p>
     *
     * This looks up the child items of the content item descriptors.
     *
     * @return an array of child folder item IDs
     **/
    public String[] getChildContentIds () {
        ContentRepositoryItem[] items = getChildContentItems ();
        String[] ids = new String[items.length];
        // Unlike the path lookup, reading IDs is done without pushing the development line.
        for (int i = 0; i < ids.length; i++) ids[i] = items[i].getRepositoryId ();
        return (ids);        
    }
}
