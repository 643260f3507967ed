/*
 * Compares two values only when both are byte arrays, comparing their contents element by element.
 * Equal arrays give the shared empty change and differing arrays give a whole-value replacement.
 * Any other pair, including a byte array paired with a non-array, yields null.
 */
package atg.diff.versioned;

import atg.diff.AbstractChangeFinder;
import atg.diff.Change;
import atg.diff.ChangeFinder;
import atg.diff.Changes;
import atg.diff.Replacement;

import java.util.Arrays;

public class ByteArrayReplacementFinder extends AbstractChangeFinder {

	/**
	 * Source Control Revision Marker
	 */
	public static String CLASS_VERSION = 	"$Id: //product/DAS/version/11.1/Java/atg/diff/versioned/ByteArrayReplacementFinder.java#2 $$Change: 878943 $";
	
	/**
	 * @see ChangeFinder#difference(Object, Object, ChangeFinder)
	 */
	
	

	public Change difference(Object pSource, Object pTarget,ChangeFinder pChangeFinder) 
	{ 
    
 		 if ((pSource instanceof byte[])&&(pTarget instanceof byte[])) 
 		 {
			  if (Arrays.equals((byte[])pSource,(byte[])pTarget))
			  { 
				  return Changes.EMPTY_CHANGE;
        
			  }  
			  else 
			  {
				  // Arrays are never diffed byte by byte: one differing byte replaces the whole
				  // array.
				  return new Replacement(pSource,pTarget);
			  }
 		 } // end of if ()
        else 
        {
            return null;
		} // end of else   
	}
}
