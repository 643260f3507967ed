package atg.adapter.gsa;

import atg.adapter.html.HTMLMetaTagParser;
import atg.adapter.xml.XMLItemBuilder;
import atg.core.util.ResourceUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.service.dynamo.LangLicense;
import atg.service.scheduler.Schedulable;
import atg.service.scheduler.Schedule;
import atg.service.scheduler.ScheduledJob;
import atg.service.scheduler.Scheduler;
import atg.service.webappregistry.WebApp;
import atg.service.webappregistry.WebAppRegistry;
import atg.servlet.pagecompile.PageEncodingTyper;
import atg.xml.tools.DefaultErrorHandler;
import atg.xml.tools.XMLToDOMParser;
import atg.xml.tools.XMLToolsFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.transaction.TransactionManager;

import org.w3c.dom.Document;

/**
 * The ContentRepositoryLoader synchronizes a GSARepository with content files and folders on disk.
 * <P>This component walks the monitored paths and makes repository items for folders and files.
 * Content item properties can be filled from XML or HTML sources, depending on the repositoryType.</P>
 * <P>When a scheduler is configured and scanForUpdates is set, the ContentRepositoryLoader
 * periodically loads the files and folders that changed since the last update.</P>
 * <P>The ContentRepositoryLoader can be configured with a repository and a webApplicationContextRoot;
 * in that case the location of the matching web application is used as the root directory.</P>
 */
public class ContentRepositoryLoader
    extends GenericService
    implements Schedulable
{
  //-------------------------------------
  // Class version string
  //-------------------------------------

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/gsa/ContentRepositoryLoader.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Constants
  //-------------------------------------

  static final String MY_RESOURCE_NAME = "atg.adapter.gsa.ContentRepositoryLoaderResources";

  /**
   * The bundle is loaded once, when the class loads, in the licensed default locale. Every message
   * key used in this class must exist in it.
   */
  static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME,
                                                                   LangLicense.getLicensedDefault());

  static final int FILE = 0;

  static final int FOLDER = 1;

  // format used to store the last updated timestamp
  static final String LAST_UPDATE_TIMESTAMP_FORMAT = "yyyy MM dd HH:mm:ss";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // Property: repositorySourceFilesParents
  Object[] mRepositorySourceFilesParents;

  //-------------------------------------
  // Property: itemFactory
  ContentItemFactory mItemFactory;
  
  //-------------------------------------
  // Property: folderFactory
  ContentFolderFactory mFolderFactory;
  
  //-------------------------------------
  // Property: repositoryRootFolder
  GSAFolder mRepositoryRootFolder;
  
  //-------------------------------------
  // Property: tableOfContents
  // a mapping of of the file objects in our source repository and the corresponding repository item ids
  // file source filepath --> item id
  TreeMap mTableOfContents;

  //-------------------------------------
  // Property: jobId
  int mJobId;
  
  //-------------------------------------
  // Property: transactionCounter
  int mTransactionCounter = 0;

  //-------------------------------------
  // Property: td
  TransactionDemarcation mTd;

  //-------------------------------------
  // Property: runningLock
  // serializes walks and file updates
  static Object mRunningLock = new Object();

  //-------------------------------------
  //Property: exceptionFoundDuringWalk
  boolean mExceptionFoundDuringWalk = false;

  
  //-------------------------------------
  //Property: rollBackTransaction
  // record whether we had a problem and want to roll-back our transaction
  boolean mRollbackTransaction = false;

  //-------------------------------------
  // Property: replaceTransaction
  // record whether we had a problem and need to replace the transaction
  // because we errored in the database in a way where we can't add any more entries
  boolean mReplaceTransaction = false;

  //-------------------------------------
  // Property: webApplicationContextRoot
  String mWebApplicationContextRoot = null;
  
  //-------------------------------------
  // Property: webAppRegistry
  WebAppRegistry mWebAppRegistry = null;
  
  //-------------------------------------
  // Property: relativePathParent
  File mRelativePathParent;

  //-------------------------------------
  // Property: monitoredPaths
  String[] mMonitoredPaths;
  
  //-------------------------------------
  // Property: rootDirectory
  File mRootDirectory;
  
  //-------------------------------------
  // Property: computedRelativePathParent
  String mComputedRelativePathParent;

  //-------------------------------------
  // Property: relativeMonitoredPaths
  String[] mRelativeMonitoredPaths;  

  //-------------------------------------
  // Property: repositorySourceFiles
  File[] mRepositorySourceFiles;

  //-------------------------------------
  // Property: filenameFilter
  FilenameFilter mFilenameFilter;

  //-------------------------------------
  // Property: repository
  GSARepository mRepository;

  //-------------------------------------
  // Property: folderDescriptor
  GSAItemDescriptor mFolderDescriptor;

  //-------------------------------------
  // Property: contentItemDescriptor
  String mContentItemDescriptorName;

  GSAItemDescriptor mContentItemDescriptor;

  //-------------------------------------
  // Property: changedFiles
  TreeMap mChangedFiles;

  //-------------------------------------
  // Property: changedFolders
  TreeMap mChangedFolders;
  
  //-------------------------------------
  // Property: repositoryLastUpdated
  long mRepositoryLastUpdated;

  //-------------------------------------
  // Property: lastUpdatedStorage
  File mLastUpdatedStorage;

  /**
   * Set the context root of the web application whose location holds the content.
   * @param pContextRoot the web application context root
   */
  public void setWebApplicationContextRoot(String pContextRoot) {
    mWebApplicationContextRoot = pContextRoot;
    if (isLoggingDebug()) {
      logDebug("setting webApplicationContextRoot: " + mWebApplicationContextRoot);
    }
  }

  /**
   * Get the context root of the web application whose location holds the content.
   * @return the web application context root
   */
  public String getWebApplicationContextRoot() {
    if (isLoggingDebug()) {
      logDebug("getting webApplicationContextRoot: " + mWebApplicationContextRoot);
    }
    return mWebApplicationContextRoot;
  }

  /**
   * Set the WebApp Registry.
   * @param pContextRoot the WebApp Registry
   */
  public void setWebAppRegistry(WebAppRegistry pContextRoot) {
    mWebAppRegistry = pContextRoot;
  }

  /**
   * Get the WebApp Registry.
   * @return the WebApp Registry
   */
  public WebAppRegistry getWebAppRegistry() {
    return mWebAppRegistry;
  }
  
  /**
   * The path from which the content path can be calculated. If all of your content is
   * under /.../application name, you would probably set relativePathParent to
   * "/.../application name".
   * @param pPath The path from which this repository's content path is computed
   */
  public void setRelativePathParent(File pPath) {
    mRelativePathParent = pPath;
    if (isLoggingDebug()) {
      logDebug("setting relativePathParent: " + mRelativePathParent);
    }
  }

  /**
   * The path from which the content path can be calculated. If all of your content is
   * under /.../application name, you would probably set relativePathParent to
   * "/.../application name".
   * @return The path from which this repository's content path is computed
   */
  public File getRelativePathParent() {
    if (isLoggingDebug()) {
      logDebug("getting relativePathParent: " + mRelativePathParent);
    }
    return mRelativePathParent;
  }
  
  /**
   * Sets the root directory from which repository paths are computed.
   * @param pRootDirectory The root directory
   */  
  public void setRootDirectory(File pRootDirectory)
    {
      mRootDirectory = pRootDirectory;
    }
  
  /**
   * Gets the root directory from which repository paths are computed.
   * @return The root directory
   */  
    public File getRootDirectory()
    {
      return mRootDirectory;
    }
  
  /**
   * Set monitoredPaths property. The paths are loaded into the content repository.
   * @param pPaths list of repository paths to synchronize
   */
    public void setMonitoredPaths(String[] pPaths)
    {
      mMonitoredPaths = pPaths;
    }
    
  /**
   * Get monitoredPaths property. 
   * @return list of repository paths to synchronize
   */
  public String[] getMonitoredPaths()
    {
      return mMonitoredPaths;
    }

  
  /**
   * Sets the internal, computed value used as the root of the repository paths.
   * @param pPath The path to use for the repository path-root 
   */
  public void setComputedRelativePathParent(String pPath) {
    mComputedRelativePathParent = pPath;
    if (isLoggingDebug()) {
      logDebug("setting computedRelativePathParent: " + mComputedRelativePathParent);
    }
  }

  /**
   * Gets the internal, computed value used as the root of the repository paths.
   * @return The path to use for the repository path-root 
   */
  public String getComputedRelativePathParent() {
    if (isLoggingDebug()) {
      logDebug("getting computedRelativePathParent: " + mComputedRelativePathParent);
    }
    return mComputedRelativePathParent;

  }
    
  /**
   * Sets the relative paths to monitor.
   * @param pRelativeMonitoredPaths A list of repository paths to monitor
   */  
  public void setRelativeMonitoredPaths(String[] pRelativeMonitoredPaths)
    {
      mRelativeMonitoredPaths = pRelativeMonitoredPaths;
    }
      
  /**
   * Gets the relative paths to monitor.
   * @return A list of repository paths to monitor
   */
  public String[] getRelativeMonitoredPaths()
    {
      return mRelativeMonitoredPaths;
    }

  
  /**
   * Set the list of files relative to relativePathParent to monitor.
   * Set relativePathParent to null and make each of the paths an absolute path if
   * you prefer not to configure a relativePathParent.
   * @param pFiles list of files to monitor in the GSA Repository
   */  
  public void setRepositorySourceFiles(File[] pFiles)
    {
      mRepositorySourceFiles = pFiles;
    }
  
  /**
   * Get the list of files relative to relativePathParent to monitor.
   * @return list of files to monitor in the GSA Repository
   */
  public File[] getRepositorySourceFiles()
    {
      return mRepositorySourceFiles;
    }

  /**
   * Set the filter to apply for files.
   * @param pFilenameFilter The filter to use to exclude files that should not be loaded into the repository
   */  
  public void setFilenameFilter(FilenameFilter pFilenameFilter)
    {
      mFilenameFilter = pFilenameFilter;
    }
  
  /**
   * Get the filter to apply for files.
   * @return The filter to use to exclude files that should not be loaded into the repository
   */
  public FilenameFilter getFilenameFilter()
    {
      return mFilenameFilter;
    }
  

  /**
   * Set the atg.adapter.gsa.GSARepository to use to fill with ContentItem items and
   * ContentFolder items.
   * @param pRepository The repository to fill with folders and files
   */
  public void setRepository(GSARepository pRepository)
    {
      mRepository = pRepository;
    }
  
  /**
   * Get the atg.adapter.gsa.GSARepository to use to fill with folders and files.
   * @return The repository to fill with folders and files
   */
  public GSARepository getRepository()
    {
      return mRepository;
    }
  
  /**
   * Set the item descriptor used for folders.
   * @param pFolderDescriptor The folder item descriptor from the repository
   *        used for this loader
   */
  public void setFolderDescriptor(GSAItemDescriptor pFolderDescriptor)
    {
      mFolderDescriptor = pFolderDescriptor;
    }
  
  /**
   * Get the item descriptor used for folders.
   * @return The folder item descriptor
   */
  public GSAItemDescriptor getFolderDescriptor()
    {
      return mFolderDescriptor;
    }
  
  /**
   * Sets the descriptor name to use for instantiating content items. The name
   * is looked up among the repository's content item descriptors at startup.
   * @param pName The name of the extended content item descriptor  
   * @see getContentItemDescriptor
   */  
  public void setContentItemDescriptorName(String pName)
    {
      mContentItemDescriptorName = pName;
    }
  
  /**
   * Gets the name of the descriptor to use to instantiate content items.
   * @return The name of the extended content item descriptor
   * @see setContentItemDescriptor
   */
  public String getContentItemDescriptorName()
    {
      return mContentItemDescriptorName;
    }

  /**
   * Sets the descriptor to use for instantiating content items. This value
   * overrides any values set for the contentItemDescriptorName
   * @param pContentItemDescriptor The extended content item descriptor  
   * @see setContentItemDescriptorName
   */
  public void setContentItemDescriptor(GSAItemDescriptor pContentItemDescriptor)
    {
      mContentItemDescriptor = pContentItemDescriptor;
    }
  
  /**
   * Gets the descriptor to use for creating content items.
   * @return The extended content item descriptor
   * @see getContentItemDescriptorName
   */
  public GSAItemDescriptor getContentItemDescriptor()
    {
      return mContentItemDescriptor;
    }
  
  /**
   * Sets the content item factory for generating repository items
   * @param pFactory The factory to use to generate repository content items
   * @see getItemFactory
   */
  void setItemFactory(GSAFolderItemFactory pFactory)
    {
      // This cast requires a ContentItemFactory. Any other GSAFolderItemFactory fails with a
      // ClassCastException here.
      mItemFactory = (ContentItemFactory)pFactory;
    }

    
  /**
   * Gets the content item factory for generating repository items
   * @return The factory to use to generate repository content items
   * @see setItemFactory
   */
  GSAFolderItemFactory getItemFactory()
    {
      return mItemFactory;
    }

  
  /**
   * Sets the factory for generating folders
   * @param pFactory The factory to use to generate repository folders
   * @see getFolderFactory
   */
  void setFolderFactory(GSAFolderItemFactory pFactory)
    {
      // This cast requires a ContentFolderFactory, in the same way as setItemFactory.
      mFolderFactory = (ContentFolderFactory)pFactory;
    }
  
  /**
   * Gets the factory for generating folders
   * @return The factory to use to generate repository folders
   * @see setFolderFactory
   */
  GSAFolderItemFactory getFolderFactory()
    {
      return mFolderFactory;
    }
  
  /**
   * Gets the files that need to be added or updated in the repository, keyed by File.
   * @return Files needing update
   */
  public TreeMap getChangedFiles()
    {
      // The map is created lazily, so it is never null, and a walk clears and refills it for each
      // monitored path.
      if (mChangedFiles == null) {
      mChangedFiles = new TreeMap();
      }
      return mChangedFiles;
    }

  /**
   * Gets the folders that need to be added or updated in the repository, keyed by File.
   * @return Folders needing update
   */
  public TreeMap getChangedFolders()
    {
      if (mChangedFolders == null) {
        mChangedFolders = new TreeMap();
      }
      return mChangedFolders;
    }

  /**
   * The timestamp of the last successful repository update.
   * @return the timestamp of the last successful run that had to update the repository
   */
    public long getRepositoryLastUpdated() {
      return mRepositoryLastUpdated;
    }

    /**
     * Sets the timestamp of the last successful repository update.
     * @param pTimestamp the timestamp of the last successful run that had to update the repository
     */
    protected void setRepositoryLastUpdated(long pTimestamp) {
      mRepositoryLastUpdated = pTimestamp;
    }


    /**
     * Gets the file that is used to store the last updated timestamp for the repository.
     * The timestamp is written in LAST_UPDATE_TIMESTAMP_FORMAT; a long value is also accepted when reading.
     * @return location where we can store a value about the available last updated time for the source files
     */
    public File getLastUpdatedStorage() {
      return mLastUpdatedStorage;
    }


    /**
     * Sets the file that is used to store the last updated timestamp for the repository.
     * The timestamp is written in LAST_UPDATE_TIMESTAMP_FORMAT; a long value is also accepted when reading.
     * @param pLastUpdatedStorage the file to cache the timestamp to
     */
    public void setLastUpdatedStorage(File pLastUpdatedStorage) {
      mLastUpdatedStorage = pLastUpdatedStorage;
    }

    
    // ignoreMissingUpdatedStorageFile - whether startup may continue when the
    // lastUpdatedStorage file is missing or unreadable
    boolean mIgnoreMissingUpdatedStorageFile = false;

    /**
     * Gets whether the loader may start when the lastUpdatedStorage file does not exist
     * or cannot be read.
     * @return whether a missing lastUpdatedStorage file is ignored
     */
    public boolean getIgnoreMissingUpdatedStorageFile() {
      return mIgnoreMissingUpdatedStorageFile;
    }
  
    /**
     * Sets whether the loader may start when the lastUpdatedStorage file does not exist
     * or cannot be read.
     * @param pIgnoreMissingUpdatedStorageFile whether a missing lastUpdatedStorage file is ignored
     */
    public void setIgnoreMissingUpdatedStorageFile(boolean pIgnoreMissingUpdatedStorageFile) {
      mIgnoreMissingUpdatedStorageFile = pIgnoreMissingUpdatedStorageFile;
    }

    //-------------------------------------
    // Property: transactionManager
    TransactionManager mTransactionManager;

    /**
     * Sets the TransactionManager to be used for loading. If this is not set, the
     * repository's TransactionManager is used.
     * @param pTransactionManager the TransactionManager
     */
    public void setTransactionManager(TransactionManager pTransactionManager) {
      mTransactionManager = pTransactionManager;
    }

    /**
     * Gets the TransactionManager to be used for loading
     * @return the TransactionManager
     */
    public TransactionManager getTransactionManager() {
      return mTransactionManager;
    }

    
    //-------------------------------------
    // Property: transactionBatchSize  
    int mTransactionBatchSize = -1;

    public void setTransactionBatchSize(int pTransactionBatchSize) {
      // A batch size of 0 would never match a counter that is at least 1 after a begin, so it is
      // turned into 1, which commits after every item. Negative values are kept and mean that no
      // batch ever ends by size.
      if (pTransactionBatchSize == 0) pTransactionBatchSize = 1;
      mTransactionBatchSize = pTransactionBatchSize;
    }

    public int getTransactionBatchSize() {
      return mTransactionBatchSize;
    }


    /**
     * Only HTML, XML and BINARY, in any letter case, pass doStartService.
     */
    String mRepositoryType = "BINARY";
    //-------------------------------------
    // Property: hTMLMetaTagParser
    HTMLMetaTagParser mHtmlParser;
    
    //-------------------------------------
    // Property: xMLToolsFactory
    XMLToolsFactory mXMLToolsFactory;

    //-------------------------------------
    // Property: xMLToDOMParser
    XMLToDOMParser mXMLToDOMParser;

    //-------------------------------------
    // Property: XMLItemBuilder
    XMLItemBuilder mXMLItemBuilder;


    public void setRepositoryType(String pType) {
      mRepositoryType = pType;
    }
    
    public String getRepositoryType() {
      return mRepositoryType;
    }

    public void setHTMLMetaTagParser(HTMLMetaTagParser pHtmlParser) {
      mHtmlParser = pHtmlParser;
    }

    public HTMLMetaTagParser getHTMLMetaTagParser() {
      return mHtmlParser;
    }

    public void setXMLToolsFactory(XMLToolsFactory pXMLToolsFactory) {
      mXMLToolsFactory = pXMLToolsFactory;
    }

    public XMLToolsFactory getXMLToolsFactory() {
      return mXMLToolsFactory;
    }

    /**
     * Gets the XMLToDOMParser.  This is lazy. Use setXMLToolsFactory.
     * @return the parser created by the XMLToolsFactory
     */
    public XMLToDOMParser getXMLToDOMParser() {
    if (mXMLToDOMParser == null) {
      // The tools factory must be set before the first call, or this throws instead of returning
      // null.
      mXMLToDOMParser = mXMLToolsFactory.createXMLToDOMParser();
    }
      return mXMLToDOMParser;
    }

    public XMLItemBuilder getXMLItemBuilder() {
      return mXMLItemBuilder;
    }

    public void setXMLItemBuilder(XMLItemBuilder pXMLItemBuilder) {
      mXMLItemBuilder = pXMLItemBuilder;
    }


    // regenerateIndicesAtStartup - whether this indexer should regenerate the repository
    // it is populating at startup
    boolean mRegenerateIndicesAtStartup = true;
    
    /**
     * Sets whether this indexer should regenerate the repository
     * it is populating at startup.
     * @param pRegenerateIndicesAtStartup whether to repopulate the repository with contents of
     * the monitored paths
     */
    public void setRegenerateRepositoryAtStartup(boolean pRegenerateIndicesAtStartup) {
      mRegenerateIndicesAtStartup = pRegenerateIndicesAtStartup;
    }

    /**
     * Gets whether this indexer should regenerate the repository
     * it is populating at startup.
     * @return whether to repopulate the repository with contents of
     * the monitored paths
     */
    public boolean isRegenerateRepositoryAtStartup() {
      return mRegenerateIndicesAtStartup;
    }


    
    // Whether this indexer should scan for updates
    
    boolean mScanForUpdates = false;
    
    /**
     * Incremental update property. If scanForUpdates is set to true, this indexer
     * will check to see which files have changed since the last update.
     * @param pScanForUpdates
     */
    public void setScanForUpdates(boolean pScanForUpdates) {
      mScanForUpdates = pScanForUpdates;
    }
    
    /**
     * Get scanForUpdates.
     * @return True if scheduled runs look for updated files
     */
    public boolean isScanForUpdates() {
      return mScanForUpdates;
    }

    
    //-------------------------------------
    // Property: removeStaleContentOnUpdate
    boolean mRemoveStaleContentOnUpdate = false;

    /**
     * Sets whether an incremental update will clean out unused folders
     * and files.
     * @param pRemoveStaleContentOnUpdate whether an incremental update removes folders and files
     *         that are in the repository but no longer exist on disk
     */
    public void setRemoveStaleContentOnUpdate(boolean pRemoveStaleContentOnUpdate) {
      mRemoveStaleContentOnUpdate = pRemoveStaleContentOnUpdate;
    }

    /**
     * Gets whether an incremental update will clean out unused folders
     * and files.
     * @return whether an incremental update looks for folders and files
     *         that have been back-filled into the repository but no longer
     *         exist on disk
     */
    public boolean isRemoveStaleContentOnUpdate() {
      return mRemoveStaleContentOnUpdate;
    }


    
    //-------------------------------------
    // Property: scheduler
    Scheduler mScheduler;
  
    //-------------------------------------
    // Property: schedule
    Schedule mSchedule;

    /**
     * The scheduler to be used for content update.
     * @param pScheduler
     */  
    public void setScheduler(Scheduler pScheduler)
      {
        mScheduler = pScheduler;
      }

  /**
     * The scheduler to be used for content update.
     * @return the scheduler
     */
    public Scheduler getScheduler()
      {
        return mScheduler;
      }

    /**
     * The schedule for the scheduler. This indexer registers itself with the scheduler
     * at the start of the service if a scheduler is set.
     * @param pSchedule
     */
    public void setSchedule(Schedule pSchedule)
     {
       mSchedule = pSchedule;
     }

   /**
     * The schedule for the scheduler.
     * @return the schedule retrieved from config
     */
    public Schedule getSchedule()
      {
       return mSchedule;
      }
    
    //-------------------------------------
    // Method: doStartService()
    /**
     * Performs validation for the ContentRepositoryLoader; ensures that a repository,
     * item descriptors, a content item factory and a folder factory are instantiated
     * and that the ContentRepositoryLoader is ready to run.  Optionally regenerates
     * the repository with all of the files and folders once it has completed validation.
     * If regeneration is not requested at startup, acts like an initialization method
     * for a nucleus component.
     * @throws ServiceException if the ContentRepositoryLoader cannot find its requested resources
     *         or encounters another failure resulting in an unusable ContentRepositoryLoader
     */
    public void doStartService()
      throws ServiceException {

      //check for a repository
      if (getRepository() == null) {
        String err  = ResourceUtils.getMsgResource("noRepositoryConfigured",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
        throw new ServiceException(err);
      }

      // The transaction manager must be in place before any loading below, since every batch and
      // single-file transaction begins on it.
      if (getTransactionManager() == null) {
        setTransactionManager(getRepository().getTransactionManager());
      }
      
      if (mRepositoryType == null) {
        String err  = ResourceUtils.getMsgResource("invalidRepositoryType",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
        throw new ServiceException(err);
      }

      // The type is matched without regard to case, so "xml" and "Xml" are accepted. populateItem
      // compares the same way.
      if (!mRepositoryType.equalsIgnoreCase("HTML") && !mRepositoryType.equalsIgnoreCase("XML")
          && !mRepositoryType.equalsIgnoreCase("BINARY")) {
        String err  = ResourceUtils.getMsgResource("invalidRepositoryType",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
      throw new ServiceException(err);
      }


      // configure the XML Tool factory
      if (mRepositoryType.equalsIgnoreCase("XML")) {
        XMLItemBuilder builder = getXMLItemBuilder();
        if (builder == null) {

          String err  = ResourceUtils.getMsgResource("noXMLItemBuilderConfigured",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          throw new ServiceException(err);
        }

        XMLToolsFactory factory = getXMLToolsFactory();
        if (factory == null) {
          String err  = ResourceUtils.getMsgResource("noXMLToolsFactoryConfigured",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          throw new ServiceException(err);
        }

        // The builder gets this loader's tools factory only when it has none of its own; a factory
        // already set on the builder is kept.
        if (builder.getXmlToolsFactory()==null) {
          String warn  = ResourceUtils.getMsgResource("noXMLToolsFactoryForBuilder",
                                                      MY_RESOURCE_NAME,
                                                      sResourceBundle);
          if (isLoggingWarning()) { logWarning(warn); }
          builder.setXmlToolsFactory(factory);
        }
      }

      // configure the latest update known for the repository
      if (!loadRepositoryLastModified()) {
         String err  = ResourceUtils.getMsgResource("generalLastModError",
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle);
         throw new ServiceException(err);
       }

      // initialize the transaction demarcation used for batched loads
      mTd = new TransactionDemarcation();

      //check the folder descriptor if that's not set
      if (getFolderDescriptor() == null){
        GSAItemDescriptor folderDescriptor = getRepository().getFolderItemDescriptor();
        if (folderDescriptor == null) {
          String err  = ResourceUtils.getMsgResource("notAContentRepository",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          throw new ServiceException(err);
        }
        setFolderDescriptor(folderDescriptor);
      }
      
      // The table of contents must exist before the walk below, since handleItem reads and writes
      // it.
      mTableOfContents = new TreeMap();

      // handle path configuration; if a webApplicationContextRoot is set,
      // the location is read from the WebAppRegistry
      doPathConfiguration();

      // handle configuration of the content item descriptor name if we can
      doSetContentItemDescriptor();

      // handle all factory setup
      doFactorySetup();

      // The lock is static, so every loader instance in the JVM shares it. Two loaders, even for
      // different repositories, never walk at the same time.
      synchronized (mRunningLock) {
      try {
      if (isRegenerateRepositoryAtStartup()) {
        try {
          // clear out the repository
          clearRepository();
          
          // wipe the last cached timestamp so all files are caught
          // regardless of timestamp
          setRepositoryLastUpdated(0);
          
          // catch up on folders after the clear
          setRepositoryRoot();

          // create the folders between the root and the monitored paths
          doInitializations();

          // walks the source files and loads GSAFolders and GSAContentItems
          doWalk();

        } catch (RepositoryException re) {
          if (isLoggingError()){logError("Can't initialize repository data", re);}
        } catch (IOException ioe) {
          if (isLoggingError()){logError("Can't initialize repository data", ioe);}
        } catch (TransactionDemarcationException tde) {
          if (isLoggingError()){logError("Can't initialize repository data", tde);}
        } catch (Exception e) {
          if (isLoggingError()){logError("Unknown problem initializing repository data", e);}
        }
      }else {
        // catch up on folders
        try {
          setRepositoryRoot();

          // create the folders between the root and the monitored paths
          doInitializations();

        } catch (RepositoryException re) {
          if (isLoggingError()){logError("Can't initialize repository folders", re);}
        } catch (IOException ioe) {
          if (isLoggingError()){logError("Can't initialize repository folders", ioe);}
        } catch (TransactionDemarcationException tde) {
          if (isLoggingError()){logError("Can't initialize repository folders", tde);}
        }
      }
      } finally {
        // close the current transaction
        try {
          // A batch smaller than the batch size is still open after the work above. It is
          // committed or rolled back here so no transaction outlives startup.
          if (mTransactionOpenFlag) { endLoaderTransactionForce(); }
        } catch (TransactionDemarcationException tde) {/* transaction should be finished */}
      }
      }//synch mRunningLock

      // register this component with its scheduler if it has one
      Scheduler scheduler = getScheduler();
      // Without a scheduler no job is registered and updates happen only through direct calls to
      // updateContent, addFile or updateFile.
      if ( scheduler != null ) {

     
      String jobName =  ResourceUtils.getMsgResource("jobName",
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle);
      String jobDescription =ResourceUtils.getMsgResource("jobDescription",
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle);
      ScheduledJob job = new ScheduledJob(jobName,
                                          jobDescription,
                                          getAbsoluteName(),
                                          getSchedule(),
                                          this,
                                          3);
      // The job id is kept so doStopService can remove exactly this job.
      mJobId = scheduler.addScheduledJob(job);
    }

}

    /**
     * The Scheduler calls performScheduledTask which causes this component to run its
     * ContentRepository updateContent() method
     */
   public void performScheduledTask(Scheduler scheduler,
                               ScheduledJob job)
      {

       // if this component is scheduled, it will only update if user configures it
       if (isScanForUpdates()) {
          updateContent();
       }
      }
   
     // Method: updateContent()
    /**
     * Performs a walk which only updates files and folders that have
     * been changed since the last walk (used by scheduled runs)
     */
   public void updateContent()
      {
        if (isLoggingInfo()) {
          String msg  = ResourceUtils.getMsgResource("incrementalReindexRunningNotice",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          logInfo(msg);
        }
        
        // Walks, startup loading, addFile and updateFile all take the same lock, so they never mix
        // their transactions or table-of-contents state.
        synchronized (mRunningLock) {
        try {
              doWalk();
            } catch (RepositoryException re) {
              if (isLoggingError()){logError("exception running scheduled update", re);}
              return;
            } catch (TransactionDemarcationException tde) {
              if (isLoggingError()){logError("exception running scheduled update", tde);}
              return;
            } catch (Exception ex) {
              // transactions should be done by now
              if (isLoggingError()){logError("exception running scheduled update", ex);}
              return;
            } finally {
              // This closes a batch left open by a walk that returned early or threw.
              if (mTransactionOpenFlag) {
                try { endLoaderTransactionForce(); } catch (TransactionDemarcationException tde) {}
              }
            }
        } // synchronize mRunningLock
        
        if (isLoggingInfo()) {
          String msg  = ResourceUtils.getMsgResource("incrementalReindexCompleteNotice",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          logInfo(msg);
        }
      }


    /**
     * Un-schedules the job from the scheduler if necessary.
     */
    public void doStopService() throws ServiceException
    {
      // The field is tested, but the job is removed through getScheduler. These stay in step only
      // while no subclass overrides the getter.
      if (mScheduler != null) {
        getScheduler().removeScheduledJob(mJobId);
      }
    }

    //-------------------------------------
    // Method: persistRepositoryLastModified()
     /**
      * Writes the repositoryLastUpdated timestamp to the lastUpdatedStorage file
      * in LAST_UPDATE_TIMESTAMP_FORMAT.
      * @return true if the timestamp was written; false if no storage file is set
      *  or writing failed
      */
    public boolean persistRepositoryLastModified() {

      if (isLoggingDebug()) { logDebug("writing out repositoryLastUpdated timestamp"); }

      // The name is misleading: true means the timestamp was written, and false means no storage
      // file is set or writing failed.
      boolean errorResult = false;

      File f = getLastUpdatedStorage();
      if (f != null) {
    	FileWriter fw = null;
        try {
          fw = new FileWriter(f);
          // The pattern is formatted in the JVM default time zone, and loadRepositoryLastModified
          // parses it the same way. Both sides must run in the same zone for the stored time to
          // mean the same instant.
          SimpleDateFormat formatter = new SimpleDateFormat(LAST_UPDATE_TIMESTAMP_FORMAT, Locale.US);
          Date lastModDate = new Date(getRepositoryLastUpdated());
          // The stored format has whole seconds only. A run starting at 12:00:00.750 is saved as
          // 12:00:00, so a file changed in that last fraction of a second still counts as newer
          // next time and is reloaded.
          String lastModString = (formatter.format(lastModDate));
          fw.write(lastModString);
          fw.flush();

          errorResult = true;
        } catch (IOException ioe) {
          if (isLoggingError()) { String [] args = {f.toString()};
                String error = ResourceUtils.getMsgResource("ioErrorWritingLastMod",
                                                             MY_RESOURCE_NAME,
                                                             sResourceBundle, args);
                logError(error, ioe);
          }
        } finally {
          try {
            if (fw != null) { fw.close(); }
          } catch (IOException ioe) { 
              if (isLoggingError()) { String [] args = {f.toString()};
                String error = ResourceUtils.getMsgResource("ioErrorWritingLastMod",
                                                             MY_RESOURCE_NAME,
                                                             sResourceBundle, args);
                logError(error, ioe);
              }
              // A failed close makes the method return false even though the write and flush
              // already succeeded.
              return false;
          }
        }
      }  else {
        if (isLoggingError()) {String error = ResourceUtils.getMsgResource("noFileForLastModStorage",
                                                 MY_RESOURCE_NAME,
                                                 sResourceBundle);
                logError(error);
        }
      }
      return errorResult;
    }

    //-------------------------------------
    // Method: loadRepositoryLastModified()
    /**
     * Loads the last updated timestamp from the lastUpdatedStorage file so we can know
     * if files need to be updated. The stored value may be a long or a date in
     * LAST_UPDATE_TIMESTAMP_FORMAT; an unparseable value resets the timestamp to 0.
     * @return boolean success indicator
     */
    public boolean loadRepositoryLastModified()
    {
          File f = getLastUpdatedStorage();

          // Without a storage file the service cannot start at all, because doStartService throws
          // when this returns false.
          if (f == null) {
            String error = ResourceUtils.getMsgResource("noFileForLastModStorage",
                                                 MY_RESOURCE_NAME,
                                                 sResourceBundle);
            logError(error);
            return false;
          }
          // read the file if we can, otherwise report an error
          FileReader fr = null;
          BufferedReader br = null;

          // read the timestamp from the file if it exists and is readable
          if (f.isFile() && f.canRead()) {
            try {
              fr = new FileReader(f);
              br = new BufferedReader(fr);

              // load the long value retrieved from the file
              String lastModString = br.readLine();

              if (lastModString != null && lastModString.length() != 0) {
                try {
                  // A bare long in milliseconds is tried first. For example "1000" means one
                  // second after the epoch. Only when that fails is the written date format tried.
                  setRepositoryLastUpdated(Long.parseLong(lastModString));
                } catch (NumberFormatException nfe) {
                    // try retrieving this information by the format we write it in
                    SimpleDateFormat sdf = new SimpleDateFormat(LAST_UPDATE_TIMESTAMP_FORMAT, Locale.US);
                    try {
                    	// Strict parsing rejects out-of-range fields such as a 13th month instead
                    	// of rolling them into the next year.
                    	sdf.setLenient(false);
                    	Date d = sdf.parse(lastModString);
                    	setRepositoryLastUpdated((d).getTime());
                    } catch (ParseException pe) {
                      if (isLoggingWarning()) {
                        	String [] args = {lastModString, f.toString(), LAST_UPDATE_TIMESTAMP_FORMAT};
                        	String warning = ResourceUtils.getMsgResource("numberFormatProblemForLastMod",
                                                                     MY_RESOURCE_NAME,
                                                                     sResourceBundle, args);
                      logWarning(warning);
                      }
                    // cause walk to do full update
                    setRepositoryLastUpdated(0);
                    }
                }

                if (isLoggingDebug()) {
                  Date lastModDate = new Date(getRepositoryLastUpdated());
                  String [] args = {f.toString(), lastModString, lastModDate.toString()};
                  String debugMsg =
                    ResourceUtils.getMsgResource("printLastModLoaded",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle, args);
                  logDebug(debugMsg);
                }
              } else {
                if (isLoggingWarning()) {
                  String [] args = {f.toString()};
                  String warn = ResourceUtils.getMsgResource("lastModStorageEmpty", MY_RESOURCE_NAME, sResourceBundle, args);
                 logWarning(warn);
                }
                // An existing but empty file fails startup even when
                // ignoreMissingUpdatedStorageFile is set. That flag only covers a missing or
                // unreadable file.
                return false;
              }

            } catch (IOException ioe) {
              if (isLoggingError()) {
                String [] args = {f.toString()};
                String error = ResourceUtils.getMsgResource("ioErrorReadingLastMod",
                                                            MY_RESOURCE_NAME,
                                                            sResourceBundle, args);
                logError(error, ioe);
              }
              return false;
          } finally {
            try {
              // Closing the BufferedReader also closes the FileReader it wraps, so only one of the
              // two is closed.
              if (br != null) {
                br.close();
              } else if (fr != null) {
                fr.close();
              }
            } catch (IOException ioe) {
              String [] args = {f.toString()};
              String msg = ResourceUtils.getMsgResource("errorClosingLastModStorageStream", MY_RESOURCE_NAME, sResourceBundle, args);
              if (isLoggingError()) { logError(msg, ioe); }
              return false;
            }
          }

        } else { // cannot read the filename specified for lastModified storage (or unavailable)
          // A missing file is accepted here and the timestamp keeps its current value, 0 unless it
          // was set earlier. The first scheduled walk then loads everything.
          if (getIgnoreMissingUpdatedStorageFile()) {
          if (isLoggingWarning()) {
            String [] args = {f.toString()};
            String warn = ResourceUtils.getMsgResource("lastModStorageMissingOrNotReadable",
                                                       MY_RESOURCE_NAME,
                                                       sResourceBundle, args);
            logWarning(warn);
          }
          return true;
          } else {
              if (isLoggingError()) {
                String [] args = {f.toString()};
                String error = ResourceUtils.getMsgResource("lastModStorageMissingOrNotReadable",
                                                            MY_RESOURCE_NAME,
                                                            sResourceBundle, args);
                logError(error);
              }
              return false;
          }
        }

    // the timestamp was read successfully
    return true;
    }

    //-------------------------------------
    // Method: doSetContentItemDescriptor()
    public void doSetContentItemDescriptor()
    throws ServiceException {

      // if the user has already set the repository descriptor, then use it
      if (getContentItemDescriptor() != null) {
        // An explicitly set descriptor wins, and the name is not checked at all in that case.
        return;

      } else {

      // lookup the content item descriptor by name
      String name = getContentItemDescriptorName();
      if (name == null || name.trim().equals("")) {
        String err  = ResourceUtils.getMsgResource("itemDescriptorNotConfigured",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
        throw new ServiceException(err);
      }
      GSAItemDescriptor[] descriptors = getRepository().getContentItemDescriptors();

      if (descriptors == null || descriptors.length == 0) {
        String err  = ResourceUtils.getMsgResource("noContentItemDescriptors",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
      throw new ServiceException(err);
      }

      // search through the content item descriptors to find a match
      for (int i = 0; i < descriptors.length; i++) {
        // Every matching descriptor is assigned in turn, so if names repeat, the last match is
        // kept.
        if (name.equals(descriptors[i].getItemDescriptorName())) {
          setContentItemDescriptor(descriptors[i]);
        }
      }

      // if still nothing, then we're stuck
      if (getContentItemDescriptor() == null) {
        String[] args = {name};
        String err  = ResourceUtils.getMsgResource("noContentItemDescriptorForName",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle, args);
        throw new ServiceException(err);
      }
      }
    }
    
    

    //-------------------------------------
    // Method: doPathConfiguration()
    /**
     * Does any required path configuration from the user-configured data, such as
     * the component-level rootDirectory, the relativePathParent and the monitoredPaths.
     * It queries WebApplication's registry if a context-root for the WebApplication has been given.
     * If it doesn't find it, it throws a ServiceException indicating that a
     * match could not be found.
     * @throws ServiceException if the context root is not found
     */
    public void doPathConfiguration() throws ServiceException {

      // if an ApplicationContextRoot was provided, then use the WebAppRegistry to find the matching
      // WebApplication's location
      if (getWebApplicationContextRoot() != null &&
          getWebAppRegistry() != null) {

      WebApp webApplication = getWebAppRegistry().getWebAppByContextRoot(getWebApplicationContextRoot());

      // A web app that is registered but not started is treated the same as a missing one, because
      // its location may not be usable yet.
      if (webApplication==null || !webApplication.isStarted()) {
        String msg = "No matching context-root found in visible Web Applications "+
          " for " + getWebApplicationContextRoot();
        throw new ServiceException(msg);
      } else {
        File location = new File(webApplication.getLocation());
        if (isLoggingDebug()) { logDebug("Found matching Web Application->mapping base path to " + location.getPath()); }

        // When no monitored paths are configured, the whole web application directory is
        // monitored. filesForPaths then resolves it against itself, since relative mode is in
        // effect.
        if (mMonitoredPaths == null) {
          mMonitoredPaths = new String[1];
          mMonitoredPaths[0] = location.getPath();
        }

        setComputedRelativePathParent(location.getPath());
      }

    // if no WebApplicationContextRoot is found, then use the specified path
    } else {

      // look at the user-specified relativePathParent;  if this is not set,
      // then we will rely solely on the absolute paths specified as
      // monitoredPaths
      if (mRelativePathParent != null && mRelativePathParent.getPath().trim().length() != 0) {

        if (mMonitoredPaths == null) {
          mMonitoredPaths = new String[1];
          mMonitoredPaths[0] = mRelativePathParent.getPath();
        }
        setComputedRelativePathParent(getRelativePathParent().getPath());
      } else { // no relativePathParent and no context-root specified (autocalculate)

        // In this branch the monitored paths must be absolute. For example "/data/site/a" and
        // "/data/site/b" give a root of "/data/site".
        setComputedRelativePathParent(computeCommonParentDirectory(getMonitoredPaths()));

        if (mComputedRelativePathParent == null) {
          String msg = ResourceUtils.getMsgResource("noCommonPathForMonitoredPathsRelativePathParentNull",
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle);
          throw new ServiceException(msg);
        }
      }
    }

    // sanity check - root should be a readable directory
    setRootDirectory(new File(mComputedRelativePathParent));
    if (mRootDirectory.isDirectory()) {
      if (!mRootDirectory.canRead()) {
        String[] args = {mRootDirectory.toString()};
        String msg  = ResourceUtils.getMsgResource("rootDirectoryNotReadable",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle, args);
      throw new ServiceException(msg);
      }

      // resolve the monitored paths to files
      setRepositorySourceFiles(filesForPaths(getRootDirectory(), mMonitoredPaths));

      // now do sanity checks on what we have computed
      sanityCheckPaths(getRootDirectory(), getRepositorySourceFiles());

      // check the source paths - if a file doesn't exist or is not readable then
      // we will have a problem
      checkRepositorySourceFiles(getRepositorySourceFiles());

      } else {
        String[] args = { mComputedRelativePathParent };
        String msg  = ResourceUtils.getMsgResource("rootPathNotADirectory",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle, args);
      throw new ServiceException(msg);
      }
    }

    //-------------------------------------
    // Method: setRepositoryRoot()
    /**
     * Create the root folder for the root directory unless the repository already has one.
     * @throws RepositoryException if we could not look up a root folder path in the repository
     * @throws TransactionDemarcationException if no Transaction can be demarcated for index editing
     */
    public void setRepositoryRoot()
    throws IOException, RepositoryException, TransactionDemarcationException {

      // make sure we have a record to represent the application root
      File root = getRootDirectory();
      ContentRepositoryFolder rootFolder=null;
      
      // An existing root folder is reused, so a restart without regeneration keeps the existing
      // item ids.
      rootFolder = mRepository.getRootFolder();

      if (rootFolder == null) {
        // This passes as a folder add with no parent id.
        mRepositoryRootFolder = (GSAFolder)handleItem(mFolderFactory, root, null, true);
        if (isLoggingDebug()) { logDebug("created a new root repository item."); }
      } else {
        mRepositoryRootFolder = (GSAFolder)rootFolder;
        if (isLoggingDebug()) { logDebug("found an existing root repository item."); }
      }
    }
    
    //-------------------------------------
    // Method: doInitializations()
    /**
     * Creates the folders between the root directory and each repository source file
     * and records the parent folder id of each source file.
     */
    public void doInitializations()
    throws IOException, RepositoryException, TransactionDemarcationException {

      mRepositorySourceFilesParents = new Object[mRepositorySourceFiles.length];
      Stack interveningFolders;
      File child;

      try {
           if (isLoggingDebug()) { logDebug("beginning initialization..."); }
          // grab the parent ids of the source files, creating intervening folders as needed
          for (int i = 0; i < mRepositorySourceFiles.length; i++) {
            interveningFolders = generateInterveningFolders(mRootDirectory, mRepositorySourceFiles[i]);

            // A null stack means the source file is the root directory itself, or an argument was
            // null. Its parent entry stays null.
            if (interveningFolders == null) {
           } else if (interveningFolders.size() == 0) {
              mRepositorySourceFilesParents[i] = mRepositoryRootFolder.getRepositoryId();

            // loop through creating intervening directories
            } else {
                GSAItem top = mRepositoryRootFolder;
                // Pops come out top-down. The folder just below the root is created first, so each
                // folder's parent exists before it is added.
                child = (File) interveningFolders.pop();
                GSAItem sub = handleFolder(mFolderFactory, child, top.getRepositoryId(), false);
                // If a folder cannot be added, the chain stops there and the parent id for this
                // source file stays null.
                while (sub != null && interveningFolders.size() > 0) {
                  top = sub;
                  child = (File) interveningFolders.pop();
                  sub = handleFolder(mFolderFactory, child, top.getRepositoryId(), false);
                }

                // assign the parent of this entry in the repositorySourceFiles list
                mRepositorySourceFilesParents[i] = (sub == null) ? null : sub.getRepositoryId();
                if (isLoggingDebug()) { logDebug("the parent id of " + mRepositorySourceFiles[i] +
                                                 " is " + mRepositorySourceFilesParents[i]);
                }
              }
            }
      } finally {
        if (isLoggingDebug()) { logDebug("initialization complete."); }
      }
    }
    
    //-------------------------------------
    // Method: doFactorySetup()
    /**
     * Instantiate our factories
     * @throws ServiceException if the ContentRepositoryLoader cannot find its requested resources
     *         or encounters another failure resulting in an unusable ContentRepositoryLoader
     */
    public void doFactorySetup()
      throws ServiceException {
      // instantiate a factory for creating items; use the HTML parser's encoding typer if we have it
      PageEncodingTyper encodingTyper = null;
      if (getHTMLMetaTagParser()!= null)
        {
          encodingTyper = getHTMLMetaTagParser().getEncodingTyper();
        }

      // setup the items factory

      GSAItemDescriptor descriptor = getContentItemDescriptor();
      if (descriptor == null) {
        throw new ServiceException("no contentItemDescriptor was set");
      }
      // Both the content item descriptor and the HTML parser must already be configured, because
      // the factory receives them at construction time.
      mItemFactory = new ContentItemFactory(descriptor, encodingTyper);

      // setup the folders factory
      GSAItemDescriptor folderDescriptor = mRepository.getFolderItemDescriptor();
      if (folderDescriptor==null) {
        throw new ServiceException("The repository returned a null folder itemDescriptor!");
      }
      // The folder factory always uses the repository's own folder descriptor, even when
      // folderDescriptor was configured to something else.
      mFolderFactory = new ContentFolderFactory(folderDescriptor);
    }
    
    //-------------------------------------
    // Method: doWalk()
    /**
     * Performs a walk from the container dir; each monitored file is used as a point from
     * which to start building a repository.  If new files or folders are encountered, they are
     * added to the repository.  If existing files or folders have been updated, they are modified
     * in the repository.  If removeStaleContentOnUpdate is set, files or folders that have
     * disappeared from disk are removed from the repository.
     * @throws RepositoryException if the repository cannot be read or written to
     * @throws TransactionDemarcationException if a transaction cannot be created to modify repositories
     */
    public void doWalk()
      throws RepositoryException, TransactionDemarcationException {

      File[] paths = getRepositorySourceFiles();

      try {
        if (isLoggingDebug()) { logDebug("starting walk..."); }

        // reset indicator - we will only process items in this re-walk of the paths
        // to receive a timestamp from during this operation
        mExceptionFoundDuringWalk = false;
        // The table of contents is emptied at the start of every walk. The "already processed"
        // shortcut in handleItem and handleFolder therefore only skips a file seen earlier in the
        // same walk.
        mTableOfContents.clear();
        
        // take the timestamp at the beginning so we will be sure to catch any updates
        // made during this run
        long newRepositoryLastMod = System.currentTimeMillis();
        
        // now list files in each of the repositorySourceFiles
        for (int i = 0; i < paths.length; i++) {

          // recheck all directories for the presence of the repositorySourceFiles
          if (!paths[i].exists()) {
              // A monitored path that disappeared after startup is only logged. It does not block
              // the timestamp update for the other paths.
              if (isLoggingError()) {
                String [] args = {paths[i].toString()};
                String err  = ResourceUtils.getMsgResource("fileNotFound",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle, args);
                logError(err);
            }
          } else {

            // wipe the caches of found files and folders
            getChangedFiles().clear();
            getChangedFolders().clear();

            Date timestamp = new Date(getRepositoryLastUpdated());
            if (isLoggingDebug()) { logDebug("scanning " + paths[i] +
                                             " looking for content updated since " + timestamp);
          }
            // With repositoryLastUpdated at 0, every file counts as modified, which is how a
            // regeneration at startup loads everything.
            collectUpdated(paths[i], timestamp.getTime());
            if (isLoggingDebug()) { logDebug("Processing updates for " + paths[i]); }
            // Folders are processed before files. processUpdatedFolders removes each file it adds
            // or updates from the changed-files map, so processUpdatedFiles only handles what is
            // left and does not handle the same file twice.
            processUpdatedFolders();
            processUpdatedFiles();
          }
        }

        // if we had a problem ensure that we don't write a repositoryLastUpdated
        // now is the right time to write the file
        if (!mExceptionFoundDuringWalk) {
          setRepositoryLastUpdated(newRepositoryLastMod);

          persistRepositoryLastModified();
        }
      } finally {
        if (isLoggingDebug()) { logDebug("walk complete"); }
      }
    }


    /**
     * This removes repository items for table-of-contents entries whose files no longer exist, all
     * in one transaction of its own. It only covers files seen in the current walk, since doWalk
     * clears the table.
     */
    public void pruneStaleInventoryEntries()
      throws RepositoryException, TransactionDemarcationException {

      Vector removeList = new Vector();

      Set keyset = mTableOfContents.keySet();
      Iterator iterator = keyset.iterator();
      File next;
      while (iterator.hasNext()) {
        next = (File) iterator.next();
        if (!next.exists()) {
          removeList.addElement(next);
        }
      }

      int num = removeList.size();
      File file;
      String entry;
      int fileType;

      // remove all non-found entries from the list
      if (num > 0) {  

          if (isLoggingInfo())
          {
              String msg  = ResourceUtils.getMsgResource("removingFilesNotice",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle);
              logInfo(msg);
              for (int i = 0; i < num; ++i) { 
                logInfo("\t" + removeList.elementAt(i)); 
              }
          }

          if (isLoggingDebug()) { logDebug("setting up transaction for pruneStaleInventoryEntries"); }
          TransactionDemarcation td = new TransactionDemarcation();
          try {
            td.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
            for (int i = 0; i < num; ++i) {
              file = (File) removeList.elementAt(i);
              // The table maps a File to an item id string, and the id is looked up as a folder
              // first and then as a content item.
              entry = (String) mTableOfContents.get(file);
              fileType = -1;

              // determine whether we're dealing with files or folders
              if (mRepository.getItem(entry, getFolderDescriptor().getItemDescriptorName()) != null) {
                fileType = LoaderIndexEntry.FOLDER_TYPE;
              } else if (mRepository.getItem(entry, getContentItemDescriptor().getItemDescriptorName()) != null) {
                fileType = LoaderIndexEntry.FILE_TYPE;
              }

              if (fileType == LoaderIndexEntry.FOLDER_TYPE) {
                if (isLoggingDebug()) { logDebug("removing folder, " + file); }
                mRepository.removeItem(entry,
                                     getFolderDescriptor().getItemDescriptorName());
              } else if (fileType == LoaderIndexEntry.FILE_TYPE) {
                if (isLoggingDebug()) { logDebug("removing file, " + file); }
                // remove the file from the repository
                mRepository.removeItem(entry,
                                     getContentItemDescriptor().getItemDescriptorName());
              } else {
                if (isLoggingDebug()) { logDebug("The File object was neither a file nor a folder");}
              }

              // ...and from the table of contents
              mTableOfContents.remove(removeList.elementAt(i));
              if (isLoggingDebug()) { logDebug("removed " + removeList.elementAt(i)); }
            }

          } finally {
            try {
            // The transaction is ended in a finally block, so the removals are committed or rolled
            // back even after an exception.
            td.end();
            if (isLoggingDebug()) { logDebug("ending transaction for pruneStaleInventoryEntries"); }
            } finally {
            if (isLoggingDebug()) { logDebug("walk complete."); }
            }
          }
          if (isLoggingInfo())
          {
              String msg  = ResourceUtils.getMsgResource("itemsRemovedNotice",
                                                                    MY_RESOURCE_NAME,
                                                                    sResourceBundle);
              logInfo(msg);
          }
        }
    }


    //-------------------------------------
    // Method: clearRepository()
    /**
     * Recursively clears the repository
     */
    void clearRepository() throws RepositoryException {

      if (isLoggingDebug()) { logDebug("clearing repository before refreshing"); }
      GSARepository repository = getRepository();
      
      ContentRepositoryFolder tempRootFolder = repository.getRootFolder();

      if (tempRootFolder == null) {
        if (isLoggingInfo()) {
          String msg =   ResourceUtils.getMsgResource("repositoryEmpty",
                                                                  MY_RESOURCE_NAME,
                                                                  sResourceBundle);
          logInfo(msg);
        }
        return;
      }
      
      // The recursive removal below relies on GSAFolder methods, so any other folder type is
      // refused before anything is deleted.
      if (!(tempRootFolder instanceof GSAFolder)){
        throw new RepositoryException(
                    "folder with path=\"" +
                    mRepository.getPathSeparator() + "\" was not a GSAFolder!");
      }
      
      GSAFolder rootFolder = (GSAFolder)tempRootFolder;
      // Children go first so the root is removed only once nothing points to it.
      removeFolderRecursively(rootFolder);

      // remove the top-level folder from the repository
      handleRemoveItem(rootFolder.getRawRepositoryId(),
                       getFolderDescriptor().getItemDescriptorName());
    }

    //-------------------------------------
    // Method: collectUpdated()
    /**
     * Recursively scans the start dir looking for files and folders modified after pTimestamp
     * and collects them into the changed files and changed folders maps
     * (This method feeds the processUpdatedFiles and processUpdatedFolders calls of doWalk).
     * @param pStart the dir from which to start the file scan
     * @param pTimestamp the time after which a modification counts as an update
     * @throws RepositoryException if the repository cannot be read from or written to
     */
    public void collectUpdated(File pStart, long pTimestamp)
      throws RepositoryException {

      // if we don't have permission to read the file, just warn
      if (!pStart.canRead()) {
        if (isLoggingWarning()) {
          String[] args = {pStart.toString()};
          String warn = ResourceUtils.getMsgResource("fileNotReadableForUpdateCheck",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle, args);
          logWarning(warn);
      }
        return;
      }


      TreeMap changedFiles = getChangedFiles();
      TreeMap changedFolders = getChangedFolders();

      // check for changed folders
      File [] childFiles;
      File child;

      // just check the file's modification date
      if (pStart.isFile()) {
        // The comparison is strictly greater than the timestamp. A file whose lastModified equals
        // the stored time exactly is not treated as changed.
        if (pStart.lastModified() > pTimestamp) {
          changedFiles.put(pStart,pStart);
        }
        return;
      } else {

      // check the folder and its child files for modifications
      if (isLoggingDebug()) { logDebug("checking folder, " + pStart); }

        if (pStart.lastModified() > pTimestamp) {
          if (isLoggingDebug()) { logDebug(" adding folder to updated list: " + pStart);
          }
            changedFolders.put(pStart,pStart);
          } else {
            if (isLoggingDebug()) {
              logDebug("The monitoredPath entry, " + pStart + " didn't need updating.");
            }
          }
        
        // check all of directory's child files/folders for updated contents
        childFiles = pStart.listFiles(getFilenameFilter());
        if (isLoggingDebug()) { logDebug(pStart + " has " + childFiles.length + " child files"); }
        for (int i = 0; i < childFiles.length; i++) {
          child = childFiles[i];
 
          if (!child.canRead()) {
            if (isLoggingWarning()) {
              String[] args = {child.toString()};
              String warn = ResourceUtils.getMsgResource("fileNotReadableForUpdateCheck",
                                                          MY_RESOURCE_NAME,
                                                         sResourceBundle, args);
              logWarning(warn);
            }
          } else {

            if (isLoggingDebug()) { logDebug("checking file, " + child); }

            // update the file or folder
            if (child.lastModified() > pTimestamp) {
              if (isLoggingInfo()) {
                String[] args = {child.toString()};
                String msg = ResourceUtils.getMsgResource("fileModifiedSinceLastUpdate",
                                                           MY_RESOURCE_NAME,
                                                           sResourceBundle, args);
                logInfo(msg);
              }
              if (child.isFile()) {
                changedFiles.put(child, child);
              } else {
                changedFolders.put(child, child);
              }
            }

            // recurse directories
            if (child.isDirectory()) {
              collectUpdated(child, pTimestamp);
            }
          }
        }
      }
    }

    //-------------------------------------
    // Method: processUpdatedFiles()
    /**
     * Adds or updates the files collected as changed since the indexer has last been run.
     */
    void processUpdatedFiles() {
 
      TreeMap changedItems = getChangedFiles();
      GSARepository repository = getRepository();

      Set keySet = changedItems.keySet();
      Iterator fileIterator = keySet.iterator();
 
      File file;
 
      String parentRootRelativePath=null;
      GSAFolder parentFolder=null;
      String parentId=null;
 
      int num = 0;
 
      while (fileIterator.hasNext()) {
 
        file = (File) fileIterator.next();
        if (isLoggingDebug()) { logDebug("processUpdatedFiles: Processing file, " + file); }
 
        // The parent folder is found by its repository path, not by the table of contents. A file
        // whose parent folder is missing is logged and skipped.
        parentRootRelativePath = mItemFactory.computeGSARootRelativePath(getRootDirectory(), file.getParentFile());
 
        try {
          parentFolder = (GSAFolder)
            repository.getFolderByPath(parentRootRelativePath);
          if (parentFolder != null){
            parentId = parentFolder.getRepositoryId();
          } else {
            mExceptionFoundDuringWalk = true;
            if (isLoggingError()) {
              String [] args = {file.toString(), file.getParentFile().toString()};
              logError(ResourceUtils.getMsgResource("parentOfRepositoryItemNotFound",
                                                    MY_RESOURCE_NAME,
                                                    sResourceBundle, args));
            }
            continue;
          }
 
          // With the add flag false, handleItem still adds the item when nothing exists at its
          // path, so this call covers both new and changed files.
          handleItem(mItemFactory, file, parentId, false);
        } catch (RepositoryException re) {
          if (isLoggingError()) {logError("exception in processUpdatedFiles (file: "+file+")", re);}
        } finally {
          // Each file ends its batch step here. The batch commits only when the counter reaches
          // the batch size.
          try { endLoaderTransaction(); } catch (TransactionDemarcationException tde) {}
        }
 
        num++;
      }
      if (isLoggingDebug()) { logDebug("processUpdatedFiles: " + num + " file(s) were processed."); }
}

    //-------------------------------------
    // Method: processUpdatedFolders()
    /**
     * Searches through the contents of changed folders and adds or updates them as necessary only if
     * the changed files have changed since the indexer has last been run. If a monitored file has been
     * deleted from disk it will be removed from the repository if auto-removal has been set to true.
     */
    void processUpdatedFolders() {
      
    TreeMap folders = getChangedFolders();
    TreeMap items = getChangedFiles();

    // These maps are keyed by repository path and shared by all folders in this pass. A lookup for
    // one folder's child cannot hit another folder's entry, since paths are unique.
    HashMap childItemMap = new HashMap();
    HashMap childFolderItemMap = new HashMap();

    GSARepository repository = getRepository();

    Set keySet = folders.keySet();
    Iterator folderIterator = keySet.iterator();
    String folderRelativePath;
    File folder;
    GSAFolder folderItem = null;

    ContentRepositoryFolder fitem = null;

    while (folderIterator.hasNext()) {

      folder = (File) folderIterator.next();
      if (isLoggingDebug()) { logDebug("processing folder: " + folder); }

      // retrieve a folder handle
      if (isLoggingDebug()) { logDebug("getting relative path from root directory (" +
                                       getRootDirectory().getAbsolutePath() +
                                       ") for folder, " + folder.getAbsolutePath());
      }
      folderRelativePath = mFolderFactory.computeGSARootRelativePath(getRootDirectory(), folder);
      if (isLoggingDebug()) { logDebug("relative path = " + folderRelativePath); }

      // retrieve the folder from the repository
      try {
          // If the lookup throws, fitem keeps its value from the previous folder.
          fitem = repository.getFolderByPath(folderRelativePath);
        } catch (RepositoryException re) {
          if (isLoggingError()) {logError("exception in processUpdatedFolders", re);}
          }

      // if still non-existent, add the folder path hierarchy if the parent exists
        if (fitem == null) {
          try {
            String folderParentRelativePath = mFolderFactory.computeGSARootRelativePath(getRootDirectory(), folder.getParentFile());
              ContentRepositoryFolder folderParentItem = repository.getFolderByPath(folderParentRelativePath);

              // check that the parent folder exists in the repository
            if (folderParentItem==null) {
              if (isLoggingError()) {
                String [] args = {folder.toString(), folder.getParentFile().toString()};
              String err  = ResourceUtils.getMsgResource("parentOfRepositoryItemNotFound",
                                                         MY_RESOURCE_NAME,
                                                         sResourceBundle, args);
              logError(err);
              }
              } else {

                // A new folder is added together with its whole subtree. Files inside it are then
                // added with the add flag false, and the shared table of contents prevents double
                // work when they come up again.
                addFolderRecursively(folder, folderParentItem.getFolderId());
              }
          } catch (RepositoryException re) {
            if (isLoggingError()) {logError("exception processing folder" + folder, re);}
            } catch (IOException ioe) {
            if (isLoggingError()) {logError("exception processing folder" + folder, ioe);}
            }
        } else if (!(fitem instanceof GSAFolder)) {
            if (isLoggingError()) {
              String [] args = {folderRelativePath, fitem.getClass().getName()};
              String err  = ResourceUtils.getMsgResource("nonGSAtypeReturned",
                                                         MY_RESOURCE_NAME,
                                                         sResourceBundle, args);
              logError(err);
            }
        } else {
          
          folderItem = (GSAFolder)fitem;

          // load the folder's files to see if any have been added
          File [] children = folder.listFiles (getFilenameFilter());

          // grab the repository folder's current children
          if (isLoggingDebug()) {
            logDebug("Getting child files and folders for folder item, " + folder + ", ID=" +
                     folderItem.getRepositoryId());
          }
          
          ContentRepositoryItem [] contentRepositoryItems = folderItem.getChildContentItems();
          
          // we know our content items are GSAContentItems, so cast
          GSAContentItem [] childItems = new GSAContentItem [contentRepositoryItems.length];
          for (int x=0; x < contentRepositoryItems.length; ++x) {
            childItems[x] = (GSAContentItem) contentRepositoryItems[x];
          }

          RepositoryItem [] tempFolders = folderItem.getChildFolders();
          
          // we know our folder items are GSAFolders, so cast
          GSAFolder [] childFolderItems = new GSAFolder [tempFolders.length];
          for (int x=0; x < tempFolders.length; ++x) {
            childFolderItems[x] = (GSAFolder) tempFolders[x];
          }
          
          if (isLoggingDebug()) {
            logDebug("got children for folder");
          }          

          // map the folder's children by path
          setMapForContentRepositoryItemArray(childItems, childItemMap);
          setMapForContentRepositoryItemArray(childFolderItems, childFolderItemMap);

          // check all of the folder's child files to see if they are in the repository
          for (int i = 0; i < children.length; i++) {
            
            String relativePath = mFolderFactory.computeGSARootRelativePath(getRootDirectory(),
                                                                            children[i]);
            GSAItem hit = null;
            if (children[i].isDirectory()) {
              hit = (GSAFolder) childFolderItemMap.get(relativePath);
              if (hit==null){
                try {
                  addFolderRecursively(children[i], folderItem.getRepositoryId());
                } catch (RepositoryException re) {
                  if (isLoggingError()) {logError("exception processing folder" + children[i], re);}
                } catch (IOException ioe) {
                  if (isLoggingError()) {logError("exception processing folder" + children[i], ioe);}
                }
              }
            } else {
              hit = (GSAContentItem) childItemMap.get(relativePath);
      
              // add a child that was added, update one that changed
              if (hit != null) {
                // An existing file is rewritten only when it appears in the changed-files map;
                // otherwise its repository copy is left as it is.
                if (items.get(children[i]) != null) {
                  if (isLoggingDebug()) { logDebug(children[i] + " needs updating..."); }
                  handleItem(mItemFactory, children[i], folderItem.getRepositoryId(), false);
                  // remove the file from the modified list
                  items.remove(children[i]);
                }
              } else {
                if (isLoggingDebug()) {
                  logDebug(children[i] + " is a new file and must be added to the repository.");
                }
                // A file on disk that is not yet among the folder's items is added even if it is
                // older than the timestamp. This pulls in files copied in with old modification
                // times.
                handleItem(mItemFactory, children[i], folderItem.getRepositoryId(), true);
                items.remove(children[i]);
              }
            }
          }

          // ensure that every GSAFolder child file is accounted for on disk
          // if any file path is not, then this file has been deleted.
          File fileChild;
          
          // remove deleted files from the repository
          if (isRemoveStaleContentOnUpdate()) {
            if (isLoggingDebug()) {
              logDebug("looking for stale repository entries in folder: " + folderRelativePath);
            }

            // remove content-items which no longer exist on disk
            // start by acquiring the folder's content item descriptor name
            String contentDescriptorName = getContentItemDescriptor().getItemDescriptorName();
            
            // for each child GSAContentItem, find the corresponding component file on disk
            // if it does not exist any longer, then remove the GSAContentItem
            for (int i = 0; i < childItems.length; ++i) {
              // get the child item's corresponding file
              fileChild = new File(getRootDirectory(), childItems[i].getItemPath());

              // remove the file source if it has disappeared from disk
              if (!fileChild.exists()) {
                if (isLoggingDebug()) { logDebug("removing content-item ID=" + childItems[i].getRepositoryId() +
                                                 ", file not found for: " + fileChild.getAbsolutePath()); }
                handleRemoveItem( childItems[i].getRawRepositoryId(),
                              contentDescriptorName);
              }
            }


            // remove folder-items which no longer exist on disk
            // start by acquiring the folder's folder item descriptor name
            String folderDescriptorName = getFolderDescriptor().getItemDescriptorName();
            
            // for each child GSAFolder, find the corresponding directory on disk
            // if it does not exist any longer, then recursively remove its children
            // and the folder itself
            for (int i = 0; i < childFolderItems.length; ++i) {
              // get the child item's corresponding file
              fileChild = new File(getRootDirectory(), childFolderItems[i].getItemPath());

              // remove the folder if it has disappeared from disk
              if (!fileChild.exists()) {
                removeFolderRecursively(childFolderItems[i]);
                if (isLoggingDebug()) { logDebug("removing folder-item ID=" + childFolderItems[i].getRepositoryId() +
                                                 ", directory not found for: " + fileChild.getAbsolutePath()); }
                handleRemoveItem( childFolderItems[i].getRawRepositoryId(),
                                  folderDescriptorName);
              }
            }
            
            if (isLoggingDebug()) {
              logDebug("done looking for stale repository entries.");
            }
          }
        }
      }
    }


    //-------------------------------------
    // Method: setMapForContentRepositoryItemArray()
    /**
     * Fills a Map with the specified GSAItem objects keyed by their String item paths
     * @param pItems the array of GSAItems to place in the map
     * @param pMap the HashMap to fill with GSAItem for item path keys
     */
    void setMapForContentRepositoryItemArray(GSAItem[] pItems, HashMap pMap) {
      for (int i = 0; i < pItems.length; ++i) {
        // Items with the same item path overwrite each other, so the last one wins.
        pMap.put(pItems[i].getItemPath(), pItems[i]);
      }
    }


    //-------------------------------------
    // Method: removeFolderRecursively()
    /**
     * Remove the children of the folder from the Repository
     * @param pGSAFolder the folder to remove recursively
     */
    public void removeFolderRecursively(GSAFolder pGSAFolder) {
      
    // A null folder is ignored, so callers need not check first.
    if (pGSAFolder==null) return;
    
    if (isLoggingDebug()) { logDebug("recursively removing folders"); }

    // start by acquiring the folder's folder item descriptor name
    String folderDescriptor = getFolderDescriptor().getItemDescriptorName();
    

    // for each child GSAFolder, recursively process child GSAContentItems and child GSAItems,
    // then remove the folder itself
    RepositoryItem[] tempFolders = pGSAFolder.getChildFolders();
    // we know our folder items are GSAFolders, so cast
    GSAFolder [] childFolderItems = new GSAFolder [tempFolders.length];
    for (int x=0; x < tempFolders.length; ++x) {
      childFolderItems[x] = (GSAFolder)tempFolders[x];
      // recursively delete child folder
      if (isLoggingDebug()) { logDebug("checking folder: " +
                                       childFolderItems[x].getItemPath() + " for children before removal");
      }
      
      // The removal is depth-first: a child folder's own children are removed before the child
      // folder itself. pGSAFolder itself is never removed here; callers remove it afterwards.
      removeFolderRecursively(childFolderItems[x]);

      if (isLoggingDebug()) { logDebug("removing folder " + childFolderItems[x].getItemPath() +
                                       " from repository.");
      }
      handleRemoveItem(childFolderItems[x].getRawRepositoryId(), folderDescriptor);
    }

    // start by acquiring the folder's content item descriptor name
    String contentDescriptor = getContentItemDescriptor().getItemDescriptorName();
    ContentRepositoryItem [] contentRepositoryItems = pGSAFolder.getChildContentItems();
        
    // we know our content items are GSAContentItems, so cast
    GSAContentItem [] childItems = new GSAContentItem [contentRepositoryItems.length];
    for (int x=0; x < contentRepositoryItems.length; ++x) {
      childItems[x] = (GSAContentItem) contentRepositoryItems[x];
      // Each removal is its own batch step, so a large tree may span several batch commits.
      handleRemoveItem( childItems[x].getRawRepositoryId(), contentDescriptor);
    }
  }


    // ------------------------------------
    // Method: addOrUpdateFile()
    //
     /**
     * Updates or adds the repository component for the file represented by the
     * specified File object in its own transaction.
     * @param pFile a java.io.File to add or update
     * @param pAddFlag boolean specifying 'true' if the file is new or
     *                 'false' if this file exists and should be updated.
     * @throws RepositoryException if the repository cannot be accessed or written to
     * @throws IOException if problems occur while reading the file content
     */
    GSAItem addOrUpdateFile(File pFile, boolean pAddFlag)
      throws RepositoryException, IOException {

      if (isLoggingDebug()) { logDebug("processing file: " + pFile); }
      GSAItem item;
        
      String itemDescriptorName = getItemFactory().getItemDescriptor().getItemDescriptorName();

      GSAFolderItemFactory factory = getItemFactory();

      String relativePath = factory.computeGSARootRelativePath(getRootDirectory(), pFile);
      String parentRelativePath = factory.computeGSARootRelativePath(getRootDirectory(), pFile.getParentFile());
      TransactionDemarcation td=null;
      try {

        // make a transaction for this one item
        td = new TransactionDemarcation();
        // This uses its own transaction, separate from the batched loader transaction. A single
        // file is committed alone, no matter the batch size.
        td.begin(mTransactionManager);
        // A missing parent folder is refused instead of being created. The caller must add folders
        // first.
        GSAFolder parentFolder = (GSAFolder) getRepository().getFolderByPath(parentRelativePath);
        
        if (parentFolder==null){  
          throw new RepositoryException
            ("parent folder does not exist in repository for: " + pFile.getAbsolutePath());
        }

        if (!pFile.isFile()) {
          throw new RepositoryException
            ("unable to add file: " + pFile.getAbsolutePath() +
              ". Please check that it exists.");
        }

        if (pAddFlag) {
          if (isLoggingDebug()) { logDebug("adding new item for file, " + pFile); }

          // see if something already exists at this path
          item = (GSAContentItem)getRepository().getItemByPath(relativePath);
          if (item!=null) {
            throw new RepositoryException("can't add file: " + relativePath +
                                          " because it already exists with item ID: " + 
                                          item.getRepositoryId());
          }

          // this will set the parentFolder as the id for the folder
          item = (GSAContentItem)factory.create(pFile, getRootDirectory(), parentFolder.getRawRepositoryId());

          // assign or generate the mandatory GSAContentItem properties in the item
          populateItem(item, factory, pFile, parentFolder.getRepositoryId());
          item = (GSAContentItem)getRepository().addItem(item);

        } else {
          if (isLoggingDebug()) { logDebug("updating existing item for file: " + pFile); }

          // see if item already exists
          item = (GSAContentItem) getRepository().getItemByPath(relativePath);

          if (item==null) {
            String [] args= {relativePath};
            String err  = ResourceUtils.getMsgResource("updateItemNotFound",
                                                       MY_RESOURCE_NAME,
                                                       sResourceBundle, args);
            throw new RepositoryException(err);
          }

          // Get an updateable item
          item = (GSAContentItem) getRepository().getItemForUpdate(item.getRawRepositoryId(), itemDescriptorName);

          if (item==null) {
            String [] args= {relativePath};
            String err  = ResourceUtils.getMsgResource("foundUpdateItemNotFound",
                                                       MY_RESOURCE_NAME,
                                                       sResourceBundle, args);
            throw new RepositoryException(err);
          }

          // if the item descriptor has a lastModifiedProperty, set it from the file
          RepositoryPropertyDescriptor lastModProperty = factory.getItemDescriptor().getLastModifiedProperty();

          if (lastModProperty != null) {
                if (isLoggingDebug()) { logDebug("about to set lastmodified property"); }
            // computed update according to property type
              Object lastmod = factory.lastModForPropertyType(lastModProperty , pFile);
              // A null value from the factory leaves the last-modified property unchanged.
              if (lastmod != null) {
                  if (isLoggingDebug()) { logDebug("setting last modified property to " + lastmod + ", type: " + lastmod.getClass().getName()); }
                  item.setPropertyValue(lastModProperty, lastmod);
              }
          }

          // load the contents of this file
          factory.loadContent(pFile, item);

          // assign or generate the mandatory GSAContentItem properties in the item
          populateItem(item, factory, pFile, parentFolder.getRepositoryId());

          // update the item with the new contents
          getRepository().updateItem(item);

        }



      } catch (TransactionDemarcationException tde) {
        throw new RepositoryException(tde);
      } finally {
        try {
          // The transaction is ended whether or not an exception was thrown. An error from ending
          // it replaces any exception already in flight.
          td.end();
        } catch (TransactionDemarcationException tde) {
          throw new RepositoryException(tde);
        }
      }
      
      return item;
    }

    //-------------------------------------
    // Method: addFile()
    /**
     * Add the ATG repository component which represents the specified file.  Requires
     * that the parent folder is already installed in the repository and throws an
     * exception if the folder does not already exist.
     * @param pFile a java.io.File to add to the repository
     * @throws RepositoryException if the file parent cannot be found or an
     *         item with the same path already exists in the repository
     * @throws IOException if problems occur when trying to access the file
     */
    public GSAContentItem addFile(File pFile)
      throws RepositoryException, IOException {
      GSAContentItem item;
      // The shared lock keeps a direct add from running in the middle of a walk.
      synchronized (mRunningLock) {
        item = (GSAContentItem) addOrUpdateFile(pFile, true);
      }
      return item;
    }

    //-------------------------------------
    // Method: updateFile()
    /**
     * Updates the ATG repository component which represents the specified file.  Requires
     * that the parent folder for the file is already installed in the repository
     * @param pFile a java.io.File to update in the repository
     * @throws RepositoryException if the file parent cannot be found or no
     *         item with the same path exists in the repository
     * @throws IOException if problems occur when trying to access the file
     */
    public GSAContentItem updateFile(File pFile)
      throws RepositoryException, IOException {
      GSAContentItem item; 
      synchronized (mRunningLock) {
        item = (GSAContentItem) addOrUpdateFile(pFile, false);
      }
      return item;
    }

    //-------------------------------------
    // Method: addFolderRecursively()
    /**
     * Takes the specified File object, pFile, which represents a File and adds
     * the file in the repository.  If the File object is a directory, then this
     * method also adds the directory and its file entries to the repository
     * @param pFile a java.io.File to add to the repository
     * @param pParentId the Id of the parent of the folder to add to
     * @return GSAItem the item for the added file or folder
     * @throws RepositoryException if the repository cannot be accessed or written to
     * @throws IOException if problems occur when trying to read
     * @see removeFolderRecursively
     */
    public GSAItem addFolderRecursively(File pFile, Object pParentId)
      throws RepositoryException, IOException {
      
      String currentId = null;
      
      // just add the file and get its id if this is not a directory
    if (pFile.isFile()) {
      return handleItem(mItemFactory, pFile, (String)pParentId, false);
      }

      GSAItem folderItem = handleItem(mFolderFactory, pFile, (String)pParentId, false);
      // A folder that could not be handled is not descended into, so none of its children are
      // tried.
      if (folderItem==null) {
        return null;
      }
      currentId = folderItem.getRepositoryId();

      File [] childFiles = pFile.listFiles(getFilenameFilter());

      // first add any files in this directory
      // then directories
      for (int i = 0; i < childFiles.length; i++) {
        if (isLoggingDebug()) {logDebug("scanning " + childFiles [i]);}
        if (childFiles[i].isFile()) {
          handleItem(mItemFactory, childFiles[i], currentId, false);
        }
      }

      for (int j = 0; j < childFiles.length; j++) {
        if (childFiles[j].isDirectory()) {
            addFolderRecursively(childFiles[j], currentId);
        }
      }
      return folderItem;
    }
    
    //-------------------------------------
    // Method: handleRemoveItem()
    /**
     * Removes the item with the given id from the repository within the loader's transaction.
     * @param pItemId the id of the item to remove
     * @param pItemDescriptorName the name of the item's descriptor
     */
  void handleRemoveItem(GSAId pItemId, String pItemDescriptorName)
    {

      try {
        if (isLoggingDebug()) { logDebug("removing " + pItemDescriptorName + " with Id: " + pItemId);}
        beginLoaderTransaction();
        getRepository().removeItem(pItemId, pItemDescriptorName);
      } catch (RepositoryException re) {
          // A repository error may leave the transaction unusable, so it is both marked for
          // rollback and scheduled for replacement. A transaction demarcation error only marks it
          // for rollback.
          mRollbackTransaction = true;
          mReplaceTransaction = true;
        // Any failure also stops the walk timestamp from moving forward.
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception removing item " + pItemId, re);}
      } catch (TransactionDemarcationException tde) {
        mRollbackTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception removing item " + pItemId, tde);}
      } finally {
        try { endLoaderTransaction(); } catch (TransactionDemarcationException tde) { /* done with transaction */ }
      }
    }

    //-------------------------------------
    // Method: beginLoaderTransaction()
    // begins a transaction for the first item of a batch; use endLoaderTransaction
    // to commit it once the batch is full
    boolean mTransactionOpenFlag = false;
    int mNumTransactionsBegun = 0;
    int mNumTransactionsEnded = 0;
  void beginLoaderTransaction()
    throws TransactionDemarcationException {
      // Only the first item of a batch begins a transaction. Later items join it until
      // endLoaderTransaction sees a full batch and resets the counter to 0.
      if (mTransactionCounter == 0) {
        mNumTransactionsBegun++;
        mTd.begin(mTransactionManager);
      }
      mTransactionCounter++;
      // doStartService and updateContent read this flag in their finally blocks to force-end a
      // batch that never filled.
      mTransactionOpenFlag = true;
    }

    //-------------------------------------
    // Method: endLoaderTransaction()
  void endLoaderTransaction()
    throws TransactionDemarcationException {

      // After a repository error the transaction may refuse further writes, so it is swapped for a
      // fresh one. When the batch is exactly full it is about to end anyway, so no replacement is
      // made.
      if (mReplaceTransaction) {
        mReplaceTransaction = false;
        // the batch isn't full yet - replace the transaction so more items can be added
        if (mTransactionCounter != mTransactionBatchSize) {
          replaceTransaction();
        }
      }
      // A batch commits only when the counter exactly equals transactionBatchSize. With the
      // default of -1 that never happens, so the open batch is ended only by
      // endLoaderTransactionForce. A whole startup run or scheduled walk then lands in one
      // transaction. With a size of 50, every 50th begin/end pair ends the batch.
      if (mTransactionCounter == mTransactionBatchSize) {
          mTransactionCounter = 0;
          mNumTransactionsEnded++;
          mTransactionOpenFlag = false;
          // This commits the batch, or rolls it back if any item in it set mRollbackTransaction.
          // One failed item discards every other item in the same batch, so the batch size limits
          // how much work a single failure can undo.
          mTd.end(mRollbackTransaction);
          mRollbackTransaction = false;
      }
    }

    //-------------------------------------
    // Method: endLoaderTransactionForce()
  void endLoaderTransactionForce()
    throws TransactionDemarcationException {
      // This ends the batch whatever the counter says and clears all error flags. The next
      // beginLoaderTransaction therefore starts a fresh batch with no pending rollback.
      mTransactionCounter = 0;
      mTransactionOpenFlag = false;
        mNumTransactionsEnded++;
        mTd.end(mRollbackTransaction);
        mRollbackTransaction = false;
      mReplaceTransaction = false;
    }

    //-------------------------------------
    // Method: replaceTransaction()
    /**
     * Rolls back the current transaction and begins a new one; the batch stays marked for rollback.
     */
  void replaceTransaction()
    throws TransactionDemarcationException {
      mNumTransactionsEnded++;

      try {
        // The old transaction is always rolled back here. Any error from ending it is ignored,
        // because a new one is begun right after.
        mTd.end(true);
      } catch (TransactionDemarcationException tde) {/* finishing transaction */}

      // The flag stays set so the new transaction is also rolled back when its batch ends. Items
      // added after the failure in the same batch are discarded as well.
      mRollbackTransaction = true;

      mNumTransactionsBegun++;
      mTd.begin(mTransactionManager);
    }

    /**
     * Resets the transaction counter so that we can synchronously update a logically connected
     * set of items.
     */
  void resetTransactionCounter() {
      mTransactionCounter = 0;
    }

    //-------------------------------------
    // Method: handleItem()
    /**
     * Adds or updates the repository file or folder represented by pFile if it has changed or
     * does need to be added to the repository
     * @param pFactory the GSAFolderItemFactory required for file or folder content item creation
     * @param pFile the java.io.File used for this repository item's information
     * @param pParentFolderId the ID of the parent folder
     * @param pAddFlag set to true if the data is not part of the repository yet
     * @return GSAItem value of the folder or file that was processed if successful,
     *         otherwise NULL.
     */
  GSAItem handleItem(GSAFolderItemFactory pFactory, File pFile, String pParentFolderId, boolean pAddFlag) {

      GSAItem item = null;

      try {
        beginLoaderTransaction();
        String itemDescriptorName = pFactory.getItemDescriptor().getItemDescriptorName();

        // A file already handled in this walk returns its stored item without touching the
        // repository again.
        String entryId = (String)mTableOfContents.get(pFile);

        if (entryId == null) {

          String repositoryPath = pFactory.computeGSARootRelativePath(getRootDirectory(),  pFile);
          GSAContentItem itemTmp = (GSAContentItem)mRepository.getItemByPath(repositoryPath);
          
          // With the add flag set, a new item is created even if one already exists at the path.
          if ( pAddFlag || itemTmp==null ) { // not in repository or add case

            if (isLoggingDebug()) { logDebug("adding new item for file, " + pFile); }


            // The string parent id is converted to the raw id form expected by the descriptor
            // before the item is created.
            GSAId rawParentId = pFactory.getItemDescriptor().stringToRawId(pParentFolderId);

            item = pFactory.create(pFile, getRootDirectory(), rawParentId);
            populateItem(item, pFactory, pFile, pParentFolderId);
          
            item = (GSAItem) mRepository.addItem(item, itemDescriptorName);
            // Recording the new id makes later calls in this walk reuse the item instead of adding
            // a second one.
            mTableOfContents.put(pFile, item.getRepositoryId());
          } else { // exists already in repository & is not add case

            if (isLoggingDebug()) { logDebug("updating existing item for file, " + pFile); }
            // Only files are updated. An existing folder is returned as it is, and its path lookup
            // result is used.
            if (pFile.isFile()) {

              // get an updateable item
              GSAContentItem itemToUpdate = (GSAContentItem) mRepository.getItemForUpdate(itemTmp.getRawRepositoryId(), itemDescriptorName);
              if (itemToUpdate==null) {
                String [] args= {repositoryPath};
                String err  = ResourceUtils.getMsgResource("foundUpdateItemNotFound",
                                                           MY_RESOURCE_NAME,
                                                           sResourceBundle, args);
                throw new RepositoryException(err);              
              }

              // if the item descriptor has a lastModifiedProperty, set it from the file
              RepositoryPropertyDescriptor lastModProperty = pFactory.getItemDescriptor().getLastModifiedProperty();
              if (lastModProperty != null) {
                  if (isLoggingDebug()) { logDebug("about to set lastmodified property"); }
                // computed update according to property type
                  Object lastmod = pFactory.lastModForPropertyType(lastModProperty , pFile);
                  if (lastmod != null) {
                      if (isLoggingDebug()) { logDebug("setting last modified property to " + lastmod + ", type: " + lastmod.getClass().getName()); }
                      itemToUpdate.setPropertyValue(lastModProperty, lastmod);
                  }
              }

              // load the contents of this file
              pFactory.loadContent(pFile, itemToUpdate);

              // assign or generate the mandatory GSAContentItem properties in the item
              populateItem(itemToUpdate, pFactory, pFile, pParentFolderId);

              // update the item with the new contents
              mRepository.updateItem(itemToUpdate);

              // The item is fetched again by id after the update, so the caller gets the
              // repository's current view, not the mutable copy.
              item = (GSAItem)mRepository.getItem(itemToUpdate.getRepositoryId(), itemDescriptorName);
            } else {
              if (isLoggingWarning()) {logWarning("ignoring the attempt to update folder: " + pFile);}
              item = (GSAItem)mRepository.getItemByPath(repositoryPath);
            }
          }
        } else {
          if (isLoggingDebug()) { logDebug("handleItem: the file '" + pFile + "' has already been processed"); }
          item = (GSAItem)mRepository.getItem(entryId, itemDescriptorName);
        }
      } catch (RepositoryException re) {
        // These flags feed the next endLoaderTransaction call. The batch is rolled back and the
        // transaction is replaced, and the walk timestamp is not advanced.
        mRollbackTransaction = true;
        mReplaceTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handling item " + pFile, re);}
      } catch (IOException ioe) {
        mRollbackTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handling item " + pFile, ioe);}
      } catch (TransactionDemarcationException tde) {
        mRollbackTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handling item " + pFile, tde);}
      } finally {
        try { endLoaderTransaction(); } catch (TransactionDemarcationException tde) { /* done with transaction */ }
      }

      // Null here means failure. Callers such as doInitializations and addFolderRecursively stop
      // descending when they get null.
      return item;
    }

    //-------------------------------------
    // Method: handleFolder()
    /**
     * Adds folder represented by pFile to item repository or returns the current identity of the
     * folder if it is already present.
     * @param pFactory the GSAFolderItemFactory required for file or folder content item creation
     * @param pFile the java.io.File used for this repository item's information
     * @param pParentFolderId the ID of the parent folder
     * @param pAddFlag set to true to add the folder even if it is already present
     * @return GSAItem value of the folder or file that was processed if successful,
     *         otherwise NULL.
     */
  GSAItem handleFolder(GSAFolderItemFactory pFactory, File pFile, String pParentFolderId, boolean pAddFlag) {

      GSAItem item = null;
      try {
        beginLoaderTransaction();
        String itemDescriptorName = pFactory.getItemDescriptor().getItemDescriptorName();
        String entryId = (String)mTableOfContents.get(pFile);
        if (entryId == null) {

          String repositoryPath = pFactory.computeGSARootRelativePath(getRootDirectory(), pFile);
          GSAItem itemTmp = (GSAItem)mRepository.getFolderByPath(repositoryPath);
          
          //even if set for add, check for an item anyway
          if (pAddFlag || itemTmp==null) { //is add or pAddFlag was false, but item is not in repository

          if (isLoggingDebug()) { logDebug("adding new item for folder, " + pFile); }
          GSAId rawParentId = pFactory.getItemDescriptor().stringToRawId(pParentFolderId);
          item = pFactory.create(pFile, getRootDirectory(), rawParentId);
            
            populateItem(item, pFactory, pFile, pParentFolderId);
          item  = (GSAItem) mRepository.addItem(item, itemDescriptorName);
          mTableOfContents.put(pFile, item.getRepositoryId());
          } else {//addFlag was false, but item existing
            item = itemTmp;
            // Returning here still runs the finally block, so the batch counter is stepped as on
            // every other path.
            return item;
          }
        } else {
          if (isLoggingDebug()) { logDebug("handleFolder: the file '" + pFile + "' has already been processed"); }
          item = (GSAItem)mRepository.getItem(entryId, itemDescriptorName);
        }
      } catch (RepositoryException re) {
        mRollbackTransaction = true;
        mReplaceTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handleFolder " + pFile, re);}
      } catch (IOException ioe) {
        mRollbackTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handleFolder " + pFile, ioe);}
      } catch (TransactionDemarcationException tde) {
        mRollbackTransaction = true;
        mExceptionFoundDuringWalk = true;
        if (isLoggingError()) {logError("Exception handleFolder " + pFile, tde);}
      } finally {
        try { endLoaderTransaction(); } catch (TransactionDemarcationException tde) { /* done with transaction */ }
      }

      return item;
    }
    
    //-------------------------------------
    // Method: populateItem()
    /**
     * Fills a  ContentItem's properties from its source file java.io.File
     */
  void populateItem(GSAItem pItem, GSAFolderItemFactory pFactory, File pFile, Object pParentId)
  throws RepositoryException {

      // Folders are left alone. For files, the BINARY type also sets no properties, and XML and
      // HTML read them from the file content.
      if (pFile.isFile()) { 

        if (getRepositoryType().equalsIgnoreCase("XML")) {
          try {
            // process the contents of the file for the item's properties
            handleXMLItem(pFile, (MutableRepositoryItem) pItem, getContentItemDescriptor());
          } catch (RepositoryException re) {
            if (isLoggingError()) {
              // could not populate any properties from the file data
              String [] args = {pFile.toString()};
                String err  = ResourceUtils.getMsgResource("xmlParsePropertySetError",
                                                           MY_RESOURCE_NAME,
                                                           sResourceBundle, args);
              logError(err, re);
            }
            // The exception is passed on after logging, so the caller's handler sets the rollback
            // flags for this item.
            throw re;
          }
        } else if (getRepositoryType().equalsIgnoreCase("HTML")) {
          try {
            // process the contents of the file for the item's properties
            handleHTMLItem(pFile, (MutableRepositoryItem) pItem, getContentItemDescriptor());
          } catch (RepositoryException re) {
            if (isLoggingError()) {
              // could not populate any properties from the file data
              String [] args = {pFile.toString()};
                String err  = ResourceUtils.getMsgResource("htmlParsePropertySetError",
                                                           MY_RESOURCE_NAME,
                                                           sResourceBundle, args);
              logError(err, re);
            }
            throw re;
          }
        } 
      }
    }

    //-------------------------------------
    // Method: handleHTMLItem()
    /**
     * Fills a MutableRepositoryItem with meta tag contents
     * @param pItemSourceFile File to find file contents associated with mutable item
     * @param pItem MutableRepositoryItem to fill with header / metatag properties from file content
     * @param pItemDescriptor RepositoryItemDescriptor gets content from the HTMLMetaTag elements
     *                        header items for entries with the same keys for this item descriptor
     * @throws RepositoryException if the MutableRepositoryItem could not be filled with data or
     *     if the HTMLMetaTagParser isn't set
     */
  void handleHTMLItem(File pItemSourceFile,
                      MutableRepositoryItem pItem,
                      RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException {

      if (getHTMLMetaTagParser() == null) {
        String err  = ResourceUtils.getMsgResource("htmlParserIsNull",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
        if (isLoggingError()) { logError(err); }
        throw new RepositoryException(err);
      }

      // read the meta data if the file is readable
      if ((pItemSourceFile.isFile()) && (pItemSourceFile.canRead())) {

        try {
          getHTMLMetaTagParser().readMetaData(pItemSourceFile, pItem, pItemDescriptor);
          if (isLoggingDebug())
          {
            String [] args = {pItem.toString()};
            String msg = ResourceUtils.getMsgResource("loadedNewHTMLItem",
                                                               MY_RESOURCE_NAME,
                                                               sResourceBundle, args);
            logDebug(msg);
        }
        } catch (RepositoryException re) {
          if (isLoggingError()) {
              String err  = ResourceUtils.getMsgResource("RepositoryExceptionInHandleHTMLItem",
                                                                     MY_RESOURCE_NAME,
                                                                     sResourceBundle);
            logError(err, re);
        }
          throw re;
        } catch (Exception ex) {
          if (isLoggingError()) {logError(ex);}
          // Any other parser failure is wrapped so callers only ever deal with
          // RepositoryException.
          throw new RepositoryException(ex);
        }
      } else {
        String [] args = {pItemSourceFile.toString()};
        String err  = ResourceUtils.getMsgResource("fileNotReadable",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle, args);
        if (isLoggingError()) {
          logError(err);
        }
        throw new RepositoryException(err);
      }
    }
    
    //-------------------------------------
    // Method: handleXMLItem()
    /**
     * Fills a MutableRepositoryItem with XML Contents
     * @param pItemSourceFile File to find file contents associated with mutable item
     * @param pItem MutableRepositoryItem to fill with properties from file content
     * @param pItemDescriptor RepositoryItemDescriptor gets content from the XML elements with
     *                        the same hierarchy as the ItemDescriptor
     * @throws RepositoryException if the MutableRepositoryItem could not be filled with data
     */
    void handleXMLItem(File pItemSourceFile, MutableRepositoryItem pItem, RepositoryItemDescriptor pItemDescriptor)
    throws RepositoryException {

        if (mXMLItemBuilder == null) {
          String err  = ResourceUtils.getMsgResource("xmlItemBuilderIsNull",
                                                     MY_RESOURCE_NAME,
                                                     sResourceBundle);
          if (isLoggingError()) { logError(err); }
          throw new RepositoryException(err);
        }

        // try to open the file, parse it, and populate the repository item
        if ((pItemSourceFile.isFile()) && (pItemSourceFile.canRead())) {

          InputStream inputStream = null;

          try {

            inputStream = new FileInputStream(pItemSourceFile);

            // A new parser is created for every file. The cached parser from getXMLToDOMParser is
            // not used here.
            XMLToDOMParser parser = mXMLToolsFactory.createXMLToDOMParser();
            DefaultErrorHandler errorHandler = new DefaultErrorHandler(this, true, false);
            errorHandler.setDefaultSystemId("XMLDataStore");

            Document doc = parser.parse(inputStream, false, errorHandler);

            // A document is rejected when it is null, has errors, or has no child nodes, so the
            // builder never gets an empty tree.
            if ( (doc == null) || errorHandler.getHasErrors() || (doc.getChildNodes()==null) || (doc.getChildNodes().getLength()<1) ) {
              if (isLoggingError())
              {
                  String [] args = {pItemSourceFile.toString()};
                String err  = ResourceUtils.getMsgResource("parseFailForXML",
                                                             MY_RESOURCE_NAME,
                                                             sResourceBundle, args);
                logError(err);
              }
              throw new RepositoryException("handleXMLItem failed parsing file: " + pItemSourceFile);
            }

            if (isLoggingDebug())
            {
              logDebug("populating repository item from file, " +
                      pItemSourceFile.toString() +
                      " using item descriptor, " +
                      pItemDescriptor.getItemDescriptorName());
            }

            // fill the item's properties from the parsed document
            mXMLItemBuilder.populateProperties(doc, pItem, pItemDescriptor);

            if (isLoggingDebug())
            {
                String [] args = {pItem.toString()};
                String msg = ResourceUtils.getMsgResource("loadedNewXMLItem",
                                                              MY_RESOURCE_NAME,
                                                              sResourceBundle, args);
                logDebug(msg);
            }
          } catch(FileNotFoundException re) {
              if (isLoggingError()) { logError("error while populating item from XML file, file not found: " + pItemSourceFile, re); }
              throw new RepositoryException("handleXMLItem failed", re);
            } catch(Exception ex) {
              if (isLoggingError()) { logError("error while populating item from XML file: " + pItemSourceFile, ex); }
            throw new RepositoryException("handleXMLItem failed", ex);
            } finally {
              if (inputStream != null) {
                // The stream is always closed, and a failure while closing is ignored so it does
                // not hide the parse result.
                try { inputStream.close(); } catch(IOException ie) {}
              }
            }
        } else {
          String [] args = {pItemSourceFile.toString()};
              String err  = ResourceUtils.getMsgResource("fileNotReadable",
                                                         MY_RESOURCE_NAME,
                                                         sResourceBundle, args);
          if (isLoggingError()) {
            logError(err);
          }
          throw new RepositoryException(err);
    }
    }
    
    //-------------------------------------
    // Method: filesForPaths()
    /**
     * Makes a File from each list element relative to pRootFolder or makes
     * a File from each list element.  If relativePathParent or
     * webApplicationContextRoot are configured, the paths are resolved
     * against pRootFolder, otherwise they are used as absolute paths.
     * @param pRootFolder top level File folder from which paths are being
     *                     calculated in bulk
     * @param pChildPaths String source folders to add to repository
     * @see  setRelativePathParent
     * @see  setWebApplicationContextRoot
     * @see  setMonitoredPaths
     */
  File[] filesForPaths(File pRootFolder, String[] pChildPaths)
  {

      File [] files = new File [pChildPaths.length];

      // Assumes that pRootFolder is a valid folder

      if ((mRelativePathParent != null && mRelativePathParent.getPath().trim().length() != 0) ||
          mWebApplicationContextRoot != null) { // paths are relative to the root folder

        for (int i = 0; i < pChildPaths.length; ++i) {
          // the default monitored path, the root folder itself, is absolute
          File path = new File(pChildPaths[i]);
          files[i] = path.isAbsolute() ? path : new File(pRootFolder, pChildPaths[i]);
        }
      } else { // there is no relativePathParent or context root set
        // pChildPaths were configured as absolute paths
        for (int i = 0; i < pChildPaths.length; ++i) {
          if (isLoggingDebug()) { logDebug("setting file for the path: " + pChildPaths[i]); }
          files[i] = new File(pChildPaths[i]);
        }
      }

    return files;
    }
    
    //-------------------------------------
    // Method: checkRepositorySourceFiles()
    /**
     * Verify that all monitored files exist and are readable; log and throw an exception
     * if a problem is found
     * @param pSourceFiles the array of monitored files to check
     */
    void checkRepositorySourceFiles(File[] pSourceFiles)
    throws ServiceException
    {
      Vector errors = new Vector(pSourceFiles.length);
      File file;

      for (int i = 0; i < pSourceFiles.length; ++i) {
        file = pSourceFiles[i];
        // All bad paths are collected first so one log lists every problem before startup fails.
        if (!file.exists() || !file.canRead()) {
          errors.addElement(file.toString());
        }
    }

    if (errors.size() > 0) {
      if (isLoggingError())
      {
          String errmsg  = ResourceUtils.getMsgResource("filesNotFound",
                                                                MY_RESOURCE_NAME,
                                                                sResourceBundle);
          logError(errmsg);

          String errprefix  = ResourceUtils.getMsgResource("notFoundPrefix",
                                                                   MY_RESOURCE_NAME,
                                                                   sResourceBundle);
          for (int j = 0; j < errors.size(); ++j)
         {
              logError(errprefix + errors.elementAt(j)); 
          }
      throw new ServiceException(errmsg);
      }

    }
  }
    
    //-------------------------------------
    // Method: sanityCheckPaths()
    /**
     * Ensures that no subdirectories are colliding with each other.
     * @param pRootFolder the root of the paths to search under
     * @param pChildPaths an array of absolute paths representing folder
     *                    placed under pRootFolder using item paths
     * @throws ServiceException if the paths overlap
     */
  void sanityCheckPaths(File pRootFolder, File[] pChildPaths)
  throws ServiceException {

      boolean saneFlag = true;
      String target;
      String subtarget;

      // check for subdirectories
      for (int i = 0; i < pChildPaths.length; ++i) {

        target = pChildPaths[i].toString();

        // the root folder itself may only be monitored if it is the only path
        if (pRootFolder.toString().equals(target) && pChildPaths.length != 1) {
          saneFlag = false;
        }

        for (int j = i + 1; j < pChildPaths.length; ++j) {
          subtarget = pChildPaths[j].toString();
          if (isLoggingDebug()) { logDebug("comparing path: " + target + " to path: " + subtarget); }
          // Paths overlap when one equals the other or lies below it, compared on whole path
          // components, so "/x/ab" and "/x/a" do not overlap.
          if ((target + File.separator).startsWith(subtarget + File.separator)) {
            saneFlag = false;
          }
          if ((subtarget + File.separator).startsWith(target + File.separator)) {
            saneFlag = false;
          }
        }
    }

      if (!saneFlag) {
        String err  = ResourceUtils.getMsgResource("pathsOverlap",
                                                   MY_RESOURCE_NAME,
                                                   sResourceBundle);
        throw new ServiceException(err);
      }
    }
    
    // Method: generateInterveningFolders()
    /**
     * Generates a Stack of the nested folders, starting with the entry just below
     * pRootDirectory and ending with the directory that is the parent of pRepositorySourceFile.
     * The root and pRepositorySourceFile are not included in the list of folders.  
     * @param pRootDirectory the root of the paths to search under
     * @param pRepositorySourceFile the file being checked for parent folders
     * @return Stack of the folders underneath pRootDirectory but above pRepositorySourceFile
     */
    Stack generateInterveningFolders(File pRootDirectory, File pRepositorySourceFile) {

      if (pRootDirectory==null || pRepositorySourceFile==null) {
      return null;
    } 

      // advance no folders if these are the same to avoid an endless, empty run
      if (pRootDirectory.equals(pRepositorySourceFile)) {
        if (isLoggingDebug()) { logDebug("root directory: " + pRootDirectory + " equals: " + pRepositorySourceFile); }
        return null;
      }

      if (isLoggingDebug()) { logDebug("folders between " + pRootDirectory + " and " + pRepositorySourceFile + ":"); }

      Stack folderStack = new Stack();

      File child = pRepositorySourceFile;
      File parent = null;
      // The walk goes up from the source file, pushing each parent until the root is reached. For
      // root /r and file /r/a/b/f, it pushes /r/a/b then /r/a, so /r/a pops first. The source file
      // must lie below the root for the loop to reach it.
      do {
        parent = child.getParentFile();
        if (!parent.equals(pRootDirectory)) {
          folderStack.push(parent);
          if (isLoggingDebug()) { logDebug("\t" +parent); }
        }
        child = parent;
        }
        while (parent != null && !parent.equals(pRootDirectory));

      return folderStack;
    }

    //-------------------------------------
    // Method: computeCommonParentDirectory()
    /**
     * Find the longest common leading path of the paths defined in pPaths
     * @param pPaths the paths of folders to evaluate
     * @return a String which represents the longest common leading path of the given paths,
     *         the path itself if only one is given, or null if there is no common path
     */
    String computeCommonParentDirectory(String[] pPaths) {

      if ( pPaths == null ) { return null; }

      // A single path is its own common parent, even when it names a file.
      if ( pPaths.length == 1 ) { return pPaths[0]; }
        
      Vector[] pathDirs = new Vector[pPaths.length];
        
      // break down the paths into components; saving the shortest one
      int shortestPath = Integer.MAX_VALUE;
      for (int i = 0; i < pPaths.length; i++) {
        if (isLoggingDebug()) { logDebug("monitoredPaths[" + i + "]: " + pPaths[i]); }
        pathDirs[i] = new Vector();
        String path = pPaths[i];
        // Separators are kept as tokens, so "/a/b/c" splits into "/", "a", "/", "b", "/", "c".
        StringTokenizer tok = new StringTokenizer(path, File.separator, true);
        while (tok.hasMoreElements()) {
          pathDirs[i].addElement(tok.nextElement());
        }
        if (pathDirs[i].size() < shortestPath) {
          shortestPath = pathDirs[i].size();
        }
      }

      // check how many components least-matched
      int numMatches;
      int leastMatches = Integer.MAX_VALUE;
      String dir;
      // Every path is compared with the first one only, and the smallest match length found wins.
      Vector comparator = pathDirs[0];
      for (int i = 1; i < pathDirs.length; ++i) {

        // check the match length for this one against the others
        numMatches = 0;
        // Comparison stops at the shortest token count, so a path never indexes past the end of a
        // shorter one.
        for (int j = 0; j < shortestPath; ++j) {
          dir = (String)comparator.elementAt(j);
          if (dir.equals(pathDirs[i].elementAt(j))) {
            numMatches++;
          } else {
            break;
          }
        }

        // save the smallest match length
        if (numMatches < leastMatches) {
          leastMatches = numMatches;
        }
      }

      // no common path if the paths are fully mismatched
      if (leastMatches == 0) {
          return null;
      }

      // reconstruct the common path from its elements
      StringBuffer pathBuf = new StringBuffer();
      for (int i = 0; i < leastMatches; ++i) {
        pathBuf.append(comparator.elementAt(i));
      }

      String rootPath = pathBuf.toString();
      // The common tokens often end in a separator. "/a/b/c" and "/a/b/d" share "/a/b/", which is
      // returned as "/a/b".
      if (rootPath.endsWith(File.separator)) {
        return rootPath.substring(0, rootPath.length() - 1);
      } 

      return rootPath;
    }
}
