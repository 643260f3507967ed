/*
 * Forwards each sample in a received SampleEvent to this service's log listeners as a
 * SampleLogEvent stamped with the service's absolute name. Null entries are not forwarded; a
 * warning is logged for each instead.
 */
package atg.service.statistics;

import atg.core.util.ResourceUtils;
import atg.nucleus.GenericService;
import atg.service.dynamo.LangLicense;

import java.util.ResourceBundle;

public class SampleToLogEvent extends GenericService implements SampleListener {
    //-------------------------------------
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/statistics/SampleToLogEvent.java#2 $$Change: 878943 $";

    static final String MY_RESOURCE_NAME = "atg.service.ServiceResources";
    /**
     * Loaded once when the class initializes, using the licensed default locale; it supplies the
     * warning text for null samples.
     */
    private static ResourceBundle sResourceBundle = ResourceBundle.getBundle
                                                      (MY_RESOURCE_NAME,LangLicense.getLicensedDefault());

    //-------------------------------------
    // SampleListener Interface

    /**
     * Send a SampleLogEvent for each Sample in the passed SampleEvent.
     * @param pSampleEvent a value of type 'SampleEvent'
     * @beannot ignore
     */
    public void acceptSample(SampleEvent pSampleEvent) {
        // With no log listeners the event is ignored entirely, so null entries then produce no
        // warning either.
        if(getLogListenerCount() > 0) {
            Sample sample = null;
            int len = pSampleEvent.getSampleCount();
            for(int c = 0; c < len; c++) {
                sample = pSampleEvent.getSample(c);
                if(sample != null) {
                    sendLogEvent(new SampleLogEvent(sample,getAbsoluteName()));
                } else {
                // A null entry is skipped, and the loop continues with the next index.
                if(isLoggingWarning())
                     logWarning(ResourceUtils.getMsgResource("statisticsSampleToLogEventObjectNull",MY_RESOURCE_NAME,
                                                             sResourceBundle));
                }
            }

        }
    }
}
