package atg.core.net;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * ErrorStats is a data structure for storing status codes and the urls that caused the status code to be reported for
 * an http-hammer test.
 */

class ErrorStats
    implements Serializable {

    public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/net/URLHammerStats.java#2 $$Change: 878943 $";

    /**
     * Fixed so that serialized instances stay readable after the class is recompiled.
     */
    static final long serialVersionUID = 2285029118943268871l;

    /**
     * Created empty by the constructor, so it is never null on a new instance.
     */
    Hashtable urls; // list of urls that have caused this result

    int statusCode;

    ErrorStats() {
        urls = new Hashtable();
    }

}
