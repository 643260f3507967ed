package atg.service.statistics;

/**
 * Sample is the class which represents a sample.
 * <P>
 * Samples are ment to be immutable.
 */
public class Sample {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/statistics/Sample.java#2 $$Change: 878943 $";
    // instance members
    //----------------------------------------
    /*
     * The system time in milliseconds in GMT at which this sample was collected.
     * @see java.lang.System#currentTimeMillis
     */
    long mTimestamp;
    /**
     * The name of the service being sampled.
     */
    String mServiceName;
    /**
     * The name of the property being sampled.
     */
    String mPropertyName;
    /**
     * The value of the sample.
     */
    Object mValue;
    /**
     * The delta between two successive samples.
     */
    double mDelta;
    /**
     * The delta time between two successive samples.
     */
    long mDeltaTime;
    /**
     * The delta rate of increase (samples per second) between tow successive samples.
     */
    double mDeltaRate;

    /**
     * Constructs a new sample.
     * <UL>
     * <LI>Sample also sotres values dynamically calculated using the previous sample 
     * parameter if it is passed in.  These values can then be retreived from the 
     * getDelta, getDeltaTime and getDeltaRate methods. 
     * </UL>
     * 
     * @param pTimestamp - The system time in milliseconds in GMT at which this sample was collected.
     * @param pServiceName - The name of the service being sampled
     * @param pPropertyName - The name of the property being sampled
     * @param pValue - The value of the sample
     * @param pPreviousSample - The previous sample, or null if there was none.
     */
    public Sample(long pTimestamp, String pServiceName, String pPropertyName,
                  Object pValue, Sample pPreviousSample) {
        mTimestamp = pTimestamp;
        mServiceName = pServiceName;
        mPropertyName = pPropertyName;
        mValue = pValue;

        // Deltas are computed only when there is a previous sample; otherwise delta, deltaTime and
        // deltaRate stay 0. Non-numeric values count as 0, so a text value following a value of 10
        // gives a delta of -10.
        if (pPreviousSample != null) {
            mDelta = getDoubleValue() - pPreviousSample.getDoubleValue();
            mDeltaTime = mTimestamp - pPreviousSample.getTimestamp();

            // Rate per second, for example a delta of 50 over 2000 ms gives 25.0. It is skipped
            // when both timestamps are equal, so the rate stays 0 instead of becoming infinite or
            // NaN.
            if (mDeltaTime != 0)
                mDeltaRate = (mDelta / (double)mDeltaTime) * 1000;
        }
    }

    /**
     * Returns the system time in milliseconds in GMT at which this sample was collected
     * @return a long value
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    /**
     * Returns the name of the service being sampled
     * @return a String value
     */
    public String getServiceName() {
        return mServiceName;
    }

    /**
     * Returns the name of the property being sampled
     * @return a String value
     */
    public String getPropertyName() {
        return mPropertyName;
    }

    /**
     * gret the value of the sample
     * @return an Object value
     */
    public Object getValue() {
        return mValue;
    }

    /**
     * Returns the double value of the sample if it is a number
     * @return a double value
     */
    public double getDoubleValue() {
        // Any value that is not a Number, including null, is treated as 0.
        if (mValue instanceof Number)
            return((Number)mValue).doubleValue();
        else
            return 0d;
    }

    /**
     * Returns the delta between two successive samples
     * @return a double value
     */
    public double getDelta() {
        return mDelta;
    }

    /**
     * Returns the delta time between two successive samples
     * @return a long value
     */
    public long getDeltaTime() {
        return mDeltaTime;
    }

    /**
     * Returns the delta rate of increase (samples per second) between two successive
     * samples
     * @return a double value
     */
    public double getDeltaRate() {
        return mDeltaRate;
    }

    /**
     * Returns a string representation of this Sample.
     */
    public String toString() {
        // The output leaves out deltaTime.
        StringBuffer sb = new StringBuffer();
        sb.append("Timestamp: ").append(getTimestamp());
        sb.append(" Source: ").append(getServiceName());
        sb.append('.').append(getPropertyName());
        sb.append(" Value: ").append(getValue());
        sb.append(" Delta: ").append(getDelta());
        sb.append(" DeltaRate: ").append(getDeltaRate());
        return sb.toString();
    }
}
