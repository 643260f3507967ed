package atg.tbs;

import java.io.IOException;

/**
 * This interface describes a <em>Block</em> -- an abstract representation
 * of a contiguous, fixed-sized portion of a data file.  A <em>Block</em>
 * object is associated with one address, and that address doesn't change
 * for the lifetime of the <em>Block</em>.
 */
public interface Block {

  /**
   * This version string describes the specific version of this file.
   */
  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/tbs/Block.java#2 $$Change: 878943 $";

  /**
   * This returns the address of this <em>Block</em>.  The address is the
   * block number.
   * <P>
   * @return the address of this <em>Block</em>.
   */
  public long getAddress();
  
  /**
   * This returns an array of bytes that contains the current version of
   * the <em>Block</em>.  This can be called at any time, and it returns
   * the original version from when the <em>Block</em> got loaded from disk
   * or the updated version (if updated by the calling transaction).  The
   * data starts at the offset returned by {@link #getOffset}.
   * <P>
   * @return a byte array containing the <em>Block</em>.
   * @exception IOException if an I/O error occurs
   */
  public byte[] getBytes()
    throws IOException;

  /**
   * This returns the offset into the array returned by {@link #getBytes}
   * of the start of the data.  This offset must be used to retrieve the
   * data because the current version of the <em>Block</em> starts at a
   * different offset depending on when that data was loaded into memory.
   * <P>
   * @return the starting offset of this <em>Block</em> within the array
   *         returned by {@link #getBytes}.
   * @exception IOException if an I/O error occurs
   */
  public int getOffset()
    throws IOException;

  /**
   * This returns the length of this <em>Block</em>, in bytes.
   * <P>
   * @return the length of this <em>Block</em>, in bytes.
   */
  public int getLength();

  /**
   * This returns a byte array to be used by the calling transaction to
   * update the <em>Block</em>.  The write lock is acquired first.  The
   * first call within a transaction takes a fresh array from the pool;
   * later calls return that same array.  The contents of a fresh array
   * are not initialized.
   * <P>
   * @return a byte array to be used for modifying a <em>Block</em>.
   * @exception InvalidTransactionStateException if the associated
   *            transaction is not active.
   */
  public byte[] createBytesForUpdate()
    throws InvalidTransactionStateException;

  /**
   * This returns a byte array to be used to update the <em>Block</em>.
   * This is just like {@link #createBytesForUpdate}, except that the
   * current version of the <em>Block</em> gets copied into the byte
   * array.
   * <P>
   * @return a byte array to be used for modifying a <em>Block</em>.
   * @exception IOException if an I/O error occurs
   * @exception InvalidTransactionStateException if the associated
   *            transaction is not active.
   */
  public byte[] getBytesForUpdate()
    throws IOException, InvalidTransactionStateException;

  /**
   * This indicates that the application is freeing this <em>Block</em>.
   * This <em>Block</em> reference can no longer be used by the calling
   * transaction.
   * <P>
   * @exception InvalidTransactionStateException if the associated
   *            transaction is not active.
   */
  public void freeBlock()
    throws InvalidTransactionStateException;
  
  /**
   * This returns the transaction associated with this <em>Block</em>.
   * <P>
   * @return the transaction associated with this <em>Block</em>.
   */
  public TBSTransaction getTransaction();

  /**
   * This tells whether the write lock is locked for this
   * <em>Block</em> for this transaction.
   * <P>
   * @return true if the write lock is locked.
   */
  public boolean isLockedForWriting();

}
