package atg.service.configuration.db;

import atg.core.net.URLParamUtils;
import atg.core.util.StringUtils;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.Query;
import atg.repository.RepositoryException;
import atg.repository.RepositoryTransactionDemarcation;
import atg.repository.SortDirective;
import atg.repository.SortDirectives;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.TransactionManager;

/**
 * This servlet-side class is used to display a {@link ComponentConfigurationManager} object in an administration UI.
 * It simply prints out a list of the current component configurations, describing the component settings located
 * in each configuration, and providing a hyperlink to <i>atg/dynamo/admin/en/configfromdb/index.jhtml</i> where
 * configurations can be edited or created.
 */
public class ComponentConfigurationAdminServlet
extends ServiceAdminServlet<ComponentConfigurationManager> {
	// -----------------------------------
	// CLASS VERSION
	//
	/** Class version string */
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/service/configuration/db/ComponentConfigurationAdminServlet.java#2 $$Change: 890014 $";

	// -----------------------------------
	// CONSTANTS
	//
	/** The paramter specifying the sort by value */
	public static final String PARAM_SORT_BY = "sortBy";
	/** The sort directives describing a sort by path */
	static final SortDirectives SORT_BY_PATH = new SortDirectives(
			new SortDirective(ComponentConfiguration.PROPNAME_PATH),
			new SortDirective(ComponentConfiguration.PROPNAME_SERVER_TYPE),
			new SortDirective(ComponentConfiguration.PROPNAME_TEMPLATE_NAME));
	/** The sort directives describing a sort by template name */
	static final SortDirectives SORT_BY_TEMPLATE = new SortDirectives(
			new SortDirective(ComponentConfiguration.PROPNAME_TEMPLATE_NAME),
			new SortDirective(ComponentConfiguration.PROPNAME_PATH),
			new SortDirective(ComponentConfiguration.PROPNAME_SERVER_TYPE));
	/** The sort directives describing a sort by server type */
	static final SortDirectives SORT_BY_SERVER_TYPE = new SortDirectives(
			new SortDirective(ComponentConfiguration.PROPNAME_SERVER_TYPE),
			new SortDirective(ComponentConfiguration.PROPNAME_TEMPLATE_NAME),
			new SortDirective(ComponentConfiguration.PROPNAME_PATH));
	/** The sort directives describing a sort by last modified date */
	static final SortDirectives SORT_BY_LAST_MODIFIED = new SortDirectives(
			new SortDirective(ComponentConfiguration.PROPNAME_LAST_MODIFIED),
			new SortDirective(ComponentConfiguration.PROPNAME_PATH),
			new SortDirective(ComponentConfiguration.PROPNAME_TEMPLATE_NAME));

	// -----------------------------------
	// CLASS METHODS
	//
	/**
	 * This constructor creates an admin servlet for the given service.
	 * 
	 * @param pService - component configuration manager this servlet displays
	 * @param pNucleus - nucleus to which this service belongs
	 */
	public ComponentConfigurationAdminServlet(ComponentConfigurationManager pService, Nucleus pNucleus) {
		super(pService, pNucleus);
	}

	/**
	 * This method returns the transaction manager instance from the service.
	 * 
	 * @return transaction manager
	 */
	public TransactionManager getTransactionManager() {
		return getService().getTransactionManager();
	}

	/**
	 * This method provides the default implementation of the printAdmin method
	 * that simply prints out a list of the component configurations and the
	 * properties that are located in each configuration.
	 * 
	 * @param pRequest - servlet request
	 * @param pResponse - servlet response
	 * @param pOut - servlet output stream
	 * 
	 * @throws ServletException thrown when error is encountered
	 * @throws IOException      if the output could not be written
	 */
	@Override
	protected void printAdmin(HttpServletRequest pRequest,
			HttpServletResponse pResponse, ServletOutputStream pOut)
	throws ServletException, IOException {
		printConfigurations(pRequest, pResponse, pOut);
	}

	/**
	 * This method analyzes the parameters within the list request to determine
	 * how the component configurations should be sorted.
	 */
	SortDirectives getSortDirectives(HttpServletRequest pRequest) {
		// A missing, blank or unknown sortBy value falls back to sorting by path, then server
		// type, then template name.
		String strSortBy = StringUtils.trimToNull(pRequest.getParameter(PARAM_SORT_BY));
		if (strSortBy == null)
			return SORT_BY_PATH;

		switch (strSortBy) {
		case "path":
			return SORT_BY_PATH;
		case "template":
			return SORT_BY_TEMPLATE;
		case "serverType":
			return SORT_BY_SERVER_TYPE;
		// Last-modified sort breaks ties by path, then template name; server type is not part of
		// this order.
		case "lastModified":
			return SORT_BY_LAST_MODIFIED;
		default:
			return SORT_BY_PATH;
		}
	}

	/**
	 * This method is used to print component configurations from the
	 * repository.
	 * 
	 * @param pRequest - servlet request
	 * @param pResponse - servlet response
	 * @param pOut - servlet output stream
	 * @throws ServletException thrown when an error occurs
	 * @throws IOException      if the output could not be written
	 */
	protected void printConfigurations(HttpServletRequest pRequest,
			HttpServletResponse pResponse, ServletOutputStream pOut)
	throws ServletException, IOException {
		pOut.println("<h1>" + "Component Configurations" + "</h1>");

		// Calculate the URL that will be used to go to the form page
		String strContextRoot = pRequest.getContextPath();
		// The context root is turned into a prefix that is either empty or ends in "/", so "/app"
		// becomes "/app/" and "/" becomes "".
		if (strContextRoot.equals("/"))
			strContextRoot = "";
		else if (strContextRoot.length() > 0 && strContextRoot.endsWith("/") == false)
			strContextRoot += "/";
		// Use component configuration manager to get a sorted list of component configurations
		ComponentConfigurationManager mgr = getService();
		// Any RepositoryException, from opening the demarcation or from the query, reaches the
		// caller as a ServletException.
		try {
			// (auto)close the transaction demarcation once the method is done.
			try (RepositoryTransactionDemarcation td = createTD();) {
				// Get list of component configurations
				getSortDirectives(pRequest);
				// Null query with start 0 and end -1 asks for all configurations in the chosen
				// order.
				ComponentConfiguration[] configs = mgr.getComponentConfigurations((Query)null, 0, -1, 
						getSortDirectives(pRequest));
				if (configs == null)
					pOut.print("(none)<p>");
				else { // print out the list in HTML table form
					// Table and header
					pOut.println("<table>");
					pOut.println("  <tr>");
					pOut.println("    <th><a href=\"" + formatServiceName(
							pRequest.getPathInfo(), pRequest) +
							"?sortBy=path" + "\">" + "Path" + "</a></th>");
					pOut.println("    <th><a href=\"" + formatServiceName(
							pRequest.getPathInfo(), pRequest) + 
							"?sortBy=serverType" + "\">" + "Server Type" + "</a></th>");
					pOut.println("    <th><a href=\"" + formatServiceName(
							pRequest.getPathInfo(), pRequest) + 
							"?sortBy=template" + "\">" + "Template Name" + "</a></th>");
					pOut.println("    <th><a href=\"" + formatServiceName(
							pRequest.getPathInfo(), pRequest) + 
							"?sortBy=lastModified" + "\">" + "Last Modified" + "</a></th>");
					// Add headers to show the property values
					pOut.println("    <th>" + "Settings" + "</th>");

					pOut.print("      <th>Action</th>");
					pOut.println("  </tr>");

					// Iterate through all component configurations and print the properties
					int rowcount = 0;
					String tableRowClass;
					for (ComponentConfiguration configCur : configs) {
						// Rows alternate starting with "even" for the first row.
						tableRowClass = (rowcount++ % 2 == 0) ? "even" : "odd" ;

						// Path
						pOut.println("  <tr class='" + tableRowClass + "'>");
						pOut.println("    <td>" + escapeHtml(configCur.getPath()) + "</td>");
						// Server type
						pOut.println("    <td>" + escapeHtml(configCur.getServerType()) + "</td>");
						// Template Name
						pOut.println("    <td>" + escapeHtml(configCur.getTemplateName()) + "</td>");
						// Last Modified
						pOut.println("    <td>" + (configCur.getLastModified() == null ? "" : escapeHtml(configCur.getLastModified().toString())) + "</td>");
						// Settings
						pOut.print("     <td>");
						writeOutSettings(pOut, configCur);
						pOut.print("     </td>");
						// Edit link
						pOut.print("     <td>" 
								+ "<a href=\"" + pResponse.encodeURL(strContextRoot + appendQueryParams("atg/dynamo/admin/en/configfromdb/index.jhtml", 
										"repositoryId", configCur.getRepositoryId())) 
								+ "\">Edit</a>" + "</td>");

						pOut.println("  </tr>");
					} // end for each

					pOut.println("</table>");
				} // end else... if null
				
				// Print hyperlink that links to component configuration form
				pOut.println("<p>" + "<a href=\"" +
						strContextRoot +
						"atg/dynamo/admin/en/configfromdb/index.jhtml" +
				"\">" + "Create New Component Configuration" + "</a><p>");
				// The demarcation is marked successful only after all output is written; an
				// exception before this leaves it unmarked when it closes.
				td.setSuccess(true);
			}
		}
		catch (RepositoryException e) {
			throw new ServletException(e);
		}

	} // end of method

	protected String appendQueryParams(String pURL, Object... pKeyValuePairs) {
		// Append param names and values to URL
		StringBuilder strbuf = new StringBuilder(pURL);
		URLParamUtils.appendKeyValuePairsByType(strbuf, true, pKeyValuePairs);
		return strbuf.toString();
	}

	public void writeOutSettings(ServletOutputStream pOut, 
			ComponentConfiguration pConfig) throws IOException {
		if (pConfig.getContent() != null) {
			String strContent = escapeHtml(pConfig.getContent());
			// Content is escaped before the line breaks are turned into br tags, so only the tags
			// added here reach the page as markup.
			strContent = strContent.replace("\n", "\n<br>");
			pOut.println(strContent);
			// Adds a closing break only when the content does not already end with one, so
			// settings start on their own line.
			if (strContent.trim().endsWith("<br>") == false)
				pOut.println("<br>");
		}

		Map<String, OperatorAndValue> valuesMap = 
				getService().getValuesMap(pConfig);

		String[] propNames = valuesMap.keySet().toArray(new String[0]);
		// Property names are sorted so settings print in a stable alphabetical order, separated by
		// commas.
		Arrays.sort(propNames);
		boolean bFirst = true;
		for (String strProp : propNames) {
			OperatorAndValue opAndVal = valuesMap.get(strProp);

			if (bFirst)
				bFirst = false;
			else
				pOut.print(", ");
			// Each setting prints as name, operator and value run together and escaped as one
			// string.
			pOut.print(escapeHtml(strProp + opAndVal.getOperator() + opAndVal.getValue()));
		}
	}

	RepositoryTransactionDemarcation createTD()
	throws RepositoryException {
		return new RepositoryTransactionDemarcation(getTransactionManager());
	}

	// ------------------------------------
	// Escape html

	protected String escapeHtml(String pString) {
		return StringUtils.escapeHtmlString(pString);
	}

} // end of class
