package atg.servlet;

import atg.core.util.ArrayDictionary;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.io.IOException;
import java.util.Dictionary;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpUtils;

/**
 * This class gets parameters from a request
 */

public class ParameterUtils {
  /**
   * Holds the source-control id string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterUtils.java#2 $$Change: 878943 $";

  /** Disallowing the construction of ParameterUtils **/
  private ParameterUtils() {
  }

  /**
   * Parses the post parameters of a request.
   *
   * @param pRequest - a HttpServletRequest
   * @param pUploader - an object eventually implementing the FileUploadController
   * interface.
   * @param pEncodingTyper - the page encoding typer.
   * @param pLogger - a logger
   * @return a Dictionary of parameters
   */
  public static Dictionary getPostParameters(HttpServletRequest pRequest,
                                             FileUploadController pUploader,
                                             PageEncodingTyper pEncodingTyper,
                                             ApplicationLogging pLogger) {
    Dictionary postParameters = null;

    if (pRequest == null)
      return null;
    // Non-POST requests return null.
    if (!pRequest.getMethod().equalsIgnoreCase("POST"))
      return postParameters;

    try {
      String contentType = pRequest.getContentType();

      // Unlike ParameterHandlerImpl, this does not fall back to the request's character encoding.
      String charset = ServletUtil.getContentCharset(contentType, null);
      
      if (null != contentType &&
          !contentType.trim().equals("") &&
          !contentType.startsWith("application/x-www-form-urlencoded")) {
        // A multipart body with uploads turned off, and any other non-URL-encoded type, leaves the
        // result null. pUploader must not be null for a multipart body.
        if (contentType.startsWith("multipart/form-data") 
            && pUploader.isFileUploadEnabled()) {
          File tmpdir = pUploader.getUploadedFileDirectory();
          
          if (!tmpdir.isDirectory())
            tmpdir.mkdirs();
          
          MultipartFormParser p = new MultipartFormParser(tmpdir, pLogger);
          if (pUploader.getAlwaysUploadToFile()) {
            p.setAlwaysUploadToFile(true);
          }
          Dictionary uploadedFiles = new ArrayDictionary();
          // This is handed to the uploader before parsing, so files written before a failure can
          // still be found for cleanup.
          pUploader.setUploadedFiles(uploadedFiles);
          
          postParameters = p.parseForm(contentType,
                                       pRequest.getContentLength(),
                                       pRequest.getInputStream(),
                                       uploadedFiles);
          
          // Type the parameters.
          if (pEncodingTyper != null)
            postParameters = pEncodingTyper.
              convertPostParameters(pRequest, postParameters, charset);
        }
      } else {
        // parse the post parameters from an application/x-www-form-urlencoded post.
        postParameters = HttpUtils.parsePostData(pRequest.getContentLength(),
                                                    pRequest.getInputStream());

        // Type the parameters.
        if (pEncodingTyper != null)
          postParameters = pEncodingTyper.
            convertPostParameters(pRequest, postParameters, charset);
      }
    } catch (IOException exc) {
      // pLogger must not be null, or an IOException turns into a NullPointerException here.
      pLogger.logError(exc);
    } catch (IllegalArgumentException exc) {
    }

    // On failure, this is null or whatever was assigned before the exception.
    return postParameters;
  }

}
