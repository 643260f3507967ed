package atg.core.util;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The Dictionary splitter splits fully qualified keys in a Dictionary
 * into nested Dictionaries.
 *
 */
public class DictionarySplitter {
  //---------------------------------------
  // class constants
  //---------------------------------------
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/util/DictionarySplitter.java#2 $$Change: 878943 $";

  //---------------------------------------
  // methods
  //---------------------------------------

  /**
   * Cycles through a Dictionary looking for fully qualified keys,
   * constructed using a "." separator (e.g., keyA.keyB.keyC = myValue).
   * Each "." embedded in the name is interpreted to mean a hierarchical
   * separator, and thereby splits the flat Dictionary into a set
   * of nested Dictionaries.
   * <P>For example the Dictionary
   * <pre>
   *   [a.b.c.d.e1 = aValue, a.b2.y = value, a.b.c.f = bValue]
   * </pre>
   * would be split into
   * <pre>
   *   [a = [b = [c = [d = [e1 = aValue], f = bValue], b2 = [y = value]]]]
   * </pre>
   * @param pDictionary
   **/
  public static Dictionary splitDictionary( Dictionary pDictionary ) {
    return splitDictionary( pDictionary, (DictionaryFactory) null );
  }

  /**
   * Cycles through a Dictionary looking for fully qualified keys,
   * constructed using a "." separator (e.g., keyA.keyB.keyC = myValue).
   * Each "." embedded in the name is interpreted to mean a hierarchical
   * separator, and thereby splits the flat Dictionary into a set
   * of nested Dictionaries.
   * <P>For example the Dictionary
   * <pre>
   *   [a.b.c.d.e1 = aValue, a.b2.y = value, a.b.c.f = bValue]
   * </pre>
   * would be split into
   * <pre>
   *   [a = [b = [c = [d = [e1 = aValue], f = bValue], b2 = [y = value]]]]
   * </pre>
   * @param pDictionary
   * @param pFactory The DictionaryFactory that will be used to create new Dictionaries if
   *   necessary. If this is null, Hashtables are created.
   **/
  public static Dictionary splitDictionary( Dictionary pDictionary, DictionaryFactory pFactory ) {
    // The result is a new Dictionary. pDictionary itself is left unchanged.
    Dictionary ret = newDictionary( pFactory );
    for( Enumeration e = pDictionary.keys(); e.hasMoreElements(); ) {
      Object key = e.nextElement();
      Object value = pDictionary.get( key );
      addKeyValue( ret, key, value, pFactory );
    }
    return ret;
  }

  private static void addKeyValue( Dictionary pDictionary, Object pKey, Object pValue, DictionaryFactory pFactory ) {
    if ( pKey instanceof String ) {
      String s = (String) pKey;
      // Only the first '.' is split here, and the rest is handled by recursion. For example,
      // "a.b.c" becomes "a" plus "b.c", then "b" plus "c".
      int ix = s.indexOf( '.' );
      if ( ix >= 0 ) {
        String prefix = s.substring( 0, ix );
        // A trailing dot, as in "a.", leaves an empty suffix, so the value is stored under "" in
        // the nested Dictionary.
        String suffix = s.substring( ix+1, s.length() );
        Dictionary newDict = null;
        Object obj = pDictionary.get( prefix );
        // A plain value already stored at the prefix is replaced by a new nested Dictionary.
        // Likewise, a later plain key overwrites a nested Dictionary, so the result depends on the
        // order in which keys are enumerated.
        if ( obj == null || !( obj instanceof Dictionary ) ) {
          newDict = newDictionary( pFactory );
          pDictionary.put( prefix, newDict );
        }
        else
          newDict = (Dictionary) obj;
        addKeyValue( newDict, suffix, pValue, pFactory );
      }
      else
        pDictionary.put( pKey, pValue );
    }
    else
      pDictionary.put( pKey, pValue );
  }

  private static Dictionary newDictionary( DictionaryFactory pFactory ) {
    if ( pFactory == null )
      return new Hashtable();
    else
      return pFactory.newDictionary();
  }
}
