package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the query command definition details.
 * These objects are used by the {@link ItemDescriptorDeclaration} class.
 */
//-------------------------------------------------------------------------------------------------
public class QueryCommandDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/QueryCommandDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Actual command to execute */
  private String mCommand;

  /** Query cache size */
  private int mQueryCacheSize = 0;

  /** View class for items */
  private String mViewClass = null;

  /** Query expire timeout */
  private int mQueryExpireTimeout = 0;

  //===============================================================================================
  // INSTANCE METHODS
  //===============================================================================================

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the Command property.
   * Defines the actual command to execute.
   *
   * @param pCommand The command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setCommand(String pCommand) {
    // The command is stored as given, and null means none is declared.
    mCommand = pCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the Command property.
   * Defines the actual command to execute.
   *
   * @return The command property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getCommand() {
    return mCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the QueryCacheSize property.
   * Defines the query cache size.
   *
   * @param pQueryCacheSize The query cache size property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setQueryCacheSize(int pQueryCacheSize) {
    // Defaults to 0. No range is enforced here, so any int, including a negative one, is kept.
    mQueryCacheSize = pQueryCacheSize;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the QueryCacheSize property.
   * Defines the query cache size.
   *
   * @return The query cache size property.
   */
  //-----------------------------------------------------------------------------------------------
  public int getQueryCacheSize() {
    return mQueryCacheSize;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the ViewClass property.
   * Defines the class of the view object.
   *
   * @param pViewClass The view class property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setViewClass(String pViewClass) {
    // The view class is held only as a class name string. It is not resolved or checked in this
    // class.
    mViewClass = pViewClass;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the ViewClass property.
   * Defines the class of the view object.
   *
   * @return The view class property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getViewClass() {
    return mViewClass;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the QueryExpireTimeout property.
   * Defines the expiration timeout for cached query results.
   *
   * @param pQueryExpireTimeout The query expire timeout property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setQueryExpireTimeout(int pQueryExpireTimeout) {
    // Defaults to 0 and, like the cache size, is stored without validation. The unit is not fixed
    // here.
    mQueryExpireTimeout = pQueryExpireTimeout;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the QueryExpireTimeout property.
   * Defines the expiration timeout for cached query results.
   *
   * @return The query expire timeout property.
   */
  //-----------------------------------------------------------------------------------------------
  public int getQueryExpireTimeout() {
    return mQueryExpireTimeout;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Returns a String representation of the object.
   *
   * @return The String representation of the object.
   */
  //-----------------------------------------------------------------------------------------------
  @Override
  public String toString() {
    // Prints at indent 0; parents call print directly with their own indent plus 2.
    StringBuffer buf = new StringBuffer();

    print(buf, 0);

    return buf.toString();
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Prints a String representation of the object.
   *
   * @param pBuf The StringBuffer to print to.
   * @param pIndent The indent level of the representation.
   */
  //-----------------------------------------------------------------------------------------------
  void print(StringBuffer pBuf, int pIndent) {
    String indent;

    // A null buffer is rejected before any output is written.
    if (pBuf == null) {
      throw (new IllegalArgumentException(MessageFormat.format(
          IntegrationRepositoryConstants.PBUF_NULL, (Object[]) null)));
    }

    indent = "";

    StringBuffer indentBuffer = new StringBuffer();

    // Builds a prefix of pIndent spaces; a parent at indent 0 passes 2, so these lines start with
    // two spaces.
    for (int i = 0; i < pIndent; ++i) {
      indentBuffer.append(" ");
    }

    indent = indentBuffer.toString();

    // Only the command line has a "no command" form; the lines after it are always printed.
    if (getCommand() == null) {
      pBuf.append(indent + "no command\n");
    } else {
      pBuf.append(indent + "command:  ");
      pBuf.append(getCommand() + "\n");
    }

    // Printed without a null check, so an unset view class appears as the text "null".
    pBuf.append(indent + "view class:  ");
    pBuf.append(getViewClass() + "\n");

    // The int values always print, so the defaults show as 0.
    pBuf.append(indent + "query cache size:  ");
    pBuf.append(getQueryCacheSize() + "\n");

    pBuf.append(indent + "query expire timeout:  ");
    pBuf.append(getQueryExpireTimeout() + "\n");
  }

}
// End of class
