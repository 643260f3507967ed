package atg.deployment.file;

import atg.deployment.Deployment;
import atg.deployment.DeploymentFailure;
import atg.deployment.DeploymentOptions;
import atg.deployment.DeploymentWorkerThread;
import atg.deployment.DistributedDeploymentException;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.SocketFactory;

/**
 * This class is an implementation of the DeploymentWorkerThread designed to deploy files over a network
 * to remote deployment agents.
 * 
 * This worker thread opens socket connections to each of the destinations to be deployed to,
 * sends headers on each new connection, and then runs the deployment commands over them.
 */
public class FileWorkerThread extends DeploymentWorkerThread implements DeploymentSenderActor, ApplicationLogging {
  
  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/FileWorkerThread.java#2 $$Change: 878943 $";

  
  /** The path and name of the default component to use for configuration, if one is not specified in the options */
  public static final String kConfigurationComponentName = 
    "/atg/deployment/file/DeploymentConfiguration";
  
  
  //-------------------------------------
  
  /**
   * Constructor. Sets the phase, deployment, and thread group.
   */
  public FileWorkerThread (String pPhase, Deployment pDeployment, ThreadGroup pThreadGroup) {
    super (pPhase, pDeployment, pThreadGroup);
  }

  /**
   * Constructor. Sets the phase, deployment, thread group, and thread batch.
   */
  public FileWorkerThread (String pPhase, Deployment pDeployment, RepositoryItem pThreadBatch, 
    ThreadGroup pThreadGroup) {
    super (pPhase, pDeployment, pThreadBatch, pThreadGroup);
  }
  
  
  //-------------------------------------
  
  private FileDeploymentDestination mSingleDestination = null;
  
  public FileDeploymentDestination getSingleDestination () {
    return mSingleDestination;
  }  
  
  public void setSingleDestination (FileDeploymentDestination pSingleDestination) {
    mSingleDestination = pSingleDestination;
  }  
  
  
  //-------------------------------------
  
 
  
  // No setter, intentionally
  Map mSocketMap = new HashMap ();
  List mSocketList = new ArrayList ();

  DeploymentProtocol mProtocol = null;
  DeploymentConfiguration mConfiguration = null;
  DeploymentOptions mOptions = null;

  byte[] mBuf = null;

  FileDeploymentError mHeaderError = null;
  
  DeploymentCommand mRegisteredCommand = null;
  FileDeploymentError mCommandError = null;
  boolean mCommandSuccess = false;
  
 
  // overrides the deployment's id when set
  String mDeploymentId = null;
  

  // implementation of DeploymentSenderActor interface
  public int getMaximumStringLength () {
    // The sender-actor getters read mConfiguration, so they work only after setupThread() has
    // resolved it.
    return mConfiguration.getMaximumStringLength ();
  }
  
  public long getMaximumFileSize () {
    return mConfiguration.getMaximumFileSize ();
  }
  
  
  // the same buffer is used regardless of the file size
  public byte[] getBuffer (long pFileSize) {
    return getBuffer ();
  }
  
  
  /**
   * The buffer is allocated on first use at the configured size and then shared by every command
   * this thread builds, so commands on this thread must not use it at the same time.
   */
  public byte[] getBuffer () {
    if (mBuf == null) {
      mBuf = new byte [mConfiguration.getBufferSize ()];
    }
    
    return mBuf;
  }
  
  public void setDeploymentId (String pDeploymentId) {
    mDeploymentId = pDeploymentId;
  }
  
  
  public String getDeploymentId () {
    // An explicitly set id takes precedence; until setDeploymentId is called the deployment's own
    // id is returned.
    if (mDeploymentId != null) {
      return mDeploymentId;
    }
    
    return getDeployment ().getDeploymentId ();
  }
  
  
  public Map getDeploymentInfo () {
    // A new map is returned on each call, so callers can change it without altering mOptions.
    return new HashMap (mOptions.getOptions ());
  }
  
  
  public void registerDeploymentHeaderError (FileDeploymentError pError) {
    // This is read by sendHeaders(), which clears it before each header exchange so an older error
    // is not reported again.
    mHeaderError = pError;
  }
  
  
  /** 
   * Method from DeploymentSenderActor interface. Records the command and the error reported for it,
   * so runCommand() can check that the response matches the command that was sent.
   */
  public void registerCommandMessage (DeploymentCommand pCommand, FileDeploymentError pError) {
    // Called back by the protocol while runCommand() is sending; runCommand() resets these fields
    // before each send, so they always describe the latest command.
    mRegisteredCommand = pCommand;
    mCommandError = pError;
  }
  

  /** 
   * Method from DeploymentSenderActor interface. Records the command that completed successfully,
   * so runCommand() can check that the response matches the command that was sent.
   */
  public void registerCommandSuccess (DeploymentCommand pCommand) {
    // Success and error can both be registered for one command; runCommand() handles the error
    // first and then still requires the success flag.
    mRegisteredCommand = pCommand;
    mCommandSuccess = true;
  }
  

  /**
   * File deployment threads do not use transaction batching.
   */
  protected boolean useTransactionBatching () {
    return false;
  }
  
  /**
   * Returns the marker type processed by this thread (file markers).
   */ 
  protected int getMarkerType () {
    // Tells the base class which marker type this thread processes.
    return 1;
  }

  //-------------------------------------

  /**
   * In this implementation, the following tasks are performed in the pre-deployment phase:
   * 
   * 1) find an open connection to the destination. If none exists, create one.
   * 2) signal the start of the deployment to the destination
   * 3) for agent side copy, verify that each VFS is switchable
   * 4) for full deployments without checksum verification or agent side copy, delete everything in each VFS
   */
  protected void preDeploymentPhase (DeploymentOptions pOptions) 
    throws DistributedDeploymentException {
    // Every phase entry point stores the options, because openConnection() and the sender-actor
    // callbacks read mOptions and not a parameter.
    mOptions = pOptions;
        
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: Processing pre-deployment phase for files");
    }
    
    // get singleDestination from member variable
    FileDeploymentDestination dest = getSingleDestination ();
    
    // The phase-level commands below go to one destination, so a missing single destination is
    // fatal (level 5).
    if (dest == null) {
      throw new DeploymentSourceException ("deploymentThreadNoDestPreDep",
          MessageUtils.getResourceString ("deploymentThreadNoDestPreDep"), 
          5);

    } // end if no dest exists

    
    // find the socket to the destination or open a new one
    SocketInfo connection = findOrCreateConnection (dest.toString ());

    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: obtained connection for full deployment deletes on destination " + dest.toString ());
    }
    
    // send a ComponentCommand used to signal start of deployment
    DeploymentCommand command = new ComponentCommandImpl ("startDeployment", "dummyString");
    // startDeployment must reach the agent before any per-VFS command on this connection; the
    // string argument carries no data.
    runCommand (command, null, connection);
    
    // get the deployments VirtualFileSystem names
    Deployment deployment = getDeployment ();
    Set stringNames = null;
    
    try {
      // The same set of VFS names drives both the switchable check and the full-deployment
      // deletes.
      stringNames = deployment.getVirtualFileSystemsForDestination (dest);
    }
    catch (RepositoryException exc) {
      throw new DeploymentSourceException ("deploymentThreadRepExcForVFS", 
          MessageUtils.getResourceString ("deploymentThreadRepExcForVFS"), 5, exc);
    }
    
    //verify switchable vfs for this destination if agentSide copying is turned on
    if(isAgentSideCopy(pOptions)) {
      // With agent side copy every VFS must pass the switchable check; a failure reported at level
      // 4 or above makes handleError throw and ends this phase before any delete is sent.
      if (isLoggingDebug ()) {
        logDebug ("FileWorkerThread: checking for SwitchableLocalFileSystem on destination " + dest.toString ());
      }

      // for each VFS, send command to check for SwitchableLocalFileSystem. 
      for (Iterator names = stringNames.iterator (); names.hasNext (); ) {
        String vfsName = (String) names.next ();

        if (isLoggingDebug ()) {
          logDebug ("FileWorkerThread: sending command to verify switchable VFS for VFS "
              + vfsName + " on destination " + dest.toString ());
        }
        DeploymentCommand command1 = new ComponentCommandImpl ("checkSwitchableVFS", vfsName);
        runCommand (command1, null, connection);
          
      }//end of for loop
    }
    
    // for full deployments without checksum verification or agent side copy, delete everything in each VFS
    if (pOptions.getOption ("Full Deployment") != null && !isVerifyByChecksum (pOptions, true) && !isAgentSideCopy(pOptions)) {

      // Deleting everything is needed only when every file is resent. Checksum mode keeps existing
      // files and later removes the untouched ones in destinationSyncPhase; agent side copy copies
      // live to staging instead. The true argument logs a warning if timestamps block checksum
      // use.
      if (isLoggingDebug ()) {
        logDebug ("FileWorkerThread: running deletes for full deployment on destination " + dest.toString ());
      }

      // for each VFS, send command
      for (Iterator names = stringNames.iterator (); names.hasNext (); ) {
        String vfsName = (String) names.next ();

        if (isLoggingDebug ()) {
          logDebug ("FileWorkerThread: sending command to delete all items from "
              + vfsName + " on destination " + dest.toString ());
        }
        DeploymentCommand command1 = new ComponentCommandImpl ("deleteAllInVFS", vfsName);
        runCommand (command1, null, connection);
  
      } // end for each VFS name
      
    } // end if full deployment
      
  } // end of preDeploymentPhase

  //-------------------------------------

  
  /**
   * For each marker sent to this sender, send the deployment add/update command for a file to the destination. 
   * Directories and empty or root paths are skipped. If checksum verification is used, the checksum
   * is checked first and the file is only sent when the checksum does not match.
   */
  protected void processMarkerForAddUpdatePhase (RepositoryItem pMarkerItem, 
    DeploymentOptions pOptions) throws DistributedDeploymentException {
    
    mOptions = pOptions;
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: add/update process for marker " 
        + pMarkerItem.getRepositoryId ());
    }

    // build the command for the marker
    FileDeploymentCommandImpl command = new FileDeploymentCommandImpl 
        (getDeploymentManager ().getVersionManager (), pMarkerItem, mConfiguration, getBuffer (), 
            this, pOptions);
    
    //do not deploy markers that are directories and empty strings
    if (command.getFile().isDirectory()) {
      // Directory markers produce no add/update command and return without opening a connection.
      if (isLoggingDebug ()) {
        logDebug ("FileWorkerThread: skipping add/update for marker " 
            + pMarkerItem.getRepositoryId ()+" because it is a directory: "+command.getFilePath());
      }
      return;
    }
    else if(command.getFile().getAbsolutePath() == null 
            || "/".equals(command.getFile().getAbsolutePath().trim()) 
            || "".equals(command.getFile().getAbsolutePath().trim())) {
      // A null, empty or "/" absolute path is rejected with a warning, so a marker can never
      // target the root of the destination.
      if(isLoggingWarning ()) {
        logWarning (MessageUtils.getResourceString ("deploymentThreadBadAssetPath", pMarkerItem.getRepositoryId()));
      }
      return;
    }
    
    // The connection comes from the destination stored on the marker, not from the single
    // destination, so markers in one batch may use different agents.
    SocketInfo socketInfo = getConnectionForMarker (pMarkerItem);
        
    // if checksum verification is called for, attempt it
    // send a command wrapped in a FileDeploymentCommandOperationWrapper that will cause the
    // validate checksum command to be run.
    if (isVerifyByChecksum (pOptions, false)) {
      if (isLoggingDebug ()) {
        logDebug ("FileWorkerThread: attempting to verify checksum for marker " 
            + pMarkerItem.getRepositoryId ());
      }
      
      // Operation code 400 wraps the real command so the agent only compares checksums and no file
      // content is sent yet.
      FileDeploymentCommand checksumCommand = 
        new FileDeploymentCommandOperationWrapper 
          (400, command);
      
      runCommand (checksumCommand, pMarkerItem, socketInfo);
      
      
      // if the checksum matched, nothing more needs to be sent
      if (mCommandError == null || (mCommandError.getErrorLevel () <= 1
        && mCommandError.getErrorCode () != null
        && !mCommandError.getErrorCode ().startsWith ("deploymentHandlerChecksumFailed"))) {
        
        if (isLoggingDebug ()) {
          logDebug ("FileWorkerThread: returning after checksum for marker " 
              + pMarkerItem.getRepositoryId ());
        }
        
        return;
      }
      else {
        // checksum did not match, so the file is sent
        if (isLoggingDebug ()) {
          // mCommandError is non-null here, because the null case returned above.
          logDebug ("FileWorkerThread: checksum verify failed for marker "  
              + pMarkerItem + " with code " + mCommandError.getErrorCode ());
        }
      }
    } // end if verifying by checksum
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: running add or update command for marker " 
          + pMarkerItem.getRepositoryId ());
    }

    // send command for non-checksum case, or continue on if checksum failed
    runCommand (command, pMarkerItem, socketInfo);

  }

  //-------------------------------------

  /**
   * For file deployment, this method does no work, because there is no reference update.
   */
  protected void processMarkerForReferenceUpdatePhase (RepositoryItem pMarkerItem, 
    DeploymentOptions pOptions) throws DistributedDeploymentException {

    // Options are stored even though this phase sends nothing, so the other members stay
    // consistent with the latest phase.
    mOptions = pOptions;
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: skipping reference update phase for marker " 
        + pMarkerItem.getRepositoryId ());
    }

  }
  
  //-------------------------------------

  /**
   * For each marker sent to this sender, send the deployment delete command for a file to the destination. 
   * Directories and empty or root paths are skipped.
   */
  protected boolean processMarkerForDeletePhase (RepositoryItem pMarkerItem, 
    DeploymentOptions pOptions) throws DistributedDeploymentException {
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: delete process for marker " 
        + pMarkerItem.getRepositoryId ());
    }
    
    mOptions = pOptions;
    
    
    // build the command for the marker
    FileDeploymentCommandImpl command = new FileDeploymentCommandImpl  
        (getDeploymentManager ().getVersionManager (), pMarkerItem, mConfiguration, getBuffer (), 
            this, pOptions);
    
        //do not delete markers that are folders or are empty strings

        if(command.getFile().isDirectory()) {
          if(isLoggingDebug()){
            logDebug("FileWorkerThread: skipping delete for marker "+pMarkerItem.getRepositoryId()+" because it is a directory: "+command.getFilePath());
          }
          // Skipped markers still return true, the same result as markers that were processed.
          return true;
        }
        
        else if(command.getFile().getAbsolutePath() == null 
            || "/".equals(command.getFile().getAbsolutePath().trim()) 
            || "".equals(command.getFile().getAbsolutePath().trim()) ) {
          
          if(isLoggingWarning ()) {
            logWarning (MessageUtils.getResourceString ("deploymentThreadBadAssetPath", pMarkerItem.getRepositoryId()));
          }
          return true;
        }
        
        
    // the connection is chosen by the destination stored on the marker
    SocketInfo socketInfo = getConnectionForMarker (pMarkerItem);
        
    // Delete commands skip checksum verification.
    runCommand (command, pMarkerItem, socketInfo);

    return true;
        
  }

  //-------------------------------------

  /**
   * Deletes untouched items when verifying by checksum, copies live to staging for agent side copy,
   * and then signals the end of the deployment to the destination.
   */
  protected void destinationSyncPhase (DeploymentOptions pOptions) 
    throws DistributedDeploymentException{

    mOptions = pOptions;
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: destinationSyncPhase()");
    }
    
    // get singleDestination from member variable
    FileDeploymentDestination dest = getSingleDestination ();
    
    // Like the pre-deployment phase, sync commands go only to the single destination.
    if (dest == null) {
      throw new DeploymentSourceException ("deploymentThreadNoDestSync",
          MessageUtils.getResourceString ("deploymentThreadNoDestSync"), 
          5);

    } // end if no dest exists

    
    // find the socket to the destination or open a new one
    
    SocketInfo connection = findOrCreateConnection (dest.toString ());
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: obtained connection destination sync on destination " + dest.toString ());
    }
    
    // get the deployments VirtualFileSystem names
    Deployment deployment = getDeployment ();
    Set stringNames = null;
    
    try {
      stringNames = deployment.getVirtualFileSystemsForDestination (dest);
    }
    catch (RepositoryException exc) {
      throw new DeploymentSourceException ("deploymentThreadRepExcForVFS", 
          MessageUtils.getResourceString ("deploymentThreadRepExcForVFS"), 
          5, exc);
    }
    // when verifying by checksum, delete the untouched items in each VFS
    if (isVerifyByChecksum (pOptions, false) && !isAgentSideCopy(pOptions)) {

      // for each VFS, send command

      for (Iterator names = stringNames.iterator (); names.hasNext (); ) {
        String vfsName = (String) names.next ();

        if (isLoggingDebug ()) {
          logDebug ("FileWorkerThread: sending command to delete extra (untouched) items from "
              + vfsName + " on destination " + dest.toString ());
        }
        DeploymentCommand command = new ComponentCommandImpl ("deleteUntouchedInVFS", vfsName);
        runCommand (command, null, connection);
  
      } // end for each VFS name
      
    }// end if verifying by checksum
    
    //copy the live filesystem to the staging filesystem
    if(isAgentSideCopy(pOptions)) {
      // Runs after all add/update and delete markers for this destination, so the copy sees the
      // finished live filesystem.
      for(Iterator names = stringNames.iterator(); names.hasNext();) {
        String vfsName = (String) names.next();
        if(isLoggingDebug()) {
          logDebug("FileWorkerThread: sending command to copy live to staging for vfs " + vfsName
              +" on destination "+dest.toString());
        }
        DeploymentCommand command = new ComponentCommandImpl("copyLiveToStaging", vfsName);
        runCommand(command, null,connection);
      }
    } 

      // send a ComponentCommand used to signal end of deployment
      ComponentCommand command = new ComponentCommandImpl ("cleanupDeployment", "dummyString");
      // cleanupDeployment is always the last command of the sync phase; an error thrown earlier in
      // the phase stops it from being sent.
      runCommand (command, null, connection);
          
  }

  //-------------------------------------

  /**
   * This ensures the configuration object is resolved and creates the protocol object.
   */
  protected void setupThread (DeploymentOptions pOptions) 
    throws DistributedDeploymentException {
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: setupThread()");
    }
    
    mOptions = pOptions;
    
    // The configuration must be resolved before createProtocolObject() and before any buffer or
    // connection is made, since all of them read mConfiguration.
    mConfiguration = resolveDeploymentConfiguration (pOptions, this);
    
    // create the DeploymentProtocol object
    createProtocolObject ();
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: setupThread() completed");
    }
  }

  //-------------------------------------

  /**
   * This goes through the list of socket connections, sends close messages to each, and then
   * closes the connection. It does not clear the list/map. Errors are logged, but are not thrown.
   */
  protected void endThread () throws DistributedDeploymentException {

    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: endThread: sending close command");
    }
    
    // if sending the close throws an exception, the call to close the Socket still happens
    for (int i = 0; i < mSocketList.size (); i++) {
      SocketInfo socketInfo = (SocketInfo) mSocketList.get (i);
      
      try {
        mProtocol.sendClose (socketInfo.getInputStream (), socketInfo.getOutputStream (), this);
      } catch (IOException exc) {
        
        // IOException is logged, but not thrown to caller else cleanup may not happen
        if (isLoggingError ()) {
          logError (MessageUtils.getResourceString ("deploymentThreadIOExcProtocol",
              socketInfo.getDestination ()) + ": " + exc.getMessage (), exc); 
        }
      } finally {
        // The finally block makes the socket close even when sendClose fails.
        if (socketInfo.getSocket () != null) {
          try {
            if (isLoggingDebug ()) {
              logDebug ("FileWorkerThread: endThread: closing socket");
            }
            socketInfo.getSocket ().close ();
          } catch (IOException exc2) {
            if (isLoggingError ()) {
              logError (MessageUtils.getResourceString ("deploymentThreadIOExcOnClose"), exc2); 
            }
          }  
        }
      }
    }
    
    
  }
  

  //-------------------------------------

  
  /**
   * Runs pCommand over pConnection using the protocol's sendCommand () method, then checks the error or
   * success registered for it. Errors are handled by handleError(); a missing success or a response for a
   * different command throws a DeploymentSourceException. If pCommand is not a 
   * subclass of FileDeploymentCommand, pMarker could be null.
   */
  public void runCommand (DeploymentCommand pCommand, RepositoryItem pMarker, SocketInfo pConnection) 
    throws DeploymentSourceException {
    
    if (isLoggingDebug ()) {
      if (pMarker != null) {
        logDebug ("FileWorkerThread: runCommand called on command " + pCommand + " for marker " + pMarker.getRepositoryId ());
      }
      else {
        logDebug ("FileWorkerThread: runCommand called on command " + pCommand);
      }
    }

    // The three fields are reset before sending, so a callback left over from an earlier command
    // can never make this one look successful.
    mCommandError = null;
    mCommandSuccess = false;
    mRegisteredCommand = null;
    
    // send actual command
    try {
      // A transport failure becomes a level 5 exception, and the registered state is not checked.
      mProtocol.sendCommand (pConnection.getInputStream (), pConnection.getOutputStream (), this, pCommand);
    }
    catch (IOException exc) {
      throw new DeploymentSourceException ("deploymentThreadIOExcProtocol", MessageUtils.getResourceString 
          ("deploymentThreadIOExcProtocol", pConnection.getDestination ()) + ": "
          + exc.getMessage (), 5, exc); 
    }

   if (mCommandError != null) {
     
      // A non-fatal owner conflict is downgraded to level 3, recorded as a warning, and returns
      // early, skipping the success and match checks.
      if ("deploymentOwnerConflictNonfatal".equals (mCommandError.getErrorCode ())) {
        // downgrade to a warning; this will add a warning to the deployment
        mCommandError.setErrorLevel (3);
        handleError (pMarker, mCommandError);
        return;
        
      } else {
        // handleError throws for level 4 and above; for lower levels it returns and the success
        // check below still applies.
        handleError (pMarker, mCommandError);
      }
    }
    
    // A response without a registered success is fatal (level 4), even when only a warning error
    // came back.
    if (!mCommandSuccess) {
      // fatal sanity check exception
      throw new DeploymentSourceException ("deploymentThreadCommandFailed", 
          MessageUtils.getResourceString ("deploymentThreadCommandFailed"), 4);
    }
    
    // Identity comparison: the protocol must have registered this exact command object, not an
    // equal one.
    if (mRegisteredCommand != pCommand) {
      // fatal sanity check exception
      throw new DeploymentSourceException ("deploymentThreadCommandMismatch", 
          MessageUtils.getResourceString ("deploymentThreadCommandMismatch"), 5);
    }
    
  }
  
  //-------------------------------------
  
  /**
   * Resolves the configuration component named in the options, then the default configuration
   * component; if neither resolves, a new DeploymentConfiguration is created.
   */
  public static DeploymentConfiguration resolveDeploymentConfiguration (DeploymentOptions pOptions,
      ApplicationLogging pLogger) {
    
    if (pLogger.isLoggingDebug ()) {
      pLogger.logDebug ("FileWorkerThread: resolveDeploymentConfiguration()");
    }
    
    DeploymentConfiguration config = null;
    
    // Lookup order is the component named in the options, then the default component path, then a
    // new unconfigured instance, so this method never returns null.
    String name = pOptions.getOption (DeploymentOptions.CONFIGURATION_SOURCE);
    
    if (name != null) {
      try {
        // A component of the wrong type is logged and treated as unresolved, falling back to the
        // next source.
        config = (DeploymentConfiguration) Nucleus.getGlobalNucleus ().resolveName (name);
      } catch (ClassCastException exc) {
        if (pLogger.isLoggingError ()) {
          pLogger.logError (MessageUtils.getResourceString ("deploymentThreadConfigResolve", name), exc);
        }
      }
    }
    
    if (config != null) {
      if (pLogger.isLoggingDebug ()) {
        pLogger.logDebug ("FileWorkerThread: found config from options, name=" + name); 
      }
      return config;
    }
    
    String defaultName = kConfigurationComponentName;
    
    if (defaultName != null) {
      try {
        config = (DeploymentConfiguration) Nucleus.getGlobalNucleus ().resolveName (defaultName);
      } catch (ClassCastException exc) {
        if (pLogger.isLoggingError ()) {
          pLogger.logError (MessageUtils.getResourceString ("deploymentThreadConfigResolve", defaultName), exc);
        }
      }
    }
    
    if (config != null) {
      if (pLogger.isLoggingDebug ()) {
        pLogger.logDebug ("FileWorkerThread: found config from default name=" + defaultName); 
      }
      return config;
    }
    
    if (pLogger.isLoggingDebug ()) {
      pLogger.logDebug ("FileWorkerThread: creating default configuration object"); 
    }
    return new DeploymentConfiguration ();
  }
  
  
  //-------------------------------------

  /**
   * This gets the destination server from the marker's deployment data and returns the connection to it,
   * opening one if needed.
   */
  protected SocketInfo getConnectionForMarker (RepositoryItem pMarker) throws DeploymentSourceException {
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: getConnectionForMarker(), marker=" + pMarker.getRepositoryId ()); 
    }
    
    // Expects the marker's deploymentData item to carry destinationServer as a string in the form
    // FileDeploymentDestination parses.
    String destination = (String) ((RepositoryItem) pMarker.getPropertyValue 
      ("deploymentData")).getPropertyValue ("destinationServer");
    
    if (destination == null) {
      throw new DeploymentSourceException
          ("deploymentThreadMissingDestination", MessageUtils.getResourceString 
              ("deploymentThreadMissingDestination", pMarker.getRepositoryId ()));
    }

    return findOrCreateConnection (destination);
    
  }

  /**
   * Returns the already-opened connection to pDestination, or opens a new one.
   */
  public SocketInfo findOrCreateConnection (String pDestination) throws DeploymentSourceException {
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: findOrCreateConnection(), destination=" + pDestination);
    }
    
    FileDeploymentDestination dest = null;
    
    try {
      // The map is keyed by the parsed destination, so a string is parsed here just to look it up;
      // a malformed string fails with level 5 before any lookup.
      dest = new FileDeploymentDestination (pDestination);
    }
    catch (IllegalArgumentException exc) {
      throw new DeploymentSourceException ("deploymentThreadMissingAddressOrPort",
          MessageUtils.getResourceString ("deploymentThreadMissingAddressOrPort"),
          5, exc);
    }
    
    SocketInfo cachedInfo = (SocketInfo) mSocketMap.get (dest);
    
    if (cachedInfo != null) {
      if (isLoggingDebug ()) {
        logDebug ("FileWorkerThread: findOrCreateConnection, destination=" + pDestination + ", "
            + "found already-opened connection");
      }
      
      return cachedInfo;
    }
    
    // connection hasn't been opened in this deployment, open it here
    
    return openConnection (pDestination);
    
  }
  
  /**
   * Attempts to open connection to the destination.
   */
  public SocketInfo openConnection (String pDestination) throws DeploymentSourceException {

    FileDeploymentDestination dest = null;
    
    try {
      dest = new FileDeploymentDestination (pDestination);}
    catch (IllegalArgumentException exc) {
      throw new DeploymentSourceException ("deploymentThreadMissingAddressOrPort",
          MessageUtils.getResourceString ("deploymentThreadMissingAddressOrPort"),
        5, exc);
    }
    
    return openConnection (dest);
    

  }

  /**
   * Attempts to open connection to the destination, sends the headers, and caches the connection.
   */
  public SocketInfo openConnection (FileDeploymentDestination pDestination) throws DeploymentSourceException {

    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: openConnection()");
    }
    
    InetAddress agentAddr = pDestination.getHostAddr ();
    int agentPort = pDestination.getPort ();
    
    // Client address and port each come from the options first and fall back to the configuration
    // separately. An unparsable option value is logged and treated as absent.
    InetAddress clientAddr = parseInetAddress (mOptions.getOption 
      (DeploymentOptions.CONNECT_FILE_CLIENT_IP_ADDRESS));
    Integer clientPort = parsePort (mOptions.getOption (DeploymentOptions.CONNECT_FILE_CLIENT_PORT));
    
    if (clientAddr == null) {
      clientAddr = mConfiguration.getClientAddr ();
    }
    if (clientPort == null) {
      clientPort = mConfiguration.getClientPort ();
    }
    
    SocketFactory factory = mConfiguration.getSocketFactory ();
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: agentAddr=" + agentAddr + " agentPort=" + agentPort +
        " clientAddr=" + clientAddr + " clientPort=" + clientPort +
        " socketFactory=" + factory);
    }
    
    
    Socket socket = null;
    InputStream in = null; 
    OutputStream out = null;

    try {
      // The local end is bound only when both address and port are known; otherwise the system
      // chooses them.
      if (clientAddr == null || clientPort == null) {
        if (factory == null) {
          socket = new Socket (agentAddr, agentPort);
        }
        else {
          socket = factory.createSocket (agentAddr, agentPort);
        }
      } else {
        if (factory == null) {
          socket = new Socket (agentAddr, agentPort, clientAddr, clientPort.intValue ());
        }
        else {
          socket = factory.createSocket (agentAddr, agentPort, clientAddr, clientPort.intValue ());
        }
      }
      in = socket.getInputStream ();
      out = socket.getOutputStream ();
    } catch (IOException exc) {
      
      throw new DeploymentSourceException ("deploymentThreadIOExcOnConnect", 
          MessageUtils.getResourceString ("deploymentThreadIOExcOnConnect", agentAddr, new Integer (agentPort)), 
          5, exc);
    }
    
    
    // A connection with any null part is refused before headers are sent.
    if (socket == null || in == null || out == null) {
      throw new DeploymentSourceException ("deploymentThreadNullSocketPiece", 
          MessageUtils.getResourceString ("deploymentThreadNullSocketPiece"), 
          5);
    }
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: successfully opened connection");
    }
    
    SocketInfo socketInfo = new SocketInfo (socket, in, out, pDestination.toString ());

    // Headers are exchanged before the connection is cached, so a header failure leaves it out of
    // the map and list, and endThread() will not send it a close.
    sendHeaders (socketInfo);
    
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: successfully sent headers");
    }
    
    // Cached for the rest of this thread, so later markers for the same destination reuse it and
    // headers go out once per connection.
    mSocketMap.put (pDestination, socketInfo);
    mSocketList.add (socketInfo);
    
    return socketInfo;
        
  }
  
  //-------------------------------------
 
  /**
   * Parses pAddress, returning null on null or on error.
   */
  InetAddress parseInetAddress (String pAddress) {
    // A null value means the option is not set and is not logged; only a host that cannot be
    // resolved logs an error.
    if (pAddress == null) {
      return null;
    }
    
    try {
      return (InetAddress.getByName (pAddress));
    } catch (UnknownHostException exc) {
      if (isLoggingError ()) {
        logError (MessageUtils.getResourceString ("deploymentThreadBadInetAddress", pAddress), 
          exc);
      }
      return null;
    }
      
  }
  
  //-------------------------------------
  
  /**
   * If pInt is null, return null; if pInt is a bad string, log error and return null.
   */
  Integer parsePort (String pInt) {
    if (pInt == null) {
      return null;
    }
    
    try {
      // Only the number format is checked, not the port range: "80a" returns null, "99999" is
      // returned as is.
      return Integer.valueOf (pInt);
    } catch (NumberFormatException exc) {
      if (isLoggingError ()) {
        logError (MessageUtils.getResourceString ("deploymentThreadBadInetPort", pInt), 
          exc);
      }
      return null;
    }
  }
  
  //------------------------------------- 
  
  /**
   * Sets the mProtocol variable based on the DeploymentConfiguration, or creates a new DeploymentProtocolImpl 
   * instance if needed.
   */
  void createProtocolObject () {
    DeploymentProtocol protocol = mConfiguration.getDeploymentProtocol ();
    
    if (protocol == null) {
      // With no protocol in the configuration, a default DeploymentProtocolImpl is used for this
      // thread.
      mProtocol = new DeploymentProtocolImpl ();
    }
    else {
      mProtocol = protocol;
    }
  }
  
  //-------------------------------------
  
  /**
   * Sends the headers over pConnection using the protocol. A registered header error is logged,
   * and thrown if it is a hard error.
   */
  void sendHeaders (SocketInfo pConnection) throws DeploymentSourceException {
    if (isLoggingDebug ()) {
      logDebug ("FileWorkerThread: sendHeaders()");
    }
    
    mHeaderError = null;
    
    try { 
      mProtocol.sendHeaders (pConnection.getInputStream (), pConnection.getOutputStream (), this);
    } catch (IOException exc) {
      
      throw new DeploymentSourceException ("deploymentThreadIOExcOnHeaders", 
          MessageUtils.getResourceString ("deploymentThreadIOExcOnHeaders"),
            5, exc);
    }

    if (mHeaderError != null) {
      // log the message for the severity level
      handleErrorLogging (mHeaderError);
      
      // throw an exception for hard errors
      if (mHeaderError.getErrorLevel () >= 4) {
        throw new DeploymentSourceException (mHeaderError);
      }
    }
    
  }
  
  
  
  
  /**
   * Returns true if the deployment uses agent side copy for deployment.
   */
  boolean isAgentSideCopy (DeploymentOptions pOptions) {

    // This test only checks that the agentSideCopy option is present; the static overload below
    // works out the conditions from the other options and the configuration.
    return ((pOptions.getOption ("agentSideCopy")) != null);   
    
  } // end isAgentSideCopy    
  
  
  //-------------------------------------
  
 
  public static boolean isAgentSideCopy (DeploymentOptions pOptions, 
      DeploymentConfiguration pConfiguration, ApplicationLogging pLogger) {

    // All conditions must hold for true: copying not disabled, a full deployment, a switched
    // deployment, not a rollback, and apply phase two. The checks run in that order, and the first
    // one that fails returns false.
    if (getBooleanInfoValue (pOptions.getOptions (), 
      DeploymentOptions.CODE_NO_COPY_LIVE_TO_STAGING, pConfiguration.getNoCopyLiveToStaging ())) {
        
      if(pLogger.isLoggingDebug()) {
        pLogger.logDebug("FileWorkerThread:isAgentSideCopy false due to configuration");
      }
      return false;
    }
    if (pOptions.getOption ("Full Deployment") == null) {
            
      if(pLogger.isLoggingDebug()) {
        pLogger.logDebug("FileWorkerThread:isAgentSideCopy false due to incremental deployment");
      }
      return false;
    }
    if (pOptions.getOption ("Switched Deployment") == null) {
      
      if(pLogger.isLoggingDebug()) {
        pLogger.logDebug("FileWorkerThread:isAgentSideCopy false due to online deployment");
      }
      return false;
    }
    if (pOptions.getOption ("Rollback Deployment") != null) {
      if(pLogger.isLoggingDebug()) {
        pLogger.logDebug("FileWorkerThread:isAgentSideCopy false due to rollback deployment");
      }
      return false;
    }
    if (pOptions.getOption ("Deployment Apply Phase") != null 
        && pOptions.getOption ("Deployment Apply Phase").equals ("Apply Phase Value Two")) {
      if(pLogger.isLoggingDebug()) {
        pLogger.logDebug("FileWorkerThread:isAgentSideCopy returning true");
      }
      return true;
    }
    if(pLogger.isLoggingDebug()) {
      pLogger.logDebug("FileWorkerThread:isAgentSideCopy false due to wrong apply phase");
    }
    return false;
  }
  
  /*
   * This decides whether files are to be verified by checksum by the agent.
   */
  boolean isVerifyByChecksum (DeploymentOptions pOptions, boolean pLogWarning) {
    // The pLogWarning argument decides whether a timestamp conflict is logged as a warning, so the
    // warning can be written once per deployment and not for every marker.
    if (getBooleanInfoValue (pOptions.getOptions (), 
      DeploymentOptions.CODE_NO_VERIFICATION_BY_CHECKSUM, mConfiguration.getNoVerificationByChecksum ())) {
        
      if(isLoggingDebug()) {
        logDebug("FileWorkerThread:isVerifyByChecksum false due to configuration");
      }
      return false;
    }
    if (pOptions.getOption ("Full Deployment") == null) {
            
      if(isLoggingDebug()) {
        logDebug("FileWorkerThread:isVerifyByChecksum false due to incremental deployment");
      }
      return false;
    }
    // Checksum verification is turned off when file timestamps are preserved.
    if (getBooleanInfoValue (pOptions.getOptions (), 
      DeploymentOptions.CODE_PRESERVE_FILE_TIMESTAMPS, mConfiguration.getPreserveFileTimestamps ())) {
      
      if(isLoggingDebug()) {
        logDebug("FileWorkerThread:isVerifyByChecksum false due to preserving timestamps");
      }
      if (pLogWarning && isLoggingWarning ()) {
        logWarning (MessageUtils.getResourceString ("deploymentThreadUnableToChecksum"));
      }
      return false; 
    }
    if(isLoggingDebug()) {
      logDebug("FileWorkerThread:isVerifyByChecksum returning true");
    }
    
    return true;
  }

  /**
   * Returns pDefault (false if null) if pInfo contains no value for pCode; otherwise returns true
   * only if the value is "true".
   */
  static boolean getBooleanInfoValue (Map pInfo, String pCode, Boolean pDefault) {
    // An option value overrides the configured default. The comparison is exact, so "TRUE" or "
    // true" count as false.
    String value = (String) pInfo.get (pCode);
    
    if (value == null) {
      return pDefault != null && pDefault.booleanValue ();
    }
    
    return value.equals ("true");
  }
  /**
   * This just handles the logging of the error: hard errors are logged as errors, warnings as warnings.
   */
  void handleErrorLogging (FileDeploymentError pError) {
    // Levels below 3 are not logged at all.
    if (pError.getErrorLevel () >= 4) {
      if (isLoggingError ()) {
        logError (new DeploymentSourceException (pError));
      }
    }
    else if (pError.getErrorLevel () == 3) {
      if (isLoggingWarning ()) {
        logWarning (pError.getErrorMessage ());
      }
    }
  } // end handleErrorLogging
  
  
  /**
   * Logs the error. For hard errors, adds an error for the marker to the deployment and throws an exception;
   * for warnings, adds a warning for the marker to the deployment.
   */
  void handleError (RepositoryItem pMarker, FileDeploymentError pError) throws DeploymentSourceException {
    handleErrorLogging (pError);
    
    // The exception is built for every level so it can be attached to the failure record; it is
    // thrown only for level 4 and above.
    DeploymentSourceException exc = new DeploymentSourceException (pError);
    
    if (pError.getErrorLevel () >= 4) {
      // Without a marker, as with phase-level commands, nothing is recorded on the deployment, but
      // hard errors still throw.
      if (pMarker != null && getDeployment () != null) {
        getDeployment ().addError (new DeploymentFailure 
          (DeploymentFailure.ERROR, pMarker, pError.getErrorMessage (), exc,
            new Date (), pError.getErrorCode ()));
      }
      throw exc;
    }
    else if (pError.getErrorLevel () == 3) {
      if (pMarker != null && getDeployment () != null) {
        getDeployment ().addWarning (new DeploymentFailure 
          (DeploymentFailure.WARNING, pMarker, pError.getErrorMessage (), exc,
            new Date (), pError.getErrorCode ()));
      }
    }
    
  } // end handleError
  
  
  //-------------------------------------
  
  /**
   * This class contains information about the socket pertaining to a particular destination.
   */
  public class SocketInfo {
    
    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/FileWorkerThread.java#2 $$Change: 878943 $";
    
    SocketInfo (Socket pSocket, InputStream pIn, OutputStream pOut, String pDestination) {
      mSocket = pSocket;
      mIn = pIn;
      mOut = pOut;
      mDestination = pDestination;
    }
    
    
    // no setter, intentionally
    private Socket mSocket = null;
    public Socket getSocket () {
      return mSocket;
    }

    
    // no setter, intentionally
    private InputStream mIn = null;
    public InputStream getInputStream () {
      return mIn;
    }

      
    // no setter, intentionally
    private OutputStream mOut = null;
    public OutputStream getOutputStream () {
      return mOut;
    }

    
    // no setter, intentionally
    private String mDestination = null;
    public String getDestination () {
      return mDestination;
    }

    
  } // end inner SocketInfo class
  
  
  ApplicationLogging mLogger = null;
  
  public ApplicationLogging getInternalLogger () {
    // A logger set with setLogger takes precedence over the deployment manager for every logging
    // call.
    if (mLogger != null) {
      return mLogger;
    }
    return getDeploymentManager ();
  }

  public void setLogger (ApplicationLogging pLogger) {
    mLogger = pLogger;
  }
  
  public ApplicationLogging getLogger () { return this; }
  
  public boolean isLoggingError () {
    return getInternalLogger ().isLoggingError ();
  }
  
  public void setLoggingError (boolean pError) {
    // Logging levels come from the internal logger and cannot be changed through this thread;
    // every setter throws.
    throw new IllegalArgumentException (MessageUtils.getResourceString ("deploymentThreadNoLoggingSets"));
  }
  
  public void logError (String pMessage, Throwable pExc) {
    getInternalLogger ().logError (pMessage, pExc);
  }
    
  public void logError (Throwable pExc) {
    getInternalLogger ().logError (pExc);
  }
  
  public void logError (String pMessage) {
    getInternalLogger ().logError (pMessage);
  }
  
  public boolean isLoggingInfo () {
    return getInternalLogger ().isLoggingInfo ();
  }
  
  public void setLoggingInfo (boolean pInfo) {
    throw new IllegalArgumentException (MessageUtils.getResourceString ("deploymentThreadNoLoggingSets"));
  }
  
  public void logInfo (String pMessage, Throwable pExc) {
    getInternalLogger ().logInfo (pMessage, pExc);
  }
    
  public void logInfo (Throwable pExc) {
    getInternalLogger ().logInfo (pExc);
  }
  
  public void logInfo (String pMessage) {
    getInternalLogger ().logInfo (pMessage);
  }
  
  public boolean isLoggingWarning () {
    return getInternalLogger ().isLoggingWarning ();
  }
  
  public void setLoggingWarning (boolean pWarning) {
    throw new IllegalArgumentException (MessageUtils.getResourceString ("deploymentThreadNoLoggingSets"));
  }
  
  public void logWarning (String pMessage, Throwable pExc) {
    getInternalLogger ().logWarning (pMessage, pExc);
  }
    
  public void logWarning (Throwable pExc) {
    getInternalLogger ().logWarning (pExc);
  }
  
  public void logWarning (String pMessage) {
    getInternalLogger ().logWarning (pMessage);
  }
  
  public boolean isLoggingDebug () {
    // Debug logging is controlled by isLoggingFileDebug, not by the internal logger's debug flag,
    // while the messages still go to the internal logger.
    return isLoggingFileDebug ();
  }
  
  public void setLoggingDebug (boolean pDebug) {
    throw new IllegalArgumentException (MessageUtils.getResourceString ("deploymentThreadNoLoggingSets"));
  }
  
  public void logDebug (String pMessage, Throwable pExc) {
    getInternalLogger ().logDebug (pMessage, pExc);
  }
    
  public void logDebug (String pMessage) {
    getInternalLogger ().logDebug (pMessage);
  }
  
  public void logDebug (Throwable pExc) {
    getInternalLogger ().logDebug (pExc);
  }
  

  
}
