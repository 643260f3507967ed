package atg.tbs;

import java.io.IOException;

/**
 * A transaction of the block store.  The blocks a transaction allocates,
 * updates or frees are locked for writing until the transaction commits
 * or rolls back.  <em>prepare</em> writes the changes to the transaction
 * log, so that the transaction can still be committed or rolled back
 * after a restart; <em>commit</em> on an active transaction commits in
 * one phase.
 */
public interface TBSTransaction
{
  /**
   * Allocate a free block and lock it for writing.
   *
   * @return the new block
   */
  public Block allocateBlock()
    throws IOException, TBSException;

  /**
   * Return the block at the address, locked for writing.  This waits
   * while another transaction holds a lock on the block.
   *
   * @param pAddress the block number
   * @exception TBSException if the address is not a block of the data file
   */
  public Block getBlockForUpdate(long pAddress)
    throws IOException, TBSException;

  /**
   * Write the changes of this active transaction to the transaction log,
   * after which it can only be committed or rolled back.
   */
  public void prepare()
    throws IOException, TBSException;

  /**
   * Commit this transaction, in one phase if it is still active.
   */
  public void commit()
    throws IOException, TBSException;

  /**
   * Roll back this active or prepared transaction: its updates, frees and
   * allocations are dropped.
   */
  public void rollback()
    throws IOException, TBSException;
}
