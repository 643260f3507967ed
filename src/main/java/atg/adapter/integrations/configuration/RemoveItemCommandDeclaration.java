package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the remove item command definition details.
 * These objects are used by the {@link ItemDescriptorDeclaration} class.
 */
//-------------------------------------------------------------------------------------------------
public class RemoveItemCommandDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/RemoveItemCommandDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Actual command to execute */
  private String mCommand;

  /** Response value for timeout */
  private String mTimeoutResponse;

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
    // The command is stored as given; null is allowed and printed as "no command".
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
   * Property setter for the TimeoutResponse property.
   * Defines the value to return in case of timeout with the remove command.
   *
   * @param pTimeoutResponse The timeout response property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setTimeoutResponse(String pTimeoutResponse) {
    // Value used when the remove command times out. It is stored as an uninterpreted string, and
    // null means none is set.
    mTimeoutResponse = pTimeoutResponse;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the TimeoutResponse property.
   * Defines the value to return in case of timeout with the remove command.
   *
   * @return The timeout response property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getTimeoutResponse() {
    return mTimeoutResponse;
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
    // Prints at indent 0.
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

    // Builds a prefix of pIndent spaces; when nested under a parent at indent 0 the prefix is two
    // spaces.
    for (int i = 0; i < pIndent; ++i) {
      indentBuffer.append(" ");
    }

    indent = indentBuffer.toString();

    if (getCommand() == null) {
      pBuf.append(indent + "no command\n");
    } else {
      pBuf.append(indent + "command:  ");
      pBuf.append(getCommand() + "\n");
    }

    // A missing timeout response is printed as "no timeout response" instead of the text "null".
    if (getTimeoutResponse() == null) {
      pBuf.append(indent + "no timeout response\n");
    } else {
      pBuf.append(indent + "timeout response:  ");
      pBuf.append(getTimeoutResponse() + "\n");
    }

  }

}
// End of class
