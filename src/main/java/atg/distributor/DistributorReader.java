package atg.distributor;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLoggingSender;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;

/**
 * This class is responsible for receiving files over a socket connection and writing them
 * to the filesystem.
 */
public class DistributorReader extends DistributorProcess {

    // Static  --------------------------------------------------

    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/distributor/DistributorReader.java#2 $" + "$Change: 878943 $";

    // Instance  ------------------------------------------------

    // The parent DistributorReceiver object.
    DistributorReceiver mManager = null;

    // The connection.
    Socket mConnection;
    public Socket getConnection() { return mConnection; }

    /**
     * Sets the parent manager instance.
     */
    public DistributorReader(Socket pConnection,
			     DistributorReceiver pManager) {
	this(pConnection, pManager, null);
    }

    /**
     * Sets the parent manager instance.
     */
    public DistributorReader(Socket pConnection,
			     DistributorReceiver pManager,
			     ApplicationLoggingSender pLogger)
    {
	mConnection = pConnection;
	mManager = pManager;

	setLogger(pLogger);
    }



    /**
     * Process thread.
     */
    public void run() {
	// Without both a manager and a socket there is nothing to serve, so the thread ends at once
	// without registering itself as a client.
	if ((mManager == null) || (mConnection == null))
	    return;

	// The reader is listed in the manager's client set only while it runs; the finally block
	// removes it even when processing throws, so the admin status and shutdown see only live
	// readers.
	try {
	    mManager.getClients().add(this);
	    processConnection(getConnection(), mManager.getCacheDirectory());
	} catch (Exception exc) {
	    if (isLoggingError()) {
		logError(exc);
	    }
	} finally {
	    mManager.getClients().remove(this);
	}
    }




    /**
     * Transmit a status code indicating that the operation was successful.
     */
    protected void transmitSuccessStatusCode(DataOutputStream pOutput)
	throws IOException
    {
	// writeUTF sends a two-byte length ahead of the text, so the sender must read the status with
	// readUTF, not as a raw byte.
	pOutput.writeUTF("S");
    }

    /**
     * Transmit a status code indicating that the operation failed.
     */
    protected void transmitFailureStatusCode(DataOutputStream pOutput)
	throws IOException 
    {
	pOutput.writeUTF("F");
    }


    /**
     * Reads the contents from the input stream and writes them into the
     * file represented by pFilePath.
     * @return true if the file was successfully created. This may not be the case
     *  if an exception occurred.
     * @exception IOException thrown on IO error.
     */
    protected boolean writeFile(File pFilePath,
				long pFileSize,
				DataInputStream pInput) 
         throws IOException 
    {
	// A null lock is passed because the caller already synchronizes on the cache directory around
	// this call.
	return IOTools.writeFile(pFilePath, pFileSize, pInput, (SimpleLock)null);
    }

    /**
     * Takes a relative directory path and replaces the '/' character
     * with the file separator. If the file separator is '/', this method is a no op.
     */
    protected String localizeDirectoryPath(String pDirectoryPath) {
	if (pDirectoryPath == null) return null;

	// On platforms whose separator is already '/', the path is returned unchanged and no new
	// string is built.
	if (File.separatorChar == '/')
	    return pDirectoryPath;

	return pDirectoryPath.replace('/', File.separatorChar);
    }

    /**
     * Ensures that pFile resolves to a location inside pBase.
     * @exception IOException thrown if pFile lies outside pBase.
     */
    private static void checkWithinDirectory(File pBase, File pFile)
	throws IOException
    {
	// Both paths are made canonical first, so ".." segments and symbolic links are resolved before
	// the comparison; a name such as "../x" is rejected here.
	String base = pBase.getCanonicalPath();
	String path = pFile.getCanonicalPath();
	// The cache directory itself counts as inside, which covers an empty or "." subdirectory.
	if (path.equals(base))
	    return;
	// A trailing separator is added so that a sibling such as "cache2" does not pass as a child of
	// "cache" through a plain prefix match.
	if (!base.endsWith(File.separator))
	    base = base + File.separator;
	if (!path.startsWith(base))
	    throw(new IOException("Path is outside of the cache directory: " + pFile));
    }

    /**
     * Processes the P (PUT) command. This method is called after the "P" has been read
     * by the input stream. The command requires follwing information:
     * (boolean) is a particular directory being specified
     * (UTF) the name of the relative subdirector on the PATH to write the file to. 
     *    Only sent if is Directory = true.
     * (UTF) the name of the file upon which to create in the file cache.
     * (long) the lastModified date of the file.
     * (long) the length of the file to be sent.
     * 
     * If the file is written successfully, it will send a "S" back through pOutput.
     * Otherwise nothing is sent back.
     */
    protected void processPutCommand(DataInputStream pInput,
				     DataOutputStream pOutput,
				     File pCache) 
	throws IOException
    {
	// Get subdirectory to cache directory
	boolean haveDirectory = pInput.readBoolean();
	// The fields are read in the fixed order the sender writes them; reading one out of order or
	// skipping one would misalign every later command on this stream.
	String directory = null;
	if (haveDirectory) {
	    directory = pInput.readUTF();
	}

	String fileName = localizeDirectoryPath(pInput.readUTF());
	long lastModified = pInput.readLong();
	long fileSize = pInput.readLong();

	// Convert to a File object for ease of use
	File cacheDirectory = pCache;
	if (directory != null) {
	    cacheDirectory = new File(pCache, localizeDirectoryPath(directory));
	    // The subdirectory is checked before mkdirs so that no directory is created outside the
	    // cache.
	    checkWithinDirectory(pCache, cacheDirectory);
	    if (!cacheDirectory.exists()) {
		if (!cacheDirectory.mkdirs()) {
		    Object[] args = { cacheDirectory, fileName };
		    String msg = ResourceUtils.getMsgResource("CannotCreateRemoteCacheDirectory", "atg.distributor.MessageResources", sResourceBundle, args);
		    throw(new IOException(msg));
		}
	    }
	}
	File filePath = new File(cacheDirectory, fileName);
	// The file name is checked on its own as well, because it may hold separators or ".." even
	// when no subdirectory was sent.
	checkWithinDirectory(pCache, filePath);

	if (isLoggingInfo()) {
	    Object[] args = { 
		fileName, 
		filePath.getAbsolutePath(), 
		String.valueOf(fileSize), 
		String.valueOf(lastModified),
		new Date(lastModified)
		};
	    String msg = ResourceUtils.getMsgResource("PutCommandInfo", "atg.distributor.MessageResources", sResourceBundle, args);
	    logInfo(msg);
	}

	// lock on the cache so that different PUT operations can't trample on one another
	synchronized (pCache) {
	    // When writeFile returns false, no status is written, so the sender gets no reply for this
	    // PUT.
	    if (writeFile(filePath, fileSize, pInput)) {
		// A zero or negative date means none was given, and the file keeps the time it was
		// written.
		if (lastModified > 0)
		    filePath.setLastModified(lastModified);
		transmitSuccessStatusCode(pOutput);
		// The path is recorded only after the success status has been sent; the set is used by the
		// admin cache listing.
		mManager.getCachedFiles().add(filePath);

		if (isLoggingInfo()) {
		    Object[] args = { 
			filePath.getName(), 
			filePath.getAbsolutePath(), 
			String.valueOf(filePath.length()), 
			String.valueOf(filePath.lastModified()),
			new Date(filePath.lastModified())
			};
		    String msg = ResourceUtils.getMsgResource("PutCommandSuccessful", "atg.distributor.MessageResources", sResourceBundle, args);
		    logInfo(msg);
		}
	    }
	}
    }

    /**
     * Processes the file check (F) command. This method is called after the "F" has been read
     * by the input stream. The command requires following information:
     * (boolean) is a particular directory being specified
     * (UTF) the name of the relative subdirectory in the PATH to write the file to. 
     *    Only sent if isDirectory is true.
     * (UTF) the name of the file name of file in the file cache.
     * (long) the lastModified date of the file.
     * (long) the size of the file.
     * 
     * If the command is successful, it will send an "S" back through pOutput. Otherwise
     * it will send "F" back.
     */
    protected void processFileCheckCommand(DataInputStream pInput,
					   DataOutputStream pOutput,
					   File pCache) 
	throws IOException 
    {
	// Get subdirectory to the cache directory
	boolean haveDirectory = pInput.readBoolean();
	// This header has the same layout as PUT, but no file body follows it, so only these fields
	// are consumed.
	String directory = null;
	if (haveDirectory) {
	    directory = pInput.readUTF();
	}

	String fileName = localizeDirectoryPath(pInput.readUTF());
	long lastModified = pInput.readLong();
	long fileSize = pInput.readLong();

	// Convert to a File object for ease of use
	File cacheDirectory = pCache;
	if (directory != null) {
	    cacheDirectory = new File(pCache, localizeDirectoryPath(directory));
	    checkWithinDirectory(pCache, cacheDirectory);
	    // A file check can create the requested subdirectory even though it writes no file.
	    if (!cacheDirectory.exists()) {
		if (!cacheDirectory.mkdirs()) {
		    Object[] args = { cacheDirectory, fileName };
		    String msg = ResourceUtils.getMsgResource("CannotCreateRemoteCacheDirectory", "atg.distributor.MessageResources", sResourceBundle, args);
		    throw(new IOException(msg));
		}
	    }
	}


	File filePath = new File(cacheDirectory, fileName);
	checkWithinDirectory(pCache, filePath);

	if (isLoggingDebug()) {
	    Object[] args = { fileName, filePath.getAbsolutePath(), String.valueOf(fileSize) };
	    String msg = ResourceUtils.getMsgResource("FileCheckCommandInfo", "atg.distributor.MessageResources", sResourceBundle, args);
	    logDebug(msg);
	}

	boolean fileIsSame = false;
	if (filePath.exists()) {

	    // A file counts as the same only when it exists and its length matches; for example, 1024
	    // bytes on disk against a fileSize of 1000 gives "F".
	    if (filePath.length() == fileSize) {
		if (isLoggingDebug())
		    logDebug("File " + filePath + "'s size (" + filePath.length() + ") matches " + fileSize);
		fileIsSame = true;
	    }

	    // When a modification date is given, it must match as well.
	    if (fileIsSame && (lastModified > 0)) {
		// The stored time is compared exactly, so a file system that rounds timestamps, for
		// example to whole seconds, reports a mismatch.
		if (filePath.lastModified() != lastModified) {
		    if (isLoggingDebug())
			logDebug("File " + filePath + "'s lastModified (" + filePath.lastModified() + ") does NOT match " + lastModified);
		    fileIsSame = false;
		}
	    }

	}

	if (fileIsSame) {
	    transmitSuccessStatusCode(pOutput);
	    if (isLoggingDebug()) {
		Object[] args = { 
		    filePath.getName(), 
		    filePath.getAbsolutePath()
		    };
		String msg = ResourceUtils.getMsgResource("FileCheckCommandSuccessful", "atg.distributor.MessageResources", sResourceBundle, args);
		logDebug(msg);
	    }
	}
	else {
	    if (isLoggingDebug())
		logDebug("File " + filePath + " is not the same");

	    transmitFailureStatusCode(pOutput);
	}
    }


    // 
    // Main packet-reading loop.
    // The following packets are allowed:
    // 
    // P - PUT, used by the DistributorSender to indicate that a file is going to be PUT.
    // F - File Check, used by the DistributorSender to verify if a file is the same.
    //
    // 
    public void processConnection(Socket pConnection, File pCache) {
	// With no socket there are no streams to open or close.
	if (pConnection == null) return;

	DataInputStream dis = null;
	DataOutputStream dos = null;
	try {

	    InputStream cis = pConnection.getInputStream();
	    OutputStream cos = pConnection.getOutputStream();

	    dis = new DataInputStream(cis);
	    dos = new DataOutputStream(cos);

	    // The loop stops only once the thread is interrupted between commands; a read that is
	    // already blocked usually ends through EOF or an exception instead.
	    while (!interrupted()) {

		// Any command other than "P" or "F" is read and ignored without a reply, and the loop
		// waits for the next one.
		String command = dis.readUTF();

		if (command.equals("P")) {
		    processPutCommand(dis, dos, pCache);
		}
		else if (command.equals("F")) {
		    processFileCheckCommand(dis, dos, pCache);
		}

	    }
	} catch (EOFException exc) {

	    // ignore

	} catch (InterruptedIOException exc) {
	    // ignore
	} catch (Exception exc) {
	    if (isLoggingError()) {
		String msg = ResourceUtils.getMsgResource("ProcessException", "atg.distributor.MessageResources", sResourceBundle);
		logError(msg, exc);
	    }
	} finally {
	    // The input stream is closed first; an exception there skips closing the output stream and
	    // the socket.
	    try {
		if (dis != null) dis.close();
		if (dos != null) dos.close();
		if (pConnection != null) pConnection.close();
	    } catch (IOException exc) {
		if (isLoggingError()) {
		    logError(exc);
		}
	    }
	}
    }

    public String toString() {
	// The admin status listing prints readers through this method.
	if (getConnection() != null)
	    return getConnection().toString();
	else
	    return sResourceBundle.getString("ToStringErrorMsg");
    }

}
