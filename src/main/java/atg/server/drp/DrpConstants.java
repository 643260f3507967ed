package atg.server.drp;

/**
 * The constants of the DRP protocol, spoken between a web server connector
 * and the DrpServer.
 * <p>
 * A connection carries requests one after another. The client starts a
 * request with the byte 1 (5 for a log request), then sends a list of
 * name/value pairs and the initial data: an int length and that many bytes.
 * Each pair in a list is a non-zero byte, the number of arguments (0 or 1),
 * then the name, the argument if any, and the value, each a typed value;
 * the byte 0 ends the list. A typed value is a type byte followed by its
 * data: TYPE_NULL (nothing), TYPE_INT (a 4-byte int), TYPE_UNICODE_STRING
 * (an int length and that many 2-byte chars), TYPE_BYTE_STRING (an int
 * length and that many ISO-8859-1 bytes) or TYPE_DEFINED_STRING (one byte,
 * an index into kDefinedStrings).
 * <p>
 * The server answers with reply packets (2), may ask for a request element
 * (3: a list naming the element, answered by a list) or for more request
 * data (4: an int length, answered by a success byte, an int length and
 * the bytes).
 */
public interface DrpConstants
{
  /**
   * A defined string index goes on the wire as one unsigned byte, so the table can never pass 256
   * entries. DrpDataInputStream rejects an index past its end.
   */
  public static final String CLASS_VERSION =
    "$Id$";

  // Types of the typed values
  public static final int TYPE_NULL = 0;
  /**
   * These are the type bytes on the wire, so changing one breaks every client. DrpDataInputStream
   * answers any other type byte with an IOException.
   */
  public static final int TYPE_INT = 1;
  public static final int TYPE_UNICODE_STRING = 2;
  public static final int TYPE_BYTE_STRING = 3;
  public static final int TYPE_DEFINED_STRING = 4;

  // The request elements, by their index in kDefinedStrings
  public static final byte kElementMethod = 1;
  /**
   * Each element constant equals the index of its name in kDefinedStrings (2 is "requestURI"), so
   * an element can be named by its index as a TYPE_DEFINED_STRING.
   */
  public static final byte kElementRequestURI = 2;
  /** A request parameter: the argument is its name */
  public static final byte kElementParameter = 3;
  public static final byte kElementProtocol = 4;
  public static final byte kElementQueryString = 5;
  public static final byte kElementPathInfo = 6;
  public static final byte kElementServletPath = 7;
  public static final byte kElementContentType = 8;
  public static final byte kElementContentLength = 9;
  public static final byte kElementServerName = 10;
  /** A header name: the argument is the header's number */
  public static final byte kElementHeaderName = 11;
  /** A header value: the argument is the header's number */
  public static final byte kElementHeaderValue = 12;
  public static final byte kElementServerPort = 13;
  public static final byte kElementRemoteAddr = 14;
  public static final byte kElementRemoteHost = 15;
  /** The file of the request; its separator is the client's */
  public static final byte kElementPathTranslated = 16;
  public static final byte kElementRemoteUser = 17;
  public static final byte kElementAuthType = 18;
  public static final byte kElementScheme = 19;
  public static final byte kElementCharacterEncoding = 20;
  public static final byte kElementContextPath = 21;
  public static final byte kElementRemotePort = 22;
  public static final byte kElementLocalAddr = 23;
  /**
   * Element indexes stay below 32. A new element takes a free index from 25 to 31, and its name
   * replaces the empty string there. Indexes from 32 up are values, not elements.
   */
  public static final byte kElementLocalPort = 24;

  /**
   * The defined strings. Indexes below 32 name the request elements; the
   * others are common values a client can send by index.
   */
  public static final String[] kDefinedStrings = {
    /*  0 */ "",
    /*  1 */ "method",
    /*  2 */ "requestURI",
    /*  3 */ "parameter",
    /*  4 */ "protocol",
    /*  5 */ "queryString",
    /*  6 */ "pathInfo",
    /*  7 */ "servletPath",
    /*  8 */ "contentType",
    /*  9 */ "contentLength",
    /* 10 */ "serverName",
    /* 11 */ "headerName",
    /* 12 */ "headerValue",
    /* 13 */ "serverPort",
    /* 14 */ "remoteAddr",
    /* 15 */ "remoteHost",
    /* 16 */ "pathTranslated",
    /* 17 */ "remoteUser",
    /* 18 */ "authType",
    /* 19 */ "scheme",
    /* 20 */ "characterEncoding",
    /* 21 */ "contextPath",
    /* 22 */ "remotePort",
    /* 23 */ "localAddr",
    /* 24 */ "localPort",
    /* 25 */ "", /* 26 */ "", /* 27 */ "", /* 28 */ "", /* 29 */ "", /* 30 */ "", /* 31 */ "",
    /* 32 */ "GET",
    /* 33 */ "POST",
    /* 34 */ "HEAD",
    /* 35 */ "PUT",
    /* 36 */ "DELETE",
    /* 37 */ "OPTIONS",
    /* 38 */ "TRACE",
    /* 39 */ "HTTP/1.0",
    /* 40 */ "HTTP/1.1",
    /* 41 */ "http",
    /* 42 */ "https",
    /* 43 */ "CONTENT-TYPE",
    /* 44 */ "CONTENT-LENGTH",
    /* 45 */ "COOKIE",
    /* 46 */ "HOST",
    /* 47 */ "USER-AGENT",
    /* 48 */ "ACCEPT",
    /* 49 */ "ACCEPT-LANGUAGE",
    /* 50 */ "ACCEPT-ENCODING",
    /* 51 */ "REFERER",
    /* 52 */ "CONNECTION",
    /* 53 */ "AUTHORIZATION",
    /* 54 */ "application/x-www-form-urlencoded",
    /* 55 */ "text/html"
  };
}
