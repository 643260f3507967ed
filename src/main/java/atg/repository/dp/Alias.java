package atg.repository.dp;

import atg.repository.Query;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;
import atg.repository.query.PropertyQueryExpression;

import java.util.List;

/**
 * Another name for one property path: the value of its one expression,
 * written through to it, and queried as it.
 */
public class Alias extends DerivationMethodImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    // Registration runs when the class is loaded, under the name written in a derivation's method
    // attribute.
    Derivation.registerDerivationMethod(ALIAS, Alias.class);
  }

  public Alias() {
    this(ALIAS, "Alias", "The value of its one expression");
  }

  protected Alias(String pName, String pDisplayName, String pDescription) {
    setName(pName);
    setDisplayName(pDisplayName);
    setShortDescription(pDescription);
  }

  /** Returns the one expression */
  protected PropertyExpression getExpression() throws RepositoryException {
    List expressions = getDerivation().getExpressionList();
    // Checked on every call, not once, so a derivation with zero or two expressions fails at each
    // read, write origin or query.
    if (expressions.size() != 1)
      throw new RepositoryException("Derived property " + getPropertyDescriptor().getName() +
                                    " is an alias of " + expressions.size() + " expressions, not 1");
    // The cast needs the expression to be a PropertyExpression; createExpression only ever makes
    // those.
    return (PropertyExpression) expressions.get(0);
  }

  public Object derivePropertyValue(RepositoryItemImpl pItem) throws RepositoryException {
    // The item form goes through the Object form, so a subclass that overrides only the Object
    // form (as Alias2 does) also changes item reads.
    return derivePropertyValue((Object) pItem);
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    return getExpression().evaluate(pBean);
  }

  public Expression getPropertyOrigin(RepositoryItemImpl pItem, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    // The expression is the origin whatever pConsiderOverrideProperty says, so writes always go
    // through it.
    return getExpression();
  }

  public Expression getPropertyOrigin(Object pBean, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    return getExpression();
  }

  public boolean isWritable() {
    return true;
  }

  public boolean isQueryable() {
    return true;
  }

  protected Query createQuery(int pQueryType, boolean pDerivedPropertyOnLeft, boolean pCountDerivedProperty,
                              QueryExpression pOther, int pOperator, boolean pIgnoreCase,
                              QueryExpression pMinScore, QueryExpression pSearchStringFormat, Query pItemQuery,
                              QueryBuilder pBuilder, PropertyQueryExpression pParentProperty,
                              List pChildPropertyList)
    throws RepositoryException
  {
    // A query on the alias is the same query on its one expression.
    return createQueryOn(getExpression(), pQueryType, pDerivedPropertyOnLeft, pCountDerivedProperty, pOther,
                         pOperator, pIgnoreCase, pMinScore, pSearchStringFormat, pItemQuery, pBuilder,
                         pParentProperty, pChildPropertyList);
  }
}
