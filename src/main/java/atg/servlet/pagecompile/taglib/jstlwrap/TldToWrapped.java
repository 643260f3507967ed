package atg.servlet.pagecompile.taglib.jstlwrap;

import atg.core.util.DOMUtils;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Writes the tag library descriptor of the wrapped tags: a copy of a
 * descriptor whose tag classes are replaced by the wrappers the tag
 * wrapper generator writes for them, under a new URI and short name.
 */
public class TldToWrapped
{
  /**
   * Writes the descriptor of the wrapped tags.
   * @param pUri the URI of the new library, or null to keep the old one
   * @param pShortName the short name of the new library, or null to keep the old one
   * @param pPackage the package of the wrapper classes
   * @param pInputTld the descriptor of the tags wrapped
   * @param pOutputTld the descriptor to write
   */
  public static void convertTld(String pUri, String pShortName, String pPackage,
                                File pInputTld, File pOutputTld)
    throws ParserConfigurationException, SAXException, IOException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // the descriptor's DTD is not needed to read it
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    // setFeature throws ParserConfigurationException if the parser does not know this feature
    // name.
    Document doc = factory.newDocumentBuilder().parse(pInputTld);
    Element root = doc.getDocumentElement();
    setChildText(root, "uri", pUri);
    setChildText(root, "short-name", pShortName);
    NodeList classes = doc.getElementsByTagName("tag-class");
    for (int i = 0; i < classes.getLength(); i++) {
      Element tagClass = (Element) classes.item(i);
      // Example: "a.b.IfTag" with package "x.y" becomes "x.y.IfTagWrapper". A class with no
      // package keeps its whole name, since lastIndexOf gives -1 and the cut starts at 0.
      String name = DOMUtils.getSubNodeValue(tagClass).trim();
      String simple = name.substring(name.lastIndexOf('.') + 1) + "Wrapper";
      tagClass.setTextContent(pPackage + "." + simple);
    }
    // getAbsoluteFile gives a bare file name a parent directory. The result of mkdirs is not
    // checked, so a failure shows up when the transform writes.
    File dir = pOutputTld.getAbsoluteFile().getParentFile();
    if (!dir.exists())
      dir.mkdirs();
    try {
      Transformer out = TransformerFactory.newInstance().newTransformer();
      DocumentType type = doc.getDoctype();
      // The identity transform writes no DOCTYPE unless these properties are set, so one with only
      // a system id is not written.
      if (type != null && type.getPublicId() != null) {
        out.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, type.getPublicId());
        out.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, type.getSystemId());
      }
      out.transform(new DOMSource(doc), new StreamResult(pOutputTld));
    }
    catch (TransformerException exc) {
      // Wrapped so that callers see IOException for any write failure.
      throw new IOException("Cannot write " + pOutputTld + ": " + exc, exc);
    }
  }

  /** Sets the text of the first child element of that name, if pText is given */
  static void setChildText(Element pParent, String pName, String pText)
  {
    Element child = DOMUtils.getChildElementByTagName(pParent, pName);
    // A missing element is not created, and a null pText leaves the old text.
    if (pText != null && child != null)
      child.setTextContent(pText);
  }
}
