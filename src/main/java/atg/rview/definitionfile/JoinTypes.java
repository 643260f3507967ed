/*
 * Integer codes 1 to 4 for inner, left outer, right outer and full outer joins, letting a join
 * kind be stored and compared as an int.
 */
package atg.rview.definitionfile;

/**
 * Join types
 *
 */

public interface JoinTypes
{
  //-------------------------------------
  public static final String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/JoinTypes.java#2 $$Change: 878943 $";

  //-------------------------------------
  public static final int INNER_JOIN = 1;
  public static final int LEFT_OUTER_JOIN = 2;
  public static final int RIGHT_OUTER_JOIN = 3;
  public static final int FULL_OUTER_JOIN = 4;
}
