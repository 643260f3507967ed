package atg.service.actor;

import atg.core.util.StringUtils;
import atg.droplet.ActorFormSubmissionHandler;
import atg.droplet.FormEventReceiver;
import atg.droplet.FormTag;
import atg.droplet.GenericFormHandler;
import atg.droplet.TagConverter;
import atg.nucleus.Nucleus;
import atg.nucleus.logging.ApplicationLogging;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * The form Actor.
 * 
 * <p>
 * Submits the actor's inputs as hidden form fields to the named form handler
 * component and invokes the configured handle method through the
 * ActorFormSubmissionHandler.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "form")
public class FormActor extends AbstractActor  {

// -------------------------------------
// constants declarations
// -------------------------------------

	/**
	 * A constant referencing the versioning property
	 */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/FormActor.java#3 $$Change: 882941 $";

	private static final String ERROR_WHILE_ADDING_FORM_INPUT = "atg.service.actor.FormActor.errorWhileAddFormInput";
	private static final String ACTOR_FORM_SUBMISSION_HANDLER_COMPONENT = "/atg/dynamo/service/actor/ActorFormSubmissionHandler";


	@XmlAttribute(required = true)
	// trim spaces on this string
	@XmlJavaTypeAdapter(TrimStringAdapter.class)	
	protected String name;
	
	@XmlAttribute(required = true)
	// trim spaces on this string
	@XmlJavaTypeAdapter(TrimStringAdapter.class)
	protected String handle;
	
	@XmlAttribute
	// trim spaces on this string
	@XmlJavaTypeAdapter(TrimStringAdapter.class)
	protected String var;
	
	@XmlAttribute(name = "use-forwards")
	protected Boolean useForwards;
	
	@XmlAttribute(name = "requires-session-confirmation")
	protected Boolean requiresSessionConfirmation = new Boolean(true);

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the handle property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getHandle() {
		return handle;
	}

	/**
	 * Sets the value of the handle property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setHandle(String value) {
		this.handle = value;
	}

	/**
	 * Gets the value of the var property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVar() {
		return var;
	}

	/**
	 * Sets the value of the var property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVar(String value) {
		this.var = value;
	}

	/**
	 * Gets the value of the useForwards property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean getUseForwards() {
		return useForwards;
	}

	/**
	 * Sets the value of the useForwards property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setUseForwards(Boolean value) {
		this.useForwards = value;
	}

	/**
	 * Gets the value of the requiresSessionConfirmation property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean getRequiresSessionConfirmation() {
		return requiresSessionConfirmation;
	}

	/**
	 * Sets the value of the requiresSessionConfirmation property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setRequiresSessionConfirmation(Boolean value) {
		this.requiresSessionConfirmation = value;
	}

	/**
	 * Submits the inputs of this actor to the form handler and invokes the
	 * handle method.
	 * 
	 * 
	 * @param pActorContext
	 *            - the actor context associated with the current request.
	 * @param pModelMap
	 *            - the model map associated with the current request
	 * @throws ActorException
	 */
	@Override
	public void act(ActorContext pActorContext, ModelMap pModelMap)
			throws ActorException {

		ApplicationLogging logging = ActorUtils
				.getActorChainService(pActorContext);

		// A null context or model map is rejected here, after the logging lookup above has already
		// been handed the context.
		if ((pActorContext == null) || (pModelMap == null)) {
			throw new ActorException(ResourceMessages
					.getString("atg.service.actor.actorContextOrModelMapNull"));
		}
		String formhandlername = null;

		if (getName() == null) {
			throw new ActorException(ResourceMessages.getString(
					"atg.service.actor.ActorChainService.actorNameNull",
					new Object[] { getId() }));
		}

		// Get the servlet request from which we want to get parameters.
		DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();

		if (request == null) {

			throw new ActorException(
					ResourceMessages
							.getString("atg.service.actor.requestNull"));
		}

		// The name is a component path that the request resolves; the resolved handler is only
		// checked for null and then exposed through var, while submission goes through the
		// submission handler.
		formhandlername = getName();
		GenericFormHandler formhandler = (GenericFormHandler) request
				.resolveName(formhandlername);

		if (formhandler == null) {
			throw new ActorException(
					"The FormHandler can't be NULL. The form handler path is: "
							+ formhandlername);
		}
		// Set the request parameter informing the form handler
		// regarding forwards.
		setUseForwardsRequestParameter(pActorContext, request);

		// Gets the form submission handler
		ActorFormSubmissionHandler submitHandler = (ActorFormSubmissionHandler)
		Nucleus.getGlobalNucleus().resolveName(
				ACTOR_FORM_SUBMISSION_HANDLER_COMPONENT);

		// Create FormTag to store the parameters that are part of this form
		// element
		FormTag formTag = createFormTag(request, pActorContext, pModelMap);

		// The logged target is the form handler path joined to the handle, the same string that
		// becomes the submit tag's name.
		if (logging != null && logging.isLoggingDebug()) {
			logging.logDebug("Executing form handler: " + formhandlername + "."
					+ getHandle());
		}
		/**
		 * Execute the submission handler to pass the inputs to the form
		 * handler
		 **/
		submitHandler.execute(request, request.getResponse(), this, formTag);

		/**
		 * Save the FormHandler as an attribute for child Inputs to have access
		 * to.
		 **/
		if (!StringUtils.isBlank(getVar())) {
			// The handler is stored only for a non-blank var, and only after submission, so
			// readers see its post-submit state.
			pActorContext.putAttribute(getVar(), formhandler);
		}
		DynamoHttpServletResponse response = request.getResponse();

		// Check to see if the response is committed or not. If in a forwarded
		// scenario, this value can be true,
		// which will force the actor chain to halt its processing
		if (response != null && response.isCommitted()) {
			// A committed response means the handler already redirected or forwarded; outputs are
			// skipped so nothing further is written.
			return;
		}

		processActorOutputs(pActorContext, pModelMap);

	}

	/**
	 * Adds the inputs of this actor and the submit handle to the form tag.
	 * 
	 * @param pFormTag
	 * @param pRequest
	 * @param pActorContext
	 * @param pModelMap
	 * @throws ActorException
	 */
	protected void addFormInputs(FormTag pFormTag,
			DynamoHttpServletRequest pRequest, ActorContext pActorContext,
			ModelMap pModelMap) throws ActorException {

		// Evaluate the input values
		List<Input> iFormInputs = sortInputsByPriority(pActorContext);

		try {

			if (iFormInputs != null) {
				// Inputs are evaluated with this flag set to false; the finally block removes it
				// even when adding a tag fails.
				pActorContext.putAttribute("atg-service-actor-ActorChain-Input-Include-Data-Flag", new Boolean(false));
				for (Iterator inputsIterator = iFormInputs.iterator(); inputsIterator.hasNext();) {
					Input input = (Input) inputsIterator.next();
					String inputname;
					Object inputvalue;
					/**
					 * Compute the values of the input
					 */
					input.act(pActorContext, pModelMap);

					// Array inputs are expanded separately; only inputs without an empty "[]" in
					// the name fall through to the scalar and map handling below.
					boolean inputhandled = addArrayFormInputs(pFormTag, pRequest, pActorContext, pModelMap, input);
					if (!inputhandled) {

						inputname = input.evaluateNameExpression(pActorContext,
								pModelMap, input.getName());
						inputvalue = input.evaluateValueExpression(
								pActorContext, pModelMap, input.getValue());
						
						// Look for and apply priority value to FormEventReceiver for Map inputs
						BigInteger priority = input.getPriority();
						// A missing priority counts as 0; larger BigInteger values are truncated
						// by intValue.
						int priorityVal = priority == null ? 0 : priority.intValue();
				
						ActorTagConverter atc = input.getTagConverter();
						TagConverter tc = null;
						Properties atc_properties = null;
						if (atc != null) {
							tc = atc.getTagConverterInstance();
							atc_properties = atc.getAttributesAsProperties();
						}
						if (!(inputvalue instanceof Map)) {							
							
							// The value goes into the request parameters while the tag's value
							// stays null, so the form handler reads it from the request by input
							// name.
							pRequest.setParameter(inputname, inputvalue);
							FormEventReceiver formEventReceiver = pFormTag.addTag(null,
								getName() + "." + inputname,
								"hidden",
								null,					// VALUE may not be set
								priorityVal,			// PRIORITY set from the actor
								null,
								tc,						// Actor Tag converter if provided
								atc_properties);		// Actor Tag Converter properties 

							// set XSS filtering based on input spec.
							formEventReceiver.setXssFiltering(input
									.getXssFiltering());
							
						} else {							
							Set mapEntries = ((Map) inputvalue).entrySet();
							for (Iterator entries = mapEntries.iterator(); entries.hasNext();) {
								Map.Entry entry = (Map.Entry) entries.next();
								// Each map entry becomes its own field, so input "address" with
								// key "city" yields parameter "address.city" and tag
								// "<name>.address.city".
								String entryName = inputname + "."
								+ entry.getKey();
								pRequest.setParameter(entryName, entry.getValue());

								FormEventReceiver formEventReceiver = pFormTag.addTag(null,
									getName() + "." + entryName,
									"hidden",
									null,					// VALUE may not be set
									priorityVal,			// PRIORITY set from the actor
									null,
									tc,						// Actor Tag converter if provided
									atc_properties);		// Actor Tag Converter properties 
				
								// set XSS filtering based on input spec.
								formEventReceiver.setXssFiltering(input
									.getXssFiltering());
							}
						}
					}

				}

			}
			// The submit tag is added after all inputs with priority 0, and also when there are no
			// inputs, so the handle method is always invoked.
			pFormTag.addTag(null, getName() + "." + getHandle(),
					"submit", null, 0, null,
					null, null);
		} catch (ServletException e) {
			throw new ActorException(
					ResourceMessages
							.getString("atg.service.actor.FormActor.errorWhileAddFormInput"),
					e);
		} finally {
			pActorContext
					.removeAttribute("atg-service-actor-ActorChain-Input-Include-Data-Flag");
		}

	}

	/**
	 * Adds the elements of an array input (name containing "[]") to the form
	 * tag, one per index up to the evaluated array size.
	 * 
	 * @param pFormTag
	 * @param pRequest
	 * @param pActorContext
	 * @param pModelMap
	 * @param pInputElement
	 * @return true if the input was handled as an array input
	 * @throws ActorException
	 */
	protected boolean addArrayFormInputs(FormTag pFormTag,
			DynamoHttpServletRequest pRequest, ActorContext pActorContext,
			ModelMap pModelMap, Input pInputElement) throws ActorException {
		boolean inputhandled = false;

		try {
			String inputname = null;
			String inputElementName = null;
			inputname = pInputElement.evaluateNameExpression(pActorContext,
					pModelMap, pInputElement.getName());

			// Only the first "[" and first "]" are examined; "items[]" is an array input while
			// "items[2]" is not and is handled as a plain input.
			int inputlbix = inputname.indexOf("[");
			int inputrbix = inputname.indexOf("]");
			String inputArrayName = null;
			String inputlbandRemainderName = null;

			if (inputlbix != -1) {
				// parse the input name

				inputArrayName = inputname.substring(0, inputlbix);
				// The remainder keeps the "]" and anything after it, so "items[].qty" with index 1
				// rebuilds as "items[1].qty".
				inputlbandRemainderName = inputname.substring(inputlbix + 1);

				if (inputlbix != -1 && inputrbix != -1
						&& inputlbix + 1 == inputrbix)
				{
					inputhandled = true;

					String inputvalueexpression = pInputElement.getValue();
					// check to see if the input value expression itself is an
					// array; if so, each element gets the matching index.
					int inputvaluelbix = inputvalueexpression.indexOf("[");
					int inputvaluerbix = inputvalueexpression.indexOf("]");
					String inputvalueexpressionarrayname = null;
					String inputvalueexpressionremaindername = null;

					// When the value expression also holds "[]", each element reads the matching
					// index; otherwise every element evaluates the same expression.
					if (inputvaluelbix != -1 && inputvaluerbix != -1
							&& inputvaluelbix + 1 == inputvaluerbix) {
						inputvalueexpressionarrayname = inputvalueexpression
								.substring(0, inputvaluelbix);
						inputvalueexpressionremaindername = inputvalueexpression
								.substring(inputvaluelbix + 1);
					}

					// get the arraysize of the element
					String arraySize = pInputElement.getArraySize();
					ActorELEvaluator elservice = ActorUtils
							.getActorELEvaluator();

					Object returnValue = elservice.evaluateExpression(
							pActorContext, pModelMap, arraySize);

					int arraySizeInt = 0;

					// The array size may evaluate to a String, Integer or Long; any other type
					// leaves the size at 0, which only logs a warning.
					if (returnValue instanceof String) {
						arraySizeInt = new Integer((String) returnValue);
					} else if (returnValue instanceof Integer) {
						arraySizeInt = (Integer) returnValue;
					} else if (returnValue instanceof Long)

					{
						arraySizeInt = ((Long) returnValue).intValue();
					}

					// A size of zero or less adds no fields but still reports the input as
					// handled, so it is not also added as a plain input.
					if (arraySizeInt > 0) {

						for (int i = 0; i < arraySizeInt; i++) {

							inputElementName = inputArrayName + "[" + i
									+ inputlbandRemainderName;
							if (inputvaluelbix != -1 && inputvaluerbix != -1
									&& inputvaluelbix + 1 == inputvaluerbix) {
								inputvalueexpression = inputvalueexpressionarrayname
										+ "["
										+ i
										+ inputvalueexpressionremaindername;
							}

							Object inputelementvalue = pInputElement
									.evaluateValueExpression(pActorContext,
											pModelMap, inputvalueexpression);

							pRequest.setParameter(inputElementName,
									inputelementvalue);

							// Look for and apply priority value to
							// FormEventReceiver for array inputs
	
							BigInteger priority = pInputElement.getPriority();
							ActorTagConverter atc = pInputElement.getTagConverter();

							int priorityVal = priority == null ? 0 : priority
									.intValue();
							TagConverter tc = null;
							Properties atc_properties = null;
							if (atc != null) {
								tc = atc.getTagConverterInstance();
								atc_properties = atc.getAttributesAsProperties();
							}														
							pFormTag.addTag(
												null, // ID
												getName() + "." + inputElementName,
												"hidden",
												null, 			// Value not set here.
												priorityVal,	// PRIORITY set from the actor
												null,
												tc,				// Actor Tag converter if provided
												atc_properties);// Actor Tag Converter properties 

						}
					} else {
						ApplicationLogging logging = ActorUtils
								.getActorChainService(pActorContext);
						if (logging != null && logging.isLoggingWarning()) {
							logging.logWarning("The arraySize value is 0 for input "
									+ pInputElement.getName()
									+ ". In order to set array elements, the size needs to be passed in.");
						}
					}
				}
			}

		} catch (ServletException e) {
			throw new ActorException(
					ResourceMessages
							.getString("atg.service.actor.FormActor.errorWhileAddFormInput"),
					e);
		}

		return inputhandled;
	}

	/**
	 * Creates a {@link FormTag} for this actor Form element.
	 * 
	 * 
	 * @param pRequest
	 *            The servlet request associated with the current request
	 * @param pActorContext
	 *            The ActorContext associated with the current request
	 * @param pModelMap
	 * @return
	 * @throws ActorException
	 */
	protected FormTag createFormTag(DynamoHttpServletRequest pRequest,
			ActorContext pActorContext, ModelMap pModelMap)
			throws ActorException {
		FormTag formTag = new FormTag();

		// Check if in this filter chain this is enabled, then check the value in the form actor.
		// If the requiresSessionConfirmation value is not set, then assume the default is
		// enabled.
		// 
		if (isEnforceSessionConfirmation() == true) {
			// Confirmation stays required unless the actor explicitly sets false; it is switched
			// off unconditionally when enforcement is disabled.
			Boolean localrequiresSessionConfirmation = getRequiresSessionConfirmation();
			boolean requiresSessionConfirmationflag = true;

			if (localrequiresSessionConfirmation != null) {
				requiresSessionConfirmationflag = localrequiresSessionConfirmation
						.booleanValue();
			}
			if (!requiresSessionConfirmationflag) {
				formTag.setRequiresSessionConfirmation(requiresSessionConfirmationflag);
			}
		} else {
			formTag.setRequiresSessionConfirmation(false);
		}
		// Inputs are added after the confirmation setting is fixed on the tag.
		addFormInputs(formTag, pRequest, pActorContext, pModelMap);

		return formTag;
	}

	/**
	 * Sets the useForwards value on the request
	 * object.<br/>
	 * <br/>
	 * If the actor has useForwards unset or true, the parameter is set to
	 * true, otherwise to false.
	 * 
	 * @param pActorContext
	 * @param pRequest
	 */
	protected void setUseForwardsRequestParameter(
			ActorContext pActorContext, DynamoHttpServletRequest pRequest) {

		ApplicationLogging logging = ActorUtils
				.getActorChainService(pActorContext);

		Boolean localuseforwards = getUseForwards();
		// An unset useForwards counts as true.
		boolean useforwardsflag = true;

		if (localuseforwards != null) {
			useforwardsflag = localuseforwards.booleanValue();
		}

		pRequest.setParameter("atg.formHandlerUseForwards",
				Boolean.valueOf(useforwardsflag));

		if (logging != null && logging.isLoggingDebug()) {
			logging.logDebug("The atg.formHandlerUseForwards value is: "
					+ useforwardsflag);
		}
	}

	/**
	 * Return pretty printed form-actor object property names and values.
	 * 
	 * 
	 * @return
	 */
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();

		result.append("Name: ");
		result.append(this.getName());
		result.append(", ");
		result.append("Var: ");
		result.append(this.getVar());
		result.append(", ");
		result.append("Handle: ");
		result.append(this.getHandle());
		result.append(", ");
		result.append("UseForwards: ");
		result.append(this.getUseForwards());
		result.append(", ");
		result.append("RequiresSessionConfirmation: ");
		result.append(this.getRequiresSessionConfirmation());
		result.append(", ");
		result.append(super.toString());

		return result.toString();
	}

}
