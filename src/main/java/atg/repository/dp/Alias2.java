package atg.repository.dp;

import atg.repository.RepositoryException;
import atg.repository.RepositoryItemImpl;

/**
 * An alias that can be overridden: the value of the override property when
 * the derivation has one and it is not null, else the value of the one
 * expression. Writes go to the override property when there is one, else
 * through the expression. Queried as the expression.
 */
public class Alias2 extends Alias
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(ALIAS2, Alias2.class);
  }

  public Alias2() {
    super(ALIAS2, "Alias with override", "The value of the override property if set, else of its one expression");
  }

  public Object derivePropertyValue(Object pBean) throws RepositoryException {
    Expression override = getDerivation().getOverrideExpression();
    // An override property holding null does not hide the expression: the read falls back to it.
    Object value = (override == null) ? null : override.evaluate(pBean);
    return (value != null) ? value : getExpression().evaluate(pBean);
  }

  public Expression getPropertyOrigin(RepositoryItemImpl pItem, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    // Routed to the Object form, because the inherited item form would ignore the override.
    return getPropertyOrigin((Object) pItem, pConsiderOverrideProperty);
  }

  public Expression getPropertyOrigin(Object pBean, boolean pConsiderOverrideProperty)
    throws RepositoryException
  {
    Expression override = getDerivation().getOverrideExpression();
    // When asked to consider the override (as for a write), it is the origin even while its value
    // is null; otherwise only when it has a value, matching derivePropertyValue.
    if (override != null && (pConsiderOverrideProperty || override.evaluate(pBean) != null))
      return override;
    return getExpression();
  }
}
