package atg.webservice;

import atg.core.io.FileUtils;
import atg.core.util.CommandProcessor;
import atg.nucleus.GenericService;

import java.io.IOException;
import java.text.MessageFormat;

/**
 * Enables a generated EAR for the application server's web service
 * runtime. Servers that need it have an endpoint-enabling tool; its
 * command line is the <code>command</code> property, a MessageFormat
 * pattern where {0} is the EAR to enable, {1} the enabled EAR to write,
 * {2} a work directory, {3} the host, {4} the port and {5} the
 * webservices.xml file. Without a command (servers that deploy JAX-RPC
 * endpoints themselves) the EAR is copied as it is.
 */
public class EWSEnabler
  extends GenericService
{
  String mCommand;

  /** Sets the command line pattern of the enabling tool, or null */
  public void setCommand(String pCommand) { mCommand = pCommand; }

  /** Returns the command line pattern of the enabling tool */
  public String getCommand() { return mCommand; }

  /**
   * Enables an EAR.
   * @exception WebServiceException if the tool fails (its output is the message)
   * @exception IOException if the tool cannot run or the copy fails
   */
  public void enableEAR(EWSGeneratorContext pContext)
    throws WebServiceException, IOException
  {
    // A null or blank command means the server needs no tool, so the EAR is only copied.
    if (mCommand == null || mCommand.trim().length() == 0) {
      FileUtils.copyFile(pContext.getSourceFile(), pContext.getDestFile());
      return;
    }
    // MessageFormat treats a single quote as the start of quoted text, so literal quotes in the
    // command must be doubled. A null value becomes the text "null".
    String cmd = MessageFormat.format(mCommand, new Object[] {
      pContext.getSourceFile(), pContext.getDestFile(), pContext.getTempDirectory(),
      pContext.getHost(), pContext.getPort(), pContext.getWebservices() });
    if (isLoggingDebug())
      logDebug("Enabling with: " + cmd);
    CommandProcessor cp = new CommandProcessor(cmd);
    // Any non-zero exit code is a failure; the tool's output becomes the message.
    if (cp.exec() != 0)
      throw new WebServiceException("Enabling " + pContext.getSourceFile() + " failed: " + cp.getOutput());
  }
}
