package atg.core.util;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatting and parsing for the internet formats (HTTP headers,
 * cookies) and for display.
 */
public class DateDoodads
{
  public static String CLASS_VERSION = "$Id$";

  /** HTTP date (RFC 1123) */
  static final String HTTP_FORMAT = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";
  /** Netscape cookie "expires" date */
  static final String COOKIE_FORMAT = "EEE, dd-MMM-yyyy HH:mm:ss 'GMT'";

  /** Formats stringDate tries, in order */
  static final String[] PARSE_FORMATS = {
    HTTP_FORMAT, COOKIE_FORMAT,
    "EEEE, dd-MMM-yy HH:mm:ss zzz",     // RFC 850
    "EEE MMM d HH:mm:ss yyyy",          // asctime
    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
    "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy HH:mm", "MM/dd/yyyy",
    "EEE MMM dd HH:mm:ss zzz yyyy"      // Date.toString()
  };

  /**
   * A new instance per call, because SimpleDateFormat is not thread-safe.
   */
  static SimpleDateFormat gmtFormat(String pPattern)
  {
    // Locale.US keeps day and month names in English, as HTTP and cookie dates require, whatever
    // the default locale.
    SimpleDateFormat f = new SimpleDateFormat(pPattern, Locale.US);
    // The literal 'GMT' in these patterns is not parsed as a zone, so the zone is set here.
    f.setTimeZone(TimeZone.getTimeZone("GMT"));
    return f;
  }

  /** Returns the time as an HTTP header date, e.g. "Sun, 06 Nov 1994 08:49:37 GMT". */
  public static String httpDateString(long pTime)
  {
    return gmtFormat(HTTP_FORMAT).format(new Date(pTime));
  }

  /** Returns the date as a cookie expiry date, e.g. "Sun, 06-Nov-1994 08:49:37 GMT". */
  public static String internetTimeString(Date pDate)
  {
    return gmtFormat(COOKIE_FORMAT).format(pDate);
  }

  /** Returns the date and time in the default locale's medium form, for display. */
  public static String dateTimeString(Date pDate)
  {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(pDate);
  }

  /**
   * Parses a date written in one of the HTTP, cookie, ISO 8601-like,
   * US (MM/dd/yyyy) or Date.toString() forms; times without a zone are
   * local time, HTTP and cookie dates are GMT.
   * @return the date, or null if the string has none of those forms
   */
  public static Date stringDate(String pString)
  {
    if (pString == null)
      return null;
    String str = pString.trim();
    // Order matters where one pattern is a prefix of another. The full-length check below keeps a
    // shorter pattern from matching only part of the text.
    for (int i = 0; i < PARSE_FORMATS.length; i++) {
      // Only the first two patterns end in a literal 'GMT' and need the GMT zone. The others read
      // a zone from the text or use the default one.
      SimpleDateFormat f = i < 2 ? gmtFormat(PARSE_FORMATS[i])
        : new SimpleDateFormat(PARSE_FORMATS[i], Locale.US);
      // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them over.
      f.setLenient(false);
      ParsePosition pos = new ParsePosition(0);
      Date d = f.parse(str, pos);
      // The whole trimmed string must be consumed, because parse stops at the first unmatched
      // character without failing.
      if (d != null && pos.getIndex() == str.length())
        return d;
    }
    return null;
  }
}
