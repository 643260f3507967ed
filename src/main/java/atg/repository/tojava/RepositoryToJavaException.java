/*
 * Checked exception for the tool that keeps an optional root cause in its own field instead of the
 * standard cause chain, and appends that cause in toString. The convenience constructors accept a
 * MessageFormat pattern plus one to seven values, turn each value into a String with "" + param
 * and format the message before delegating to the plain message constructors. Because every value
 * is passed as a String, a null value prints as "null", and the arguments are never formatted as
 * numbers or dates.
 */
package atg.repository.tojava;

public class RepositoryToJavaException 
  extends Exception
{
  static public String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/repository/tojava/RepositoryToJavaException.java#2 $$Change: 878943 $";

  /**
   * Stays null unless a constructor taking a Throwable sets it; these constructors do not call
   * initCause, so getCause() returns null and getRootCause is the accessor for the cause.
   */
  Throwable mRootCause;
  public Throwable getRootCause()
  {
    return mRootCause;
  } // end of getRootCause()

  public RepositoryToJavaException()
  {
    super();
  }

  public RepositoryToJavaException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * No message is passed, so getMessage returns null and toString shows the class name followed by
   * ": " and the cause.
   */
  public RepositoryToJavaException(Throwable pRootCause)
  {
    super();
    mRootCause = pRootCause;
  } // end of constructor RepositoryToJavaException()

  public RepositoryToJavaException(String pMessage, Throwable pRootCause)
  {
    super(pMessage);
    mRootCause = pRootCause;
  } // end of constructor RepositoryToJavaException()


  //--- Convenience constructors to do message formatting ---
  public RepositoryToJavaException(String s, Object param1)
  {
    // MessageFormat treats single quotes as quoting, so the pattern "can't find {0}" leaves the
    // placeholder untouched, while "can''t find {0}" with param1 null yields "can't find null".
    this(java.text.MessageFormat.format(s, "" + param1));
  }

  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1)
  {
    // Same formatting as the one-value form; the result then goes to the (message, cause)
    // constructor, which stores pCause in mRootCause.
    this(java.text.MessageFormat.format(s, "" + param1), pCause);
  }


  public RepositoryToJavaException(String s,
                                  Object param1, Object param2)
  {
    // Placeholders past the supplied values stay as literal text; with the pattern "{0} in {1} at
    // {2}" and values "a", "b" the message is "a in b at {2}".
    this(java.text.MessageFormat.format(s, "" + param1, "" + param2));
  }

  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2), pCause);
  }

  public RepositoryToJavaException(String s,
                                  Object param1, Object param2,
                                  Object param3)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3));
  }

  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2,
                                  Object param3)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3),
         pCause);
    }


  public RepositoryToJavaException(String s,
                                  Object param1, Object param2,
                                  Object param3, Object param4)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4));
  }


  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2,
                                  Object param3, Object param4)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4),
         pCause);
  }


  public RepositoryToJavaException(String s,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5));
  }


  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5),
         pCause);
  }


  public RepositoryToJavaException(String s,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5, Object param6)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5, "" + param6));
  }


  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5, Object param6)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5, "" + param6),
         pCause);
  }


  public RepositoryToJavaException(String s,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5, Object param6,
                                  Object param7)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5, "" + param6,
                                        "" + param7));
  }


  public RepositoryToJavaException(String s, Throwable pCause,
                                  Object param1, Object param2,
                                  Object param3, Object param4,
                                  Object param5, Object param6,
                                  Object param7)
  {
    this(java.text.MessageFormat.format(s,
                                        "" + param1, "" + param2,
                                        "" + param3, "" + param4,
                                        "" + param5, "" + param6,
                                        "" + param7),
         pCause);
  }


  /**
   * With the message "Bad input" and the root cause new IOException("x"), this returns
   * "atg.repository.tojava.RepositoryToJavaException: Bad input: java.io.IOException: x".
   */
  public String toString()
  {
    if (mRootCause == null)
      return super.toString();
    
    return super.toString() + ": " + mRootCause.toString();
  } // end of toString()

} // end of class
