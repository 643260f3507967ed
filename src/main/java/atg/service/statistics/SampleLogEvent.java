package atg.service.statistics;

import atg.nucleus.logging.LogEvent;

/**
 * A log event that carries a Sample as its message.
 */
public class SampleLogEvent extends LogEvent {
    //-------------------------------------
    // Class version string
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/statistics/SampleLogEvent.java#2 $$Change: 878943 $";

    //-------------------------------------
    // Identifier used for filtering.
    final static String SAMPLE_LOG_ID = "**** sample";

    //-------------------------------------
    // instance members
    //----------------------------------------
    /*
     * The instance that is to be logged
     */
    Sample mSample;

    //-------------------------------------
    /**
     * Constructs a new SampleLogEvent
     * @param pSample - The instance to be logged
     */
    public SampleLogEvent(Sample pSample) {
        // The superclass gets a null message. getMessage is overridden to render the sample when
        // the message is read.
        super(null);
        mSample = pSample;
    }

    //-------------------------------------
    /**
     * Constructs a new SampleLogEvent
     * @param pSample - The instance to be logged
     * @param pOriginator - Name of service stamped as source
     */
    public SampleLogEvent(Sample pSample, String pOriginator) {
        super(null,pOriginator);
        mSample = pSample;
    }

    //-------------------------------------
    /**
     * Returns the sample carried by this SampleLogEvent
     */
    public Sample getSample() {
        return mSample;
    }


    //-------------------------------------
    // method methods
    //-------------------------------------
    /**
     * Returns the String information contained by this log event.
     */
    public String getMessage() {

        // A null sample yields a null message rather than an exception.
        if (mSample != null)
            return mSample.toString();
        else return null;
    }

    //-------------------------------------
    /**
     * Returns a string that identifies the filter for this log event.
     */
    public String getIdentifier() {
        // A fixed identifier, the same for every sample event, so filters can pick these events
        // out.
        return SAMPLE_LOG_ID;
    }

}
