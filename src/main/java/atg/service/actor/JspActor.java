package atg.service.actor;

import atg.core.util.Interval;
import atg.core.util.StringUtils;
import atg.nucleus.logging.ApplicationLogging;
import atg.service.perfmonitor.PerfStackMismatchException;
import atg.service.perfmonitor.PerformanceMonitor;
import atg.service.profiler.ProfilingService;
import atg.servlet.DynamoHttpServletRequest;
import atg.servlet.DynamoHttpServletResponse;
import atg.servlet.ServletUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Actor to implement the include of a jsp page in an ActorContext 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jsp")
public class JspActor
  extends AbstractActor
{
    ///////////////////////////////////////////////////////////
    // Constants
    //
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/service/actor/JspActor.java#2 $$Change: 878943 $";

    /**
     * Resource keys for ResourceMessages; the keys are looked up, not shown as text.
     */
    private static final String ERROR_WHILE_INVOKE_JSP = "atg.service.actor.JspActor.errorWhileExecuteJSP";
    private static final String ERROR_EMPTY_REQUEST_DISPATCHER = "atg.service.actor.JspActor.requestDispatcherIsNull";
    
    ///////////////////////////////////////////////////////////
    // Member Variables
    //
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String page;
    @XmlAttribute(required = true)
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String context;
    @XmlAttribute(name = "response-var")
    @XmlJavaTypeAdapter(TrimStringAdapter.class)
    protected String responseVar;
    
    /**
	 * Return the name of the jsp to be wrapped.
	 * @return the name of the jsp 
	 */
    public String getPage() {
      return this.page;
    } 

    /**
	 * Set the name of the jsp to be wrapped.
	 * @param value the name of the jsp 
	 */
    public void setPage(String value) {
      this.page = value;
    }

    /**
     * Return the name of the context in which the JSP is present.
	 * @return the name of the context in which the JSP is present
     */
    public String getContext() {
      return this.context;
    }

    /**
     * Set the name of the context in which the JSP is present.
	 * @param value the name of the context in which the JSP is present
     */
    public void setContext(String value) {
      this.context = value;
    }

    /**
     * Return the name of the response var in which the result
     * of the evaluation of the jsp must be exposed.
	 * @return the name of the response var in which the result
     * of the evaluation of the jsp must be exposed
     */
    public String getResponseVar() {
      return this.responseVar;
    }

    /**
     * Set the name of the response var in which the result
     * of the evaluation of the jsp must be exposed.
	 * @param value the name of the response var in which the result
     * of the evaluation of the jsp must be exposed
     */
    public void setResponseVar(String value) {
      this.responseVar = value;
    }

    /* (non-Javadoc)
     * @see atg.service.actor.Actor#act(atg.service.actor.ActorContext, atg.service.actor.ModelMap)
     */
    public void act(ActorContext pActorContext, ModelMap pModelMap) throws ActorException {
        
        if ((pActorContext == null) || (pModelMap == null))
            throw new ActorException(ResourceMessages.getString("atg.service.actor.actorContextOrModelMapNull"));

        // Inclusion needs the current servlet request; outside a request thread this fails with
        // ActorException.
        DynamoHttpServletRequest request = ServletUtil.getCurrentRequest();

        if (request == null)
            throw new ActorException(ResourceMessages.getString("atg.service.actor.requestNull"));

        // Included before the sub-actor outputs are processed, so those outputs can read the
        // response var set during the include.
        includeJSP(pActorContext, pModelMap, request);

        //process all the sub actors
        this.processActorOutputs(pActorContext, pModelMap);
    }

    /**
	 * Invoke the include of the JSP page. To do so, construct the proper
	 * RequestDispatcher and include the page.
	 * 
	 * @param pActorContext the current context of the fired actor chain
	 * @param pModelMap the current model map of the fired actor chain
	 * @param pRequest the current request
	 * @throws ActorException if an exception occurs when trying to invoking the
	 *           JSP
	 */
    public void includeJSP(ActorContext pActorContext, ModelMap pModelMap, DynamoHttpServletRequest pRequest) throws ActorException
    {
        try
        {
          // Create a new frame to hold the parameters set for this include.
          pRequest.pushFrame();

          // Fetched inside the pushed frame; the finally block pops the frame on every path,
          // including exceptions.
          ApplicationLogging loggingDebug = ActorUtils.getActorChainService(pActorContext);
        
            // Retrieve original response.
            DynamoHttpServletResponse currentresponse = pRequest.getResponse();
            HttpServletResponse originalresponse = currentresponse.getResponse();

            // Create new list that will contain sorted inputs.
            List<Input> sortedinputs=  this.sortInputsByPriority(pActorContext);
                        
            // Inputs run in priority order. Each one overwrites the shared context entry, so it is
            // read right after that input's act(). An input whose data flag is false leaves the
            // previous input's entry in place, and that parameter is set again.
            if (sortedinputs != null)
            {
                Iterator<Input> it = sortedinputs.iterator();
                Input input = null;
                Input.ELInputValues elinputvalues = null;

                while (it.hasNext())
                {
                    input = it.next();
                        // execute the input actor itself.
                        input.act(pActorContext, pModelMap);
                        
                        // Set it to request.
                        elinputvalues = (Input.ELInputValues) pActorContext.getAttribute(Input.__ATG_ACTOR_CHAIN_INPUT_DATA__);
                        
                        if (elinputvalues != null)
                        {
                            String parameterName = elinputvalues.getName();
                    
                            if (parameterName != null)
                                // Add the parameter.
                                pRequest.setParameter((parameterName), elinputvalues.getValue());
                        }                  
                } //while            
            } //if (sortedInputs != null)
            
            RequestDispatcher  rd = null;
            // Resolves the configured context path to another web application; a null result, from
            // an unknown context, leads to the null-dispatcher error below.
            ServletContext otherContext = pRequest.getSession().getServletContext().getContext(getContext());

            if (otherContext != null)
            {
                // The dispatcher is obtained through the request on these servers and from the
                // foreign context elsewhere.
                if (ServletUtil.isWebSphere() || ServletUtil.isGenericJ2EEServer())
                    rd = pRequest.getRequestDispatcher(otherContext, getPage());
                else
                    rd = otherContext.getRequestDispatcher(getPage());
            } //if (otherContext != null)

            if (rd == null)
                throw new ActorException(ResourceMessages.getString(ERROR_EMPTY_REQUEST_DISPATCHER));

            // Wrapper around the original response that captures the output of the included JSP.
            ActorFauxHttpServletResponseWrapper wrapper= new ActorFauxHttpServletResponseWrapper(originalresponse);
            
            // The monitor operation and profiling interval bracket only the include, and both are
            // ended in the finally block even when the include throws.
            Interval interval = Interval.start();
            try {
              PerformanceMonitor.startOperation("actor", "actorCore");
              
              rd.include(pRequest, wrapper);
            } finally {
              try {
                PerformanceMonitor.endOperation("actor", "actorCore");
              } catch (PerfStackMismatchException e) {
                if (loggingDebug != null && loggingDebug.isLoggingError()) {
                  loggingDebug.logError(e);
                }
              }
              ProfilingService.recordInterval("actorCore", getPage(), interval.stop());
            }
            
            // Read after the include; the wrapper holds everything the JSP wrote instead of the
            // real response.
            String jspresponsecontent= wrapper.getOutput();

            if (loggingDebug != null && loggingDebug.isLoggingDebug())
                loggingDebug.logDebug("The JSP content value is: " + jspresponsecontent);

            // Expose the JSP output under the response var. If there is no
            // response var but the JSP produced non-blank output, a warning
            // about the loss of data is logged.
            if (!StringUtils.isBlank(this.getResponseVar()))
            {
                if (loggingDebug != null && loggingDebug.isLoggingDebug()) {
                  loggingDebug.logDebug("The response var value is: " +  this.getResponseVar());
                  loggingDebug.logDebug("Adding response var value to the ActorContext.");
                }
                
                pActorContext.putAttribute(this.getResponseVar(), jspresponsecontent);
            }  
            else if (wrapper.isOutputContainsData())
            {
                if (loggingDebug != null && loggingDebug.isLoggingWarning())
                    loggingDebug.logWarning("There is no ResponseVar to receive NON-white space output from the JSP page: " + this.getPage());
            }
        }
        catch (ServletException se)
        {
        	// Both servlet and IO failures are wrapped with the same message; the frame is still
        	// popped in finally.
        	throw new ActorException(ResourceMessages.getString(ERROR_WHILE_INVOKE_JSP), se);
        }
        catch (IOException ioe)
        {
        	throw new ActorException(ResourceMessages.getString(ERROR_WHILE_INVOKE_JSP), ioe);
        }
        finally
        {        	
          // Pop old frame. 
          pRequest.popFrame(); 
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuilder result = new StringBuilder();
        result.append("Page: ");
        result.append(this.getPage());
        result.append(", ");
        result.append("Context: ");
        result.append(this.getContext());
        result.append(", ");
        result.append("ResponseVar: ");
        result.append(this.getResponseVar());
        result.append(", ");
        result.append(super.toString());
        
        return result.toString();
    }
    
}
