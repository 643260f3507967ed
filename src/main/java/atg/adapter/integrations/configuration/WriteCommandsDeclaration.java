package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the write command definitions.
 */
//-------------------------------------------------------------------------------------------------
public class WriteCommandsDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/WriteCommandsDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** UpdateItem command definition, if any */
  private UpdateItemCommandDeclaration mUpdateItemCommand;

  /** AddItem command definition, if any */
  private AddItemCommandDeclaration mAddItemCommand;

  /** RemoveItem command definition, if any */
  private RemoveItemCommandDeclaration mRemoveItemCommand;

  //===============================================================================================
  // INSTANCE METHODS
  //===============================================================================================

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the UpdateItemCommand property.
   * Holds the declaration of the updateItem command for this object, if any.
   *
   * @param pUpdateItemCommand The update item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setUpdateItemCommand(UpdateItemCommandDeclaration pUpdateItemCommand) {
    // Null means this group declares no updateItem command.
    mUpdateItemCommand = pUpdateItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the UpdateItemCommand property.
   * Holds the declaration of the updateItem command for this object, if any.
   *
   * @return The update item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public UpdateItemCommandDeclaration getUpdateItemCommand() {
    return mUpdateItemCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the AddItemCommand property.
   * Holds the declaration of the addItem command for this object, if any.
   *
   * @param pAddItemCommand The add item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setAddItemCommand(AddItemCommandDeclaration pAddItemCommand) {
    // Null means this group declares no addItem command.
    mAddItemCommand = pAddItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the AddItemCommand property.
   * Holds the declaration of the addItem command for this object, if any.
   *
   * @return The add item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public AddItemCommandDeclaration getAddItemCommand() {
    return mAddItemCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the RemoveItemCommand property.
   * Holds the declaration of the removeItem command for this object, if any.
   *
   * @param pRemoveItemCommand The remove item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setRemoveItemCommand(RemoveItemCommandDeclaration pRemoveItemCommand) {
    // Null means this group declares no removeItem command.
    mRemoveItemCommand = pRemoveItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the RemoveItemCommand property.
   * Holds the declaration of the removeItem command for this object, if any.
   *
   * @return The remove item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public RemoveItemCommandDeclaration getRemoveItemCommand() {
    return mRemoveItemCommand;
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

    // The commands are printed in the fixed order updateItem, addItem, removeItem. The "write
    // commands" prefix marks them as part of this group.
    if (getUpdateItemCommand() == null) {
      pBuf.append(indent + "no updateItem command\n");
    } else {
      pBuf.append(indent + "write commands updateItem command:\n");

      // The nested command is printed two spaces deeper than this group.
      getUpdateItemCommand().print(pBuf, pIndent + 2);
    }

    if (getAddItemCommand() == null) {
      pBuf.append(indent + "no addItem command\n");
    } else {
      pBuf.append(indent + "write commands addItem command:\n");

      getAddItemCommand().print(pBuf, pIndent + 2);
    }

    if (getRemoveItemCommand() == null) {
      pBuf.append(indent + "no removeItem command\n");
    } else {
      pBuf.append(indent + "write commands removeItem command:\n");

      getRemoveItemCommand().print(pBuf, pIndent + 2);
    }

  }

}
// End of class
