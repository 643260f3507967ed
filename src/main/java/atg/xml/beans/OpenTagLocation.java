package atg.xml.beans;

/**
 * An interface that beans that understand open tag location can implement
 */

public interface OpenTagLocation {
  /**
   * Class version string
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/OpenTagLocation.java#2 $" +
    "$Change: 878943 $"
    ;

  /**
   * Set the start location of an open tag
   */
  public void setStartOpenTagLineAndColumn(int pLineNumber, int pColumnNumber);
  
  /**
   * Get the start location of an open tag (line)
   */
  public int getStartOpenTagLineNumber();
  
  /**
   * Get the start location of an open tag (column)
   */
  public int getStartOpenTagColumnNumber();

  /**
   * Set the end location of an open tag
   */
  public void setEndOpenTagLineAndColumn(int pLineNumber, int pColumnNumber);
  
  /**
   * Get the end location of an open tag (line)
   */
  public int getEndOpenTagLineNumber();
  
  /**
   * Get the end location of an open tag (column)
   */
  public int getEndOpenTagColumnNumber();
  }
