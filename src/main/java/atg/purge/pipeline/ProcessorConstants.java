/*
 * Names shared by the purge pipeline: the two return codes processors report, and the parameter
 * key under which the purge item travels.
 */
package atg.purge.pipeline;

public interface ProcessorConstants {

  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/pipeline/ProcessorConstants.java#2 $$Change: 878943 $";

  public static final int RETCODE_OK = 1;
  
  public static final int RETCODE_NOT_OK = 2;
  
  public static final String PURGE_ITEM = "PURGE_ITEM";

}
