package atg.adapter.gsa;

import atg.repository.PropertiesChangedEvent;
import atg.repository.PropertiesChangedListener;

import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the cache of an item descriptor right when another item
 * descriptor writes a table it shares: it listens to the changes of the
 * items of the source (the writer of srcTable) and drops the items of the
 * destination (the reader of dstTable, the same table) they may have
 * changed. With tableSharingType SAME_IDS the rows are those of items of
 * the same ids, so the item of the changed id is dropped; otherwise every
 * cached item of the destination is. An update counts only if it changed
 * a property that <code>mappings</code> (source property name to
 * destination property name) maps, when mappings are given.
 */
public class TableInvalidationListener
  implements PropertiesChangedListener
{
  /** The tables hold the rows of items of the same ids */
  public static final int SAME_IDS = 0;
  /** The rows of the tables are related otherwise */
  public static final int OTHER = 1;

  int mTableSharingType = SAME_IDS;
  Table mSrcTable;
  Table mDstTable;
  Map mMappings;
  GSAPropertyDescriptor mSrcIdProperty;
  GSAPropertyDescriptor mDstIdProperty;
  GSAPropertyDescriptor mSrcMultiProperty;
  GSAPropertyDescriptor mDstMultiProperty;

  /** A listener for srcTable's writer that drops items of dstTable's reader */
  public TableInvalidationListener(int pTableSharingType, Table pSrcTable, Table pDstTable, Map pMappings)
  {
    mTableSharingType = pTableSharingType;
    mSrcTable = pSrcTable;
    mDstTable = pDstTable;
    mMappings = pMappings;
  }

  public int getTableSharingType() { return mTableSharingType; }
  public void setTableSharingType(int pTableSharingType) { mTableSharingType = pTableSharingType; }
  public Table getSrcTable() { return mSrcTable; }
  public void setSrcTable(Table pSrcTable) { mSrcTable = pSrcTable; }
  public Table getDstTable() { return mDstTable; }
  public void setDstTable(Table pDstTable) { mDstTable = pDstTable; }
  public Map getMappings() { return mMappings; }
  public void setMappings(Map pMappings) { mMappings = pMappings; }
  /** The property holding the id in the source table (null: the item id) */
  public GSAPropertyDescriptor getSrcIdProperty() { return mSrcIdProperty; }
  public void setSrcIdProperty(GSAPropertyDescriptor pProperty) { mSrcIdProperty = pProperty; }
  /** The property holding the id in the destination table (null: the item id) */
  public GSAPropertyDescriptor getDstIdProperty() { return mDstIdProperty; }
  public void setDstIdProperty(GSAPropertyDescriptor pProperty) { mDstIdProperty = pProperty; }
  /** The multi-valued property of the source stored in a shared multi table, or null */
  public GSAPropertyDescriptor getSrcMultiProperty() { return mSrcMultiProperty; }
  public void setSrcMultiProperty(GSAPropertyDescriptor pProperty) { mSrcMultiProperty = pProperty; }
  /** The multi-valued property of the destination stored in a shared multi table, or null */
  public GSAPropertyDescriptor getDstMultiProperty() { return mDstMultiProperty; }
  public void setDstMultiProperty(GSAPropertyDescriptor pProperty) { mDstMultiProperty = pProperty; }

  /** Drops from the destination's cache the items the change may have changed */
  public void propertiesChanged(PropertiesChangedEvent pEvent)
  {
    // Only updates are filtered by the mappings. Inserts, deletes, updates without mappings and
    // updates without a property map always invalidate.
    if (pEvent.getType() == PropertiesChangedEvent.UPDATE && mMappings != null && pEvent.getProperties() != null) {
      boolean mapped = false;
      // The scan stops at the first changed property the mappings contain.
      for (Iterator it = pEvent.getProperties().keySet().iterator(); !mapped && it.hasNext();)
        mapped = mMappings.containsKey(it.next());
      // An update touching no mapped property leaves the destination's cache as it is.
      if (!mapped) return;
    }
    GSAItemDescriptor dst = mDstTable.getItemDescriptor();
    // SAME_IDS drops only the item of the event's id; any other sharing type empties the whole
    // item cache of the destination.
    if (mTableSharingType == SAME_IDS) dst.removeItemFromCache(pEvent.getRepositoryId(), false, false);
    else dst.invalidateItemCache(false);
  }

  public String toString()
  {
    // Both tables and their item descriptors must be set, or toString throws NullPointerException.
    return "TableInvalidationListener(" + mSrcTable.getItemDescriptor().getItemDescriptorName() + " -> "
      + mDstTable.getItemDescriptor().getItemDescriptorName() + " on " + mSrcTable.getName() + ")";
  }
}
