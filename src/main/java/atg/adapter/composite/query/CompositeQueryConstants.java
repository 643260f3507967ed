package atg.adapter.composite.query;

import atg.adapter.composite.Utils;

/**
 * Messages used by the composite query classes.
 */
public interface CompositeQueryConstants {

  /** Two objects that are not composite items of one descriptor were compared. */
  static final String ERR_CANNOT_COMPARE_ITEMS = Utils.getStringResource("errCannotCompareItems");

  /** A compared item has no value for the link property ({0}: property, {1}: item). */
  static final String ERR_COMPARE_NO_PROPERTY = Utils.getStringResource("errCompareNoProperty");
}
