/*
 * Supplies a validation callback whose four callback methods do nothing: preValidate returns null
 * and the other three have empty bodies, so a subclass overrides only the steps it needs.
 * logValidationMessage writes one validation message to a chain service's log, choosing the log
 * method by the message's level.
 */
package atg.service.actor;

import atg.nucleus.GenericService;

import java.util.List;
import java.util.Map;

public class GenericActorChainValidationServiceCallback extends GenericService
	implements ActorChainValidationServiceCallback
{

	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/GenericActorChainValidationServiceCallback.java#2 $$Change: 878943 $";
	
	// Methods in ActorChainValidationServiceCallback
	
	@Override
	public Object preValidate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults) throws ActorException
	{
		return null;
	}

	@Override
	public void postValidate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults,
			Object pPreValidateState)throws ActorException{}

	@Override
	public void validate(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults) throws ActorException{}

	@Override
	public void validateActorChainService(Map<String, List<ActorChainValidationService.ActorChainValidationMessage>> pValidationResults,
			ActorChainService pActorChainService) throws ActorException{}

	// Other methods

	protected void logValidationMessage(ActorChainService pActorChainService,
										ActorChainValidationService.ActorChainValidationMessage pMessage)
	{
		// pMessage must not be null and neither may its level, since a switch on a null enum
		// throws; each branch logs the message's toString text only when that level is enabled on
		// pActorChainService.
		switch (pMessage.getLevel())
		{
			case WARNING:
				if (pActorChainService.isLoggingWarning())
				{
					pActorChainService.logWarning(pMessage.toString());
				}
				break;

			case INFO:
				if (pActorChainService.isLoggingInfo())
				{
					pActorChainService.logInfo(pMessage.toString());
				}
				break;

			// Every level other than WARNING and INFO is logged as an error, if error logging is
			// enabled.
			default:
				if (pActorChainService.isLoggingError())
				{
					pActorChainService.logError(pMessage.toString());
				}
				break;

		}
	}
		
	}
