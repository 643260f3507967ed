package atg.adapter.xml;

import atg.repository.RepositoryPropertyDescriptor;

/**
 * A property of the items of an XML file repository, with the XPath
 * expression (a java.text.MessageFormat pattern, {0} the property name)
 * that finds its value in an item's document; without one the
 * XMLItemBuilder's default expression is used.
 */
public class XMLRepositoryPropertyDescriptor extends RepositoryPropertyDescriptor {
  public static String CLASS_VERSION = "$Id$";
  static final long serialVersionUID = 1L;

  /**
   * Null until set, in which case the property has no expression of its own.
   */
  String mXslExpression;
  public String getXslExpression() { return mXslExpression; }
  public void setXslExpression(String pXslExpression) { mXslExpression = pXslExpression; }
}
