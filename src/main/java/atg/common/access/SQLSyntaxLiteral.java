/*
 * Wraps raw SQL text; sqlValue emits its toString unquoted, so the text enters statements as is.
 */
package atg.common.access;

public class SQLSyntaxLiteral {
    public static String CLASS_VERSION =
            "$Id: //product/DAS/version/11.1/Java/atg/common/access/SQLSyntaxLiteral.java#2 $$Change: 878943 $";
    String mString;

    public SQLSyntaxLiteral(String iString) {
        mString = iString;
    }

    @Override
    public String toString() {
        return mString;
    }
}
