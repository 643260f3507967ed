/*
 * Pipeline processor that leaves the purge item untouched and always reports RETCODE_OK, logging
 * the parameter it received when debug logging is on.
 */
package atg.purge.pipeline.processor;

import atg.nucleus.GenericService;
import atg.purge.pipeline.ProcessorConstants;
import atg.service.pipeline.PipelineProcessor;
import atg.service.pipeline.PipelineResult;

/**
 * A no-op pipeline processor.
 * 
 * @beaninfo description=This pipeline processor does nothing.
 */

public class NoOpProcessor extends GenericService
                           implements PipelineProcessor,
                                      ProcessorConstants {

  //----------------------------------------
  // constants
  //----------------------------------------
  
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/purge/pipeline/processor/NoOpProcessor.java#2 $$Change: 878943 $";

  public int[] getRetCodes () {
    // Only RETCODE_OK is declared, matching the single value runProcess returns.
    int[] rc = {RETCODE_OK};
    return rc;
  } // getRetCodes


  public int runProcess (Object pParam, PipelineResult pResult) throws Exception {
    if (isLoggingDebug ()) {
      // pParam.getClass() is evaluated here, so a null parameter throws only when debug logging is
      // on.
      logDebug ("Parameter (" + pParam.getClass().getName() + "): " + pParam);
    }
    return RETCODE_OK;
  }
}
