package atg.core.util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers: child elements by tag name, element text, and the XML
 * text of a node's content.
 */
public class DOMUtils
{
  public static String CLASS_VERSION = "$Id$";

  /** Returns a new non-validating, namespace-unaware document builder. */
  public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
  {
    // A new factory per call, so these settings never reach other builders. setFeature throws
    // ParserConfigurationException on a parser that does not know the feature.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(false);
    factory.setNamespaceAware(false);
    // a descriptor's DTD (often a remote URL) is not needed to read it
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return factory.newDocumentBuilder();
  }

  /** Returns the first child element (not deeper) of that tag name, or null. */
  public static Element getChildElementByTagName(Element pParent, String pTagName)
  {
    if (pParent == null)
      return null;
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Only direct children are checked, unlike Element.getElementsByTagName, which searches all
      // descendants.
      if (n instanceof Element && pTagName.equals(((Element) n).getTagName()))
        return (Element) n;
    }
    return null;
  }

  /** Returns the child elements (not deeper) of that tag name, in order. */
  public static List<Element> getChildElementsByTagName(Element pParent, String pTagName)
  {
    List<Element> list = new ArrayList<Element>();
    for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element && pTagName.equals(((Element) n).getTagName()))
        list.add((Element) n);
    }
    return list;
  }

  /**
   * Returns the text of the element's text and CDATA children, or null
   * if it has none.
   */
  public static String getSubNodeValue(Element pElement)
  {
    // Stays null until a text or CDATA child is found, so an element with none, such as <a/> or
    // one holding only child elements, returns null rather than an empty string.
    StringBuilder sb = null;
    for (Node n = pElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Comments, processing instructions and child elements are skipped. Text inside child
      // elements is not included.
      if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
        if (sb == null)
          sb = new StringBuilder();
        sb.append(n.getNodeValue());
      }
    }
    return sb == null ? null : sb.toString();
  }

  /** Returns the text of the first child element of that tag name, or null. */
  public static String getChildElementValue(Element pParent, String pTagName)
  {
    Element child = getChildElementByTagName(pParent, pTagName);
    // Null both when there is no such child and when the child has no text.
    return child == null ? null : getSubNodeValue(child);
  }

  /**
   * Returns the trimmed text of the "name" child element of an element
   * such as a tag library's attribute declaration, or null.
   */
  public static String getNameFromAttributeNode(Element pElement)
  {
    String name = getChildElementValue(pElement, "name");
    return name == null ? null : name.trim();
  }

  /**
   * Returns the XML text of the node's content (its children, without
   * its own tags), or null for a null node. When pTagName is given and
   * the node is not an element of that name, the node's own tags are
   * included.
   * @param pTrim whether the result is trimmed
   */
  public static String formatNodeString(Node pNode, boolean pTrim, String pTagName)
  {
    if (pNode == null)
      return null;
    StringWriter out = new StringWriter();
    try {
      // A new transformer per call, because Transformer instances are not thread-safe.
      Transformer t = TransformerFactory.newInstance().newTransformer();
      // Each child is written by its own transform, and without this setting every child would
      // start with its own XML declaration.
      t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      // With a null pTagName, the content is always written without the node's own tags.
      if (pTagName != null && !pTagName.equals(pNode.getNodeName()))
        t.transform(new DOMSource(pNode), new StreamResult(out));
      else {
        NodeList children = pNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
          t.transform(new DOMSource(children.item(i)), new StreamResult(out));
      }
    }
    catch (TransformerException exc) {
      // Wrapped unchecked so that callers need not declare TransformerException.
      throw new IllegalStateException("Cannot write XML: " + exc, exc);
    }
    String str = out.toString();
    return pTrim ? str.trim() : str;
  }
}
