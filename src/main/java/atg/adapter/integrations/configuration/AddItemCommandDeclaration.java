package atg.adapter.integrations.configuration;

/**
 * Models the add item command definition details. These objects are used by
 * the {@link ItemDescriptorDeclaration} class.
 */
public class AddItemCommandDeclaration {

  /** Actual command to execute */
  private String mCommand;

  /** The mapping file of the command's input */
  private String mMappingFile;

  /** Response value for timeout */
  private String mTimeoutResponse;

  /** Update the local item with the command's result */
  private boolean mUpdateLocalWithResult = false;

  public void setCommand(String pCommand) { mCommand = pCommand; }
  public String getCommand() { return mCommand; }

  public void setMappingFile(String pMappingFile) { mMappingFile = pMappingFile; }
  public String getMappingFile() { return mMappingFile; }

  public void setTimeoutResponse(String pTimeoutResponse) { mTimeoutResponse = pTimeoutResponse; }
  public String getTimeoutResponse() { return mTimeoutResponse; }

  public void setUpdateLocalWithResult(boolean pUpdateLocalWithResult) { mUpdateLocalWithResult = pUpdateLocalWithResult; }
  public boolean isUpdateLocalWithResult() { return mUpdateLocalWithResult; }

  @Override
  public String toString() {
    // The fields are printed with no indent; see print for the format.
    StringBuffer buf = new StringBuffer();
    print(buf, 0);
    return buf.toString();
  }

  /**
   * Writes one line per field, each prefixed by pIndent spaces, and a null field prints as "no
   * ..." rather than "null". A null pBuf throws IllegalArgumentException from indent before
   * anything is appended.
   */
  void print(StringBuffer pBuf, int pIndent) {
    String indent = DerivedPropertiesDeclaration.indent(pBuf, pIndent);
    pBuf.append(indent + ((getCommand() == null) ? "no command\n" : "command:  " + getCommand() + "\n"));
    pBuf.append(indent + ((getMappingFile() == null) ? "no mapping file\n" : "mapping file:  " + getMappingFile() + "\n"));
    pBuf.append(indent + ((getTimeoutResponse() == null) ? "no timeout response\n"
                          : "timeout response:  " + getTimeoutResponse() + "\n"));
    pBuf.append(indent + "update local with result:  " + isUpdateLocalWithResult() + "\n");
  }
}
