/*
 * Renders an HTML admin page for a content repository and dispatches on the request's "action"
 * parameter to sub-views. printAdmin first applies any item-descriptor debug toggle, then prints
 * the links and the descriptor table, which therefore already show the new state. It then runs the
 * chosen view inside an optional transaction: properties, all or one item, folders, property debug
 * flags or named queries. The views share the repository, logger and transaction manager set by
 * the constructor. The class also acts as a link generator, so printed items link back to this
 * servlet's "seeitems" view for the item.
 */
package atg.repository.content;

import atg.adapter.version.CurrentVersionItem;
import atg.beans.DynamicPropertyDescriptor;
import atg.core.net.URLUtils;
import atg.core.util.StringUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.AdminableService;
import atg.nucleus.Nucleus;
import atg.nucleus.PropertyValueFormatter;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.ValueFormatter;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.ItemDescriptorImpl;
import atg.repository.NamedQueryView;
import atg.repository.Query;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryItemGroup;
import atg.repository.RepositoryItemImpl;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.RepositoryView;
import atg.repository.groups.GroupProperty;
import atg.repository.nucleus.ItemDescriptorAdminServlet;
import atg.service.dynamo.LangLicense;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.ServletUtil;

import com.objectspace.jgl.Map;

import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * Admin servlet for a content repository.
 *
 */
public class ContentRepositoryAdminServlet 
extends ServiceAdminServlet implements RepositoryItemImpl.LinkGenerator {
    //-------------------------------------
    /** Class version string */
    public static String CLASS_VERSION =
"$Id: //product/DAS/version/11.1/Java/atg/repository/content/ContentRepositoryAdminServlet.java#2 $$Change: 878943 $";


    /** Resource String constants */

    //-------------------------------------
    /**
     * Action parameter value string for getting repository itemdescriptor
     **/
    protected static final String SEE_TEMPLATE_ACTION = "seetmpl";

    //-------------------------------------
    /**
     * Action parameter value string for getting items (nodes) and content
     **/
    protected static final String SEE_ALLITEMS_ACTION = "seeitems";

    //-------------------------------------
    /**
     * Item Id parameter name
     **/
    protected static final String ITEM_ID_PARAM = "itemid";

    //-------------------------------------
    /**
     * Action parameter value string for getting named query
     **/
    protected static final String SEE_NAMEDQUERY_ACTION = "seenamed";

    /**
     * Action parameter value string for getting Folders
     **/
    protected static final String SEE_FOLDERS_ACTION = "seefolders";

    //-------------------------------------
    /**
     * Action parameter value string for get properties
     **/
    protected static final String SEE_PROPERTIES_ACTION = "seeprop";

    //-------------------------------------
    /**
     * Action parameter value string for set and clear properties
     **/
    protected static final String DEBUG_PROPERTIES_ACTION = "dbgprops";

    //-------------------------------------
    /**
     * Action parameter string
     **/
    protected static final String ACTION_PARAM = "action";

    //-------------------------------------
    /**
     * Item descriptor parameter string
     **/
    protected static final String ITEM_DESC_PARAM = "itemdesc";

    //-------------------------------------
    /**
     * enable item descriptor logging
     **/
    protected static final String SET_ITEM_DESC_LOGGING_DEBUG = "setiddbg";

    //-------------------------------------
    /**
     * clear ...
     **/
    protected static final String CLEAR_ITEM_DESC_LOGGING_DEBUG = "clriddbg";

    //-------------------------------------
    /**
     * enable property logging
     **/
    protected static final String SET_PROP_LOGGING_DEBUG = "setpropdbg";

    //-------------------------------------
    /**
     * clear ...
     **/
    protected static final String CLEAR_PROP_LOGGING_DEBUG = "clrpropdbg";

    //-------------------------------------
    /**
     * propery name for debug logging
     **/
    protected static final String PROP_NAME = "propname";

    //-------------------------------------
    /**
     * AnchorName for Show All Items 
     **/
    public static final String SEE_ITEMS_ANCHOR="seeItems";

    //-------------------------------------
    // members
    //-------------------------------------

    /**
     * ResourceBundle for Internationalized strings.
     */
    static ResourceBundle sResourceBundle =       
      ResourceBundle.getBundle(
        "atg.repository.content.MessageResources",
         LangLicense.getLicensedDefault());            

    //-------------------------------------
    /**
     * ResourceBundle to access AdminResources.
     */
    static ResourceBundle sAdminServletResourceBundle =
      ResourceBundle.getBundle(
        "atg.nucleus.ServiceAdminResources",
         LangLicense.getLicensedDefault());            

    //-------------------------------------
    /** the repository */
    ContentRepository mRepository = null;

    //-------------------------------------
    /** A logger to use */
    ApplicationLogging mLogger = null;

    //-------------------------------------
    /** the tm */
    TransactionManager mTransactionManager = null;

    //-------------------------------------
    // functions
    //-------------------------------------

    /**
     * Constructor, call super constructor and record params
     *
     * @param pService a ContentRepository
     * @param pLogger a logger
     * @param pNucleus a Nucleus
     */
    public ContentRepositoryAdminServlet(Object pService,
                                         ApplicationLogging pLogger,
                                         Nucleus pNucleus) {
      // Delegates with a null transaction manager, so printAdmin renders its sub-views without
      // beginning a transaction.
      this(pService, pLogger, pNucleus, null);
    }

    //-------------------------------------
    /**
     * Constructor, call super constructor and record params
     *
     * @param pService a ContentRepository
     * @param pLogger a logger
     * @param pNucleus a Nucleus
     * @param ptm a transaction manager, may be null
     */
    public ContentRepositoryAdminServlet(Object pService,
                                         ApplicationLogging pLogger,
                                         Nucleus pNucleus,
                                         TransactionManager ptm) {
      // The service must be a ContentRepository; the cast on the next line throws
      // ClassCastException otherwise, after the base class has already stored it.
      super(pService, pNucleus);
      mRepository = (ContentRepository)pService;

      mLogger = pLogger;
      // May be null; printAdmin checks it before demarcating and otherwise runs the views with no
      // transaction of its own.
      mTransactionManager = ptm;
    }

    //-------------------------------------
    //-------------------------------------
    // Overwritten methods from base servlet
    //-------------------------------------

    /** 
     * Top-level admin dump function
     * 
     * @param pRequest request this servlet is servicing
     * @param pResponse response this servlet is servicing
     * @param pOut the output stream to dump the data info
     * @exception ServletException an error occurred processing the servlet request
     * @exception IOException error writing to nucleus output stream
     */
    protected void printAdmin(HttpServletRequest pRequest,
                              HttpServletResponse pResponse,
                              ServletOutputStream pOut)
      throws ServletException, IOException {

      String         str2;
      String         str;
      
      // The title and the labels below come from the message bundle, which is loaded for the
      // licensed default locale.
      pOut.println("<h2>" + sResourceBundle.getString("adminTitle") + "</h2>");
      
      // A debug toggle is applied here, before the table is printed, so the enable/disable links
      // below reflect the new state straight away.
      str = pRequest.getParameter(ACTION_PARAM);

      //-------------------------------------
      // enable/disable item descriptor logging
      if(str != null) {
        str2 = pRequest.getParameter(ITEM_DESC_PARAM);

        // Other action values are ignored here and handled again by the dispatch further down; a
        // null item descriptor name is passed on to getItemDescriptor as it stands.
        if(str.equals(SET_ITEM_DESC_LOGGING_DEBUG)) {
          setItemDescLoggingDebug(str2, true);
        }
        else if(str.equals(CLEAR_ITEM_DESC_LOGGING_DEBUG)) {
          setItemDescLoggingDebug(str2, false);
        }
      }
          
      // Decides whether a fourth column with named-query links is printed, based only on the
      // repository's first view.
      boolean extView = determineExtendedView();

      //-------------------------------------
      /*
       * add all Items Link
       */

      if (mRepository instanceof ContentRepositoryService) {
          // The all-items link carries no itemdesc, so for a ContentRepositoryService
          // printAllItems lists the items of its content index.
          pOut.print("<strong><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
          pOut.print("?" + ACTION_PARAM + '=' + SEE_ALLITEMS_ACTION + "\">");
          pOut.print(sResourceBundle.getString("adminSeeAllItems"));
          pOut.print("</a></strong>");
          pOut.print("<BR>");
          
      }

      //-------------------------------------
      // Add print info link
      //-------------------------------------

      if (mRepository instanceof ContentRepositoryService) {
        pOut.print("<strong><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
        pOut.print("?" + ACTION_PARAM + '=' + SEE_PROPERTIES_ACTION + "\">");
        pOut.print(sResourceBundle.getString("adminSeePropertyValues"));
        pOut.print("</a></strong>");
      }

      
	  // One table row is printed per name, in the order the repository returns them.
	  String itemNames[] = mRepository.getItemDescriptorNames();

      //-------------------------------------
      // Print table of itemDescriptors
	  // column 1:  item descriptor name
      // column 2:  link to print its properties
      // column 3:  link to print all items of this item descriptor
      // column 4:  link to named queries (named query views only)
      // last two columns: debug logging per item descriptor and per property
      pOut.println("<p><a name=\"listItemDescriptors\"></a><table border>"); 
      // The blank header cell spans the link columns (3, or 4 with named queries) so the "debug
      // logging" heading sits over the last two columns.
      pOut.print("    <tr><td colspan=" + (extView ? "4" : "3") + "></td>");
      pOut.println("      <th colspan=2 align=\"center\">");
      pOut.print(sResourceBundle.getString("debugLogging"));
      pOut.print("        </th>");
      pOut.print("    </tr>");
      pOut.println("  <tr><th colspan=" + (extView ? "4" : "3") + ">");
      pOut.print(sResourceBundle.getString("itemDescriptor"));
      pOut.print("        </th>");
      pOut.print("        <th>");
      pOut.print(sResourceBundle.getString("perItemDescriptor"));
      pOut.print("         </th><th>");
      pOut.print(sResourceBundle.getString("perProperty"));
      pOut.println("       </th></tr>");

	  // Each row links back to this same servlet, with the descriptor name URL-escaped and an
	  // anchor that scrolls to the section the action prints.
	  for (int i = 0; i < itemNames.length; i++) {
            pOut.println("<tr>");
            pOut.print("<th>");
	    pOut.print(itemNames[i]);
            pOut.print("</th>");

            pOut.print("<td>");
            pOut.print("<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
            // Example: a descriptor named "my doc" yields ?action=seetmpl&itemdesc= followed by
            // the escaped name and #showProperties.
            pOut.print("?" + ACTION_PARAM + '=' + SEE_TEMPLATE_ACTION  + '&' + ITEM_DESC_PARAM + '=' +
		URLUtils.escapeUrlString(itemNames[i]) + "#showProperties\">");
            pOut.print(sResourceBundle.getString("seeProperties"));
            pOut.println("</a></td>");                           

            pOut.print("<td><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
            pOut.print("?" + ACTION_PARAM + '=' + SEE_ALLITEMS_ACTION + '&' + 
               ITEM_DESC_PARAM + '=' +
               URLUtils.escapeUrlString(itemNames[i]) + "#" + SEE_ITEMS_ANCHOR + "\">");
	    pOut.print(sResourceBundle.getString("adminSeeAllItems"));
	    pOut.println("</a></td>");
 
	    // Must use the same flag as the header colspan, or the columns would no longer line up.
	    if (extView) {
		pOut.print("<td><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
		pOut.print("?" + ACTION_PARAM + '=' + SEE_NAMEDQUERY_ACTION  + '&' + ITEM_DESC_PARAM + '=' +
			URLUtils.escapeUrlString(itemNames[i]) + "#namedQuery\">");
		pOut.print(sResourceBundle.getString("adminSeeNamedQuery"));
		pOut.println("</a></td>");
	    }

	    // A RepositoryException on lookup is ignored, and so is a descriptor that is not an
	    // ItemDescriptorImpl; the row then ends without its two debug cells.
	    try {
		RepositoryItemDescriptor desc = mRepository.getItemDescriptor(itemNames[i]);
			
		if(desc instanceof ItemDescriptorImpl) {
		    ItemDescriptorImpl ii = (ItemDescriptorImpl)desc;
		    boolean            dbg = ii.isLoggingDebug();

                    pOut.print("<td align=\"center\"><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
		    // The link toggles the current state: when debugging is on it sends the clear action,
		    // otherwise the set action, returning to the table anchor.
		    pOut.print("?" + ACTION_PARAM + '=' + (dbg ? CLEAR_ITEM_DESC_LOGGING_DEBUG : SET_ITEM_DESC_LOGGING_DEBUG)
			    + '&' + ITEM_DESC_PARAM + '=' + URLUtils.escapeUrlString(itemNames[i]) + "#listItemDescriptors\">");
		    if (dbg)
		    	pOut.print(sResourceBundle.getString("debugDisable"));
		    else
		    	pOut.print(sResourceBundle.getString("debugEnable"));
		    pOut.print("</a></td>");

		    pOut.print("<td align=\"center\">");
		    // Per-property debugging is offered only while descriptor-wide debugging is off;
		    // otherwise the cell is left empty.
		    if(!dbg) {
                        pOut.print("<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
		    	pOut.println("?" + ACTION_PARAM + '=' + DEBUG_PROPERTIES_ACTION + '&' +
			    ITEM_DESC_PARAM + '=' + URLUtils.escapeUrlString(itemNames[i]) + "#debugProperties" + "\">");	
			pOut.print(sResourceBundle.getString("debugIndividualProperties"));
			pOut.print("</a>");
		    }
			    
		    pOut.println("</td>");
		}
	    }
	    catch(RepositoryException exc) {}

	    // Closes the row in every case, including when the descriptor lookup failed.
	    pOut.println("</tr>");
	}
	pOut.println("</table>");
	
	//-------------------------------------
	// Get/Print Folders of repository link
	//

	pOut.print("<p><strong><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
	pOut.print("?" + ACTION_PARAM + '=' + SEE_FOLDERS_ACTION + "\">");
	pOut.print(sResourceBundle.getString("adminSeeFolders"));
	pOut.print("</a></strong>");
	
	
	
	pOut.print("<P>");
	
	// Stays null when there is no transaction manager, which the finally block relies on to skip
	// end().
	TransactionDemarcation td = null;
	try { 
		try {
			//-------------------------------------
			// this servlet has its own transaction boundaries
			if (mTransactionManager != null) {
				td = new TransactionDemarcation();
				// REQUIRED joins a transaction already running on the thread or starts a new one,
				// so all repository reads of the chosen view share one transaction.
				td.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
			}	
			// The action is read again because str may have been reused; an unknown or absent
			// action prints nothing more.
			str = pRequest.getParameter(ACTION_PARAM);
			
			if(str != null) {
				str2 = pRequest.getParameter(ITEM_DESC_PARAM);
				
				if(str.equals(SEE_TEMPLATE_ACTION)) {
					printItemDescriptor(pRequest, pResponse, pOut, str2);
				}
				//-------------------------------------
				// Get/Set/Clear properties
				else if(str.equals(SEE_PROPERTIES_ACTION)) {
					printItemsByProperty(pRequest, pResponse, pOut);
				}
				else if(str.equals(SEE_ALLITEMS_ACTION)) {
					printAllItems(pRequest, pResponse, pOut, str2);
				}                
				else if(str.equals(SEE_FOLDERS_ACTION)) {
					printFolders(pRequest, pResponse, pOut);
				}                  
				
				else if(str.equals(DEBUG_PROPERTIES_ACTION)) {
					printDebugProperties(pRequest, pResponse, pOut, str2);
				}
				else if(str.equals(SET_PROP_LOGGING_DEBUG)) {
					// For the property toggles str is reused for the property name, while str2
					// still holds the descriptor name; the debug table is then reprinted showing
					// the new flag.
					str = pRequest.getParameter(PROP_NAME);
					setPropertyLoggingDebug(str2, str, true);           	
					printDebugProperties(pRequest, pResponse, pOut, str2);
				}
				else if(str.equals(CLEAR_PROP_LOGGING_DEBUG)) {
					str = pRequest.getParameter(PROP_NAME);
					setPropertyLoggingDebug(str2, str, false);
					printDebugProperties(pRequest, pResponse, pOut, str2);
				}
				else if(str.equals(SEE_NAMEDQUERY_ACTION)) {
					printNamedQueries(pRequest, pResponse, pOut, str2);
				}                  
			}			
		} catch (TransactionDemarcationException exc) {
			// Only demarcation failures are caught here; a ServletException or IOException from a
			// view still propagates, after the finally block has ended the transaction.
			if (mLogger.isLoggingError())
				mLogger.logError(exc);
		}
	} finally {
		try {
			// Ending the demarcation in finally ensures a transaction begun above is closed even
			// when a view throws; a failure while ending is ignored.
			if (td != null)
				td.end();
		} catch (TransactionDemarcationException exc) {}
	} 
}

    //-------------------------------------
    //-------------------------------------
    // Information Methods
    // Project specific methods for dumping info about the
    // repositoryService.
    //-------------------------------------

    /**
     * Enable/disable ItemDescriptor's logging debug (per Item Descrip)
     * @param pDescName ItemDescriptor Name
     * @param pState - The state.
     */
    protected void setItemDescLoggingDebug(String pDescName, boolean pState) {
      try {
        RepositoryItemDescriptor desc;

        // Changes the flag on the repository's live descriptor, so it affects all later operations
        // on that descriptor, not just this page; an unknown name or a lookup failure leaves
        // everything unchanged.
        desc = mRepository.getItemDescriptor(pDescName);

        // Descriptors of other types have no debug flag to set and are skipped.
        if(desc instanceof ItemDescriptorImpl) {
          ((ItemDescriptorImpl)desc).setLoggingDebug(pState);
        }
      }
      catch(RepositoryException exc) {
      }
    }

    //-------------------------------------
    /**
     * Enable/disable RepositoryPropery's logging debug
     * @param pDescName ItemDescriptor Name
     * @param pProp Property Name
     * @param pState - The state.
     */
    protected void setPropertyLoggingDebug(String pDescName,
                                           String pProp, boolean pState) {
      try {
        RepositoryItemDescriptor desc;
        DynamicPropertyDescriptor pdesc;

        desc = mRepository.getItemDescriptor(pDescName);
        // Looks up the named property on the descriptor; if it is not a
        // RepositoryPropertyDescriptor nothing is changed.
        pdesc = desc.getPropertyDescriptor(pProp);

        if(pdesc instanceof RepositoryPropertyDescriptor) {
          ((RepositoryPropertyDescriptor)pdesc).setLoggingDebug(pState);
        }
      }
      catch(RepositoryException exc) {
      }
    }

    //-------------------------------------
    /**
     * Dump the properties of the given item
     * where you can enable/disable property logging debug.
     */
    protected void printDebugProperties(HttpServletRequest pRequest,
                                        HttpServletResponse pResponse,
                                        ServletOutputStream pOut,
                                        String pItemDescName)
      throws ServletException, IOException {
      DynamicPropertyDescriptor[] pds;
      RepositoryPropertyDescriptor pd;
      RepositoryItemDescriptor desc;

      try {
        // If the lookup throws, the catch below swallows it and nothing at all is printed for this
        // view.
        desc = mRepository.getItemDescriptor(pItemDescName);

        pOut.println("<a name=\"debugProperties\"></a>");
        pOut.print("<a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest)); 
        pOut.println("#listItemDescriptors\">");
        pOut.print(sResourceBundle.getString("adminBack"));
        pOut.print("</a>");

        pOut.println("<table border>");
        pOut.println(" <tr>");
        pOut.println("   <th>Properties for item descriptor: " +
		     escapeHtml(pItemDescName) + "</th><th>Debug Logging</th></tr>");

        // Only RepositoryPropertyDescriptor entries get a row, since only they carry a debug flag.
        pds = desc.getPropertyDescriptors();

        for(int i = 0; i < pds.length; i++) {
          if(pds[i] instanceof RepositoryPropertyDescriptor) {
            pd = (RepositoryPropertyDescriptor)pds[i];

            pOut.print( "<tr><td>" + pd.getName() + "</td>");
            pOut.print("<td align=\"center\"><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
            // Parameters name the property, the descriptor and then the action, which is chosen
            // below as the opposite of the property's current flag.
            pOut.print("?" + PROP_NAME + '=' + URLUtils.escapeUrlString(pd.getName()) + '&' +
			ITEM_DESC_PARAM + '=' + URLUtils.escapeUrlString(pItemDescName) + '&' +
			ACTION_PARAM + '=');

            // Example: a property with debug on gets action=clrpropdbg and the "disable" label;
            // one with debug off gets setpropdbg and "enable".
            if(pd.isLoggingDebug()) {
              pOut.print(CLEAR_PROP_LOGGING_DEBUG);
            }
            else {
              pOut.print(SET_PROP_LOGGING_DEBUG);
            }

            // The anchor brings the browser back to this table after the toggle reloads the page.
            pOut.println("#debugProperties\">");

            if(pd.isLoggingDebug()) {
              pOut.print(sResourceBundle.getString("debugDisable"));
            }
            else {
              pOut.print(sResourceBundle.getString("debugEnable"));
            }

            pOut.println("</td></tr>");
          }
        }

        pOut.println("</table>");
      } 
      catch(RepositoryException exc) {
      }
    }

    //-------------------------------------
    /**
     * Encode a string for display as HTML text.
     */
    private static String escapeHtml(String pStr) {
      // Null is passed through rather than turned into an empty string.
      if (pStr == null)
        return null;
      // The starting capacity is only a guess; each escape makes the result longer, for example
      // "a<b" becomes "a&lt;b".
      StringBuffer sb = new StringBuffer(pStr.length());
      for (int i = 0; i < pStr.length(); i++) {
        char ch = pStr.charAt(i);
        // Covers the five characters with special meaning in HTML text and attribute values; every
        // other character is copied unchanged.
        switch (ch) {
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '&': sb.append("&amp;"); break;
          case '"': sb.append("&quot;"); break;
          case '\'': sb.append("&#39;"); break;
          default: sb.append(ch);
        }
      }
      return sb.toString();
    }

    //-------------------------------------
    /**
     * Print All Items from a given item descriptor name
     */
    protected void printAllItems(HttpServletRequest pRequest,
			     HttpServletResponse pResponse,
			     ServletOutputStream pOut,
                 String pItemDescName)
                                     throws ServletException, IOException {
		// Picks one of three sources for items: the content index, a single item looked up by id,
		// or an unconstrained query on a view.
		ContentRepositoryService service;
		RepositoryItem[] items = null;
		String strItemId = null;
		RepositoryView view = null;

		pOut.println("<a name=\""+SEE_ITEMS_ANCHOR+"\"></a>");
		
		//-------------------------------------
		// get the default view if we are cql
		
		if (mRepository instanceof ContentRepositoryService) {  
			// Only a ContentRepositoryService has a content index; for other repositories service
			// stays null and the view-based path below is used.
			service = (ContentRepositoryService)mRepository;
		}  else {
			service = null;
			
		}
		
		// A service without a content index has nothing to list, so the method stops after
		// printing the no-info message.
		if ((mRepository == null) || ((service != null) && (service.getContentIndex() == null))) {
			pOut.println(sResourceBundle.getString("adminNoInfoAvailable"));		
			return;    
		}        
		
		// An item id is present when the page was reached through a link made by
		// generateLinkParametersString.
		strItemId = pRequest.getParameter(ITEM_ID_PARAM);
		// treat empty id ("") as null
		if (StringUtils.isEmpty(strItemId)) {
			strItemId = null;
		}
		
		// With a service and no item id, the whole content index is listed and any itemdesc
		// parameter is ignored.
		if ((service != null) && (strItemId == null)) {
			//index uses universal queryFilter!!
			items = service.getContentIndex().getItems();
		} else {
			try {
				// Without a descriptor name the repository's default view name is used both as the
				// view and as the descriptor for the id lookup.
				if(pItemDescName == null) {
					pItemDescName = mRepository.getDefaultViewName();
				} 
					
				view = mRepository.getView(pItemDescName);
				// A single item is wrapped in a one-element array so the printing loop below
				// handles both cases the same way.
				if (strItemId != null) { // show one item with its properties
					
						items = new RepositoryItem[] {
						mRepository.getItem(strItemId, pItemDescName)};
						
				} else { //local properties only
					// An unconstrained query returns every item the view can see.
					items = view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());
				}
			} catch (RepositoryException exc) {
				// Any repository failure leaves items null, which is reported below as "no info
				// available".
				items = null; // will be handled later
			}
		}
		
		
		// A single item is printed as a bullet list, a full listing as a numbered list.
		if (items != null) {
			if (strItemId != null) {
				pOut.println("<ul>");
			} else {
				pOut.println("<ol>");
			}
			if (items != null) {
				int len = items.length;
				for (int c1 = 0; c1 < len; c1++) {
					pOut.println("<li>" + items[c1].getRepositoryId() + ":");
					// Both item kinds print their properties with a link generator that points
					// each referenced item to its own repository's admin servlet; other items fall
					// back to toString.
					if (items[c1] instanceof RepositoryItemImpl) {
						pOut.println(((RepositoryItemImpl) items[c1]).printItem(true, new RepositoryItemLinkGenerator()));
					} else if (items[c1] instanceof CurrentVersionItem) {
						pOut.println(((CurrentVersionItem) items[c1]).printItem(true, new RepositoryItemLinkGenerator()));
					} else {
						pOut.println(items[c1].toString());
					}
				}
			}
			// Closes whichever list type was opened above, using the same test on the item id.
			pOut.println(strItemId != null ? "</ul>" : "</ol>");
		} else {
			// Reached on a RepositoryException or when the index returned null.
			pOut.println(sResourceBundle.getString("adminNoInfoAvailable"));
		}
		
		return;
	}
	
	//-------------------------------------
	/**
	 * Print Folders
	 */
	
	protected void printFolders(HttpServletRequest pRequest,
	HttpServletResponse pResponse,
	ServletOutputStream pOut)
	throws ServletException, IOException {
		// The root folder stays null if the repository is null or the lookup fails; the failure
		// text is written to the page and also logged through Nucleus.
		ContentRepositoryFolder rootFolder = null;
		
		try {
			if (mRepository != null)
				rootFolder = mRepository.getRootFolder();
		} catch (RepositoryException exc) {
			pOut.println(exc.toString());
			if (mNucleus != null && mNucleus.isLoggingError())
				mNucleus.logError(exc.toString(), exc.getSourceException());
		}
		// Printing starts from the root and recurses through all subfolders.
		if (rootFolder != null)
			printFolder (mRepository, mLogger, rootFolder, pOut);
		else 
			pOut.println(sResourceBundle.getString("adminNoInfoAvailable"));	
		
	}
	
	
	/**
	 * Prints a folder as a definition list: the folder name as the term, then nested lists for
	 * each subfolder, then one entry per content item; it recurses once per level of nesting.
	 */
	protected void printFolder(ContentRepository pRepository, ApplicationLogging pLogger, 
	ContentRepositoryFolder pFolder,
	ServletOutputStream pOut)
	throws ServletException, IOException {
		// Null folders (for example entries missing from a getFolders result) and a null
		// repository are skipped silently.
		if ((pFolder == null) || (pRepository == null))
			return;
		
		pOut.println("<DL>");
		
		// The root's display name is the separator itself, so no second separator is added; a
		// folder "docs" with separator "/" prints as "docs/".
		if (pFolder.getItemDisplayName().equals(pRepository.getPathSeparator()))
			pOut.println("<DT>" + pFolder.getItemDisplayName());
		else 
			pOut.println("<DT>" + pFolder.getItemDisplayName() + pRepository.getPathSeparator());
		
		try {
			// child sub-folders
			String[] childFolderIds = pFolder.getChildFolderIds();
			// Subfolders are printed before the folder's own content items, so nested lists appear
			// first.
			if (childFolderIds != null) {
				ContentRepositoryFolder[] folders = pRepository.getFolders(childFolderIds);
				if (folders != null) {
					int len = folders.length;
					for (int c = 0; c < len; c++)
						printFolder(pRepository, pLogger, folders[c], pOut);	
				}
			}
			
			// child content items 
			String[] childContentPaths = pFolder.getChildContentPaths();
			// Content items are fetched in one call by path and listed by display name only.
			if (childContentPaths != null) {
				RepositoryItem[] items = pRepository.getItemsByPath(childContentPaths);
				if (items != null) {
					int len = items.length;
					for (int c = 0; c < len; c++) {
						pOut.println("<DD>" + items[c].getItemDisplayName());
					}
				}
			}
		} catch (RepositoryException exc) {
			// The error text is written into the page and logged through the logger passed in, not
			// through Nucleus as printFolders does.
			pOut.println(exc.toString());
			if (pLogger.isLoggingError())
				pLogger.logError(exc.toString(), exc.getSourceException());
		} finally {
			// Closing the list in finally keeps the HTML nesting balanced even when a repository
			// call fails partway.
			pOut.println("</DL>");
		}
	}
	

    //-------------------------------------
    /**
     * Print items sorted by property
     */
    protected void printItemsByProperty(HttpServletRequest pRequest,
			     HttpServletResponse pResponse,
			     ServletOutputStream pOut)
		throws ServletException, IOException {

      int      	c;
      Vector   	vmap;
      RepositoryItem ri;
      Enumeration      keys;
      boolean groupShown;
      DynamicPropertyDescriptor properties[] = null;
      ContentRepositoryService service;

      // Only a ContentRepositoryService has the content index and group registry this view reads;
      // for other repositories nothing is printed.
      if (mRepository instanceof ContentRepositoryService) {
          service = (ContentRepositoryService)mRepository;
      }  else {
          return;
      }
      
      // The property list comes from the service's own item descriptor; without one, the no-info
      // message is printed.
      if ((mRepository == null) ||
          (service.getItemDescriptor() == null)) {
        properties = null;
      } else {
	   	RepositoryItemDescriptor descriptor =
          service.getItemDescriptor();

        properties = descriptor.getPropertyDescriptors();
      }

      // Example: a descriptor with three properties and an index prints up to three tables, one
      // per property that passes the queryable test.
      if ((properties == null) || (service.getContentIndex() == null)) {
        pOut.println(sResourceBundle.getString("adminNoInfoAvailable"));
      } else {

		//-----------------------
        // Print properties and their values
        
		int size;
        // Each property gets a heading with its name and type, then a value/items table.
        int len = properties.length;
        for (c = 0; c < len; c++) {
	    	RepositoryPropertyDescriptor rpd;
	    	// A group's property (of the group registry) lists the group's members.
	    	boolean groupProperty = properties[c] instanceof GroupProperty
	    	  || properties[c].getValue("GroupName") != null;
 			// Group properties are always shown; other repository properties are skipped when they
 			// are not queryable, since the index is not expected to hold their values.
 			if (!groupProperty && properties[c] instanceof RepositoryPropertyDescriptor 
			 && !(rpd = (RepositoryPropertyDescriptor)(properties[c])).isQueryable()) {
				continue; // suppress item list for non-queryables
            }
	  		pOut.print("<STRONG><I>" +
             		sResourceBundle.getString("adminPropertyTitle") + ": ");

	  		// PRINT PROPERTY NAME
	  		if(properties[c].getDisplayName() != null) {
	    		// When a display name exists it is shown first with the internal name in
	    		// parentheses.
	    		pOut.print(properties[c].getDisplayName());
	    		pOut.print(" (");
	    		pOut.print(properties[c].getName());
	    		pOut.print(")");
	  		}
	  		else {
	    		pOut.print(properties[c].getName());
	  		}

	  		// The type is rendered through the base servlet's object formatter for this request.
	  		pOut.println("</I></STRONG>; " +
		       "type=" + formatObject(properties[c].getPropertyType(), pRequest) + 
               "<BR>");

			pOut.println("<table border>");

			pOut.print("<tr>");
			pOut.print("<th>" + sResourceBundle.getString("adminValueTitle") + "</th>");
			pOut.print("<th>" + sResourceBundle.getString("adminItemsTitle") + "</th>");

			pOut.println("</tr>");

			//-----------------------
			// print groupvalues | values of this property
			
			if (!groupProperty) {
					// The index maps each distinct value of the property to a Vector of the items
					// holding it; a null map prints an empty table.
					Map valueMapping = service.getContentIndex().getPropertyValuesMap(properties[c].getName());

  	    		if (valueMapping != null) {
  	    			//-------------------------------------
    				// iterate for all property values
    				keys = valueMapping.keys();

    				// Each distinct value becomes one row: the formatted value, then the ids of
    				// the items that have it.
    				while(keys.hasMoreElements()) {
      					Object propertyValue = keys.nextElement();

      					pOut.print("<tr><td>" + formatItemValue(propertyValue, pRequest) + "</td><td>");
      					// The cast assumes each map entry is a Vector of RepositoryItem objects.
      					vmap = (Vector)valueMapping.get(propertyValue);
      					size = vmap.size();
      					// The counter writes "; " between ids but not after the last; ids 1, 2 and
      					// 3 print as "1; 2; 3".
      					for (int c2 = 0, counter = 0; c2 < size; c2++) {
							counter++;
							ri = (RepositoryItem) vmap.elementAt(c2);
							pOut.print(ri.getRepositoryId());
							if (counter < size) pOut.print("; ");
      					}
       					pOut.println("</td></tr>");
    				}
  	    		}
			}
			else {
	    		pOut.print("<tr><td>" + "group members" + "</td><td>");
				RepositoryItem[] riArray;
				RepositoryItemGroup group;
				groupShown = false;
				// The group is looked up by repository name and property name; without a registry
				// or a matching group the row shows "none".
				if (service.getGroupRegistry() != null && 
					(group = service.getGroupRegistry().getGroup(mRepository.getRepositoryName(), properties[c].getName())) != null) {
					if ((riArray = group.getGroupMembers()) != null) {
						size = riArray.length;
						for (int c2 = 0, counter =0; c2 < size; c2++) {
							counter++;
							pOut.print(riArray[c2].getRepositoryId());
							groupShown = true;
							if (counter < size) pOut.print("; ");
						}
					}
					
				} 
				// Also true when the group exists but has no members, since groupShown is set only
				// inside the loop.
				if (! groupShown) {
					pOut.print("none");
				}
				pOut.print("</td></tr>");
	  		}

	    	// close table for each property
	    	pOut.println("</table><P>");
		}
	  

     }
   }



    //-------------------------------------
    /**
     * Print a item descriptor by name
     */

    protected void printItemDescriptor(HttpServletRequest pRequest,
                                       HttpServletResponse pResponse, 
                                       ServletOutputStream pOut, 
                                       String pName)
      throws ServletException, IOException {
      
       RepositoryItemDescriptor itemDescriptor;
       ItemDescriptorAdminServlet itemDescriptorServlet;

       pOut.println("<a name=\"showProperties\"></a>");
       try {
      
           // A null repository, a null descriptor or a lookup exception all fall through to the
           // "no item descriptor" message.
           if (mRepository != null)
   		    if ((itemDescriptor = mRepository.getItemDescriptor(pName)) != null) {
                // Detail rendering is delegated to the generic item descriptor admin servlet;
                // return skips the message below.
                itemDescriptorServlet = new ItemDescriptorAdminServlet(itemDescriptor, mNucleus);
                itemDescriptorServlet.printItemDescriptorInfo(itemDescriptor, pRequest, pResponse, pOut);
                return;
   		    }
       } catch (RepositoryException exc) {}
       
       // Printed only when no descriptor could be rendered.
       pOut.println(sResourceBundle.getString("adminNoItemDescriptor"));
    }

	   
    //-------------------------------------
    /*
     * Print Named Queries
     */
    protected void printNamedQueries(HttpServletRequest pRequest,
                                       HttpServletResponse pResponse, 
                                       ServletOutputStream pOut, 
                                       String pName)
      throws ServletException, IOException {
      
       RepositoryItemDescriptor itemDescriptor;
       NamedQueryView view;
       Query namedQuery;
       int i;
       String queryName;
    
       pOut.println("<a name=\"namedQuery\"></a>");
       try {
      
           // These early returns leave only the anchor on the page.
           if (mRepository == null) return;
   		   itemDescriptor = mRepository.getItemDescriptor(pName);
   		   if (itemDescriptor == null) return;
   		   // The cast assumes the descriptor's view is a NamedQueryView; the link to this action
   		   // is shown only when the first repository view is one.
   		   view = (NamedQueryView) (itemDescriptor.getRepositoryView());

   			pOut.println("<h2>" + sResourceBundle.getString("adminNamedQueryView") + ": " + view.getViewName() + "</h2>");
   			String[] queryNames = view.getNamedQueryNames();
   			// An empty or null list of names prints a message instead of an empty table.
   			if (queryNames != null && queryNames.length != 0) {
                pOut.println("<table border>");
                pOut.println("<tr>");
                pOut.print("<th>" + "Query Name" + "</th>");
                pOut.print("<th>" + "Query Representation" + "</th>");
                pOut.println("</tr>");
                for (i = 0; i < queryNames.length; i++) {
                   queryName = queryNames[i];
                   // Each query is fetched by name and shown with its representation as returned,
                   // one row per name.
                   namedQuery = view.getNamedQuery(queryName);
                   pOut.println("<tr>");
                   pOut.print("<td>" + queryName + "</td>");
                   pOut.print("<td>" + namedQuery.getQueryRepresentation() + "</td>");
                   pOut.print("</tr>");
   		    	}
   		        pOut.println("</table>");
   			} else {
                pOut.println(sResourceBundle.getString("adminNoNamedQueries"));
   			}
   			
       } catch (RepositoryException exc) {}
       
    }

    //-------------------------------------
    /**
     * Prints info and adds link to view the full configuration of the
     * service.
     *
     * @param pRequest request this servlet is servicing
     * @param pResponse response this servlet is servicing
     *
     * @param pOut put the output onto here
     * @exception ServletException an error occurred processing the servlet request
     * @exception IOException error writing to response output stream
     */
    protected void printServiceInfo(HttpServletRequest pRequest,
			  HttpServletResponse pResponse,
			  ServletOutputStream pOut)

       throws ServletException, IOException {

       // Adds a link to this same servlet that asks the base servlet for the service's
       // configuration.
       String serviceName = formatServiceName(pRequest.getPathInfo(), pRequest);

       // The label comes from the shared Nucleus admin resource bundle rather than this package's
       // messages.
       pOut.println("<a href=\"" + serviceName +
         "?propertyName=serviceConfiguration\">" +
         sAdminServletResourceBundle.getString("serviceAdminServletViewConfig") +
         "</a>");
    }

    //-------------------------------------
    /**
     * Format the item's value.
     * If the objec itself is an array, a recursive call for the array elements is made.
     *
     * @param pObject The Item that respresents the value of a property of type Item, etc.
     * @param pRequest a Dynamo request
     * @return A string representation of the Item that this repository Item
     * represents.   
     */
    protected String formatItemValue(Object pObject, HttpServletRequest pRequest) {

        PropertyValueFormatter formatter = null;
        String str = null;

        // The formatter is chosen by the value's type from the Nucleus registry; this servlet is
        // passed along so formatters can build links.
        formatter = mNucleus.getPropertyValueFormatters().getFormatter(pObject);
        
        if (formatter != null) {
            str = formatter.formatPropertyValue(pObject, pRequest, this);
            // For arrays the formatter's summary is kept and each element is formatted recursively
            // in parentheses; a two-element array of strings "a" and "b" gives the summary
            // followed by " (a, b)".
            if (pObject instanceof Object[]) {
                Object [] objArray = (Object [])pObject;
                StringBuffer sb;
                
                sb = new StringBuffer(str);
                sb.append(" (");
                
                // Nested arrays recurse again, so each level adds its own parentheses.
                for (int c = 0, len = objArray.length; c < len; c++) {
                    sb.append(formatItemValue(objArray[c], pRequest));
                    if ((c + 1) < len) sb.append(", ");
                }
                sb.append(')');

                return sb.toString();
            }  // pObject instanceof Object[]
            return str;
        } else if (pObject instanceof ValueFormatter) {
            // Values that can format themselves are used next, when no registered formatter
            // matches.
            return ((ValueFormatter)pObject).formatValue();
        } else {
            // With neither a formatter nor self-formatting, only the class name is shown.
            return "instance of " + pObject.getClass().getName();
        }

    } // formatItemvalue
    
    /**
     * 
     * Determine if the repository is using named queries
     */
    boolean determineExtendedView() {
    	// Only the first view name is checked, so the result depends on the order the repository
    	// returns names in.
    	String viewNames[] = mRepository.getViewNames();
    	RepositoryView av = null;
    	if (viewNames == null || viewNames.length == 0) {
    		return false;
    	}
		try {
			// A failed lookup is treated as "no named queries", so the extra column is simply
			// omitted.
			av = mRepository.getView(viewNames[0]);
		} catch (RepositoryException exc) {
			return false;
		}
                // True only when that first view supports named queries.
                return av instanceof NamedQueryView ? true : false;
    }
    /**
     * Generate link parameters string for the given RepositoryItem
     * 
     */     
    public String generateLinkParametersString( RepositoryItem pItem) {
    	try {
            // Builds the query string that printAllItems reads; an item with descriptor "article"
            // and id "42" gives ?action=seeitems&itemdesc=article&itemid=42.
            return "?" + ACTION_PARAM + '=' + SEE_ALLITEMS_ACTION + '&' + 
                         ITEM_DESC_PARAM + '=' + pItem.getItemDescriptor().getItemDescriptorName() + '&' +
                         ITEM_ID_PARAM + '=' + pItem.getRepositoryId();
    	} catch (RepositoryException exc) {
    		if (mLogger.isLoggingError()) 
    			mLogger.logError(exc);
    		// A null result is logged first; callers concatenate it into the URL as it stands.
    		return null;
    	}
    }
    
    /**
     * Creates a link to a given RepositoryItem.
     */
    public String generateLink(RepositoryItem pItem) {
        String strRepositoryPath = null;

        // Links are made only for items of this servlet's own repository; items from other
        // repositories get null here.
        if ((pItem != null) && (pItem.getRepository() == mRepository)) {

            // Uses the request bound to the current thread, so this works only while a request is
            // being served.
            DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();
            // The base URL is built from the service's absolute Nucleus name rather than the
            // request path, so it stays correct when called from within another servlet's
            // rendering.
            String strBaseUrl = formatServiceName(getAbsoluteNameOf(mService), request);
            String strUrl = strBaseUrl + generateLinkParametersString(pItem);
            // encodeURL lets the servlet container add session information to the URL; the anchor
            // is added after encoding so the page scrolls to the item list.
            return request.getResponse().encodeURL(strUrl) + '#' + SEE_ITEMS_ANCHOR;
        } else {
            return null;
        }
    }
    	
    /**
     * Creates a link to a given RepositoryItem.
     * Used by RepositoryItemImpl's printItem() method.
     */
    class RepositoryItemLinkGenerator implements RepositoryItemImpl.LinkGenerator {
        /**
         * Resolves the link through the item's own repository: if it is adminable and its admin
         * servlet generates links, that servlet builds the link, so items from other repositories
         * link to their own admin page.
         */
        public String generateLink(RepositoryItem pItem) {
            // An item with no repository or a non-adminable repository gets null, which the item
            // printer receives as the link.
            if ((pItem != null) && (pItem.getRepository() instanceof AdminableService)) {
                Servlet adminServlet = ((AdminableService) pItem.getRepository()).getAdminServlet();
                // Admin servlets that do not generate links also yield null.
                if (adminServlet instanceof RepositoryItemImpl.LinkGenerator) {
                    return ((RepositoryItemImpl.LinkGenerator)adminServlet).generateLink(pItem);
                }
            }
            return null;
        }
    }
}
