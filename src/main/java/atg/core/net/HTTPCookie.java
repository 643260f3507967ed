package atg.core.net;

import atg.core.util.DateDoodads;

import java.util.Date;

/**
 * This class is a decorator for HTTP cookies. Cookies come in the form:
 * <p>
 * 
 * <pre>
 * cookie-spec = NAME '=' VALUE *(';' attribute-val-pair)
 * 
 * attribute-val-pair = 'path'    '=' path
 *                    | 'domain'  '=' domain
 *                    | 'expires' '=' ( ddMonyy |  ddMonDDhhmmss)
 *                    | 'secure'   
 * 
 * ddMonyy      = NUM MON NUM   (e.g. 16-Sep-96)
 * ddMonDDhhmmss= NUM MON NUM[hh[mm[ss]]] [GMT]  (e.g. Sun 16-Sep 09:10:10 GMT)
 * </pre>
 * 
 * <p>
 * They are returned in response headers in the form:
 * 
 * <pre>
 * set-cookie = 'Set-Cookie:' cookie-set 
 * cookie-set = 1#($Version=1) cookie-spec *('; ' cookie-spec) [PORT='#,#...] [COMMENT = comment]
 * </pre>
 * 
 * (unsupported parts are marked in brackets.) Data parts (right hand sides) can be double quoted to include ';' and ','
 * characters.
 * <p>
 * Cookies are returned in request headers in the form:
 * 
 * <pre>
 * cookie     = 'Cookie:' cookie-data
 * cookie-data = cookie-pair *( ';' cookie-pair)
 * cookie-pair = NAME '=' VALUE
 * </pre>
 * 
 * Reference: RFC 2109
 */
public class HTTPCookie {

    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/HTTPCookie.java#2 $$Change: 878943 $";

    // ---------------------------------------------------------------------
    // Class constants
    // ---------------------------------------------------------------------
    // Expires attribute
    private static final String kExpires = "expires=";

    // Path attribute
    private static final String kPath = "path=";

    // Domain attribute
    private static final String kDomain = "domain=";

    // Security attribute
    private static final String kSecure = "secure";

    // Delimiter for parts inside a cookie
    private static final String kDelimiter = "; ";

    // Delimiter separating NAME from VALUE
    private static final String kEquals = "=";

    // ---------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------

    // Cookie Name
    private String mName = null;

    // Cookie Value
    private String mValue = null;

    // Path attribute
    private String mPath = null;

    // Domain attribute
    private String mDomain = null;

    // Security attribute
    private boolean mSecure = false;

    // Expiry date
    private Date mExpiry = null;

    // ---------------------------------------------------------------------
    // Constructors
    // ---------------------------------------------------------------------

    /**
     * This constructor accepts only a single string, possibly parsing this into a name and value pair for the cookie.
     * To provide other values like a domain or path, use the setDomain and setPath methods.
     * 
     * @param pString A NAME=VALUE string specifying a cookie
     */
    public HTTPCookie(String pString) {
        // Splits at the first '=', so "a=b=c" gives name "a" and value "b=c". With no '=', the
        // whole string is the name and the value stays null.
        int index = pString.indexOf(kEquals);
        if (index != -1) {
            mName = pString.substring(0, index);
            mValue = pString.substring(index + 1);
        } else mName = pString;
    }

    public HTTPCookie(String pName, String pValue) {
        mName = pName;
        mValue = pValue;
    }

    /**
     * Creates a cookie from the first key=value element of the array.
     */
    public HTTPCookie(String[] props) {
        // Only props[0] is read and the rest are ignored; the array must have at least one
        // element.
        this(props[0]);
    }

    /**
     * Creates a cookie from the first key=value element of the array and the given attributes.
     */
    public HTTPCookie(String[] props, long expiry, String path, String domain, boolean secure) {
        // Same split rule as the single-string constructor.
        int index = props[0].indexOf(kEquals);
        if (index != -1) {
            mName = props[0].substring(0, index);
            mValue = props[0].substring(index + 1);
        } else mName = props[0];
        // expiry is in milliseconds since the epoch, as java.util.Date takes it. This constructor
        // always sets an expiry, so toString always emits the expires attribute.
        mExpiry = new Date(expiry);
        mDomain = domain;
        mPath = path;
        mSecure = secure;
    }

    // ---------------------------------------------------------------------
    // Public Instance methods
    // ---------------------------------------------------------------------

    public void setExpires(long expiry) {
        mExpiry = new Date(expiry);
    }

    /**
     * Indicate expiration date of cookie in the standard Date format.
     * 
     * @param pDate Date indicating cookie expiration date.
     */
    public void setExpires(Date pDate) {
        mExpiry = pDate;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setDomain(String domain) {
        mDomain = domain;
    }

    /**
     * There is no way to clear the secure flag once it is set.
     */
    public void setSecure() {
        mSecure = true;
    }

    /**
     * The cookie name. If the cookie was initialized with a single string, then the name is just the substring before
     * the first equals sign.
     * 
     * @return Returns the actual cookie name.
     */
    public String getCookieName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    // ---------------------------------------------------------------------
    // Public Static methods
    // ---------------------------------------------------------------------

    public static String toString(HTTPCookie[] cookies) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < cookies.length; i++) {
            sb.append(cookies[i].toString());
            // Cookies are joined with ", " and nothing follows the last one.
            if (i < cookies.length - 1) sb.append(", ");
        }
        return sb.toString();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        // A null value prints as the text "null"; for example, a cookie built from "id" renders as
        // "id=null".
        sb.append(mName).append(kEquals).append(mValue);
        // Attributes always come in the order expires, path, domain, secure, each preceded by ";
        // ". Example: "id=7; path=/; secure".
        if (mExpiry != null) sb.append(kDelimiter).append(kExpires).append(DateDoodads.internetTimeString(mExpiry));
        if (mPath != null) sb.append(kDelimiter).append(kPath).append(mPath);
        if (mDomain != null) sb.append(kDelimiter).append(kDomain).append(mDomain);
        if (mSecure) sb.append(kDelimiter).append(kSecure);
        return sb.toString();
    }
}
