package atg.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves the DTDs and other external entities of XML files from the
 * class path, so that no DTD is fetched from the network: a system id
 * <code>dynamosystemresource:/atg/dtds/x.dtd</code> is looked up as the
 * class path resource <code>atg/dtds/x.dtd</code>.  Other system ids are
 * left to the parser.  The resolver remembers the
 * first system id it was asked for (the DTD of the document), the id it
 * was translated to, and the names of the resources it resolved.
 */
public class XMLFileEntityResolver
  implements EntityResolver, javax.xml.stream.XMLResolver
{
  /** The scheme of system ids that name class path resources */
  public static final String DYNAMO_SYSTEM_RESOURCE = "dynamosystemresource:";

  //-------------------------------------
  // property: useClassLoaderURL
  boolean mUseClassLoaderURL;

  /**
   * If true, the translated system id is the URL the class loader gives
   * for the resource (a file: or jar: URL) instead of a
   * dynamosystemresource: id.
   */
  public void setUseClassLoaderURL(boolean pUseClassLoaderURL)
  {
    mUseClassLoaderURL = pUseClassLoaderURL;
  }

  //-------------------------------------
  String mSystemId;
  /**
   * These are set on the first call and never reset, so a resolver reused for a second document
   * keeps the first document's values. mAllEntityResourceNames keeps growing across documents.
   */
  String mTranslatedSystemId;
  String mDtdResourceName;
  List<String> mAllEntityResourceNames = new ArrayList<String>();

  /** Returns the first system id this resolver was asked for, or null */
  public String getSystemId() { return mSystemId; }

  /**
   * Returns the translated form of the first system id: the
   * dynamosystemresource: id (or the class loader URL) if it named a class
   * path resource, else the id itself.
   */
  public String getTranslatedSystemId() { return mTranslatedSystemId; }

  /** Returns the class path resource name of the first system id, or null */
  public String getDtdResourceName() { return mDtdResourceName; }

  /** Returns the class path resource names of all entities resolved */
  public List<String> getAllEntityResourceNames() { return mAllEntityResourceNames; }

  //-------------------------------------
  /**
   * Returns the class path resource name for a system id, or null if the
   * id does not name one.
   */
  public static String getResourceName(String pSystemId)
  {
    if (pSystemId == null) return null;
    if (pSystemId.startsWith(DYNAMO_SYSTEM_RESOURCE)) {
      // Leading slashes are stripped because ClassLoader resource names have none:
      // "dynamosystemresource:/atg/dtds/x.dtd" gives "atg/dtds/x.dtd".
      String name = pSystemId.substring(DYNAMO_SYSTEM_RESOURCE.length());
      while (name.startsWith("/")) name = name.substring(1);
      return name;
    }
    return null;
  }

  /**
   * Finds a class path resource with the context class loader, then the
   * loader of this class.
   */
  static URL findResource(String pName)
  {
    URL url = null;
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The context loader is tried first. The loader of this class is the fallback when the context
    // loader is null or lacks the resource.
    if (cl != null) url = cl.getResource(pName);
    if (url == null) url = XMLFileEntityResolver.class.getClassLoader().getResource(pName);
    return url;
  }

  //-------------------------------------
  /**
   * Resolves an entity from the class path.
   * @return an input source for the resource, or null to let the parser
   *   open the system id itself
   * @exception SAXException if the id names a class path resource that
   *   does not exist
   */
  public InputSource resolveEntity(String pPublicId, String pSystemId)
    throws SAXException, IOException
  {
    // "First" is fixed before the id is checked. If the first id names no class path resource,
    // mDtdResourceName stays null for good.
    boolean first = (mSystemId == null);
    if (first) {
      mSystemId = pSystemId;
      mTranslatedSystemId = pSystemId;
    }
    String name = getResourceName(pSystemId);
    if (name == null) return null;

    URL url = findResource(name);
    // A missing resource throws, because returning null would leave the parser to open a
    // dynamosystemresource: id itself.
    if (url == null)
      throw new SAXException(java.text.MessageFormat.format
                             (Constants.XML_FILE_ENTITY_NOT_FOUND, pSystemId));
    // Names are kept without duplicates, in the order first resolved.
    if (!mAllEntityResourceNames.contains(name))
      mAllEntityResourceNames.add(name);
    if (first) {
      mDtdResourceName = name;
      mTranslatedSystemId = mUseClassLoaderURL ?
        url.toExternalForm() : DYNAMO_SYSTEM_RESOURCE + "/" + name;
    }
    // The stream is handed to the parser and not closed here.
    InputStream in = url.openStream();
    InputSource source = new InputSource(in);
    source.setPublicId(pPublicId);
    // The system id is the real URL, so relative references inside the entity resolve against the
    // resource's location.
    source.setSystemId(url.toExternalForm());
    return source;
  }

  /** Resolves an entity of a StAX parser from the class path: a stream of the resource, or null */
  public Object resolveEntity(String pPublicId, String pSystemId, String pBaseURI, String pNamespace)
    throws javax.xml.stream.XMLStreamException
  {
    try {
      InputSource source = resolveEntity(pPublicId, pSystemId);
      // Only the byte stream reaches the StAX parser, so the public and system ids set on the
      // source are not passed on.
      return (source == null) ? null : source.getByteStream();
    }
    catch (SAXException | IOException e) {
      throw new javax.xml.stream.XMLStreamException(e);
    }
  }
}
