package atg.servlet.pagecompile.taglib.attrwrap;

/**
 * @see TagAttrsTokenizer
 */
public interface TagAttrsKeywords {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/attrwrap/TagAttrsKeywords.java#2 $$Change: 878943 $"; //$NON-NLS-1$

    ///////////////////////////////////////////////////
    //
    // constants
    //
    ///////////////////////////////////////////////////

    /** No keyword. */
    public static final int NO_KEYWORD = 0;

    /** attribute Keyword */

    public static final int ATTRIBUTE = 1;

    /** subclassname keyword */
    public static final int SUBCLASSNAME = 2;

    /** emitisspecified keyword */
    public static final int EMITISSPECIFIED = 3;

} // end of interface TagAttrsKeywords
