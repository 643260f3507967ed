package atg.core.parse;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Object containing the results of parsing a file into an SGMLParseTree.
 */

public class SGMLParseTree
{
  /**
   * Class version string
   */

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/SGMLParseTree.java#2 $$Change: 878943 $";


  protected String mTag;
  protected SGMLParseTree mParent;
  protected int mTagNum;
  protected Dictionary mAttributes;
  protected Dictionary mBackquotedNames;
  protected Dictionary mBackquotedValues;
  protected boolean mComment;
  protected boolean mSimple;
  protected int mPosition;
  protected String mContent;

  /**
   * Only the first mNumTags entries are used; the array grows by doubling.
   */
  SGMLParseTree[] mTags;
  protected int mNumTags;


  public SGMLParseTree(String pTag, int pPosition)
  {
    mTag = pTag;
    mComment = false;
    mSimple = false;
    mPosition = pPosition;
    mContent = null;
    mNumTags = 0;
  }


  /**
   * This constructor builds a comment node: it has no tag name and counts as both a comment and
   * simple.
   */
  public SGMLParseTree(int pPosition)
  {
    mTag = null;
    mComment = true;
    mSimple = true;
    mPosition = pPosition;
    mContent = null;
    mNumTags = 0;
  }
    

  protected Dictionary getOrCreateAttributes()
  {
    if (mAttributes == null)
      mAttributes = new Hashtable();
    return mAttributes;
  }


  protected Dictionary getOrCreateBackquotedNames()
  {
    if (mBackquotedNames == null)
      mBackquotedNames = new Hashtable();
    return mBackquotedNames;
  }


  protected Dictionary getOrCreateBackquotedValues()
  {
    if (mBackquotedValues == null)
      mBackquotedValues = new Hashtable();
    return mBackquotedValues;
  }


  /**
   * Set the parent element.  Should be called only from within addNode.
   *
   * @param pParent the parent element, or null if none
   */
  
  protected void setParent(SGMLParseTree pParent)
  {
    mParent = pParent;
  }


  protected void setTagNumber(int pTagNum)
  {
    mTagNum = pTagNum;
  }

  
  /**
   * Adds an attribute; overwrites previous attributes of the same name.
   */
  
  protected void addAttribute(String pAttributeName, String pAttributeValue)
  {
    getOrCreateAttributes().put(pAttributeName, pAttributeValue);
  }

  
  /**
   * Add an attribute that has no value.
   */
  
  protected void addAttribute(String pAttributeName)
  {
    // A placeholder non-string value marks an attribute that has no value. getAttribute returns
    // null for it, while hasAttribute still returns true.
    getOrCreateAttributes().put(pAttributeName, new Integer(0));
  }


  protected void attributeNameIsBackquoted(String pAttributeName)
  {
    getOrCreateBackquotedNames().put(pAttributeName, pAttributeName);
  }


  protected void attributeValueIsBackquoted(String pAttributeValue)
  {
    // Keyed by the value string, yet isAttributeValueBackquoted looks it up by attribute name.
    getOrCreateBackquotedValues().put(pAttributeValue, pAttributeValue);
  }
  
  
  /**
   * Add a tag node, make pNode part of this tag.
   */
  
  public void addNode(SGMLParseTree pNode)
  {
    if (mTags == null)
      mTags = new SGMLParseTree[4];

    if (mNumTags >= mTags.length)
    {
      SGMLParseTree[] arr = new SGMLParseTree[mTags.length * 2];
      System.arraycopy(mTags, 0, arr, 0, mTags.length);
      mTags = arr;
    }

    mTags[mNumTags++] = pNode;
    pNode.setParent(this);
    // The tag number is the child's index in its parent, so getTag(getTagNumber()) on the parent
    // returns this node.
    pNode.setTagNumber(mNumTags - 1);
  }


  /**
   * Set the content of this tag.
   *
   * @param pContent the content string
   */

  public void setContent(String pContent)
  {
    mContent = pContent;
  }


  /**
   * Append to the content of this tag.
   */

  public void addContent(String pContent)
  {
    if (mContent == null)
      mContent = pContent;
      
    else
      mContent += pContent;
  }


  public void setSimple(boolean pSimple)
  {
    mSimple = pSimple;
  }
  


  //--------------------------------------------------
  // Accessors
  //--------------------------------------------------
  

  /**
   * For comments, this returns null.
   */
  
  public String getTagName()
  {
    return mTag;
  }


  /**
   * Get the content of this tag.
   *
   * @return content string
   */

  public String getContent()
  {
    // A missing content reads as the empty string, so callers never see null.
    return (mContent == null) ? "" : mContent;
  }


  /**
   * Get the length of this tag's body.
   *
   * @return content length, 0 if null
   */

  public int getContentLength()
  {
    if (mContent == null)
    {
      return 0;
    }
    return mContent.length();
  }


  /**
   * Get the position of this tag or comment.
   */
  
  public int getPosition()
  {
    return mPosition;
  }


  public boolean isComment()
  {
    return mComment;
  }
  
  
  public boolean isSimple()
  {
    return mSimple;
  }


  /**
   * Return the number of attributes.
   */

  public int numAttributes()
  {
    return (mAttributes == null) ? 0 : mAttributes.size();
  }


  /**
   * Return whether this tag has the given attribute.
   */

  public boolean hasAttribute(String pAttributeName)
  {
    if (mAttributes == null)
    {
      return false;
    }
    return (mAttributes.get(pAttributeName) != null);
  }


  public boolean isAttributeNameBackquoted(String pAttributeName)
  {
    if (mBackquotedNames == null)
    {
      return false;
    }
    return (mBackquotedNames.get(pAttributeName) != null);
  }


  public boolean isAttributeValueBackquoted(String pAttributeName)
  {
    if (mBackquotedValues == null)
    {
      return false;
    }
    return (mBackquotedValues.get(pAttributeName) != null);
  }
  
  
  public String getAttribute(String pAttributeName)
  {
    if (mAttributes == null)
    {
      return null;
    }

    Object ret = mAttributes.get(pAttributeName);

    // Returns null both for an absent attribute and for one added without a value.
    if (ret != null && ret instanceof String)
      return (String) ret;
    
    return null;
  }


  public String[] listAttributes()
  {
    if (mAttributes == null)
    {
      return new String[0];
    }

    String[] ret = new String[numAttributes()];
    int i = 0;
    Enumeration e = mAttributes.keys();
    while (e.hasMoreElements())
      ret[i++] = (String) e.nextElement();
    
    return ret;
  }


  /**
   * Get the number of subtags.
   */

  public int numTags()
  {
    return mNumTags;
  }


  /**
   * Returns the tag element at the given index.
   */
  
  public SGMLParseTree getTag(int pTagNum)
  {
    // The index must be below numTags(). Slots past that are null, and any call on a node with no
    // children throws.
    return mTags[pTagNum];
  }


  /**
   * Returns the parent of this element, or null if none.
   *
   * @return the parent element, or null
   */

  public SGMLParseTree getParent()
  {
    return mParent;
  }


  /**
   * Return the tag number.
   *
   * @return the tag number
   */

  public int getTagNumber()
  {
    return mTagNum;
  }
  

  /**
   * Return a string representation of this tag.
   */

  public String toString()
  {
    StringBuffer buf = new StringBuffer("[");
    buf.append("tag: " + getTagName() +
               "  comment: " + isComment() +
               "  simple: " + isSimple() +
               "  position: " + getPosition() + ",");

    String[] attrs = listAttributes();

    for (int i = 0; i < attrs.length; i++)
    {
      buf.append("  ");
      if (isAttributeNameBackquoted(attrs[i]))
        buf.append("`");
      buf.append(attrs[i]);
      if (isAttributeNameBackquoted(attrs[i]))
        buf.append("`");
      
      String val = getAttribute(attrs[i]);
      if (val != null)
      {
        buf.append(" = ");
        if (isAttributeValueBackquoted(attrs[i]))
          buf.append("`");
        buf.append(val);
        if (isAttributeValueBackquoted(attrs[i]))
          buf.append("`");
      }
      
      buf.append(",");
    }

    // Simple tags that are not comments print no content and no children.
    if (!isSimple() || isComment())
    {
      buf.append("content = \"" + getContent() + "\",");
      
      for (int i = 0; i < numTags(); i++)
      {
        buf.append(getTag(i));
        buf.append(",");
      }
    }

    buf.append("]");

    return buf.toString();
  }
  
};
