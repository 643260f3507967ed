package atg.xml.service;

import atg.xml.XMLFileEntityResolver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * A cache of parsed DOM documents, by DocumentCacheKey.  A document read
 * from a file is parsed again when the file has changed since.  DTDs are
 * resolved with an XMLFileEntityResolver.
 */
public class DocumentCache
{
  /** A cached document and the modification time of its file */
  static class Entry
  {
    Document mDocument;
    long mLastModified;
  }

  /** The entries by key */
  Map mEntries = new HashMap();

  /**
   * Returns the document for a key, parsing it if it is not cached or its
   * file has changed.
   * @exception Exception if the document cannot be read or parsed
   */
  public Object get(Object pKey) throws Exception
  {
    DocumentCacheKey key = (DocumentCacheKey)pKey;
    // Only file keys get a modification time. URL keys always use 0, so once cached a URL document
    // is never read again.
    long lastModified = (key.getURL() == null) ? new File(key.getFilePath()).lastModified() : 0;
    synchronized (mEntries) {
      Entry e = (Entry)mEntries.get(key);
      // Any change to the time, even to an earlier one, makes the document parsed again.
      if (e != null && e.mLastModified == lastModified) return e.mDocument;
    }
    // Parsing runs outside the lock, so a slow parse does not block other keys. Two threads
    // missing the same key both parse, and the last put wins.
    Entry e = new Entry();
    // If parsing throws, nothing is stored and any older entry stays as it was.
    e.mDocument = parse(key);
    e.mLastModified = lastModified;
    synchronized (mEntries) {
      mEntries.put(key, e);
    }
    return e.mDocument;
  }

  /**
   * Parses the document of a key.
   */
  protected Document parse(DocumentCacheKey pKey) throws Exception
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(pKey.isValidate());
    factory.setNamespaceAware(true);
    DocumentBuilder builder = factory.newDocumentBuilder();
    builder.setEntityResolver(new XMLFileEntityResolver());
    if (pKey.getErrorHandler() != null)
      builder.setErrorHandler(pKey.getErrorHandler());
    if (pKey.getURL() != null)
      return builder.parse(pKey.getURL());
    return builder.parse(new File(pKey.getFilePath()));
  }
}
