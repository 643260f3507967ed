package atg.adapter.xml;

import atg.adapter.html.MutableMetaDataStore;
import atg.adapter.html.SimpleRepositoryItem;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.UnsupportedFeatureException;
import atg.repository.content.ContentRepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.xml.service.DocumentCache;
import atg.xml.service.DocumentCacheKey;
import atg.xml.service.XMLDeclaration;
import atg.xml.service.XMLDeclarationParser;
import atg.xml.tools.DefaultErrorHandler;
import atg.xml.tools.DocumentFormatter;
import atg.xml.tools.XMLToolsFactory;

import java.beans.PropertyEditor;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ResourceBundle;

import org.w3c.dom.Document;

/**
 *
 * This is the XML data store.  It provides support for the dynamic 
 * creation of a bean object for the XMLRepositoryItem that
 * represents the data from the xml file.
 */
public class XMLDataStore extends MutableMetaDataStore {
  //-------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/xml/XMLDataStore.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Resource Information

  static final String MY_RESOURCE_NAME = 
    "atg.adapter.xml.XMLRepositoryResources";

  /**
   * The bundle is loaded once per class load, using the licensed default locale rather than the
   * caller's, so all messages from this store share one language.
   */
  static ResourceBundle sResourceBundle = 
    ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());
  

  //-------------------------------------
  // Property: newDocumentURL 
  //-------------------------------------
  /**
   * URL that represents the content to be used when creating
   * a new xml file.
   */
  String mNewDocumentURL = "dynamosystemresource:/atg/adapter/xml/default-content.xml";

  /**
   */
  public void setNewDocumentURL(String pURL) {
    // A null URL makes addItemToStore fail with cannotCreateNewItem; populateDefaultProperties
    // builds a cache key from it as is.
    mNewDocumentURL = pURL;
  }

  /**
   */
  public String getNewDocumentURL() {
    return mNewDocumentURL;
  }


  //-------------------------------------
  // Property: XMLItemBuilder 
  //-------------------------------------

  XMLItemBuilder mXMLItemBuilder = 
    new XMLItemBuilder();

  /**
   */
  public void setXMLItemBuilder(XMLItemBuilder pXMLItemBuilder) {
    // Builders set after startup receive the log listeners here, but logging levels and the other
    // settings are only copied in doStartService.
    mXMLItemBuilder = pXMLItemBuilder;
    if (mXMLItemBuilder != null) {
      mXMLItemBuilder.setLogListeners(getLogListeners());
    }
  }

  /**
   */
  public XMLItemBuilder getXMLItemBuilder() {
    return mXMLItemBuilder;
  }

  //-------------------------------------
  // Property: DocumentCache 
  //-------------------------------------

  protected DocumentCache mDocumentCache;

  /**
   */
  public void setDocumentCache(DocumentCache pDocumentCache) {
    mDocumentCache = pDocumentCache;
  }

  /**
   */
  public DocumentCache getDocumentCache() {
    return mDocumentCache;
  }


  //-------------------------------------
  // Property: XMLToolsFactory 
  //-------------------------------------

  protected XMLToolsFactory mXMLToolsFactory;

  /**
   */
  public void setXmlToolsFactory(XMLToolsFactory pXMLToolsFactory) {
    mXMLToolsFactory = pXMLToolsFactory;
  }

  /**
   */
  public XMLToolsFactory getXmlToolsFactory() {
    return mXMLToolsFactory;
  }


  //-------------------------------------
  // Property: validateXML
  //-------------------------------------

  protected transient boolean mValidate;

  /**
   */
  public void setValidateXML(boolean pValidateXML) {
    mValidate = pValidateXML;
  }

  /**
   */
  public boolean isValidateXML() {
    return mValidate;
  }


  //-------------------------------------
  // Property: defaultXSLExpression
  //-------------------------------------

  /**
   * Will allows specify a default XSL expression to be
   * used for all properties of the XMLRepositoryItem.
   */
  protected String mDefaultXSLExpression = null;

  /**
   */
  public void setDefaultXSLExpression(String pExpression) {
    mDefaultXSLExpression = pExpression;
  }

  /**
   */
  public String getDefaultXSLExpression() {
    return mDefaultXSLExpression;
  }


  //-------------------------------------
  // Property: indentation
  //-------------------------------------

  protected int mIndentation = 2;

  /**
   * The number of spaces used to indent the XML doc when
   * saving to disk.  If less than 0, no indentation is done.
   * By default, indentation is 2.
   */
  public void setIndentation(int pIndentation) {
    mIndentation = pIndentation;
  }

  /**
   */
  public int getIndentation() {
    return mIndentation;
  }


  //-------------------------------------
  // Property: XMLDeclarationParser 
  //-------------------------------------

  XMLDeclarationParser mXMLDeclarationParser;

  /**
   */
  public void setXmlDeclarationParser
      (XMLDeclarationParser pXMLDeclarationParser)
  {
    mXMLDeclarationParser = pXMLDeclarationParser;
  }

  /**
   */
  public XMLDeclarationParser getXmlDeclarationParser() {
    return mXMLDeclarationParser;
  }

  //-------------------------------------
  // property: DatePropertyEditorClassName
  //-------------------------------------

  String mDatePropertyEditorClassName;
  /**
   * Stays null unless the configured name loads and implements PropertyEditor; the builder then
   * keeps its own default.
   */
  Class mDatePropertyEditorClass;

  /**
   * Sets the class name of a PropertyEditor to override the default 
   * java.beans.PropertyEditorSupport.  The property editor must subclass 
   * java.beans.PropertyEditor
   */
  public void setDatePropertyEditorClassName(String pDatePropertyEditorClassName) {
      // Null or empty names are ignored, leaving any earlier class in place.
      if( (pDatePropertyEditorClassName != null) && (pDatePropertyEditorClassName.length() > 0) ) {
          mDatePropertyEditorClassName = pDatePropertyEditorClassName;
    
          try
            {
      // A class that loads but is not a PropertyEditor is dropped silently; the warning is logged
      // only when loading throws.
      Class mClass = Class.forName(pDatePropertyEditorClassName);
              Class propertyEditorClass = PropertyEditor.class;
              if(propertyEditorClass.isAssignableFrom(mClass) ) {
                  mDatePropertyEditorClass = mClass;
              }
            }
          catch(Exception e)
            {
              if(isLoggingWarning() ) {  
                  logWarning("The class (" + pDatePropertyEditorClassName + "" +
                             ") for custom DatePropertyEditor is not a subclass of java.beans.PropertyEditor.");
              }
            }
      }
  }

  /**
   */
  public String getDatePropertyEditorClassName() {
    return mDatePropertyEditorClassName;
  }

  /**
   */
  public Class getDatePropertyEditorClass() {
    return mDatePropertyEditorClass;
  }

  //-------------------------------------
  // Property: enforceRequiredProperties
  //-------------------------------------
  boolean mEnforceRequiredProperties = false;

  /**
   * The enforceRequiredProperties property enables the checking
   * of required properties (existence or non-null value depending on type) 
   * during add item when the value is true.
   * <P><code>(true | false)</code>.
   * By default this property is set to false.*/
  public void setEnforceRequiredProperties(boolean pEnforceRequiredProperties) {
    mEnforceRequiredProperties = pEnforceRequiredProperties;
  }

  /**
   * Returns the value of the enforceRequiredProperties property.
   */
  public final boolean getEnforceRequiredProperties() {
    return mEnforceRequiredProperties;
  }

  /** 
   * Returns the value of the enforceRequiredProperties property.
   * @return boolean
   */
  public final boolean isEnforceRequiredProperties() {
    return mEnforceRequiredProperties;
  }


  //---------------------------------------------------------------------------
  // METHODS
  //---------------------------------------------------------------------------
  /**
   * Does special component startup.<P>
   *
   * This method adds the {@link XMLRepositoryItemPropertyMapper} to the
   * {@link atg.beans.DynamicBeans} singleton instance.<P>
   *
   * Then it propogates some necessary configuration properties from the
   * parent service to the {@link #getXMLItemBuilder} object.<P>
   *
   * Finally, this method delegates to the super class.<P>
   *
   */
  public void doStartService() throws ServiceException 
  {
    // Add the property mapper for XMLRepositoryItem objects
    // to the set of property mappers.
    DynamicBeans.registerPropertyMapper(XMLRepositoryItem.class, 
       new XMLRepositoryItemPropertyMapper());

    // Push configuration items to the XMLItemBuilder
    if (getXMLItemBuilder() != null) {
      // Settings are copied rather than shared, so a later change to, say, defaultXSLExpression
      // has no effect on the builder until the next start; only the logging setters forward
      // changes live.
      getXMLItemBuilder().setLogListeners(getLogListeners());
      getXMLItemBuilder().setLoggingInfo(isLoggingInfo());
      getXMLItemBuilder().setLoggingError(isLoggingError());
      getXMLItemBuilder().setLoggingWarning(isLoggingWarning());
      getXMLItemBuilder().setLoggingDebug(isLoggingDebug());

      getXMLItemBuilder().setXmlToolsFactory(getXmlToolsFactory());

      getXMLItemBuilder().setEnforceRequiredProperties
            (getEnforceRequiredProperties());

      // A null expression is skipped so that the builder keeps its own default instead of being
      // cleared.
      if (getDefaultXSLExpression() != null) {
        getXMLItemBuilder().setDefaultXSLExpression
            (getDefaultXSLExpression());
      }  
      if(getDatePropertyEditorClass() != null) {
        getXMLItemBuilder().setDatePropertyEditorClass(getDatePropertyEditorClass());
      }
    }

    // The builder must be configured before the superclass starts, since that start may load items
    // through it.
    super.doStartService();
  }


  /**
   * Creates a new instance of {@link XMLRepositoryItem}.  This overridden
   * version creates an {@link XMLRepositoryItem} object instead of an
   * {@link atg.adapter.html.SimpleRepositoryItem}. 
   * 
   * @param pId the item id
   * @param pFile the file in which this item should be stored
   * 
   * @return ContentRepositoryItem the new item
   */
  protected ContentRepositoryItem createItem(String pId, File pFile) {
    return new XMLRepositoryItem(pId, pFile);
  }

  /**
   * Delegates to the super method.
   */
  protected File getFileFromItem(ContentRepositoryItem pItem) {
    return super.getFileFromItem(pItem);
  }

  /**
   * This gets called when a property within an item needs to have a default 
   * value initialized. This method populates a default XML document.
   * @param pItem the potentially unpopulated item
   */
  protected void populateDefaultProperties(MutableRepositoryItem pItem) 
       throws RepositoryException {
    // The property newDocumentURL
    // contains a URL to a default XML document.  This
    // document is NOT normalized, and its contents do not
    // directly represent the item properties.  Instead,
    // This document will be parsed by the XMLItemBuilder
    // just like a document from disk. The resulting item
    // will be updated with the properties from this
    // document. Then we can grab the XML declaration from
    // this document, and use that for encoding within the
    // XMLRepositoryItem.
    String absoluteURL = getNewDocumentURL();
    Document doc = null;  
    try {
      // The URL goes in the first slot and the file path stays null, the reverse of the file keys
      // built in populateProperties and writeMetaData.
      DocumentCacheKey key = new DocumentCacheKey(absoluteURL, null,
                                                  isValidateXML());
      DefaultErrorHandler errorHandler = new DefaultErrorHandler
                     (this, false, false);
      // Initialize the error handler
      errorHandler.setDefaultSystemId("XMLDataStore");
      // The item is named as the public id so that parse errors can be traced back to it.
      errorHandler.setDefaultPublicId(pItem.toString());
      key.setErrorHandler(errorHandler);
      // A null cache here surfaces as a NullPointerException wrapped in RepositoryException.
      doc = (Document) mDocumentCache.get(key);
    } catch(Exception exc) {
      throw new RepositoryException(exc);
    }

    if (doc != null) {
        if (getXMLItemBuilder() != null) {
          // Properties are filled from the template first; the declaration is read afterwards
          // through a second, uncached fetch of the same URL.
          getXMLItemBuilder().populateProperties(doc, 
                                                 pItem,
                                                 pItem.getItemDescriptor());
        }

        try {
          // Retrieve the declaration parser.
          XMLDeclarationParser declParser = getXmlDeclarationParser();
          if (declParser != null) {
            // Open a connection to the url of the newDocument.
            // Parse the declaration and set it appropriately.
            URL url = new URL(absoluteURL);
            URLConnection connection = url.openConnection();
            InputStream in = connection.getInputStream();
            XMLDeclaration decl = 
              declParser.parseXMLDeclaration(new BufferedInputStream(in));
            // This cast assumes the item came from createItem; any other item type throws
            // ClassCastException.
            XMLRepositoryItem item = (XMLRepositoryItem) pItem;
            item.setXMLDeclaration(decl);
            // Check that the encoding specified in the declaration
            // exists
            if ((decl.getXMLEncoding() != null) &&
                (decl.getJavaEncoding() == null)) {
               // An encoding named in the declaration that Java cannot map would break saving, so
               // it is rejected at creation time.
               throw(new RepositoryException
                 (ResourceUtils.getMsgResource
                 ("unknownEncoding",
                  MY_RESOURCE_NAME,
                  sResourceBundle,
                  new Object[]{decl.getXMLEncoding(), pItem})));
            }
          }
        } catch (java.io.IOException ioe) {
          throw new RepositoryException(ioe); 
        }
      return;
    }  

    // Reached only when the cache returns no document for the template.
    throw (new UnsupportedFeatureException
          (ResourceUtils.getMsgResource
           ("cannotCreateNewItem",
            MY_RESOURCE_NAME,
            sResourceBundle)));
  }

  /**
   * Reads propert values from a data file into a RepositoryItem.
   * @param pFile the data file to read
   * @param pItem the item to populate
   * @param pItemDescriptor the definition for this item
   * @exception RepositoryException if an error occurs
   * @see atg.repository.RepositoryPropertyDescriptor#isInternal
   */
  protected void populateProperties(File pFile, MutableRepositoryItem pItem,
                                     RepositoryItemDescriptor pItemDescriptor)
       throws RepositoryException {
    // The superclass runs first and the XML values then overwrite whatever it set.
    super.populateProperties(pFile, pItem, pItemDescriptor);

    // Now parse the filename the get the Document then call
    // the XMLBuilder.populateProperties.  The document cache
    // may be configured to prevent frequent reparsinng of
    // the document.  
    Document doc = null;
    try{
      String absolutePath = pFile.getAbsolutePath();
      // get document from the document Cache
      DocumentCacheKey key = new DocumentCacheKey(null, absolutePath,
                                                  isValidateXML());
      DefaultErrorHandler errorHandler = new DefaultErrorHandler
                     (this, false, false);
      // Initialize the error handler
      errorHandler.setDefaultSystemId("XMLDataStore");
      errorHandler.setDefaultPublicId(pItem.toString());
      key.setErrorHandler(errorHandler);
      // Cached by absolute path and the validation flag, so the same file read with validation on
      // and off gives two entries.
      doc = (Document) mDocumentCache.get(key);
        if (isLoggingDebug())
            logDebug("parsed item="+pItem+" to " + doc);
    } catch(Exception exc) {
      throw new RepositoryException(exc);
    }

    if (doc != null) {
      if (getXMLItemBuilder() != null) {
        getXMLItemBuilder().
          populateProperties(doc, pItem, pItemDescriptor);
      }

      try {
        // Retrieve the declaration parser.
        // Parse the document display stream and construct
        // an XMLDeclration object.
        XMLDeclarationParser declParser = getXmlDeclarationParser();
        if (declParser != null) {
          XMLDeclaration decl = declParser.
              parseXMLDeclaration(pFile.getAbsolutePath());
          // The declaration is parsed straight from the file, not from the cached Document, which
          // does not keep the original encoding.
          XMLRepositoryItem item = (XMLRepositoryItem) pItem;
          item.setXMLDeclaration(decl);
          // Check that the encoding specified in the declaration
          // exists
          if ((decl.getXMLEncoding() != null) &&
              (decl.getJavaEncoding() == null)) {
             throw(new RepositoryException
               (ResourceUtils.getMsgResource
               ("unknownEncoding",
                MY_RESOURCE_NAME,
                sResourceBundle,
                new Object[]{decl.getXMLEncoding(), pItem})));
          }
        }
      } catch (java.io.IOException ioe) {
        throw new RepositoryException(ioe); 
      }
    }
    else
        throw new RepositoryException
          (ResourceUtils.getMsgResource
           ("parseFailed",
            MY_RESOURCE_NAME,
            sResourceBundle,
            new Object[]{pItem}));
  }

  /**
   * Adds a new item to the store. This method creates a new file, copies
   * the contents of newDocumentURL to that file, and writes the properties
   * of the given item into it. The item is then rebuilt from the file
   * and returned.  <br>
   * NOTE: This overridden method differes slightly in that this method creates
   * a new file, and the newDocumentURL may be an external file. 
   *
   * @param pItem the item to add
   * @exception RepositoryException if an error occurs while adding the item
   */
  protected synchronized SimpleRepositoryItem
      addItemToStore(SimpleRepositoryItem pItem,
                     RepositoryItemDescriptor pItemDescriptor)
      throws RepositoryException 
  {
    // Synchronized so the duplicate check and the file creation below are atomic against other
    // adds in this store.
    String id = pItem.getRepositoryId();

    if (mIdTable.get(id) != null) {
      Object[] args = {id};
        throw new RepositoryException
        (ResourceUtils.getMsgResource
        ("itemAlreadyExists",
        MY_RESOURCE_NAME,
        sResourceBundle,
        args));
    }

    // An explicit content file takes precedence; otherwise the path comes from the id.
    File file = pItem.getContent();

    // Generate a file from the id if the item has none.
    if (file == null) {
      file = generateFileFromId(id);
    }

    if (!file.exists()) {
      if (isLoggingDebug()) {
        logDebug("creating file " + file.getPath());
      }
      String dirPath = file.getParent();
      // A bare relative name has no parent, so there is no directory to create and the add is
      // refused.
      if (dirPath == null) {
        Object[] args = {file.getPath()};
          throw new RepositoryException(ResourceUtils.getMsgResource
                                    ("cannotCreateParentDir",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle,
                                     args));
      }

      File dir = new File(dirPath);
      if (!dir.exists() && !dir.mkdirs()) {
        Object[] args = {file.getPath()};
          throw new RepositoryException(ResourceUtils.getMsgResource
                                    ("cannotCreateParentDir",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle,
                                     args));
      }
      FileOutputStream fout = null;
      try {
        // Creates an empty file so that the canRead and isDirectory checks below have something to
        // test; it is overwritten by the template copy.
        fout = new FileOutputStream(file);
        fout.close();
        fout = null;
      } catch (IOException e) {
        Object[] args = {file.getPath(), e.toString()};
          throw new RepositoryException(ResourceUtils.getMsgResource
                                    ("cannotCreateFile",
                                     MY_RESOURCE_NAME,
                                     sResourceBundle,
                                     args));
      } finally {
        try {
          if (fout != null) {
            fout.close();
          }
        } catch (IOException e) {
          // ignored
        }
      }
    } else {
      if (isLoggingDebug())
        logDebug("file " + file.getPath() + " already exists");
    }

    // Always false by now because file was assigned above; kept as a guard.
    if (file == null) {
      Object[] args = {id};
      throw new RepositoryException
        (ResourceUtils.getMsgResource
         ("idDoesNotPointToFile",
          MY_RESOURCE_NAME,
          sResourceBundle,
          args));
    }

    if (!file.canRead()) {
      Object[] args = {file.getPath()};
      throw new RepositoryException
        (ResourceUtils.getMsgResource
         ("builderCannotReadFile",
          MY_RESOURCE_NAME,
          sResourceBundle,
          args));
    }

    if (file.isDirectory()) {
      Object[] args = {id, file.getPath()};
      throw new RepositoryException
        (ResourceUtils.getMsgResource
         ("fileIsADirectory", 
          MY_RESOURCE_NAME, 
          sResourceBundle,
          args));
    }

    // Only files that are monitored can be added
    if (!isMonitored(file.getAbsolutePath())) {
      Object[] args = {id, file.getAbsolutePath()};
      throw new RepositoryException
        (ResourceUtils.getMsgResource
         ("cannotAddNonMonitoredItem", 
          MY_RESOURCE_NAME, 
          sResourceBundle,
          args));
    }

    // Copy the content of newDocumentURL into the file
    String urlString = getNewDocumentURL();
    FileOutputStream out = null;
    if (urlString == null) {
      throw (new UnsupportedFeatureException
               (ResourceUtils.getMsgResource
               ("cannotCreateNewItem",
                MY_RESOURCE_NAME,
                sResourceBundle)));
    }
    try {
      URL url = new URL(urlString);
      URLConnection connection = url.openConnection();
      InputStream in = connection.getInputStream();
      // Copies in 300-byte chunks, byte for byte, so the template's own encoding carries into the
      // new file.
      byte[] bytes = new byte[300];
      int bytesRead = 0;
      out = new FileOutputStream(file);
      while ( (bytesRead = in.read(bytes, 0, 300)) != -1) {
        out.write(bytes, 0, bytesRead);
      }
    } catch(Exception exc) {
      if (isLoggingDebug())
	logDebug(exc);
      throw (new UnsupportedFeatureException
               (ResourceUtils.getMsgResource
               ("cannotCreateNewItem",
                MY_RESOURCE_NAME,
                sResourceBundle)));
    } finally {
      try {
        if (out != null)
          out.close();
      } catch (IOException ioe) {
        // ignored
      }
    }

    RepositoryItemDescriptor desc = pItem.getItemDescriptor();
    DynamicPropertyDescriptor[] props = desc.getPropertyDescriptors();
    // The new file holds only the template at this point; the item's values are merged into it
    // here.
    writeMetaData(file, pItem, desc, props);

    // The item is rebuilt from the file just written, so the object returned is the one stored in
    // mIdTable, not pItem.
    buildMetaData(file, pItemDescriptor);

    return (SimpleRepositoryItem)mIdTable.get(id);
  }


  /**
   * Writes the properties of the item into its XML file.
   */
  public void writeMetaData(File pXMLFile, SimpleRepositoryItem pItem,
                             RepositoryItemDescriptor pItemDescriptor,
                             DynamicPropertyDescriptor[] pDynamicProperties)
    throws RepositoryException {
    if (pXMLFile == null) {
      throw(new RepositoryException
            (ResourceUtils.getMsgResource
             ("builderNoFile",
              MY_RESOURCE_NAME,
              sResourceBundle)));
    }
    OutputStream out = null;

    try {
      // retrieve the Document just like in populateProperties

      String absolutePath = pXMLFile.getAbsolutePath();
      // get document from the document Cache
      DocumentCacheKey key = new DocumentCacheKey(null, absolutePath,
                                                  isValidateXML());
      DefaultErrorHandler errorHandler = new DefaultErrorHandler
                     (this, false, false);
      // Initialize the error handler
      errorHandler.setDefaultSystemId("XMLDataStore");
      errorHandler.setDefaultPublicId(pItem.toString());
      key.setErrorHandler(errorHandler);
      Document doc = (Document) mDocumentCache.get(key);
      if (isLoggingDebug())
        logDebug("parsed item="+pItem+" to " + doc);

      if (doc != null) {
        // Now write out the updated document to the specified output
        // stream.
        if (getXMLItemBuilder() != null) {
          getXMLItemBuilder().
            updateProperties(doc,pItem, pDynamicProperties);
        }

        DocumentFormatter formatter =
            mXMLToolsFactory.createDocumentFormatter();

        // The file is truncated only after the document has been fetched; a parse failure leaves
        // the old contents in place.
        out = new FileOutputStream(pXMLFile);
        // pItem must be an XMLRepositoryItem, or this cast throws and the exception is wrapped
        // below.
        XMLDeclaration decl = ((XMLRepositoryItem)pItem).getXMLDeclaration();

        // A null encoding, when no declaration is known, leaves the choice to the formatter.
        String encoding = decl != null ? decl.getXMLEncoding() : null;

        if (isLoggingDebug())
          logDebug("Writing XML item with encoding: " + encoding);

        // A negative indentation turns indenting off; for example -1 passes false and the -1 is
        // unused.
        formatter.formatToXML(doc, out, encoding,
                              false, getIndentation() >= 0, getIndentation());
      }  
      else {
        throw (new RepositoryException
               (ResourceUtils.getMsgResource
                ("parseFailed",
                 MY_RESOURCE_NAME,
                 sResourceBundle,
                 new Object[]{pItem})));
      }
    }
    catch (RepositoryException ex2) {
      // Rethrown as is so that specific messages such as parseFailed are not wrapped a second
      // time.
      throw ex2;
    }
    catch (Exception exc) {
      throw new RepositoryException (exc);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ioe) {
          // ignored
        }
      }
    }
  }

  //-----------------------------------
  public void setLoggingInfo(boolean pLogging) {
    // Each logging setter also updates the builder so that level changes after startup reach it as
    // well.
    super.setLoggingInfo(pLogging);
    if (getXMLItemBuilder() != null)
      getXMLItemBuilder().setLoggingInfo(pLogging);
  }
  //-----------------------------------
  public void setLoggingWarning(boolean pLogging) {
    super.setLoggingWarning(pLogging);
    if (getXMLItemBuilder() != null)
      getXMLItemBuilder().setLoggingWarning(pLogging);
  }
  //-----------------------------------
  public void setLoggingError(boolean pLogging) {
    super.setLoggingError(pLogging);
    if (getXMLItemBuilder() != null)
      getXMLItemBuilder().setLoggingError(pLogging);
  }
  //-----------------------------------
  public void setLoggingDebug(boolean pLogging) {
    super.setLoggingDebug(pLogging);
    if (getXMLItemBuilder() != null)
      getXMLItemBuilder().setLoggingDebug(pLogging);
  }

} //XMLDataStore
