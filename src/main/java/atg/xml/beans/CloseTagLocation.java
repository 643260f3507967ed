package atg.xml.beans;

/**
 * Sometimes it can be useful to get back the location of the begin and end
 * tags of an XML element or tag name.  This interface groups together those
 * instances that can hold the location of a close tag.
 *
 */
public interface CloseTagLocation
{
  /**
   * As in the other location holders, -1 stands for a position that is not known.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/CloseTagLocation.java#2 $$Change: 878943 $";

  //---------------------------------------
  /**
   * Holds line and column number for the beginning of the close tag 
   * @param pLineNumber a line number, or -1
   * @param pColumnNumber a column number, or -1
   */
  public void setStartCloseTagLineAndColumn (int pLineNumber, int pColumnNumber);

  //---------------------------------------
  /**
   * Retrieves line number for the beginning of the close tag 
   * @return a line number, or -1
   */
  public int getStartCloseTagLineNumber();

  //---------------------------------------
  /**
   * Retrieves column number for the beginning of the close tag 
   * @return a column number, or -1
   */
  public int getStartCloseTagColumnNumber();

  //---------------------------------------
  /**
   * Holds line and column number for the end of the close tag 
   */
  public void setEndCloseTagLineAndColumn (int pLineNumber, int pColumnNumber);

  //---------------------------------------
  /**
   * Retrieves line number for the end of the close tag 
   * @return a line number, or -1
   */
  public int getEndCloseTagLineNumber();

  //---------------------------------------
  /**
   * Retrieves column number for the end of the close tag 
   * @return a column number, or -1
   */
  public int getEndCloseTagColumnNumber();

}
