package atg.service.fluoroscope.sensor;

import atg.nucleus.GenericService;
import atg.service.fluoroscope.SensorManagerService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.pagecompile.PageCompileServlet;
import atg.servlet.pagecompile.ServletListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;

public class JhtmlServletSensor extends RequestSensor implements ServletListener {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/JhtmlServletSensor.java#2 $$Change: 878943 $";

	//-------------------------------
	// Constants & Enumerations
	//-------------------------------

	// Standard list of extra display property names that are included in all <code>JhtmlDropletBeginSensorEvent</code>s.
	static final String[] BASE_ADDITIONAL_PROPERTIES = new String[]{ 
		"stackFrameString", "stackFrame" };
	
	
	//-------------------------------
	// Property Accessors
	//-------------------------------

	//-------------------------------
	// property: dropletTagSensor
	private DropletTagSensor mDropletTagSensor;

	/** Set dropletTagSensor.  This supplies the additional display property names for droplets. */
	public void setDropletTagSensor(DropletTagSensor pDropletTagSensor) { mDropletTagSensor = pDropletTagSensor; }

	/** Return dropletTagSensor.  This supplies the additional display property names for droplets. */	
	public DropletTagSensor getDropletTagSensor() { return mDropletTagSensor; }

	//-------------------------------
	// property: pageCompileServlet
	PageCompileServlet mPageCompileServlet;

	/** Set pageCompileServlet.  This is the servlet this sensor registers with for its servlet events. */
	public void setPageCompileServlet(PageCompileServlet pPageCompileServlet) { mPageCompileServlet = pPageCompileServlet; }

	/** Return pageCompileServlet.  This is the servlet this sensor registers with for its servlet events. */
	public PageCompileServlet getPageCompileServlet() { return mPageCompileServlet; }

					
	//-------------------------------
	//
	// RequestSensor
	//
	//-------------------------------

	//-------------------------------------------------------
	// Enable and disable methods
	//-------------------------------------------------------

	@Override
	protected void enable() {
		// Depends on pageCompileServlet being set before the service starts.
		getPageCompileServlet().addServletListener(this);
	}
	@Override
	protected void disable() {
		getPageCompileServlet().removeServletListener(this);
	}


	//-------------------------------
	//
	// ServletListener
	//
	//-------------------------------

	@Override
	public void servletBegin(DynamoHttpServletRequest pRequest, Servlet pServlet) {
		if (!isCurrentlyEnabled())
			return;
		
		// The page compile servlet itself marks page begin; every other servlet is treated as a
		// droplet.
		if (pServlet instanceof PageCompileServlet){
			// Handle begin of page events
			fireSensorEvent(new JhtmlPageBeginSensorEvent(pRequest));
		}
		else{
			// handle begin of droplet events
			fireSensorEvent( new JhtmlDropletBeginSensorEvent(pRequest, pServlet));
		}
	}

	@Override
	public void servletEnd(DynamoHttpServletRequest pRequest, Servlet pServlet) {
		if (!isCurrentlyEnabled())
			return;
		
		if (pServlet instanceof PageCompileServlet){
			// Handle end of page events
			fireSensorEvent(new JhtmlPageEndSensorEvent(pRequest));
		}
		else{
			// handle end of droplet events
			fireSensorEvent( new JhtmlDropletEndSensorEvent(pRequest, pServlet));
		}
	}

	/** 
	 * Base event for JHTML page sensor events.
	 */
	public abstract class JhtmlPageSensorEvent extends RequestSensorEvent{
		protected JhtmlPageSensorEvent(DynamoHttpServletRequest pRequest){
			super(pRequest);
		}
		public String getSymbol(){return "i";}
		public String getCssColor(){return "white";}
	}
	
	/** Sensor event for the start of JHTML pages */
	public class JhtmlPageBeginSensorEvent extends JhtmlPageSensorEvent {
		protected JhtmlPageBeginSensorEvent(DynamoHttpServletRequest pRequest) {
			super(pRequest);
		}

		public String getEventTypeTitle() {return "Begin Page";}
		public Class getEndEventClass() {return JhtmlPageEndSensorEvent.class;}

	}

	/** Sensor event for the end of JHTML pages */
	public class JhtmlPageEndSensorEvent extends JhtmlPageSensorEvent {
		protected JhtmlPageEndSensorEvent(DynamoHttpServletRequest pRequest) {
			super(pRequest);
		}

		public String getEventTypeTitle() {return "End Page";}
		/**
		 * Repeats the symbol inherited from JhtmlPageSensorEvent.
		 */
		public String getSymbol(){return "i";}
		public boolean isEndEvent() {return true;}
	}

	/** Base event for JHTML droplet sensor events */
	public abstract class JhtmlDropletSensorEvent extends RequestSensorEvent {
		protected JhtmlDropletSensorEvent(DynamoHttpServletRequest pRequest, Servlet pServlet) {
			super(pRequest);
			mServlet = pServlet;
		}

		Servlet mServlet;
		
		@Override
		public String getShortDescription() {
			return (isEndEvent() ? "endDroplet(" : "beginDroplet(")
				+ getNameForServlet(mServlet)
				+ ")";
		}
		
		@Override
		public String getLongDescription() {
			return (isEndEvent() ? "End" : "Begin") + " droplet "
				+ getNameForServlet(mServlet)
				+ " on page "
				+ getRequestURI();
		}
		public String getSymbol() {return "d";}
		public String getCssColor() {return DropletTagSensor.DROPLET_TAG_COLOR;}
		public String getConfigurationPath(){
			// Nucleus services report their own absolute name; other servlets are looked up by
			// reverse name resolution.
			if(mServlet instanceof GenericService){
				return ((GenericService) mServlet).getAbsoluteName();
			}
			else{
				return getNucleus().getNameUnresolver().unresolveName(mServlet);
			}
		}
	}

	/** Sensor event for the start of JHTML droplets */
	public class JhtmlDropletBeginSensorEvent extends JhtmlDropletSensorEvent {
		protected JhtmlDropletBeginSensorEvent(DynamoHttpServletRequest pRequest, Servlet pServlet) {
			super(pRequest, pServlet);
			// The frame is copied at begin, so later parameter changes do not reach this event; a
			// null request leaves it null.
			if(pRequest != null) mStackFrame = new HashMap<String, Object>(pRequest.getMapForCurrentFrame());
		}

		public String getEventTypeTitle() {return "Begin Droplet";}

		/** The stack frame of named parameters available to the droplet */
		Map mStackFrame;
		public Map getStackFrame(){return mStackFrame;}
						
		public String getStackFrameString(){
			// Suspension is switched off while the string is built and restored in finally, even
			// on the null return.
			boolean bRestore = SensorManagerService.setSuspendSensorEventsStatic(false);
			try{
				if(mStackFrame == null) return null;
				List<String> keyList = new ArrayList<String>(mStackFrame.keySet());
				// Sorting gives stable output, for example keys b and a render as "a: ...\nb:
				// ...\n".
				Collections.sort(keyList);
				StringBuilder strbuf = new StringBuilder();
				for(String strKey: keyList){
					strbuf.append(strKey).append(": ").append(mStackFrame.get(strKey)).append("\n");
				}
				return strbuf.toString();
			}finally{
				SensorManagerService.setSuspendSensorEventsStatic(bRestore);
			}
		}
		
		public Class getEndEventClass() {return JhtmlDropletEndSensorEvent.class;}
		
		@Override
		public String[] getAdditionalDisplayPropertyNames() {
			// dropletTagSensor must be set, or this throws NullPointerException; a null result
			// from it adds no extra names to the base list.
			String[] propNames = getDropletTagSensor().getDropletSubTypeAdditionalDisplayPropertyNames(mServlet);
			return appendStringArrays(BASE_ADDITIONAL_PROPERTIES, propNames);
		}		
	}

	/** Sensor event for the end of JHTML droplets */
	public class JhtmlDropletEndSensorEvent extends JhtmlDropletSensorEvent {
		protected JhtmlDropletEndSensorEvent(DynamoHttpServletRequest pRequest, Servlet pServlet) {
			super(pRequest, pServlet);
		}

		public String getEventTypeTitle() {return "End Droplet";}

		public boolean isEndEvent() {return true;}
	}




}
