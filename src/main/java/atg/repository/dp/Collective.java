package atg.repository.dp;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The list of the innermost values of all the expressions, in order,
 * keeping repeated values (a collective union without the merging of
 * equal values).
 */
public class Collective extends CollectiveUnion
{
  public static String CLASS_VERSION =
    "$Id$";

  static {
    Derivation.registerDerivationMethod(COLLECTIVE, Collective.class);
  }

  public Collective() {
    super(COLLECTIVE, "Collective", "The list of the innermost values of its expressions");
  }

  protected Collection newCollection() {
    // A list keeps every added value in order, repeats included.
    return new ArrayList();
  }
}
