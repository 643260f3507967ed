package atg.repository.query;

import atg.beans.DynamicBeans;
import atg.beans.DynamicPropertyDescriptor;
import atg.beans.PropertyNotFoundException;
import atg.repository.QueryBuilder;
import atg.repository.QueryExpression;
import atg.repository.RepositoryException;
import atg.repository.RepositoryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The value of a property of the item tested, or of a property of the
 * value of a parent expression ("address.city"). When the parent value is
 * a collection, the expression gives the property of every element, as a
 * {@link ValueList}: a query on it holds if it holds for any element.
 * When the parent value is a map, the name is a key of the map.
 */
public class PropertyQueryExpression extends QueryExpressionImpl
{
  public static String CLASS_VERSION =
    "$Id$";

  String mPropertyName;
  QueryExpressionImpl mParentPropertyExpression;
  /**
   * Not kept when serialized, so after deserialization getPropertyDescriptor gives null.
   */
  transient DynamicPropertyDescriptor mPropertyDescriptor;

  public PropertyQueryExpression(QueryBuilderImpl pBuilder, String pPropertyName) {
    this(pBuilder, null, pPropertyName);
  }

  public PropertyQueryExpression(QueryBuilderImpl pBuilder, QueryExpressionImpl pParent,
                                 String pPropertyName) {
    this(pBuilder, pParent, pPropertyName, null);
  }

  public PropertyQueryExpression(QueryBuilderImpl pBuilder, QueryExpressionImpl pParent,
                                 String pPropertyName, DynamicPropertyDescriptor pPropertyDescriptor) {
    super(pBuilder);
    mParentPropertyExpression = pParent;
    mPropertyName = pPropertyName;
    mPropertyDescriptor = pPropertyDescriptor;
  }

  public PropertyQueryExpression(String pPropertyName) {
    this(null, null, pPropertyName);
  }

  /**
   * The property pPropertyName of the value of pParent, made with no
   * builder: rebuild it with one to check the name and run it.
   */
  public PropertyQueryExpression(QueryExpression pParent, String pPropertyName) {
    // pParent must be null or a QueryExpressionImpl, else the cast throws ClassCastException.
    this(null, (QueryExpressionImpl) pParent, pPropertyName);
  }

  /** Returns the name of the property */
  public String getPropertyName() { return mPropertyName; }

  /** Returns the parent expression when it is a property, else null */
  public PropertyQueryExpression getParentProperty() {
    return (mParentPropertyExpression instanceof PropertyQueryExpression)
      ? (PropertyQueryExpression) mParentPropertyExpression : null;
  }

  /** Returns the descriptor of the property, when the builder knew it, else null */
  public DynamicPropertyDescriptor getPropertyDescriptor() { return mPropertyDescriptor; }

  /** Returns the expression whose value holds the property, or null for the item itself */
  public QueryExpressionImpl getParentPropertyExpression() { return mParentPropertyExpression; }

  /** The values of a property reached through a collection: one per element */
  public static class ValueList extends ArrayList {
    public ValueList() { }
  }

  public Object evaluate(Object pTarget) {
    // With no parent, the property is read from the tested item itself.
    Object holder = (mParentPropertyExpression == null) ? pTarget : mParentPropertyExpression.evaluate(pTarget);
    // An object that is both a Collection and a Map is read as a map, whose keys are property
    // names.
    if (holder instanceof Collection && !(holder instanceof Map)) {
      ValueList values = new ValueList();
      for (Object element : (Collection) holder) {
        // A null element gives a null entry, keeping one value per element.
        Object value = valueOf(element);
        // Nested collections flatten: "orders.lines.sku" gives one list of every sku, not a list
        // of lists.
        if (value instanceof ValueList)
          values.addAll((List) value);
        else
          values.add(value);
      }
      return values;
    }
    return valueOf(holder);
  }

  /** Returns the property of pHolder, null if pHolder is null */
  Object valueOf(Object pHolder) {
    if (pHolder == null)
      return null;
    if (pHolder instanceof RepositoryItem)
      return ((RepositoryItem) pHolder).getPropertyValue(mPropertyName);
    if (pHolder instanceof Map)
      return ((Map) pHolder).get(mPropertyName);
    try {
      return DynamicBeans.getPropertyValue(pHolder, mPropertyName);
    }
    catch (PropertyNotFoundException exc) {
      // Unchecked, because evaluate declares no checked exceptions.
      throw new IllegalArgumentException("No property " + mPropertyName + " in " + pHolder.getClass().getName());
    }
  }

  public String toString() {
    return (mParentPropertyExpression == null) ? mPropertyName
      : mParentPropertyExpression + "." + mPropertyName;
  }

  /** Makes this expression again with pBuilder */
  public QueryExpression rebuild(QueryBuilder pBuilder) throws RepositoryException {
    // a dotted name ("address.city", as made from a path) becomes a chain of properties
    QueryExpression expression = (mParentPropertyExpression == null) ? null : mParentPropertyExpression.rebuild(pBuilder);
    // Each part of the name is made, and checked, by pBuilder in turn after the parent. With no
    // parent, "address.city" becomes the property "city" of the property "address".
    for (String name : mPropertyName.split("\\.")) {
      expression = (expression == null) ? pBuilder.createPropertyQueryExpression(name)
        : pBuilder.createPropertyQueryExpression(expression, name);
    }
    return expression;
  }
}
