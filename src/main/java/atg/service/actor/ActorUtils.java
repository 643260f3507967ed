package atg.service.actor;

import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

/**
 * Utilities for pulling actor objects out of the ActorContext, setting the
 * ActorContext, acquiring the ActorEvaler service etc.
 * 
 */
public class ActorUtils {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorUtils.java#2 $$Change: 878943 $";

	/**
	 * The name of the attribute that represents the ActorChain id
	 */
	private static final String __ATG_ACTOR_CHAIN_ID__ = "atg-service-actor-ActorChainService-ActorChainId";

	/**
	 * The name of the attribute that represents the ActorChain service
	 */
	private static final String __ATG_ACTOR_CHAIN_SERVICE__ = "atg-service-actor-ActorChainService";

	/**
	 * The name of the attribute that represents the ActorContext factory
	 */
	private static final String __ATG_ACTOR_CONTEXT_FACTORY__ = "atg-service-actor-ActorChainService-ActorContextFactory";

	/**
	 * The name of the attribute that represents the ModelMap factory
	 */
	private static final String __ATG_MODEL_MAP_FACTORY__ = "atg-service-actor-ActorChainService-ModelMapFactory";

	/**
	 * The name of the property that represents the path to the ActorEL
	 * evaluator service.
	 */
	private static final String __ATG_ACTOR_EL_EVALUATOR_SERVICE_PATH__ = "/atg/dynamo/service/actor/ActorELEvaluatorService";

	/**
	 * Puts the id of the ActorChain Into the pActorContext
	 * 
	 * @param pActorChainId
	 * @param pActorContext
	 */
	public static void putActorChainId(ActorContext pActorContext,
			String pActorChainId) {
		pActorContext.putAttribute(__ATG_ACTOR_CHAIN_ID__, pActorChainId);
	}

	/**
	 * Gets the id of the actor chain currently being processed from the
	 * ActorContext.
	 * 
	 * @param pActorContext
	 * @return
	 */
	public static String getActorChainId(ActorContext pActorContext) {
		Object chainId = pActorContext.getAttribute(__ATG_ACTOR_CHAIN_ID__);
		// A non-String value under this key throws ClassCastException.
		return (String) chainId;
	}

	/**
	 * Gets the EL Evaluator component, or null if there is no current request.
	 * 
	 * @return
	 */
	public static ActorELEvaluator getActorELEvaluator() {
		// Resolution goes through the current request, so outside a request no evaluator is
		// available.
		DynamoHttpServletRequest req = ServletUtil.getCurrentRequest();
		if (req == null) {
			return null;
		}
		// Resolves the component by its Nucleus path on each call.
		return (ActorELEvaluator) req
				.resolveName(__ATG_ACTOR_EL_EVALUATOR_SERVICE_PATH__);

	}

	/**
	 * Puts the ActorChainService into the ActorContext.
	 * 
	 * @param pActorContext
	 * @param pActorChainService
	 */
	public static void putActorChainService(ActorContext pActorContext,
			ActorChainService pActorChainService) {
		pActorContext
				.putAttribute(__ATG_ACTOR_CHAIN_SERVICE__, pActorChainService);
	}

	/**
	 * Gets the ActorChainService from the ActorContext.
	 * 
	 * @param pActorContext
	 * @return
	 */
	public static ActorChainService getActorChainService(
			ActorContext pActorContext) {
		Object chainService = pActorContext
				.getAttribute(__ATG_ACTOR_CHAIN_SERVICE__);
		return (ActorChainService) chainService;
	}

	/**
	 * Puts the factory that models acquirement of the ActorContext into the
	 * ActorContext.
	 * 
	 * @param pActorContext
	 * @param pActorContextFactory
	 */
	public static void putActorContextFactory(ActorContext pActorContext,
			ActorContextFactory pActorContextFactory) {
		pActorContext.putAttribute(__ATG_ACTOR_CONTEXT_FACTORY__,
				pActorContextFactory);

	}

	/**
	 * Gets the factory that models acquirement of the ActorContext from the
	 * ActorContext.
	 * 
	 * @param pActorContext
	 * @return
	 */
	public static ActorContextFactory getActorContextFactory(
			ActorContext pActorContext) {
		ActorContextFactory factory = (ActorContextFactory) pActorContext
				.getAttribute(__ATG_ACTOR_CONTEXT_FACTORY__);
		return factory;
	}

	/**
	 * Puts the ModelMapFactory into the ActorContext so it can be used when
	 * starting the nested ActorChain.
	 * 
	 * @param pActorContext
	 * @param pModelMapFactory
	 */
	public static void putActorModelMapFactory(ActorContext pActorContext,
			ModelMapFactory pModelMapFactory) {
		pActorContext.putAttribute(__ATG_MODEL_MAP_FACTORY__, pModelMapFactory);
	}

	/**
	 * Gets the ModelMapFactory from the ActorContext so it can be used when
	 * starting the nested ActorChain.
	 * 
	 * @param pActorContext
	 * @return
	 */
	public static ModelMapFactory getModelMapFactory(
			ActorContext pActorContext) {
		ModelMapFactory factory = (ModelMapFactory) pActorContext
				.getAttribute(__ATG_MODEL_MAP_FACTORY__);
		return factory;
	}

	/**
	 * Evaluates the provided expression with in pActorContext and pModelMap.
	 * 
	 * @param pActorContext
	 * @param pModelMap
	 * @param pExpression
	 * @return
	 * @throws ActorException
	 */
	public static Object evaluateExpression(ActorContext pActorContext,
			ModelMap pModelMap, String pExpression) throws ActorException {
		ActorELEvaluator elservice = getActorELEvaluator();

		Object returnValue = null;

		// With no current request the expression is not evaluated and null is returned,
		// indistinguishable from an expression that evaluates to null.
		if (elservice != null) {
			returnValue = elservice.evaluateExpression(pActorContext,
					pModelMap, pExpression);
		}

		return returnValue;
	}
}
