package atg.taglib.dspjsp;

import atg.droplet.TagConverter;
import atg.droplet.TagConverterManager;

import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;

/**
 * Base of the tags that convert values between strings and objects with a
 * TagConverter: the converter attributes (date, number, currency, required,
 * nullable, ...) are collected as converter arguments; the converter is the
 * one named by the converter attribute, or else the one an attribute names.
 */
public abstract class ConverterBaseTag extends GenericTag
{
  String mConverter;
  Properties mConverterArgs = new Properties();

  /** The name of the converter to use. */
  public String getConverter() { return mConverter; }
  public void setConverter(String pConverter) { mConverter = pConverter; }

  /** More converter arguments, as "name=value;name=value". */
  public void setConverterattributes(String pAttributes)
  {
    if (pAttributes == null)
      return;
    // Example: "date=M/d/yyyy; required" sets date to "M/d/yyyy" and required to "true". A value
    // is split at its first '=', so it may hold '=' but not ';'. Empty pairs are skipped.
    for (StringTokenizer st = new StringTokenizer(pAttributes, ";"); st.hasMoreTokens(); ) {
      String pair = st.nextToken().trim();
      int eq = pair.indexOf('=');
      if (eq > 0)
        mConverterArgs.setProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
      else if (pair.length() > 0)
        mConverterArgs.setProperty(pair, "true");
    }
  }

  /** Sets one converter argument; null removes it. */
  protected void setArg(String pName, Object pValue)
  {
    // Null removes the argument, so a cleared attribute does not stay in effect.
    if (pValue == null)
      mConverterArgs.remove(pName);
    else
      mConverterArgs.setProperty(pName, pValue.toString());
  }

  public void setDate(String pValue) { setArg("date", pValue); }
  public void setNumber(String pValue) { setArg("number", pValue); }
  public void setCurrency(String pValue) { setArg("currency", pValue); }
  public void setGroupingsize(String pValue) { setArg("groupingsize", pValue); }
  public void setFormat(String pValue) { setArg("format", pValue); }
  /**
   * The locale is stored as its toString, like every argument.
   */
  public void setLocale(Object pValue) { setArg("locale", pValue); }
  public void setSymbol(String pValue) { setArg("symbol", pValue); }
  public void setEuro(String pValue) { setArg("euro", pValue); }
  public void setCurrencyConversion(String pValue) { setArg("currencyConversion", pValue); }
  /**
   * Boolean arguments are stored as "true" or "false".
   */
  public void setReverse(Boolean pValue) { setArg("reverse", pValue); }
  public void setNumcharsunmasked(String pValue) { setArg("numcharsunmasked", pValue); }
  public void setMaskcharacter(String pValue) { setArg("maskcharacter", pValue); }
  public void setMindate(String pValue) { setArg("mindate", pValue); }
  public void setMaxdate(String pValue) { setArg("maxdate", pValue); }
  public void setNullable(Boolean pValue) { setArg("nullable", pValue); }
  public void setRequired(Boolean pValue) { setArg("required", pValue); }
  public void setValueishtml(Boolean pValue) { setArg("valueishtml", pValue); }

  /** True if valueishtml says the value is HTML already and must not be escaped. */
  public boolean isValueishtml()
  {
    // A missing argument counts as false.
    return "true".equalsIgnoreCase(mConverterArgs.getProperty("valueishtml"));
  }

  /**
   * The converter and its arguments, or null if the attributes name none.
   * @exception JspException if the converter attribute names an unknown converter
   */
  public ConverterInfo getConverterInfo() throws JspException
  {
    TagConverter converter;
    // A named converter takes precedence. An unknown name throws instead of falling back to the
    // attribute lookup.
    if (mConverter != null) {
      converter = TagConverterManager.getTagConverterByName(mConverter);
      if (converter == null)
        throw new JspException("Unknown converter \"" + mConverter + "\"");
    }
    else
      converter = TagConverterManager.getTagConverterByAttribute(mConverterArgs);
    if (converter == null)
      return null;
    // The arguments are cloned, so later setters or a reset of a reused tag do not change a
    // returned ConverterInfo.
    return new ConverterInfo(converter, (Properties)mConverterArgs.clone());
  }

  /** Clears the converter attributes, for the next use of the tag. */
  public void resetAttributes()
  {
    mConverter = null;
    // This clears everything, including arguments set through converterattributes.
    mConverterArgs = new Properties();
  }

  public void release()
  {
    resetAttributes();
    super.release();
  }
}
