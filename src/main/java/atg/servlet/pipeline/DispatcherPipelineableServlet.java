package atg.servlet.pipeline;

import atg.nucleus.ServiceMap;
import atg.servlet.DynamoHttpServletRequest;

/**
 * A pipeline servlet that picks a servlet from a ServiceMap, using a per-request value returned by
 * getDispatchingAttribute as the selector.
 */
public interface DispatcherPipelineableServlet extends PipelineableServlet {

    /** ClassVersionString */
    static final String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/DispatcherPipelineableServlet.java#2 $$Change: 878943 $";


    /** Return the ServiceMap */
    public ServiceMap getDispatcherServiceMap();

    /** Set the ServiceMap */
    public void setDispatcherServiceMap(ServiceMap pMapping);

    /** return the attribute specifying which servlet to use */
    public Object getDispatchingAttribute(DynamoHttpServletRequest pRequest);
}
