package atg.service.fluoroscope.sensor;

import atg.core.util.StringUtils;
import atg.service.configuration.DspTagLibConfiguration;
import atg.service.fluoroscope.SensorManagerService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.jsp.PageContext;

/**
 * A SensorListener for the events that droplets trigger.
 */
public class DropletTagSensor extends PageTagSensor implements DspTagLibConfiguration.DropletTagListener {
	
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/sensor/DropletTagSensor.java#2 $$Change: 878943 $";
	
	// The color to use in HTML for droplet elements
	public static final String DROPLET_TAG_COLOR = "#FFF68F";
	
	// Standard list of droplet tag sensor specific extra display property names that are included in all <code>DropletBeginSensorEvent</code>s.
	static final String[] BASE_ADDITIONAL_PROPERTIES = new String[]{ 
		"stackFrameString" };
	
	static final String[] ADDITIONAL_EDITABLE_PROPERTY_NAMES = new String[]{ 
		"stackFrame" };

	//-------------------------------
	// property: DropletClassNameToAdditionalDisplayProperties
	
	// We map droplet classes to additional display property name arrays. The list setter uses a linked hash map to preserve
	// insertion order and thus ordered [class, property name array] pairs.
	Map<Class, String[]> mDropletClassNameToAdditionalDisplayPropertiesMap;
	
	/**
	 * Set the properties to all droplets of a given type that they should display along with their values in the configuration details for the {@link DropletSensorEvent}.
	 * Entries whose class cannot be loaded are logged and skipped.
	 * @param pDropletClassNameToAdditionalDisplayProperties List of strings of the form "dropletClassName=comma,separated,property,names".
	 */
	public void setDropletClassNameToAdditionalDisplayProperties(List<String> pDropletClassNameToAdditionalDisplayProperties){
		if(pDropletClassNameToAdditionalDisplayProperties == null) mDropletClassNameToAdditionalDisplayPropertiesMap = null;
		else{
			// A fresh ordered map replaces the old one, so entries from an earlier call are
			// dropped, and a repeated class keeps its first position but takes the last value.
			mDropletClassNameToAdditionalDisplayPropertiesMap = new LinkedHashMap<Class, String[]>();
			for(String strCur: pDropletClassNameToAdditionalDisplayProperties){
				// Only the first '=' splits the entry, so "a.B=x,y" maps class a.B to {"x","y"};
				// an entry with no '=' fails the whole list with IllegalArgumentException.
				int idxEquals = strCur.indexOf("=");
				if(idxEquals == -1) throw new IllegalArgumentException(strCur);
				String strKey = strCur.substring(0,idxEquals);
				String strValue = strCur.substring(idxEquals+1).trim();
				Class classFound = null;
				try {
					// The class name is not trimmed, so spaces before '=' make the load fail and
					// the entry is skipped with a warning.
					classFound = getClass().getClassLoader().loadClass(strKey);
					mDropletClassNameToAdditionalDisplayPropertiesMap.put(classFound, StringUtils.splitStringAtCharacter(strValue, ','));
				} catch (ClassNotFoundException e) {
					vlogWarning("Warning, failed to load class {0} based on {1}", strKey, strCur);
				}
			}
		}
	}
	
	/**
	 * Returns a List of Strings built from the map of [droplet class, String[] (property names to show)] pairs.
	 * @return List of strings of the form "class=property,names", or null if the map is not set.
	 */
	public List<String> getDropletClassNameToAdditionalDisplayProperties(){
		if(mDropletClassNameToAdditionalDisplayPropertiesMap == null) return null;
		ArrayList<String> listResult = new ArrayList<String>();
		for(Map.Entry<Class, String[]> entryCur: mDropletClassNameToAdditionalDisplayPropertiesMap.entrySet()){
			// The key is written with Class.toString(), which prefixes "class " or "interface ",
			// so this output does not parse back through the setter.
			listResult.add(entryCur.getKey().toString() + "=" + StringUtils.joinStringsWithQuoting(entryCur.getValue(), ','));
		}
		return listResult;
	}
	
	/**
	 * Prefer the List&lt;String&gt; version of this property: the given Map is used as is, so its order is only preserved
	 * if the Map itself is ordered.
	 */
	public void setDropletClassNameToAdditionalDisplayPropertiesMap(Map<Class, String[]> pDropletClassNameToAdditionalDisplayPropertiesMap){
		mDropletClassNameToAdditionalDisplayPropertiesMap = pDropletClassNameToAdditionalDisplayPropertiesMap;
	}
	/**
	 * See <code>setDropletClassNameToAdditionalDisplayPropertiesMap</code>
	 */
	public Map<Class, String[]> getDropletClassNameToAdditionalDisplayPropertiesMap(){
		return mDropletClassNameToAdditionalDisplayPropertiesMap;
	}
	
	/**
	 * Return additional display property names from the map if the the class of {@code pServlet} is assignable to one of the {@link Class} keys.
	 * The order of the map is respected because this method returns the first match (see {@link #setDropletClassNameToAdditionalDisplayProperties(List)}).
	 * @param pServlet the droplet
	 * @return null if there is no entry in the map for the given droplet, otherwise array of additional property names.
	 */
	protected String[] getDropletSubTypeAdditionalDisplayPropertyNames(Servlet pServlet){
		if(mDropletClassNameToAdditionalDisplayPropertiesMap == null) return null;
		for(Class classCur: mDropletClassNameToAdditionalDisplayPropertiesMap.keySet()){
			// The first assignable key wins, so a superclass listed before a subclass hides the
			// subclass entry.
			if(classCur.isAssignableFrom(pServlet.getClass())) return mDropletClassNameToAdditionalDisplayPropertiesMap.get(classCur);
		}
		return null;
	}

	//-------------------------------
	// Sensor Listener Implementation
	//-------------------------------
	
	@Override
	protected void enable() {
		// Registration depends on getDspTagLibConfiguration() being set.
		getDspTagLibConfiguration().addDropletTagListener(this);
	}
	
	@Override
	protected void disable() {
		getDspTagLibConfiguration().removeDropletTagListener(this);
	}
	
	//-------------------------------
	//
	// DropletTagListener
	//
	//-------------------------------

	@Override
	public void beginPageTag(PageContext pContext) {
		// Page tag callbacks are not used by this droplet listener and fail loudly if delivered.
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void endPageTag(PageContext pContext) {
		throw new UnsupportedOperationException();
	}
	

	@Override
	public void beginDropletTag(PageContext pContext, Servlet pServlet, boolean pUsingBufferedBodyContent) {
		// The check comes first so that no event is built while the listener is disabled for this
		// request.
		if (!isCurrentlyEnabled())
			return;
		
		// The DropletBeginSensorEvent copies the stack frame at the begin droplet call; the static suspend state
		// is changed while the event is built and restored afterwards.
		boolean bRestore = SensorManagerService.setSuspendSensorEventsStatic(false);
		// Event suspension is switched off while the event is built and restored in finally, so an
		// exception from the constructor cannot leave it changed.
		DropletBeginSensorEvent event;
		try {
			event = new DropletBeginSensorEvent(pContext, pServlet, pUsingBufferedBodyContent);
		}
		finally {
			SensorManagerService.setSuspendSensorEventsStatic(bRestore);
		}
		
		// Firing happens after the suspend state is restored, so it follows the caller's state.
		fireSensorEvent(event);
	}

	@Override
	public void endDropletTag(PageContext pContext, Servlet pServlet) {
		if (!isCurrentlyEnabled())
			return;

		fireSensorEvent(new DropletEndSensorEvent(pContext, pServlet));
	}


	//-------------------------------
	//
	// DropletSensorEvent
	//
	//-------------------------------

	/**
	 * Base class for the sensor events fired when droplets begin and end.
	 */
	public abstract class DropletSensorEvent extends PageSensorEvent {

		protected DropletSensorEvent(PageContext pPageContext, Servlet pServlet) {
			super(pPageContext);
			mServlet = pServlet;
		}

		/** Droplet being executed */
		Servlet mServlet;
		public Servlet getServlet(){return mServlet;}
		public String getSymbol() {return "d";}
		
		@Override
		public String getCssColor() {return DROPLET_TAG_COLOR;}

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
		@Override
		public String getConfigurationPath() {
			return getServletNucleusPath(mServlet);
		}

		/** Returns the servlet object that is generating this sensor event */
		public Object getManagerComponent() {
			return mServlet;
		}
	} // end class DropletSensorEvent


	//-------------------------------
	//
	// DropletBeginSensorEvent
	//
	//-------------------------------

	/**
	 * A sensor event that fires when droplets begin.
	 * It indicates that a begin/end pair is expected.
	 * <p>
	 * It has additional parameters for the passed-in parameters,
	 * and whether the output is buffered.
	 */
	public class DropletBeginSensorEvent extends DropletSensorEvent {

		protected DropletBeginSensorEvent(PageContext pPageContext, Servlet pServlet,
				boolean pUsingBufferedBodyContent) {
			super(pPageContext, pServlet);
			mUsingBufferedBodyContent = pUsingBufferedBodyContent;
			DynamoHttpServletRequest request = ServletUtil.getDynamoRequest(pPageContext.getRequest());
			// The frame is copied, so later changes to the request's parameter stack do not alter
			// this event; with no Dynamo request the frame stays null.
			if(request != null) mStackFrame = new HashMap<String, Object>(request.getMapForCurrentFrame());
			// Repeats the assignment made by the superclass constructor.
			mServlet = pServlet;
		}
		public String getEventTypeTitle() {return "Begin Droplet";}
		
		@Override
		public String[] getEditableObjectPropertyNames() {
			return appendStringArrays(super.getEditableObjectPropertyNames(), ADDITIONAL_EDITABLE_PROPERTY_NAMES);
		}

		/** Whether this tag is using capturing (buffered body content) mode */
		boolean mUsingBufferedBodyContent;

		public Class getEndEventClass() {return DropletEndSensorEvent.class;}

		/** The stack frame of named parameters available to the droplet */
		Map mStackFrame;
		public Map getStackFrame(){return mStackFrame;}
		
		public String getStackFrameString(){
			// Suspension is switched off while values are turned into strings, and the previous
			// state is restored even on the early null return.
			boolean bRestore = SensorManagerService.setSuspendSensorEventsStatic(false);
			try{
				if(mStackFrame == null) return null;
				List<String> keyList = new ArrayList<String>(mStackFrame.keySet());
				// Keys are sorted so output order is stable, for example "a: 1\nb: 2\n".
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
		
		@Override
		public String[] getAdditionalDisplayPropertyNames() {
			String[] propNames = getDropletSubTypeAdditionalDisplayPropertyNames(mServlet);
			// The per-type names come after the base names; propNames is null when no map entry
			// matches.
			return appendStringArrays(BASE_ADDITIONAL_PROPERTIES, propNames);
		}
		/**
		 * Returns the stack frame for the droplet.
		 */
		public Map<String, Object> getPassedParameters(){
			return mStackFrame;
		}

		/**
		 * The name of the droplet. This method is for developer convenience and is not an editable or an additional display property.
		 */
		public String getDropletName(){
			return getNameForServlet(mServlet);
		}
			
	} // end class DropletBeginSensorEvent

	//-------------------------------
	//
	// DropletEndSensorEvent
	//
	//-------------------------------

	/** A sensor event that fires when droplets end. */
	public class DropletEndSensorEvent extends DropletSensorEvent {

		protected DropletEndSensorEvent(PageContext pPageContext, Servlet pServlet) {
			super(pPageContext, pServlet);
			mServlet = pServlet;
		}
		public String getEventTypeTitle() {return "End Droplet";}

		public boolean isEndEvent() {return true;}

	} // end class DropletEndSensorEvent


}
