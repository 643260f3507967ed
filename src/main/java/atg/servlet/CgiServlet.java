package atg.servlet;

import atg.core.net.URLUtils;
import atg.core.util.ResourceUtils;
import atg.nucleus.DynamoEnv;
import atg.nucleus.ServiceException;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.dynamo.Configuration;
import atg.service.dynamo.LangLicense;
import atg.servlet.pagefilter.URLFilterOutputStream;
import atg.servlet.pipeline.PipelineableServletImpl;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This pipeline servlet runs external CGI scripts, found either under configured virtual
 * directories or through a path element with the cgi mime type. It passes the request as CGI/1.1
 * environment variables and copies the script's output to the response.
 */
public class CgiServlet extends PipelineableServletImpl {
    //-------------------------------------
    /** Class version string */

    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/CgiServlet.java#2 $$Change: 878943 $";

    //-------------------------------------

    static final String MY_RESOURCE_NAME = "atg.servlet.ServletResources";
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle(MY_RESOURCE_NAME, LangLicense.getLicensedDefault());

    //-------------------------------------------------
    /** a list of registered virtual cgi directories **/
    String[] mCgiDirectoryList = null;
    String[] mActualDirectoryList = null;
    /** mapping from virtual directory names to absolute paths
     *  in the file system **/
    Properties mCgiDirectoryMap;
    /** scripts will be passed to this command before execution,
     *  {0} will be replaced by script path before it is executed **/
    String mRunCommand = null;
    MimeTyper mMimeTyper;
    /** mime type used to indicate extension based cgi scripting **/
    String mCgiMimeType = "dynamo-internal/cgi";
    /** whether or not we are going to parse the output for urls. **/
    boolean mParsingOutput = false;
    /** Creates a new instance of CgiServlet */
    public CgiServlet() {
        setServletInfo ("CgiServlet");
    }


    /**
       Should the POST data be sent to the SSI requests Standard IN?
     **/
    boolean mSendInputToSSI=false;
    public void setSendInputToSSI(boolean pSendInputToSSI) { mSendInputToSSI=pSendInputToSSI; }
    public boolean getSendInputToSSI() { return mSendInputToSSI; }

    //-------------------------------------------------
    /** Start doing service.  This method performs some initialization by
     * converting the mappings from logical/virtual directories to their
     * absolute OS paths, expanding {property} references in the paths.
     **/
    @Override
    public void doStartService()
        throws ServiceException
    {
        // Without a map both lists stay null and getCgiDirIndex always returns -1, so only
        // mime-typed scripts run.
        if (mCgiDirectoryMap == null)
            return;

        // The map is enumerated twice, the first time only to size the two arrays. Entry i of
        // mCgiDirectoryList maps to entry i of mActualDirectoryList.
        Enumeration<?> cdirs = mCgiDirectoryMap.propertyNames();
        int count = 0;
        while (cdirs.hasMoreElements()) {
            count++;
            cdirs.nextElement();
        }
        mCgiDirectoryList = new String[count];
        mActualDirectoryList = new String[count];
        cdirs = mCgiDirectoryMap.propertyNames();
        for (int i=0; i<count; i++) {

            String cdir = (String)cdirs.nextElement();

            int j;
            // Trailing slashes are stripped so "/cgi-bin/" is stored as "/cgi-bin". getCgiDirIndex
            // can then test the character after the prefix for '/'.
            for (j = cdir.length()-1; cdir.charAt(j) == '/'; j--);
            mCgiDirectoryList[i] = cdir.substring(0, j+1);

            String adir = mCgiDirectoryMap.getProperty (cdir);

            // Separators are converted before property expansion, so substituted values keep their
            // own separators.
            if (File.separatorChar != '/')
                adir = adir.replace ('/', File.separatorChar);

            if (adir.indexOf ('{') >= 0) {
                int start, end;

                // Each {name} is replaced with the DynamoEnv property of that name, so
                // "{atg.dynamo.root}/cgi" becomes that property's value followed by "/cgi".
                // Expansion stops at the first missing '}' or unknown property, and the rest of
                // the path is left as written.
                while ((start = adir.indexOf ('{')) >= 0) {
                    end = adir.indexOf ('}');

                    if (end < 0)
                        break;

                    String propertyValue = DynamoEnv.getProperty (adir.substring (start+1,end));

                    if (propertyValue == null)
                        break;

                    adir = adir.substring(0,start)
                      + propertyValue
                      + adir.substring(end+1);
                }
            }

            int k;
            for (k = adir.length()-1; adir.charAt(k) == '/'; k--);
            mActualDirectoryList[i] = adir.substring(0, k+1);
        }
        if (isLoggingDebug()) {
            StringBuffer buf = new StringBuffer();
            for (int i=0; i<count; i++)
                buf.append(mCgiDirectoryList[i] + " --> " +
                            mActualDirectoryList[i] + "\n");
            logDebug("\n" + buf.toString());
        }
    }


    //-------------------------------------------------
    /** Serve the request as a CGI Script if the path lies in a cgi
     *  directory or has the cgi mime type, otherwise passes request
     *  to the next servlet in the pipeline.
     **/
    @Override
    public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) 
        throws IOException, ServletException
    {
        // As a pipeline stage, scripts are found by directory or by mime type, unmatched requests
        // go on down the pipeline, and the request body is always fed to the script.
        serviceRequest(pRequest, pResponse, true, true, true );
    }

    //-------------------------------------------------
    /** Used internally by SSIServlet to handle an SSI CGI directive **/
    public void serviceSSI( DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, boolean pIsCgi, boolean pDoPassRequests)
        throws IOException, ServletException
    {
        // SSI callers choose whether a script lookup happens and whether unmatched requests are
        // passed on. sendInputToSSI decides whether the POST body reaches the script's standard
        // input.
        serviceRequest( pRequest, pResponse, pIsCgi, pDoPassRequests, getSendInputToSSI());
    }

    //-------------------------------------------------

    public void serviceRequest(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse, boolean pIsCgi, boolean pDoPassRequests, boolean pDoInput)
        throws IOException, ServletException
    {
        // This is only a default; a Content-Type header from the script replaces it.
        if(pResponse.getContentType() == null) {
            pResponse.setContentType("text/html");
        }
      
        String commandPath = null;
        // The path fields are rewritten while the script is located and for SSI sub commands. They
        // are put back at the end so the caller sees the request as it came in.
        String savePathInfo = pRequest.getPathInfo();
        String savePathTranslated = pRequest.getPathTranslated();
        String saveServletPath = pRequest.getServletPath();
        
        // If there's no path info, just pass the request along
        // to the next servlet in the pipeline if we're the CGI Servlet
        // if we're the SSI component, give up.
        if (savePathInfo == null) {
            if (pDoPassRequests) passRequest(pRequest, pResponse);
            else pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }

        // check for ..'s and \0's

        if (savePathInfo.indexOf("..") != -1) {
            pResponse.sendError(HttpServletResponse.SC_FORBIDDEN,
                                "Cannot serve URLs with ..'s in them");
            return;
        }
        if (savePathInfo.indexOf("..") != -1) {
            pResponse.sendError(HttpServletResponse.SC_FORBIDDEN,
                                "Cannot serve URLs with ..'s in them");
            return;
        }
        if (savePathInfo.indexOf('\0') != -1) {
            pResponse.sendError(HttpServletResponse.SC_FORBIDDEN,
                                "Cannot serve URLs with nulls in them");
            return;
        }

        // If we're the CGI component, then check whether or not
        // we should be the one executing the script, otherwise
        // grab it from the likely location.
        if (pIsCgi) {
            int cgiDirIndex = getCgiDirIndex(pRequest.getPathInfo());
            if (cgiDirIndex != -1) {
                commandPath = findPathCommand(pRequest, cgiDirIndex);
                if (commandPath == null) {
                    pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
            } else
                commandPath = findMimeCommand(pRequest);
        } else {
            commandPath = pRequest.getPathInfo();
            // We have a source path "foo/bar.ssi".
            // Translate it into "/usr/real/path/foo/bar.ssi".
            if (commandPath.charAt(0) != '/') {
                // A relative SSI path resolves against the directory of the including page. With
                // path translated "/usr/real/path/foo/page.shtml" and "bar.ssi", the command is
                // "/usr/real/path/foo/bar.ssi". The search uses '/' because separators are only
                // converted afterwards.
                String pathTrans = pRequest.getPathTranslated();
                int i = pathTrans.lastIndexOf('/');
                commandPath = pathTrans.substring(0, i+1) + commandPath;
            }
            if (File.separatorChar != '/')
                commandPath = commandPath.replace('/', File.separatorChar);

            // set PATH_INFO, PATH_TRANSLATED and SERVLET_PATH to null for
            // sub commands.
            pRequest.setPathInfo(null);
            pRequest.setPathTranslated(null);
            pRequest.setServletPath(null);
        }
      
        // If we found a command to execute, let's execute it
        if(commandPath != null) {
            if (mRunCommand != null) {
                // Format the runCommand and the commandPath into the final
                // command to run a cgi script
                Object[] args = {commandPath};
                // MessageFormat replaces {0} with the script path, so "perl {0}" with
                // "/opt/cgi/x.pl" gives "perl /opt/cgi/x.pl". Single quotes in the run command act
                // as MessageFormat quoting and are not passed through literally.
                commandPath = MessageFormat.format(mRunCommand, args);
            }
            // The filter is installed before the script runs, so every byte it writes goes through
            // URL rewriting.
            if (mParsingOutput && ServletUtil.isUsingURLRewriting(pRequest)) {
                pResponse.setOutputStream(new URLFilterOutputStream(pRequest, pResponse));
            }
            execCommand(commandPath, pRequest, pResponse, pIsCgi, pDoInput, true, this);
        }
        else {
            if (pDoPassRequests) passRequest(pRequest, pResponse);
            else pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
      
        pRequest.setPathInfo(savePathInfo);
        pRequest.setPathTranslated(savePathTranslated);
        pRequest.setServletPath(saveServletPath);
    }

    //-------------------------------------------------
    /** pCgiDirIndex is the index of the cgi directory that matches
     *  the request file.
     *  Returns the filename of the command we should execute, and
     *  truncates the PathInfo to the beginning of the command
     *  The PathInfo passed in is overwritten to point to the
     *  script, and any remaining path info.
     **/
    String findPathCommand(DynamoHttpServletRequest pRequest, int pCgiDirIndex)
    {
        String command = null;
        String pathInfo = pRequest.getPathInfo();
        if (pathInfo == null)
            pathInfo = "";
      
        String cdir = mCgiDirectoryList[pCgiDirIndex];
        String adir = mActualDirectoryList[pCgiDirIndex];

        // Check to see if the cgi directory path is the same length
        // as the pathInfo passed in, if so no command or args
        // were available
        if (cdir.length()+1 >= pathInfo.length()) {
            if(isLoggingError())
                logError("cannot execute directory: " + 
                             new File(adir).getAbsolutePath());
            return null;
        }
        
        // assert: cdir.length()+1 < pathInfo.length()
        // add 1 to include the trailing slash in the cgi directory
        pathInfo = pathInfo.substring(cdir.length()+1, pathInfo.length());
            
        // For "/cgi-bin/tools/run.pl/extra" the remainder is "tools/run.pl/extra". "tools" is a
        // directory, so the walk goes on. "tools/run.pl" is a file, which gives the command
        // adir/tools/run.pl, the servlet path "/cgi-bin/tools/run.pl" and the path info "/extra".
        int piLength = pathInfo.length();
        File f = null;
        int i = 0;
        while (i<piLength) {
            // look for first directory after the first cgi directory
            // if we're a directory, move to the next level of the path
            // if we're not a directory use the rest as arguments
            i = pathInfo.indexOf('/', i);
            if(i == -1)
                i = piLength;
            String servletPath = cdir + "/" + pathInfo.substring(0, i);
            String filename = adir + "/" + pathInfo.substring(0, i);
                
            // if the filepath is not unix styled, replace all unix separators
            // with the os separator.
            if (File.separatorChar != '/') {
                filename = filename.replace('/', File.separatorChar);
            }

            f = new File(filename);
            if(!f.exists()) {
                if(isLoggingError())
                    logError("file not found: " + f.getAbsolutePath());
                return null;
            }
            if(!f.canRead()) {
                if(isLoggingError())
                    logError("file not readable: " + f.getAbsolutePath());
                return null;
            }
            if(f.isDirectory()) {
                // This steps over the slash so the next indexOf finds the following separator.
                i++;
                continue;
            }
            else {
                command = filename;
                    
                // if we're the final path name, than leave command info cleared out
                if(i == piLength) {
                    pRequest.setPathInfo(null);
                    pRequest.setPathTranslated(null);
                    pRequest.setServletPath(servletPath);
                }
                else {
                    // The remainder keeps its leading slash, so it can be used directly as
                    // PATH_INFO.
                    pathInfo = pathInfo.substring(i, piLength);
                    pRequest.setPathInfo(pathInfo);
                    pRequest.setPathTranslated(pRequest.getRealPath(pathInfo));
                    pRequest.setServletPath(servletPath);
                }
                break;
            }
        }
        // This is reached when the walk ends on a directory, as with "/cgi-bin/tools/" where
        // "tools" is a directory.
        if(f.isDirectory()) {
            if(isLoggingError()) 
                logError("cannot execute directory: " + f.getAbsolutePath());
            return null;
        }
        return command;
    }

    //-------------------------------------------------
    /** Find the first path element consisting of something.cgi **/
    String findMimeCommand(DynamoHttpServletRequest pRequest)
    {
        String command = null;
        String pathInfo = pRequest.getPathInfo();
        int i, j = 0;
        int piLength = pathInfo.length();
        do {
            // Only path elements containing a '.' are tested. For "/a.b/x.cgi/more", "/a.b" is
            // checked first. If it does not map to the cgi mime type, the scan resumes at its
            // slash, "/a.b/x.cgi" matches, and "/more" is left as path info.
            i = pathInfo.indexOf('.', j);
            if (i == -1) {
                break;
            }
            // check the path element
            j = pathInfo.indexOf('/', i);
            if (j == -1)
                j = piLength;
            String filename = pathInfo.substring(0,j);
            // mMimeTyper has to be set whenever a request reaches this method, because it is used
            // here without a null check.
            String mimeType = mMimeTyper.getMimeType(filename);
            // found a .cgi
            if (mimeType != null && mimeType.equals(mCgiMimeType)) {
                String servletPath = filename;
                filename = pRequest.getRealPath(filename);
                if (File.separatorChar != '/') {
                    filename = filename.replace('/', File.separatorChar);
                }
                File f = new File(filename);
                // file is readable
                if (f.canRead()) {
                    // and not a directory
                    if (!f.isDirectory()) {
                        command = filename;
                        if (j == piLength) {
                            pRequest.setPathInfo(null);
                            pRequest.setPathTranslated(null);
                            pRequest.setServletPath(servletPath);
                        } else {
                            pathInfo = pathInfo.substring(j, piLength);
                            pRequest.setPathInfo(pathInfo);
                            pRequest.setPathTranslated
                                (pRequest.getRealPath(pathInfo));
                            pRequest.setServletPath(servletPath);
                        }
                        return command;
                    }
                }
                else {
                    // An unreadable match ends the search with null. A readable directory with the
                    // cgi type lets the scan continue to deeper elements.
                    return command;
                }
            }
            if (j == piLength) {
                return command;
            }
        } while (true);
        return command;
    }

    //-------------------------------------------------
    /** Returns the index of the first cgi directory that 
     * matches the given pathInfo.
     **/
    int getCgiDirIndex(String pPathInfo) {
        if (mCgiDirectoryList == null)
            return -1;
        for (int i=0; i<mCgiDirectoryList.length; i++) {
            String cdir = mCgiDirectoryList[i];
            int cdirLen = cdir.length();
            // This matches only on a whole path element: "/cgi" matches "/cgi" and "/cgi/x" but
            // not "/cgix". The first match in array order wins, and that order comes from the
            // Properties enumeration, which is unspecified.
            if ( pPathInfo.startsWith(cdir) &&
                 (pPathInfo.length() == cdirLen ||
                  pPathInfo.charAt(cdirLen) == '/'))
                return i;
        }
        return -1;
    }

    //-------------------------------------------------
    /**
     * Run an executable file (command) configured with the given environment
     * (CGI environment variables).
     *
     * @param pPath the path to the file to execute
     * @param pRequest the incoming HTTP request object
     * @param pResponse the response object on which to set status, locations,
     *                  redirects, etc.. will only do this if pIsCGI is true
     * @param pIsCGI If true we are generating output for a web server (using
     *               locations, content types, etc)
     * @param pDoInput boolean method of whether we need to take input from
     *                 the request and feed it into the process
     * @param pOutputHeaders whether or not we assume that the first part of
     *                       the script execution is HTTP headers or not
     * @param pLog logging object for log messages
     **/
    void execCommand(String pPath, HttpServletRequest pRequest, 
                     HttpServletResponse pResponse, 
                     boolean pIsCGI, boolean pDoInput,
                     boolean pOutputHeaders, ApplicationLogging pLog)
        throws ServletException, IOException
    {
        Dictionary env = CGIEnvironment(pRequest);
        String[] envp = new String[env.size()];
      
        // The executable gets the CGI environment variables built up
        // from the request.

        int c = 0;
        // This pairs the n-th key with the n-th value. It relies on keys() and elements() of the
        // same unmodified Hashtable running in the same order. Each entry becomes "NAME=value",
        // the form Runtime.exec expects for envp.
        for(Enumeration keys = env.keys(), values = env.elements(); 
            keys.hasMoreElements(); c++)
            envp[c] = keys.nextElement() + "=" + values.nextElement();
        
        Runtime runtime = null;
        Process proc = null;
        DataInputStream input = null;
        InputStream errorInput = null;
        OutputStream output = null;
        // This is never null, because CGIEnvironment stores "" for a missing query string. "" has
        // no '=' but yields no words, so no arguments are added. With "a+b%20c" the script gets
        // the two arguments "a" and "b c".
        String queryStr = (String)env.get("QUERY_STRING");

        // a query string without '=' is passed as command line arguments,
        // one argument per '+'-separated word
        String[] cmdarray = commandArray(pPath, queryStr);
        // From here on pPath is only used in log messages; the process is started from cmdarray.
        if(queryStr != null && queryStr.indexOf('=') == -1)
            pPath += " " + URLUtils.unescapeUrlString(queryStr);

        if (pLog.isLoggingDebug())
            pLog.logDebug("executing cgi command: " + pPath);
        try {
            byte[] buffer = new byte[1024];
            runtime = Runtime.getRuntime();
            try {
                proc = runtime.exec(cmdarray, envp);
            } catch (IOException exc) {
                if(pLog.isLoggingError())
                    pLog.logError("Unable to execute cgi command: " + pPath + " : " + exc);
                return;
            }
            
            ByteArrayOutputStream errorOutput = new ByteArrayOutputStream();
            errorInput = proc.getErrorStream ();
            input  = new DataInputStream(new BufferedInputStream(proc.getInputStream()));
            output = proc.getOutputStream();
            ServletOutputStream responseOutput = pResponse.getOutputStream();

            // Stderr is drained on its own thread while stdout is read here. A script that writes
            // a lot to stderr therefore cannot block on a full pipe and stall the stdout loop
            // below.
            InputReader errReader = new InputReader("error", errorInput,
                                                        errorOutput);
            errReader.start();

            // read in the client's input buffer and output it to the CGI
            if (pDoInput) {
                try {
                    ServletInputStream requestInput = pRequest.getInputStream();
                    // At most Content-Length bytes are copied, and a length of -1 sends nothing. A
                    // read returning no data ends the copy early.
                    int remaining = pRequest.getContentLength ();
                    while (remaining > 0) {
                        int numToRead = remaining;
                        if(numToRead > buffer.length)
                            numToRead = buffer.length;
                        int numRead = requestInput.read (buffer, 0, numToRead);
                        if (numRead <= 0)
                            break;
                        output.write (buffer, 0, numRead);
                        remaining -= numRead;
                    }
                    output.flush();
                } catch (IOException exc) {
                    if (pLog.isLoggingWarning())
                        pLog.logWarning("got IOException writing to cgi script: " + pPath + " :" + exc);
                }
            }

            // Header lines are read up to the first empty line or end of stream; everything after
            // that is body.
            if (pIsCGI) {
                boolean firstLine = true;
                if (pOutputHeaders) {
                    while (true) {
                        String line;
                        try {
                            line = input.readLine ();
                        } catch (IOException exc) {
                            if (pLog.isLoggingError())
                                pLog.logError("encountered IOException reading from cgi: " + pPath + " :" + exc);
                            line = null;
                        }
                
                        if(line == null || line.length () <= 0) break;
            
                        int colon = line.indexOf (':');
                    
                        if(pLog.isLoggingDebug()) 
                            pLog.logDebug("line: " + line);
                        // allow servers like netscape flow to work
                        // when the first response is of the form
                        // HTTP/1.0 200 Everything is copacetic
                        if(colon == -1 && firstLine) {
                            // A first line without a colon is taken as a status line, so "HTTP/1.0
                            // 200 OK" sets status 200, and a non-numeric code is ignored. A line
                            // with fewer than two words ends header parsing.
                            StringTokenizer statusLine = new StringTokenizer(line, " ");
                            // handle malformatted first lines
                            int count = statusLine.countTokens();
                            if(count < 2)
                                break;
                            statusLine.nextToken();
                            try {
                                int statusCode = Integer.parseInt(statusLine.nextToken());
                                if(!statusLine.hasMoreTokens())
                                    pResponse.setStatus(statusCode);
                                // take care of servers that don't generate a reason phrase
                                else
                                    pResponse.setStatus(statusCode, statusLine.nextToken());
                            } catch (NumberFormatException exc) {}
                        }
                        // If this is a CGI then set up the
                        // outgoing headers -- we reuse 'input' as
                        // the temporary holding place to read in
                        // the initial header lines, so we have to
                        // always clean out all the headers even if
                        // we're not processing them.
                        else if (colon != -1) {
                            String headerName = line.substring(0,colon).trim();
                            String headerValue = line.substring(colon+1).trim();
                            // Location triggers sendRedirect at once. Content-Type, Status and all
                            // other headers are applied to the response in the order they appear.
                            if(headerName.equalsIgnoreCase("Location"))
                                pResponse.sendRedirect (headerValue);
                            else if(headerName.equalsIgnoreCase("Content-Type"))
                                pResponse.setContentType (headerValue);
                            // Let's try to support the Status header, which is
                            // often generated by cgi scripts.
                            // It has the following grammar:
                            //  - Status = "Status" ":" status-code reason-phrase
                            //  - status-code = "200" | "302" | etc, basically 
                            //      any HTTP status code
                            //  - reason-phrase = anything to the end of the line
                            //
                            //  NOTE - we're lacking code to check the minor version
                            //         number required vs. what we actually
                            //         support!
                            else if(headerName.equalsIgnoreCase("Status")) {
                                StringTokenizer toks = new StringTokenizer(
                                                        headerValue, " ");
                                try {
                                    int status = Integer.parseInt(toks.nextToken());
                                    if(toks.hasMoreTokens())
                                        pResponse.setStatus(status, toks.nextToken());
                                    else
                                        pResponse.setStatus(status);
                                } catch (NumberFormatException nfExc) {
                                    if(pLog != null && pLog.isLoggingError())
                                        pLog.logError(
                                            ResourceUtils.getMsgResource (
                                                "cgiServletInvalidStatus",
                                                MY_RESOURCE_NAME, 
                                                sResourceBundle,
                                                new Object[] {
                                                    headerValue, 
                                                    pPath
                                                }));
                                // an empty status value has no tokens
                                } catch (NoSuchElementException nseExc2) {}
                            }
                            else 
                                pResponse.setHeader (headerName, headerValue);
                        }
                        firstLine = false;
                    }
                } else {
                    // Without header processing the header block is still read and dropped, so it
                    // is not copied into the output below.
                    try {
                        while (true) {
                            String line = input.readLine ();
                            if(line == null || line.length () <= 0) break;
                        }
                    } catch (IOException exc) {
                        if (pLog.isLoggingError())
                            pLog.logError("IOException reading from cgi script: " + pPath + " :" + exc);
                    }
                }
            }
            // An IOException here counts as the end of output.
            while (true) {
                int len;
                try {
                    len = input.read (buffer);
                } catch (IOException exc) {
                    if (pLog.isLoggingError())
                        pLog.logError("caught IOException reading from cgi script: " + pPath + " :" + exc);
                    len = 0;
                }
                if (len <= 0)
                    break;
                if(pLog.isLoggingDebug())
                    pLog.logDebug("output: " + buffer);
                responseOutput.write(buffer, 0, len);
            }
            // This waits for stderr to reach end of stream before its collected text is logged.
            errReader.waitToDie ();
            String errorBuffer = errorOutput.toString ();
            if(errorBuffer.length () > 0 && pLog.isLoggingError()) {
                logError("cgi script: " + pPath + " reports errors:\n");
                logError(errorBuffer);
            }
        } finally {
            if(proc != null) {
                if (pLog.isLoggingDebug()) {
                    // The exit status is only awaited when debug logging is on. Otherwise the
                    // process is destroyed as soon as its stdout is exhausted.
                    try {
                        proc.waitFor ();
                    } catch (InterruptedException exc) {}
                    pLog.logDebug("cgi exited with status: " + proc.exitValue());
                }
                proc.destroy();
            }
            if (input != null) {
                try {
                    input.close ();
                } catch (IOException exc) {}
            }
            if (errorInput != null) {
                try {
                    errorInput.close();
                } catch (IOException exc) {}
            }
            if (output != null) {
                try {
                    output.close ();
                } catch (IOException exc) {}
            }
        }
    }

    //-------------------------------------------------
    /** Split the command into its words and add each '+'-separated word of
     *  a query string without '=' as a single decoded argument **/
    private static String[] commandArray(String pCommand, String pQueryStr) {
        List<String> args = new ArrayList<String>();
        // This splits on whitespace, so a command path or formatted run command containing spaces
        // becomes several words, and the first word is the program. For example, "perl
        // /opt/cgi/x.pl" gives ["perl", "/opt/cgi/x.pl"].
        StringTokenizer st = new StringTokenizer(pCommand);
        while (st.hasMoreTokens())
            args.add(st.nextToken());
        if (pQueryStr != null && pQueryStr.indexOf('=') == -1) {
            // Words are split on '+' before unescaping, so an encoded "%2B" stays inside its word
            // as a literal '+'.
            StringTokenizer qt = new StringTokenizer(pQueryStr, "+");
            while (qt.hasMoreTokens())
                args.add(URLUtils.unescapeUrlString(qt.nextToken()));
        }
        return args.toArray(new String[args.size()]);
    }

    //-------------------------------------------------
    /** Build a dictionary of environment variables based on an HttpServletRequest **/
    static Dictionary CGIEnvironment (HttpServletRequest pRequest) {
        // Hashtable rejects null values, so every value is either checked for null or replaced by
        // "".
        Dictionary d = new Hashtable();

        String tmp = Integer.toString(pRequest.getServerPort());
        if(tmp != null) d.put("SERVER_PORT", tmp);

        tmp = pRequest.getServerName();
        if(tmp != null) d.put("SERVER_NAME", tmp);

        tmp = pRequest.getProtocol();
        if(tmp != null) d.put("SERVER_PROTOCOL", tmp);

        tmp = pRequest.getMethod();
        if(tmp != null) d.put("REQUEST_METHOD", tmp);

        tmp = pRequest.getPathInfo();
        d.put("PATH_INFO", ((tmp == null) ? "" : tmp));

        tmp = pRequest.getPathTranslated();
        d.put("PATH_TRANSLATED", ((tmp == null) ? "" : tmp));

        tmp = pRequest.getQueryString();
        d.put("QUERY_STRING", ((tmp == null) ? "" : tmp));

        tmp = pRequest.getRemoteUser();
        d.put("REMOTE_USER", ((tmp == null) ? "" : tmp));

        tmp = pRequest.getRemoteAddr();
        if(tmp != null) d.put("REMOTE_ADDR", tmp);
      
        tmp = pRequest.getRemoteHost();
        if(tmp != null) d.put("REMOTE_HOST", tmp);

        tmp = pRequest.getContentType();
        d.put("CONTENT_TYPE", ((tmp == null) ? "" : tmp));

        int len = pRequest.getContentLength();
        // An unknown length (-1) is passed as an empty CONTENT_LENGTH.
        d.put("CONTENT_LENGTH", ((len < 0) ? "" : Integer.toString(len)));

        tmp = pRequest.getAuthType();
        d.put("AUTH_TYPE", ((tmp == null) ? "" : tmp));
      
        tmp = pRequest.getServletPath();
        d.put("SCRIPT_NAME", ((tmp == null) ? "" : tmp));

        d.put("GATEWAY_INTERFACE", "CGI/1.1");

        d.put("SERVER_SOFTWARE", Configuration.DYNAMO_VERSION);
        
        // Add the HTTP_<header name> stuff:
        for(Enumeration e = pRequest.getHeaderNames(); e.hasMoreElements();) {
            String name  = (String)e.nextElement();
            String value = pRequest.getHeader(name);
            // "User-Agent" becomes HTTP_USER_AGENT, and Locale.ENGLISH keeps the upper-casing
            // independent of the default locale. Names that map to the same key overwrite each
            // other, and only the single value from getHeader is passed for each name.
            name = "HTTP_" + name.replace('-','_').toUpperCase(Locale.ENGLISH);
            d.put(name, ((value == null) ? "" : value));
        }
      
        return(d);
    }

    //-------------------------------------------------
    //
    // getters /setters
    //
    //-------------------------------------------------

    /**
     * The run command is a command which is executed with the command
     * path passed in as an argument.  This is to allow users to run
     * command lines with non-executable scripts in either Windows
     * or Unix.  An example run command would be "{0}", if you wanted
     * to run a file directly.
     **/
    public void setRunCommand(String pCommand) {
        // A blank run command counts as none, so scripts are then executed directly.
        if (pCommand != null && pCommand.trim().length() == 0)
            mRunCommand = null;
        else
            mRunCommand = pCommand;
    }
    public String getRunCommand() { return mRunCommand; }

    //
    // AssemblyControlled properties
    //

    /**
     * The mimeType to recognize as cgi can be changed from the
     * default value of "dynamo-internal/cgi" but this should only
     * be used as a test setting-- in general the default value
     * should be kept.
     **/
    public void setCgiMimeType(String pCgiMimeType) { mCgiMimeType = pCgiMimeType; }
    public String getCgiMimeType() { return mCgiMimeType; }
    
 
    /**
     * The cgiDirectoryMap is a mapping which relates logical directories
     * through which an external user can access a cgi script (and which
     * appear in URLs for cgi scripts) and their absolute directory paths
     * in the file system.  This Properties map needs to be setup properly for
     * cgi scripts to actually run.
     **/
    public void setCgiDirectoryMap(Properties pMap) { mCgiDirectoryMap = pMap; }
    public Properties getCgiDirectoryMap() { return mCgiDirectoryMap; }
    
    //-------------------------------------

    public void setMimeTyper(MimeTyper pMimeTyper) { mMimeTyper = pMimeTyper; }
    public MimeTyper getMimeTyper() { return mMimeTyper; }
 
    //-------------------------------------

    public void setParsingOutput(boolean pParsingOutput) { mParsingOutput = pParsingOutput; }
    public boolean isParsingOutput() { return mParsingOutput; }

    //-------------------------------------------------
    //-------------------------------------------------
    //-------------------------------------------------
    // InputReader class is a Thread to read in the InputStream of a file
    // and write it out to the given OutputStream
    class InputReader extends Thread {
        String mName;
        InputStream mIn;
        OutputStream mErrorOutput;
        boolean mDone = false;

        //-------------------------------------------------
        public InputReader(String pName, InputStream pIn, OutputStream pErrorOutput) {
            mName = pName;
            mIn = pIn;
            mErrorOutput = pErrorOutput;
        }

        //-------------------------------------------------
        public synchronized void waitToDie() {
            if(mDone) return;
            try {
                wait();
            } catch (InterruptedException exc) {}
        }

        //-------------------------------------------------
        @Override
        public synchronized void run() {
            byte [] buf = new byte [1024];
            int numread = 0;
            try {
                while ((numread = mIn.read (buf, 0, buf.length)) >= 0) {
                    mErrorOutput.write(buf, 0, numread);
                }
            } catch (IOException exc) {}
            finally {
                try {
                    if (mIn != null) mIn.close();
                } catch (IOException exc) {}
                notify();
                mDone = true;
            }
        }
    }

}
