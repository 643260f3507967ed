package atg.service.statistics;

import java.util.EventObject;

/**
 * Event carrying a batch of samples. The array is kept exactly as passed, not copied, so later
 * changes to it show through this event.
 */
public class SampleEvent extends EventObject {
    //-------------------------------------
    /**
     * Used for serialization.
     */
    static final long serialVersionUID = -5132655390604281698L;

    //-------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/statistics/SampleEvent.java#2 $$Change: 878943 $";

    //-------------------------------------
    // instance members
    Sample[] mSamples;

    //-------------------------------------
    /**
     * Constructs a new SampleEvent
     * @param pSource - the source from which the sample was added
     * @param pSamples - the list of samples to put in the event
     */
    public SampleEvent(Object pSource, Sample[] pSamples) {
        super(pSource);
        mSamples = pSamples;
    }

    //-------------------------------------
    // method methods
    //-------------------------------------
    /**
     * Returns the number of samples in this event.
     */
    public int getSampleCount() {
        // A null array makes this throw NullPointerException.
        return mSamples.length;
    }

    //-------------------------------------
    /**
     * Returns the Sample at the given index.
     */
    public Sample getSample(int pIndex) {
        // There is no bounds check, so an index outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException.
        return mSamples[pIndex];
    }

    //-------------------------------------
    /**
     * Returns a string representation of this SampleEvent.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("SampleEvent {\n");

        for (int c=0; c<mSamples.length; c++) {
            buf.append("  ");
            // A null entry in the array would throw NullPointerException here.
            buf.append(mSamples[c].toString());
            buf.append('\n');
        }

        buf.append("}\n");
        return buf.toString();
    }

} // end of class
