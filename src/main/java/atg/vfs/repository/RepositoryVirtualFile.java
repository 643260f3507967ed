package atg.vfs.repository;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.secure.GenericSecuredRepository;
import atg.adapter.secure.SecuredRepositoryObject;
import atg.dtm.TransactionDemarcationException;
import atg.dtm.UserTransactionDemarcation;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.MutableRepository;
import atg.repository.MutableRepositoryItem;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.content.ContentPropertyItemDescriptor;
import atg.repository.content.ContentRepository;
import atg.repository.content.ContentRepositoryFolder;
import atg.repository.content.ContentRepositoryItem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileDescriptor;
import atg.vfs.VirtualFileImpl;
import atg.vfs.VirtualPath;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.transaction.SystemException;

/**
 * Virtual file backed by an item or a folder of a content repository.
 * The string form of the virtual path is computed once and kept in
 * the file.
 */
public class RepositoryVirtualFile
  extends VirtualFileImpl
{

  //-------------------------------------
  /** Class version string */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/vfs/repository/RepositoryVirtualFile.java#2 $$Change: 878943 $";

  /** Set to true when mkdirs() method called. */
  private boolean mMakeParentDirectories = false;
  /** Cache of content item descriptors, keyed by item descriptor name. */
  private HashMap mItemDescriptors;
  /** If this RepositoryVirtualFile represents a file, its content item. Else null. */
  private ContentRepositoryItem mContentRepositoryItem;
  /** If mFolder is true this represents a folder. Else null. */
  private ContentRepositoryFolder mContentRepositoryFolder;
  /** If true this RepositoryVirtualFile represents a folder */
  private boolean mFolder;
  /** Logger used for logging messages */
  private ApplicationLogging mLogger;
  /** Set to true when an item needs added. */
  private boolean mAddItem;
  
  private String mStringPath;

  // ------------------------------------

  /**
   * Sets the repository item
   * 
   * @param pContentRepositoryItem
   *            - ContentRepositoryItem
   */
  protected void setContentRepositoryItem(ContentRepositoryItem pContentRepositoryItem)
  {
    mContentRepositoryItem = pContentRepositoryItem;
  }
  
  /**
   * Gets the repository item
   */
  protected ContentRepositoryItem getContentRepositoryItem()
  {
    return mContentRepositoryItem;
  }

  /**
   * If this RepositoryVirtualFile represents a folder, the mContentRepositoryFolder
   * is saved here.  If is folder is false, then this will be null.
   * 
   * @param pContentRepositoryFolder
   */
  protected void setContentRepositoryFolder(ContentRepositoryFolder pContentRepositoryFolder)
  {
    mContentRepositoryFolder = pContentRepositoryFolder;
  }

  /**
   * If this RepositoryVirtualFile is a folder return the
   * ContentRepositoryFolder representing this folder.
   * 
   * @return the ContentRepositoryFolder, or null
   */
  protected ContentRepositoryFolder getContentRepositoryFolder()
  {
    return mContentRepositoryFolder;
  }

  /**
   * Sets whether this RepositoryVirtualFile represents a folder
   * 
   * @param pFolder
   *           - true if this RepositoryVirtualFile represents a folder
   */
  public void setFolder(boolean pFolder)
  {
    mFolder = pFolder;
  }

  /**
   * Gets whether this RepositoryVirtualFile is a folder
   *
   * @return  true if this RepositoryVirtualFile represents a folder
   */
  public boolean isFolder()
  {
    return mFolder;
  }

  /**
   * ApplicationLogging used for logging messages
   * 
   * @param pLogger
   *           - logger used for logging messages
   */
  public void setLogger(ApplicationLogging pLogger)
  {
    mLogger = pLogger;
  }

  /**
   * ApplicationLogging used for logging messages
   * 
   * @returns ApplicationLogging used for logging messages
   */
  public ApplicationLogging getLogger()
  {
    return mLogger;
  }

  /**
   * Sets boolean to true if item needs added.
   *
   * @param pAddItem
   *           - true if item needs added
   */
  public void setAddItem(boolean pAddItem)
  {
    mAddItem = pAddItem;
  }

  /**
   * Gets boolean if item needs added.
   *
   * @return boolean - true if item needs added
   */
  public boolean isAddItem()
  {
    return mAddItem;
  }
  
  /**
   * A convience variable to avoid constantly converting the virtual
   * path to a string for this file.
   * 
   * @param pStringPath - String for this instance
   */
  public void setStringPath(String pStringPath)
  {
	  mStringPath = pStringPath;
  }
  
  /**
   * Returns the string path.
   * 
   * @return - String path
   */
  public String getStringPath()
  {
	  return mStringPath;
  }
  
  /** Stores if this RepositoryVirtualFile is the root */
  private boolean mRoot;
  
  /**
   * Set to true if this RepositoryVirtualFile is the root.
   * 
   * @param pRoot
   *        if this RepositoryVirtualFile is the root
   */
  public void setRoot(boolean pRoot)
  {
    mRoot = pRoot;
  }
  
  /**
   * Returns true if this RepositoryVirtualFile is the root.
   *
   * @return boolean true if this RepositoryVirtualFile is the root
   */
  public boolean isRoot()
  {
    return mRoot;
  }

  /**
   * Constructor for RepositoryVirtualFile that takes a 
   * ContentRepositoryItem.
   *  
   * @param pItem <b>ContentRepositoryItem</b> - The item we're creating this object on top of.
   * @param pVFS <b>RepositoryVirtualFileSystem</b> - Ref. to the VFS.
   * @param pPath <b>VirtualPath</b> - The path of this object.
   */
  public RepositoryVirtualFile(ContentRepositoryItem pItem, RepositoryVirtualFileSystem pVFS, VirtualPath pPath)
  {
    super(pVFS, pPath);
    setContentRepositoryItem(pItem);
    setFolder(false);
    setAddItem(false);
    // Convert the virtual path to a string once and save it here.
    setStringPath(getRepositoryFileSystem().virtualPathToPath(pPath));    
  }

  /**
   * RepositoryVirtualFile
   * 
   * @param pItem
   *           - ContentRepositoryItem
   * @param pVFS
   *           - RepositoryVirtualFileSystem
   * @param pPath
   *           - VirtualPath
   * @param pLogger
   *           - ApplicationLogging
   */
  public RepositoryVirtualFile(ContentRepositoryItem pItem, RepositoryVirtualFileSystem pVFS, VirtualPath pPath, ApplicationLogging pLogger)
  {
    this(pItem, pVFS, pPath);
    setLogger(pLogger);
  }

  /**
   * RepositoryVirtualFile
   * 
   * @param pFolder
   *           - ContentRepositoryFolder
   * @param pVFS
   *           - RepositoryVirtualFileSystem
   * @param pPath
   *           - VirtualPath
   */
  public RepositoryVirtualFile(ContentRepositoryFolder pFolder, RepositoryVirtualFileSystem pVFS, VirtualPath pPath)
  {
    super(pVFS, pPath);
    setContentRepositoryFolder(pFolder);
    setFolder(true);
    setAddItem(false);
    // Convert the virtual path to a string once and save it here.
    setStringPath(getRepositoryFileSystem().virtualPathToPath(pPath));    
  }

  /**
   * RepositoryVirtualFile
   * 
   * @param pFolder
   *           - ContentRepositoryFolder
   * @param pVFS
   *           - RepositoryVirtualFileSystem
   * @param pPath
   *           - VirtualPath
   * @param pLogger
   *           - ApplicationLogging
   */
  public RepositoryVirtualFile(ContentRepositoryFolder pFolder, RepositoryVirtualFileSystem pVFS, VirtualPath pPath, ApplicationLogging pLogger)
  {
    this(pFolder, pVFS, pPath);
    setLogger(pLogger);
  }

  /**
   * Returns the file descriptor, named after the item descriptor of the
   * item for a file, or after the mutable folder descriptor for a folder.
   * 
   * @return the VirtualFileDescriptor, or null if the item descriptor can't be read
   */
  public VirtualFileDescriptor getFileDescriptor()
  {  
    // The descriptor is computed once and kept. A RepositoryException returns null without
    // caching, so the next call tries again.
    if (mDescriptor == null) {
      if (isFile()) {      		
        try {
          ContentRepositoryItem cri = getContentRepositoryItem();          
          RepositoryItemDescriptor rid = cri.getItemDescriptor();
          mDescriptor = new VirtualFileDescriptor(rid.getItemDescriptorName());
        } catch (RepositoryException e) {
          return null;
        }
      } else {
        mDescriptor = 
          new VirtualFileDescriptor(getRepositoryFileSystem().getMutableFolderDescriptorName());
      }
    }
    return mDescriptor;
  }

  //-------------------------------------
  /**
   * Creates an InputStream for reading the data in the underlying ContentRepositoryItem.
   *
   * @return InputStream containing the data.
   * @throws IOException if the data can't be read.
   */
  public InputStream getInputStream() throws IOException
  {
    if (isDirectory()) {
      throw new IOException(
        MessageFormat.format(RVFSConstants.NO_INPUT_STREAM_FROM_FOLDER, new Object[] { getStringPath() }));
    }

    if (!exists()) {
      throw new IOException(
        MessageFormat.format(RVFSConstants.NO_INPUT_STREAM_FROM_NON_EXISTANT_FILE,
          new Object[] { getStringPath() }));
    }

    try {
      // Passing a null key asks for the item's default content.
      return getContentRepositoryItem().getContentByKey(null);
    } catch (RepositoryException e) {
      IOException ioe =
        new IOException(
          MessageFormat.format(
            RVFSConstants.REPOSITORY_EXCEPTION_GETTING_INPUT_STREAM,
            new Object[] {
              getStringPath(),
              e.toString()
            }));
      // The original exception is kept as the cause, because the IOException message carries only
      // its text.
      ioe.initCause(e);
      throw(ioe);
    }
  }

  /**
   * If mutable, returns an OutputStream that allows writing bytes to the underlying
   * ContentRepositoryItem's content property.
   *  
   * @return OutputStream for writing to the content property.
   * @throws IOException if the underlying ContentRepositoryItem is immutable.
   */
  public OutputStream getOutputStream()
    throws IOException
  {
    // Explicitly create the file, if that hasn't been done
    createNewFile();

    if (isDirectory()) {
      throw new IOException(
    	MessageFormat.format(RVFSConstants.NO_OUTPUT_STREAM_FOR_FOLDER, new Object[] { getStringPath() }));
    }

    try {
      ContentPropertyItemDescriptor contentItemDescriptor =
        getContentPropertyItemDescriptor();
		
      if(!canWrite() || (contentItemDescriptor == null)) {
        throw new IOException(
          MessageFormat.format(
        	RVFSConstants.NO_OUTPUT_STREAM_FOR_READ_ONLY_FILE,
            new Object[] { getStringPath() }));
      }

      // get the content property
      RepositoryPropertyDescriptor contentProperty = contentItemDescriptor.getContentProperty();
      RepositoryPropertyDescriptor modtimeProperty = contentItemDescriptor.getLastModifiedProperty();
      RepositoryPropertyDescriptor lengthProperty = contentItemDescriptor.getContentLengthProperty();
      // get the checksum property - only GSAItemDescriptor has this info
      RepositoryPropertyDescriptor checksumProperty = null;
      // Only GSA item descriptors expose a checksum property. For any other descriptor the
      // checksum name and type stay null and are passed on as null.
      if(GSAItemDescriptor.class.isAssignableFrom(contentItemDescriptor.getClass()))
      {
        checksumProperty = 
          ((GSAItemDescriptor)contentItemDescriptor).getContentChecksumProperty();
      }                

      if(contentProperty == null) {
        throw new IOException(
           MessageFormat.format(
        	 RVFSConstants.NO_CONTENT_PROPERTY_DESCRIPTOR,
             new Object[] { getStringPath() }));
      }

      String propertyName = contentProperty.getName();
      String propertyType = contentProperty.getPropertyType().getName();

      String modtimePropertyName = null;
      String modtimePropertyType = null;
      String lengthPropertyName = null;
      String lengthPropertyType = null;
      String checksumPropertyName = null;
      String checksumPropertyType = null;
      if (modtimeProperty != null) {
        modtimePropertyName = modtimeProperty.getName();
        modtimePropertyType = modtimeProperty.getTypeName();
      }
      if (lengthProperty != null) {
        lengthPropertyName = lengthProperty.getName();
        lengthPropertyType = lengthProperty.getTypeName();
      }
      if (checksumProperty != null) {
         checksumPropertyName = checksumProperty.getName();
         checksumPropertyType = checksumProperty.getTypeName();
      }

      // get the mutable item
      RepositoryItem item = getContentRepositoryItem();
      MutableRepositoryItem mutableItem = null;
      // A persisted item in a mutable repository is fetched again for update. A transient item,
      // such as one just made by createNewFile() and not yet added, is cast and written directly.
      if (!item.isTransient() && item.getRepository() instanceof MutableRepository){
        mutableItem = 
          ((MutableRepository) item.getRepository())
          .getItemForUpdate(item.getRepositoryId(), item.getItemDescriptor().getItemDescriptorName());
      } else {
        mutableItem = (MutableRepositoryItem) item;
      }

      // return the stream that writes into the mutable item
      return 
        new MutablePropertyOutputStream(
          this, 
          mutableItem, 
          propertyName, 
          propertyType,
          modtimePropertyName,
          modtimePropertyType,
          lengthPropertyName,
          lengthPropertyType,
          checksumPropertyName,
          checksumPropertyType);
    } catch (RepositoryException e) {
      // The RepositoryException is rendered into the message text only and is not attached as a
      // cause, unlike in getInputStream().
      throw new IOException(
        MessageFormat.format(
          RVFSConstants.REPOSITORY_EXCEPTION_CREATING_OUTPUT_STREAM,
          new Object[] { getStringPath(), e.toString() }));
    }
  }

 /**
  * Creates the directories listed in the path name represented by this object.  If this
  * directory already exists, this method returns false.  If creating these directories
  * fails, perhaps because the directories could not be created or someone created some of
  * the directories while this method was running, this method returns false.  Otherwise,
  * it returns true.
  *
  * @return true unless the directory could not be created.
  */
  public boolean mkdir()
  {
    // This is set before any check, so this object is treated as a folder from now on even if
    // creation fails. exists(), canWrite() and list() then look at the folder field, not the item
    // field.
    setFolder(true);
    
    // Can we create the file?
    if (exists())  {
      logDebug("file/directory already exists: " + getStringPath());
      return false;
    }

    if(getRepositoryFileSystem().getMutableFolderDescriptorName() == null) {
      logDebug("no mutable folder descriptor name");
      return false;
    }

    if(!(getRepositoryFileSystem().getContentRepository() instanceof MutableRepository)) {
      logDebug("repository not instance of MutableRepository");
      return false;
    }


    if (isLoggingDebug()) {
      logDebug("path = " + getPath());
      logDebug("abs path = " + getAbsolutePath());
      logDebug("name = " + getName());
      logDebug("vp.getName() = " + getVirtualPath().getName());
      logDebug("vp.getPath() = " + getVirtualPath().getPath("/"));
    }

    // Get the parent folder
    RepositoryVirtualFile parentFolder = null;

    // if we're not root, then we have a parent, otherwise we don't
    if(!isRoot()) {
      // get our parent
      parentFolder = (RepositoryVirtualFile)getParentFile();

      // parent exists, all is well
      if(!parentFolder.exists()) {
        // parent doesn't exists and mkdir(), not mkdirs() called, return false
        if(!mMakeParentDirectories) {
          return false;
        }

        // parent doesn't exist, make parent directories was called
        parentFolder.mkdirs();
      }
    }

    if(getRepositoryFileSystem().getContentRepository() != null) {

      boolean success = false;
      MutableRepositoryItem createdItem = null;
      try {
        // get the mutable repository
        ContentPropertyItemDescriptor contentProperties = getContentPropertyItemDescriptor();

        if(contentProperties == null) {
          logDebug("content properties item descriptor is null");
          return false;  
        }
          
        MutableRepository mutableRepository = (MutableRepository)getRepositoryFileSystem().getContentRepository();
        String folderDescriptorName = ((RepositoryItemDescriptor)contentProperties).getItemDescriptorName();

        // create the item
        if(contentProperties.isIdEqualsPath()) {
          // When the descriptor makes the id equal to the path, the string path becomes the
          // repository id. Two folders with the same path therefore collide in the repository.
          createdItem = mutableRepository.createItem(getStringPath(), folderDescriptorName);
        } else {
          createdItem = mutableRepository.createItem(folderDescriptorName);
        }
 
        // get folder property
        // get name property
        // get path property
        RepositoryPropertyDescriptor folderIdProperty = contentProperties.getFolderIdProperty();
        RepositoryPropertyDescriptor contentNameProperty = contentProperties.getContentNameProperty();
        RepositoryPropertyDescriptor contentPathProperty = contentProperties.getContentPathProperty();

        // Get the parent item representing the folder of which the new folder
        // we're going to create will be a child
        ContentRepositoryFolder parentFolderItem = null;
        // The root has no parent, so its folder-id property is set to null.
        if (parentFolder != null){
          parentFolderItem = parentFolder.getContentRepositoryFolder();
        } 

        // set folder, name, and path properties
        if(folderIdProperty != null) {
          createdItem.setPropertyValue(folderIdProperty.getName(), parentFolderItem);
        }

        if(contentNameProperty != null) {
          createdItem.setPropertyValue(contentNameProperty.getName(), getName());
        }

        if(contentPathProperty != null) {
          createdItem.setPropertyValue(contentPathProperty.getName(), getStringPath());
        }
        // add it
        mutableRepository.addItem(createdItem);
        success = true;
      } catch(RepositoryException e) {
        // Both catches only log. The method reports failure through its return value and never
        // throws.
        logError(e);
      } catch(Exception e) {
        logError(e);
      } finally {
        // if we were successful, then remember the repository item
        // we created
        if(success) {
          // The folder is remembered only after addItem succeeded. On any failure exists() stays
          // false, and mkdir() can be tried again.
          setContentRepositoryFolder((ContentRepositoryFolder)createdItem);
        }
      }

      return success;
    }

    return false;
    
  }

  /**
   * Creates the directory named by this abstract pathname, including any
   * necessary but nonexistant parent directories. Note that if this operation
   * fails it may have succeeded in creating some of the necessary nonexistant
   * parent directories.
   * 
   */
  public boolean mkdirs()
  {
    // The flag is read by mkdir(), which is shared by mkdir() and mkdirs(). It must be set before
    // the call and cleared after it, so that a later plain mkdir() on this object does not create
    // missing parents.
    mMakeParentDirectories = true;
    boolean returnValue = mkdir();
    mMakeParentDirectories = false;
    return returnValue;
  }

  /**
   * Creates a new, empty file in the repository providing no file with
   * this name exists, using the item descriptor name chosen by
   * getCreateItemDescriptorName().
   *
   * @return true unless the underlying ContentRepositoryItem could not be created.
   * @exception IOException If the file cannot be created.
   */
  public boolean createNewFile()
    throws IOException
  {
    return createNewFile(getCreateItemDescriptorName());
  }

  /**
   * Creates a new, empty file in the repository providing no other file with
   * this name exists.
   *
   * @param pItemDescriptorName <b>String</b> - The item decriptor name for the item to create.
   * @return true unless the underlying ContentRepositoryItem could not be created.
   * @exception IOException if no item descriptor name is given, the repository
   *   isn't mutable or the item can't be created.
   */
  public boolean createNewFile(String pItemDescriptorName)
    throws IOException
  {

    // Can we create the file?
    if(exists()) {
      return false;
    }
    
    // the parent folder cannot be null - root creation takes care of that
    if(!parentExists()) {
      return false;
    }

 
    if(pItemDescriptorName == null) {
      throw new IOException(
        MessageFormat.format(RVFSConstants.UNDEFINED_ITEM_DESCRIPTOR, 
           new Object[] { getRepositoryFileSystem().getDefaultName() }));
    }
      

    // if we don't have a content repository, we can't create the file
    if(getRepositoryFileSystem().getContentRepository() != null) {
      boolean success = false;

      if(!(getRepositoryFileSystem().getContentRepository() instanceof MutableRepository)) 
      {
        throw new IOException(
           MessageFormat.format(
            RVFSConstants.CANT_CREATE_NEW_FILE_UNMUTABLE_REPOSITORY,
              new Object[] { getPath(), getVFSName() }));          
      } 
 
      try {
        // get the mutable repository
        ContentPropertyItemDescriptor contentProperties = getContentPropertyItemDescriptor();

        if(contentProperties == null) {
          throw new IOException(
            MessageFormat.format(
              RVFSConstants.CANT_CREATE_NEW_FILE_NO_CONTENT_PROPERTY_DESCRIPTOR, new Object[] { getPath() }));              
        }

        MutableRepository mutableRepository = (MutableRepository)getRepositoryFileSystem().getContentRepository();
        MutableRepositoryItem createdItem = null;
        // create the item
        if(contentProperties.isIdEqualsPath()) {
          createdItem = mutableRepository.createItem(getStringPath(), pItemDescriptorName);
        } else {
          createdItem = mutableRepository.createItem(pItemDescriptorName);
        }
        
        // get folder property
        // get name property
        // get path property
        RepositoryPropertyDescriptor folderIdProperty = contentProperties.getFolderIdProperty();
        RepositoryPropertyDescriptor contentPathProperty = contentProperties.getContentPathProperty();
        RepositoryPropertyDescriptor contentNameProperty = contentProperties.getContentNameProperty();
        RepositoryPropertyDescriptor lastModifiedProperty = contentProperties.getLastModifiedProperty();

        // Get the path of the parent folder of this file
        String parentPath = getRepositoryFileSystem().virtualPathToPath(getVirtualPath().getParent());
        // The parent of a top-level file converts to an empty string, so the separator is used to
        // look up the root folder instead.
        if (parentPath.equals("")) {
          parentPath = getRepositoryFileSystem().separator();
        }
        // Now get the parent virtual file
        RepositoryVirtualFile parentFolderFile = 
          (RepositoryVirtualFile)getRepositoryFileSystem().getFile(parentPath);
        // Finally get the parent item representing the folder of which the new file
        // we're going to create will be a child
        ContentRepositoryFolder parentFolderItem = parentFolderFile.getContentRepositoryFolder();

        // set folder, name and path properties
        if(folderIdProperty != null) {
          createdItem.setPropertyValue(folderIdProperty.getName(), parentFolderItem);
        }

        if(contentPathProperty != null) { 
          createdItem.setPropertyValue(contentPathProperty.getName(), getPath());
        }

        if(contentNameProperty != null) {
          createdItem.setPropertyValue(contentNameProperty.getName(), getName());
        }

        // set the last modified time on the item, if we have the property 
        // and its a know type
        if(lastModifiedProperty != null) {
          String lastModifiedPropertyName = lastModifiedProperty.getName();
          String lastModifiedPropertyType = lastModifiedProperty.getTypeName();
          long currentTime = System.currentTimeMillis();
 
          // OK, we have the property, cool, set the value in the right type
          if("long".equals(lastModifiedPropertyType)) {
            createdItem.setPropertyValue(lastModifiedPropertyName, new Long(currentTime));
          } else if("date".equals(lastModifiedPropertyType)) {
            createdItem.setPropertyValue(lastModifiedPropertyName, new Date(currentTime));
          } else if("timestamp".equals(lastModifiedPropertyType)) {
            createdItem.setPropertyValue(lastModifiedPropertyName, new Timestamp(currentTime));
          } else {
            logDebug("can't set last modified property on new file, invalid last-modified property configuration");
          }
        }

        // ok, all that happened without an error, so save the repository item
        setContentRepositoryItem((ContentRepositoryItem)createdItem);        
        // The item is created but not added to the repository here. It stays transient until
        // another step adds it, which is what isAddItem() reports.
        success = true;
      } catch(RepositoryException e) {
        // A repository failure is rethrown as IOException. Any other exception is only logged, and
        // the method returns false.
        throw new IOException(
          MessageFormat.format(
            RVFSConstants.REPOSITORY_EXCEPTION_CREATING_FILE,
            new Object[] { getPath(), getVFSName(), e.toString() }));
      } catch(Exception e) {
        logError(e);
      } finally {
        // Marks the new item as pending addition only when every property was set. If an exception
        // was only logged, success stays false and the flag is cleared.
        setAddItem(success);
      }
      return success;
    }

    return false;
  }
  
	protected VirtualPath getParentDirectoryPath(VirtualFile pFile) {
		// Get the parent VirtualPath
		VirtualPath path = pFile.getVirtualPath();
		if (isLoggingDebug())
			logDebug("getDirectoryPath(1) = " + path);
		path = path.getParent();
		if (isLoggingDebug())
			logDebug("getDirectoryPath(2) = " + path);
		// if we're at the root, we'll have no parent path
		if (path == null)
			path = new VirtualPath("/", "/");
		if (isLoggingDebug())
			logDebug("getDirectoryPath() result = " + path);
		return path;
	}

	protected RepositoryItem getRepositoryItem(VirtualFile pFile) {
		RepositoryItem item = null;
		if (pFile instanceof RepositoryVirtualFile) {
			logDebug("getRepositoryItem(): pFile is instanceof RepositoryVirtualFile");
			item = ((RepositoryVirtualFile) pFile).getRepositoryItem();
		}
		if (item instanceof SecuredRepositoryObject) {
			logDebug(
					"getRepositoryItem() pFile is instanceof SecuredRepositoryObject");
			// A secured wrapper is replaced by the item it wraps, so property values are set with
			// the underlying item.
			item = ((SecuredRepositoryObject) item).getRepositoryItem();
		}
		return item;
	}

	/**
	 * Supports renaming and moving files between directories or renaming directories.
	 * If the destination or any of the parent directories in its path down to the root
	 * of the file system don't exist, no action is taken (the source file doesn't move).
	 * 
	 * If the destination already exists, no action is taken.
	 *
	 *
	 * @param pDestination <b>VirtualFile</b> - Ref. to the destination virtual file.
	 * @return true if rename was successful, false if not.
	 */
	public boolean renameTo(VirtualFile pDestination) {
		if (isLoggingDebug())
			logDebug("renameTo() from: " + toString() + " to: " + pDestination);
		if (!exists()) {
			if (isLoggingDebug())
				logDebug("renameTo() failed. source file: " + getName()
						+ " does not exist");
			return false;
		}
		if (pDestination.exists()) {
			if (isLoggingDebug())
				logDebug("renameTo() failed. destination: "
						+ pDestination.getName() + " already exists");
			return false;
		}
		// Paths at the root have no parent. getParentDirectoryPath() maps those to "/", so two
		// root-level files compare as being in the same directory.
		VirtualPath destDirPath = this.getParentDirectoryPath(pDestination);
		VirtualPath srcDirPath = this.getParentDirectoryPath(this);

		boolean directoryChange = !srcDirPath
				.equals(destDirPath);
		boolean nameChange = !getName().equals(pDestination.getName());

		if (isLoggingDebug())
			logDebug("renameTo() directoryChange: " + directoryChange
					+ " nameChange: " + nameChange);

		// name and path are both the same
		if (!directoryChange && !nameChange) {
			if (isLoggingDebug())
				logDebug("renameTo() the source and destination are the same:"
						+ getAbsolutePath());
			return false;
		}

		// Make sure the destination folder exists
		VirtualFile destDir = getFileSystem().getFile(destDirPath);

		// Ensure the destination is an existing directory.
		if (destDir.exists() && destDir.isDirectory()) {

			// If this is a directory, does the destination path have this
			// directory as ancestor? (i.e. are we attempting to move the
			// directory underneath itself..)
			if (directoryChange && this.isDirectory()
					&& pDestination.getVirtualPath().startsWith(this.getVirtualPath())) {
				if (isLoggingDebug())
					logDebug("destination directory: "
							+ destDirPath
							+ " is a subdirectory of this directory: "
							+ this.getVirtualPath());
				return false;
			}

			// the destination path must be allowed by the file system
			if (getRepositoryFileSystem() instanceof RepositoryVirtualFileSystemImpl && 
					!((RepositoryVirtualFileSystemImpl)getRepositoryFileSystem())
						.isPathAllowed(pDestination.getPath())) {
				if (isLoggingDebug())
					logDebug("Target directory "+pDestination.getPath()+
						" is not allowed by allowedPathsRegularExpression."+
						" Returning false.");
				return false;
			}

			// The name and folder updates run in one user transaction. If anything fails, the
			// transaction is marked rollback-only before it ends, so a rename never leaves only
			// one of the two properties changed.
			UserTransactionDemarcation xa = new UserTransactionDemarcation();
			boolean success = false;
			try {

				// Start xa
				xa.begin();

				// Get the mutable item (this file)
				RepositoryItem ri = getRepositoryItem();
				// A secured or immutable item is not a MutableRepositoryItem. In that case nothing
				// changes and false is returned.
				if (ri instanceof MutableRepositoryItem) {

					MutableRepositoryItem mutableItem = (MutableRepositoryItem) ri;
					ContentPropertyItemDescriptor contentDescriptor = this
							.getContentPropertyItemDescriptor();

					// does the path equal the id?
					if (contentDescriptor.isIdEqualsPath()) {
						// This is thrown inside the transaction. Because it is unchecked, no catch
						// takes it: the finally marks rollback and ends the transaction, and the
						// exception then reaches the caller.
						throw new UnsupportedOperationException(
								"rename is unimplemented for idEqualsPath file types");
					}

					// simple name change?
					if (nameChange) {

						// Set the name property
						if (isLoggingDebug())
							logDebug("renameTo(): changing name to: "
									+ pDestination.getName());
						RepositoryPropertyDescriptor nameDescriptor = contentDescriptor
								.getContentNameProperty();

						String namePropertyName = nameDescriptor.getName();
						mutableItem.setPropertyValue(namePropertyName,
								pDestination.getName());
						logDebug("renameTo(): changed name");
					}

					// directory change?
					if (directoryChange) {
						// Get destination directory (which must already exist)
						if (isLoggingDebug()) logDebug("renameTo(): changing folder to: "+destDirPath);						
						// The destination folder is unwrapped from any secured wrapper, so the raw
						// repository item is stored as the new parent.
						RepositoryItem destFolderItem = getRepositoryItem(getFileSystem().getFile(destDirPath));
            RepositoryPropertyDescriptor folderIdDescriptor = 
              contentDescriptor.getFolderIdProperty();

						// Set the parentIdPropertyName property
						String parentIdPropertyName = folderIdDescriptor
								.getName();
						if (isLoggingDebug())
							logDebug("renameTo() setting parent folder in property: "
									+ parentIdPropertyName);
            mutableItem.setPropertyValue(parentIdPropertyName, destFolderItem);
					}

					// Update the mutable item, if we made any changes.
					if (nameChange || directoryChange) {
						((MutableRepository)mutableItem.getRepository()).updateItem(mutableItem);
					}

					// And we're finally done
					success = true;
				} else {
					logDebug("renameTo() Couldn't get mutable item");
				}
			} catch (RepositoryException e) {
				logError(e);
			} catch (TransactionDemarcationException e) {
				logError(e);
			} finally {
				try {
					if (!success) {
						xa.getUserTransaction().setRollbackOnly();
					}
					xa.end();
				} catch (TransactionDemarcationException e) {
					logError(e);
				} catch (SystemException e) {
					logError(e);
				}
			}
			if (isLoggingDebug())
				logDebug("renameTo() returning: " + success);
			// And we're done...
			return success;
		} else {
			if (isLoggingDebug())
				logDebug("renameTo() failed. destination directory: " + destDir + 
						" does not exist or is not a directory");
			return false;
		}
	}

  /**
   * Returns true if this file (represented by pathname) exists.
   *
   * @return true if this file exists.
   */
  public boolean exists()
  {
    // determine is this virtual file is a file or directory
    if(isDirectory() && getContentRepositoryFolder() != null) {
      return true;
    } else if(!isDirectory() && getContentRepositoryItem() != null) {
      return true;
    }

    return false;
  }

  /**
   * parentExists()
   * 
   * Returns true if the parent folder of this file (represented by pathname) 
   * exists.<p>
   * 
   * NOTE: This is intended to be called on newly created files, which
   * haven't yet been "saved".
   *
   * @return true if this file's parent exists
   */
  public boolean parentExists()
  {
    RepositoryVirtualFile parentFolder = (RepositoryVirtualFile)getParentFile();

    // The parent file is cast without a null check. For the root this depends on what
    // getParentFile() returns.
    return (parentFolder.exists());
  }

  /**
   * parentIsRoot()
   * 
   * Returns true if the parent folder of this file (represented by pathname) 
   * exists and is the root.<p>
   * 
   * NOTE: This is intended to be called on newly created files, which
   * haven't yet been "saved".
   *
   * @return true if this file's parent exists and represents the root
   */
  public boolean parentIsRoot()
  {
    RepositoryVirtualFile parentFolder = (RepositoryVirtualFile)getParentFile();


    return (parentFolder.exists() && parentFolder.isRoot());
  }

  /**
   * If this file represents a file, canWrite() returns true if the underlying
   * ContentRepositoryItem is mutable.  If this file is a folder, then if the underlying
   * ContentReppsitoryFolder is mutable.
   *
   * @return true if the underlying item or folder is mutable.
   */
  public boolean canWrite()
  {
    // if we don't have a repository item, we can't write
    // determine if this is a file or a directory
    if(isDirectory() && getContentRepositoryFolder() instanceof MutableRepositoryItem) {
      return true;
    } else if(!isDirectory() && getContentRepositoryItem() instanceof MutableRepositoryItem) {
      return true;
    }

    return false;
  }

  /**
   * Tests whether the file denoted by this abstract pathname is a directory.
   *
   * @return true if this pathname represents a folder.
   */
  public boolean isDirectory()
  {
    return isFolder();
  }

  /**
   * Returns the time that the file denoted by this abstract pathname was last modified.
   *
   * @return <b>long</b> - The last modified time stamp taken from the underlying ContentRepositoryItem.
   */
  public long lastModified()
  {
    try {
      // Folders have no modification time here, so 0 is returned for them as for missing files.
      if (isDirectory()) {
        return 0;
      } 

      if (!exists()) {
        return 0;
      }

      // digital assets should have with them a lastModified property.
      return getContentRepositoryItem().getContentLastModified(null);
    } catch (RepositoryException e) {
      String errorMessage =
        MessageFormat.format(
          RVFSConstants.REPOSITORY_EXCEPTION_GETTING_LAST_MODIFIED,
          new Object[] { getPath(), e.toString() });
      logError(errorMessage, e);
      return 0;
    }
  }

 /**
  * Sets the last-modified time of the file named by this abstract pathname.
  *
  * @param pTime <b>long</b> The new time stamp for the file's last modification.
  * @exception IOException If there's a problem changing the value.
  */
  public void setLastModified(long pTime)
    throws IOException
  {
    if(isDirectory()) {
      throw new IOException(
        MessageFormat.format(RVFSConstants.NO_MOD_TIME_FOR_FOLDER, new Object[] { getPath() }));
    }

    try {
      ContentPropertyItemDescriptor contentItemDescriptor =
        getContentPropertyItemDescriptor();
		
      // A null content item fails canWrite(), so a missing file reports as read-only here.
      if(!canWrite() || (contentItemDescriptor == null)) {
        throw new IOException(
          MessageFormat.format(
        	RVFSConstants.NO_MOD_TIME_FOR_READ_ONLY_FILE,
              new Object[] { getPath() }));
      }

      RepositoryPropertyDescriptor modTimeProperty = contentItemDescriptor.getLastModifiedProperty();
			
      if(modTimeProperty == null) {
        throw new IOException(
          MessageFormat.format(
            RVFSConstants.NO_MOD_TIME_PROPERTY_DESCRIPTOR,
              new Object[] { getPath() }));
      }

      String propertyName = modTimeProperty.getName();
      Class propertyType = modTimeProperty.getPropertyType();

      // get the mutable item
      MutableRepositoryItem item = (MutableRepositoryItem)getContentRepositoryItem();

      // set the time value into the last modified time property on the item
      if("java.lang.Long".equals(propertyType.getName())) {
        item.setPropertyValue(propertyName, new Long(pTime));
      } else if("java.util.Date".equals(propertyType.getName())) {
        item.setPropertyValue(propertyName, new Date(pTime));
      } else if("java.sql.Date".equals(propertyType.getName())) {
        item.setPropertyValue(propertyName, new java.sql.Date(pTime));
      } else if("java.sql.Timestamp".equals(propertyType.getName())) {
        item.setPropertyValue(propertyName, new Timestamp(pTime));
      } else {
        throw new IOException(
          MessageFormat.format(RVFSConstants.INVALID_MOD_TIME_PROPERTY_TYPE,
            new Object[] { getPath(), propertyType.getName() }));
      }
			
    } catch (RepositoryException e) {

      throw new IOException(
        MessageFormat.format(
          RVFSConstants.REPOSITORY_EXCEPTION_SETTING_MOD_TIME,
          new Object[] { getPath(), e.toString() }));
    }
  }

  /**
   * Returns the length of the underlying ContentRepositoryItem.
   *
   * @return <b>long</b> - The return value of the ContentRepositoryItem.getContentLength() method, in bytes.
   */
  public long length()
  {
    try {
      // Directories and missing files report length 0, as java.io.File does. A repository failure
      // is logged and also gives 0.
      if ((isDirectory()) || !exists()) {
        return 0;
      }

      return getContentRepositoryItem().getContentLength(null);

    } catch (RepositoryException e) {
      String errorMessage =
        MessageFormat.format(
          RVFSConstants.REPOSITORY_EXCEPTION_GETTING_LENGTH,
          new Object[] { getPath(), e.toString()});
      logError(errorMessage, e);

      return 0;
    }
  }

  /**
   * Returns an array of strings naming the files and directories in the 
   * directory denoted by this abstract pathname.
   *
   * @return <b>String[]</b> Contains the names for the files. 
   */
  public String[] list()
  {

    // make sure this is a directory first
    if(!isDirectory()) {
      return new String[0];
    }

    // get the content repository folder for this file
    ContentRepositoryFolder folder = getContentRepositoryFolder();

    // get the folders... 
    String[] childFolderPaths = folder.getChildFolderPaths();

    // ... and the content...
    String[] childContentPaths = folder.getChildContentPaths();

    // ...and combine them
    int len = childFolderPaths.length + childContentPaths.length;
    String[] list = new String[len];

    System.arraycopy(childFolderPaths, 0, list, 0, childFolderPaths.length);
    System.arraycopy(childContentPaths, 0, list, childFolderPaths.length, childContentPaths.length);

    String itemPath = folder.getItemPath();

    // strip the folder path and separator from each child path
    int c;
    // The root's item path already ends in the separator, so adding one more character to its
    // length would also cut the first letter of every child name.
    if(getRepositoryFileSystem().separator().equals(itemPath)) {
      c = 1;
    } else {
      c = itemPath.length() + 1;
    }
              
    for(int i = 0; i < len; i++) {
      // Strips the parent path plus one separator from each child path, so only the bare name is
      // left. For the root folder, whose item path is the separator itself, only one character is
      // cut: "/a.txt" becomes "a.txt". For a folder "/docs" the offset is 6, so "/docs/a.txt"
      // becomes "a.txt".
      list[i] = list[i].substring(c);
    }

    return list;
  }

  /**
   * Returns the names of the files and directories in the directory denoted
   * by this abstract pathname, providing they are a particular file type.
   *
   * @param fileType <b>String</b> - The file type for the returned files
   *
   * @return <b>String[]</b> The names of the matching files, or null if this
   *   isn't a directory or the file type is unknown.
   */
  public String[] list(String fileType)
  {
    // A null or empty type, a non-directory or a type that is not a known item descriptor gives
    // null, not an empty array.
    if (isDirectory() && fileType != null && fileType.length() != 0){
      boolean match = false;
      String[] names = getRepositoryFileSystem().getItemDescriptorNames();
      for (int i=0; i<names.length; i++){
        if (names[i].equals(fileType)){
          match = true;     
          break;
        }
      }

      if (!match) return null;
      String[] files = list();
      List typedFiles = new ArrayList(files.length);
      for(int i = 0; i < files.length; i++) {
        // Each bare name from list() is joined to this folder's path through getChild().
        RepositoryVirtualFile vf = (RepositoryVirtualFile)getChild(files[i]);
        if (vf.getCurrentItemDescriptorName().equals(fileType)){
          typedFiles.add(files[i]);
        }
      }

      files = new String[typedFiles.size()];
      System.arraycopy(typedFiles.toArray(), 0, files, 0, typedFiles.size());
      return files;
    }
    return null;
  }

 /**
  * Returns the Universal Resource Locator representation of this file.  It simply
  * returns the VFS name.
  *
  * @return <b>String</b> The VFS name for this file.
  */
  public String toExternalForm()
  {
    return getVFSName();
  }

  /**
   * Gets the reference to the RepositoryVFS we're contained into.
   *
   * @return <b>RepositoryVirtualFileSystem</b> - Reference to the VFS we're running into.
   */
  public RepositoryVirtualFileSystem getRepositoryFileSystem()
  {
    return (RepositoryVirtualFileSystem)getFileSystem();
  }

  /**
   * Returns the RepositoryItem associated with the file.
   */
  public RepositoryItem getRepositoryItem()
  {
    // A folder is returned only when it is a RepositoryItem. For a file the content item is
    // returned even when it is null.
    if(exists() && isDirectory() && getContentRepositoryFolder() instanceof RepositoryItem) {
      return (RepositoryItem)getContentRepositoryFolder();
    } else if(!isDirectory()) {
      return getContentRepositoryItem();
    }
    return null;
  }

  /**
   * Deletes the file or directory by removing its item from the repository.
   * A folder can only be deleted if it does not currently have any children.
   *
   * @return true if the file was deleted, false if it didn't exist, isn't
   *   mutable, has children or couldn't be removed
   */
  public boolean delete()
  {
    
    if(!exists()) {
      logDebug("can't delete file, file does not exist");
      return false;
    }

    if(!canWrite()) {
      logDebug("can't delete file, file not mutable");
      return false;
    }

    // A folder with children cannot be deleted. A plain file always lists zero entries, so this
    // check never blocks files.
    if(list().length != 0) {
      if (isLoggingDebug())
        logDebug("can't delete file, file has children: " + list().length);
      return false;
    }


    boolean success = false;
    try {
      // get the mutable repository
      String descriptorName = getCurrentItemDescriptorName();
      MutableRepository repository = 
        (MutableRepository)getRepositoryFileSystem().getContentRepository();

      String itemId = null;
      
      // A folder is removed by its folder id and a file by its repository id. The descriptor name
      // is passed on when known, so the lookup is limited to that item type.
      if(isFolder()){
        itemId = getContentRepositoryFolder().getFolderId();
      } else {
        itemId = getContentRepositoryItem().getRepositoryId();
      }

      // remove it
      if(descriptorName != null) {
        repository.removeItem(itemId, descriptorName);
      } else {
        repository.removeItem(itemId);
      }
      
      success = true;

    } catch(RepositoryException e) {
      String errorMessage =
        MessageFormat.format(
            RVFSConstants.REPOSITORY_EXCEPTION_DELETING_ITEM,
            new Object[] { getPath(), getVFSName(), e.toString() });
      logError(errorMessage, e);
    }

    return success;
  }

  /**
   * Returns the name of the item descriptor used to create a new item.
   * For a folder this is the mutable folder descriptor name.  For a file
   * it is the item type of the current context, or the mutable item
   * descriptor name if no item type is set.
   *
   * @return <b>String</b>  - The name of the item descriptor, libe 'folder' or 'content'
   */

  protected String getCreateItemDescriptorName()
  {
     // Get the name of the item being created, using the appropriate mutable
     // item descriptor name or if an item is being created in a known context,
     // then use the item type if creating a file
     String itemDescriptorName = null;
     if(isDirectory()) {
        itemDescriptorName = getRepositoryFileSystem().getMutableFolderDescriptorName();
     } else {
        // A per-context item type takes precedence. A null or blank value falls back to the file
        // system's mutable item descriptor.
        itemDescriptorName = RepositoryVFSContext.getItemTypeContext();
        if(itemDescriptorName == null ||
           itemDescriptorName.trim().length() == 0) {
          itemDescriptorName = getRepositoryFileSystem().getMutableItemDescriptorName();
         }
     }

     return itemDescriptorName;
  }

  /**
   * Returns the name of the item descriptor used to determing the current
   * item descriptor name for an existing item.
   * 
   * @return <b>String</b>  - The name of the item descriptor, libe 'folder' or 'content'
   */
  protected String getCurrentItemDescriptorName()
  {
    String itemDescriptorName = null;
    if(isDirectory()) {
      itemDescriptorName = getRepositoryFileSystem().getMutableFolderDescriptorName();
    } else {
      // The file type comes from getFileDescriptor(), which returns null if the item descriptor
      // can't be read. That case throws NullPointerException here.
      itemDescriptorName = getFileDescriptor().getFileType();
    }
    return itemDescriptorName;
  }
  
  /**
   * Gets the content property item descriptor for this file's item descriptor name.
   *
   * @return <b>ContentPropertyItemDescriptor</b> The item descriptor, or null if
   *   there is no repository, no item descriptor name, or the item descriptor
   *   doesn't exist or is not a <b>ContentPropertyItemDescriptor</b>
   * @exception <b>RepositoryException</b> If the item descriptor can't be read
   */
  protected ContentPropertyItemDescriptor getContentPropertyItemDescriptor()
    throws RepositoryException
  {

    ContentRepository repository = unwrapRepository();

    if(repository == null) {
      logDebug("getContentPropertyItemDescriptor() repository is null");
      return null;
    }


    // Use the existing item's descriptor name, otherwise the name an item
    // would be created with
    String itemDescriptorName = null;
    // An existing item is looked up by its own type. A file not yet created is looked up by the
    // type it would be created with, so getOutputStream() and createNewFile() agree on the
    // descriptor.
    if(exists()){
      // get item type name from the existing item
      itemDescriptorName = getCurrentItemDescriptorName();
    } else {
      itemDescriptorName = getCreateItemDescriptorName();
    }

    if(itemDescriptorName == null ||
       itemDescriptorName.trim().length() == 0) {
      // This runs only when both names are empty. For a folder, or a file not yet created, the
      // content item can be null here.
      itemDescriptorName = getContentRepositoryItem().getItemDescriptor().getItemDescriptorName();
    }

    if(itemDescriptorName == null ||
       itemDescriptorName.trim().length() == 0) {
      return null;
    }

    // Lazy initialization on item descriptors
    if(mItemDescriptors == null) {
      mItemDescriptors = new HashMap();
    }

    ContentPropertyItemDescriptor itemDescriptor = 
      (ContentPropertyItemDescriptor)mItemDescriptors.get(itemDescriptorName);
      
    if(itemDescriptor == null) {
      logDebug(">>> item descriptor not in cache, get it and cache it");
      RepositoryItemDescriptor regularItemDescriptor =
        repository.getItemDescriptor(itemDescriptorName);
      // A descriptor that is not a content-property descriptor is not cached. It is looked up
      // again on every call and still yields null.
      if( regularItemDescriptor == null || 
          !(regularItemDescriptor instanceof ContentPropertyItemDescriptor))
      {
        return null;
      }
      itemDescriptor = (ContentPropertyItemDescriptor)regularItemDescriptor;
      // save it
      mItemDescriptors.put(itemDescriptorName, itemDescriptor);
    }

    return itemDescriptor;
  }

  /**
   * Gets the unwrapped ContentRepository.
   *
   * @return <b>ContentRepository</b>  unwrapped ContentRepository
   */
  protected ContentRepository unwrapRepository()
  {
    // The content-property descriptor is read from the repository under a secured wrapper, because
    // the wrapper's descriptors may not be of that type.
    if(getRepositoryFileSystem().getContentRepository() instanceof GenericSecuredRepository) {
      return (ContentRepository)((GenericSecuredRepository)getRepositoryFileSystem().getContentRepository()).getRepository();
    } else {
      return getRepositoryFileSystem().getContentRepository();
    }
  }
  //----------------------------------------

  /**
   * Log a message
   * 
   * @param pMessage <b>String</b> - The message to be logged.
   */
  protected void logDebug(String pMessage)
  {
    // With no logger set, debug messages are dropped.
    if(getLogger() != null && getLogger().isLoggingDebug()) {
      getLogger().logDebug(pMessage);
    }
  }

  /**
   *  Return true if we're allowed to log debug messages.
   *
   *  @return <b>boolean</b> - Returns that status of the flag allowing debug messages.
   */
  protected boolean isLoggingDebug()
  {
    return getLogger() != null && getLogger().isLoggingDebug();
  }

  /**
   *  Return true if we're allowed to log error messages.
   *
   *  @return <b>boolean</b> - Returns that status of error message logging.
   */
  protected boolean isLoggingError()
  {
    if(getLogger() != null && getLogger().isLoggingError()) {
      return true;
    }

    return false;
  }

  /**
   * Log an error message.  If we can't log the messabe for any reason, then
   * just print its stack trace to System.out.
   *
   * @param pError <b>Throwable</b>  - The an error object.
   */
  protected void logError(Throwable pError)
  {
    if(isLoggingError()) {
      getLogger().logError(pError);
    } else {
      // Without an error-enabled logger, the trace still goes to standard output, so failures are
      // not lost.
      pError.printStackTrace(System.out);
    }
  }

  /**
   * Log an error message.  If we can't log the messabe for any reason, then
   * just print its stack trace to System.out.
   *
   * @param pMessage <b>String</b> - The message to be logged.
   * @param pError <b>Throwable</b>  - The an error object.
   */
  protected void logError(String pMessage, Throwable pError)
  {
    if(isLoggingError()) {
      getLogger().logError(pMessage, pError);
    } else {
      pError.printStackTrace(System.out);
    }
  }


  /**
   * Gets the path of this file.  It's the same value as getPath().
   *
   * @return <b>String</b> - The path this VirtualFile.
   */
  public String getAbsolutePath()
  {
    return getRepositoryFileSystem().virtualPathToPath(getVirtualPath());
  }

  /**
   * Returns the path, this file represents.
   *
   * @return <b>String</b> - The path this file represents.
   */
  public String getPath()
  {
    return getAbsolutePath();
  }

  /**
   * Returns the name, this file represents.
   *
   * @return <b>String</b> - The name this file represents.
   */
  public String getName()
  {
    // The root has no name of its own, so it is named by the separator.
    if(super.getName() == null) {
      return getRepositoryFileSystem().separator();
    }
    return super.getName();
  }

  /**
   * Gets one of the file children specified by it's name.
   *
   * @param pName <b>String</b> - The name of the VirtualFile returned.
   * @return <b>VirtualFile</b> - Reference to the one named file.
   */
  public VirtualFile getChild(String pName)
  {
    if(!isDirectory()) {
      return null;
    }

    // get the path of this file
    String path = getPath();
    
    // append a slash, if we don't end with one
    if(path.endsWith("/")) {
      path = path + pName;
    } else {
      path = path + "/" + pName;
    }

    return mFileSystem.getFile(path);
  }

  /**
   * Return the child virtual file specified by the path.
   *
   * @param pPath <b>VirtualPath</b> - The path of the virtual file which is the child.
   * @return <b>VirtualFile</b> - Reference to the one named child.
   */
  public VirtualFile getChild(VirtualPath pPath)
  {
    if(!isDirectory()) {
      return null;
    }

    // get the path, as a string, using the file system's separator
    String pathAsString = pPath.getPath(getRepositoryFileSystem().separator());

    return getChild(pathAsString);
  }

  /**
   * Gets the path of the parent of this file (i.e., the file's enclosing folder), 
   * returns null if this file represents root.
   *
   * @return <b>String</b> - The path of the folder of which this file is a member.
   */
  public String getParent() 
  {
    // we've got no parent, hence no parent file
    if(isRoot()) {
      return null;
    }
    
    return getRepositoryFileSystem().virtualPathToPath(getVirtualPath().getParent());
  }

  /**
   * Returns the checksum stored in the item's checksum property if there
   * is one, otherwise the checksum computed by the superclass.
   */
  public long getChecksum() throws IOException {    
    String itemDescName = null;   

    // A file not yet created has no item to read a stored checksum from, so this fails instead of
    // computing one.
    if (mContentRepositoryItem == null) {
      Object[] args = {getAbsolutePath()};
      String message =
        MessageFormat.format(RVFSConstants.CHECKSUM_CALL_BEFORE_DATA_SAVED,
                             args);
 
      if (mLogger != null && mLogger.isLoggingError()) {
        mLogger.logError(message);
      }
                                                                                                                             
      throw new IOException(message);
    }          

    // first try to get the checksum property
    try {
      ContentPropertyItemDescriptor itemDesc =
        getContentPropertyItemDescriptor();
      // itemDesc is null when no content-property descriptor is found, and then this line throws
      // NullPointerException.
      if(GSAItemDescriptor.class.isAssignableFrom(itemDesc.getClass())) {
        RepositoryPropertyDescriptor prop =
          ((GSAItemDescriptor)itemDesc).getContentChecksumProperty();
        // assume the checksum property is of type Long
        if(prop != null && prop.getPropertyType() == Long.class){
          Long value = (Long)mContentRepositoryItem.getPropertyValue(
                         prop.getName());
          if(value != null) {
            return value.longValue();
          }
        }
      }
    } catch(RepositoryException exc) {
        Object[] args = {mContentRepositoryItem};
        String message =
          MessageFormat.format(RVFSConstants.REPOSITORY_EXCEPTION_GETTING_ITEM_DESC_FROM_ITEM, args);
        if (mLogger != null && mLogger.isLoggingError()) {
          mLogger.logError(message);
          }
                                                                                                                        
        throw new IOException(message);
    }

                                                                                                                             
    // property didnt exist, fall back to the file approach
    return super.getChecksum();
  }

}
