package atg.adapter.composite;

import atg.core.net.URLUtils;
import atg.dtm.TransactionDemarcation;
import atg.dtm.TransactionDemarcationException;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.nucleus.logging.ApplicationLogging;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;
import atg.repository.nucleus.ItemDescriptorAdminServlet;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * In addition to the usual Nucleus service output, this servlet also
 * displays links to each repository wrapped by the repository service 
 * and to the item descriptors constructed. It also allows you to list all
 * items of an item descriptor or display the information about an
 * item descriptor.
 */
public class CompositeRepositoryAdminServlet extends ServiceAdminServlet {
    //-----------------------------------------
    // Constants
    //-----------------------------------------
    public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/adapter/composite/CompositeRepositoryAdminServlet.java#2 $$Change: 878943 $";

    /**
     * Values of the action request parameter. printAdmin compares them with equals, so they are
     * case-sensitive, and the links it builds must use these same constants.
     */
    protected static final String SEE_TEMPLATE_ACTION = "seetmpl";
    protected static final String SEE_ALLITEMS_ACTION = "seeitems";
    protected static final String SEE_FOLDERS_ACTION  = "seefolders";
    protected static final String SEE_PROPERTIES_ACTION = "seeprop";
    /**
     * Name of the query parameter that selects which view printAdmin renders below the link list.
     * If it is absent, only the link list is shown.
     */
    protected static final String ACTION_PARAM = "action";
    /**
     * Name of the query parameter holding the item descriptor name. The name is URL-escaped when
     * it is written into a link.
     */
    protected static final String ITEM_DESC_PARAM = "itemdesc";


    //-----------------------------------------
    // Properties
    //-----------------------------------------

    //-----------------------------------
    // mRepository:
    //-----------------------------------
    CompositeRepository mRepository;

    //-----------------------------------
    // mLogger:
    //-----------------------------------
    ApplicationLogging mLogger = null;

    //-----------------------------------
    // mTransactionManager:
    //-----------------------------------
    /**
     * Reference to the Transaction Manager, needed so we can help transactions 
     * along.
     */
    TransactionManager mTransactionManager = null;

    //=========================================================================
    // Section: Constructors
    //=========================================================================

    /**
     * Creates a servlet to view and administer the CompositeRepository.
     * 
     * @param pService
     *          The service is needed
     */
    public CompositeRepositoryAdminServlet (Object            pService,
    		ApplicationLogging pLogger,
    		Nucleus            pNucleus,
    		TransactionManager pTransactionManager)
    {

    	// The base class is given the same service object that is cast below, so the generic
    	// Nucleus output and this page describe one component.
    	super (pService, pNucleus);
    	// mLogger is used without a null check when a transaction error is logged, so callers must
    	// pass a non-null logger.
    	mLogger = pLogger;

    	/* Save the transaction manager. */
    	mTransactionManager = pTransactionManager;

    	/* Get a reference to the repository wrapped by this service. */
    	mRepository = (CompositeRepository)pService;
    }

    //=========================================================================
    // Section: Methods
    //=========================================================================

    //-----------------------------------
    // Section: Output

    /**
     * Display information about a supported repository
     * 
     * @param pRequest
     *            The request for this admin
     * @param pResponse
     *            The response for this admin
     * @param pOut
     *            The output stream to write to
     * @exception javax.servlet.ServletException
     *                thrown on an input/output error
     * @exception java.io.IOException
     *                thrown on an input/output error
     */
    @Override
    protected void printAdmin(HttpServletRequest    pRequest,
			      HttpServletResponse   pResponse,
			      ServletOutputStream   pOut)
	throws ServletException, IOException 
    {
    
    	/*
    	 * SupportedRepositoriesList
    	 */
    	pOut.println("<h2>Composite Repository Admin</h2>");

    	// Only wrapped repositories that are GenericService instances get a link, because the link
    	// target is built from the Nucleus absolute name. Any other kind of repository is skipped
    	// silently.
    	Set wrappedRepositories = mRepository.getWrappedRepositories();

    	pOut.println("<b>Referenced Repositories</b>");
    	Iterator iter = wrappedRepositories.iterator();

    	pOut.println("<ul>");

    	// An empty set still prints an empty list element.
    	while (iter.hasNext()) {
    		Repository rep = (Repository) iter.next();
    		if(rep instanceof GenericService) {
    			String componentPath = ((GenericService)rep).getAbsoluteName();
    			pOut.print("<li>");
    			pOut.print("<a href=\"" + formatServiceName(componentPath, pRequest));
    			pOut.print("\">");
    			pOut.print(componentPath);
    			pOut.print("</a>");
    			pOut.print("</li>");
    		}
    	}

    	pOut.println("</ul>");    

    	// Each descriptor name gets two links, one per action. Both point back at this same page
    	// through the current path info, so following a link re-renders the whole list with the
    	// chosen view appended.
    	String[] names = mRepository.getItemDescriptorNames();

    	// For names {"a", "b"}, this loop prints two "See all items" links, and the next loop
    	// prints two "Examine Item Descriptor" links.
    	for (int i = 0; i < names.length; i++) {
    		pOut.print("<strong><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
    		pOut.print("?" + ACTION_PARAM + "=" + SEE_ALLITEMS_ACTION +
    				"&" + ITEM_DESC_PARAM + "=" + URLUtils.escapeUrlString(names[i]) + "\">");
    		pOut.print("See all items");
    		pOut.print(": " + names[i]);
    		pOut.print("</a></strong>");
    		pOut.print("<BR>");
    	}

    	for (int i = 0; i < names.length; i++) {
    		pOut.print("<BR>");
    		pOut.print("<strong><a href=\"" + formatServiceName(pRequest.getPathInfo(), pRequest));
    		pOut.print("?" + ACTION_PARAM + "=" + SEE_TEMPLATE_ACTION +
    				"&" + ITEM_DESC_PARAM + "=" + URLUtils.escapeUrlString(names[i]) + "\">");
    		pOut.print("Examine Item Descriptor");
    		pOut.print(": " + names[i]);
    		pOut.print("</a></strong>");
    	}

    	pOut.print("<P>");

    	/*
    	 * End of SupportedRepositoriesList
    	 */

    	/* Look for and handle command */
    	TransactionDemarcation td = null;

    	// The list above is printed before any transaction begins. Only the action handling below
    	// runs inside the demarcation.
    	try {
    		/*
    		 * If we have a transaction manager, begin a transaction for the
    		 * display (transaction mode 3).
    		 */
    		if (mTransactionManager != null) {

    			td = new TransactionDemarcation();
    			// The mode value is passed through to TransactionDemarcation unchanged. With no
    			// transaction manager, the action is handled with no demarcation.
    			td.begin(mTransactionManager, TransactionDemarcation.REQUIRED);
    		}

    		String action = pRequest.getParameter(ACTION_PARAM);

    		// Unknown action values fall through and print nothing further.
    		if (action != null) {
    			/*
    			 * First we check the case where we want to see an item 
    			 * descriptor's templates 
    			 */
    			if (action.equals(SEE_TEMPLATE_ACTION)) {
    				// The descriptor parameter may be null. printItemDescriptor hands it to the
    				// repository lookup unchanged.
    				String   descriptorName = pRequest.getParameter(ITEM_DESC_PARAM);
    				printItemDescriptor(pRequest, pResponse, pOut, descriptorName);
    			} 
    			/*
    			 * Now we check the case where we want to see all items.
    			 */ 
    			else if (action.equals(SEE_ALLITEMS_ACTION)) {
    				// A missing descriptor parameter is replaced with the repository's default
    				// view name inside printAllItems.
    				String   descriptorName = pRequest.getParameter(ITEM_DESC_PARAM);
    				printAllItems(pRequest, pResponse, pOut, descriptorName);
    			}


    		}
    	} catch (TransactionDemarcationException exc) {
    		// A failure to begin skips the action output entirely. Only the error is logged.
    		if (mLogger.isLoggingError())
    			mLogger.logError(exc);
    	} finally {
    		// td is set only after construction, so end() is called only when a demarcation was
    		// actually created.
    		try {
    			if (td != null)
    				td.end();
    		} catch (TransactionDemarcationException exc) {
    			// A failure to end the demarcation is ignored, and the page output already written
    			// stands.
    			;
    		}
    	}

    }// printAdmin

    //-------------------------------------
    // Section: Administering the view

    //-------------------------------------
    /**
     * Print the specified item descriptor
     * @param pRequest request object
     * @param pResponse response object
     * @param pOut the sevlet output object
     * @param pName the item descriptor name      
     */
    protected void printItemDescriptor (HttpServletRequest pRequest,
    		HttpServletResponse pResponse,
    		ServletOutputStream pOut,
    		String pName)
    throws ServletException, IOException {
    	// Every path that does not reach the early return ends with the single "No item
    	// descriptor" line. This covers a null repository, an unknown name and a
    	// RepositoryException.
    	try {
    		/*
    		 * If the item descriptor can't be found, just print an error.
    		 */
    		if (mRepository != null) {
    			RepositoryItemDescriptor itemDescriptor = mRepository
    			.getItemDescriptor(pName);

    			if (itemDescriptor != null) {
    				// Rendering is delegated to the standard item descriptor admin servlet, built
    				// per request around the found descriptor.
    				ItemDescriptorAdminServlet itemDescriptorServlet =
    					new ItemDescriptorAdminServlet (itemDescriptor, mNucleus);
    				itemDescriptorServlet.printItemDescriptorInfo (itemDescriptor,
    						pRequest,
    						pResponse,
    						pOut);
    				// Returning here keeps the fallback message off a successful page.
    				return;
    			} // end of if ()

    		} // end of if ()
    	} // end of try
    	catch (RepositoryException exc) {
    		// Do nothing, we'll print the no item descriptor message below
    	} // end of catch


    	pOut.println("No item descriptor");
    } // end of printItemDescriptor ()


    /**
     * Print all the items for the specified item descriptor
     * 
     * @param pRequest
     *            request object
     * @param pResponse
     *            response object
     * @param pOut
     *            the servlet output object
     * @param pItemDescName
     *            name of the item descriptor
     */
    protected void printAllItems(HttpServletRequest pRequest,
			     HttpServletResponse pResponse, 
			     ServletOutputStream pOut, String pItemDescName)
    	throws ServletException, IOException 
    {
    	// The text here differs from the "no Info" printed when the query fails below.
    	if (mRepository == null) {
    		pOut.println("No info available");
    		return;
    	} // end of if ()

    	/*
    	 * Query all items of the view; on a repository error just print
    	 * that no info is available.
    	 */
    	RepositoryItem[] items = null;

    	try {

    		// A null name means the default view. An empty string is passed on as is.
    		if (pItemDescName == null)
    			pItemDescName = mRepository.getDefaultViewName();

    		RepositoryView			view = mRepository.getView(pItemDescName);
    		// The unconstrained query fetches every item in the view, with no paging. Output size
    		// grows with the whole view.
    		RepositoryItem[]		items2 =  view.executeQuery(view.getQueryBuilder().createUnconstrainedQuery());

    		items = items2;

    	} // end of try ()
    	catch (RepositoryException exc) {
    		// Any repository error, including an unknown view name, leads to the "no Info" branch
    		// rather than an exception.
    		items = null;
    	} // end of catch

    	/*
    	 * Now we start printing out the results.
    	 */

    	if (items != null) {
    		// An empty result array still prints an empty ordered list, not "no Info".
    		pOut.println("<ol>");
    		int len = items.length;
    		if (items != null)
    			for (int c = 0; c < len; c++) {
    				pOut.println("<li>"+ items[c].getRepositoryId()+":");
    				// Every item returned by a composite view must be a CompositeItem. Any other
    				// type throws ClassCastException partway through the list.
    				CompositeItem composite = (CompositeItem)items[c];
    				pOut.println(composite.printItem());
    			}
    		pOut.println("</ol>");

    	} else {
    		// Puts the items with no results text
    		pOut.println("no Info") ;
    	}

    }
}
