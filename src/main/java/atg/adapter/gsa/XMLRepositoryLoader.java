package atg.adapter.gsa;

import atg.adapter.gsa.xml.SchemaInfo;
import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.xml.tools.XMLToolsFactory;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class processes XML data and places it in a repository.
 **/
public class XMLRepositoryLoader
  extends GenericService
{

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/XMLRepositoryLoader.java#2 $$Change: 878943 $";

  //----------------------------------------------------------------------------------
  // CONSTANTS
  //----------------------------------------------------------------------------------

  /**
   *  @beaninfo
   *          description: The resource bundle name to use for messages.
   **/
  public static final String RESOURCE_BUNDLE_NAME =
    "atg.adapter.gsa.XMLRepositoryLoaderResources";

  //----------------------------------------------------------------------------------
  // MEMBERS
  //----------------------------------------------------------------------------------

  /**
   * The lazily loaded resource bundle
   **/
  private static ResourceBundle sResourceBundle = null;

  /**
   *  The Document object to process.
   **/
  Document mDocument;

  public Document getDocument ()
  { return mDocument;
  }

  public void setDocument (Document pDocument)
  { mDocument = pDocument;
  }

  /**
   *  The Repository to contain the imported items.
   **/
  Repository mRepository;

  /**
   *  @beaninfo
   *          description: The Repository to contain the imported items.
   **/
  public Repository getRepository ()
  { return mRepository;
  }

  public void setRepository (Repository pRepository)
  { mRepository = pRepository;
  }

  /**
   *  The SchemaInfo to provide tag mappings.
   **/
  SchemaInfo mSchemaInfo;

  /**
   *  @beaninfo
   *          description: The SchemaInfo to provide tag mappings.
   **/
  public SchemaInfo getSchemaInfo ()
  { return mSchemaInfo;
  }

  public void setSchemaInfo (SchemaInfo pSchemaInfo)
  { mSchemaInfo = pSchemaInfo;
  }

  /**
   *  The XMLToolsFactory instance for this component.
   **/
  XMLToolsFactory mXMLToolsFactory;

  /**
   *  @beaninfo
   *          description: The ToolsFactory for this instance.  
   **/
  public XMLToolsFactory getXMLToolsFactory ()
  { return mXMLToolsFactory;
  }

  public void setXMLToolsFactory (XMLToolsFactory pXMLToolsFactory)
  { mXMLToolsFactory = pXMLToolsFactory;
  }

  /**
   * The transaction manager used when importing the XML.
   **/
  TransactionManager mTransactionManager;

  /**
   *  @beaninfo
   *          description: The transaction manager used when importing the XML.
   **/
  public TransactionManager getTransactionManager ()
  { return mTransactionManager;
  }

  public void setTransactionManager (TransactionManager pTransactionManager)
  { mTransactionManager = pTransactionManager;
  }

  /**
   * The date pattern for formatting dates.
   **/
  String mDatePattern;

  /**
   *  @beaninfo
   *          description: The date pattern for formatting dates.  
   **/
  public String getDatePattern ()
  { return mDatePattern;
  }

  public void setDatePattern (String pDatePattern)
  { mDatePattern = pDatePattern;
  }

  /**
   * The timestamp pattern for formatting dates.
   **/
  String mTimestampPattern;

  /**
   *  @beaninfo
   *          description: The timestamp pattern for formatting dates.    
   **/
  public String getTimestampPattern ()
  { return mTimestampPattern;
  }

  public void setTimestampPattern (String pTimestampPattern)
  { mTimestampPattern = pTimestampPattern;
  }

  /**
   * Lenient format?
   **/
  boolean mLenient;

  /**
   *  @beaninfo
   *          description: Lenient format?  
   **/
  public boolean isLenient ()
  { return mLenient;
  }

  public void setLenient (boolean pLenient)
  { mLenient = pLenient;
  }

  //----------------------------------------------------------------------------------
  // MANAGEMENT METHODS
  //----------------------------------------------------------------------------------

  //---------------------------------------------
  /**
   *  Starts the XMLRepository service.
   *
   *  @exception ServiceException if an error occurs
   **/
  
  public void doStartService ()
    throws ServiceException
  { 
  	// Verify non-null properties
  	//
  	if (getRepository () == null)
  	{
  		// Each required collaborator is checked in turn, so only the first missing one is
  		// reported.
  		String msg = format("nullRepository");
  		throw new ServiceException(msg);
  	}
  	
  	if (getSchemaInfo() == null)
  	{
  		String msg = format("nullSchemaInfo");
  		throw new ServiceException(msg);
  	}
  	
  	if (getXMLToolsFactory() == null)
  	{
  		String msg = format("nullToolsFactory");
  		throw new ServiceException(msg);
  	}

    // Look to the repository for a transaction manager
    //
    if (mTransactionManager == null)
    {
      Repository repo = getRepository();

      // Only a GSARepository exposes a transaction manager here; any other repository type leaves
      // the field null and fails the check below.
      if (GSARepository.class.isAssignableFrom(repo.getClass()))
      {
        mTransactionManager = ((GSARepository)repo).getTransactionManager();
      }
    }

    // Checked after the repository fallback so an explicitly set manager wins, and load() never
    // begins a transaction without a manager.
    if (mTransactionManager == null)
    {
      throw new ServiceException (format("nullTransactionManager"));
    }
  }

  //----------------------------------------------------------------------------------
  // IMPLEMENTATION
  //----------------------------------------------------------------------------------

  /**
   *  Processes the document, following these general steps:
   *
   *  <ol>
   *    <li>Get the content as a Document instance. </li>
   *    <li>Get the document root, which is a collection (of items)</li>
   *    <li>Get each item element, and process it. </li>
   *  </ol>
   *
   * @exception RepositoryException if an error occurs
   **/

  public void processDocument ()
    throws RepositoryException
  { Document d = getDocument ();
    // The root element stands for the whole collection; only its direct element children are
    // treated as top-level items.
    Element root = d.getDocumentElement ();

    NodeList list = root.getChildNodes ();
    for (int i = 0; i < list.getLength (); i++)
    { Node node = list.item (i);

      // Whitespace text and comments between items are skipped, and only elements are checked
      // against the repository.
      if (node instanceof Element)
      { Element el = (Element)node;

        // verify the element refers to a repository item
        if (!isItemName (el))
        { String msg = format ("invalidTopLevelItem");
          // A single unknown top-level element aborts the whole document, and items already added
          // stay in the current transaction.
          throw new IllegalArgumentException (msg);
        }

        MutableRepositoryItem item = processItem (el);

        MutableRepository mr = (MutableRepository)getRepository ();

        if (isLoggingDebug ())
        { String msg = "Adding top level item [" + item.getItemDisplayName () + "]";
          logDebug (msg);
        }

        // Each top-level item is added after its whole subtree is built, so the child items it
        // refers to were added before it.
        mr.addItem (item);
      }
    }

    // throw away the Document
    setDocument (null);
  }

  /**
   *  This is the public facade method which will initiate
   *  the processing of the XML document.
   *
   * @exception RepositoryException if an error occurs
   **/

  public void load ()
    throws RepositoryException
  { if (getDocument () == null)
    { String msg = format ("nullDocument");
      throw new RepositoryException (msg);
    }

    if (isLoggingDebug ())
    { String msg = "Loading XML from " + getDocument ().toString ();
      logDebug (msg);
    }

    // establish a transaction for the import
    TransactionDemarcation td = null;

    try
    { td = new TransactionDemarcation ();
      td.begin (getTransactionManager (), TransactionDemarcation.REQUIRES_NEW);
      // The whole document is imported inside one transaction.
      processDocument ();
    }

    catch (TransactionDemarcationException tde)
    { error (tde);
      rollback ();
      throw new RepositoryException (tde.getMessage (), tde);
    }

    catch (RepositoryException | RuntimeException e)
    { // A failing item rolls the whole document back before the exception propagates.
      rollback ();
      throw e;
    }

    finally
    { try
      { if (td != null)
        { td.end ();
        }
      }

      catch (TransactionDemarcationException tde2)
      { error (tde2);
        // A failure while ending the transaction is logged and marked rollback-only instead of
        // being thrown, so the caller sees no exception for it.
        rollback ();
      }
    }
  }

  /**
   *  This method is called with elements that have been determined
   *  to be "items".
   *
   * @exception RepositoryException if an error occurs
   **/

  public MutableRepositoryItem processItem (Element pContainer)
    throws RepositoryException
  { String id = pContainer.getNodeName ();
    SchemaInfo info = getSchemaInfo ();
    // The element name is mapped through the schema to an item descriptor name before the item is
    // created.
    String itemName = info.getItemName (id);

    if (isLoggingDebug ())
    { String msg = "Processing item [" + itemName + "]";
      logDebug (msg);
    }

    // create an item for this element
    MutableRepository mr = (MutableRepository)getRepository ();
    MutableRepositoryItem item = mr.createItem (itemName);

    // process the attributes
    NamedNodeMap attrs = pContainer.getAttributes ();
    // Attributes are applied before child elements, so a child element that maps to the same
    // property overrides the attribute value.
    for (int i = 0; i < attrs.getLength (); i++)
    { Attr attr = (Attr)attrs.item (i);
      processAttribute (id, attr, item);
    }

    // get child nodes
    NodeList children = pContainer.getChildNodes ();
    for (int i = 0; i < children.getLength (); i++)
    { Node node = children.item (i);
      int type = node.getNodeType ();

      switch (type)
      { case Node.ELEMENT_NODE:
          processElement ((Element)node, item);
          break;

        case Node.ATTRIBUTE_NODE:
          // Attributes do not normally appear as child nodes; this case handles them the same way
          // as entries from the attribute map.
          processAttribute (id, (Attr)node, item);
          break;

        // Text directly inside an item element is ignored; text values are read only through
        // property child elements.
        case Node.TEXT_NODE:
          break;

        case Node.COMMENT_NODE:
          break;

        default:
          // Any other node type, such as a processing instruction or CDATA section, is skipped
          // with a warning and does not stop the load.
          if (isLoggingWarning ())
          { String typeName = getSchemaInfo ().getNodeTypeAsString (type);
            String msg = format ("unrecognizedNode", typeName);
            logWarning (msg);
          }
      }
    }

    return item;
  }

  /**
   *  This method is called when a child Element of an object is
   *  encountered. Typically, the child is processed as a property
   *  of the current item.  As property values, a child repository
   *  item may be included.
   *
   * @exception RepositoryException if an error occurs
   **/

  public void processElement (Element pElement, MutableRepositoryItem pItem)
    throws RepositoryException
  { if (isItemName (pElement))
    { // get the name of the property
      String nodeId = pElement.getNodeName ();
      SchemaInfo info = getSchemaInfo ();
      // Property names are resolved relative to the parent element's name, so the same tag can map
      // to different properties under different items.
      String containerId = pElement.getParentNode ().getNodeName ();
      String propertyName = info.getPropertyName (containerId, nodeId);

      if (isLoggingDebug ())
      { logDebug ("Processing item property [" + propertyName + "]");
      }

      RepositoryItemDescriptor descriptor = pItem.getItemDescriptor ();
      // An unknown property is reported before the child is built, so no orphan child item is
      // created for it.
      if (!descriptor.hasProperty (propertyName))
      { String msg = format ("unknownProperty", propertyName, descriptor.getItemDescriptorName ());
        throw new RepositoryException (msg);
      }

      // process the child item first
      MutableRepositoryItem childItem = processItem (pElement);

      if (isLoggingDebug ())
      { String msg = "Adding child item [" + childItem.getItemDisplayName () +
                     "] to " + descriptor.getItemDescriptorName ();
        logDebug (msg);
      }

      MutableRepository mr = (MutableRepository)getRepository ();
      // The child is added to the repository before it is linked to the parent item.
      mr.addItem (childItem);

      RepositoryPropertyDescriptor prop = (RepositoryPropertyDescriptor)descriptor.getPropertyDescriptor (propertyName);

      // A multi-valued property receives the child in the collection the item already holds, which
      // must be non-null and modifiable; a single-valued property is overwritten, so a repeated
      // tag keeps only the last child.
      if (prop.isMultiValued ())
      { Collection c = (Collection)pItem.getPropertyValue (propertyName);
        c.add (childItem);
      }

      else
      { pItem.setPropertyValue (propertyName, childItem);
      }
    }

    else
    { processProperty (pElement, pItem);
    }
  }

  /**
   *  This method will extract the actual property value from the
   *  document and assign it to the underlying source object.
   *
   * @exception RepositoryException if an error occurs
   **/

  public void processProperty (Element pProperty, MutableRepositoryItem pItem)
    throws RepositoryException
  { String nodeId = pProperty.getNodeName ();
    String containerId = pProperty.getParentNode ().getNodeName ();
    String propertyName = getSchemaInfo ().getPropertyName (containerId, nodeId);

    // Only the first child node is read, so a value split into several text nodes, or text placed
    // after a comment, is truncated or ignored. An empty element sets nothing.
    Node node = pProperty.getFirstChild ();

    if (node != null)
    { if (Text.class.isAssignableFrom (node.getClass ()))
      { processTextNode (node, propertyName, pItem);
      }

      else if (isLoggingWarning ())
      { String name = getSchemaInfo ().getNodeTypeAsString (node.getNodeType ());
        String msg = format ("unrecognizedNodeProperty", name);
        logWarning (msg);
      }
    }
  }

  /**
   *  Attributes are assumed to be terminal entries. This method
   *  is responsible for copying the attribute to the specified
   *  RepositoryItem instance.
   *
   * @exception RepositoryException if an error occurs
   **/

  public void processAttribute (String pContainerId, Attr pAttribute,
                                MutableRepositoryItem pItem)
    throws RepositoryException
  { SchemaInfo info = getSchemaInfo ();
    String propertyName = info.getPropertyName (pContainerId, pAttribute.getName ());
    Object propertyValue = processPropertyValue (propertyName, pAttribute.getValue (), pItem);

    if (isLoggingDebug ())
    { String itemName = pItem.getItemDisplayName ();
      String msg = itemName + ": attribute " + propertyName + "=" + propertyValue;
      logDebug (msg);
    }

    // The value has already been converted to the property's type, so no string is stored into a
    // typed property.
    pItem.setPropertyValue (propertyName, propertyValue);
  }

  /**
   *  Text nodes are assumed to be the core content of the
   *  containing element.
   *
   * @exception RepositoryException if an error occurs
   **/

  public void processTextNode (Node pNode, String pPropertyName, MutableRepositoryItem pItem)
    throws RepositoryException
  { String propertyName = pPropertyName;
    Text txt = (Text)pNode;
    Object propertyValue = processPropertyValue (propertyName, txt.getNodeValue (), pItem);

    if (isLoggingDebug ())
    { String itemName = pItem.getItemDisplayName ();
      String msg = itemName + ": text " + propertyName + "=" + propertyValue;
      logDebug (msg);
    }

    pItem.setPropertyValue (propertyName, propertyValue);
  }

  /**
   *  This method is responsible for converting a String value
   *  to the data type of the destination property. The property
   *  descriptor of the item is looked up by name and used to
   *  format the value.
   *
   * @param pPropertyName the name of the property to be processed
   * @param pPropertyValue incoming property value string
   * @param pItem the item the property belongs to
   * @return the converted property value
   * @exception RepositoryException if the property is unknown or the value cannot be converted
   **/

  public Object processPropertyValue (String pPropertyName, String pPropertyValue,
                                      RepositoryItem pItem)
    throws RepositoryException
  { String propertyName = pPropertyName;
    Object propertyValue = null;
    RepositoryItemDescriptor itemDesc = pItem.getItemDescriptor ();
    // The cast assumes every property descriptor comes from a GSA repository.
    GSAPropertyDescriptor propDesc = (GSAPropertyDescriptor)itemDesc.getPropertyDescriptor (propertyName);

    if (propDesc != null)
    { propertyValue = formatProperty (pPropertyValue, propDesc);
    }

    else
    { String msg = format ("unknownProperty", propertyName, itemDesc.getItemDescriptorName ());
      throw new RepositoryException (msg);
    }

    return propertyValue;
  }

  /**
   *  Performs the actual formatting of a data entry based on the
   *  destination data type of the property.
   *
   * @exception RepositoryException if an error occurs
   **/

  public Object formatProperty (String pValue, GSAPropertyDescriptor pPropDesc)
    throws RepositoryException
  { String datePattern = getDatePattern ();
    String timestampPattern = getTimestampPattern ();
    boolean lenient = isLenient ();

    Object value;
    // Only the first declared data type decides the conversion.
    int dataType = pPropDesc.getDataTypes ()[0];
    Format format;

    switch (dataType)
    { case 2: // date
        DateFormat dateFormat = DateFormat.getDateInstance ();
        ((SimpleDateFormat)dateFormat).applyPattern (datePattern);
        // With lenient parsing an out-of-range date such as 13/40/20 rolls over into a valid date
        // instead of failing.
        dateFormat.setLenient (lenient);
        format = dateFormat;
        break;

      case 6:  // integer
      case 12: // long
      case 8:  // short
      case 10: // double
        // NumberFormat uses the default locale, so grouping and decimal separators follow that
        // locale. For example, "1,234" parses as 1234 under an English locale.
        format = NumberFormat.getInstance ();
        break;

      case 0: // string
        // the value is already a string, nothing to convert
        return pValue;

      case 13: // timestamp
        DateFormat timestampFormat = DateFormat.getDateTimeInstance ();
        ((SimpleDateFormat)timestampFormat).applyPattern (timestampPattern);
        timestampFormat.setLenient (lenient);
        format = timestampFormat;
        break;

      default:
        String msg = format ("noFormatterFound", GSAPropertyDescriptor.getDataTypeName (dataType));
        throw new RepositoryException (msg);
    }

    // parseObject accepts a leading prefix, so a value like "12abc" parses as 12 and the trailing
    // text is ignored.
    try
    { value = format.parseObject (pValue);
    }

    catch (ParseException pe)
    { String[] args = new String[4];
      args[0] = pPropDesc.getName ();
      args[1] = pValue;
      args[2] = GSAPropertyDescriptor.getDataTypeName (dataType);
      args[3] = format.getClass ().getName ();

      String msg = format ("cannotParseProperty", args);
      throw new RepositoryException (msg, pe);
    }

    switch (dataType)
    { case 2:
      case 0:
      case 13:
        break;

      case 6:
        // The parsed Number is narrowed to the property's type; intValue and shortValue silently
        // truncate out-of-range values. For example, 70000 becomes 4464 as a short.
        value = new Integer (((Number)value).intValue ());
        break;

      case 12:
        value = new Long (((Number)value).longValue ());
        break;

      case 8:
        value = new Short (((Number)value).shortValue ());
        break;

      case 10:
        value = new Double (((Number)value).doubleValue ());
        break;
    }

    return value;
  }

  /**
   *  This method is responsible for determining if the
   *  element name matches a repository item type. NOTE:
   *  This method could become some what expensive as we must
   *  hit the repository to determine if the item name exists.
   **/

  public boolean isItemName (Element pEl)
    throws RepositoryException
  { String name = pEl.getNodeName ();
    Repository r = getRepository ();
    RepositoryItemDescriptor itemDesc = r.getItemDescriptor (name);
    // A null descriptor means the element is a property, not an item; this triggers a repository
    // lookup for every element.
    return itemDesc != null;
  }

  //----------------------------------------------------------------------------------
  // UTILITY METHODS
  //----------------------------------------------------------------------------------

  /**
   *  Attempts to roll the transaction back.
   **/

  void rollback ()
  { if (isLoggingDebug ())
    { logDebug ("rollback()");
    }

    try
    { TransactionManager mgr = getTransactionManager ();

      // This only marks the transaction rollback-only; the rollback itself happens when the
      // demarcation ends.
      if (mgr != null)
      { mgr.setRollbackOnly ();
      }
    }

    catch (SystemException se)
    { error (se);
    }
  }

  //----------------------------------------------------------------------------------
  // MESSAGE ACCESS METHODS
  //----------------------------------------------------------------------------------

  /**
   * convenience method to format a string with message bundle
   * @param pMsgKey the key to the message in the resource bundle
   * @param pArgs the arguments to put into the message
   * @return the formatted string
   **/
  public static String format (String pMsgKey, Object[] pArgs)
  {
    try
    {
      ResourceBundle b = getBundle ();
      return ResourceUtils.getMsgResource (pMsgKey, getResourceBundleName (), b, pArgs);
    }

    catch (MissingResourceException mre)
    {
      // A missing bundle or key produces a placeholder message instead of failing, so every error
      // path still yields some text.
      return "no text, ERR_CODE=" + pMsgKey;
    }
  }

  /**
   * Returns the name of the resource bundle the service uses.
   **/
  public static String getResourceBundleName ()
  { return RESOURCE_BUNDLE_NAME;
  }

  public static String format (String pMsgKey)
  { return format (pMsgKey, (Object[])null);
  }

  public static String format (String pMsgKey, Object pArg)
  { Object args[] = { pArg };
    return format (pMsgKey, args);
  }

  public static String format (String pMsgKey, Object pArg1, Object pArg2)
  { Object args[] = { pArg1, pArg2 };
    return format (pMsgKey, args);
  }

  /**
   * Returns the lazily loaded resourcebundle for the component.
   * @return the resource bundle for this service
   **/
  protected static ResourceBundle getBundle ()
  { if (sResourceBundle == null)
    { sResourceBundle = ResourceUtils.getBundle (getResourceBundleName ());
    }

    return sResourceBundle;
  }

  private final void error (Throwable pThrowable)
  {
    if (isLoggingError ())
      logError (pThrowable);
      }

  private final void error (String pMsg)
  {
    if (isLoggingError ())
      logError (pMsg);
  }

}
