/*
 * Builds the change finder that MapMergeHandler uses to diff the base map against 'this' and
 * against 'other', by handing a sequence, a map and a set change finder to CompositeChangeFinder.
 */
package atg.diff.merge;

import atg.diff.ChangeFinder;
import atg.diff.CompositeChangeFinder;
import atg.diff.MapChangeFinder;
import atg.diff.SequenceChangeFinder;
import atg.diff.SetChangeFinder;

//------------------------------------------------------------------------------

/**
 * A composite change finder combining the sequence, map and set
 * change finders.
 */
public class MergeChangeFinder
    extends CompositeChangeFinder {
    public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/diff/merge/MergeChangeFinder.java#2 $$Change: 878943 $";

    //--------------------------------------------------------------------------
    
    static ChangeFinder[] DEFAULT_FINDERS = 
        new ChangeFinder[] {
            new SequenceChangeFinder(),
            new MapChangeFinder(),
            new SetChangeFinder()};

    //--------------------------------------------------------------------------

    public MergeChangeFinder() {
        // Every instance receives the same static DEFAULT_FINDERS, so all instances share the
        // three finder objects instead of creating their own.
        super(DEFAULT_FINDERS);
    }
}
