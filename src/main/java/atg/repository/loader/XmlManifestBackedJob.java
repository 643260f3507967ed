package atg.repository.loader;

import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.xml.ModifyService;
import atg.repository.xml.XMLSchemaConstants;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.resourcepool.ResourceObject;
import atg.service.resourcepool.ResourcePoolException;
import atg.xml.XMLFileEntityResolver;
import atg.xml.tools.LoggingErrorHandler;
import atg.xml.tools.pools.SaxParserPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.xml.parsers.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is the implementation of a loader Job that is backed
 * by a manifest file on disk.
 *
 * @see BaseJob
 **/

 /********** NOTE *********
this kind of job assumes a 1-1 correspondence between the file and the typemapping.
**************/

public class XmlManifestBackedJob extends BaseJob
{

  //-------------------------------------
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/loader/XmlManifestBackedJob.java#2 $$Change: 878943 $";

  //-------------------------------------
  // class member variables
  
  /**
   * Name of the resource properties file for this class
   */
  final static String MY_RESOURCE_NAME = "atg.repository.loader.Resources";
  
  /**
   * Localized resources for this class
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle (MY_RESOURCE_NAME, 
                                                                    Locale.getDefault());
  static String PARSER_CHECKOUT_TAG = sResourceBundle.getString ("XmlManifestBackedJob.parserPoolTag");

  static String MANIFEST_TAG  = sResourceBundle.getString ("ManifestHandler.manifestTag");
  static String ADD_TAG       = sResourceBundle.getString ("ManifestHandler.addTag");
  static String UPDATE_TAG    = sResourceBundle.getString ("ManifestHandler.updateTag");
  static String REMOVE_TAG    = sResourceBundle.getString ("ManifestHandler.removeTag");
  static String MANIFEST_SIZE_ATTR    = sResourceBundle.getString ("ManifestHandler.manifestSizeAttrName");
  static String TYPE_MAPPING_ATTR     = sResourceBundle.getString ("ManifestHandler.typeMappingAttrName");

  static String MANIFEST_FILE_NOT_FOUND_ERROR_MSG = sResourceBundle.getString("XmlManifestBackedJob.manifestFileNotFoundErrorMsg");

  static String XML_PROCESSING_ERROR_MSG = sResourceBundle.getString("XmlManifestBackedJob.xmlProcessingErrorMsg");
  static String XML_CONFIGURATION_ERROR_MSG = sResourceBundle.getString("XmlManifestBackedJob.xmlConfigurationErrorMsg");
  static String RUN_JOB_OPERATION = "XmlManifestBackedJob.runJob()";

  //-------------------------------------
  // properties
  //-------------------------------------
  File mManifestFile;
  int mNumElements = -1;
  int mNumElementsSeen;
  
  boolean mUseCanonicalPaths = true;
  
  SaxParserPool mSaxParserPool ;
  /** 
   * The "saxParserPool" property identifies the saxParserPool resource
   * used by this service.
   **/
  public void setSaxParserPool(SaxParserPool pSaxParserPool) { mSaxParserPool = pSaxParserPool; }
  public SaxParserPool getSaxParserPool() { return mSaxParserPool; }

  boolean mIsValidateManifest;
  /** 
   * This is the boolean property to control validation of the xml manifest that
   * comes in.
   **/
  public void setIsValidateManifest(boolean pIsValidateManifest) { mIsValidateManifest = pIsValidateManifest; }
  public boolean isIsValidateManifest() { return mIsValidateManifest; }

  //-------------------------------------
  // constructor(s)
  //-------------------------------------
  /**
   * Constructor
   **/
  public XmlManifestBackedJob (JobId pId, TypeMapper pTypeMapper, 
                               Properties pProperties, 
                               JobCallbacks pJobCallbacks, 
                               LoaderExceptionHandler pHandler, 
                               int pBatchSize, ApplicationLogging pLogger,
                               ErrorPolicy pErrorPolicy,
                               boolean pIsRecordingResults, 
                               File pManifestFile, 
                               SaxParserPool pSaxParserPool) {
    super (pId, pTypeMapper, pProperties, pJobCallbacks, pHandler, pBatchSize, 
           pLogger,pErrorPolicy,pIsRecordingResults);

    mManifestFile = pManifestFile;
    mSaxParserPool = pSaxParserPool;
    
    checkForManifestHints(pProperties);
  }

  /**
   * Check the job properties for a hint about the number of elements
   * in the manifest, which could speed up this initialization step.
   **/
  void checkForManifestHints(Properties pProperties)
  {
    if (pProperties == null) {
      return;
    }
    String elementCountString = 
      pProperties.getProperty("atg.repository.loader.numberOfElementsInManifest");
    if (elementCountString != null) {
      try {
        int count = Integer.parseInt(elementCountString);
        mNumElements = count;

        if (mLogger != null && mLogger.isLoggingDebug()) {
            String[] args = { elementCountString };

            String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.statedNumManifestElements",
                                                       MY_RESOURCE_NAME, sResourceBundle, args);
            mLogger.logDebug(msg);
        }
      } catch (NumberFormatException nfe) {
        if (mLogger != null && mLogger.isLoggingWarning()) {
            String[] args = {elementCountString};

            String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.invalidNumberForManifestSize",
                                                       MY_RESOURCE_NAME, sResourceBundle, args);
            mLogger.logWarning(msg);
        }
      }
    }
  }
  
  /**
   * Returns the size of the collection returned by getFileElements().
   *
   * @see #getFileElements
   **/
  public int getFileElementsSize() 
  {
    // if the job ran we return the size of files processed
    // if it fails or doesn't run then return the total size of the file
    if (!mIsJobFailed && 
        (getStatus() == JobStatus.COMPLETE)) {
      return mNumElementsSeen;
    }
    return mNumElements;
  }

  
  //---------------------------------------------------
  // Functional methods 
  
  /**
   * Return a Collection of the elements (in this case, files) to be processed.
   * This is used to know the overall size of the task.
   *
   * @exception JobException if the collection cannot be constructed for some reason
   *          (e.g. the manifest file cannot be read)
   **/
  public Collection getFileElements() throws JobException
  {
    boolean ok = false;
    ResourceObject parserResource = null;
    SAXParser parser = null;
    XMLReader reader = null;

    Collection collection;

    // A hint of zero or less, including the -1 default, falls back to the default ArrayList
    // capacity, since a negative capacity would throw.
    if (mNumElements > 0) {
      // create an ArrayList of the given size, which is a hint from
      // the job properties or some successful past run
      collection = new ArrayList(mNumElements);
    } else {
      collection = new ArrayList();
    }

    // Checked before a parser is checked out, so an unreadable manifest fails without touching the
    // pool.
    if (!mManifestFile.canRead()) {
      String[] args = new String[1];
      args[0] = mManifestFile.getAbsolutePath();

      String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.manifestFileUnreadable",
                                                 MY_RESOURCE_NAME, sResourceBundle, args);
      throw (new JobException(msg));
    }
    
    try {
      parserResource = mSaxParserPool.checkOut(PARSER_CHECKOUT_TAG);
      parser = (SAXParser)(parserResource.getResource());

      CollectionBuilderManifestHandler manifestHandler = new CollectionBuilderManifestHandler(mLogger, collection);

      reader = configureSaxParser(parser, manifestHandler);
      FileInputStream fis = new FileInputStream(mManifestFile);
      InputSource is = new InputSource(fis);
      is.setSystemId(mManifestFile.toURL().toString());  
      reader.parse(is);
    } catch (Throwable t) {
      // we can't do much about it even if it was an IO exception
      String[] args = new String[1];
      args[0] = getID().toString();

      String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.cantGetFilesForJob",
                                                 MY_RESOURCE_NAME, sResourceBundle, args);
      throw (new JobException(msg, t));
    } finally {
      try {
        if (parserResource != null) {
          mSaxParserPool.checkIn (parserResource);
        }
      } catch (ResourcePoolException rpe) {
        // Resource pool exceptions: non fatal, but log them anyway
        
        if (mLogger.isLoggingError())
          mLogger.logError(rpe);
      }
    }

    // Caches the real count so later calls and getFileElementsSize report it; on failure this line
    // is never reached and the earlier value stays.
    mNumElements = collection.size();
    
    return (collection);
  }

  /**
   * Begin running job.
   *
   *  @exception LoaderException if an exception of any kind is thrown by this method.
   **/
  public void runJob() throws LoaderException {
    boolean ok = false;
    ResourceObject parserResource = null;
    SAXParser parser = null;
    XMLReader reader = null;

    Throwable throwable=null;

    try {
      if (PerformanceMonitor.isEnabled())
        PerformanceMonitor.startOperation(RUN_JOB_OPERATION,
                                          mManifestFile.getAbsolutePath());

      /*
       *  preliminary work:
       *
       *   1. begin a transaction
       *   2. get a parser
       */
      
      jobStarting(this);
    
      // An unreadable manifest is recorded as an error instead of thrown, so the finally block
      // still runs jobEnded and jobCleanup after jobStarting.
      if (!mManifestFile.canRead()) {
        String[] args = new String[1];
        args[0] = mManifestFile.getAbsolutePath();
        
        String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.manifestFileUnreadable",
                                                   MY_RESOURCE_NAME, sResourceBundle, args);

        Exception ex = new Exception(msg);
        ex.fillInStackTrace();
        addNonLoaderException (msg, mManifestFile.getAbsolutePath(), ex);
                               
      } else {
        parserResource = mSaxParserPool.checkOut(PARSER_CHECKOUT_TAG);
        parser = (SAXParser) (parserResource.getResource());
      
        ManifestHandler manifestHandler = new ManifestHandler(mLogger);
        reader = configureSaxParser(parser, manifestHandler);
        FileInputStream fis = new FileInputStream(mManifestFile);

        // we want to tell the reader the filename (and path) so that
        // it can resolve any relative paths (e.g. for DTD's in the Schema)
        InputSource is = new InputSource(fis);
        is.setSystemId(mManifestFile.toURL().toString());

        /*
         *  Parser!  Make it so!
         */

        // We're coming into this fresh clear any caches
        clearModifyServiceCache();

        reader.parse(is); 
      } // passed initial manifest file checks
    } catch (FileNotFoundException fnfe) {
      // fatal:
      addNonLoaderException(MANIFEST_FILE_NOT_FOUND_ERROR_MSG, mManifestFile.getAbsolutePath(), fnfe);
    } catch (IOException ioe) {  
      addNonLoaderException(IO_ERROR_MSG, ioe);
    } catch (SAXNotRecognizedException snfe) { 
      //comes from setFeature - handle like config exception.
      addNonLoaderException(XML_CONFIGURATION_ERROR_MSG,
                            snfe);
    }  catch (SAXNotSupportedException snse) {
      //comes from setFeature - handle like config exception.
      addNonLoaderException(XML_CONFIGURATION_ERROR_MSG,
                            snse);
    }  catch (SAXException se) {
      // possibly caught fatal error
      addNonLoaderException(XML_PROCESSING_ERROR_MSG, mManifestFile.getAbsolutePath(), se);
    } catch (TransactionDemarcationException tde) {
      // unavailable TM is not considered fatal for this job
      addNonLoaderException(GENERAL_TRANSACTION_ERROR_MSG+" unavailable", tde);
    } catch (HaltJobProcessingException hjpe) {
      // thrown by the manifest handler when handleAdd() etc. requested
      // the job to stop; the error has already been dealt with
    } catch (Exception ex) {
      if (mLogger.isLoggingError()) 
        mLogger.logError("logging unhandled exception in XMLManifestBackedJob.runJob: ", ex);
      
      addNonLoaderException(UNEXPECTED_EXCEPTION_ERROR_MSG, ex);
    } finally {
      // Ensure that transaction is _always_ closed
      try {
        // Runs whatever happened in the try, so work begun by jobStarting is always ended; its
        // failures are recorded as post-batch errors and never thrown.
        jobEnded(this);

        // clear the gsa id caches
        clearModifyServiceCache();

        if (PerformanceMonitor.isEnabled())
          PerformanceMonitor.endOperation(RUN_JOB_OPERATION,
                                          mManifestFile.getAbsolutePath());
      } 
      catch (TransactionDemarcationException tde)
        {
          addPostBatchException(END_TRANSACTION_ERROR_MSG, tde);
        }
      catch (Exception ex)
        {
          addPostBatchException("XmlManifestBackedJob: exception in jobEnded()", ex);
        }
      finally
        {
          // Runs even when jobEnded throws, and before the parser is returned to the pool.
          jobCleanup(this);
          
          try {
            // Return the parser to the pool
            if (parserResource != null)
              mSaxParserPool.checkIn(parserResource);
          } catch (ResourcePoolException t) {
            // Resource pool exceptions: non fatal, but log them anyway
            if (mLogger.isLoggingError())
              mLogger.logError(t);
          }
        } // finally
    } // finally
  } // runJob


  /**
   * Either service may be absent from Nucleus, in which case it is skipped.
   */
  private void clearModifyServiceCache ()
  {
    ModifyService addService = (ModifyService)Nucleus.getGlobalNucleus().resolveName ("/atg/repository/xml/LoaderAddService");
    ModifyService updateService = (ModifyService)Nucleus.getGlobalNucleus().resolveName ("/atg/repository/xml/LoaderUpdateService");

    if (addService != null) {
      addService.clearGsaIdCache();
    }

    if (updateService != null) {
      updateService.clearGsaIdCache();
    }
  }
  
  XMLReader configureSaxParser (SAXParser pParser,DefaultHandler pHandler) 
    throws SAXNotRecognizedException, SAXNotRecognizedException,SAXException {

    // The schema language property has to be set on the SAXParser before its XMLReader is fetched
    // and parsing starts.
    boolean bValidate = isIsValidateManifest();
    if(bValidate) { 
      pParser.setProperty(XMLSchemaConstants.JAXP_SCHEMA_LANGUAGE, XMLSchemaConstants.XMLSchema_URI);
    }
    
    XMLReader reader = pParser.getXMLReader();
    
    if(bValidate){
      reader.setEntityResolver(new XMLFileEntityResolver());
      // The handler only receives parser errors when validation is on; otherwise the reader keeps
      // its own error handling.
      reader.setErrorHandler(pHandler);
    }

    // Namespace processing is turned off, so tag names are matched by their qualified names.
    reader.setFeature("http://xml.org/sax/features/namespaces", false);
    reader.setFeature("http://xml.org/sax/features/validation", bValidate);
    
    reader.setContentHandler(pHandler);
    return reader;
  }

  /**
   * Deal with finding the type mapping.  Returns the loader typemapping when the given
   * path is not null.
   **/
  TypeMapping findTypeMapping(File pFile, String pTypeMappingPath) throws UnknownTypeMappingException
  {
    
      TypeMapping mapping = null;
      
      try {
        if (pTypeMappingPath != null) { // we have an explicit path to the Typemapping
          if (mLogger != null && mLogger.isLoggingDebug()) {  // log the mapping override
            String[] args = new String[2];

            args[0] = pTypeMappingPath;
            args[1] = pFile.getAbsolutePath();

            String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.resolveManifestMapping",
                                                       MY_RESOURCE_NAME, sResourceBundle, args);
            mLogger.logDebug(msg);
          }

          // resolve the name giving null for "ownerComponent"
          mapping = (TypeMapping)(Nucleus.getGlobalNucleus().resolveName(pTypeMappingPath, null, true));

          if (mapping == null) {
            String[] args = new String[2];
            args[0] = pTypeMappingPath;
            args[1] = pFile.getAbsolutePath();

            String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.manifestMappingNotFound",
                                                       MY_RESOURCE_NAME, sResourceBundle, args);
            throw new UnknownTypeMappingException(msg);
          } else {
            // isValidConfig returns null when the mapping is usable, otherwise a message that
            // becomes part of the exception.
            String errMsg = mapping.isValidConfig();
            if (errMsg != null) {
              throw new UnknownTypeMappingException("the typemapping (" + pTypeMappingPath + 
                                                    ") has configuration errors: " + errMsg);
            }
          }
        } else { //if its null, then just use the default typemapper
          mapping = mTypeMapper.getMapping(pFile);
        }
        return mapping;
      } catch (ClassCastException cce) {
        String[] args = new String[2];
        args[0] = pTypeMappingPath;
        args[1] = pFile.getAbsolutePath();

        String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.classCastForTypeMapping",
                                                   MY_RESOURCE_NAME, sResourceBundle, args);
        throw (new UnknownTypeMappingException(msg, cce));
      }
  }


  /*
   *  ManifestHandler method implementations
   */

  /**
   * Handle processing on an add operation
   **/
  boolean handleAdd(String pFilePath, String pTypeMappingPath)
  {
    File file = null;
    try {
      file = fileForPath(pFilePath);
    } catch (IOException ioe) {
      InternalError error = (InternalError)(new ErrorImpl(IO_ERROR_MSG, pFilePath, ioe, OperationType.ADD));
      addError(error);
      return(mLoaderExceptionHandler.handleException(this, ioe));
    }

    if (setup(file, OperationType.ADD)) {
      return (true); // abort requested
    }

    TypeMapping mapping = null;

    try {
      // Counted before the type mapping lookup, so an element whose mapping fails still counts
      // toward mNumElementsSeen and the reported size of a completed job.
      mNumElementsSeen++;
      mapping = findTypeMapping(file, pTypeMappingPath);
    }
    catch (UnknownTypeMappingException utme) {
      InternalError error = (InternalError)(new ErrorImpl(TYPE_MAPPER_ERROR_MSG, pFilePath, utme, OperationType.ADD));
      addError(error);
      return(mLoaderExceptionHandler.handleException(this, utme));
    }
    if (processOp(file, (InternalTypeMapping)mapping, OperationType.ADD )) {
      return (true); // abort requested
    }
    
    if (teardown(file, (InternalTypeMapping)mapping)) {
      return (true); // abort requested
    }
    return (false); // do NOT abort
  }

  /**
   * Handle processing on an Update operation
   **/
  boolean handleUpdate(String pFilePath, String pTypeMappingPath)
  {
    File file = null;
    try {
      file = fileForPath(pFilePath);
    } catch (IOException ioe) {
      InternalError error = (InternalError)(new ErrorImpl(IO_ERROR_MSG, pFilePath, ioe, OperationType.UPDATE));
      addError(error);
      return(mLoaderExceptionHandler.handleException(this, ioe));
    }

    if (setup(file, OperationType.UPDATE)) {
      return (true); // abort requested
    }

    TypeMapping mapping = null;
    try {
      mNumElementsSeen++;
      mapping = findTypeMapping(file, pTypeMappingPath);
    }
    catch (UnknownTypeMappingException utme) {
      InternalError error = (InternalError)(new ErrorImpl(TYPE_MAPPER_ERROR_MSG, pFilePath, utme, OperationType.UPDATE));
      addError(error);
      // Unlike handleAdd, a type mapping failure that is not asked to abort falls through with a
      // null mapping into processOp and teardown, so both must accept a null InternalTypeMapping.
      if (mLoaderExceptionHandler.handleException(this, utme)) {
        mIsAbortProcessing = true;
        return (true); // abort requested
      }
    }

    if (processOp(file, (InternalTypeMapping)mapping, OperationType.UPDATE )) {
      return (true); // abort requested
    }
    
    if (teardown(file, (InternalTypeMapping)mapping)) {
      return (true); // abort requested
    }
    return (false); // do NOT abort
  }

  /**
   * Handle processing on a Remove operation
   **/
  boolean handleRemove(String pFilePath, String pTypeMappingPath)
  {
    File file = null;
    try {
      file = fileForPath(pFilePath);
    } catch (IOException ioe) {
      InternalError error = (InternalError)(new ErrorImpl(IO_ERROR_MSG, pFilePath, ioe, OperationType.REMOVE));
      addError(error);
      return(mLoaderExceptionHandler.handleException(this, ioe));
    }

    if (setup(file, OperationType.REMOVE)) {
      return (true); // abort requested
    }

    TypeMapping mapping = null;
    try {
      mNumElementsSeen++;
      mapping = findTypeMapping(file, pTypeMappingPath);
    }
    catch (UnknownTypeMappingException utme) {
      InternalError error = (InternalError)(new ErrorImpl(TYPE_MAPPER_ERROR_MSG, pFilePath, utme, OperationType.REMOVE));
      addError(error);
      // As in handleUpdate, a non-aborting type mapping failure continues with a null mapping, but
      // mIsAbortProcessing is not set here even when aborting.
      if (mLoaderExceptionHandler.handleException(this, utme)) {
        return (true); // abort requested
      }
    }


    if (processOp(file, (InternalTypeMapping)mapping, OperationType.REMOVE )) {
      return (true); // abort requested
    }
    
    if (teardown(file, (InternalTypeMapping)mapping)) {
      return (true); // abort requested
    }
    return (false); // do NOT abort
  }

  File fileForPath(String pFilePath) throws IOException
  {

    // grab the path
    pFilePath = pFilePath.trim();
    
    File f = new File(pFilePath);

    // Canonical paths resolve "." , ".." and links so the same file is named one way; this can
    // throw IOException, which the callers record as an error.
    if (mUseCanonicalPaths) {
      f = new File(f.getCanonicalPath());
    }
    
    return (f);
  }

  File fileForPathSimple(String pFilePath)
  {
    // grab the path
    pFilePath = pFilePath.trim();
    return(new File(pFilePath));
  }

  /**
   * inner class extending DefaultHandler to process the manifest.
   **/
  public 
    class ManifestHandler extends DefaultHandler 
  {
    //---------------------------------------------------
    // class member variables
    protected boolean mInManifestTag = false;

    protected boolean mInAddTag    = false;
    protected boolean mInUpdateTag = false;
    protected boolean mInRemoveTag = false;

    protected StringBuffer mAddTagBuffer;
    protected StringBuffer mUpdateTagBuffer;
    protected StringBuffer mRemoveTagBuffer;

    protected String mTypeMappingPath = null;

    protected ErrorHandler mErrorHandler;
    protected boolean mThrowExceptionOnError = true;
    
    //---------------------------------------------------
    // functional methods 

    /**
     * Handle the start element event.
     **/
    public void startElement(String namespaceURI, 
                             String localName,
                             String qualifiedName, 
                             Attributes atts) 
      throws SAXException
    {
      // reset before processing the tag for any optional attrs
      mTypeMappingPath = null;
      for (int i = 0; i < atts.getLength(); i++) {
        if (TYPE_MAPPING_ATTR.equals(atts.getQName(i))) { // we have a TM attribute
          mTypeMappingPath = atts.getValue(i);
        }
      }
      
      if (qualifiedName.equals(MANIFEST_TAG)) {
        mInManifestTag = true;
        
        String numElementsString = 
          atts.getValue(MANIFEST_SIZE_ATTR);

        if (numElementsString != null) {
          try {
            int num = Integer.parseInt(numElementsString);
            if (mLogger != null && mLogger.isLoggingDebug()) {
              String[] args = {numElementsString};
              
              String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.manifestOverridingJobSize",
                                                         MY_RESOURCE_NAME, sResourceBundle, args);
              mLogger.logDebug(msg);
            }
            // The manifest's own size attribute wins over the job property hint read in the
            // constructor, because parsing always happens after construction.
            mNumElements = num;
          } catch (NumberFormatException nfe) {
            if (mLogger != null && mLogger.isLoggingWarning()) {
              String[] args = {numElementsString};
              String msg = ResourceUtils.getMsgResource ("XmlManifestBackedJob.invalidJobSizeManifestAttr",
                                                         MY_RESOURCE_NAME, sResourceBundle, args);
              mLogger.logWarning(msg);
            }
          }
        }
      } else if (ADD_TAG.equals(qualifiedName)) { // we're dealing with an add operation
        mInAddTag = true;
        mAddTagBuffer = new StringBuffer();
      } else if (UPDATE_TAG.equals(qualifiedName)) { // we're dealing with an update operation
        mInUpdateTag = true;
        mUpdateTagBuffer = new StringBuffer();
      } else if (qualifiedName.equals(REMOVE_TAG)) { // we're dealing with a remove operation
        mInRemoveTag = true;
        mRemoveTagBuffer = new StringBuffer();
      }
    } // startElement

    
    public void endElement(String namespaceURI, 
                             String localName, 
                             String qualifiedName)
      throws SAXException
    {
      // Matches the manifest end tag on localName while the other branches use qualifiedName; with
      // the "namespaces" feature turned off, SAX parsers may report an empty localName, so this
      // branch may never fire.
      if (localName.equals(MANIFEST_TAG)) {

        mInManifestTag = false;
      } else if ( ADD_TAG.equals(qualifiedName)) { // we're dealing with an add
        mInAddTag = false;
        // An empty tag produces no operation and is not counted; whitespace-only text is passed on
        // and trimmed later in fileForPath.
        if (mAddTagBuffer.length() > 0) {
          // A true return means the loader asked to stop; throwing out of the SAX callback is the
          // only way to break off reader.parse, and runJob catches HaltJobProcessingException
          // without adding another error.
          if (handleAdd(mAddTagBuffer.toString(), mTypeMappingPath)) {
            throw new HaltJobProcessingException("in XmlManifestBackedJob.handleAdd");
          }
        } 
      } else if (UPDATE_TAG.equals(qualifiedName)) {
        mInUpdateTag = false;
        if (mUpdateTagBuffer.length() > 0) {
          if (handleUpdate(mUpdateTagBuffer.toString(), mTypeMappingPath)) {
            throw new HaltJobProcessingException("in XmlManifestBackedJob.handleUpdate");
          }
        } 
      } else if ( REMOVE_TAG.equals(qualifiedName)) {

        mInRemoveTag = false;
        if (mRemoveTagBuffer.length() > 0) {
          if (handleRemove(mRemoveTagBuffer.toString(), mTypeMappingPath)) {
            throw new HaltJobProcessingException("in XmlManifestBackedJob.handleRemove");
          }
        } 
      }
    }

    /**
     * Handle characters event.
     **/
    public void characters(char[] ch, int start, int length)
      throws SAXException
    {
      // The flags are tested independently, so text inside nested operation tags is appended to
      // every open buffer; SAX may deliver one text node in several calls, which is why the path
      // is accumulated rather than taken from a single event.
      if (mInAddTag) {
        mAddTagBuffer.append(ch, start, length);
      } 
      if (mInUpdateTag) {
        mUpdateTagBuffer.append(ch, start, length);
      } 
      if (mInRemoveTag) {
        mRemoveTagBuffer.append(ch, start, length);
      } 
    }

    // Methods from ErrorHandler
    /**
     * Handle warning events.
     **/
    public void warning(SAXParseException exception)
      throws SAXException
    {
      if (mErrorHandler != null) {
        mErrorHandler.warning(exception);
      }
    }

    /**
     * Handle error event.
     **/
    public void error(SAXParseException exception)
      throws SAXException
    {
      
      if (mErrorHandler != null) {
        mErrorHandler.error(exception);
      }
      // With the default of true, a validation error stops parsing by throwing, after it has been
      // logged through mErrorHandler.
      if (mThrowExceptionOnError) {
        throw exception;
      }
    }


    /**
     * Handle fatalerror event.
     **/
    public void fatalError(SAXParseException exception)
      throws SAXException
    {
      if (mErrorHandler != null) {
        mErrorHandler.fatalError(exception);
      }
      
      if (mThrowExceptionOnError) {
        throw exception;
      }
    }

    ManifestHandler(ApplicationLogging pLogger)
    {
      setLogger(pLogger);
    }
    
    /**
     * With a null logger no error handler is kept, and warnings are then silently dropped.
     */
    public void setLogger(ApplicationLogging pLogger)
    {
      if (pLogger != null) {
        LoggingErrorHandler errHandler = new LoggingErrorHandler(pLogger); 
        mErrorHandler = errHandler;
        // Copies the current flag into the logging handler, so a later setThrowExceptionOnError
        // does not reach it.
        errHandler.setThrowExceptionOnError(mThrowExceptionOnError);
      }
    }

    public boolean isThrowExceptionOnError()
    {
      return mThrowExceptionOnError;
    }

    public void setThrowExceptionOnError(boolean pThrowExceptionOnError)
    {
      mThrowExceptionOnError = pThrowExceptionOnError;
    }
    
  } /* ManifestHandler */
  
  /**
   * A special handler class which can be used to scan a manifest
   * and build a list of the elements specified therein.
   **/
  public class CollectionBuilderManifestHandler extends ManifestHandler
  {
    Collection mCollection;

    public CollectionBuilderManifestHandler(ApplicationLogging pLogger, Collection pCollection)
    {
      super(pLogger);
      mCollection = pCollection;
    } // custom ctor
  

    /**
     * Add an element to the collection
     **/
    void addElement(String pPath)
    {
      File f = null;
      try {
        f = fileForPath(pPath);
      } catch (IOException ioe) {
        if (mLogger != null && mLogger.isLoggingError()) {
          mLogger.logError("CollectionBuilderManifestHandler.addElement: IOException for file path, "+pPath);
        }
        return;
      }
      // Only builds the list of files; no setup, type mapping or processing is done, and paths
      // that cannot be resolved are logged and skipped.
      mCollection.add(f);
    }

    // we override the scanning of elements, all we do here is
    // accumulate the files specified therein.  Note that
    // no error checking is particularly important in this case
    public void endElement(String namespaceURI, 
                           String localName, 
                           String qualifiedName)
      throws SAXException
    {
      // Same localName check as the base handler; with namespace processing off the manifest end
      // tag may fall through every branch, which is harmless here since it only resets
      // mInManifestTag.
      if (localName.equals(MANIFEST_TAG)) {

        mInManifestTag = false;
      } else if ( ADD_TAG.equals(qualifiedName)) { // we're dealing with an add
        mInAddTag = false;
        if (mAddTagBuffer.length() > 0) {
          addElement(mAddTagBuffer.toString());
        } 
      } else if (UPDATE_TAG.equals(qualifiedName)) {
        mInUpdateTag = false;
        if (mUpdateTagBuffer.length() > 0) {
          addElement(mUpdateTagBuffer.toString());
        } 
      } else if ( REMOVE_TAG.equals(qualifiedName)) {
        mInRemoveTag = false;
        if (mRemoveTagBuffer.length() > 0) {
          addElement(mRemoveTagBuffer.toString());
        } 
      } 
    }
  } /* CollectionBuilderManifestHandler */

}
