package atg.server.http;

import atg.core.util.NumberTable;

import java.util.Dictionary;
import java.util.Hashtable;

/**
 * An HTTP status code with its reason phrase, the status line that
 * starts a response, and the short HTML document sent when a response
 * has no body of its own.
 */
public class HttpResponseCode
{
  public static String CLASS_VERSION =
    "$Id$";

  /** The codes and reason phrases of HTTP/1.1 */
  static final Object[][] kCodes = {
    { 100, "Continue" }, { 101, "Switching Protocols" },
    { 200, "OK" }, { 201, "Created" }, { 202, "Accepted" },
    { 203, "Non-Authoritative Information" }, { 204, "No Content" },
    { 205, "Reset Content" }, { 206, "Partial Content" },
    { 300, "Multiple Choices" }, { 301, "Moved Permanently" }, { 302, "Moved Temporarily" },
    { 303, "See Other" }, { 304, "Not Modified" }, { 305, "Use Proxy" },
    { 307, "Temporary Redirect" },
    { 400, "Bad Request" }, { 401, "Unauthorized" }, { 402, "Payment Required" },
    { 403, "Forbidden" }, { 404, "Not Found" }, { 405, "Method Not Allowed" },
    { 406, "Not Acceptable" }, { 407, "Proxy Authentication Required" },
    { 408, "Request Timeout" }, { 409, "Conflict" }, { 410, "Gone" },
    { 411, "Length Required" }, { 412, "Precondition Failed" },
    { 413, "Request Entity Too Large" }, { 414, "Request-URI Too Long" },
    { 415, "Unsupported Media Type" }, { 416, "Requested Range Not Satisfiable" },
    { 417, "Expectation Failed" },
    { 500, "Internal Server Error" }, { 501, "Not Implemented" }, { 502, "Bad Gateway" },
    { 503, "Service Unavailable" }, { 504, "Gateway Timeout" },
    { 505, "HTTP Version Not Supported" }
  };

  int mStatusCode;
  String mStatusMessage;
  String mStatusLine;
  String mStatusDocumentHeader;
  String mStatusDocumentFooter;

  /**
   * @param pStatusCode the status code
   * @param pStatusMessage its reason phrase
   */
  public HttpResponseCode(int pStatusCode, String pStatusMessage)
  {
    mStatusCode = pStatusCode;
    mStatusMessage = pStatusMessage;
    // The status line always says HTTP/1.0, whatever the request's version, and carries no line
    // ending.
    mStatusLine = "HTTP/1.0 " + pStatusCode + " " + pStatusMessage;
    // The code and phrase go into the HTML as given. For 404 the header ends with "<H1>404 Not
    // Found</H1>\n", which leaves room for a message before the footer.
    mStatusDocumentHeader = "<HEAD><TITLE>" + pStatusCode + " " + pStatusMessage +
      "</TITLE></HEAD>\n<BODY><H1>" + pStatusCode + " " + pStatusMessage + "</H1>\n";
    mStatusDocumentFooter = "<P>\n</BODY>\n";
  }

  /** Returns the status code */
  public int getStatusCode() { return mStatusCode; }

  /** Returns the reason phrase */
  public String getStatusMessage() { return mStatusMessage; }

  /** Returns the status line, such as <code>HTTP/1.0 404 Not Found</code> */
  public String getStatusLine() { return mStatusLine; }

  /** Returns the start of the status document, up to where a message goes */
  public String getStatusDocumentHeader() { return mStatusDocumentHeader; }

  /** Returns the end of the status document */
  public String getStatusDocumentFooter() { return mStatusDocumentFooter; }

  /** Returns the status document with no message */
  public String getStatusDocument() { return mStatusDocumentHeader + mStatusDocumentFooter; }

  /**
   * Returns the known codes, by Integer status code.
   */
  public static Dictionary createResponseCodes()
  {
    // Each call builds a new table of new objects. Keys are Integers, so a lookup needs an
    // Integer, not a Long or a String.
    Hashtable codes = new Hashtable();
    for (int i = 0; i < kCodes.length; i++) {
      // The codes in kCodes are boxed Integers, so this cast holds for every row.
      int code = ((Integer) kCodes[i][0]).intValue();
      codes.put(NumberTable.getInteger(code), new HttpResponseCode(code, (String) kCodes[i][1]));
    }
    return codes;
  }
}
