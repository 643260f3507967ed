/*
 * Presents a map whose values are converted on the fly between the reference type held in a
 * backing map and the value type the caller sees, using the descriptor's valueToReference and
 * referenceToValue. Keys pass through unchanged. Reads convert stored references to values, and
 * writes convert values to references before storing them, so the backing map is the only storage.
 * The entry set, its iterator and its entries all wrap the backing map's own, so changes made
 * through them write through.
 */
package atg.repository;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class ReferencedValueMap extends AbstractMap {	
	Map mReferenceMap;
	
	ReferencedValuePropertyDescriptor mDescriptor;

	public ReferencedValueMap(Map pReferenceMap, ReferencedValuePropertyDescriptor pDescriptor) {
		mReferenceMap = pReferenceMap;
		mDescriptor = pDescriptor;
	}
	
	public int size() {
		return mReferenceMap.size();		
	}
	
	public boolean containsValue(Object pValue) {
		// The argument is converted to the reference type before the lookup, so any value that
		// converts to an equal reference matches.
		return mReferenceMap.containsValue(mDescriptor.valueToReference(pValue));
	}
	
	public boolean containsKey(Object pKey) {
		return mReferenceMap.containsKey(pKey);
	}
	
	public Object get(Object pKey) {
		// A missing key and a key mapped to null both give null, because referenceToValue passes
		// null through.
		return mDescriptor.referenceToValue(mReferenceMap.get(pKey));
	}
	
	public Object put(Object pKey, Object pValue) {
		// Returns the previous value converted back, or null if there was none.
		return mDescriptor.referenceToValue(mReferenceMap.put(pKey, mDescriptor.valueToReference(pValue)));
	}
	
	public Object remove(Object pKey) {
		// Returns the converted value, as get() would.
		return mDescriptor.referenceToValue(mReferenceMap.remove(pKey));
	}
	
	public void clear() { 
		mReferenceMap.clear();
	}
	
	public Set keySet() {
		return mReferenceMap.keySet();
	}
	
	public Set entrySet() {
		return new AbstractSet() {
			public int size() {
				return ReferencedValueMap.this.size();
			}
			
			public Iterator iterator() {
				return new Iterator() {
					// Made once for each iterator() call, so next and remove act on the same
					// backing position.
					Iterator mReferenceIterator = mReferenceMap.entrySet().iterator();
					
					public boolean hasNext() {
						return mReferenceIterator.hasNext();
					}
					
					public Object next() {
						// Each entry is a live view. setValue converts the new value and writes
						// the reference into the underlying entry, returning the old value
						// converted, as get() would.
						return new Map.Entry() {
							// Fetched while next() builds the wrapper, so each call advances the
							// backing iterator exactly once.
							Map.Entry mReferenceEntry = (Map.Entry)mReferenceIterator.next();
							
							public Object getKey() {
								return mReferenceEntry.getKey();
							}
							
							public Object getValue() {
								return mDescriptor.referenceToValue(mReferenceEntry.getValue());
							}
							
							public Object setValue(Object pValue) {
								return mDescriptor.referenceToValue(mReferenceEntry.setValue(mDescriptor.valueToReference(pValue)));
							}
						};
					}
					
					public void remove() {
						// Deletes the entry last returned by next from the backing map.
						mReferenceIterator.remove();
					}
				};
			}
		};
	}
}
