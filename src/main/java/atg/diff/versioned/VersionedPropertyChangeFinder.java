/*
 * Decides which repository item properties take part in differencing. shouldDifference unwraps a
 * secured descriptor, then rejects read-only properties, and rejects properties that are not
 * UI-writable unless they are the item's context membership property. It also rejects the GSA
 * version and last-modified properties, id properties and hidden properties, and finally defers to
 * the PropertyChangeFinder rule.
 */
package atg.diff.versioned;

import atg.adapter.gsa.GSAItemDescriptor;
import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.adapter.secure.WrappedRepositoryPropertyDescriptor;
import atg.beans.DynamicPropertyDescriptor;
import atg.diff.PropertyChangeFinder;
import atg.repository.RepositoryItemDescriptor;
import atg.repository.RepositoryPropertyDescriptor;
import atg.repository.dp.DerivedPropertyDescriptor;
import atg.repository.dp.Expression;
import atg.repository.dp.PropertyExpression;

import java.util.Iterator;

/**
 * <p>
 * <code>VersionedPropertyChangeFinder</code> subclasses its superclass to avoid
 * differencing the <code>version</code> and <code>lastModified</code>
 * properties.
 */
public class VersionedPropertyChangeFinder 
  extends PropertyChangeFinder
{
  //---------------------------------------------
  // class variables
  //---------------------------------------------
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/VersionedPropertyChangeFinder.java#2 $$Change: 878943 $";

	/**
	 * Looked up among both item and property descriptor values; only the string "false", in any
	 * case, turns writability off.
	 */
	private final static String UI_WRITABLE = "uiwritable";

	/**
	 * A null descriptor counts as UI-writable. An item-level "false" vetoes all of the item's
	 * properties before the property's own value is read. A derived property is not UI-writable if
	 * any property its derivation expressions refer to is not.
	 */
	public static boolean isPropertyUIWritable(DynamicPropertyDescriptor pDescriptor)
	{
		if(pDescriptor != null) 
		{
			if (pDescriptor instanceof RepositoryPropertyDescriptor)
			{
				RepositoryItemDescriptor itemDescriptor = ((RepositoryPropertyDescriptor)pDescriptor).getItemDescriptor();
				if (itemDescriptor != null 
						&& itemDescriptor.getBeanDescriptor() != null)
				{
					String itemtUIwritable = (String)itemDescriptor.getBeanDescriptor().getValue(UI_WRITABLE);
					if (itemtUIwritable != null 
								&& itemtUIwritable.equalsIgnoreCase("false"))
						return false;
				}
			}
			String propUIwritable = (String)pDescriptor.getValue(UI_WRITABLE);
			if ( propUIwritable != null 
					&& propUIwritable.equalsIgnoreCase("false"))
			{
				return false;
			}
			else if (pDescriptor instanceof DerivedPropertyDescriptor) 
			{
				DerivedPropertyDescriptor dpd = (DerivedPropertyDescriptor) pDescriptor;			
				// Recurses per referenced property. For example, a property derived from a and b,
				// where b is marked "false", returns false.
				Iterator iter = dpd.getDerivation().getExpressionList().iterator();
				while (iter.hasNext()) 
				{
					Expression exp =(Expression)iter.next();
					if (exp instanceof PropertyExpression) 
					{
						if (!isPropertyUIWritable(((PropertyExpression)exp).getPropertyDescriptor()))
							return false;
					}
				}
			}
		}
		return true;
	}

	public static boolean isContextMembershipProperty(DynamicPropertyDescriptor pDescriptor)
	{
		if (pDescriptor != null 
				&& pDescriptor instanceof RepositoryPropertyDescriptor)
		{
			RepositoryItemDescriptor itemDescriptor = ((RepositoryPropertyDescriptor)pDescriptor).getItemDescriptor();
			if (itemDescriptor != null
					&& itemDescriptor.isContextMembershipEnabled())
			{
				// True only when the item supports context membership and this descriptor equals
				// the item's membership property.
				return itemDescriptor.getContextMembershipProperty().equals(pDescriptor);
			}
		}
		return false;
	}
  //---------------------------------------------
  // methods
  //---------------------------------------------

//-----------------------------------------------------------------

	/**
	 * Returns false only for a non-null descriptor that is not writable.
	 */
	private boolean isPropertyWritable(DynamicPropertyDescriptor pDescriptor) 
	{
		// A null descriptor is treated as writable here, so it passes on to the next checks.
		if (pDescriptor != null) {
			if (!pDescriptor.isWritable()) {
				return false;
			}
		}
		return true;
	}	
//-----------------------------------------------------------------

    /**
     * @see PropertyChangeFinder#shouldDifference(DynamicPropertyDescriptor)
     */
    protected boolean shouldDifference(DynamicPropertyDescriptor pDescriptor)
    {
        // We never difference the version or lastModified properties.
       
		if(pDescriptor instanceof WrappedRepositoryPropertyDescriptor)
		pDescriptor=((WrappedRepositoryPropertyDescriptor)pDescriptor).getRepositoryPropertyDescriptor();

		if (!isPropertyWritable(pDescriptor))
			return false;

		// A property that is not UI-writable is still differenced when it is the context
		// membership property, and in that case the checks below are skipped.
		if (!isPropertyUIWritable(pDescriptor)) 
		{
      return isContextMembershipProperty(pDescriptor);  
		}

    if (pDescriptor instanceof GSAPropertyDescriptor)
      {
        GSAItemDescriptor gsaItemDescriptor = (GSAItemDescriptor)((GSAPropertyDescriptor) pDescriptor).getItemDescriptor();
      
        // Version and last-modified properties are compared by descriptor equality and never
        // differenced.
        if (pDescriptor.equals(gsaItemDescriptor.getVersionProperty()))
          return false;

        if (pDescriptor.equals(gsaItemDescriptor.getLastModifiedProperty()))
          return false;
      }
				
		// Id properties are never differenced.
		if (pDescriptor instanceof RepositoryPropertyDescriptor && ((RepositoryPropertyDescriptor)pDescriptor).isIdProperty()) {
			return false;
		}        
        
		boolean hidden = pDescriptor.isHidden();
        return !(hidden) && super.shouldDifference(pDescriptor);
    }

}
