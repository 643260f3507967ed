package atg.service.configuration.db.config;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads a component template definition file, checking it against
 * componentTemplates.dtd (found beside this class), into a
 * TemplateConfiguration. The file's DOCTYPE names the DTD as
 * <code>dynamosystemresource:/atg/service/configuration/db/config/componentTemplates.dtd</code>.
 */
public class ComponentTemplateTagProcessor {

  /** The file name of the DTD the definition file names in its DOCTYPE */
  public static final String DTD_NAME = "componentTemplates.dtd";

  /**
   * Parses a definition file.
   * @param pInputStream the XML
   * @return the TemplateConfiguration
   * @throws SAXException if the XML is malformed or does not follow the DTD
   * @throws IOException if it cannot be read
   */
  public Object parse(InputStream pInputStream) throws SAXException, IOException {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // The parser checks against the DTD only in validating mode. Ignoring element-content
    // whitespace also needs this mode, because only the DTD says which whitespace is ignorable.
    factory.setValidating(true);
    factory.setIgnoringElementContentWhitespace(true);
    DocumentBuilder builder;
    try {
      builder = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new SAXException(e);
    }
    // Any system id ending in the DTD name is read from the copy beside this class, so the parser
    // never opens the DOCTYPE's dynamosystemresource: URL. Returning null leaves other entities to
    // the default resolution.
    builder.setEntityResolver((pPublicId, pSystemId) -> {
      if (pSystemId != null && pSystemId.endsWith(DTD_NAME)) {
        URL dtd = ComponentTemplateTagProcessor.class.getResource(DTD_NAME);
        InputSource source = new InputSource(dtd.openStream());
        // Lets references inside the DTD, and error locations, resolve against where the DTD was
        // really found.
        source.setSystemId(dtd.toString());
        return source;
      }
      return null;
    });
    // Without this handler, validation errors are only reported and parsing goes on. Rethrowing
    // them makes a file that breaks the DTD fail. Warnings are dropped.
    builder.setErrorHandler(new ErrorHandler() {
      public void warning(SAXParseException e) { }
      public void error(SAXParseException e) throws SAXException { throw e; }
      public void fatalError(SAXParseException e) throws SAXException { throw e; }
    });
    Document doc = builder.parse(pInputStream);
    List<ComponentTemplate> templates = new ArrayList<ComponentTemplate>();
    // Finds component-template elements at any depth, in document order.
    NodeList list = doc.getDocumentElement().getElementsByTagName("component-template");
    for (int i = 0; i < list.getLength(); i++) {
      templates.add(readComponentTemplate((Element)list.item(i)));
    }
    return new TemplateConfiguration(templates);
  }

  ComponentTemplate readComponentTemplate(Element pElement) {
    ComponentTemplate tmpl = new ComponentTemplate(pElement.getAttribute("name"));
    tmpl.setClassName(attribute(pElement, "class"));
    // Only the exact text "true" enables additional properties. An absent attribute or any other
    // value means false.
    tmpl.setAllowAdditionalProperties("true".equals(pElement.getAttribute("allow-additional-properties")));
    // Only direct child elements are read. Text, comments and unknown tags are skipped.
    for (Node n = pElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) {
        continue;
      }
      Element e = (Element)n;
      switch (e.getTagName()) {
        case "creation-parameter":
          tmpl.getCreationParameters().add(
            new CreationParameter(e.getAttribute("name"), "true".equals(e.getAttribute("required"))));
          break;
        case "content":
          // Includes the text of all descendants. A later content element replaces an earlier one.
          tmpl.setContent(e.getTextContent());
          break;
        case "property-template":
          PropertyTemplate prop = new PropertyTemplate(e.getAttribute("name"));
          prop.setPropertyName(attribute(e, "property-name"));
          prop.setPath(attribute(e, "path"));
          prop.setClassName(attribute(e, "class"));
          prop.setRequired("true".equals(e.getAttribute("required")));
          // hasAttribute keeps an empty initial value as "" and an absent one as null. attribute()
          // would make both null.
          prop.setInitialValue(e.hasAttribute("initial-value") ? e.getAttribute("initial-value") : null);
          prop.setDefaultOperator(e.getAttribute("default-operator"));
          tmpl.getPropertyTemplates().add(prop);
          break;
        default:
          break;
      }
    }
    return tmpl;
  }

  /** An attribute's value, or null if it is absent or blank. */
  static String attribute(Element pElement, String pName) {
    // Blank values become null, so callers can fall back. For example, a blank property-name falls
    // back to the template name.
    String value = pElement.getAttribute(pName).trim();
    return value.length() == 0 ? null : value;
  }
}
