package atg.adapter.integrations.configuration;

/**
 * Models the get item command definition details: the command, and whether
 * the local item is used when the command fails. These objects are used by
 * the {@link ItemDescriptorDeclaration} class.
 */
public class GetItemCommandDeclaration {

  /** Actual command to execute */
  private String mCommand;

  /** Use the local value when the command fails */
  private boolean mUseLocalOnFailure = true;

  public void setCommand(String pCommand) { mCommand = pCommand; }
  public String getCommand() { return mCommand; }

  /**
   * The default is true, so a get-item element without use-local-on-failure keeps the local value
   * on failure.
   */
  public void setUseLocalOnFailure(boolean pUseLocalOnFailure) { mUseLocalOnFailure = pUseLocalOnFailure; }
  public boolean isUseLocalOnFailure() { return mUseLocalOnFailure; }

  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    print(buf, 0);
    return buf.toString();
  }

  /**
   * Uses the same format as the add item print: a null command prints "no command", and the line
   * is indented by pIndent spaces.
   */
  void print(StringBuffer pBuf, int pIndent) {
    String indent = DerivedPropertiesDeclaration.indent(pBuf, pIndent);
    pBuf.append(indent + ((getCommand() == null) ? "no command\n" : "command:  " + getCommand() + "\n"));
    pBuf.append(indent + "use local on failure:  " + isUseLocalOnFailure() + "\n");
  }
}
