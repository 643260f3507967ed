package atg.servlet.pagecompile.taglib;

import java.io.Serializable;

/**
 * Plain holder for one tag definition. Arrays are stored by reference, so setters, the constructor
 * and copyPropertiesTo share them with the caller rather than copying.
 */
class
TagElem
  implements Serializable
{
  //-------------------------------------
  // class variables
  //-------------------------------------

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagElem.java#2 $$Change: 878943 $";

  //-------------------------------------
  // member variables
  //-------------------------------------

  String mName;
  /**
   * Every field may be null; equals, hashCode and toString all treat null as a legal value.
   */
  String mTagclass;
  String mTeiclass;
  String mBodycontent;
  String mInfo;
  VariableElem[] mVariables;
  AttributeElem[] mAttributes;

  //-------------------------------------
  // properties
  //-------------------------------------

  //-------------------------------------
  /**
   * Get the name property.
   * @return the name property.
   */
  public String
  getName()
  {
    return mName;
  } // getName

  //-------------------------------------
  /**
   * Set the name property.
   * @param pName - new name property.
   */
  public void
  setName(String pName)
  {
    // The identity check only skips an assignment that would change nothing; passing null clears
    // the property.
    if (mName != pName)
      mName = pName;
  } // setName

  //-------------------------------------
  /**
   * Get the tagclass property.
   * @return the tagclass property.
   */
  public String
  getTagclass()
  {
    return mTagclass;
  } // getTagclass

  //-------------------------------------
  /**
   * Set the tagclass property.
   * @param pTagclass - new tagclass property.
   */
  public void
  setTagclass(String pTagclass)
  {
    if (mTagclass != pTagclass)
      mTagclass = pTagclass;
  } // setTagclass

  //-------------------------------------
  /**
   * Get the teiclass property.
   * @return the teiclass property.
   */
  public String
  getTeiclass()
  {
    return mTeiclass;
  } // getTeiclass

  //-------------------------------------
  /**
   * Set the teiclass property.
   * @param pTeiclass - new teiclass property.
   */
  public void
  setTeiclass(String pTeiclass)
  {
    if (mTeiclass != pTeiclass)
      mTeiclass = pTeiclass;
  } // setTeiclass

  //-------------------------------------
  /**
   * Get the bodycontent property.
   * @return the bodycontent property.
   */
  public String
  getBodycontent()
  {
    return mBodycontent;
  } // getBodycontent

  //-------------------------------------
  /**
   * Set the bodycontent property.
   * @param pBodycontent - new bodycontent property.
   */
  public void
  setBodycontent(String pBodycontent)
  {
    if (mBodycontent != pBodycontent)
      mBodycontent = pBodycontent;
  } // setBodycontent

  //-------------------------------------
  /**
   * Get the info property.
   * @return the info property.
   */
  public String
  getInfo()
  {
    return mInfo;
  } // getInfo

  //-------------------------------------
  /**
   * Set the info property.
   * @param pInfo - new info property.
   */
  public void
  setInfo(String pInfo)
  {
    if (mInfo != pInfo)
      mInfo = pInfo;
  } // setInfo

  //-------------------------------------
  /**
   * Get the variables property.
   * @return the variables property.
   */
  public VariableElem[]
  getVariables()
  {
    return mVariables;
  } // getVariables

  //-------------------------------------
  /**
   * Set the variables property.
   * @param pVariables - new variables property.
   */
  public void
  setVariables(VariableElem[] pVariables)
  {
    // Stores the caller's array itself, so later changes to its elements show through this object.
    if (mVariables != pVariables)
      mVariables = pVariables;
  } // setVariables

  //-------------------------------------
  /**
   * Get the attributes property.
   * @return the attributes property.
   */
  public AttributeElem[]
  getAttributes()
  {
    return mAttributes;
  } // getAttributes

  //-------------------------------------
  /**
   * Set the attributes property.
   * @param pAttributes - new attributes property.
   */
  public void
  setAttributes(AttributeElem[] pAttributes)
  {
    if (mAttributes != pAttributes)
      mAttributes = pAttributes;
  } // setAttributes

  //-------------------------------------
  // constructors
  //-------------------------------------

  //-------------------------------------
  /**
   * Default constructor.
   */
  public
  TagElem()
  {
  } // ()

  //-------------------------------------
  /**
   * Full-initialization constructor.
   * @param pName - name property.
   * @param pTagclass - tagclass property.
   * @param pTeiclass - teiclass property.
   * @param pBodycontent - bodycontent property.
   * @param pInfo - info property.
   * @param pVariables - variables property.
   * @param pAttributes - attributes property.
   */
  public
  TagElem(String pName,
          String pTagclass,
          String pTeiclass,
          String pBodycontent,
          String pInfo,
          VariableElem[] pVariables,
          AttributeElem[] pAttributes)
  {
    mName = pName;
    mTagclass = pTagclass;
    mTeiclass = pTeiclass;
    mBodycontent = pBodycontent;
    mInfo = pInfo;
    mVariables = pVariables;
    mAttributes = pAttributes;
  } // ()

  //-------------------------------------
  // TagElem methods
  //-------------------------------------

  //-------------------------------------
  /**
   * Copy properties to another TagElem.
   * @param pTagElem - target to copy to.
   */
  public void
  copyPropertiesTo(TagElem pTagElem)
  {
    // A shallow copy: the target ends up sharing the same variables and attributes arrays as this
    // object. A null target throws NullPointerException.
    pTagElem.setName(getName());
    pTagElem.setTagclass(getTagclass());
    pTagElem.setTeiclass(getTeiclass());
    pTagElem.setBodycontent(getBodycontent());
    pTagElem.setInfo(getInfo());
    pTagElem.setVariables(getVariables());
    pTagElem.setAttributes(getAttributes());
  } // copyPropertiesTo

  //-------------------------------------
  // Object overrides
  //-------------------------------------

  public String
  toString()
  {
    // The variables and attributes parts print "null  " when the array is missing, otherwise a
    // bracketed comma-separated list of each element's own toString.
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("name: " +        getName()        + "  ");
    buf.append("tagclass: " +    getTagclass()    + "  ");
    buf.append("teiclass: " +    getTeiclass()    + "  ");
    buf.append("bodycontent: " + getBodycontent() + "  ");
    buf.append("info: " +        getInfo()        + "  ");

    buf.append("variables: ");
    VariableElem[] variables = getVariables();
    if (variables == null)
      buf.append("null  ");
    else
    {
      buf.append("[");
      for (int i=0; i<variables.length; i++)
      {
        if (i>0)
          buf.append(",");
        buf.append(variables[i]);
      }
      buf.append("]");
    }

    buf.append("attributes: ");
    AttributeElem[] attributes = getAttributes();
    if (attributes == null)
      buf.append("null  ");
    else
    {
      buf.append("[");
      for (int i=0; i<attributes.length; i++)
      {
        if (i>0)
          buf.append(",");
        buf.append(attributes[i]);
      }
      buf.append("]");
    }
    buf.append(")");
    return buf.toString();
  } // toString

  //-------------------------------------
  /**
   * Determine if this is equal to another TagElem based
   * on whether all corresponding properties are equal.
   * @param pObj - object to compare to.
   */
  public boolean
  equals(Object pObj)
  {
    // A null argument or any non-TagElem object is unequal. Subclass instances pass this test, so
    // equality is checked only on these seven properties.
    if (!(pObj instanceof TagElem))
      return false;

    TagElem obj = (TagElem) pObj;

    // NOTE: Null values are considered the same

    if (getName() != obj.getName() &&
        (getName() == null ||
         obj.getName() == null ||
         ! getName().equals(obj.getName())))
      return false;

    // Equal when both values are the same reference (including both null), or both are non-null
    // and equal by value. Exactly one null means unequal.
    if (getTagclass() != obj.getTagclass() &&
        (getTagclass() == null ||
         obj.getTagclass() == null ||
         ! getTagclass().equals(obj.getTagclass())))
      return false;

    if (getTeiclass() != obj.getTeiclass() &&
        (getTeiclass() == null ||
         obj.getTeiclass() == null ||
         ! getTeiclass().equals(obj.getTeiclass())))
      return false;

    if (getBodycontent() != obj.getBodycontent() &&
        (getBodycontent() == null ||
         obj.getBodycontent() == null ||
         ! getBodycontent().equals(obj.getBodycontent())))
      return false;

    if (getInfo() != obj.getInfo() &&
        (getInfo() == null ||
         obj.getInfo() == null ||
         ! getInfo().equals(obj.getInfo())))
      return false;

    VariableElem[] thisVariables = getVariables();
    VariableElem[] otherVariables = obj.getVariables();

    // Arrays compare element by element, not by identity. Equal lengths are required, and a null
    // slot matches only a null slot at the same index.
    if (thisVariables != otherVariables)
    {
      if (thisVariables == null ||
          otherVariables == null)
        return false;

      if (thisVariables.length != otherVariables.length)
        return false;

      for (int i=0; i<thisVariables.length; i++)
      {
        if (thisVariables[i] != otherVariables[i])
        {
          if (thisVariables[i] == null ||
              otherVariables[i] == null)
            return false;

          if (! thisVariables[i].equals(otherVariables[i]))
            return false;
        }
      }
    }

    // Same element-wise rule as for variables. A null array and an empty array are not equal here.
    AttributeElem[] thisAttributes = getAttributes();
    AttributeElem[] otherAttributes = obj.getAttributes();

    if (thisAttributes != otherAttributes)
    {
      if (thisAttributes == null ||
          otherAttributes == null)
        return false;

      if (thisAttributes.length != otherAttributes.length)
        return false;

      for (int i=0; i<thisAttributes.length; i++)
      {
        if (thisAttributes[i] != otherAttributes[i])
        {
          if (thisAttributes[i] == null ||
              otherAttributes[i] == null)
            return false;

          if (! thisAttributes[i].equals(otherAttributes[i]))
            return false;
        }
      }
    }

    return true;
  } // equals

  //-------------------------------------
  /**
   * Get the hash code for this object.
   * @return the hash code.
   */
  public int
  hashCode()
  {
    // Each property multiplies the running value by 29 and then adds its hash, with null adding 0.
    // Equal objects therefore always get equal hashes. For example, a name hash of 1 and a
    // tagclass hash of 2 with all else null gives ((1*29+2)*29*29*29). Overflow simply wraps.
    int ret = 0;

    ret *= 29;
    if (getName() != null)
      ret += getName().hashCode();

    ret *= 29;
    if (getTagclass() != null)
      ret += getTagclass().hashCode();

    ret *= 29;
    if (getTeiclass() != null)
      ret += getTeiclass().hashCode();

    ret *= 29;
    if (getBodycontent() != null)
      ret += getBodycontent().hashCode();

    ret *= 29;
    if (getInfo() != null)
      ret += getInfo().hashCode();

    // Each element, including a null one, adds a multiply step, so array length affects the hash.
    // A null array and an empty array hash alike, even though equals treats them as different.
    VariableElem[] variables = getVariables();
    if (variables != null)
    {
      for (int i=0; i<variables.length; i++)
      {
        ret *= 29;
        if (variables[i] != null)
          ret += variables[i].hashCode();
      }
    }

    AttributeElem[] attributes = getAttributes();
    if (attributes != null)
    {
      for (int i=0; i<attributes.length; i++)
      {
        ret *= 29;
        if (attributes[i] != null)
          ret += attributes[i].hashCode();
      }
    }

    return ret;
  } // hashCode
} // class TagElem
