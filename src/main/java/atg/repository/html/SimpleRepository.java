/*
 * Re-exposes the same-named atg.adapter.html class here, adding only a version string.
 */
package atg.repository.html;

public class SimpleRepository extends atg.adapter.html.SimpleRepository
{
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/repository/html/SimpleRepository.java#2 $$Change: 878943 $";
}
