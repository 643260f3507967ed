package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the update item command definition details, in terms of the command
 * and update behaviors.
 * These objects are used by the {@link ItemDescriptorDeclaration} class.
 */
//-------------------------------------------------------------------------------------------------
public class UpdateItemCommandDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/UpdateItemCommandDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Actual command to execute */
  private String mCommand;

  /** Command-specific mapping file, if any */
  private String mMappingFile;

  /** Response value for timeout */
  private String mTimeoutResponse;

  /** Update changed properties only in remote system? */
  private boolean mChangedPropertiesOnly = true;

  /** Update local attribute values with result from remote system? */
  private boolean mUpdateLocalWithResult = false;

  /** Ignore external id property changes? */
  private boolean mIgnoreExternalIdChange = true;

  /** Derived properties declarations for the updateItem command, if any */
  private DerivedPropertiesDeclaration mDerivedProperties;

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
    // The command is stored as given; null is printed as "no command".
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
   * Property setter for the MappingFile property.
   * Defines the name of the mapping file for this command.
   *
   * @param pMappingFile The mapping file property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setMappingFile(String pMappingFile) {
    // Mapping file for this command only. It is kept separately from the item descriptor's own
    // mapping file, and neither overrides the other within this class.
    mMappingFile = pMappingFile;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the MappingFile property.
   * Defines the name of the mapping file for this command.
   *
   * @return The mapping file property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getMappingFile() {
    return mMappingFile;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the TimeoutResponse property.
   * Defines the value to return in case of timeout with the update command.
   *
   * @param pTimeoutResponse The timeout response property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setTimeoutResponse(String pTimeoutResponse) {
    // Value used when the update command times out, stored as a plain string; null means none.
    mTimeoutResponse = pTimeoutResponse;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the TimeoutResponse property.
   * Defines the value to return in case of timeout with the update command.
   *
   * @return The timeout response property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getTimeoutResponse() {
    return mTimeoutResponse;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the ChangedPropertiesOnly property.
   * Defines whether only changed properties should be handled in the command.
   *
   * @param pChangedPropertiesOnly The changed properties only property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setChangedPropertiesOnly(boolean pChangedPropertiesOnly) {
    // Defaults to true, so unless this is switched off only changed properties are handled in the
    // command.
    mChangedPropertiesOnly = pChangedPropertiesOnly;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the ChangedPropertiesOnly property.
   * Defines whether only changed properties should be handled in the command.
   *
   * @return The changed properties only property.
   */
  //-----------------------------------------------------------------------------------------------
  public boolean isChangedPropertiesOnly() {
    return mChangedPropertiesOnly;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the UpdateLocalWithResult property.
   * Defines whether local values are to be updated with result of the update command.
   *
   * @param pUpdateLocalWithResult The update local with result property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setUpdateLocalWithResult(boolean pUpdateLocalWithResult) {
    // Defaults to false, so local values are not replaced with the remote result unless this is
    // enabled.
    mUpdateLocalWithResult = pUpdateLocalWithResult;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the UpdateLocalWithResult property.
   * Defines whether local values are to be updated with result of the update command.
   *
   * @return The update local with result property.
   */
  //-----------------------------------------------------------------------------------------------
  public boolean isUpdateLocalWithResult() {
    return mUpdateLocalWithResult;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the IgnoreExternalIdChange property.
   * Defines whether changes to the external id property are ignored.
   *
   * @param pIgnoreExternalIdChange The ignore external id change property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setIgnoreExternalIdChange(boolean pIgnoreExternalIdChange) {
    // Defaults to true, so changes to the external id property are ignored unless this is switched
    // off.
    mIgnoreExternalIdChange = pIgnoreExternalIdChange;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the IgnoreExternalIdChange property.
   * Defines whether changes to the external id property are ignored.
   *
   * @return The ignore external id change property.
   */
  //-----------------------------------------------------------------------------------------------
  public boolean isIgnoreExternalIdChange() {
    return mIgnoreExternalIdChange;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the DerivedProperties property.
   * Contains the declaration for the derived properties of the updateItem
   * command, if any.
   *
   * @param pDerivedProperties The derived properties property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setDerivedProperties(DerivedPropertiesDeclaration pDerivedProperties) {
    // Null means the updateItem command has no derived properties declared.
    mDerivedProperties = pDerivedProperties;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the DerivedProperties property.
   * Contains the declaration for the derived properties of the updateItem
   * command, if any.
   *
   * @return The derived properties property.
   */
  //-----------------------------------------------------------------------------------------------
  public DerivedPropertiesDeclaration getDerivedProperties() {
    return mDerivedProperties;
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

    // Builds a prefix of pIndent spaces; with the usual nesting step of 2, a child of a top-level
    // object gets two spaces.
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

    if (getMappingFile() == null) {
      pBuf.append(indent + "no mapping file\n");
    } else {
      pBuf.append(indent + "mapping file:  ");
      pBuf.append(getMappingFile() + "\n");
    }

    if (getTimeoutResponse() == null) {
      pBuf.append(indent + "no timeout response\n");
    } else {
      pBuf.append(indent + "timeout response:  ");
      pBuf.append(getTimeoutResponse() + "\n");
    }

    // The three flags always print as true or false, so their defaults are visible even when never
    // set.
    pBuf.append(indent + "changed properties only:  ");
    pBuf.append(isChangedPropertiesOnly() + "\n");

    pBuf.append(indent + "update local with result:  ");
    pBuf.append(isUpdateLocalWithResult() + "\n");

    pBuf.append(indent + "ignore external id change:  ");
    pBuf.append(isIgnoreExternalIdChange() + "\n");

    // Derived properties are rendered through their own toString on the same line, not through a
    // nested print at a deeper indent.
    if (getDerivedProperties() == null) {
      pBuf.append(indent + "no derived properties\n");
    } else {
      pBuf.append(indent + "derived properties:  ");
      pBuf.append(getDerivedProperties() + "\n");
    }

  }

}
// End of class
