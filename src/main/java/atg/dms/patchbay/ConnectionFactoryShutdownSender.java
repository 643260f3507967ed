package atg.dms.patchbay;

/**
 * A connection factory that tells the Patch Bay when it shuts down, so the
 * Patch Bay stops using its connections first.
 */
public interface ConnectionFactoryShutdownSender
{
  /**
   * The registered manager is told when this factory shuts down.
   */
  public void addConnectionFactoryShutdownListener(PatchBayManager pListener);

  public void removeConnectionFactoryShutdownListener(PatchBayManager pListener);
}
