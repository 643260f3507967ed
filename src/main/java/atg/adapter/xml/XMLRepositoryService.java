package atg.adapter.xml;

import atg.adapter.html.DataStore;
import atg.adapter.html.SimpleRepository;

/**
 * A repository of XML files: a SimpleRepository whose item descriptor (an
 * XMLItemDescriptor) names an XMLDataStore, which maps the nodes of each
 * file to the properties of its item (XMLRepositoryItem).
 */
public class XMLRepositoryService extends SimpleRepository {
  public static String CLASS_VERSION = "$Id$";

  /** The store of the files */
  public DataStore getDataStore() {
    // Null when the content index is not a DataStore, so callers must check before using the
    // store.
    return (getContentIndex() instanceof DataStore) ? (DataStore) getContentIndex() : null;
  }
}
