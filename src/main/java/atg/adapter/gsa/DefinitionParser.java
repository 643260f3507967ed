package atg.adapter.gsa;

import atg.core.util.DOMUtils;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.dp.Derivation;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.xml.XMLFileEntityResolver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Reads a repository definition (a gsa-template document, validated
 * against the gsa DTD resolved from the class path) into the item
 * descriptors of a repository: each item-descriptor with its tables
 * (primary, auxiliary, multi) and their properties (column-names,
 * data-type, item-type, enumerated options, attributes). Item types
 * referenced by properties are resolved after all item descriptors are
 * made, so a definition may name them in any order.
 */
public class DefinitionParser
{
  GSARepository mRepository;

  /** The derived properties met, as (element, item descriptor), made after the stored ones */
  List mDerived = new ArrayList();

  /** A parser building the item descriptors of pRepository */
  public DefinitionParser(GSARepository pRepository)
  {
    // One parser per repository; derived properties are collected in mDerived across parse calls.
    mRepository = pRepository;
  }

  /**
   * Parses the definition read from pIn and adds its item descriptors to
   * the repository.
   * @exception Exception if the document is not valid or names an
   *   unknown data type or item type
   */
  public void parse(InputStream pIn, String pSystemId)
    throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // A validation error or fatal error ends the parse; warnings are ignored.
    f.setValidating(true);
    f.setIgnoringComments(true);
    DocumentBuilder b = f.newDocumentBuilder();
    // The DTD named by the document is resolved by XMLFileEntityResolver.
    b.setEntityResolver(new XMLFileEntityResolver());
    b.setErrorHandler(new ErrorHandler() {
      public void warning(SAXParseException e) { }
      public void error(SAXParseException e) throws SAXException { throw e; }
      public void fatalError(SAXParseException e) throws SAXException { throw e; }
    });
    InputSource source = new InputSource(pIn);
    // The system id names the document in parse errors and is the base of relative references in
    // it.
    if (pSystemId != null) source.setSystemId(pSystemId);
    Document doc = b.parse(source);

    // First pass: every item descriptor is made and registered before any table or property is
    // read, so a property may name an item type declared later in the document.
    List descs = DOMUtils.getChildElementsByTagName(doc.getDocumentElement(), "item-descriptor");
    List made = new ArrayList();
    for (int i = 0; i < descs.size(); i++) {
      Element e = (Element) descs.get(i);
      GSAItemDescriptor d = mRepository.createItemDescriptor(e.getAttribute("name"));
      // The repository's cache size is the default; item-cache-size, when present, overrides it
      // below.
      d.setItemCacheSize(mRepository.getItemCacheSize());
      if (e.hasAttribute("cache-mode")) d.setCacheMode(e.getAttribute("cache-mode"));
      if (e.hasAttribute("cache-locality")) d.setCacheLocality(e.getAttribute("cache-locality"));
      // Registered after cache-mode and cache-locality are set, since the check depends on the
      // mode.
      if (d.isDistributedHybridCacheMode() && mRepository.getCacheClientManager() != null) mRepository.getCacheClientManager().addItemDescriptor(d);
      if (e.hasAttribute("item-cache-size"))
        d.setItemCacheSize(Integer.parseInt(e.getAttribute("item-cache-size").trim()));
      if (e.hasAttribute("id-space-name"))
        d.setIdSpaceName(e.getAttribute("id-space-name"));
      if (e.hasAttribute("display-name-property"))
        d.setItemDisplayNameProperty(e.getAttribute("display-name-property"));
      // Writable unless the attribute is exactly "false"; a missing attribute reads as "".
      d.setWritable(!"false".equals(e.getAttribute("writable")));
      // A timeout that is not a number throws NumberFormatException and ends the parse.
      if (e.hasAttribute("item-cache-timeout")) d.setItemCacheTimeout(Long.parseLong(e.getAttribute("item-cache-timeout").trim()));
      if (e.hasAttribute("item-expire-timeout")) d.setItemExpireTimeout(Long.parseLong(e.getAttribute("item-expire-timeout").trim()));
      attributes(e, d);
      mRepository.addItemDescriptor(d);
      mRepository.addView(d.getGSAView());
      // made stays index-aligned with descs; the later loops pair them by index.
      made.add(d);
    }
    // super types before their subtypes
    List parsed = new ArrayList();
    // Each round parses every descriptor whose super-type is already parsed. Example: A with
    // super-type B listed before B: round 1 parses B, round 2 parses A.
    while (parsed.size() < made.size()) {
      int before = parsed.size();
      for (int i = 0; i < descs.size(); i++) {
        Element e = (Element) descs.get(i);
        GSAItemDescriptor d = (GSAItemDescriptor) made.get(i);
        String superType = e.getAttribute("super-type");
        // An unknown super-type name throws here, before the cycle check.
        if (parsed.contains(d) || (superType.length() > 0 && !parsed.contains(itemDescriptor(superType, "item descriptor " + d.getItemDescriptorName()))))
          continue;
        parseTables(e, d);
        parsed.add(d);
      }
      // A round that parses nothing means no descriptor left has a parsed super-type.
      if (parsed.size() == before) throw new SAXException("the super-type attributes of the item descriptors make a cycle");
    }
    // subtypes have the derived properties of their super-types that they do not declare themselves,
    // shared (super-types first) before the subtype's own derived properties are made
    for (int i = 0; i < parsed.size(); i++) {
      GSAItemDescriptor d = (GSAItemDescriptor) parsed.get(i);
      // Descriptors come in parsed order, so a super-type's derived properties already exist when
      // its subtypes are handled.
      List own = new ArrayList();
      List ownNames = new ArrayList();
      for (int k = 0; k < mDerived.size(); k++) {
        Object[] o = (Object[]) mDerived.get(k);
        if (o[1] == d) {
          own.add(o);
          ownNames.add(((Element) o[0]).getAttribute("name"));
        }
      }
      GSAItemDescriptor sup = d.getSuperTypeDescriptor();
      String[] names = (sup == null) ? new String[0] : sup.getPropertyNames();
      for (int n = 0; n < names.length; n++) {
        RepositoryPropertyDescriptor pd = sup.getRepositoryPropertyDescriptor(names[n]);
        // inherit ran before the super-type's derived properties were made, so they are shared
        // here. A property the subtype already has or declares itself is skipped.
        if (pd instanceof DerivedPropertyDescriptor && !d.hasProperty(names[n]) && !ownNames.contains(names[n]))
          addShared(d, pd);
      }
      for (int k = 0; k < own.size(); k++) {
        Object[] o = (Object[]) own.get(k);
        createDerivedProperty((Element) o[0], (GSAItemDescriptor) o[1]);
      }
    }
    // Listeners are added only once every descriptor has all its tables, inherited ones included.
    for (int i = 0; i < made.size(); i++)
      ((GSAItemDescriptor) made.get(i)).addTableInvalidationListeners();
    // Done last because the named properties may be derived ones, which exist only now.
    for (int i = 0; i < descs.size(); i++)
      contentProperties((Element) descs.get(i), (GSAItemDescriptor) made.get(i));
  }

  /**
   * The order matters: contentProperties maps each index to its setter, and the last entry takes
   * the default case.
   */
  static final String[] CONTENT_PROPERTY_ATTRIBUTES = { "content-path-property", "content-name-property",
    "folder-id-property", "content-property", "content-length-property", "content-checksum-property",
    "last-modified-property" };

  /** Marks the folder and content item descriptors of a content repository and names their properties */
  void contentProperties(Element pDesc, GSAItemDescriptor pItemDescriptor)
    throws SAXException
  {
    // Only the exact string "true" turns these on.
    pItemDescriptor.setFolder("true".equals(pDesc.getAttribute("folder")));
    pItemDescriptor.setContent("true".equals(pDesc.getAttribute("content")));
    pItemDescriptor.setUseIdForPath("true".equals(pDesc.getAttribute("use-id-for-path")));
    for (int i = 0; i < CONTENT_PROPERTY_ATTRIBUTES.length; i++) {
      if (!pDesc.hasAttribute(CONTENT_PROPERTY_ATTRIBUTES[i]))
        continue;
      String name = pDesc.getAttribute(CONTENT_PROPERTY_ATTRIBUTES[i]);
      RepositoryPropertyDescriptor pd = pItemDescriptor.getRepositoryPropertyDescriptor(name);
      if (pd == null)
        throw new SAXException(CONTENT_PROPERTY_ATTRIBUTES[i] + " of " + pItemDescriptor.getItemDescriptorName()
                               + ": no property " + name);
      switch (i) {
        case 0: pItemDescriptor.setContentPathProperty(pd); break;
        case 1: pItemDescriptor.setContentNameProperty(pd); break;
        case 2: pItemDescriptor.setFolderIdProperty(pd); break;
        case 3: pItemDescriptor.setContentProperty(pd); break;
        case 4: pItemDescriptor.setContentLengthProperty(pd); break;
        case 5: pItemDescriptor.setContentChecksumProperty(pd); break;
        default: pItemDescriptor.setLastModifiedProperty(pd);
      }
    }
  }

  /** Makes the tables and properties of one item descriptor */
  void parseTables(Element pDesc, GSAItemDescriptor pItemDescriptor)
    throws Exception
  {
    String name = pItemDescriptor.getItemDescriptorName();
    // The super-type's tables and properties are added before the subtype's own.
    if (pDesc.getAttribute("super-type").length() > 0) inherit(pItemDescriptor, itemDescriptor(pDesc.getAttribute("super-type"), name));
    List tables = DOMUtils.getChildElementsByTagName(pDesc, "table");
    for (int t = 0; t < tables.size(); t++) {
      Element te = (Element) tables.get(t);
      List tprops = DOMUtils.getChildElementsByTagName(te, "property");
      // A multi table's class comes from the data-type of its first property. With no property, or
      // an unknown kind, it is a ListTable, and the single-property check below still applies.
      String kind = tprops.isEmpty() ? "" : ((Element) tprops.get(0)).getAttribute("data-type");
      Table table = !"multi".equals(te.getAttribute("type")) ? new Table() : "array".equals(kind) ? new ArrayTable()
        : "map".equals(kind) ? new MapTable() : "set".equals(kind) ? new SetTable() : new ListTable();
      table.setName(te.getAttribute("name"));
      String type = te.getAttribute("type");
      table.setPrimaryTable("primary".equals(type));
      table.setMultiTable("multi".equals(type));
      table.setIdColumnNames(names(te.getAttribute("id-column-names")));
      if (te.hasAttribute("multi-column-name"))
        table.setMultiColumnName(te.getAttribute("multi-column-name"));
      if ("true".equals(te.getAttribute("read-only")))
        table.setReadOnly(true);
      // At most one primary table per descriptor.
      if (table.isPrimaryTable() && pItemDescriptor.getPrimaryTable() != null)
        throw new SAXException("item descriptor " + name + " has two primary tables");
      // Composite ids are refused: id-column-names must name exactly one column.
      if (table.getIdColumnCount() != 1)
        throw new SAXException("table " + table.getName() + " of " + name + ": one id column is supported, got "
                               + table.getIdColumnCount());
      pItemDescriptor.addTable(table);
      List props = DOMUtils.getChildElementsByTagName(te, "property");
      if (table.isMultiTable() && props.size() != 1)
        throw new SAXException("multi table " + table.getName() + " of " + name + " must hold exactly one property");
      for (int p = 0; p < props.size(); p++) {
        Element pe = (Element) props.get(p);
        // A derived property is only recorded here; it is made after all stored properties.
        if (derived(pe, pItemDescriptor)) continue;
        GSAPropertyDescriptor pd = createProperty(pe, pItemDescriptor, table);
        table.addPropertyDescriptor(pd);
        // The primary table's property on the id column, matched ignoring case, becomes the
        // read-only id property.
        if (table.isPrimaryTable() && pd.getColumnName().equalsIgnoreCase(table.getIdColumnNames()[0])) {
          pd.setIdProperty(true);
          pd.setWritable(false);
          pItemDescriptor.setIdProperty(pd);
        }
        pItemDescriptor.addPropertyDescriptor(pd);
      }
    }
    if (pItemDescriptor.getPrimaryTable() == null)
      throw new SAXException("item descriptor " + name + " has no primary table");
    // Properties outside any table are transient: they get no column and are not persistent.
    List transients = DOMUtils.getChildElementsByTagName(pDesc, "property");
    for (int p = 0; p < transients.size(); p++)
      if (!derived((Element) transients.get(p), pItemDescriptor))
        pItemDescriptor.addPropertyDescriptor(createProperty((Element) transients.get(p), pItemDescriptor, null));
    // Derived properties are not made yet, so naming one in text-search-properties throws.
    String[] text = names(pDesc.getAttribute("text-search-properties"));
    GSAPropertyDescriptor[] textProps = new GSAPropertyDescriptor[text.length];
    for (int i = 0; i < text.length; i++)
      if ((textProps[i] = (GSAPropertyDescriptor) pItemDescriptor.getRepositoryPropertyDescriptor(text[i])) == null)
        throw new SAXException("item descriptor " + name + ": unknown text-search-properties property " + text[i]);
    if (text.length > 0) pItemDescriptor.setDefaultTextSearchProperties(textProps);
    if (pDesc.hasAttribute("sub-type-property")) {
      Object pd = pItemDescriptor.getRepositoryPropertyDescriptor(pDesc.getAttribute("sub-type-property"));
      // The sub-type property must be stored in a table; transient and derived properties are
      // refused.
      if (!(pd instanceof GSAPropertyDescriptor) || ((GSAPropertyDescriptor) pd).getTable() == null)
        throw new SAXException("item descriptor " + name + ": unknown sub-type-property " + pDesc.getAttribute("sub-type-property"));
      pItemDescriptor.setSubTypeProperty((GSAPropertyDescriptor) pd);
    }
    if (pDesc.hasAttribute("sub-type-value")) {
      if (pItemDescriptor.getSubTypeProperty() == null)
        throw new SAXException("item descriptor " + name + " has a sub-type-value but its root has no sub-type-property");
      pItemDescriptor.setSubTypeValue(pDesc.getAttribute("sub-type-value"));
      // The root maps each sub-type value to its descriptor.
      pItemDescriptor.getRootDescriptor().addTypeDescriptorEntry(pDesc.getAttribute("sub-type-value"), pItemDescriptor);
    }
  }

  /**
   * Makes pSub a subtype of pSuper: it has the tables (as inherited copies)
   * and the properties of pSuper, before its own.
   */
  static void inherit(GSAItemDescriptor pSub, GSAItemDescriptor pSuper)
    throws atg.repository.RepositoryException
  {
    pSub.setSuperTypeDescriptor(pSuper);
    Table[] tables = pSuper.getTables();
    for (int i = 0; i < tables.length; i++) {
      // Each subtype gets its own clone of each table, marked inherited.
      Table t = (Table) tables[i].clone();
      t.setInherited(true);
      pSub.addTable(t);
    }
    pSub.setIdProperty(pSuper.getIdProperty());
    String[] names = pSuper.getPropertyNames();
    // The subtype holds the super-type's own descriptors, not copies of them.
    for (int i = 0; i < names.length; i++) addShared(pSub, pSuper.getRepositoryPropertyDescriptor(names[i]));
    // The subtype cascades whatever its super-type cascades.
    pSub.mCascadeInsertProperties.addAll(pSuper.mCascadeInsertProperties);
    pSub.mCascadeUpdateProperties.addAll(pSuper.mCascadeUpdateProperties);
    pSub.mCascadeDeleteProperties.addAll(pSuper.mCascadeDeleteProperties);
  }

  /** Adds a property of a super-type to pSub; it is shared with the super-type, whose own it stays */
  static void addShared(GSAItemDescriptor pSub, RepositoryPropertyDescriptor pProperty)
    throws atg.repository.RepositoryException
  {
    // addPropertyDescriptor may reassign the owner, so it is saved and put back; the property
    // stays the super-type's.
    RepositoryItemDescriptor owner = pProperty.getItemDescriptor();
    pSub.addPropertyDescriptor(pProperty);
    pProperty.setItemDescriptor(owner);
  }

  /**
   * Keeps pElement for createDerivedProperty if it declares a derived
   * property: one with a derivation, or whose property-type is not a
   * GSAPropertyDescriptor (a derived or user-defined type, not stored).
   */
  boolean derived(Element pElement, GSAItemDescriptor pItemDescriptor)
    throws ClassNotFoundException
  {
    String className = pElement.getAttribute("property-type");
    // A named property-type class is loaded here; an unknown class throws ClassNotFoundException
    // and ends the parse.
    if (DOMUtils.getChildElementsByTagName(pElement, "derivation").isEmpty()
        && (className.length() == 0 || GSAPropertyDescriptor.class.isAssignableFrom(Class.forName(className))))
      return false;
    // Made later by parse, after all stored properties and the super-types' derived ones.
    mDerived.add(new Object[] { pElement, pItemDescriptor });
    return true;
  }

  /**
   * Makes a derived property of pItemDescriptor, not stored: its value is
   * computed by its derivation (atg.repository.dp) from the expressions,
   * which may name any property of the definition.
   */
  void createDerivedProperty(Element pElement, GSAItemDescriptor pItemDescriptor)
    throws Exception
  {
    String name = pElement.getAttribute("name");
    String where = "property " + name + " of " + pItemDescriptor.getItemDescriptorName();
    String className = pElement.getAttribute("property-type");
    String dataType = pElement.getAttribute("data-type");
    // A property-type class needs a no-argument constructor that can be called from here.
    RepositoryPropertyDescriptor pd = (className.length() > 0)
      ? (RepositoryPropertyDescriptor) Class.forName(className).getDeclaredConstructor().newInstance()
      : new DerivedPropertyDescriptor();
    pd.setName(name);
    pd.setItemDescriptor(pItemDescriptor);
    if (pElement.hasAttribute("item-type")) {
      pd.setPropertyItemDescriptor(itemDescriptor(pElement.getAttribute("item-type"), where));
      pd.setPropertyType(RepositoryItem.class);
    }
    else if ("list".equals(dataType) || "set".equals(dataType)) {
      if (pElement.hasAttribute("component-item-type"))
        pd.setComponentItemDescriptor(itemDescriptor(pElement.getAttribute("component-item-type"), where));
      pd.setPropertyType("list".equals(dataType) ? List.class : Set.class);
    }
    else if (className.length() == 0 || dataType.length() > 0) {
      int dt = GSAPropertyDescriptor.getDataTypeByName(dataType.length() == 0 ? "string" : dataType);
      if (dt < 0) throw new SAXException(where + ": unknown data-type \"" + dataType + "\"");
      pd.setPropertyType(GSAPropertyDescriptor.DATA_TYPE_CLASSES[dt]);
    }
    pd.setPersistent(false);
    pd.setReadable(!"false".equals(pElement.getAttribute("readable")));
    pd.setWritable(!"false".equals(pElement.getAttribute("writable")));
    pd.setQueryable(!"false".equals(pElement.getAttribute("queryable")));
    if (pElement.hasAttribute("display-name")) pd.setDisplayName(pElement.getAttribute("display-name"));
    if (pElement.hasAttribute("description")) pd.setShortDescription(pElement.getAttribute("description"));
    attributes(pElement, pd);
    Derivation derivation = Derivation.createFromDOM(pItemDescriptor, pElement, name);
    // With a derivation, a property-type class must be a DerivedPropertyDescriptor, or the cast
    // throws.
    if (derivation != null) ((DerivedPropertyDescriptor) pd).setDerivation(derivation);
    pItemDescriptor.addPropertyDescriptor(pd);
  }

  /** Makes one property descriptor from its element */
  GSAPropertyDescriptor createProperty(Element pElement, GSAItemDescriptor pItemDescriptor, Table pTable)
    throws Exception
  {
    String name = pElement.getAttribute("name");
    String where = "property " + name + " of " + pItemDescriptor.getItemDescriptorName();
    String dataType = pElement.getAttribute("data-type");
    String componentType = pElement.getAttribute("component-data-type");
    String itemType = pElement.getAttribute("item-type");
    String componentItemType = pElement.getAttribute("component-item-type");
    String className = pElement.getAttribute("property-type");

    GSAPropertyDescriptor pd;
    if (className.length() > 0)
      pd = (GSAPropertyDescriptor) Class.forName(className).getDeclaredConstructor().newInstance();
    else if ("enumerated".equals(dataType))
      pd = new EnumPropertyDescriptor();
    else
      pd = new GSAPropertyDescriptor();
    pd.setName(name);
    pd.setItemDescriptor(pItemDescriptor);

    boolean multi = "list".equals(dataType) || "set".equals(dataType) || "array".equals(dataType) || "map".equals(dataType);
    // Both ways: a collection property lives only in a multi table, and a multi table holds only a
    // collection property.
    if (multi != (pTable != null && pTable.isMultiTable()))
      throw new SAXException(where + ": a list, set, array or map property must be the one property of a multi table");
    // pTable is not null here, because the check above holds for a map.
    if ("map".equals(dataType) && pTable.getMultiColumnName() == null)
      throw new SAXException(where + ": a map property needs the multi-column-name of its keys");
    if (multi) {
      Class elem;
      if (componentItemType.length() > 0) {
        pd.setComponentItemDescriptor(itemDescriptor(componentItemType, where));
        elem = RepositoryItem.class;
      }
      else {
        int dt = GSAPropertyDescriptor.getDataTypeByName(componentType);
        if (dt < 0) throw new SAXException(where + ": unknown component-data-type \"" + componentType + "\"");
        pd.setDataType(dt);
        elem = GSAPropertyDescriptor.DATA_TYPE_CLASSES[dt];
      }
      pd.setComponentPropertyType(elem);
      pd.setPropertyType("list".equals(dataType) ? List.class : "set".equals(dataType) ? Set.class
                         : "map".equals(dataType) ? java.util.Map.class : java.lang.reflect.Array.newInstance(elem, 0).getClass());
    }
    else if (itemType.length() > 0) {
      pd.setPropertyItemDescriptor(itemDescriptor(itemType, where));
      pd.setPropertyType(RepositoryItem.class);
    }
    else if (!(pd instanceof EnumPropertyDescriptor) && (className.length() == 0 || dataType.length() > 0)) {
      int dt = GSAPropertyDescriptor.getDataTypeByName(dataType.length() == 0 ? "string" : dataType);
      if (dt < 0) throw new SAXException(where + ": unknown data-type \"" + dataType + "\"");
      pd.setDataType(dt);
      pd.setPropertyType(GSAPropertyDescriptor.DATA_TYPE_CLASSES[dt]);
    }
    else if (pd instanceof EnumPropertyDescriptor)
      pd.setDataType(GSAPropertyDescriptor.getDataTypeByName("enumerated"));

    if (pTable != null) {
      // column-names takes precedence over column-name; with neither, the column is named after
      // the property.
      String cols = pElement.hasAttribute("column-names") ? pElement.getAttribute("column-names")
        : pElement.hasAttribute("column-name") ? pElement.getAttribute("column-name") : name;
      pd.setColumnNames(names(cols));
      // A property spanning several columns is refused.
      if (pd.getColumnCount() != 1)
        throw new SAXException(where + ": one column is supported, got " + pd.getColumnCount());
    }
    else
      pd.setPersistent(false);

    pd.setRequired("true".equals(pElement.getAttribute("required")));
    pd.setReadable(!"false".equals(pElement.getAttribute("readable")));
    pd.setWritable(!"false".equals(pElement.getAttribute("writable")));
    pd.setQueryable(!"false".equals(pElement.getAttribute("queryable")));
    if (pElement.hasAttribute("display-name")) pd.setDisplayName(pElement.getAttribute("display-name"));
    if (pElement.hasAttribute("description")) pd.setShortDescription(pElement.getAttribute("description"));

    List options = DOMUtils.getChildElementsByTagName(pElement, "option");
    if (!options.isEmpty() && !(pd instanceof EnumPropertyDescriptor))
      throw new SAXException(where + ": options are only allowed on an enumerated property");
    for (int i = 0; i < options.size(); i++) {
      Element o = (Element) options.get(i);
      // An option without code gets its position, so three such options get codes 0, 1 and 2.
      int code = o.hasAttribute("code") ? Integer.parseInt(o.getAttribute("code").trim()) : i;
      ((EnumPropertyDescriptor) pd).addEnumeratedOption(o.getAttribute("value"), code,
        o.hasAttribute("resource") ? o.getAttribute("resource") : null);
    }
    attributes(pElement, pd);
    // cascade is a comma-separated list, such as "insert,delete".
    String[] cascade = names(pElement.getAttribute("cascade"));
    for (int i = 0; i < cascade.length; i++) {
      if ("insert".equals(cascade[i])) { pd.setCascadeInsert(true); pItemDescriptor.addCascadeInsertProperty(pd); }
      else if ("update".equals(cascade[i])) { pd.setCascadeUpdate(true); pItemDescriptor.addCascadeUpdateProperty(pd); }
      else if ("delete".equals(cascade[i])) { pd.setCascadeDelete(true); pItemDescriptor.addCascadeDeleteProperty(pd); }
      else throw new SAXException(where + ": unknown cascade \"" + cascade[i] + "\"");
    }
    if (pElement.hasAttribute("default"))
      pd.setDefaultValueString(pElement.getAttribute("default"));
    return pd;
  }

  /** Returns the item descriptor named pName of the repository */
  GSAItemDescriptor itemDescriptor(String pName, String pWhere) throws SAXException
  {
    GSAItemDescriptor d = mRepository.getGSAItemDescriptor(pName);
    if (d == null) throw new SAXException(pWhere + ": unknown item-type \"" + pName + "\"");
    return d;
  }

  /** Sets the attribute children of pElement on the property */
  static void attributes(Element pElement, RepositoryPropertyDescriptor pTarget)
  {
    List attrs = DOMUtils.getChildElementsByTagName(pElement, "attribute");
    for (int i = 0; i < attrs.size(); i++) {
      Element a = (Element) attrs.get(i);
      // Values are passed as the strings in the document.
      pTarget.setValue(a.getAttribute("name"), a.getAttribute("value"));
    }
  }

  /** Sets the attribute children of pElement on the item descriptor */
  static void attributes(Element pElement, GSAItemDescriptor pTarget)
  {
    List attrs = DOMUtils.getChildElementsByTagName(pElement, "attribute");
    for (int i = 0; i < attrs.size(); i++) {
      Element a = (Element) attrs.get(i);
      pTarget.setValue(a.getAttribute("name"), a.getAttribute("value"));
    }
  }

  /** Splits a comma-separated list of names */
  static String[] names(String pList)
  {
    List answer = new ArrayList();
    // Blank entries are dropped and names are trimmed, so "" gives an empty array and "a, ,b"
    // gives {a, b}.
    String[] parts = pList.split(",");
    for (int i = 0; i < parts.length; i++)
      if (parts[i].trim().length() > 0) answer.add(parts[i].trim());
    return (String[]) answer.toArray(new String[answer.size()]);
  }
}
