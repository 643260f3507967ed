package atg.service.actor;

import atg.core.util.StringUtils;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.wrappers.DynamoHttpServletRequestWrapper;

/**
 * Request wrapper that resolves form parameters for a {@link FormActor}
 * submission.
 */
public class FormActorDynamoHttpServletRequestWrapper extends
		DynamoHttpServletRequestWrapper {

	/**
	 * A constant referencing the versioning property
	 */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/actor/FormActorDynamoHttpServletRequestWrapper.java#2 $$Change: 878943 $";

	//-------------------------------------
	// property: formActor
	//-------------------------------------
	private FormActor mFormActor = null;
	public FormActor getFormActor() {	
		return mFormActor;
	}
	public void setFormActor(FormActor pFormActor) {
		this.mFormActor = pFormActor;
	}
	
	//-------------------------------------
    // constructors
	//-------------------------------------
	public FormActorDynamoHttpServletRequestWrapper(DynamoHttpServletRequest pRequest, FormActor pFormActor) {
		super(pRequest);
		setFormActor(pFormActor);
	}
	
	//-------------------------------------
	@Override
	public Object getObjectParameter(String pName) {

		// The text after the first dot is tried as a plain request parameter first, so "/a/B.qty"
		// resolves to the parameter "qty".
		String name = pName.substring(pName.indexOf('.') + 1);
		String value = getParameter(name);

		if (value != null) {
			return value;
		}

		if (pName.startsWith("_D:")) {
			name = pName.substring(3);
		} else if (pName.startsWith("_DSV:")) {
			name = pName.substring(5);
		} else {
			name = pName;
		}

		// the submit handle of the form actor gets a non-empty value
		FormActor formActor = getFormActor();
		// The submit field must have a non-empty value for the handle method to be treated as
		// submitted, so a single space is returned.
		if (name.equals(formActor.getName() + '.' + formActor.getHandle())) {
			return " ";
		}

		return getWrappedRequest().getObjectParameter(pName);
	}
	
	//-------------------------------------
	@Override
	public String getParameter(String pName) {
		String name = pName;
		String value = null;

		if (StringUtils.isBlank(name)) {
			return null;
		}

		// The session confirmation parameter is looked up under its exact name before any prefix
		// stripping.
		if ((pName != null) && pName.equals("_dynSessConf")) {
			value = getWrappedRequest().getParameter(pName);

			if (value != null) {
				return value;
			}
		}

		// strip the component path from the parameter name
		if (pName.startsWith("_D:") || pName.startsWith("_DSV:")
				|| pName.startsWith(getFormActor().getName() + '.')) {
			// For "_D:" and "_DSV:" names, and names under the form handler's path, everything up
			// to the first dot is dropped, leaving the property name as the actors set it.
			name = pName.substring(pName.indexOf('.') + 1);
		}

		value = getWrappedRequest().getParameter(name);

		if (value != null) {
			return value;
		}

		if (pName.startsWith("_D:")) {
			name = pName.substring(3);
		} else if (pName.startsWith("_DSV:")) {
			name = pName.substring(5);
		} else {
			name = pName;
		}

		if (name.equals("_dynSessConf")) {
			value = getWrappedRequest().getParameter(name);

			if (value != null) {
				return value;
			}
		}

		FormActor formActor = getFormActor();

		if (name.equals(formActor.getName() + '.' + formActor.getHandle())) {
		  return " ";
		}

		// Unmatched names fall back to the wrapped request under the original unstripped name.
		return getWrappedRequest().getParameter(pName);
	}


}
