package atg.core.parse;

public abstract class ScanTable {

  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/core/parse/ScanTable.java#2 $$Change: 878943 $";

  /** Number of states in this table. */
  protected int mNumStates;

  /** Each state has 256 transitions for input values 0-255.  The
    * destination state for a given state and input is found at
    * ((state * 256) + input).  A destination state of -1 means there is
    * no transition.
    */
  protected short[] mTransitions;

  /** Accept symbol of each state; zero if not accepting.
    */
  protected short[] mAccept;

  /** Array indicating whether this given state is empty or not, that is,
    * whether it has no usable transitions left.
    */
  protected boolean[] mEmpty;
    
  /** Number of acceptance rules.  Transitions into an empty state whose
    * accept symbol is greater than this number are removed.
    */
  protected int mNumAcceptRules;
  
  public ScanTable() {
    this(0);
  }
  
  /**
   * The table is parsed inside the constructor, so createTable() runs before the subclass's field
   * initializers have been applied.
   */
  public ScanTable(int pNumAcceptRules) {
    mNumAcceptRules = pNumAcceptRules;
    parseTable(createTable());
  }
  
  /**
   * Call this method to generate the scan table.  This is a short array,
   * where entry 0 is the number of states and entry i+1 is the offset
   * within the array of state i.  At that offset each state contains its
   * accept symbol, then two runs (start, end, destination state), then the
   * destination states for every remaining input value 0-255 not covered
   * by the two runs.
   */      
  public abstract short[] createTable();

  /** Returns the destination state for the given source state and the given
    * input character.  The input character should be in the range 0-255;
    * this method will return -1 (no transition) if the value is less than
    * zero or greater than 255, or if the state is out of range.
    */
  public short transition(int pState, int pVal) {
    // Rejecting values outside 0-255 lets a caller pass -1 at end of input without an extra check.
    if ((pVal < 0) || (pVal > 255) || (pState < 0) || (pState >= mNumStates))
      return -1;
    return mTransitions[(pState * 256) + pVal];
  }
	
  /** Returns accept symbol for the given state, or zero if the state is not
    * accepting.
    */
  public short accept(int pState) {
    if ((pState < 0) || (pState >= mNumStates))
      return 0;
    return mAccept[pState];
  }
 
  protected void parseTable(short[] pTable){
    // A table with n states needs n*256 transition entries; for example, 10 states take 2560
    // shorts.
    mNumStates = pTable[0];
    mTransitions = new short[mNumStates * 256];
    mAccept = new short[mNumStates];
    mEmpty = new boolean[mNumStates];

    for (int i = 0; i < mNumStates; i++) {
      boolean empty = parseState(i, pTable);
      mEmpty[i] = empty;
    }
    
    // Marking one state empty can leave the states that lead into it with no usable transitions,
    // so the passes repeat until nothing changes.
    while (findEmptyStates()) {}
  }

  protected boolean parseState(int pStateNum, short[] pTable) {
    boolean ret = true; 
    // Entry i+1 gives the offset of state i, because entry 0 holds the number of states.
    int srcoffset = pTable[pStateNum + 1];
    int transoffset = pStateNum * 256; 
    mAccept[pStateNum] = pTable[srcoffset++];

    // Range 1
    int runstart1 = pTable[srcoffset++];
    int runend1 = pTable[srcoffset++];
    int runval1 = pTable[srcoffset++];
    // Transition to anywhere other than a dead end, even to the current state,
    // means that the current state is not empty.
    if (runval1 >= 0) ret = false;
    
    // Range 2
    int runstart2 = pTable[srcoffset++];
    int runend2 = pTable[srcoffset++];
    int runval2 = pTable[srcoffset++];
    if (runval2 >= 0) ret = false;

    // Build transition table for range 1.
    int i;
    // An empty run, where start is greater than end, writes nothing.
    for (i = runstart1; i <= runend1; i++)
      mTransitions[transoffset + i] = (short)runval1;

    // Build transition table for range 2.
    for (i = runstart2; i <= runend2; i++)
      mTransitions[transoffset + i] = (short)runval2;

    // Build transition table for all input values outside range 1 and
    // range 2.
    for (int dest = 0; dest < 256; dest++) {
      // Skips past a run. This assumes run 1 comes before run 2 or the two runs are separate;
      // overlapping or reversed runs would skip the wrong inputs.
      if ((dest >= runstart1) && (dest <= runend1)) {
        dest = runend1 + 1;
      }
      if ((dest >= runstart2) && (dest <= runend2)) {
        dest = runend2 + 1;
      }
      // After a skip, dest may equal 256 and must not be written; the for loop's dest++ then ends
      // the loop.
      if ((dest >= 0) && (dest < 256)) {
        // One remaining table entry is used for each input value outside the two runs; for
        // example, runs 'a'-'z' and '0'-'9' (36 values) leave 220 entries.
        int transition = pTable[srcoffset];
        if (transition >= 0) ret = false;
        mTransitions[transoffset + dest] = pTable[srcoffset++];
      }
    }
    return ret;
  }

  /**
   * Removes transitions into empty states whose accept symbol exceeds
   * mNumAcceptRules and marks states left without transitions as empty.
   * Returns true if any new empty state was found.
   */
  protected boolean findEmptyStates() {
    boolean foundempty = false;
    int trans = 0;
    for (int state = 0; state < mNumStates; state++) {
      if (mEmpty[state]) {
        // Keeps the running index aligned with this state's 256 entries even when the state is
        // skipped.
        trans += 256;
      }
      else {
        boolean empty = true;
        for (int i = 0; i < 256; i++) {
          int transition = mTransitions[trans];
          // A transition that is -1, or that points outside the range of states, is neither kept
          // nor counted.
          if ((transition >= 0) && (transition < mNumStates)) {
            // A transition into an empty state is removed only when that state's accept symbol is
            // greater than mNumAcceptRules; an empty state whose symbol is within that count stays
            // reachable.
            if (mEmpty[transition] && (mAccept[transition] > mNumAcceptRules)) {
              mTransitions[trans] = -1;
            }
            else {
              empty = false;
            }
          }
          trans++;
        }
        if (empty) {
          mEmpty[state] = true;
          foundempty = true;
        }
      }
    }
    return foundempty;
  }
  
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("Number of states: " + mNumStates + "\n");
    for (int i = 0; i < mNumStates; i++) {
      buf.append("State " + i + ": ");
      buf.append("accept " + mAccept[i]);
      buf.append("\n");
      int offset = i * 256;
      for (int j = 0; j < 256; j++) {
        int trans = mTransitions[offset];
	if (trans >= 0) {
	  buf.append("  '" + (char)j + "' (" + j + ") -> " + trans + "\n");
	}
	offset++;
      }
    }

    return buf.toString();
  }
}
