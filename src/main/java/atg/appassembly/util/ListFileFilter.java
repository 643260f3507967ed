package atg.appassembly.util;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

/**
 * File filter class that filters by File name against a List of file
 * names that must not be returned in the accepted File array
 */
public class ListFileFilter implements FileFilter {

    /** Version information */
    public static String CLASS_VERSION =
        "$Id: //product/ModuleManager/version/11.1/assembler/src/assemblerJar/atg/appassembly/util/ListFileFilter.java#2 $$Change: 890070 $";

    /**
     * The list must be non-null when accept is called; a null list makes accept throw.
     */
    List mExcludeList = null;
    
    /**
     * Constructs a ListFileFilter with a List of file names that the name
     * of any accepted file cannot be equal to
     *
     * @param pExcludeList List of file names that cannot be equal to the
     * name of the passed in File in the accept method
     */
    public ListFileFilter(List pExcludeList) {
        mExcludeList = pExcludeList;
    }

    public boolean
    accept(File pPathname) {
        // Only the last name component is compared, so an excluded name rejects a file with that
        // name in any directory.
        return !mExcludeList.contains(pPathname.getName());
    }
}
