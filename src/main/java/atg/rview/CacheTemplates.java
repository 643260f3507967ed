package atg.rview;

import java.util.Vector;

/**
 *
 * A CacheTemplates object is used to create the various Cache objects during
 * a CacheManager's construction.  A CacheTemplates object can be passed to multiple
 * CacheManager objects.
 */

class CacheTemplates {
    //---------------------------------------------------------------------------
    // Constants
    //---------------------------------------------------------------------------
    /**
     * Class version string
     */

    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/rview/CacheTemplates.java#2 $$Change: 878943 $";

    //---------------------------------------------------------------------------
    // Attributes
    //---------------------------------------------------------------------------
    // This vector contains a list of the CacheTemplates in this CacheTemplates object.
    Vector mTemplates;

    //---------------------------------------------------------------------------
    // Operations
    //---------------------------------------------------------------------------
    /**
     * Constructor
     */

    public CacheTemplates() {
        // Templates keep insertion order, which sets the index order CacheManager uses to build
        // its caches.
        mTemplates = new Vector();
    }

    /**
     * Adds a CacheTemplate object to this CacheTemplates object.
     */

    public void addCacheTemplate(CacheTemplate pTemplate) {
        mTemplates.addElement(pTemplate);
    }

    /**
     * Returns the number of CacheTemplate objects in this CacheTemplates object.
     */

    public int getCacheCount() {
        return mTemplates.size();
    }

    /**
     * Returns the indicated CacheTemplate object.
     */

    public CacheTemplate getCacheTemplate(int pIndex) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to getCacheCount() - 1.
        return (CacheTemplate) mTemplates.elementAt(pIndex);
    }

    /**
     * Output a nice representation of this CacheTemplates.
     */

    public String toString() {
        StringBuffer buf = new StringBuffer("CacheTemplates[");
        for (int i = 0; i < getCacheCount(); i++) {
            buf.append(getCacheTemplate(i));
            buf.append(",");
        }
        buf.append("]");
        return buf.toString();
    }
}
