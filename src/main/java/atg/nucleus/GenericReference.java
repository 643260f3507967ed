package atg.nucleus;

import atg.core.util.ResourceUtils;
import atg.naming.AbsoluteNameable;
import atg.nucleus.naming.ComponentName;
import atg.servlet.ServletUtil;

import java.util.ResourceBundle;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A component that stands in for another component named by its
 * componentPath. When started, it resolves that component and binds it
 * under its own name in its name context.
 *
 * <table class="bullet">
 * 
 *   <caption>Configuration Properties of This Class:</caption>
 *   <tbody>
 *     <tr>
 *       <td>componentPath:</td>
 *       <td>
 *         Component name to be resolved by this reference component; variable 
 *         = mComponentPath; property = componentPath
 *       </td>
 *     </tr>
 *     <tr>
 *       <td>useRequestNameResolver:</td>
 *       <td> Whether or not to use ServletUtil.getCurrentRequest().resolveName()
 *         to resolve our object; variable = mUseRequestNameResolver;
 *         property = useRequestNameResolver (default is false)
 *       </td>
 *     </tr>
 *     <tr>
 *       <td>loggingInfoResolutions:</td>
 *       <td>
 *         Whether or not to log a message whenever ComponentName resolutions occur; 
 *         variable = mLoggingInfoResolutions; property = loggingInfoResolutions;
 *         default is true
 *       </td>
 *     </tr>
 *   </tbody>
 * </table>
 */
public class GenericReference
  extends GenericService
{
  //-------------------------------------
  /* Class version string */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/GenericReference.java#2 $$Change: 878943 $";

  //-------------------------------------
  // statics
  //-------------------------------------

  private static final String RESOURCE_BUNDLE_NAME =
    "atg.nucleus.NucleusResources";
  /**
   * The bundle is loaded once per class, for the licensed default locale, and shared by all
   * instances for their messages.
   */
  static private ResourceBundle sResourceBundle =
    ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME,
                             atg.service.dynamo.LangLicense.getLicensedDefault());

  //---------------------------------------
  // Member Variables
  //---------------------------------------
  
  /** Number of times getReference has tried to resolve our reference */
  AtomicInteger mResolveCount = new AtomicInteger ();

  //---------------------------------------
  // Properties
  //---------------------------------------

  //---------------------------------------
  /**
   * The ComponentName we should reference
   */
  ComponentName mComponentPath;

  /**
   * Sets componentPath property
   */
  public void setComponentPath(String pComponentName)
  {
    if (pComponentName != null)
      mComponentPath = ComponentName.getComponentName(pComponentName);
    else
      mComponentPath = null;
  }

  /**
   * Gets componentPath property
   */
  public String getComponentPath()
  {
    if (mComponentPath != null)
      return mComponentPath.getName();
    else
      return null;
  }


  //---------------------------------------
  /**
   * Whether or not to use ServletUtil.getCurrentRequest().resolveName() to resolve our object.
   */
  boolean mUseRequestNameResolver = false;

  /**
   * Sets useRequestNameResolver property
   */
  public void setUseRequestNameResolver(boolean pUseRequestNameResolver)
  {
    mUseRequestNameResolver = pUseRequestNameResolver;
  }


  /**
   * Gets useRequestNameResolver property
   */
  public boolean getUseRequestNameResolver()
  {
    return mUseRequestNameResolver;
  }


  //---------------------------------------
  /**
   * Whether or not to log an INFORMATION message whenever resolutions occur.
   */
  private boolean mLoggingInfoResolutions = true;

  /**
   * Set if GenericReference should log info-level messages whenever
   * it does a resolve.
   */
  public void setLoggingInfoResolutions(boolean pLoggingInfoResolutions)
  {
    mLoggingInfoResolutions = pLoggingInfoResolutions;
  }


  /**
   * Returns true if GenericReference should log info-level messages whenever
   * it does a resolve.
   */
  public boolean isLoggingInfoResolutions()
  {
    return mLoggingInfoResolutions;
  }

  //---------------------------------------
  /**
   * The actual reference to return
   */
  Object mReference;

  /**
   * Return the reference. While it is not yet set, resolves the component
   * path directly, at most 100 times.
   */
  public Object getReference()
  {
    // Before start has stored a reference, each call resolves the path again and returns the fresh
    // result without caching it. After 100 attempts the method stops trying and returns the stored
    // field, which may still be null.
    if (mReference == null && canResolveName () && getResolveCount () < 100)
    {
      // The counter is atomic, so concurrent callers never lose an increment. A few callers may
      // still pass the limit check together before it takes effect.
      incrementResolveCount ();
      
      return resolveName();
    }
      

    return mReference;
  }


  //---------------------------------------
  // Methods
  //---------------------------------------

  /**
   * Get how many times getReference has tried to resolve the reference
   */
  public int getResolveCount ()
  {
    return this.mResolveCount.get ();
  }
  
  /**
   * Increment # of times we've tried to resolve our receiver
   */
  public int incrementResolveCount ()
  {
    return this.mResolveCount.incrementAndGet ();
  }

  //---------------------------------------
  /**
   * Find the object being referenced, following nested references until
   * an object that is not a GenericReference is reached.
   */
  static Object findReferenceObject(Object pObject)
  {
    if (pObject instanceof GenericReference)
    {
      GenericReference reference = (GenericReference) pObject;
      Object obj = reference.getReference();

      int count = 0;

      // Avoid an infinite loop by checking for infinite nesting of references
      while (count < 1000 && obj instanceof GenericReference)
      {
        count++;
        obj = ((GenericReference) obj).getReference();
      }

      return obj;
    }
    else
    {
      return pObject;
    }
  } // end of findReferenceObject()


  //---------------------------------------
  /**
   * Called when the service is started.  Resolves the reference and binds
   * it in place of this component under this component's name.
   */
  public void doStartService()
    throws ServiceException
  {
    checkComponentPath();

    // Prototype scope is rejected because binding the resolved object in place of this component
    // fits only a single shared instance.
    if (getServiceConfiguration() != null &&
        "prototype".equals(getServiceConfiguration().getScope()))
    {
      String msg = ResourceUtils.getMsgResource("prototypeScopeNotSupported",
                                                RESOURCE_BUNDLE_NAME,
                                                sResourceBundle);

      throw new ServiceException(msg);
    }

    mReference = resolveName();

    // Forces the target to compute and cache its absolute name before it is bound under this
    // component's name.
    if (mReference instanceof AbsoluteNameable)
    {
      ((AbsoluteNameable) mReference).getAbsoluteName();
    }

    // The resolved object replaces this component under the same name. A null result removes the
    // name instead, so later lookups do not find this component. getNameContext() must not be null
    // here.
    if (mReference != null)
      getNameContext().putElement(getName(), mReference);
    else
      getNameContext().removeElement(getName());
  }


  //--------------------------------------
  /**
   * This method actually does the name resolution
   */
  protected Object resolveComponent(String pComponentName)
  {
    if (isLoggingInfoResolutions())
    {
      vlogInfo(sResourceBundle, "resolveReference", pComponentName);
    }

    Object reference = null;

    // The request resolver gives request- and session-scoped lookups. It requires a current
    // request, and the call fails outside request handling.
    if (getUseRequestNameResolver())
    {
      reference = ServletUtil.getCurrentRequest().resolveName(pComponentName);
    }
    else
    {
      reference = resolveName (pComponentName);
    }

    vlogDebug(sResourceBundle, "debugResolvedComponentPathTo", pComponentName, reference);

    return reference;
  }

  /**
   * This method can be overridden to encode the logic to find the name
   * to use for this component.
   */
  protected Object resolveName()
  {
    return resolveComponent(getComponentPath());
  }

  /**
   * Indicates whether the prerequisites for attempting to resolve the
   * reference are in place.
   */
  protected boolean canResolveName()
  {
    // Subclasses that compute the name differently can override this together with resolveName().
    return getComponentPath() != null;
  }

  //--------------------------------------
  /**
   * Make sure the component path is not null
   */
  protected void checkComponentPath()
    throws ServiceException
  {
    if (getComponentPath() == null)
    {
      String msg = ResourceUtils.getMsgResource("componentPathIsNull",
                                                RESOURCE_BUNDLE_NAME,
                                                sResourceBundle);

      throw new ServiceException(msg);
    }
  }

} // end of GenericReference
