package atg.service.actor;

/**
 * Makes DefaultActorContexts; used where no factory is configured.
 */
public class DefaultActorContextFactory implements ActorContextFactory
{
  static final DefaultActorContextFactory sInstance = new DefaultActorContextFactory();

  /** Returns the shared factory */
  public static DefaultActorContextFactory getInstance() { return sInstance; }

  /**
   * Each call makes a new context, so the shared factory holds no state between runs.
   */
  public ActorContext createActorContext() { return new DefaultActorContext(); }
}
