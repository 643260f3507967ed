/*
 * Accepts HTTP client connections on a server socket, forwards each request to the host named in
 * the request's absolute URI, and streams the reply back to the client, optionally printing both
 * request and response to the console. For each connection, handleRequests runs these steps in
 * order. readSocket buffers the raw request bytes and takes the URI from the first line, setting
 * mMethod and mProtocol. newReadHeaderLines then parses those buffered bytes into a map keyed by
 * upper-cased header names. Finally getURL re-sends the request as HTTP/1.0 and copies the reply.
 * Per-request state and the reusable buffers sit on the instance, and main gives each thread its
 * own ProxyServer over one shared ServerSocket.
 */
package atg.server.proxy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  Simple request echoer that also acts as a proxy to the original server.
 *
 */
public class ProxyServer {
    //===========================================================================
    /** Class version string */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/server/proxy/ProxyServer.java#2 $$Change: 878943 $";
    
    //===========================================================================
    static final byte[] STOP_BYTES = "\r\n\r\n".getBytes();
    /**
     * Four bytes; readSocket counts consecutive matches of STOP_BYTES and treats reaching this
     * count as the blank line that ends the headers.
     */
    static final int STOP_BYTES_LEN = STOP_BYTES.length;

    static final byte[] HTTP_BYTES = "HTTP".getBytes();

    /** Newline, lower case content-length */
    static final String CONTENT_LENGTH_STRING = "\ncontent-length:";
    /**
     * readSocket accepts either the lower- or upper-case byte at each position, so mixed spellings
     * such as "\nContent-Length:" also match.
     */
    static final byte[] CONTENT_LENGTH_BYTES = (
        CONTENT_LENGTH_STRING.toLowerCase()).getBytes();
    /** Newline, upper case content-length */
    static final byte[] UPPER_CONTENT_LENGTH_BYTES = (
        CONTENT_LENGTH_STRING.toUpperCase()).getBytes();
    /**
     * Written right after the rewritten request line in getURL, ahead of the forwarded headers.
     */
    static final byte[] CONNECTION_CLOSE_BYTES = "Connection: close\r\n".getBytes();
    /**
     * Separates a header name from its value when getURL writes headers.
     */
    static final byte[] COLON_SPACE_BYTES = ": ".getBytes();

    static final int CONTENT_LENGTH_LEN = CONTENT_LENGTH_BYTES.length;

    static final byte[] HEADER_BYTES =
        ("HTTP/1.0 200 OK\r\n" +
        "Date: Wed, 29 Aug 2001 19:47:02 GMT\r\n" +
        "Server: ProxyServer\r\n" +
        "Connection: close\r\n" +
        "Content-Type: text/html\r\n" +
        "Pragma: no-cache\r\n" +
        "Cache-Control: no-cache\r\n" +
        "Expires: Tue, 04 Dec 1993 21:29:02 GMT\r\n" +
        "\r\n").getBytes();

    /**
     * Ends the request line that getURL writes, so the origin always sees HTTP/1.0 whatever
     * protocol the client used.
     */
    static final byte[] HTTP_1_0_BYTES = " HTTP/1.0\r\n".getBytes();

    public static final String HEADER_NO_CONTENT_TYPE_NO_EXPIRE =
        "HTTP/1.0 200 OK\r\n" +
        "Date: Wed, 29 Aug 2001 19:47:02 GMT\r\n" +
        "Server: ProxyServer\r\n" +
        "Connection: close\r\n";

    public static final byte[] NEWLINE_TAB_BYTES = "\r\n\t".getBytes();
    /**
     * Ends each forwarded header line, and also separates repeated values of one header name.
     */
    public static final byte[] NEWLINE_BYTES = "\r\n".getBytes();

    static final boolean kDebug = false;

    //===========================================================================
    /** The method parsed from the 1st line */
    String mMethod;

    /** The protocol parsed from the 1st line */
    String mProtocol;

    ServerSocket mServerSocket;

    /** Whether debug mode is on */
    boolean mDebug;

    /** Whether to echo the client's requests to the console */
    boolean mEcho;

    /**
     * Inverse of the constructor's pShowGraphics flag; it only keeps image requests out of the
     * console echo, and they are still forwarded.
     */
    boolean mSupressGraphics;

    /** Server port */
    int mPort;

    /** Tracks the total number of millis this object has spent sleeping. */
    long mTotalSlept;

    /** Used for debugging.  If this is -1, the first write has not happened yet. */
    long mLastWritten = -1;
    ArrayList mWriteTimings = new ArrayList();
    
    /**
     * Holds the characters of header names and values while newReadHeaderLines parses; it is
     * doubled when full and kept for later requests.
     */
    byte[] mHeaderBuf = new byte[1024];

    /**
     * Read buffer shared by readSocket (client side) and getURL (origin side), taking up to 8192
     * bytes per read.
     */
    byte[] mInputBuffer = new byte[8192];

    //===========================================================================
    /**
     *  Constructor.  This blocks.
     */
    ProxyServer(int pPort, boolean pEcho, boolean pDebug, boolean pShowGraphics) throws IOException {
        // Binds a new ServerSocket on pPort; a port already in use makes this throw before any
        // request is handled.
        this(
            new ServerSocket(pPort),
            pEcho,
            pDebug,
            pShowGraphics
        );
        // Does not return normally, because handleRequests loops forever; main's single-thread
        // mode relies on this.
        handleRequests();
    }
    //===========================================================================
    ProxyServer(ServerSocket pServerSocket, boolean pEcho, boolean pDebug, boolean pShowGraphics)
        throws IOException
    {
        mServerSocket = pServerSocket;
        mEcho = pEcho;
        mDebug = pDebug;
        // Stored as "suppress" so the echo test in handleRequests reads mEcho && !bSuppress.
        mSupressGraphics = !pShowGraphics;
        // Record the port the server socket is actually bound to:
        mPort = pServerSocket.getLocalPort();
    }
    //===========================================================================
    /**
     *  Accepts connections forever, forwarding each request to its target server.
     */
    public void handleRequests() throws IOException {
        // Each pass handles one connection to completion before accepting the next, so a single
        // instance serves one client at a time.
        for (;;) {
            // Declared outside the inner try so the outer catch can dump the request bytes if an
            // unexpected error occurs.
            byte[] rgbytesRequest = null;
            try {
                Socket sockCur = mServerSocket.accept();

                // Clears mMethod and mProtocol from the previous request, so a request whose first
                // line fails to parse does not reuse stale values.
                reset();
                long timeBegin = System.currentTimeMillis();
                String strURI = null;
                boolean bSuppress = false;
                try {
                    ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                    // The -1 selects header mode; bytesOut receives every byte read, including any
                    // body consumed by the recursive read.
                    strURI = readSocket(sockCur, -1, bytesOut);
                    // Case-sensitive suffix test on the whole URI, so "a.gif" is suppressed but
                    // "a.Gif" or "a.gif?v=1" is not.
                    if (mSupressGraphics && strURI != null) {
                        if (strURI.endsWith(".gif") ||
                            strURI.endsWith(".GIF") ||
                            strURI.endsWith(".jpg") ||
                            strURI.endsWith(".JPG") ||
                            strURI.endsWith(".png") ||
                            strURI.endsWith(".PNG") ||
                            strURI.endsWith(".jpeg") ||
                            strURI.endsWith(".JPEG"))
                        {
                            bSuppress = true;
                        }
                    }

                    rgbytesRequest = bytesOut.toByteArray();

                    // Null when the first line is not GET or POST, is malformed, or never ends;
                    // nothing is sent and the finally block closes the socket.
                    if (strURI == null) {
                        System.out.println("Failed to read URI from request.");
                    }
                    else {
                        ByteArrayInputStream binRequest = new ByteArrayInputStream(rgbytesRequest);
                        // Parses the buffered copy rather than the socket, which readSocket has
                        // already drained.
                        HashMap mapHeaders = newReadHeaderLines(binRequest);
                        // Header names are upper-cased by the parser, so these keys replace or
                        // drop whatever the client sent under any spelling.
                        mapHeaders.put("CONNECTION", "close");
                        mapHeaders.remove("KEEP-ALIVE");
                        // ByteArrayInputStream.available() gives the unread count, so this is the
                        // body offset; e.g. a 300-byte request with 20 bytes left after the blank
                        // line gives 280.
                        int endOfHeaders = rgbytesRequest.length - binRequest.available();

                        if (mEcho && !bSuppress) {
                            System.out.println("============BEGIN REQUEST==============");
                            System.out.write(rgbytesRequest);
                            System.out.println("==============END REQUEST==============");
                            System.out.println("============BEGIN RESPONSE==============");
                        }
                        OutputStream outSock = sockCur.getOutputStream();
                        try {
                            // The echo stream is passed only when echo is on and the URI is not a
                            // suppressed image.
                            getURL(
                                strURI,
                                mapHeaders,
                                rgbytesRequest,
                                endOfHeaders,
                                outSock,
                                mEcho && !bSuppress ? System.out : null
                            );
                        }
                        finally {
                            // Closing the client stream after the copy marks the end of the
                            // response for the client, since the connection is not reused.
                            try {
                                outSock.close();
                            }
                            catch (IOException e) {
                            }
                        }
                        // Cleared after a successful exchange so the outer catch does not dump
                        // this request.
                        rgbytesRequest = null;
                        if (mEcho && !bSuppress) {
                            System.out.println("==============END RESPONSE==============");
                        }
                    }
                }
                catch (IOException e) {
                    // Per-connection I/O failures, including a malformed URL (a
                    // MalformedURLException), are printed and the loop goes on.
                    e.printStackTrace();
                }
                finally {
                    try {
                        // Each close has its own try so one failing close does not skip the
                        // others.
                        sockCur.getInputStream().close();
                    }
                    catch (IOException e) {
                    }
                    try {
                        sockCur.getOutputStream().close();
                    }
                    catch (IOException e) {
                    }
                    sockCur.close();
                    if (mDebug) {
                        System.out.println("Closed successfully.");
                    }
                }
                long timeEnd = System.currentTimeMillis();
                // The time covers reading, forwarding and copying the response; mMethod prints as
                // "null" when the first line was not parsed.
                System.out.println("" + mMethod + " " + strURI + " took " + (timeEnd - timeBegin));
                if (mDebug) {
                    System.out.println("Slept: " + mTotalSlept);
                }
            }
            catch (Throwable e) {
                // Catching Throwable keeps the accept loop running after failures outside the
                // inner try, such as a failed accept or a NumberFormatException from a bad
                // Content-Length value.
                if (rgbytesRequest != null) {
                    System.out.println("============BEGIN REQUEST==============");
                    System.out.write(rgbytesRequest);
                    System.out.println("==============END REQUEST==============");
                }
                e.printStackTrace();
                System.out.println("Continuing...");
            }
        }
    }

    /**
     *   @param pURL - the absolute URL requested by the client
     *   @param pHeaders - request headers
     *   @param pBytesRequest - The original request bytes
     *   @param pOffset - position of beginning of message
     *           body, i.e. just past the double CR byte sequence
     *           terminating the header.
     *   @param pResponseOstrm - Where to write the response
     *   @param pEchoOstrm - if not null, responses are to also
     *           be echoed to this stream (e.g. to System.out)
     */
    void getURL(String pURL, HashMap pHeaders,
                byte[] pBytesRequest, int pOffset,
                OutputStream pResponseOstrm, OutputStream pEchoOstrm)
        throws IOException
    {
        URL url = new URL(pURL);
        String strHost = url.getHost();
        int port = url.getPort();
        // A URL with no explicit port goes to port 80, whatever its scheme.
        if (port == -1) {
            port = 80;
        }

        // A new origin connection is opened for every request and never reused.
        Socket sock = new Socket(strHost, port);
        OutputStream ostream = sock.getOutputStream();
        InputStream istream = null;
        try {
            ostream.write( mMethod.getBytes() );
            ostream.write((byte)' ');
            // getFile returns the path plus query, e.g. "/a?b" for the URL above, so the origin
            // receives a path-only request line.
            ostream.write(url.getFile().getBytes());
            ostream.write(HTTP_1_0_BYTES);
            ostream.write(CONNECTION_CLOSE_BYTES);
            if (mDebug) {
                System.out.println("First line:");
                System.out.write( mMethod.getBytes() );
                System.out.write((byte)' ');
                System.out.write(url.getFile().getBytes());
                System.out.write((byte)' ');
                System.out.write(HTTP_1_0_BYTES);
            }

            // HashMap iteration order, so headers reach the origin in an order that can differ
            // from the client's, and with upper-cased names.
            Iterator iterKeys = pHeaders.keySet().iterator();
            while (iterKeys.hasNext()) {
                String strKey = (String)iterKeys.next();
                Object objCur = pHeaders.get(strKey);
                // Note, objCur might be either a String,  or an ArrayList:
                byte[] rgbytesKey = strKey.getBytes();
                ostream.write(rgbytesKey);
                ostream.write(COLON_SPACE_BYTES);
                if (mDebug) {
                    System.out.write(strKey.getBytes());
                    System.out.write(COLON_SPACE_BYTES);
                }
                if (objCur instanceof String) {
                    ostream.write(((String)objCur).getBytes());
                    if (mDebug) {
                        System.out.write(((String)objCur).getBytes());
                    }
                }
                else {
                    // A repeated header becomes separate lines with the same name; e.g. key COOKIE
                    // holding [a, b] is sent as "COOKIE: a", a newline, then "COOKIE: b".
                    ArrayList alist = (ArrayList)objCur;
                    for (int i = 0; i < alist.size(); i++) {
                        if (i > 0) {
                            ostream.write(NEWLINE_BYTES);
                            ostream.write(rgbytesKey);
                            ostream.write(COLON_SPACE_BYTES);
                            if (mDebug) {
                                System.out.write(NEWLINE_BYTES);
                                System.out.write(rgbytesKey);
                                System.out.write(COLON_SPACE_BYTES);
                            }
                        }
                        String strCur = (String)alist.get(i);
                        ostream.write(strCur.getBytes());
                        if (mDebug) {
                            System.out.write(strCur.getBytes());
                        }
                    }
                }
                // Ends this header's last line; the extra NEWLINE_BYTES after the loop forms the
                // blank line.
                ostream.write(NEWLINE_BYTES);
                if (mDebug) {
                    System.out.println();
                }
            }
            // Write a newline for the end of the header:
            ostream.write(NEWLINE_BYTES);

            // Sends the body bytes unchanged; when pOffset equals the array length, nothing is
            // written.
            ostream.write(pBytesRequest, pOffset, pBytesRequest.length - pOffset);
            ostream.flush();

            istream = sock.getInputStream();
            // Copies until the origin closes its side (read returns -1) and blocks until then;
            // each chunk goes to the echo stream first, then to the client.
            for (int numRead; 0 <= (numRead = istream.read(mInputBuffer, 0, mInputBuffer.length));) {
                // mEcho is checked again, so a non-null echo stream is ignored when echoing is
                // disabled.
                if (pEchoOstrm != null && mEcho) {
                    pEchoOstrm.write(mInputBuffer, 0, numRead);
                }
                pResponseOstrm.write(mInputBuffer, 0, numRead);
            }
        }
        finally {
            // Per the Socket contract, closing the socket's input stream also closes sock.
            try {
                if (istream != null) {
                    istream.close();
                }
            }
            catch (IOException e) {
            }
        }
    }
    //===========================================================================
    int getIndexOfNewline(byte[] pBytes) {
        // Linear scan that returns the index of the first '\n', or -1 if there is none.
        int len = pBytes.length;
        for (int i = 0; i < len; i++) {
            if (pBytes[i] == '\n') {
                return i;
            }
        }
        return -1;
    }
    //===========================================================================
    /**
     *  Reads the socket and returns a url-string, which is the URI
     *   of the first http command, e.g. for GETs.
     *
     *  @param pNumToRead - after a request is parsed,
     *          this method is recursively called to eat any POST
     *          data.  In that case, this arg tells us how many
     *          chars to eat.  If equal to -1, we haven't
     *          eaten any content data.
     */
    String readSocket(Socket pSocket, int pNumToRead, ByteArrayOutputStream pOut) throws IOException {
        InputStream is = pSocket.getInputStream();
        // Number of consecutive bytes of "\r\n\r\n" matched so far.
        int idxStopBytes = 0;
        // Number of bytes of "\ncontent-length:" matched so far; set to -1 once the length has
        // been read so the search stops.
        int idxContentLength = 0;
        int lenContent = 0;
        int numReadTotal = 0;
        // Set when parsing through the length, to tell it to not
        //   find the content length:
        StringBuffer strbufLen = null;
        StringBuffer strbufFirstLine = null;
        String strURI = null;

        // A value other than -1 means body mode: bytes are only counted, with no parsing.
        if (pNumToRead != -1) {
            if (mDebug) {
                System.out.println("Will read " + pNumToRead + " more of content characters.");
            }
        }
        else {
            strbufFirstLine = new StringBuffer();
        }

        // Each chunk is copied to pOut before parsing, so body bytes that arrive in the same read
        // as the header end are kept.
        for (int numRead; 0 <= (numRead = is.read(mInputBuffer, 0, mInputBuffer.length));) {
            if (mDebug) {
                System.out.println("read " + numRead + " chars: '");
                System.out.write(mInputBuffer, 0, numRead);
                System.out.flush();
                System.out.println("'");
            }
            if (pOut != null) {
                pOut.write(mInputBuffer, 0, numRead);
            }
            numReadTotal += numRead;
            // Returns null once at least pNumToRead bytes have come in; since a read can return
            // more than requested, any extra bytes also land in pOut.
            if (pNumToRead != -1) {
                if (numReadTotal >= pNumToRead) {
                    return null;
                }
                // Else we haven't read enough yet, continue:
                continue;
            }

            for (int i = 0; i < numRead; i++) {
                // CR bytes are skipped and LF ends the line; each byte maps to the char with the
                // same 0-255 value.
                if (strbufFirstLine != null && mInputBuffer[i] != '\r') {
                    if (mInputBuffer[i] == '\n') {
                        String strFirstLine = strbufFirstLine.toString();
                        // getUriOfFirstLine also sets mMethod and mProtocol as a side effect.
                        strURI = getUriOfFirstLine(strFirstLine);
                        strbufFirstLine = null;
                    }
                    else {
                        strbufFirstLine.append((char)(mInputBuffer[i] & 0xFF));
                    }
                }


                // After the field name matches, characters are collected up to the next LF; trim
                // removes surrounding spaces and the CR, e.g. " 42\r" becomes "42".
                if (strbufLen != null) {
                    if (mInputBuffer[i] == '\n') {
                        String strContentLength = strbufLen.toString().trim();
                        if (mDebug) {
                            System.out.println("Content length = " + strContentLength);
                        }
                        // A value that is not a number throws NumberFormatException out of this
                        // method.
                        lenContent = Integer.parseInt(strContentLength);
                        strbufLen = null;
                        idxContentLength = -1;
                    }
                    else {
                        strbufLen.append((char)(mInputBuffer[i] & 0xFF));
                    }
                    // Once we've started accumulate the content length, don't
                    //  revert back to trying to eat the sequence of:
                    //   \ncontent-length:
                }
                else if (idxContentLength != -1) {
                    // On a mismatch the count drops to 0 without retesting the current byte; for
                    // "\r\nContent-Length:" the CR resets to 0 and the LF then matches position 0.
                    if (mInputBuffer[i] == CONTENT_LENGTH_BYTES[idxContentLength] ||
                        mInputBuffer[i] == UPPER_CONTENT_LENGTH_BYTES[idxContentLength])
                    {
                        idxContentLength ++;
                    }
                    else {
                        idxContentLength = 0;
                    }
                    // All 16 bytes have matched, so the following characters up to LF are the
                    // length value.
                    if (idxContentLength >= CONTENT_LENGTH_LEN) {
                        strbufLen = new StringBuffer();
                    }
                }

                // Same reset rule as above; at the end of the headers, CR LF CR LF counts 1, 2, 3,
                // 4.
                if (mInputBuffer[i] == STOP_BYTES[idxStopBytes]) {
                    idxStopBytes++;
                }
                else {
                    idxStopBytes = 0;
                }
                if (idxStopBytes >= STOP_BYTES_LEN) {
                    // We got the end-of-header.  
                    // If there is any post data, eat it and return.
                    if (lenContent > 0) {
                        // Bytes after index i in this chunk are already body; e.g. a 500-byte
                        // chunk with the header ending at i=199 holds 300 body bytes, so a
                        // Content-Length of 1000 leaves 700 for the recursive call.
                        int lenContentEaten = numRead - i - 1;
                        int lenRemains = lenContent - lenContentEaten;
                        if (lenRemains > 0) {
                            // The recursive call's result is ignored; it only appends the
                            // remaining body to the same pOut.
                            readSocket(pSocket, lenRemains, pOut);
                        }
                    }
                    // Returns as soon as the header (and any declared body) is consumed; nothing
                    // further is read from the client.
                    return strURI;
                }
            }
        }
        // Reached when the client ends the stream before a blank line; strURI is still set if a
        // full first line arrived.
        return strURI;
    }
    //===========================================================================
    /**
     *  Returns the URL of the first line of an HTTP header, null otherwise.
     */
    String getUriOfFirstLine(String pFirstLine) {
        String strResult = null;
        // Only GET and POST are accepted, matched case-sensitively; any other method returns null,
        // and handleRequests reports that as a failed read.
        if (pFirstLine.startsWith("GET ") ||
            pFirstLine.startsWith("POST ")) {

            // Always found, at index 3 or 4, because both accepted prefixes end in a space.
            int idxFirstSpace = pFirstLine.indexOf(" ");
            if (idxFirstSpace == -1) {
                System.out.println("Couldn't find first space of " + pFirstLine);
            }
            else {
                mMethod = pFirstLine.substring(0, idxFirstSpace);
                int idxSecondSpace = pFirstLine.indexOf(" ", idxFirstSpace+1);
                // Without a second space the result stays null, although mMethod has already been
                // set.
                if (idxSecondSpace != -1) {
                    strResult = pFirstLine.substring(idxFirstSpace+1, idxSecondSpace);
                    mProtocol = pFirstLine.substring(idxSecondSpace+1);
                }
                else {
                    System.out.println("Couldn't find second space of " + pFirstLine);
                }
            }
        }
        else {
            System.out.println("Unknown HTTP comment line: " + pFirstLine);
        }
        return strResult;
    }
    //===========================================================================
    /**
     *  Resets per-request member data before handling a new request.
     */
    void reset() {
        // Must run before each request, since mMethod is reused by getURL and by the timing line.
        mTotalSlept = 0;
        mMethod = null;
        mProtocol = null;
    }
    //===========================================================================
    /**
     *  Returns true if the start of pBuffer is the same as pStartsWith.
     */
    static boolean startsWith(byte[] pBuffer, byte[] pStartsWith) {
        // A buffer shorter than the prefix never matches; an empty prefix always matches.
        if (pBuffer.length < pStartsWith.length) {
            return false;
        }
        for (int i = 0; i < pStartsWith.length; i++) {
            if (pBuffer[i] != pStartsWith[i]) {
                return false;
            }
        }
        return true;
    }
    //===========================================================================
    /**
     *  This method can be used when debugging to simulate a slow HTTP client.
     */
    void sleep(long pMillis) {
        // Zero is a no-op and is not counted.
        if (pMillis == 0) {
            return;
        }
        if (mDebug) {
            System.out.println("Sleeping for " + pMillis);
        }
        try {
            Thread.sleep(pMillis);
        }
        catch (InterruptedException e) {
            System.out.println("Interrupted!");
        }
        // Adds the full requested time even if an interruption cut the sleep short.
        mTotalSlept += pMillis;
    }
    //===========================================================================
    /**
     * Reads all HTTP headers into a HashMap
     *
     * @param pIstrm - request stream to read headers from
     */
    HashMap newReadHeaderLines(InputStream pIstrm) throws IOException {
        // start marks where the current name or value begins in mHeaderBuf and pos is the next
        // write index; neither is rewound within a call.
        int start = 0;
        int pos = 0;
        // Marks a pending whitespace run to be collapsed into a single space before the next
        // visible character.
        boolean bLastWasWhitespace = false;
        String strName = null;
        HashMap hashHeaders = new HashMap(31);
        
        boolean bDone = false;
        
        // The first line is always a String type, and is different than a named header line:
        String header = null;

        // One-character lookahead: ch always holds the next unprocessed character, which is read
        // at the loop bottom unless a case has already read ahead.
        int ch = pIstrm.read();
        boolean bAddChar = false;
        while (!bDone) {
            // End of stream before the blank line throws, so a request without terminating headers
            // fails here.
            if (ch < 0) { 
                throw new IOException("Bad header format " + ch);
            }

            switch (ch) {
              case '\t':
              case '\f':
              case ' ':
                // After the first line, whitespace runs are only recorded; on the first line they
                // are stored as-is.
                if (header != null) {    // don't collapse whitespace in first line
                    bLastWasWhitespace = true;
                    break;
                }
                bAddChar = true;
                break;

              // CR is dropped everywhere, and lines end on LF alone.
              case '\r':
                break;

              case '\n':
                // Check for empty line, indicates end of headers:
                if (pos == start) {
                    // Nothing stored since the last line end means a blank line, which ends the
                    // headers unless whitespace is pending.
                    if (!bLastWasWhitespace) {
                        bDone = true;
                        break;
                    }
                }
                // Don't allow \n or \r\n followed by tab or space to end a header line:
                if (header != null) {  // don't do this for first line
                    // Peeks past the LF, skipping a CR: another LF ends the headers after this
                    // line is stored, while leading whitespace folds the next line into this one,
                    // e.g. "X-A: a" then " b" gives "a b".
                    ch = pIstrm.read();
                    if (ch == '\r') {
                        ch = pIstrm.read();
                    }
                    // Two in a row means end of header (with no leading whitespace on continuation)
                    if (ch == '\n')
                        bDone = true;       // finish header parsing
                    else if (Character.isWhitespace((char)ch)) {
                        bLastWasWhitespace = true;
                        continue;           // collapse newline whitespace
                    }
                } // end of IF
                // end of line
                if (header == null) {   // remember first header line
                    // The request line is kept only to mark that the first line is done; it is not
                    // put in the map.
                    header = bytesToString(mHeaderBuf, start, pos - start);
                    start = pos;
                }
                else if (strName != null) {  // or add new header
                    // Values exclude the colon and leading whitespace, because start was set at
                    // the colon and no space is inserted while start equals pos.
                    String strValue = bytesToString(mHeaderBuf, start, pos - start);
                    start = pos;
                    if (mDebug) {
                        System.out.println("Request Header [" + strName + ":" + strValue + "]");
                    }
                    // A first occurrence is stored as a String and repeats as an ArrayList; e.g.
                    // two Cookie lines give key "COOKIE" mapped to [a, b].
                    Object existingValue = hashHeaders.get(strName);
                    if (existingValue == null) {
                        hashHeaders.put(strName, strValue);
                    }
                    else if (existingValue instanceof String) {
                        // This is not the first occurrence of this header, but it's the 
                        // first time we've had several values, so convert the entry over
                        // to an ArrayList implementation:
                        ArrayList alistNew = new ArrayList();
                        alistNew.add(existingValue);
                        alistNew.add(strValue);
                        hashHeaders.put(strName, alistNew);
                    }
                    else {
                        ((ArrayList)existingValue).add(strValue);
                    }
                    strName = null;
                }
                else
                    start = pos;              // ignore empty line or two
                // A line without a colon leaves strName null and is dropped by just moving start.
                strName = null;
                bLastWasWhitespace = false;
                // When the peek consumed the first character of the next line, continue skips the
                // bottom read so that character is processed next.
                if (ch != '\n') {       // already read lookahead
                    continue;
                }
                break;

              case ':':
                // Only the first colon ends the name; later colons fall through into the value,
                // e.g. "Host: h:8080" gives value "h:8080".
                if (strName == null) {            // end of name
                    strName = bytesToString(mHeaderBuf, start, pos - start);
                    // reset start to begin of name
                    start = pos;
                    bLastWasWhitespace = false;
                    break;
                }
                // only allow colon in name, so fall through for value...

              default:
                if (bLastWasWhitespace) {
                    bLastWasWhitespace = false;
                    // A space is inserted only after something has been stored for this name or
                    // value, so inner whitespace runs become one space.
                    if (start != pos) {
                        // Same growth check as below, since the inserted space takes a byte.
                        if (pos >= mHeaderBuf.length) {
                            byte[] tmp = new byte[mHeaderBuf.length * 2];
                            System.arraycopy(mHeaderBuf, 0, tmp, 0, mHeaderBuf.length);
                            mHeaderBuf = tmp;
                        }
                        mHeaderBuf[pos++] = (byte) ' ';
                    }
                }
                // Names are upper-cased and values are left as they are, which gives the map keys
                // like "CONNECTION" that handleRequests edits.
                if (header != null && strName == null) {  // upper case hdr names
                    ch = Character.toUpperCase((char) ch);
                }
                bAddChar = true;
                break;
            } // end of SWITCH
                    
            if (bAddChar) {
                bAddChar = false;
                // Doubles the buffer (1024, 2048, ...) whenever a byte would not fit; the larger
                // buffer stays on the instance.
                if (pos >= mHeaderBuf.length) {
                    byte[] tmp = new byte[mHeaderBuf.length * 2];
                    System.arraycopy(mHeaderBuf, 0, tmp, 0, mHeaderBuf.length);
                    mHeaderBuf = tmp;
                }
                mHeaderBuf[pos++] = (byte) ch;
            }
            // No byte is read once done, so the stream is left at the start of the body, which
            // handleRequests relies on for its offset.
            if (!bDone)
                ch = pIstrm.read();
        } // end of WHILE
                
        if (header == null) {
            throw new IOException("No header lines read");
        }
        return hashHeaders;
    }
    //===========================================================================
  char[] mCharBuffer = new char[256];

  /**
   * Maps each byte 0-255 to the char of the same value through the reusable mCharBuffer, growing
   * it for longer input; the String constructor copies the chars, so later reuse of the buffer
   * does not alter returned strings.
   */
  private final String bytesToString(byte[] pBytes, int pOffset, int pLength) {

    if (pLength > mCharBuffer.length)
        mCharBuffer = new char[pLength];

    char[] carray = mCharBuffer;
    for (int i = 0, src = pOffset; i < pLength; i++, src++)
        carray[i] = (char) (pBytes[src] & 0xFF);

    return new String(carray, 0, pLength);
  }
    //===========================================================================
    static class ProxyServerThread extends Thread {
        /**
         * Each thread owns a separate ProxyServer, so per-request fields and buffers are not
         * shared while all threads accept on one ServerSocket.
         */
        ProxyServer mProxyServer;
        ProxyServerThread(
            ServerSocket pServerSocket,
            boolean pEcho,
            boolean pDebug,
            boolean pShowGraphics
        ) throws IOException {
            // Uses the socket-taking constructor, which does not start the loop; run starts it.
            mProxyServer = new ProxyServer(pServerSocket, pEcho, pDebug, pShowGraphics);
        }
        public void run() {
            try {
                mProxyServer.handleRequests();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    //===========================================================================
    /**
     *  Main method.
     */
    public static void main(String[] pArgs) throws IOException
    {
        // Defaults:
        int port = 8888;
        int numThreads = 1;
        boolean bEcho = true;
        boolean bDebug = false;
        boolean bShowGraphics = false;

        // Options are read until the first argument that does not start with "-"; any later
        // arguments are ignored.
        for (int idxCur = 0; idxCur < pArgs.length; idxCur++) {
            if (!pArgs[idxCur].startsWith("-")) {
                break;
            }
            String strOption = pArgs[idxCur];
            if (strOption.equals("-port")) {
                idxCur++;
                // A missing value throws ArrayIndexOutOfBoundsException and a non-number throws
                // NumberFormatException.
                port = Integer.parseInt(pArgs[idxCur]);
            }
            else if (strOption.equals("-threads")) {
                idxCur++;
                numThreads = Integer.parseInt(pArgs[idxCur]);
            }
            else if (strOption.equals("-noecho")) {
                bEcho = false;
            }
            else if (strOption.equals("-debug")) {
                bDebug = true;
            }
            else if (strOption.equals("-showgraphics")) {
                bShowGraphics = true;
            }
            else {
                // Any other dash option prints usage and exits with status 1.
                System.out.println("Usage [-noecho] [-debug] [-threads N] [-port N] [ -showgraphics ]");
                System.exit(1);
            }
        }
        System.out.println("Echoing = " + bEcho);
        System.out.println("Debug output = " + bDebug);
        System.out.println("Server port = " + port);
        System.out.println("Number of threads = " + numThreads);
        System.out.println("Note: If you specify more than one thread, the proxy ");
        System.out.println("      may echo blocks of content in an interleaved fashion.");
        System.out.println();
        System.out.println("Note: The proxy only uses HTTP 1.0 protocol (no persistent connections). ");
        System.out.println("      This proxy always adds a 'Connection:close' header and removes");
        System.out.println("      any 'Keep-alive' header.");

        ServerSocket serverSocket = null;
        try {
            // The port constructor binds the socket and runs the loop in this thread, never
            // returning normally.
            if (numThreads == 1) {
                // Then just handle requests in this thread:
                new ProxyServer(port, bEcho, bDebug, bShowGraphics);
            }
            else {
                // Start multiple threads to handle requests; this thread is the last of them:
                serverSocket = new ServerSocket(port);
                // Starts numThreads-1 threads, then runs one more handler on this thread via
                // run(); a value of 0 or less still gets that one.
                for (int i = 1; i < numThreads; i++) {
                    new ProxyServerThread(serverSocket, bEcho, bDebug, bShowGraphics).start();
                }
                new ProxyServerThread(serverSocket, bEcho, bDebug, bShowGraphics).run();
            }
        }
        finally {
            // Reached only when a handler loop ends by an exception, which also releases the
            // shared port.
            if (serverSocket != null) {
                serverSocket.close();
            }
        }
    }
//===========================================================================
}
