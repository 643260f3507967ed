package atg.repository.editingtemplate;

import atg.core.util.DOMUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * This class provides APIs that can be called to access and manipulate data in
 * an {@link RepositoryItemEditingTemplate} instance.
 * 
 * @see atg.repository.editingtemplate.RepositoryItemEditingTemplate
 */
public class RepositoryItemEditingTemplateParser extends GenericService {
  
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/editingtemplate/RepositoryItemEditingTemplateParser.java#2 $$Change: 878943 $";

  /** The properties file for error messages */
  static final String MY_RESOURCE_NAME = 
      "atg.repository.editingtemplate.RepositoryItemEditingTemplateResources";
  
  /** The resource bundle */
  private static ResourceBundle sResourceBundle = 
      ResourceBundle.getBundle(MY_RESOURCE_NAME,
          LangLicense.getLicensedDefault());
  
  /**
   * The placeholder replacement service used by template parser to replace
   * place holders
   */
  private atg.repository.editingtemplate.PlaceholderReplacementService
      mPlaceholderReplacementService;
  
  /** A boolean that indicates whether place holders are to be replaced */
  private boolean mReplacingPlaceholders;
  
  /**
   * 
   * @return the {@link atg.repository.editingtemplate.PlaceholderReplacementService}
   */
  public atg.repository.editingtemplate.PlaceholderReplacementService
      getPlaceholderReplacementService() {
    return mPlaceholderReplacementService;
  }
  
  /** 
   * 
   * @param pPlaceholderReplacementService The 
   * {@link atg.repository.editingtemplate.PlaceholderReplacementService} used
   * by this parser to replace place holders
   */
  public void setPlaceholderReplacementService(
      atg.repository.editingtemplate.PlaceholderReplacementService
          pPlaceholderReplacementService) {
    mPlaceholderReplacementService = pPlaceholderReplacementService;
  }
  
  /**
   * 
   * @return A boolean indicating whether or not to replace place holders when
   * reading values
   */
  public boolean isReplacingPlaceholders() {
    return mReplacingPlaceholders;
  }
  
  /**
   * 
   * @param pReplacingPlaceholders A boolean indicating whether or not to
   * replace place holders when reading values
   */
  public void setReplacingPlaceholders(boolean pReplacingPlaceholders) {
    mReplacingPlaceholders = pReplacingPlaceholders;
  }
  
  /**
   * 
   * Get the UI Description of the template
   * 
   * @param pTemplateDocument The {@link Document} representing a
   * {@link RepositoryItemEditingTemplate} instance as read by a 
   * {@link atg.repository.editingtemplate.RepositoryItemEditingTemplateReader}
   * instance
   * @return A {@link String} representing the UI description of the template, 
   * or null if there are no UI description elements in the specified template
   * document
   * @throws TemplateException Thrown if the specified Document instance is
   * null, or if the UI description could not be formatted or is empty
   */
  public String getTemplateUIDescription(Document pTemplateDocument)
    throws TemplateException {
    
    if(isLoggingDebug()) {
      logDebug("getTemplateUIDescription: With Document " +
          pTemplateDocument);
    }
    
    if(pTemplateDocument == null) {
      String msg = ResourceUtils.getMsgResource("noTemplateDocument",
          MY_RESOURCE_NAME, sResourceBundle); 
      throw new TemplateException(msg);
    }
    
    Element node = DOMUtils.getChildElementByTagName(pTemplateDocument.getDocumentElement(), 
        "ui-description");
    // The absence of ui-description is not an error. Callers get null, while a present but
    // unusable element throws.
    if(node == null) {
      if(isLoggingDebug()) {
        logDebug("Template has no properties");
      }
      return null;
    }
    
    String nodeStr = DOMUtils.formatNodeString(node, false, null);
    // A null result and an empty result raise different messages. Null reports a missing element
    // and empty reports an element with no children, although both mean the description cannot be
    // used.
    if(nodeStr == null) { 
      String[] msgArgs = {"ui-description"};
      String msg = ResourceUtils.getMsgResource("missingTemplateElement", 
          MY_RESOURCE_NAME, sResourceBundle, msgArgs);
      throw new TemplateException(msg); 
    }
    else if(nodeStr.length() == 0) {
      String[] msgArgs = {"ui-description"};
      String msg = ResourceUtils.getMsgResource("noChildElements", 
          MY_RESOURCE_NAME, sResourceBundle, msgArgs);
      throw new TemplateException(msg);
    }
    
    return nodeStr;
  }
  
  /**
   * 
   * Get the value contained in the specified property in the template.
   * 
   * @param pPropertyName The name of the property whose value is required
   * @param pTemplateDocument The {@link Document} representing a 
   * {@link RepositoryItemEditingTemplate} instance as read by a 
   * {@link atg.repository.editingtemplate.RepositoryItemEditingTemplateReader} 
   * instance
   * @param pPlaceholderReplacements A {@link Map} that contains the placeholder
   * names and values to be used when replacing placeholders
   * @param pReplaceEmtpyPlaceholders A boolean indicating whether or not
   * empty placeholders are to be replaced with empty strings when replacing
   * placeholders
   * @return A {@link String} representing the value of a simple property, a
   * {@link List} of property maps for a complex property, or null if the
   * property was not found
   * 
   * @throws TemplateException Thrown if the specified pPropertyName argument is
   * null or empty, or if the specified Document instance is null
   */
  public Object getProperty(String pPropertyName, 
      Document pTemplateDocument,
      Map<String, String> pPlaceholderReplacements,
      boolean pReplaceEmtpyPlaceholders) throws TemplateException {
    
    if(isLoggingDebug()) {
      logDebug("getProperty: with arguments "+pPropertyName+","+
          pTemplateDocument+","+pPlaceholderReplacements);
    }
    
    // An empty name is rejected just like null, since no property could be matched by it.
    if(pPropertyName == null || pPropertyName.length() == 0) {
      String msg = ResourceUtils.getMsgResource("noPropertyName", 
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }
    
    if(pTemplateDocument == null) {
      String msg = ResourceUtils.getMsgResource("noTemplateDocument",
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }
    
    Element rootPropertiesElement = DOMUtils.getChildElementByTagName(
        pTemplateDocument.getDocumentElement(), "item-properties");
    
    // A template without item-properties yields null rather than an exception, so callers must
    // tell "no properties" apart from "property not found" only by context; both return null.
    if(rootPropertiesElement == null) { // Template has no properties
      if(isLoggingDebug()) {
        logDebug("No template properties were found");
      }
      return null;
    }
    
    List<Element> simplePropertyList = listSimpleProperties(rootPropertiesElement);
    
    Node nameNode;
    String propertyName;
    Element currentSimpleProperty;
    // Simple properties are searched before complex ones, and the first name match returns at
    // once. If a simple and a complex property share a name, the simple value wins here. Later
    // duplicates of a simple name are never seen.
    for(int i=0; i<simplePropertyList.size(); i++) {
      currentSimpleProperty = simplePropertyList.get(i);
      if((nameNode=currentSimpleProperty.getAttributes().getNamedItem("name"))
          != null) {
        propertyName = nameNode.getNodeValue();
        if(propertyName.equals(pPropertyName)) {
          // Replacement depends only on the flag. The caller's pReplaceEmtpyPlaceholders is passed
          // through here, unlike the bulk path in getSimplePropertyValue, which always passes
          // false.
          if(isReplacingPlaceholders()) {
              return getPlaceholderReplacementService().replaceValues(
                  pPlaceholderReplacements, 
                  DOMUtils.formatNodeString(currentSimpleProperty, true, "property"),
                  pReplaceEmtpyPlaceholders);
          }
          // Reached when replacement is off. The raw formatted text is returned with its
          // placeholders left in.
          return DOMUtils.formatNodeString(currentSimpleProperty, true, "property");
        }
      }
    }
    
    simplePropertyList = null;
    
    List<Element> complexPropertyList = listComplexProperties(rootPropertiesElement);
    
    Element currentComplexProperty;
    List<Element> values;
    for(int i=0; i<complexPropertyList.size(); i++) {
      currentComplexProperty = complexPropertyList.get(i);
      if((nameNode=currentComplexProperty.getAttributes().getNamedItem("name"))
          != null) {
        propertyName = nameNode.getNodeValue();
        if(propertyName.equals(pPropertyName)) {
          values = 
              DOMUtils.getChildElementsByTagName(currentComplexProperty,
                  "item-properties");
          List<Map<String, Object>> complexPropertyValue = new ArrayList<Map<String, Object>>();
          for(int j=0; j<values.size(); j++) {
            Map<String, Object> itemPropertiesMap = new HashMap<String, Object>();
            parseTemplateProperties(
              values.get(j), itemPropertiesMap, pPlaceholderReplacements);
            // Nested item-properties blocks that yield no entries are dropped, so the returned
            // list holds only non-empty maps.
            if(!itemPropertiesMap.isEmpty()) {
              complexPropertyValue.add(itemPropertiesMap);
            }
          }
          // A matching complex property whose blocks all came out empty does not end the search.
          // The loop goes on to later complex properties with the same name and returns null only
          // when none yields entries.
          if(!complexPropertyValue.isEmpty()) {
            return complexPropertyValue;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * Get all properties in the specified template document.
   * 
   * @param pTemplateDocument The {@link Document} representing a 
   * {@link RepositoryItemEditingTemplate} instance as read by a 
   * {@link atg.repository.editingtemplate.RepositoryItemEditingTemplateReader}
   * instance
   * @param pPlaceholderReplacements A {@link Map} containing the place holder
   * names and values
   * @return a {@link Map} of property names and values representing all
   * properties in the specified template document, or null if the document
   * has no properties
   * 
   * @throws TemplateException Thrown if the specified Document instance is null
   */
  public Map<String, Object> getAllProperties(
      Document pTemplateDocument, Map<String, String> pPlaceholderReplacements) 
    throws TemplateException {

    if(isLoggingDebug()) {
      logDebug("getAllProperties: with arguments "+
          pTemplateDocument+","+pPlaceholderReplacements);
    }
    
    if(pTemplateDocument == null) {
      String msg = ResourceUtils.getMsgResource("noTemplateDocument", 
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    Element rootPropertiesElement = DOMUtils.getChildElementByTagName(
        pTemplateDocument.getDocumentElement(), 
        "item-properties");
    
    // Null here, and an empty map further down, mean different things. Null means no
    // item-properties element, and an empty map means the element exists but yielded no readable
    // properties.
    if(rootPropertiesElement == null) {
      if(isLoggingDebug()) {
        logDebug("No template properties were found");
      }
      return null;
    }
    
    // A new map is built on every call, so callers, including the exclusion overload, may change
    // it freely.
    Map<String, Object> templateProperties = new HashMap<String, Object>();

    parseTemplateProperties(rootPropertiesElement, templateProperties, 
        pPlaceholderReplacements);
    
    return templateProperties;
  }
  
  /**
   * 
   * Get all properties excluding those specified by name in pExclusionList.
   * 
   * @param pTemplateDocument The {@link Document} representing a 
   * {@link RepositoryItemEditingTemplate} instance as read by a 
   * {@link atg.repository.editingtemplate.RepositoryItemEditingTemplateReader} 
   * instance
   * @param pExclusionList A {@link List} of Strings containing the names of 
   * the properties to be excluded from the template properties
   * @param pPlaceholderReplacements Contains the names and values of the 
   * placeholders to be replaced in the specified template document
   * @return a {@link Map} of property names and values representing all
   * properties in the specified template document not contained in
   * pExclusionList, or null if the document has no properties
   * 
   * @throws TemplateException Thrown if the specified Document instance is null
   */
  public Map<String, Object> getAllProperties(
      Document pTemplateDocument, List<String> pExclusionList,
      Map<String, String> pPlaceholderReplacements) 
    throws TemplateException {
    if(isLoggingDebug()) {
      logDebug("getAllProperties: with arguments "+
          pTemplateDocument+","+pExclusionList+","+pPlaceholderReplacements);
    }
    
    // A null or empty exclusion list is the same as no exclusions.
    if(pExclusionList == null || pExclusionList.size() == 0) {
      return getAllProperties(pTemplateDocument, pPlaceholderReplacements);
    }
    
    // Null means the document has no item-properties element, and that is passed straight through.
    Map<String, Object> allProperties = getAllProperties(pTemplateDocument, pPlaceholderReplacements);
    if(allProperties == null) {
      return null;
    }
    
    // Names not present in the map are ignored. The map being trimmed is the fresh one built by
    // the call above, so the caller's exclusion list is not changed.
    for(String property : pExclusionList) {
      allProperties.remove(property);
    }
    
    return allProperties;
  }
  
  /**
   * Get a map of property names and the place holder names used in each
   * property.
   * 
   * @param pTemplateDocument The {@link Document} representing a
   * {@link RepositoryItemEditingTemplate} instance as read by a
   * {@link atg.repository.editingtemplate.RepositoryItemEditingTemplateReader}
   * instance
   * @return A map where each key is a property name in the template and the
   * corresponding value holds the placeholder names referenced in the value
   * of the key property, or a list of such maps for a complex property
   * 
   * @throws TemplateException Thrown if the pTemplateDocument is null
   */
  public Map<String, Object> getPropertyPlaceholdersMap(
      Document pTemplateDocument) 
    throws TemplateException {
    
    if(isLoggingDebug()) {
      logDebug("getPropertyPlaceholdersMap: with argument "+
          pTemplateDocument);
    }
    
    if(pTemplateDocument == null) {
      String msg = ResourceUtils.getMsgResource("noTemplateDocument", 
          MY_RESOURCE_NAME, sResourceBundle);
      throw new TemplateException(msg);
    }

    Element rootPropertiesElement = DOMUtils.getChildElementByTagName(
        pTemplateDocument.getDocumentElement(),
        "item-properties");
    
    if(rootPropertiesElement == null) {
      if(isLoggingDebug()) {
        logDebug("No properties were found in the document");
      }
      return null;
    }
    
    return listPlaceholders(rootPropertiesElement);
  }
  
  /**
   * 
   * @param pNode The root template element from which to search
   * @return  A list containing all simple properties immediately under pNode
   */
  public static List<Element> listSimpleProperties(Element pNode) {
    Node nameNode;
    
    // If pNode is a named property rather than an <item-properties> node,
    // then search for one under it.
    if((nameNode = pNode.getAttributes().getNamedItem("name")) != null) {
      pNode = DOMUtils
          .getChildElementByTagName(pNode, "item-properties");
    }
    List<Element> nodeList = new ArrayList<Element>();
    for(Node sibling=pNode.getFirstChild(); sibling != null;
      sibling=sibling.getNextSibling()) {
      // A property counts as simple only when it has no child elements, so text, comments and
      // whitespace inside it do not change its kind. listComplexProperties uses the opposite test,
      // so each property element lands in exactly one of the two lists.
      if(sibling.getNodeType() == Node.ELEMENT_NODE && 
          sibling.getNodeName() == "property" &&
          !hasChildElements(sibling)) {
        nodeList.add((Element)sibling);
      }
    }
    return nodeList;
  }
  
  /**
   * 
   * Get all complex properties directly under pNode.
   * 
   * @param pNode The root element from which to search
   * @return A list containing all complex properties immediately under pNode,
   * or an empty list in case there are no properties under pNode
   */
  public static List<Element> listComplexProperties(Element pNode) {
    Node nameNode;
    if((nameNode = pNode.getAttributes().getNamedItem("name")) != null) {
      pNode = DOMUtils
          .getChildElementByTagName(pNode, "item-properties");
    }
    List<Element> nodeList = new ArrayList<Element>();
    for(Node sibling=pNode.getFirstChild(); sibling != null;
      sibling=sibling.getNextSibling()) {
      if(sibling.getNodeType() == Node.ELEMENT_NODE && 
          sibling.getNodeName() == "property" &&
          hasChildElements(sibling)) {
        nodeList.add((Element)sibling);
      }
    }
    return nodeList;
  }
  
  /**
   * Recursion mirrors parseTemplateProperties. Simple properties go in first, then complex ones,
   * so on a shared name the complex entry overwrites the simple one. A null node yields null
   * rather than an empty map.
   */
  private Map<String, Object> listPlaceholders(Node pNode) throws TemplateException {
    if(pNode == null) {
      return null;
    }
    
    Map<String, Object> propertyMap = new HashMap<String, Object>();
    
    if(pNode.getNodeType() == Node.ELEMENT_NODE) {
      List<Element> simpleProperties = listSimpleProperties((Element)pNode);
      List<Element> complexProperties = listComplexProperties((Element)pNode);
      String name;
      String value;
      if(simpleProperties != null) {
        for(int i=0; i< simpleProperties.size(); i++) {
          name = simpleProperties.get(i).getAttributes().getNamedItem("name").getNodeValue();
          value = DOMUtils.formatNodeString(simpleProperties.get(i), true, "property");
          // Each simple property maps to whatever placeholder names the service reports for its
          // formatted value. No replacement is done here, so the caller's replacement values are
          // not needed.
          propertyMap.put(name, getPlaceholderReplacementService().getPlaceholderNames(value));
        }
      }
      if(complexProperties != null) {
        String templatePropertyName;
        List<Element> values;
        for(int i=0; i<complexProperties.size(); i++) {
          templatePropertyName = complexProperties.get(i)
              .getAttributes().getNamedItem("name").getNodeValue();
          values = DOMUtils.getChildElementsByTagName(complexProperties.get(i), 
              "item-properties");
          if(isLoggingDebug()) {
            logDebug("Number of <item-properties> elements directly under complex property "+
                templatePropertyName+" is "+values.size());
          }
          List<Map<String, Object>> complexPropertyList = new ArrayList<Map<String, Object>>();
          for(int j=0; j<values.size(); j++) {
            // Unlike parseTemplateProperties, this keeps one entry for every item-properties
            // block, including blocks with no properties. The list length therefore always equals
            // the number of blocks.
            complexPropertyList.add(listPlaceholders(values.get(j)));
          }
          propertyMap.put(templatePropertyName, complexPropertyList);
        }
      }
    }
    return propertyMap;
  }
  
  /**
   * 
   * Read the simple and the complex properties under pRootItemProperties
   * 
   * @param pRootItemProperties The top <code>&lt;item-properties&gt;</code> tag
   * @param pPropertyMap A map that will contain all the properties
   * immediately under pRootItemProperties
   */
  private void parseTemplateProperties(Element pRootItemProperties,
      Map<String, Object> pPropertyMap, Map<String, String> pPlaceholderReplacements) {
    
    // Read simple properties
    List<Element> simpleProperties = listSimpleProperties(pRootItemProperties);
    
    // Read complex properties and sub <item-properties> tags
    List<Element> complexProperties = listComplexProperties(pRootItemProperties);
    
    if(isLoggingDebug()) {
      logDebug("Number of template properties found "+
          (simpleProperties.size() + complexProperties.size()));
    }
    // Simple values are stored before complex ones, so a complex property with the same name as a
    // simple one overwrites it in pPropertyMap. Among properties of one kind, a later duplicate
    // name replaces the earlier one.
    for(int i=0; i<simpleProperties.size(); i++) {
      getSimplePropertyValue(simpleProperties.get(i), pPlaceholderReplacements, pPropertyMap);
    }
    
    Element currentComplexProperty;
    String templatePropertyName;
    List<Element> subItemPropertyNodes;
    List<Map<String, Object>> complexPropertyList;
    // Each complex property becomes a list with one map per child item-properties element, built
    // by recursing into this method. For example, two non-empty child blocks give a list of two
    // maps under the property name.
    for(int i=0; i<complexProperties.size(); i++) {
      currentComplexProperty = complexProperties.get(i);
      templatePropertyName = currentComplexProperty.getAttributes().getNamedItem("name").getNodeValue();
      
      // Get child <item-properties> tags
      subItemPropertyNodes = DOMUtils.getChildElementsByTagName(currentComplexProperty, 
          "item-properties");
      
      complexPropertyList = new ArrayList<Map<String, Object>>();
      
      for(int j=0; j<subItemPropertyNodes.size(); j++) {
        Map<String, Object> subPropertyMap = new HashMap<String, Object>();
        parseTemplateProperties(subItemPropertyNodes.get(j), subPropertyMap, pPlaceholderReplacements);
        if(!subPropertyMap.isEmpty()) {
          // Add sub item-properties map to complex property list
          complexPropertyList.add(subPropertyMap);
        }
      }
      
      // A complex property with no non-empty sub-maps is left out of the map entirely, rather than
      // stored as an empty list.
      if(!complexPropertyList.isEmpty()) {
        // Add complex property list to property map
        pPropertyMap.put(templatePropertyName, complexPropertyList);
      }
    }
  }
  
  /**
   * 
   * Get the value of the specified property and replace place holders. The
   * property value is then stored in the specified map
   * 
   * @param pSimpleProperty The simple property whose value is to be stored in
   * pTemplateProperties. This value may contain place holders whose values
   * are in pPlaceholderReplacements
   * @param pPlaceholderReplacements A map containing the place holder
   * names and values to be used as replacements when reading template property
   * values
   * @param pTemplateProperties The map in which to store the property name
   * and value
   */
  private void getSimplePropertyValue(Element pSimpleProperty,
      Map<String, String> pPlaceholderReplacements, 
      Map<String, Object> pTemplateProperties) {
    // Any exception while reading one property, such as a missing name attribute or a failed
    // replacement, is swallowed. That property is then simply absent from pTemplateProperties, and
    // the other properties are still read.
    try {
      String propertyName = pSimpleProperty.getAttributes().getNamedItem("name").getNodeValue();
      if(isLoggingDebug()) {
        logDebug("Replacing place holders in property "+propertyName);
      }
      String value = DOMUtils.formatNodeString(pSimpleProperty, true, "property");
      // Replacement needs both the flag and a configured service. Without either, the raw text
      // containing placeholders is stored.
      if(isReplacingPlaceholders() && getPlaceholderReplacementService() != null) {
        // The false argument means empty placeholders are not replaced with empty strings on this
        // bulk path, whatever callers of getProperty choose.
        value = getPlaceholderReplacementService().replaceValues(
            pPlaceholderReplacements, value, false);
      }

      pTemplateProperties.put(propertyName, value);
    }
    catch(Exception invalidTemplateException) {
      // Ignore
      if(isLoggingDebug()) {
        logDebug(invalidTemplateException.getMessage());
      }
    }
  }
  
  private static boolean hasChildElements(Node pNode) {
    NodeList nodeList = pNode.getChildNodes();
    // Only direct children are checked. One element child anywhere in the list is enough to make
    // the node count as complex.
    for(int i=0; i<nodeList.getLength(); i++) {
      if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
        return true;
      }
    }
    
    return false;
  }
}
