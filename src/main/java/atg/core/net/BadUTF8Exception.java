package atg.core.net;

/**
 * An exception to be thrown when an illegal UTF-8 sequence is encountered. The exception includes an increment field
 * (inc) set by the caller to tell him how far to increment i in the calling method before resuming normal processing.
 */

class BadUTF8Exception extends RuntimeException {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/BadUTF8Exception.java#2 $$Change: 878943 $";

    BadUTF8Exception(int inc) {
        mInc = inc;
    }

    public int getIncrement() {
        return mInc;
    }

    /**
     * Set once in the constructor and read back by whoever catches this to skip past the bad
     * bytes.
     */
    private int mInc;

}
