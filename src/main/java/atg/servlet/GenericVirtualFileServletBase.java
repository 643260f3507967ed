package atg.servlet;

import atg.vfs.VirtualFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The base of web.xml servlets that stream a virtual file: a subclass
 * finds the file for the request (getVirtualFileUri, getVirtualFile);
 * this class writes it with its MIME type, length and modification date,
 * and answers a conditional request whose copy is current with 304.
 */
public abstract class GenericVirtualFileServletBase extends GenericServletService
{
  public static String CLASS_VERSION =
    "$Id$";

  MimeTyper mMimeTyper;

  /** Gives the MIME type of a file; the servlet context's if null */
  public void setMimeTyper(MimeTyper pMimeTyper) { mMimeTyper = pMimeTyper; }
  public MimeTyper getMimeTyper() { return mMimeTyper; }

  /** Returns the URI of the file the request asks for, or null. */
  protected abstract String getVirtualFileUri(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws IOException, ServletException;

  /** Returns the file of the URI, or null. */
  protected abstract VirtualFile getVirtualFile(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                                String pUri)
    throws IOException, ServletException;

  /** Serves an HTTP request. */
  abstract void handleService(HttpServletRequest pRequest, HttpServletResponse pResponse)
    throws IOException, ServletException;

  public void handleService(ServletRequest pRequest, ServletResponse pResponse)
    throws IOException, ServletException
  {
    // Requests that are not HTTP are left without an answer.
    if (pRequest instanceof HttpServletRequest && pResponse instanceof HttpServletResponse)
      handleService((HttpServletRequest)pRequest, (HttpServletResponse)pResponse);
  }

  /**
   * Returns the MIME type of the file.
   */
  protected String getMimeType(VirtualFile pFile) {
    // The MimeTyper is asked first, then the servlet context; the fallback is
    // application/octet-stream.
    String type = mMimeTyper == null ? null : mMimeTyper.getMimeType(pFile.getName());
    if (type == null && getServletContext() != null)
      type = getServletContext().getMimeType(pFile.getName());
    return type == null ? "application/octet-stream" : type;
  }

  /**
   * Writes the file to the response; a missing file gives 404.
   */
  protected void handleService(HttpServletRequest pRequest, HttpServletResponse pResponse,
                               VirtualFile pFile)
    throws IOException, ServletException
  {
    if (!pFile.exists() || pFile.isDirectory()) {
      pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    long modified = pFile.lastModified();
    long since = pRequest.getDateHeader("If-Modified-Since");
    // HTTP dates hold whole seconds but lastModified holds milliseconds, so both are compared in
    // seconds. A file changed at 10:00:00.500 is still current for If-Modified-Since 10:00:00. A
    // missing header gives -1 and so never matches.
    if (since > 0 && modified > 0 && modified / 1000 <= since / 1000) {
      // The 304 carries no body and no headers about the file.
      pResponse.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
      return;
    }
    pResponse.setContentType(getMimeType(pFile));
    long length = pFile.length();
    // setContentLength takes an int, so a file longer than Integer.MAX_VALUE, or one of unknown
    // length, is sent without Content-Length.
    if (length >= 0 && length <= Integer.MAX_VALUE)
      pResponse.setContentLength((int)length);
    if (modified > 0)
      pResponse.setDateHeader("Last-Modified", modified);
    InputStream in = pFile.getInputStream();
    try {
      OutputStream out = pResponse.getOutputStream();
      byte[] buf = new byte[8192];
      int n;
      while ((n = in.read(buf)) > 0)
        out.write(buf, 0, n);
      out.flush();
    }
    finally {
      // The file stream is closed even if writing fails. The output stream belongs to the response
      // and is left open.
      in.close();
    }
  }
}
