package atg.core.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.Dictionary;
import java.util.Hashtable;

//
// Class to contain methods for flattening and unflattening classes to
// byte arrays.
//

public class Flatten {
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/core/io/Flatten.java#2 $$Change: 878943 $";

  private static final String kPackageName = "atg.core.io";

  // A cache of objects which are used to flatten classes.  This is
  // separated from sTypeEntries (below) so that we don't have to
  // construct new objects.
  // maps a Class object to a FlattenObject
  private static Dictionary sClassToFlattenObject = new Hashtable();

  // maps type codes (declared below) to FlattenObjects
  private static Dictionary sCodeToFlattenObject = new Hashtable();

  // We dispatch to this object to flatten Flattenables
  private static FlattenFlattenable sFlattenFlattenable =
    new FlattenFlattenable();

  //
  // Mappings for simple hex conversion.
  //
  protected static byte[] sNybbleToHex = nybbleToHex();
  protected static byte[] sHexToNybble = hexToNybble();

  //
  // For multi-word mappings.
  //
  protected static byte[] sStrchars = strchars();
  protected static int[] sBinchars = binchars();

  //
  // The following array lists all the types that Flatten can
  // deal with. Each entry has the following:
  //
  //   classPtr: the class of the type, or null for the
  //             Flattenable type
  //   typeCode: some compact, arbitrary value to designate the type
  //   flattenClassName: the class to use to flatten the type. This
  //                     should be a simple class name like
  //                     "FlattenVector". Before using the name, it
  //                     is prepended with our package name.
  //
  // Objects are matched against these entries by their exact class.
  //

  // this creates all the type entries, needs try-catch because
  // Class.forName may not find something and throw an exception
  private static FlattenEntry [] createFlattenEntries() {
    // The length must equal the number of entries below: 22 classes plus the Flattenable entry. If
    // a Class.forName call throws, every later slot stays null, which is why getFlattenObject
    // skips null entries.
    FlattenEntry [] entries = new FlattenEntry[23];
    try {
      entries[0] = new FlattenEntry(Class.forName("java.lang.Boolean"),
                                    1, "FlattenBoolean");
      entries[1] = new FlattenEntry(Class.forName("java.lang.Character"),
                                    2, "FlattenCharacter");
      entries[2] = new FlattenEntry(Class.forName("java.lang.Double"),
                                    3, "FlattenDouble");
      entries[3] = new FlattenEntry(Class.forName("java.lang.Float"),
                                    4, "FlattenFloat");
      entries[4] = new FlattenEntry(Class.forName("java.lang.Integer"),
                                    5, "FlattenInteger");
      entries[5] = new FlattenEntry(Class.forName("java.lang.Long"),
                                    6, "FlattenLong");
      entries[6] = new FlattenEntry(Class.forName("java.lang.String"),
                                    7, "FlattenString");
      entries[7] = new FlattenEntry(Class.forName("java.util.BitSet"),
                                    8, "FlattenBitSet");
      entries[8] = new FlattenEntry(Class.forName("java.util.Date"),
                                    9, "FlattenDate");
      entries[9] = new FlattenEntry(Class.forName("java.util.Hashtable"),
                                    10, "FlattenHashtable");
      entries[10] = new FlattenEntry(Class.forName("java.util.Stack"),
                                     11, "FlattenStack");
      entries[11] = new FlattenEntry(Class.forName("java.util.Vector"),
                                     12, "FlattenVector");
      entries[12] = new FlattenEntry(new boolean[0].getClass(),
                                     13, "FlattenbooleanArray");
      entries[13] = new FlattenEntry(new char[0].getClass(),
                                     14, "FlattencharArray");
      entries[14] = new FlattenEntry(new byte[0].getClass(),
                                     15, "FlattenbyteArray");
      entries[15] = new FlattenEntry(new short[0].getClass(),
                                     16, "FlattenshortArray");
      entries[16] = new FlattenEntry(new int[0].getClass(),
                                     17, "FlattenintArray");
      entries[17] = new FlattenEntry(new long[0].getClass(),
                                     18, "FlattenlongArray");
      entries[18] = new FlattenEntry(new float[0].getClass(),
                                     19, "FlattenfloatArray");
      entries[19] = new FlattenEntry(new double[0].getClass(),
                                     20, "FlattendoubleArray");
      entries[20] = new FlattenEntry(new Object[0].getClass(),
                                     21, "FlattenObjectArray");
      entries[21] = new FlattenEntry(new String[0].getClass(),
                                     22, "FlattenStringArray");
      // classPtr is null because getClass() never returns null, so this entry is never matched by
      // class. It is only reached through type code 100 when unflattening.
      entries[22] = new FlattenEntry(null, 100, "FlattenFlattenable");
    } catch (ClassNotFoundException e) {
      System.out.println(e);
    }

    return entries;
  }

  // describes all the flattenable types (used below)
  static final byte nullType          = 0;
  /**
   * These codes must equal the typeCode values in createFlattenEntries. Each flattener writes one
   * as its first byte, and unflatten finds the entry by that byte. Code 0 is reserved for null.
   */
  static final byte BooleanType       = 1;
  static final byte CharacterType     = 2;
  static final byte DoubleType        = 3;
  static final byte FloatType         = 4;
  static final byte IntegerType       = 5;
  static final byte LongType          = 6;
  static final byte StringType        = 7;
  static final byte BitSetType        = 8;
  static final byte DateType          = 9;
  static final byte HashtableType     = 10;
  static final byte StackType         = 11;
  static final byte VectorType        = 12;
  static final byte booleanArrayType = 13;
  static final byte charArrayType    = 14;
  static final byte byteArrayType    = 15;
  static final byte shortArrayType   = 16;
  static final byte intArrayType     = 17;
  static final byte longArrayType    = 18;
  static final byte floatArrayType   = 19;
  static final byte doubleArrayType  = 20;
  static final byte ObjectArrayType  = 21;
  static final byte StringArrayType  = 22;
  static final byte FlattenableType  = 100;

  // now, the final array of entries themselves
  static final FlattenEntry[] sTypeEntries = createFlattenEntries();

  //
  // Private methods
  //

  //
  // gets and returns the type entry that matches the objects type
  // if there is no match then null is returned, thereofre,
  // if the type is Flattenable then we have to specially handle it
  //
  private static FlattenObject getFlattenObject(Object pVal) {

    // Matching is by exact class, so a subclass of a listed type finds no entry. That is why
    // Stack, a subclass of Vector, has an entry of its own.
    Class classPtr = pVal.getClass();
    FlattenObject f = (FlattenObject) sClassToFlattenObject.get(classPtr);

    // searches for the type entry that matches the type of object
    // by checking if one of the class pointers matches, otherwise
    // return null if not found or is not flattenable

    if (f == null && !(pVal instanceof Flattenable))
      for (int i = 0; i < sTypeEntries.length; i++)
        if (sTypeEntries[i] != null && sTypeEntries[i].classPtr == classPtr) {
          // Each flattener is created once and cached under its class, so one instance serves
          // every later call on every thread.
          f = createFlattenObject(i);
          // adds the Class->FlattenObject association to speed up
          sClassToFlattenObject.put(classPtr, f);
        }

    // Null comes back both for Flattenable instances, which skip the table search, and for unknown
    // classes. Callers tell the two apart with instanceof.
    return f;
  }

  //
  // returns the FlattenEntry that matches the typecode on byte stream
  //
  private static FlattenObject getFlattenObjectFromCode(int pCode) {

    // Boxed so the key compares by value against the Integer keys already stored in the Hashtable.
    Integer code = new Integer(pCode);
    FlattenObject f = (FlattenObject) sCodeToFlattenObject.get(code);
    // The get and the later put are not atomic together. Two threads decoding the same new code
    // may each create a flattener, and the later put replaces the earlier one.
    if (f == null)
      for (int i = 0; i < sTypeEntries.length; i++)
        if (sTypeEntries[i].typeCode == pCode) {
          f = createFlattenObject(i);
          sCodeToFlattenObject.put(code, f);
        }
    return f;
  }

  //
  // given an entry (sTypeEntries) returns a newely constructed
  // FlattenObject, returns null on error
  //
  private static FlattenObject createFlattenObject(int pIndex) {
    // Flattener classes must live in this package under the simple name given in the entry, and
    // need a no-argument constructor reachable from here for newInstance.
    String classToLoad = kPackageName + '.' +
      sTypeEntries[pIndex].flattenClassName;
    FlattenObject f = null;
    try {
      Class flattenClass = Class.forName(classToLoad);
      f = (FlattenObject) flattenClass.newInstance();
    } catch (ClassNotFoundException e) {
      // Load and construction failures are only printed, and the caller receives null.
      System.err.println("*** Error cannot find Flatten class: " +
        classToLoad);
    } catch (IllegalAccessException e) {
      System.err.println("*** Error cannot create Flatten Object: " + e);
    } catch (InstantiationException e) {
      System.err.println("*** Error cannot create Flatten Object: " + e);
    }
    return f;
  }

  //
  // Public Methods
  //

  //
  // Flattens an object
  //
  public static void flatten(Object pVal, DataOutput pOut)
    throws IOException, CannotFlattenException {

    // Null is written as the single byte 0, which unflatten maps back to null without consulting
    // any flattener.
    if (pVal == null) {
      pOut.write(nullType);
      return;
    }
    // A listed class goes to its flattener. Otherwise Flattenable objects go to
    // sFlattenFlattenable, and anything else is rejected.
    FlattenObject f = getFlattenObject(pVal);
    if (f != null)
      f.flatten(pVal, pOut);
    else if (pVal instanceof Flattenable)
      sFlattenFlattenable.flatten(pVal, pOut);
    else
      throw new CannotFlattenException();

  }

  //
  // Flattens the object into a byte array and returns the number
  // of bytes written.
  //
  public static int flattenSize(Object pVal)
    throws IOException, CannotFlattenException {

    // This is a sizing pass: the bytes go to a counting stream and are discarded, so the real
    // write can use an exactly sized array.
    CountOutputStream countout = new CountOutputStream();
    DataOutputStream dout = new DataOutputStream(countout);
    flatten(pVal, dout);
    return countout.written();
  }

  //
  // Flattens the object into a byte array
  //
  public static byte[] toByteArray(Object pVal)
    throws CannotFlattenException {

    byte[] ret = null;
    try {
      // The object is flattened twice, once to count and once to fill. The array is sized by the
      // first pass, so the object must not change between the two passes.
      ret = new byte[flattenSize(pVal)];
      RandomAccessByteArray arr = new RandomAccessByteArray(ret);
      flatten(pVal, arr);
    } catch (IOException exc) {
      // An IOException is printed, not thrown, and null is returned.
      System.err.println(exc);
    }
    return ret;
  }

  //
  // Flattens the object into a Hex string
  //
  public static String toHexString(Object pVal)
    throws CannotFlattenException {

    return byteArrayToHexString(toByteArray(pVal));
  }

  //
  // Flattens the object into a string of numbers and [a-zA-Z_$]
  //
  public static String toAlphaNum(Object pVal)
    throws CannotFlattenException {

    return byteArrayToAlphaNum(toByteArray(pVal));
  }

  //
  // Flattens the object into a string of numbers and [a-zA-Z_$]
  // after scrambling the bytes with the scramble key.
  //
  public static String toScrambledAlphaNum(Object pVal, byte[] pScrambleKey)
    throws CannotFlattenException {

    // Scrambling happens before the alphanumeric encoding. fromScrambledAlphaNum undoes the steps
    // in reverse order with the same key.
    return byteArrayToAlphaNum(byteArrayToScrambled(toByteArray(pVal),
                                                    pScrambleKey));
  }

  //
  // Unflattens a byte stream.  This method reads a single object.
  //

  public static Object unflatten(DataInput pIn)
    throws IOException, CannotUnflattenException {

    // Look For Null Values
    byte type = pIn.readByte();
    // readByte sign-extends, so a type code above 127 would arrive negative and never match its
    // entry. All codes here, up to 100, fit.
    if (type == nullType)
      return null;

    // Unflatten
    FlattenObject f = getFlattenObjectFromCode(type);
    if (f != null)
      return f.unflatten(pIn);
    else
      throw new CannotUnflattenException();
  }

  //
  // Unflattens a byte array.
  //

  public static Object fromByteArray(byte[] pArr)
    throws CannotUnflattenException {

    // Only one object is read, and any bytes after it are ignored.
    RandomAccessByteArray arr = new RandomAccessByteArray(pArr);
    try {
      return unflatten(arr);
    } catch (IOException exc) {
      // An IOException is printed and null returned, which is the same result as a flattened null.
      System.err.println(exc);
    }
    return null;
  }

  //
  // Unflattens a hex string.
  //

  public static Object fromHexString(String pHexstr)
    throws CannotUnflattenException {

    return fromByteArray(hexStringToByteArray(pHexstr));
  }

  //
  // Unflattens a string of numbers and [a-zA-Z_$].
  //

  public static Object fromAlphaNum(String pAlphaNum)
    throws CannotUnflattenException {

    return fromByteArray(alphaNumToByteArray(pAlphaNum));
  }

  //
  // Unflattens a string of numbers and [a-zA-z_$], where the
  // bytes are scrambled using the scramble key.
  //

  public static Object fromScrambledAlphaNum(String pAlphaNum,
                                             byte[] pScrambleKey)
    throws CannotUnflattenException, ScrambleFormatException {

    return fromByteArray(scrambledToByteArray(alphaNumToByteArray(pAlphaNum), pScrambleKey));
  }

  //
  // Checks to see if the object passed in is flattenable.
  //

  public static boolean flattenable(Object pVal) {

    // Null counts as flattenable because flatten writes it as the single type byte 0.
    return (pVal == null) || 
      (getFlattenObject(pVal) != null) ||
      (pVal instanceof Flattenable);
  }

  //
  // A method to convert a byte array to a hex string.
  //

  public static String byteArrayToHexString(byte[] pArray) {
    // Each byte becomes two hex digits. The & 0x0f strips sign extension: byte 0xA7 is -89, (-89
    // >> 4) & 0x0f is 10, and the output is "a7".
    byte[] ret = new byte[pArray.length * 2];
    int dest = 0;
    for (int src = 0; src < pArray.length; src++) {
      ret[dest++] = sNybbleToHex[(pArray[src] >> 4) & 0x0f];
      ret[dest++] = sNybbleToHex[pArray[src] & 0x0f];
    }
    // With hibyte 0, this String constructor turns each byte into the char of the same value. The
    // output is ASCII only.
    return new String(ret, 0);
  }

  //
  // A method to convert a hex string to a byte array.
  //

  public static byte[] hexStringToByteArray(String pStr) {
    int len = pStr.length();
    byte[] strarr = new byte[len];
    // This getBytes form keeps only the low 8 bits of each char.
    pStr.getBytes(0, len, strarr, 0);
    byte[] ret = new byte[strarr.length / 2];
    int dest = 0;
    // An odd-length string drops its last character, so "abc" yields the single byte 0xab.
    // Characters that are not hex digits map to 0 with no error, because hexToNybble leaves those
    // slots zero.
    for (int src = 0; src+1 < strarr.length; src += 2)
      ret[dest++] = (byte)((sHexToNybble[strarr[src]] << 4) +
                           sHexToNybble[strarr[src + 1]]);
    return ret;
  }

  //
  // A method which creaets a mapping array from values 0-15 to their
  // ascii-encoded hex equivalants.
  //

  protected static byte[] nybbleToHex() {
    // Output digits are lowercase. hexToNybble accepts both cases, so mixed-case input still
    // decodes.
    byte[] ret = new byte[16];
    for (int i = 0; i < 10; i++)
      ret[i] = (byte)('0' + i);
    for (int i = 10; i < 16; i++)
      ret[i] = (byte)('a' + i - 10);
    return ret;
  }

  //
  // A method which creaets a mapping array from ascii-encoded hex
  // values (e.g. A-F and 0-9) to their numeric equivalents (10-15
  // and 0-9 respectively).
  //

  protected static byte[] hexToNybble() {
    byte[] ret = new byte[256];
    for (int i = 0; i < 10; i++)
      ret[i + '0'] = (byte)i;
    for (int i = 10; i < 16; i++) {
      ret[i + 'a' - 10] = (byte)i;
      ret[i + 'A' - 10] = (byte)i;
    }
    return ret;
  }

  //
  // Maps 6-bit numbers to 64 ordinals of the digits 0-9, letters
  // A-Z (upper and lower).  The ordinals include the dollar and
  // underscore characters.
  //
  // The zeroth character in the character is integer value 0,
  // and the 62nd to 63rd are dollar and underscore respectively.
  //

  protected static byte[] strchars() {
    // The order is A-Z, a-z, 0-9, '$', '_'. Index 0 is 'A', 26 is 'a', 52 is '0', 62 is '$' and 63
    // is '_'. binchars must use the same order or decoding will not invert encoding.
    byte[] ret = new byte[64];
    int i = 0;
    for (char c = 'A'; c <= 'Z'; c++)
      ret[i++] = (byte) c;
    for (char c = 'a'; c <= 'z'; c++)
      ret[i++] = (byte) c;
    for (char c = '0'; c <= '9'; c++)
      ret[i++] = (byte) c;
    ret[i++] = '$';
    ret[i++] = '_';
    return ret;
  }

  //
  // This method converts a byte array to an alphanumeric string.
  // Each six bits of the input array are converted to a character in
  // the result array.  The character is chosen so its ordinal value
  // is equal to the six bits, according to the sStrchars table.
  //

  public static String byteArrayToAlphaNum(byte[] pArray) {
    int numbits = pArray.length * 8;
    int ret = 0;
    // One character per 6 bits, rounded up. 3 bytes (24 bits) give 4 characters; 1 byte gives 2,
    // and the unused high bits of the last group are zero.
    int outbytes = numbits / 6;
    if (numbits % 6 != 0)
      outbytes++;
    byte[] result = new byte[outbytes];

    for (int bit = 0; bit < numbits; bit += 6) {
      // Bits are taken least-significant first. When bitnum is above 2, the group runs into the
      // next byte. For example, bit 6 takes bits 6-7 of byte 0 as its low two bits and bits 0-3 of
      // byte 1 shifted left by 2.
      int byt = bit >>> 3;
      int bitnum = bit & 7;
      int valzero = pArray[byt] & 0xff;
      int index = valzero >>> bitnum;
      index &= (1 << 6) - 1;     // Only take 6 bits
      int bitsgotten = 8 - bitnum;
      int remaining = 6 - bitsgotten;
      // Past the last byte there is nothing to borrow, so the final group is padded with zero
      // bits.
      if (remaining > 0 && byt < pArray.length - 1) {
        int valone = pArray[byt + 1] & 0xff;
        index |= (valone << bitsgotten);
      }
      index &= (1 << 6) - 1;
      result[ret] = sStrchars[index];
      ret++;
    }
    return new String(result, 0);
  }


  //
  // Maps ordinals as defined by sStrchars into binary numbers
  //
  protected static int[] binchars() {
    // -1 marks characters outside the alphabet, and alphaNumToByteArray skips them.
    int[] ret = new int[256];
    for (int j = 0; j < 256; j++)
      ret[j] = -1;
    int i = 0;
    for (char c = 'A'; c <= 'Z'; c++)
      ret[c] = i++;
    for (char c = 'a'; c <= 'z'; c++)
      ret[c] = i++;
    for (char c = '0'; c <= '9'; c++)
      ret[c] = i++;
    ret['$'] = i++;
    ret['_'] = i++;
    return ret;
  }

  //
  // Uses the sBinchars table to convert the code string in pStr
  // into a series of bits which are written sequentially into
  // bytes.
  //

  public static byte[] alphaNumToByteArray(String pStr) {
    int sLength = pStr.length();
    char[] pChar = pStr.toCharArray();
    // The length assumes every character is valid: 4 characters give 3*6/8+1 = 3 bytes. An empty
    // string gives one zero byte, since -6/8 truncates to 0. Skipped characters leave trailing
    // zero bytes.
    int outlen = (sLength - 1) * 6 / 8 + 1;
    byte[] byteArray = new byte[outlen];
    int bit = 0;
    for (int s = 0; s < sLength; s++) {
      int byt = bit >>> 3;
      int bitnum = bit & 7;
      // The table has 256 entries, so every character must be below 256.
      int bits = sBinchars[pChar[s]];
      if (bits >= 0) {
        // OR is used because earlier groups may already have set the low bits of this byte.
        byteArray[byt] |= (byte) ((bits << bitnum) & 255);
        if (byt < outlen - 1) {
          // Assignment is enough here: groups are written in increasing bit order, so byt+1 is
          // untouched so far. Bits that would fall past outlen are the encoder's zero padding and
          // are dropped.
          byteArray[byt+1] = (byte) (((bits << bitnum) >>> 8) & 255);
        }
        // Skipped characters do not advance the bit position.
        bit += 6;
      }
    }
    return byteArray;
  }

  //
  // Scrambles bytes.
  //

  public static byte[] byteArrayToScrambled(byte[] pInbuf, byte[] pKey) {
    // The output is the input plus a two-byte checksum.
    byte[] pOutbuf = new byte[pInbuf.length + 2];
    int outbufsize = pInbuf.length + 2;
    int i;

    // Compute a checksum, which gets placed at the end of the
    // buffer.

    byte[] tmpbuf = new byte[outbufsize];
    int total = 0;
    for(i=0; i < pInbuf.length; i++) {
      // This sums the unsigned byte values. Only the low 16 bits are stored, high byte first; for
      // example, {1, 2, 3} appends 0x00 0x06.
      total += pInbuf[i] & 255;
      tmpbuf[i] = pInbuf[i];
    }
    tmpbuf[i++] = (byte) ((total >>> 8) & 255);
    tmpbuf[i++] = (byte) (total & 255);

    // Scramble bits.

    int srcbyte = 0;
    int srcbit = 1;
    int destbyte = 0;
    int destbit = 1;
    // This is a bit transpose. Source bits are read in order, low bit first, and dealt round-robin
    // across the output bytes: bit 0 of every byte, then bit 1, and so on. Source bit j lands in
    // byte j % N, bit j / N. With N = 5, bit 7 goes to byte 2, bit 1.
    for(int numbits = outbufsize * 8; numbits > 0; numbits--) {
      if((tmpbuf[srcbyte] & srcbit) != 0)
        pOutbuf[destbyte] |= destbit;
      else
        pOutbuf[destbyte] &= ~destbit;
      srcbit <<= 1;
      if(srcbit >= 256) {
        srcbyte++;
        srcbit = 1;
      }
      if(++destbyte >= outbufsize) {
        destbit <<= 1;
        destbyte = 0;
      }
    }

    // XOR the result with the key.

    int k = 0;
    // The key repeats cyclically and must hold at least one byte. XOR is its own inverse, so
    // unscrambling applies the same key sequence first.
    for(i=0; i < outbufsize; i++) {
      pOutbuf[i] ^= pKey[k];
      if(k + 1 < pKey.length)
        k++;
      else
        k = 0;
    }
    return pOutbuf;
  }

  //
  // Unscrambles bytes.
  //

  public static byte[] scrambledToByteArray(byte[] pInbuf, byte[] pKey)
    throws ScrambleFormatException {

    byte[] pOutbuf = new byte[pInbuf.length];
    int i;

    // Decrypt
    byte[] tmpbuf = new byte[pInbuf.length];
    int k = 0;
    for(i=0; i < pInbuf.length; i++) {
      tmpbuf[i] = (byte) (pInbuf[i] ^ pKey[k]);
      if(k + 1 < pKey.length)
        k++;
      else
        k = 0;
    }

    // Unscramble bits.

    int srcbyte = 0;
    int srcbit = 1;
    int destbyte = 0;
    int destbit = 1;
    // This reverses the transpose: source byte j % N, bit j / N becomes output bit j, restoring
    // the data with its checksum at the end.
    for(int numbits = pInbuf.length * 8; numbits > 0; numbits--) {
      if((tmpbuf[srcbyte] & srcbit) != 0)
        pOutbuf[destbyte] |= destbit;
      else
        pOutbuf[destbyte] &= ~destbit;
      srcbyte++;
      if(srcbyte >= pInbuf.length) {
        srcbit <<= 1;
        srcbyte = 0;
      }
      destbit <<= 1;
      if(destbit >= 256) {
        destbyte++;
        destbit = 1;
      }
    }
    // With fewer than 2 bytes there is no checksum to read. Empty input passes the loops above
    // without touching the key.
    int outbufsize = pInbuf.length - 2;

    // Take out the checksum and verify against the actual data.

    if(outbufsize < 0)
      throw new ScrambleFormatException("Input array too small");
    int checksum = ((pOutbuf[outbufsize] & 255) << 8) +
      (pOutbuf[outbufsize + 1] & 255);
    int realchecksum = 0;
    for(i = 0; i < outbufsize; i++)
      realchecksum += pOutbuf[i] & 255;
    // the stored checksum only keeps the low 16 bits of the total
    realchecksum &= 0xffff;
    // A wrong key or altered text normally fails this comparison.
    if(realchecksum != checksum)
      throw new ScrambleFormatException("Checksum failed: checksum = " +
                                        checksum + ", realchecksum = " +
                                        realchecksum);

    byte[] returnMe = new byte[outbufsize];
    for(i = 0; i < outbufsize; i++)
      returnMe[i] = pOutbuf[i];
    return returnMe;
  }

  //
  // Flattenable utilities
  //

  public static byte[] flattenableToByteArray(Flattenable pVal)
    throws IOException {

    // Unlike toByteArray, no type code is written, so only byteArrayToFlattenable with an instance
    // of the same class reads this back. flatten runs twice, so it must write the same bytes both
    // times.
    CountOutputStream countout = new CountOutputStream();
    DataOutputStream dout = new DataOutputStream(countout);
    pVal.flatten(dout);
    int size = countout.written();
    byte[] ret = new byte[size];
    RandomAccessByteArray arr = new RandomAccessByteArray(ret);
    pVal.flatten(arr);
    return ret;
  }

  public static Flattenable byteArrayToFlattenable(Flattenable pVal,
                                                   byte[] pArray)
    throws IOException {

    // This fills the supplied instance in place and returns that same instance.
    RandomAccessByteArray arr = new RandomAccessByteArray(pArray);
    pVal.unflatten(arr);
    return pVal;
  }

  //
  // Converts the object into an alternative string-representation
  //
  public static String toString(Object pVal) {
    if (pVal == null)
      return "null";

    // Flattenable and unknown classes use their own toString.
    FlattenObject f = getFlattenObject(pVal);
    if (f != null)
      return f.toString(pVal);
    else
      return pVal.toString();
  }

  //
  // Determines if two values are equivalent
  //
  public static boolean equals(Object pVal1, Object pVal2) {
    // Two nulls are equal; a null and a non-null never are.
    if (pVal1 == null || pVal2 == null)
      return pVal1 == pVal2;

    // Make sure classes are the same
    if (pVal1.getClass() != pVal2.getClass())
      return false;

    // This is reached only with two objects of the same class, so Integer 1 and Long 1 are already
    // unequal.
    FlattenObject f = getFlattenObject(pVal1);
    if (f != null)
      return f.equals(pVal1, pVal2);
    else
      return pVal1.equals(pVal2);
  }

  //
  // A platform-indepentent readUTF function.
  //

  public static final String readUTF(DataInput in)
    throws IOException {

    // The prefix counts encoded bytes, not characters. Each character takes at least one byte, so
    // utflen chars always suffice, and strlen counts the characters actually produced.
    int utflen = in.readUnsignedShort();

    char[] str = new char[utflen];
    int count = 0;
    int strlen = 0;

    while (count < utflen) {
      int c = in.readUnsignedByte();
      // The high nibble of the lead byte gives the sequence length: 0-7 means one byte, 12-13 two
      // bytes, 14 three bytes.
      switch (c >> 4) {
      case 0: case 1: case 2: case 3:
      case 4: case 5: case 6: case 7:
        /* 0xxxxxxx*/
        count++;
        str[strlen++] = (char)c;
        break;

      case 12: case 13:
        /* 110x xxxx   10xx xxxx*/
        count += 2;
        // A sequence may not run past the declared length, so reading never goes beyond utflen
        // bytes.
        if (count > utflen)
          throw new UTFDataFormatException();
        int char2 = in.readUnsignedByte();
        if ((char2 & 0xC0) != 0x80)
          throw new UTFDataFormatException();
        // For example, 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9. The pair 0xC0 0x80 decodes to
        // char 0, matching DataOutput.writeUTF.
        str[strlen++] = (char)(((c & 0x1F) << 6) |
                               ((char2 & 0x3F) << 0));
        break;

      case 14:
        /* 1110 xxxx  10xx xxxx  10xx xxxx*/
        count += 3;
        if (count > utflen)
          throw new UTFDataFormatException();
        char2 = in.readUnsignedByte();
        int char3 = in.readUnsignedByte();
        if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
          throw new UTFDataFormatException();
        str[strlen++] = (char)(((c & 0x0F) << 12) |
                               ((char2 & 0x3F) << 6) |
                               ((char3 & 0x3F) << 0));
        break;

      // Stray continuation bytes and four-byte leads are rejected. Characters outside the BMP
      // arrive as two three-byte surrogates.
      default:
        /* 10xx xxxx,  1111 xxxx */
        throw new UTFDataFormatException();
      }
    }

    return new String(str, 0, strlen);
  }

}
