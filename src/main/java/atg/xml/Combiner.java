package atg.xml;

import atg.nucleus.logging.ApplicationLoggingImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Combines two trees of ParsedTag objects read from two layers of the
 * same XML file, following the <code>xml-combine</code> attribute of the
 * tags of the second tree:
 * <ul>
 * <li><code>replace</code> (the default): the second tag replaces the first
 * <li><code>remove</code>: the first tag is removed
 * <li><code>append</code>: the content of the second tag is added after the
 *   content of the first; nested tags that match a tag of the first are
 *   combined with it instead
 * <li><code>prepend</code>: as append, but added before
 * <li><code>append-without-matching</code>,
 *   <code>prepend-without-matching</code>: the content is added without
 *   matching nested tags
 * </ul>
 * The root tags are always combined as with <code>append</code> unless the
 * second root says otherwise.  Two tags match if they have the same name
 * and the same values of their id attributes (by default the attributes
 * <code>id</code> and <code>name</code>, an absent one matching an absent
 * one; CombinerCustomizers may name others).  The attributes of
 * the second tag are added to (and override) those of the first.
 */
public class Combiner
  extends ApplicationLoggingImpl
{
  /** The attribute that says how a tag is combined */
  public static final String XML_COMBINE = "xml-combine";

  public static final String REPLACE = "replace";
  public static final String REMOVE = "remove";
  public static final String APPEND = "append";
  public static final String PREPEND = "prepend";
  public static final String APPEND_WITHOUT_MATCHING = "append-without-matching";
  public static final String PREPEND_WITHOUT_MATCHING = "prepend-without-matching";

  /** The default id attributes: the files combined name their tags by id or name */
  static final String[] DEFAULT_ID_ATTRIBUTES = { "id", "name" };

  /** The single instance */
  static Combiner sInstance;

  /** Customizers by entity resource name; a missing resource maps to the key itself */
  static Map sCustomizers = new HashMap();

  //-------------------------------------
  /**
   * Returns the Combiner used for logging while combining files.
   */
  public static synchronized Combiner getInstance()
  {
    // Made on first use. The method is synchronized so that concurrent callers share one instance.
    if (sInstance == null) sInstance = new Combiner();
    return sInstance;
  }

  //-------------------------------------
  /**
   * Returns the customizers for files of the given DTD or schema, or null
   * if there are none.
   * @param pEntityResourceName the class path resource name of the DTD
   */
  public static CombinerCustomizers getCombinerCustomizers(String pEntityResourceName)
  {
    if (pEntityResourceName == null) return null;
    synchronized (sCustomizers) {
      Object found = sCustomizers.get(pEntityResourceName);
      if (found == null) {
        found = loadCustomizers(pEntityResourceName);
        // A missing resource or a read failure caches the key string itself, so the lookup is not
        // repeated. The instanceof test below tells the key apart from customizers.
        sCustomizers.put(pEntityResourceName, found == null ? pEntityResourceName : found);
      }
      return (found instanceof CombinerCustomizers) ? (CombinerCustomizers)found : null;
    }
  }

  /**
   * Reads the customizer properties of an entity resource.
   */
  static CombinerCustomizers loadCustomizers(String pEntityResourceName)
  {
    String base = pEntityResourceName;
    int dot = base.lastIndexOf('.');
    // The extension is cut only when the last dot follows the last slash: "a/b.dtd" gives
    // "a/b.combine.properties", while "a.b/c" gives "a.b/c.combine.properties".
    if (dot > base.lastIndexOf('/')) base = base.substring(0, dot);
    URL url = XMLFileEntityResolver.findResource(base + ".combine.properties");
    if (url == null) return null;
    Properties props = new Properties();
    try {
      InputStream in = url.openStream();
      try {
        props.load(in);
      }
      finally {
        in.close();
      }
    }
    catch (IOException exc) {
      Combiner c = getInstance();
      // The read error is logged and treated as if there were no customizers.
      if (c.isLoggingError()) c.logError("Cannot read " + url, exc);
      return null;
    }
    return new CombinerCustomizers(pEntityResourceName, props);
  }

  //-------------------------------------
  /**
   * Applies an XSL transform to an XML document.  DTDs named by the
   * document are resolved through an XMLFileEntityResolver.
   * @param pIn the document
   * @param pTransformLocation class path resource name, URL or file name
   *   of the XSL
   * @return the transformed document
   */
  public static InputStream transformFile(InputStream pIn, String pTransformLocation)
    throws IOException
  {
    // The location is tried in order as a class path resource, an existing file, then a URL. The
    // colon must come after index 1, so "C:\x.xsl" is not taken as a URL.
    URL url = XMLFileEntityResolver.findResource(pTransformLocation);
    if (url == null) {
      File file = new File(pTransformLocation);
      if (file.exists()) url = file.toURI().toURL();
      else if (pTransformLocation.indexOf(':') > 1) url = new URL(pTransformLocation);
      else throw new IOException(MessageFormat.format
                                 (Constants.XML_COMBINE_NO_TRANSFORM, pTransformLocation));
    }
    try {
      SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setNamespaceAware(true);
      XMLReader reader = spf.newSAXParser().getXMLReader();
      reader.setEntityResolver(new XMLFileEntityResolver());
      InputStream xsl = url.openStream();
      try {
        Transformer transformer = TransformerFactory.newInstance().newTransformer
          (new StreamSource(xsl, url.toExternalForm()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new SAXSource(reader, new InputSource(pIn)),
                              new StreamResult(out));
        // The whole result is held in memory.
        return new ByteArrayInputStream(out.toByteArray());
      }
      finally {
        xsl.close();
      }
    }
    catch (TransformerException exc) {
      throw new IOException(exc.getMessageAndLocation(), exc);
    }
    catch (Exception exc) {
      // IOExceptions pass unchanged and anything else is wrapped.
      if (exc instanceof IOException) throw (IOException)exc;
      throw new IOException(exc.toString(), exc);
    }
  }

  //-------------------------------------
  /**
   * Combines two files.
   * @param pTag1 the root tag of the first file
   * @param pTag2 the root tag of the second file
   * @param pCustomizers the customizers of the files' DTD, or null
   * @return the combined root tag
   */
  public static ParsedTag combineFiles(ParsedTag pTag1, ParsedTag pTag2,
                                       CombinerCustomizers pCustomizers)
    throws XMLFileException
  {
    if (!pTag1.getName().equals(pTag2.getName())) {
      throw new XMLFileException(MessageFormat.format
        (Constants.XML_COMBINE_ROOT_MISMATCH, pTag1.getName(), pTag2.getName()));
    }
    String mode = pTag2.getAttributeValue(XML_COMBINE);
    // A root without xml-combine is appended, while nested tags default to replace (see getMode).
    if (mode == null) mode = APPEND;
    ParsedTag ret = combineTags(pTag1, pTag2, mode, pCustomizers);
    // A removed root gives an empty root of the same name.
    if (ret == null) ret = new ParsedTag(pTag1.getName());
    Combiner c = getInstance();
    if (c.isLoggingDebug())
      c.logDebug("Combined <" + pTag1.getName() + "> with mode " + mode);
    return ret;
  }

  /**
   * Returns the xml-combine value of a tag of the second file.
   */
  static String getMode(ParsedTag pTag, CombinerCustomizers pCustomizers)
  {
    String mode = pTag.getAttributeValue(XML_COMBINE);
    if (mode == null && pCustomizers != null) mode = pCustomizers.getDefaultCombine(pTag.getName());
    // The tag's attribute wins, then the customizers' default for the tag name, then replace.
    return (mode == null) ? REPLACE : mode.trim();
  }

  /**
   * Combines two matching tags.
   * @return the combined tag, or null if it is removed
   */
  static ParsedTag combineTags(ParsedTag pTag1, ParsedTag pTag2, String pMode,
                               CombinerCustomizers pCustomizers)
    throws XMLFileException
  {
    // Replace takes the second tag whole, and nothing of the first tag's content is kept.
    if (REMOVE.equals(pMode)) return null;
    if (REPLACE.equals(pMode)) return stripCombine(pTag2);

    boolean append = APPEND.equals(pMode) || APPEND_WITHOUT_MATCHING.equals(pMode);
    boolean prepend = PREPEND.equals(pMode) || PREPEND_WITHOUT_MATCHING.equals(pMode);
    // Any other value is an error.
    if (!append && !prepend) {
      throw new XMLFileException(MessageFormat.format
        (Constants.XML_COMBINE_BAD_VALUE, pMode, pTag2.getName()));
    }
    boolean matching = APPEND.equals(pMode) || PREPEND.equals(pMode);

    // The first tag's attributes are overridden by the second's. xml-combine is never copied, and
    // the first tag's own one is removed.
    ParsedTag ret = new ParsedTag(pTag1.getName(), pTag1.getAttributes());
    ret.setLocator(pTag1.getLocator());
    pTag1.copyOpenTagLocationTo(ret);
    for (int i = 0; i < pTag2.getAttributes().getLength(); i++) {
      String name = pTag2.getAttributes().getQName(i);
      if (!XML_COMBINE.equals(name)) ret.setAttributeValue(name, pTag2.getAttributes().getValue(i));
    }
    ret.removeAttribute(XML_COMBINE);

    // A copy, so the first tag is left unchanged.
    Vector content = new Vector(pTag1.getContentElements());
    List added = new ArrayList();
    for (int i = 0; i < pTag2.getContentElementCount(); i++) {
      Object obj = pTag2.getContentElement(i);
      if (!(obj instanceof ParsedTag)) {
        // Whitespace-only text of the second tag is dropped. Other text and non-tag content is
        // added.
        if (!(obj instanceof String) || ((String)obj).trim().length() > 0) added.add(obj);
        continue;
      }
      ParsedTag child2 = (ParsedTag)obj;
      // The without-matching modes never match, so every nested tag is added even if a match
      // exists.
      int index = matching ? findMatch(content, child2, pCustomizers) : -1;
      if (index >= 0) {
        // A matched child is combined with its own mode, by default replace. It stays in the first
        // tag's position, or is dropped if removed.
        ParsedTag combined =
          combineTags((ParsedTag)content.elementAt(index), child2,
                      getMode(child2, pCustomizers), pCustomizers);
        if (combined == null) content.removeElementAt(index);
        else content.setElementAt(combined, index);
      }
      else if (!REMOVE.equals(child2.getAttributeValue(XML_COMBINE))) {
        added.add(stripCombine(child2));
      }
    }
    // Additions keep their order: with first [a, b] and added [c, d], prepend gives [c, d, a, b]
    // and append gives [a, b, c, d].
    if (prepend) content.addAll(0, added);
    else content.addAll(added);
    for (int i = 0; i < content.size(); i++) ret.addContentElement(content.elementAt(i));
    return ret;
  }

  /**
   * Returns the index of the first tag in the content that matches the
   * given tag, or -1.
   */
  static int findMatch(Vector pContent, ParsedTag pTag, CombinerCustomizers pCustomizers)
  {
    String[] ids = (pCustomizers == null) ? null : pCustomizers.getIdAttributes(pTag.getName());
    if (ids == null) ids = DEFAULT_ID_ATTRIBUTES;
    // The first match wins, and non-tag content is skipped.
    for (int i = 0; i < pContent.size(); i++) {
      Object obj = pContent.elementAt(i);
      if (!(obj instanceof ParsedTag)) continue;
      ParsedTag tag = (ParsedTag)obj;
      if (!tag.getName().equals(pTag.getName())) continue;
      boolean match = true;
      for (int j = 0; j < ids.length && match; j++) {
        String v1 = tag.getAttributeValue(ids[j]);
        String v2 = pTag.getAttributeValue(ids[j]);
        // Every id attribute must agree, so <item id="x" name="y"> does not match <item id="x">.
        match = (v1 == null) ? (v2 == null) : v1.equals(v2);
      }
      if (match) return i;
    }
    return -1;
  }

  /**
   * Returns the tag (and its nested tags) without xml-combine attributes.
   */
  static ParsedTag stripCombine(ParsedTag pTag)
  {
    ParsedTag ret = new ParsedTag(pTag.getName(), pTag.getAttributes());
    ret.removeAttribute(XML_COMBINE);
    // The atom flag and the source positions are kept in the copy.
    ret.setAtom(pTag.isAtom());
    ret.setLocator(pTag.getLocator());
    pTag.copyOpenTagLocationTo(ret);
    pTag.copyCloseTagLocationTo(ret);
    for (int i = 0; i < pTag.getContentElementCount(); i++) {
      Object obj = pTag.getContentElement(i);
      if (obj instanceof ParsedTag)
        ret.addContentElement(stripCombine((ParsedTag)obj));
      else
        ret.addContentElement(obj);
    }
    return ret;
  }
}
