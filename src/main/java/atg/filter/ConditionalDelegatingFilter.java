package atg.filter;

import atg.core.util.StringUtils;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * This class is a {@link javax.servlet.Filter} implementation that delegates 
 * the task of handling a request to another filter. The other filter class 
 * is specified in the initialization parameter named <code>targetFilter</code>.
 * The <code>targetFilter</code> setting is required and, if the class is
 * found, it must implement the <code>javax.servlet.Filter</code> interface,
 * otherwise a {@link javax.servlet.ServletException ServletException} is
 * thrown by the {@link #init(javax.servlet.FilterConfig) init} method.
 * If the class cannot be found, requests are passed straight on along the
 * filter chain.
 */
public class ConditionalDelegatingFilter implements Filter {
    //-------------------------------------
    // Constants

    /**
     * Class version string
     */
    public static final String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/filter/ConditionalDelegatingFilter.java#2 $$Change: 878943 $";

    /** 
     * Filter interface name that the target filter must implement
     */
    public static final String FILTER_CLASS_NAME = "javax.servlet.Filter";

    /** 
     * Name of the expected initialization parameter
     */
    public static final String CLASS_NAME_PARAMETER_NAME = "targetFilter";

    //-------------------------------------
    // Members

    /** 
     * Target filter
     */
    protected Filter mTarget;

    //-------------------------------------
    //-------------------------------------

    /**
     * This method performs the main operation of the filter. It just
     * delegates the operation to the target filter.
     */
    @Override
    public void doFilter( ServletRequest pRequest, ServletResponse pResponse,
                          FilterChain pFilterChain )
        throws java.io.IOException, javax.servlet.ServletException
    {
        // Null filter
        if (mTarget == null) {
            pFilterChain.doFilter(pRequest, pResponse);
        } else {
            // Delegate to the target filter
            mTarget.doFilter(pRequest, pResponse, pFilterChain);
        }
    } // end doFilter(ServletRequest, ServletResponse, FilterChain)

    //-------------------------------------
    //-------------------------------------

    /**
     * The initialization method resolves the target filter class, validates
     * it, creates and initializes if valid, else just throws a
     * <code>ServletException</code>
     *
     * @see #destroy()
     */
    @Override
    public void init(FilterConfig pFilterConfig) throws ServletException {
        String filterClassName =
            pFilterConfig.getInitParameter(CLASS_NAME_PARAMETER_NAME);

        // The parameter is required; an empty or missing class name fails initialization rather
        // than silently passing requests through.
        if (StringUtils.isEmpty(filterClassName)) {
            // Name of the target filter not set
            throw new ServletException("'" + CLASS_NAME_PARAMETER_NAME +
                "' input-param is missing");
        }

        // The target class must implement javax.servlet.Filter; it is instantiated with its
        // no-argument constructor and given this filter's own config, so its init parameters come
        // from the same declaration.
        try {
            // Target filter class
            Class targetClass = Class.forName(filterClassName);
            // Interface that must be implemented
            Class filterClass = Class.forName(FILTER_CLASS_NAME);
            // Check for class validity
            if (filterClass.isAssignableFrom(targetClass)) {
                // Create target filter
                mTarget = (Filter) targetClass.newInstance();
                // Initialize target filter
                mTarget.init(pFilterConfig);
            } else {
                throw new ServletException(
                    CLASS_NAME_PARAMETER_NAME + " " + filterClassName +
                    " does not implement " + FILTER_CLASS_NAME
                );
           }
        } catch (ClassNotFoundException exc) {
            // Unknown target class: requests pass straight through the chain
        } catch (InstantiationException exc) {
            throw new ServletException(exc);
        } catch (IllegalAccessException exc) {
            throw new ServletException(exc);
        }
    } // end init(FilterConfig)
    
    //-------------------------------------
    //-------------------------------------

    /**
     * This method is used to release all resources that this filter may have
     * been using. It just delegates the operation to the target filter.
     */
    @Override
    public void destroy() {
        // Only a target that was created and initialized is destroyed.
        if (mTarget != null)
            mTarget.destroy();
    } // end destroy()
}
