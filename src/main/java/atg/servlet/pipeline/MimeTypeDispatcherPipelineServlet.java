package atg.servlet.pipeline;

import atg.servlet.DynamoHttpServletRequest;

/**
 * This servlet overrides getDispatchingAttribute and returns the MimeType
 * request attribute for each request. 
 *
 **/


public class MimeTypeDispatcherPipelineServlet extends DispatcherPipelineServletImpl {
    //-------------------------------------
    /** Class version string **/
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/servlet/pipeline/MimeTypeDispatcherPipelineServlet.java#2 $$Change: 878943 $";

    //-------------------------------------
    /**
     * Gets the requests attribute atg.servlet.pipeline.MimeType
     * @param pRequest
     * @return the mime type, as dispatching attribute
     */
    public Object getDispatchingAttribute (DynamoHttpServletRequest pRequest)
    {
        // Dispatches on the request attribute "atg.servlet.pipeline.MimeType". This returns null
        // when that attribute has not been set on the request.
        return pRequest.getAttribute("atg.servlet.pipeline.MimeType");
    }

} // MimeTypeDispatcherPipelineServlet
