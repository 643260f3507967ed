package atg.core.parse;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The scanner table of {@link SGMLLexer}. The lexical rules of each mode
 * (start state) are written below as small regular expressions; the
 * table is the DFA made from them, in the compact form ScanTable reads.
 * Where two rules match the same longest token, the one listed first in
 * the mode wins. The rule numbers are those SGMLLexer.acceptToken
 * handles:
 * <pre>
 *  INITIAL  15 data, 16 lone '&lt;' '&amp;' ']', 13 start tag, 14 &lt;&gt;,
 *           5 end tag, 6 &lt;/&gt;, 7 &lt;!NAME, 8 &lt;!&gt;, 9 &lt;!--, 10 &lt;![,
 *           11 ]]&gt;, 12 &lt;?..&gt;, 1 &amp;#nn, 2 bad &amp;#, 3 &amp;#NAME, 4 &amp;name
 *  CDATA    15 data, 16 '&lt;', 5 end tag
 *  TAG      23 '&gt;', 26 bad character
 *  ATTR     32 '&gt;', 17 name=, 18 name, 24 '/', 25 '&lt;', 26 bad character
 *  ATTRVAL  20 quoted value, 19 number, 21 other value, 22 '&gt;'
 *  MD       30 name, 29 number, 31 literal, 27 comment, 33 '[', 32 '&gt;', 34 bad
 *  COM      27 comment, 36 white space, 32 '&gt;', 34 bad
 *  DS       37 subset text, 35 ']&gt;'
 * </pre>
 */
public class SGMLScanTable extends ScanTable
{
  public static String CLASS_VERSION = "$Id$";

  public SGMLScanTable(int pNumAcceptRules)
  {
    super(pNumAcceptRules);
  }

  public short[] createTable()
  {
    Builder b = new Builder();
    addRules(b);
    return b.build();
  }

  //-------------------------------------
  // Rules

  static final String WS = " \t\r\n\f";
  static final String NAMESTART = "A-Za-z";
  /**
   * The '-' is escaped so that parseSet takes it as a character, not a range.
   */
  static final String NAMECHAR = "A-Za-z0-9._:\\-";

  /** Adds the rules of the eight modes, in the order of the SGMLLexer states. */
  protected void addRules(Builder b)
  {
    Frag ws = b.star(b.cls(WS));
    Frag name = b.seq(b.cls(NAMESTART), b.star(b.cls(NAMECHAR)));
    Frag digits = b.plus(b.cls("0-9"));
    Frag literal = b.alt(b.seq(b.lit("\""), b.star(b.ncls("\"")), b.lit("\"")),
                         b.seq(b.lit("'"), b.star(b.ncls("'")), b.lit("'")));
    // A single '-' may appear inside a comment, but "--" ends it.
    Frag comment = b.seq(b.lit("--"), b.star(b.alt(b.ncls("-"), b.seq(b.lit("-"), b.ncls("-")))),
                         b.lit("--"));

    // INITIAL
    b.mode();
    // Data stops before '<', '&' and ']' so that they can start tags, references and "]]>". Rule
    // 16 takes one of them alone when nothing longer matches.
    b.rule(15, b.plus(b.ncls("<&]")));
    b.rule(13, b.seq(b.lit("<"), name, ws));
    b.rule(14, b.lit("<>"));
    b.rule(5, b.seq(b.lit("</"), name));
    b.rule(6, b.lit("</>"));
    b.rule(9, b.lit("<!--"));
    b.rule(8, b.lit("<!>"));
    b.rule(10, b.lit("<!["));
    b.rule(7, b.seq(b.lit("<!"), name));
    b.rule(12, b.seq(b.lit("<?"), b.star(b.ncls(">")), b.lit(">")));
    b.rule(11, b.lit("]]>"));
    // A ';' or line end after a reference is taken into its token. "&#" followed by neither digits
    // nor a name gives rule 2.
    b.rule(1, b.seq(b.lit("&#"), digits, b.opt(b.cls(";\n"))));
    b.rule(3, b.seq(b.lit("&#"), name, b.opt(b.cls(";\n"))));
    b.rule(2, b.lit("&#"));
    b.rule(4, b.seq(b.lit("&"), name, b.opt(b.cls(";\n"))));
    b.rule(16, b.cls("<&]"));

    // CDATA
    b.mode();
    b.rule(15, b.plus(b.ncls("<")));
    b.rule(5, b.seq(b.lit("</"), name));
    b.rule(16, b.lit("<"));

    // TAG
    b.mode();
    b.rule(23, b.seq(ws, b.lit(">")));
    b.rule(26, b.seq(ws, b.ncls(">" + WS)));

    // ATTR
    b.mode();
    b.rule(32, b.seq(ws, b.lit(">")));
    // Longest match picks between rules 17 and 18: "a =" is rule 17, while "a b" stops after "a "
    // and gives rule 18.
    b.rule(17, b.seq(ws, name, ws, b.lit("="), ws));
    b.rule(18, b.seq(ws, name, ws));
    b.rule(24, b.seq(ws, b.lit("/")));
    b.rule(25, b.seq(ws, b.lit("<")));
    addAttrRules(b, ws);
    // This rule is added after addAttrRules, so a subclass rule matching the same bytes outranks
    // this catch-all.
    b.rule(26, b.seq(ws, b.ncls(WS)));

    // ATTRVAL
    b.mode();
    b.rule(20, b.seq(ws, literal, ws));
    // A number also matches rule 21. Being listed first, rule 19 wins on equal length, while "12a"
    // is longer and goes to rule 21.
    b.rule(19, b.seq(ws, digits));
    // Quotes and backquotes are excluded so that a quoted value cannot start a plain one.
    b.rule(21, b.seq(ws, b.plus(b.ncls(WS + ">\"'`"))));
    b.rule(22, b.seq(ws, b.lit(">")));
    addAttrValueRules(b, ws);

    // MD
    b.mode();
    b.rule(30, b.seq(ws, name, ws));
    b.rule(29, b.seq(ws, digits, ws));
    b.rule(31, b.seq(ws, literal, ws));
    b.rule(27, comment);
    b.rule(33, b.seq(ws, b.lit("[")));
    b.rule(32, b.seq(ws, b.lit(">")));
    // Any one byte, ranked last: the fallback when nothing else in the mode matches.
    b.rule(34, b.ncls(""));

    // COM
    b.mode();
    b.rule(27, comment);
    b.rule(36, b.plus(b.cls(WS)));
    b.rule(32, b.seq(ws, b.lit(">")));
    b.rule(34, b.ncls(""));

    // DS
    b.mode();
    // A lone ']' is text (rule 37); "]]>" is longer, so rule 35 wins.
    b.rule(35, b.seq(b.plus(b.lit("]")), ws, b.lit(">")));
    b.rule(37, b.alt(b.plus(b.ncls("]")), b.lit("]")));
  }

  /** Adds further rules to the ATTR mode; none here. */
  protected void addAttrRules(Builder b, Frag pWS)
  {
  }

  /** Adds further rules to the ATTRVAL mode; none here. */
  protected void addAttrValueRules(Builder b, Frag pWS)
  {
  }

  //-------------------------------------
  // Regular expressions to DFA

  /** A node of the NFA: epsilon moves, and one move on a set of bytes */
  static class Node
  {
    int mId;
    List<Node> mEpsilon = new ArrayList<Node>();
    /**
     * This is null for nodes with only epsilon moves; mNext is the node reached on a byte in mOn.
     */
    boolean[] mOn;
    Node mNext;
    /** Rule accepted here, or 0 */
    int mRule;
    /** Rank of the rule in its mode; lower wins */
    int mRank;
  }

  /** A piece of NFA with one entry and one exit */
  static class Frag
  {
    Node mStart;
    Node mEnd;
    /** How to make a fresh copy of this piece */
    FragMaker mMaker;
  }

  interface FragMaker
  {
    Frag make();
  }

  /** Builds the NFA of all modes and turns it into a DFA table. */
  protected static class Builder
  {
    List<Node> mNodes = new ArrayList<Node>();
    /** Start node of each mode */
    List<Node> mModes = new ArrayList<Node>();
    int mRank;

    Node node()
    {
      Node n = new Node();
      n.mId = mNodes.size();
      mNodes.add(n);
      return n;
    }

    Frag frag(FragMaker pMaker)
    {
      Frag f = pMaker.make();
      f.mMaker = pMaker;
      return f;
    }

    /** Returns a fresh copy of the piece, so that it can be used again. */
    Frag copy(Frag pFrag)
    {
      // Each use needs its own nodes. Linking one piece in two places would join the paths through
      // it, letting one rule's end be reached from another rule's middle.
      return frag(pFrag.mMaker);
    }

    Frag set(final boolean[] pOn)
    {
      return frag(new FragMaker() {
          public Frag make() {
            Frag f = new Frag();
            f.mStart = node();
            f.mEnd = node();
            f.mStart.mOn = pOn;
            f.mStart.mNext = f.mEnd;
            return f;
          }
        });
    }

    static boolean[] parseSet(String pSpec)
    {
      boolean[] on = new boolean[256];
      for (int i = 0; i < pSpec.length(); i++) {
        char c = pSpec.charAt(i);
        if (c == '\\' && i + 1 < pSpec.length()) {
          on[pSpec.charAt(++i)] = true;
        }
        else if (i + 2 < pSpec.length() && pSpec.charAt(i + 1) == '-') {
          for (int j = c; j <= pSpec.charAt(i + 2); j++)
            on[j] = true;
          i += 2;
        }
        else
          on[c] = true;
      }
      return on;
    }

    /** Any one byte of the set ("a-z_" style; '\' escapes). */
    public Frag cls(String pSpec)
    {
      return set(parseSet(pSpec));
    }

    /** Any one byte not in the set. */
    public Frag ncls(String pSpec)
    {
      boolean[] on = parseSet(pSpec);
      for (int i = 0; i < 256; i++)
        on[i] = !on[i];
      return set(on);
    }

    /** The string. */
    public Frag lit(String pString)
    {
      Frag[] parts = new Frag[pString.length()];
      for (int i = 0; i < parts.length; i++) {
        boolean[] on = new boolean[256];
        on[pString.charAt(i)] = true;
        parts[i] = set(on);
      }
      return seq(parts);
    }

    /** The pieces one after the other. */
    public Frag seq(final Frag... pParts)
    {
      return frag(new FragMaker() {
          public Frag make() {
            Frag f = new Frag();
            f.mStart = node();
            Node end = f.mStart;
            for (int i = 0; i < pParts.length; i++) {
              Frag p = copy(pParts[i]);
              end.mEpsilon.add(p.mStart);
              end = p.mEnd;
            }
            f.mEnd = end;
            return f;
          }
        });
    }

    /** Either piece. */
    public Frag alt(final Frag pA, final Frag pB)
    {
      return frag(new FragMaker() {
          public Frag make() {
            Frag f = new Frag();
            f.mStart = node();
            f.mEnd = node();
            Frag a = copy(pA);
            Frag b = copy(pB);
            f.mStart.mEpsilon.add(a.mStart);
            f.mStart.mEpsilon.add(b.mStart);
            a.mEnd.mEpsilon.add(f.mEnd);
            b.mEnd.mEpsilon.add(f.mEnd);
            return f;
          }
        });
    }

    Frag repeat(final Frag pPart, final boolean pZero, final boolean pMany)
    {
      return frag(new FragMaker() {
          public Frag make() {
            Frag f = new Frag();
            f.mStart = node();
            f.mEnd = node();
            Frag p = copy(pPart);
            f.mStart.mEpsilon.add(p.mStart);
            p.mEnd.mEpsilon.add(f.mEnd);
            // Zero times is an epsilon move straight to the end; many times is an epsilon move
            // from the piece's end back to its start.
            if (pZero)
              f.mStart.mEpsilon.add(f.mEnd);
            if (pMany)
              p.mEnd.mEpsilon.add(p.mStart);
            return f;
          }
        });
    }

    /** The piece zero or more times. */
    public Frag star(Frag pPart) { return repeat(pPart, true, true); }
    /** The piece one or more times. */
    public Frag plus(Frag pPart) { return repeat(pPart, false, true); }
    /** The piece or nothing. */
    public Frag opt(Frag pPart) { return repeat(pPart, true, false); }

    /** Starts the rules of the next mode. */
    public void mode()
    {
      mModes.add(node());
      mRank = 0;
    }

    /** Adds a rule to the current mode. */
    public void rule(int pRule, Frag pPattern)
    {
      Frag f = copy(pPattern);
      // The rule joins the mode started by the last mode() call, so mode() must come first.
      mModes.get(mModes.size() - 1).mEpsilon.add(f.mStart);
      f.mEnd.mRule = pRule;
      // Ranks restart at 0 in each mode; they only break ties between rules of one mode.
      f.mEnd.mRank = mRank++;
    }

    BitSet closure(BitSet pSet)
    {
      BitSet set = (BitSet) pSet.clone();
      List<Integer> work = new ArrayList<Integer>();
      for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1))
        work.add(i);
      while (!work.isEmpty()) {
        Node n = mNodes.get(work.remove(work.size() - 1));
        for (Node e : n.mEpsilon) {
          if (!set.get(e.mId)) {
            set.set(e.mId);
            work.add(e.mId);
          }
        }
      }
      return set;
    }

    /** Makes the DFA; its states 0.. are the start states of the modes. */
    public short[] build()
    {
      List<BitSet> states = new ArrayList<BitSet>();
      Map<BitSet, Integer> index = new HashMap<BitSet, Integer>();
      for (int m = 0; m < mModes.size(); m++) {
        BitSet start = new BitSet();
        start.set(mModes.get(m).mId);
        start = closure(start);
        // the mode's start node keeps the start states distinct
        states.add(start);
        // State m is the start of mode m, so the lexer's start-state numbers follow the order of
        // the mode() calls.
        index.put(start, m);
      }
      List<int[]> trans = new ArrayList<int[]>();
      List<Integer> accepts = new ArrayList<Integer>();
      // The list grows as new sets are found; the loop ends once every set reached has its row.
      for (int s = 0; s < states.size(); s++) {
        BitSet set = states.get(s);
        int rule = 0;
        int rank = Integer.MAX_VALUE;
        for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1)) {
          Node n = mNodes.get(i);
          // A DFA state holds nodes of one mode only, since no move joins two modes, so the ranks
          // compared here always belong to one mode.
          if (n.mRule > 0 && n.mRank < rank) {
            rule = n.mRule;
            rank = n.mRank;
          }
        }
        accepts.add(rule);
        int[] t = new int[256];
        for (int c = 0; c < 256; c++) {
          BitSet move = new BitSet();
          for (int i = set.nextSetBit(0); i >= 0; i = set.nextSetBit(i + 1)) {
            Node n = mNodes.get(i);
            if (n.mOn != null && n.mOn[c])
              move.set(n.mNext.mId);
          }
          if (move.isEmpty()) {
            t[c] = -1;
            continue;
          }
          move = closure(move);
          // BitSet equality is by content, so equal node sets share one state. A set must not
          // change once it is a key.
          Integer dest = index.get(move);
          if (dest == null) {
            dest = states.size();
            states.add(move);
            index.put(move, dest);
          }
          t[c] = dest;
        }
        trans.add(t);
      }
      return encode(trans, accepts);
    }

    /** Writes the DFA in the form ScanTable.parseTable reads. */
    static short[] encode(List<int[]> pTrans, List<Integer> pAccepts)
    {
      // Layout: the state count, one offset per state, and then per state its accept rule, two
      // runs as (first byte, last byte, destination), and the destinations of the other bytes in
      // byte order.
      int n = pTrans.size();
      List<Short> out = new ArrayList<Short>();
      out.add((short) n);
      for (int s = 0; s < n; s++)
        out.add((short) 0);
      for (int s = 0; s < n; s++) {
        // Offsets are shorts, so a state that would start past 32767 cannot be written.
        if (out.size() > Short.MAX_VALUE)
          throw new IllegalStateException("scan table too large");
        out.set(s + 1, (short) out.size());
        int[] t = pTrans.get(s);
        // the two longest runs of one destination
        int[] best = { 1, 0, 1, 0 };
        for (int i = 0; i < 256;) {
          int j = i;
          while (j + 1 < 256 && t[j + 1] == t[i])
            j++;
          int len = j - i + 1;
          // A new longest run demotes the former longest run to second place.
          if (len > best[1] - best[0] + 1) {
            best[2] = best[0];
            best[3] = best[1];
            best[0] = i;
            best[1] = j;
          }
          else if (len > best[3] - best[2] + 1) {
            best[2] = i;
            best[3] = j;
          }
          i = j + 1;
        }
        int s1 = best[0], e1 = best[1], s2 = best[2], e2 = best[3];
        // The two runs are written in the order of their first byte.
        if (s2 <= e2 && s2 < s1) {
          int ts = s1, te = e1;
          s1 = s2; e1 = e2; s2 = ts; e2 = te;
        }
        out.add((short) (int) pAccepts.get(s));
        out.add((short) s1);
        out.add((short) e1);
        out.add((short) (s1 <= e1 ? t[s1] : -1));
        out.add((short) s2);
        out.add((short) e2);
        out.add((short) (s2 <= e2 ? t[s2] : -1));
        // For a state that goes to 5 on 'a'-'z' only, the runs are 0-96 and 123-255 (both to -1),
        // followed by 26 entries of 5.
        for (int c = 0; c < 256; c++) {
          if ((c >= s1 && c <= e1) || (c >= s2 && c <= e2))
            continue;
          out.add((short) t[c]);
        }
      }
      short[] table = new short[out.size()];
      for (int i = 0; i < table.length; i++)
        table[i] = out.get(i);
      return table;
    }
  }
}
