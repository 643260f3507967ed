package atg.xml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLResolver;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Resolves the DTDs and other external entities of XML files from the
 * class path, so that no DTD is fetched from the network.  These system
 * ids are looked up as class path resources:
 * <ul>
 * <li><code>dynamosystemresource:/atg/dtds/x.dtd</code> as
 *     <code>atg/dtds/x.dtd</code>
 * <li><code>http://www.atg.com/dtds/x.dtd</code> as
 *     <code>atg/dtds/x.dtd</code>
 * </ul>
 * Other system ids are left to the parser.  The resolver remembers the
 * first system id it was asked for (the DTD of the document), the id it
 * was translated to, and the names of the resources it resolved.
 */
public class XMLFileEntityResolver
  implements EntityResolver, XMLResolver
{
  /** Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/XMLFileEntityResolver.java#1 $";

  /** The scheme of system ids that name class path resources */
  public static final String DYNAMO_SYSTEM_RESOURCE = "dynamosystemresource:";

  /** Web prefixes mapped to class path prefixes */
  public static final String[][] WEB_PREFIX_MAP = {
    { "http://www.atg.com/dtds/", "atg/dtds/" },
    { "https://www.atg.com/dtds/", "atg/dtds/" }
  };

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

  /** Returns true if class loader URLs are used as translated ids */
  public boolean isUseClassLoaderURL() { return mUseClassLoaderURL; }

  //-------------------------------------
  String mSystemId;
  String mPublicId;
  String mTranslatedSystemId;
  String mDtdResourceName;
  List<String> mAllEntityResourceNames = new ArrayList<String>();

  /** Returns the first system id this resolver was asked for, or null */
  public String getSystemId() { return mSystemId; }

  /** Returns the public id that came with the first system id, or null */
  public String getPublicId() { return mPublicId; }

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
      String name = pSystemId.substring(DYNAMO_SYSTEM_RESOURCE.length());
      while (name.startsWith("/")) name = name.substring(1);
      return name;
    }
    for (int i = 0; i < WEB_PREFIX_MAP.length; i++) {
      if (pSystemId.startsWith(WEB_PREFIX_MAP[i][0]))
        return WEB_PREFIX_MAP[i][1] + pSystemId.substring(WEB_PREFIX_MAP[i][0].length());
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
    boolean first = (mSystemId == null);
    if (first) {
      mSystemId = pSystemId;
      mPublicId = pPublicId;
      mTranslatedSystemId = pSystemId;
    }
    String name = getResourceName(pSystemId);
    if (name == null) return null;

    URL url = findResource(name);
    if (url == null) {
      if (pSystemId.startsWith(DYNAMO_SYSTEM_RESOURCE))
        throw new SAXException(java.text.MessageFormat.format
                               (Constants.XML_FILE_ENTITY_NOT_FOUND, pSystemId));
      // a web id with no local copy is left to the parser
      return null;
    }
    if (!mAllEntityResourceNames.contains(name))
      mAllEntityResourceNames.add(name);
    if (first) {
      mDtdResourceName = name;
      mTranslatedSystemId = mUseClassLoaderURL ?
        url.toExternalForm() : DYNAMO_SYSTEM_RESOURCE + "/" + name;
    }
    InputStream in = url.openStream();
    InputSource source = new InputSource(in);
    source.setPublicId(pPublicId);
    source.setSystemId(url.toExternalForm());
    return source;
  }

  /**
   * Resolves an entity for a StAX parser.
   * @return an InputStream for the resource, or null
   */
  public Object resolveEntity(String pPublicID, String pSystemID,
                              String pBaseURI, String pNamespace)
    throws XMLStreamException
  {
    try {
      InputSource source = resolveEntity(pPublicID, pSystemID);
      return (source == null) ? null : source.getByteStream();
    }
    catch (SAXException exc) {
      throw new XMLStreamException(exc.getMessage(), exc);
    }
    catch (IOException exc) {
      throw new XMLStreamException(exc.getMessage(), exc);
    }
  }
}
