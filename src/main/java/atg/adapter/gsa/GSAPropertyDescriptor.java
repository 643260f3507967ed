package atg.adapter.gsa;

import atg.core.jdbc.ResultSetGetter;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.PropertyEditor;

/**
 * The base of the property descriptors of a SQL repository. Next to what
 * every repository property has, it knows how a value is held in its
 * column: <code>realToRaw</code> turns a property value into the value
 * written to the database and <code>rawToReal</code> turns a value read
 * back into the property value; <code>getResultSetGetters</code> gives
 * the getters that read the column, and <code>createDBPropertyEditor</code>
 * an editor of the values as the database holds them. Here the raw and
 * real values are the same; subclasses that store a value in another form
 * override these.
 * <p>
 * Attributes given in the repository definition arrive through
 * <code>setValue</code>; the <code>resourceBundle</code> attribute names
 * the bundle of the property's display texts.
 */
public class GSAPropertyDescriptor
  extends RepositoryPropertyDescriptor
{
  static final long serialVersionUID = 3284021758619427315L;

  //-------------------------------------
  // Constants

  /** Attribute naming the resource bundle of the property's display texts */
  public static final String RESOURCE_BUNDLE = "resourceBundle";

  //-------------------------------------
  public GSAPropertyDescriptor()
  {
  }

  /**
   * A readable and writable property.
   * @param pName the property name
   * @param pPropertyType the class of its values
   * @param pShortDescription its description
   */
  public GSAPropertyDescriptor(String pName, Class pPropertyType, String pShortDescription)
  {
    super(pName, pPropertyType, pShortDescription);
  }

  //-------------------------------------
  /**
   * Sets an attribute of the property from the repository definition; the
   * resourceBundle attribute also sets the resource bundle name.
   */
  public void setValue(String pAttributeName, Object pValue)
  {
    super.setValue(pAttributeName, pValue);
    if (RESOURCE_BUNDLE.equals(pAttributeName))
      setResourceBundleName((pValue == null) ? null : pValue.toString());
  }

  //-------------------------------------
  /**
   * Returns the property value of pRawValue, a value as read from the
   * database; here the value itself.
   */
  public Object rawToReal(Object pRawValue)
  {
    return pRawValue;
  }

  /**
   * Returns the value to write to the database for pRealValue, a value of
   * the property; here the value itself.
   */
  public Object realToRaw(Object pRealValue)
  {
    return pRealValue;
  }

  //-------------------------------------
  /**
   * Returns the getters that read the property's column from a result
   * set: one for the class of the values (the element class of a
   * multi-valued property).
   */
  public ResultSetGetter[] getResultSetGetters()
  {
    Class type = isMultiValued() ? getComponentPropertyType() : getPropertyType();
    return new ResultSetGetter[] { ResultSetGetter.getGetter(type) };
  }

  /**
   * Returns an editor of the values as the database holds them; here the
   * editor of the property.
   */
  public PropertyEditor createDBPropertyEditor()
  {
    return createPropertyEditor();
  }
}
