package atg.service.sitewalker;

import atg.core.net.HTTPConnection;
import atg.nucleus.GenericService;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;

/**
 * This class can be set as the urlProcessor on a SiteWalker to
 * make SiteWalkers do HTTP getRequets.
**/
public class SiteWalkURLProcessorImpl extends GenericService
  implements SiteWalkURLProcessor
{
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/sitewalker/SiteWalkURLProcessorImpl.java#2 $$Change: 878943 $";

  /**
   * A read buffer shared by every call, so concurrent processURL calls on one instance would
   * corrupt each other's content.
   */
  byte[] mBuf = new byte[16384];

  /**
   * Implementation of interface.  Does getRequest.
   *
   * @param pURL - The URL to process
   * @param pStatus - The status code to which to set status messages.
   * @return int - 2 - request completed, 1 - I/O error.
   */
  @Override
  public int processURL (URL pURL, SiteWalkURLStatus pStatus)
  {
    try {
    long startTime = System.currentTimeMillis ();
    HTTPConnection conn = new HTTPConnection (pURL);
    conn.connect ();

    String contentType =  conn.getContentType ();
    if (contentType != null) 
    {
      DataInputStream inputStream = 
        conn.getDataInputStream ();
      byte[] content = null;
      try {
      // A positive Content-Length allows one exact read. Otherwise the body is read until end of
      // stream, and zero or negative lengths take that path too.
      if (conn.getContentLength () > 0)
      {
        content = new byte[conn.getContentLength ()];
        inputStream.readFully (content);
      }
      else
      {
        // no content length: read until end of stream, growing the array
        int len;
        // Each chunk reallocates and copies the whole body, so the cost is quadratic in the number
        // of chunks. An empty body leaves content null.
        while ((len = inputStream.read (mBuf)) > 0)
        {
          if (content == null)
          {
            content = new byte[len];
            System.arraycopy (mBuf, 0, content, 0, len);
          }
          else
          {
            byte[] oldcontent = content;
            content = new byte[len + content.length];
            System.arraycopy (oldcontent, 0, content, 0, oldcontent.length);
            System.arraycopy (mBuf, 0, content, oldcontent.length, len);
          }
        }
      }

      } finally {
        inputStream.close ();
      }

      pStatus.setContent (content);
      // The content is stored first, even when saveContent discards it, and the error text is
      // built from the local copy.
      if (conn.getStatusCode () != 200)
        pStatus.addError (conn.getStatusCode ()+" "+conn.getStatusMessage ()+"\n"+(content != null ? new String (content) : ""));

    }
    else
    {
     // no content type
      conn.getDataInputStream ().close ();
      pStatus.addError (pStatus.getSiteWalkStatus ().getSiteWalker ().getResources ().getString ("missingContentType"));
    }

    // print report on time
    long totalTime = System.currentTimeMillis () - startTime;
    // Elapsed seconds; for example, 1500 ms gives 1.5.
    Object[] args = {
      new Float (totalTime / 1000.0)
      };

    pStatus.addStatusMessage (MessageFormat.format (pStatus.getSiteWalkStatus (). getSiteWalker ().getResources ().getString ("requestComplete"), args));
    // Returned even for non-200 responses and a missing content type. Only an IOException returns
    // 1.
    return 2;
    } catch (IOException e)
    {
    pStatus.addError (e);
    return 1;
    }
  }
}
