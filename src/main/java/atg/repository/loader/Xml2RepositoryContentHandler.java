package atg.repository.loader;

import atg.core.util.ResourceUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RemovedItemException;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentPropertyItemDescriptor;
import atg.repository.content.ContentRepository;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.databinding.ItemMappingElement;
import atg.repository.databinding.MappingException;
import atg.repository.xml.AddException;
import atg.repository.xml.AddService;
import atg.repository.xml.DetailedRemoveException;
import atg.repository.xml.MatchException;
import atg.repository.xml.MaxNumberItemsException;
import atg.repository.xml.RemoveException;
import atg.repository.xml.RemoveService;
import atg.repository.xml.RepositoryXMLTools;
import atg.repository.xml.UpdateException;
import atg.repository.xml.UpdateService;
import atg.repository.xml.XMLSchemaConstants;
import atg.service.idgen.IdGeneratorException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * A {@link atg.repository.loader.ContentHandler} implementation that loads
 * repository XML files into repository items using the add, update and
 * remove services.
 *
 * @see ContentHandler
 *
 */
public class Xml2RepositoryContentHandler implements ContentHandler {

  //-------------------------------------
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
"$Id: //product/DAS/version/11.1/Java/atg/repository/loader/Xml2RepositoryContentHandler.java#2 $$Change: 878943 $";
  //-------------------------------------
  // Constants
  //-------------------------------------
  static final String MY_RESOURCE_NAME = "atg.repository.loader.Resources";
  /**
   * Messages use the JVM default locale at class load time.
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(
                                            MY_RESOURCE_NAME,
                                            Locale.getDefault());
  static String ID_KEY_STRING = XMLSchemaConstants.REPOSITORY_ID;
  static final String DEFAULT_REPOSITORY_XML_TOOLS_PATH =
      "/atg/repository/xml/RepositoryXMLTools";
  
  //-------------------------------------
  // member vars
  //-------------------------------------
  transient HashMap mFormatManagers = new HashMap();
  HtmlMetaParser mHtmlParser;
  /**
   * This is resolved from the global Nucleus when the handler is constructed. The setter below
   * only replaces it with a non-null value, so this default stays otherwise.
   */
  RepositoryXMLTools mRepositoryXMLTools = (RepositoryXMLTools) Nucleus.getGlobalNucleus()
      .resolveName(DEFAULT_REPOSITORY_XML_TOOLS_PATH);
  boolean mEnableHTMLParser;
  XMLTransformer mXMLTransformer;
  boolean mEnableTransforms;
  FileMappingFilter mTransformFilter;
  ApplicationLogging mLogger;
  AddService mAddService;
  UpdateService mUpdateService;
  RemoveService mRemoveService;
  MapToXmlGenerator mMapToXmlGenerator;
  String mMappingFileName;
  
  //-------------------------------------
  // Properties
  //-------------------------------------
  //---------------------------------------
  /**
   * Sets the RepositoryXMLTools property; null values are ignored
   **/
  public void setRepositoryXMLTools(RepositoryXMLTools pRepositoryXMLTools) {
    // A null value keeps the current tools rather than clearing them.
    if (pRepositoryXMLTools != null)
      mRepositoryXMLTools = pRepositoryXMLTools;
  }

  //---------------------------------------
  /**
   * Returns a reference to the service that converts between XML and repository items.
   **/
  public RepositoryXMLTools getRepositoryXMLTools() { return mRepositoryXMLTools; }

  //---------------------------------------
  /**
   * Sets true if HTML pages are supposed to be loaded into ATG XML.
   **/
  public void setEnableHTMLParser(boolean pEnableHTMLParser) {
    mEnableHTMLParser = pEnableHTMLParser;
  }

  //---------------------------------------
  /**
   * Returns true if the contents of HTML files should be loaded into the
   * properties of repository items.
   **/
  public boolean isEnableHTMLParser() { return mEnableHTMLParser; }

  //---------------------------------------
  /**
   * Sets the transformer that the XML input is run through when transforms
   * are enabled.
   **/
  public void setXMLTransformer(XMLTransformer pXMLTransformer) {
    mXMLTransformer = pXMLTransformer;
  }
  //---------------------------------------
  /**
   * Returns the transformer that the XML input is run through when
   * transforms are enabled.
   **/
  public XMLTransformer getXMLTransformer() { return mXMLTransformer; }

  //---------------------------------------
  /**
   * Sets true if the file is supposed to be run through the XMLTransformer.
   **/
  public void setEnableTransforms(boolean pEnableTransforms) {
    mEnableTransforms = pEnableTransforms;
  }
  //---------------------------------------
  /**
   * Returns true if the file is supposed to be run through the XMLTransformer.
   **/
  public boolean isEnableTransforms() { return mEnableTransforms; }

  //---------------------------------------
  /**
   * Sets a file filter that decides whether the file in question should be
   * run through the XMLTransformer.<P>
   *
   * If null, then the XMLTransformer will be run on all files handled by this
   * content handler
   **/
  public void setTransformFilter(FileMappingFilter pTransformFilter) {
    mTransformFilter = pTransformFilter;
  }
  //---------------------------------------
  /**
   * See {@link #setTransformFilter}
   **/
  public FileMappingFilter getTransformFilter() { return mTransformFilter; }

  //---------------------------------------
  /**
   * Sets a reference the Nucleus ApplicationLogging interface
   **/
  public void setApplicationLogging(ApplicationLogging pApplicationLogging) {
    mLogger = pApplicationLogging;
  }
  //---------------------------------------
  /**
   * Returns a reference the Nucleus ApplicationLogging interface
   **/
  public ApplicationLogging getApplicationLogging() { return mLogger; }

  //---------------------------------------
  /**
   * Sets the AddService property
   **/
  public void setAddService(AddService pAddService) {
    mAddService = pAddService;
  }

  //---------------------------------------
  /**
   * Returns the AddService property
   **/
  public AddService getAddService() { return mAddService; }

  //---------------------------------------
  /**
   * Sets the UpdateService property
   **/
  public void setUpdateService(UpdateService pUpdateService) {
    mUpdateService = pUpdateService;
  }

  //---------------------------------------
  /**
   * Returns the UpdateService property
   **/
  public UpdateService getUpdateService() { return mUpdateService; }

  //---------------------------------------
  /**
   * Sets the RemoveService property
   **/
  public void setRemoveService(RemoveService pRemoveService) {
    mRemoveService = pRemoveService;
  }

  //---------------------------------------
  /**
   * Returns the RemoveService property
   **/
  public RemoveService getRemoveService() { return mRemoveService; }

  //---------------------------------------
  /**
   * Sets an optional MapToXMLGenerator property
   **/
  public void setMapToXmlGenerator(MapToXmlGenerator pMapToXmlGenerator) {
    mMapToXmlGenerator = pMapToXmlGenerator;
  }

  //---------------------------------------
  /**
   * Returns an optional MapToXMLGenerator property
   **/
  public MapToXmlGenerator getMapToXmlGenerator() { return mMapToXmlGenerator; }

  //---------------------------------------
  /**
   * Sets an optional mapping file property.  This is a fully qualified filename
   **/
  public void setMappingFileName(String pMappingFileName) {
    mMappingFileName = pMappingFileName;
  }

  //---------------------------------------
  /**
   * Returns an optional mapping file property - fully qualified filename.
   **/
  public String getMappingFileName()      { return mMappingFileName; }

  String mIdPropertyNameForQueries = ID_KEY_STRING;
  /**
   * This is initialised from the field's default at construction. Only setIdPropertyNameForQueries
   * keeps element 0 in step afterwards.
   */
  String[] mIdOnlyMatchArray = { mIdPropertyNameForQueries };
  boolean mExceptionOnZeroItemRemove;
  boolean mValidate;

  //---------------------------------------
  /**
   * Sets the name of the property, idPropertyNameForQueries, used to identify
   * the repository id property in XML chunks for add, update, and remove
   * service calls.
   * <p>
   * Normally, this property should refer to the repository id for the processed repository type
   * unless the repository id property is some other, non-obvious property.  By default
   * the XMLSchemaConstants.REPOSITORY_ID string is used.
   * @param pIdPropertyNameForQueries string representing the repository id property
   * @throws IllegalArgumentException if the pIdPropertyNameForQueries is null
   **/
  public void setIdPropertyNameForQueries(String pIdPropertyNameForQueries) {
    if (pIdPropertyNameForQueries == null)
      throw new IllegalArgumentException("idPropertyNameForQueries property cannot be null.");
    mIdPropertyNameForQueries = pIdPropertyNameForQueries;
    // mIdOnlyMatchArray is the array handed to the update service for id-only matching. Element 0
    // is rewritten here so that array follows the configured name. processRemove builds its own
    // array from the field on each call.
    mIdOnlyMatchArray[0] = mIdPropertyNameForQueries;
  }
  //---------------------------------------
  /**
   * Returns the name of the property, idPropertyNameForQueries, used to
   * identify the repository id property in XML chunks for add, update, and
   * remove service calls.
   * @return the idPropertyNameForQueries property
   **/
  public String getIdPropertyNameForQueries() { return mIdPropertyNameForQueries; }

  //---------------------------------------
  /**
   * property: exceptionOnZeroItemRemove <br>
   * When a remove operation finds no repository items matching the XML,
   * setting this property to true makes the operation fail with a
   * RemoveException.
   * @default false
   */
  public void setExceptionOnZeroItemRemove(boolean pExceptionOnZeroItemRemove) {
    mExceptionOnZeroItemRemove = pExceptionOnZeroItemRemove;
  }
  /**
   * @return the value of the exceptionOnZeroItemRemove property
   */
  public boolean isExceptionOnZeroItemRemove() { return mExceptionOnZeroItemRemove; }

  //---------------------------------------
  /**
   * property: validate <br>
   * If true, XML chunks passed to the add service, and to the update service
   * when matching by id only, are validated.
   * @default false
   */
  public void setValidate(boolean pValidate) { mValidate = pValidate; }

  /**
   * @return the value of the validate property.
   */
  public boolean isValidate() { return mValidate; }

  /**
   * Writes the repository property values in pMetaMap into an XML string.
   * @param pMetaMap contains all of the repository properties to be written
   * @param pMapping contains the type mapping relevant to this XMLoutput
   * @exception RepositoryException if repository itme can't be found to move XML chunk into
   * @exception MappingException if XML chunk can't be placed into mapping
   **/
  public synchronized Reader writeMapInXML(Map pMetaMap, TypeMapping pMapping)
      throws RepositoryException, MappingException {
    // Managers are cached per mapping; this method is synchronized because the cache is an
    // unsynchronized HashMap.
    return fetchManager(pMapping).writeMapInXML(pMetaMap);
  }
  //****************************************
  /**
   * Returns an empty XML chunk appropriate for the type mapping passed in.
   * @param pMapping contains the type mapping relevant to this XMLoutput
   * @exception RepositoryException if repository itme can't be found to move XML chunk into
   * @exception MappingException if XML chunk can't be placed into mapping
   **/
  public synchronized String emptyChunkForMapping(TypeMapping pMapping)
      throws RepositoryException, MappingException {
    return fetchManager(pMapping).emptyChunk();
  }

  // returns the cached format manager for the mapping, creating it on first use
  private ATGCanonicalFormatManager fetchManager(TypeMapping pMapping)
      throws RepositoryException, MappingException {
    // The cache never evicts entries, so one manager lives per distinct mapping for the handler's
    // lifetime.
    ATGCanonicalFormatManager manager =
        (ATGCanonicalFormatManager) mFormatManagers.get(pMapping);
    // Only the synchronized callers reach this, so the check-then-put on the HashMap is not
    // interleaved between them.
    if (manager == null) {
      manager = new ATGCanonicalFormatManager(pMapping);
      mFormatManagers.put(pMapping, manager);
    }
    return manager;
  }

  // escapes the characters that would break XML element content; an entity or character
  // reference the HTML already holds (such as "&amp;") is kept as it is
  private static String escapeXmlText(String pValue) {
    if (pValue == null)
      return null;
    return pValue.replaceAll("&(?!#?\\w+;)", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  //****************************************
  
  /**
   * Returns the Reader stream used to read the input file pFile
   * If isEnableHTMLParser is true, the HTML meta data of the file pFile is
   * converted into xml.
   * If isEnableTransforms is true, transform the xml according
   * to a transformation specified by the xml transformer.
   * 
   * @param pFile the file to read
   * @param pMapping the TypeMapping for this loading
   * @return a reader used to source the file.
   * @throws XMLTransformerException if the xml can not be transformed
   * @throws HtmlMetaParserException if the metadata can not be read from the file
   * @throws RepositoryException if a repository error occurs
   * @throws FileNotFoundException if the file can't be found for reading
   * @throws MappingException if the XML chunk can't be placed into the mapping
   */
  public Reader readerForInput(File pFile, TypeMapping pMapping)
      throws XMLTransformerException, HtmlMetaParserException, RepositoryException, FileNotFoundException, MappingException {
    Reader reader = null;
    boolean applyTransformsFlag = false;
    // The file is opened only when HTML parsing is disabled. With HTML parsing
    // enabled, the source is generated XML instead.
    Reader source = isEnableHTMLParser() ? null : new FileReader(pFile);
    if (mLogger != null && mLogger.isLoggingDebug())
      mLogger.logDebug("Xml2RepositoryContentHandler.readerForInput: "+pFile.getAbsolutePath()+
          " isEnableHTMLParser="+isEnableHTMLParser()+
          " isEnableTransforms="+isEnableTransforms());
    if (isEnableHTMLParser()) {
      // The parser is created lazily on first use and kept for later files.
      if (mHtmlParser == null)
        mHtmlParser = new HtmlMetaParser(null, null, 0L);
      Map metaMap = mHtmlParser.parse(pFile);
      // The HTML metadata becomes XML through the optional generator if one is set, otherwise
      // through this handler's canonical format.
      if (mMapToXmlGenerator == null)
        source = writeMapInXML(metaMap, pMapping);
      else
        source = (Reader)mMapToXmlGenerator.generate(metaMap);
    }
    if (isEnableTransforms()) {
      FileMappingFilter filter = getTransformFilter();
      // With no filter, every file is transformed. With a filter, only the files it accepts are.
      if (filter != null) {
        if (filter.accept(pFile, pMapping))
          applyTransformsFlag = true;
      } else {
        applyTransformsFlag = true;
      }
      if (applyTransformsFlag)
        reader = (Reader) mXMLTransformer.transform(source);
    }
    // Without a transform, the untransformed source is returned.
    if (reader == null)
      if (source != null) {
        reader = source;
      } else
        reader = new BufferedReader(new FileReader(pFile));
    return reader;
  }

  //****************************************
  /**
   * Creates a new repository item within the repository specified
   * by pMapping.  The item type will be the item descriptor name
   * specified by pMapping.
   *
   * @param pId String id of desired item; null will generate id
   *
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   *
   * @return a MutableRepositoryItem
   * @exception RepositoryException if can't create item.
   */
  RepositoryItem createNewItem(String pId, TypeMapping pMapping)
      throws RepositoryException {
    MutableRepository repository = pMapping.getRepository();
    String descriptorName = pMapping.getItemDescriptorName();
    // A null id makes the repository generate one.
    if (pId == null)
      return repository.createItem(descriptorName);
    else
      return repository.createItem(pId, descriptorName);
  }
  //****************************************
  /**
   *  Returns the property values used to match the repository item that
   *  corresponds to the current file.
   *
   * @param pFile File reference to the input file
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   * @exception RepositoryException if a repository error occurs.
   * @return Map with keys and values scalar value corresponding to those named by
   * keys
   */

  public Map matchValuesForFile(File pFile, InternalTypeMapping pMapping)
      throws RepositoryException, NotUnderContentRootPathException {
    UpdatePropertyConfiguration config =
        pMapping.getUpdatePropertyConfiguration();
    // A generated id with no path property gives no value derivable from the file, so no match map
    // can be built.
    if (config == UpdatePropertyConfiguration.GENERATED_ID_AND_NO_PATH_PROP) {
      String[] args = new String[1];
      args[0] = pMapping.toString();
      String msg =
          ResourceUtils.getMsgResource("Xml2RepositoryContentHandler.illegalPropertyConfigForUpdate",
                         MY_RESOURCE_NAME, sResourceBundle, args);
      throw new IllegalArgumentException(msg);
    }
    // Content item descriptors decide the match keys themselves (id, content path, or name plus
    // folder id).
    if (config == UpdatePropertyConfiguration.CONTENT_ITEM_DESCRIPTOR_ID_AND_PATH_PROP) {
      return matchValueForContentItemType(pFile, pMapping);
    } else if ((config == UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NAMED_PATH_PROP) ||
               (config == UpdatePropertyConfiguration.GENERATED_ID_AND_NAMED_PATH_PROP)) {
      HashMap matchMap = new HashMap();
      matchMap.put(pMapping.getPathPropertyName(),
                   pMapping.contentRootRelativePath(pFile));
      return matchMap;
    } else if (config == UpdatePropertyConfiguration.ID_EQUALS_FILE_PATH) {
      HashMap matchMap = new HashMap();
      // When the id equals the file path, the id property is matched to the content-root-relative
      // path.
      matchMap.put(mIdPropertyNameForQueries,
                   pMapping.contentRootRelativePath(pFile));
      return matchMap;
    } else
      throw new IllegalStateException(sResourceBundle.getString("TypeMappingImpl.unknownUpdatePropertyConfiguration"));
  } // end:  matchValuesForFile(File, InternalTypeMapping)

  //****************************************
  /**
   *  Called when the item descriptor of the mapping is a ContentPropertyItemDescriptor.
   *  The match map is built from the id when the id equals the path, otherwise from
   *  the content path property, otherwise from the content name and folder id properties.
   *
   * @param pFile File reference to the input file
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   * @exception RepositoryException if a repository error occurs.
   * @return Map with keys and values scalar value corresponding to those named by
   * keys
   */
  Map matchValueForContentItemType(File pFile, InternalTypeMapping pMapping)
      throws RepositoryException, NotUnderContentRootPathException {
    String fileRelativePath =  pMapping.contentRootRelativePath(pFile);
    ContentPropertyItemDescriptor contentPropertyItemDescriptor =
        (ContentPropertyItemDescriptor) // TODO unsafe cast
            pMapping.getRepository().getItemDescriptor(pMapping.getItemDescriptorName());
    Map matchMap = new HashMap();

    // In the case idEqualsPath is set for this content item, then we can bypass the more complicated path and folder determination below.
    //
    if (contentPropertyItemDescriptor.isIdEqualsPath()) {
        String relativePath = pMapping.contentRootRelativePath(pFile);
        // When the id equals the path, the relative path alone identifies the item, so folder
        // lookup is skipped.
        matchMap.put(mIdPropertyNameForQueries, relativePath);
        return matchMap;
    }

    //  first try for contentPathProperty
    RepositoryPropertyDescriptor pathProp =
         contentPropertyItemDescriptor.getContentPathProperty();

    if (pathProp != null) {
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: using contentPathProperty for matchMap for itemDescriptor, "+pMapping.getItemDescriptorName()+
                        ": key="+pathProp.getName()+", value="+fileRelativePath);
      // A content path property identifies the item by path alone, so no folder id is needed.
      matchMap.put(pathProp.getName(), fileRelativePath);
      return matchMap;
    } else {
      //  content doesn't use path... try for contentNameProperty
      RepositoryPropertyDescriptor nameProp =
         contentPropertyItemDescriptor.getContentNameProperty();
      if (nameProp != null) {
        if (mLogger != null && mLogger.isLoggingDebug())
          mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: building matchMap using content-name " +
                          " and folder-id properties for itemDescriptor, "+pMapping.getItemDescriptorName());
        RepositoryPropertyDescriptor folderIdProp = contentPropertyItemDescriptor.getFolderIdProperty();
        // Matching by name only works together with the parent folder id. Without a folder-id
        // property, the configuration cannot be used.
        if (folderIdProp == null)
          throw new IllegalStateException("No folder-id property set for content item descriptor, "+pMapping.getItemDescriptorName()+"! Bad repository configuration?");
        // set the content name property...
        matchMap.put(nameProp.getName(), pFile.getName());
        if (mLogger != null && mLogger.isLoggingDebug())
          mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: adding key: "+
                           nameProp.getName()+", value: "+pFile.getName()+ " for content-name property to matchMap");

        // set the folder-id property...
        File parentFile = pFile.getParentFile();
        String parentPath = null;
        ContentRepositoryFolder parentFolderItem = null;
        // The content root itself has no parent folder item, so no lookup is done for it.
        boolean bFileIsRoot = pMapping.checkIsFileContentRoot(pFile);
        if (!bFileIsRoot && parentFile != null) {
          ContentRepository contentRepository = // TODO  unsafe cast
              (ContentRepository) pMapping.getRepository();
          // When the parent is the content root, the repository root folder is used directly
          // because no path lookup would name it.
          if (pMapping.checkIsFileContentRoot(parentFile)) {
            parentFolderItem = contentRepository.getRootFolder();
            parentPath = File.separator;
          } else {
            parentPath = pMapping.contentRootRelativePath(parentFile);
            // The relative path is aligned before lookup; a differing separator is diagnosed below
            // through detectPathSeparatorMismatch.
            parentPath = pMapping.computeAlignedPath(parentPath);
 
            parentFolderItem =
              contentRepository.getFolderByPath(parentPath );
          }
        }

        // A missing parent folder is an error for any file except the content root.
        if (parentFolderItem == null)
          if (!bFileIsRoot) {
            String errorHint = pMapping.detectPathSeparatorMismatch(parentPath);
            String msg = null;
            if (errorHint == null) {
              String[] args = new String[2];
              args[0] = pFile.getAbsolutePath();
              args[1] = parentFile.getAbsolutePath();
              msg = ResourceUtils.getUserMsgResource("Xml2RepositoryContentHandler.nullParentFolder",
                                   MY_RESOURCE_NAME, sResourceBundle, args);
            } else {
              String[] args = new String[3];
              args[0] = pFile.getAbsolutePath();
              args[1] = parentFile.getAbsolutePath();
              args[2] = errorHint;
              msg = ResourceUtils.getMsgResource("Xml2RepositoryContentHandler.nullParentFolderPathCharMismatch",
                                   MY_RESOURCE_NAME, sResourceBundle, args);
            }
            throw new IllegalArgumentException(msg);
          } else {
            if (mLogger != null && mLogger.isLoggingDebug())
              mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: NOTICE: processing root folder item ");
            // For the content root, the content-name entry is dropped, so the root is matched only
            // by a null folder id.
            matchMap.clear();
          }

        // A null folder id is stored explicitly so the match requires the folder-id property to be
        // null.
        if (parentFolderItem == null)
          matchMap.put(folderIdProp.getName(), null);
        else
          matchMap.put(folderIdProp.getName(), parentFolderItem.getFolderId());
        if (mLogger != null && mLogger.isLoggingDebug())
          if (parentFolderItem == null)
            mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: adding key: "+
                             folderIdProp.getName()+", value: "+parentFolderItem+ " for folder-id property to matchMap");
          else
            mLogger.logDebug("Xml2RepositoryContentHandler.matchValueForContentItemType: adding key: "+
                             folderIdProp.getName()+", value: "+parentFolderItem.getFolderId()+
                             " (class:java.lang.String) for folder-id property to matchMap");

        return matchMap;
      } else {
        throw new IllegalStateException("content item descriptor, "+pMapping.getItemDescriptorName()+", had no path attributes set! Bad repository configuration?");
      }
    }
  } // end:  matchValueForContentItemType()

  //****************************************
  /**
   * After the item has been added to the repository via the add service,
   * additional information may need to be added
   * into the item before committing.
   */

  public RepositoryItem postprocessAdd(MutableRepositoryItem pRepositoryItem,
                             File pFile,
                             InternalTypeMapping pMapping,
                             boolean pRequiresAdd)
      throws RepositoryException, NotUnderContentRootPathException, IOException {
    // Metadata is assigned before addItem so that the stored item includes it.
    pMapping.assignMetaData(pRepositoryItem, pFile);
    if (pRequiresAdd) {
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("persisting new repository item, id: "+pRepositoryItem.getRepositoryId());

      MutableRepository mr = (MutableRepository) pRepositoryItem.getRepository();
      // The repository's returned item is passed back, not the argument.
      return mr.addItem(pRepositoryItem);
    }
    return pRepositoryItem;
  }
  //****************************************
  /**
   * After the item has been updated in the repository via the update service,
   * additional information may need to be added into the item before committing.
   */

  public void postprocessUpdate(MutableRepositoryItem pRepositoryItem,
                                File pFile,
                                InternalTypeMapping pMapping)
      throws RepositoryException, NotUnderContentRootPathException, IOException {
    pMapping.assignMetaData(pRepositoryItem, pFile);
    // A transient item is not yet stored in the repository, so it is added here; a persistent one
    // needs no further call.
    if (pRepositoryItem.isTransient()) {
      MutableRepository mr = (MutableRepository) pRepositoryItem.getRepository();
      mr.addItem(pRepositoryItem);
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.postprocessUpdate: persisting added item");
    } else if (mLogger != null && mLogger.isLoggingDebug())
      mLogger.logDebug("Xml2RepositoryContentHandler.postprocessUpdate: updated item already persistent");
  }

  //-------------------------------------
  // ContentHandler interface methods
  //-------------------------------------


  /**
   *  Performs the loading of the current file.
   * @see ContentHandler#processAdd
   * @param pFile File reference to the input file
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   * @param pJob Job to which to report errors and statistics
   * @exception LoaderException if loading fails
   */
  @Override
  public void processAdd(File pFile,
                         InternalTypeMapping pMapping,
                         InternalJob pJob)
      throws LoaderException {
    try {
      RepositoryItem repositoryItem;
      boolean bRequiresAdd = false;
      UpdatePropertyConfiguration updateConfig = pMapping.getUpdatePropertyConfiguration();
      // GENERATED_ID_AND_NO_PATH_PROP and CONTENT_DEFINED_ID_AND_NO_PATH_PROP carry no path or
      // metadata for postprocessAdd to supply. The add service receives the negation of this flag,
      // and postprocessAdd persists the item itself only when this flag or bRequiresAdd is true.
      boolean bRequiresPostProcessing = (UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NO_PATH_PROP != updateConfig) &&
                                        (UpdatePropertyConfiguration.GENERATED_ID_AND_NO_PATH_PROP != updateConfig);
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.processAdd: adding file, "+pFile.getAbsolutePath()+
                         " pMapping.isParseContent = "+pMapping.isParseContent());
      // This may be null, in which case the add service or createNewItem chooses the id.
      String id = pMapping.idValueForFile(pFile);
      
      if(pMapping.isParseContent() && pFile.isFile()) {
        Reader reader = readerForInput(pFile, pMapping);
        repositoryItem = mAddService.addItem(reader, isValidate(), mAddService.isEmptyTagIsNull(),
                                             mAddService.isMissingTagIsNull(), !bRequiresPostProcessing,
                                             mAddService.isEmptyTagIsEmptyString(),
                                             id);
      } else {
        repositoryItem = createNewItem(id, pMapping);
        // An item made without parsed content comes straight from createItem and is not yet in the
        // repository, so postprocessAdd must call addItem for it.
        bRequiresAdd = true;
      }
      // A mismatch is only logged. Processing continues with whatever id the add service produced.
      if (id != null && !id.equals(repositoryItem.getRepositoryId()))
        if (mLogger != null && mLogger.isLoggingWarning())
          mLogger.logWarning("id of top level repository item did not match the requested id!!!");
      // The item returned here replaces the local reference because addItem can return a different
      // instance than the one passed in.
      repositoryItem = postprocessAdd((MutableRepositoryItem) repositoryItem, pFile, pMapping,
                                        bRequiresAdd || bRequiresPostProcessing);
      if (mLogger != null  && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.processAdd: repository item created: "+
                         repositoryItem.getRepositoryId());

      if (pJob.isRecordingResults()) {
        if (mLogger != null && mLogger.isLoggingDebug())
          mLogger.logDebug("recording add result to job");
        pJob.addResult(pFile.getAbsolutePath(),
                       repositoryItem.getRepositoryId(),
                       repositoryItem.getItemDescriptor().getItemDescriptorName(),
                       OperationType.ADD);
      }
    }
        catch (XMLTransformerException xte) {
      // This is rethrown unchanged rather than wrapped with the file path like the other failures.
      throw xte;
    }
    catch(FileNotFoundException fnfe) {
      throw new LoaderException(pFile.getAbsolutePath(), fnfe);
    }
    catch(IdGeneratorException idex) {
      throw new LoaderException(pFile.getAbsolutePath(), idex);
    }
    catch(AddException ae) {
      throw new LoaderException(pFile.getAbsolutePath(), ae);
    }
    catch(SecurityException se) {
      throw new LoaderException(pFile.getAbsolutePath(), se);
    }
    catch(IOException ioe) {
      throw new LoaderException(pFile.getAbsolutePath(), ioe);
    }
    catch(RepositoryException re) {
      throw new LoaderException(pFile.getAbsolutePath(), re);
    }
    catch(NotUnderContentRootPathException nucrpe) {
      throw new LoaderException(pFile.getAbsolutePath(), nucrpe);
    }
    catch(IllegalArgumentException iae) {
      throw new LoaderException(pFile.getAbsolutePath(), iae);
    }
    catch(MappingException me) {
      throw new LoaderException(pFile.getAbsolutePath(), me);
    }
    catch(java.lang.Error e) {
      // Errors are wrapped too, so a failure on one file surfaces as a LoaderException carrying
      // the file path.
      throw new LoaderException(pFile.getAbsolutePath(), e);
    }
  }

  /**
   * Performs the updating of the current file.
   *
   * @see ContentHandler#processUpdate
   * @param pFile File reference to the input file
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   * @param pJob Job to which to report errors and statistics
   * @exception LoaderException if updating fails
   */
  @Override
  public void processUpdate(File pFile,
                            InternalTypeMapping pMapping,
                            InternalJob pJob)
      throws LoaderException {
    try {
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.processUpdate: updating file, "+pFile.getAbsolutePath());
      MutableRepositoryItem item = null;

      UpdatePropertyConfiguration updateConfig = pMapping.getUpdatePropertyConfiguration();
      // With a generated id and no path property, nothing in the file can locate an existing item,
      // so update is refused before any file is read.
      if (updateConfig == UpdatePropertyConfiguration.GENERATED_ID_AND_NO_PATH_PROP) {
        String[] args = new String[1];
        args[0] = pMapping.toString();
        String msg =
            ResourceUtils.getMsgResource("Xml2RepositoryContentHandler.illegalPropertyConfigForUpdate",
                           MY_RESOURCE_NAME,
                           sResourceBundle, args);
        throw new IllegalArgumentException(msg);
      }
      // For CONTENT_DEFINED_ID_AND_NO_PATH_PROP, the id taken from the content is the only link
      // between the file and the item. No metadata step follows in that case.
      boolean bRequiresPostProcessing = (UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NO_PATH_PROP != updateConfig);

      String inputString = null;
      if ( pMapping.isParseContent() && pFile.isFile()) {
        Reader reader = readerForInput(pFile, pMapping);
        inputString = mUpdateService.getInputString(reader);
      }
      else
        inputString = emptyChunkForMapping(pMapping);

      String id = pMapping.idValueForFile(pFile);
      if (updateConfig == UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NO_PATH_PROP) {
        // This passes the shared array, so a later setIdPropertyNameForQueries call changes the
        // match key used here.
        String[] matchArray = mIdOnlyMatchArray;
        item = (MutableRepositoryItem)  mUpdateService.updateItem(inputString, isValidate(),
                                                                  mUpdateService.isEmptyTagIsNull(),
                                                                  mUpdateService.isMissingTagIsNull(),
                                                                  true,
                                                                  mUpdateService.isEmptyTagIsEmptyString(),
                                                                  matchArray, id);
      } else {
        Map matchMap = matchValuesForFile(pFile, pMapping);
        // This branch uses the update service's own validate setting. The handler's validate
        // property applies only to the id-only branch above.
        item = (MutableRepositoryItem) mUpdateService.updateItem(inputString, mUpdateService.isValidate(),
                                                                 mUpdateService.isEmptyTagIsNull(),
                                                                 mUpdateService.isMissingTagIsNull(),
                                                                 !bRequiresPostProcessing,
                                                                 mUpdateService.isEmptyTagIsEmptyString(),
                                                                 matchMap, id);
      }
      // postprocessUpdate also adds the item to the repository if the update service left it
      // transient.
      if (bRequiresPostProcessing)
        postprocessUpdate(item, pFile, pMapping);
      
      if (pJob.isRecordingResults()) {
        if (mLogger != null && mLogger.isLoggingDebug())
          mLogger.logDebug("recording update result to job");
        pJob.addResult(pFile.getAbsolutePath(),
                       item.getRepositoryId(),
                       item.getItemDescriptor().getItemDescriptorName(),
                       OperationType.UPDATE);
      }
    }
    catch(FileNotFoundException fnfe) {
      throw new LoaderException(pFile.getAbsolutePath(), fnfe);
    }
    catch(IdGeneratorException idex) {
      throw new LoaderException(pFile.getAbsolutePath(), idex);
    }
    catch(UpdateException ue) {
      throw new LoaderException(pFile.getAbsolutePath(), ue);
    }
    catch(MatchException me) {
      throw new LoaderException(pFile.getAbsolutePath(), me);
    }
    catch(MaxNumberItemsException mnie) {
      throw new LoaderException(pFile.getAbsolutePath(), mnie);
    }
    catch(RepositoryException re) {
      throw new LoaderException(pFile.getAbsolutePath(), re);
    }
    catch(NotUnderContentRootPathException nucrpe) {
      throw new LoaderException(pFile.getAbsolutePath(), nucrpe);
    }
    catch(IOException ioe) {
      throw new LoaderException(pFile.getAbsolutePath(), ioe);
    }
    catch(IllegalArgumentException iae) {
      throw new LoaderException(pFile.getAbsolutePath(), iae);
    }
    catch(MappingException me) {
      throw new LoaderException(pFile.getAbsolutePath(), me);
    }
    catch(RemovedItemException rie) {
      throw new LoaderException(pFile.getAbsolutePath(), rie);
    }
    catch(java.lang.Error e) {
      throw new LoaderException(pFile.getAbsolutePath(), e);
    }
  }

  /**
   * Performs the removal of the current file.
   *
   * @see ContentHandler#processRemove
   * @param pFile File reference to the input file
   * @param pMapping InternalTypeMapping which associates the file with an item
   *  descriptor
   * @param pJob Job to which to report errors and statistics
   * @exception LoaderException if removal fails
   */
  @Override
  public void processRemove(File pFile,
                            InternalTypeMapping pMapping,
                            InternalJob pJob)
      throws LoaderException {
    try {
      if (mLogger != null && mLogger.isLoggingDebug())
        mLogger.logDebug("Xml2RepositoryContentHandler.processRemove: removing file, "+pFile.getAbsolutePath());
      Reader reader = null;
      String[] removedIds = null;
      // All matched items are removed in a single transaction.
      boolean bInOneTransaction = true;
      UpdatePropertyConfiguration updateConfig = pMapping.getUpdatePropertyConfiguration();
      // The same configuration is rejected for remove, for the same reason as for update.
      if (updateConfig == UpdatePropertyConfiguration.GENERATED_ID_AND_NO_PATH_PROP) {
        String[] args = new String[1];
        args[0] = pMapping.toString();
        String msg =
            ResourceUtils.getMsgResource("Xml2RepositoryContentHandler.illegalPropertyConfigForRemove",
                                            MY_RESOURCE_NAME,
            sResourceBundle, args);
        throw new IllegalArgumentException(msg);
      }

      if (pMapping.isParseContent() && pFile.isFile())
        reader = readerForInput(pFile, pMapping);
      else {
        String docAsString = emptyChunkForMapping(pMapping);
        // Unparsed files are removed by matching an empty element of the item type against the
        // match values.
        reader = new StringReader(docAsString);
      }
      if (updateConfig == UpdatePropertyConfiguration.CONTENT_DEFINED_ID_AND_NO_PATH_PROP) {
        // A fresh array is built on each call from the current id property name.
        String[] matchArray = {mIdPropertyNameForQueries};
        removedIds = mRemoveService.removeItems(reader, matchArray, bInOneTransaction);
      } else {
        Map matchMap = matchValuesForFile(pFile, pMapping);
        removedIds = mRemoveService.removeItems(reader, matchMap, bInOneTransaction);
      }
      if (mLogger != null && mLogger.isLoggingDebug())
        if (removedIds== null || removedIds.length == 0)
          mLogger.logDebug("Xml2RepositoryContentHandler.processRemove: zero items removed");
        else {
          StringBuffer sb = new StringBuffer();
          for (int i=0; i<removedIds.length; i++) {
            sb.append(" ");
            sb.append(removedIds[i]);
          }
          String msg =
              "Xml2RepositoryContentHandler.processRemove: " +
              removedIds.length + " item(s) removed:";
          mLogger.logDebug(msg + sb.toString());
        }
      // Zero removals only become a failure when exceptionOnZeroItemRemove is set. The check comes
      // after the debug log, so an empty result is still logged before the RemoveException is
      // thrown.
      if ((removedIds == null || removedIds.length == 0) && isExceptionOnZeroItemRemove())
        throw new RemoveException("no repository item found for remove");

      // With no removals, nothing is recorded, so a tolerated zero-item remove leaves no trace in
      // the job results.
      if ((removedIds != null) && (removedIds.length > 0)) {
        if (pJob.isRecordingResults()) {
          if (mLogger != null && mLogger.isLoggingDebug())
            mLogger.logDebug("recording remove result to job");
          pJob.addResult(pFile.getAbsolutePath(),
                         removedIds[removedIds.length-1],
                         pMapping.getItemDescriptorName(),
                         OperationType.REMOVE);
        }
      }
    }
  
    catch(FileNotFoundException fnfe) {
      throw new LoaderException(pFile.getAbsolutePath(), fnfe);
    }
    catch(RepositoryException rex) {
      throw new LoaderException(pFile.getAbsolutePath(), rex);
    }
    catch(RemoveException re) {
      throw new LoaderException(pFile.getAbsolutePath(), re);
    }
    catch(DetailedRemoveException dre) {
      throw new LoaderException(pFile.getAbsolutePath(), dre);
    }
    catch(MaxNumberItemsException mnie) {
      throw new LoaderException(pFile.getAbsolutePath(), mnie);
    }
    catch(MatchException me) {
      throw new LoaderException(pFile.getAbsolutePath(), me);
    }
    catch(NotUnderContentRootPathException nucrpe) {
      throw new LoaderException(pFile.getAbsolutePath(), nucrpe);
    }
    catch(IllegalArgumentException iae) {
      throw new LoaderException(pFile.getAbsolutePath(), iae);
    }
    catch(MappingException me) {
      throw new LoaderException(pFile.getAbsolutePath(), me);
    }
    catch(java.lang.Error e) {
      throw new LoaderException(pFile.getAbsolutePath(), e);
    }
  }

  //-------------------------------------
  /**
   * A convenience inner class that builds ATG XML chunks for the item
   * descriptor of a type mapping
   *
   */
  public class ATGCanonicalFormatManager {
    //-------------------------------------
    // member vars
    //-------------------------------------
    RepositoryItemDescriptor mItemDescriptor;
    ItemMappingElement mItemMappingElement;
    String mCachedOpenTag;
    String mCachedEmptyChunk;
    String mNameSpace;
    String mItemTag;
    // created by concatenation of mItemTag with the standard ATG XML tag delimiters
    String mBeginTagPrefix;
    String mEndTagPrefix;
    String mItemSchemaFileName;
  
    //-------------------------------------
    // Constructors
    //-------------------------------------
    public ATGCanonicalFormatManager(TypeMapping pMapping)
        throws RepositoryException, MappingException {
      String itemDescriptorName = pMapping.getItemDescriptorName();
      Repository repository = pMapping.getRepository();
      mItemDescriptor = repository.getItemDescriptor(itemDescriptorName);
      // The mapping file name is read once here. Changing it later does not affect managers
      // already cached.
      String mappingFileName = getMappingFileName();
    
      if (mappingFileName != null)
        mItemMappingElement = mRepositoryXMLTools.getSchemaManager().
                                  getMapping(mappingFileName);

      // The namespace is used both as the xmlns value and as the first half of xsi:schemaLocation
      // in the opening tag.
      mNameSpace = mRepositoryXMLTools.getNSItemDescriptor(mItemDescriptor);
      mItemTag = mRepositoryXMLTools.getNSPrefixForItemDescriptor(mItemDescriptor);
      mItemSchemaFileName = mRepositoryXMLTools.getSchemaFileName(mItemDescriptor);
      // For an item tag "p", this gives "<p:p" and "</p:p", the element qualified by its own
      // prefix.
      mBeginTagPrefix = "<"+mItemTag+":"+mItemTag;
      mEndTagPrefix = "</"+mItemTag+":"+mItemTag;
    }

    //****************************************
    /**
     * Writes an opening ATG XML tag for
     * the item descriptor for which this
     * manager was constructed into
     * the string buffer specified.
     */

    public void writeOpeningTag(StringBuffer pBuffer) {
      if (mCachedOpenTag == null) {
        pBuffer.append(mBeginTagPrefix);

        pBuffer.append(" ");
        pBuffer.append("xmlns:");
        pBuffer.append(mItemTag);
        pBuffer.append("=\"");
        pBuffer.append(mNameSpace);
        pBuffer.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        pBuffer.append("xsi:schemaLocation=\"");
        pBuffer.append(mNameSpace);
        pBuffer.append(" ");
        pBuffer.append(mItemSchemaFileName);
        pBuffer.append("\">");
        mCachedOpenTag = pBuffer.toString();
      } else {
        pBuffer.append(mCachedOpenTag);
      }
    } //end: writeOpeningTag() - public method

    //****************************************
    /**
     * Writes a self-closing, nil ATG XML tag for
     * the item descriptor for which this
     * manager was constructed into
     * the string buffer specified.
     */

    public void writeOpeningNilTag(StringBuffer pBuffer) {
      if (mCachedOpenTag == null) {
        pBuffer.append(mBeginTagPrefix);

        pBuffer.append(" ");
        pBuffer.append("xmlns:");
        pBuffer.append(mItemTag);
        pBuffer.append("=\"");
        pBuffer.append(mNameSpace);
        pBuffer.append("\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
        pBuffer.append("xsi:schemaLocation=\"");
        pBuffer.append(mNameSpace);
        pBuffer.append(" ");
        pBuffer.append(mItemSchemaFileName);
        pBuffer.append("\" xsi:nil=\"true\"/>");

        mCachedOpenTag = pBuffer.toString();
      } else {
        pBuffer.append(mCachedOpenTag);
      }
    } //end: writeOpeningNilTag() - public method

    //****************************************
    /**
     * Writes an closing ATG XML tag for
     * the item descriptor for which this
     * manager was constructed into
     * the string buffer specified.
     */

    public void writeClosingTag(StringBuffer pBuffer) {
      pBuffer.append(mEndTagPrefix);
      pBuffer.append(">");
    } //end: writeClosingTag() - public method

    //****************************************
    /**
     * Creates a string for this item that includes
     * tags from the mItemDescriptor member var for
     * a item with no properties set.
     */

    public String emptyChunk() {
      // The empty chunk depends only on the descriptor, so it is built once and reused.
      if (mCachedEmptyChunk == null) {
        StringBuffer buf = new StringBuffer();
        writeOpeningTag(buf);
        writeClosingTag(buf);
        mCachedEmptyChunk = buf.toString();
      }
      if (Xml2RepositoryContentHandler.this.mLogger != null &&
          Xml2RepositoryContentHandler.this.mLogger.isLoggingDebug())
        Xml2RepositoryContentHandler.this.mLogger.logDebug("emptyChunk for item descriptor, "+mItemDescriptor.getItemDescriptorName()+", is:"+mCachedEmptyChunk);
      return mCachedEmptyChunk;
    } //end: emptyChunk() - public method

    //****************************************
    /**
     * Writes the repository property values in pMetaMap into an XML string.
     * @param pMetaMap contains all of the repository properties to be written
     * @exception RepositoryException if repository itme can't be found to move XML chunk into
     * @exception MappingException if XML chunk can't be placed into mapping
     **/
    public Reader writeMapInXML(Map pMetaMap)
        throws RepositoryException, MappingException {
      StringBuffer xmlSB = new StringBuffer();
      writeOpeningTag(xmlSB);

      Set keys = pMetaMap.keySet();
      Iterator keyIter = keys.iterator();

      while (keyIter.hasNext()) {
        String key = (String) keyIter.next();
        RepositoryPropertyDescriptor propDesc =  (RepositoryPropertyDescriptor)
                                                   mItemDescriptor.getPropertyDescriptor(key);
        // Metadata keys with no matching property are skipped, so extra meta tags in a file do not
        // fail the load.
        if (propDesc == null) {
          if (Xml2RepositoryContentHandler.this.mLogger != null && Xml2RepositoryContentHandler.this.mLogger.isLoggingDebug())
            Xml2RepositoryContentHandler.this.mLogger.logDebug("no property descriptor in item descriptor, "+mItemDescriptor.getItemDescriptorName()+", named, "+key);
          continue;
        }
        // The element name comes from the mapping file when one was configured, otherwise from the
        // tools' default naming.
        String propertyTag =  mRepositoryXMLTools.getPropertyNameForXML(propDesc, mItemMappingElement);
        String openPropertyTag = "<"+propertyTag+">";
        String closePropertyTag = "</"+propertyTag+">";

        // Each key maps to a List of Strings, and every value becomes its own property element.
        // Values are appended with XML markup characters escaped.
        List valueList = (List) pMetaMap.get(key);
        Iterator valIter = valueList.iterator();
        while (valIter.hasNext()) {
          String val = (String) valIter.next();
          xmlSB.append(openPropertyTag);
          xmlSB.append(escapeXmlText(val));
          xmlSB.append(closePropertyTag);
        }
      }
      writeClosingTag(xmlSB);

      if (Xml2RepositoryContentHandler.this.mLogger != null && Xml2RepositoryContentHandler.this.mLogger.isLoggingDebug())
        Xml2RepositoryContentHandler.this.mLogger.logDebug("ATGCanonicalFormatManager: generated XML: "+xmlSB.toString());

      // The result is returned as a reader so it can stand in for a file reader in readerForInput.
      return new StringReader(xmlSB.toString());
    } //end: writeMapInXML(Map) - public method

  } // end: ATGCanonicalFormatManager - public - inner - class
}
