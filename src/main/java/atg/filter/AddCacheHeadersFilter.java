package atg.filter;

import atg.core.util.LRUMap;
import atg.core.util.StringUtils;
import atg.servlet.MimeTyper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.FileNameMap;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
 * <p>The AddCacheHeadersFilter is a filter that can be used to serve up
 * static content with headers allowing caching.
 * </p>
 * <p>The AddCacheHeadersFilter is a type of GenericFilterService.
 * </p>
 * <p>Two comma separated lists of regular expressions configure the filter.
 * The patterns property defines the request URIs handled by the filter;
 * any URIs that do not match are allowed to continue through the normal
 * filter chain. If you want all URIs handled by the filter, then use ".*"
 * as the pattern.
 * The gzipPatterns property defines which of the paths handled by the
 * filter are served from a gzipped (.gz) version of the file, if such a
 * file exists next to it and the client accepts the gzip encoding.
 * </p>
 */
public class AddCacheHeadersFilter
  extends atg.servlet.GenericFilterService
{

  //-------------------------------------
  // constants
  //-------------------------------------

  public static final String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/filter/AddCacheHeadersFilter.java#2 $$Change: 878943 $";
  
  private final static String ATTRIBUTE_FILTER =
    "atg.filter.addcacheheadersfilter";

  private final static int BUFFER_SIZE = 2048;

  /**
   * The property used to store matching pattern strings.
   */
  private java.lang.String m_patterns;
  
  /**
   * The property used to store gzip matching pattern strings.
   */
  private java.lang.String m_gzipPatterns;

  private java.util.regex.Pattern[] m_regex;
  private java.util.regex.Pattern[] m_gzipRegex =
    new Pattern[0];
  private long timeSpan = 86400;
  private long timeSpanMillis = 86400000;
  private atg.servlet.MimeTyper m_mimeTyper;
  private java.net.FileNameMap m_fileNameMap;
  private boolean mFlush = false;
  private String mDefaultContentType =
    "application/octet-stream";
  private LRUMap<String, Boolean> mUnknownFileMap;
  private int mUnknownFileMapSize = 100;

  //-------------------------------------
  // method: doFilterRequest
  //-------------------------------------

  /**
   * This method is at the core of the Filter.  It's responsible for
   * handling the job of the filter in the case of the request path
   * matching the configured pattern. We use this opportunity to make
   * sure that we are not recursively calling this filer, make sure that
   * the path matches the configured patterns and then invoke
   * handleService() to deal with the
   * request-specific aspects of putting together the response.
   * @return Whether or not to continue along the filter chain
   * @param pHttpServletRequest The request to potentially handle
   * @param pHttpServletResponse The response to potentially handle
   * @param pFilterChain The stack of remaining filters in the chain
   * @exception javax.servlet.ServletException Exception processing the filter
   * @exception java.io.IOException Exception processing the filter
   * @see javax.servlet.http.HttpServletRequest
   * @see javax.servlet.http.HttpServletResponse
   */
  @Override
  protected boolean doFilterRequest ( HttpServletRequest pHttpServletRequest,
                                      HttpServletResponse pHttpServletResponse,
                                      FilterChain pFilterChain )
    throws java.io.IOException, javax.servlet.ServletException
  {
    if (isLoggingDebug()) {
      logDebug("doFilterRequest");
    }
    
    // If we've already handled this request, don't again.
    Object attribute =
      pHttpServletRequest.getAttribute(ATTRIBUTE_FILTER);
    if ( this == attribute ) {
      return true; // Continue calling filter(s)
    }
    else {
      // Record filter execution
      pHttpServletRequest.setAttribute (ATTRIBUTE_FILTER, this);
    }

    String aPath = pHttpServletRequest.getRequestURI();
    if ( aPath != null ) {
      for ( int i = 0; i < m_regex.length; i++ ) {
        java.util.regex.Matcher m = m_regex[i].matcher(aPath);
        if ( m.matches() ) {
	  
          this.handleService ( pHttpServletRequest,
                               pHttpServletResponse );
	  
          return false; // Don't call more filters
        }
      }
    }

    return true; // Continue calling filter(s)
  }

  //-------------------------------------
  // method: handleService
  //-------------------------------------

  /**
   * Deal with actually serving up reponse contents.
   * @param pHttpServletRequest The request to potentially handle
   * @param pHttpServletResponse The response to potentially handle
   * @exception javax.servlet.ServletException Exception processing the filter
   * @exception java.io.IOException Exception processing the filter
   * @see javax.servlet.http.HttpServletRequest
   * @see javax.servlet.http.HttpServletResponse
   */
  protected void handleService ( HttpServletRequest pHttpServletRequest,
                                 HttpServletResponse pHttpServletResponse )
    throws java.io.IOException, javax.servlet.ServletException
  {
    String contextPath = pHttpServletRequest.getContextPath();
    String servletPath = pHttpServletRequest.getServletPath();
    String pathInfo = pHttpServletRequest.getPathInfo();
    String requestURI = pHttpServletRequest.getRequestURI();
    String pathTranslated = pHttpServletRequest.getPathTranslated();
    boolean isCommitted = pHttpServletResponse.isCommitted();

    boolean isInclude = false;
    Object javaxServletIncludeRequestUri =
      pHttpServletRequest.getAttribute("javax.servlet.include.request_uri");
    if ( javaxServletIncludeRequestUri != null ) {
      isInclude = true;
    }

    if ( isInclude ) {
      contextPath =
        (String) pHttpServletRequest.getAttribute("javax.servlet.include.context_path");
      servletPath =
        (String) pHttpServletRequest.getAttribute("javax.servlet.include.servlet_path");
      pathInfo =
        (String) pHttpServletRequest.getAttribute("javax.servlet.include.path_info");
      requestURI =
        (String) pHttpServletRequest.getAttribute("javax.servlet.include.request_uri");
    }

    if (isLoggingDebug()) {
      logDebug("contextPath: " + contextPath);
      logDebug("servletPath: " + servletPath);
      logDebug("pathInfo: " + pathInfo);
      logDebug("requestURI: " + requestURI);
      logDebug("pathTranslated: " + pathTranslated);
      logDebug("isCommitted: " + isCommitted);
      logDebug("isInclude: " + isInclude);
    }

    ServletContext servletContext = getServletContext();

    String path = null;
    // During an include the request URI is the outer page's, so the included resource is located
    // through the include attributes instead.
    if ( isInclude ) {
      path = servletPath;
      if ( path == null ) {
        path = pathInfo;
      }
    }
    else {
      // Outside an include the path is the request URI with the context path stripped, e.g.
      // "/shop/css/a.css" in context "/shop" gives "/css/a.css".
      path = requestURI.substring(contextPath.length());
    }

    if (isLoggingDebug()) {
      logDebug("path: " + path);
    }

    boolean useGzip = false;
    String acceptEncodingHeader =
      pHttpServletRequest.getHeader("Accept-Encoding");
    if ( !StringUtils.isEmpty(acceptEncodingHeader) ) {
      // If the client can handle gzip content, see if we should
      // serve gzipped content
      acceptEncodingHeader = acceptEncodingHeader.toLowerCase();
      if ( acceptEncodingHeader.contains("gzip") ) {
	// See if we want to gzip this
	for ( int i = 0; i < m_gzipRegex.length; i++ ) {
	  java.util.regex.Matcher m = m_gzipRegex[i].matcher(path);
	  if ( m.matches() ) {
	    useGzip = true;
	    break;
	  }
	}
      }
    }
      
    StreamInfo streamInfo = new StreamInfo();
    // A path ending in "/" names a directory, so no ".gz" sibling is looked for; if the gzipped
    // file is missing the plain file is tried below.
    if ( useGzip && !path.endsWith("/") ) {
      String gzipPath = path + ".gz";
      streamInfo = getContentInputStreamInfo(servletContext, gzipPath);
      if (isLoggingDebug()) {
	logDebug("Sending gzipped file " + gzipPath);
      }
    }
    // No gzip, just send the file itself
    if (streamInfo.inputStream == null ) {
      useGzip = false;
      streamInfo = getContentInputStreamInfo(servletContext, path);
      if (isLoggingDebug()) {
        logDebug("Sending regular file " + path);
      }
      // A content type containing "unknown" from the URL connection is discarded so that
      // writeContent falls back to the file name map, the MimeTyper and then the default type.
      if (streamInfo != null
          && streamInfo.contentType != null
          && streamInfo.contentType.contains("unknown")) {

        streamInfo.contentType = null;
      }
    }

    boolean was304 = setCachingHeaders(pHttpServletRequest,
                                       pHttpServletResponse,
                                       streamInfo);

    if(was304) {
      if (streamInfo.inputStream != null) {
        try {
          streamInfo.inputStream.close();
        } catch (IOException ioe) {
          if (isLoggingError()) {
            logError("inputStream: " + "close: " + ioe);
          }
        }
      }
      pHttpServletResponse.sendError(HttpServletResponse.SC_NOT_MODIFIED);
      return;
    }

    // Now that we've added the headers, write out the content
    writeContent(pHttpServletResponse,
		 isCommitted,
		 isInclude,
		 path,
		 streamInfo,
		 useGzip);
  }
  
  /**
   * This method adds fixed headers indicating when the item in the
   * HttpServletResponse was last modifed and until when it can be
   * cached.  The expiration time is controlled by the timeSpan
   * property, which is in seconds.  We also add the ETag header
   * derived from the last modified time of the file.  And this method
   * takes care of reacting to conditional GETs from the client asking
   * if the content was modified after a certain time/date.
   */
  protected boolean setCachingHeaders ( HttpServletRequest pHttpServletRequest,
                                        HttpServletResponse pHttpServletResponse,
					StreamInfo streamInfo )
  {
    long now = System.currentTimeMillis();

    // Figure out last modified.  If the streamInfo has a mod date
    // in the future, use current date and time.
    long lastModified = streamInfo.contentLastModified;
    // A modification time in the future is clamped to now so that Last-Modified never promises a
    // date the client has not reached yet.
    if(lastModified > now) {
      lastModified = now;
    }

    // First check if this is a conditional GET; if so, no need to add
    // the other headers or the content.
    long ifModifiedSince
      = pHttpServletRequest.getDateHeader("If-Modified-Since");
    if(ifModifiedSince > -1 && lastModified > 0 && lastModified / 1000 <= ifModifiedSince / 1000) {
      return true;
    }

    // We shouldn't return a 304 now, so this is the real content.
    // Add the headers.
    pHttpServletResponse.setDateHeader("Last-Modified", lastModified);

    // See if they're using IE so we can use it's extra Cache-Control
    // params.
    String userAgentHeader = pHttpServletRequest.getHeader("User-Agent");
    boolean isIE = 
      userAgentHeader != null
      && userAgentHeader.indexOf("MSIE") != -1;

    // Create etag value from mod date.
    String eTagValue = Long.toString(streamInfo.contentLastModified);
    pHttpServletResponse.setHeader("ETag", eTagValue);

    // Calculate expiration time
    long futureTime = now + getTimeSpanMillis();
    pHttpServletResponse.setDateHeader("Expires", futureTime);

    StringBuilder cacheControlString
      = new StringBuilder("max-age=" + getTimeSpan());

    if(isIE) {
      cacheControlString.append(",post-check=" + getTimeSpan());
      cacheControlString.append(",pre-check=" + getTimeSpan());
    }

    pHttpServletResponse.setHeader( "Cache-Control",
                                    cacheControlString.toString());

    return false;
  }

  /**
   * Write content to output stream or writer.
   */
  protected void writeContent( HttpServletResponse pHttpServletResponse,
			       boolean isCommitted,
			       boolean isInclude,
			       String path,
			       StreamInfo streamInfo,
			       boolean useGzip )
    throws java.io.IOException, javax.servlet.ServletException
  {
    // Set content type and other properties
    if(streamInfo.inputStream != null) {
      // If this is being called as an include, then the OutputStream
      // or the Writer is ready to be written to so there's no need to
      // set any headers.
      InputStream contentInputStream
	= new java.io.BufferedInputStream(streamInfo.inputStream, 4096);
      OutputStream contentOutputStream = null;
      Writer contentWriter = null;
      // Both the stream and the writer are requested and failures ignored, because a container
      // allows only one of them per response; whichever succeeded is used below.
      try {
        try {
          contentOutputStream = pHttpServletResponse.getOutputStream();
        } catch(Exception e) {
        }
        try {
          contentWriter = pHttpServletResponse.getWriter();
        } catch(Exception e) {
        }
	// Only set the headers if we're not being called as part of an
	// include.
        if (!isInclude )
	{ 
          // Determine the content type
          if (streamInfo.contentType == null)
	  {
	    FileNameMap fileNameMap
              = this.getFileNameMap();
	    if (fileNameMap != null)
	    {
	      streamInfo.contentType 
                = fileNameMap.getContentTypeFor(path);
	    }
	    if (streamInfo.contentType == null) {
	      MimeTyper mimeTyper = this.getMimeTyper();
	      if ( mimeTyper != null ) {
                streamInfo.contentType = mimeTyper.getMimeType(path);
	      }
	    }
	  }
	    
	  // if no contenttype is determined at this point, then use
	  // the default content type
	  if ( streamInfo.contentType == null ) {
	    streamInfo.contentType = this.getDefaultContentType();
	  }

          if (isLoggingDebug()) {
            logDebug("contentType: " + streamInfo.contentType);
            logDebug("contentLength: " + streamInfo.contentLength);
            logDebug("contentLastModified: " + streamInfo.contentLastModified);
          }

          pHttpServletResponse.setContentType ( streamInfo.contentType );
          
          // setContentLength takes an int, so lengths above Integer.MAX_VALUE go out as a raw
          // header and unknown lengths (-1) send none.
          if (streamInfo.contentLength >= 0 && streamInfo.contentLength <= Integer.MAX_VALUE) {
            pHttpServletResponse.setContentLength ( (int) streamInfo.contentLength);
          } else if (streamInfo.contentLength >= 0) {
            // If content length is longer that big an int, set it up as a custom header.
            pHttpServletResponse.setHeader ( "content-length", "" + streamInfo.contentLength );
          }

          if (streamInfo.contentLastModified >= 0) {
            pHttpServletResponse.setDateHeader("Last-modified",
                                               streamInfo.contentLastModified);
          }
	
	  if(useGzip) {
	    pHttpServletResponse.setHeader("Content-Encoding","gzip");
	  }
	}
        

        writeContentToStream(contentInputStream,
                             contentOutputStream,
                             contentWriter);
	
        if(isFlush()) {
          if(contentOutputStream != null) {
            contentOutputStream.flush();
          } else {
            contentWriter.flush();
          }
        }
	
      } finally {
        try {
          contentInputStream.close();
        } catch (IOException ioe) {
          if (isLoggingError()) {
            logError("inputStream: " + "close: " + ioe);
          }
        }
      }
    }
    else {
      // During an include the outer response may already be committed, so a 404 can no longer be
      // sent and an exception is raised instead.
      if (isCommitted && isInclude) {
        throw new javax.servlet.ServletException ( "unable to service request: " + "path=" + path );
      }
      pHttpServletResponse.sendError ( HttpServletResponse.SC_NOT_FOUND );
    }
  }

  /**
   * Get the contents of the resource and write to the appropriate output stream.
   */
  protected void writeContentToStream(InputStream contentInputStream,
                                      OutputStream contentOutputStream,
				      Writer contentWriter)
    throws IOException
  {
    // First test to make sure an OutputStream is assigned to write to
    boolean useStream = true; 
    // One byte is read first to find which sink accepts writes; an empty input writes nothing at
    // all.
    int b = contentInputStream.read();
    if(b != -1) {
      if(contentOutputStream != null) {
	try {
	  contentOutputStream.write(b);
	  useStream = true;
	} catch(Exception e) {
	  useStream = false;
	} finally {
	  // Fall back to the Writer if the OutputStream could not be used.
	  if((contentWriter != null) && (useStream == false)) {
	    contentWriter.write(b);
	    useStream = false;
	  }
	}
      } else if(contentWriter != null) {
	contentWriter.write(b);
	useStream = false;
      }
      if(useStream) {
	byte[] buffer = new byte[BUFFER_SIZE];
	int len = buffer.length;
	while ( (len = contentInputStream.read(buffer)) != -1) {
	  contentOutputStream.write(buffer, 0, len);
	}
      } else {
	char[] buffer = new char[BUFFER_SIZE];
	int len = buffer.length;
	// The writer path decodes bytes with the platform default charset, which can alter non-text or
	// differently encoded files.
	Reader reader = new java.io.InputStreamReader(contentInputStream);
	while((len = reader.read(buffer)) != -1) {
	  contentWriter.write(buffer,0,len);
	}
      }
    }
  }
  
  /**
   * Dig around to see if we can find the file or a close representation
   * in the doc root.
   */
  protected synchronized StreamInfo getContentInputStreamInfo ( ServletContext servletContext, String path )
  {
    StreamInfo streamInfo = new StreamInfo();
    // Paths that earlier yielded no resource are answered empty straight from the LRU cache,
    // skipping the file system and resource lookups; the map is built in startService, so this
    // must not run before it.
    if(mUnknownFileMap.containsKey(path)) {
      if(isLoggingDebug()) {
        logDebug("Request for a path that was cached as unknown. Path: " + path);
      }
      return streamInfo;
    }
    
    if ( streamInfo.inputStream == null ) {
      String fileName = servletContext.getRealPath ( path );

      //If didn't find the file (possible with nested servlet context)
      //Try again as if the file is in the root
      if(fileName == null) {
        int indx = path.lastIndexOf('/');
        if(indx >= 0) {
          String name = path.substring(indx);
          String pathName
            = servletContext.getRealPath(path.substring(0, indx));
          if(pathName != null) {
            fileName = pathName + name;
          }
        }
      }
      

      if ( fileName != null ) {
	try {
	  java.io.File file = new java.io.File(fileName);
          // The int cast wraps lengths above Integer.MAX_VALUE, so very large files may report a
          // negative length and get no length header.
          streamInfo.contentLength = (int)file.length();
          streamInfo.contentLastModified = file.lastModified();
	  streamInfo.inputStream = new java.io.FileInputStream(file);
	} catch ( FileNotFoundException fnfe ) {
	}
      }
    }

    // Lookups run in order: real file, resource URL, resource stream; each is tried only when the
    // earlier ones produced no stream.
    if ( streamInfo.inputStream == null ) {
      try
      {
        URL resourceURL = servletContext.getResource(path);

        if (isLoggingDebug()) {
          logDebug("resourceURL: " + resourceURL);
        }

        if(resourceURL != null) {
	  URLConnection resourceConnection = resourceURL.openConnection();
          streamInfo.contentType = resourceConnection.getContentType();
	  streamInfo.contentLength = resourceConnection.getContentLength();
          streamInfo.contentLastModified
            = resourceConnection.getLastModified();
          streamInfo.inputStream = resourceConnection.getInputStream();
	}
      }
      catch ( MalformedURLException mue ) {
      }
      catch ( IOException ioe ) {
      }
    }

    if(streamInfo.inputStream == null) {
      streamInfo.inputStream = servletContext.getResourceAsStream(path);
    }

    if(streamInfo.inputStream == null) {
      if(isLoggingDebug()) {
        logDebug("Stream info not found.  Caching failure for path: "
                 + path);
      }
      // Only failures are cached; a file added later under a cached path keeps returning 404 until
      // the entry is evicted from the LRU map.
      mUnknownFileMap.put(path, true);
    }
    
    if (isLoggingDebug()) {
      logDebug("contentInputStream: " + streamInfo.inputStream);
    }

    return streamInfo;
  }

  //-------------------------------------
  // method: startService
  //-------------------------------------

  /**
   * Creates the cache of paths for which no resource was found.
   * Server initialization entry point.
   * @param pFilterConfig A filter configuration object used by a servlet container 
   *                      to pass information to a filter during initialization. 
   * @exception javax.servlet.ServletException Generates an exception related to servlets.
   * @see javax.servlet.FilterConfig
   */
  @Override
  public void startService (FilterConfig pFilterConfig)
    throws javax.servlet.ServletException
  {
    if(isLoggingDebug()) {
      logDebug("Creating Unknown File Cache Map with "
               + "size: " + getUnknownFileMapSize());
    }
    mUnknownFileMap = new LRUMap<String, Boolean>(getUnknownFileMapSize());
  }

  //-------------------------------------
  // method: setPatterns
  //-------------------------------------

  /**
   * Allows for the configuration of the matching pattern list separated
   * by ','.  This information is then used by the filter to identify
   * requests handled by the filter and which requests to allow to flow
   * on through.
   */
  public void setPatterns ( String patternString )
  {
    m_patterns = patternString;
    // Each comma-separated entry becomes one regex that must match the whole URI; spaces around
    // commas become part of the pattern.
    String[] patterns = m_patterns.split(",");
    m_regex = new Pattern[patterns.length];
    for ( int i = 0; i < patterns.length; i++ ) {
      m_regex[i] = Pattern.compile(patterns[i]);
    }
    if ( m_regex == null ) {
      m_regex = new Pattern[0];
    }
  }

  //-------------------------------------
  // method: getPatterns
  //-------------------------------------

  /**
   * The getter of the property for the list of matching patterns for requests
   * that should be handled by this filter.
   */
  public String getPatterns()
  {
    return m_patterns;
  }

  //-------------------------------------
  // method: setGzipPatterns
  //-------------------------------------

  /**
   * Allows for the configuration of the matching pattern list separated
   * by ',' for which resources to serve as gzipped if the client
   * accepts gzip encoding.
   * This information is then used by the filter to decide when to serve
   * gzipped resources. This is applied to a subset of the URL patterns
   * handled by the filter (see patterns property above).
   */
  public void setGzipPatterns ( String patternString )
  {
    m_gzipPatterns = patternString;
    String[] patterns = m_gzipPatterns.split(",");
    m_gzipRegex = new Pattern[patterns.length];
    for ( int i = 0; i < patterns.length; i++ ) {
      m_gzipRegex[i] = Pattern.compile(patterns[i]);
    }
    if ( m_gzipRegex == null ) {
      m_gzipRegex = new Pattern[0];
    }
  }

  //-------------------------------------
  // method: getGzipPatterns
  //-------------------------------------

  /**
   * The getter of the property for the list of matching patterns for
   * resources that should be served gzipped.
   */
  public String getGzipPatterns()
  {
    return m_gzipPatterns;
  }

  //-------------------------------------
  // method: getTimeSpan
  //-------------------------------------

  public long getTimeSpan() {
    return this.timeSpan;
  }

  public long getTimeSpanMillis() {
    return this.timeSpanMillis;
  }

  //-------------------------------------
  // method: setTimeSpan
  //-------------------------------------

  public void setTimeSpan(long pTimeSpan) {
    this.timeSpan = pTimeSpan;
    // The millisecond copy is kept in step here so callers need not multiply; 3600 seconds gives
    // 3600000 ms.
    this.timeSpanMillis = this.timeSpan * 1000;
  }

  //-------------------------------------
  // method: setFileNameMap
  //-------------------------------------

  public void setFileNameMap ( FileNameMap p_fileNameMap )
  {
    this.m_fileNameMap = p_fileNameMap;
  }

  //-------------------------------------
  // method: getFileNameMap
  //-------------------------------------

  public FileNameMap getFileNameMap()
  {
    return this.m_fileNameMap;
  }

  //-------------------------------------
  // method: setMimeTyper
  //-------------------------------------

  public void setMimeTyper ( MimeTyper p_mimeTyper )
  {
    this.m_mimeTyper = p_mimeTyper;
  }

  //-------------------------------------
  // method: getMimeTyper
  //-------------------------------------

  private Object handyLock = new Object();
  
  public MimeTyper getMimeTyper()
  {
    // The MimeTyper is resolved lazily from the global Nucleus on first use when none was
    // configured; it stays null if no Nucleus exists.
    if ( this.m_mimeTyper != null ) {
      return this.m_mimeTyper;
    }
    synchronized(handyLock) {
      if(atg.nucleus.Nucleus.getGlobalNucleus() != null) {
        this.m_mimeTyper =
          (MimeTyper)atg.nucleus.Nucleus.getGlobalNucleus()
          .resolveName("/atg/dynamo/servlet/pipeline/MimeTyper");
      }
    }
    return this.m_mimeTyper;
  }

  //-------------------------------------
  // method: setDefaultContentType
  //-------------------------------------

  public void setDefaultContentType(String pDefaultContentType)
  {
    this.mDefaultContentType = pDefaultContentType;
  }

  //-------------------------------------
  // method: getDefaultContentType
  //-------------------------------------

  public String getDefaultContentType()
  {
    return this.mDefaultContentType;
  }

  //-------------------------------------
  // method: setFlush
  //-------------------------------------

  public void setFlush(boolean pFlush)
  {
    this.mFlush = pFlush;
  }

  //-------------------------------------
  // method: isFlush
  //-------------------------------------

  public boolean isFlush()
  {
    return this.mFlush;
  }
  
  /**
   * Holder for one resolved resource; -1 in length or modification time means the value is
   * unknown.
   */
  private static class StreamInfo {

    InputStream inputStream   = null;
    String      contentType   = null;
    long        contentLength = -1L;
    long        contentLastModified = -1L;
    
  }

  //-----------------------------------------------------------
  /**
   * Size hint for the LRUMap that stores resources that do not exist
   */
  //-----------------------------------------------------------
  public int getUnknownFileMapSize() {
    return mUnknownFileMapSize;
  }

  public void setUnknownFileMapSize(int unknownFileMapSize) {
    mUnknownFileMapSize = unknownFileMapSize;
  }

}
