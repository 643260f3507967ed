package atg.servlet.pagecompile.taglib.jstlwrap;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A tag of a tag library descriptor: its name, its class and its
 * attributes.
 */
public class TagDesc
{
  String mName;
  String mTagClassName;
  AttrDesc[] mAttributes;
  Class mTagClass;

  public TagDesc(String pName, String pTagClassName, AttrDesc[] pAttributes)
  {
    mName = pName;
    mTagClassName = pTagClassName;
    mAttributes = pAttributes;
  }

  /** Returns the tag's name */
  public String getName()
  {
    return mName;
  }

  /** Returns the tag's class, once resolved */
  public Class getTagClass()
  {
    return mTagClass;
  }

  /** Returns the attributes */
  public AttrDesc[] getAttributes()
  {
    return mAttributes;
  }

  /**
   * Loads the tag class and finds each attribute's property on it.
   */
  public void resolveClasses(ClassLoader pClassLoader)
    throws ClassNotFoundException, IntrospectionException
  {
    // Loaded with initialize false, so no static initializer of the tag class runs here. It must
    // be set before the loop, which resolves each attribute against it.
    mTagClass = Class.forName(mTagClassName, false, pClassLoader);
    for (int i = 0; i < mAttributes.length; i++)
      mAttributes[i].resolve(mTagClass);
  }

  /**
   * Adds the attributes of another tag of the same class that this one
   * does not have.
   */
  public void mergeAttributes(TagDesc pOther)
  {
    // This tag's attributes stay first and in their order, and one of another tag's attributes
    // never replaces an attribute of the same name here. Names are compared only against the
    // attributes this tag had before the merge.
    List merged = new ArrayList(Arrays.asList(mAttributes));
    for (int i = 0; i < pOther.mAttributes.length; i++) {
      boolean found = false;
      for (int j = 0; j < mAttributes.length && !found; j++)
        found = mAttributes[j].getName().equals(pOther.mAttributes[i].getName());
      if (!found)
        merged.add(pOther.mAttributes[i]);
    }
    mAttributes = (AttrDesc[]) merged.toArray(new AttrDesc[merged.size()]);
  }
}
