package atg.servlet.pagecompile.taglib;

import atg.naming.NameContextElement;
import atg.nucleus.GenericService;
import atg.nucleus.ServiceException;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.MutableHttpServletRequest;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.ServletRequestWrapper;
import javax.servlet.jsp.PageContext;

/**
 * <p>
 * This class is used to encode servlet names differently based on the
 * request object that is in scope.
 *
 * <p>The property describing the encoders takes the form:<br>
 * encoders=<request class name>=\
 *           <tag name encoder component>;\
 *           <request class name>=\
 *           <tag name encoder component>
 */
public class TagNameEncoderService
  extends GenericService
{
  //---------------------------------------------------------------------------
  // constants
  //---------------------------------------------------------------------------


  /** Class version string */
  public static String CLASS_VERSION =
      "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TagNameEncoderService.java#2 $$Change: 878943 $";

  /** The resources path */
  protected static String RESOURCES =
      "atg.servlet.pagecompile.taglib.TagNameResources";

  /** Cannot find class */
  protected static String CANNOT_FIND_CLASS = "cannotFindClass";

  /** Cannot resolve encoder */
  protected static String CANNOT_RESOLVE_COMPONENT = "cannotResolveComponent";

  /** The resources */
  protected static ResourceBundle sResources =
      ResourceBundle.getBundle(RESOURCES);

  //---------------------------------------------------------------------------
  // property: encoders
  //---------------------------------------------------------------------------

  /**
   * The description of the encoders to put in place.
   */
  private Properties mEncoders;

  /**
   * Sets the encoders property.
   */
  public void setEncoders(Properties pEncoders) {
    mEncoders = pEncoders;
  }

  /**
   * Returns the encoders property.
   */
  public Properties getEncoders() {
    return mEncoders;
  }

  //---------------------------------------------------------------------------
  // property: encoderMap
  //---------------------------------------------------------------------------

  /**
   * The hashtable used to lookup the encoders.
   */
  private Map mEncoderMap = Collections.synchronizedMap(new HashMap());

  /**
   * An unmodifiable version of the encoder map in case somebody tries to
   * monkey with it at runtime.
   */
  private Map mUnmodifiableEncoderMap;

  /**
   * Returns an unmodifiable map of encoders.
   */
  public Map getEncoderMap() {
    // The wrapper is created once and is a live view over mEncoderMap, so later lookups, cached
    // fallbacks and rebuilds show through it.
    if(mUnmodifiableEncoderMap == null) {
      mUnmodifiableEncoderMap = Collections.unmodifiableMap(mEncoderMap);
    }

    return  mUnmodifiableEncoderMap;
  }

  //---------------------------------------------------------------------------
  // property: defaultTagNameEncoder
  //---------------------------------------------------------------------------

  /**
   * The default tag name encoder.
   */
  private TagNameEncoder mDefaultTagNameEncoder;

  /**
   * Sets the default tag name encoder, used for request classes
   * that have no encoder of their own.
   */
  public void setDefaultTagNameEncoder(TagNameEncoder pDefaultTagNameEncoder) {
    mDefaultTagNameEncoder = pDefaultTagNameEncoder;
  }

  /**
   * Gets the default tag name encoder.<br>
   * If no default encoder is set, return an inline encoder that
   * returns the name unchanged.
   */
  public TagNameEncoder getDefaultTagNameEncoder() {
    // Lazily creates a pass-through encoder once and keeps it, so every later call returns the
    // same instance; addActionParameter relies on that identity to detect "no specific encoder".
    if(mDefaultTagNameEncoder == null)
      mDefaultTagNameEncoder = new TagNameEncoder() {
          public String encodeName(PageContext pDummy, String pName) {
            return pName;
          }
          public String encodeAction(PageContext pDummy, String pAction) {
            return pAction;
          }
          public void addActionParameter(PageContext pContext, String pName, String pValue) {
            addActionParameter(pContext.getRequest(), pName, pValue);
          }
          public void addActionParameter(ServletRequest pRequest, String pName, String pValue) {
            DynamoHttpServletRequest req;
            if(pRequest instanceof DynamoHttpServletRequest) {
              req = (DynamoHttpServletRequest)pRequest;
            } else {
              // A non-Dynamo request must carry the Dynamo request under the "atg.servlet.request"
              // attribute; if it does not, req is null and the next line throws.
              req = (DynamoHttpServletRequest) pRequest.getAttribute("atg.servlet.request");
            }

            req.addQueryParameter(pName, pValue);
          }
          // The default encoder supplies no form name, so callers of generateFormName must accept
          // null.
          public String generateFormName(PageContext pDummy, String pFormId) { return null; }
      };

    return mDefaultTagNameEncoder;
  }

  //---------------------------------------------------------------------------
  // method: doStartService
  //---------------------------------------------------------------------------

  /**
   * Start the service.  Builds the hashmap.
   */
  public void doStartService() throws ServiceException {
    super.doStartService();
    // Every start discards the map and reloads it from the encoders property, dropping cached
    // lookups and any encoders added through addEncoder.
    rebuildEncoderMap();
  }

  //---------------------------------------------------------------------------
  // method: encode
  //---------------------------------------------------------------------------

  /**
   * Calls the correct encoder component and returns an encoded name.
   */
  public String encodeName(PageContext pPageContext, String pName) {
    // Lookup keys on the runtime class of the request, so wrapper classes resolve through their
    // own interfaces and superclasses, not through the request they wrap.
    TagNameEncoder encoder = findEncoder(pPageContext.getRequest().getClass());

    if(isLoggingDebug())
    logDebug("Encoding " + pName + " in " +
             pPageContext.getRequest().getClass() + " with " +
             ((encoder instanceof NameContextElement)
              ? ((NameContextElement) encoder).getName()
              : encoder.toString()));

    return encoder.encodeName(pPageContext, pName);
  }

  /**
   * Calls the correct encoder component and returns an encoded action.
   */
  public String encodeAction(PageContext pPageContext, String pAction) {
    TagNameEncoder encoder = findEncoder(pPageContext.getRequest().getClass());

    if(isLoggingDebug())
    logDebug("Encoding " + pAction + " in " +
             pPageContext.getRequest().getClass() + " with " +
             ((encoder instanceof NameContextElement)
              ? ((NameContextElement) encoder).getName()
              : encoder.toString()));

    return encoder.encodeAction(pPageContext, pAction);
  }

  /**
   * Adds an action parameter to a request derived from the page context.
   */
  public void addActionParameter(PageContext pPageContext, String pName, String pValue) {
    // Unlike the ServletRequest overload, this does not retry with a wrapped request when only the
    // default encoder is found.
    TagNameEncoder encoder = findEncoder(pPageContext.getRequest().getClass());
    encoder.addActionParameter(pPageContext, pName, pValue);
  }

  /**
   * Adds an action parameter to a request.
   */
  public void addActionParameter(ServletRequest pRequest, String pName, String pValue) {
    // findEncoder has already cached the default for this class, so a later lookup of the same
    // class returns the default straight from the map.
    TagNameEncoder encoder = findEncoder(pRequest.getClass());

    // if not found and it's a mutable and a wrapper, try the wrapped request.
    if(encoder == getDefaultTagNameEncoder()) {
      // The identity test against the default encoder means "nothing specific registered"; only
      // then is one level of wrapped request tried, and the call still goes to the outer pRequest.
      if(pRequest instanceof MutableHttpServletRequest)
        encoder = findEncoder(((DynamoHttpServletRequest) pRequest).getRequest().getClass());
      else if(pRequest instanceof ServletRequestWrapper)
        encoder = findEncoder(((ServletRequestWrapper)pRequest).getRequest().getClass());
    }

    encoder.addActionParameter(pRequest, pName, pValue);
  }

  /**
   * Calls the correct encoder component and returns the result of the
   * generateFormName() method.
   */
  public String generateFormName(PageContext pPageContext, String pFormId) {
    TagNameEncoder encoder = findEncoder(pPageContext.getRequest().getClass());

    return encoder.generateFormName(pPageContext, pFormId);
  }

  /**
   * Finds the encoder component for this specific request class.
   */
  protected TagNameEncoder findEncoder(Class pRequestClass) {
    // Never returns null: unmatched classes fall back to the default encoder, and that fallback is
    // cached so the hierarchy is not searched again for that class.
    TagNameEncoder encoder = findEncoderRecursively(pRequestClass);

    if(encoder == null) {
      encoder = getDefaultTagNameEncoder();
      mEncoderMap.put(pRequestClass, encoder);
    }

    return encoder;
  }

  /**
   * Recursively search the encoder map until a suitable encoder is found.
   */
  protected TagNameEncoder findEncoderRecursively(Class pRequestClass) {
    // Stops at null (above Object or at an interface root) and at types outside ServletRequest, so
    // the search covers only the request type hierarchy.
    if(pRequestClass == null || !ServletRequest.class.isAssignableFrom(pRequestClass))
      return null;

    TagNameEncoder encoder = (TagNameEncoder) mEncoderMap.get(pRequestClass);

    // Interfaces are searched before the superclass, in getInterfaces() order, and the first match
    // wins; an encoder on an interface therefore beats one registered on a superclass.
    if(encoder == null) {
      // this section recursively searches interfaces
      Class iface[] = pRequestClass.getInterfaces();
      for(int i=0; i<iface.length; i++) {
        encoder = findEncoderRecursively(iface[i]);
        if(encoder != null) {
          // Caches the inherited match under the concrete class so the next lookup is a single map
          // get.
          mEncoderMap.put(pRequestClass, encoder);
          break;
        }
      }
    }

    if(encoder == null) {
      encoder = findEncoderRecursively(pRequestClass.getSuperclass());

      if(encoder != null)
        mEncoderMap.put(pRequestClass, encoder);
    }

    return encoder;
  }

  //---------------------------------------------------------------------------
  // method: rebuildEncoderMap
  //---------------------------------------------------------------------------

  /**
   * Rebuilds the encoder map from the encoders property.
   */
  public void rebuildEncoderMap() throws ServiceException {
    // Clears first, so if a later entry fails the map is left holding only the entries loaded
    // before the failure.
    mEncoderMap.clear();

    if (getEncoders() != null) {
      try {
        for(Iterator i = getEncoders().entrySet().iterator(); i.hasNext();) {
          Map.Entry entry = (Map.Entry)i.next();

          String className = (String) entry.getKey();
          String componentName = (String) entry.getValue();
          // Keys must be fully qualified class names loadable from this class's loader; one
          // unknown name aborts the whole rebuild.
          Class cls = Class.forName(className);
          // Component names are resolved through Nucleus at rebuild time; an unresolvable name
          // fails the start rather than surfacing at the first request.
          Object component = resolveName(componentName);

          if(component == null)
            throw new ServiceException(format(CANNOT_RESOLVE_COMPONENT,
                                              componentName));

          // The component is stored without a type check; an object that is not a TagNameEncoder
          // fails with ClassCastException at lookup time, not here.
          mEncoderMap.put(cls, component);
        }
      } catch(ClassNotFoundException cnfe) {
        throw new ServiceException(format(CANNOT_FIND_CLASS, null), cnfe);
      }
    }
  }

  /**
   * This adds a tag name encoder to the encoder map.
   * An existing mapping for the class is replaced.
   * @param   pClass
   *     The request class used as the key in the map.
   * @param   pEncoder
   *     The TagNameEncoder object.
   */
  public void addEncoder(Class pClass, TagNameEncoder pEncoder) {
    // Entries added here are lost at the next rebuildEncoderMap.
    mEncoderMap.put(pClass, pEncoder);
  }

  //---------------------------------------------------------------------------
  // method: format
  //---------------------------------------------------------------------------

  /**
   * Formats an internationalized error message.
   */
  protected String format(String pResource, Object[] pArgs) {
    // The message pattern comes from the TagNameResources bundle, with arguments filled in as {0},
    // {1} and so on.
    return MessageFormat.format(sResources.getString(pResource), pArgs);
  }

  /**
   * Formats an internationalized error message.
   */
  protected String format(String pResource, Object pArg) {
    return format(pResource, new Object[] { pArg });
  }

  //---------------------------------------------------------------------------
  // method: toString
  //---------------------------------------------------------------------------

  /**
   * Prints the TagNameEncoderService.
   */
  public String toString() {
    return "[encoderMap: " + mEncoderMap + "]";
  }
}
