package atg.servlet.pagecompile;

import java.util.Vector;

/**
 * What a page declares about its servlet class, gathered from the page
 * tree before the class is written: the classes and packages it imports,
 * the class it extends, the interfaces it implements, and its content type
 * and language (a Vector of each declaration, so that more than one can be
 * reported).
 */
public class PageClassInfo
{
  /** Imports, such as "java.util.*" */
  public Vector mImports = new Vector();

  /** The superclass named by the page, or null */
  public String mExtends;

  /** Interfaces the page's class implements */
  public Vector mImplements = new Vector();

  /** The content types the page declares */
  public Vector mContentType;

  /** The languages the page declares */
  public Vector mLanguage;

  /** The character encodings the page declares */
  public Vector mPageEncoding;

  /** Adds a declaration to a Vector made on first use; returns the Vector */
  public static Vector addTo(Vector pValues, String pValue)
  {
    // Callers must keep the returned Vector, as in mContentType = addTo(mContentType,
    // "text/html"), because a null argument gets a new one.
    Vector values = (pValues == null) ? new Vector() : pValues;
    values.addElement(pValue);
    return values;
  }
}
