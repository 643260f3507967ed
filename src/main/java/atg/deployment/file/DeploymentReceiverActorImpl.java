/*
 * Acts as the receiving end of a file deployment and passes almost every piece of real work to a
 * FileDeploymentHandlerImpl. An add or update first resolves the target file and reserves a
 * generated string id for it. The file's details are parked under that id, and the caller then
 * uses the id in two more calls: getTransferStream(id) to write the content, then
 * commitTransfer(id, success) to finish. Delete, checksum and component operations go straight to
 * the handler and hand back no id. Every handler call receives the map stored by
 * addDeploymentInfo, which is null until that method runs.
 */
package atg.deployment.file;

import atg.deployment.DeploymentOptions;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.idgen.IdGeneratorException;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.transaction.TransactionManager;

//--------------------------------------------------------------------------------

public class DeploymentReceiverActorImpl
  implements DeploymentReceiverActor
{
  //-------------------------------------
  /** Class version string **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentReceiverActorImpl.java#2 $$Change: 878943 $";
  
  
  //-------------------------------------
  // Members ...
  
  FileDeploymentHandlerImpl mHandler = null;
  /**
   * Allocated once in the constructor and shared by checksum and commit calls; both getBuffer
   * overloads return this same array.
   */
  byte[] mBuffer = null;
  /**
   * Holds pending transfers, keyed by the id from fileOperationAddOrUpdate. An entry is removed
   * only by commitTransfer, so a transfer that is never committed stays here.
   */
  HashMap mIdToFileData = new HashMap ();
  
  //-------------------------------------
  // Identity data

  String mDeploymentId = null;
  public String getDeploymentId () { return (mDeploymentId); }
  
  /**
   * Set only when the deployment info holds a CLUSTER_ID. Later info without one leaves the
   * earlier value in place.
   */
  String mClusterId = null;
  public String getClusterId () { return (mClusterId); }
  
  Map mDeploymentInfo = null;
  public Map getDeploymentInfo () { return (mDeploymentInfo); }
  
  
  //-------------------------------------
  /** Constructor **/
  
  public DeploymentReceiverActorImpl (FileDeploymentHandlerImpl pHandler)
  {
    mHandler = pHandler;
    // The buffer size is fixed at construction from the handler's setting, whatever file sizes
    // arrive later.
    mBuffer = new byte[pHandler.getBufferSize ()];
  }
  

  //-------------------------------------
  // Interface methods ...
  
  
  public int getMaximumStringLength ()
  {
    return (mHandler.getMaximumStringLength ());
  }

  public long getMaximumFileSize ()
  {
    return (mHandler.getMaximumFileSize ());
  }

  public TransactionManager getTransactionManager ()
  {
    return (mHandler.getTransactionManager ());
  }
  
  /**
   * The handler object itself serves as the logger.
   */
  public ApplicationLogging getLogger () { return (mHandler); }

  /**
   * The file size is ignored; the one shared buffer is returned whatever the size.
   */
  public byte[] getBuffer (long pFileSize) { return (mBuffer); }
  public byte[] getBuffer () { return (mBuffer); }
  
  public void addDeploymentId (String pId) 
  { 
    mDeploymentId = pId; 
  }
  
  /**
   * pInfo must be non-null, because it is read right after being stored.
   */
  public void addDeploymentInfo (Map pInfo) 
  throws DeploymentTargetException 
  {
    //-------------------------------------
    // save the data
    
    mDeploymentInfo = pInfo;
    
    //-------------------------------------
    // track the clusterId --
    
    String clusterId = (String) mDeploymentInfo.get (DeploymentOptions.CLUSTER_ID);
    
    if (clusterId != null)
    {
      mClusterId = clusterId;
      // Registers the cluster as owner with the handler; connectionClosed undoes this with
      // clearOwner.
      mHandler.addOwner (clusterId);
    }
  }

  //-------------------------------------
  // The simple operations directly return the result.  
  //
  // Add and update both go through the merged operation
  // (100 = add, 200 = update).
  
  public FileOperationReturn fileOperationAdd 
    (String pFilePath, String pComponentPath, long pLastModified, 
     long pFileSize, long pChecksum, int pCompressionCode)
  {
    return (fileOperationAddOrUpdate 
      (100, 
        pFilePath, pComponentPath, pLastModified, pFileSize, 
        pChecksum, pCompressionCode));
    
  }
  
  public FileOperationReturn fileOperationUpdate 
    (String pFilePath, String pComponentPath, long pLastModified, 
     long pFileSize, long pChecksum, int pCompressionCode)
  {
    return (fileOperationAddOrUpdate 
      (200, 
        pFilePath, pComponentPath, pLastModified, pFileSize, 
        pChecksum, pCompressionCode));
  }
  
  /**
   * Ends in one of three ways: an error with no id, an id with a possible warning, or an id with
   * no message. Only the last two leave an entry in mIdToFileData.
   */
  FileOperationReturn fileOperationAddOrUpdate 
    (int pOperation, String pFilePath, String pComponentPath, 
     long pLastModified, long pFileSize, 
     long pChecksum, int pCompressionCode)
  {
    if (mHandler.isLoggingDebug ())
    {
      mHandler.logDebug 
        ("DeploymentReceiverActor: fileOperationAddOrUpdate(), file=" + pFilePath + 
          ", component=" + pComponentPath + ", fileSize=" + 
          pFileSize + ", checksum=" + pChecksum +
          ", compression=" + pCompressionCode);
    }
    
    // The handler resolves both the virtual file and its file system. Any message it returns below
    // the critical level is carried back to the caller alongside the id.
    VirtualFileReturn result = mHandler.getVirtualFile
        (pOperation, pComponentPath, pFilePath, 
         getDeploymentInfo (), true, true);
    
    //-------------------------------------
    // if we encounter an error that's critical, report it back to the caller.
    
    if ( (result.getMessage () != null) &&
         (result.getMessage ().getErrorLevel () >= 4) )
    {
      // Level 4 is the default level of DeploymentTargetException. At that level or above, no id
      // is generated and nothing is stored.
      return (new FileOperationReturn (null, result.getMessage ()));
    }
    
    //-------------------------------------
    // we need an IdGenerator, so even it we are unable to change the file,
    // for warnings, we need to reserve an id in the returned object
    
    if ( (result.getFile () == null) || (result.getFileSystem () == null) )
    {
      // A missing file or file system is reported as an error, again with no id reserved.
      return (new FileOperationReturn (null,
        MessageUtils.getError ("deploymentHandlerNoFileFound",
                pComponentPath, pFilePath, mHandler)));
    }
    
    String fileId = null;
    
    try
    {
      // The id is generated only after the file is known to exist. If the generator throws, the
      // error is returned and no map entry is made.
      fileId = mHandler.getIdGenerator ().generateStringId ();
    }
    catch (IdGeneratorException exc)
    {
      return (new FileOperationReturn (null,
        MessageUtils.getError ("deploymentHandlerIdGeneratorError", 
                pComponentPath, pFilePath, exc, mHandler)));
    }
    
    
    // Records the operation code and the declared size, checksum and compression.
    // getTransferStream and commitTransfer later read them back by id.
    mIdToFileData.put (fileId, new FileData (
      result.getFile (), result.getFileSystem (), pOperation, pLastModified,
      pFileSize, pChecksum, pCompressionCode));
    
    
    if (mHandler.isLoggingDebug ())
      mHandler.logDebug
        ("DeploymentReceiverActor: fileOperationAddOrUpdate(), file=" + pFilePath + 
          ", successfully returning");
    
    // The result message is either null or a non-critical warning, since critical ones returned
    // earlier.
    return (new FileOperationReturn (fileId, result.getMessage ()));
  }

  
  public FileOperationReturn fileOperationDelete
    (String pFilePath, String pComponentPath, long pLastModified)
  {
    // Runs right away, so the return holds no id and no transfer follows.
    FileDeploymentError error = mHandler.deleteFile
      (pComponentPath, pFilePath, pLastModified, getDeploymentInfo ());
    
    return (new FileOperationReturn (null, error));
  }
  
  
  public FileOperationReturn fileOperationChecksum 
    (String pFilePath, String pComponentPath, long pLastModified,
     long pFileSize, long pChecksum)
  {
    // Passes the shared buffer; this call and commitTransfer both use the same array.
    FileDeploymentError error = mHandler.checksumFile
      (pComponentPath, pFilePath, pChecksum, 
       pFileSize, pLastModified, getBuffer (), 
       getDeploymentInfo ());

    return (new FileOperationReturn (null, error));
  }
  
  
  
  public FileDeploymentError componentOperation 
    (String pOperation, String pComponentPath)
  {
    // Uses the id stored by addDeploymentId, which is null if that method was never called.
    return (mHandler.componentOperation 
      (getDeploymentId (), pOperation, pComponentPath, 
       getDeploymentInfo ()));
  }
  

  public OutputStream getTransferStream (String pId)
    throws DeploymentTargetException
  {
    // An unknown or already committed id throws, rather than returning an error object as
    // commitTransfer does.
    FileData data = (FileData) mIdToFileData.get (pId);
    
    if (data == null)
    {
      throw (new DeploymentTargetException ("deploymentHandlerIdError", 
        MessageUtils.getResourceString 
        ("deploymentHandlerIdError", pId)));
      
    }
    
    // Leaves the map entry in place; only commitTransfer removes it.
    return (mHandler.getFileStream (
      data.getOperationCode (), data.getVirtualFile (), 
      data.getVirtualFileSystem (), data.getCompressionCode (), 
      getDeploymentInfo ()));
  }
  
  
  
  public FileDeploymentError commitTransfer (String pId, boolean pSuccess)
  {
    try
    {
      FileData data = (FileData) mIdToFileData.get (pId);
      
      if (data == null)
      {
        // An unknown id is returned as an error here, not thrown.
        return (MessageUtils.getError 
          ("deploymentHandlerIdError", pId, mHandler));
      }
      
      return (mHandler.commitFile 
        (data.getOperationCode (), data.getVirtualFile (), 
         data.getVirtualFileSystem (), pSuccess, 
         data.getLastModified (), 
         data.getFileSize (), data.getChecksum (), getBuffer (data.getFileSize ()), 
         data.getCompressionCode (), getDeploymentInfo ()));
    }
    finally
    {
      // Runs on every path: success, failure, a thrown exception or an unknown id. A second commit
      // with the same id therefore gets the id error.
      mIdToFileData.remove (pId);
    }
  }
  
  /**
   * Releases the cluster ownership taken in addDeploymentInfo.
   */
  public void connectionClosed () { mHandler.clearOwner (); }
  
  
  //-------------------------------------------------------------------------
 
  
  class FileData
  {
    //---------------------------------------
    /** Class version string */
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentReceiverActorImpl.java#2 $$Change: 878943 $";
    
    //---------------------------------------
    // Members ...
    
    VirtualFile mVirtualFile;
    public VirtualFile getVirtualFile () { return (mVirtualFile); }

    VirtualFileSystem mVirtualFileSystem;
    public VirtualFileSystem getVirtualFileSystem () { return (mVirtualFileSystem); }
    
    int mOperationCode;
    public int getOperationCode () { return (mOperationCode); }
    
    long mFileSize, mChecksum;
    public long getFileSize () { return (mFileSize); }
    public long getChecksum () { return (mChecksum); }
    
    long mLastModified;
    public long getLastModified () { return (mLastModified); }
    
    int mCompressionCode;
    public int getCompressionCode () { return (mCompressionCode); }
    
    //---------------------------------------
    // Constructor 
    
    FileData (VirtualFile pVirtualFile, VirtualFileSystem pSystem, int pOperationCode, 
      long pLastModified, long pFileSize, long pChecksum, int pCompressionCode)
    {
      // These values are captured at add/update time, so the later stream and commit calls only
      // need the id to recover them.
      mVirtualFile = pVirtualFile;
      mVirtualFileSystem = pSystem;
      mOperationCode = pOperationCode;
      mLastModified = pLastModified;
      mFileSize = pFileSize;
      mChecksum = pChecksum;
      mCompressionCode = pCompressionCode;
    }
    
  }
}
