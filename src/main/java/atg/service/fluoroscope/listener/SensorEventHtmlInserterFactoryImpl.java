package atg.service.fluoroscope.listener;

import atg.beans.DynamicBeans;
import atg.beans.PropertyNotFoundException;
import atg.core.net.URLUtils;
import atg.nucleus.GenericService;
import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;

import java.io.IOException;
import java.util.Map;

/**
 * A basic implementation of {@link SensorEventHtmlInserterFactory} that inserts a symbol for each event
 * and has a number of settings to control the manner in which the HTML is inserted.
 * 
 */
public class SensorEventHtmlInserterFactoryImpl extends GenericService
                    implements SensorEventHtmlInserterFactory{
  public static String CLASS_VERSION =
 "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/listener/SensorEventHtmlInserterFactoryImpl.java#2 $$Change: 878943 $";
  static final String [] EMPTY_STRING_ARRAY = new String [0];

  boolean mEmitSymbolAsSpan;

  /**
   * If output of symbols is requested, if they should be emitted as a SPAN tag rather than
   * A tag.
   */
  public void setEmitSymbolAsSpan(boolean pEmitSymbolAsSpan) {
    mEmitSymbolAsSpan = pEmitSymbolAsSpan;
  }

  public boolean isEmitSymbolAsSpan() {
    return mEmitSymbolAsSpan;
  }

  @Override
  public String getFactoryName() {
    return "Basic";
  }

  String mHtmlAdminPath = "/dyn/admin";

  /**
   * The path at which the HTML administration is available.
   */
  public void setHtmlAdminPath(String pHtmlAdminPath) {
    mHtmlAdminPath = pHtmlAdminPath;
  }

  public String getHtmlAdminPath() {
    return mHtmlAdminPath;
  }

  /**
   * If true, properties identified by {@link SensorEvent#getAdditionalDisplayPropertyNames()} will be
   * included in the "title" text for an event.  Default is <code>true</code>.
   */
  boolean mIncludeAdditionalPropertiesInTitleText = true;
  Map<String, String> mAdditionalDisplayPropertyNamesToTitle;

  public void setIncludeAdditionalPropertiesInTitleText(boolean pIncludeAdditionalPropertiesInTitleText) {
    mIncludeAdditionalPropertiesInTitleText = pIncludeAdditionalPropertiesInTitleText;
  }

  public boolean isIncludeAdditionalPropertiesInTitleText() {
    return mIncludeAdditionalPropertiesInTitleText;
  }

  /**
   * It is possible to provide a map of additional display properties to a readable String.  This would do something like
   * mapping the "id" property to the String "Database ID".  This String would then get appended to the tooltip.
   * <p>
   * @beaninfo description: Map from AdditionalDisplayPropertyName to String that describes it.
   */
  public void setAdditionalDisplayPropertyNamesToTitle(Map<String, String> pAdditionalDisplayPropertyNamesToTitle) {
    mAdditionalDisplayPropertyNamesToTitle = pAdditionalDisplayPropertyNamesToTitle;
  }

  public Map<String, String> getAdditionalDisplayPropertyNamesToTitle() {
    return mAdditionalDisplayPropertyNamesToTitle;
  }

  String mNucleusHtmlAdminSubPath = "/nucleus";

  /**
   * The string of the path where the HTML administration Nucleus area is available.  Used in the creation of
   * links so that a user can click on a symbol an go immediately to the administration editor for the
   * object that caused that listener role to be triggered.  This string is prefixed to the "path" of
   * the processed {@link SensorEvent}.
   */
  public void setNucleusHtmlAdminSubPath(String pNucleusHtmlAdminSubPath) {
    mNucleusHtmlAdminSubPath = pNucleusHtmlAdminSubPath;
  }

  public String getNucleusHtmlAdminSubPath() {
    return mNucleusHtmlAdminSubPath;
  }

  @Override
  public SensorEventHtmlInserter getSensorHtmlInserterForRequest(DynamoHttpServletRequest pRequest) {
    return createSensorHtmlInserter(pRequest);
  }

  /**
   * Create the {@link SensorEventHtmlInserter} to use to handle events for the specified
   * request.
   * @param pRequest to create the Inserter for
   * @return the created inserter
   */
  protected SensorEventHtmlInserter createSensorHtmlInserter(DynamoHttpServletRequest pRequest) {
    return new SensorEventHtmlInserterImpl(pRequest);
  }

  /**
   * A {@link SensorEventHtmlInserterFactory.SensorEventHtmlInserter} that adds explanation and summmaries of the
   * events as specified by the {@link SensorEvent}'s methods.
   *
   */
  public class SensorEventHtmlInserterImpl implements SensorEventHtmlInserter{
    DynamoHttpServletRequest mRequest;

    public SensorEventHtmlInserterImpl(DynamoHttpServletRequest pRequest) {
      mRequest = pRequest;
    }

    public DynamoHttpServletRequest getRequest() {
      return mRequest;
    }

    /**
     * Gets the text to include in the "title=" attribute for the displayed HTML, built from
     * the event's additional display properties that have non-null values.
     *
     * @param pEvent the event being displayed
     * @return title text, or null if there is none
     */
    public String getAdditionalTitleText(SensorEvent pEvent) {
      if (!isIncludeAdditionalPropertiesInTitleText()) {
        return null;
      }
      String [] strAdditionalProperties = pEvent.getAdditionalDisplayPropertyNames();
      if (strAdditionalProperties == null) {
        return null;
      }
      StringBuilder strbuf = new StringBuilder();
      for (String strPropName : strAdditionalProperties) {
        try {
          Object objValue = DynamicBeans.getSubPropertyValue(pEvent, strPropName);
          if (objValue != null) {
            String strDisplayName = strPropName;
            Map<String, String> propToTitle = getAdditionalDisplayPropertyNamesToTitle();
            if ((null != propToTitle) && (null != propToTitle.get(strPropName))) {
              strDisplayName = propToTitle.get(strPropName);
            }
            strbuf.append(" \n").append(strDisplayName).append(": \n");
            String strObjValue;

            // If this is an array, pull things out
            if (EMPTY_STRING_ARRAY.getClass().isAssignableFrom(objValue.getClass())) {
              String [] strings = (String [])objValue;
              StringBuilder strbufObj = new StringBuilder();
              for (int i=0; i<strings.length; i++) {
                if (i != 0) {
                  // Entries are separated by "--" lines; for example {"a","b"} renders as "a \n--
                  // \nb".
                  strbufObj.append(" \n-- \n");
                }
                strbufObj.append(strings[i]);
              }
              strObjValue = strbufObj.toString();
            } else {
              strObjValue = objValue.toString();
            }
            strbuf.append(strObjValue);
          }
        } catch (PropertyNotFoundException exc) {

        } catch (NullPointerException exc) {
          if (isLoggingDebug()) {
            logDebug(strPropName, exc);
          }
        }
      }
      // Returns null rather than "" when no property had a value, so no empty title is emitted.
      if (strbuf.length() == 0) {
        return null;
      }
      return strbuf.toString();
    }

    /**
     * Gets the URI to target for admin editing when the symbol is clicked.
     *
     * @param pEvent the event the symbol is for
     * @param pRequest the current request
     * @return null if there is no URI target
     */
    protected String getAdminEditorLinkTarget(SensorEvent pEvent, DynamoHttpServletRequest pRequest) {
      String strUri = pEvent.getCachingListenerDetailsUri();
      // Sources are tried in order: the caching listener URI, then the configuration path, then
      // the manager component's Nucleus path. The first non-null one is used.
      if ((strUri == null) && (pEvent.getConfigurationPath() != null)) {
        strUri = getNucleusHtmlAdminSubPath() + pEvent.getConfigurationPath();
      }
      if ((strUri == null) && (pEvent.getManagerComponent() != null)) {
        strUri = getNucleusHtmlAdminSubPath() + getNucleusPath(pEvent.getManagerComponent());
      }

      String strLink = null;
      if (strUri != null) {
        // The link always uses http and the request's own server name and port, whatever scheme
        // the page was served over.
        strLink = "http://"
                  + URLUtils.getAddressForUrl(getRequest().getServerName())
                  + ":" + getRequest().getServerPort()
                  + strUri;
      }
      return strLink;
    }

    @Override
    public String getHtmlForSensorEvent(SensorEvent pEvent) throws IOException {
      StringBuilder strbuf = new StringBuilder();
      String strLink = getAdminEditorLinkTarget(pEvent, getRequest());
      // An event that has an end event class opens a bracket, an end event closes it, and any
      // other event gets a plain symbol.
      if (pEvent.getEndEventClass() != null) {
        strbuf.append(pEvent.getSymbolHtml(null, strLink, "[", 
                                            getAdditionalTitleText(pEvent), 
                                            isEmitSymbolAsSpan()));
      } else if (pEvent.isEndEvent()){
        strbuf.append(pEvent.getSymbolHtml("]", strLink, null, 
                                            getAdditionalTitleText(pEvent), 
                                            isEmitSymbolAsSpan()));
      } else {
        strbuf.append(pEvent.getSymbolHtml(null, strLink, null,
                                             getAdditionalTitleText(pEvent), 
                                             isEmitSymbolAsSpan()));
      }
      return strbuf.toString();
    }

    @Override
    public String getHtmlBeforeEndHead() throws IOException {
      return null;
    }

    @Override
    public String getHtmlAfterBeginBody() throws IOException {
      return null;
    }

    @Override
    public String getHtmlBeforeEndBody() throws IOException {
      return null;
    }
  }

  /**
   * Gets the path of the passed object, using its name if a GenericService, otherwise relying on
   * the unresolved name from the Nucleus that the factory is contained by.
   * @param pObject to get the name of
   * @return resolved name of object
   */
  protected String getNucleusPath(Object pObject) {
    if (pObject instanceof GenericService) {
      return ((GenericService)pObject).getAbsoluteName();
    }
    // A non-service object gets whatever name the Nucleus unresolver reports for it, which may be
    // null.
    return getNucleus().getNameUnresolver().unresolveName(pObject);
  }
}
