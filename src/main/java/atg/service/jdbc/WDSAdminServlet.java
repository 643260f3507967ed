/*
 * Renders the HTML admin page for a WatcherDataSource service. printService writes the page shell
 * and calls the page sections in a fixed order, and this class overrides two of them. printAdmin
 * first handles a KillSlot request parameter by closing the matching connection from the data
 * source's mOpenConnections map. If the data source allows it, printAdmin then lists each open
 * connection with a Close form that posts that parameter back. printPropertyValues prints timing
 * and count statistics, then a table of a filtered set of bean properties found by introspection.
 */
package atg.service.jdbc;

import atg.nucleus.Nucleus;
import atg.nucleus.ServiceAdminServlet;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

class WDSAdminServlet
  extends ServiceAdminServlet
{
  /**
   * The service is handed to the base constructor, and the other methods read it back as mService,
   * checking its type before each cast.
   */
  public WDSAdminServlet(WatcherDataSource pService, Nucleus pNucleus)
  {
    super ( pService, pNucleus );
    
  }

  public void printService(HttpServletRequest  pRequest, 
			   HttpServletResponse pResponse)
    throws ServletException, IOException
  {
    // Each section writes to the same response stream in order, so printAdmin handles a KillSlot
    // close request before it writes the connection listing.
    ServletOutputStream out = getResponseStream ( pResponse );

    out.println ( "<html><title>");
    printHeaderTitle ( pRequest, pResponse, out );
    out.println ( "</title>");
    printBodyTag ( pRequest, pResponse, out );
    printTitle ( pRequest, pResponse, out );
    printServiceInfo ( pRequest, pResponse, out );
    printDirectory ( pRequest, pResponse, out );
    printAdmin ( pRequest, pResponse, out );
    printPropertyValues ( pRequest, pResponse, out );
    out.println ( "</body></html>");
  }

  protected void printAdmin ( HttpServletRequest  pRequest, 
			      HttpServletResponse pResponse,
			      ServletOutputStream pOut )
    throws ServletException, IOException
  {
    if (mService instanceof WatcherDataSource) {
      WatcherDataSource wds = (WatcherDataSource)mService;

      // The value is a connection ID, the key into mOpenConnections, posted by the hidden field
      // each table row writes. If the parameter is absent or the ID is unknown, nothing is closed.
      String id_string = pRequest.getParameter ( "KillSlot" );

      if (id_string != null) {
	WatcherConnection wc = wds.mOpenConnections.get ( id_string );

	if (wc != null) {
	  try {
	    // A failed close is reported inline in the page, and rendering goes on.
	    wc.close ();
	  } catch (SQLException sqle) {
	    pOut.print ( "<P>" );
	    pOut.print ( "Exception while closing open Connection " + id_string + " : <BR>" );
	    pOut.print ( "<PRE>" );
	    pOut.print ( sqle.toString () );
	    pOut.print ( "</PRE>" );
	  }
	}
      }

      if (wds.getShowOpenConnectionsInAdmin()) {
	
	pOut.println ( "<h2>JDBC Connections currently open</h2>" );
	
	// The table header is written lazily on the first row, so an empty map produces a plain
	// message instead of an empty table.
	boolean first = true;

	// The iteration holds the map's monitor, so other code that synchronizes on the same map
	// cannot change it while rows are written.
	synchronized (wds.mOpenConnections) {
	  Collection c = wds.mOpenConnections.values();
	
	  Iterator i = c.iterator();
	
	  while (i.hasNext()) {
	    WatcherConnection wc = (WatcherConnection)i.next();
	  
	    if (first) {
	      first = false;
	      pOut.println ( "<table border>" );
	      pOut.println ( "<tr><td></td><td>ID tag</td><td>Date checked out</td><td>Seconds out</td><td>Opening thread</td>"
			     + "<td>Active Query</td>"
			     + "<td></td></tr>" );
	    }

	    pOut.print ( "<tr><td>" );
	    pOut.print ( "<form action=\"" );
	    // The form posts back to this same service page, so the next request goes through the
	    // KillSlot branch above.
	    pOut.print ( formatServiceName (pRequest.getPathInfo(), pRequest) );
	    pOut.println ( "\" method=POST>" );
	    pOut.println ( "<input type=hidden name=KillSlot value=" + wc.getId() + ">" );
	    pOut.println ( "<input type=submit name=submit value=Close>" );
	    pOut.println ( "</form>" );
	    pOut.println ( "</td>" );

	    pOut.println ( "<td>" );
	    pOut.print(wc.getId());
	    pOut.println ( "</td>" );

	    pOut.println ( "<td>" );
	    Date open_date = new Date(wc.getOpenTimestamp ());
	    pOut.print(open_date.toString ());
	    pOut.print ( "</td>" );

	    pOut.print ( "<td>" );
	    // Integer division truncates to whole seconds. For example, opened at 1,000,000 ms and
	    // rendered at 1,065,500 ms gives 65.
	    long seconds_out = (System.currentTimeMillis() - wc.getOpenTimestamp()) / 1000;
	    pOut.print("" + seconds_out);
	    pOut.print ( "</td>" );

	    pOut.print ( "<td><pre>" );
	    pOut.print ( wc.getOpenThreadName () );
	    pOut.println ( "</pre></td>" );

	    pOut.print ( "<td><pre>" );
	    pOut.print ( wc.getActiveQuery () );
	    pOut.println ( "</pre></td>" );

	    // The column follows the data source's current flag. The trace itself exists only if the
	    // flag was on when the connection was created, so a null trace means it was off at that
	    // time.
	    if (wds.isLogDebugStacktrace ()) {
	      pOut.print ( "<td><pre>" );

	      if (wc.getOpenStacktrace () != null) {
		// The PrintWriter wraps the servlet stream so that printStackTrace writes into the page.
		// It is flushed rather than closed, because closing it would close the response stream
		// too.
		PrintWriter pw = new PrintWriter(pOut);

		wc.getOpenStacktrace().printStackTrace ( pw );

		pw.flush  ();
	      } else {
		pOut.print ( "<td>stacktrace was off</td>");
	      }
	      pOut.println ( "</pre></td>" );
	    } else {
	      pOut.print ( "<td>stacktraces off</td>" );
	    }
	    
	    pOut.println ( "</tr>" );
	  }
	}
	
	if (! first) {
	  pOut.println ( "</table>" );
	} else {
	  pOut.println ( "<p>No Connections currently open</p>");
	}
      }
    
    }
    
    // The base class's admin section is always appended, whatever the service type.
    super.printAdmin ( pRequest, pResponse, pOut );
  
  }

  protected void printPropertyValues(HttpServletRequest  pRequest, 
				     HttpServletResponse pResponse,
				     ServletOutputStream pOut)
    throws ServletException, IOException
  {
    // The statistics blocks appear only for a WatcherDataSource. The monitored-connection counters
    // appear only when getMonitored() is true.
    if (mService instanceof WatcherDataSource) {
      WatcherDataSource wds = (WatcherDataSource)mService;

      pOut.println ( "<H2>Some interesting properties:</H2>" );
      pOut.println ( "<PRE>" );
      pOut.println ( "Number of connections currently open    : " + wds.getCurrentNumConnectionsOpen () );
      pOut.println ( "Maximum concurrent open connections     : " + wds.getMaxConnectionsOpen () );
      pOut.println ( );
      pOut.println ( "Average millis Connections were open    : " + wds.getAverageOpenTime () );
      pOut.println ( "Maximum millis a Connection was open    : " + wds.getMaxOpenTime () );
      pOut.println ( );
      pOut.println ( "Number of calls to getConnection()      : " + wds.getNumGetCalls () );
      pOut.println ( "Average millis getConnection() took     : " + wds.getAverageGetTime () );
      pOut.println ( "Maximum millis getConnection() took     : " + wds.getMaxGetTime () );
      pOut.println ( );
      pOut.println ( "Number of calls to Connection.close()   : " + wds.getNumGetCalls () );
      pOut.println ( "Average millis close() took             : " + wds.getAverageCloseTime () );
      pOut.println ( "Maximum millis close() took             : " + wds.getMaxCloseTime () );
      pOut.println ( "</PRE>" );

      if (wds.getMonitored()) {
      pOut.println ( "<H2>MonitoredConnection Stats:</H2>" );
      pOut.println ( "<PRE>" );
      pOut.println ( "errorCount    : " + wds.getErrorCount() );
      pOut.println ( "commitCount    : " + wds.getCommitCount() );
      pOut.println ( "rollbackCount    : " + wds.getRollbackCount() );
      pOut.println ( "createStatementCount    : " + wds.getCreateStatementCount() );
      pOut.println ( "prepareStatementCount    : " + wds.getPrepareStatementCount() );
      pOut.println ( "prepareCallCount    : " + wds.getPrepareCallCount() );
      pOut.println ( "executeQueryCount    : " + wds.getExecuteQueryCount() );
      pOut.println ( "executeUpdateCount    : " + wds.getExecuteUpdateCount() );
      pOut.println ( "executeCount    : " + wds.getExecuteCount() );
      pOut.println ( "getMoreResultsCount    : " + wds.getGetMoreResultsCount() );
      pOut.println ( "resultSetRowCount    : " + wds.getResultSetRowCount() );
      pOut.println ( "</PRE>" );
      }
    }
    
    pOut.println ( "<H2>Mutable Properties</H2>" );

    // Properties come from introspecting the service's runtime class, so a subclass's extra
    // properties are included if they match the filter below.
    Class cl = mService.getClass();

    try {
      BeanInfo info = Introspector.getBeanInfo(cl);
      pOut.println ( "<table border>" );
      pOut.println ( getResourceString ( "serviceAdminServletPropertiesTableHdr" ));

      String serviceName = formatServiceName  ( pRequest.getPathInfo(), pRequest );
      PropertyDescriptor[] pds = info.getPropertyDescriptors();
      
      // Rows appear in the order sortPropertyDescriptors returns, since filtering happens
      // afterwards inside the loop.
      pds = sortPropertyDescriptors ( pds );

      // Only the logging and connection-watching switches are listed
      for (int i=0; i<pds.length; i++){
	PropertyDescriptor pd = pds[i];

	String name = pd.getName();
	Class  type = pd.getPropertyType();
	Method m    = pd.getReadMethod();
	// Properties without a getter are skipped. Any name with the "logging" prefix matches, besides
	// the three exact names.
	if (m != null &&
	    (name.startsWith ( "logging" ) || 
	     (name.equals  ( "logDebugStacktrace" )) ||
	     (name.equals  ( "showOpenConnectionsInAdmin" )) ||
	     (name.equals  ( "monitored" )))) {
	  try {
	    // If the getter throws, the catches below drop just that row and the loop goes on.
	    Object val = m.invoke(mService);
	    
	    pOut.print ( "<tr><td>" );
	    // Each name links to this service's URL with a propertyName parameter.
	    pOut.print ( "<a href=\"" + serviceName + "?propertyName=" +
			 name + "\">" +
			 name + "</a>" );
	    pOut.print ( "</td><td>" );
	    pOut.print ( formatObject ( val, pRequest ) );
	    pOut.print ( "</td><td>" );
	    pOut.print ( type.getName() );
	    pOut.println ( "</td></tr>" );
	  }
	  catch (IllegalAccessException exc){}
	  catch (IllegalArgumentException exc){}
	  catch (InvocationTargetException exc){} 
	}
      }
      pOut.println ( "</table>" );
    } 
    catch (IntrospectionException exc) {
      // Introspection fails before the table is opened, so only the message and the exception text
      // are written.
      pOut.println ( getResourceString("serviceAdminServletNoBeanInfo") + exc.toString());
    }
  }
}
