/*
 * Differences two dynamic beans property by property. Each selected property's pair of values goes
 * back to the supplied finder, and non-empty results are collected as named property changes in a
 * list. The property filter narrows the inherited rules: it unwraps secured descriptors, then
 * drops the item's last-modified property, date properties that default to the current time, and
 * repository properties that VersionUtils reports as not deployable. The superclass filter is
 * consulted last.
 */
package atg.diff.versioned;

import atg.adapter.gsa.DatePropertyDescriptor;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.secure.WrappedRepositoryPropertyDescriptor;
import atg.adapter.version.VersionUtils;
import atg.beans.DynamicBeanInfo;
import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.PropertyChange;
import atg.diff.PropertyChangeList;
import atg.repository.RepositoryPropertyDescriptor;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;

public class MultiRepositoryVersionedPropertyChangeFinder 
  extends VersionedPropertyChangeFinder
{
  //---------------------------------------------
  // class variables
  //---------------------------------------------
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/MultiRepositoryVersionedPropertyChangeFinder.java#2 $$Change: 878943 $";

  //---------------------------------------------
  // methods
  //---------------------------------------------

  /**
	 * @see ChangeFinder#difference(Object, Object, ChangeFinder)
	 */
	public Change difference(Object pSource, Object pTarget,ChangeFinder pChangeFinder) 
	{
		
		// Only pairs whose classes are both dynamic beans are differenced; any other pair yields
		// null.
		if (DynamicBeans.isDynamicBean(pSource.getClass())
			&& DynamicBeans.isDynamicBean(pTarget.getClass()))
		{
			try {

				// Descriptors come from the source bean only, and target values are read by the
				// same names.
				DynamicBeanInfo sourceInfo = DynamicBeans.getBeanInfo(pSource);
				List changes = new ArrayList();
				
				DynamicPropertyDescriptor[] dpd = sourceInfo.getPropertyDescriptors();
				for (int i = 0; i < dpd.length; i++) 
				{
					if(shouldDifference(dpd[i]))
					{
						String name = dpd[i].getName();
						Object sourceValue = DynamicBeans.getPropertyValue(pSource,name);
						Object targetValue = DynamicBeans.getPropertyValue(pTarget,name);
						
						// pChangeFinder is passed on as its own helper, so nested values are
						// differenced recursively by the same finder.
						Change c = pChangeFinder.difference(sourceValue,targetValue,pChangeFinder);
						
						// Empty changes are skipped, so two beans with no differing selected
						// properties yield an empty PropertyChangeList, not null.
						if (!c.isEmpty())
						changes.add(new PropertyChange(c,name));
					} 
				
				} // end of for ()

				return new PropertyChangeList(changes);
			} 
			catch (IntrospectionException exc)
			{
				// An introspection or property-lookup failure discards any changes already
				// collected; the caller gets null instead of a partial list.
				return null; // abort - no difference
			}
			catch (PropertyNotFoundException exc) {
				return null;
			}
		}
		else return null;
	}

    /**
     * @see PropertyChangeFinder#shouldDifference(DynamicPropertyDescriptor)
     */
    protected boolean shouldDifference(DynamicPropertyDescriptor pDescriptor)
    {
    	// Each check below can only set ignorable to true, so one failing check is enough to
    	// exclude the property.
    	boolean ignorable=false;
        // We never difference the version or lastModified properties.
        
        if(pDescriptor instanceof atg.adapter.secure.WrappedRepositoryPropertyDescriptor)
        pDescriptor=((atg.adapter.secure.WrappedRepositoryPropertyDescriptor)pDescriptor).getRepositoryPropertyDescriptor();

        if (pDescriptor instanceof GSAPropertyDescriptor)
        {
          GSAPropertyDescriptor gsaProp = (GSAPropertyDescriptor)pDescriptor;
          GSAItemDescriptor itemDesc = (GSAItemDescriptor) gsaProp.getItemDescriptor();
          RepositoryPropertyDescriptor lastModProp = itemDesc.getLastModifiedProperty();        
          // Matching is by name against the item descriptor's last-modified property; if the item
          // has none, nothing is excluded here.
          if(lastModProp!=null && pDescriptor.getName().equals(lastModProp.getName()))
         	ignorable = true;
        }

        if(pDescriptor instanceof DatePropertyDescriptor)
        {
          DatePropertyDescriptor dateDesc = (DatePropertyDescriptor)pDescriptor;
          // Such date properties are skipped whatever their values.
          if(dateDesc.getUseNowForDefault())
            ignorable=true;
        }

        if(pDescriptor instanceof RepositoryPropertyDescriptor)
        {
          RepositoryPropertyDescriptor repPropDescriptor=(RepositoryPropertyDescriptor)pDescriptor;
         boolean deployable=  VersionUtils.deployable(repPropDescriptor ,repPropDescriptor.getItemDescriptor());
         if(!deployable)
         	ignorable=true;
        }
        
        // Because && short-circuits, the superclass rules run only for properties none of the
        // checks above ruled out.
        return !(ignorable) && super.shouldDifference(pDescriptor);
    }

//---------------------------------------------

}  // end of class
