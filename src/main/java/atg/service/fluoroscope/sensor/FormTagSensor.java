package atg.service.fluoroscope.sensor;

import atg.droplet.FormEventReceiver;
import atg.droplet.FormTag;
import atg.service.configuration.DspTagLibConfiguration;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * A Sensor that fires sensor events when a form tag begins and ends.
 */
public class FormTagSensor extends RequestSensor implements DspTagLibConfiguration.FormTagListener  {


	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/FormTagSensor.java#2 $$Change: 878943 $";
	
	private DspTagLibConfiguration mTaglibConfiguration;
	
	/** The DSP taglib configuration this sensor registers its form tag listener with */
	public DspTagLibConfiguration getDspTagLibConfiguration(){ return mTaglibConfiguration;}
	public void setDspTagLibConfiguration(DspTagLibConfiguration pConfiguration){ mTaglibConfiguration = pConfiguration;}
	
	@Override
	protected void enable() {
		// enable() and disable() depend on the DSP taglib configuration being set before the
		// service starts.
		getDspTagLibConfiguration().addFormTagListener(this);
	}

	@Override
	protected void disable() {
		getDspTagLibConfiguration().removeFormTagListener(this);
	}
	@Override
	public void beginFormTag(PageContext pContext, FormTag pFormTag) {
		// Begin and end events are checked separately, so turning the listener on or off mid-form
		// can leave a begin without its end or an end without its begin.
		if (isCurrentlyEnabled())
			fireSensorEvent(new FormBeginSensorEvent (pContext, pFormTag));
	}

	@Override
	public void endFormTag(PageContext pContext) {
		if (isCurrentlyEnabled())
			fireSensorEvent(new FormEndSensorEvent(pContext));
	}

	//--------------------------------
	//
	//FormTagEvent
	//
	//--------------------------------

	/** A SensorEvent fires when various form tag callbacks are executed */
	abstract public class FormTagEvent extends RequestSensorEvent {
		private static final long serialVersionUID = 1L;

		private FormTagEvent (PageContext pContext){
			// The page request is cast to HttpServletRequest, so a non-HTTP request fails here
			// with ClassCastException.
			super((HttpServletRequest)pContext.getRequest());
		}
		@Override
		public String getSymbol() {return "f";}		
		
		@Override
		public String getCssColor() {return "green";}
	}
	
	//--------------------------------
	//
	//FormBeginSensorEvent
	//
	//--------------------------------	
	/** A SensorEvent fires when a form tag begins */	
	public class FormBeginSensorEvent extends FormTagEvent {
			
		private static final long serialVersionUID = 1L;

		private FormTag mFormTag;

		private FormBeginSensorEvent (PageContext pContext, FormTag pFormTag){
			super(pContext);
			mFormTag = pFormTag;
		}

		@Override
		public String getEventTypeTitle() {
			return "Form Begins";
		}
		
		@Override
		public Class getEndEventClass() {return FormEndSensorEvent.class;}
		
		@Override
		public String getLongDescription() {
			return "Form begins on the " + getRequestURI()
				+ " page";
    	}
		
		@Override
		public String getShortDescription() {
			return getLongDescription();
		}
		
		/**
		 * Returns the component paths of the form's event receivers, keyed by sender name.
		 */
		public  Map<String, String> getComponentNameByFieldName() {

			Map<String, String> result = new HashMap<String, String>();

			// Each sender name must have a receiver, since a null receiver throws
			// NullPointerException here; equal names collapse to one map entry.
			for (String name : mFormTag.getFormEventSenderNames()) {
				FormEventReceiver eventReceiver = mFormTag.getFormEventReceiver(name);
				result.put(name, eventReceiver.getComponentPath());
			}

			return result;
		}
		
		/**
		 * Returns the property paths of the form's event receivers, keyed by sender name.
		 */
		public  Map<String, String> getPropertyNameByFieldName() {

			Map<String, String> result = new HashMap<String, String>();

			for (String name : mFormTag.getFormEventSenderNames()) {
				FormEventReceiver eventReceiver = mFormTag.getFormEventReceiver(name);
				result.put(name, eventReceiver.getPropertyPath());
			}

			return result;
		}
		
		/**
		 * Returns the names for event senders 
		 */
		public String[] getEventNames() {
			return mFormTag.getFormEventSenderNames();
		}
		
		public String getFormId() {
			// Reads the form tag's field directly, giving its value when this is called, not when
			// the event was built.
			return mFormTag.mFormId;
		}
	}

	//--------------------------------
	//
	//FormEndSensorEvent
	//
	//--------------------------------
	/** A SensorEvent that fires when a form ends */
	public class FormEndSensorEvent extends FormTagEvent {
		
		private static final long serialVersionUID = 1L;

		private FormEndSensorEvent (PageContext pContext) {
			super (pContext);
		}

		@Override
		public String getEventTypeTitle() {
			return "Form Ends";
		}

		@Override
		public boolean isEndEvent() {
			return true;
		}

		@Override
		public String getLongDescription() {
			return "Form ends on the " + getRequestURI()
				+ " page";
    	}
		
		@Override
		public String getShortDescription() {
			return getLongDescription();
		}		
	}	
}
