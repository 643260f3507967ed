package atg.adapter.version;

import atg.adapter.gsa.GSAItem;
import atg.adapter.gsa.GSAItemDescriptor;
import atg.versionmanager.DevelopmentLine;
import atg.versionmanager.WorkingContext;
import atg.versionmanager.Workspace;

import java.util.Iterator;

/*
 * <p>A read only iterator that iterates over a collection of version items.</p>
 * <p>
 * The iterator contains other iterators, and will iterate sequentially through
 * the contained iterators.  After the last contained iterator is exhausted, 
 * the parent iterator (this) will be also exhausted..
 * <p>
 */

public class VersionIterator implements Iterator {
	
	// -----------------------------------  CLASS PROPERTIES 
	public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/adapter/version/VersionIterator.java#2 $$Change: 878943 $";

    
    
    /**
     * Contained iterators are walked in array order; mIndex only moves forward, so an exhausted
     * iterator is never revisited.
     */
    private Iterator[] mVersionItems;
	private DevelopmentLine mDevline;
	private boolean mIsWorkingVersions = false;
	
	private int mIndex = 0;
	
	// -----------------------------------
	/**  
	 * version iterator;.
	 */
	public VersionIterator(Iterator pVersionItems,DevelopmentLine pLine) {
		if (pVersionItems==null) {
			throw new IllegalArgumentException("attempt to construct VersionIterator will null set");
		}
		mVersionItems = new Iterator[] { pVersionItems};
		mDevline = pLine;
		
		// Only a workspace that is not yet checked in yields working version items; a checked-in
		// workspace or any other line yields plain version items.
		if(pLine instanceof Workspace && !((Workspace)pLine).isCheckedIn()) {
			mIsWorkingVersions = true;
		}
	}

	// -----------------------------------
	/**  
	 * version iterator;.
	 */
	public VersionIterator(Iterator[] pVersionItems,DevelopmentLine pLine) {
		if (pVersionItems==null) {
			throw new IllegalArgumentException("attempt to construct VersionIterator will null set");
		}
		// The array is kept as passed, not copied, so later changes by the caller are seen here.
		// An empty array is allowed and makes hasNext return false.
		mVersionItems = pVersionItems;
		mDevline = pLine;
		
		if(pLine instanceof Workspace && !((Workspace)pLine).isCheckedIn()) {
			mIsWorkingVersions = true;
		}
	} 

	// ---------------------------------------------------
	/**
	 * overriding the iterator method to see if there are more items
	 * available
	 */
	public boolean hasNext() {
		// The development line is pushed for the whole call and popped in finally, so the working
		// context is left balanced even if a contained iterator throws.
		push();
		try { 

			Iterator curIter = getCurrentIterator();
			if (curIter==null) {
				return false;
			}
			// Skips past empty contained iterators but stops at the last one, so mIndex never
			// exceeds length - 1.
			while (!getCurrentIterator().hasNext() && (mIndex+1 < mVersionItems.length)) {
				mIndex ++;
			}
			return getCurrentIterator().hasNext();

		} finally { 
			pop();
		}
	} 
	// ---------------------------------------------------
	/**
	 * overriding the iterator method to return the next version item,
	 * wrapped as a working version item for an unchecked-in workspace
	 */
	public Object next() {
		// hasNext also advances mIndex past exhausted iterators, so it must run before
		// getCurrentIterator is used here.
		if (!hasNext()) {
			throw new IllegalArgumentException("no more version items");
		}
		push();
		try { 
			
			// Each element must be a GSAItem whose descriptor wraps a VersionItemDescriptor, or
			// the casts throw ClassCastException.
			GSAItem version = (GSAItem)getCurrentIterator().next();
						
			VersionItemDescriptor descriptor = ((GSAItemDescriptor)version.getItemDescriptor()).getVersionDescriptorWrapper();
			if(mIsWorkingVersions)
				return VersionRepository.createRepositoryWorkingVersionItem(null,version,descriptor,(Workspace)mDevline);
			else
				return VersionRepository.createRepositoryVersionItem(null,version,descriptor,mDevline);
		} finally { 
			pop();
		}	
	} 

   // ---------------------------------------------------
   /**
    * overriding the iterator method.  This one is not supported;
    */
    public void remove() {
        throw new UnsupportedOperationException("Method remove() not yet supported.");
    }

	private Iterator getCurrentIterator() {
		// Guards the empty-array case; without it mVersionItems[0] would throw.
		if (mVersionItems.length==0) {
			return null;
		}
		return mVersionItems[mIndex];
	}

	private void push() {
    	if (mDevline!=null) {
    		WorkingContext.pushDevelopmentLine(mDevline);
    	}
    }
    
    /**
     * Must mirror push: it pops only when push pushed, both keyed on the same mDevline.
     */
    private void pop() {
    	if (mDevline!=null) {
    		WorkingContext.popDevelopmentLine();
    	}    	
    }

}
