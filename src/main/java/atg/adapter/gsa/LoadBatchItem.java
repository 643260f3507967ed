package atg.adapter.gsa;

/**
 * An item whose row may be read together with the rows of other items of its type, in one batch
 * (see the loadBatch method of the versioned repository): a SQL repository item, or an item
 * wrapping one.
 */
public interface LoadBatchItem
{
  /** Returns the id of the item */
  public String getRepositoryId();
}
