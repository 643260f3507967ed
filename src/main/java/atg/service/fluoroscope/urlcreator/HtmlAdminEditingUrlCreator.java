package atg.service.fluoroscope.urlcreator;

import atg.core.net.URLUtils;
import atg.nucleus.AdminableService;
import atg.repository.RepositoryItem;
import atg.repository.content.ContentRepositoryAdminServlet;
import atg.service.fluoroscope.SensorEvent;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import javax.servlet.Servlet;

//--------------------------------------------------------
// HtmlAdminEditingUrlCreator
//--------------------------------------------------------

public class HtmlAdminEditingUrlCreator 
  extends EditingUrlCreatorImpl
{
  //---------------------------------------------------------------------------
  // statics
  //---------------------------------------------------------------------------

  /**
   * Class version string
   */

  public static String CLASS_VERSION = 
    "$Id: //product/DAS/version/11.1/Java/atg/service/fluoroscope/urlcreator/HtmlAdminEditingUrlCreator.java#2 $$Change: 878943 $";
  
  //---------------------------------------------------------------------------
  // properties
  //---------------------------------------------------------------------------

  //---------------------------------------
  /**
   * {@link #setHtmlAdminPath(String) HtmlAdminPath} property.  This
   * is the root of the html admin URI for components.  By default
   * it is /dyn/admin
   */
  String mHtmlAdminPath = "/dyn/admin";

  /**
   * Sets the {@link #getHtmlAdminPath() HtmlAdminPath} property.
   * @param pHtmlAdminPath The new htmlAdminPath value.
   */
  public void setHtmlAdminPath(String pHtmlAdminPath) {
    mHtmlAdminPath = pHtmlAdminPath;
  }

  /**
   * @return The {@link #setHtmlAdminPath(String) HtmlAdminPath} property.
   */
  public String getHtmlAdminPath() {
    return mHtmlAdminPath;
  }

  //---------------------------------------
  /**
   * {@link #setNucleusHtmlAdminSubPath(String) NucleusHtmlAdminSubPath} property.  This
   * is the sub path that must be appended to the htmlAdminPath to
   * get to the nucleus admin pages.  It defaults to /nucleus.
   */
  String mNucleusHtmlAdminSubPath = "/nucleus";
  
  /**
   * Sets the {@link #getNucleusHtmlAdminSubPath() NucleusHtmlAdminSubPath} property.
   * @param pNucleusHtmlAdminSubPath The new nucleusHtmlAdminSubPath.
   */
  public void setNucleusHtmlAdminSubPath(String pNucleusHtmlAdminSubPath) {
    mNucleusHtmlAdminSubPath = pNucleusHtmlAdminSubPath;
  }

  /**
   * @return The {@link #setNucleusHtmlAdminSubPath(String) NucleusHtmlAdminSubPath} property.
   */
  public String getNucleusHtmlAdminSubPath() {
    return mNucleusHtmlAdminSubPath;
  }
  
  //---------------------------------------
  /**
   * {@link #setUseRequestHostAndPort(boolean) UseRequestHostAndPort} property.
   * If <code>true</code> then the {@link #setHtmlAdminHost(String) HtmlAdminHost}
   * and {@link #setHtmlAdminPort(int) HtmlAdminPort} properties will be ignored
   * and instead the current request host and port will be used.  If <code>false</code>
   * then the settings for those properties will be used for the HtmlAdminHost and port.
   * 
   * <p>This property defaults to <code>true</code>.
   */
  private boolean mUseRequestHostAndPort = true;

  /**
   * Sets the {@link #isUseRequestHostAndPort() UseRequestHostAndPort} property.
   * @param pUseRequestHostAndPort The new value.
   */
  public void setUseRequestHostAndPort(boolean pUseRequestHostAndPort) {
    mUseRequestHostAndPort = pUseRequestHostAndPort;
  }
  
  /**
   * @return The {@link #setUseRequestHostAndPort(boolean) UseRequestHostAndPort} property.
   */
  public boolean isUseRequestHostAndPort() {
    return mUseRequestHostAndPort;
  }

  //---------------------------------------
  /**
   * {@link #setHtmlAdminHost(String) HtmlAdminHost} property.  This is
   * only used if {@link #isUseRequestHostAndPort() UseRequestHostAndPort}
   * property is <code>false</code>.  This property defines the host
   * that will be used for the edit URLs.
   */
  private String mHtmlAdminHost;

  /**
   * Sets the {@link #getHtmlAdminHost() HtmlAdminHost} property.
   * @param pHtmlAdminHost The new htmlAdminHost.
   */
  public void setHtmlAdminHost(String pHtmlAdminHost) {
    mHtmlAdminHost = pHtmlAdminHost;
  }

  /**
   * @return The {@link #setHtmlAdminHost(String) HtmlAdminHost} property.
   */
  public String getHtmlAdminHost() {
    return mHtmlAdminHost;
  }

  //---------------------------------------
  /**
   * {@link #setHtmlAdminPort(int) HtmlAdminPort} property.  This is
   * only used if {@link #isUseRequestHostAndPort() UseRequestHostAndPort}
   * property is <code>false</code>.  This property defines the port
   * that will be used for the edit URLs.
   */
  private int mHtmlAdminPort;

  /**
   * Sets the {@link #getHtmlAdminPort() HtmlAdminPort} property.
   * @param pHtmlAdminPort The new htmlAdminPort.
   */
  public void setHtmlAdminPort(int pHtmlAdminPort) {
    mHtmlAdminPort = pHtmlAdminPort;
  }

  /**
   * @return The {@link #setHtmlAdminPort(int) HtmlAdminPort} property.
   */
  public int getHtmlAdminPort() {
    return mHtmlAdminPort;
  }

  //---------------------------------------------------------------------------
  // methods
  //---------------------------------------------------------------------------

  @Override
  protected String generateUrlForNucleusComponentPath(SensorEvent pEvent, String pPath, Object pObject) {
    // Relative paths get a leading slash, so "a/B" becomes "/dyn/admin/nucleus/a/B" with the
    // default settings.
    if (pPath == null) return null;
    // Generate the url for this nucleus component.
    String strUri = pPath;
    if (!pPath.startsWith("/")) {
      strUri = "/" + strUri;
    }
    
    // Prefix with the nucleus pages of HTML admin.
    // bean property: htmlAdminPath, nucleusHtmlAdminSubPath
    strUri = getHtmlAdminPath() + getNucleusHtmlAdminSubPath() + strUri;

    String strLink;
    // The scheme is always plain http, and the port is always written out, even when it is the
    // default.
    if (isUseRequestHostAndPort()) {
      // Get current request to get host and port.
      DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
      // With no current request there is no host to use, so no URL is made.
      if (request == null) 
        return null;
      strLink = "http://" + URLUtils.getAddressForUrl(request.getServerName()) 
        + ":" + request.getServerPort() + strUri;      
    } else {
      // In this mode a host that was never set is passed on as null, and a port never set gives 0.
      strLink = "http://" + URLUtils.getAddressForUrl(getHtmlAdminHost()) + ":" + 
        getHtmlAdminPort() + strUri;
    }

    // Return the full URL.
    return strLink;
  }

  /**
   * An edit link exists only when the repository's admin servlet is a
   * ContentRepositoryAdminServlet that can produce link parameters for the item.
   */
  @Override
  protected String generateUrlForRepositoryItem(SensorEvent pEvent, RepositoryItem pItem) {
    if (pItem != null) {
      if (pItem.getRepository() instanceof AdminableService) {  
        // Use the administration servlet to get the query string for this item.
        Servlet adminServlet = ((AdminableService) pItem.getRepository()).getAdminServlet();
        if (adminServlet instanceof ContentRepositoryAdminServlet) {
          String strParams = ((ContentRepositoryAdminServlet) adminServlet).generateLinkParametersString(pItem);
          if (strParams != null) {
            String strRepositoryPath = getNucleus().getAbsoluteNameOf(pItem.getRepository());
            String strComponentUri = generateUrlForNucleusComponentPath(pEvent, strRepositoryPath, 
                                                                        pItem.getRepository());
            if (strComponentUri != null) {
              // A trailing slash is ensured before the parameters; the "#seeItems" fragment then
              // takes the page straight to that anchor.
              if (!strComponentUri.endsWith("/")) {
                strComponentUri += "/";
              }
              return strComponentUri + strParams + "#" + "seeItems";
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Objects other than repository items and nucleus components never get an admin URL.
   */
  @Override
  protected String generateUrlForUnknown(SensorEvent pEvent, Object pObject) {
    return null;
  }
}
