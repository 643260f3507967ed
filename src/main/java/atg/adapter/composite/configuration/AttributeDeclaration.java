package atg.adapter.composite.configuration;

import java.io.Serializable;

/**
 * Bean representation of an attribute declaration: a named value, with an optional data type
 * name the value is converted to, set on a composite item descriptor or property.
 */
public class AttributeDeclaration implements Serializable {

    String mName;
    String mValue;
    /**
     * Null means the value stays a string.
     */
    String mDataType;

    public void setName(String pName) { mName = pName; }
    public String getName() { return mName; }

    public void setValue(String pValue) { mValue = pValue; }
    public String getValue() { return mValue; }

    /** Name of the type the value is converted to (e.g. "int", "boolean"); null keeps a string. */
    public void setDataType(String pDataType) { mDataType = pDataType; }
    public String getDataType() { return mDataType; }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        print(buf, 0);
        return buf.toString();
    }

    /** Appends a formatted representation of this attribute, indented by pIndent levels. */
    void print(StringBuffer pBuf, int pIndent) {
        // A null buffer is rejected with a clear message rather than failing on the first append.
        if (pBuf == null)
            throw new IllegalArgumentException("pBuf cannot be null");
        // Two spaces per indent level.
        for (int i = 0; i < pIndent; i++)
            pBuf.append("  ");
        // For example, name size, value 10 and type int print as "attribute: size=10 (int)". A
        // null name or value prints as "null".
        pBuf.append("attribute: ").append(mName).append('=').append(mValue);
        if (mDataType != null)
            pBuf.append(" (").append(mDataType).append(')');
        pBuf.append('\n');
    }
}
