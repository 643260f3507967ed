/*
 * Builds and caches the JavaBeans introspection metadata for SQLTableManager: its bean descriptor,
 * event sets, method descriptors and property descriptors. Each public getter checks a shared
 * static field and, on first use, runs a matching generate method. That method loads the resource
 * bundle, fetches the shared SQLTableManagerBeanInfo instance, and builds descriptors one at a
 * time, each inside its own try/catch. It then hands the results to a mergeSuperclass helper
 * inherited from GeneratedBeanInfo and stores what comes back. Because every cache field is
 * static, all instances of this class read and fill the same descriptors.
 */
package atg.droplet.sql;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends GeneratedBeanInfo, which supplies methodReferenceFor, methodSignature and the
 * mergeSuperclass helpers used below.
 */
public class SQLTableManagerBeanInfo extends GeneratedBeanInfo {
   public static String beanInfoGeneratorVersion = "$Id$";
   /**
    * Shared instance handed to the merge helpers. It is created lazily by
    * getSQLTableManagerBeanInfo and never replaced after that.
    */
   static SQLTableManagerBeanInfo mBeanInfo;
   /**
    * The descriptor caches below are static, so a value set through any instance, or built by its
    * first getter call, is seen by every other instance. A null value means the matching getter
    * will build it again.
    */
   static BeanDescriptor beanDescriptor;
   static EventSetDescriptor[] eventSetDescriptors;
   static MethodDescriptor[] methodDescriptors;
   static PropertyDescriptor[] propertyDescriptors;
   /**
    * Bundle that supplies the shortDescription strings for the descriptors left visible. It is
    * loaded once by _initResourceBundle and read directly by the generate methods.
    */
   static ResourceBundle mResourceBundle;

   /**
    * Synchronized so that concurrent first callers load the bundle only once.
    * ResourceBundle.getBundle throws MissingResourceException if no bundle with this base name is
    * found, and nothing here catches it.
    */
   private static synchronized ResourceBundle _initResourceBundle() {
      if(mResourceBundle == null) {
         mResourceBundle = ResourceBundle.getBundle("atg.droplet.sql.SqlBeanInfoResources");
      }

      return mResourceBundle;
   }

   /**
    * Loads the bundle before returning, so the generate methods can read mResourceBundle without a
    * null check. Unlike _initResourceBundle, the creation of mBeanInfo is not synchronized.
    */
   private SQLTableManagerBeanInfo getSQLTableManagerBeanInfo() {
      _initResourceBundle();
      if(mBeanInfo == null) {
         mBeanInfo = new SQLTableManagerBeanInfo();
      }

      return mBeanInfo;
   }

   /**
    * Runs only when the cached bean descriptor is null. It fills that cache as a side effect
    * instead of returning a value.
    */
   private void generateBeanDescriptorData() {
      SQLTableManagerBeanInfo beanInfo = this.getSQLTableManagerBeanInfo();
      // This local variable shadows the static field of the same name. The field is written only
      // through the setBeanDescriptor call below.
      BeanDescriptor beanDescriptor = new BeanDescriptor(SQLTableManager.class);
      // setBeanDescriptor writes the static field, so getBeanDescriptor finds it set once this
      // method returns.
      beanInfo.setBeanDescriptor(beanDescriptor);
      // The descriptor must already be stored before this call, because the superclass merge
      // receives the shared instance that holds it.
      this.mergeSuperclassAttributeBeanInfos(SQLTableManager.class, beanInfo);
   }

   /**
    * Declares no event sets of its own. The empty map passed to the merge means the result comes
    * only from what the superclass helper adds.
    */
   private void generateEventSetDescriptorData() {
      SQLTableManagerBeanInfo beanInfo = this.getSQLTableManagerBeanInfo();
      ConcurrentHashMap eventSets = new ConcurrentHashMap();
      // The returned array lands in the static cache that getEventSetDescriptors returns.
      this.eventSetDescriptors = this.mergeSuperclassEventSetBeanInfos(SQLTableManager.class, beanInfo, eventSets);
   }

   /**
    * Builds 22 method descriptors, keyed by methodSignature of the reflected Method. If two
    * entries had the same signature, the later put would replace the earlier one. Each entry sits
    * in its own try/catch on Throwable. A failure, such as methodReferenceFor not finding a method
    * or a getString key missing from the bundle, prints a message and stack trace to stderr and
    * leaves only that entry out. The remaining entries are still added.
    */
   private void generateMethodDescriptorData() {
      SQLTableManagerBeanInfo pdBeanInfo = this.getSQLTableManagerBeanInfo();
      // ConcurrentHashMap rejects null keys and values. A null signature or descriptor would
      // therefore throw NullPointerException inside the try block and drop that one entry.
      ConcurrentHashMap methods = new ConcurrentHashMap();

      try {
         // The ParameterDescriptor array must have one element per parameter in the string array
         // passed to methodReferenceFor. Here that is one name, matching the single
         // SQLTableConfig[] argument.
         ParameterDescriptor pd = new ParameterDescriptor();
         pd.setName("pTables");
         // The method lookups pass null as the fourth argument. The property lookups further down
         // pass a type name there instead.
         MethodDescriptor md = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setTables", new String[]{"atg.droplet.sql.SQLTableConfig[]"}, null), new ParameterDescriptor[]{pd});
         md.setExpert(false);
         // Most method entries are marked hidden. Only setUseDataSource, setDataSource and
         // setTransactionManager are left visible, and those three are also the only method
         // entries that get a short description.
         md.setHidden(true);
         methods.put(this.methodSignature(md.getMethod()), md);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setTables:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd1 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getTables", null, null));
         pd1.setExpert(false);
         pd1.setHidden(true);
         methods.put(this.methodSignature(pd1.getMethod()), pd1);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getTables:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd2 = new ParameterDescriptor();
         pd2.setName("pConnectionURL");
         MethodDescriptor md1 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setConnectionURL", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pd2});
         md1.setExpert(false);
         md1.setHidden(true);
         methods.put(this.methodSignature(md1.getMethod()), md1);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setConnectionURL:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd3 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getConnectionURL", null, null));
         pd3.setExpert(false);
         pd3.setHidden(true);
         methods.put(this.methodSignature(pd3.getMethod()), pd3);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getConnectionURL:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd4 = new ParameterDescriptor();
         pd4.setName("pDBErrorURL");
         MethodDescriptor md2 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setDBErrorURL", new String[]{"java.lang.String"}, null), new ParameterDescriptor[]{pd4});
         md2.setExpert(false);
         md2.setHidden(true);
         methods.put(this.methodSignature(md2.getMethod()), md2);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setDBErrorURL:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd5 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getDBErrorURL", null, null));
         pd5.setExpert(false);
         pd5.setHidden(true);
         methods.put(this.methodSignature(pd5.getMethod()), pd5);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getDBErrorURL:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd6 = new ParameterDescriptor();
         pd6.setName("pUseDataSource");
         MethodDescriptor md3 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setUseDataSource", new String[]{"boolean"}, null), new ParameterDescriptor[]{pd6});
         md3.setExpert(false);
         md3.setHidden(false);
         // Shows how a visible entry gets its text: a key in the form
         // SQLTableManager.<method>.shortDescription is read from the bundle. If the key is
         // missing, getString throws, the catch below skips this descriptor, and the other 21
         // entries are unaffected.
         md3.setShortDescription(mResourceBundle.getString("SQLTableManager.setUseDataSource.shortDescription"));
         methods.put(this.methodSignature(md3.getMethod()), md3);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setUseDataSource:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd7 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getUseDataSource", null, null));
         pd7.setExpert(false);
         pd7.setHidden(true);
         methods.put(this.methodSignature(pd7.getMethod()), pd7);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getUseDataSource:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd8 = new ParameterDescriptor();
         pd8.setName("pDataSource");
         MethodDescriptor md4 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setDataSource", new String[]{"javax.sql.DataSource"}, null), new ParameterDescriptor[]{pd8});
         md4.setExpert(false);
         md4.setHidden(false);
         md4.setShortDescription(mResourceBundle.getString("SQLTableManager.setDataSource.shortDescription"));
         methods.put(this.methodSignature(md4.getMethod()), md4);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setDataSource:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd9 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getDataSource", null, null));
         pd9.setExpert(false);
         pd9.setHidden(true);
         methods.put(this.methodSignature(pd9.getMethod()), pd9);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getDataSource:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd10 = new ParameterDescriptor();
         pd10.setName("pTransactionManager");
         MethodDescriptor md5 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "setTransactionManager", new String[]{"javax.transaction.TransactionManager"}, null), new ParameterDescriptor[]{pd10});
         md5.setExpert(false);
         md5.setHidden(false);
         md5.setShortDescription(mResourceBundle.getString("SQLTableManager.setTransactionManager.shortDescription"));
         methods.put(this.methodSignature(md5.getMethod()), md5);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.setTransactionManager:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd11 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getTransactionManager", null, null));
         pd11.setExpert(false);
         pd11.setHidden(true);
         methods.put(this.methodSignature(pd11.getMethod()), pd11);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getTransactionManager:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd12 = new ParameterDescriptor();
         pd12.setName("pAllTablesExist");
         // Looks up a getTableStatus overload that takes one boolean argument. That argument is
         // named pAllTablesExist. The no-argument getAllTablesExist is registered separately
         // below.
         MethodDescriptor md6 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getTableStatus", new String[]{"boolean"}, null), new ParameterDescriptor[]{pd12});
         md6.setExpert(false);
         md6.setHidden(true);
         methods.put(this.methodSignature(md6.getMethod()), md6);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getTableStatus:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd13 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getAllTablesExist", null, null));
         pd13.setExpert(false);
         pd13.setHidden(true);
         methods.put(this.methodSignature(pd13.getMethod()), pd13);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getAllTablesExist:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd14 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getNoTablesExist", null, null));
         pd14.setExpert(false);
         pd14.setHidden(true);
         methods.put(this.methodSignature(pd14.getMethod()), pd14);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getNoTablesExist:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd15 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "dropTables", null, null));
         pd15.setExpert(false);
         pd15.setHidden(true);
         methods.put(this.methodSignature(pd15.getMethod()), pd15);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.dropTables:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd16 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getDropSQL", null, null));
         pd16.setExpert(false);
         pd16.setHidden(true);
         methods.put(this.methodSignature(pd16.getMethod()), pd16);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getDropSQL:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd17 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getCreateSQL", null, null));
         pd17.setExpert(false);
         pd17.setHidden(true);
         methods.put(this.methodSignature(pd17.getMethod()), pd17);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getCreateSQL:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd18 = new ParameterDescriptor();
         pd18.setName("conn");
         // The parameter name conn is kept as it is and does not follow the p-prefix used by the
         // other entries.
         MethodDescriptor md7 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "getDatabaseName", new String[]{"java.sql.Connection"}, null), new ParameterDescriptor[]{pd18});
         md7.setExpert(false);
         md7.setHidden(true);
         methods.put(this.methodSignature(md7.getMethod()), md7);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.getDatabaseName:");
         e.printStackTrace();
      }

      try {
         MethodDescriptor pd19 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "createTables", null, null));
         pd19.setExpert(false);
         pd19.setHidden(true);
         methods.put(this.methodSignature(pd19.getMethod()), pd19);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.createTables:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd20 = new ParameterDescriptor();
         pd20.setName("pRequest");
         ParameterDescriptor pdResponse = new ParameterDescriptor();
         pdResponse.setName("pResponse");
         // Handler methods take two arguments, so two ParameterDescriptors are supplied in the
         // same order as the request and response type names.
         MethodDescriptor md8 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "handleCreateTables", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{pd20, pdResponse});
         md8.setExpert(false);
         md8.setHidden(true);
         methods.put(this.methodSignature(md8.getMethod()), md8);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.handleCreateTables:");
         e.printStackTrace();
      }

      try {
         ParameterDescriptor pd21 = new ParameterDescriptor();
         pd21.setName("pRequest");
         ParameterDescriptor pdResponse1 = new ParameterDescriptor();
         pdResponse1.setName("pResponse");
         MethodDescriptor md9 = new MethodDescriptor(this.methodReferenceFor(SQLTableManager.class, "handleDropTables", new String[]{"atg.servlet.DynamoHttpServletRequest", "atg.servlet.DynamoHttpServletResponse"}, null), new ParameterDescriptor[]{pd21, pdResponse1});
         md9.setExpert(false);
         md9.setHidden(true);
         methods.put(this.methodSignature(md9.getMethod()), md9);
      } catch (Throwable e) {
         System.err.println("Error adding method descriptor atg.droplet.sql.SQLTableManager.handleDropTables:");
         e.printStackTrace();
      }

      // Replaces the static method cache with the merged array, which getMethodDescriptors then
      // returns.
      this.methodDescriptors = this.mergeSuperclassMethodBeanInfos(SQLTableManager.class, pdBeanInfo, methods);
   }

   /**
    * Builds 10 property descriptors keyed by property name, with the same one-try-per-entry
    * isolation as the method descriptors. The java.beans.PropertyDescriptor constructor throws
    * IntrospectionException if the read and write methods do not fit together, and that case is
    * also caught and skipped. Only dataSource, transactionManager and useDataSource are visible,
    * and each has a bundle description. The other seven are hidden.
    */
   private void generatePropertyDescriptorData() {
      SQLTableManagerBeanInfo pdBeanInfo = this.getSQLTableManagerBeanInfo();
      ConcurrentHashMap properties = new ConcurrentHashMap();

      try {
         // In these property lookups, the fourth argument to methodReferenceFor names a return
         // type: the property type for the getter and "void" for the setter.
         PropertyDescriptor pd = new PropertyDescriptor("dataSource", this.methodReferenceFor(SQLTableManager.class, "getDataSource", null, "javax.sql.DataSource"), this.methodReferenceFor(SQLTableManager.class, "setDataSource", new String[]{"javax.sql.DataSource"}, "void"));
         pd.setBound(false);
         pd.setConstrained(false);
         pd.setPropertyEditorClass(null);
         pd.setExpert(false);
         pd.setHidden(false);
         // This getString is inside the try, so a missing key removes only the dataSource property
         // from the map. For example, the other nine names would still be merged at the end.
         pd.setShortDescription(mResourceBundle.getString("SQLTableManager.dataSource.shortDescription"));
         properties.put(pd.getName(), pd);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.dataSource:");
         e.printStackTrace();
      }

      try {
         // Passing null as the write method makes createSQL read-only. noTablesExist, dropSQL and
         // allTablesExist are built the same way.
         PropertyDescriptor pd1 = new PropertyDescriptor("createSQL", this.methodReferenceFor(SQLTableManager.class, "getCreateSQL", null, "java.lang.String"), null);
         pd1.setBound(false);
         pd1.setConstrained(false);
         pd1.setPropertyEditorClass(null);
         pd1.setExpert(false);
         pd1.setHidden(true);
         properties.put(pd1.getName(), pd1);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.createSQL:");
         e.printStackTrace();
      }

      try {
         // The property name keeps its leading capitals, DBErrorURL. Because it is the map key, it
         // is also the name under which the descriptor appears.
         PropertyDescriptor pd2 = new PropertyDescriptor("DBErrorURL", this.methodReferenceFor(SQLTableManager.class, "getDBErrorURL", null, "java.lang.String"), this.methodReferenceFor(SQLTableManager.class, "setDBErrorURL", new String[]{"java.lang.String"}, "void"));
         pd2.setBound(false);
         pd2.setConstrained(false);
         pd2.setPropertyEditorClass(null);
         pd2.setExpert(false);
         pd2.setHidden(true);
         properties.put(pd2.getName(), pd2);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.DBErrorURL:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd3 = new PropertyDescriptor("transactionManager", this.methodReferenceFor(SQLTableManager.class, "getTransactionManager", null, "javax.transaction.TransactionManager"), this.methodReferenceFor(SQLTableManager.class, "setTransactionManager", new String[]{"javax.transaction.TransactionManager"}, "void"));
         pd3.setBound(false);
         pd3.setConstrained(false);
         pd3.setPropertyEditorClass(null);
         pd3.setExpert(false);
         pd3.setHidden(false);
         pd3.setShortDescription(mResourceBundle.getString("SQLTableManager.transactionManager.shortDescription"));
         properties.put(pd3.getName(), pd3);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.transactionManager:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd4 = new PropertyDescriptor("noTablesExist", this.methodReferenceFor(SQLTableManager.class, "getNoTablesExist", null, "boolean"), null);
         pd4.setBound(false);
         pd4.setConstrained(false);
         pd4.setPropertyEditorClass(null);
         pd4.setExpert(false);
         pd4.setHidden(true);
         properties.put(pd4.getName(), pd4);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.noTablesExist:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd5 = new PropertyDescriptor("connectionURL", this.methodReferenceFor(SQLTableManager.class, "getConnectionURL", null, "java.lang.String"), this.methodReferenceFor(SQLTableManager.class, "setConnectionURL", new String[]{"java.lang.String"}, "void"));
         pd5.setBound(false);
         pd5.setConstrained(false);
         pd5.setPropertyEditorClass(null);
         pd5.setExpert(false);
         pd5.setHidden(true);
         properties.put(pd5.getName(), pd5);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.connectionURL:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd6 = new PropertyDescriptor("dropSQL", this.methodReferenceFor(SQLTableManager.class, "getDropSQL", null, "java.lang.String"), null);
         pd6.setBound(false);
         pd6.setConstrained(false);
         pd6.setPropertyEditorClass(null);
         pd6.setExpert(false);
         pd6.setHidden(true);
         properties.put(pd6.getName(), pd6);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.dropSQL:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd7 = new PropertyDescriptor("allTablesExist", this.methodReferenceFor(SQLTableManager.class, "getAllTablesExist", null, "boolean"), null);
         pd7.setBound(false);
         pd7.setConstrained(false);
         pd7.setPropertyEditorClass(null);
         pd7.setExpert(false);
         pd7.setHidden(true);
         properties.put(pd7.getName(), pd7);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.allTablesExist:");
         e.printStackTrace();
      }

      try {
         // The property type is an array, SQLTableConfig[]. Its getter and setter are matched on
         // that array type name.
         PropertyDescriptor pd8 = new PropertyDescriptor("tables", this.methodReferenceFor(SQLTableManager.class, "getTables", null, "atg.droplet.sql.SQLTableConfig[]"), this.methodReferenceFor(SQLTableManager.class, "setTables", new String[]{"atg.droplet.sql.SQLTableConfig[]"}, "void"));
         pd8.setBound(false);
         pd8.setConstrained(false);
         pd8.setPropertyEditorClass(null);
         pd8.setExpert(false);
         pd8.setHidden(true);
         properties.put(pd8.getName(), pd8);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.tables:");
         e.printStackTrace();
      }

      try {
         PropertyDescriptor pd9 = new PropertyDescriptor("useDataSource", this.methodReferenceFor(SQLTableManager.class, "getUseDataSource", null, "boolean"), this.methodReferenceFor(SQLTableManager.class, "setUseDataSource", new String[]{"boolean"}, "void"));
         pd9.setBound(false);
         pd9.setConstrained(false);
         pd9.setPropertyEditorClass(null);
         pd9.setExpert(false);
         pd9.setHidden(false);
         pd9.setShortDescription(mResourceBundle.getString("SQLTableManager.useDataSource.shortDescription"));
         properties.put(pd9.getName(), pd9);
      } catch (Throwable e) {
         System.err.println("Error adding property descriptor atg.droplet.sql.SQLTableManager.useDataSource:");
         e.printStackTrace();
      }

      // The merged array becomes the static property cache shared by every instance.
      this.propertyDescriptors = this.mergeSuperclassPropertyBeanInfos(SQLTableManager.class, pdBeanInfo, properties);
   }

   /**
    * Builds the descriptor on first call and returns the cached one afterwards. The check is not
    * locked, so two threads making the first call at the same time could each run the generator.
    */
   @Override
   public BeanDescriptor getBeanDescriptor() {
      if(this.beanDescriptor == null) {
         this.generateBeanDescriptorData();
      }

      return this.beanDescriptor;
   }

   /**
    * Writes the shared static field. Passing null clears the cache, so the next getBeanDescriptor
    * call rebuilds it.
    */
   @Override
   public void setBeanDescriptor(BeanDescriptor bd) {
      this.beanDescriptor = bd;
   }

   /**
    * Lazily fills and returns the shared event-set array, in the same way as getBeanDescriptor.
    */
   @Override
   public EventSetDescriptor[] getEventSetDescriptors() {
      if(this.eventSetDescriptors == null) {
         this.generateEventSetDescriptorData();
      }

      return this.eventSetDescriptors;
   }

   /**
    * Overwrites the shared array for all instances. Passing null makes the next getter call
    * rebuild it.
    */
   @Override
   public void setEventSetDescriptors(EventSetDescriptor[] esd) {
      this.eventSetDescriptors = esd;
   }

   /**
    * Returns the cached method descriptors, building them on the first call. Any entry that failed
    * during generation is simply missing from the array.
    */
   @Override
   public MethodDescriptor[] getMethodDescriptors() {
      if(this.methodDescriptors == null) {
         this.generateMethodDescriptorData();
      }

      return this.methodDescriptors;
   }

   /**
    * Replaces the shared method array. Passing null forces generateMethodDescriptorData to run on
    * the next getter call.
    */
   @Override
   public void setMethodDescriptors(MethodDescriptor[] md) {
      this.methodDescriptors = md;
   }

   /**
    * Returns the cached property descriptors, building all 10 candidates on the first call. Any
    * entry whose construction threw is left out.
    */
   @Override
   public PropertyDescriptor[] getPropertyDescriptors() {
      if(this.propertyDescriptors == null) {
         this.generatePropertyDescriptorData();
      }

      return this.propertyDescriptors;
   }

   /**
    * Overwrites the static property cache seen by every instance. A null value triggers a rebuild
    * on the next getPropertyDescriptors call.
    */
   @Override
   public void setPropertyDescriptors(PropertyDescriptor[] pd) {
      this.propertyDescriptors = pd;
   }
}
