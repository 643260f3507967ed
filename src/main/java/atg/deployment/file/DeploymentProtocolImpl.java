package atg.deployment.file;

import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.transaction.TransactionManager;

/**
 * This component provides the canonical deployment protocol for deploying files onto a running application.<br/>
 * This class handles most of the nuances of reading and writing data for the protocol,
 * but requires and uses two actor objects for the management of application-specific issues.<br/>
 * Errors that occur on one side of the protocol are communicated to the other side where possible,
 * so control over what to do with each error generally is in the hands of the controlling actor.<br/>
 * <br/>
 * Functionality has been provided for logging by the actors; see {@link DeploymentReceiverActor} and {@link DeploymentSenderActor}.<br/>
 * <br/>
 * The protocol is uni-directional and request-based, in which a response exists for each request.<br/>
 * Commands (file or component) may be sent from the sender to the receiver (and only from sender to
 * receiver) and a response exists for each command.  The sequence of commands that
 * is <i>valid</i> is outlined in the following description.  File commands on the receiving side
 * are run inside a transaction started with the transaction manager of the receiving actor.<br/>
 * <br/>
 * Valid sequences include... (see also {@link DeploymentConstants}):<pre>
 * (handshake)
 * (deploymentId)
 * (file_command)
 *  *
 * (end)
 * </pre>
 * <dl>
 * <dt> <b>handshake</b>
 *   <dd>
 *     <pre>
 * int handshakeCode         (always 5587585)
 * int versionNumber
 *
 * Response:
 *
 *   int returnCode          (SUCCESS_CODE | SIMPLE_ERROR_CODE)
 *     </pre>
 *   <dd>
 *     The handshake code is required to make sure that the connection is actually dealing with the same
 *     protocol.  If there is not a match, an exception occurs.<br/>
 *     <br/>
 *     If the version number does not match the receiver's version, the receiver
 *     writes back a SIMPLE_ERROR_CODE and fails.
 * 
 * <dt> <b>deploymentId</b>
 *   <dd>
 *     <pre>
 * int deploymentCode        (always 5050)
 * String deploymentId
 * int numMappings
 *   (numMappings times)
 *   String key
 *   String value
 *
 * For reading:
 *
 * int returnCode          (SUCCESS_CODE | SIMPLE_ERROR_CODE | COMPLEX_ERROR_CODE)
 * (returnCode == COMPLEX_ERROR_CODE)
 *   int errorLevel
 *   String errorCode
 *   String errorMessage (must not be null)
 *   String stackTrace   (must not be null)
 *
 * For writing:
 *
 * int returnCode          (SUCCESS_CODE | SIMPLE_ERROR_CODE | COMPLEX_ERROR_CODE)
 * (returnCode == COMPLEX_ERROR_CODE)
 * int errorLevel
 * String errorCode
 *   String errorMessage (may be null)
 *   String stackTrace   (may be null)
 *     </pre>
 *   <dd>
 *     The deployment id specifies the identity of the set of files.  The deployment header processes are
 *     generally dependent on an actor implementation, which may or may not return error information.
 * 
 * <dt> <b>file_command</b>
 *   <dd>
 * <pre>
 * int commandCode           (FILE_COMMAND_CODE | COMPONENT_COMMAND_CODE)
 * (commandCode == FILE_COMMAND_CODE)
 *   int fileHeaderCode        (always 8080)
 *   int opCode                (100 add | 200 update | 300 delete | 400 checksum)
 *   String filePath
 *   long lastModificationDate
 *   String componentPath
 *   (opCode is add, update or checksum)
 *     long checksum
 *   (opCode is checksum)
 *     long filesize
 * <br/>
 *   (opCode is add or update)
 *     int writeCode             (always 9090)
 *     int compressionCode
 *     long filesize
 *     <i>(binary data; filesize bytes in length)</i>
 *     int transferCode          (FILE_TRANSFER_SUCCESS_CODE | FILE_TRANSFER_ERROR_CODE)
 * <br/>
 *   int returnCode          (SUCCESS_CODE | SIMPLE_ERROR_CODE | COMPLEX_ERROR_CODE)
 *   (returnCode == COMPLEX_ERROR_CODE)
 *     int errorLevel
 *     String errorCode
 *     String errorMessage (must not be null)
 *     String stackTrace   (must not be null)
 * <br/>
 * (commandCode == COMPONENT_COMMAND_CODE)
 *   String operation
 *   String componentPath
 * <br/>
 *   int returnCode          (SUCCESS_CODE | SIMPLE_ERROR_CODE | COMPLEX_ERROR_CODE)
 * </pre>
 * 
 * <dt> <b>end_connection</b>
 *   <dd>
 *     <pre>
 * int endCode               (always 6060)
 *     </pre>
 *   <dd>
 *     After receiving the end connection command, the receiver stops reading commands and
 *     calls {@link DeploymentReceiverActor#connectionClosed}.<br/>
 *     <br/>
 *     After the end connection command is given, the sender method ends.<br/>
 * </dl>
 **/
@SuppressWarnings("unchecked")
public class DeploymentProtocolImpl
  implements DeploymentProtocol, DeploymentConstants
{

  //-------------------------------------
  // Class version string

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/deployment/file/DeploymentProtocolImpl.java#2 $$Change: 878943 $";


  //-------------------------------------
  // Constants
  //-------------------------------------
  /**
   * The code that starts every connection.
   **/
  static final int HANDSHAKE_CODE = 5587585;
  /**
   * The version number to limit confusion about what is communicated.
   **/
  static final int VERSION_NUMBER = 1;

  /**
   * Return code for success.
   **/
  static final int SUCCESS_CODE = 1010;
  /**
   * Return code for simple error.
   **/
  static final int SIMPLE_ERROR_CODE = 2020;
  /**
   * Return code for complex error.
   **/
  static final int COMPLEX_ERROR_CODE = 3030;

  /**
   * Code preceding each string.
   **/
  static final int STRING_CODE = 4040;
  /**
   * The charset used in encoding and decoding strings.
   **/
  static final String UTF8 = "UTF8";


  /**
   * The deployment header code at the beginning of deployment metadata.
   **/
  static final int DEPLOYMENT_HEADER_CODE = 5050;
  /**
   * The code at the end of the protocol signaling the end of a deployment.
   **/
  static final int END_CONNECTION_CODE = 6060;
  /**
   * The code indicating it is followed by a file command.
   **/
  static final int FILE_COMMAND_CODE = 7070;
  /**
   * The file header code at the beginning of file command metadata.
   **/
  static final int FILE_HEADER_CODE = 8080;
  /**
   * The file data code at the beginning of file deploy command data.
   **/
  static final int FILE_DATA_CODE = 9090;
  /**
   * The code indicating it is followed by a component command.
   **/
  static final int COMPONENT_COMMAND_CODE = 1111;

  /**
   * Signals a successful transfer of data.
   **/
  static final int FILE_TRANSFER_SUCCESS_CODE = 2222;
  /**
   * Signals an unsuccessful transfer of data.
   **/
  static final int FILE_TRANSFER_ERROR_CODE = 3333;


  //-------------------------------------
  // DeploymentProtocol methods
  //-------------------------------------

  /**
   * Runs the main receiving thread of the protocol.
   * This method first checks the handshake and the version number (writes simple error on a version mismatch),
   * then the deployment header (writes a simple or complex error on failure), and then the file and component commands,
   * until either the close code is received or an unrecoverable error occurs,
   * in which case it writes a SIMPLE_ERROR_CODE.  Any failure ends with an exception.<br/>
   * <br/>
   * Calls {@link DeploymentReceiverActor#connectionClosed}
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  @Override
  public void handleReceiving(InputStream pIn,
                              OutputStream pOut,
                              DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: handleReceiving()");

    try {
      receiveHandshakeAndVersion(pIn, pOut, pActor);

      receiveDeploymentHeader(pIn, pOut, pActor);

      receiveCommands(pIn, pOut, pActor);
    } finally {
      // connectionClosed runs on every exit, including exceptions from any phase.
      pActor.connectionClosed();
    }

    return;
  }

  /**
   * Sends the deployment metadata up to the point where it is capable of sending commands.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  @Override
  public void sendHeaders(InputStream pIn,
                          OutputStream pOut,
                          DeploymentSenderActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendHeaders()");

    sendHandshakeAndVersion(pIn, pOut, pActor);

    sendDeploymentHeader(pIn, pOut, pActor);

    return;
  }

  /**
   * Looks to see if it is a file command or component command, and routes to the appropriate method.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  @Override
  public void sendCommand(InputStream pIn,
                          OutputStream pOut,
                          DeploymentSenderActor pActor,
                          DeploymentCommand pCommand)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendCommand()");

    // The two checks are independent. A command of neither type writes nothing and gets no reply.
    if (pCommand instanceof FileDeploymentCommand)
      sendFileDeploymentCommand(pIn, pOut, pActor, (FileDeploymentCommand) pCommand);
    if (pCommand instanceof ComponentCommand)
      sendComponentCommand(pIn, pOut, pActor, (ComponentCommand) pCommand);

    return;
  }

  /**
   * Tells the client receiver to close the connection.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  @Override
  public void sendClose(InputStream pIn,
                        OutputStream pOut,
                        DeploymentSenderActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendClose()");

    // No reply is read, because the receiver answers the end code with nothing.
    sendEndConnectionCommand(pOut);

    return;
  }


  //-------------------------------------
  // methods
  //-------------------------------------

  /**
   * Handles reading the handshake and checking the version number,
   * writing either a SUCCESS_CODE or SIMPLE_ERROR_CODE, depending on whether the versions
   * match.<br/>
   * <br/>
   * On a bad handshake nothing is written back and an exception is thrown.
   * On a version mismatch a SIMPLE_ERROR_CODE is written and an exception is thrown.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void receiveHandshakeAndVersion(InputStream pIn,
                                  OutputStream pOut,
                                  DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveHandshakeAndVersion()");

    int handshakeCode = readInt(pIn);
    // Nothing is written back on a bad handshake, since the peer may not speak this protocol at
    // all.
    if (handshakeCode != HANDSHAKE_CODE) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadHandshake"));
    }

    int versionNumber = readInt(pIn);
    if (versionNumber != VERSION_NUMBER) {
      // On this code the sender's readSuccessOrSimpleError returns false and it throws, so both
      // sides stop.
      writeSimpleError(pOut);
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadVersionIn",
							   new Integer(VERSION_NUMBER), new Integer(versionNumber)));
    } else {
      writeSuccess(pOut);
    }
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveHandshakeAndVersion succeeded");

    return;
  }

  /**
   * Sends the handshake and VERSION_NUMBER.<br/>
   * <br/>
   * Reads back a SUCCESS_CODE; throws an exception on a SIMPLE_ERROR_CODE.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void sendHandshakeAndVersion(InputStream pIn,
                               OutputStream pOut,
                               DeploymentSenderActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendHandshakeAndVersion()");

    writeInt(pOut, HANDSHAKE_CODE);
    writeInt(pOut, VERSION_NUMBER);
    pOut.flush();

    boolean success = readSuccessOrSimpleError(pIn);
    if (! success) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadVersionOut"));
    }

    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendHandshakeAndVersion succeeded");

    return;
  }

  /**
   * Reads back the deployment id.<br/>
   * <br/>
   * Also reads in any deployment info from the client side,
   * puts that in the deployment info of the actor.<br/>
   * <br/>
   * <b>See</b><br/>
   * {@link DeploymentReceiverActor#addDeploymentId}<br/>
   * {@link DeploymentReceiverActor#addDeploymentInfo}
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void receiveDeploymentHeader(InputStream pIn,
                               OutputStream pOut,
                               DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveDeploymentHeader()");

    String deploymentId = null;
    HashMap deploymentInfo = null;

    int maxStringSize = pActor.getMaximumStringLength();

    try {
      int deploymentHeaderCode = readInt(pIn);
      if (deploymentHeaderCode != DEPLOYMENT_HEADER_CODE) {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadHeaderCode"));
      }

      deploymentId = readString(pIn, maxStringSize);
      // An id that is empty or only whitespace is rejected.
      if (deploymentId.trim().length() == 0) {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadDeploymentId"));
      }

      int numMappings = readInt(pIn);
      deploymentInfo = new HashMap();
      // A zero or negative count gives an empty map. A repeated key keeps its last value.
      for (int i = 0; i < numMappings; i ++) {
	String key = readString(pIn, maxStringSize);
	String value = readString(pIn, maxStringSize);
	deploymentInfo.put(key, value);
      }

    } catch (IOException exc) {
      // Errors from this write are swallowed so that the read failure is the exception that
      // propagates.
      try {
	// Problem during read, so write an error.
	writeSimpleError(pOut);
      } catch (IOException exc2) {}
      // Throw the original exception after attempting to write an error message
      throw exc;
    }
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveDeploymentHeader, deploymentId=" +
				  deploymentId + ", deploymentInfo=" + deploymentInfo);

    try {
      pActor.addDeploymentId(deploymentId);
      pActor.addDeploymentInfo(deploymentInfo);
    } catch (DeploymentTargetException exc) {
      FileDeploymentError error = new FileDeploymentError(exc);
      // The level is raised to at least 5 before sending. The receiver then throws and receiving
      // ends, so the sender's complex-error path is the last exchange on this connection.
      if (error.getErrorLevel() < 5)
	error.setErrorLevel(5);

      writeComplexError(pOut, error, maxStringSize);

      throw new IOException(MessageUtils.getResourceString("deploymentProtocolTargetHeaderError"));
    }
    // Success is written only after the actor accepts both the id and the info.
    writeSuccess(pOut);
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveDeploymentHeader successful");

    return;
  }

  /**
   * Sends the deployment id information and gets back the return code.
   * The return code is either successful, simple error: throw exception, or complex error:
   * the error is registered with the actor and false is returned.
   * 
   * <br/><br/>
   * <b>See</b><br/>
   * {@link DeploymentSenderActor#getDeploymentId}<br/>
   * {@link DeploymentSenderActor#getDeploymentInfo}
   * 
   * @return
   *   true if successfully completed sending, false otherwise.
   * @exception IOException
   *   problems reading or writing data.
   **/
  boolean sendDeploymentHeader(InputStream pIn,
                               OutputStream pOut,
                               DeploymentSenderActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendDeploymentHeader()");

    int maxStringSize = pActor.getMaximumStringLength();

    writeInt(pOut, DEPLOYMENT_HEADER_CODE);

    String deploymentId = pActor.getDeploymentId();
    writeString(pOut, deploymentId, maxStringSize);

    // Make a copy of the deployment info.
    HashMap deploymentInfo = new HashMap(pActor.getDeploymentInfo());
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendDeploymentHeader, deploymentId=" +
				  deploymentId + ", deploymentInfo=" + deploymentInfo);

    // The count and the entries come from the same copy, so the number written matches the pairs
    // that follow. Keys and values must be Strings; any other type throws ClassCastException.
    int numMappings = deploymentInfo.size();
    writeInt(pOut, numMappings);
    Iterator iter = deploymentInfo.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String key = (String) entry.getKey();
      String value = (String) entry.getValue();
      writeString(pOut, key, maxStringSize);
      writeString(pOut, value, maxStringSize);
    }
    pOut.flush();

    FileDeploymentResult result = readSuccessOrError(pIn, maxStringSize);
    // A simple error means the receiver could not read the header and is ending the connection, so
    // it is thrown. A complex error came from the receiving actor and is handed to this actor
    // instead.
    if (result.isSimpleError()) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolHeaderError"));
    } else if (result.isComplexError()) {
      pActor.registerDeploymentHeaderError(result.getError());
      return false;
    }
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendDeploymentHeader successful");

    return true;
  }

  /**
   * Controls the processing of commands on the receiving side.<br/>
   * <br/>
   * Based on the command code, calls either {@link #receiveFileCommand} or {@link #receiveComponentCommand},
   * or treats it as the end.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void receiveCommands(InputStream pIn,
                       OutputStream pOut,
                       DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveCommands()");

    while (true) {

      int commandCode;
      try {
	commandCode = readInt(pIn);
      } catch (IOException exc) {
	try {
	  // Problem during read, so write an error.
	  writeSimpleError(pOut);
	} catch (IOException exc2) {}
	// Throw the original exception after attempting to write an error message
	throw exc;
      }
      if (pActor.getLogger().isLoggingDebug())
	pActor.getLogger().logDebug("DeploymentProtocol: command code received " + commandCode);

      // The end code gets no reply, and sendEndConnectionCommand reads nothing back.
      if (commandCode == END_CONNECTION_CODE) {
	break;

      } else if (commandCode == FILE_COMMAND_CODE) {
	receiveFileCommand(pIn, pOut, pActor);

      } else if (commandCode == COMPONENT_COMMAND_CODE) {
	receiveComponentCommand(pIn, pOut, pActor);

      } else {
	// After an unknown code the position in the stream is unknown. Receiving therefore stops after
	// a best-effort simple error.
	try {
	  writeSimpleError(pOut);
	} catch (IOException exc2) {}
	// Unknown command code; fail after attempting to write an error message
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadCommandCode"));
      }
    }

    return;
  }

  /**
   * Handles the processing of either file add, update, delete, or checksum.<br/>
   * <br/>
   * Starts a transaction with the transaction manager and ends it when the command has been handled.
   * <br/><br/>
   * <b>See:</b><br/>
   * {@link DeploymentReceiverActor#fileOperationAdd}<br/>
   * {@link DeploymentReceiverActor#fileOperationUpdate}<br/>
   * {@link DeploymentReceiverActor#fileOperationDelete}<br/>
   * {@link DeploymentReceiverActor#fileOperationChecksum}<br/>
   * {@link DeploymentReceiverActor#getBuffer}<br/>
   * {@link DeploymentReceiverActor#getTransferStream}<br/>
   * {@link DeploymentReceiverActor#getMaximumFileSize}<br/>
   * {@link DeploymentReceiverActor#getMaximumStringLength}<br/>
   * {@link DeploymentReceiverActor#commitTransfer}<br/>
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void receiveFileCommand(InputStream pIn,
                          OutputStream pOut,
                          DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveFileCommand()");

    int maxStringSize = pActor.getMaximumStringLength();
    long maxFileSize = pActor.getMaximumFileSize();

    try {
      int fileHeaderCode = readInt(pIn);
      if (fileHeaderCode != FILE_HEADER_CODE) {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadFileHeaderCode"));
      }

      // 100 add, 200 update, 300 delete, 400 checksum
      int operationCode = readInt(pIn);
      // The fields that follow depend on the opcode, so an unknown one cannot be framed and fails
      // the command.
      if (operationCode != 100 &&
	  operationCode != 200 &&
	  operationCode != 300 &&
	  operationCode != 400)
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadFileOpCode"));

      String filePath = readString(pIn, maxStringSize);
      long lastModified = readLong(pIn);
      String componentPath = readString(pIn, maxStringSize);

      // The following will be ignored for those opcodes that don't have inputs.
      long checksum = 0;
      if (operationCode == 100 ||
	  operationCode == 200 ||
	  operationCode == 400)
	checksum = readLong(pIn);
      long fileSize = 0;
      // Only checksum carries the size in the header. Add and update send it after the data code,
      // and it is read below.
      if (operationCode == 400)
	fileSize = readLong(pIn);

      // Start a transaction.
      TransactionDemarcation td = new TransactionDemarcation();
      TransactionManager tm = pActor.getTransactionManager();
      if (pActor.getLogger().isLoggingDebug())
	pActor.getLogger().logDebug("DeploymentProtocol: receiveFileCommand, opcode=" + operationCode +
				    ", filePath=" + filePath + ", componentPath=" + componentPath +
				    ", checksum=" + checksum);

      try {
	try {
	  // The transaction covers the whole command. td.end() in the outer finally runs on every path
	  // out of it, including the early returns after a reply has been written.
	  td.begin(tm, TransactionDemarcation.REQUIRED);
	} catch (TransactionDemarcationException exc) {
	  if (pActor.getLogger().isLoggingError())
	    pActor.getLogger().logError(exc);
	  throw new IOException(MessageUtils.getResourceString("deploymentProtocolTransactionError",
							       exc.getMessage()));
	}

	// Determine whether to use the add/update file routine or do a delete/checksum.

	// If there is a complex error thrown during the call below,
	// the implementation may already have written a file.
	// It is up to the implementation to clean up the files in that case.

	if (operationCode == 400 ||
	    operationCode == 300) {
	  // Delete and checksum carry no data section, so the reply is written at once and no transfer
	  // code is read.
	  FileOperationReturn result = null;
	  if (operationCode == 400)
	    result = pActor.fileOperationChecksum(filePath, componentPath, lastModified, fileSize, checksum);
	  else if (operationCode == 300)
	    result = pActor.fileOperationDelete(filePath, componentPath, lastModified);
	  if (result.getMessage() != null) {
	    writeComplexError(pOut, result.getMessage(), maxStringSize);
	  } else {
	    writeSuccess(pOut);
	    if (pActor.getLogger().isLoggingDebug())
	      pActor.getLogger().logDebug("DeploymentProtocol: receiveFileCommand, successfully handled delete or checksum, opcode="
					  + operationCode + ", filePath=" + filePath + ", componentPath=" + componentPath);
	  }
	  return;
	}

	int fileDataCode = readInt(pIn);
	if (fileDataCode != FILE_DATA_CODE)
	  throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadFileDataCode"));

	// The compression code goes to the actor unchanged; this class does not interpret it.
	int compressionCode = readInt(pIn);

	fileSize = readLong(pIn);
	// This is checked before the actor is called or any data is read. The IOException leads to a
	// simple error and ends receiving, since the data is left unread.
	if (fileSize > maxFileSize)
	  throw new IOException(MessageUtils.getResourceString("deploymentProtocolFileTooLarge",
							       new Long(fileSize)));

	OutputStream fileOutput = null;
	FileOperationReturn result = null;
	if (operationCode == 100)
	  result = pActor.fileOperationAdd(filePath, componentPath, lastModified, fileSize, checksum, compressionCode);
	else if (operationCode == 200)
	  result = pActor.fileOperationUpdate(filePath, componentPath, lastModified, fileSize, checksum, compressionCode);
	// Level 4 or above means the actor will not take the file. The header has already been read,
	// so the file data and the transfer status code must still be consumed before replying.
	// Otherwise the next readInt would land inside the file bytes.
	if (result.getMessage() != null && result.getMessage().getErrorLevel() >= 4) {
	  // The command can't be processed, so read and discard the file data
	  // to keep the stream in sync.
	  readAndDiscardData(pIn, pActor.getBuffer(fileSize), fileSize);

	  // After reading the data, read the transfer status code.
	  readInt(pIn);

	  writeComplexError(pOut, result.getMessage(), maxStringSize);
	  return;
	}

	// A lower-level error is reported after the transfer.
	FileDeploymentError nonFatalError = null;
	// An error below level 4 does not stop the transfer. It is held and reported after
	// commitTransfer, unless the commit returns a higher-level error.
	if (result.getMessage() != null)
	  nonFatalError = result.getMessage();

	// Transfer the data.
	String fileTransferId = null;
	boolean success = false;
	FileDeploymentError finalError = null;
	// Every return inside this try goes through the finally below. That includes a missing stream,
	// a write error and a sender-side transfer error. So commitTransfer runs once for each
	// non-null transfer id, with success true only on a full, confirmed transfer.
	try {
	  FileDeploymentError error = null;
	  fileTransferId = result.getOperationId();
	  try {
	    // If no stream can be had, the data is still read and discarded so the stream stays in
	    // step. The return then passes through the finally, which calls commitTransfer with
	    // success false because fileTransferId is already set.
	    fileOutput = pActor.getTransferStream(fileTransferId);
	  } catch (DeploymentTargetException exc) {
	    // Read data into pit
	    readAndDiscardData(pIn, pActor.getBuffer(fileSize), fileSize);

	    // After reading the data, read the transfer status code.
	    readInt(pIn);
	  
	    writeComplexError(pOut, new FileDeploymentError(exc), maxStringSize);
	    return;
	  }
	  try {
	    // streamIn always consumes exactly fileSize bytes, even when writing to fileOutput fails.
	    // The transfer status code is therefore the next value either way.
	    error = streamIn(pIn, fileOutput, pActor.getBuffer(fileSize), fileSize);
	  } finally {
	    try {
	      if (fileOutput != null) {
		// The output is closed before commitTransfer runs. A failure on close counts only if
		// streaming itself succeeded, so the first error is the one reported.
		fileOutput.close();
	      }
	    } catch (IOException exc) {
	      if (error == null) {
		error = new FileDeploymentError(new DeploymentTargetException("deploymentProtocolFileIOExcOnClose",
									      MessageUtils.getResourceString("deploymentProtocolFileIOExcOnClose", filePath),
									      exc));
	      }
	    }
	  }
	
	  if (error != null) {
	    // If there is a problem writing the binary data,
	    // send a complex error back to the sender.

	    // After reading the data, read the transfer status code.
	    readInt(pIn);

	    writeComplexError(pOut, error, maxStringSize);
	    return;
	  }

	  // After reading the data, read the transfer status code.
	  int clientFileSuccess = readInt(pIn);
	  // The sender sends this code after padding a failed source with zeros. The received bytes
	  // are not a good file, so success stays false and commitTransfer is told so.
	  if (clientFileSuccess == FILE_TRANSFER_ERROR_CODE) {
	    writeSimpleError(pOut);
	    return;
	  } else if (clientFileSuccess != FILE_TRANSFER_SUCCESS_CODE) {
	    // Any other code means the stream is out of step. The IOException leads to a simple error
	    // reply and ends receiving.
	    throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadFileSuccessCode"));
	  }

	  // If we've gotten to this point, then we've successfully sent a file into the file store.
	  success = true;
	} finally {
	  // By always calling this, it is up to the source to decide whether or
	  // not to give us a complete file or not.
	  if (fileTransferId != null)
	    finalError = pActor.commitTransfer(fileTransferId, success);
	}

	// If there is a non-fatal error and either the final commit didn't return an error
	// or it returned an error no higher than the non-fatal error,
	// then report the non-fatal error.
	if (nonFatalError != null &&
	    (finalError == null ||
	     finalError.getErrorLevel() <= nonFatalError.getErrorLevel())) {
	  // Example: a level 2 error from the add and a level 1 commit error report the level 2 error.
	  // A level 3 commit error would be sent instead. On equal levels the held error wins.
	  finalError = nonFatalError;
	}


	// If there was an error, write that out
	if (finalError != null) {
	  writeComplexError(pOut, finalError, maxStringSize);
	  return;
	}
	writeSuccess(pOut);
	if (pActor.getLogger().isLoggingDebug())
	  pActor.getLogger().logDebug("DeploymentProtocol: receiveFileCommand, successfully handled add or update, opcode="
				      + operationCode + ", filePath=" + filePath + ", componentPath=" + componentPath);
      } finally {
	if (td != null) {
	  try {
	    td.end();
	  } catch (TransactionDemarcationException exc) {
	    if (pActor.getLogger().isLoggingError())
	      pActor.getLogger().logError(exc);
	    throw new IOException(MessageUtils.getResourceString("deploymentProtocolTransactionError",
								 exc.getMessage()));
	  }
	}
      }
    } catch (IOException exc) {
      // Any IOException from this command, including bad codes and transaction failures, gets a
      // simple error reply and is rethrown. receiveCommands does not catch it, so receiving ends.
      try {
	// Problem during read, so write an error.
	writeSimpleError(pOut);
      } catch (IOException exc2) {}
      // Throw the original exception after attempting to write an error message
      throw exc;
    }

    return;
  }

  /**
   * Reads the operation and component path and calls {@link DeploymentReceiverActor#componentOperation}.<br/>
   * <br/>
   * If an error is received in the operation, a complex error is returned
   *
   * @exception IOException
   *   problems reading or writing data.
   **/
  void receiveComponentCommand(InputStream pIn,
                               OutputStream pOut,
                               DeploymentReceiverActor pActor)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveComponentCommand()");

    int maxStringSize = pActor.getMaximumStringLength();

    try {
      String operation = readString(pIn, maxStringSize);
      String componentPath = readString(pIn, maxStringSize);
      if (pActor.getLogger().isLoggingDebug())
	pActor.getLogger().logDebug("DeploymentProtocol: receiveComponentCommand, opcode=" + operation +
				    ", componentPath=" + componentPath);

      FileDeploymentError error = pActor.componentOperation(operation, componentPath);
      if (error != null) {
	writeComplexError(pOut, error, maxStringSize);
	return;
      }

    } catch (IOException exc) {
      try {
	// Problem during read, so write an error.
	writeSimpleError(pOut);
      } catch (IOException exc2) {}
      // Throw the original exception after attempting to write an error message
      throw exc;
    }

    writeSuccess(pOut);
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: receiveComponentCommand successful");

    return;
  }

  /**
   * Acts as the sender by sending file information across.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void sendFileDeploymentCommand(InputStream pIn,
                                 OutputStream pOut,
                                 DeploymentSenderActor pActor,
                                 FileDeploymentCommand pCommand)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendFileDeploymentCommand()");

    int maxStringSize = pActor.getMaximumStringLength();
    long maxFileSize = pActor.getMaximumFileSize();

    // 100 add, 200 update, 300 delete, 400 checksum
    int operationCode =  pCommand.getOperationCode();
    if (operationCode != 100 &&
	operationCode != 200 &&
	operationCode != 300 &&
	operationCode != 400)
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadFileOpCode"));

    long fileSize = 0;
    int compressionCode = 0;
    long lastModified = 0;
    long checksum = 0;
    String filepath = null;


    try {
      if (operationCode == 100 ||
	  operationCode == 200 ||
	  operationCode == 400) {
	fileSize = pCommand.getFileSize();

	// An oversize file is refused before anything is written for the command, so the receiver
	// never sees it. The level 4 error is only registered locally. Checksum commands are checked
	// too, although they send no data.
	if (fileSize > maxFileSize) {
	  FileDeploymentError error = new FileDeploymentError();

	  String code = "deploymentProtocolFileTooLargeSource";
	  error.setErrorCode(code);
	  error.setErrorLevel(4);
	  error.setErrorMessage(MessageUtils.getResourceString(code, new Long(fileSize)));

	  pActor.registerCommandMessage(pCommand, error);
	  return;
	}
      }

      // The following deals mostly with meta information.
      lastModified = pCommand.getLastModified();

      if (operationCode == 100 ||
	  operationCode == 200 ||
	  operationCode == 400) {
	checksum = pCommand.getChecksum();
      }

      if (operationCode == 100 ||
	  operationCode == 200)
	compressionCode = pCommand.getCompressionCode();

      filepath = pCommand.getFilePath();

    } catch (DeploymentSourceException exc) {
      pActor.registerCommandMessage(pCommand, new FileDeploymentError(exc));
      // Nothing has been written for this command yet, so nothing is sent.
      return;
    }
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendFileDeploymentCommand, opcode=" + operationCode +
                                  ", filePath=" + filepath + ", componentPath=" + pCommand.getComponentPath() +
                                  ", checksum=" + checksum);


    writeInt(pOut, FILE_COMMAND_CODE);
    writeInt(pOut, FILE_HEADER_CODE);
    writeInt(pOut, operationCode);
    writeString(pOut, filepath, maxStringSize);
    writeLong(pOut, lastModified);
    writeString(pOut, pCommand.getComponentPath(), maxStringSize);
    if (operationCode == 100 ||
	operationCode == 200 ||
	operationCode == 400) {
      writeLong(pOut, checksum);
    }
    // Checksum sends the size in the header; add and update send it after the data code below.
    if (operationCode == 400) {
      writeLong(pOut, fileSize);
    }

    // If the operation is add or update, then send the file.
    // (In the case of both add and update, the communication is the same,
    // just the file handling on the receiving side is different).
    if (operationCode == 100 ||
	operationCode == 200) {
      writeInt(pOut, FILE_DATA_CODE);
      writeInt(pOut, compressionCode);
      InputStream fileStreamIn = null;
      FileDeploymentError error = null;
      try {
	try {
	  // By now the data code and compression code are written. The section is completed with a
	  // size of 0 and the transfer error code, so the receiver consumes zero bytes. Its reply is
	  // read only to stay in step.
	  fileStreamIn = pCommand.getInputStream();
	} catch (DeploymentSourceException exc) {
	  // The deployment source cannot give us a stream,
	  // so write out the little code indicating transfer fail.

	  // Indicate that no additional data will be coming across
	  writeLong(pOut, 0);

	  // Also, indicate that we had a start-of-add error.
	  writeInt(pOut, FILE_TRANSFER_ERROR_CODE);

	  pOut.flush();
	  // Ignore the results
	  readSuccessOrError(pIn, maxStringSize);
	  pActor.registerCommandMessage(pCommand, new FileDeploymentError(exc));
	  return;
	}

	// The following writes out the size of the binary data to be sent,
	// then sends the data.
	writeLong(pOut, fileSize);
	// streamOut always writes exactly fileSize bytes, padding with zeros if the source runs short
	// or fails. This keeps the receiver's framing intact, and the transfer code sent next tells it
	// whether to keep the data.
	error = streamOut(fileStreamIn, pOut, pActor.getBuffer(fileSize), fileSize);
      } finally {
	try {
	  if (fileStreamIn != null) {
	    fileStreamIn.close();
	  }
	} catch (IOException exc) {
	  // A close failure never replaces an earlier error; it is reported only when streaming
	  // succeeded.
	  if (error == null) {
	    error = new FileDeploymentError(new DeploymentTargetException("deploymentProtocolFileIOExcOnClose",
									  MessageUtils.getResourceString("deploymentProtocolFileIOExcOnClose", filepath),
									  exc));
	  }
	}
      }



      // The receiver answers a transfer error code with a simple error, or with a complex error it
      // already had. The reply is read to keep the stream in step, and this local error is
      // registered instead.
      if (error != null) {
	writeInt(pOut, FILE_TRANSFER_ERROR_CODE);

	pOut.flush();

	// Ignore the results
	readSuccessOrError(pIn, maxStringSize);
	pActor.registerCommandMessage(pCommand, error);
	return;
      }

      writeInt(pOut, FILE_TRANSFER_SUCCESS_CODE);
    }

    pOut.flush();

    // There are several possible returns:
    // success, a simple error, or a complex error with details from the receiver.
    FileDeploymentResult result = readSuccessOrError(pIn, maxStringSize);
    // A simple error is registered with a null message. A complex error at level 3 or below is
    // registered as a message and then also as a success below.
    if (result.isSimpleError())
      pActor.registerCommandMessage(pCommand, null);
    else if (result.isComplexError())
      pActor.registerCommandMessage(pCommand, result.getError());

    // Errors of level 3 or lower still count as success.
    if (!result.isSimpleError() &&
	(result.getError() == null ||
	 result.getError().getErrorLevel() <= 3)) {
      pActor.registerCommandSuccess(pCommand);
      if (pActor.getLogger().isLoggingDebug())
	pActor.getLogger().logDebug("DeploymentProtocol: sendFileDeploymentCommand successful, filePath=" + filepath +
				    ", componentPath=" + pCommand.getComponentPath());
    }

    return;
  }

  /**
   * Sends the information in the component command, reads back the result.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void sendComponentCommand(InputStream pIn,
                            OutputStream pOut,
                            DeploymentSenderActor pActor,
                            ComponentCommand pCommand)
    throws IOException
  {
    if (pActor.getLogger().isLoggingDebug())
      pActor.getLogger().logDebug("DeploymentProtocol: sendComponentCommand(), opcode=" + pCommand.getOperation() +
                                  ", componentPath=" + pCommand.getComponentPath());

    int maxStringSize = pActor.getMaximumStringLength();

    writeInt(pOut, COMPONENT_COMMAND_CODE);
    writeString(pOut, pCommand.getOperation(), maxStringSize);
    writeString(pOut, pCommand.getComponentPath(), maxStringSize);
    pOut.flush();

    FileDeploymentResult result = readSuccessOrError(pIn, maxStringSize);
    // Unlike file commands, any complex error here counts as a failure, whatever its level.
    if (result.isSimpleError())
      pActor.registerCommandMessage(pCommand, null);
    else if (result.isComplexError())
      pActor.registerCommandMessage(pCommand, result.getError());
    else {
      pActor.registerCommandSuccess(pCommand);
      if (pActor.getLogger().isLoggingDebug())
	pActor.getLogger().logDebug("DeploymentProtocol: sendFileDeploymentCommand successful, opcode=" + pCommand.getOperation() +
				    ", componentPath=" + pCommand.getComponentPath());
    }

    return;
  }

  /**
   * Write out the code that tells the receiver that this is a close connection.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void sendEndConnectionCommand(OutputStream pOut)
    throws IOException
  {
    writeInt(pOut, END_CONNECTION_CODE);
    pOut.flush();
    return;
  }


  //-------------------------------------

  /**
   * Reads a byte safely; like read except it throws an IOException on end of stream return value.
   * @exception IOException
   *   if there is any reasonable doubt that the stream was not as expected
   **/
  int readByteSafe(InputStream pIn)
    throws IOException
  {
    int byteValue = pIn.read();
    // read() returns -1 at end of stream. Turning that into an exception keeps -1 out of the
    // arithmetic in readIntUnsigned.
    if (byteValue < 0) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolEndOfStream"));
    }

    return byteValue;
  }

  /**
   * Reads a set number of bytes safely; that is, ensures it reads the amount expected.
   * @exception IOException
   *   if there is any reasonable doubt that the stream was not as expected
   **/
  byte[] readByteArraySafe(InputStream pIn, int pBytesToRead)
    throws IOException
  {
    byte[] buf = new byte[pBytesToRead];
    int totalRead = 0;

    // Force it to read the amount desired
    while (totalRead < pBytesToRead) {
      // read may return fewer bytes than asked, so this loops until the full count arrives or the
      // stream ends.
      int numRead = pIn.read(buf, totalRead, pBytesToRead - totalRead);
      if (numRead < 0) {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolEndOfStream"));
      }
      totalRead += numRead;
    }

    return buf;
  }

  //-------------------------------------

  // We should really only be handling non-negative ints, cause we don't have unsigned ints.

  /**
   * Reads an unsigned four byte value from the input stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  long readIntUnsigned(InputStream pIn)
    throws IOException
  {
    // Big-endian: the first byte is the most significant. Bytes 0, 0, 3, 242 give 3 * 256 + 242 =
    // 1010, the SUCCESS_CODE. Each byte is 0..255, so the result is 0..4294967295 and never
    // negative.
    return (readByteSafe(pIn) * 65536L * 256L) +
        (readByteSafe(pIn) * 65536L) +
        (readByteSafe(pIn) * 256L) +
        readByteSafe(pIn);
  }

  /**
   * Writes an unsigned four byte value;
   * stored as a long to handle any unsigned int.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeIntUnsigned(OutputStream pOut, long pValue)
    throws IOException
  {
    // Writes four bytes, most significant first, so pValue must be in 0..4294967295 to fit.
    // Example: 1010 gives 0, 0, 3, 242. OutputStream.write keeps only the low eight bits of each
    // int passed to it.
    pOut.write((int) (pValue / (65536L * 256L)));
    pOut.write((int) (pValue / 65536L % 256L));
    pOut.write((int) (pValue / 256L % 256L));
    pOut.write((int) (pValue % 256L));
    return;
  }

  //-------------------------------------

  /**
   * Reads the signed value from input stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  int readInt(InputStream pIn)
    throws IOException
  {
    long unsigned = readIntUnsigned(pIn);
    // Values above Integer.MAX_VALUE represent negative ints
    if (unsigned > Integer.MAX_VALUE)
      unsigned -= 4294967296L;
    // Example: bytes FF FF FF FF read as 4294967295, which is above Integer.MAX_VALUE and so
    // becomes -1.
    return (int) unsigned;
  }

  /**
   * Writes the signed value to the output stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeInt(OutputStream pOut, int pValue)
    throws IOException
  {
    long value = pValue;
    if (value < 0) {
      // A negative int is sent as its 32-bit two's complement pattern. Example: -1 becomes
      // 4294967295, written as FF FF FF FF.
      value += 4294967296L;
    }
    writeIntUnsigned(pOut, value);
    return;
  }

  //-------------------------------------

  /**
   * Reads a nine byte two's complement value from the stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  BigInteger readLongUnsigned(InputStream pIn)
    throws IOException
  {
    byte[] data = readByteArraySafe(pIn, 9);
    return new BigInteger(data);
  }

  /**
   * Writes a value as nine bytes
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeLongUnsigned(OutputStream pOut, BigInteger pValue)
    throws IOException
  {
    byte[] data = pValue.toByteArray();
    if (data.length > 9) {
      // It can't be any more than 9 bytes
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadLongTooManyBytes",
							   pValue.toString()));
    }
    // If it's less than 9, we have to pad it with the front with 0's.
    if (data.length < 9) {
      // Zero padding keeps the value only when it is non-negative. Negative values coming from
      // writeLong already fill all nine bytes, so they never reach this branch. Example: 5 becomes
      // eight zero bytes followed by 05.
      byte[] newdata = new byte[9];

      for (int i = 0; i < newdata.length; i++)
        newdata[i] = 0;

      System.arraycopy(data, 0, newdata, newdata.length - data.length, data.length);

      data = newdata;
    }
    pOut.write(data);

    return;
  }

  /**
   * @exception IOException
   *   problems reading or writing data.
   **/
  long readLong(InputStream pIn)
    throws IOException
  {
    BigInteger val = readLongUnsigned(pIn);
    // If it's too big, make it negative
    if (val.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
      // Values written by writeLong are never above Long.MAX_VALUE, because negatives arrive as
      // value minus 2^64. This branch maps a nine-byte value from 2^63 to 2^64-1 onto the negative
      // long with the same low 64 bits.
      val = val.subtract(new BigInteger("18446744073709551616"));
    }

    // longValue keeps only the low 64 bits, and that restores negatives. For -1 the nine bytes FE
    // FF FF FF FF FF FF FF FF read as -(2^64 + 1). Its low 64 bits are all ones, which gives -1
    // again.
    return val.longValue();
  }

  /**
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeLong(OutputStream pOut, long pValue)
    throws IOException
  {
    BigInteger value = BigInteger.valueOf(pValue);
    if (value.compareTo(BigInteger.ZERO) < 0) {
      // Moving a negative down by 2^64 makes toByteArray produce exactly nine bytes, with the
      // original long in the low eight. For -1 this gives -18446744073709551617, written as FE
      // followed by eight FF bytes.
      value = value.subtract(new BigInteger("18446744073709551616"));
    }
    writeLongUnsigned(pOut, value);
    return;
  }

  //-------------------------------------

  /**
   * Reads a string; a STRING_CODE, then an int for the length in bytes,
   * followed by the UTF-8 encoded bytes.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  String readString(InputStream pIn, int pMaxStringSize)
    throws IOException
  {
    // Make sure it starts with a "string code".
    int stringCode = readInt(pIn);
    if (stringCode != STRING_CODE) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadStringCode"));
    }

    // Get the size in bytes.
    int stringSize = readInt(pIn);
    // The size counts UTF-8 bytes, not characters. It is checked before the buffer is allocated,
    // so the allocation never exceeds pMaxStringSize.
    if (stringSize > pMaxStringSize) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolStringTooBigRead",
							   new Integer(stringSize), new Integer(pMaxStringSize)));
    }

    byte[] bytes = readByteArraySafe(pIn, stringSize);

    return new String(bytes, UTF8);
  }

  /**
   * Writes a string to the stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeString(OutputStream pOut, String pValue, int pMaxStringSize)
    throws IOException
  {
    writeString(pOut, pValue, pMaxStringSize, false);
    return;
  }

  /**
   * Writes a string to the stream, truncating if necessary.
   * 
   * @exception IOException
   *   problems reading or writing data.
   */
  void writeStringTruncated(OutputStream pOut, String pValue, int pMaxStringSize)
    throws IOException
  {
    writeString(pOut, pValue, pMaxStringSize, true);
    return;
  }

  /**
   * Encodes and writes a string to the stream, handling truncation if necessary.
   * 
   * @param pTruncateString
   *   When true, strings will be truncated to byte size.
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeString(OutputStream pOut, String pValue, int pMaxStringSize, boolean pTruncateString)
    throws IOException
  {
    // The limit applies to encoded bytes. Example: ten characters of two bytes each need 20 bytes.
    byte[] bytes = pValue.getBytes(UTF8);
    if (bytes.length > pMaxStringSize) {
      if (pTruncateString) {
	byte[] newbytes = new byte[pMaxStringSize];
	System.arraycopy(bytes, 0, newbytes, 0, pMaxStringSize);
	bytes = newbytes;
      } else {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolStringTooBigWrite",
							     new Integer(bytes.length), new Integer(pMaxStringSize)));
      }
    }
    // Frame: STRING_CODE, byte count, bytes. An empty string is written as STRING_CODE and 0 with
    // no bytes after.
    writeInt(pOut, STRING_CODE);
    writeInt(pOut, bytes.length);
    pOut.write(bytes);

    return;
  }

  //-------------------------------------

  /**
   * Reads the int code and returns <b>true</b> on a SUCCESS_CODE and
   * <b>false</b> on a SIMPLE_ERROR_CODE.  Throws an exception on any other code or when other errors occur.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  boolean readSuccessOrSimpleError(InputStream pIn)
    throws IOException
  {
    int code = readInt(pIn);
    if (code == SUCCESS_CODE) {
      return true;

    } else if (code == SIMPLE_ERROR_CODE) {
      return false;

    } else {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadSimpleSuccessCode"));
    }
  }

  /**
   * Returns a FileDeploymentResult object with no error on success, no error and isComplexError == false on simple error,
   * and an error on complex error.  Throws an exception on any other code or when other errors occur.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  FileDeploymentResult readSuccessOrError(InputStream pIn, int pMaxStringSize)
    throws IOException
  {
    int code = readInt(pIn);
    if (code == SUCCESS_CODE) {
      return new FileDeploymentResult(true);
    } else if (code == SIMPLE_ERROR_CODE) {
      return new FileDeploymentResult(false);
    } else if (code == COMPLEX_ERROR_CODE) {
      FileDeploymentError error = new FileDeploymentError();
      error.setErrorLevel(readInt(pIn));
      error.setErrorCode(readString(pIn, pMaxStringSize));
      error.setErrorMessage(readString(pIn, pMaxStringSize));
      error.setStackTrace(readString(pIn, pMaxStringSize));

      return new FileDeploymentResult(error);
    } else {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolBadComplexSuccessCode"));
    }
  }

  // The write methods just write the correct codes, defined here.

  /**
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeSuccess(OutputStream pOut)
    throws IOException
  {
    writeInt(pOut, SUCCESS_CODE);
    pOut.flush();
    return;
  }

  /**
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeSimpleError(OutputStream pOut)
    throws IOException
  {
    writeInt(pOut, SIMPLE_ERROR_CODE);
    pOut.flush();
    return;
  }

  /**
   * Writes a complex error out to the stream.<br/>
   * <br/>
   * <b>See</b><br/>
   * {@link #writeString}<br/>
   * {@link #writeStringTruncated}
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeComplexError(OutputStream pOut, FileDeploymentError pError, int pMaxStringSize)
    throws IOException
  {
    writeInt(pOut, COMPLEX_ERROR_CODE);
    writeInt(pOut, pError.getErrorLevel());
    // The error code is not truncated, so one longer than pMaxStringSize throws here. The message
    // and stack trace are cut to fit instead.
    writeString(pOut, pError.getErrorCode(), pMaxStringSize);
    // The error message and stack trace may be null; they are written as empty strings then.
    // Otherwise they are truncated to the maximum string size.
    if (pError.getErrorMessage() != null)
      writeStringTruncated(pOut, pError.getErrorMessage(), pMaxStringSize);
    else
      writeString(pOut, "", pMaxStringSize);
    if (pError.getStackTrace() != null)
      writeStringTruncated(pOut, pError.getStackTrace(), pMaxStringSize);
    else
      writeString(pOut, "", pMaxStringSize);
    pOut.flush();

    return;
  }


  //-------------------------------------

  /**
   * Reads pSize bytes from the stream into the fileOutput.
   * If writing to the fileOutput fails, the remaining bytes are discarded
   * and the error is returned.
   * 
   * @exception IOException
   *   problems reading data.
   **/
  FileDeploymentError streamIn(InputStream pIn, OutputStream pFileOutput, byte[] pBuf, long pSize)
    throws IOException
  {
    long bytesLeft = pSize;
    int numRead = 0;
    FileDeploymentError error = null;
    // Copying stops on the first write error. The remaining bytes are discarded below, so exactly
    // pSize bytes are consumed.
    while (bytesLeft > 0 && error == null) {

      if (bytesLeft > pBuf.length) {
	// A read may return 0 or fewer bytes than asked; bytesLeft is reduced only by what actually
	// arrived.
	numRead = pIn.read(pBuf);
      } else {
	// bytes left must be less than the buffer, therefore < MAX_VALUE, so:
	numRead = pIn.read(pBuf, 0, (int) bytesLeft);
      }

      // -1 means the stream ended before all the data arrived.
      if (numRead < 0) {
	throw new IOException(MessageUtils.getResourceString("deploymentProtocolUnexpectedEndOfFile"));
      }

      bytesLeft -= numRead;

      if (numRead > 0) {
	if (numRead == pBuf.length) {

	  try {
	    pFileOutput.write(pBuf);
	  } catch (IOException exc) {
	    // The rest of the data is discarded below
	    error = new FileDeploymentError();

	    String code = "deploymentProtocolCantWriteToFile";
	    error.setErrorLevel(4);
	    error.setErrorCode(code);
	    error.setErrorMessage(exc.getMessage());
	    error.setStackTrace(exc.toString());
	  }

	} else {

	  try {
	    pFileOutput.write(pBuf, 0 /* offset */, numRead);
	  } catch (IOException exc) {
	    // The rest of the data is discarded below
	    error = new FileDeploymentError();

	    String code = "deploymentProtocolCantWriteToFile";
	    error.setErrorLevel(4);
	    error.setErrorCode(code);
	    error.setErrorMessage(exc.getMessage());
	    error.setStackTrace(exc.toString());
	  }

	}
      }
    }

    if (bytesLeft > 0) {
      // Discard the rest of the data so the stream stays in sync.
      readAndDiscardData(pIn, pBuf, bytesLeft);
    }

    return error;
  }

  //-------------------------------------

  /**
   * Copies pSize bytes from the source to the output stream,
   * writing filler data if the source runs short or fails.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  FileDeploymentError streamOut(InputStream pSource, OutputStream pOut, byte[] pBuf, long pSize)
    throws IOException
  {
    long bytesLeft = pSize;
    int numRead = 0;
    FileDeploymentError error = null;
    // Example: pSize 1000 and a source that ends after 600 bytes. The loop stops on -1, the
    // mismatch error reports 1000 and 600, and 400 zero bytes are written so the receiver still
    // gets 1000.
    while (bytesLeft > 0 && (numRead > -1)) {

      try {
	if (bytesLeft > pBuf.length) {
	  numRead = pSource.read(pBuf);
	} else {
	  // bytes left must be less than the buffer, therefore < MAX_VALUE, so:
	  numRead = pSource.read(pBuf, 0, (int) bytesLeft);
	}
      } catch (IOException exc) {
	// The remaining bytes are written as filler data below
	error = new FileDeploymentError();
	
	String code = "deploymentProtocolCantReadFromFile";
	error.setErrorLevel(4);
	error.setErrorCode(code);
	error.setErrorMessage(exc.getMessage());
	error.setStackTrace(exc.toString());

	// Break from loop (cause something is wrong)
	break;
      }

      if (numRead > 0) {
	if (numRead == pBuf.length) {
	  pOut.write(pBuf);
	} else {
	  pOut.write(pBuf, 0 /* offset */, numRead);
	}
	bytesLeft -= numRead;
      }
    }
    if (bytesLeft > 0 && error == null) {
      // Make sure we complain, even if there was no IOExc on reading
      error = new FileDeploymentError();

      String code = "deploymentProtocolFileSizeMismatch";
      error.setErrorCode(code);
      error.setErrorMessage(MessageUtils.getResourceString(code, new Long(pSize), new Long(pSize - bytesLeft)));
    }
    if (bytesLeft > 0) {
      // writeFillerData zeroes pBuf, the same buffer used for copying. Nothing reads the buffer
      // afterwards here.
      writeFillerData(pOut, pBuf, bytesLeft);
    }

    return error;
  }

  /**
   * Reads the remainder of the stream into the pit.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void readAndDiscardData(InputStream pIn, byte[] pBuf, long pSize)
    throws IOException
  {
    long bytesLeft = pSize;
    int numRead = 0;
    boolean error = false;
    // Each read reduces the count by what arrived. End of stream before pSize bytes throws, since
    // the next value would otherwise be read from the wrong place.
    while (bytesLeft > 0 && !error) {

      if (bytesLeft > pBuf.length) {
	numRead = pIn.read(pBuf);

	if (numRead != -1) {
	  bytesLeft -= numRead;
	} else {
	  error = true;
	}

      } else {

	// bytes left must be less than the buffer, therefore < MAX_VALUE, so:
	numRead = pIn.read(pBuf, 0, (int) bytesLeft);

	if (numRead != -1) {
	  bytesLeft -= numRead;

	} else {
	  error = true;
	}
      }
    }
    if (error) {
      throw new IOException(MessageUtils.getResourceString("deploymentProtocolUnexpectedEndOfFileDiscard"));
    }

    return;
  }

  //-------------------------------------

  /**
   * Writes zero bytes to the output stream.
   * 
   * @exception IOException
   *   problems reading or writing data.
   **/
  void writeFillerData(OutputStream pOut, byte[] pBuf, long pSize)
    throws IOException
  {
    long bytesLeft = pSize;
    // Zeroes the caller's buffer in place, overwriting whatever it held.
    for (int i = 0; i < pBuf.length; i ++) {
      pBuf[i] = 0;
    }
    while (bytesLeft > 0) {
      if (bytesLeft > pBuf.length) {
	pOut.write(pBuf);
	bytesLeft -= pBuf.length;
      } else {
	pOut.write(pBuf, 0, (int) bytesLeft);
	bytesLeft = 0;
      }
    }

    return;
  }

  //-------------------------------------

}
