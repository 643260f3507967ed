/*
 * Unchecked exception with an optional message; beyond the version string it adds nothing to
 * RuntimeException.
 */
package atg.repository;

public class RemovedItemException
  extends RuntimeException
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/repository/RemovedItemException.java#2 $$Change: 878943 $";


  // --------------------------------------------------------------------

  public RemovedItemException ()
  {
  }

  // --------------------------------------------------------------------

  public RemovedItemException (String pStr)
  {
    super (pStr);
  }
}
