package atg.adapter.integrations.configuration;

import atg.adapter.integrations.IntegrationRepositoryConstants;

import java.text.MessageFormat;

//-------------------------------------------------------------------------------------------------
/**
 * Models the property definition configuration details, in terms of the property
 * name in repository and external system.
 */
//-------------------------------------------------------------------------------------------------
public class PropertyDeclaration {

  //===============================================================================================
  // STATIC VARIABLES
  //===============================================================================================

  /** Class version string */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/"
          + "integrations/configuration/PropertyDeclaration.java#2 $$Change: 878943 $";

  //===============================================================================================
  // INSTANCE VARIABLES
  //===============================================================================================

  /** Name of the property in ATG */
  private String mName;

  /** The name of the property in the external system */
  private String mExternalName;

  //===============================================================================================
  // INSTANCE METHODS
  //===============================================================================================

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the Name property.
   * Defines the name of the attribute in ATG.
   *
   * @param pName The name property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setName(String pName) {
    // Name of the attribute on the repository side. It may be null, and print then shows "no
    // name".
    mName = pName;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the Name property.
   * Defines the name of the attribute in ATG.
   *
   * @return The name property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getName() {
    return mName;
  }

  //-----------------------------------------------------------------------------------------------
  /**
   * Property setter for the ExternalName property.
   * Defines the name of the attribute in the external system.
   *
   * @param pExternalName The external name property to set.
   */
  //-----------------------------------------------------------------------------------------------
  public void setExternalName(String pExternalName) {
    // Name of the same attribute in the external system. The two names are kept independently, and
    // neither is checked against the other.
    mExternalName = pExternalName;
  }
  //-----------------------------------------------------------------------------------------------
  /**
   * Property getter for the ExternalName property.
   * Defines the name of the attribute in the external system.
   *
   * @return The external name property.
   */
  //-----------------------------------------------------------------------------------------------
  public String getExternalName() {
    return mExternalName;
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

    // Rejects a null buffer with IllegalArgumentException before any output, as in the other
    // declarations.
    if (pBuf == null) {
      throw (new IllegalArgumentException(MessageFormat.format(
          IntegrationRepositoryConstants.PBUF_NULL, (Object[]) null)));
    }

    indent = "";

    // Builds a prefix of pIndent spaces, so a value of 4 gives four spaces; zero or less gives
    // none.
    StringBuffer indentBuffer = new StringBuffer();

    for (int i = 0; i < pIndent; ++i) {
      indentBuffer.append(" ");
    }

    indent = indentBuffer.toString();

    // A missing name is reported as "no name" instead of the text "null".
    if (getName() == null) {
      pBuf.append(indent + "no name\n");
    } else {
      pBuf.append(indent + "name:  ");
      pBuf.append(getName() + "\n");
    }

    // A missing external name is reported in the same way, so both halves of the mapping are
    // always visible.
    if (getExternalName() == null) {
      pBuf.append(indent + "no external name\n");
    } else {
      pBuf.append(indent + "external name:  ");
      pBuf.append(getExternalName() + "\n");
    }

  }

}
// End of class
