package atg.repository.xml;

import atg.beans.DynamicPropertyDescriptor;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;

import java.beans.PropertyEditor;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an item document of the repository XML services with SAX and
 * applies it to repository items. An item element is named by its item
 * descriptor and its namespace names the repository and item descriptor
 * (see RepositoryXMLTools); its children are property elements
 * ("itemDescriptor.property", or a mapping file's target name). A property
 * element holds the value as text, xsi:nil="true" for null, an item element
 * for an item-valued property, or value elements (string, int, ...) for the
 * elements of a collection (a map's values each follow a key element). A
 * collection may also be given as repeated property elements. A property
 * element with an idref attribute holds the item whose element carries that
 * id attribute. Subclasses decide how an item element finds its item
 * (handleInlineElement) and what the root element's end means.
 */
public abstract class ModifyHandler extends DefaultHandler {
  public static String CLASS_VERSION = "$Id$";

  /**
   * mKinds holds one kind per open element, innermost first. SKIP marks everything inside a
   * skipped item or a value element.
   */
  static final int ITEM = 0, PROPERTY = 1, VALUE = 2, SKIP = 3;

  ModifyService mModifyService;
  public ModifyService getModifyService() { return mModifyService; }
  public void setModifyService(ModifyService pModifyService) { mModifyService = pModifyService; }

  /**
   * Checked before emptyTagIsEmptyString, so it wins. With both false, an empty element leaves the
   * property unset.
   */
  boolean mEmptyTagIsNull;
  public boolean isEmptyTagIsNull() { return mEmptyTagIsNull; }
  public void setEmptyTagIsNull(boolean pEmptyTagIsNull) { mEmptyTagIsNull = pEmptyTagIsNull; }

  boolean mEmptyTagIsEmptyString = true;
  public boolean isEmptyTagIsEmptyString() { return mEmptyTagIsEmptyString; }
  public void setEmptyTagIsEmptyString(boolean pEmpty) { mEmptyTagIsEmptyString = pEmpty; }

  /**
   * When set, every writable, non-id property that is included but had no element is set to null
   * at the end of its item.
   */
  boolean mMissingTagIsNull;
  public boolean isMissingTagIsNull() { return mMissingTagIsNull; }
  public void setMissingTagIsNull(boolean pMissingTagIsNull) { mMissingTagIsNull = pMissingTagIsNull; }

  /**
   * When false, new items are never added and stay transient.
   */
  boolean mPersistItem = true;
  public boolean isPersistItem() { return mPersistItem; }
  public void setPersistItem(boolean pPersistItem) { mPersistItem = pPersistItem; }

  /** The repository id the root element's item gets, if set */
  protected String mTopLevelId;
  public void setTopLevelId(String pTopLevelId) { mTopLevelId = pTopLevelId; }

  ArrayList mRepositoryItemInfos = new ArrayList();
  /** The items of the document parsed so far */
  public ArrayList getRepositoryItemInfos() { return mRepositoryItemInfos; }

  Map mIDToPropertyListeners = new HashMap();
  /** Document id to the PropertyListeners waiting for that item */
  public Map getIDToPropertyListeners() { return mIDToPropertyListeners; }

  Map mIDToAddListeners = new HashMap();
  /** Document id to the RepositoryItemInfos waiting for that item to be added */
  public Map getIDToAddListeners() { return mIDToAddListeners; }

  /**
   * Document id to the item, filled once that item's element has ended. Earlier ids resolve at
   * once, later ones wait.
   */
  Map mIDToItems = new HashMap();
  /**
   * Innermost item first. Only items that were not skipped are pushed.
   */
  LinkedList mItemStack = new LinkedList();
  LinkedList mKinds = new LinkedList();
  /**
   * Holds only the text since the last start or end tag. For an element with children, only the
   * text after the last child remains.
   */
  StringBuilder mText = new StringBuilder();
  /**
   * mNil and mIdRef hold the attributes of the latest property element started. endProperty clears
   * them.
   */
  boolean mNil;
  String mIdRef;

  /** The info of the item element being read */
  public RepositoryItemInfo getCurrentItemInfo() {
    return mItemStack.isEmpty() ? null : (RepositoryItemInfo) mItemStack.getFirst();
  }

  /**
   * Returns the info of the item of an item element, or null to skip the
   * element.
   * @param pIDValue the element's document id, or null
   */
  public abstract RepositoryItemInfo handleInlineElement(String pNamespaceURI, String pLocalName,
                                                         Attributes pAttributes, String pIDValue)
    throws SAXException, RepositoryException;

  /** Called at the end of the root element */
  public abstract void handleEndRootElement(String pNamespaceURI, String pLocalName)
    throws SAXException, RepositoryException;

  /**
   * Whether the element is the document's root element; pStarting tells
   * whether it is being started (and so not yet read in).
   */
  public boolean isRootElement(String pNamespaceURI, String pLocalName, boolean pStarting) {
    // Decided by depth: no item is open when the root starts, and only the root is open when it
    // ends.
    return mItemStack.size() == (pStarting ? 0 : 1);
  }

  /** The item descriptor the namespace of an item element names, or null */
  public RepositoryItemDescriptor getItemDescriptor(String pNamespaceURI, String pLocalName) {
    // Only namespaces starting with NAME_SPACE name an item descriptor. Other elements inside a
    // property are value elements.
    if (pNamespaceURI == null || !pNamespaceURI.startsWith(RepositoryXMLTools.NAME_SPACE))
      return null;
    return getXMLTools().getRepositoryItemDescriptor(pNamespaceURI);
  }

  public RepositoryXMLTools getXMLTools() {
    return getModifyService().getRepositoryXMLTools();
  }

  /** Returns a new item itself, and a stored one as got for update from its repository */
  public MutableRepositoryItem insureMutable(RepositoryItem pItem) throws RepositoryException {
    // Transient items, and items of a repository that is not mutable, are used as they are. Stored
    // items are got again for update so the changes go to a writable copy.
    if (pItem instanceof MutableRepositoryItem && (pItem.isTransient() || !(pItem.getRepository() instanceof MutableRepository)))
      return (MutableRepositoryItem) pItem;
    return ((MutableRepository) pItem.getRepository()).getItemForUpdate(pItem.getRepositoryId(),
      pItem.getItemDescriptor().getItemDescriptorName());
  }

  /**
   * Makes the info of an item element; its mapping is that of the
   * document's namespace for the root element, else the one the enclosing
   * property's mapping names.
   */
  public RepositoryItemInfo createRepositoryItemInfo(String pNamespaceURI, String pLocalName,
                                                     MutableRepositoryItem pItem, String pID,
                                                     boolean pIsItemFromIDREF, boolean pIsItemFromItemRef)
    throws RepositoryException {
    ItemMappingElement mapping = null;
    RepositoryItemInfo parent = getCurrentItemInfo();
    // For the root, the mapping comes from the namespace. A nested item gets one only when its
    // parent has a mapping and is in a property; otherwise it has none.
    if (parent == null) {
      try {
        mapping = getXMLTools().getItemMappingElement(pNamespaceURI);
      }
      catch (MappingException exc) {
        throw new RepositoryException(exc);
      }
    }
    else if (parent.getItemMappingElement() != null && parent.getPropertyDescriptor() != null) {
      mapping = getXMLTools().getItemMappingElement(parent.getPropertyDescriptor(),
                                                   pItem.getItemDescriptor(), parent.getItemMappingElement());
    }
    return new RepositoryItemInfo(pItem, mapping, pID, pIsItemFromIDREF, pIsItemFromItemRef);
  }

  /**
   * Sets the properties read into the item of pInfo, then adds it to its
   * repository when it is new (and persistItem is set) or writes it, and
   * tells the items waiting for it.
   * @return the item, as stored
   */
  protected MutableRepositoryItem processEndOfItem(RepositoryItemInfo pInfo) throws RepositoryException {
    MutableRepositoryItem item = pInfo.getRepositoryItem();
    RepositoryItemDescriptor desc = item.getItemDescriptor();
    for (Iterator i = pInfo.getPropertyValues().entrySet().iterator(); i.hasNext(); ) {
      Map.Entry e = (Map.Entry) i.next();
      item.setPropertyValue((String) e.getKey(), e.getValue());
    }
    // Id properties and read-only ones are never cleared.
    if (isMissingTagIsNull()) {
      DynamicPropertyDescriptor[] pds = desc.getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++) {
        if (!(pds[i] instanceof RepositoryPropertyDescriptor))
          continue;
        RepositoryPropertyDescriptor pd = (RepositoryPropertyDescriptor) pds[i];
        if (pd.isWritable() && !pd.isIdProperty() && !pInfo.getPropertyValues().containsKey(pd.getName())
            && getXMLTools().isIncludeProperty(pd, pInfo.getItemMappingElement()))
          item.setPropertyValue(pd.getName(), null);
      }
    }
    MutableRepository repository = (MutableRepository) item.getRepository();
    if (item.isTransient()) {
      // A new item is added only when persisting and no document id it needs is still awaited;
      // otherwise it stays transient here. addItem returns the stored item, which is made writable
      // and replaces the transient one in the info.
      if (isPersistItem() && (pInfo.getRequiredIDsForPersistence() == null || pInfo.getRequiredIDsForPersistence().isEmpty()))
        item = insureMutable(repository.addItem(item));
    }
    else
      repository.updateItem(item);
    // From here on, idrefs to this element get the stored item rather than the transient one.
    pInfo.setRepositoryItem(item);
    String id = pInfo.getID();
    if (id != null) {
      // Registered before the listeners run, so any reference resolved later gets this item
      // directly.
      mIDToItems.put(id, item);
      // Removed so each listener is told only once. Property listeners are told before add
      // listeners.
      Collection listeners = (Collection) mIDToPropertyListeners.remove(id);
      for (Iterator i = (listeners == null) ? null : listeners.iterator(); i != null && i.hasNext(); )
        ((PropertyListener) i.next()).notify(item, id, isPersistItem());
      Collection waiting = (Collection) mIDToAddListeners.remove(id);
      for (Iterator i = (waiting == null) ? null : waiting.iterator(); i != null && i.hasNext(); )
        ((RepositoryItemInfo) i.next()).itemAdded(item, id, this);
    }
    return item;
  }

  @Override
  public void startDocument() {
    // A new list rather than clear, so a list got from an earlier parse keeps its items.
    mRepositoryItemInfos = new ArrayList();
    mIDToPropertyListeners.clear();
    mIDToAddListeners.clear();
    mIDToItems.clear();
    mItemStack.clear();
    mKinds.clear();
  }

  @Override
  public void endDocument() throws SAXException {
    // An idref whose element never appeared fails the document. Add listeners still waiting do
    // not.
    if (!mIDToPropertyListeners.isEmpty())
      throw new SAXException(MessageFormat.format(XMLSchemaConstants.UNKNOWN_IDREF,
                                                  mIDToPropertyListeners.keySet()));
  }

  @Override
  public void startElement(String pURI, String pLocalName, String pQName, Attributes pAttributes)
    throws SAXException {
    // The document element has no parent, so it is always read as an item.
    int parentKind = mKinds.isEmpty() ? ITEM : ((Integer) mKinds.getFirst()).intValue();
    int kind;
    try {
      // Inside a property, an element is an item only if its namespace names an item descriptor;
      // else it is a value element.
      if (parentKind == SKIP || parentKind == VALUE)
        kind = SKIP;
      else if (mKinds.isEmpty() || (parentKind == PROPERTY && getItemDescriptor(pURI, pLocalName) != null))
        kind = startItem(pURI, pLocalName, pAttributes);
      else if (parentKind == ITEM)
        kind = startProperty(pLocalName, pAttributes);
      else
        kind = VALUE;
    }
    catch (RepositoryException exc) {
      throw new SAXException(exc);
    }
    // Pushed even for SKIP, so endElement pops exactly one kind per element.
    mKinds.addFirst(Integer.valueOf(kind));
    mText.setLength(0);
  }

  int startItem(String pURI, String pLocalName, Attributes pAttributes) throws SAXException, RepositoryException {
    // The id attribute is looked up by its qualified name.
    String id = (pAttributes == null) ? null : pAttributes.getValue(XMLSchemaConstants.XML_ID);
    RepositoryItemInfo info = handleInlineElement(pURI, pLocalName, pAttributes, id);
    if (info == null)
      return SKIP;
    mItemStack.addFirst(info);
    return ITEM;
  }

  int startProperty(String pLocalName, Attributes pAttributes) throws SAXException, RepositoryException {
    RepositoryItemInfo info = getCurrentItemInfo();
    RepositoryItemDescriptor desc = info.getRepositoryItem().getItemDescriptor();
    String name = propertyName(pLocalName, info.getItemMappingElement());
    DynamicPropertyDescriptor pd = desc.getPropertyDescriptor(name);
    if (!(pd instanceof RepositoryPropertyDescriptor))
      throw new SAXException(MessageFormat.format(XMLSchemaConstants.UNKNOWN_PROPERTY,
                                                  desc.getItemDescriptorName(), name));
    RepositoryPropertyDescriptor rpd = (RepositoryPropertyDescriptor) pd;
    info.setPropertyDescriptor(rpd);
    // The state of one property is reset for each property element.
    info.setPropertyValue(null);
    info.setKeyWaitingForValue(null);
    Object current = info.getPropertyValues().get(name);
    // A repeated element of a multi-valued property goes on from the values read so far. Two
    // elements holding a and b give [a, b]. collect copies into a new list; a map is reused as it
    // is.
    info.setMultiValuePropertyValue(isMulti(rpd) ? (current instanceof Map ? current : collect(current)) : null);
    // nil is matched by namespace URI and local name, so any prefix bound to XSI works.
    mNil = pAttributes != null && XMLSchemaConstants.TRUE.equals(pAttributes.getValue(XMLSchemaConstants.XSI_NS, XMLSchemaConstants.XSI_NILL));
    mIdRef = (pAttributes == null) ? null : pAttributes.getValue(XMLSchemaConstants.IDREF);
    return PROPERTY;
  }

  /** The property an element names: its target name in the mapping, else the name after the separator */
  String propertyName(String pLocalName, ItemMappingElement pMapping) {
    RepositoryXMLTools tools = getXMLTools();
    // A name with the separator is resolved by the tools. Otherwise the decoded name is mapped
    // through the target names, and kept when not mapped.
    if (pLocalName.indexOf(tools.getPropertyElementNameSeparator()) >= 0)
      return tools.getPropertyNameForItem(pLocalName, pMapping);
    String decoded = tools.getRepositoryIdentifier(pLocalName);
    Object mapped = (pMapping == null) ? null : pMapping.getMappingByTargetName().get(decoded);
    return (mapped == null) ? decoded : ((atg.repository.databinding.PropertyMappingElement) mapped).getName();
  }

  static boolean isMulti(RepositoryPropertyDescriptor pPd) {
    Class type = pPd.getPropertyType();
    // byte[] counts as a single value, read as base64 text.
    return type != null && (type.isArray() && type != byte[].class
                            || Collection.class.isAssignableFrom(type) || Map.class.isAssignableFrom(type));
  }

  /** A list of the elements of pValue, so that repeated property elements add to it */
  static Object collect(Object pValue) {
    List list = new ArrayList();
    if (pValue instanceof Collection)
      list.addAll((Collection) pValue);
    else if (pValue != null && pValue.getClass().isArray())
      for (int i = 0; i < Array.getLength(pValue); i++)
        list.add(Array.get(pValue, i));
    return list;
  }

  @Override
  public void characters(char[] pChars, int pStart, int pLength) {
    mText.append(pChars, pStart, pLength);
  }

  @Override
  public void endElement(String pURI, String pLocalName, String pQName) throws SAXException {
    // Popped before dispatch, so the kinds stay in step even when handling throws.
    int kind = ((Integer) mKinds.removeFirst()).intValue();
    try {
      if (kind == ITEM)
        endItem(pURI, pLocalName);
      else if (kind == PROPERTY)
        endProperty();
      else if (kind == VALUE)
        endValue(pLocalName);
    }
    catch (RepositoryException exc) {
      throw new SAXException(exc);
    }
    // Cleared so the parent's text does not include the child's.
    mText.setLength(0);
  }

  void endItem(String pURI, String pLocalName) throws SAXException, RepositoryException {
    // The root goes to the subclass instead of processEndOfItem. It is popped after, so
    // getCurrentItemInfo still returns it during handleEndRootElement.
    if (mItemStack.size() == 1) {
      handleEndRootElement(pURI, pLocalName);
      mItemStack.removeFirst();
      return;
    }
    // The nested item is stored first, so the enclosing property gets the stored item.
    MutableRepositoryItem item = processEndOfItem((RepositoryItemInfo) mItemStack.removeFirst());
    addValue(getCurrentItemInfo(), item);
  }

  void endValue(String pLocalName) throws SAXException {
    RepositoryItemInfo info = getCurrentItemInfo();
    RepositoryPropertyDescriptor pd = info.getPropertyDescriptor();
    // A key element's text is kept unconverted until the next value.
    if (XMLSchemaConstants.KEY.equals(pLocalName)) {
      info.setKeyWaitingForValue(mText.toString());
      return;
    }
    addValue(info, convert(mText.toString(), componentType(pd), pd));
  }

  /** The type of the elements of a multi-valued property; String when unknown */
  static Class componentType(RepositoryPropertyDescriptor pPd) {
    Class type = pPd.getComponentPropertyType();
    // The component type falls back to the array's type, then to String.
    if (type == null && pPd.getPropertyType().isArray())
      type = pPd.getPropertyType().getComponentType();
    return (type == null) ? String.class : type;
  }

  /** Adds a value to the property being read: an element of a collection or map, or the value */
  void addValue(RepositoryItemInfo pInfo, Object pValue) {
    Object multi = pInfo.getMultiValuePropertyValue();
    // A value with no key element before it goes under the null key.
    if (multi instanceof Map) {
      ((Map) multi).put(pInfo.getKeyWaitingForValue(), pValue);
      pInfo.setKeyWaitingForValue(null);
    }
    else if (multi instanceof List && Map.class.isAssignableFrom(pInfo.getPropertyDescriptor().getPropertyType())) {
      // A map property whose values began as a list becomes an ordered map on its first value,
      // keeping the order of the keys.
      Map map = new LinkedHashMap();
      pInfo.setMultiValuePropertyValue(map);
      addValue(pInfo, pValue);
    }
    else if (multi != null)
      ((List) multi).add(pValue);
    else
      pInfo.setPropertyValue(pValue);
  }

  void endProperty() throws SAXException, RepositoryException {
    RepositoryItemInfo info = getCurrentItemInfo();
    RepositoryPropertyDescriptor pd = info.getPropertyDescriptor();
    String text = mText.toString();
    Object value;
    boolean set = true;
    // nil wins over everything. Then come a single idref, collections, an inline item, empty text
    // and plain text.
    if (mNil)
      value = null;
    else if (mIdRef != null && info.getMultiValuePropertyValue() == null) {
      value = waitFor(info, pd, mIdRef);
      // An idref not yet read leaves the property unset for now. The listener sets it when the
      // item ends.
      set = value != null;
    }
    else if (info.getMultiValuePropertyValue() != null) {
      // In a collection, text that is only whitespace, such as indentation after the last value
      // element, is ignored.
      if (mIdRef != null) {
        Object ref = waitFor(info, pd, mIdRef);
        if (ref != null)
          addValue(info, ref);
      }
      else if (text.trim().length() > 0)
        addValue(info, convert(text, componentType(pd), pd));
      value = toPropertyType(info.getMultiValuePropertyValue(), pd);
    }
    else if (info.getPropertyValue() != null)
      value = info.getPropertyValue();
    else if (text.length() == 0 || (pd.getPropertyItemDescriptor() != null && text.trim().length() == 0)) {
      // For item-valued properties, whitespace counts as empty; for others only zero length does.
      // "  " for a String property is kept as it is.
      if (isEmptyTagIsNull())
        value = null;
      else if (isEmptyTagIsEmptyString() && pd.getPropertyType() == String.class)
        value = "";
      else {
        value = null;
        set = false;
      }
    }
    else
      value = convert(text, pd.getPropertyType(), pd);
    if (set) {
      // setProperties records which properties had an element, even when the value is null.
      info.getPropertyValues().put(pd.getName(), value);
      info.getSetProperties().add(pd.getName());
    }
    // Cleared so that values of a later nested item are not added to this property.
    info.setPropertyDescriptor(null);
    info.setMultiValuePropertyValue(null);
    info.setPropertyValue(null);
    mNil = false;
    mIdRef = null;
  }

  /**
   * The item of document id pId if it was read already; else the item of
   * pInfo is told to take it as pPd's value once it is added.
   */
  Object waitFor(final RepositoryItemInfo pInfo, final RepositoryPropertyDescriptor pPd, String pId) {
    // A reference backwards resolves at once. A reference forwards waits for its item's end.
    Object item = mIDToItems.get(pId);
    if (item != null)
      return item;
    List listeners = (List) mIDToPropertyListeners.get(pId);
    if (listeners == null)
      mIDToPropertyListeners.put(pId, listeners = new ArrayList());
    listeners.add(new PropertyListener() {
        public void notify(MutableRepositoryItem pItem, String pID, boolean pPersist) throws RepositoryException {
          MutableRepositoryItem waiting = pInfo.getRepositoryItem();
          // A map or single value is replaced by the item.
          Object value = pItem;
          // an element of a collection is added to the elements read so far
          if (isMulti(pPd) && !Map.class.isAssignableFrom(pPd.getPropertyType())) {
            List values = (List) collect(pInfo.getPropertyValues().get(pPd.getName()));
            values.add(pItem);
            value = toPropertyType(values, pPd);
          }
          pInfo.getPropertyValues().put(pPd.getName(), value);
          waiting.setPropertyValue(pPd.getName(), value);
          // A stored waiting item is written again. A transient one only gets the value set.
          if (!waiting.isTransient())
            ((MutableRepository) waiting.getRepository()).updateItem(waiting);
        }
      });
    return null;
  }

  /** The collected elements as the property's own type: an array, a set, a list or a map */
  static Object toPropertyType(Object pValues, RepositoryPropertyDescriptor pPd) {
    Class type = pPd.getPropertyType();
    // Maps are returned as they are.
    if (pValues instanceof Map)
      return pValues;
    List list = (List) pValues;
    if (type.isArray()) {
      Object array = Array.newInstance(type.getComponentType(), list.size());
      for (int i = 0; i < list.size(); i++)
        Array.set(array, i, list.get(i));
      return array;
    }
    // A set drops duplicates and keeps the order read.
    if (Set.class.isAssignableFrom(type))
      return new LinkedHashSet(list);
    return list;
  }

  /**
   * Converts the text of a value element to pType.
   * @exception SAXException if the text is no value of that type
   */
  Object convert(String pText, Class pType, RepositoryPropertyDescriptor pPd) throws SAXException {
    // Only strings keep their whitespace, so " 42 " gives 42.
    String text = (pType == String.class) ? pText : pText.trim();
    try {
      // Object properties get the untrimmed text.
      if (pType == String.class || pType == Object.class)
        return pText;
      if (pType == Integer.class || pType == int.class) return Integer.valueOf(text);
      if (pType == Long.class || pType == long.class) return Long.valueOf(text);
      if (pType == Short.class || pType == short.class) return Short.valueOf(text);
      if (pType == Byte.class || pType == byte.class) return Byte.valueOf(text);
      if (pType == Double.class || pType == double.class) return Double.valueOf(text);
      if (pType == Float.class || pType == float.class) return Float.valueOf(text);
      // Never fails: anything but "true", in any case, gives false.
      if (pType == Boolean.class || pType == boolean.class) return Boolean.valueOf(text);
      if (pType == BigDecimal.class) return new BigDecimal(text);
      if (pType == byte[].class) return Base64.getDecoder().decode(text);
      // Timestamp and java.sql.Date are rebuilt from the milliseconds. Any other Date type comes
      // back as java.util.Date.
      if (java.util.Date.class.isAssignableFrom(pType)) {
        long time = parseDate(text).getTime();
        if (pType == java.sql.Timestamp.class) return new java.sql.Timestamp(time);
        if (pType == java.sql.Date.class) return new java.sql.Date(time);
        return new java.util.Date(time);
      }
      // Other types go through the property's editor. Without one, the value is reported
      // unparsable.
      PropertyEditor editor = pPd.createPropertyEditor();
      if (editor != null) {
        editor.setAsText(text);
        return editor.getValue();
      }
    }
    catch (RuntimeException | ParseException exc) {
      // reported below
    }
    // Also reached through RuntimeException: bad numbers, bad base64 and editor errors. The
    // message gives the untrimmed text.
    throw new SAXException(MessageFormat.format(XMLSchemaConstants.UNPARSABLE_VALUE,
                                                pText, pPd.getName(), pType.getName()));
  }

  static java.util.Date parseDate(String pText) throws ParseException {
    // Text with a 'T' past its first character is read with the timestamp format.
    String format = (pText.indexOf('T') > 0) ? XMLSchemaConstants.TIMESTAMP_FORMAT : XMLSchemaConstants.DATE_FORMAT;
    // A new format for each call, since SimpleDateFormat is not thread-safe. Text after the date
    // is ignored.
    return new SimpleDateFormat(format).parse(pText);
  }

  @Override
  public void error(SAXParseException pException) throws SAXException {
    // Recoverable parse errors abort the parse, where DefaultHandler would ignore them.
    throw pException;
  }

  //-------------------------------------
  // logging, through the service

  public boolean isLoggingDebug() { return mModifyService != null && mModifyService.isLoggingDebug(); }
  public boolean isLoggingWarning() { return mModifyService != null && mModifyService.isLoggingWarning(); }
  public void logDebug(String pMessage) { mModifyService.logDebug(pMessage); }
  public void logWarning(String pMessage) { mModifyService.logWarning(pMessage); }
}
