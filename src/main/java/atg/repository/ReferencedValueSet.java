/*
 * Presents a set of values over a backing set that stores references, converting each value
 * through the descriptor. Membership tests, add and remove first convert their argument to a
 * reference, and iteration converts each stored reference back. Two values that convert to equal
 * references therefore count as one element.
 */
package atg.repository;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

class ReferencedValueSet extends AbstractSet {
	Set mReferenceSet;
	
	ReferencedValuePropertyDescriptor mDescriptor;

	public ReferencedValueSet(Set pReferenceSet, ReferencedValuePropertyDescriptor pDescriptor) {
		mReferenceSet = pReferenceSet;
		mDescriptor = pDescriptor;
	}

	public int size() {
		return mReferenceSet.size();
	}
	
	public boolean contains(Object pValue) {
		return mReferenceSet.contains(mDescriptor.valueToReference(pValue));
	}
	
	public boolean add(Object pValue) {
		return mReferenceSet.add(mDescriptor.valueToReference(pValue));
	}
	
	public boolean remove(Object pValue) {
		return mReferenceSet.remove(mDescriptor.valueToReference(pValue));
	}
	
	public void clear() {
		mReferenceSet.clear();
	}
	
	public Iterator iterator() {
		return new Iterator() {
			Iterator mReferenceIterator = mReferenceSet.iterator();
			
			public boolean hasNext() {
				return mReferenceIterator.hasNext();
			}
			
			public Object next() {
				// The conversion runs again on every call, and no converted value is cached.
				return mDescriptor.referenceToValue(mReferenceIterator.next());
			}
			
			public void remove() {
				mReferenceIterator.remove();
			}
		};
	}
}
