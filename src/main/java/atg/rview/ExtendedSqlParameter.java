package atg.rview;

/**
 * Marker interface representing an extended SQL statement parameter.
 */

interface ExtendedSqlParameter {
  // class version string
  String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/rview/ExtendedSqlParameter.java#2 $$Change: 878943 $";

}


// end of class
