package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * This class represents the "attribute" element within a "tag" element.
 */

class AttributeElem implements Serializable
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/AttributeElem.java#2 $$Change: 878943 $";


  /**
   * The attribute name.
   */
  String mName;

  /**
   * Whether the attribute is required.
   */
  String mRequired;

  /**
   * Whether the attribute uses a request-time value.
   */
  String mRtexprvalue;

  /**
   * Get the attribute name.
   */
  public String getName() {
    return mName;
  }

  /**
   * Set the attribute name.
   */
  public void setName(String pName) {
    // The reference compare skips only the store of the same object, so the result is the same as
    // a plain assignment.
    if (mName != pName) {
      mName = pName;
    }
  }

  /**
   * Get whether the attribute is required.
   */
  public String getRequired() {
    return mRequired;
  }

  /**
   * Set whether the attribute is required.
   */
  public void setRequired(String pRequired) {
    if (mRequired != pRequired) {
      mRequired = pRequired;
    }
  }

  /**
   * Get whether the attribute uses a request-time value.
   */
  public String getRtexprvalue() {
    return mRtexprvalue;
  }

  /**
   * Set whether the attribute uses a request-time value.
   */
  public void setRtexprvalue(String pRtexprvalue) {
    if (mRtexprvalue != pRtexprvalue) {
      mRtexprvalue = pRtexprvalue;
    }
  }

  /**
   * Implements CDATA.
   */
  String mType;

  /**
   * Get CDATA.
   */
  public String getType() {
    return mType;
  }

  /**
   * Set CDATA.
   */
  public void setType(String pType) {
    if (mType != pType) {
      mType = pType;
    }
  }

  /**
   * Implements CDATA.
   */
  String mDescription;

  /**
   * Get CDATA.
   */
  public String getDescription() {
    return mDescription;
  }

  /**
   * Set CDATA.
   */
  public void setDescription(String pDescription) {
    if (mDescription != pDescription) {
      mDescription = pDescription;
    }
  }


  /**
   * Default constructor.
   */
  public AttributeElem()
  {
  }


  /**
   * Commastyle constructor.
   */
  public AttributeElem(String pName, String pRequired, String pRtexprvalue, 
                       String pType, String pDescription)
  {
    mName = pName;
    mRequired = pRequired;
    mRtexprvalue = pRtexprvalue;
    mType = pType;
    mDescription = pDescription;
  }


  /**
   * This copies field references through the setters, so both objects then share the same String
   * values.
   */
  public void copyPropertiesTo(AttributeElem target) {
    target.setName( getName() );
    target.setRequired( getRequired() );
    target.setRtexprvalue( getRtexprvalue() );
    target.setType( getType() );
    target.setDescription( getDescription() );
  }


  /**
   * Print out the contents.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append( getClass().getName() );
    buf.append( "(" );
    buf.append( "name: " + getName() + "  " );
    buf.append( "required: " + getRequired() + "  " );
    buf.append( "rtexprvalue: " + getRtexprvalue() + "  " );
    buf.append( "type: " + getType() + "  " );
    buf.append( "description: " + getDescription() + "  " );
    buf.append( ")" );
    return buf.toString();
  }


  /**
   * Implement standard equality comparison.
   */
  public boolean equals(Object pObj)
  {
    if (! (pObj instanceof AttributeElem)) return false;
    AttributeElem obj = (AttributeElem)pObj;

    // Two nulls match, and so do the same reference or equal strings; a null on only one side does
    // not match.
    if (getName() != obj.getName() && (getName() == null || obj.getName() == null || !getName().equals(obj.getName())))
      return false;
    if (getRequired() != obj.getRequired() && (getRequired() == null || obj.getRequired() == null || !getRequired().equals(obj.getRequired())))
      return false;
    if (getRtexprvalue() != obj.getRtexprvalue() && (getRtexprvalue() == null || obj.getRtexprvalue() == null || !getRtexprvalue().equals(obj.getRtexprvalue())))
      return false;
    if (getType() != obj.getType() && (getType() == null || obj.getType() == null || !getType().equals(obj.getType())))
      return false;
    if (getDescription() != obj.getDescription() && (getDescription() == null || obj.getDescription() == null || !getDescription().equals(obj.getDescription())))
      return false;
    return true;
  }


  /**
   * Implement a reasonable hash code generator.
   */
  public int hashCode() {
    // This always starts from zero, so the first multiply has no effect. Null fields add nothing,
    // and int overflow wraps silently.
    int ret = 0;
    ret *= 29;
    if (getName() != null) ret += getName().hashCode();
    ret *= 29;
    if (getRequired() != null) ret += getRequired().hashCode();
    ret *= 29;
    if (getRtexprvalue() != null) ret += getRtexprvalue().hashCode();
    ret *= 29;
    if (getType() != null) ret += getType().hashCode();
    ret *= 29;
    if (getDescription() != null) ret += getDescription().hashCode();
    return ret;
  }
}
