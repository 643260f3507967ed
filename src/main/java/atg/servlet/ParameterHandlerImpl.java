package atg.servlet;

import atg.core.net.URLUtils;
import atg.core.util.ArrayDictionary;
import atg.core.util.MapMerger;
import atg.nucleus.GenericService;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.pagecompile.PageEncodingTyper;

import java.io.File;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Implements the ParameterHandler interface.
 *
 * This class provides the functionality required to extract parameters 
 * from an HTTP request.  Parameters may be passed as both query string
 * and/or posted content.  Parameters may also consist of uploaded files,
 * which are written to the upload directory.
 *
 * version $Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterHandlerImpl.java#2 $$Change: 878943 $
 *        
 */
public class ParameterHandlerImpl extends GenericService
  implements ParameterHandler {

  /**
   * Holds the source-control id string for this class.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/ParameterHandlerImpl.java#2 $$Change: 878943 $";

  //-------------------------------------
  // class members
  //-------------------------------------
  public static final String UPLOADED_FILES_ATTRIBUTE = "atg.uploadedfiles";


  //-------------------------------------
  // Properties
  //-------------------------------------
  PageEncodingTyper mEncodingTyper = null;
  
  /**
   * The encoding typer for GET and POST data.
   * If null, no typing is done (default).
   */
  public void setEncodingTyper(PageEncodingTyper pEncodingTyper)
  {
    mEncodingTyper = pEncodingTyper;
  }

  /**
   * The encoding typer for GET and POST data.
   * If null, no typing is done (default).
   */
  public PageEncodingTyper getEncodingTyper()
  {
    return mEncodingTyper;
  }


  //-------------------------------------
  /**
   * Directory where uploaded files will be written.
   */
  private File mUploadDirectory;

  public void setUploadDirectory(File pUploadDirectory)
  {
      mUploadDirectory = pUploadDirectory;
  }
  
  /**
   * Directory where uploaded files will be written.
   */
  public File getUploadDirectory()
  {
      return mUploadDirectory;
  }

  
  //-------------------------------------
  // ParseNonPostForms
  boolean mParseNonPostForms = false;
  /**
   * <p>
   * By default, the servlet does not attempt to process any data with other
   * then the POST method (e.g. GET).  By setting this property, to true, it
   * changes this.
   *
   * <p>
   * This property may be changed at runtime because it is checked each
   * time in the getParameters() method.
   */
  public void setParseNonPostForms(boolean pParseNonPostForms) {
    mParseNonPostForms = pParseNonPostForms;
  }
  /**
   * Returns the current value of this property.  This can be
   * set by the the property named, <code>parseNonPostForms</code> in the
   * component's properties file.
   *
   * @return boolean true if form data with other then the POST
   * method is to be parsed.
   * @see #setParseNonPostForms
   */
  public boolean getParseNonPostForms() {
    return mParseNonPostForms;
  }


  //-------------------------------------
  // ParseMultiPartForms
  boolean mParseMultiPartForms = true;
  /**
   * By default, the service parses forms with enctype=multipart/form-data
   * (e.g. from file upload forms).  You may set this to false if you are
   * are using the file upload servlet.
   * <p>
   * This property may be changed at runtime because it is checked each
   * time in the getParameters() method.
   */
  public void setParseMultiPartForms(boolean pParseMultiPartForms) {
    mParseMultiPartForms = pParseMultiPartForms;
  }
  public boolean getParseMultiPartForms() {
    return mParseMultiPartForms;
  }


  //-------------------------------------
  // ParseURLEncodedForms
  boolean mParseURLEncodedForms = false;
  /**
   * By default, the servlet does not collect the parameters of
   * application/x-www-form-urlencoded posts itself.  Set this
   * property to true to accomplish this.
   * <p>
   * This property may be changed at runtime because it is checked each
   * time in the getParameters() method.
   */
  public void setParseURLEncodedForms(boolean pParseURLEncodedForms) {
    mParseURLEncodedForms = pParseURLEncodedForms;
  }
  public boolean getParseURLEncodedForms() {
    return mParseURLEncodedForms;
  }


  //-------------------------------------
  // AlwaysUploadToFile
  boolean mAlwaysUploadToFile = false;
  public void setAlwaysUploadToFile(boolean pAlwaysUploadToFile) {
    mAlwaysUploadToFile = pAlwaysUploadToFile;
  }
  public boolean getAlwaysUploadToFile() {
    return mAlwaysUploadToFile;
  }

  //-------------------------------------
  /**
   * This is a convenience method. It returns true if the method
   * for the request is POST. This is used by getParameters
   * in ParameterHandlerImpl.
   *
   * @param pRequest - The current HttpServletRequest.
   * @returns A boolean, true if the method is POST.
   */
  private boolean hasPostParameters(HttpServletRequest pRequest) {
    // The method comparison ignores case, so "post" also counts.
    return pRequest.getMethod().equalsIgnoreCase("POST");
  }

  /**
   * This is a convenience method. It returns true if the method
   * for the request is GET. This is used by getParameters
   * in ParameterHandlerImpl.
   *
   * @param pRequest - The current HttpServletRequest.
   * @returns A boolean, true if the method is GET.
   */
  private boolean hasGetParameters(HttpServletRequest pRequest) {
    return pRequest.getMethod().equalsIgnoreCase("GET");
  }

  /**
   * A Dictionary of parameters extracted from the posted content and
   * the query string
   *
   * @param pRequest - The user's HttpServletRequest.
   * @return handler interface.  This is a dictionary of the parameters
   */
  public Dictionary getParameters(HttpServletRequest pRequest, String pPathInfo, ApplicationLogging pLog)
  {
    Dictionary postParameters = null;
    Dictionary queryParameters = null;

    if (hasPostParameters(pRequest)) {
      try {
        String contentType = pRequest.getContentType();

        // The charset from the Content-Type header comes first. A missing value or the default
        // ISO-8859-1 is replaced by the request's character encoding when that is set.
        String charset = ServletUtil.getContentCharset(contentType, null);
        if ((charset == null || charset.equals("ISO-8859-1")) && null != pRequest.getCharacterEncoding())
          charset = pRequest.getCharacterEncoding();
        
        // A missing or blank content type counts as URL-encoded.
        if (contentType == null || contentType.trim().equals("") ||
            contentType.startsWith("application/x-www-form-urlencoded")) {
          // Its application/x-www-form-urlencoded.  Let's do business.
          if (!getParseURLEncodedForms()) {
            postParameters = null;

          } else  {
            postParameters = new Hashtable();
            Object name, value;
            for (Enumeration e = pRequest.getParameterNames();
                 e.hasMoreElements();) {
              name = e.nextElement();
              // Each value is the full String[] of values, not a single string.
              value = pRequest.getParameterValues((String)name);
              if (name != null && value != null) {
                postParameters.put(name, value);
              }
            }

            // Type the parameters.
            if (mEncodingTyper != null && postParameters != null)
              postParameters = mEncodingTyper.convertPostParameters(pRequest, postParameters, charset);
          }

        } else	if (contentType.startsWith("multipart/form-data") &&
                        pRequest.getAttribute("atg.file.upload") != null ) {
          if (!getParseMultiPartForms()) {
            postParameters = null;

          } else  {
            File tmpdir = getUploadDirectory();
            // The upload directory must be configured. A null value would throw
            // NullPointerException here, and that is not caught below.
            if (!tmpdir.isDirectory())
              tmpdir.mkdirs();

            MultipartFormParser p =
              new MultipartFormParser(tmpdir, pLog);
            if (getAlwaysUploadToFile()) {
              p.setAlwaysUploadToFile(true);
            }
            Dictionary uploadedFiles = new ArrayDictionary();
            postParameters = p.parseForm(contentType,
                                         pRequest.getContentLength(),
                                         pRequest.getInputStream(),
                                         uploadedFiles);
            // Recorded before typing, so endRequest can delete the temp files even if a later step
            // fails.
            pRequest.setAttribute(UPLOADED_FILES_ATTRIBUTE, uploadedFiles);

            // Type the parameters.
            if (mEncodingTyper != null)
              postParameters = mEncodingTyper.
                convertPostParameters(pRequest, postParameters, charset);
          }
        }
      } catch (java.io.IOException exc) {
        // On an IOException, any parameters already set are kept. Only an IllegalArgumentException
        // discards them.
        if (isLoggingError())
          logError(exc);
      } catch (IllegalArgumentException exc) {
        postParameters = null;
      }
    }

    // If using the servlet engine isn't enough, parse GET parameters.
    if (hasGetParameters(pRequest)) {
      // GET parameters are parsed only when parseNonPostForms is on. Other methods, such as PUT,
      // never get query parsing.
      if (!getParseNonPostForms())
        queryParameters = null;
      else {
        String queryString = pRequest.getQueryString();
        if (queryString != null) {
          try {
            // A malformed query string is logged only at debug level, and the result stays null.
            queryParameters = URLUtils.parseQueryString(queryString);

            // Type the query parameters.
            if (mEncodingTyper != null)
              queryParameters = mEncodingTyper.
                convertQueryParameters(pRequest, queryParameters);
          } catch (IllegalArgumentException exc) {
        	  if (isLoggingDebug())
                  logDebug("parsing query forms: "+exc);
          } catch (java.io.IOException exc) {
        	  if (isLoggingError())
                  logError("parsing a query form: "+exc.toString());
          }
        }
      }
    }

    // The result is null when neither source produced anything. When both did, they are merged,
    // with the false flag passed to mergeDictionaries.
    if (postParameters == null)
      return queryParameters;
    else if (queryParameters == null)
      return postParameters;
    else
      return MapMerger.mergeDictionaries(queryParameters, postParameters, false);
  }

  /**
   * Cleans up the request at the end of processing a request.
   */
  public void endRequest (HttpServletRequest pRequest)
  {
    Dictionary uploadedFiles =
      (Dictionary)pRequest.getAttribute(UPLOADED_FILES_ATTRIBUTE);
    if (uploadedFiles != null) {
      deleteUploadedFiles(uploadedFiles);
    }
  }

  /**
   * Given a dictionary with instances of atg.servlet.UploadedFile
   * or arrays of atg.servlet.UploadedFile[] as values, deletes
   * their temporary files.
   */
  private void deleteUploadedFiles(Dictionary pUploadedFiles) {
    if (pUploadedFiles != null) {
      Enumeration e = pUploadedFiles.elements();
      while (e.hasMoreElements()) {
        Object nextElement = e.nextElement();
        // Values may be single UploadedFile objects or UploadedFile arrays. Other types are
        // skipped.
        if (nextElement instanceof UploadedFile) {
          UploadedFile mfv = (UploadedFile) nextElement;
          mfv.deleteTemporaryFile();
        } else if (nextElement instanceof UploadedFile[]) {
          UploadedFile[] files = (UploadedFile[])nextElement;
          for (int i = 0; i < files.length; i++) {
            files[i].deleteTemporaryFile();
          }
        }
      }
    }
  }

} // End of class
