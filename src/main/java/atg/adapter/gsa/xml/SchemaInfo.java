/*
 * Reads a schema DOM into lookup tables and answers queries against them. parse indexes every
 * "Element" definition by id and every "Attribute" definition by id. Definitions whose type is
 * container also get an ItemInfo and a place in the container list. buildItems then fills each
 * ItemInfo with a map from each descendant's ref to its property name. The maps are never cleared,
 * so parse must run before any lookup, and a second parse adds to what is already there.
 */
package atg.adapter.gsa.xml;

import atg.nucleus.GenericService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parse an XML schema to find element definitions, containers
 * and their properties.  Structure the information in
 * some basic data structures so we can query it later in
 * order to determine how to insert information into an existing
 * data repository.
 * 
 * @beta
 */

public class SchemaInfo extends GenericService {
  
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/SchemaInfo.java#2 $$Change: 878943 $";

  /** Templating tag for an item container, '&lt;container refid="..."&gt;' */
  public static final String TAG_CONTAINER = "container";

  /** Templating tag for container content, '&lt;contains refid="..."&gt;' */
  public static final String TAG_CONTAINS = "contains";

  /** The name of the element used to specify pattern matching, '&lt;Matches&gt;' */
  public static final String TAG_MATCHES = "Matches";
  
  //----------------------------------------
  /** Maps id's to element definitions (Elements) */
  Map mElementMap = new HashMap();
  protected Map getElementMap() { return mElementMap; }
  
  //----------------------------------------
  /** List of container Elements. */
  List mContainerList = new ArrayList ();
  protected List getContainerList () { return mContainerList; }
  public Iterator getContainers () { return getContainerList().iterator(); }
  
  /** Maps attribute id's to &lt;Attribute&gt; Elements of the schema. */
  Map mAttributeMap = new HashMap ();
  protected Map getAttributeMap() { return mAttributeMap; }

  
  //----------------------------------------
  /** Maps container id's to ItemInfo, which maps property id's to names */
  Map mItemsMap = new HashMap ();
  protected Map getItemsMap () { return mItemsMap; }
  
  
  public SchemaInfo () {
    
  }
  
  public void parse (Document pDocument) {
    Element schema = pDocument.getDocumentElement();
    // extract elements
    NodeList elementList = schema.getElementsByTagName ("Element");
    List containerList = getContainerList();
    Map elementMap  = getElementMap ();

    // getElementsByTagName returns all descendants in document order. If two definitions share an
    // id, the later one wins in the maps, but the container list keeps both.
    for (int i = 0; i < elementList.getLength(); i++) {
      Element el = (Element) elementList.item (i);

      String type = el.getAttribute ("type");
      String id = el.getAttribute ("id");
      
      if (TAG_CONTAINER.equalsIgnoreCase (type)) {
        String name = el.getAttribute ("name");
        // DOM getAttribute returns an empty string for a missing attribute, so a container without
        // a name is named by its id, e.g. id "book" gives name "book".
        if (isEmpty (name)) {
          name = id;
        }
          
        Map items = getItemsMap ();
        ItemInfo item = new ItemInfo ();
        item.setId (id);
        item.setName (name);
        items.put (id, item);
        containerList.add (el);
        if (isLoggingDebug ())
          logDebug (item.toString ());
      } 
      // Every definition is indexed, containers included; one without an id is stored under the
      // empty-string key.
      elementMap.put (id, el);
    }
    // extract attributes
    Map attributeMap = getAttributeMap ();
    NodeList attrList = schema.getElementsByTagName ("Attribute");
    
    for (int i = 0; i < attrList.getLength(); i++) {
      Element el = (Element) attrList.item (i);
      String id = el.getAttribute ("id");
      attributeMap.put (id, el);
    }
    // do the items
    buildItems ();
    
  }
  
  /**
   * Needs parse to have filled the container list and the items map first.
   */
  public void buildItems () {
    List containers = getContainerList ();
    Iterator iter = containers.iterator();
    while (iter.hasNext()) {
      Element container = (Element) iter.next();
      buildItem (container);
    }
  }
  
  public void buildItem (Element pContainer) {
    // get item info
    String conId = pContainer.getAttribute ("id");
    
    // Each container needs an ItemInfo created by parse under the same id; otherwise this throws.
    ItemInfo itemInfo = (ItemInfo) getItemsMap ().get (conId);
    if (itemInfo == null)
      throw new IllegalStateException ("itemInfo not found from " + conId);

    
    
    // "*" matches all descendants, not only direct children, so properties inside nested elements
    // are also added to this container's ItemInfo.
    NodeList children = pContainer.getElementsByTagName ("*");
    for (int i = 0; i < children.getLength(); i++) {
      Element property = (Element) children.item (i);
      // Only the Matches element itself is skipped, by exact case-sensitive name; its descendants
      // are still in the flat list and are still added.
      if (TAG_MATCHES.equals (property.getNodeName ())) {
          continue;
      }
      String id = property.getAttribute ("ref");
      String name = property.getAttribute ("name");
      // For example, <Title ref="t1"/> with no name maps property id "t1" to the name "t1".
      if (isEmpty (name)) {
        name = id;
      }
      
      // A repeated ref replaces the earlier name.
      itemInfo.addProperty (id, name);
      
    }
    
  }
  
  
  /**
   * pContainerId must be a parsed container id. An element id with no recorded property, or with
   * an empty name, ends in IllegalStateException naming both ids.
   */
  public String getPropertyName (String pContainerId, String pElementId) {
    ItemInfo itemInfo = (ItemInfo) getItemsMap ().get (pContainerId);
    String propertyName = itemInfo.getPropertyName (pElementId);
    if (isEmpty (propertyName)) {
      String msg = "propertyName = " + pElementId;
      msg += ", containerId = " + pContainerId;
      throw new IllegalStateException (msg);
    }
    return propertyName;
  }
  
  public Element getElementById (String pElementId) {
    return  (Element) getElementMap().get(pElementId); 
  }

  public Element getAttributeById (String  pAttributeId) {
    return  (Element) getAttributeMap().get(pAttributeId); 
  }

  
  /**
   * parse has already replaced an empty name with the id, so this throws only when both the name
   * and the id are empty.
   */
  public String getItemName (String pContainerId) {
    ItemInfo itemInfo = (ItemInfo) getItemsMap ().get (pContainerId);
    String name = itemInfo.getName ();
    if (isEmpty (name)) {
      name = itemInfo.getId ();
    }
    if (isEmpty (name)) {
      String msg = "no name found for " + pContainerId;
      throw new IllegalArgumentException (msg);
    }
    return name;
  }
  
  /**
   * Returns true if the node name of the input Element refers to an
   * element definition of type "container", and false otherwise,
   * including when no definition exists.
   */
  public boolean isContainer (Element pEl) {
    // The instance element's tag name is used as the definition id. The type is compared
    // case-sensitively here, while parse matches "container" without regard to case.
    String name = pEl.getNodeName ();
    Element definition = (Element) getElementMap().get (name);
    if (definition == null) {
      return false;
    }
    String type = definition.getAttribute ("type");
    return TAG_CONTAINER.equals (type) ;
  }  
  
  /**
   * Determines whether the input node is a &lt;contains&gt; element.
   */
  public boolean isElementContains (Node pNode) {
  	// Text, comment and other non-element nodes give false even if their node name matches.
  	return ((pNode.getNodeType() == Node.ELEMENT_NODE) && 
      TAG_CONTAINS.equalsIgnoreCase(pNode.getNodeName()));
  }
  
  /**
   * Returns 0 when the attribute is missing or is not a plain integer, e.g. "12" gives 12 but
   * "12a" or "" gives 0.
   */
  public int getNumericAttribute (Element pEl, String pName) {
    String value = pEl.getAttribute (pName);
    int numValue = 0;
    if (value != null) {
      try {
        numValue = Integer.parseInt (value);
      } catch (NumberFormatException nfe) {
      }
    }
    return numValue;
  }
  
  
  public boolean isEmpty (String pString) {
    return pString == null
        || pString.length () == 0;
  }
  
	/**
	 * Entity-reference and processing-instruction nodes have no case here and fall through to
	 * "unknown".
	 */
	public String getNodeTypeAsString(int pType) {
  
    switch(pType) {
      case Node.ATTRIBUTE_NODE: {
        return "attribute";
      }
      case Node.CDATA_SECTION_NODE: {
        return "cdata";
      }
      case Node.COMMENT_NODE: {
        return "comment";
      }
      case Node.DOCUMENT_FRAGMENT_NODE: {
        return "document-fragment";
      }
      case Node.DOCUMENT_NODE: {
        return "document";
      }
      case Node.DOCUMENT_TYPE_NODE: {
        return "document-type";
      }
      case Node.ELEMENT_NODE: {
        return "element";
      }
      case Node.ENTITY_NODE: {
        return "entity";
      }
      case Node.NOTATION_NODE: {
        return "notation";
      }
      case Node.TEXT_NODE: {
        return "text";
      }

    }

    return "unknown";

  }


  /**
   * Both of these print straight to standard output; callers still gate debug output with
   * isLoggingDebug().
   */
  public void logWarning (String pMessage) {
    System.out.println(pMessage);
  }

  public void logDebug (String pMessage) {
    System.out.println(pMessage);
  }
  
  //----------------------------------------
    class ItemInfo {
    
    public final static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/xml/SchemaInfo.java#2 $$Change: 878943 $";

      /**
       * ItemInfo holds one container's id and display name, plus mPropMap, which maps each
       * property ref id to its property name.
       */
      String mName;
      public String getName () { return mName; }
      public void setName (String pName) { mName = pName; }
      
      String mId;
      public String getId () { return mId; }
      public void setId (String pId) { mId = pId; }

      
      Map mPropMap = new HashMap ();
      public void addProperty (String pId, String pName) {
        mPropMap.put (pId, pName);
      }
      /**
       * Returns null for an unknown id; the outer getPropertyName turns that into an exception.
       */
      public String getPropertyName (String pId) {
        return (String) mPropMap.get (pId);
      }
      public String toString () {
        return "item [id=" + mId + ", name=" + mName + "]";
      }
    }
    
}
