/*
 * Holds the tlibversion, jspversion, shortname, uri and description strings, a ValidatorElem, and
 * arrays of ListenerElem and TagElem as a serializable bean. Each setter stores the reference it
 * is given, and copyPropertiesTo passes every field through those setters, so the target shares
 * the validator and both arrays with the source instead of getting copies. equals compares the six
 * single fields null-safely and the two arrays slot by slot. hashCode folds the same fields with a
 * multiplier of 29, so objects that are equal hash alike.
 */
package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

public class TaglibElem implements Serializable {

  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------

  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TaglibElem.java#2 $$Change: 878943 $";

  //---------------------------------------------------------------------------
  // property: Tlibversion
  //---------------------------------------------------------------------------
  String mTlibversion;


  /** returns property Tlibversion **/
  public String getTlibversion() {
    return mTlibversion;
  }


  /**  sets property Tlibversion **/
  public void setTlibversion(String pTlibversion) {
    if (mTlibversion != pTlibversion) {
      mTlibversion = pTlibversion;
    }
  }

  //---------------------------------------------------------------------------
  // property: Jspversion
  //---------------------------------------------------------------------------
  String mJspversion;


  /** returns property Jspversion **/
  public String getJspversion() {
    return mJspversion;
  }


  /**  sets property Jspversion **/
  public void setJspversion(String pJspversion) {
    if (mJspversion != pJspversion) {
      mJspversion = pJspversion;
    }
  }

  //---------------------------------------------------------------------------
  // property: Shortname
  //---------------------------------------------------------------------------
  String mShortname;


  /** returns property Shortname **/
  public String getShortname() {
    return mShortname;
  }


  /**  sets property Shortname **/
  public void setShortname(String pShortname) {
    if (mShortname != pShortname) {
      mShortname = pShortname;
    }
  }

  //---------------------------------------------------------------------------
  // property: Uri
  //---------------------------------------------------------------------------
  String mUri;


  /** returns property Uri **/
  public String getUri() {
    return mUri;
  }


  /**  sets property Uri **/
  public void setUri(String pUri) {
    if (mUri != pUri) {
      mUri = pUri;
    }
  }

  //---------------------------------------------------------------------------
  // property: Description
  //---------------------------------------------------------------------------
  String mDescription;


  /** returns property Description **/
  public String getDescription() {
    return mDescription;
  }


  /**  sets property Description **/
  public void setDescription(String pDescription) {
    if (mDescription != pDescription) {
      mDescription = pDescription;
    }
  }

  //---------------------------------------------------------------------------
  // property: Validator
  //---------------------------------------------------------------------------
  ValidatorElem mValidator;


  /** returns property Validator **/
  public ValidatorElem getValidator() {
    return mValidator;
  }


  /**  sets property Validator **/
  public void setValidator(ValidatorElem pValidator) {
    if (mValidator != pValidator) {
      mValidator = pValidator;
    }
  }

  //---------------------------------------------------------------------------
  // property: Listeners
  //---------------------------------------------------------------------------
  ListenerElem[] mListeners;


  /** returns property Listeners **/
  public ListenerElem[] getListeners() {
    return mListeners;
  }


  /**  sets property Listeners **/
  public void setListeners(ListenerElem[] pListeners) {
    // The array is kept as given rather than copied, so writing into its slots later is seen
    // through this object.
    if (mListeners != pListeners) {
      mListeners = pListeners;
    }
  }

  //---------------------------------------------------------------------------
  // property: Tags
  //---------------------------------------------------------------------------
  TagElem[] mTags;


  /** returns property Tags **/
  public TagElem[] getTags() {
    return mTags;
  }


  /**  sets property Tags **/
  public void setTags(TagElem[] pTags) {
    if (mTags != pTags) {
      mTags = pTags;
    }
  }

  //---------------------------------------------------------------------------
  // constructors
  //---------------------------------------------------------------------------
  
  /** Default constructor **/
  public TaglibElem () {}
  
  /** Constructor for all properties **/
  public TaglibElem(String pTlibversion,
                    String pJspversion,
                    String pShortname,
                    String pUri,
                    String pDescription,
                    ValidatorElem pValidator,
                    ListenerElem[] pListeners,
                    TagElem[] pTags) {
    // Stores each argument as given; null is allowed for every field, and equals, hashCode and
    // toString all handle it.
    mTlibversion = pTlibversion;
    mJspversion = pJspversion;
    mShortname = pShortname;
    mUri = pUri;
    mDescription = pDescription;
    mValidator = pValidator;
    mListeners = pListeners;
    mTags = pTags;
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  /** Copy properties to target TaglibElem **/
  public void copyPropertiesTo(TaglibElem target) {
    target.setTlibversion(getTlibversion());
    target.setJspversion(getJspversion());
    target.setShortname(getShortname());
    target.setUri(getUri());
    target.setDescription(getDescription());
    target.setValidator(getValidator());
    // The validator and both arrays pass by reference, so after copying, writing into an array
    // slot of either object changes what both of them report.
    target.setListeners(getListeners());
    target.setTags(getTags());
  }

  /** For debugging **/
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("tlibversion: " + getTlibversion() + "  ");
    buf.append("jspversion: " + getJspversion() + "  ");
    buf.append("shortname: " + getShortname() + "  ");
    buf.append("uri: " + getUri() + "  ");
    buf.append("description: " + getDescription() + "  ");
    buf.append("validator: " + getValidator() + "  ");
    buf.append("listeners: ");
    // A null array prints as null; a present one prints as its elements' own strings inside
    // brackets, separated by commas, so a two-element array gives [x,y].
    ListenerElem[] a0 = getListeners();
    if (a0 == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i0 = 0; i0 < a0.length; i0++) {
        if (i0 > 0) {
          buf.append(",");
        }
        buf.append(a0[i0]);
      }
      buf.append("]");
    }
    buf.append("tags: ");
    // Tags are printed in the same form as listeners, each element through its own toString.
    TagElem[] a01 = getTags();
    if (a01 == null) {
      buf.append("null  ");
    } else {
      buf.append("[");
      for (int i0 = 0; i0 < a01.length; i0++) {
        if (i0 > 0) {
          buf.append(",");
        }
        buf.append(a01[i0]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  }
  
  /** Returns true if the objects are equal **/
  public boolean equals(Object pObj) {
    // Anything that is not a TaglibElem, including null, is unequal.
    if (!(pObj instanceof TaglibElem)) {
      return false;
    }
    TaglibElem obj = (TaglibElem) pObj;
    // Each single field passes when both sides hold the same reference, including both null, and
    // fails when exactly one side is null or equals reports a difference; the next five fields
    // repeat this pattern.
    if ((getTlibversion() != obj.getTlibversion())
        && ((getTlibversion() == null)
            || (obj.getTlibversion() == null)
            || (!getTlibversion().equals(obj.getTlibversion())))) {
      return false;
    }
    if ((getJspversion() != obj.getJspversion())
        && ((getJspversion() == null)
            || (obj.getJspversion() == null)
            || (!getJspversion().equals(obj.getJspversion())))) {
      return false;
    }
    if ((getShortname() != obj.getShortname())
        && ((getShortname() == null)
            || (obj.getShortname() == null)
            || (!getShortname().equals(obj.getShortname())))) {
      return false;
    }
    if ((getUri() != obj.getUri())
        && ((getUri() == null)
            || (obj.getUri() == null)
            || (!getUri().equals(obj.getUri())))) {
      return false;
    }
    if ((getDescription() != obj.getDescription())
        && ((getDescription() == null)
            || (obj.getDescription() == null)
            || (!getDescription().equals(obj.getDescription())))) {
      return false;
    }
    // The validator's contents are compared through its own equals method once both references are
    // known to be non-null.
    if ((getValidator() != obj.getValidator())
        && ((getValidator() == null)
            || (obj.getValidator() == null)
            || (!getValidator().equals(obj.getValidator())))) {
      return false;
    }
    ListenerElem[] ta0 = getListeners();
    ListenerElem[] oa0 = obj.getListeners();
    // The same array reference, or both null, skips the check. Otherwise a null on one side or a
    // length mismatch is unequal, and slots are compared pairwise, with a null slot matching only
    // a null slot. Order matters, so [a,b] and [b,a] differ unless a equals b.
    if (ta0 != oa0) {
      if ((ta0 == null) || (oa0 == null)) {
        return false;
      }
      if (ta0.length != oa0.length) {
        return false;
      }
      for (int i0 = 0; i0 < ta0.length; i0++) {
        if (ta0[i0] != oa0[i0]) {
          if ((ta0[i0] == null) || (oa0[i0] == null)) {
            return false;
          }
          if (!ta0[i0].equals(oa0[i0])) {
            return false;
          }
        }
      }
    }
    TagElem[] ta01 = getTags();
    TagElem[] oa01 = obj.getTags();
    // Tags follow exactly the same rules as listeners: same reference or both null pass, then
    // length, then slot by slot.
    if (ta01 != oa01) {
      if ((ta01 == null) || (oa01 == null)) {
        return false;
      }
      if (ta01.length != oa01.length) {
        return false;
      }
      for (int i0 = 0; i0 < ta01.length; i0++) {
        if (ta01[i0] != oa01[i0]) {
          if ((ta01[i0] == null) || (oa01[i0] == null)) {
            return false;
          }
          if (!ta01[i0].equals(oa01[i0])) {
            return false;
          }
        }
      }
    }
    return true;
  }
  
  /** Returns hashCode() for this object **/
  public int hashCode() {
    // Each single field is folded in as ret = ret*29 + hash, and a null field adds nothing; the
    // first multiply of zero has no effect. With only tlibversion "1" (hash 49) set, the result is
    // 49 * 29^5 = 1,005,046,301. Larger values wrap around in int arithmetic.
    int ret = 0;
    ret *= 29;
    if (getTlibversion() != null) {
      ret += getTlibversion().hashCode();
    }
    ret *= 29;
    if (getJspversion() != null) {
      ret += getJspversion().hashCode();
    }
    ret *= 29;
    if (getShortname() != null) {
      ret += getShortname().hashCode();
    }
    ret *= 29;
    if (getUri() != null) {
      ret += getUri().hashCode();
    }
    ret *= 29;
    if (getDescription() != null) {
      ret += getDescription().hashCode();
    }
    ret *= 29;
    // The validator contributes its own hashCode, matching the equals call used on it above.
    if (getValidator() != null) {
      ret += getValidator().hashCode();
    }
    // Each array element gets its own multiply by 29, so element order changes the hash. A null
    // array and an empty array both add nothing and hash alike, though equals treats them as
    // different.
    ListenerElem[] a0 = getListeners();
    if (a0 != null) {
      for (int i0 = 0; i0 < a0.length; i0++) {
        ret *= 29;
        if (a0[i0] != null) {
          ret += a0[i0].hashCode();
        }
      }
    }
    // Tags are folded in after listeners in the same way, so moving an element from one array to
    // the other generally changes the hash.
    TagElem[] a01 = getTags();
    if (a01 != null) {
      for (int i0 = 0; i0 < a01.length; i0++) {
        ret *= 29;
        if (a01[i0] != null) {
          ret += a01[i0].hashCode();
        }
      }
    }
    return ret;
  }
  
}
