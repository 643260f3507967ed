package atg.repository.dp;

import java.util.Collection;
import java.util.Map;

/**
 * A union that also opens nested collections: a value that is a
 * collection of collections (as a path through several collection
 * properties gives) contributes the innermost elements, each once.
 */
public class CollectiveUnion extends Union
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(COLLECTIVE_UNION, CollectiveUnion.class);
  }

  public CollectiveUnion() {
    super(COLLECTIVE_UNION, "Collective union", "The set of the innermost values of its expressions");
  }

  public CollectiveUnion(String pName, String pDisplayName, String pDescription) {
    super(pName, pDisplayName, pDescription);
  }

  protected void addValue(Collection pValues, Object pValue) {
    // Opens collections at any depth. For example, the value [[a, b], {k=c}] contributes a, b and
    // c.
    if (pValue instanceof Collection) {
      for (Object element : (Collection) pValue)
        addValue(pValues, element);
    }
    else if (pValue instanceof Map)
      addValue(pValues, ((Map) pValue).values());
    else
      super.addValue(pValues, pValue);
  }
}
