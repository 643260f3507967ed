package atg.dms.patchbay;

/**
 * Names the ports the definition file gives a message source or sink.
 */
public interface MessageEndpointPortInfo
{
  /** The names of the output ports, or null if there are none */
  public String[] getOutputPortNames();

  /** The names of the input ports, or null if there are none */
  public String[] getInputPortNames();
}
