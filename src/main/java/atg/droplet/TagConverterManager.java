package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of tag converters. The standard converters are registered
 * under their names: "date" (attribute date="pattern"), "number"
 * (number="pattern"), "currency" (currency, optionally locale="en_US"),
 * "required", "nullable" and "valueishtml". A tag picks a converter by naming it
 * (converter="date") or just by carrying one of its attributes
 * (date="dd/MM/yyyy").
 */
public class TagConverterManager
{
  /** Converters by name */
  static Map<String, TagConverter> sConverters = new ConcurrentHashMap<String, TagConverter>();

  static {
    // These run when the class loads. Registering a converter with one of these names later
    // replaces the standard one.
    registerTagConverter(new DateTagConverter());
    registerTagConverter(new NumberTagConverter());
    registerTagConverter(new CurrencyTagConverter());
    registerTagConverter(new RequiredTagConverter());
    registerTagConverter(new NullableTagConverter());
    registerTagConverter(new ValueIsHTMLTagConverter());
  }

  /** Registers a converter under its name, replacing one of that name */
  public static void registerTagConverter(TagConverter pConverter) {
    // The key is lowercased here and in getTagConverterByName, so "Date" and "date" name the same
    // converter.
    sConverters.put(pConverter.getName().toLowerCase(), pConverter);
  }

  /** Returns the converter of the given name (case is ignored), or null */
  public static TagConverter getTagConverterByName(String pName) {
    return pName == null ? null : sConverters.get(pName.toLowerCase());
  }

  /**
   * Returns the converter that one of the attributes names: a converter
   * whose name is an attribute, other than the generic "required" and
   * "nullable", comes first, and "valueishtml" last. Null if none.
   */
  public static TagConverter getTagConverterByAttribute(Properties pAttributes) {
    if (pAttributes == null)
      return null;
    TagConverter generic = null;
    for (Enumeration e = pAttributes.propertyNames(); e.hasMoreElements(); ) {
      TagConverter c = getTagConverterByName((String)e.nextElement());
      if (c == null)
        continue;
      // valueishtml is kept only if nothing else was found yet, while required or nullable
      // replaces it. So required="true" valueishtml="true" yields required. When both required and
      // nullable are present, whichever is enumerated last wins.
      if (c instanceof ValueIsHTMLTagConverter)
        generic = (generic == null) ? c : generic;
      else if (c instanceof RequiredTagConverter || c instanceof NullableTagConverter)
        generic = c;
      else
        return c;
    }
    return generic;
  }

  /** Returns true if the attribute is given and not "false" */
  static boolean isSet(Properties pAttributes, String pName) {
    if (pAttributes == null)
      return false;
    String v = pAttributes.getProperty(pName);
    // An empty value counts as set: required="" turns required on. Only "false", in any case and
    // with any surrounding spaces, turns it off.
    return v != null && !"false".equalsIgnoreCase(v.trim());
  }

  /** The request's locale, or the default one */
  static Locale getLocale(DynamoHttpServletRequest pRequest, Properties pAttributes) {
    String name = pAttributes == null ? null : pAttributes.getProperty("locale");
    if (name != null && name.length() > 0) {
      // "en_US" and "en-US" both give Locale("en","US"). Any third part, such as a variant, is
      // dropped.
      String[] parts = name.split("[_-]");
      return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
    // Without a request, or without an underlying servlet request, the JVM default locale is used.
    if (pRequest != null && pRequest.getRequest() != null && pRequest.getLocale() != null)
      return pRequest.getLocale();
    return Locale.getDefault();
  }

  /**
   * Handles the empty value the same way for all converters: an error if
   * "required" is set, SET_AS_NULL if "nullable" is set, else null (the
   * property is left as it is).
   */
  static Object convertEmpty(String pValue, Properties pAttributes) throws TagConversionException {
    // required is checked before nullable, so a tag with both rejects an empty value.
    if (isSet(pAttributes, "required"))
      throw new TagConversionException("A value is required", TagConversionException.MISSING_REQUIRED);
    if (isSet(pAttributes, "nullable"))
      return TagConverter.SET_AS_NULL;
    return null;
  }

  static boolean isEmpty(String pValue) {
    // A value of only whitespace counts as empty.
    return pValue == null || pValue.trim().length() == 0;
  }

  //-------------------------------------
  /** "date": parses and formats dates with the pattern of the date attribute */
  public static class DateTagConverter implements TagConverter
  {
    public String getName() { return "date"; }
    public String[] getTagAttributeNames() { return new String[] { "date", "required", "nullable" }; }

    SimpleDateFormat getFormat(DynamoHttpServletRequest pRequest, Properties pAttributes) {
      String pattern = pAttributes == null ? null : pAttributes.getProperty("date");
      // date="true" (the attribute given without a pattern) falls back to yyyy-MM-dd.
      if (pattern == null || pattern.length() == 0 || "true".equals(pattern))
        pattern = "yyyy-MM-dd";
      // A new format is built on every call because SimpleDateFormat is not thread-safe, and this
      // converter is one shared instance.
      SimpleDateFormat f = new SimpleDateFormat(pattern, getLocale(pRequest, pAttributes));
      // Strict parsing rejects day 30 of month 2 instead of rolling it into month 3.
      f.setLenient(false);
      return f;
    }

    public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                        Properties pAttributes)
      throws TagConversionException
    {
      if (isEmpty(pValue))
        return convertEmpty(pValue, pAttributes);
      SimpleDateFormat f = getFormat(pRequest, pAttributes);
      ParsePosition pos = new ParsePosition(0);
      Date d = f.parse(pValue.trim(), pos);
      // The whole trimmed text must be consumed, so a valid date followed by extra characters is
      // rejected instead of being cut short.
      if (d == null || pos.getIndex() != pValue.trim().length())
        throw new TagConversionException("\"" + pValue + "\" is not a date of the form " + f.toPattern());
      return d;
    }

    public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                        Properties pAttributes)
      throws TagConversionException
    {
      if (pValue == null)
        return null;
      if (pValue instanceof Date)
        return getFormat(pRequest, pAttributes).format((Date)pValue);
      if (pValue instanceof Number)
        return getFormat(pRequest, pAttributes).format(new Date(((Number)pValue).longValue()));
      throw new TagConversionException(pValue.getClass().getName() + " is not a date");
    }
  }

  //-------------------------------------
  /** "number": parses and formats numbers with the DecimalFormat pattern of the number attribute */
  public static class NumberTagConverter implements TagConverter
  {
    public String getName() { return "number"; }
    public String[] getTagAttributeNames() { return new String[] { "number", "required", "nullable" }; }

    NumberFormat getFormat(DynamoHttpServletRequest pRequest, Properties pAttributes) {
      String pattern = pAttributes == null ? null : pAttributes.getProperty(getName());
      Locale locale = getLocale(pRequest, pAttributes);
      if (pattern == null || pattern.length() == 0 || "true".equals(pattern))
        return NumberFormat.getNumberInstance(locale);
      return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(locale));
    }

    public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                        Properties pAttributes)
      throws TagConversionException
    {
      if (isEmpty(pValue))
        return convertEmpty(pValue, pAttributes);
      NumberFormat f = getFormat(pRequest, pAttributes);
      // Parsing to BigDecimal avoids double rounding: "0.1" stays exactly 0.1.
      if (f instanceof DecimalFormat)
        ((DecimalFormat)f).setParseBigDecimal(true);
      String text = pValue.trim();
      ParsePosition pos = new ParsePosition(0);
      Number n = f.parse(text, pos);
      // Partial parses fail: "12abc" stops at index 2, which is not the length 5.
      if (n == null || pos.getIndex() != text.length())
        throw new TagConversionException("\"" + pValue + "\" is not a " + getName());
      // The result is always a BigDecimal, even when the format is not a DecimalFormat.
      return n instanceof BigDecimal ? n : new BigDecimal(n.toString());
    }

    public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                        Properties pAttributes)
      throws TagConversionException
    {
      if (pValue == null)
        return null;
      if (!(pValue instanceof Number))
        throw new TagConversionException(pValue.getClass().getName() + " is not a number");
      return getFormat(pRequest, pAttributes).format(pValue);
    }
  }

  //-------------------------------------
  /** "currency": numbers shown and read with the currency format of the locale */
  public static class CurrencyTagConverter extends NumberTagConverter
  {
    public String getName() { return "currency"; }
    public String[] getTagAttributeNames() { return new String[] { "currency", "locale", "required", "nullable" }; }

    /**
     * The attribute's pattern is ignored. Input must match the locale's currency format, e.g.
     * "$12.50" for en_US; a bare "12.50" fails the full-parse check.
     */
    NumberFormat getFormat(DynamoHttpServletRequest pRequest, Properties pAttributes) {
      return NumberFormat.getCurrencyInstance(getLocale(pRequest, pAttributes));
    }
  }

  //-------------------------------------
  /** "required": an empty value is an error; others pass unchanged */
  public static class RequiredTagConverter implements TagConverter
  {
    public String getName() { return "required"; }
    public String[] getTagAttributeNames() { return new String[] { "required" }; }

    public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                        Properties pAttributes)
      throws TagConversionException
    {
      if (isEmpty(pValue))
        throw new TagConversionException("A value is required", TagConversionException.MISSING_REQUIRED);
      // The untrimmed value is returned; only the emptiness test trims.
      return pValue;
    }

    public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                        Properties pAttributes) {
      return pValue == null ? null : pValue.toString();
    }
  }

  //-------------------------------------
  /** "nullable": an empty value sets the property to null; others pass unchanged */
  public static class NullableTagConverter implements TagConverter
  {
    public String getName() { return "nullable"; }
    public String[] getTagAttributeNames() { return new String[] { "nullable" }; }

    public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                        Properties pAttributes) {
      return isEmpty(pValue) ? SET_AS_NULL : pValue;
    }

    public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                        Properties pAttributes) {
      // Unlike the other converters, null shows as an empty string, not null.
      return pValue == null ? "" : pValue.toString();
    }
  }

  //-------------------------------------
  /** "valueishtml": the value is HTML already, so it is shown as it is, not escaped */
  public static class ValueIsHTMLTagConverter implements TagConverter
  {
    public String getName() { return "valueishtml"; }
    public String[] getTagAttributeNames() { return new String[] { "valueishtml" }; }

    public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                        Properties pAttributes) {
      return pValue;
    }

    public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                        Properties pAttributes) {
      return pValue == null ? null : pValue.toString();
    }
  }
}
