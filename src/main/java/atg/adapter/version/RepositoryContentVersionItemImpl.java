package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryItem;
import atg.versionmanager.DevelopmentLine;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * A version of a content item of a versioned repository: its content, content length and
 * last-modified time come from the properties its descriptor names, read in its development line.
 */
public class RepositoryContentVersionItemImpl extends RepositoryAbstractFolderVersionItem
  implements ContentRepositoryItem {

  /**
   * The one content key. getContentByKey, getContentLastModified and getContentLength all ignore
   * their key, so this key stands for the whole content.
   */
  static final String[] CONTENT_KEYS = { null };

  public RepositoryContentVersionItemImpl(String pRepositoryId, GSAItem pVersionItem,
                                          VersionItemDescriptor pDescriptor, DevelopmentLine pLine) {
    super(pRepositoryId, pVersionItem, pDescriptor, pLine);
  }

  public RepositoryContentVersionItemImpl(String pRawGSAId, VersionItemDescriptor pDescriptor,
                                          DevelopmentLine pLine, boolean pTrueDescriptor) {
    super(pRawGSAId, pDescriptor, pLine, pTrueDescriptor);
  }

  Object value(RepositoryPropertyDescriptor pProperty) {
    // A descriptor that names no such property reads as null. Each caller below turns that null
    // into its own exception or fallback.
    return (pProperty == null) ? null : getPropertyValue(pProperty.getName());
  }

  public String[] getContentKeys() {
    return CONTENT_KEYS;
  }

  /** The content, read from the content property (bytes, or text as UTF-8). */
  public InputStream getContentByKey(String pKey) throws RepositoryException {
    Object content = value(getVersionItemDescriptor().getContentProperty());
    if (content == null)
      throw new RepositoryException("item " + this + " has no content");
    // Text is encoded as UTF-8, the same encoding getContentLength measures. For example, "é"
    // gives a 2-byte stream and a length of 2.
    return new ByteArrayInputStream((content instanceof byte[]) ? (byte[])content
                                    : content.toString().getBytes(StandardCharsets.UTF_8));
  }

  public long getContentLastModified(String pKey) throws RepositoryException {
    Object modified = value(getVersionItemDescriptor().getLastModifiedProperty());
    // A Date gives its epoch milliseconds and a Number is taken as milliseconds already. Anything
    // else, including a missing value, is an error rather than 0.
    if (modified instanceof Date)
      return ((Date)modified).getTime();
    if (modified instanceof Number)
      return ((Number)modified).longValue();
    throw new RepositoryException("item " + this + " has no last-modified time");
  }

  public long getContentLength(String pKey) throws RepositoryException {
    // A Number in the length property wins. Only without one is the content itself measured, so
    // the two can disagree when that property is stale.
    Object length = value(getVersionItemDescriptor().getContentLengthProperty());
    if (length instanceof Number)
      return ((Number)length).longValue();
    Object content = value(getVersionItemDescriptor().getContentProperty());
    if (content instanceof byte[])
      return ((byte[])content).length;
    if (content != null)
      return content.toString().getBytes(StandardCharsets.UTF_8).length;
    throw new RepositoryException("item " + this + " has no content");
  }
}
