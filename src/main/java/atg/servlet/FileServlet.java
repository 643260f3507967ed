package atg.servlet;

import atg.service.filecache.ByteFileData;
import atg.service.filecache.CharFileData;
import atg.service.filecache.FileCache;
import atg.service.filecache.FileData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

//--------------------------------------------------------------------------------
/**
 * @beaninfo
 *  description: This object serves all the files in the directory to which
 *               it is mapped within its containing object.
 *
 */
public class FileServlet
  extends DynamoServlet
{
  //-----------------------------------
  // constants
  //-----------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/FileServlet.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: FileCache
  FileCache mFileCache;

  //---------------------------------------------------------------------------
  // property: FileEncodingTyper
  FileEncodingTyper mFileEncodingTyper;

  //-----------------------------------
  // member variables
  //-----------------------------------
  int mFileNotFoundCount = 0;


  //---------------------------------------------------------------------------
  // constructor
  public FileServlet ()
  {
    super();
    setServletInfo("FileServlet");
  } // FileServlet


  //---------------------------------------------------------------------------
  // method: serviceInclude
  protected void serviceInclude ( DynamoHttpServletRequest pRequest,
                                  DynamoHttpServletResponse pResponse   )
    throws IOException, ServletException
  {
    // Turns off strict output access for the whole include so that either the writer or the output
    // stream can be taken. The finally block puts back the earlier setting even when serving
    // throws.
    boolean bStrictAccessRestore = pResponse.setStrictOutputAccess(false); 
    try {
      // for an include, we have to decide whether the resource is text,
      // otherwise we can't tell whether a java.io.Writer or a
      // java.io.OutputStream is required.

      String filename = ServletUtil.getCurrentPathTranslated(pRequest);
      String targetEncoding = pResponse.getCharacterEncoding();
      String srcEncoding =
        mFileEncodingTyper.getEncodingType ((String) pRequest.
                                            getAttribute ("javax.servlet.include.path_info"));

      // A single-byte target encoding is cleared to null, meaning no conversion is needed, so only
      // multi-byte targets can force the character path.
      if ( ServletUtil.checkIsSingleByteEncoding (targetEncoding) )
        targetEncoding = null;

      if ( ServletUtil.checkIsSingleByteEncoding (srcEncoding) )
        srcEncoding = null;

      if ( isLoggingDebug () )
        logDebug ("Serving file " + filename + " with encoding " + srcEncoding);

      // When the source encoding is unknown or single-byte, it is taken to match a multi-byte
      // target. The bytes are then passed through as they are unless a Writer is already in use.
      if (null == srcEncoding && null != targetEncoding)
        srcEncoding = targetEncoding;

      // if the target encoding is not single-byte and either the source
      // encoding is different than the target encoding or the response
      // is using a java.io.Writer, then we need to use the text method
      if ( null != targetEncoding &&
           (pResponse.isWriterUsed () ||
            !nullSafeEquals (srcEncoding, targetEncoding)) )
        rawServiceEncoding (pRequest, pResponse, srcEncoding, targetEncoding);
      else
        rawService (pRequest, pResponse);
    }
    finally {
      pResponse.setStrictOutputAccess(bStrictAccessRestore);
    }
  } // serviceInclude


  //---------------------------------------------------------------------------
  // method: service
  /**
   * This object serves up a file.  The client does a URL and this
   * object opens up that file and sends it to the client.
   * @param pRequest - the HTTP request being responded to.
   * @param pResponse - the HTTP response to the request.
  **/
  public void service ( DynamoHttpServletRequest pRequest, 
                        DynamoHttpServletResponse pResponse )
    throws IOException, ServletException
  {
    // If this is an include, then we may need to handle text or char
    // specially
    if ( (null != pResponse.getContentType ()) &&
         pResponse.getContentType ().startsWith ("text/") &&
         (null != pRequest.getAttribute ("javax.servlet.include.request_uri")) )
    {
      // A text include returns here, so the path checks below, the content type setting and
      // notifyHandledRequest all run only for direct requests.
      serviceInclude (pRequest, pResponse);
      return;
    }

    String filename;
    int len;
    char lastChar;
    filename = pRequest.getPathTranslated();
    long startTime = getRequestStartTime ();


    // refuse Windows 8.3 aliases of file names
    if (filename != null && isWindowsEscaped8dot3 (filename))
      filename = null;

    // A null path, or one that was refused as an 8.3 alias, is answered with 404 and counted as
    // not found.
    if (filename == null) {
      incrementFileNotFoundCount ();
      pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    len = filename.length();
    if (len == 0) {
      incrementFileNotFoundCount ();
      pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    // Disallow any ..'s
    if (filename.indexOf("..") != -1) {
      // Any ".." anywhere in the path is refused, even inside a name such as "a..b", so no request
      // can climb out of the mapped directory.
      pResponse.sendError(HttpServletResponse.SC_FORBIDDEN,
                          "Cannot serve URLs with ..'s in them");
      return;
    }

    // Disallow any null characters
    if (filename.indexOf('\0') != -1) {
      pResponse.sendError(HttpServletResponse.SC_FORBIDDEN,
                          "Cannot serve URLs with nulls in them");
      return;
    }

    // Disallow any funny looking file names
    lastChar = filename.charAt (len-1);
    // A path ending in the separator, '.' or ' ' is refused. On Windows such names can resolve to
    // the same file as the name without the trailing character.
    if ((lastChar == File.separatorChar) ||
        (lastChar == '.') || (lastChar == ' '))
    {
      pResponse.sendError (HttpServletResponse.SC_FORBIDDEN,
                           "Cannot serve URLs that end with /, \\, ., or ' '");
      return;
    }

    try {
      // When no mime type is known for the file, it is served as text/plain.
      String mimeType = pRequest.getMimeType();
      if (mimeType == null) {
        mimeType = "text/plain";
      }
      pResponse.setContentType (mimeType);

      if ( isLoggingDebug () )
        logDebug ("Serving file " + filename + " with mime type " + mimeType);

      // If the response is wrapped, the body is written through the wrapper's stream.
      ServletOutputStream out =
        (pResponse.getWrapper () != null) ?
        pResponse.getWrapper ().getOutputStream () : pResponse.getOutputStream ();

      if (mFileCache != null) {
        ByteFileData fileData = (ByteFileData)mFileCache.getFile(filename, null);
        if(fileData == null) {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }
        // The content length is cast to int, so files of 2 GB or more give a wrong header value.
        pResponse.setContentLength((int) fileData.getLength());
        long lastModified = fileData.getLastModified();
        // The cache reports -1 when the modification time is unknown, and then no Last-modified
        // header is sent.
        if(lastModified != -1) {
          pResponse.setDateHeader("Last-modified", lastModified);
        }
        if(fileData != null) {
          try {
            fileData.writeBytes(0, (int) fileData.getLength(), out);
          }
          catch (IOException exc) {
            // When writing fails, the code tries to send 404. If the response is already
            // committed, sendError throws, and the original IOException is rethrown instead.
            try {
              pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
              incrementFileNotFoundCount ();
            }
            catch (Throwable t) {
              throw exc;
            }
          }
          finally {
            fileData.close();
          }
        }
        else {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
      }
      else {
        try {
          // File.length() returns 0 for a missing file. The FileInputStream in writeFile then
          // throws, and the catch below turns that into 404.
          pResponse.setContentLength ((int)(new File(filename)).length());
          writeFile (out, filename);
        }
        catch (IOException exc) {
          try {
            pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
            incrementFileNotFoundCount ();
          }
          catch (Throwable t) {
            throw exc;
          }
        }
      }
    }
    finally {
      // This always runs, including on the error returns inside the try, so request timing is
      // recorded for every direct request.
      notifyHandledRequest (startTime);
    }
  } // service


  //---------------------------------------------------------------------------
  // method: rawServiceEncoding
  /**
   * This method does the work of servicing a request when the file might
   * have a different encoding type than the response's encoding.
   */
  void rawServiceEncoding ( DynamoHttpServletRequest pRequest,
                            DynamoHttpServletResponse pResponse,
                            String pSrcEncoding, String pDstEncoding )
    throws IOException, ServletException
  {
    Writer writer = null;
    ServletOutputStream out = null;
    String filename = ServletUtil.getCurrentPathTranslated(pRequest);
    boolean bCreatedWriter = false;

    try {
        // The writer the response already uses is preferred. If the output stream was taken first,
        // getWriter throws IllegalStateException, and a writer is built over that stream using the
        // target encoding.
        try {
          writer = (pResponse.getWrapper () != null) ?
                    pResponse.getWrapper ().getWriter () : 
                    pResponse.getWriter ();
        }
        catch (IllegalStateException exc) {
          writer = new OutputStreamWriter
                          ( (pResponse.getWrapper () != null) ?
                            pResponse.getWrapper ().getOutputStream () :
                            pResponse.getOutputStream (), pDstEncoding );
          bCreatedWriter = true;
        }
      
      if (mFileCache != null) {
        // The cache is asked for the file decoded with the source encoding, and the result is used
        // as CharFileData.
        FileData fileData = mFileCache.getFile(filename, pSrcEncoding);
        if(fileData == null) {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }
        if(fileData != null) {
          try {
            ((CharFileData) fileData).writeChars
              (0, (int) ((CharFileData) fileData).getLength (), writer);
          }
          catch (IOException exc) {
            try {
              pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
              incrementFileNotFoundCount ();
            }
            catch (Throwable t) {
              throw exc;
            }
          }
          finally {
            fileData.close();
          }
        }
        else {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
      }
      else {            
        try {
          // out is never assigned in this method, so this branch always falls through to the
          // Writer overload.
          if (out != null)
            writeFile (out, filename);
          else {
            writeFile (writer, filename, pSrcEncoding);
          }
        }
        catch (IOException exc) {
          try {
            pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
            incrementFileNotFoundCount ();
          }
          catch (Throwable t) {
            throw exc;
          }
        }
      }
    }
    finally {
      // Only a writer made here is flushed, so its buffered chars reach the stream. A writer owned
      // by the response is left for the container to flush.
      if ( bCreatedWriter )
        writer.flush ();
    }
  } // rawServiceEncoding

  //---------------------------------------------------------------------------
  // method: rawService
  /**
   * This method does all the work of servicing a request without doing
   * any typing checks
   */
  public void rawService ( DynamoHttpServletRequest pRequest,
                           DynamoHttpServletResponse pResponse )
    throws IOException, ServletException
  {
    // The path comes from the current include or forward context and not from getPathTranslated,
    // so the path checks in service are not applied here.
    String filename = ServletUtil.getCurrentPathTranslated(pRequest);
    long startTime = getRequestStartTime ();

    try {
      ServletOutputStream out =
        (pResponse.getWrapper () != null) ?
        pResponse.getWrapper ().getOutputStream () :
        pResponse.getOutputStream ();

      if (mFileCache != null) {
        ByteFileData fileData = (ByteFileData)mFileCache.getFile(filename, null);
        if(fileData == null) {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
          return;
        }
        if(fileData != null) {
          try {
            fileData.writeBytes(0, (int) fileData.getLength(), out);
          }
          catch (IOException exc) {
            try {
              pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
              incrementFileNotFoundCount ();
            }
            catch (Throwable t) {
              throw exc;
            }
          }
          finally {
            fileData.close();
          }
        }
        else {
          incrementFileNotFoundCount ();
          pResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
        }
      }
      else {
        try {
          writeFile (out, filename);
        }
        catch (IOException exc) {
          try {
            pResponse.sendError (HttpServletResponse.SC_NOT_FOUND);
            incrementFileNotFoundCount ();
          }
          catch (Throwable t) {
            throw exc;
          }
        }
      }
    }
    finally {
      notifyHandledRequest (startTime);
    }
  } // rawService


  //---------------------------------------------------------------------------
  // method: writeFile
  /**
   * This method writes the fileName to the specified output stream.
   */
  void writeFile ( ServletOutputStream pOut, String pFileName )
    throws IOException
  {
    int numread;
    // Data is copied in 4096-byte blocks until read returns -1. The stream is closed in every
    // case, and any error from close is ignored.
    byte buf[] = new byte[4096];
    FileInputStream in = null;
    try
    {
      in = new FileInputStream(pFileName);

      while(true) 
      {
	numread = in.read(buf);
	if (numread < 0)
	  break;
	pOut.write(buf, 0, numread);
      }
    }
    finally
    {
      try
      {
	if (in != null)
	  in.close();
      }
      catch(IOException ioe)
      {
      }
    }
  } // writeFile


  //---------------------------------------------------------------------------
  // method: writeFile
  /**
   * This method writes the fileName to the specified Writer
   */
  void writeFile ( Writer pWriter, String pFileName, String pEncoding )
    throws IOException
  {
    int numread;
    char buf[] = new char[4096];
    InputStreamReader in = null;

    try
    {
      // With no source encoding the file is decoded as ISO-8859-1, which maps every byte to one
      // char, so decoding never fails.
      if ( null == pEncoding )
        pEncoding = "ISO-8859-1";

      in = new InputStreamReader (new FileInputStream(pFileName), pEncoding);

      while (true) 
      {
	numread = in.read(buf);
	if (numread < 0)
	  break;
	pWriter.write(buf, 0, numread);
      }
    }
    finally
    {
      try
      {
	if (in != null)
	  in.close();
      }
      catch(IOException ioe)
      {
      }
    }
  } // writeFile


  //---------------------------------------------------------------------------
  // method: setFileCache
  /**
   * Sets property FileCache
   * @beaninfo description: The file cache used to store file contents.
  **/
  public void setFileCache ( FileCache pFileCache )
  {
    mFileCache = pFileCache;
  } // setFileCache


  //---------------------------------------------------------------------------
  // method: getFileCache
  /**
   * Returns property FileCache
   */
  public FileCache getFileCache ()
  {
    return mFileCache;
  } // getFileCache


  //---------------------------------------------------------------------------
  // method: setFileEncodingTyper
  public void setFileEncodingTyper ( FileEncodingTyper pFileEncodingTyper )
  {    
    mFileEncodingTyper = pFileEncodingTyper;
  } // setFileEncodingTyper

  //---------------------------------------------------------------------------
  // method: getFileEncodingTyper
  public FileEncodingTyper getFileEncodingTyper ()
  {
    return mFileEncodingTyper;
  } // getFileEncodingTyper


  //---------------------------------------------------------------------------
  // method: incrementFileNotFoundCount
  synchronized void incrementFileNotFoundCount ()
  {
    // The method is synchronized so that concurrent requests don't lose increments.
    // getFileNotFoundCount reads the field without a lock and may return a slightly older value.
    mFileNotFoundCount++;
  } // incrementFileNotFoundCount


  //---------------------------------------------------------------------------
  // method: getFileNotFoundCount
  /**
   * Returns the number of files requested which could not be found.
   */
  public int getFileNotFoundCount ()
  {
    return mFileNotFoundCount;
  } // getFileNotFoundCount


  //---------------------------------------------------------------------------
  // method: nullSafeEquals
  final static boolean nullSafeEquals ( Object pObject1, Object pObject2 )
  {
    // Two nulls count as equal. A null first argument never equals a non-null second one.
    if ( pObject1 == pObject2 )
      return true;
    else 
      if ( pObject1 == null )
        return false;
    else
      return pObject1.equals (pObject2);
  } // nullSafeEquals


  //---------------------------------------------------------------------------
  // method: isWindowsEscaped8dot3
  private final boolean isWindowsEscaped8dot3 ( String pFilename )
  {
    /**
     * On Windows only, detects file names that look like 8.3 short names:
     * a base name containing "~" followed by digits, and an extension of
     * no more than 3 characters.
     **/

    if(File.separatorChar != '\\') return false;

    String filename = pFilename;

    // Only the last path part is tested. For example, "C:\\web\\PROGRA~1.HTM" gives
    // "PROGRA~1.HTM", with the dot at 8, a 3-character extension and the digit "1" after the
    // tilde, so the result is true.
    int lastSlash = filename.lastIndexOf('\\');
    if (lastSlash != -1)
      filename = filename.substring(lastSlash+1);

    // The first dot is used, so "AB~1.X.Y" gives dot 4 and an extension length of 3, which still
    // passes.
    int dot = filename.indexOf('.');
    int tilde = filename.indexOf('~');
    // A name with no dot is never treated as an alias, even if it has a tilde.
    if (dot == -1 || tilde == -1)
      return false;

    // ensure that at most eight chars precede the extension and that the
    // extension is not longer than three characters
    if (dot > 8 || (filename.length() - dot - 1) > 3 )
      return false;

    // ensure that each character between the tilde and the dot is numeric
    for (int i = tilde+1; i < dot; i++) {
      char c = filename.charAt(i);
      // Every char from the tilde up to the dot must be a digit. A tilde placed after the first
      // dot leaves this range empty, so the name passes this test.
      if (c < '0' || '9' < c)
        return false;
    }

    return true;
  }
} // FileServlet
