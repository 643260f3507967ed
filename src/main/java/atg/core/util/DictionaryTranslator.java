/*
 * Wraps a non-null Dictionary and forwards each standard Dictionary call to it, so writes land in
 * the wrapped object and are visible to anyone else holding it. The typed put overloads box a
 * primitive before storing it, and the typed getters read the raw value through get and pass it to
 * ObjectConverter, which decides the conversion and any NumberFormatException. Most methods
 * synchronize on this translator, but isEmpty, size and toString do not, and the lock covers only
 * calls made through the translator.
 */
package atg.core.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The DictionaryTranslator class provides a Dictionary facade onto
 * another Dictionary, with typed put and get helpers.<p>
 */
public class DictionaryTranslator extends Dictionary {
  //---------------------------------------
  // class variables
  //---------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionaryTranslator.java#2 $$Change: 878943 $";

  //---------------------------------------
  // member variables
  //---------------------------------------
  protected Dictionary mData = null;

  //---------------------------------------
  // constructor
  //---------------------------------------
  public DictionaryTranslator(Dictionary pData) {
    // Rejecting null here lets every forwarding method use mData without a check.
    if (pData == null)
      throw new NullPointerException("Dictionary is null");
    mData = pData;
  }

  //---------------------------------------
  // methods
  //---------------------------------------

  /******************************/
  /* Standard Dictionary Methods */
  /*****************************/
  //-------------------------------------
  public synchronized Enumeration elements() {
    // The enumeration comes from the wrapped dictionary and is walked after the lock is released,
    // so its behaviour under concurrent changes is the wrapped dictionary's.
    return mData.elements();
  }

  //-------------------------------------
  public synchronized Object get(Object pKey) {
    return mData.get(pKey);
  }

  //-------------------------------------
  public boolean isEmpty() {
    return mData.isEmpty();
  }

  //-------------------------------------
  public synchronized Enumeration keys() {
    return mData.keys();
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, Object pValue) {
    // Returns whatever the wrapped dictionary reports as the previous value for pKey.
    return mData.put(pKey, pValue);
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, boolean pValue) {
    // Stores the shared Boolean constants instead of a new object, e.g. put(k, true) stores
    // Boolean.TRUE.
    return mData.put(pKey, pValue ? Boolean.TRUE : Boolean.FALSE);
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, char pValue) {
    return mData.put(pKey, new Character(pValue));
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, double pValue) {
    return mData.put(pKey, new Double(pValue));
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, float pValue) {
    return mData.put(pKey, new Float(pValue));
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, int pValue) {
    // Boxes the primitive, e.g. put(k, 5) stores an Integer holding 5, which getInteger(k) then
    // hands to ObjectConverter.
    return mData.put(pKey, new Integer(pValue));
  }

  //-------------------------------------
  public synchronized Object put(Object pKey, long pValue) {
    return mData.put(pKey, new Long(pValue));
  }

  //-------------------------------------
  public synchronized Object remove(Object pKey) {
    return mData.remove(pKey);
  }

  //-------------------------------------
  public int size() {
    // Unsynchronized, so the count is whatever the wrapped dictionary reports at that moment.
    return mData.size();
  }

  //-------------------------------------
  public String toString() {
    return mData.toString();
  }

  /*************************************/
  /* DictionaryTranslator Extra Methods */
  /*************************************/
  //-------------------------------------
  public synchronized void addElement(Object pKey, Object pValue) {
    // The wrapped dictionary is passed as the target, so ObjectConverter decides how pValue
    // combines with any value already under pKey.
    ObjectConverter.addElement(pKey, pValue, mData);
  }

  //-------------------------------------
  public synchronized Float getFloat(Object pKey) throws NumberFormatException {
    // Reads through this.get rather than mData directly, so a subclass that overrides get also
    // changes what every typed getter converts.
    return ObjectConverter.toFloat(get(pKey));
  }

  //-------------------------------------
  public synchronized Integer getInteger(Object pKey) throws NumberFormatException {
    return ObjectConverter.toInteger(get(pKey));
  }

  //-------------------------------------
  public synchronized String getString(Object pKey) {
    return ObjectConverter.toString(get(pKey));
  }

  //-------------------------------------
  public synchronized Vector getVector(Object pKey) {
    // Like the other getters, the lookup and conversion run under one lock, so a put through this
    // translator cannot interleave between them.
    return ObjectConverter.toVector(get(pKey));
  }

  //-------------------------------------
  public synchronized Vector getVectorFloat(Object pKey) throws NumberFormatException {
    return ObjectConverter.toVectorFloat(get(pKey));
  }

  //-------------------------------------
  public synchronized Vector getVectorInteger(Object pKey) throws NumberFormatException {
    return ObjectConverter.toVectorInteger(get(pKey));
  }

  //-------------------------------------
  public synchronized Vector getVectorString(Object pKey) {
    return ObjectConverter.toVectorString(get(pKey));
  }

  //-------------------------------------
  public synchronized Object[] getObjectArray(Object pKey) {
    // The array getters follow the same pattern as the Vector ones, fetching the raw value via get
    // and leaving its shape to ObjectConverter.
    return ObjectConverter.toObjectArray(get(pKey));
  }

  //-------------------------------------
  public synchronized Float[] getFloatArray(Object pKey) throws NumberFormatException {
    return ObjectConverter.toFloatArray(get(pKey));
  }

  //-------------------------------------
  public synchronized Integer[] getIntegerArray(Object pKey) throws NumberFormatException {
    return ObjectConverter.toIntegerArray(get(pKey));
  }

  //-------------------------------------
  public synchronized String[] getStringArray(Object pKey) {
    return ObjectConverter.toStringArray(get(pKey));
  }

}
