package atg.deployment.file;

import atg.deployment.DeploymentOptions;
import atg.deployment.agent.Switchable;
import atg.deployment.agent.SwitchableException;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.service.idgen.IdGenerator;
import atg.vfs.DeployableVirtualFileSystem;
import atg.vfs.VirtualFile;
import atg.vfs.VirtualFileSystem;
import atg.vfs.VirtualFileSystemException;
import atg.vfs.owner.OwnedFile;
import atg.vfs.owner.OwnerContext;
import atg.vfs.switchable.SwitchableLocalFileSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import javax.transaction.TransactionManager;

/**
 * The target side of file deployment: a component that listens on a TCP
 * port and, for each connection of a deployment's file worker thread, runs
 * the receiving side of the file deployment protocol
 * (DeploymentProtocolImpl through a DeploymentReceiverActorImpl). Files
 * are written into the virtual file system components that the commands
 * name by their Nucleus paths: the data of an add or update is first
 * written beside the file (".name.deploying"), checked, and then copied
 * over the file. Each connection runs with the cluster id of its
 * deployment as the owner of the files it writes (atg.vfs.owner).
 */
public class FileDeploymentHandlerImpl
  extends GenericService
  implements DeploymentConstants, Runnable
{
  /** The suffix of the file the data of an add or update is received in */
  static final String TRANSFER_SUFFIX = ".deploying";

  //-------------------------------------
  // Properties

  int mPort;
  /** The port to listen on (0: any free port, readable once started) */
  public int getPort() { return (mServerSocket != null) ? mServerSocket.getLocalPort() : mPort; }
  /**
   * Used at the next start; while listening, getPort returns the bound port instead.
   */
  public void setPort(int pPort) { mPort = pPort; }

  String mBindAddress;
  /** The address to listen on (null: every address of this host) */
  public String getBindAddress() { return mBindAddress; }
  public void setBindAddress(String pBindAddress) { mBindAddress = pBindAddress; }

  int mBufferSize = 32768;
  /** The size of the buffer of each connection */
  public int getBufferSize() { return mBufferSize; }
  public void setBufferSize(int pBufferSize) { mBufferSize = pBufferSize; }

  int mMaximumStringLength = 65536;
  /** The longest string, in bytes, read from a connection */
  public int getMaximumStringLength() { return mMaximumStringLength; }
  public void setMaximumStringLength(int pMaximumStringLength) { mMaximumStringLength = pMaximumStringLength; }

  long mMaximumFileSize = 1073741824L;
  /** The largest file accepted */
  public long getMaximumFileSize() { return mMaximumFileSize; }
  public void setMaximumFileSize(long pMaximumFileSize) { mMaximumFileSize = pMaximumFileSize; }

  TransactionManager mTransactionManager;
  /** The transaction manager each file command runs in a transaction of */
  public TransactionManager getTransactionManager() { return mTransactionManager; }
  public void setTransactionManager(TransactionManager pTransactionManager) { mTransactionManager = pTransactionManager; }

  IdGenerator mIdGenerator;
  /** The id generator of the ids of the transfers of file data */
  public IdGenerator getIdGenerator() { return mIdGenerator; }
  public void setIdGenerator(IdGenerator pIdGenerator) { mIdGenerator = pIdGenerator; }

  //-------------------------------------
  // Service

  ServerSocket mServerSocket;
  /**
   * Runs run(); its name carries the bound port, so a configured 0 shows the real one.
   */
  Thread mAcceptThread;

  /** Files written or found current in this deployment: VFS path to the set of their paths */
  Map mTouchedFiles = new HashMap();

  public void doStartService() throws ServiceException
  {
    try {
      InetAddress bind = (mBindAddress == null || mBindAddress.trim().length() == 0) ? null
        : InetAddress.getByName(mBindAddress.trim());
      // Up to 50 pending connections; a null address listens on every address of this host.
      mServerSocket = new ServerSocket(mPort, 50, bind);
    }
    catch (IOException e) {
      throw new ServiceException("cannot listen on port " + mPort, e);
    }
    mAcceptThread = new Thread(this, "FileDeploymentHandler-" + getPort());
    mAcceptThread.start();
    if (isLoggingInfo()) logInfo("receiving file deployments on port " + getPort());
  }

  public void doStopService() throws ServiceException
  {
    ServerSocket s = mServerSocket;
    // Cleared before closing, so run() sees a null field and does not log the closed socket as an
    // error.
    mServerSocket = null;
    try {
      if (s != null) s.close();
    }
    catch (IOException e) {
      throw new ServiceException(e);
    }
  }

  /** Accepts connections, each handled on a thread of its own, until stopped */
  public void run()
  {
    // Keeps its own reference: a stop clears the field and closes this socket, which ends accept()
    // with an exception.
    ServerSocket server = mServerSocket;
    while (server != null && !server.isClosed()) {
      final Socket socket;
      try {
        socket = server.accept();
      }
      catch (IOException e) {
        // After a stop this failure is the normal end; only failures while still listening are
        // logged.
        if (mServerSocket != null && isLoggingError()) logError(e);
        return;
      }
      // One thread per connection, with no cap on their number.
      Thread t = new Thread("FileDeploymentHandler-connection-" + socket.getPort()) {
        public void run() {
          handleConnection(socket);
        }
      };
      // Daemon, so open connections do not keep the JVM running.
      t.setDaemon(true);
      t.start();
    }
  }

  /** Runs the receiving side of the protocol over one connection */
  void handleConnection(Socket pSocket)
  {
    try {
      // A new protocol and actor for each connection; the touched files are the only state all
      // connections share.
      new DeploymentProtocolImpl().handleReceiving(pSocket.getInputStream(), pSocket.getOutputStream(),
                                                   new DeploymentReceiverActorImpl(this));
    }
    catch (IOException e) {
      if (isLoggingError()) logError("file deployment connection from " + pSocket.getRemoteSocketAddress() + " failed", e);
    }
    finally {
      // The socket is closed whether the exchange succeeded or not.
      try {
        pSocket.close();
      }
      catch (IOException e) {
        if (isLoggingDebug()) logDebug(e);
      }
    }
  }

  //-------------------------------------
  // Owner of the files of the current connection

  /** Makes pOwner the owner of the files the current connection writes */
  public void addOwner(String pOwner)
  {
    OwnerContext.setOwnerId(pOwner);
  }

  /** Ends the ownership of the current connection */
  public void clearOwner()
  {
    OwnerContext.setOwnerId(null);
  }

  //-------------------------------------
  // Files

  /** The file system component of pComponentPath, or null */
  VirtualFileSystem resolveFileSystem(String pComponentPath)
  {
    // Anything but a file system, or no component at all, counts as missing.
    Object c = (pComponentPath == null) ? null : resolveName(pComponentPath);
    return (c instanceof VirtualFileSystem) ? (VirtualFileSystem) c : null;
  }

  /** True if option pCode of the deployment info is "true" */
  static boolean option(Map pInfo, String pCode)
  {
    // Option values are strings; only exactly "true" turns one on, so "TRUE" or Boolean.TRUE do
    // not.
    return pInfo != null && "true".equals(pInfo.get(pCode));
  }

  /** An error of code pKey and level pLevel, logged by its level */
  FileDeploymentError error(String pKey, int pLevel, Object... pArgs)
  {
    FileDeploymentError e = MessageUtils.error(pKey, pArgs, null, null);
    e.setErrorLevel(pLevel);
    // 4 and above are logged as errors and 3 as warnings; 1 and 2 are not logged, e.g. a level 1
    // checksum mismatch.
    if (pLevel >= 4 && isLoggingError()) logError(e.getErrorMessage());
    else if (pLevel == 3 && isLoggingWarning()) logWarning(e.getErrorMessage());
    return e;
  }

  /**
   * Looks up the file an add (100) or update (200) writes. An add of an
   * existing file or an update of a missing one is a warning, an error with
   * the strictFileOperations option. If pCheckOwnership, a file owned by
   * another owner whom the owner strategy lets keep it gives the warning
   * deploymentOwnerConflictNonfatal, a conflict that is an error by the
   * strategy an error.
   * @param pMakeParentDirectories make the folders of the file
   */
  public VirtualFileReturn getVirtualFile(int pOperation, String pComponentPath, String pFilePath, Map pInfo,
                                          boolean pMakeParentDirectories, boolean pCheckOwnership)
  {
    VirtualFileSystem vfs = resolveFileSystem(pComponentPath);
    if (vfs == null)
      return new VirtualFileReturn(null, null, error("deploymentHandlerNoFileSystem", 4, pComponentPath));
    VirtualFile file = vfs.getFile(pFilePath);
    // A null file gives neither a file nor an error, only the file system.
    if (file == null) return new VirtualFileReturn(null, vfs, null);
    if (file.isDirectory())
      return new VirtualFileReturn(null, vfs, error("deploymentHandlerFileIsDirectory", 4, pComponentPath, pFilePath));
    FileDeploymentError message = null;
    // Level 3 is a warning the command goes on after; level 4 fails it.
    int level = option(pInfo, DeploymentOptions.CODE_STRICT_FILE_OPERATIONS) ? 4 : 3;
    if (pOperation == OPERATION_ADD && file.exists())
      message = error("deploymentHandlerAddExists", level, pComponentPath, pFilePath);
    else if (pOperation == OPERATION_UPDATE && !file.exists())
      message = error("deploymentHandlerUpdateMissing", level, pComponentPath, pFilePath);
    // A warning does not stop the command; it is returned together with the file.
    if (message != null && level >= 4) return new VirtualFileReturn(null, vfs, message);
    if (pCheckOwnership && file instanceof OwnedFile) {
      try {
        // False means another owner keeps the file: no file is returned, with a level 3 warning;
        // the exception means the owner strategy makes the conflict an error.
        if (!((OwnedFile) file).checkOwnership())
          return new VirtualFileReturn(null, vfs, error("deploymentOwnerConflictNonfatal", 3, pComponentPath, pFilePath));
      }
      catch (VirtualFileSystemException e) {
        return new VirtualFileReturn(null, vfs, error("deploymentOwnerConflict", 4, pComponentPath, pFilePath));
      }
    }
    // Folders are made only once every check has passed, so a refused command makes none.
    if (pMakeParentDirectories && file.getParentFile() != null) file.getParentFile().mkdirs();
    return new VirtualFileReturn(file, vfs, message);
  }

  /** The file the data of an add or update of pFile is received in */
  static VirtualFile transferFile(VirtualFile pFile)
  {
    // e.g. /docs/a.html is received in /docs/.a.html.deploying, beside its target.
    return pFile.getParentFile().getChild("." + pFile.getName() + TRANSFER_SUFFIX);
  }

  /**
   * Returns the stream the data of pFile is received through.
   * @exception DeploymentTargetException if the data is compressed or the
   *   file cannot be written
   */
  public OutputStream getFileStream(int pOperation, VirtualFile pFile, VirtualFileSystem pFileSystem,
                                    int pCompressionCode, Map pInfo)
    throws DeploymentTargetException
  {
    // Only uncompressed data is accepted, which is all FileDeploymentCommandImpl sends.
    if (pCompressionCode != COMPRESSION_NONE)
      throw new DeploymentTargetException("deploymentHandlerBadCompression",
        MessageUtils.getResourceString("deploymentHandlerBadCompression", Integer.valueOf(pCompressionCode)));
    try {
      // Data goes to the transfer file, not the target, so a failed transfer leaves the target as
      // it was.
      return transferFile(pFile).getOutputStream();
    }
    catch (IOException e) {
      throw new DeploymentTargetException("deploymentHandlerCannotWrite",
        MessageUtils.getResourceString("deploymentHandlerCannotWrite", pFile.getAbsolutePath()), e);
    }
  }

  /**
   * Ends the transfer of the data of pFile: if pSuccess and the received
   * data has the size and checksum that were announced (unless the
   * noFileSizeVerification or noChecksumAfterCopy options say otherwise),
   * it becomes the content of pFile, with the modification time of the
   * source if preserveFileTimestamps. The received data is removed.
   * @return an error, or null
   */
  public FileDeploymentError commitFile(int pOperation, VirtualFile pFile, VirtualFileSystem pFileSystem,
                                        boolean pSuccess, long pLastModified, long pFileSize, long pChecksum,
                                        byte[] pBuffer, int pCompressionCode, Map pInfo)
  {
    VirtualFile transfer = transferFile(pFile);
    try {
      // A failed transfer leaves the target unchanged; the finally block still removes the
      // transfer file.
      if (!pSuccess) return null;
      // Both checks run before the target is opened, so a mismatch leaves it unchanged.
      if (!option(pInfo, DeploymentOptions.CODE_NO_FILE_SIZE_VERIFICATION) && transfer.length() != pFileSize)
        return error("deploymentHandlerFileSizeMismatch", 4, pFile.getAbsolutePath(),
                     Long.valueOf(pFileSize), Long.valueOf(transfer.length()));
      if (!option(pInfo, DeploymentOptions.CODE_NO_CHECKSUM_AFTER_COPY) && checksum(transfer, pBuffer) != pChecksum)
        return error("deploymentHandlerChecksumAfterCopyFailed", 4, pFile.getAbsolutePath());
      // Copied over the target through pBuffer, whose contents are overwritten.
      try (InputStream in = transfer.getInputStream(); OutputStream out = pFile.getOutputStream()) {
        int n;
        while ((n = in.read(pBuffer)) > 0) out.write(pBuffer, 0, n);
      }
      // A time of 0 or less counts as unknown, so the time the copy set is kept.
      if (option(pInfo, DeploymentOptions.CODE_PRESERVE_FILE_TIMESTAMPS) && pLastModified > 0)
        pFile.setLastModified(pLastModified);
      // Touched only once written, so deleteUntouchedInVFS keeps it.
      touch(pFileSystem, pFile);
      if (isLoggingDebug()) logDebug("deployed " + pFile.getAbsolutePath());
      return null;
    }
    catch (IOException e) {
      FileDeploymentError err = error("deploymentHandlerCannotWrite", 4, pFile.getAbsolutePath());
      // Only the exception's text is sent, not a full stack trace.
      err.setStackTrace(String.valueOf(e));
      return err;
    }
    finally {
      // Runs on every return, so the transfer file is removed on success and on failure alike.
      transfer.delete();
    }
  }

  /** The CRC32 checksum of the content of pFile, read through pBuffer */
  static long checksum(VirtualFile pFile, byte[] pBuffer) throws IOException
  {
    // A CRC32 value fits in 32 bits, 0 to 4294967295, so it is compared as a non-negative long.
    CRC32 crc = new CRC32();
    try (InputStream in = pFile.getInputStream()) {
      int n;
      while ((n = in.read(pBuffer)) > 0) crc.update(pBuffer, 0, n);
    }
    return crc.getValue();
  }

  /**
   * Compares a file with the size and checksum of its source. The file
   * counts as touched by the deployment either way.
   * @return null if they match, else a level 1 error of code
   *   deploymentHandlerChecksumFailed (the sender then sends the file)
   */
  public FileDeploymentError checksumFile(String pComponentPath, String pFilePath, long pChecksum, long pFileSize,
                                          long pLastModified, byte[] pBuffer, Map pInfo)
  {
    VirtualFileSystem vfs = resolveFileSystem(pComponentPath);
    if (vfs == null) return error("deploymentHandlerNoFileSystem", 4, pComponentPath);
    VirtualFile file = vfs.getFile(pFilePath);
    if (file == null) return error("deploymentHandlerNoFile", 4, pComponentPath, pFilePath);
    // Touched before comparing, so a file that mismatches and is then resent, or cannot be read,
    // is still kept by deleteUntouchedInVFS.
    touch(vfs, file);
    try {
      // distrustFileSize skips only the size test; the checksum still decides.
      boolean sizeOk = option(pInfo, DeploymentOptions.CODE_DISTRUST_FILE_SIZE) || file.length() == pFileSize;
      // A folder never matches.
      if (file.isFile() && sizeOk && checksum(file, pBuffer) == pChecksum) return null;
    }
    catch (IOException e) {
      // A read failure is not reported; it counts as a mismatch, so the file is sent again.
      if (isLoggingDebug()) logDebug(e);
    }
    // Level 1 is not logged; it only tells the sender to send the file.
    return error("deploymentHandlerChecksumFailed", 1, pComponentPath, pFilePath);
  }

  /**
   * Deletes a file. A missing file is a warning (an error with the
   * strictFileOperations option); a file of another owner is kept or an
   * error as for getVirtualFile.
   * @return an error or warning, or null
   */
  public FileDeploymentError deleteFile(String pComponentPath, String pFilePath, long pLastModified, Map pInfo)
  {
    VirtualFileSystem vfs = resolveFileSystem(pComponentPath);
    if (vfs == null) return error("deploymentHandlerNoFileSystem", 4, pComponentPath);
    VirtualFile file = vfs.getFile(pFilePath);
    // A missing file is a level 3 warning, or a level 4 error with strictFileOperations.
    if (file == null || !file.exists())
      return error("deploymentHandlerDeleteMissing",
                   option(pInfo, DeploymentOptions.CODE_STRICT_FILE_OPERATIONS) ? 4 : 3, pComponentPath, pFilePath);
    if (file instanceof OwnedFile) {
      try {
        // The same ownership rule as getVirtualFile: a file another owner keeps is left in place
        // with a warning.
        if (!((OwnedFile) file).checkOwnership())
          return error("deploymentOwnerConflictNonfatal", 3, pComponentPath, pFilePath);
      }
      catch (VirtualFileSystemException e) {
        return error("deploymentOwnerConflict", 4, pComponentPath, pFilePath);
      }
    }
    // A failed delete is fatal to the command, unlike a missing file.
    if (!file.delete()) return error("deploymentHandlerCannotDelete", 4, pComponentPath, pFilePath);
    if (isLoggingDebug()) logDebug("deleted " + file.getAbsolutePath());
    return null;
  }

  /** Records that the deployment wrote or checked pFile */
  synchronized void touch(VirtualFileSystem pFileSystem, VirtualFile pFile)
  {
    // Keyed by the file system object, holding absolute paths as deleteUntouched compares them.
    Set files = (Set) mTouchedFiles.get(pFileSystem);
    if (files == null) mTouchedFiles.put(pFileSystem, files = new HashSet());
    files.add(pFile.getAbsolutePath());
  }

  //-------------------------------------
  // Component operations

  /**
   * Runs an operation of the deployment pDeploymentId: startDeployment and
   * cleanupDeployment forget the files touched so far; checkSwitchableVFS
   * checks that the file system can switch; deleteAllInVFS deletes all its
   * files; deleteUntouchedInVFS deletes its files the deployment did not
   * write or check; copyLiveToStaging copies the live side of a switchable
   * file system to its staging side.
   * @return an error, or null
   */
  public FileDeploymentError componentOperation(String pDeploymentId, String pOperation, String pComponentPath,
                                                Map pInfo)
  {
    if (isLoggingDebug()) logDebug("deployment " + pDeploymentId + ": " + pOperation + " " + pComponentPath);
    // Both clear the touched files of every file system, for every connection, since the map is
    // shared.
    if (START_DEPLOYMENT.equals(pOperation) || CLEANUP_DEPLOYMENT.equals(pOperation)) {
      synchronized (this) {
        mTouchedFiles.clear();
      }
      return null;
    }
    VirtualFileSystem vfs = resolveFileSystem(pComponentPath);
    if (vfs == null) return error("deploymentHandlerNoFileSystem", 4, pComponentPath);
    try {
      if (CHECK_SWITCHABLE_VFS.equals(pOperation)) {
        if (!(vfs instanceof Switchable)) return error("deploymentHandlerNotSwitchable", 4, pComponentPath);
      }
      else if (DELETE_ALL_IN_VFS.equals(pOperation)) {
        // Without DeployableVirtualFileSystem, an empty keep set removes every file and every
        // folder left empty.
        boolean deleted = (vfs instanceof DeployableVirtualFileSystem) ? ((DeployableVirtualFileSystem) vfs).deleteAllFiles()
          : deleteUntouched(vfs.getFile("/"), new HashSet());
        if (!deleted) return error("deploymentHandlerCannotDeleteAll", 4, pComponentPath);
      }
      else if (DELETE_UNTOUCHED_IN_VFS.equals(pOperation)) {
        Set touched;
        synchronized (this) {
          // Copied under the lock, so deleting runs without holding it; a file system nothing
          // touched gets an empty set, and all its files are deleted.
          touched = new HashSet((Set) mTouchedFiles.getOrDefault(vfs, new HashSet()));
        }
        if (!deleteUntouched(vfs.getFile("/"), touched))
          return error("deploymentHandlerCannotDeleteAll", 4, pComponentPath);
      }
      else if (COPY_LIVE_TO_STAGING.equals(pOperation)) {
        // Copying needs SwitchableLocalFileSystem, more than the Switchable that
        // checkSwitchableVFS asks for; the copy is verified unless noChecksumAfterCopy is set.
        if (!(vfs instanceof SwitchableLocalFileSystem)) return error("deploymentHandlerNotSwitchable", 4, pComponentPath);
        ((SwitchableLocalFileSystem) vfs).copyLiveToStaging(!option(pInfo, DeploymentOptions.CODE_NO_CHECKSUM_AFTER_COPY),
                                                           option(pInfo, DeploymentOptions.CODE_PRESERVE_FILE_TIMESTAMPS));
      }
      else
        return error("deploymentHandlerUnknownOperation", 4, pOperation, pComponentPath);
    }
    catch (SwitchableException e) {
      // Only SwitchableException is caught here; its text stands in for the stack trace.
      FileDeploymentError err = error("deploymentHandlerSwitchableError", 4, pComponentPath);
      err.setStackTrace(String.valueOf(e));
      return err;
    }
    return null;
  }

  /**
   * Deletes the files under pFolder whose paths are not in pKeep, and the
   * folders left empty; returns false if one could not be deleted.
   */
  boolean deleteUntouched(VirtualFile pFolder, Set pKeep)
  {
    boolean ok = true;
    VirtualFile[] children = pFolder.listFiles();
    for (int i = 0; children != null && i < children.length; i++) {
      // Files are matched by getAbsolutePath, as touch records them.
      VirtualFile f = children[i];
      if (f.isDirectory()) {
        // Children go first, so a folder they leave empty can be removed as well.
        ok &= deleteUntouched(f, pKeep);
        String[] left = f.list();
        // Only empty folders are removed; ok gathers every failure but never stops the walk.
        if (left != null && left.length == 0) ok &= f.delete();
      }
      else if (!pKeep.contains(f.getAbsolutePath())) {
        if (isLoggingDebug()) logDebug("deleting untouched " + f.getAbsolutePath());
        ok &= f.delete();
      }
    }
    return ok;
  }
}
