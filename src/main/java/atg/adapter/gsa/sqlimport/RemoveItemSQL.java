/*
 * Marks a parsed item as deleted in a versioned repository instead of deleting its row. Inside the
 * workspace's development line, it first removes cascade-deleted items, then clears many-to-one
 * and other references to the item. After leaving that line, it sets the repository's
 * version-deleted column to true on the parsed item and runs the inherited update to write it. For
 * a repository that is not versioned, nothing is removed, but execute still reports one operation.
 */
package atg.adapter.gsa.sqlimport;

import atg.adapter.gsa.GSAId;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.gsa.GSATransaction;
import atg.adapter.version.VersionItemDescriptor;
import atg.adapter.version.VersionRepository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryUtils;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

import java.sql.Connection;
import java.util.Map;

/**
 * This class is used to invoke remove item sql operations
 *
 *
 */
public class RemoveItemSQL extends UpdateItemSQL implements IndependentImportUnit {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/sqlimport/RemoveItemSQL.java#2 $$Change: 878943 $";

  /**
   * Reference to workspace instance - the remove is
   * done in context of this workspace
   */
  private Workspace mWorkspace;


  /**
   * Constructor
   *
   * @param pParsedItem
   * @param pGSAId
   * @param pWorkspace
   *
   */
  public RemoveItemSQL(ParsedRepositoryItem pParsedItem, GSAId pGSAId, Workspace pWorkspace){
    super(pParsedItem, pGSAId);
    mWorkspace = pWorkspace;
  }

  @Override
  GSAItemDescriptor getItemDescriptor()  throws ImportException {
    try {
        // The descriptor is cast to GSAItemDescriptor, so a descriptor of another type fails with
        // ClassCastException rather than ImportException.
        return (GSAItemDescriptor)mParsedItem.getRepository().getItemDescriptor(mParsedItem.getItemDescriptorName());
    }
    catch (RepositoryException e) {
      throw new ImportException(e);
    }
  }

  /**
   * This method returns item descriptor, if it is of class VersionItemDescriptor,
   * then it returns wrapped descriptor
   *
   * @return GSAItemDescriptor
   */
  @Override
  GSAItemDescriptor getWrappedItemDescriptor() throws ImportException {
    GSAItemDescriptor itemDesc = null;

      try {
        itemDesc = (GSAItemDescriptor)mParsedItem.getRepository().getItemDescriptor(mParsedItem.getItemDescriptorName());
      }
      catch (RepositoryException e) {
        throw new ImportException(e);
      }

      // Callers of this method get the underlying GSA descriptor rather than the versioning
      // wrapper.
      if (itemDesc instanceof VersionItemDescriptor) {
        itemDesc = ((VersionItemDescriptor)itemDesc).getWrappedDescriptor();
      }

    return itemDesc;
  }

  // Execute remove operation; only versioned repositories are handled
  @Override
  public int execute() throws ImportException {
    Connection dbConn = null;
    GSATransaction tr = getGSATransaction();



    try
    {
      // Every branch below depends on this check. When it is false, the method skips straight to
      // cleanup and returns 1.
      boolean versionEnabled = getRepository() instanceof VersionRepository;

      if (versionEnabled) {

        try {

          // The lookups and removals below act within this workspace. The finally block pops it
          // even when a removal throws, so the thread's working context is left as it was found.
          WorkingContext.pushDevelopmentLine(mWorkspace);

          VersionItemDescriptor descriptor = ((VersionRepository)getRepository()).getVersionDescriptor(mParsedItem.getItemDescriptorName());
          // The cascade and reference-clearing calls below take this converted id, not the raw
          // one.
          GSAId id = descriptor.convertVersionIdToHistoryId(getRawRepositoryId());

          RepositoryPropertyDescriptor[] pds = descriptor.getCascadeDeleteProperties();
          // Referenced items are removed before references are cleared, so cascade targets are
          // still reachable through this item when they are deleted.
          if (pds.length > 0) {
            descriptor.removeReferencedItems(id, pds);
          }

          RepositoryPropertyDescriptor[] manyProps = descriptor.getManyToOneProperties();
          if (manyProps.length > 0) {
            descriptor.clearReferencesToItem(id, manyProps);
          }

          RepositoryItem wrappeditem = ((VersionRepository)getRepository()).getItem(id,descriptor.getItemDescriptorName());

          // A null result means no item was found for the converted id, so there are no remaining
          // references to remove.
          if (wrappeditem != null) RepositoryUtils.removeReferencesToItem(wrappeditem);
        }
        finally {
          WorkingContext.popDevelopmentLine();
        }

        VersionRepository versionRepository = (VersionRepository)getRepository();
        // The deleted flag is set only after the development line is popped. The inherited execute
        // then writes it as an ordinary update.
        mParsedItem.setPropertyValue(versionRepository.getVersionDeletedColumnName(), Boolean.TRUE);

        // The inherited count is discarded, because this unit always counts as one operation.
        super.execute();
      }

    }
    catch (RepositoryException e)
    {
      throw new ImportException(e);
    }
    finally
    {
      // The connection here is never assigned, so only the transaction obtained above is passed on
      // for cleanup.
      close(tr,dbConn);
    }
    return 1;
  }

  private void logDebug(String pMsg) throws ImportException {
    getItemDescriptor().logDebug(pMsg);
  }

  private boolean isLoggingDebug() throws ImportException {
    return true;
  }

  private boolean isAllPropertyValuesNull(Map<GSAPropertyDescriptor, Object> pValues) throws ImportException {
    return getWrappedItemDescriptor().isAllPropertyValuesNull(pValues);
  }

}
