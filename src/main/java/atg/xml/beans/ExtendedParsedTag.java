package atg.xml.beans;

import atg.core.util.EmptyEnumeration;
import atg.xml.ParsedTag;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;

/**
 * An extension to ParsedTag that allows named content elements.
 */

public class ExtendedParsedTag
  extends ParsedTag
{
  //-------------------------------------
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/ExtendedParsedTag.java#2 $" +
    "$Change: 878943 $"
    ;
  //-------------------------------------

  // Named content elements
  Hashtable mContentElements;

  /**
   * Create new ExtendedParsedTag (name)
   */
  public ExtendedParsedTag(String pName) { super(pName); }

  /**
   * Create new ExtendedParsedTag (name, attributes)
   */
  public ExtendedParsedTag(String pName, Attributes pAttributes) { super(pName, pAttributes); }

  /**
   * Add a content element (and associate with a name)
   */
  public void addContentElement(String pName, Object pContentElement) {
    // Create the named content element table if it hasn't been created yet
    if(mContentElements == null) mContentElements = new Hashtable();

    // Add the element to the regular
    addContentElement(pContentElement);

    // See if a vector has been created for that element
    Vector elements = (Vector)mContentElements.get(pName);

    // If no vector has been created ...
    if(elements == null) {
      // Create it
      elements = new Vector();
      }

    // Add the element to the vector
    elements.addElement(pContentElement);

    // Put the content element linked vector back into the table
    mContentElements.put(pName, elements);
    }

  /**
   * Get an enumeration of content element names
   */
  public Enumeration getContentElementNames() { return mContentElements == null ? EmptyEnumeration.getOneof() : mContentElements.keys(); }

  /**
   * Get a boolean indicating if this contains any named content elements.
   */
  public boolean hasNamedContentElements() { return mContentElements != null; }

  /**
   * Get a content element by given name
   */
  public Object getContentElement(String pName, int pIndex) {
    // This returns null if no named element has been added yet. Also, an index past
    // the end of the list throws rather than returning null.
    Vector elements = mContentElements == null ? null : (Vector)mContentElements.get(pName);
    return elements == null ? null : elements.elementAt(pIndex);
    }

  /**
   * Get the number of elements associated with a name
   */
  public int getContentElementCount(String pName) {
    // This returns 0 until at least one named element has been added. A name
    // that is not present returns 0.
    Vector elements = mContentElements == null ? null : (Vector)mContentElements.get(pName);
    return elements == null ? 0 : elements.size();
    }
  }
