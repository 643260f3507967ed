package atg.adapter.gsa.query;

import atg.adapter.gsa.GSAPropertyDescriptor;
import atg.repository.QueryExpression;

/**
 * A stored property of the items of a SQL repository, as an operand of
 * a query: its values are the column of the property.
 */
public class PropertyExpression
  implements QueryExpression
{
  Builder mBuilder;
  GSAPropertyDescriptor mProperty;
  boolean mNoop;

  PropertyExpression(Builder pBuilder, GSAPropertyDescriptor pProperty)
  {
    mBuilder = pBuilder;
    mProperty = pProperty;
  }

  /** Returns the builder that made the expression */
  public Builder getBuilder() { return mBuilder; }

  /** Returns the property */
  public GSAPropertyDescriptor getPropertyDescriptor() { return mProperty; }

  public boolean isNoop() { return mNoop; }
  public void setNoop(boolean pValue) { mNoop = pValue; }
  public String getQueryOperation() { return "property"; }
  public String getQueryRepresentation() { return mProperty.getName(); }
  public String toString() { return getQueryRepresentation(); }
}
