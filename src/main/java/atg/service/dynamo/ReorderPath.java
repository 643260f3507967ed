/*
 * Holds an array of files and hands back a reversed copy.
 */
package atg.service.dynamo;

import java.io.File;

/**
 * Returns a file path in reverse order.
 */
public class ReorderPath {
    
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/service/dynamo/ReorderPath.java#2 $$Change: 878943 $";
    
    File [] mFromPath;
    public void setFromPath(File [] pFromPath) {
        mFromPath = pFromPath;
    }
    public File [] getFromPath() {
        return mFromPath;
    }
    /**
     * Builds a new array on each call, leaving fromPath unchanged; for example [a, b, c] gives [c,
     * b, a], and a null fromPath gives null.
     */
    public File [] getToPath() {
        if (null == mFromPath) return null;
        File [] t = new File[mFromPath.length];
        for (int i=0; i<mFromPath.length; i++) {
            // reverse the order
            t[mFromPath.length - i - 1] = mFromPath[i]; 
        }
        return t;
    }
}
