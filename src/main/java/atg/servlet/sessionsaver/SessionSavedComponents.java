package atg.servlet.sessionsaver;

/**
 * This class holds parallel arrays indexed by component position. Saved component i describes
 * component i, its changed flag, and its serialized bytes. This class is not itself Serializable.
 */
public class SessionSavedComponents
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/sessionsaver/SessionSavedComponents.java#2 $$Change: 878943 $";

  //-------------------------------------
  // The list of components to save data for
  //-------------------------------------
  SessionSavedComponent[] mSavedComponents;

  //-------------------------------------
  // This is the actual array of components that are bound
  // to the session that are being managed by this helper object.
  Object[]  mComponents;
  // This array contains BOOLEANS that indicate
  // whether the components have changed.
  boolean[] mChangedComponents;
  // This array contains the serialized data for each component,
  // parallel to the others.
  byte[][] mSerializedValues;

  //-------------------------------------
  // method: getSavedComponents
  //-------------------------------------
  /**
   * RETURN SAVED COMPONENTS IN THIS METHOD
   **/
  public SessionSavedComponent[] getSavedComponents()
  {
    return mSavedComponents;
  } // getSavedComponents

  //-------------------------------------
  // method: setSavedComponents
  //-------------------------------------
  public void setSavedComponents(SessionSavedComponent[] pSavedComponents)
  {
    mSavedComponents = pSavedComponents;
  } // setSavedComponents

  //-------------------------------------
  // method: getComponents
  //-------------------------------------
  public Object[] getComponents()
  {
    return mComponents;
  } // getComponents

  //-------------------------------------
  // method: setComponents
  //-------------------------------------
  public void setComponents(Object[] pComponents)
  {
    mComponents = pComponents;
  } // setComponents


  //-------------------------------------
  // method: getChangedComponents
  //-------------------------------------
  public boolean[] getChangedComponents()
  {
    return mChangedComponents;
  } // getChangedComponents

  //-------------------------------------
  // method: getSerializedValues
  //-------------------------------------
  public byte[][] getSerializedValues()
  {
    return mSerializedValues;
  } // getSerializedValues

  //-------------------------------------
  // Constructors
  //
  // For the callers comfort, we'll have an empty constructor as well
  // so they can just use this object as a regular bean for setting
  // properties.
  //-------------------------------------
  public SessionSavedComponents()
  {
  } // SessionSavedComponents

  /**
   * After the no-argument constructor, the changed-flag and serialized-value arrays stay null, and
   * no setter here allocates them. Only this constructor sets up all the parallel arrays.
   */
  public SessionSavedComponents(SessionSavedComponent[] pSavedComponents,
                                Object[]                pComponents)
  {
    // The saved components array must not be null, because its length sizes both parallel arrays
    // below. The components array is not checked against that length.
    setSavedComponents(pSavedComponents);
    setComponents(pComponents);
    // we've got all the important stuff! 
    // now allocate the array for the changed-components and set all to TRUE
    mChangedComponents = new boolean[mSavedComponents.length];
      // Every component starts out marked as changed, so all of them are treated as needing
      // serialization the first time. For example, 3 saved components give flags {true, true,
      // true} and three null byte slots.
      for (int i = 0; i < mChangedComponents.length; i++) {
        mChangedComponents[i] = true;
      }
    //  also allocate the array of SERIALIZED VALUES
    mSerializedValues = new byte[mSavedComponents.length][];
  } // SessionSavedComponents
} // SessionSavedComponents
