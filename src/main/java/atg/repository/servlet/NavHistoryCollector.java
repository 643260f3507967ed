/*
 * Records a page visit in a NavHistory component resolved from the request. service reads the
 * navCount, itemName, item and navAction parameters. It turns an itemName into a NavHistoryItem
 * carrying the request URI, or else uses the item object as given, then runs checkBackButton when
 * navCount is non-empty, and finally passes the item and navAction to navigate. That order
 * matters, because checkBackButton may reset the history before navigate fills it or pushes onto
 * it. If no NavHistory resolves or neither item parameter is set, service returns without touching
 * the history.
 */
package atg.repository.servlet;

import atg.nucleus.naming.ComponentName;
import atg.nucleus.naming.ParameterName;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.DynamoServlet;

import java.io.IOException;

import javax.servlet.ServletException;

public class NavHistoryCollector extends DynamoServlet {
  //-------------------------------------
  /**
   * Property:    CLASS_VERSION
   * Description: CVS version info.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/servlet/NavHistoryCollector.java#2 $$Change: 878943 $";

  // ---------------------------------------- Strings

  public static final ParameterName NAV_ACTION = ParameterName.getParameterName("navAction");
  public static final ParameterName NAV_COUNT = ParameterName.getParameterName("navCount");
  public static final ParameterName ITEM_NAME = ParameterName.getParameterName("itemName"); // string object
  public static final ParameterName ITEM = ParameterName.getParameterName("item"); // any object to record in the history

  //////////////////////////////////////////////////////////////////////////////
  // property: navHistoryPath

  protected ComponentName mNavHistoryPath;

  /**
   * A null path clears the stored component name instead of being converted.
   */
  public void setNavHistoryPath(String pNavHistoryPath) {
    if(pNavHistoryPath != null){
      mNavHistoryPath=ComponentName.getComponentName(pNavHistoryPath);
    }
    else {
      mNavHistoryPath=null;
    }

  }
  public String getNavHistoryPath() {
    if (mNavHistoryPath!=null){
      return mNavHistoryPath.getName();
    }
    else
    {
      return null;
    }
  }

  public void service(DynamoHttpServletRequest pRequest, DynamoHttpServletResponse pResponse) throws ServletException, IOException {

    String navCountString = pRequest.getParameter(NAV_COUNT);
    String itemName = pRequest.getParameter(ITEM_NAME);
    Object itemObject = pRequest.getObjectParameter(ITEM);

    // The cast throws ClassCastException if the configured path names a component of another type.
    NavHistory navHistory = (atg.repository.servlet.NavHistory) pRequest.resolveName(mNavHistoryPath);

    if (navHistory == null) {
      if(isLoggingDebug()) {
        logDebug("No NavHistory object is available.  Cannot continue.");
      }
      return;
    }

    if (itemName == null && itemObject == null) {
      if(isLoggingDebug()) {
        logDebug("No item was passed in to add to the NavHistory.  Cannot continue.");
      }
      return;
    }

    Object item = null;

    // When both itemName and item are set, itemName wins and the item object is ignored.
    if (itemName != null) { // if the item comes in as a string, then save off a simple
      // implementation of a navHistoryItem
      item = new NavHistoryItem(itemName,pRequest.getRequestURI());
    } else {
      item = itemObject;
    }

    // An empty navCount is treated as absent, which keeps Integer.parseInt in checkBackButton from
    // receiving an empty string; a non-empty value must parse as an int.
    if (navCountString!=null && (navCountString.length() != 0)) {
      navHistory.checkBackButton(navCountString);
    } else {
      if(isLoggingDebug()) {
        logDebug("No nav_count param was passed in.  Cannot check back button.");
      }
    }
    // A navAction of "jump" clears the history first, and "pop" trims back to the item unless the
    // history was just filled with defaults; null or any other value pushes the item.
    navHistory.navigate(item, pRequest.getParameter(NAV_ACTION));
  }


}
