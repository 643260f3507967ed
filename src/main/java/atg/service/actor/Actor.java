package atg.service.actor;

/**
 * One step of an actor chain: it reads the ActorContext (inputs,
 * variables set by earlier actors) and adds its output to the ModelMap
 * that the chain returns.
 */
public interface Actor
{
  /**
   * Does the actor's work.
   * @exception ActorException if the work fails
   */
  public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException;
}
