package atg.repository.tojava;

/**
 * Repository to Java settings of one property of an item descriptor: the
 * repository property it maps and how its Java accessors are made.
 */
public class RJProperty
{
  /** Name of the property in the repository */
  String mRepositoryName;
  /** Name of the Java property; defaults to the repository name */
  String mJavaName;
  /**
   * All flags default to false and the class to null, so a property with no settings gets public
   * accessors of its converted type.
   */
  boolean mUseObjectPrimitive;
  boolean mUseUnderlyingType;
  boolean mIgnoreEnumeration;
  String mEnumerationValueClass;
  boolean mNonPublic;

  /**
   * This is also the Java name while none is set.
   */
  public String getRepositoryName() { return mRepositoryName; }
  public void setRepositoryName(String pRepositoryName) { mRepositoryName = pRepositoryName; }

  /** Returns the Java property name, or the repository name when none is set */
  public String getJavaName() {
    // Setting the Java name back to null restores the repository name as the default.
    return (mJavaName == null) ? mRepositoryName : mJavaName;
  }
  public void setJavaName(String pJavaName) { mJavaName = pJavaName; }

  /** If true, a primitive type is returned as its object wrapper */
  public boolean getUseObjectPrimitive() { return mUseObjectPrimitive; }
  public void setUseObjectPrimitive(boolean pUseObjectPrimitive) { mUseObjectPrimitive = pUseObjectPrimitive; }

  /** If true, the property's underlying type is used rather than its converted type */
  public boolean getUseUnderlyingType() { return mUseUnderlyingType; }
  public void setUseUnderlyingType(boolean pUseUnderlyingType) { mUseUnderlyingType = pUseUnderlyingType; }

  /** If true, an enumerated property is treated as its plain value type */
  public boolean getIgnoreEnumeration() { return mIgnoreEnumeration; }
  public void setIgnoreEnumeration(boolean pIgnoreEnumeration) { mIgnoreEnumeration = pIgnoreEnumeration; }

  /** The class holding the values of an enumerated property */
  public String getEnumerationValueClass() { return mEnumerationValueClass; }
  public void setEnumerationValueClass(String pEnumerationValueClass) { mEnumerationValueClass = pEnumerationValueClass; }

  /** If true, the accessors are not public */
  public boolean getNonPublic() { return mNonPublic; }
  public void setNonPublic(boolean pNonPublic) { mNonPublic = pNonPublic; }
}
