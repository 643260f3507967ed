package atg.service.actor;

/**
 * Evaluates the expressions (${...}) of actor chains against the
 * ActorContext and the ModelMap of the run.
 */
public interface ActorELEvaluator
{
  /** Evaluates pExpression, coerced to pOutputClass (null: any type) */
  public Object evaluateExpression(ActorContext pActorContext, ModelMap pModelMap,
                                   String pExpression, Class<?> pOutputClass)
    throws ActorException;

  /** Evaluates pExpression */
  public Object evaluateExpression(ActorContext pActorContext, ModelMap pModelMap,
                                   String pExpression)
    throws ActorException;
}
