package atg.vfs.repository;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;
import atg.adapter.gsa.Utils;
import atg.adapter.secure.GenericSecuredRepository;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositorySecurityException;
import atg.repository.content.ContentRepository;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.security.PermissionDeniedException;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystemDescriptor;
import atg.vfs.VirtualFileSystemImpl;
import atg.vfs.VirtualFileUtils;
import atg.vfs.VirtualPath;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * This class is an implementation of a virtual file system backed by a 
 * content repository.
 */
public class RepositoryVirtualFileSystemImpl extends VirtualFileSystemImpl
    implements RepositoryVirtualFileSystem,DeployableVirtualFileSystem {

 //-------------------------------------
  //class version string

  /**
   * Class version string
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/vfs/repository/RepositoryVirtualFileSystemImpl.java#2 $$Change: 878943 $";
  
  //------------------------------------- 

  private static final String kRootFolderPrefix = ":";

    private String mDefaultName;
    private Map mChecksumPropertyMap = new HashMap();
	private ContentRepository mContentRepository;
	private ApplicationLogging mLogger;
    private String mRootFolderPath;
     // Root folder in string array format
    private String[] mRootFolderPathArray;
    private String[] mItemDescriptorNames;
    private String mMutableItemDescriptorName;
    private String mMutableFolderDescriptorName;
    
    //-------------------------------------
    /**
     * Sets the content repository backing this virtual file system.
     *
     * @param pContentRepository The contentRepository to set
     *
     */
    public void setContentRepository(ContentRepository pContentRepository) {
        mContentRepository = pContentRepository;
    }
    //------------------------------------- 
    /**
     * Return the value of the <CODE>contentRepository</CODE> property.
     *
     * @see #setContentRepository(ContentRepository)
     *
     * @return The value of this component's contentRepository
     */
    public ContentRepository getContentRepository() {
        return mContentRepository;
    }
    //-------------------------------------
    /**
     * Accessor for ApplicationLogging.
     * Sets up a logger for ApplicationLogging messages
     * @param pLogger The logger for ApplicationLogging messages
     * @beaninfo description: The logger for ApplicationLogging messages
     */
    public void setLogger(ApplicationLogging pLogger) {
        mLogger = pLogger;
    }
    //------------------------------------- 
    /**
     * Accessor for ApplicationLogging.
     * Returns the logger for ApplicationLogging messages
     * @return The logger for ApplicationLogging messages
     */
    public ApplicationLogging getLogger() {
        return mLogger;
    }

    //-------------------------------------
    /**
     * This property identifies the root folder of the repository.
     * The virtual file system maps this path to its root folder.
    *
     * @param pRootFolderPath
     */
    public void setRootFolderPath(String pRootFolderPath) {
        mRootFolderPath = pRootFolderPath;
    }
    //-------------------------------------
    /**
     * Return the value of the <CODE>rootFolderPath</CODE> property.
    *
     * @see #setRootFolderPath(String)
     *
     * @return The value of this component's rootFolderPath
     */
    public String getRootFolderPath() {
        return mRootFolderPath;
    }
    //-------------------------------------
    public void setRootFolderPathArray(String[] pRootFolderPathArray) {
        mRootFolderPathArray = pRootFolderPathArray;
    }
    //-------------------------------------
    public String[] getRootFolderPathArray() {
        return mRootFolderPathArray;
    }
    //-------------------------------------
    /**
     * This property identifies the types of files
     * including directories that may be created or listed in this virtual file system.
     *
     * @param pItemDescriptorNames
     */
    public void setItemDescriptorNames(String[] pItemDescriptorNames) {
        mItemDescriptorNames = pItemDescriptorNames;
    }
    //-------------------------------------
    /**
     * Return the value of the <CODE>itemDescriptorNames</CODE> property.
    *
     * @see #setItemDescriptorNames(String[])
     *
     * @return The value of this virtual file system's item descriptor names
     */
    public String[] getItemDescriptorNames() {
        return mItemDescriptorNames;
    }
    //-------------------------------------
    /**
     * This property identifies the default item descriptor used to create
     * files. If it is not set, the first of the item descriptor names is used.
     *
     * @param pMutableItemDescriptorName
     */
    public void setMutableItemDescriptorName(String pMutableItemDescriptorName) {
        mMutableItemDescriptorName = pMutableItemDescriptorName;
    }
    //-------------------------------------
    /**
     * Return the value of the <CODE>mutableItemDescriptorName</CODE> property.
    *
     * @see #setMutableItemDescriptorName(String)
     *
     * @return The value of the default item descriptor name used to create
     * new files
     */
    public String getMutableItemDescriptorName() {
        return mMutableItemDescriptorName;
    }
    //-------------------------------------
    /**
     * This property identifies the default item descriptor used to create
     * folders. If it is not set, the first item descriptor that is a folder
     * within the given repository is used.
     *
     * @param pMutableFolderDescriptorName
     */
    public void setMutableFolderDescriptorName(String pMutableFolderDescriptorName) {
        mMutableFolderDescriptorName = pMutableFolderDescriptorName;
    }
    //-------------------------------------
    /**
     * Return the value of the <CODE>mutableFolderDescriptorName</CODE> property.
    *
     * @see #setMutableFolderDescriptorName(String)
     *
     * @return The value of the default item descriptor name used to create
     * new folders.
     */
    public String getMutableFolderDescriptorName() {
        return mMutableFolderDescriptorName;
    }
   //-------------------------------------
    /**
     * This property identifies the name of a long 
     * property that contains the checksum of an item.
     *
     * @param pChecksumPropertyName
     */
    private String mChecksumPropertyName=null;
    public void setChecksumPropertyName(String pChecksumPropertyName) {
        mChecksumPropertyName = pChecksumPropertyName;
    }
    //-------------------------------------
    /**
     * Returns the name of the property name of "checksum" property
     * Assume the "checksum" property is a number
     * @return String
     */
    public String getChecksumPropertyName() {
        return mChecksumPropertyName;
    }

    //-------------------------------------
    private boolean mOptimizedDelete = true;
    public void setOptimizedDelete(boolean pOptimizedDelete) {
        mOptimizedDelete = pOptimizedDelete;
    }
    public boolean getOptimizedDelete() {
        return mOptimizedDelete;
    }
    //-------------------------------------
    private TransactionManager mTransactionManager;
    public void setTransactionManager (TransactionManager pTransactionManager) {
        mTransactionManager = pTransactionManager;
    }
    public TransactionManager getTransactionManager () {
        return mTransactionManager;
    }

    //-------------------------------------
    /** allowedPathsRegularExpression must be null for no checking
     * or a Java regular expression pattern an absolute path (for example, /a/b/c) must match*/
     
    private String mAllowedPathsRegularExpression;
    private Pattern mAllowedPathsPattern;
     
     /**
      * The pattern is compiled immediately, so an invalid expression fails when the property is
      * set; null disables path checking.
      */
     public void setAllowedPathsRegularExpression(String pAllowedPathsRegularExpression) {
        mAllowedPathsRegularExpression = pAllowedPathsRegularExpression;
        if (pAllowedPathsRegularExpression == null) mAllowedPathsPattern = null;
        else {
            mAllowedPathsPattern = Pattern.compile(pAllowedPathsRegularExpression);
            if (getLogger() != null && getLogger().isLoggingWarning())
                getLogger().logWarning("Repository virtual filesystem limited to files matching " + pAllowedPathsRegularExpression);
        }
     }
     public String getAllowedPathsRegularExpression() {
        return mAllowedPathsRegularExpression;
     }
     
	//-------------------------------------
   /**
      * The RepositoryVirtualFileSystemImpl constructor.
      * 
      * @param pContentRepository the content repository to be used when accessing files in it 
      * @param pLogger the application logging for error messages
      * @param pDefaultName the default name, if not specified it defaults to the content repository name
      * @param pRootFolderPath optional; identifies the root folder path of the repository
      *        that paths in this file system are resolved against.
      * @param pItemDescriptorNames optional; if not set, all item descriptor names of the repository are used
      * @param pMutableItemDescriptorName optional; if not set, the first item descriptor name is used.
      * @param pMutableFolderDescriptorName optional
      */
      //-------------------------------------
	public RepositoryVirtualFileSystemImpl (ContentRepository pContentRepository, ApplicationLogging pLogger,String pDefaultName, String pRootFolderPath,String[] pItemDescriptorNames,String pMutableItemDescriptorName,String pMutableFolderDescriptorName) {
		
        // Set the content repository and logger first
        setContentRepository(pContentRepository);
        setLogger(pLogger);
        
        mDefaultName=pDefaultName;
        
        // Root folder path
        if (pRootFolderPath != null) {
            // The root path is split at the separator but kept as an array only; rootFolderPath
            // itself stays unset by this constructor.
            String [] rootFolderPathArray= trimTrailingSlash(pRootFolderPath);
            setRootFolderPathArray(rootFolderPathArray);
        }// if

        // Item descriptor names
        String[] itemDescriptorNames=pItemDescriptorNames;
        if (itemDescriptorNames==null) {
	        itemDescriptorNames= pContentRepository.getItemDescriptorNames();
        }// if
        setItemDescriptorNames(itemDescriptorNames);

        // Mutable item descriptor name
        String mutableItemDescriptorName=pMutableItemDescriptorName;
        if (mutableItemDescriptorName==null) {
            // Fails with a NullPointerException when both pItemDescriptorNames and the repository
            // are null, since the names array is dereferenced here.
            if (itemDescriptorNames.length>=1) {
                // Take the first descriptor name if any provided
                mutableItemDescriptorName=itemDescriptorNames[0];
            }// if
        }// if
        setMutableItemDescriptorName(mutableItemDescriptorName);

        // Mutable folder descriptor name
        String mutableFolderDescriptorName=pMutableFolderDescriptorName;
        // Scans all descriptors of the repository, not just itemDescriptorNames, and takes the
        // first GSA folder descriptor; any RepositoryException leaves the name null.
        if ((mutableFolderDescriptorName==null)&&(pContentRepository!=null)) {
            try {
                String[] possibleItemDescriptorNames=null;
                possibleItemDescriptorNames= pContentRepository.getItemDescriptorNames();
                RepositoryItemDescriptor currentDescriptor=null;
                // Assume the repository is GSA; need to unwrap if SecuredRepository
                boolean loop=true;
                for (int i=0;((i<possibleItemDescriptorNames.length)&&(loop));i++) {
                    // The secured wrapper is removed so the descriptor can be tested as a
                    // GSAItemDescriptor.
                    currentDescriptor= unwrapRepository().getItemDescriptor(possibleItemDescriptorNames[i]);
                    if ((currentDescriptor instanceof GSAItemDescriptor)&&(((GSAItemDescriptor)currentDescriptor).isFolder())) {
                        mutableFolderDescriptorName=possibleItemDescriptorNames[i];
                        loop=false;
                    }// if
                }//for
            } catch (RepositoryException e) {}
            //end try
        }// if
        setMutableFolderDescriptorName(mutableFolderDescriptorName);

        // Then deal with the transaction manager if it's a GSARepository
        if (pContentRepository instanceof GSARepository) {
           // Only a plain GSARepository supplies the transaction manager; a secured wrapper does
           // not, even if it wraps one.
           mTransactionManager = ((GSARepository)pContentRepository).getTransactionManager();
        }//if
	}//public
    //-------------------------------------
    
     //-------------------------------------
    /*
     * This methods overwrites the get Descriptor of the super
     * interface and returns an Instance on the VirtualFileSystemDescriptor.
     */

    public synchronized VirtualFileSystemDescriptor getDescriptor() {
      // The descriptor is built once and cached; later changes to itemDescriptorNames or the
      // default name are not reflected. Synchronized so concurrent callers build only one.
      if (mDescriptor == null) {
        VirtualFileSystemDescriptor desc = new VirtualFileSystemDescriptor(getDefaultName());
        desc.setAllFileTypes(getItemDescriptorNames());
        setDescriptor(desc);
      }
      return mDescriptor;
    }
    // Returns the unwrapped repository
    protected ContentRepository unwrapRepository() {
       if (getContentRepository() instanceof GenericSecuredRepository) {
          return (ContentRepository) ((GenericSecuredRepository) getContentRepository()).getRepository();
       }//if
       return getContentRepository();
    }
    //-------------------------------------
    // Returns the array representation of the path, split at the separator
    protected String[] trimTrailingSlash(String pPath) {
       // Only the first character of the separator is used for splitting, so a multi-character
       // separator splits on its first character alone.
       String[] path=StringUtils.splitStringAtCharacter(pPath,separator().charAt(0));
       return path;
     }
    //-------------------------------------
    // Prepends the root folder argument
    protected VirtualPath prependRootFolderPath(VirtualPath pPath) {

        // Return same virtual path if no root path is defined
       if (getRootFolderPathArray()==null) return pPath;

        //Return null if pPath is null
       if (pPath==null) return null;

        // Turn the path into an array

       // (a) Get the string array representation of the passed path
       String[] path=new String[pPath.size()];
        for (int i=0;i<pPath.size();i++) path[i]=pPath.elementAt(i);

        // (b) Drop a leading empty element left by a leading separator
        String[] normalizedPath=path;
        // A leading separator leaves an empty first element; dropping it avoids an empty segment
        // between root and suffix. For root {"a","b"} and path {"","c"} the result is
        // {"a","b","c"}.
        if (path.length>0 && path[0].equals("")) {
          normalizedPath= new String[path.length-1];
          for (int i=0;i<normalizedPath.length;i++) normalizedPath[i]=path[i+1];
        }//if

        String[] rootFolderPath=getRootFolderPathArray();
        String[] combinedPath=new String[rootFolderPath.length+normalizedPath.length];
        int i=0,j=0;
        while(j<rootFolderPath.length) //append root path
           combinedPath[i++]=rootFolderPath[j++];
        j=0;
        while(j<normalizedPath.length) //append suffix path
            combinedPath[i++]=normalizedPath[j++];

        return new VirtualPath(combinedPath, 0, combinedPath.length);
    }
    //-------------------------------------
    /**
     * This method overwrites the interface's method getDefaultName().
     * It returns the default name of the File system.
     */
    public String getDefaultName() {
        // Falls back to the repository name, and to null when neither is set.
        if (mDefaultName != null) return mDefaultName;
        else if (getContentRepository() != null) return getContentRepository().getRepositoryName();
        else return null;
    }
    //-------------------------------------
    /** This method overwrites the separator() of the interface; it returns the separator character.
    */
    public String separator() {
        // Without a repository "/" is used, so paths built before the repository is set may use a
        // different separator.
        if (getContentRepository() != null) return getContentRepository().getPathSeparator();
        else return "/";
    }
    //-------------------------------------

    //-------------------------------------
    /**
     * This method  overwrites the method getFile( String pPath) of the super interface
     * and returns a RepositoryVirtualFile to the <CODE>pPath</CODE>.
     *
     * @param pPath the path in this FileSystem
     * @return A VirtualFile. The VirtualFile may not exist
     *
     */

    public VirtualFile getFile(String pPath) {
       return getFile(pathToVirtualPath(pPath));
    }

    //-------------------------------------
    public VirtualFile getFile(VirtualPath pPath) {
      if (getContentRepository() == null) {
         return null;
      }//if

        // The root folder path is prepended before the allowed-paths check, so the regular
        // expression must match the full repository path, root folder included.
        VirtualPath path=prependRootFolderPath(pPath);
        
        String pathString = virtualPathToPath(path);
        
        // Paths not matching allowedPathsRegularExpression get a file that denies all access
        boolean bAllowed=isPathAllowed(pathString);
        // A disallowed path yields a file that reports it does not exist, lists nothing and
        // refuses to create; the repository is never queried for it.
        if (!bAllowed)  return new DeniedRepositoryVirtualFile(null, this, path,getLogger());

        // A transaction is demarcated only when a transaction manager is known; it is set from the
        // repository only when the repository is a GSARepository, so otherwise lookups run without
        // demarcation here.
        TransactionDemarcation td=null;
        if (getTransactionManager()!=null) {
         td= new TransactionDemarcation();
         try {
            // If the current transaction cannot be read, the status stays "no transaction" and the
            // first demarcation mode is used.
            int status=Status.STATUS_NO_TRANSACTION;
            try {
               Transaction trans= getTransactionManager().getTransaction();
               if (trans!=null) status=trans.getStatus();
            } catch (SystemException e) {}
            //try
            // Demarcation mode depends on whether a transaction is already active
            if (status!=Status.STATUS_ACTIVE)
              td.begin(getTransactionManager(), TransactionDemarcation.REQUIRES_NEW);
                 else
                    td.begin(getTransactionManager(), TransactionDemarcation.REQUIRED); 
         } catch (TransactionDemarcationException e) {
             if (getLogger().isLoggingError()) getLogger().logError(e);
             // On a failed begin the demarcation is dropped so the finally block does not try to
             // end a transaction that never started; the lookup still proceeds.
             td=null;
         }//try
        }//if
        try {
            // An empty path string returns null, yet the finally block below still ends any
            // transaction begun above.
            if (pathString.length()==0)return null;  //deal with the empty path String; get its file reference, null
            try {

                ContentRepositoryItem item = null;
                ContentRepositoryFolder folder=null;
                boolean isRoot=false; // Need to determine if this is the root path

                // (1) Determine if this is a path to the root folder of this virtual file system
                if (pathString.equals(separator())) {
                   folder= getContentRepository().getRootFolder();
                   isRoot=true;
                }//if

                // (2) If not root, look up the item at the path
                if (folder==null) item = getContentRepository().getItemByPath(pathString);
                
                // (3) Some item found; check if it's one of the valid types for this VFS
                if (item!=null) {
                     boolean match=false;
                     String[] itemTypes=getItemDescriptorNames();

                     // A null or empty list of item descriptor names accepts every item type.
                     if (itemTypes==null || itemTypes.length==0 ) {
                        match=true;
                     } else {
                        for (int i=0;i<itemTypes.length;i++) {
                            if (itemTypes[i].equals(item.getItemDescriptor().getItemDescriptorName())) {
                                  match=true;
                                break;
                             }//if
                        }//for
                     }//if

                     // An item of a type not in itemDescriptorNames is discarded, so the path may
                     // still resolve to a folder below.
                     if (!match) item=null;
                }//if

                // (4) Item could have been filtered out above because it was of the wrong type
                // or there never was an item there; draw the folder reference now..
                if (item==null) {
                    // For the root the folder is already set and must not be looked up again by
                    // path.
                    if (folder==null)
                        folder = getContentRepository().getFolderByPath(pathString);
                    if (folder != null) {
                        RepositoryVirtualFile createdFolder=new RepositoryVirtualFile(folder, this, path,getLogger());
                        createdFolder.setRoot(isRoot);
                        return createdFolder;
                    }//if
                    // Neither an item nor a folder exists here; the returned file wraps a null
                    // item and stands for a path that may be created later.
                    RepositoryVirtualFile createdFolder=new RepositoryVirtualFile(item, this, path,getLogger());
                    createdFolder.setRoot(isRoot);
                    return createdFolder;
                }//if

				RepositoryVirtualFile file; 
                file = new RepositoryVirtualFile(item, this, path,getLogger());
				return file;
             } catch (RepositoryException e) {
                 // A permission-denied security exception returns null silently; any other
                 // repository exception is logged, or printed when no error logging is available,
                 // and also returns null.
                 if (e instanceof RepositorySecurityException &&
                   (((RepositorySecurityException)e).getSecurityException() instanceof PermissionDeniedException))
                 {
                   // will return null
                 }
                 else
                 {
                   String errorMessage=
                   MessageFormat.format(RVFSConstants.REPOSITORY_EXCEPTION_GETTING_FILE, pathString, e.toString());
                         if (mLogger != null && mLogger.isLoggingError()) {
                                mLogger.logError(errorMessage, e);
                         } else {
                                System.out.println(errorMessage);}
                        }//if
                return null;
             }
        } finally {
            if (td!=null) { 
               try {
                    td.end(false);
                } catch (TransactionDemarcationException e) {
                   if (getLogger().isLoggingError()) getLogger().logError(e);
                }//try
            }// if
        } // try
    }
	//-------------------------------------
   boolean isPathAllowed(String pPath) {
        boolean bAllowed;
        // If there are restrictions, they must be followed; conversely, no restrictions must ensure all paths allowed for files
        if (mAllowedPathsPattern==null)  bAllowed=true;
        else bAllowed= mAllowedPathsPattern.matcher(pPath).matches();
        return bAllowed; 
   }//isPathAllowed

	//-------------------------------------    
    public boolean contains(ContentRepositoryItem pItem) {
	  
      // Membership is by repository equality; a null item throws a NullPointerException.
      return(pItem.getRepository().equals(getContentRepository()));
	}	
    //-------------------------------------    
	/** convert a virtual path to a path (starting with the separator) using the VFS separator. */
	 public String virtualPathToPath(VirtualPath pPath) {
      if (pPath==null) return null;
      else {
          String path = pPath.getPath(separator());
          // An empty virtual path maps to the separator, which getFile treats as the root folder.
          if (pPath.size()==0) path=separator();
		  // Guarantees a leading separator, e.g. {"a","b"} with "/" gives "/a/b".
		  if (!path.startsWith(separator()))path = separator() + path;
		  return path;
      }//if
	}
	//-------------------------------------	 
	/**
	 * Converts a path into a VirtualPath using the VFS separator. */
	 public VirtualPath pathToVirtualPath(String pPath) {
          String repositoryPath=pPath;
          VirtualPath virtualPath = new VirtualPath(repositoryPath, separator());
		  return virtualPath;
	}

    /**
      * This method removes all files in the content repository.
      */
     public boolean deleteAllFiles() {
        // The bulk delete runs only for the whole repository: no root folder, optimized delete on,
        // and a GSA repository. Otherwise files are deleted one by one from the root.
        if (getRootFolderPathArray() == null && getOptimizedDelete() &&
              getContentRepository() instanceof GSARepository) 
        {
           String[] names = mItemDescriptorNames;
           int i = 0;
           try {
               List repositories = new ArrayList();
               repositories.add(getContentRepository());
               for(i = 0; i < names.length; i++) {
                  // Each configured descriptor is cast to GSAItemDescriptor; a ClassCastException
                  // is not caught here.
                  GSAItemDescriptor desc = (GSAItemDescriptor)getContentRepository().getItemDescriptor(names[i]);
                  Utils.deleteAllItems(desc,repositories,false);
               }//for
               return true;
           } catch(RepositoryException exc) {
               // The index names the descriptor that failed; after the error the code falls
               // through to the file-by-file delete.
               String errorMessage = MessageFormat.format(RVFSConstants.REPOSITORY_EXCEPTION_OPTIMIZED_DELETE,
                                                          names[i]);
               if (getLogger().isLoggingError())
                     getLogger().logError(errorMessage,exc);
           }//try
        }//if

        // otherwise delete every file starting from the root
        return VirtualFileUtils.deleteAll(getFile(separator()));
     }

    /**
      * This method tests whether the given item type has a checksum property
      * of type long; the result is cached per item type.
      */
      public boolean hasChecksumProperty(String pItemDescName) {
        // Without a configured checksum property name every type reports false and nothing is
        // cached.
        if (getChecksumPropertyName() == null) return false; // Quick test of configuration
 
        // Check if it is already in the map
        Boolean previousCheck=(Boolean)mChecksumPropertyMap.get(pItemDescName);
                // Both positive and negative results are cached, so each item type is checked at
                // most once; the map is unsynchronized.
                if (previousCheck!=null) return previousCheck.booleanValue();  // no more processing

        RepositoryItemDescriptor desc = null;
        try {
           desc = getContentRepository().getItemDescriptor(pItemDescName);
        } catch (RepositoryException exc) {
                if (mLogger.isLoggingError()) {
                  Object[] args={pItemDescName};
                  mLogger.logError(MessageFormat.format( RVFSConstants.REPOSITORY_EXCEPTION_GETTING_ITEM_DESC, args));
                }
        }//try
        // A failed descriptor lookup returns false without caching, so it is retried on the next
        // call.
        if (desc == null) return false;

        RepositoryPropertyDescriptor propDesc= (RepositoryPropertyDescriptor)desc.getPropertyDescriptor(getChecksumPropertyName());
        // The property type must accept a Long; a string-typed property counts as missing and is
        // cached as false with a warning.
        if (propDesc != null && propDesc.getPropertyType().isAssignableFrom(Long.class)) {
           mChecksumPropertyMap.put(pItemDescName, Boolean.TRUE); // put and return here
		   return true; //must also be a long, not just a string!!
		} else {
			mChecksumPropertyMap.put(pItemDescName, Boolean.FALSE);  //null is not an option
			if (mLogger.isLoggingWarning()){
				Object[] args={getChecksumPropertyName(),pItemDescName};
				mLogger.logWarning(MessageFormat.format( RVFSConstants.CHECKSUM_PROPERTY_NOT_FOUND, args));
			}//if
            return false;
        }//if
    }

    /**
     * Backs paths outside allowedPathsRegularExpression; constructed with a null folder, and every
     * query or create operation is overridden to deny.
     */
    static class DeniedRepositoryVirtualFile extends RepositoryVirtualFile {
        public DeniedRepositoryVirtualFile(ContentRepositoryFolder pFolder, RepositoryVirtualFileSystem pVFS,
                                            VirtualPath pPath, ApplicationLogging pLogger) {
            super(pFolder, pVFS, pPath, pLogger);
        }// Constructor

        public boolean exists() { return false; }
        public boolean mkdir() { 
            if (getLogger() != null && getLogger().isLoggingWarning())
                getLogger().logWarning("Attempting to create directory " + getStringPath()
                        + " which is disallowed by property allowedPathsRegularExpression."); 
            return false; 
        }
        public String[] list() { return new String[0]; }
        public String[] list(String fileType) { return new String[0]; }
        /**
         * File creation throws rather than returning false, unlike mkdir, so callers see the
         * failure as an IOException.
         */
        public boolean createNewFile(String pItemDescriptorName) throws IOException {
            throw new IOException("Attempting to create file " + getStringPath()
                    + " which is disallowed by property allowedPathsRegularExpression.");
        }
    }
}//public class
