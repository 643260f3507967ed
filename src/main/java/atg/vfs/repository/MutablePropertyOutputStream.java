package atg.vfs.repository;

import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * The output stream of a file kept in a repository item: what is written is
 * collected and, when the stream is closed, stored in the content property
 * of the item (as a String if the property is one, else as bytes), with
 * the modification time, length and checksum properties if the item type
 * has them. A persistent item is then updated in its repository.
 */
public class MutablePropertyOutputStream extends ByteArrayOutputStream {
  public static String CLASS_VERSION = "$Id$";

  final RepositoryVirtualFile mFile;
  final MutableRepositoryItem mItem;
  final String mPropertyName, mPropertyType;
  final String mModtimeName, mModtimeType;
  final String mLengthName, mLengthType;
  final String mChecksumName, mChecksumType;
  boolean mClosed;

  public MutablePropertyOutputStream (RepositoryVirtualFile pFile, MutableRepositoryItem pItem,
                                      String pPropertyName, String pPropertyType,
                                      String pModtimeName, String pModtimeType,
                                      String pLengthName, String pLengthType,
                                      String pChecksumName, String pChecksumType)
  {
    mFile = pFile;
    mItem = pItem;
    mPropertyName = pPropertyName;
    mPropertyType = pPropertyType;
    mModtimeName = pModtimeName;
    mModtimeType = pModtimeType;
    mLengthName = pLengthName;
    mLengthType = pLengthType;
    mChecksumName = pChecksumName;
    mChecksumType = pChecksumType;
  }

  /** Returns pNumber as a value of the class named pType */
  static Object number (long pNumber, String pType) {
    // An int type truncates larger values. For example, CRC 4294967295 becomes -1. Unknown type
    // names get a Long.
    if ("java.lang.Integer".equals(pType) || "int".equals(pType))
      return Integer.valueOf((int) pNumber);
    if ("java.lang.String".equals(pType))
      return String.valueOf(pNumber);
    return Long.valueOf(pNumber);
  }

  /** Returns pTime as a value of the class named pType */
  static Object time (long pTime, String pType) {
    if ("java.sql.Timestamp".equals(pType))
      return new java.sql.Timestamp(pTime);
    if ("java.util.Date".equals(pType))
      return new java.util.Date(pTime);
    if ("java.sql.Date".equals(pType))
      return new java.sql.Date(pTime);
    // Types that are not date classes get milliseconds as a Long, an Integer or a String.
    return number(pTime, pType);
  }

  /**
   * Stores the content in the item and saves it.
   */
  @Override
  public synchronized void close () throws IOException {
    // A second close does nothing, so the content is stored at most once.
    if (mClosed)
      return;
    mClosed = true;
    byte[] bytes = toByteArray();
    // A String property gets the bytes decoded as UTF-8. Any other type gets the raw bytes.
    Object content = "java.lang.String".equals(mPropertyType) ? new String(bytes, StandardCharsets.UTF_8) : bytes;
    mItem.setPropertyValue(mPropertyName, content);
    if (mModtimeName != null)
      mItem.setPropertyValue(mModtimeName, time(System.currentTimeMillis(), mModtimeType));
    if (mLengthName != null)
      mItem.setPropertyValue(mLengthName, number(bytes.length, mLengthType));
    if (mChecksumName != null) {
      CRC32 crc = new CRC32();
      crc.update(bytes);
      // The CRC32 value ranges from 0 to 4294967295.
      mItem.setPropertyValue(mChecksumName, number(crc.getValue(), mChecksumType));
    }
    // If the repository is not mutable, the properties are set on the item but nothing is saved.
    if (mItem.getRepository() instanceof MutableRepository) {
      MutableRepository repository = (MutableRepository) mItem.getRepository();
      try {
        // A persistent item is updated. A transient item is added only when its file is marked for
        // adding; otherwise it stays unsaved.
        if (!mItem.isTransient())
          repository.updateItem(mItem);
        else if (mFile.isAddItem()) {
          // the new file's item, made by createNewFile, is added with its content
          repository.addItem(mItem);
          // Cleared so that the item is not added a second time.
          mFile.setAddItem(false);
        }
      }
      catch (RepositoryException e) {
        // mClosed is already true, so calling close again will not retry the save.
        throw new IOException("Cannot save " + mFile + ": " + e, e);
      }
    }
  }
}
