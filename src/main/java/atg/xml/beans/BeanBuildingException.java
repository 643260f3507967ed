package atg.xml.beans;

/**
 * This is just a simple exception that is subclassed here to
 * allow a line/column number to be specified for the location
 * in the document where the exception occurred.
 * 
 */
public class BeanBuildingException
  extends Exception
  implements OpenTagLocation
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/xml/beans/BeanBuildingException.java#2 $$Change: 878943 $";

  /**
   * Initializes a new exception with the specified error message.
   *
   * @param pMessage the error message for the exception.
   */
  public BeanBuildingException(String pMessage)
  {
    super(pMessage);
  }

  /**
   * Initializes a new exception with the specified error message and
   * location information.
   *
   * @param pMessage the error message for the exception.
   * @param pLocationInfo location information for the exception.
   *   this is expected to be <code>OpenTagLocation</code>, but can be
   *   anything else.  If it implements OpenTagLocation, the start and
   *   end locations for the exception will be filled with the corresponding
   *   values from the location info given.
   */
  public BeanBuildingException (String pMessage, Object pLocationInfo)
  {
    super(pMessage);
    // Location objects that do not implement OpenTagLocation are ignored, so every position stays
    // -1.
    if (pLocationInfo instanceof OpenTagLocation)
      setOpenTagLocation ((OpenTagLocation)pLocationInfo);
  }

  /**
   * Initializes a new exception with the specified error message and
   * start tag location.
   *
   * @param pMessage the error message for the exception.
   * @param pStartOpenTagLineNumber line where the start tag is located
   * @param pStartOpenTagColumnNumber column where the start tag is located
   */
  public BeanBuildingException(String pMessage, 
			       int pStartOpenTagLineNumber, 
			       int pStartOpenTagColumnNumber)
  {
    super(pMessage);
    setStartOpenTagLineAndColumn (pStartOpenTagLineNumber,
				  pStartOpenTagColumnNumber);
  }

  /**
   * Initializes a new exception with the specified error message and
   * start tag location.
   *
   * @param pMessage the error message for the exception.
   * @param pOpenTagLocation object specifying tag location
   */
  public BeanBuildingException (String pMessage, OpenTagLocation pOpenTagLocation)
  {
    super (pMessage);
    setOpenTagLocation (pOpenTagLocation);
  }

  /**
   * Retrieves the message for this exception
   *
   * @return a message that should indicate an error condition that
   *         occurred in parsing the document
   */
  public String getMessage()
  {
    // The position prefix is added only when the start line is known. For line 12, column 5 the
    // result is "Tag beginning at line 12, column 5: " followed by the message. When only the
    // column is set, nothing is prefixed.
    if (mStartOpenTagLineNumber != -1) {
      StringBuffer strbuf = new StringBuffer ("Tag beginning at line " + mStartOpenTagLineNumber);
      if (mStartOpenTagColumnNumber != -1) {
	strbuf.append (", column ").append (mStartOpenTagColumnNumber);
      }
      strbuf.append (": ");
      strbuf.append (super.getMessage());
      return strbuf.toString();
    }
    else {
      return super.getMessage();
    }
  }	
		     

  //---------------------------------------
  /**
   * Fills in the line and column numbers for the beginning of the
   * open tag
   *
   * @param pStartOpenTagLineNumber line num of start of open tag
   * @param pStartOpenTagColumnNumber column num of start of open tag
   */
  public void setStartOpenTagLineAndColumn (int pStartOpenTagLineNumber, 
			       int pStartOpenTagColumnNumber)
  {
    mStartOpenTagLineNumber = pStartOpenTagLineNumber;
    mStartOpenTagColumnNumber = pStartOpenTagColumnNumber;
  }

  /**
   * -1 marks a position as unknown. Each getter returns it until a setter runs.
   */
  int mStartOpenTagLineNumber = -1;
  int mStartOpenTagColumnNumber = -1;

  //---------------------------------------
  /**
   * Retrieves line number for the beginning of the open tag that 
   * caused the error
   * @return a line number, or -1
   */
  public int getStartOpenTagLineNumber() { return mStartOpenTagLineNumber; }

  //---------------------------------------
  /**
   * Retrieves column number for the beginning of the open tag that 
   * caused the error
   * @return a column number, or -1
   */
  public int getStartOpenTagColumnNumber() { return mStartOpenTagColumnNumber; }

  //---------------------------------------
  /**
   * Fills in the line and column numbers for the end of the
   * open tag
   *
   * @param pEndLineNumber line num of end of open tag
   * @param pEndColumnNumber column num of end of open tag
   */
  public void setEndOpenTagLineAndColumn (int pEndLineNumber, 
			       int pEndColumnNumber)
  {
    mEndOpenTagLineNumber = pEndLineNumber;
    mEndOpenTagColumnNumber = pEndColumnNumber;
  }

  int mEndOpenTagLineNumber = -1;
  int mEndOpenTagColumnNumber = -1;

  //---------------------------------------
  /**
   * Retrieves line number for the end of the open tag that 
   * caused the error
   * @return a line number, or -1
   */
  public int getEndOpenTagLineNumber() { return mEndOpenTagLineNumber; }

  //---------------------------------------
  /**
   * Retrieves column number for the end of the open tag that 
   * caused the error
   * @return a column number, or -1
   */
  public int getEndOpenTagColumnNumber() { return mEndOpenTagColumnNumber; }

  //---------------------------------------
  /**
   * Fills in the line and column numbers for the beginning of the
   * close tag
   *
   * @param pStartLineNumber line num of start of close tag
   * @param pStartColumnNumber column num of start of close tag
   */
  public void setStartCloseTagLineAndColumn (int pStartLineNumber, 
			       int pStartColumnNumber)
  {
    mStartCloseTagLineNumber = pStartLineNumber;
    mStartCloseTagColumnNumber = pStartColumnNumber;
  }

  int mStartCloseTagLineNumber = -1;
  int mStartCloseTagColumnNumber = -1;

  //---------------------------------------
  /**
   * Retrieves line number for the beginning of the close tag that 
   * caused the error
   * @return a line number, or -1
   */
  public int getStartCloseTagLineNumber() { return mStartCloseTagLineNumber; }

  //---------------------------------------
  /**
   * Retrieves column number for the beginning of the close tag that 
   * caused the error
   * @return a column number, or -1
   */
  public int getStartCloseTagColumnNumber() { return mStartCloseTagColumnNumber; }

  //---------------------------------------
  /**
   * Fills in the line and column numbers for the end of the
   * close tag
   *
   * @param pEndLineNumber line num of end of close tag
   * @param pEndColumnNumber column num of end of close tag
   */
  public void setEndCloseTagLineAndColumn (int pEndLineNumber, 
			       int pEndColumnNumber)
  {
    mEndCloseTagLineNumber = pEndLineNumber;
    mEndCloseTagColumnNumber = pEndColumnNumber;
  }

  int mEndCloseTagLineNumber = -1;
  int mEndCloseTagColumnNumber = -1;

  //---------------------------------------
  /**
   * Retrieves line number for the end of the close tag that 
   * caused the error
   * @return a line number, or -1
   */
  public int getEndCloseTagLineNumber() { return mEndCloseTagLineNumber; }

  //---------------------------------------
  /**
   * Retrieves column number for the end of the close tag that 
   * caused the error
   * @return a column number, or -1
   */
  public int getEndCloseTagColumnNumber() { return mEndCloseTagColumnNumber; }

  //---------------------------------------
  /**
   * Retrieves location info from elsewhere and saves it in here.
   *
   * @param pSource the source information 
   */
  public void setOpenTagLocation (OpenTagLocation pSource) {
    // Only open-tag positions are copied. Close-tag positions stay -1 unless set separately.
    setStartOpenTagLineAndColumn (pSource.getStartOpenTagLineNumber(),
                                  pSource.getStartOpenTagColumnNumber());
    setEndOpenTagLineAndColumn (pSource.getEndOpenTagLineNumber(),
                                pSource.getEndOpenTagColumnNumber());
  }
  
  
}
