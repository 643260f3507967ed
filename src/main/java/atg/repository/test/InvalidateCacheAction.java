/*
 * Test action that clears GSA repository caches at the scope its settings name: one cached item,
 * one item descriptor, or the whole repository. The constructor passes the node and test to the
 * inherited construct, and execute reads the repository, descriptor name and id through inherited
 * getters.
 */
package atg.repository.test;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSARepository;

import org.w3c.dom.Node;

public class InvalidateCacheAction
    extends GenericRepositoryAction
{
    //-------------------------------------
    /**
     * Class version string
     */
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/" +
        "atg/repository/test/InvalidateCacheAction.java#2 $$Change: 878943 $";
    
    
    /**
     * Constructor
     */
    public InvalidateCacheAction(Node pNode, Test pTest)
        throws Exception
    {
        construct(pNode, pTest);
    }
 
    //---------------------------------------
    public Object execute(Object pRuntimeArgs)
        throws Exception
    {
        // A missing or non-GSA repository raises a Warning, since the invalidation calls exist
        // only on GSARepository and GSAItemDescriptor.
        if (getRepository() == null ||
            !(getRepository() instanceof GSARepository))
            throw new Warning ("Cannot invalidate cache for a Repository " +
                               "that is not a GSA");
        
        GSARepository gsa = (GSARepository) getRepository();
        
        if (! isEmpty(getItemDescriptorName())) {
            GSAItemDescriptor desc = (GSAItemDescriptor)
                gsa.getItemDescriptor(getItemDescriptorName());
            
            if (desc == null)
                throw new Warning ("Cannot invalidate cache for a unknown "+
                                   "repository descriptor : " +
                                   getItemDescriptorName());
            // With descriptor "user" and id "42" only that cached item is dropped; with "user" and
            // no id all of that descriptor's caches are cleared.
            if (!isEmpty(getId()))
                desc.invalidateCachedItem(getId());
            else
                desc.invalidateCaches();
        }
        else {
            gsa.invalidateCaches();
        }
        
        return null;
    }
    
    // -----------------------------------------------------------------------
    public String toString() { 
		return "Invalidate Cache :" + super.toString();
    }

    /**
     * Null and the zero-length string count as unset; a whitespace-only value counts as set.
     */
    static boolean isEmpty(String pValue)
    {
        return (pValue == null) || (pValue.length() == 0);   
    }
    

}
