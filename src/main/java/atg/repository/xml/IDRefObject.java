package atg.repository.xml;

/**
 * Holds the identifier that an IDRef points to.
 */
class IDRefObject {

  String mID;

  /**
   * Creates the object for the identifier pID.
   */
  public IDRefObject(String pID)
  {
    // Stores the identifier as given; it may be null.
    setID(pID);
  }

  /**
   * The identifier of what the IDRef points to.
   */
  public String getID() { return mID; }
  public void setID(String pID) { mID = pID; }


}
