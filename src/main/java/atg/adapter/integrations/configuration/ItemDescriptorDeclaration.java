package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;
import atg.core.util.StringUtils;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the item descriptor configuration details, in terms of the command definitions
 * and overall behavior.
 */
//-------------------------------------------------------------------------------------------------
public class ItemDescriptorDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/ItemDescriptorDeclaration.java#2 $$Change: 878943 $";

  /** Default local value timeout */
  public static final int DEFAULT_LOCAL_VALUE_TIMEOUT = 1500000;

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Name of the item descriptor */
  private String mName;

  /** Name of the mapping file for the item descriptor */
  private String mMappingFile;

  /** The name of the property that holds the item's external id */
  private String mExternalIdProperty;

  /** Do we use external id value in commands? */
  private boolean mUseExternalId = true;

  /** Timeout for local attribute values */
  private int mLocalValueTimeout = DEFAULT_LOCAL_VALUE_TIMEOUT;

  /** Query command definition, if any */
  private QueryCommandDeclaration mQueryCommand;

  /** GetItem command definition, if any */
  private GetItemCommandDeclaration mGetItemCommand;

  /** UpdateItem command definition, if any */
  private UpdateItemCommandDeclaration mUpdateItemCommand;

  /** AddItem command definition, if any */
  private AddItemCommandDeclaration mAddItemCommand;

  /** RemoveItem command definition, if any */
  private RemoveItemCommandDeclaration mRemoveItemCommand;

  /** List of states for read only items */
  private String mReadOnlyStates = "INVALID,UNKNOWN";

  /** Allow local operation when third party system is off line? */
  private boolean mAllowLocalOperation = true;

  //===============================================================================================
  // INSTANCE METHODS
  //===============================================================================================

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the Name property.
   * Defines the name of the item descriptor.
   *
   * @param pName The name property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setName(String pName) {
    // Stored as given; null is accepted and print reports it as "no name".
    mName = pName;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the Name property.
   * Defines the name of the item descriptor.
   *
   * @return The name property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getName() {
    // May be null if never set.
    return mName;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the MappingFile property.
   * Defines the name of the mapping file to use for the item descriptor.
   *
   * @param pMappingFile The mapping file property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setMappingFile(String pMappingFile) {
    mMappingFile = pMappingFile;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the MappingFile property.
   * Defines the name of the mapping file to use for the item descriptor.
   *
   * @return The mapping file property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getMappingFile() {
    return mMappingFile;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the ExternalIdProperty property.
   * Defines the name of the property to use as the external id.
   *
   * @param pExternalIdProperty The external id property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setExternalIdProperty(String pExternalIdProperty) {
    mExternalIdProperty = pExternalIdProperty;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the ExternalIdProperty property.
   * Defines the name of the property to use as the external id.
   *
   * @return The external id property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getExternalIdProperty() {
    return mExternalIdProperty;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the UseExternalId property.
   * Defines whether external id values are to be used in commands.
   *
   * @param pUseExternalId The use external id property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setUseExternalId(boolean pUseExternalId) {
    mUseExternalId = pUseExternalId;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the UseExternalId property.
   * Defines whether external id values are to be used in commands.
   *
   * @return The use external id property.
   */
  //-----------------------------------------------------------------------------------------------
  public boolean isUseExternalId() {
    return mUseExternalId;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the LocalValueTimeout property.
   * Defines the amount of time attribute values can be held locally before refreshing
   * from the remote system.
   *
   * @param pLocalValueTimeout The local value timeout property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setLocalValueTimeout(int pLocalValueTimeout) {
    // Stored without a range check, so zero or negative values pass through unchanged. The unit is
    // not fixed here.
    mLocalValueTimeout = pLocalValueTimeout;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the LocalValueTimeout property.
   * Defines the amount of time attribute values can be held locally before refreshing
   * from the remote system.
   *
   * @return The local value timeout property.
   */
  //-----------------------------------------------------------------------------------------------
  public int getLocalValueTimeout() {
    return mLocalValueTimeout;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the QueryCommand property.
   * Holds the declaration of the query command for the item descriptor, if any.
   *
   * @param pQueryCommand The query command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setQueryCommand(QueryCommandDeclaration pQueryCommand) {
    // Null means no query command is declared; print then reports "no query command".
    mQueryCommand = pQueryCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the QueryCommand property.
   * Holds the declaration of the query command for the item descriptor, if any.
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
   * Holds the declaration of the get item command, if any.
   *
   * @param pGetItemCommand The get item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setGetItemCommand(GetItemCommandDeclaration pGetItemCommand) {
    mGetItemCommand = pGetItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the GetItemCommand property.
   * Holds the declaration of the get item command, if any.
   *
   * @return The get item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public GetItemCommandDeclaration getGetItemCommand() {
    return mGetItemCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the UpdateItemCommand property.
   * Holds the declaration of the update item command, if any.
   *
   * @param pUpdateItemCommand The update item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setUpdateItemCommand(UpdateItemCommandDeclaration pUpdateItemCommand) {
    mUpdateItemCommand = pUpdateItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the UpdateItemCommand property.
   * Holds the declaration of the update item command, if any.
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
   * Holds the declaration of the add item command, if any.
   *
   * @param pAddItemCommand The add item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setAddItemCommand(AddItemCommandDeclaration pAddItemCommand) {
    mAddItemCommand = pAddItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the AddItemCommand property.
   * Holds the declaration of the add item command, if any.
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
   * Holds the declaration of the remove item command, if any.
   *
   * @param pRemoveItemCommand The remove item command property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setRemoveItemCommand(RemoveItemCommandDeclaration pRemoveItemCommand) {
    mRemoveItemCommand = pRemoveItemCommand;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the RemoveItemCommand property.
   * Holds the declaration of the remove item command, if any.
   *
   * @return The remove item command property.
   */
  //-----------------------------------------------------------------------------------------------
  public RemoveItemCommandDeclaration getRemoveItemCommand() {
    return mRemoveItemCommand;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the ReadOnlyStates property.
   * Contains the list of states that will make items into read-only state.
   * The list is given as a comma separated list.
   *
   * @param pReadOnlyStates The read only states property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setReadOnlyStates(String pReadOnlyStates) {
    // A null argument is ignored, so the previous value (at first "INVALID,UNKNOWN") is kept. Null
    // therefore cannot be used to clear the list; it only leaves the value unchanged.
    if (pReadOnlyStates != null) {
      mReadOnlyStates = pReadOnlyStates;
    }
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the ReadOnlyStates property.
   * Contains the list of states that will make items into read-only state.
   * The list is given as a comma separated list.
   *
   * @return The read only states property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getReadOnlyStates() {
    // Returns the raw comma separated text, for example "INVALID,UNKNOWN" by default.
    return mReadOnlyStates;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Returns the read only states as a String array.
   *
   * @return The read only states array.
   */
  //-----------------------------------------------------------------------------------------------
  public String[] getReadOnlyStatesArray() {
    // A null list gives a null array, not an empty one, so callers must handle both.
    if (mReadOnlyStates == null) {
      return null;
    }
    // Splits at each comma, so the default "INVALID,UNKNOWN" gives the two states INVALID and
    // UNKNOWN.
    return (StringUtils.splitStringAtCharacter(mReadOnlyStates, ','));
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the AllowLocalOperation property.
   * Defines whether operations can be performed towards to item descriptor
   * if third party is off line.
   *
   * @param pAllowLocalOperation The allow local operation property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setAllowLocalOperation(boolean pAllowLocalOperation) {
    // Defaults to true, so local operation is allowed unless it is switched off explicitly.
    mAllowLocalOperation = pAllowLocalOperation;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the AllowLocalOperation property.
   * Defines whether operations can be performed towards to item descriptor
   * if third party is off line.
   *
   * @return The allow local operation property.
   */
  //-----------------------------------------------------------------------------------------------
  public boolean isAllowLocalOperation() {
    return mAllowLocalOperation;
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
    // Renders at indent 0 through print, so toString and nested output share one format.
    StringBuffer buf = new StringBuffer();

    // Starts the tree at the top level; each nested command is printed two spaces deeper.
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

    // The buffer is required because every line is appended to it. A null buffer fails before
    // anything is written, and the message comes from the PBUF_NULL constant formatted with no
    // arguments.
    if (pBuf == null) {
      throw (new IllegalArgumentException(MessageFormat.format(
          IntegrationRepositoryConstants.PBUF_NULL, (Object[]) null)));
    }

    indent = "";

    // Builds the prefix from pIndent spaces; zero or a negative value gives an empty prefix.
    StringBuffer indentBuffer = new StringBuffer();

    for (int i = 0; i < pIndent; ++i) {
      indentBuffer.append(" ");
    }

    indent = indentBuffer.toString();

    // Each optional field prints either a "no ..." line or a label and its value, so absent values
    // show up in the output.
    if (getName() == null) {
      pBuf.append(indent + "no name\n");
    } else {
      pBuf.append(indent + "name: ");
      pBuf.append(getName() + "\n");
    }

    if (getMappingFile() == null) {
      pBuf.append(indent + "no mapping file\n");
    } else {
      pBuf.append(indent + "mapping file:  ");
      pBuf.append(getMappingFile() + "\n");
    }

    // An int is always printed, including the default of 1500000.
    pBuf.append(indent + "local value timeout:  ");
    pBuf.append(getLocalValueTimeout() + "\n");

    if (getReadOnlyStates() == null) {
      pBuf.append(indent + "no read only states\n");
    } else {
      pBuf.append(indent + "read only states:\n");
      pBuf.append(indent + "  " + getReadOnlyStates() + "\n");
    }

    // The label line carries the indent but the boolean value is appended on its own following
    // line.
    pBuf.append(indent + "allow local operation:\n");
    pBuf.append(isAllowLocalOperation() + "\n");

    if (getQueryCommand() == null) {
      pBuf.append(indent + "no query command\n");
    } else {
      pBuf.append(indent + "query command:\n");

      // The child is printed two spaces deeper than this object, so nesting shows as indentation.
      getQueryCommand().print(pBuf, pIndent + 2);
    }

    // The five commands are printed in a fixed order: query, getItem, updateItem, addItem,
    // removeItem.
    if (getGetItemCommand() == null) {
      pBuf.append(indent + "no getItem command\n");
    } else {
      pBuf.append(indent + "getItem command:\n");

      getGetItemCommand().print(pBuf, pIndent + 2);
    }

    if (getUpdateItemCommand() == null) {
      pBuf.append(indent + "no updateItem command\n");
    } else {
      pBuf.append(indent + "updateItem command:\n");

      getUpdateItemCommand().print(pBuf, pIndent + 2);
    }

    if (getAddItemCommand() == null) {
      pBuf.append(indent + "no addItem command\n");
    } else {
      pBuf.append(indent + "addItem command:\n");

      getAddItemCommand().print(pBuf, pIndent + 2);
    }

    if (getRemoveItemCommand() == null) {
      pBuf.append(indent + "no removeItem command\n");
    } else {
      pBuf.append(indent + "removeItem command:\n");

      getRemoveItemCommand().print(pBuf, pIndent + 2);
    }
  }

}
// End of class
