package atg.eai.framework.routing;

import atg.eai.framework.EAIChannel;
import atg.eai.framework.EAIException;
import atg.eai.framework.EAIFilter;
import atg.eai.framework.EAIInputChannel;
import atg.eai.framework.EAIMap;
import atg.eai.framework.EAIParser;
import atg.eai.framework.EAIRenderer;
import atg.nucleus.GenericService;
import atg.repository.Query;
import atg.repository.Repository;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;

/***************************************************************************
    
 *  The Repository routing manager reads the routes out of a repository.
 *  The routes are represented as a set of routing repository beans.

****************************************************************************/

public class RepositoryRoutingManager extends GenericService
                               implements EAIRoutingManager 
{
  // class version string
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/eai/framework/routing/RepositoryRoutingManager.java#2 $$Change: 878943 $";
  /**
   * Item descriptor names queried in the repository; "outgoing" fills the outgoing map at service
   * start, "incoming" fills the incoming map only when registerInputChannels runs.
   */
  public static final String EAI_OUTGOING = "outgoing";
  public static final String EAI_INCOMING = "incoming";
  /**
   * A reference starting with this prefix is resolved as a Nucleus component path rather than a
   * JNDI name or class name.
   */
  public static final String EAI_NUCLEUS_OBJ = "/";
  /**
   * Both maps are keyed by the route item's "name" property; a later item with the same name
   * replaces the earlier one.
   */
  private Map mOutgoingRoutes = new HashMap();
  private Map mIncomingRoutes = new HashMap();
  Repository mRepository = null;

  public void setRepository (Repository pRepository) {
    mRepository = pRepository;
  }
  public Repository getRepository() {
    return mRepository;
  }

    /***************************************************************************
     * Return the incoming route for a name.
     ***************************************************************************/
    public EAIIncomingRoute getIncomingRoute (String route) throws EAIException {
      try {
        // Returns null for an unknown name; the catch only sees a failure of the cast.
        EAIIncomingRoute inRoute = (EAIIncomingRoute)mIncomingRoutes.get(route);
      return inRoute;
      } catch (Exception e) {
        if (isLoggingError()) {
          logError("Error retrieving"+route, e);
        }
        throw new EAIException("Error with Incoming Route " + route);
      }
    }

    /***************************************************************************
     * Return the outgoing route for a name.
     ***************************************************************************/
    public EAIOutgoingRoute getOutgoingRoute (String route) throws EAIException {
      try {
        EAIOutgoingRoute outRoute = (EAIOutgoingRoute)mOutgoingRoutes.get(route);
      return outRoute;
      } catch (Exception e) {
        if (isLoggingError()) {
          logError("Error retrieving"+route, e);
        }
        throw new EAIException("Error with Outgoing route " + route);
      }
    }

    /***************************************************************************
     * Return the incoming route for a JMS Type.
     ***************************************************************************/
    public EAIIncomingRoute getIncomingRouteForJMSType (String jmsType) throws EAIException {
       // Linear scan over all incoming routes; the first match wins, and HashMap order is
       // unspecified when several routes share a JMS type.
       Collection inRoutes = mIncomingRoutes.values();
       Iterator   inRouteIterator = inRoutes.iterator();
       EAIIncomingRoute inRouteItem = null;
       try {
         while (inRouteIterator.hasNext()) {
           inRouteItem = (EAIIncomingRoute)inRouteIterator.next();
           // A route loaded without a "jms-type" value matches no type, and the search goes on to
           // the next route.
           if (jmsType.equals(inRouteItem.getJmsType())) {
             return inRouteItem;
           }
         }
         return null;
     } catch (Exception e) {
       if(isLoggingError()){ logError("getIncomingRouteForJMSType error", e); }
       throw new EAIException("Error retrieving route with JMSType: " + jmsType);
     }
    }



    /****************************************************************************
     * Return the outgoing route for a JMS Type.
     ****************************************************************************/
    public EAIOutgoingRoute getOutgoingRouteForJMSType(String jmsType) throws EAIException {
      // Same first-match scan as the incoming lookup, with the same null-JMS-type behaviour.
      Collection outRoutes = mOutgoingRoutes.values();
      Iterator   outRouteIterator = outRoutes.iterator();
      EAIOutgoingRoute outRouteItem = null;
      try {
        while(outRouteIterator.hasNext()){
          outRouteItem = (EAIOutgoingRoute)outRouteIterator.next();
          if(jmsType.equals(outRouteItem.getJmsType())) {
            return outRouteItem;
          }
        }
        return null;
      } catch (Exception e) {
        if (isLoggingError()) {
          logError("getOutgoingRouteForJMSType error", e);
        }
        throw new EAIException("Error retrieving route with JMSType: " + jmsType); 
      }
    }
  


     /****************************************************************************
     * Return the list of known inbound routes by name.
     ****************************************************************************/
    public String[] getIncomingRouteNames()
    {
      Set inKeys = mIncomingRoutes.keySet();
      // Returns a fresh array, so callers may change it without touching the map; empty when no
      // routes are loaded.
      String[] keys = (String[])inKeys.toArray(new String[0]);
      return keys;
    }



      /**************************************************************************
      *  Return the list of known outbound routes by name.
      *
      **************************************************************************/
    public String[] getOutgoingRouteNames()
    {
      Set outKeys = mOutgoingRoutes.keySet();
      String[] keys = (String[])outKeys.toArray(new String[0]);
      return keys;
    }



    /****************************************************************************
     * Load the incoming routes and register each route's input channel
     * with the route name.
     ****************************************************************************/
    public void registerInputChannels()
    {
      //first load the incoming routes into the routingManager map
      loadIncomingRoutes();
      Collection inRoutes = mIncomingRoutes.values();
      Iterator   inRouteIterator = inRoutes.iterator();
      EAIIncomingRoute inRouteItem = null;
      String inRouteName = null;
      EAIInputChannel inChannel = null;
      while (inRouteIterator.hasNext()) {
        try {
          inRouteItem = (EAIIncomingRoute)inRouteIterator.next();
          inRouteName=inRouteItem.getName();
          // A route whose channel failed to resolve holds null here, and register then throws;
          // the error is logged and the next route is registered.
          inChannel = (EAIInputChannel)inRouteItem.getChannel();
          inChannel.register(inRouteName);
        } catch (Exception e) { 
          if(isLoggingError()) { logError("registerInputChannels error registering " + inRouteName, e); }
        }
      }
    }


   public void doStartService()
    {
      // incoming routes are loaded when the input channels get registered
      loadOutgoingRoutes();
      }
      
      
    public void doStopService()
    {}
    
    
     /******************************************************************************
      * This function loads outgoing route components to the mOutgoingRoutes hashmap
      * for access by the routing framework
      *******************************************************************************/
      private void loadOutgoingRoutes() {
      RepositoryItem[] outRouteResults = null;
      //Retrieve the RepositoryItems for the routes and store it in the Array
      try {
       RepositoryItemDescriptor outRouteRID = mRepository.getItemDescriptor(EAI_OUTGOING);
       RepositoryView outRouteView = outRouteRID.getRepositoryView();
       Query  allOutRouteQuery = outRouteView.getQueryBuilder().createUnconstrainedQuery();
       outRouteResults = outRouteView.executeQuery(allOutRouteQuery);
       // A null result means no items matched; the map is left untouched.
       if(outRouteResults == null) { if(isLoggingInfo()) { logInfo("No OUTGOING Routes registered."); } return;}
      } catch (Exception e) {
        // Any repository failure leaves the outgoing map empty and is only logged, so the service
        // still starts.
        if(isLoggingError()) { logError("Error initiating load of OUTGOING Routes", e); }
        return;
      }
      RepositoryItem outRouteMeta = null;
      EAIOutgoingRoute outRoute = null;
      Object routeComponent = null;
      // Each route is stored even when some of its parts failed to resolve; those setters are
      // simply skipped and the route keeps its defaults.
      for (int i=0; i< outRouteResults.length; i++) {
        outRouteMeta = outRouteResults[i];
        outRoute = new EAIOutgoingRoute();
        outRoute.setName((String)outRouteMeta.getPropertyValue("name"));
        outRoute.setJmsType((String)outRouteMeta.getPropertyValue("jms-type"));
  
        //fill for the channel
        routeComponent = resolveObjectReference((String)outRouteMeta.getPropertyValue("channel"));
        if(routeComponent instanceof EAIChannel) {
          outRoute.setChannel((EAIChannel)routeComponent);
        } else { if(isLoggingError()){ logError("Invalid Channel Object"); }   }
       
       //fill for the filters
       routeComponent =  (resolveObjectList((List)(outRouteMeta.getPropertyValue("transforms")), EAIFilter.class));
       // A missing list gives null, which fails this test.
       if(routeComponent instanceof EAIFilter[]) {
         outRoute.setFilters((EAIFilter[])routeComponent);
       } else { if(isLoggingInfo()) {logInfo("Invalid or Missing Transforms List");} }
  
       //fill for the maps
       routeComponent = (resolveObjectList((List)(outRouteMeta.getPropertyValue("maps")), EAIMap.class));
       if(routeComponent instanceof EAIMap[]) {
         outRoute.setMaps((EAIMap[])routeComponent);
       } else { if(isLoggingInfo()) {logInfo("Invalid or missing Maps Object"); } }
      
       //fill for the renderer
       routeComponent = resolveObjectReference((String)outRouteMeta.
                                               getPropertyValue("renderer"));
  
       // The renderer is optional as far as loading goes; only an info message is logged when it
       // is absent or of the wrong type.
       if(routeComponent instanceof EAIRenderer) {
         outRoute.setRenderer((EAIRenderer)routeComponent);
       } else { if(isLoggingInfo()){logInfo("Invalid or missing Renderer Object");} }
  
      //append to the hashmap
      mOutgoingRoutes.put((String)outRouteMeta.getPropertyValue("name"), outRoute);
      }
    }



    /*************************************************************************
    *  Retrieve the incoming routes from the repository and load the
    *  EAIIncomingRoute objects in the mIncomingRoutes for use within
    *  the routing framework
    *************************************************************************/
    private void loadIncomingRoutes() {
      RepositoryItem[] inRouteResults = null;
      //Retrieve the RepositoryItem for the route and store it in the Array
      try {
        RepositoryItemDescriptor inRouteRID = mRepository.getItemDescriptor(EAI_INCOMING);
        RepositoryView inRouteView = inRouteRID.getRepositoryView();
        Query  allInRouteQuery = inRouteView.getQueryBuilder().createUnconstrainedQuery();
        inRouteResults = inRouteView.executeQuery(allInRouteQuery);
        if(inRouteResults == null) { if(isLoggingInfo()) {logInfo("No INCOMING Routes registered.");} return;}
      } catch (Exception e) {
        if(isLoggingError()) { logError("Error loading INCOMING Routes", e); }
        return;
      }

      RepositoryItem inRouteMeta = null;
      EAIIncomingRoute inRoute = null;
      Object routeComponent = null;
      
      // Builds incoming routes the same way as outgoing ones, but with a parser in place of a
      // renderer.
      for (int i=0; i< inRouteResults.length; i++) {
        inRouteMeta = inRouteResults[i];
        inRoute = new EAIIncomingRoute();
        inRoute.setName((String)inRouteMeta.getPropertyValue("name"));
        inRoute.setJmsType((String)inRouteMeta.getPropertyValue("jms-type"));
        //fill for the channel
        routeComponent = resolveObjectReference((String)inRouteMeta.getPropertyValue("channel"));
        if(routeComponent instanceof EAIChannel) {
          inRoute.setChannel((EAIChannel)routeComponent);
        } else { if(isLoggingError()) {logError("Invalid Channel Object"); }  }
       
       //fill for the filters
       routeComponent =  (resolveObjectList((List)(inRouteMeta.getPropertyValue("transforms")), EAIFilter.class));
       if(routeComponent instanceof EAIFilter[]) {
         inRoute.setFilters((EAIFilter[])routeComponent);
       } else { if(isLoggingInfo()) {logInfo("Invalid Transforms List");} }

       //fill for the maps
       routeComponent = (resolveObjectList((List)(inRouteMeta.getPropertyValue("maps")), EAIMap.class));
       if(routeComponent instanceof EAIMap[]) {
         inRoute.setMaps((EAIMap[])routeComponent);
       } else { if(isLoggingInfo()) {logInfo("Invalid Maps Object");  } }
  
       //fill for the parser
       routeComponent = resolveObjectReference((String)inRouteMeta.getPropertyValue("parser"));
       if(routeComponent instanceof EAIParser) {
         inRoute.setParser((EAIParser)routeComponent);
       } else { if(isLoggingInfo()){logInfo("Invalid Parser Object"); } }
       
       //append to the hashmap
       mIncomingRoutes.put((String)inRouteResults[i].getPropertyValue("name"), inRoute);
      }
    }



   
    /******************************************************************************
     *  Function to resolve the EAIFilter, EAIMap objects from a list of
     *  repository items holding a "reference" property, into an array of pType
     ******************************************************************************/
    private Object[] resolveObjectList(List pObjList, Class pType){
      // A null list gives null, which the callers treat as a missing transform or map list.
      if(pObjList == null) return null;
      RepositoryItem currentItem = null;
      Iterator objIterator = pObjList.iterator();
      // The array is sized to the list, so an entry whose reference is null, fails to resolve or
      // is not a pType is left as null in place. For example, three items with one bad reference
      // give a three-slot array with one null.
      Object[] objArray =  (Object[])java.lang.reflect.Array.newInstance(pType, pObjList.size());
      String objReference = null;
      int i=0;
      while (objIterator.hasNext()) {
        currentItem = (RepositoryItem)objIterator.next();
        objReference = (String)currentItem.getPropertyValue("reference");
        Object obj = resolveObjectReference(objReference);
        if (pType.isInstance(obj)) objArray[i] = obj;
        i++;
      }
      return objArray;
    }



    /*********************************************************************************
     *  Function to resolve an object reference as a Nucleus component if it is
     *  an absolute path, as a JNDI lookup if it contains ":/", else return the
     *  object as a new instance of the named class
     *********************************************************************************/
    private Object resolveObjectReference(String pReference)
    {
      if(pReference == null) return null;
      Object obj = null;
      try {
        // Checked in order: a leading "/" means Nucleus, then ":/" anywhere means JNDI, and
        // anything else is taken as a class name. A Nucleus path containing ":/" therefore still
        // goes to Nucleus.
        if (pReference.startsWith(EAI_NUCLEUS_OBJ)) {
          // The second argument asks Nucleus to create the component if it is not already running.
          obj = resolveName(pReference,true);
        } else if(pReference.indexOf(":/") != -1) {
         Context ctx = new InitialContext();
         obj = ctx.lookup(pReference);
       } else {
          Class objClass = Class.forName(pReference);
          // Needs a public no-argument constructor, and each call builds a new instance, so every
          // route gets its own object.
          obj = objClass.newInstance();
        }
      } catch(Exception e) {
        // Any failure is logged and gives null, so one bad reference never stops a load.
        if (isLoggingError()) { logError("resolveObjectReference: Error creating object "+pReference, e); }
      }
      return obj;
    }
    
}
