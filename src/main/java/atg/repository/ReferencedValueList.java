package atg.repository;

import java.util.AbstractList;
import java.util.List;

/**
 * <p>
 * A list implementation that wraps another list that contains reference objects. From the user perspective, this
 * list contains values. The getters convert reference objects into values before returning. The setters convert the
 * values into reference objects before passing to the wrapped list.
 * <p>
 * Note that this class is not synchronized or thread safe.
 * <p>
 * This class is not intended for public use.
 * 
 */
class ReferencedValueList extends AbstractList {

  /**
   * This is the backing list itself, not a copy, so changes made through this view show up in it
   * and changes made directly to it show up here.
   */
  List           mReferenceList;

  /**
   * The descriptor converts in both directions: values to references on the way in, and references
   * to values on the way out.
   */
  ReferencedValuePropertyDescriptor mDescriptor;

  /**
   * This constructor creates a value list based on another list of reference data.
   */
  public ReferencedValueList( List pReferenceList, ReferencedValuePropertyDescriptor pDescriptor ) {
    // don't copy anything over.
    // we could potentially use references to modify the underlying list.
    mReferenceList = pReferenceList;
    mDescriptor = pDescriptor;
  } // end of constructor

  /**
   * This method return the number of elements in the list.
   */
  public int size() {
    // Size is taken straight from the backing list, because each reference stands for exactly one
    // value.
    return mReferenceList.size();
  } // end of method size()

  /**
  * This method return whether or not an element is in the list.
  */
  public boolean contains( Object pValue ) {
    // Membership is tested by converting the argument to a reference, so the result depends on how
    // the references implement equals, not on how the values compare.
    return mReferenceList.contains( mDescriptor.valueToReference( pValue ) );
  }

  /**
   * This method will return an element at a particular index.
   */
  public Object get( int pIndex ) {
    return mDescriptor.referenceToValue( mReferenceList.get( pIndex ) );
  } // end of method get()

  /**
   * This method will replace an element in the list.
   */
  public Object set( int pIndex, Object pValue ) {
    // The old reference returned by the backing list is converted, so callers get the previous
    // value, not the reference object.
    return mDescriptor.referenceToValue( mReferenceList.set( pIndex, mDescriptor.valueToReference( pValue ) ) );
  } // end of method set()

  /**
   * Inserts the specified element at the specified position in this list (optional operation).
   */
  public void add( int pIndex, Object pValue ) {
    // Because add is overridden, AbstractList's add(Object) appends through here and gets the same
    // conversion.
    mReferenceList.add( pIndex, mDescriptor.valueToReference( pValue ) );

  } // end of method add

  /**
   * Removes the element at the specified position in this list (optional operation).
   */
  public Object remove( int pIndex ) {
    return mDescriptor.referenceToValue( mReferenceList.remove( pIndex ) );
  } // end of method remove

  /**
   * Returns the index in this list of the first occurrence of the specified element, or -1 if this list does not
   * contain this element.
   */
  public int indexOf( Object pValue ) {
    // Same conversion as contains; if two different values map to equal references, they match
    // each other here.
    return mReferenceList.indexOf( mDescriptor.valueToReference( pValue ) );
  } // end of method indexOf

  /**
   * Returns the index in this list of the last occurrence of the specified element, or -1 if this list does not
   * contain this element.
   */
  public int lastIndexOf( Object pValue ) {
    return mReferenceList.lastIndexOf( mDescriptor.valueToReference( pValue ) );
  } // end of method lastIndexOf

  /**
   * Removes all the elements from this list (optional operation).
   */
  public void clear() {
    // Clears the shared backing list, so anyone holding it sees it empty.
    mReferenceList.clear();
  } // end of method clear

}
