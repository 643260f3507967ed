package atg.droplet;

import atg.servlet.DynamoHttpServletRequest;

import java.util.Properties;

/**
 * Turns the strings of form fields into property values and property
 * values into the strings a page shows. A converter is chosen by name
 * ("date", "number", ...) or by an attribute of the tag; the attributes of
 * the tag reach the converter as pAttributes (e.g. date="yyyy-MM-dd").
 */
public interface TagConverter
{
  /** Returns the name pages choose this converter by */
  public String getName();

  /** Returns the names of the tag attributes this converter reads */
  public String[] getTagAttributeNames();

  /**
   * Converts a submitted string into the value to set.
   * @return the value; {@link #SET_AS_NULL} to set null; null to leave
   *   the property unchanged
   * @exception TagConversionException if pValue does not convert
   */
  public Object convertStringToObject(DynamoHttpServletRequest pRequest, String pValue,
                                      Properties pAttributes)
    throws TagConversionException;

  /**
   * Converts a property value into the string a page shows.
   */
  public String convertObjectToString(DynamoHttpServletRequest pRequest, Object pValue,
                                      Properties pAttributes)
    throws TagConversionException;

  /** Returned by convertStringToObject to set the property to null */
  public static final Object SET_AS_NULL = new Object() {
    // A fresh private object, so it equals no converted value; callers must compare with ==. It is
    // needed because null already means "leave the property unchanged".
    public String toString() { return "SET_AS_NULL"; }
  };
}
