package atg.core.util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration class in charge of recursing through the elements of the
 * pDictionaries (ArrayList) in search of unique
 * keys and providing an enumeration interface for them.  Uniqueness is
 * determined by checking that a key is not found in any prior Dictionary,
 * and also that the key does not map to a value that is also found in 
 * the pSkipValuesForEnumeration parameter.
 *
 * Please Note: IsKeyUnique() can be overridden to further determine uniqueness
 */ 

public class DictionariesKeysEnumeration implements java.util.Enumeration {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionariesKeysEnumeration.java#2 $$Change: 878943 $";

  /**
   * Dictionaries are searched in list order, and a key is reported only from the first Dictionary
   * that holds it.
   */
  ArrayList mDictionaryList;
  int mDictionaryListIndex;
  int mNumberOfDictionaries;
  Dictionary mCurrentDictionary;
  Enumeration mCurrentEnumeration;
  Object mCurrentKey;
  NoSuchElementException mNoSuchElementException;
  boolean mHasMoreElements;
  boolean mReturnValues;
  Object[] mSkipValuesForEnumeration;
  
  
  /**
   * Create an enumeration that will return all the unique keys from 
   * the Dictionaries in the pDictionaries ArrayList, which do not map
   * to any of the Object values in the pSkipValuesForEnumeration parameter
   */
  public DictionariesKeysEnumeration( ArrayList pDictionaries, 
    Object [] pSkipValuesForEnumeration, boolean pReturnValues ) {
    // The list must hold at least one Dictionary, because element 0 is read without a size check.
    // The list is used as passed in, not copied.
    mDictionaryList = pDictionaries;
    mDictionaryListIndex = 0;
    mNumberOfDictionaries = mDictionaryList.size();
    mSkipValuesForEnumeration = pSkipValuesForEnumeration;
    mReturnValues = pReturnValues;
    mCurrentDictionary = (Dictionary)mDictionaryList.get( mDictionaryListIndex );
    mCurrentEnumeration = mCurrentDictionary.keys();
    mNoSuchElementException = null;
    mHasMoreElements = true;
    // The first key is fetched ahead of time, so hasMoreElements() is just a flag read.
    mCurrentKey = getNextKey();
  }

  public DictionariesKeysEnumeration( ArrayList pDictionaries, 
    Object [] pSkipValuesForEnumeration ) {
      this( pDictionaries, pSkipValuesForEnumeration, false );
  }
  
  public DictionariesKeysEnumeration( ArrayList pDictionaries ) {
    this( pDictionaries, null );
  }
  
  public boolean hasMoreElements() {
    return mHasMoreElements;
  }
  
  public Object nextElement() {
    if( !mHasMoreElements )
      throw ( mNoSuchElementException );
    Object ret = mCurrentKey;
    // the dictionary holding ret, before getNextKey() may move on
    Dictionary retDictionary = mCurrentDictionary;
    mCurrentKey = getNextKey();
    if ( mReturnValues && ret != null ) {
      // In value mode, the value is looked up in the Dictionary the key came from.
      return retDictionary.get( ret );
    }
    else {
      return ret;
    }
  }
  
  private Object getNextKey(){
    Object key = null;
    while ( key == null ) {
      try {
        key = mCurrentEnumeration.nextElement();
        if ( ! IsKeyUnique( key ) ) {
          key = null;
        }
      } catch( NoSuchElementException ex ) {
        // An exhausted key enumeration moves the search on to the next Dictionary.
        ++mDictionaryListIndex;
        if ( mDictionaryListIndex == mNumberOfDictionaries ) {
          mNoSuchElementException = ex;
          mHasMoreElements = false;
          return null;
        }
          
        mCurrentDictionary = (Dictionary)mDictionaryList.get( mDictionaryListIndex );
        mCurrentEnumeration = mCurrentDictionary.keys();
        key = null;
      }
    }
    return key;
  }

  /**
   * Overide this method to determine if the key is unique, or if it
   * should not be returned from nextElement()
   */
  protected boolean IsKeyUnique( Object pKey ){
    if ( mSkipValuesForEnumeration != null ){
      // mDictionaryListIndex still names the Dictionary the key came from, because getNextKey()
      // advances it only after that Dictionary is exhausted.
      Dictionary dictCurrent = (Dictionary) mDictionaryList.get( mDictionaryListIndex );
      Object objValue = dictCurrent.get( pKey );
      for ( int i=0; i<mSkipValuesForEnumeration.length; ++i ) {
        // Compared by identity (==), so an equal but distinct value object is not skipped.
        if ( mSkipValuesForEnumeration[ i ] == objValue )
          return false;
      }
    }

    // Verify that we have never encountered this key before
    for ( int ii=0; ii < mDictionaryListIndex; ++ii ) {
      Dictionary dict = (Dictionary)mDictionaryList.get( ii );
      Object val = dict.get( pKey );
      if ( val != null ) return false;
    }
    return true;
  }

  // Replaces the values whose keys are skipped by the keys still to come.
  public void setSkipValuesForEnumeration( Object [] pSkipValuesForEnumeration ) {
    // Keys already prefetched are not re-checked against the new array.
    mSkipValuesForEnumeration = pSkipValuesForEnumeration;
  }
}
