package atg.nucleus;

/**
 * @beaninfo description: This service instantiates other services
 * icon: InitialService
 */
public class InitialService extends GenericService {
  //---------------------------------------
  // Class version string

  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/nucleus/InitialService.java#2 $$Change: 878943 $";//$NON-NLS-1$
  //################################
  // Properties
  Object mInitialServices[];

  //-------------------------------------
  // property: InitialServices
  public Object[] getInitialServices() {
    // Returns the stored array itself, not a copy, so changes made by callers are visible here.
    return mInitialServices;
  }

  /**
   * InitialServices are other Nucleus components that this service will
   * instantiate
   * @beaninfo description: An array of services to create.
   */
  public void setInitialServices(Object pInitialServices[]) {
    mInitialServices = pInitialServices;
  }
}
