package atg.adapter.xml;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.Base64;
import atg.core.util.ResourceUtils;
import atg.core.util.StringUtils;
import atg.core.util.TwoDigitYearException;
import atg.nucleus.logging.ApplicationLogging;
import atg.nucleus.logging.DebugLogEvent;
import atg.nucleus.logging.ErrorLogEvent;
import atg.nucleus.logging.InfoLogEvent;
import atg.nucleus.logging.LogEvent;
import atg.nucleus.logging.LogListener;
import atg.nucleus.logging.WarningLogEvent;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.service.dynamo.LangLicense;
import atg.xml.tools.XMLToolsFactory;
import atg.xml.tools.XSLQueryEngine;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 *
 * <p>This utility class builds repository items from XML hierarchies by using an
 * XSL query engine.  The updateProperties() method is used to
 * update values in a DOM.  The populateProperties() method is used to fill a
 * MutableRepositoryItem with the data in the supplied DOM.  This
 * is a low-level class; it should only be used by mutable repositories.</p>
 *
 *
 * @beaninfo
 *      description: a class that updates an XML document from a mutable repository item
 */

public class XMLItemBuilder
  implements ApplicationLogging
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/xml/XMLItemBuilder.java#2 $$Change: 878943 $";


  //-------------------------------------
  // member variables
  //-------------------------------------
  XMLToolsFactory mXMLToolsFactory = null;

  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  RepositoryItemDescriptor mItemDescriptor = null;
  MutableRepositoryItem mCurrentItem =null;

  String mCurrentPropertyName = null;

  String mCharacterData = null;

  String mObjectIdentifier = null;

  //------------------------------------------------------------------------
  // Resource bundle stuff
  //------------------------------------------------------------------------

  Vector mLogListeners = null;
  /**
   * The bundle is loaded once, at class initialisation, for the licensed default locale.
   * ResourceBundle.getBundle throws if the bundle cannot be found.
   */
  static ResourceBundle sResourceBundle =
    ResourceBundle.getBundle
    ("atg.adapter.xml.XMLRepositoryResources",
     LangLicense.getLicensedDefault());


  //-------------------------------------------------------------------------
  // Static String version of properties
  //-------------------------------------------------------------------------


  static String sXSLExpressionAttribute = "xsl-expression";


  //-------------------------------------
  // Message resource keys
  //-------------------------------------

  static final String ERR_ADD_MISSING_PROPERTIES =  // param 0: comma delimited list of names of missing properties
                                                    // param 1: item descriptor name
                                                    // param 2: item id
          "ERR_ADD_MISSING_PROPERTIES";

  static final String ERR_UPDATE_MISSING_PROPERTIES =  // param 0: comma delimited list of names of missing properties
                                                       // param 1: item display name
                                                       // param 2: item id
          "ERR_UPDATE_MISSING_PROPERTIES";

  static final String ENFORCE_REMOVED_TAG = "enforceRemovedTag";

  //-------------------------------------
  // properties
  //-------------------------------------

  /**
   * This component's name.
   */

  protected String mName;

  /**
   * Set the name of this component. This name is used in messages.
   */
  public void setName(String pName) {
    mName = pName;
  }

  /**
   * Get the name of this component. This name is used in messages.
   * @beaninfo
   *   description: The name of this component.
   */
  public String getName() {
    return mName;
  }

   /**
    * Set the xmlToolsFactory property.
    *
    * @param pXMLToolsFactory an <code>XMLToolsFactory</code> value
    */
   public void setXmlToolsFactory(XMLToolsFactory pXMLToolsFactory)
   {
     mXMLToolsFactory = pXMLToolsFactory;
   }

   /**
    * Get the xmlToolsFactory property.
    *
    * @return an <code>XMLToolsFactory</code> value
    */
   public XMLToolsFactory getXmlToolsFactory()
   {
     return mXMLToolsFactory;
   }


   /**
    * The XSL expression that will be used to match a property if
    * the particular item descriptor doesn't supply one.
    * The expression must include one "{0}", which will
    * be replaced with the property name.
    */
   protected String mDefaultXSLExpression =
         "{0} | /*/{0} | /*/*/{0} | /*/*/*/{0}";

   /**
    * @param pExpression a <code>String</code> value containing the XSL expression.
    */
   public void setDefaultXSLExpression (String pExpression) {
     mDefaultXSLExpression = pExpression;
   } // end of setDefaultXSLExpression ()

   /**
    * Gets the XSL expression that will be used to match a property if
    * the particular item descriptor doesn't supply one.
    *    The expression must include one "{0}", which will
    * be replaced with the property name.
    */
   public String getDefaultXSLExpression () {
     return mDefaultXSLExpression;
   } // end of getDefaultXSLExpression ()


   /** The type of PropertyEditor to use to produce Dates.  If null (the default),
    * PropertyEditorManager.findEditor(Date.class) will be called. */
   Class mDatePropertyEditorClass;


   /** Gets the type of PropertyEditor to use to produce Dates.  If null (the default),
    * PropertyEditorManager.findEditor(Date.class) will be called. */
   public Class getDatePropertyEditorClass () {
     return mDatePropertyEditorClass;
   }

   /** Sets the type of PropertyEditor to use to produce Dates.  If null (the default),
    * PropertyEditorManager.findEditor(Date.class) will be called.
    * @beaninfo
    *    description:  set to use a custom class for the date property editor */
   public void setDatePropertyEditorClass (Class pDatePropertyEditorClass) {
     mDatePropertyEditorClass = pDatePropertyEditorClass;
   } // end of setDatePropertyEditorClass ()


  /** if true, throws a RepositoryException if a property that is marked with required=true is missing.
    * This property is set to false by default. */
  boolean mEnforceRequiredProperties = false;

  /** if true, throws a RepositoryException if a property that is marked with required=true is missing.
    * This property is set to false by default.
    * @beaninfo
    *    description:  set to true if you want an exception to be thrown if a property that is marked with required=true is missing.  Set to false to preserve old behavior
    */
  public void setEnforceRequiredProperties (boolean pEnforceRequiredProperties) {
    mEnforceRequiredProperties = pEnforceRequiredProperties;
  } // end of setEnforceRequiredProperties ()

  /** if true, throws a RepositoryException if a property that is marked with required=true is missing.
    * This property is set to false by default. */
  public final boolean getEnforceRequiredProperties () {
    return mEnforceRequiredProperties;
  } // end of getEnforceRequiredProperties ()

  /** if true, throws a RepositoryException if a property that is marked with required=true is missing.
    * This property is set to false by default. */
  public final boolean isEnforceRequiredProperties () {
    return mEnforceRequiredProperties;
  } // end of isEnforceRequiredProperties ()


  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  /**
   * @param pDocument
   * @param pItem a <code>MutableRepositoryItem</code> value
   * @param pDynamicProperties the DynamicPropertyDescriptors that need to be
   * turned into XML elements
   */
  public synchronized void updateProperties( Document pDocument,
                                             MutableRepositoryItem pItem,
                                             DynamicPropertyDescriptor [] pDynamicProperties )
         throws RepositoryException {

    if (mXMLToolsFactory == null)
	   throw new RepositoryException ("XMLItemBuilder is missing" +
		" xmlToolsFactory property");

    // create the XSLQueryEngine; only one is needed in this method.
    XSLQueryEngine engine = mXMLToolsFactory.createXSLQueryEngine();

    // If we are to enforce required properties, create this list to hold
    // the names of all properties that are required but missing.
    List missingProps = null;
    // A null list means required properties are not tracked at all.
    if (isEnforceRequiredProperties()) {
      missingProps = new ArrayList(3);
    }


    // Loop over the properties...
    for (int i = 0; pDynamicProperties!=null && i < pDynamicProperties.length; i++) {
      DynamicPropertyDescriptor descriptor = pDynamicProperties[i];
      String propertyName = descriptor.getName();
      Class type = descriptor.getPropertyType();
      boolean isArray = type.isArray();
      boolean isCollection = Collection.class.isAssignableFrom(type);
      String matchExpression = calculateXSLExpression(descriptor);

      Node node = null;

      if (isLoggingDebug()) {
        logDebug ("updateProperties: propertyName = "+ propertyName);
        logDebug ("updateProperties: isCollection = "+ isCollection);
        logDebug ("updateProperties: isArray = "+ isArray);
        logDebug ("updateProperties: type = "+ type);
      }
      try {

        Object propertyValue = pItem.getPropertyValue(propertyName);

          // A required property without a value is only recorded as missing.
          if ((missingProps != null) && (propertyValue == null) && descriptor.isRequired()) {
              missingProps.add(propertyName);
          } else if (isArray || isCollection) {
          Enumeration selected = engine.select( matchExpression,
                                                pDocument,
                                                pDocument.getDocumentElement() );

          if (isLoggingDebug()) {
            logDebug ("updateProperties: matchExpression = "+ matchExpression);
            logDebug ("updateProperties: selected = "+ selected);
          }
          if (isArray) {

            // A null array counts as length 0, so every matched node is removed. The cast needs an
            // array of reference type.
            Object [] arrayValue = (Object []) propertyValue;
            int length = (arrayValue != null)? arrayValue.length : 0;
            int j = 0;
            if (selected != null) {
              while (selected.hasMoreElements()) {
                node = (Node) selected.nextElement();
                if (isLoggingDebug())
                  logDebug ("updateProperties: selected node = "+ node);
                // j counts matched nodes in document order and indexes the array in the same
                // order. The loop below continues from where this count stopped.
                if (j < length) {
                  setNodeValue (pDocument, node,
                              arrayValue[j], descriptor, pItem);
                } else {

                  // Nodes beyond the array length are removed, so the document ends up with
                  // exactly one node per value. For example, with three matched nodes and a value
                  // of length 2, the first two are rewritten and the third is dropped.
                  removeNode(node);
                }
                j++;
              }
            }
            for (; j < length; j++) {
              // Extra array values become new elements, each named after the property. They go
              // under the parent of the last matched node, or under that node itself if it has no
              // parent, or under the document root if nothing matched. For example, with two
              // matched nodes and a value of length 4, two elements are appended next to the
              // second node.
              addMetaTagToNode(pDocument, (node!=null)?(node.getParentNode() != null) ?  node.getParentNode() : node :
                               pDocument.getDocumentElement(),
                               descriptor, arrayValue[j], pItem);
            }
          }
          if (isCollection) {
            Collection collection = (Collection) propertyValue;
            Iterator iterator = (collection != null) ? collection.iterator() : new ArrayList().iterator();
            if (selected != null) {
              while (selected.hasMoreElements()) {
                node = (Node) selected.nextElement();
                if (isLoggingDebug())
                  logDebug ("updateProperties: selected node = "+ node);
                // Values are paired with nodes in the iterator's order. For an unordered
                // collection this pairing can differ from one call to the next.
                if (iterator.hasNext()) {
                  setNodeValue (pDocument, node,
                                iterator.next(), descriptor, pItem);
                } else {

                  removeNode(node);
                }
              }
              // Collection values left over once the matched nodes run out are appended, using the
              // same parent rule as for arrays.
              while (iterator.hasNext()) {
                addMetaTagToNode(pDocument, (node!=null)?(node.getParentNode() != null) ?  node.getParentNode() : node :
                               pDocument.getDocumentElement(),
                               descriptor, iterator.next(), pItem);
              }
            }
          }
        }
        else {
          node = engine.match (matchExpression, pDocument,
                               pDocument.getDocumentElement());
          if (isLoggingDebug())
            logDebug ("updateProperties: matched node = "+ node);

          if (node != null)
            setNodeValue( pDocument, node, propertyValue, descriptor, pItem );
          else {
            addMetaTagToNode(pDocument, pDocument.getDocumentElement() , descriptor, propertyValue, pItem );
          }
        }
      } catch (Exception e) {
        // Any failure stops the loop. Properties handled before it have already been written into
        // the DOM, and those changes are kept.
        throw new RepositoryException (e);
      }
    } // end of for

    // The missing-property check runs after every property has been processed, so the DOM is
    // already updated for the properties that had values. The arguments are the list of missing
    // names, the display name, and the id.
    if (isEnforceRequiredProperties()) {
      if (missingProps.size() > 0) {
        Object [] args = { missingProps.toString(), pItem.getItemDisplayName(), pItem.getRepositoryId() };
        String msg = format (ERR_UPDATE_MISSING_PROPERTIES, args);
        RepositoryException e = new RepositoryException (msg);
        throw e;
      } // end of if
    } // end of if
  }

  /**
   * @param pDocument
   * @param pNode
   * @param pValue
   * @param pItemDescriptor
   * @param pItem
   * @exception Exception if an error occurs
   */
  public void setNodeValue(Document pDocument, Node pNode, Object pValue,
		       DynamicPropertyDescriptor pItemDescriptor,
		       MutableRepositoryItem pItem)
         throws Exception {


    short type = pNode.getNodeType();
    String value = propertyValueToString (pValue, pItemDescriptor.getName(),
					  pItem );

    // A null value is written as empty text, not skipped, which clears the node's content.
    if (value == null)
      value = "";

    // Node types not listed here, such as the document or entity references, are left unchanged
    // without any error.
    switch (type) {

    case Node.ELEMENT_NODE:
      XSLQueryEngine engine = mXMLToolsFactory.createXSLQueryEngine();
      // Only the first text child is rewritten. Other children and any further text nodes stay as
      // they are.
      Node subNode = engine.match ("text()", pNode, (Element) pNode);
      if (subNode != null && subNode instanceof Text) {
        subNode.setNodeValue (value);
      } else {
        // When an element has no text child, a new text node is appended, so the element still
        // ends up carrying the value.
        Text text = pDocument.createTextNode ("");
        text.setNodeValue (value);
        pNode.appendChild (text);

      }
      break;


    case Node.ATTRIBUTE_NODE:
    case Node.CDATA_SECTION_NODE:
    case Node.COMMENT_NODE:
    case Node.PROCESSING_INSTRUCTION_NODE:
    case Node.TEXT_NODE:
      pNode.setNodeValue (value);
      break;

    }

  }

  /**
   * @param pNode
   */
  public void removeNode( Node pNode ) {

    // The node must have a parent, otherwise this call fails.
    Node parent = pNode.getParentNode();
    parent.removeChild( pNode );
  }

  /**
   * @param pDocument
   * @param pNode
   * @param pDescriptor
   * @param pValue
   * @param pItem
   * @exception Exception if an error occurs
   */
  public void addMetaTagToNode(Document pDocument, Node pNode,
			   DynamicPropertyDescriptor pDescriptor,
			   Object pValue,
			   MutableRepositoryItem pItem) throws Exception {

    String propertyName = pDescriptor.getName();
    String value = propertyValueToString(pValue, propertyName,
					 pItem);
    // Unlike setNodeValue, a null value adds no element at all.
    if (value != null) {
      Element element = pDocument.createElement (propertyName);
      Text node = pDocument.createTextNode("");
      // The value is already text here, and setNodeValue converts it once more before writing it
      // into the new text node.
      setNodeValue(pDocument, node, value, pDescriptor, pItem);
      element.appendChild(node);

      pNode.appendChild(element);
    }
  }

  /**
   * This method handles the passed DOM Document and populates the
   * MutableRepositoryItem according to the
   * RepositoryItemDescriptor.  NodeNames may be repeated.
   *
   * @param pDocument The Node to be used
   * @param pItem The MutableRepositoryItems to save data into
   * @param pItemDescriptor The ItemDescriptor defining the type of Mutable Repository Item
   * @exception RepositoryException If the data in the DOM do not match the RepsitoryItemDescriptor.
   */
  public synchronized void populateProperties (Document pDocument,
                                               MutableRepositoryItem pItem,
                                               RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException {

    if (isLoggingDebug())
      logDebug ("entering populateProperties for itemDescriptor: " +
                pItemDescriptor.getItemDescriptorName());
    if (mXMLToolsFactory == null)
	   throw new RepositoryException ("XMLItemBuilder is missing" +
		" xmlToolsFactory property");

    // create the XSLQueryEngine; only one is needed in this method.

    XSLQueryEngine engine = mXMLToolsFactory.createXSLQueryEngine();

    DynamicPropertyDescriptor[] props =
      pItemDescriptor.getPropertyDescriptors();
    // If we are to enforce required properties, create this list to hold
    // the names of all properties that are required but missing.
    List missingProps = null;
    if (isEnforceRequiredProperties()) {
      missingProps = new ArrayList(3);
    }

    if (isLoggingDebug())
      logDebug ("processing "+ props.length + " properties for this descriptor");

    for (int i = 0; props!=null && i < props.length; i++) {
      DynamicPropertyDescriptor desc = props[i];
      String propertyName = desc.getName();
      Class type = desc.getPropertyType();
      boolean isArray = type.isArray();
      boolean isCollection = Collection.class.isAssignableFrom(type);
      String matchExpression = calculateXSLExpression (desc);
      if (isLoggingDebug()) {
        logDebug("populateProperties: propertyName = "+ propertyName);
        logDebug("\t matchExpression = "+ matchExpression);
        logDebug("\t isMulti = "+ desc.isMultiValued());
        logDebug("\t isCollection = "+ isCollection);
        logDebug("\t isArray = "+ isArray);
        logDebug("\t type  = "+ type);


      }
      Element nsContext=null;
      if (pDocument instanceof Document)
        nsContext = pDocument.getDocumentElement();
      else
        nsContext = pDocument.getOwnerDocument().getDocumentElement();



      try {

        // The descriptor's multi-valued flag decides this path, not the Java type. Array and
        // collection types are checked only inside it.
        if (desc.isMultiValued()) {

          // Property is an array (or Collection)of values.

          // get the RepositoryItem component returnType because this will determine
          // how we parse it in simple terms, or we bail out on RepositoryItem cases

          Class compType = desc.getComponentPropertyType();


          // throw an exception if you are dealing with RepositoryItems.
          if (compType != null && RepositoryItem.class.isAssignableFrom(compType) )
             throw new RepositoryException ("failed to set property: " + propertyName +
                                            ". XMLItemBuilder does not support properties " +
                                                                       "that are RepositoryItems " +
                                                                       "or collections of RepositoryItems");



          Enumeration selected = engine.select (matchExpression, pDocument,
                                                nsContext);
          if (isLoggingDebug())
            logDebug ("populateProperties: adding node enum to collection");
          Vector collecting = new Vector();
          // Each selected node is converted on its own. A node without text yields null, and that
          // null is still added to the list.
          while (selected.hasMoreElements()) {
            Node element = (Node) selected.nextElement();
            if (isLoggingDebug())
              logDebug ("populateProperties: selected node = "+
			element);

            Object value = calculatePropertyValue (propertyName, element,
                                                   pItem, pItemDescriptor);

            collecting.addElement (value);

          }

          // test for missing required properties

         if ((missingProps != null) && collecting.isEmpty() && desc.isRequired()) {
              // this propertyDescriptor is labeld as "required=true", but the XML
              // document is missing that element. So add this property to our list of missing
              // properties.
              missingProps.add(propertyName);
          }
          else {

            if (isArray) {

              // The new array takes the declared component type. The cast to Object[] requires a
              // reference component type.
              Object [] newArray = (Object []) Array.newInstance (type.getComponentType(),
                                   collecting.size());
              collecting.copyInto (newArray);
              if (isLoggingDebug())
                logDebug ("populateProperties:setPropertyValue: "+
			  propertyName + "=" + newArray);
              pItem.setPropertyValue (propertyName, newArray);
            }
            else if (Map.class.isAssignableFrom(type) ) {

               throw new RepositoryException ("failed to set property: " + propertyName +
                                              ". XMLItemBuilder does not support properties " +
                                                                         "that are maps");
            }

            else if (isCollection) {


              // An existing collection instance is reused, cleared and refilled, so anyone else
              // holding it sees the new contents. A new one is created only when the current value
              // is null: List gives ArrayList, Set gives HashSet, and any other type is rejected.
              Collection coll = (Collection) pItem.getPropertyValue (propertyName);
              if (coll == null) {
                if (isLoggingDebug())
                  logDebug ("collection property '" + propertyName + "' was null; creating new collection.");
                if (List.class.isAssignableFrom (type)) {
                  coll = new ArrayList();
                } else if (Set.class.isAssignableFrom (type)) {
                  coll = new HashSet();
                } else {
                  throw new RepositoryException ("unknown or unsupported Collection type: " +
                                               type.getName());
                } // end if
              } // end if ((pItem.get ...

              // Clearing first means the collection holds only what the document supplies, with
              // none of the earlier values.
              coll.clear();
              coll.addAll (collecting);
              if (isLoggingDebug())
                logDebug ("populateProperties: setPropertyValue: "+
                          propertyName + "=" + coll);
              pItem.setPropertyValue (propertyName, coll);
            }
          }

        }
        else {

          // Property is a simple value.
          Node matched = engine.match (matchExpression, pDocument,
                                       nsContext);

          if (isLoggingDebug())
            logDebug ("populateProperties: matched node = "+ matched);

          // handle resolved match
          if (matched != null) {

             // Throw an exception if this is a property is a repositoryItem type
             if (RepositoryItem.class.isAssignableFrom (type))
                  throw new RepositoryException ("failed to set property: " + propertyName +
                                                 ". XMLItemBuilder does not support properties " +
                                                                            "that are RepositoryItems");

            setPropertyValue( propertyName, matched, pItem, pItemDescriptor);
          }
          // handle unresolved match
          else {

            // if this property is marked as required=true, record it as
            // missing; otherwise handle the removed tag

            if ((missingProps != null) && desc.isRequired()) {
                // Recording the property here skips handleRemovedTag, so the item keeps its
                // previous value.
                missingProps.add(propertyName);
            }
            else {

              // An absent tag normally leaves the item unchanged. handleRemovedTag clears the
              // property only when the descriptor asks for it.
              handleRemovedTag(pItem, propertyName, desc);
            }
          }
        }

      }
      catch (RepositoryException re) {
        // Rethrown as is, so messages from this method are not wrapped a second time by the
        // general catch below.
        throw re;
      }
      catch (Exception e) {
        throw new RepositoryException (e);
      }

    }

    // Raised after every property is processed. Properties that were present have already been set
    // on the item when this throws.
    if (isEnforceRequiredProperties()) {
      if (missingProps.size() > 0) {
        Object [] args = { missingProps.toString(), pItemDescriptor.getItemDescriptorName(), pItem.getRepositoryId() };
        String msg = format (ERR_ADD_MISSING_PROPERTIES, args);
        RepositoryException e = new RepositoryException (msg);
        throw e;
      } // end of if
    } // end of if

  }

  void handleRemovedTag(MutableRepositoryItem pItem, String pPropertyName, DynamicPropertyDescriptor pDescriptor)
  {
    // Only GSA descriptors can ask for a removed tag to clear the value. For any other descriptor
    // an absent tag is ignored.
    if (!(pDescriptor instanceof GSAPropertyDescriptor)) {
      return;
    }

    // The flag may be a String, compared case-insensitively with "true", or a Boolean. Any other
    // type, or false, leaves the property untouched.
    Object objectValue = pDescriptor.getValue(ENFORCE_REMOVED_TAG);
    if (objectValue != null) {
      Boolean value = null;
      if (objectValue instanceof String) {
        value = Boolean.valueOf((String)objectValue);
      } else if (objectValue.getClass() == Boolean.class) {
        value = (Boolean)objectValue;
      }
      if (value != null) {
        if (value.booleanValue()) {
          // A true flag sets the property to null, so a tag removed from the document clears the
          // stored value.
          pItem.setPropertyValue(pPropertyName, null);
        }
      }
    }
  }


  // -------------------------------------------------------
  /**
   * Translate a message code into a user message.  This is
   * very similar to ResourceUtils.getMsgResource().
   * A missing resource yields a placeholder text instead of an exception.
   *
   * @param pMsgKey Unique identifier for the message
   * @param pArgs Argument values to be added to the message
   * @return Formatted parameterized text message.
   */

  public String format (String pMsgKey, Object[] pArgs)
  {
    try {
      // format never throws. A missing bundle or key returns a placeholder text that contains the
      // key.
      if (sResourceBundle == null) {
        return "no ResourceBundle, ERR_CODE=" + pMsgKey;
      }
      return ResourceUtils.getMsgResource
        (pMsgKey, null, sResourceBundle, pArgs);
    }
    catch (MissingResourceException mre) {
      return "no text, ERR_CODE= " + pMsgKey;
    }
  }


   /**
   * This method calculates the value of the xsl property to use when
   * looking up a property.  You may want to override this to add
   * environment variables or a unique id to the item descriptor string
   * before doing your xsl lookup,
   */
  public String calculateXSLExpression (DynamicPropertyDescriptor pDescriptor) {
    // An xsl-expression attribute on the descriptor takes precedence over the descriptor's own
    // getXslExpression() value.
    String expression = (String) pDescriptor.getValue (sXSLExpressionAttribute);
    String propertyName = pDescriptor.getName();
    if (expression == null) {
      // Descriptors of this type are handed to the overload, which falls back to the default
      // expression when they have none of their own.
      if (pDescriptor instanceof XMLRepositoryPropertyDescriptor)
        return calculateXSLExpression ((XMLRepositoryPropertyDescriptor) pDescriptor);
      else
        expression = mDefaultXSLExpression;
    } // end of if ()
    return MessageFormat.format (expression, propertyName);
  } // end of calculateXSLExpression ()

  /**
   * This method calculates the value of the xsl property to use when
   * looking up a property.  This is the property descriptor special case.
   */
  public String calculateXSLExpression (XMLRepositoryPropertyDescriptor pDescriptor) {
    String propertyName = pDescriptor.getName();
    String expression = pDescriptor.getXslExpression();
    if (expression == null) {
      expression = mDefaultXSLExpression;
    } // end of if ()
    return MessageFormat.format (expression, propertyName);
  } // end of calculateXSLExpression ()



  /**
   * This method calculates the value of the property to use when
   * assigning a property of an item.  You may want to override
   * this method if you have special rules for the way you store your
   * property values.
   */
  public Object calculatePropertyValue (String pPropertyName, Node pNode,
                                        MutableRepositoryItem pItem,
                                        RepositoryItemDescriptor pItemDescriptor)
    throws Exception {

    String stringValue = null;

    short type = pNode.getNodeType();

    switch (type) {

    case Node.ELEMENT_NODE:
      XSLQueryEngine engine = mXMLToolsFactory.createXSLQueryEngine();
      Node subNode = engine.match ("text()", pNode, (Element) pNode);
      if (subNode != null && subNode instanceof Text) {
        stringValue = subNode.getNodeValue();
      }
      break;

    case Node.ATTRIBUTE_NODE:
    case Node.CDATA_SECTION_NODE:
    case Node.COMMENT_NODE:
    case Node.PROCESSING_INSTRUCTION_NODE:
    case Node.TEXT_NODE:
      stringValue = pNode.getNodeValue();
      break;

    }



    // Returns null when the node gave no text, for example an element with no text child or a node
    // type not listed above. Callers treat null as "no value".
    if( stringValue != null && pPropertyName != null && pItem != null ) {
      Object propertyValue = null;

      Class propertyType = getPropertyType(pPropertyName, pItemDescriptor);
      Class propertyComponentType = getComponentPropertyType (pPropertyName, pItemDescriptor);

      boolean isCollection = Collection.class.isAssignableFrom (propertyType);
      if (isLoggingDebug()) {
        logDebug ("calculatePropertyValue: isCollection = "+ isCollection);
        logDebug ("calculatePropertyValue: propertyType = "+ propertyType);
        logDebug ("calculatePropertyValue: componentPropertyType = "+ propertyComponentType);
      }

      // check for binary data and array data

      if( propertyType != null && propertyType.isArray() ) {
        // byte[] values are Base64 text. Whitespace is stripped first so that encoded data split
        // across lines still decodes.
        if (propertyComponentType == byte.class) {
          String noWS = StringUtils.removeWhiteSpace(stringValue);
          propertyValue = Base64.decodeToByteArray(noWS);
        } // end of if ()
        else {
          // For other arrays, one node parses to a single component value. The caller collects
          // these values into the array.
          propertyValue = parsePropertyValue(stringValue, propertyType.getComponentType(),
                                             pPropertyName, pItem);
        }
      } else if  (propertyType != null && isCollection) {
        // if the user specifed a collection, go by the type of the object in the collection.
        propertyValue = parsePropertyValue (stringValue, propertyComponentType,
                                            pPropertyName, pItem);
      } else {
        propertyValue = parsePropertyValue (stringValue, propertyType,
                                            pPropertyName, pItem);
      }

      if (isLoggingDebug()) {
        if (! propertyType.isArray()  && ! isCollection)
          logDebug ("set "+ pItem +": "+ pPropertyName + "=\""+ propertyValue + "\"");
        else
          logDebug ("adding "+ pItem +": "+ pPropertyName + "=" + propertyValue);

      }

     return propertyValue;

    } // end of if () ...
    else {
      return null;
    }

  }


  /**
   * This method sets a property value on an item.
   * @param pPropertyName the property name to set
   * @param pItem the item to set it on
   * @param pItemDescriptor the item descriptor for pItem
   * @param pNode the XML node to set from
   */
  public void setPropertyValue( String pPropertyName, Node pNode, MutableRepositoryItem pItem,
                                RepositoryItemDescriptor pItemDescriptor)
         throws Exception {

    Object propertyValue = calculatePropertyValue (pPropertyName, pNode,
                                        pItem, pItemDescriptor);

    // A null result leaves the property's existing value in place, so a present but empty tag does
    // not clear it.
    if (propertyValue != null) {
      if (isLoggingDebug())
	   logDebug("setPropertyValue: " + pPropertyName + "=" + propertyValue );
      pItem.setPropertyValue(pPropertyName, propertyValue);
    }

  } // end of setPropertyValue ()

  /**
   * @param pPropertyName
   * @param pItemDescriptor
   * @return
   */
  Class getPropertyType( String pPropertyName, RepositoryItemDescriptor pItemDescriptor ) {

    if( pPropertyName != null && pItemDescriptor != null ) {
      DynamicPropertyDescriptor rpd = null;
      rpd = pItemDescriptor.getPropertyDescriptor( pPropertyName );
      if( rpd != null )
        return rpd.getPropertyType();
    }
    // null here makes parsePropertyValue return the raw string unchanged.
    return null;
  }

  /**
   * @param pPropertyName
   * @param pItemDescriptor
   * @return
   */
  Class getComponentPropertyType( String pPropertyName, RepositoryItemDescriptor pItemDescriptor ) {

    if( pPropertyName != null && pItemDescriptor != null ) {
      DynamicPropertyDescriptor rpd = null;
      rpd = pItemDescriptor.getPropertyDescriptor( pPropertyName );
      if( rpd != null )
        return rpd.getComponentPropertyType();
    }
    // String is the fallback component type, so unknown properties are parsed as plain text.
    return String.class;
  }


  /**
   * This method takes a string value and parses it as the type specified.
   * You will not get a runtime exception back, however, the log will show
   * the errors that happened, if there are some.
   *
   * @param pPropertyValue the property value, as a String
   * @param pPropertyType the type to parse as, such as "int.class"
   * @param pPropertyName the property name, only used a user aid when reading stacks
   * @param pItem the item this belongs to
   */
  public Object parsePropertyValue( String pPropertyValue,
				    Class pPropertyType, String pPropertyName,
				    RepositoryItem pItem ) {

    // This check comes before the empty-string check, so an untyped empty value stays "" and does
    // not become null.
    if (pPropertyType == null) {
      // no type: return the string as is
      return pPropertyValue;
    }
    // Empty text becomes null, which setPropertyValue then skips, leaving the item's current
    // value.
    if(pPropertyValue != null && pPropertyValue.equals("")) {
      return null;
    }
    try {
      PropertyEditor editor = getPropertyEditor(pPropertyType);
      if (editor != null) {
        try {
          editor.setAsText(pPropertyValue);
          return editor.getValue();
        } catch (TwoDigitYearException exc) {
          return exc.getCalculatedDate();
        } catch(IllegalArgumentException exc) {
          if (isLoggingWarning())
            logWarning(exc + "; propertyName=" + pPropertyName + "; item=" + pItem);
          // handled below
        }
      }
    }
    catch(NoClassDefFoundError err) {
      // this is OK, AWT classes may be unavailable
      if (isLoggingDebug())
        logDebug(err + "; propertyName=" + pPropertyName + "; item=" + pItem);
    }
    catch(Throwable err) {
      // other errors, probably from the property editor
      if (isLoggingWarning())
        logWarning(err + "; propertyName=" + pPropertyName + "; item=" + pItem);
    }

    // cannot continue
    if (isLoggingDebug())
      logDebug ("could not use a PropertyEditor for value=" + pPropertyValue +
                "; type=" + pPropertyType);
    // Every failure ends here with null, never an exception, so a bad value leaves the property as
    // it was.
    return null;
  }

  /**
   * This method takes a typed value and returns its String form for use
   * in an XML file. You will not get a runtime exception back, however, the log will show
   * the errors that happened, if there are some.
   *
   * @param pPropertyValue the property value object
   * @param pPropertyName the property name, only used a user aid when reading stacks
   * @param pItem the item this belongs to
   */
  public String propertyValueToString( Object pPropertyValue, String pPropertyName,
					     MutableRepositoryItem pItem ) {
    // null maps to null, so addMetaTagToNode skips the value and setNodeValue writes it as empty
    // text.
    if (pPropertyValue == null) return null;
    try {
      // get the value as a string using the property editor
      // if a property editor for this type is available.
      PropertyEditor editor = getPropertyEditor(pPropertyValue.getClass());
      if(editor != null) {
        editor.setValue(pPropertyValue);
        return editor.getAsText();
      }
    }
    catch(NoClassDefFoundError err) {
      // this is OK, AWT classes may be unavailable
      if (isLoggingDebug())
        logDebug(err + "; propertyName=" + pPropertyName + "; item=" + pItem);
    }
    catch(Throwable err) {
      // other errors, probably from the property editor
      if (isLoggingWarning())
        logWarning(err + "; propertyName=" + pPropertyName + "; item=" + pItem);
    }

    // cannot continue
    return pPropertyValue.toString();
  }




  /**
   * Use the JavaBeans PropertyEditorManager, or the configured date
   * property editor class for Dates, to get the property editor.
   * @param pClass the object class to get an editor for
   */
  PropertyEditor getPropertyEditor(Class pClass) {
    // With no custom class configured, every type, Date included, goes through
    // PropertyEditorManager.
    if (getDatePropertyEditorClass() == null)
      return PropertyEditorManager.findEditor(pClass);

    if(pClass.equals(Date.class)) {
      try {
        // A new editor is created on each call, so editor state is never shared between calls. The
        // configured class needs an accessible no-argument constructor.
        Object o = getDatePropertyEditorClass().newInstance ();
        return (PropertyEditor) o;
      } catch (Exception ex) {
        if (isLoggingWarning())
          logWarning ("Couldn't instantiate type editor \"" + getDatePropertyEditorClass().getName()+"\" : " + ex);
        // A failed instantiation gives no editor, so Dates then fall back to toString() when
        // written and to null when parsed.
        return null;
      }
    } else return PropertyEditorManager.findEditor(pClass);
  } // end of getPropertyEditor ()



  // ---------------------------------------------------------------------------
  /**
   * Add the object as a listener to this object
   *
   * @param pListener Object added as a listener
   */
  public synchronized void addLogListener (LogListener pListener)
  {
    // The list is created lazily. A null list means no listeners.
    if (mLogListeners == null)
      mLogListeners = new Vector();
    mLogListeners.addElement(pListener);
  }

  // ---------------------------------------------------------------------------
  /**
   * Remove the object as a listener from this object
   *
   * @param pListener Object being removed as a listener
   */
  public synchronized void removeLogListener (LogListener pListener)
  {
    if (mLogListeners != null)
      mLogListeners.removeElement(pListener);
  }

  // ---------------------------------------------------------------------------

  public int getLogListenerCount(){
    if (mLogListeners==null)
      return 0;
    else{
      return mLogListeners.size();
    }
  }

  // ---------------------------------------------------------------------------
  /**
   * Get the set of all listeners registered to receive logged events.
   * @return An array of all registered log listeners.
   */
  public synchronized LogListener[] getLogListeners()
  {
    LogListener[] ret;

    if (mLogListeners == null) {
      ret = new LogListener[0];
    }
    else {
      ret = new LogListener[mLogListeners.size()];
      // Returns a copy, so changes to the returned array do not affect the registered listeners.
      mLogListeners.copyInto(ret);
    }

    return ret;
  }


  // ---------------------------------------------------------------------------
  /**
   * Set the set of all listeners registered to receive logged events.
   */
  public synchronized void setLogListeners(LogListener[] pListeners) {
    // An empty array is stored as null, the same as having no listeners.
    if (pListeners == null || pListeners.length <= 0) {
      mLogListeners = null;
    }
    else {
      int num = pListeners.length;
      Vector v = new Vector(num);
      for (int c = 0; c < num; c++)
        v.addElement(pListeners[c]);
      mLogListeners = v;
    }
  }


  // ---------------------------------------------------------------------------

  public synchronized void sendLogEvent (LogEvent pLogEvent)
  {
    // Dispatch holds this object's lock, so listeners cannot be added or removed mid-loop. A
    // listener that calls back into a synchronized method from another thread waits until dispatch
    // ends.
    if (mLogListeners != null) {
      int len = mLogListeners.size();
      for (int i = 0; i < len; i++)
        ((LogListener) mLogListeners.elementAt(i)).logEvent (pLogEvent);
    }
  }


  // ---------------------------------------------------------------------------
  // Logging flags


  boolean mLoggingInfo = true;
  boolean mLoggingWarning = true;
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;

  // ---------------------------------------------------------------------------

  /**
   * Check to see if Info messages are enabled.
   *
   * @return <tt>true</tt> if info log messages should be generated.
   * @see #isLoggingWarning()
   * @see #isLoggingError()
   * @see #isLoggingDebug()
   */
  public boolean isLoggingInfo () {
    return mLoggingInfo;
  }

  // ---------------------------------------------------------------------------
  /**
   * Toggle on and off Info log events for this object.  By default
   * Info messages are on.
   *
   * @param pLogging If should log Info messages.
   */
  public void setLoggingInfo (boolean pLogging) {
    mLoggingInfo = pLogging;
  }

  // ---------------------------------------------------------------------------
  /**
   * Check to see if Warning messages are enabled.
   *
   * @return <tt>true</tt> if warning log messages should be generated.
   * @see #isLoggingInfo()
   * @see #isLoggingError()
   * @see #isLoggingDebug()
   */
  public boolean isLoggingWarning () {
    return mLoggingWarning;
  }

  // ---------------------------------------------------------------------------
  /**
   * Toggle on and off Warning log events for this object.  By default
   * Warning messages are on.
   *
   * @param pLogging If should log Warning messages.
   */
  public void setLoggingWarning (boolean pLogging) {
    mLoggingWarning = pLogging;
  }

  // ---------------------------------------------------------------------------
  /**
   * Check to see if Error messages are enabled.
   *
   * @return <tt>true</tt> if error log messages should be generated.
   * @see #isLoggingInfo()
   * @see #isLoggingWarning()
   * @see #isLoggingDebug()
   */
  public boolean isLoggingError () {
    return mLoggingError;
  }

  // ---------------------------------------------------------------------------
  /**
   * Toggle on and off Error log events for this object.  By default
   * Error messages are on.
   *
   * @param pLogging If should log Error messages.
   */
  public void setLoggingError (boolean pLogging) {
    mLoggingError = pLogging;
  }

  // ---------------------------------------------------------------------------
  /**
   * Check to see if Debug messages are enabled.
   *
   * @return <tt>true</tt> if Debug log messages should be generated.
   * @see #isLoggingInfo()
   * @see #isLoggingWarning()
   * @see #isLoggingError()
   */
  public boolean isLoggingDebug () {
    return mLoggingDebug;
  }

  // ---------------------------------------------------------------------------
  /**
   * Toggle on and off Debug log events for this object.  By default
   * Debug messages are off.
   *
   * @param pLogging If should log Debug messages.
   */
  public void setLoggingDebug (boolean pLogging) {
    mLoggingDebug = pLogging;
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an informational message related to this object.
   *
   * @param pMessage Message to log
   * @see #logInfo(Throwable)
   * @see #logWarning(String)
   * @see #logError(String)
   * @see #logDebug(String)
   */
  public void logInfo (String pMessage) {
    logInfo (pMessage, null);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an informational exception related to this object.
   *
   * @param pThrowable Exception to log
   * @see #logInfo(String)
   * @see #logWarning(Throwable)
   * @see #logError(Throwable)
   * @see #logDebug(Throwable)
   */
  public void logInfo (Throwable pThrowable) {
    logInfo (null, pThrowable);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an informational message and exception related to this object.
   *
   * @param pMessage Message to log
   * @param pThrowable Exception to log
   * @see #logInfo(String)
   * @see #logWarning(String,Throwable)
   * @see #logError(String,Throwable)
   * @see #logDebug(String,Throwable)
   */
  public void logInfo (String pMessage, Throwable pThrowable) {
    // The component name, which may be null, is the source of every event.
    sendLogEvent(new InfoLogEvent(pMessage, getName(), pThrowable));
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an warning message related to this object.
   *
   * @param pMessage Message to log
   * @see #logWarning(Throwable)
   * @see #logInfo(String)
   * @see #logError(String)
   * @see #logDebug(String)
   */
  public void logWarning (String pMessage) {
    logWarning (pMessage, null);

  }

  // ---------------------------------------------------------------------------
  /**
   * Log an warning exception related to this object.
   *
   * @param pThrowable Exception to log
   * @see #logWarning(String)
   * @see #logInfo(Throwable)
   * @see #logError(Throwable)
   * @see #logDebug(Throwable)
   */
  public void logWarning (Throwable pThrowable) {
    logWarning (null, pThrowable);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an warning message and exception related to this object.
   *
   * @param pMessage Message to log
   * @param pThrowable Exception to log
   * @see #logWarning(String)
   * @see #logInfo(String,Throwable)
   * @see #logError(String,Throwable)
   * @see #logDebug(String,Throwable)
   */
  public void logWarning (String pMessage, Throwable pThrowable) {
    sendLogEvent(new WarningLogEvent (pMessage, getName(), pThrowable));
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an error message related to this object.
   *
   * @param pMessage Message to log
   * @see #logError(Throwable)
   * @see #logInfo(String)
   * @see #logWarning(String)
   * @see #logDebug(String)
   */
  public void logError (String pMessage) {
    logError (pMessage, null);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an error exception related to this object.
   *
   * @param pThrowable Exception to log
   * @see #logError(String)
   * @see #logInfo(Throwable)
   * @see #logWarning(Throwable)
   * @see #logDebug(Throwable)
   */
  public void logError (Throwable pThrowable) {
    logError (null, pThrowable);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an error message and exception related to this object.
   *
   * @param pMessage Message to log
   * @param pThrowable Exception to log
   * @see #logError(String)
   * @see #logInfo(String,Throwable)
   * @see #logWarning(String,Throwable)
   * @see #logDebug(String,Throwable)
   */
  public void logError (String pMessage, Throwable pThrowable) {
    sendLogEvent(new ErrorLogEvent (pMessage, getName(), pThrowable));
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an debug message related to this object.
   *
   * @param pMessage Message to log
   * @see #logDebug(Throwable)
   * @see #logInfo(String)
   * @see #logError(String)
   * @see #logWarning(String)
   */
  public void logDebug (String pMessage) {
    logDebug (pMessage, null);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an debug exception related to this object.
   *
   * @param pThrowable Exception to log
   * @see #logDebug(String)
   * @see #logInfo(Throwable)
   * @see #logError(Throwable)
   * @see #logWarning(Throwable)
   */
  public void logDebug (Throwable pThrowable) {
    logDebug (null, pThrowable);
  }

  // ---------------------------------------------------------------------------
  /**
   * Log an debug message and exception related to this object.
   *
   * @param pMessage Message to log
   * @param pThrowable Exception to log
   * @see #logDebug(String)
   * @see #logInfo(String,Throwable)
   * @see #logError(String,Throwable)
   * @see #logWarning(String,Throwable)
   */
  public void logDebug (String pMessage, Throwable pThrowable) {
    sendLogEvent(new DebugLogEvent (pMessage, getName(), pThrowable));
  }



}
