package atg.service.bytecache;

/**
 * An entry of a byte cache: a block of bytes stored under a key.
 */
public interface ByteCacheEntry
{
  /** Returns the number of bytes */
  public int getSize();

  /** Returns the bytes */
  public byte[] getData();
}
