/*
 * Renders the admin page for the integration repository as HTML. printAdmin first applies any
 * debug-log toggle named in the request, then prints a table with one row per item descriptor
 * showing its five integration commands, then either a detail view or a query-cache stats reset,
 * and last a query-cache statistics table. Every link on the page points back to this same page
 * with an action and itemDescriptor parameter, so each request both changes state and redraws the
 * page. The order of these steps in printAdmin decides whether each table shows values from before
 * or after the requested change.
 */
package atg.adapter.integrations;

import atg.beans.DynamicPropertyDescriptor;
import atg.core.util.StringUtils;
import atg.integrations.Command;
import atg.nucleus.GenericService;
import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;
import atg.repository.ItemDescriptorImpl;
import atg.repository.RepositoryException;
import atg.repository.RepositoryViewImpl;
import atg.repository.query.QueryCacheable;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//--------------------------------------------------------------------------------------------------------------------

/**
* This servlet provides some reporting for the look-aside repository.
*/
public class IntegrationRepositoryAdminServlet extends ServiceAdminServlet {

    //-----------------------------------
    // STATIC MEMBERS
    //-----------------------------------
    /**
     * Class version string.
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/adapter/integrations/IntegrationRepositoryAdminServlet.java#2 $$Change: 878943 $";

    static final String ADMIN_RESET_STATS = "ADMIN_RESET_STATS";
    static final String RESET_STATS_ACTION = "resetcachestats";



    //-----------------------------------
    // MEMBERS
    //------------------------------------
    IntegrationRepository mRepository = null;

    //---------------------------------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------------------------------

    /**
     * Create a new AdminServlet.
     */
    public IntegrationRepositoryAdminServlet ( Object pService ) {
      // The cast means the service passed in must be an IntegrationRepository, or construction
      // fails with a ClassCastException; its Nucleus is handed to the base admin servlet.
      super ( pService, ((IntegrationRepository) pService).getNucleus() );
      // A typed reference is kept so every later method can call the repository's item-descriptor,
      // view and logging methods without casting again.
      mRepository = (IntegrationRepository) pService;
    }


    /**
    * Method to print the table header in the administration page
    *
    * @param    pOut  output stream
    *
    * @throws   IOException
    */
    protected void printTableHeaderInfo( ServletOutputStream pOut ) throws IOException {

      // The two header rows must match the eight cells that printItemDescriptorInformation writes
      // per row: 3 unlabelled columns plus 2 read and 3 write columns in the first row, and the
      // same eight labelled columns in the second.
      pOut.println("<table border=1>");
      pOut.println("<tr>");
      pOut.println("<th colspan=3></th>");
      pOut.println("<th colspan=2>Read Commands</th>");
      pOut.println("<th colspan=3>Write Commands</th>");
      pOut.println("</tr>");
      pOut.println("<tr>");
      pOut.println("<th colspan=2>Item descriptor</th>");
      pOut.println("<th>Debug log</th>");
      pOut.println("<th>Query</th>");
      pOut.println("<th>GetItem</th>");
      pOut.println("<th>UpdateItem</th>");
      pOut.println("<th>AddItem</th>");
      pOut.println("<th>RemoveItem</th>");
      pOut.println("</tr>");

    } // end printTableHeaderInfo()


    /**
    * Method to print the item descriptor information
    *
    * @param    pItemDescriptorNames  item descriptor name
    * @param    pOut                  output stream
    * @param    pRequest              http servlet request
    *
    * @throws   IOException
    */
    protected void printItemDescriptorInformation( String[] pItemDescriptorNames, ServletOutputStream pOut,
                                                   HttpServletRequest pRequest ) throws IOException {

      // These locals are declared once and reassigned for every descriptor in the loop, so a value
      // left from an earlier descriptor is only overwritten when that branch runs again.
      IntegrationRepositoryItemDescriptor    desc                        = null;
      String                                 nucleusPath                 = null;
      String                                 nucleusName                 = null;

      IntegrationRepositoryCommandDescriptor queryDesc                   = null;
      IntegrationRepositoryCommandDescriptor getItemDesc                 = null;
      IntegrationRepositoryCommandDescriptor updateItemDesc              = null;
      IntegrationRepositoryCommandDescriptor addItemDesc                 = null;
      IntegrationRepositoryCommandDescriptor removeItemDesc              = null;

      Command                                query                       = null;
      Command                                getItem                     = null;
      Command                                updateItem                  = null;
      Command                                addItem                     = null;
      Command                                removeItem                  = null;

      pOut.println("<h2>IntegrationRepositoryItemDescriptors</h2>");

      // print table header
      printTableHeaderInfo ( pOut );

      // get getlocal path
      String url = formatServiceName( pRequest.getPathInfo(), pRequest );

      // get info about the nucleus it's live
      Nucleus globalNucleus = Nucleus.getGlobalNucleus();

      // scan through the itemdescriptor, printing out info for each
      if ( ( pItemDescriptorNames != null ) && ( pItemDescriptorNames.length > 0 ) ) {
        // The lock is on the array object passed in, so it only excludes other code that
        // synchronizes on that same array instance.
        synchronized ( pItemDescriptorNames ) {
          for ( int i = 0; i < pItemDescriptorNames.length; i++ ) {
            String  name = pItemDescriptorNames[i];
            try {
              // The cast requires every descriptor in this repository to be an
              // IntegrationRepositoryItemDescriptor.
              desc = (IntegrationRepositoryItemDescriptor) mRepository.getItemDescriptor(name);
            } catch (RepositoryException r) {
              if (mRepository.isLoggingError()) {
                mRepository.logError(r);
              }
              // A name whose descriptor cannot be fetched is logged and gets no row at all, so one
              // bad descriptor does not stop the rest of the table from rendering.
              continue;
            }

            // name and detail link
            pOut.println("<tr>");
            pOut.println("<td>" + name + "</td>");

            // The details link re-requests this page; printAdmin sees action=details and prints
            // printItemDescriptorDetail output below this table.
            pOut.println("<td><a href=\"" + url + "?action=details&itemDescriptor=" + name + "\">Show details</a></td>");
            // The label names what the link will do, not the current state: with debug logging on
            // the link reads Disable, and clicking it sends action=logdebug, which toggleLogDebug
            // turns into off before this table is redrawn.
            if (desc.isLoggingDebug()) {
              pOut.println("<td><a href=\"" + url + "?action=logdebug&itemDescriptor=" + name + "\">Disable</a></td>");
            } else {
              pOut.println("<td><a href=\"" + url + "?action=logdebug&itemDescriptor=" + name + "\">Enable</a></td>");
            }


            // A descriptor that is not integrated gets five placeholder cells in the else branch,
            // keeping every row at eight columns.
            if ( desc.isIntegrated() ) {
              // query command display
              queryDesc = desc.getQueryCommand();
              // A missing command descriptor means the operation is not configured and shows "--",
              // but a descriptor whose command is null aborts the whole page with a
              // NullPointerException, which printAdmin does not catch.
              if (queryDesc != null) {
                query = queryDesc.getCommand();
                if ( query == null ) {
                  throw new NullPointerException( "Error in 'query' command defined for '" + name + "'" );
                }

                // Commands that are Nucleus components get a link to their own admin page;
                // formatServiceLink opens the anchor and this line closes it with "</a>", while
                // other commands are shown by their toString text.
                if (query instanceof GenericService) {
                  nucleusPath = globalNucleus.getAbsoluteName((GenericService) query);
                  nucleusName = ((GenericService) query).getName();

                  // make it a link
                  pOut.println("<td>" + formatServiceLink( nucleusPath, pRequest ) + nucleusName + "</a></td>");
                } else {
                  pOut.println("<td>" + query.toString() + "</td>");
                }
              } else {
                pOut.println("<td align=center>--</td>");
              }

              // get-item command display
              getItemDesc = desc.getGetItemCommand();
              // Same pattern as the query column: no descriptor gives "--", a descriptor with a
              // null command throws, a GenericService gets a link.
              if ( getItemDesc != null ) {
                getItem = getItemDesc.getCommand();
                if ( getItem == null ) {
                  throw new NullPointerException( "No 'get-item' command defined for '" + name + "'" );
                }

                if (getItem instanceof GenericService) {
                  nucleusPath = globalNucleus.getAbsoluteName((GenericService) getItem);
                  nucleusName = ((GenericService) getItem).getName();

                  // make it a link
                  pOut.println("<td>" + formatServiceLink( nucleusPath, pRequest ) + nucleusName + "</a></td>");
                } else {
                  pOut.println("<td>" + getItem.toString() + "</td>");
                }
              } else {
                pOut.println("<td align=center>--</td>");
              }

              // update-item command display
              updateItemDesc = desc.getUpdateItemCommand();
              // Same handling as the two read columns, applied to the update-item command.
              if ( updateItemDesc != null ) {
                updateItem = updateItemDesc.getCommand();
                if ( updateItem == null ) {
                  throw new NullPointerException( "No 'update-item' command defined for '" + name + "'" );
                }

                if (updateItem instanceof GenericService) {
                  nucleusPath = globalNucleus.getAbsoluteName( (GenericService) updateItem);
                  nucleusName = ((GenericService) updateItem).getName();

                  // make it a link
                  pOut.println("<td>" + formatServiceLink( nucleusPath, pRequest ) + nucleusName + "</a></td>");
                } else {
                  pOut.println("<td>" + updateItem.toString() + "</td>");
                }
              } else {
                pOut.println("<td align=center>--</td>");
              }

              // add-item command display
              addItemDesc = desc.getAddItemCommand();
              // Same handling for the add-item command.
              if ( addItemDesc != null ) {
                addItem = addItemDesc.getCommand();
                if ( addItem == null ) {
                  throw new NullPointerException( "Error in 'add-item' command defined for '" + name + "'" );
                }

                if ( addItem instanceof GenericService) {
                  nucleusPath = globalNucleus.getAbsoluteName( (GenericService) addItem );
                  nucleusName = ((GenericService) addItem).getName();

                  // make it a link
                  pOut.println("<td>" + formatServiceLink( nucleusPath, pRequest ) + nucleusName + "</a></td>");
                } else {
                  pOut.println("<td>" + addItem.toString() + "</td>");
                }
              } else {
                pOut.println("<td align=center>--</td>");
              }

              // remove-item command display
              removeItemDesc = desc.getRemoveItemCommand();
              // Same handling for the remove-item command, the last of the eight cells in the row.
              if ( removeItemDesc != null ) {
                removeItem = removeItemDesc.getCommand();
                if ( removeItem == null ) {
                  throw new NullPointerException( "No 'remove-item' command defined for '" + name + "'" );
                }

                if ( removeItem instanceof GenericService) {
                  nucleusPath = globalNucleus.getAbsoluteName( (GenericService) removeItem );
                  nucleusName = ((GenericService) removeItem).getName();

                  // make it a link
                  pOut.println("<td>" + formatServiceLink( nucleusPath, pRequest ) + nucleusName + "</a></td>");
                } else {
                  pOut.println("<td>" + removeItem.toString() + "</td>");
                }
              } else {
                pOut.println("<td align=center>--</td>");
              }

            } else {
              // not an integrated repository item
              pOut.println("<td align=center>--</td>");
              // Four more placeholders follow the first, one for each of the five command columns.
              pOut.println("<td align=center>--</td>");
              pOut.println("<td align=center>--</td>");
              pOut.println("<td align=center>--</td>");
              pOut.println("<td align=center>--</td>");
            }

            pOut.println("</tr>");

          } // end for
        } // end synchronized
      }

      // The table is closed even when no names were passed, leaving just the two header rows.
      pOut.println("</table>");

    } // end printItemDescriptorInformation()


    /**
    * Method to print item details.<BR>
    * Detailed information is printed for an item.
    *
    * @param    pItemName   item name
    * @param    pRequest    http servlet request
    * @param    pOut        output stream
    *
    * @throws   ServletException
    * @throws   IOException
    */
    protected void printItemDescriptorDetail( String pItemName, HttpServletRequest pRequest, ServletOutputStream pOut )
                  throws ServletException, IOException {

      // These locals are only assigned inside the try; if the descriptor lookup throws, nothing
      // for the detail view is printed and the error is only logged.
      IntegrationRepositoryItemDescriptor   itemDesc      = null;
      IntegrationRepositoryPropertyDescriptor
                                            intProp       = null;
      DynamicPropertyDescriptor[]           propDescs     = null;
      DynamicPropertyDescriptor             prop          = null;
      String                                externalName  = null;

      try {

        // get the item descriptor
        itemDesc  = (IntegrationRepositoryItemDescriptor) mRepository.getItemDescriptor ( pItemName );

        // get item descriptor's properties
        propDescs = itemDesc.getPropertyDescriptors();


        // double-check, must be integrated
        if (itemDesc.isIntegrated()) {

          // deal with table externalid and config parameters
          pOut.println("<p>");
          pOut.println("<table border=1>");
          pOut.println("<tr>");
          pOut.println("<th>External id property</th>");
          pOut.println("<th>Use external id</th>");
          pOut.println("<th>Mapping file</th>");
          pOut.println("<th>Use local value on failure</th>");
          pOut.println("<th>Local value timeout</th>");
          pOut.println("<th>Changed properties only</th>");

          // The optional header cells use the same null tests as the data cells at 343 and 347, so
          // columns line up whether or not update and add commands exist.
          if ( itemDesc.getUpdateItemCommand() != null ) {
            pOut.println("<th>Update with update result</th>");
          }

          if ( itemDesc.getAddItemCommand() != null ) {
            pOut.println("<th>Update with add result</th>");
          }

          pOut.println("</tr>");

          pOut.println("<tr>");

          pOut.println("<td>" + itemDesc.getExternalIdProperty() + "</td>");
          pOut.println("<td>" + itemDesc.isUseExternalId() + "</td>");
          pOut.println("<td>" + itemDesc.getMappingFile() + "</td>");
          pOut.println("<td>" + itemDesc.isUseLocalOnFailure() + "</td>");
          pOut.println("<td>" + itemDesc.getLocalValueTimeout() + "</td>");
          pOut.println("<td>" + itemDesc.isUpdateChangedPropertiesOnly() + "</td>");

          // Printed only when an update command exists, matching the optional header cell above.
          if ( itemDesc.getUpdateItemCommand() != null ) {
            pOut.println("<td>" + itemDesc.isUpdateLocalOnUpdate() + "</td>");
          }

          if ( itemDesc.getAddItemCommand() != null ) {
            pOut.println("<td>" + itemDesc.isUpdateLocalOnAdd() + "</td>");
          }

          pOut.println("</tr>");

          pOut.println("</table>");

          // property names and external names
          pOut.println("<p>");
          pOut.println("<table border=1>");
          pOut.println("<tr>");
          pOut.println("<th>name</th>");
          pOut.println("<th>external name</th>");
          pOut.println("</tr>");

          // With no property descriptors the table has only its header row.
          if ( ( propDescs != null ) && ( propDescs.length > 0 ) ) {

            // iterate through property descriptors
            prop = null;
            intProp = null;
            externalName = null;

            for ( int i = 0; i < propDescs.length; i++ ) {

              prop = propDescs[i];
              // Properties that are not integration property descriptors are still listed, with
              // "--" as their external name, so every property of the descriptor appears.
              if ( prop instanceof IntegrationRepositoryPropertyDescriptor ) {

                // cast to integrated property descriptor
                intProp = (IntegrationRepositoryPropertyDescriptor) prop;

                pOut.println("<tr>");
                pOut.println("<td>" + intProp.getName() + "</td>");
                externalName = intProp.getExternalName();
                // StringUtils.isEmpty treats both null and the empty string as no external name,
                // and both show as "--".
                if (StringUtils.isEmpty(externalName)) {
                  pOut.println("<td align=center>--</td>");
                } else {
                  pOut.println("<td>" + externalName + "</td>");
                }
                pOut.println("</tr>");

               } else {
                // cannot cast to integrated property descriptor

                pOut.println("<tr>");
                pOut.println("<td>" + prop.getName() + "</td>");
                pOut.println("<td align=center>--</td>");
                pOut.println("</tr>");
              }

            } // end for
          }

          pOut.println("</table>");

        } // end if
      } catch (RepositoryException r) {
        // Lookup failures end the detail view quietly after logging, so printAdmin still goes on
        // to print the query cache table.
        if (mRepository.isLoggingError()) {
          mRepository.logError(r);
        }
      }


    } // end printItemDescriptorDetail()


    /**
     * this method is used for displaying the query cache table header in the administration page
     *
     * @param pOut output stream
     *
     * @throws IOException
     */
    protected void printQueryCacheTableHeaderInfo( ServletOutputStream pOut ) throws IOException {

        pOut.println("<table border=1>");

        pOut.println("<tr>");

        pOut.println("<th>Item descriptor</th>");
        pOut.println("<th>Cache size</th>");
        pOut.println("<th>Expire timeout</th>");
        pOut.println("<th>Entry count</th>");
        pOut.println("<th>Access count</th>");
        pOut.println("<th>Hit count</th>");
        pOut.println("<th>Miss count</th>");
        pOut.println("<th>Cache invalidation count</th>");
        pOut.println("<th>Entry invalidation count</th>");
        pOut.println("<th>Reset</th>");
        pOut.println("</tr>");

    }

    /**
     * This method is used for displaying the query cache information
     * @throws IOException
     */
    protected void printQueryCacheInformation( String[] pItemDescriptorNames, ServletOutputStream pOut,
                                               HttpServletRequest pRequest ) throws IOException {

      pOut.println("<h2>Query Cache Information</h2>");

      //print the table header to be displayed
      this.printQueryCacheTableHeaderInfo(pOut);

      String url = this.formatServiceName(pRequest.getPathInfo(), pRequest);

      RepositoryViewImpl     desc      = null;
      QueryCacheable         cache     = null;

        // scan through the itemdescriptor, printing out info for each
      if ( ( pItemDescriptorNames != null ) && ( pItemDescriptorNames.length > 0 ) ) {
        // As in printItemDescriptorInformation, the lock only excludes code synchronizing on this
        // same array instance.
        synchronized ( pItemDescriptorNames ) {
          for ( int i = 0; i < pItemDescriptorNames.length; i++ ) {
            String  name = pItemDescriptorNames[i];
            try {

              // only views of type RepositoryViewImpl have a query cache
              if (mRepository.getView(name) instanceof RepositoryViewImpl) {

                // view
                desc = (RepositoryViewImpl) mRepository.getView(name);

                // query cache
                cache = desc.getCache();
                if (cache == null)
                  continue;

              } else {
                continue;
              }

            } catch (RepositoryException r) {
              if (mRepository.isLoggingError()) {
                mRepository.logError(r);
              }
              // A failed view lookup is logged and the row is skipped, so the rest of the cache
              // table still renders.
              continue;
            }

            // name
            pOut.println("<tr>");
            pOut.println("<td>" + name + "</td>");

            // properties
            pOut.println("<td>" + cache.getQueryCacheSize() + "</td>");
            pOut.println("<td>" + cache.getQueryExpireTimeout() + "</td>");
            pOut.println("<td>" + cache.getEntryCount() + "</td>");
            pOut.println("<td>" + cache.getAccessCount() + "</td>");
            pOut.println("<td>" + cache.getHitCount() + "</td>");
            pOut.println("<td>" + cache.getMissCount() + "</td>");
            pOut.println("<td>" + cache.getCacheInvalidationCount() + "</td>");
            pOut.println("<td>" + cache.getEntryInvalidationCount() + "</td>");

            // reset cache stats
            pOut.println("<td><a href=\"" + url + "?action=reset&itemDescriptor=" + name + "\">Reset stats</a></td>");

            pOut.println("</tr>");

          } // end for
        } // end synchronized
      }

      pOut.println("</table>");

    } // end printQueryCacheInformation()


    /**
    * This method is used for resetting the query cache
    */
    public void resetQueryCache(String pItem) throws RepositoryException
    {
        // get the itemDescriptor
        RepositoryViewImpl desc = (RepositoryViewImpl) mRepository.getView(pItem);
        // Callers must name a view that is a RepositoryViewImpl with a non-null cache; the links
        // built in printQueryCacheInformation are only made for such views.
        QueryCacheable cache = desc.getCache();

        // Only the statistics are reset; the query cache's size and expire timeout are not
        // changed.
        cache.resetStats();
    }


    /**
    * This method is used for toggling the logging property of the item descriptor
    */
    public void toggleLogDebug(String pItem) throws RepositoryException
    {
        // get the itemDescriptor
        ItemDescriptorImpl desc = (ItemDescriptorImpl) mRepository.getItemDescriptor(pItem);

        // Toggle its debug logging flag
        desc.setLoggingDebug(!(desc.isLoggingDebug()));
    }


    /**
    * Method to print the administration page
    *
    * @param    pRequest    http servlet request
    * @param    pResponse   http servlet response
    * @param    pOut        output stream
    *
    * @throws   ServletException
    * @throws   IOException
    */
    @Override
    protected void printAdmin(HttpServletRequest pRequest, HttpServletResponse pResponse,
                              ServletOutputStream pOut ) throws ServletException, IOException {

      // A RepositoryException from any step below, including the toggle and reset actions, ends
      // the page and is rethrown wrapped in a ServletException.
      try {

        // get the action
        String action = pRequest.getParameter ( "action" );

        // check for debug flag
        if ( !StringUtils.isEmpty ( action ) ) {
          // The toggle runs before the descriptor table is printed, so the table already shows the
          // new state. For example, action=logdebug&itemDescriptor=user with debug off turns it
          // on, and that row's link then reads Disable.
          if ( action.equals("logdebug") ) {

            // get the itemDescriptor name
            String item = pRequest.getParameter("itemDescriptor");
            if ( !StringUtils.isEmpty ( item ) ) {
              toggleLogDebug(item);
            }
          }
        }

        // print all the Item Descriptors
        this.printItemDescriptorInformation(mRepository.getItemDescriptorNames(), pOut, pRequest);

        // Details and reset are handled after the descriptor table, so a detail view appears
        // between the two tables; an unknown or empty action only redraws both tables.
        if ( !StringUtils.isEmpty ( action ) ) {
          if ( action.equals("details") ) {

            // get the itemDescriptor name
            String item = pRequest.getParameter ( "itemDescriptor" );
            if ( !StringUtils.isEmpty ( item ) ) {
              printItemDescriptorDetail(item, pRequest, pOut);
            }
          }

          // The reset runs before printQueryCacheInformation, so the stats table reflects the
          // reset in this same response.
          if ( action.equals("reset") ) {

            // get the itemdescriptor name
            String item = pRequest.getParameter ( "itemDescriptor" );
            if ( !StringUtils.isEmpty ( item ) ) {
              resetQueryCache(item);
            }
          }
        }

        // print all the query cache information
        this.printQueryCacheInformation(mRepository.getItemDescriptorNames(), pOut, pRequest);

      } catch (RepositoryException r) {
        // Wrapping keeps the method within its declared ServletException and IOException.
        throw new ServletException(r);
      }

    } // end printAdmin()

    //-------------------------------------
} // end of IntegrationRepositoryAdminServlet CLASS
//-------------------------------------------------------------------------------------------
