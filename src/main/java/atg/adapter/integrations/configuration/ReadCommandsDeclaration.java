package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the read command definitions.
 */
//-------------------------------------------------------------------------------------------------
public class ReadCommandsDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/ReadCommandsDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Query command definition, if any */
  private QueryCommandDeclaration mQueryCommand;

  /** GetItem command definition, if any */
  private GetItemCommandDeclaration mGetItemCommand;

  //===============================================================================================
  // INSTANCE METHODS
  //===============================================================================================

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the QueryCommand property.
   * Holds the declaration of the query command for this object, if any.
   *
   * @param pQueryCommand The query command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setQueryCommand(QueryCommandDeclaration pQueryCommand) {
    // Null means this group declares no query command.
    mQueryCommand = pQueryCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the QueryCommand property.
   * Holds the declaration of the query command for this object, if any.
   *
   * @return The query command property.
   */
  //-----------------------------------------------------------------------------------------------
  public QueryCommandDeclaration getQueryCommand() {
    return mQueryCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the GetItemCommand property.
   * Holds the declaration of the getItem command for this object, if any.
   *
   * @param pGetItemCommand The get item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setGetItemCommand(GetItemCommandDeclaration pGetItemCommand) {
    // Null means this group declares no getItem command.
    mGetItemCommand = pGetItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the GetItemCommand property.
   * Holds the declaration of the getItem command for this object, if any.
   *
   * @return The get item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public GetItemCommandDeclaration getGetItemCommand() {
    return mGetItemCommand;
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
    // Prints at indent 0 into a fresh buffer.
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

    // A null buffer is rejected with IllegalArgumentException before any output.
    if (pBuf == null) {
      throw (new IllegalArgumentException(MessageFormat.format(
          IntegrationRepositoryConstants.PBUF_NULL, (Object[]) null)));
    }

    indent = "";

    StringBuffer indentBuffer = new StringBuffer();

    // Builds a prefix of pIndent spaces, with none for zero or negative values.
    for (int i = 0; i < pIndent; ++i) {
      indentBuffer.append(" ");
    }

    indent = indentBuffer.toString();

    // The labels start with "read commands" so that the output differs from the same commands
    // printed directly under an item descriptor.
    if (getQueryCommand() == null) {
      pBuf.append(indent + "no query command\n");
    } else {
      pBuf.append(indent + "read commands query command:\n");

      // The nested command is printed two spaces deeper than this group.
      getQueryCommand().print(pBuf, pIndent + 2);
    }

    if (getGetItemCommand() == null) {
      pBuf.append(indent + "no getItem command\n");
    } else {
      pBuf.append(indent + "read commands getItem command:\n");

      getGetItemCommand().print(pBuf, pIndent + 2);
    }

  }

}
// End of class
