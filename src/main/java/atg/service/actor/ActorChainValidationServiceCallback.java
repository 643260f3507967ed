package atg.service.actor;

import java.util.List;
import java.util.Map;

/**
 * Takes part in the validation of the actor chain services: the
 * ActorChainValidationService calls preValidate, then
 * validateActorChainService for each service and validate, then
 * postValidate with what preValidate returned. The results map component
 * paths to their validation messages; callbacks may read and add to it.
 */
public interface ActorChainValidationServiceCallback
{
  /**
   * The returned object, which may be null, is passed unchanged to this callback's postValidate.
   * An ActorException here aborts the validation, and at startup the start of the validation
   * service.
   */
  public Object preValidate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults)
    throws ActorException;

  /**
   * This is called after the built-in checks of that service.
   */
  public void validateActorChainService(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults,
                                        ActorChainService pActorChainService)
    throws ActorException;

  /**
   * This is called once, after every service has been checked.
   */
  public void validate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults)
    throws ActorException;

  public void postValidate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults,
                           Object pPreValidateState)
    throws ActorException;
}
