package atg.servlet.pagecompile.taglib.attrwrap;

/**
 * The exception class thrown by TagAttrsTokenizer
 *
 * @see TagAttrsTokenizer
 */
public class TagAttrsTokenizerException extends Exception {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/attrwrap/TagAttrsTokenizerException.java#2 $$Change: 878943 $"; //$NON-NLS-1$
    ///////////////////////////////////////////////////
    //
    // constructors
    //
    ///////////////////////////////////////////////////

    public TagAttrsTokenizerException(String message) {
        super(message);
    }

} // end of class TagAttrsTokenizerException
