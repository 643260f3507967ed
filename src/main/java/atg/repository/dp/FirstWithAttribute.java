package atg.repository.dp;

import atg.nucleus.Nucleus;
import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.query.PropertyQueryExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses among its expressions by a key: the value of the expression whose
 * property has the attribute named by the attributeName attribute of the
 * derived property equal to the key; when that value is null (or no
 * expression has the key), the value of the expression whose attribute
 * equals the defaultKey attribute. The key comes from the
 * RepositoryKeyService named by the keyService attribute (a Nucleus path
 * or the service itself), else is the defaultKey. Writable: writes go to
 * the expression of the key.
 */
public class FirstWithAttribute extends DerivationMethodImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    // Registers this class under FIRST_WITH_ATTRIBUTE when the class is loaded, so the method is
    // known only after something loads the class.
    Derivation.registerDerivationMethod(FIRST_WITH_ATTRIBUTE, FirstWithAttribute.class);
  }

  public FirstWithAttribute() {
    this(FIRST_WITH_ATTRIBUTE, "First with attribute", "The value of the expression whose attribute matches the key");
  }

  protected FirstWithAttribute(String pName, String pDisplayName, String pDescription) {
    setName(pName);
    setDisplayName(pDisplayName);
    setShortDescription(pDescription);
  }

  /** Returns the attribute pName of the derived property, or null */
  Object attribute(String pName) {
    return getPropertyDescriptor().getValue(pName);
  }

  /** Returns the name of the attribute of the expressions' properties compared with the key */
  protected String getAttributeName() throws RepositoryException {
    Object name = attribute(ATTR_ATTRIBUTE_NAME);
    if (name == null)
      throw new RepositoryException("Derived property " + getPropertyDescriptor().getName() + " has no " +
                                    ATTR_ATTRIBUTE_NAME + " attribute");
    return name.toString();
  }

  /** Returns the default key, or null */
  protected Object getDefaultKey() {
    return attribute(ATTR_DEFAULT_KEY);
  }

  /** Returns the current key: from the key service, else the default key */
  protected Object getKey() {
    Object service = attribute(ATTR_KEY_SERVICE);
    // A string keyService is looked up as a Nucleus path only when a global Nucleus exists.
    // Otherwise the string is not a RepositoryKeyService, so the key falls back to the defaultKey.
    if (service instanceof String && Nucleus.getGlobalNucleus() != null)
      service = Nucleus.getGlobalNucleus().resolveName((String) service);
    Object key = (service instanceof RepositoryKeyService) ? ((RepositoryKeyService) service).getRepositoryKey() : null;
    return (key != null) ? key : getDefaultKey();
  }

  /** Returns true if pAttribute, the attribute of an expression's property, matches pKey */
  protected boolean matches(Object pAttribute, Object pKey) {
    // Compares by toString, so a key of 5 matches an attribute of "5". Null on either side never
    // matches.
    return pAttribute != null && pKey != null && pAttribute.toString().equals(pKey.toString());
  }

  /** Returns the expression whose property's attribute equals pKey, else the first that matches pKey, or null */
  protected PropertyExpression find(Object pKey) throws RepositoryException {
    if (pKey == null)
      return null;
    String attributeName = getAttributeName();
    PropertyExpression first = null;
    for (Object e : getDerivation().getExpressionList()) {
      PropertyExpression pe = (PropertyExpression) e;
      RepositoryPropertyDescriptor pd = pe.getPropertyDescriptor();
      if (pd != null && matches(pd.getValue(attributeName), pKey)) {
        // An exact string match wins at once. A looser match that a subclass's matches allows is
        // kept only if no exact match follows.
        if (pKey.toString().equals(String.valueOf(pd.getValue(attributeName))))
          return pe;
        if (first == null)
          first = pe;
      }
    }
    return first;
  }

  /** Returns the expressions to try, in order: that of the key, then that of the default key */
  protected List candidates() throws RepositoryException {
    List list = new ArrayList();
    PropertyExpression keyed = find(getKey());
    // The default key's expression is looked up even when the key found one, because a null value
    // from the keyed expression falls back to it.
    PropertyExpression fallback = find(getDefaultKey());
    if (keyed != null)
      list.add(keyed);
    // The identity check keeps the same expression from being evaluated or queried twice when the
    // key and default key pick it.
    if (fallback != null && fallback != keyed)
      list.add(fallback);
    return list;
  }

  public Object derivePropertyValue(RepositoryItemImpl pItem) throws RepositoryException {
    return derivePropertyValue((Object) pItem);
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    for (Object e : candidates()) {
      // The first non-null value wins. With no candidates, or all values null, the result is null.
      Object value = ((Expression) e).evaluate(pBean);
      if (value != null)
        return value;
    }
    return null;
  }

  public Expression getPropertyOrigin(RepositoryItemImpl pItem, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    return getPropertyOrigin((Object) pItem, pConsiderOverrideProperty);
  }

  /** The expression of the key (of the default key when no expression has the key) */
  public Expression getPropertyOrigin(Object pBean, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    List candidates = candidates();
    // Ignores values: the keyed expression is the origin even when its value is null and the value
    // came from the default expression.
    return candidates.isEmpty() ? null : (Expression) candidates.get(0);
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isQueryable() {
    return true;
  }

  /** Like firstNonNull over the expression of the key and that of the default key */
  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                              QueryExpression pOther, int pOperator, boolean pIgnoreCase,
                              QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
                              QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                              List pChildPropertyList)
    throws RepositoryException
  {
    List candidates = candidates();
    // With no candidate there is no expression to translate the query onto.
    if (candidates.isEmpty())
      throw unsupportedQuery();
    List nulls = new ArrayList();
    List alternatives = new ArrayList();
    for (Object e : candidates) {
      PropertyExpression pe = (PropertyExpression) e;
      if (pQueryType != IS_NULL_QUERY) {
        // Each alternative after the first requires all earlier candidates to be null, mirroring
        // the value fallback: (keyed matches) OR (keyed IS NULL AND default matches).
        List parts = new ArrayList(nulls);
        parts.add(createQueryOn(pe, pQueryType, pDerivedPropertyOnLeft, pCountDerivedProperty, pOther, pOperator,
                                pIgnoreCase, pMinScore, pSearchStringFormat, pItemQuery, pBuilder,
                                pParentProperty, pChildPropertyList));
        alternatives.add(FirstNonNull.and(pBuilder, parts));
      }
      // Collected after the alternative is built, so a candidate's own alternative does not
      // require that candidate to be null.
      nulls.add(pBuilder.createIsNullQuery(toQueryExpression(pe, pBuilder, pParentProperty, pChildPropertyList)));
    }
    // IS NULL holds only when every candidate is null.
    if (pQueryType == IS_NULL_QUERY)
      return FirstNonNull.and(pBuilder, nulls);
    // A single alternative is returned as is, without an OR around it.
    if (alternatives.size() == 1)
      return (Query) alternatives.get(0);
    return pBuilder.createOrQuery((Query[]) alternatives.toArray(new Query[alternatives.size()]));
  }
}
