package atg.service.configuration;

import atg.nucleus.ServiceEvent;
import atg.nucleus.ServiceException;

/**
 * <B> Updateable Service </B><br>
 * <br>
 * Interface for services that wish to support being contacted by a <A HREF=
 * "atg.service.configuration.ReConfigurationService.html">ReConfigurationService
 * </A>.
 * <p>
 * 
 * Components implementing this interface will receive a call to the
 * updateService method instead of being stopped and restarted, so that
 * the implementing class can update itself (as defined by that implementation)
 * to reflect new operating parameters.
 */
public interface UpdateableService {
	// The CVS id for this class
	public static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/UpdateableService.java#2 $$Change: 878943 $";

	/**
	 * Services that implement the UpdateableService interface will receive a
	 * call to updateService from the ReConfigurationService when their
	 * configuration changes.
	 * <p>
	 * 
	 * The event parameter contains information about the nucleus component that
	 * caused the configuration event, including an ATG Configuration object.
	 * 
	 * @exception ServiceException
	 *                if an error occurs during configuration
	 * @param pEvent
	 *            - ServiceEvent object that identifies changes to this service
	 */
	public void updateService(ServiceEvent pEvent) throws ServiceException;

}
