package atg.repository.databinding;

import atg.nucleus.GenericService;
import atg.xml.XMLFile;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads mapping files and keeps what it read. A mapping file names an
 * item descriptor and the properties to include or rename:
 * <pre>
 * &lt;item-descriptor repository-path="/atg/..." name="user" default-include="false"&gt;
 *   &lt;property name="login" include="true" target-name="userName"/&gt;
 *   &lt;property name="address" include="true"&gt;
 *     &lt;item-descriptor repository-path="/atg/..." name="contact"/&gt;
 *   &lt;/property&gt;
 * &lt;/item-descriptor&gt;
 * </pre>
 * A mapping file is found on the configuration path, its layers combined;
 * its DOCTYPE names dynamosystemresource:/atg/dtds/databinding/mapping_1.0.dtd.
 */
public class MappingManager extends GenericService {
  public static String CLASS_VERSION = "$Id$";

  /**
   * File name to mapping, never cleared. A failed read is not stored, so the next call reads the
   * file again.
   */
  final Map mMappings = new HashMap();

  /**
   * Returns the mapping of the file at pFileName on the configuration path.
   * @exception MappingException if the file is missing or malformed
   */
  public ItemMappingElement getMapping(String pFileName) throws MappingException {
    // The read happens under the lock, so each file is read only once. Other callers wait, even
    // for other files.
    synchronized (mMappings) {
      ItemMappingElement mapping = (ItemMappingElement) mMappings.get(pFileName);
      if (mapping == null) {
        mapping = readMapping(pFileName);
        mMappings.put(pFileName, mapping);
      }
      return mapping;
    }
  }

  ItemMappingElement readMapping(String pFileName) throws MappingException {
    try (InputStream in = new XMLFile(pFileName).getAsStream()) {
      // A missing file gives a null stream; the MappingException it causes is rethrown as it is,
      // not wrapped.
      if (in == null)
        throw new MappingException("no mapping file " + pFileName);
      // The factory does not validate by default, so the DTD is not enforced; readItem checks the
      // structure itself.
      javax.xml.parsers.DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      // DTD and other external entity references in the file are resolved through this resolver.
      builder.setEntityResolver(new atg.xml.XMLFileEntityResolver());
      Element root = builder.parse(in).getDocumentElement();
      if (isLoggingDebug())
        logDebug("read mapping file " + pFileName);
      return readItem(root);
    }
    catch (MappingException me) {
      throw me;
    }
    catch (Exception e) {
      throw new MappingException("can not read mapping file " + pFileName, e);
    }
  }

  ItemMappingElement readItem(Element pElement) throws MappingException {
    // Applies to the root and to every nested item descriptor.
    if (!"item-descriptor".equals(pElement.getTagName()) || !pElement.hasAttribute("name"))
      throw new MappingException("expected <item-descriptor name=...>, found <" + pElement.getTagName() + ">");
    ItemMappingElement item = new ItemMappingElement(pElement.getAttribute("name"),
                                                     pElement.getAttribute("repository-path"));
    // Only the exact value "false" turns this off; an absent attribute, or "FALSE", gives true.
    item.setDefaultInclude(!"false".equals(pElement.getAttribute("default-include")));
    // Text, comments and elements other than property are skipped.
    for (Node n = pElement.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element) || !"property".equals(((Element) n).getTagName()))
        continue;
      Element p = (Element) n;
      PropertyMappingElement property = new PropertyMappingElement(p.getAttribute("name"));
      property.setInclude(!"false".equals(p.getAttribute("include")));
      // Without target-name, the property keeps its own default target name.
      if (p.hasAttribute("target-name"))
        property.setTargetName(p.getAttribute("target-name"));
      // Every child element of a property is read as a nested item-descriptor. Any other tag
      // throws, and nesting depth sets the recursion depth.
      for (Node c = p.getFirstChild(); c != null; c = c.getNextSibling())
        if (c instanceof Element)
          property.addItemMapping(readItem((Element) c));
      item.addPropertyMapping(property);
    }
    return item;
  }
}
