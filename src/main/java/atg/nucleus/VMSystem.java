/*
 * Reports JVM-wide memory figures and runs garbage collection, finalization and shutdown, both as
 * plain methods and through an admin servlet. The servlet's printAdmin reads the "op" request
 * parameter, runs the matching handler, which writes its HTML result, and then writes the menu of
 * links back to the same URL, each with a different op. Thread group and thread listings start at
 * the root group, found by climbing up from the current thread's group, and recurse through child
 * groups. Page labels come from a resource bundle that is loaded once and held in a static field
 * shared by all instances.
 */
package atg.nucleus;

import atg.service.dynamo.LangLicense;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * A component installed in every Nucleus JVM lets you see what's going 
 * on in the JVM as a whole through its /dyn/admin pages.  You can
 * view the current thread groups, threads, and system properties, as well as
 * perform common tasks such as running garbage collection.
 *
 **/
public class VMSystem extends GenericService
{
  //-------------------------------------
  /**
   * The class version string.
   */
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/nucleus/VMSystem.java#2 $$Change: 878943 $";


  //---------------------------------------------------------------------------
  static ResourceBundle sResourceBundle = null;

  //---------------------------------------------------------------------------
  /**
   * Get message string from resource bundle.
   **/
  static String getResource (String pResourceName)
  {
    // The bundle is loaded with the licensed default locale on the first call only; later calls
    // reuse the cached static instance.
    if (sResourceBundle == null)
      sResourceBundle =
        ResourceBundle.getBundle("atg.nucleus.NucleusResources",
                                 LangLicense.getLicensedDefault());
    // When no bundle is held, the key itself serves as the message text.
    if (sResourceBundle == null) {
      return pResourceName;
    }

    // ResourceBundle.getString throws MissingResourceException when the key is absent from the
    // bundle.
    return sResourceBundle.getString(pResourceName);
  }
  
  //---------------------------------------------------------------------------
  /**
   * Gets the total amount of free memory available to this JVM.
   * @return total available memory in bytes.
   * @see #getTotalMemory
   **/
  public long getFreeMemory()
  {
    // This is the unused part of the heap the JVM has currently allocated, not of its maximum
    // heap; with 512 MB allocated and 128 MB free, 384 MB is in use.
    return (Runtime.getRuntime().freeMemory());
  }
  
  //---------------------------------------------------------------------------
  /**
   * Gets the total amount of memory available to this JVM.  This
   * number will change over time, as the JVM gets and gives back
   * memory to the underlying operating system. 
   * @return total memory in bytes.
   * @see #getFreeMemory
   **/
  public long getTotalMemory()
  {
    return (Runtime.getRuntime().totalMemory());
  }

  //---------------------------------------------------------------------------
  /**
   * Garbage collects for this JVM.
   **/
  public void gc()
  {
    // Runtime.gc only asks the JVM to collect and returns once it has made its best effort, so the
    // amount freed is not fixed.
    Runtime.getRuntime().gc();
  }

  //---------------------------------------------------------------------------
  /**
   * Runs the finalize method for objects that are awaiting finalization.
   **/
  public void runFinalization()
  {
    Runtime.getRuntime().runFinalization();
  }

  //---------------------------------------------------------------------------
  /**
   * Stops this JVM.
   **/
  public void stopVM()
  {
    // Exits with status 0 and ends every thread in the JVM, including the one that called this
    // method.
    System.exit(0);
  }

  //---------------------------------------------------------------------------
  // create the UI pages...
  //---------------------------------------------------------------------------
  /**
   * Returns the service administration servlet for this service.  Its
   * pages run garbage collection and finalization, show memory
   * information, list the system properties, thread groups and threads,
   * and stop the JVM.
   **/
  protected Servlet createAdminServlet()
  {
    // A local class, so that its constructor can reach the enclosing service through VMSystem.this
    // to get its Nucleus.
    class AdminServlet extends ServiceAdminServlet
    {
      public AdminServlet(Object pService) 
      {
        super(pService, VMSystem.this.getNucleus());
      }
      
      protected void printAdmin(HttpServletRequest pRequest,
                                HttpServletResponse pResponse, 
                                ServletOutputStream out)
        throws ServletException, IOException 
      {
        // The service's own path is the base of every menu link, so choosing an operation reloads
        // this same page with a new op.
        String url = formatServiceName(pRequest.getPathInfo(), pRequest);

        // Handle what they chose.
        String op = pRequest.getParameter("op");
        // The constant is compared against op, so a request without the parameter (null) matches
        // nothing and shows only the menu. For "exit" the JVM stops before the menu is written.
        if ("gc".equals(op))
          performGC(pRequest, pResponse,out);
        else if ("finalize".equals(op))
          performFinalize(pRequest, pResponse,out);
        else if ("showMemoryInfo".equals(op))
          performShowMemoryInfo(pRequest, pResponse,out);
        else if ("listProperties".equals(op))
          performListProperties(pRequest, pResponse,out);
        else if ("listThreadGroups".equals(op))
          performListThreadGroups(pRequest, pResponse,out);
        else if ("listThreads".equals(op))
          performListThreads(pRequest, pResponse,out);
        else if ("exit".equals(op))
          System.exit(0);

        // Display the options.
        out.println("<h2>" + VMSystem.getResource("VM_OPERATIONS") + "</h2>");
        out.println("<ul>");
        out.println("<li><a href=\"" + url +"?op=gc\">"
                    + VMSystem.getResource("GC_OPERATION") + "</a>");
        out.println("<li><a href=\"" + url + "?op=finalize\">"
                    + VMSystem.getResource("RUN_FINALIZATION") + "</a>");
        out.println("<li><a href=\"" + url + "?op=showMemoryInfo\">"
                    + VMSystem.getResource("SHOW_MEMORY") + "</a>");
        out.println("<li><a href=\"" + url + "?op=listProperties\">"
                    + VMSystem.getResource("LIST_PROPERTIES") + "</a>");
        out.println("<li><a href=\"" + url + "?op=listThreadGroups\">"
                    + VMSystem.getResource("LIST_THREADGROUPS") + "</a>");
        out.println("<li><a href=\"" + url + "?op=listThreads\">"
                    + VMSystem.getResource("LIST_THREADS") + "</a>");
        out.println("<li><a href=\"" + url + "?op=exit\">"
                    + VMSystem.getResource("STOP_VM") + "</a>");
        out.println("</ul>");
      }

      // Operation handlers.
      void performGC(HttpServletRequest pRequest, HttpServletResponse pResponse,
                     ServletOutputStream out)
        throws ServletException, IOException 
      {
        Runtime r = Runtime.getRuntime();
        // Free memory is sampled before and after collection on the same Runtime. Reclaimed is
        // after minus before: 100 MB free before and 300 MB after gives 200. It can come out
        // negative when other threads allocate in between.
        long membefore = r.freeMemory();
        
        // Do garbage collection here.
        r.gc();

        long memafter = r.freeMemory();

        // Display after results.
        out.println("<h2>Garbage Collection</h2>");
        out.println("<table border>");
        out.println("<tr class=\"even\"><td>Free Memory Before</td><td>" + membefore + "</td></tr>");
        out.println("<tr class=\"odd\"><td>Free Memory After</td><td>" + memafter + "</td></tr>");
        out.println("<tr class=\"even\"><td>Memory Reclaimed</td><td>" + (memafter - membefore) + "</td></tr>");
        out.println("</table>");
      }

      void performFinalize(HttpServletRequest pRequest, HttpServletResponse pResponse,
                           ServletOutputStream out)
        throws ServletException, IOException 
      {
        Runtime r = Runtime.getRuntime();
        // Measured the same way as performGC, but around runFinalization, so any memory shown as
        // reclaimed depends on what the finalizers release.
        long membefore = r.freeMemory();

        // Run finalizers here.
        r.runFinalization();
        
        long memafter = r.freeMemory();

        // Display after results.
        out.println("<h2>Running finalizations</h2>");
        out.println("<table border>");
        out.println("<tr class=\"even\"><td>Free Memory Before</td><td>" + membefore + "</td></tr>");
        out.println("<tr class=\"odd\"><td>Free Memory After</td><td>" + memafter + "</td></tr>");
        out.println("<tr class=\"even\"><td>Memory Reclaimed</td><td>" + (memafter - membefore) + "</td></tr>");
        out.println("</table>");
      }

      void performShowMemoryInfo(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                 ServletOutputStream out)
        throws ServletException, IOException 
      {
        Runtime r = Runtime.getRuntime();

        // Display results.
        out.println("<h2>Current Memory Information</h2>");
        out.println("<table border>");
        out.println("<tr class=\"even\"><td>Free Memory</td><td>" + r.freeMemory() + "</td></tr>");
        out.println("<tr class=\"odd\"><td>Total Memory</td><td>" + r.totalMemory() + "</td></tr>");
        out.println("</table>");
      }
      
      void performListProperties(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                 ServletOutputStream out)
        throws ServletException, IOException 
      {
        out.println("<h2>System Properties</h2>");
        out.println("<table border>");
        out.println("<tr><th>Property Name</th><th>Property Value</th></tr>");
        Properties p = System.getProperties();

        // Quick way of sorting the properties.
        int size = p.size();
        String[] keys = new String[size];
        p.keySet().toArray(keys);
        // Sorting puts the rows in alphabetical order of property name. The index then sets the
        // row class: index 0 is "even", 1 is "odd", and so on.
        Arrays.sort(keys);

        // Print out the properties.
        for (int i = 0; i < size; i++) {
          String key = keys[i];
          String value = p.getProperty(key);
          out.println("<tr class=\"" + (i % 2 == 0 ? "even" : "odd") + "\"><td>" + key + "</td><td>" + value + "</td></tr>");
        }
        out.println("</table>");
      }

      void performListThreadGroups(HttpServletRequest pRequest, HttpServletResponse pResponse,
                                   ServletOutputStream out)
        throws ServletException, IOException 
      {
        out.println("<h2>Thread Groups</h2>");
        // Starts from the root group so that the listing covers every thread group in the JVM, not
        // just the group of the request thread.
        ThreadGroup tg = getRootThreadGroup();
        out.println("<ul>");
        listThreadGroup(tg, out);
        out.println("</ul>");
      }

      void performListThreads(HttpServletRequest pRequest, HttpServletResponse pResponse,
                              ServletOutputStream out)
        throws ServletException, IOException 
      {
        out.println("<h2>Threads</h2>");
        ThreadGroup tg = getRootThreadGroup();
        out.println("<ul>");
        listThreads(tg, out);
        out.println("</ul>");
      }

      // Helper methods
      ThreadGroup getRootThreadGroup() 
      {
        Thread t = Thread.currentThread();
        ThreadGroup tg = t.getThreadGroup();
        // The top group is the one whose getParent returns null; the loop stops there.
        while (tg.getParent() != null)
          tg = tg.getParent();
        return tg;
      }

      void listThreadGroup(ThreadGroup pGroup, ServletOutputStream out)
        throws IOException 
      {
        out.print("<li><b>" + pGroup.getName() + "</b>");
        out.print("  (activeCount: " + pGroup.activeCount() + "  maxPriority: " +
          pGroup.getMaxPriority());
        if (pGroup.isDaemon())
          out.print("  daemon");
        if (pGroup.isDestroyed())
          out.print("  destroyed");
        out.println(")");
        out.println("<ul>");
        // activeGroupCount is only an estimate. enumerate with recurse false copies just the
        // direct subgroups and returns how many it copied, so the loop bound uses that return
        // value and skips any unfilled slots. Groups created after the count was taken can be left
        // out.
        int count = pGroup.activeGroupCount();
        ThreadGroup[] tg = new ThreadGroup[count];
        count = pGroup.enumerate(tg, false);
        for (int i = 0; i < count; i++) {
          // Each level of recursion writes its own nested <ul>, so the HTML indentation follows
          // the group tree.
          listThreadGroup(tg[i], out);
        }
        out.println("</ul>");
      }

      void listThreads(ThreadGroup pGroup, ServletOutputStream out)
        throws IOException 
      {
        out.print("<li>ThreadGroup <b>" + pGroup.getName() + "</b>");
        out.print("  (activeCount: " + pGroup.activeCount() + "  maxPriority: " +
          pGroup.getMaxPriority());
        if (pGroup.isDaemon())
          out.print("  daemon");
        if (pGroup.isDestroyed())
          out.print("  destroyed");
        out.println(")");
        out.println("<ul>");
        // activeCount also counts threads in subgroups, so the array can be larger than needed.
        // enumerate with recurse false fills it with direct members only and returns their number.
        int count = pGroup.activeCount();
        Thread[] th = new Thread[count];
        count = pGroup.enumerate(th, false);
        for (int i = 0; i < count; i++) {
          Thread t = th[i];
          out.print("<li>Thread <b>" + t.getName() + "</b>");
          out.print("  (priority: " + t.getPriority());
          if (t.isAlive())
            out.print("  alive");
          if (t.isDaemon())
            out.print("  daemon");
          // isInterrupted reads the interrupt flag without clearing it, so listing a thread does
          // not change its state.
          if (t.isInterrupted())
            out.print("  interrupted");
          out.println(")");
        }
        // Subgroups are listed after the group's own threads, so each group shows its threads
        // before its nested groups.
        count = pGroup.activeGroupCount();
        ThreadGroup[] tg = new ThreadGroup[count];
        count = pGroup.enumerate(tg, false);
        for (int i = 0; i < count; i++) {
          listThreads(tg[i], out); // recursive call
        }
        out.println("</ul>");
      }
    }

    // Each call creates a new servlet bound to this service instance.
    return new AdminServlet(this);
  }
}
