package atg.adapter.html;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.ResourceUtils;
import atg.repository.DuplicateIdException;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemDescriptor;
import atg.service.dynamo.LangLicense;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This is a base class for MetaDataStores which have mutable properties
 * stored in an external file.  This class introduces an abstract
 * method writeMetaData to write the data to the file.  Subclasses
 * must implement this method to store the data into persistent file
 * storage according to their own conventions.
 *
 * @see atg.adapter.html.DataStore
 * @see atg.adapter.html.SimpleRepositoryItem
 *
 */
public abstract class MutableMetaDataStore extends DataStore {
    //-------------------------------------
    // member variables
    //-------------------------------------
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/adapter/html/MutableMetaDataStore.java#2 $$Change: 878943 $";

    // The name of the resource where property strings are stored:
    static final String MY_RESOURCE_NAME = 
	"atg.adapter.html.MessageResources";

    // The resource accessor:
    static ResourceBundle sResourceBundle = 
	ResourceBundle.getBundle(MY_RESOURCE_NAME, 
				 LangLicense.getLicensedDefault());

    //-------------------------------------
    //-------------------------------------
    // METHODS
    //-------------------------------------
    //-------------------------------------

    //-------------------------------------
    // PROTECTED METHODS
    //-------------------------------------

    //-------------------------------------
    /**
     * This creates a meta data item.  It first checks a few things
     * and then in turn calls createItem.
     *
     * @param pId the repository id of the item to create
     *
     * @return the item created
     * @exception RepositoryException if the item already exists or if
     *		  the id does not map to a File
     **/
    protected synchronized SimpleRepositoryItem
	createItemForStore(String pId)
	throws RepositoryException
    {
	// Checked before any file is touched, so a duplicate id fails fast without inspecting the file
	// system.
	if (mIdTable.get(pId) != null)
	    throw new DuplicateIdException(pId);

	// The id must resolve to a plain file inside a monitored area; each of the three checks below
	// rejects one way it can fail.
	File file = generateFileFromId(pId);
	if (file == null)
	    throw new RepositoryException(ResourceUtils.getMsgResource("idDoesNotPointToFile", MY_RESOURCE_NAME, sResourceBundle, new Object[] { pId }));
	if (file.isDirectory()) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("idPointsToDir", MY_RESOURCE_NAME, sResourceBundle, new Object[] { pId, file.getPath() }));
	}
	// The absolute path is what is tested, so a relative file from generateFileFromId is judged by
	// its resolved location.
	if (!isMonitored(file.getAbsolutePath())) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("cannotCreateNonMonitoredItem", MY_RESOURCE_NAME, sResourceBundle, new Object[] { pId, file.getAbsolutePath() }));
	}
	// Only after all checks pass is the item built; nothing is written to disk by this method.
	SimpleRepositoryItem item = (SimpleRepositoryItem)createItem(pId, file);
	return item;
    } // createItemForStore

    //-------------------------------------
    /**
     * This gets called when a new meta data item is to be added to the
     * store.  It first checks a few things and then writes the meta
     * data. It returns the item added.
     *  
     * @param pItem A SimpleRepositoryItem to be added to the store.
     * @param pItemDescriptor A RepositoryItemDescriptor
     *
     * @return the item added
     * @exception RepositoryException if something goes wrong
     **/
    protected synchronized SimpleRepositoryItem
	addItemToStore(SimpleRepositoryItem pItem, 
		       RepositoryItemDescriptor pItemDescriptor)
	throws RepositoryException
    {
	// A second item with an existing id is refused here rather than being overwritten by
	// writeMetaData below.
	String id = pItem.getRepositoryId();
	if (mIdTable.get(id) != null)
	    throw new RepositoryException(ResourceUtils.getMsgResource("itemAlreadyExists", 
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id }));
	// The item's own content file takes precedence; the id-derived file is only a fallback when
	// the item carries none.
	File file = pItem.getContent();
	if (file == null)
	    // fall back to the file the id points to
	    file = generateFileFromId(id);
	// An empty file is created first so the canRead, isDirectory and isMonitored checks below have
	// a real file to examine.
	if (file != null && !file.exists()) {
	    // create the file, since it does not exist yet
	    if (isLoggingDebug())
		logDebug("creating file " + file.getPath());
	    // A path with no parent component cannot be given a directory, so it is rejected before
	    // any directory is made.
	    String p = file.getParent();
	    if (p == null)
		throw new RepositoryException(ResourceUtils.getMsgResource("cannotCreateParentDir", MY_RESOURCE_NAME, sResourceBundle, new Object[] { file.getPath() }));
	    File parentDir = new File(p);
	    if (!parentDir.exists()) {
		// Create the directory in which this file will
		// go, if necessary:
		if (!parentDir.mkdirs())
		    throw new RepositoryException(ResourceUtils.getMsgResource("cannotCreateParentDir", MY_RESOURCE_NAME, sResourceBundle, new Object[] { file.getPath() }));
	    }
	    FileOutputStream fout=null;
	    // Opening and closing the stream creates an empty file; fout is reset to null so the
	    // finally block does not close it twice.
	    try { fout = new FileOutputStream(file); fout.close(); fout=null; }
	    catch (IOException ioe) { 
		throw new RepositoryException(ResourceUtils.getMsgResource("cannotCreateFile", MY_RESOURCE_NAME, sResourceBundle, new Object[] { file.getPath(), ioe.toString() }));
	    }
	    finally {
		// A failure while closing on the error path is ignored so the original cannot-create
		// exception is the one reported.
		try { if (fout != null) fout.close(); }
		catch (IOException ioe) { ; }
	    }
	} // create file
	else {
	    if (file != null && isLoggingDebug())
		logDebug("file " + file.getPath() + " already exists");
	}

	// Tested only after the creation block because both the content file and the id fallback may
	// have been null.
	if (file == null) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("idDoesNotPointToFile",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id }));
	}
	if (!file.canRead()) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("builderCannotReadFile",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { file.getPath() }));
	}
	// Checked even for a newly created file, since an existing path may already be a directory and
	// skip creation.
	if (file.isDirectory()) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("fileIsADirectory",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id, file.getPath() }));
	}
	if (!isMonitored(file.getAbsolutePath())) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("cannotAddNonMonitoredItem",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id, file.getAbsolutePath() }));
	}

	// The item's own descriptor supplies the properties written, while pItemDescriptor is the one
	// used to rebuild the item.
	RepositoryItemDescriptor desc = pItem.getItemDescriptor();
	DynamicPropertyDescriptor[] props = desc.getPropertyDescriptors();
	// write the item's properties to the file
	writeMetaData(file, pItem, desc, props);
        // Rebuilding from the just-written file is what registers the new item in mIdTable; the
        // returned item comes from there, not from pItem.
        buildMetaData(file, pItemDescriptor);
	// Now an item should exist for the id:
	if (id.startsWith("//"))
	    id = id.substring(1);
	// A leading "//" is reduced to "/" to match the key the rebuilt item is stored under; for
	// example "//a/b" is looked up as "/a/b".
	return (SimpleRepositoryItem)mIdTable.get(id);
    } // addItemToStore

    //-------------------------------------
    /**
     * Removes the item from the store and deletes its meta data file.
     *
     * @param pId id of the file to remove
     *
     * @exception RepositoryException if something goes wrong
     **/
    protected synchronized void
	removeItemFromStore(String pId)
	throws RepositoryException
    {
	// The in-memory item is removed before the file is resolved, so it is gone even if the id maps
	// to no file or deletion fails.
	removeItem(pId);
	File file = generateFileFromId(pId);
	if (file == null)
	    throw new RepositoryException(ResourceUtils.getMsgResource("idDoesNotPointToFile",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { pId }));
	// A file that is already missing is not an error; only a failed delete of an existing file is.
	if (file.exists() && !file.delete()) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("cannotDeleteFile",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { pId, file.getPath() }));
	}
    } // removeItemFromStore

    //-------------------------------------
    //-------------------------------------
    // PUBLIC METHODS
    //-------------------------------------
    //-------------------------------------

    //-------------------------------------
    /**
     * Saves the properties for the meta data item file with the given
     * ID.  The ID passed should be the ID of the component.  It is not
     * necessary to pass a File since the ID points at the file.
     *
     * @param pItem The item containing the properties to save.
     * @param pItemDescriptor The RepositoryItemDescriptor to use
     * for updating the item.
     *
     * @exception RepositoryException when there is an error parsing or
     *		  writing the data.
     **/
    public synchronized void 
	updateMetaData(SimpleRepositoryItem pItem, 
		       RepositoryItemDescriptor pItemDescriptor)
	throws RepositoryException
    {
	// A null item is a no-op rather than an error.
	if (pItem == null) {
	    // nothing to update
	    return;
	}
	String id = pItem.getRepositoryId();
	File file = generateFileFromId(id);
	if (file == null)
	    throw new RepositoryException(ResourceUtils.getMsgResource("cannotFindFile",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id }));
	// Unlike adding, a file that does not yet exist is not created here; only a directory is
	// rejected.
	if (file.isDirectory()) {
	    throw new RepositoryException(ResourceUtils.getMsgResource("cannotUpdateDir",
				   MY_RESOURCE_NAME, sResourceBundle, new Object[] { id }));
	}
	if (isLoggingDebug())
	    logDebug("writing meta data for " + file + ", id = " + id);

	// A null list of property names means nothing is written and the item is not rebuilt.
	String[] properties = pItemDescriptor.getPropertyNames();
	if (properties != null) {
	    // Collect the non-intrinsic, writable properties to update.
            Vector writableProperties = new Vector();
            for (int i = 0; i < properties.length; i++) {
		String propertyName = properties[i];
                // skip intrinsic properties (which cannot be stored into)
                boolean intrinsicProperty = false;
                // Intrinsic file properties are derived from the file itself, so they are never
                // passed to writeMetaData.
                for (int k = 0; k < mIntrinsicFileProperties.length; k++) {
                    if (propertyName.equals(mIntrinsicFileProperties[k])) {
                        intrinsicProperty = true;
                        break;
                    }
                }
                if (intrinsicProperty)
                    continue; // don't handle intrinsic props with this driver
                DynamicPropertyDescriptor rpd = 
		    pItemDescriptor.getPropertyDescriptor(propertyName);
                // Names with no descriptor and read-only properties are dropped silently.
                if (rpd != null && rpd.isWritable()) {
                    // not an intrinsic property, and it is writable, add it
                    // to the vector
		    if (isLoggingDebug())
			logDebug("adding non-intrinsic property " 
				 + propertyName
				 + " for update");
                    writableProperties.addElement(rpd);
                }
	    } // for each property name
            int size = writableProperties.size();
            // When no property qualifies the file is left untouched and no rebuild happens.
            if (size > 0) {
                // There is at least one writable property, so write it 
                // to the file.
                DynamicPropertyDescriptor[] rpdArray = 
                    new DynamicPropertyDescriptor[size];
                writableProperties.copyInto(rpdArray);
	        // write the item's properties to the file
	        writeMetaData(file, pItem, pItemDescriptor, rpdArray);
	        // clear the lastModified time to force a read into the item
	        mLastModifiedTable.remove(id);
                // The last-modified entry was removed above so this rebuild rereads the file even
                // when its timestamp has not changed.
                buildMetaData(file, pItemDescriptor);
            }
	} // propertyList is non-null
    } // updateMetaData


    //-------------------------------------
    /**
     * Writes the data to its external file, in the manner specified by the
     * driver.  If any errors occur, this should throw a RepositoryException.
     *
     * @param pFile The file to write to.
     * @param pItem The item whose attributes should be used to write the file
     * @param pItemDescriptor The item descriptor of the item
     * @param pDynamicProperties a subset of the properties of
     *		the item that implements the item specified by
     *		pItem: only properties in this array should
     *		be written to the item.  
     *
     * @exception atg.repository.RepositoryException if an error 
     * occurs during the writing.
     **/
    public abstract void 
  	writeMetaData(File pFile, 
		      SimpleRepositoryItem pItem, 
		      RepositoryItemDescriptor pItemDescriptor,
		      DynamicPropertyDescriptor[] pDynamicProperties)
	throws RepositoryException
    ;

} // MutableMetaDataStore
