/*
 * Tag that holds a property name and, when it sits under a sort tag, picks up that sort tag's
 * shared SortTagResult. The container calls setParent when it attaches the tag. A direct
 * SortTaggable parent supplies the result; otherwise the nearest SortTaggable ancestor does. With
 * neither, both the result and the child flag are cleared. The getters then expose what setParent
 * found.
 */
package atg.taglib.dspjsp;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class OrderingTag extends GenericTag {
//-------------------------------------
// class version string

public static String CLASS_VERSION =
  "$Id: //product/DAS/version/11.1/templates/DAS/taglib/" + 
  "dspjspTaglib/1.0/todafsrc/atg/taglib/dspjsp/OrderingTag.java#2 $$Change: 878943 $";

protected String mProperty;
protected SortTagResult mSortTagResult;
protected boolean mChildOfSortTag;

//-------------------------------------
public OrderingTag () {
  super ();
}

//-------------------------------------
public void setProperty (String pProperty) {
  mProperty = pProperty;
}

//-------------------------------------
public String getProperty () {
  return mProperty;
}

//-------------------------------------
public void setSortTagResult (SortTagResult pSortTagResult) {
  mSortTagResult = pSortTagResult;
}

//-------------------------------------
public SortTagResult getSortTagResult () {
  return mSortTagResult;
}

//-------------------------------------
public void setChildOfSortTag (boolean pChildOfSortTag) {
  mChildOfSortTag = pChildOfSortTag;
}

//-------------------------------------
public boolean isChildOfSortTag () {
  return mChildOfSortTag;
}

//-------------------------------------
public void release () {
  super.release();

  // Only the property is cleared here; the sort result and child flag need no reset because
  // setParent assigns both of them on every attach.
  mProperty = null;
}

//-------------------------------------
/**
 * This method is called when the nested tag is instantiated, it sets the
 * parent tag.
 */
public void setParent (Tag pParent) {
  super.setParent (pParent);
  // The direct parent is checked first, so the usual nesting needs no walk up the ancestor chain.
  if (pParent instanceof SortTaggable) {
    mSortTagResult = ((SortTaggable)pParent).getSortTagResult();
    mChildOfSortTag = true;
  } else {
    // findAncestorWithClass follows getParent links and matches by assignability, so any ancestor
    // implementing SortTaggable qualifies, not just one exact class.
    SortTaggable sortTag = (SortTaggable)
      TagSupport.findAncestorWithClass (this, SortTaggable.class);
    if (sortTag == null) {
      mChildOfSortTag = false;
      mSortTagResult = null;
    }
    else {
      mChildOfSortTag = true;
      mSortTagResult = sortTag.getSortTagResult();
    }
  }
}

} // end of class
