package atg.diff.versioned;

import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.PropertyChangeList;
import atg.repository.RepositoryItem;

/**
 * A utility class to help create custom differences, comparing two items and returning a {@link PropertyChangeList}. 
 */
public class Diff 
{

	/**
	 * Source Control Revision Marker
	 */
	public static String CLASS_VERSION = 	"$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/Diff.java#2 $$Change: 878943 $";

	/**
	 * Returns null whenever the finder's result is not a PropertyChangeList, for example when it
	 * yields null or some other kind of change.
	 */
	public static PropertyChangeList getDifferences(ChangeFinder pFinder, RepositoryItem pItem1, RepositoryItem pItem2)
	{
		PropertyChangeList list = null;
		// Uses the two-argument difference, so the finder's own lookup decides which delegate
		// handles the items.
		Change differences = pFinder.difference(pItem1,pItem2);
		if (differences instanceof PropertyChangeList)
			list = (PropertyChangeList)differences;
		return list;
	}
	
	/**
	 * To get the list of properties which are different between pitem1 and pitem2
	 */
	public static PropertyChangeList getDifferences(RepositoryItem pItem1, RepositoryItem pItem2)
	{
		// A new finder is built on each call; its finder arrays are static, so they are shared
		// across all instances.
		ChangeFinder finder = new VersionedRepositoryItemChangeFinder();
		return getDifferences(finder,pItem1,pItem2);
	}

}
