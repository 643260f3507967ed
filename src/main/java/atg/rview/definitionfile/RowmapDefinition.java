package atg.rview.definitionfile;

/**
 * External definition of a rowmap.
 *
 */
public class RowmapDefinition {

  /**
   * Identifying version string; nothing in these classes reads it.
   */
  public static String CLASS_VERSION = "$Id: //product/DAS/version/11.1/Java/atg/rview/definitionfile/RowmapDefinition.java#2 $$Change: 878943 $";

  /**
   * Fields stay package-visible, and each holds whatever reference a setter or constructor gave
   * it. The arrays are kept as passed, so changes made through the caller's array show here too.
   */
  RowmapTable[] mTables;
  RowmapJoin[] mJoins;
  Class mBeanClass;
  boolean mGenerateClass;
  RowmapProperty[] mProperties;
  RowmapRelationship[] mRelationships;
  RowmapSwitch mSwitch;


  /**
   * The set of tables to be used. 
   */
  public RowmapTable[] getTables() {
    return mTables;
  }
    
  /**
   * The set of tables to be used. 
   */
  public void setTables(RowmapTable[] pTables) {
    // Storing the same reference again changes nothing, so the guard only skips a redundant write.
    // The array is taken as passed, and null is accepted.
    if (mTables != pTables) {
      mTables = pTables;
    }
  }

  /**
   * The set of table joins to be used. 
   */
  public RowmapJoin[] getJoins() {
    return mJoins;
  }
    
  /**
   * The set of table joins to be used. 
   */
  public void setJoins(RowmapJoin[] pJoins) {
    if (mJoins != pJoins) {
      mJoins = pJoins;
    }
  }

  /**
   * The java class to which the table rows will be mapped. 
   */
  public Class getBeanClass() {
    return mBeanClass;
  }
    
  /**
   * The java class to which the table rows will be mapped. 
   */
  public void setBeanClass(Class pBeanClass) {
    // The equals test is on the reference, so an equal but distinct Class object is still stored.
    if (mBeanClass != pBeanClass) {
      mBeanClass = pBeanClass;
    }
  }

  /**
   * If true, class will be generated dynamically. If false, will be supplied by class loader. 
   */
  public boolean getGenerateClass() {
    return mGenerateClass;
  }
    
  /**
   * If true, class will be generated dynamically. If false, will be supplied by class loader. 
   */
  public void setGenerateClass(boolean pGenerateClass) {
    // Unlike the other fields this is a primitive, so it never holds null; it defaults to false.
    if (mGenerateClass != pGenerateClass) {
      mGenerateClass = pGenerateClass;
    }
  }

  /**
   * The list of JavaBeans property mappings that will be used by the rowmap definition. 
   */
  public RowmapProperty[] getProperties() {
    return mProperties;
  }
    
  /**
   * Sets the list of JavaBeans property mappings that will be used by the rowmap definition. 
   */
  public void setProperties(RowmapProperty[] pProperties) {
    if (mProperties != pProperties) {
      mProperties = pProperties;
    }
  }

  /**
   * The list of relationship mappings that will be used by the rowmap definition. 
   */
  public RowmapRelationship[] getRelationships() {
    return mRelationships;
  }
    
  /**
   * Sets a list of relationship mappings that will be used by the rowmap definition. 
   */
  public void setRelationships(RowmapRelationship[] pRelationships) {
    if (mRelationships != pRelationships) {
      mRelationships = pRelationships;
    }
  }

  /**
   * Allows a discriminator column to be used to determine which type of rowmap should be created. 
   */
  public RowmapSwitch getSwitch() {
    return mSwitch;
  }
    
  /**
   * Allows a discriminator column to be used to determine which type of rowmap should be created. 
   */
  public void setSwitch(RowmapSwitch pSwitch) {
    if (mSwitch != pSwitch) {
      mSwitch = pSwitch;
    }
  }

  /**
   * Empty Constructor 
   */
  public RowmapDefinition() {
  }

  /**
   * Full Constructor 
   */
  public RowmapDefinition(RowmapTable[] pTables,
                          RowmapJoin[] pJoins,
                          Class pBeanClass,
                          boolean pGenerateClass,
                          RowmapProperty[] pProperties,
                          RowmapRelationship[] pRelationships,
                          RowmapSwitch pSwitch) {
    // Each array and object is stored by reference; null is allowed for every field and for array
    // elements.
    mTables = pTables;
    mJoins = pJoins;
    mBeanClass = pBeanClass;
    mGenerateClass = pGenerateClass;
    mProperties = pProperties;
    mRelationships = pRelationships;
    mSwitch = pSwitch;
  }

  /**
   * Constructor - all field values except generateClass 
   */
  public RowmapDefinition(RowmapTable[] pTables,
                          RowmapJoin[] pJoins,
                          Class pBeanClass,
                          RowmapProperty[] pProperties,
                          RowmapRelationship[] pRelationships,
                          RowmapSwitch pSwitch) {
    // generateClass is left at its default of false, which equals and hashCode then treat like any
    // other value.
    mTables = pTables;
    mJoins = pJoins;
    mBeanClass = pBeanClass;
    mProperties = pProperties;
    mRelationships = pRelationships;
    mSwitch = pSwitch;
  }

  /**
   * Copy all properties from this instance into target other instance. 
   */
  public void copyPropertiesTo(RowmapDefinition target) {
    // The target ends up sharing the same array instances as this object. Changing an element of
    // one array afterwards changes both definitions.
    target.setTables(getTables());
    target.setJoins(getJoins());
    target.setBeanClass(getBeanClass());
    target.setGenerateClass(getGenerateClass());
    target.setProperties(getProperties());
    target.setRelationships(getRelationships());
    target.setSwitch(getSwitch());
  }

  /**
   * Dumps out the properties of this bean. 
   */
  public String toString() {
    // The output order is beanClass, generateClass, switch, then the four arrays. A null array
    // prints as "null  "; an empty one prints as "[]".
    StringBuffer buf = new StringBuffer();
    buf.append(getClass().getName());
    buf.append("(");
    buf.append("beanClass: " + getBeanClass() + "  ");
    buf.append("generateClass: " + getGenerateClass() + "  ");
    buf.append("switch: " + getSwitch() + "  ");
    buf.append("tables: ");   
    {
      RowmapTable[] tables = getTables();   
      if (tables == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < tables.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(tables[i]);  
        }   
        // No separator follows "]", so the next label starts right after the closing bracket.
        buf.append("]");  
      }   
    }
    buf.append("joins: ");   
    {
      RowmapJoin[] joins = getJoins();   
      if (joins == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < joins.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(joins[i]);  
        }   
        buf.append("]");  
      }   
    }
    buf.append("properties: ");   
    {
      RowmapProperty[] properties = getProperties();   
      if (properties == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < properties.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(properties[i]);  
        }   
        buf.append("]");  
      }   
    }
    buf.append("relationships: ");   
    {
      RowmapRelationship[] relationships = getRelationships();   
      if (relationships == null) {
        buf.append ("null  ");
      } else {
        buf.append("[");  
        for (int i = 0; i < relationships.length; i++) {  
          if (i > 0) {  
            buf.append(",");
          }   
          buf.append(relationships[i]);  
        }   
        buf.append("]");  
      }   
    }
    buf.append(")");
    return buf.toString();
  }

  /**
   * Tests for equality to other object by value of properties. 
   */
  public boolean equals(Object pObj) {
    // A null argument fails instanceof and returns false. A subclass instance can compare equal to
    // a base instance.
    if (!(pObj instanceof RowmapDefinition)) {
      return false;
    }
    RowmapDefinition obj = (RowmapDefinition)pObj;

    // Scalars and single objects are compared before the arrays, so a cheap mismatch returns
    // early.
    if (getGenerateClass() != obj.mGenerateClass) {
      return false;
    }
    // A reference match, including both null, counts as equal. Otherwise both must be non-null and
    // equals() must hold.
    if (getBeanClass() != obj.getBeanClass()) {
      if (getBeanClass() == null || obj.getBeanClass() == null || !getBeanClass().equals(obj.getBeanClass())) {
        return false;
      }
    }
    if (getSwitch() != obj.getSwitch()) {
      if (getSwitch() == null || obj.getSwitch() == null || !getSwitch().equals(obj.getSwitch())) {
        return false;
      }
    }
    {
      RowmapTable[] thisTables = getTables();
      RowmapTable[] otherTables = obj.getTables();
      // A null array equals only another null array, never an empty one. The arrays must match
      // element by element in order, with null elements matching only null.
      if (thisTables != otherTables) {
        if (thisTables == null || otherTables == null) {
          return false;
        }
        if (thisTables.length != otherTables.length) {
          return false;
        }
        for (int i = 0; i < thisTables.length; i++) {
          if (thisTables[i] != otherTables[i]) {
            if (thisTables[i] == null || otherTables[i] == null)
              return false;
            if (!thisTables[i].equals(otherTables[i]))
              return false;
          }
        }
      }
    }
    {
      RowmapJoin[] thisJoins = getJoins();
      RowmapJoin[] otherJoins = obj.getJoins();
      if (thisJoins != otherJoins) {
        if (thisJoins == null || otherJoins == null) {
          return false;
        }
        if (thisJoins.length != otherJoins.length) {
          return false;
        }
        for (int i = 0; i < thisJoins.length; i++) {
          if (thisJoins[i] != otherJoins[i]) {
            if (thisJoins[i] == null || otherJoins[i] == null)
              return false;
            if (!thisJoins[i].equals(otherJoins[i]))
              return false;
          }
        }
      }
    }
    {
      RowmapProperty[] thisProperties = getProperties();
      RowmapProperty[] otherProperties = obj.getProperties();
      if (thisProperties != otherProperties) {
        if (thisProperties == null || otherProperties == null) {
          return false;
        }
        if (thisProperties.length != otherProperties.length) {
          return false;
        }
        for (int i = 0; i < thisProperties.length; i++) {
          if (thisProperties[i] != otherProperties[i]) {
            if (thisProperties[i] == null || otherProperties[i] == null)
              return false;
            if (!thisProperties[i].equals(otherProperties[i]))
              return false;
          }
        }
      }
    }
    {
      RowmapRelationship[] thisRelationships = getRelationships();
      RowmapRelationship[] otherRelationships = obj.getRelationships();
      if (thisRelationships != otherRelationships) {
        if (thisRelationships == null || otherRelationships == null) {
          return false;
        }
        if (thisRelationships.length != otherRelationships.length) {
          return false;
        }
        for (int i = 0; i < thisRelationships.length; i++) {
          if (thisRelationships[i] != otherRelationships[i]) {
            if (thisRelationships[i] == null || otherRelationships[i] == null)
              return false;
            if (!thisRelationships[i].equals(otherRelationships[i]))
              return false;
          }
        }
      }
    }
    
    return true;
  }

  /**
   * Computes a reasonable hashcode based on the properties of this bean. 
   */
  public int hashCode() {
    // Every field that equals compares feeds in, so equal objects always hash the same. Example:
    // generateClass true and everything else null gives 1, then 1*29 = 29, then 29*29 = 841.
    int ret = 0;
    
    ret = ret * 29 + (getGenerateClass() ? 1 : 0);
    ret *= 29;
    if (getBeanClass() != null)
      ret += getBeanClass().hashCode();
    ret *= 29;
    if (getSwitch() != null)
      ret += getSwitch().hashCode();
    {
      RowmapTable[] tables = getTables();
      if (tables != null) {
        // Each element multiplies by 29 even when it is null, so position matters. A null array
        // and an empty array add nothing and hash alike, while equals still tells them apart.
        for (int i = 0; i < tables.length; i++) {
          ret *= 29;
          if (tables[i] != null) {
            ret += tables[i].hashCode();
          }
        }
      }
    }
    {
      RowmapJoin[] joins = getJoins();
      if (joins != null) {
        for (int i = 0; i < joins.length; i++) {
          ret *= 29;
          if (joins[i] != null) {
            ret += joins[i].hashCode();
          }
        }
      }
    }
    {
      RowmapProperty[] properties = getProperties();
      if (properties != null) {
        for (int i = 0; i < properties.length; i++) {
          ret *= 29;
          if (properties[i] != null) {
            ret += properties[i].hashCode();
          }
        }
      }
    }
    {
      RowmapRelationship[] relationships = getRelationships();
      if (relationships != null) {
        for (int i = 0; i < relationships.length; i++) {
          ret *= 29;
          if (relationships[i] != null) {
            ret += relationships[i].hashCode();
          }
        }
      }
    }

    // Overflow wraps silently under int arithmetic, which is acceptable for a hash value.
    return ret;
  }

}
