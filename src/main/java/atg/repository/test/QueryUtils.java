/*
 * Runs repository queries for tests and returns either the matching items or only their count. The
 * query comes from RQL text or is looked up by name on an item descriptor's view. Every method
 * first gets the view for the named item descriptor from the given repository. The named-query
 * methods throw ValidationException when the view has no query by that name. They pass parameters
 * only when the view supports them and the array is non-empty.
 */
package atg.repository.test;

import atg.repository.ParameterSupportView;
import atg.repository.Query;
import atg.repository.QueryOptions;
import atg.repository.Repository;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;
import atg.repository.RepositoryView;
import atg.repository.RepositoryViewImpl;
import atg.repository.rql.RqlStatement;

/**
 * This class is contains utilty methods for testing query related functions.
 * <p>
 * 
 */
public class QueryUtils
{
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/repository/test/QueryUtils.java#2 $$Change: 878943 $";

    //-------------------------------------
    public  static int executeCountQuery(String pRQL, Object[] pParameters, String pItemDescriptor, Repository pRepository) 
        throws RepositoryException 
    {        
        RepositoryView view = pRepository.getView(pItemDescriptor);
        // The RQL text is parsed anew on each call, and the parameter array is supplied separately
        // at execution, so the same text can be run with different parameters.
        RqlStatement query = RqlStatement.parseRqlStatement(pRQL);                
        return query.executeCountQuery(view, pParameters);
    }

    public  static int executeCountNamedQuery(String pNamedQuery, Object[] pParameters, String pItemDescriptor, Repository pRepository) 
        throws RepositoryException, ValidationException
    {        
        // The cast throws ClassCastException if the repository returns a view of another type,
        // because getNamedQuery is reached only through RepositoryViewImpl.
        RepositoryViewImpl view = (RepositoryViewImpl)pRepository.getView(pItemDescriptor);
        Query query = view.getNamedQuery(pNamedQuery);
        if (query == null) throw new ValidationException("No query named : " + pNamedQuery + " was found for item descriptor : " + pItemDescriptor);
        // A null or empty parameter array, or a view without parameter support, falls back to the
        // plain count query, and any parameters given are then not used.
        if ((view instanceof ParameterSupportView) && (pParameters != null) && (pParameters.length > 0))
            return ((ParameterSupportView)view).executeCountQuery(query, pParameters);
        else
            return view.executeCountQuery(query);
    }

    public  static RepositoryItem[] executeQuery(String pRQL, Object[] pParameters, String pItemDescriptor, Repository pRepository) 
        throws RepositoryException 
    {        
        RepositoryView view = pRepository.getView(pItemDescriptor);
        RqlStatement query = RqlStatement.parseRqlStatement(pRQL);                
        return query.executeQuery(view, pParameters);
    }

    public  static RepositoryItem[] executeNamedQuery(String pNamedQuery, Object[] pParameters, String pItemDescriptor, Repository pRepository) 
        throws RepositoryException, ValidationException
    {        
        RepositoryViewImpl view = (RepositoryViewImpl)pRepository.getView(pItemDescriptor);
        Query query = view.getNamedQuery(pNamedQuery);
        if (query == null) throw new ValidationException("No query named : " + pNamedQuery + " was found for item descriptor : " + pItemDescriptor);
        if ((view instanceof ParameterSupportView) && (pParameters != null) && (pParameters.length > 0)) {
            // qo stays null, so this code sets no query options and supplies only the parameters.
            QueryOptions qo = null;
            return ((ParameterSupportView)view).executeQuery(query, qo, pParameters);
        } else {
            // This is the same fallback as in executeCountNamedQuery: the parameters are dropped
            // when the view lacks parameter support or the array is null or empty.
            return view.executeQuery(query);
        }
    }
}
