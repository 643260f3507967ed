package atg.repository;

import atg.repository.query.ConstantQueryExpression;
import atg.repository.query.PropertyQueryExpression;
import atg.repository.query.QueryExpressionImpl;

import java.util.List;

/**
 * "Distinguished name" property descriptors define properties whose value
 * is the full name of an item in a directory tree: the relative
 * distinguished name of the item ("type=value") followed by the
 * distinguished name of its parent item, as in "cn=ann,ou=people,o=acme".
 * <p>
 * Attributes:
 * <dl>
 * <dt>rdnProperty<dd>the property holding the item's relative distinguished
 * name (a relativedistinguishedname property).
 * <dt>parentProperty<dd>the property holding the parent item; the parent's
 * name is its property of the same name as this one.
 * <dt>baseDN<dd>the name an item with no parent is under (none if unset).
 * </dl>
 * Setting the property sets the relative distinguished name (its first
 * component); a query compares that component.
 */
public class DistinguishedNamePropertyDescriptor
  extends RelativeDistinguishedNamePropertyDescriptor
{
  static final String TYPE_NAME = "distinguishedname";

  String mRdnProperty;
  String mParentProperty;
  String mBaseDN;

  static {
    // Runs once when the class is initialized; only after that is "distinguishedname" registered
    // to this class.
    registerPropertyDescriptorClass(TYPE_NAME, DistinguishedNamePropertyDescriptor.class);
  }

  public DistinguishedNamePropertyDescriptor() {
  }

  public DistinguishedNamePropertyDescriptor(String pPropertyName) {
    super(pPropertyName);
  }

  /** Returns "distinguishedname" */
  public String getTypeName() {
    return TYPE_NAME;
  }

  /** Returns the item's relative name, a comma, and its parent's name (or baseDN); null without a relative name */
  public Object getPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    // Without rdnProperty or a relative name, the whole value is null, even when the item has a
    // parent.
    Object rdn = (mRdnProperty == null) ? null : pItem.getPropertyValue(mRdnProperty);
    if (rdn == null) return null;
    Object parent = (mParentProperty == null) ? null : pItem.getPropertyValue(mParentProperty);
    // The parent's name is its value of the property named like this one; a missing or non-item
    // parent falls back to baseDN, e.g. "cn=ann" and "ou=people,o=acme" give
    // "cn=ann,ou=people,o=acme".
    Object parentName = (parent instanceof RepositoryItem) ? ((RepositoryItem) parent).getPropertyValue(getName()) : mBaseDN;
    // With no parent name and no baseDN, the relative name stands alone.
    return (parentName == null) ? rdn.toString() : rdn + "," + parentName;
  }

  /** Sets the item's relative name to the first component of pValue */
  public void setPropertyValue(RepositoryItemImpl pItem, Object pValue) {
    // Only the first component is ever stored, so without rdnProperty there is nowhere to put it.
    if (mRdnProperty == null)
      throw new IllegalArgumentException("distinguished name property " + getName() + " has no rdnProperty");
    // The rest of the name is dropped: setting "cn=bob,ou=x" stores "cn=bob" and leaves the parent
    // unchanged. A null pValue throws NullPointerException.
    pItem.setPropertyValue(mRdnProperty, firstComponent(pValue.toString()));
  }

  static String firstComponent(String pName) {
    int comma = pName.indexOf(',');
    // With no comma the whole string is kept; the result is trimmed, e.g. " cn=ann , o=x" gives
    // "cn=ann".
    return ((comma < 0) ? pName : pName.substring(0, comma)).trim();
  }

  /** Sets rdnProperty, parentProperty and baseDN as well as the attributes of the superclass */
  public void setValue(String pAttributeName, Object pValue) {
    // The superclass sees every attribute first; the names below are matched ignoring case.
    super.setValue(pAttributeName, pValue);
    // A null value leaves the current setting as it is.
    if (pAttributeName == null || pValue == null) return;
    if (pAttributeName.equalsIgnoreCase("rdnProperty")) mRdnProperty = pValue.toString();
    else if (pAttributeName.equalsIgnoreCase("parentProperty")) mParentProperty = pValue.toString();
    else if (pAttributeName.equalsIgnoreCase("baseDN")) mBaseDN = pValue.toString();
  }

  /** Compares the relative name of the items with the first component of the constant */
  public Query createComparisonQuery(QueryExpressionImpl pOtherExpression, int pOperator, boolean pDerivedPropertyOnLeft,
                                     boolean pCountDerivedProperty, QueryBuilder pBuilder,
                                     PropertyQueryExpression pParentProperty, List pChildPropertyList)
    throws RepositoryException {
    // Only a constant can be cut to its first component, so any other expression is refused.
    if (!(pOtherExpression instanceof ConstantQueryExpression) || mRdnProperty == null)
      throw new RepositoryException("distinguished name query needs a constant name: " + pOtherExpression);
    // Only the relative name is compared, so items with the same relative name under different
    // parents all match.
    String rdn = firstComponent(((ConstantQueryExpression) pOtherExpression).getValue().toString());
    return pBuilder.createComparisonQuery(pBuilder.createPropertyQueryExpression(mRdnProperty),
                                          pBuilder.createConstantQueryExpression(rdn), pOperator);
  }
}
