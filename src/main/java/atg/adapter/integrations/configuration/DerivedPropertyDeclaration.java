package atg.adapter.integrations.configuration;

/**
 * A property sent with an update whenever the property it refers to is
 * changed.
 */
public class DerivedPropertyDeclaration {

  private String mName;
  private String mReferencedProperty;

  public void setName(String pName) { mName = pName; }
  public String getName() { return mName; }

  /** The property whose change makes the update send this one */
  public void setReferencedProperty(String pReferencedProperty) { mReferencedProperty = pReferencedProperty; }
  public String getReferencedProperty() { return mReferencedProperty; }

  @Override
  public String toString() { return mName + " <- " + mReferencedProperty; }
}
