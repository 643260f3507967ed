package atg.rview;

import java.sql.SQLException;

/**
 * Sizes the value pulled out of a source object rather than the source itself.
 */
abstract class SizeCalculator extends ObjectSize {

  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/SizeCalculator.java#2 $$Change: 878943 $";

  // Constructor
  public SizeCalculator (Class pObjectType) {
    super(pObjectType);
  }


  //---------------------------------------- METHODS
  public int calculateSize (Object pSource) throws SQLException {
    
    // A null source counts as size zero and never reaches getValueFromSource.
    if(pSource == null) return 0;

    Object val = getValueFromSource(pSource);
    
    return calculateObjectSize(val);
  }

  //----------------------------------------
  /**
   * Extracts a value from the source object.  This is intended
   * to be overridden.
   */
  abstract public Object getValueFromSource (Object pSource) throws SQLException;

}
