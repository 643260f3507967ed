package atg.repository.xml;

import atg.beans.DynamicPropertyDescriptor;
import atg.nucleus.GenericService;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Writes repository items as item documents, the form the other XML
 * services read (see ModifyHandler): the item element carries the
 * repository id (attribute ID) and holds an element for each property that
 * RepositoryXMLTools.isIncludeProperty includes, or a mapping file names.
 */
public class GetService extends GenericService {
  public static String CLASS_VERSION = "$Id$";

  RepositoryXMLTools mRepositoryXMLTools;
  public RepositoryXMLTools getRepositoryXMLTools() { return mRepositoryXMLTools; }
  public void setRepositoryXMLTools(RepositoryXMLTools pTools) { mRepositoryXMLTools = pTools; }

  /**
   * Without a mapping file, properties are chosen by isIncludeProperty alone.
   */
  public String getItemAsXML(RepositoryItem pItem) throws GetException {
    return getItemAsXML(pItem, null);
  }

  /**
   * Returns the document of pItem.
   * @param pMappingFileName the mapping file choosing and naming the properties, or null
   */
  public String getItemAsXML(RepositoryItem pItem, String pMappingFileName) throws GetException {
    try {
      ItemMappingElement mapping = null;
      if (pMappingFileName != null)
        mapping = getRepositoryXMLTools().getSchemaManager().getMapping(pMappingFileName);
      StringBuilder out = new StringBuilder();
      // Only the outermost element carries schemaLocation. The set holds the items on the path
      // being written.
      writeItem(out, pItem, mapping, pMappingFileName, true, new HashSet());
      return out.toString();
    }
    catch (RepositoryException | MappingException exc) {
      throw new GetException(exc);
    }
  }

  void writeItem(StringBuilder pOut, RepositoryItem pItem, ItemMappingElement pMapping, String pMappingFile,
                 boolean pRoot, Set pPath) throws RepositoryException {
    RepositoryXMLTools tools = getRepositoryXMLTools();
    RepositoryItemDescriptor desc = pItem.getItemDescriptor();
    String ns = tools.getNSItemDescriptor(desc, pMappingFile);
    String prefix = tools.getNSPrefixForItemDescriptor(desc);
    // Each item element declares its own prefix and namespace and is named prefix:prefix, so a
    // nested item of another descriptor stands on its own.
    pOut.append('<').append(prefix).append(':').append(prefix).append(" xmlns:").append(prefix).append("=\"")
      .append(ns).append("\" xmlns:xsi=\"").append(XMLSchemaConstants.XSI_NS).append('"');
    if (pRoot)
      pOut.append(" xsi:schemaLocation=\"").append(ns).append(' ').append(tools.getSchemaFileName(desc, pMappingFile)).append('"');
    // Written before the cycle check, so even the empty element of a repeated item carries its id.
    if (pItem.getRepositoryId() != null)
      pOut.append(' ').append(XMLSchemaConstants.REPOSITORY_ID).append("=\"")
        .append(escape(tools.getXMLIdentifier(pItem.getRepositoryId()))).append('"');
    // The key is descriptor name and repository id. An item already open higher up the path is
    // written as an empty element, which stops reference cycles.
    String key = desc.getItemDescriptorName() + ":" + pItem.getRepositoryId();
    if (!pPath.add(key)) {
      pOut.append("/>");
      return;
    }
    pOut.append('>');
    DynamicPropertyDescriptor[] pds = desc.getPropertyDescriptors();
    for (int i = 0; i < pds.length; i++) {
      if (!(pds[i] instanceof RepositoryPropertyDescriptor))
        continue;
      RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) pds[i];
      if (!pd.isReadable() || !tools.isIncludeProperty(pd, pMapping))
        continue;
      String tag = tools.getPropertyNameForXML(pd, pMapping);
      Object value = pItem.getPropertyValue(pd.getName());
      // ModifyHandler reads xsi:nil as null.
      if (value == null) {
        pOut.append('<').append(tag).append(" xsi:nil=\"true\"/>");
        continue;
      }
      pOut.append('<').append(tag).append('>');
      // Each entry is a key element followed by its value, the order ModifyHandler expects.
      if (value instanceof Map) {
        for (Iterator e = ((Map) value).entrySet().iterator(); e.hasNext(); ) {
          Map.Entry entry = (Map.Entry) e.next();
          writeValue(pOut, XMLSchemaConstants.KEY, entry.getKey());
          writeElement(pOut, entry.getValue(), pd, pMapping, pMappingFile, pPath);
        }
      }
      else if (value instanceof Collection) {
        for (Iterator e = ((Collection) value).iterator(); e.hasNext(); )
          writeElement(pOut, e.next(), pd, pMapping, pMappingFile, pPath);
      }
      else if (value.getClass().isArray() && !(value instanceof byte[])) {
        // byte[] is left out of the arrays here and is written whole as base64 text below.
        for (int e = 0; e < Array.getLength(value); e++)
          writeElement(pOut, Array.get(value, e), pd, pMapping, pMappingFile, pPath);
      }
      else if (value instanceof RepositoryItem)
        writeElement(pOut, value, pd, pMapping, pMappingFile, pPath);
      else
        pOut.append(escape(format(value)));
      pOut.append("</").append(tag).append('>');
    }
    // Removed once the children are written, so only ancestors are cut short. If A holds B twice,
    // B is written in full both times. In A to B to A, the inner A is empty.
    pPath.remove(key);
    pOut.append("</").append(prefix).append(':').append(prefix).append('>');
  }

  /** Writes an element of a multi-valued property, or the item of an item-valued one */
  void writeElement(StringBuilder pOut, Object pValue, RepositoryPropertyDescriptor pPd,
                    ItemMappingElement pMapping, String pMappingFile, Set pPath) throws RepositoryException {
    if (pValue instanceof RepositoryItem) {
      RepositoryItem item = (RepositoryItem) pValue;
      ItemMappingElement mapping = getRepositoryXMLTools().getItemMappingElement(pPd, item.getItemDescriptor(), pMapping);
      writeItem(pOut, item, mapping, pMappingFile, false, pPath);
    }
    else
      writeValue(pOut, typeElement(pValue), pValue);
  }

  void writeValue(StringBuilder pOut, String pElement, Object pValue) {
    if (pValue == null) {
      pOut.append('<').append(pElement).append(" xsi:nil=\"true\"/>");
      return;
    }
    pOut.append('<').append(pElement).append('>').append(escape(format(pValue)))
      .append("</").append(pElement).append('>');
  }

  /** The element name of a simple value */
  static String typeElement(Object pValue) {
    if (pValue instanceof Integer) return XMLSchemaConstants.INTEGER;
    if (pValue instanceof Long) return XMLSchemaConstants.LONG;
    if (pValue instanceof Short) return XMLSchemaConstants.SHORT;
    if (pValue instanceof Double) return XMLSchemaConstants.DOUBLE;
    if (pValue instanceof Float) return XMLSchemaConstants.FLOAT;
    if (pValue instanceof Boolean) return XMLSchemaConstants.BOOLEAN;
    if (pValue instanceof java.sql.Date) return XMLSchemaConstants.DATE;
    // java.sql.Date is tested first because it is a java.util.Date too. A Timestamp falls to
    // TIMESTAMP.
    if (pValue instanceof java.util.Date) return XMLSchemaConstants.TIMESTAMP;
    if (pValue instanceof byte[]) return XMLSchemaConstants.BINARY;
    return XMLSchemaConstants.STRING;
  }

  /** The text of a simple value, as ModifyHandler reads it back */
  static String format(Object pValue) {
    // Same order as typeElement, so the text matches the element name.
    if (pValue instanceof java.sql.Date)
      return new SimpleDateFormat(XMLSchemaConstants.DATE_FORMAT).format(pValue);
    if (pValue instanceof java.util.Date)
      return new SimpleDateFormat(XMLSchemaConstants.TIMESTAMP_FORMAT).format(pValue);
    if (pValue instanceof byte[])
      return Base64.getEncoder().encodeToString((byte[]) pValue);
    return pValue.toString();
  }

  /**
   * Apostrophes are left as they are. Attributes here are always written in double quotes.
   */
  static String escape(String pText) {
    StringBuilder sb = new StringBuilder(pText.length());
    for (int i = 0; i < pText.length(); i++) {
      char c = pText.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
