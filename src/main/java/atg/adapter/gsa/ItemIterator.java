package atg.adapter.gsa;

import atg.adapter.gsa.query.Builder;
import atg.adapter.gsa.query.Clause;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

//-------------------------------------------------------------------------
/**
  This class manages the retrieval of all Items belonging to a particular
  ItemDescriptor.  Items are retrieved in batches.  Each batch will
  contain the number of items requested, except the last, which may be
  smaller.

  This class depends on the use of the query Builder to create the
  appropriate unconstrained item id query.

 */

public class ItemIterator
{
    //----------------------------------------
  /*
   * CONSTANTS
   *
   */
  public static String CLASS_VERSION =
     "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ItemIterator.java#2 $$Change: 878943 $";




  //-------------------------------------
  /*
   * MEMBER VARIABLES
   *
   */
  /**
   * The ItemDescriptor to iterate against
   */
  GSAItemDescriptor mDesc;
  /*
   * The batchSize
   */
  int               mBatchSize;
  /**
    * The list of ids for this item descriptor
    */
  List              mIds;
  /*
   * The number of ids
   */
  int               mIdCount;
  /**
    * The current batch of items
    */
  RepositoryItem[]  mCurrentItems;

  //-------------------------------------
  /**
    * Construct an ItemIterator with the batch size passed in.
    *
    * @param pDescriptor the ItemDescriptor to iterate against
    * @param pBatchSize the batch size to use
    */
  public ItemIterator(GSAItemDescriptor pDescriptor, int pBatchSize)
  {
    // Only 0 is rejected. A negative size makes init load every id in a single batch.
    if (pBatchSize == 0)
      throw new IllegalArgumentException("illegal batch size of 0");

    if (pDescriptor == null)
      throw new IllegalArgumentException("null item descriptor");

    mBatchSize = pBatchSize;
    mDesc      = pDescriptor;
  }


  //-------------------------------------
  int      mStartIndex   = 0;
  /**
   * Ids in the range [mStartIndex, mEndIndex) are the ones loaded into mCurrentItems.
   * mCurrentIndex is the next slot to return from it.
   */
  int      mEndIndex     = 0;
  int      mCurrentIndex = 0;
  /**
    * Retrieve the next item for this iterator.  If the current
    * batch of items has been exhausted, then get the next batch.
    * If the iterator is exhausted, then return null.
    *
    * @return the next RepositoryItem (or null if no more items are available)
    * @throws RepositoryException
    */
  public RepositoryItem next()
    throws RepositoryException
  {
    // This is also the state when init was never run, found no ids, or the iterator is already
    // exhausted.
    if (mCurrentItems == null || mCurrentItems.length == 0)
      return null;

    if (mCurrentIndex == mCurrentItems.length)
    {
      // The last batch has been returned and every id is covered. Nulling mCurrentItems makes
      // every later call return null at once.
      if (mEndIndex == mIdCount)
      {
        // we've exhausted the list
        mCurrentItems = null;
        return null;
      }

      mCurrentIndex = 0;
      mStartIndex   = mEndIndex;
      // With batch size 3 and 7 ids, the ranges run [0,3), [3,6), and then [6,9), which is clamped
      // to [6,7).
      mEndIndex     += mBatchSize;

      if (mEndIndex > mIdCount)
        mEndIndex = mIdCount;
      // subList is a view backed by mIds, so mIds must not be changed while batches are still
      // being read.
      List ids = mIds.subList(mStartIndex, mEndIndex);
      GSATransaction tr = mDesc.getGSATransaction();
      Connection     c = null;
      try
      {
        c = mDesc.getConnection(tr);
        mCurrentItems = mDesc.getItemsForExport(ids, c);
      }
      catch (SQLException sqle)
      {
        throw new RepositoryException(sqle);
      }
      finally
      {
        // The connection is closed even when the fetch fails, so a thrown RepositoryException does
        // not leave a connection open.
        mDesc.close(tr, c);
      }
    }

    // This assumes getItemsForExport returned one item per id. A shorter array would throw
    // ArrayIndexOutOfBoundsException before the batch counter reaches the end.
    return mCurrentItems[mCurrentIndex++];
  }

  //-------------------------------------
  /**
    * Initialize this iterator for the item descriptor that was passed in
    * to this iterator's constructor.  This method creates an unconstrained
    * clause query and executes it to retrieve a list of ids for the
    * RepositoryItems of the iterator's ItemDescriptor.  An active
    * transaction is required.
    */
  public void init()
  throws RepositoryException
  {
    // create an unconstrained query for the item descriptor


    Connection            c = null;
    RepositoryView        v = mDesc.getRepositoryView();
    Builder               b = (Builder) v.getQueryBuilder();
    GSATransaction        tr = mDesc.getGSATransaction();
    // The check runs before any connection is taken, so failing here leaves nothing to release.
    if (tr == null)
      throw new RepositoryException (
    "illegal attempt to initialize ItemIterator without active transaction");

    // execute query

    try
    {
      c = mDesc.getConnection(tr);
      Clause q = (Clause) b.createUnconstrainedQuery();
      // The query has no constraints and no range, so it returns every id of this item type. A
      // null result is treated as empty.
      mIds     = mDesc.executeSingleQuery(q, (List) null, 0, -1, c);
      mIdCount = (mIds == null ? 0: mIds.size());

      if (mDesc.isLoggingDebug())
        mDesc.logDebug("ItemIterator.init(): number of ids of type " + mDesc.getItemDescriptorName() + " = " + mIdCount);

      // mCurrentItems stays null, so next() returns null straight away.
      if (mIdCount == 0)
        return;

      // Sorting gives a stable id order, so batches do not overlap and none are skipped between
      // next() calls. The ids must be mutually Comparable.
      Collections.sort(mIds);
      List ids;
      if (mBatchSize < 0)
      {
        // A negative batch size loads all ids at once. Because mEndIndex equals mIdCount, next()
        // stops after this first batch.
        mEndIndex = mIdCount;
        ids       = mIds;
      }
      else
      {
        mEndIndex = mBatchSize;

        if (mEndIndex > mIdCount)
          mEndIndex = mIdCount;

        ids     = mIds.subList(0, mEndIndex);
      }

      mCurrentItems = mDesc.getItemsForExport(ids, c);
    }
    catch (SQLException sqle)
    {
      throw new RepositoryException(sqle);
    }
    finally
    {
      // return the connection to the pool.
      mDesc.close(tr, c);
    }
  }
}
