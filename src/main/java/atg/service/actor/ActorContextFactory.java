package atg.service.actor;

/**
 * Makes the ActorContext of a chain run (a nested actor gets a fresh one).
 */
public interface ActorContextFactory
{
  /**
   * execute calls this once per run and only adds attributes, so a shared context would keep
   * values from earlier runs.
   */
  public ActorContext createActorContext();
}
