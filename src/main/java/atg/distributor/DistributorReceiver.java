package atg.distributor;

import atg.core.util.ResourceUtils;
import atg.nucleus.logging.ApplicationLoggingSender;
import atg.service.dynamo.LangLicense;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class is responsible for spawning threads that listen to a particular port.
 * It provides a basic administration console to display status information and
 * provide graceful shutdown.
 * 
 * @see DistributorReader
 */
public class DistributorReceiver extends DistributorProcess {
    public static String CLASS_VERSION =
	"$Id: //product/DAS/version/11.1/Java/atg/distributor/DistributorReceiver.java#2 $" + "$Change: 878943 $";

    /** Resources for the port-already-in-use message */
    static final String TCP_RESOURCE_NAME = "atg.server.tcp.TcpResources";
    /**
     * The bundle is loaded in the licensed default locale when the class is initialized; a missing
     * bundle fails class loading.
     */
    static ResourceBundle tcpResourceBundle = ResourceBundle.getBundle(TCP_RESOURCE_NAME, LangLicense.getLicensedDefault());

    static final String DELIMITER = "----------------------------";

    /**
     * List of client connections.
     */
    Set mClients = new HashSet();
    /**
     * The set is a plain HashSet, but reader threads add and remove themselves while the admin
     * console iterates over it and copies it, with no synchronization here.
     */
    public Set getClients() { return mClients; }


    int mPort = -1;
    public int getPort() { return mPort; }

    // Tells where to put the cached files
    File mCacheDirectory;
    public File getCacheDirectory() { return mCacheDirectory; }

    // Set of cached file descriptors
    Set mCachedFiles = new HashSet();
    /**
     * Files are only ever added, so the set grows for the life of the process; a File already in
     * it is not added twice.
     */
    public Set getCachedFiles() { return mCachedFiles; }


    // Set of allowed senders
    String[] mAllowedSenders;
    public void setAllowedSenders(String[] pAllowedSenders) { mAllowedSenders = pAllowedSenders; }
    public String[] getAllowedSenders() { return mAllowedSenders; }

    // The listening socket, while the receiver listens
    ServerSocket mServerSocket;

    /**
     * Stops listening: closes the server socket, which ends the accept loop, and
     * interrupts the readers, which stop after their current command.
     */
    public void close() {
	interrupt();
	ServerSocket ss = mServerSocket;
	if (ss != null) try { ss.close(); } catch (IOException exc) {}
	Object[] clients = getClients().toArray();
	for (int c = 0; c < clients.length; c++)
	    ((DistributorReader)clients[c]).interrupt();
    }


    /**
     * Creates a new DistributorReceiver.
     * @see ApplicationLoggingSender
     */
    public DistributorReceiver(int pPort, File pCacheDirectory, ApplicationLoggingSender pLogger) {
	mPort = pPort;
	mCacheDirectory = pCacheDirectory;
	setLogger(pLogger);
    }

    /**
     * Constructs a new DistributorReceiver with the port upon which it will
     * listen and the directory upon which it will cache file information,
     * without logging
     */
    public DistributorReceiver(int pPort, File pCacheDirectory) {
	this(pPort, pCacheDirectory, null);
    }

    // --------------------------------------------------------------
    // Runnable interface
    // --------------------------------------------------------------
    public void run() {
	listenForClients();
    }


    /**
     * This method verifies if the connection should be allowed. Currently
     * the only check performed is to see if the address of the connection
     * is one of the pre-configured approved hosts. If no pre-configured approved
     * hosts exist, then anything is allowed.
     */
    protected boolean allowConnection(Socket pSocket)
    {
	// A null list accepts every host, while an empty array rejects every host.
	if (getAllowedSenders() != null) {
	    InetAddress inetAddr = pSocket.getInetAddress();
	    // The match is an exact text comparison against the numeric address, so host names or
	    // differently written addresses in the list never match.
	    String hostAddress = inetAddr.getHostAddress();

	    for (int c = 0; c < getAllowedSenders().length; c++) {
		if (hostAddress.equals(getAllowedSenders()[c])) {
		    return(true);
		}
	    }
	    return(false);
	}
	return(true);
    }



    /**
     * Listens for incoming connections and spawns DistributorReader threads
     * to process the incoming connections.
     * @see DistributorReader
     */
    public void listenForClients() {
	ServerSocket ss = null;
	try {
	    ss = new ServerSocket(getPort());
	    mServerSocket = ss;
	    Socket cs = null;
	    
	    if (isLoggingInfo()) {
		Object[] args = { String.valueOf(getPort()), getCacheDirectory() };
		String msg = ResourceUtils.getMsgResource("StartingMessage", "atg.distributor.MessageResources", sResourceBundle, args);
		logInfo(msg); 
	    }
	    
	    // Accept or setup errors are logged and the next client is awaited; the loop ends when
	    // close() interrupts this thread and closes the server socket.
	    while (!isInterrupted()) {
		
		try {
		    cs = ss.accept();
		    if (!allowConnection(cs)) {
			if (isLoggingWarning()) {
			    Object[] args = { cs };
			    String msg = ResourceUtils.getMsgResource("RefuseConnection", "atg.distributor.MessageResources", sResourceBundle, args);
			    logWarning(msg);
			}

			try {
			    cs.close();
			} catch (IOException exc) {
			    if (isLoggingError())
				logError(exc);
			}

		    }
		    else {

			if (isLoggingInfo()) {
			    Object[] args = { cs.toString() };
			    String msg = ResourceUtils.getMsgResource("ClientConnect", "atg.distributor.MessageResources", sResourceBundle, args);
			    logInfo(msg);
			}

			// Each accepted connection gets its own reader thread, and nothing here limits how
			// many run at once.
			DistributorReader connProcess = new DistributorReader(cs, this, getLogger());
			connProcess.start(); 			
		    }
		} catch (Throwable exc) {
		    if (isLoggingError() && !isInterrupted())
			logError(exc);
		}
	    }
	} catch (BindException exc) {
	    if (isLoggingError()) {
		Object   mPatternArgs[] = new Object[2];
		mPatternArgs[ 0 ] = "/atg/dynamo/server/DistributorServer";
		mPatternArgs[ 1 ] = new Integer(getPort());
		String msg = ResourceUtils.getMsgResource("portAlreadyInUse", TCP_RESOURCE_NAME, tcpResourceBundle, mPatternArgs);
		logError(msg);
	    }
	} catch (IOException exc) {
            if (isLoggingError()) {
		Object[] args = { new Integer(getPort()) };
		String msg = ResourceUtils.getMsgResource("ServerCannotListen", "atg.distributor.MessageResources", sResourceBundle, args);
		logError(msg, exc);
	    }
	} finally {
	    // Errors from closing the server socket are ignored, since listening has already stopped
	    // at this point.
	    if (ss != null) try { ss.close(); } catch (IOException exc) {}
	}
    }


    // Static  --------------------------------------------------
    /**
     * Displays simple usage message and exits with -1.
     */
    static void displayUsageAndExit() {
	System.out.println(sResourceBundle.getString("Usage"));
	System.exit(-1);
    }


    /** 
     * The server is started from the command line with a port and directory spec.
     */
    public static void main(String pArgs[]) {

	// displayUsageAndExit never returns, because System.exit ends the process, so the later code
	// can assume at least two arguments.
	if ((pArgs == null) || (pArgs.length < 2) ) {
	    displayUsageAndExit();
	}

	int serverPort = -1;
	try {
	    // A non-numeric port leaves -1, which the range check below rejects; valid ports run from
	    // 1 to 65535.
	    serverPort = Integer.parseInt(pArgs[0]);
	} catch (NumberFormatException exc) {
	    // ignore, will testify below if user entered illegal port.
	}
	if ((serverPort < 1) || (serverPort > 65535)) {
	    Object[] args = { pArgs[0] };
	    String msg = ResourceUtils.getMsgResource("InvalidTCPPort",
	                                              "atg.distributor.MessageResources",
						      sResourceBundle, args);
	    System.out.println(msg);
	    displayUsageAndExit();
	}

	File cacheDir = new File(pArgs[1]);
	if (!cacheDir.exists()) {
	    Object[] args = { pArgs[1] };
	    String msg = ResourceUtils.getMsgResource("InvalidCacheDir",
	                                              "atg.distributor.MessageResources",
						      sResourceBundle, args);
	    System.out.println(msg);
	    displayUsageAndExit();
	}

	// Parse command line parameters
	String[] allowedSenders = null;
	// The scan starts at index 0, so the flag may appear anywhere; if it is the last argument,
	// pArgs[c+1] throws ArrayIndexOutOfBoundsException. When the flag is repeated, the last one
	// wins.
	for (int c = 0; c < pArgs.length; c++) {
	    if (pArgs[c].equalsIgnoreCase("-allowedsenders")) {
		allowedSenders = tokenizeArgument(pArgs[c+1]);
	    }
	}

	DistributorReceiver server = new DistributorReceiver(serverPort, cacheDir);
	if (allowedSenders != null)
	    server.setAllowedSenders(allowedSenders);

	// Simple message if no allowed senders
	if (server.getAllowedSenders() == null) {
	    String msg = ResourceUtils.getMsgResource("NoAllowedSenders",
	                                              "atg.distributor.MessageResources",
						      sResourceBundle);
	    System.out.println();
	    System.out.println("*** WARNING: " + msg);
	    System.out.println();
	}

	// The listener runs in its own thread while the admin console reads commands here.
	server.start();		// Run as a separate thread
	admin(System.in, System.out, server);

    }


    /**
     * An occasional use is a comma-delimited argument. This code is a convenience method that
     * performs the common code in a simple method.
     */ 
    static String[] tokenizeArgument(String pSource) {
	// Empty fields are dropped, so "a,,b" yields {"a","b"}, and spaces are kept as part of each
	// token.
	StringTokenizer st = new StringTokenizer(pSource, ",");
	Vector tokens = new Vector();
	while (st.hasMoreTokens()) {
	    tokens.addElement(st.nextToken());
	}

	String[] arrayElements = new String[tokens.size()];
	return((String[])(tokens.toArray(arrayElements)));
    }


    /**
     * An administration console can be started so that the admin can
     * view the status of the server and shutdown the connection listener.
     */
    static void admin(InputStream pIn,
		      PrintStream pOut,
		      final DistributorReceiver pManager) 
    {

	DataInputStream commandIn = new DataInputStream(pIn);

	// Some streams throw from available(); for those, the loop falls back to a blocking readLine.
	boolean availableWorks = true;
	try {
	    commandIn.available();
	    availableWorks = true;
	} catch (IOException ioe) {
	    availableWorks = false;
	}

	while (true) {

	    String command = "";
	    pOut.print(sResourceBundle.getString("CommandLinePrompt"));

	    try {

		if (availableWorks) {
		    // If using available() to determine when input is ready, we would
		    // read without blocking.
		    while (commandIn.available() < 1) {
			// Polling every 500 ms keeps the prompt loop from blocking on input that is not ready
			// yet.
			Thread.sleep(500);
		    }
		    command = commandIn.readLine();
		} else {
		    // In this case, readLine blocks until there is a line to read.
		    command = commandIn.readLine();		
		}

		if ((command == null) || (command.equals(""))) {
		    continue;
		}
		else if (command.equalsIgnoreCase("q")) {
		    // Go down

		    Iterator clients = pManager.getClients().iterator();
		    while (clients.hasNext()) {
			DistributorReader client = (DistributorReader)clients.next();
			// Interrupting a reader only stops its command loop between commands; the one-second
			// pause below is all the time readers get before exit.
			client.interrupt();
		    }

		    // User/clients have/has 1sec to use/finish server
		    Thread.sleep(1000);

		    // System.exit does not return, so the continue after it is never reached.
		    System.exit(0);
		    continue;

		}
		else if (command.equalsIgnoreCase("s")) {
		    // display status

		    displayServerStatus(pOut, pManager);
		    displayConnectionStatus(pOut, pManager);
		    displayFileCacheStatus(pOut, pManager);

		    continue;
		}

		Object[] args = { command };
		String msg = MessageFormat.format(sResourceBundle.getString("CommandLineError"), args);
		pOut.println(msg);

	    } catch (InterruptedException e) {
		// An interrupt during the sleep simply shows the prompt again, and a "q" shutdown that is
		// interrupted does not exit.
		continue;
	    } catch (IOException e) {
		String msg = ResourceUtils.getMsgResource("DBFileDistServerBadInputRead",
	                                                  "atg.distributor.MessageResources",
							  sResourceBundle);
		pOut.println(msg);
		e.printStackTrace();
	    }
	}
    }


    /**
     * Prints out the current server status: port, cache directory
     */
    static void displayServerStatus(PrintStream pOut, DistributorReceiver pManager) {

	Object[] args = { 
	    String.valueOf(pManager.getPort()), 
	    pManager.getCacheDirectory()
	    };
	String msg = MessageFormat.format(sResourceBundle.getString("ServerStatus"), args);
	pOut.println(msg);
    }

    /**
     * Prints out the connection status
     */
    static void displayConnectionStatus(PrintStream pOut, DistributorReceiver pManager) {

	// The client set is copied into an array before printing so the listing works on a snapshot;
	// toArray never returns null, so the count is just the array length.
	Object[] clients = pManager.getClients().toArray();
	int numClients = 0;
	if (clients != null) {
	    numClients = clients.length;
	}

	Object[] args = { String.valueOf(numClients) };
	String msg = MessageFormat.format(sResourceBundle.getString("ActiveConnectionStatus"), args);
	pOut.println(msg);
	if (numClients > 0) {
	    for (int c = 0; c < numClients; c++) {
		pOut.println("(" + (c + 1) + ")" + clients[c]);
	    }
	} else {
	    pOut.println(sResourceBundle.getString("NoActiveConnections"));
	}

	pOut.println(DELIMITER);
	pOut.println();
    }

    /** 
     * Prints out the cached file list.
     */
    static void displayFileCacheStatus(PrintStream pOut, DistributorReceiver pManager) {
	Object[] cachedFiles = pManager.getCachedFiles().toArray();
	int numCachedFiles = 0;
	if (cachedFiles != null) {
	    numCachedFiles = cachedFiles.length;
	}

	Object[] args = {
	    String.valueOf(numCachedFiles)
	    };

	String msg = MessageFormat.format(sResourceBundle.getString("FileCacheStatus"), args);
	pOut.println(msg);

	if (numCachedFiles > 0) {
	    for (int c = 0; c < numCachedFiles; c++) {
		// Only File objects are ever added to the cached set, which makes this cast valid.
		pOut.println("(" + (c + 1) + ")" + ((File)cachedFiles[c]).getAbsolutePath());
	    }
	} else {
	    pOut.println(sResourceBundle.getString("NoCachedFiles"));
	}

	pOut.println(DELIMITER);
	pOut.println();
    }
}
