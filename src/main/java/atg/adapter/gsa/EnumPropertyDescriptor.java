package atg.adapter.gsa;

import atg.core.jdbc.ResultSetGetter;
import atg.repository.RepositoryItem;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * An enumerated property: its values are the strings of a fixed list of
 * options, and each option has an integer code, which is what the
 * database holds. <code>realToRaw</code> turns a value into its code and
 * <code>rawToReal</code> a code read back into its value.
 * <p>
 * With <code>useCodeForValue</code> the codes themselves (Integers) are
 * the values of the property. An option can name a key in the property's
 * resource bundle (the <code>resourceBundle</code> attribute) under which
 * its value is shown in other languages.
 * <p>
 * The options are added with <code>addEnumeratedOption</code>, or set as
 * attributes: <code>values</code> (a comma-separated list or an array),
 * with <code>codes</code> and <code>resources</code> giving the codes and
 * the resource keys in the same order; without codes the options are
 * numbered from 0. A multi-valued enumerated property has an array,
 * collection or map type; each of its elements is an option.
 */
public class EnumPropertyDescriptor
  extends GSAPropertyDescriptor
{
  static final long serialVersionUID = -6047130716245386209L;

  //-------------------------------------
  // Constants

  /** The name of the property type */
  public static final String TYPE_NAME = "enumerated";

  /** Attribute: true if the codes are the values of the property */
  public static final String USE_CODE_FOR_VALUE = "useCodeForValue";

  /** Attribute: the values of the options */
  public static final String VALUES = "values";

  /** Attribute: the codes of the options, in the order of the values */
  public static final String CODES = "codes";

  /** Attribute: the resource keys of the options, in the order of the values */
  public static final String RESOURCES = "resources";

  static {
    // Registering at class load ties the type name "enumerated" to this class, so the registration
    // happens as soon as the class is loaded.
    registerPropertyDescriptorClass(TYPE_NAME, EnumPropertyDescriptor.class);
  }

  //-------------------------------------
  /**
   * One option of the enumeration: its value, its code and the key of its
   * localized value.
   */
  public class EnumeratedOption
    implements Serializable
  {
    static final long serialVersionUID = 1416265170312547102L;

    String mValue;
    Integer mCode;
    String mResource;

    EnumeratedOption(String pValue, int pCode, String pResource)
    {
      mValue = pValue;
      mCode = Integer.valueOf(pCode);
      mResource = pResource;
    }

    /** Returns the value of the option */
    public String getValue() { return mValue; }

    /** Returns the code of the option */
    public Integer getCode() { return mCode; }

    /** Returns the resource key of the localized value, or null */
    public String getResource() { return mResource; }

    /** Returns the value in the default locale */
    public String getLocalizedValue() { return getLocalizedValue(Locale.getDefault()); }

    /** Returns the value in pLocale, or the value itself if it has no text there */
    public String getLocalizedValue(Locale pLocale)
    {
      if (mResource == null)
        return mValue;
      // A null locale falls back to the default locale rather than being passed to the bundle
      // lookup.
      ResourceBundle bundle = getLocalizedResourceBundle((pLocale == null) ? Locale.getDefault() : pLocale);
      if (bundle == null)
        return mValue;
      try {
        return bundle.getString(mResource);
      }
      catch (MissingResourceException exc) {
        return mValue;
      }
    }

    /** Returns what is set on an item to choose this option: the code or the value */
    public Object getSettableValue() { return mUseCodeForValue ? (Object) mCode : mValue; }

    /**
     * For example "red=2" for the option with value "red" and code 2.
     */
    public String toString() { return mValue + "=" + mCode; }
  }

  //-------------------------------------
  // Properties

  /** The options, in the order they were added */
  List mOptions = new ArrayList();

  /**
   * Every option reads this flag through getSettableValue, so changing it changes what all
   * existing options set on an item.
   */
  boolean mUseCodeForValue;

  /** The option lists given as attributes */
  String[] mAttributeValues;
  Integer[] mAttributeCodes;
  String[] mAttributeResources;

  /** The default value as text; resolved to an option once there is one */
  String mEnumDefaultValueString;

  //-------------------------------------
  public EnumPropertyDescriptor()
  {
  }

  /**
   * A readable and writable enumerated property.
   * @param pName the property name
   * @param pShortDescription its description
   */
  public EnumPropertyDescriptor(String pName, String pShortDescription)
  {
    super(pName, null, pShortDescription);
  }

  /** Returns "enumerated" */
  public String getTypeName()
  {
    return TYPE_NAME;
  }

  //-------------------------------------
  /** Sets whether the codes (rather than the strings) are the property's values */
  public void setUseCodeForValue(boolean pUseCodeForValue)
  {
    mUseCodeForValue = pUseCodeForValue;
    // The default value must be re-resolved because its class (Integer code or String value)
    // depends on this flag.
    resolveDefaultValue();
  }

  /** Returns true if the codes (rather than the strings) are the property's values */
  public boolean getUseCodeForValue()
  {
    return mUseCodeForValue;
  }

  //-------------------------------------
  /**
   * Returns the class of the values: Integer with useCodeForValue,
   * otherwise String. A multi-valued property keeps its array, collection
   * or map type.
   */
  public Class getPropertyType()
  {
    Class type = super.getPropertyType();
    // A multi-valued property keeps its declared container type; only a single value takes the
    // option class.
    if (isCollectionClass(type))
      return type;
    return getOptionClass();
  }

  /** Returns the class of the elements of a multi-valued property, else null */
  public Class getComponentPropertyType()
  {
    return isCollectionClass(super.getPropertyType()) ? getOptionClass() : null;
  }

  /** The class of one value: Integer for codes, String for values */
  Class getOptionClass()
  {
    return mUseCodeForValue ? Integer.class : String.class;
  }

  /** Returns true if pClass is an array, collection or map class */
  public boolean isCollectionClass(Class pClass)
  {
    return pClass != null &&
      (pClass.isArray() || Collection.class.isAssignableFrom(pClass) || Map.class.isAssignableFrom(pClass));
  }

  //-------------------------------------
  // Options

  /**
   * Adds an option.
   * @param pValue its value
   * @param pCode its code
   * @param pResource the resource key of its localized value, or null
   * @exception IllegalArgumentException if the value is null or the value
   *   or code is already an option
   */
  public void addEnumeratedOption(String pValue, int pCode, String pResource)
  {
    if (pValue == null)
      throw new IllegalArgumentException("Enumerated property " + getName() + ": an option has no value");
    // Values and codes must both be unique, since each is used to look up exactly one option in
    // either direction.
    if (findOptionByValue(pValue) != null)
      throw new IllegalArgumentException("Enumerated property " + getName() + ": value \"" + pValue +
                                         "\" is defined twice");
    if (findOptionByCode(pCode) != null)
      throw new IllegalArgumentException("Enumerated property " + getName() + ": code " + pCode +
                                         " is defined twice");
    // Because of the null check above, every stored option has a non-null value, which
    // findOptionByValue relies on.
    mOptions.add(new EnumeratedOption(pValue, pCode, pResource));
    // A default given as text before its option existed is resolved as soon as a matching option
    // is added.
    resolveDefaultValue();
  }

  /** Returns the options */
  public EnumeratedOption[] getEnumeratedOptions()
  {
    // The array is a copy, so changing it leaves the options as they are.
    return (EnumeratedOption[]) mOptions.toArray(new EnumeratedOption[mOptions.size()]);
  }

  /** Returns the values of the options */
  public String[] getEnumeratedValues()
  {
    String[] values = new String[mOptions.size()];
    for (int i = 0; i < values.length; i++)
      values[i] = ((EnumeratedOption) mOptions.get(i)).getValue();
    return values;
  }

  /** Returns the codes of the options */
  public Integer[] getEnumeratedCodes()
  {
    Integer[] codes = new Integer[mOptions.size()];
    for (int i = 0; i < codes.length; i++)
      codes[i] = ((EnumeratedOption) mOptions.get(i)).getCode();
    return codes;
  }

  /** Returns the resource keys of the options (null where an option has none) */
  public String[] getEnumeratedResources()
  {
    String[] resources = new String[mOptions.size()];
    for (int i = 0; i < resources.length; i++)
      resources[i] = ((EnumeratedOption) mOptions.get(i)).getResource();
    return resources;
  }

  /** Returns the values of the options in the default locale */
  public String[] getLocalizedEnumeratedValues()
  {
    return getLocalizedEnumeratedValues(Locale.getDefault());
  }

  String[] getLocalizedEnumeratedValues(Locale pLocale)
  {
    String[] values = new String[mOptions.size()];
    for (int i = 0; i < values.length; i++)
      values[i] = ((EnumeratedOption) mOptions.get(i)).getLocalizedValue(pLocale);
    return values;
  }

  EnumeratedOption findOptionByValue(String pValue)
  {
    for (Iterator i = mOptions.iterator(); i.hasNext(); ) {
      EnumeratedOption option = (EnumeratedOption) i.next();
      // Comparing option value to argument, not the reverse, so a null pValue simply finds
      // nothing.
      if (option.mValue.equals(pValue))
        return option;
    }
    return null;
  }

  EnumeratedOption findOptionByCode(int pCode)
  {
    for (Iterator i = mOptions.iterator(); i.hasNext(); ) {
      EnumeratedOption option = (EnumeratedOption) i.next();
      if (option.mCode.intValue() == pCode)
        return option;
    }
    return null;
  }

  /** The option of a value (a String) or code (a Number), or null */
  EnumeratedOption findOption(Object pValue)
  {
    // A numeric string such as "2" is looked up only as a value, never as a code.
    if (pValue instanceof String)
      return findOptionByValue((String) pValue);
    if (pValue instanceof Number)
      return findOptionByCode(((Number) pValue).intValue());
    return null;
  }

  //-------------------------------------
  // Localized values

  /** Returns pValue in the default locale */
  public String getLocalizedValue(String pValue)
  {
    return getLocalizedValue(pValue, Locale.getDefault());
  }

  /** Returns pValue in pLocale; a string that is no option is returned as it is */
  public String getLocalizedValue(String pValue, Locale pLocale)
  {
    EnumeratedOption option = findOptionByValue(pValue);
    return (option == null) ? pValue : option.getLocalizedValue(pLocale);
  }

  /** Returns the value of this property of pItem in the default locale */
  public String getLocalizedValue(RepositoryItem pItem)
  {
    return getLocalizedValue(pItem, Locale.getDefault());
  }

  /**
   * Returns the value of this property of pItem in pLocale, or null if it
   * has none.
   */
  public String getLocalizedValue(RepositoryItem pItem, Locale pLocale)
  {
    Object value = pItem.getPropertyValue(getName());
    if (value == null)
      return null;
    EnumeratedOption option = findOption(value);
    // A stored value that matches no option is shown as its plain text rather than rejected.
    return (option == null) ? value.toString() : option.getLocalizedValue(pLocale);
  }

  //-------------------------------------
  // Conversions

  /**
   * Returns the code of pValue, a value or a code of an option.
   * @exception IllegalArgumentException if it is no option
   */
  public Integer convertValueToCode(Object pValue)
  {
    // A null value has no code and is written as null.
    if (pValue == null)
      return null;
    EnumeratedOption option = findOption(pValue);
    if (option == null)
      throw new IllegalArgumentException("\"" + pValue + "\" is not a value of enumerated property " + getName());
    return option.getCode();
  }

  /**
   * Returns the value of the option with code pCode.
   * @exception IllegalArgumentException if no option has that code
   */
  public String convertCodeToValue(Integer pCode)
  {
    if (pCode == null)
      return null;
    EnumeratedOption option = findOptionByCode(pCode.intValue());
    if (option == null)
      throw new IllegalArgumentException(pCode + " is not a code of enumerated property " + getName());
    return option.getValue();
  }

  /**
   * Returns the property value of pRawValue, a code read from the
   * database: the code itself with useCodeForValue, else its value.
   */
  public Object rawToReal(Object pRawValue)
  {
    if (pRawValue == null)
      return null;
    Integer code;
    if (pRawValue instanceof Number)
      code = Integer.valueOf(((Number) pRawValue).intValue());
    else
      code = Integer.valueOf(pRawValue.toString().trim());
    // With useCodeForValue the code still goes through convertValueToCode, so a code with no
    // option throws instead of being returned unchecked.
    return mUseCodeForValue ? (Object) convertValueToCode(code) : convertCodeToValue(code);
  }

  /** Returns the code written to the database for pRealValue */
  public Object realToRaw(Object pRealValue)
  {
    // This accepts either a value or a code regardless of useCodeForValue, because findOption
    // chooses by the argument's type.
    return convertValueToCode(pRealValue);
  }

  /** The codes are read as integers */
  public ResultSetGetter[] getResultSetGetters()
  {
    return new ResultSetGetter[] { ResultSetGetter.getGetter(Integer.class) };
  }

  //-------------------------------------
  // Valid values

  /**
   * Returns true if pPropertyValue may be set: null where no value is
   * required, an option (its value, or its code with useCodeForValue), or
   * for a multi-valued property a container of the property's type
   * holding options.
   */
  public boolean isValidValue(Object pPropertyValue)
  {
    if (pPropertyValue == null)
      return !isRequired();
    if (isCollectionClass(super.getPropertyType()))
      return super.getPropertyType().isInstance(pPropertyValue) && isValidMultiValue(pPropertyValue);
    return isValidEnumerationValue(pPropertyValue);
  }

  /** Returns true if pPropertyValue is one option of the enumeration */
  public boolean isValidEnumerationValue(Object pPropertyValue)
  {
    // The class must match the option class: with useCodeForValue a value string is rejected even
    // though findOption would find it, and without it a code is rejected.
    return getOptionClass().isInstance(pPropertyValue) && findOption(pPropertyValue) != null;
  }

  /** Returns true if pPropertyValue is a map, list, set or array of options */
  public boolean isValidMultiValue(Object pPropertyValue)
  {
    if (pPropertyValue instanceof Map)
      return isValidMapValue((Map) pPropertyValue);
    if (pPropertyValue instanceof List)
      return isValidListValue((List) pPropertyValue);
    if (pPropertyValue instanceof Set)
      return isValidSetValue((Set) pPropertyValue);
    if (pPropertyValue != null && pPropertyValue.getClass().isArray())
      return isValidArrayValue(pPropertyValue);
    // Any other container, including a Collection that is neither a List nor a Set, is invalid.
    return false;
  }

  /** Returns true if every value of the map is an option */
  public boolean isValidMapValue(Map pPropertyValue)
  {
    // Only the map's values are checked; its keys may be anything.
    return allOptions(pPropertyValue.values());
  }

  /** Returns true if every element of the list is an option */
  public boolean isValidListValue(List pPropertyValue)
  {
    return allOptions(pPropertyValue);
  }

  /** Returns true if every element of the set is an option */
  public boolean isValidSetValue(Set pPropertyValue)
  {
    return allOptions(pPropertyValue);
  }

  /** Returns true if every element of the array is an option */
  public boolean isValidArrayValue(Object pPropertyValue)
  {
    int length = Array.getLength(pPropertyValue);
    for (int i = 0; i < length; i++) {
      if (!isValidEnumerationValue(Array.get(pPropertyValue, i)))
        return false;
    }
    return true;
  }

  boolean allOptions(Collection pValues)
  {
    for (Iterator i = pValues.iterator(); i.hasNext(); ) {
      // A null element fails isInstance, so it makes the whole container invalid.
      if (!isValidEnumerationValue(i.next()))
        return false;
    }
    return true;
  }

  //-------------------------------------
  // Default value

  /**
   * Sets the default value from its text: the value or code of an option.
   * The text is kept until the option it names is added.
   * @exception IllegalArgumentException if there are options and none is named
   */
  public void setDefaultValueString(String pDefaultValueString)
  {
    // The text is stored before resolving so that options added later can still resolve it.
    mEnumDefaultValueString = pDefaultValueString;
    if (pDefaultValueString == null) {
      setDefaultValue(null);
      return;
    }
    // An unmatched default throws only once options exist; with none yet, resolution is deferred
    // to addEnumeratedOption.
    if (!resolveDefaultValue() && !mOptions.isEmpty())
      throw new IllegalArgumentException("Default value \"" + pDefaultValueString +
                                         "\" is not a value of enumerated property " + getName());
  }

  public String getDefaultValueString()
  {
    return mEnumDefaultValueString;
  }

  /** Sets the default value from its text if an option matches it; returns true if one did */
  boolean resolveDefaultValue()
  {
    if (mEnumDefaultValueString == null)
      return false;
    // The value is tried before the code, so the text "1" picks an option whose value is "1" over
    // the option with code 1.
    EnumeratedOption option = findOptionByValue(mEnumDefaultValueString);
    if (option == null) {
      try {
        option = findOptionByCode(Integer.parseInt(mEnumDefaultValueString.trim()));
      }
      catch (NumberFormatException exc) {
        option = null;
      }
    }
    if (option == null)
      return false;
    // The default is stored as a code or a value depending on useCodeForValue.
    setDefaultValue(option.getSettableValue());
    return true;
  }

  //-------------------------------------
  // Attributes

  /**
   * Sets an attribute of the property: useCodeForValue, values, codes and
   * resources set up the options; others go to the superclass.
   * @exception IllegalArgumentException if the options cannot be made from
   *   the lists given
   */
  public void setValue(String pAttributeName, Object pValue)
  {
    // The superclass records every attribute, including the four handled here.
    super.setValue(pAttributeName, pValue);
    if (USE_CODE_FOR_VALUE.equals(pAttributeName)) {
      // A Boolean is used as is; otherwise only the text "true", in any case and with surrounding
      // blanks, sets the flag.
      setUseCodeForValue(pValue instanceof Boolean ? ((Boolean) pValue).booleanValue() :
                         pValue != null && "true".equalsIgnoreCase(pValue.toString().trim()));
    }
    else if (VALUES.equals(pAttributeName)) {
      mAttributeValues = toStrings(pValue);
      setOptionsFromAttributes();
    }
    else if (CODES.equals(pAttributeName)) {
      String[] codes = toStrings(pValue);
      // Cleared first so that a null attribute removes the codes, and the options fall back to
      // numbering from 0.
      mAttributeCodes = null;
      if (codes != null) {
        mAttributeCodes = new Integer[codes.length];
        for (int i = 0; i < codes.length; i++) {
          try {
            mAttributeCodes[i] = Integer.valueOf(codes[i]);
          }
          catch (NumberFormatException exc) {
            throw new IllegalArgumentException("Enumerated property " + getName() + ": code \"" + codes[i] +
                                               "\" is not an integer");
          }
        }
      }
      // Each of values, codes and resources rebuilds the options, so the attributes may arrive in
      // any order; the last one set completes the list.
      setOptionsFromAttributes();
    }
    else if (RESOURCES.equals(pAttributeName)) {
      mAttributeResources = toStrings(pValue);
      setOptionsFromAttributes();
    }
  }

  /** Replaces the options by those of the values, codes and resources attributes */
  void setOptionsFromAttributes()
  {
    // Codes or resources given before values are kept until the values arrive.
    if (mAttributeValues == null)
      return;
    if (mAttributeCodes != null && mAttributeCodes.length != mAttributeValues.length)
      throw new IllegalArgumentException("Enumerated property " + getName() + " has " +
                                         mAttributeValues.length + " values but " +
                                         mAttributeCodes.length + " codes");
    // A fresh list replaces every option, including those added by addEnumeratedOption, so
    // rebuilding does not trip the duplicate checks.
    mOptions = new ArrayList();
    for (int i = 0; i < mAttributeValues.length; i++) {
      // Without codes the position is the code: "a,b,c" gives codes 0, 1 and 2.
      int code = (mAttributeCodes == null) ? i : mAttributeCodes[i].intValue();
      // Resources may be fewer than values; a missing or empty entry means the option has no
      // resource key.
      String resource = (mAttributeResources != null && i < mAttributeResources.length &&
                         mAttributeResources[i].length() > 0) ? mAttributeResources[i] : null;
      addEnumeratedOption(mAttributeValues[i], code, resource);
    }
  }

  /** The strings of a comma-separated list, an array or a collection */
  static String[] toStrings(Object pValue)
  {
    if (pValue == null)
      return null;
    List strings = new ArrayList();
    if (pValue instanceof String) {
      // StringTokenizer skips empty tokens, so "a,,b" gives two strings, not three.
      StringTokenizer st = new StringTokenizer((String) pValue, ",");
      while (st.hasMoreTokens())
        strings.add(st.nextToken().trim());
    }
    else if (pValue.getClass().isArray()) {
      for (int i = 0; i < Array.getLength(pValue); i++)
        strings.add(String.valueOf(Array.get(pValue, i)).trim());
    }
    else if (pValue instanceof Collection) {
      for (Iterator i = ((Collection) pValue).iterator(); i.hasNext(); )
        strings.add(String.valueOf(i.next()).trim());
    }
    else {
      // Any other object becomes a single-element list.
      strings.add(pValue.toString().trim());
    }
    return (String[]) strings.toArray(new String[strings.size()]);
  }

  //-------------------------------------
  // Property editors

  /** Returns an editor whose tags are the values of the options */
  public PropertyEditor createPropertyEditor()
  {
    return new OptionEditor(null, false);
  }

  /** Returns an editor whose tags are the values of the options in pLocale */
  public PropertyEditor createLocalePropertyEditor(Locale pLocale)
  {
    return new OptionEditor((pLocale == null) ? Locale.getDefault() : pLocale, false);
  }

  /** Returns an editor of the codes, as the database holds them */
  public PropertyEditor createDBPropertyEditor()
  {
    return new OptionEditor(null, true);
  }

  /**
   * Edits a value of the property as the text of an option: its value,
   * its value in a locale, or its code.
   */
  class OptionEditor
    extends PropertyEditorSupport
  {
    /** The locale of the texts, or null for the plain values */
    Locale mLocale;
    /** True if the texts are the codes and the values are codes */
    boolean mCodes;

    OptionEditor(Locale pLocale, boolean pCodes)
    {
      mLocale = pLocale;
      mCodes = pCodes;
    }

    String textOf(EnumeratedOption pOption)
    {
      // The database editor shows codes regardless of useCodeForValue.
      if (mCodes)
        return pOption.getCode().toString();
      return (mLocale == null) ? pOption.getValue() : pOption.getLocalizedValue(mLocale);
    }

    public String[] getTags()
    {
      String[] tags = new String[mOptions.size()];
      for (int i = 0; i < tags.length; i++)
        tags[i] = textOf((EnumeratedOption) mOptions.get(i));
      return tags;
    }

    public String getAsText()
    {
      // The edited value may be a value or a code; findOption accepts either.
      EnumeratedOption option = findOption(getValue());
      return (option == null) ? null : textOf(option);
    }

    public void setAsText(String pText)
    {
      // Empty text clears the value rather than failing the lookup.
      if (pText == null || pText.length() == 0) {
        setValue(null);
        return;
      }
      EnumeratedOption found = null;
      for (Iterator i = mOptions.iterator(); i.hasNext() && found == null; ) {
        EnumeratedOption option = (EnumeratedOption) i.next();
        // The plain value is accepted as well as the displayed text, so a localized editor still
        // takes unlocalized input; the first option in order that matches wins.
        if (pText.equals(textOf(option)) || pText.equals(option.getValue()))
          found = option;
      }
      // When values are codes, typed code digits are accepted too; the code editor has already
      // matched codes as its texts above.
      if (found == null && mUseCodeForValue && !mCodes) {
        try {
          found = findOptionByCode(Integer.parseInt(pText.trim()));
        }
        catch (NumberFormatException exc) {
          found = null;
        }
      }
      if (found == null)
        throw new IllegalArgumentException("\"" + pText + "\" is not a value of enumerated property " + getName());
      // The database editor always sets the Integer code; the others set what the item holds for
      // the option.
      setValue(mCodes ? found.getCode() : found.getSettableValue());
    }
  }
}
