package atg.service.configurationreporter;

import atg.nucleus.MultiRootNameResolverFactory;
import atg.nucleus.Nucleus;
import atg.nucleus.RequestScopeManager;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.GenericHttpServletRequest;
import atg.servlet.GenericHttpServletResponse;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletOutputStream;

//------------------------------------------------------------------------------------------------------------
/**
 * This class is responsible for encapsulating the administration output for a 
 * particular JavaBean component.  It resolves the component in the Nucleus, introspects its 
 * properties, and writes the component's administration pages, with an anchor for each property.<br>
 * <br> 
 */

public class AdminBeanPropertiesContainer extends PropertyContainer {
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configurationreporter/AdminBeanPropertiesContainer.java#2 $$Change: 878943 $";
	//------------------------------------------------------------------------------------------------------------
	public static final String	HREF_NAME = "<A NAME=\"";
	public static final String	HREF_END_NAME =	"\"></A>";
	public static final String	PROPERTY_NAME = "propertyName";
	static final String		NAME_RESOLVER_FACTORY_PATH = 
		"/atg/dynamo/nucleus/NameResolverFactory";
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
    public AdminBeanPropertiesContainer() {
    } 

	public AdminBeanPropertiesContainer(String pName, ContainerFactory pContainerFactory) {
		mContainerFactory = pContainerFactory;
        setName(pName);
	}
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
	PropertyDescriptor[]				  mPropertyDescriptors = null;
	EventSetDescriptor[]			  mEventSetDescriptors = null;
	//------------------------------------------------------------------------------------------------------------
	ContainerFactory				      mContainerFactory;
	/**
	 * Populate resolves the component in the Nucleus and uses bean introspection to
	 * retrieve its property and event set descriptors.
	 * If the component cannot be resolved, the state is set and nothing else is done.
	 */		
	@Override
	public void populate() {
		// Resolution uses the container name exactly as extracted from the token, with or without
		// a leading slash.
		Nucleus nucleus  = mContainerFactory.getNucleus();
		Object component =  null;		
		try {
			// The third argument is false, so resolving for the report is not asked to create the
			// component.
			component = nucleus.resolveName(getName(), null , false);
			if (component == null ) {
				logDebug("AdminBeanPropertiesContainer unable to resolve " + getName() );
				// State 1 marks a name that could not be resolved; the descriptors stay null, so
				// output later writes no property sections.
				setState(STATE_NOT_FOUND);
				return;
			} 
		} catch (Exception e) {
			logDebug("AdminBeanPropertiesContainer unable to resolve " + getName() + " exception thrown " + e);
			setState(STATE_NOT_FOUND);
			return;
		}
		
		// try to retrieve the object's class definition and deduce its properties using
		// bean introspection.
		try {
			Class beanToExamine = component.getClass();
				BeanInfo componentBeanInfo = Introspector.getBeanInfo(beanToExamine);
				mPropertyDescriptors = 	componentBeanInfo.getPropertyDescriptors();
				mEventSetDescriptors = componentBeanInfo.getEventSetDescriptors();
		} catch (Exception e) {
		}
	};	
	//------------------------------------------------------------------------------------------------------------
	/**								
	 * Comparison is not supported by this container.
	 *
	 * @param pOtherPropertyContainer The PropertyContainer to which to compare.
	 * @return Always null.
	 */		
	@Override
	public Hashtable compareTo(PropertyContainer pOtherPropertyContainer){
		return null;
	};
	//------------------------------------------------------------------------------------------------------------
	/**								
	 * This method writes the component's administration page, followed by the administration
	 * output for each of its properties, to the argument PrintWriter.
	 *
	 * @param pPrintWriter The PrintWriter to which to write the output.
	 */	
	@Override
	public void output(PrintWriter pPrintWriter) {
		// Declared outside the try so the finally block can release the request scope even when
		// setup fails part way.
		DynamoHttpServletRequest storedRequest = null;
		DynamoHttpServletResponse storedResponse = null;
		try {
			Nucleus nucleus  = mContainerFactory.getNucleus();
			storedResponse = 
				new DynamoHttpServletResponse(new GenericHttpServletResponse());

			storedRequest = new DynamoHttpServletRequest();
			storedRequest.setRequest(new GenericHttpServletRequest());

			// The response is tied to the request before servicing so both share one request
			// context.
			storedResponse.setRequest(storedRequest);

			// The request gets its name resolver from the Nucleus component at this fixed path; a
			// failed lookup or cast ends the method through the outer catch.
			storedRequest.setNameResolverFactory
				((MultiRootNameResolverFactory)nucleus.resolveName(NAME_RESOLVER_FACTORY_PATH));

			// All servlet output is routed through this stream, which rewrites links into
			// flat-file form before writing to the given writer.
			ServletOutputStream sos = new AdministrationOutputStream(pPrintWriter, this);
			storedResponse.setOutputStream(sos);

			String servicePath = null;
			// Let's first get the component's own page.	
			String pathInfo = getName();
			// let's get request information for the component so we can place the information
			// after the link.
			if ( pathInfo != null )  {
				// Set the pathInfo to the component path
				if ( pathInfo.compareTo("/") ==  0 )  {
					servicePath = pathInfo;
				} else {
					servicePath = pathInfo + "/";
				}
				storedRequest.setPathInfo(servicePath);
				nucleus.service(storedRequest, storedResponse);
				storedResponse.flushBuffer();
			} else {
				// With no name there is nothing to service; the finally block still runs.
				return;
			}
			// Now let's print out the component's properties
			if ( mPropertyDescriptors != null ) {
				for ( int i = 0; i < mPropertyDescriptors.length;  i++) {
					String property = null;
					try {
						property = mPropertyDescriptors[i].getName();
						// The anchor is written before the property page so in-page links of the
						// form "#name" land on it.
						pPrintWriter.println(HREF_NAME  + property + HREF_END_NAME);
						// The same request object is reused for every property; only this
						// parameter changes between calls.
						storedRequest.setParameter(PROPERTY_NAME, property);
						nucleus.service(storedRequest, storedResponse);
						storedResponse.flushBuffer();
					} catch (Exception e) {
						logDebug("AdminBeanPropertiesContainer exception  requesting rAdministration Infomation on component "+ getName() + " property " + property );
					}
				}
			}
		} catch (Exception e) {
			logDebug("AdminBeanPropertiesContainer exception  requesting Administration Information on component "+ getName() );
		} finally {
                // The request scope context is removed in every case so repeated reports do not
                // leave contexts behind.
                if (storedRequest != null) {
                    RequestScopeManager m =
                            storedRequest.getRequestScopeManager();

                    if (m != null) {
                        m.removeContext(storedRequest);					
                    }
                }
		}
	}; // public void output(PrintWriter pPrintWriter) {
	//------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------
}
