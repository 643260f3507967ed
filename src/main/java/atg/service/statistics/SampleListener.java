package atg.service.statistics;

import java.util.EventListener;

/**
 * SampleListener is an EventListener for accepting SampleEvents.
 * <P>An implementation of a SampleListener is required for reception of sample events.
 * @see atg.service.statistics.SampleEvent
 */
public interface SampleListener extends EventListener {
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/statistics/SampleListener.java#2 $$Change: 878943 $";

    /**
     * Invoked when a new sample is taken by the service being listened to.
     * @param pSampleEvent -  SampleEvent containing one or more samples that were taken by the sampling service.
     */
    public void acceptSample(SampleEvent pSampleEvent);
}
