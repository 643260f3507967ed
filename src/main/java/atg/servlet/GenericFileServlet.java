package atg.servlet;

import atg.core.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.FileNameMap;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//------------------------------------------------------------------------------
// class: GenericFileServlet
//------------------------------------------------------------------------------

/**

   Generic file servlet.

   <p>Serves static resources of the servlet context, both for direct
   requests and for includes.</p>

 */

@SuppressWarnings("all")
public class GenericFileServlet
  extends GenericServletService
{
  //-------------------------------------
  /**
   * The class version string.
   **/

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/GenericFileServlet.java#2 $$Change: 878943 $";

  //-------------------------------------
  // Properties
  //-------------------------------------

  //-------------------------------------
  // defaultContentType property:

  String mDefaultContentType = "text/plain";

  /**

     Set the default content type.

     @param pDefaultContentType the default content type.

   */

  public void setDefaultContentType(String pDefaultContentType)
  {
    mDefaultContentType = pDefaultContentType;
  }

  /**

     Get the default content type.

     @return the default content type.

   */

  public String getDefaultContentType()
  {
    return mDefaultContentType;
  }

  //-------------------------------------
  // flush property:

  boolean mFlush = false;

  /**

     Set whether to flush the output stream after writing; off by default.

     @param pFlush whether to flush.

   */

  public void setFlush(boolean pFlush)
  {
    mFlush = pFlush;
  }

  /**

     Get whether to flush output.

     @return whether to flush.

   */

  public boolean isFlush()
  {
    return mFlush;
  }

  //-------------------------------------
  // fileNameMap property:

  FileNameMap mFileNameMap;

  /**

     Set the file name map.

     @param pFileNameMap the file name map.

   */

  public void setFileNameMap(FileNameMap pFileNameMap)
  {
    mFileNameMap = pFileNameMap;
  }

  /**

     Get the file name map.

     @return the file name map.

   */

  public FileNameMap getFileNameMap()
  {
    return mFileNameMap;
  }

  //-------------------------------------
  // mimeTyper property:

  MimeTyper mMimeTyper;

  /**

     Set the MIME typer.

     @param pMimeTyper the MIME typer.

   */

  public void setMimeTyper(MimeTyper pMimeTyper)
  {
    mMimeTyper = pMimeTyper;
  }

  /**

     Get the MIME typer.

     @return the MIME typer.

   */

  public MimeTyper getMimeTyper()
  {
    return mMimeTyper;
  }

  //-------------------------------------
  // setAsAttachment property:

  boolean mSetAsAttachment = false;

  /**

     Set whether to send the content with an attachment
     Content-Disposition header.

     @param pSetAsAttachment whether to set as attachment.

   */

  public void setSetAsAttachment(boolean pSetAsAttachment)
  {
    mSetAsAttachment = pSetAsAttachment;
  }

  /**

     Get whether to send the content with an attachment
     Content-Disposition header.

     @return whether to set as attachment.

   */

  public boolean isSetAsAttachment()
  {
    return mSetAsAttachment;
  }

  //-------------------------------------
  // Utility methods
  //-------------------------------------

  void
  initFileNameMap(ServletConfig servletConfig)
  {
    // The JDK's shared file name map; initFileNameMap ignores its ServletConfig argument.
    setFileNameMap(URLConnection.getFileNameMap());
  }

  //-------------------------------------

  public void
  startService(ServletConfig pServletConfig)
       throws ServletException
  {
    initFileNameMap(pServletConfig);
  }

  //-------------------------------------

  void
  handleService(HttpServletRequest pHttpServletRequest,
                HttpServletResponse pHttpServletResponse)
       throws IOException, ServletException
  {
    String contextPath = pHttpServletRequest.getContextPath();
    String servletPath = pHttpServletRequest.getServletPath();
    String pathInfo = pHttpServletRequest.getPathInfo();
    String requestURI = pHttpServletRequest.getRequestURI();
    String pathTranslated = pHttpServletRequest.getPathTranslated();
    boolean isCommitted = pHttpServletResponse.isCommitted();
    boolean isInclude =
      pHttpServletRequest.getAttribute("javax.servlet.include.request_uri") != null;

    // During an include the request getters describe the outer request, so the target's own values
    // are read from the include attributes.
    if (isInclude)
    {
      contextPath = (String) pHttpServletRequest.getAttribute("javax.servlet.include.context_path");
      servletPath = (String) pHttpServletRequest.getAttribute("javax.servlet.include.servlet_path");
      pathInfo = (String) pHttpServletRequest.getAttribute("javax.servlet.include.path_info");
      requestURI = (String) pHttpServletRequest.getAttribute("javax.servlet.include.request_uri");
    }

    if (isLoggingDebug())
    {
      logDebug("contextPath: " + contextPath);
      logDebug("servletPath: " + servletPath);
      logDebug("pathInfo: " + pathInfo);
      logDebug("requestURI: " + requestURI);
      logDebug("pathTranslated: " + pathTranslated);
      logDebug("isCommitted: " + isCommitted);
      logDebug("isInclude: " + isInclude);
    }

    // If request has an 'include' attribute, then path is the path
    // info, if present.  Otherwise, the path is exactly the servlet path.
    // If NOT request has an 'include' attribute, then path is the part of
    // the request URI after the context path, and also after the servlet
    // path when path info is present.

    String path = null;

    if (isInclude)
    {
      // With no path info the servlet path is the resource, as with an extension mapping such as
      // "*.css".
      path = StringUtils.isBlank(pathInfo) ? servletPath : pathInfo;
    }
    else
    {
      // For example, context "/app", servlet "/files", path info "/a.txt" and URI
      // "/app/files/a.txt" give path "/a.txt"; without path info, the servlet path stays part of
      // the path.
      int pathSubstringIndex = contextPath.length();

      if (! StringUtils.isBlank(pathInfo))
      {
        pathSubstringIndex += servletPath.length();
      }
      
      path = (contextPath + servletPath + (pathInfo == null ? "" : pathInfo)).substring(pathSubstringIndex);
    }

    if (isLoggingDebug())
    {
      logDebug("path: " + path);
    }

    // Direct requests are served only from the public part of the
    // servlet context.
    if (! isInclude && ! isServablePath(path))
    {
      // Direct requests with ".." or a leading WEB-INF or META-INF segment are refused; includes
      // skip this check.
      pHttpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    // Worked out before the lookup; a file found on disk replaces it with that file's real name.
    String attachmentName = determineAttachmentName(path);
    
    // Get the servlet context associated with this servlet.

    ServletContext servletContext = getServletContext();

    // If possible, locate and open an input stream on the target resource.

    String contentType = null;
    // -1 means unknown, and the matching header is then left unset.
    int contentLength = -1;
    long contentLastModified = -1l;
    InputStream contentInputStream = null;

    // Try to resolve the resource within the servlet context.

    contentInputStream = servletContext.getResourceAsStream(path);

    // If this didn't work, try to resolve the resource as a URL connection.

    if (contentInputStream == null)
    {
      URL resourceURL = servletContext.getResource(path);

      if (isLoggingDebug())
      {
        logDebug("resourceURL: " + resourceURL);
      }

      if (resourceURL != null)
      {
        URLConnection resourceConnection = resourceURL.openConnection();

        contentType = resourceConnection.getContentType();
        contentLength = resourceConnection.getContentLength();

        try
        {
          // A missing resource leaves the stream null, so the real-path lookup is tried next.
          contentInputStream = resourceConnection.getInputStream();
        }
        catch (FileNotFoundException exc)
        {
        }
      }
    }

    // If this didn't work, try to resolve the resource as a real path.

    if (contentInputStream == null)
    {
      String fileName = servletContext.getRealPath(path);

      if (fileName == null) 
      {
        // A container may map a directory but not the file in it; "/docs/a.txt" is then resolved
        // as the real path of "/docs" plus "/a.txt".
        int indx = path.lastIndexOf('/');
      
        if (indx >= 0) 
        {
          String name = path.substring(indx);
          String pathName = servletContext.getRealPath(path.substring(0, indx));
      
          if (name != null && pathName != null) 
            fileName = pathName + name;
        }
      }

      if (fileName != null)
      {
        try
        {
          File file = new File(fileName);

          // Directories are not served.
          if (! file.isDirectory())
          {
            // A file larger than Integer.MAX_VALUE wraps to a wrong length in this int cast.
            contentLength = (int) file.length();
            contentLastModified = file.lastModified();

            contentInputStream = new FileInputStream(file);

            // The attachment takes the name of the file actually found.
            attachmentName = file.getName();
          }
        }

        catch (FileNotFoundException fnfe)
        {
        }
      }
    }

    if (isLoggingDebug())
    {
      logDebug("contentInputStream: " + contentInputStream);
    }

    if (contentInputStream != null)
    {
      OutputStream contentOutputStream = null;
      Writer contentWriter = null;

      try
      {
        // Either of these may be unavailable; the other is used then.
        try
        {
          contentOutputStream = pHttpServletResponse.getOutputStream();
        }
        catch (Exception exc)
        {
        }

        try
        {
          contentWriter = pHttpServletResponse.getWriter();
        }
        catch (Exception exc)
        {
        }

        // Headers are set only for direct requests; during an include the response belongs to the
        // outer page.
        if (! isInclude)
        {
          // Order of sources: URL connection, file name map, MIME typer, then defaultContentType,
          // so the type is never null.
          if (contentType == null)
          {
            FileNameMap fileNameMap = getFileNameMap();

            if (fileNameMap != null)
            {
              contentType = fileNameMap.getContentTypeFor(path);
            }

            if (contentType == null)
            {
              MimeTyper mimeTyper = getMimeTyper();

              if (mimeTyper != null)
              {
                contentType = mimeTyper.getMimeType(path);
              }
            }
          }

          if (contentType == null)
          {
            contentType = getDefaultContentType();
          }

          // Set the content type, length and last-modified header.
          if (isLoggingDebug())
          {
            logDebug("contentType: " + contentType);
            logDebug("contentLength: " + contentLength);
            logDebug("contentLastModified: " + contentLastModified);
          }

          if (!StringUtils.isBlank(attachmentName) && isSetAsAttachment())
          {
            pHttpServletResponse.
              setHeader("Content-Disposition", 
                        "attachment; filename="+attachmentName);
          }

          pHttpServletResponse.setContentType(contentType);

          if (contentLength >= 0)
          {
            pHttpServletResponse.setContentLength(contentLength);
          }

          if (contentLastModified >= 0l)
          {
            pHttpServletResponse.setDateHeader("Last-modified",
                                               contentLastModified);
          }
        }

        // Copy the content to the output stream, or to the writer if the
        // first write to the stream fails.

        int len = 0;
        boolean useStream = true;
        ByteArrayOutputStream writerBytes = new ByteArrayOutputStream();

        // Copying byte by byte; the first byte decides whether the stream or the writer is used
        // for the rest.
        for(int b; (b = contentInputStream.read()) != -1; len++)
        {
          if (len == 0)
          {
            // Attempt to write to the output stream first.

            if (contentOutputStream != null)
            {
              try
              {
                contentOutputStream.write(b);
                useStream = true;
              }

              catch (Exception exc)
              {
                useStream = false;
              }

              finally
              {
                // If the first byte fails on the stream it goes to the writer, and all later bytes
                // follow it there.
                if (contentWriter != null && ! useStream)
                {
                  writerBytes.write(b);
                  useStream = false;
                }
              }
            }

            // Otherwise, just write to the output writer.

            else
            if (contentWriter != null)
            {
              writerBytes.write(b);
              useStream = false;
            }
          }

          else
          if (useStream)
          {
            if (contentOutputStream != null)
            {
              contentOutputStream.write(b);
            }
          }

          else
          {
           if (contentWriter != null)
            {
              writerBytes.write(b);
            }
          }
        }

        if (contentWriter != null && writerBytes.size() > 0)
        {
          // The bytes are in the response's encoding, as on the stream path.
          String charset = pHttpServletResponse.getCharacterEncoding();
          contentWriter.write(writerBytes.toString(charset != null ? charset : "ISO-8859-1"));
        }

        if (isLoggingDebug())
        {
          logDebug("len: " + len);
        }

        // Only the output stream is flushed; writer output is left to the container.
        if (isFlush() && contentOutputStream != null)
        {
          contentOutputStream.flush();
        }
      }

      // Close the input stream.

      finally
      {
        try
        {
          // Closed even when copying fails; a close error is logged, not thrown.
          contentInputStream.close();
        }

        catch (IOException ioe)
        {
          if (isLoggingError())
          {
            logError("inputStream: close: " + ioe);
          }
        }
      }
    }

    else
    {
      // After the outer page has committed the response a 404 can no longer be sent, so the error
      // is raised instead.
      if (isCommitted && isInclude)
      {
        throw new ServletException("unable to service request: path=" + path);
      }

      pHttpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
    }
  } // end of handleService()

  //-------------------------------------

  public void
  handleService(ServletRequest pServletRequest,
                ServletResponse pServletResponse)
       throws IOException, ServletException
  {
    // Requests that are not HTTP are ignored and get no response.
    if (pServletRequest instanceof HttpServletRequest &&
        pServletResponse instanceof HttpServletResponse)
    {
      handleService((HttpServletRequest) pServletRequest,
                    (HttpServletResponse) pServletResponse);
    }
  } // end of handleService()

  //-------------------------------------

  private boolean isServablePath(String pPath)
  {
    if (pPath == null)
    {
      return false;
    }

    // Backslashes are treated as separators, so "WEB-INF\\web.xml" is checked like
    // "WEB-INF/web.xml".
    String[] segments = pPath.replace('\\', '/').split("/");
    boolean first = true;

    for (int i = 0; i < segments.length; i++)
    {
      String segment = segments[i];
      // A ";param" suffix is cut off, so "..;x" still counts as "..".
      int paramIndex = segment.indexOf(';');

      if (paramIndex >= 0)
      {
        segment = segment.substring(0, paramIndex);
      }

      // Empty and "." segments are skipped without clearing first, so "//./WEB-INF" is still
      // refused.
      if (segment.length() == 0 || segment.equals("."))
      {
        continue;
      }

      if (segment.equals(".."))
      {
        return false;
      }

      // Only the first real segment is tested; "/img/WEB-INF/x" is allowed.
      if (first &&
          (segment.equalsIgnoreCase("WEB-INF") ||
           segment.equalsIgnoreCase("META-INF")))
      {
        return false;
      }

      first = false;
    }

    return true;
  }

  //-------------------------------------

  private String determineAttachmentName(String pPath)
  {
    // Returns the last segment containing a dot: "/a.b/c" gives "a.b" and "/a/b" gives null.
    if (pPath == null)
    {
      return null;
    }
    
    int lastDotIndex = pPath.lastIndexOf(".");

    if (lastDotIndex < 0)
    {
      return null;
    }

    int lastSlashIndex = pPath.lastIndexOf("/");

    // A path with no slash is returned whole, such as "a.txt".
    if (lastSlashIndex < 0)
    {
      return pPath;
    }
    
    if (lastDotIndex > lastSlashIndex)
    {
      return pPath.substring(lastSlashIndex + 1);
    }
    else
    {
      return determineAttachmentName(pPath.substring(0, lastSlashIndex));
    }
  }
  
}

// end of GenericFileServlet class
