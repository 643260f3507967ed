package atg.service.actor;

import atg.nucleus.GenericService;

import de.odysseus.el.ExpressionFactoryImpl;

import java.util.Properties;

import javax.el.ArrayELResolver;
import javax.el.BeanELResolver;
import javax.el.CompositeELResolver;
import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.FunctionMapper;
import javax.el.ListELResolver;
import javax.el.MapELResolver;
import javax.el.PropertyNotFoundException;
import javax.el.ResourceBundleELResolver;
import javax.el.ValueExpression;
import javax.el.VariableMapper;

/**
 * The ActorChain Expression Language Evaluator service.
 * 
 */
public class ActorELEvaluatorService extends GenericService implements
		ActorELEvaluator {
	  /** RCS Version for Class. */
	public static String CLASS_VERSION =
	  "$Id: //product/DAS/version/11.1/Java/atg/service/actor/ActorELEvaluatorService.java#2 $"+
	    "$Change: 878943 $";

	/**
	 * The token that represents an ATG el expression wrapper.
	 */
	protected static final String __ATG_ACTOR_EL_WRAPPER__ = "atg-service-actor-ActorChainService-ELWrapper";

	/**
	 * Resource key of the message used when an expression fails to evaluate.
	 */
	private static final String ERROR_EVALUATING_EXPRESSION = "atg.service.actor.ActorELEvaluatorService.ErrorEvaluatingExpression";
	
	/** 
	 * Evaluate a JSF EL expression.  If the attached ActorContext already includes
	 * the expression factory wrapper, it will be acquired from that object. If not
	 * it will be created and attached to the ActorContext.
	 * 
	 * @param pActorContext
	 * @param pModelMap
	 * @param pExpression
	 * @return Object of evaluated EL expression
	 */
	@Override
	public Object evaluateExpression(ActorContext pActorContext,
			ModelMap pModelMap, String pExpression, Class<?> pOutputClass)
			throws ActorException {
		Object returnValue = null;

		// The wrapper is cached per ActorContext, so every expression evaluated against the same
		// context reuses one factory and one ELContext, including its expression cache.
		ExpressionFactoryWrapper expfw = (ExpressionFactoryWrapper) pActorContext
				.getAttribute(__ATG_ACTOR_EL_WRAPPER__);

		// None cached, create one and attach it to the context
		if (expfw == null) {
			// The ELContext built here captures this call's ModelMap; later calls on the same
			// ActorContext reuse it even if they pass a different ModelMap.
			expfw = new ExpressionFactoryWrapper(
					newExpressionFactoryInstance(),
					newELContextInstance(pActorContext, pModelMap));
			pActorContext.putAttribute(__ATG_ACTOR_EL_WRAPPER__, expfw);
		}

		// Either one is not created -- fallback to using only the Actor
		// implementation without cache
		if (expfw.getExpressionFactory() == null
				|| expfw.getELContext() == null) {
			// This wrapper is never stored, so a broken cached entry is rebuilt on every call
			// rather than repaired in the context.
			expfw = new ExpressionFactoryWrapper(
					newExpressionFactoryInstance(),
					newELContextInstance(pActorContext, pModelMap));
		}

		// A null factory yields null rather than an exception; evaluation failures surface only as
		// ActorException.
		returnValue = evaluateExpression(expfw.getExpressionFactory(),
				expfw.getELContext(), pExpression, pOutputClass);

		return returnValue;
	}
	
	/** 
	 * Evaluate a JSF EL expression.  If the attached ActorContext already includes
	 * the expression factory wrapper, it will be acquired from that object. If not
	 * it will be created and attached to the ActorContext.
	 * 
	 * @param pActorContext
	 * @param pModelMap
	 * @param pExpression
	 * @return Object - the result of evaluating the expression (type may be changed in that expression).
	 */
	@Override
	public Object evaluateExpression(ActorContext pActorContext,
			ModelMap pModelMap, String pExpression) throws ActorException {
		// A null output class is evaluated as Object.class, so the result keeps whatever type the
		// expression produces.
		return evaluateExpression(pActorContext, pModelMap, pExpression, null);
		
	}
	
	/**
	 * Creates a new instance of ExpressionFactory.
	 * 
	 * @return
	 */
	protected ExpressionFactory newExpressionFactoryInstance() {
		Properties properties = new Properties();
		// Properties values are given as the string "5000" and Boolean objects; the factory reads
		// them from this table, so the types matter to how they are parsed.
		properties.put("javax.el.cacheSize", "5000");
		properties.put("javax.el.methodInvocations", true);
		properties.put("javax.el.varArgs", true);

		// Each call builds a fresh factory with its own cache of up to 5000 parsed expressions;
		// reuse comes only from the per-context wrapper.
		return new ExpressionFactoryImpl(properties);
	}

	/**
	 * Creates a new instance of ELContext. This context will contain an instance
	 * of the Actor AttributeELResolver which will allow this expression language
	 * object to access the attributes of the ActorContext.
	 * 
	 * @param pActorContext
	 * @param pModelMap
	 * @return
	 * 
	 * @see AttributeELResolver
	 */
	protected javax.el.ELContext newELContextInstance(
			ActorContext pActorContext, ModelMap pModelMap) {
		
		// Resolvers are consulted in insertion order and the first that resolves a name wins, so
		// the array, list, map and bundle resolvers take precedence over the Dynamo,
		// implicit-object and bean resolvers.
		CompositeELResolver compositeELResolver = new CompositeELResolver();
		compositeELResolver.add(new ArrayELResolver());
		compositeELResolver.add(new ListELResolver());
		compositeELResolver.add(new MapELResolver());
		compositeELResolver.add(new ResourceBundleELResolver());
		compositeELResolver.add(new ActorDynamoELResolver());
		compositeELResolver.add(new ActorImplicitObjectELResolver(pModelMap));
		compositeELResolver.add(new BeanELResolver());
		// The ActorContext attribute resolver is last, so an attribute is reached only when no
		// earlier resolver claims the name.
		compositeELResolver.add(new AttributeELResolver(pActorContext));

		ELContext context = new ELContext() {
			
			@Override
			public ELResolver getELResolver() {
				return compositeELResolver;
			}

			@Override
			public FunctionMapper getFunctionMapper() {
				// With no function or variable mapper, expressions cannot call EL functions or use
				// bound variables.
				return null;
			}

			@Override
			public VariableMapper getVariableMapper() {
				return null;
			}
			
		};
		
		return context;
	}

	
	protected Object evaluateExpression(ExpressionFactory pExpressionFactory,
			ELContext pELContext, String pExpression, Class<?> pOutputClass)
			throws ActorException {
		Object returnValue = null;
		ValueExpression vexp = null;

		if (pExpressionFactory != null) {
			if (pOutputClass == null) {
				// The expected type drives coercion of the result, so a non-convertible value
				// fails in getValue with an ELException.
				vexp = pExpressionFactory.createValueExpression(pELContext,
						pExpression, Object.class);
			} else {
				vexp = pExpressionFactory.createValueExpression(pELContext,
						pExpression, pOutputClass);
			}
		}

		if (vexp != null) {
			try {
				// PropertyNotFoundException is an ELException; both are rethrown with the same
				// message and the expression text as argument.
				returnValue = vexp.getValue(pELContext);
			} catch (PropertyNotFoundException e) {
				String msg = ResourceMessages.getString(
						ERROR_EVALUATING_EXPRESSION, new Object[] { pExpression });
				throw new ActorException(msg, e);
			} catch (ELException e) {
				String msg = ResourceMessages.getString(
						ERROR_EVALUATING_EXPRESSION, new Object[] { pExpression });
				throw new ActorException(msg, e);
			}
		}

		return returnValue;
	}

	
	/**
	 * Wrapper class to house the ExpressionFactory and ELContext in order to
	 * cache both for use inside a single request/expression so that caching
	 * occurs there.
	 * 
	 */
	protected class ExpressionFactoryWrapper {
		/**
		 * Fields are package-visible and settable, so the cached wrapper in the context can be
		 * changed in place by other code in the package.
		 */
		ExpressionFactory mExpressionFactory;
		ELContext mELContext;

		public ExpressionFactory getExpressionFactory() {
			return mExpressionFactory;
		}

		public void setExpressionFactory(ExpressionFactory pExpressionFactory) {
			this.mExpressionFactory = pExpressionFactory;
		}

		public ELContext getELContext() {
			return mELContext;
		}

		public void setELContext(ELContext pELContext) {
			this.mELContext = pELContext;
		}

		public ExpressionFactoryWrapper(ExpressionFactory pExpressionFactory,
				ELContext pELContext) {
			mExpressionFactory = pExpressionFactory;
			mELContext = pELContext;
		}
	}
}
