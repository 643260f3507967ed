package atg.service.jdbc;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//
//  THIS IS A GENERATED FILE -- DO NOT EDIT
//
public class XAOnlyDataSourceBeanInfo
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion =
    "$Id$";

  static XAOnlyDataSourceBeanInfo    mBeanInfo;
  static BeanDescriptor              beanDescriptor;
  static EventSetDescriptor[]        eventSetDescriptors;
  static MethodDescriptor[]          methodDescriptors;
  static PropertyDescriptor[]        propertyDescriptors;

  static ResourceBundle              mResourceBundle;

  static private synchronized ResourceBundle _initResourceBundle()
  {
    if (mResourceBundle == null)
      mResourceBundle = ResourceBundle.getBundle
                         ("atg.service.jdbc.JdbcBeanInfoResources");
    return mResourceBundle;
  }

  private XAOnlyDataSourceBeanInfo getXAOnlyDataSourceBeanInfo()
  {
    _initResourceBundle();

    if (mBeanInfo == null)
      mBeanInfo = new XAOnlyDataSourceBeanInfo();

    return mBeanInfo;
  }

  private void generateBeanDescriptorData()
  {
    XAOnlyDataSourceBeanInfo  x               = getXAOnlyDataSourceBeanInfo();

    beanDescriptor = new BeanDescriptor(XAOnlyDataSource.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(mResourceBundle.getString
                                          ("XAOnlyDataSource.shortDescription"));
    beanDescriptor.setValue("functionalComponentCategory", "Resource Pools");
    beanDescriptor.setValue("featureComponentCategory", "");
    beanDescriptor.setValue("icon", mResourceBundle.getString
                               ("XAOnlyDataSource.icon"));
    x.setBeanDescriptor(beanDescriptor);

    GeneratedBeanInfo.mergeSuperclassAttributeBeanInfos
      (XAOnlyDataSource.class, x);
  }

  private void generateEventSetDescriptorData()
  {
    XAOnlyDataSourceBeanInfo x               = getXAOnlyDataSourceBeanInfo();

    ConcurrentHashMap<String, EventSetDescriptor> h = new ConcurrentHashMap<String, EventSetDescriptor>();

    eventSetDescriptors = GeneratedBeanInfo.mergeSuperclassEventSetBeanInfos
      (XAOnlyDataSource.class, x, h);
  }

  private void generateMethodDescriptorData()
  {
    XAOnlyDataSourceBeanInfo  x               = getXAOnlyDataSourceBeanInfo();
    ConcurrentHashMap<String, MethodDescriptor> h = new ConcurrentHashMap<String, MethodDescriptor>();

    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pDataSourceJNDIName");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setDataSourceJNDIName.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setDataSourceJNDIName",
           new String[]
                 {
             "java.lang.String",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setDataSourceJNDIName.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setDataSourceJNDIName:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getDataSourceJNDIName",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getDataSourceJNDIName.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getDataSourceJNDIName:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pDataSourceJNDIEnvironment");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setDataSourceJNDIEnvironment.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setDataSourceJNDIEnvironment",
           new String[]
                 {
             "java.util.Properties",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setDataSourceJNDIEnvironment.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getDataSourceJNDIEnvironment",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getDataSourceJNDIEnvironment.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getDataSourceJNDIEnvironment:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pXADataSource");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setDataSource.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setDataSource",
           new String[]
                 {
             "javax.sql.XADataSource",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setDataSource.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setDataSource:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getDataSource",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getDataSource.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getDataSource:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pValue");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setTransactionManager",
           new String[]
                 {
             "javax.transaction.TransactionManager",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setTransactionManager:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getTransactionManager",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getTransactionManager.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getTransactionManager:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isLoggingSQLInfo",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isLoggingSQLInfo.shortDescription"));
      md.setValue("PCCexpert", "true");
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isLoggingSQLInfo:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLogging");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLoggingSQLInfo",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLoggingSQLInfo:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isLoggingSQLWarning",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isLoggingSQLWarning.shortDescription"));
      md.setValue("PCCexpert", "true");
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isLoggingSQLWarning:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLogging");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLoggingSQLWarning",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLoggingSQLWarning:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isLoggingSQLError",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isLoggingSQLError.shortDescription"));
      md.setValue("PCCexpert", "true");
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isLoggingSQLError:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLogging");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLoggingSQLError",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLoggingSQLError:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isLoggingSQLDebug",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isLoggingSQLDebug.shortDescription"));
      md.setValue("PCCexpert", "true");
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isLoggingSQLDebug:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLogging");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLoggingSQLDebug",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLoggingSQLDebug:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getMaxFieldSize",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getMaxFieldSize.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getMaxFieldSize:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pMaxFieldSize");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setMaxFieldSize",
           new String[]
                 {
             "java.lang.Integer",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setMaxFieldSize:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getMaxRows",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getMaxRows.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getMaxRows:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pMaxRows");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setMaxRows",
           new String[]
                 {
             "java.lang.Integer",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setMaxRows:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getQueryTimeout",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getQueryTimeout.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getQueryTimeout:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pQueryTimeout");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setQueryTimeout",
           new String[]
                 {
             "java.lang.Integer",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setQueryTimeout:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pInitializingSQL");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setInitializingSQL.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setInitializingSQL",
           new String[]
                 {
             "java.lang.String[]",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setInitializingSQL.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setInitializingSQL:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getInitializingSQL",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getInitializingSQL.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getInitializingSQL:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pEnlistBeforeGet");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setEnlistBeforeGet.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setEnlistBeforeGet",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setEnlistBeforeGet.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setEnlistBeforeGet:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isEnlistBeforeGet",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isEnlistBeforeGet.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isEnlistBeforeGet:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pAssociativeFakeXA");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setAssociativeFakeXA.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setAssociativeFakeXA",
           new String[]
                 {
             "boolean",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setAssociativeFakeXA.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setAssociativeFakeXA:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isAssociativeFakeXA",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.isAssociativeFakeXA.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isAssociativeFakeXA:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLoginTimeout");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.setLoginTimeout.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLoginTimeout",
           new String[]
                 {
             "int",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setLoginTimeout.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLoginTimeout:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getLoginTimeout",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getLoginTimeout.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getLoginTimeout:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pLogWriter");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "setLogWriter",
           new String[]
                 {
             "java.io.PrintWriter",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.setLogWriter.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.setLogWriter:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getLogWriter",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getLogWriter.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getLogWriter:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "doStartService",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.doStartService:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getConnection",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getConnection:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[2];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pUsername");

      pds[1] = new ParameterDescriptor();
      pds[1].setName("pPassword");

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getConnection",
           new String[]
                 {
             "java.lang.String",
             "java.lang.String",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getConnection:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pEvent");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.connectionClosed.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "connectionClosed",
           new String[]
                 {
             "javax.sql.ConnectionEvent",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.connectionClosed:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pEvent");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.connectionErrorOccurred.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "connectionErrorOccurred",
           new String[]
                 {
             "javax.sql.ConnectionEvent",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.connectionErrorOccurred:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementErrorCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementErrorCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getErrorCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getErrorCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getErrorCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementCommitCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementCommitCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getCommitCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getCommitCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getCommitCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementRollbackCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementRollbackCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getRollbackCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getRollbackCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getRollbackCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementCreateStatementCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementCreateStatementCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getCreateStatementCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getCreateStatementCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getCreateStatementCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementPrepareStatementCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementPrepareStatementCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getPrepareStatementCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getPrepareStatementCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getPrepareStatementCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementPrepareCallCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementPrepareCallCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getPrepareCallCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getPrepareCallCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getPrepareCallCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementExecuteQueryCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementExecuteQueryCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getExecuteQueryCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getExecuteQueryCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getExecuteQueryCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementExecuteUpdateCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementExecuteUpdateCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getExecuteUpdateCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getExecuteUpdateCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getExecuteUpdateCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementExecuteCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementExecuteCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getExecuteCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getExecuteCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getExecuteCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementGetMoreResultsCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementGetMoreResultsCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getGetMoreResultsCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getGetMoreResultsCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getGetMoreResultsCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "incrementResultSetRowCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.incrementResultSetRowCount:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getResultSetRowCount",
           null,
           null));

      md.setExpert(false);
      md.setHidden(false);
      md.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getResultSetRowCount.shortDescription"));
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getResultSetRowCount:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pInterface");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.unwrap.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "unwrap",
           new String[]
                 {
             "java.lang.Class",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.unwrap:");
      t.printStackTrace();
    }
    try
    {
      ParameterDescriptor[] pds = new ParameterDescriptor[1];

      pds[0] = new ParameterDescriptor();
      pds[0].setName("pInterface");
      pds[0].setShortDescription(mResourceBundle.getString
                                 ("XAOnlyDataSource.isWrapperFor.param0.shortDescription"));

      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "isWrapperFor",
           new String[]
                 {
             "java.lang.Class",
                 },
           null),
         pds);

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.isWrapperFor:");
      t.printStackTrace();
    }
    try
    {
      MethodDescriptor md = new MethodDescriptor
        (GeneratedBeanInfo.methodReferenceFor
          (XAOnlyDataSource.class,
           "getParentLogger",
           null,
           null));

      md.setExpert(false);
      md.setHidden(true);
      h.put(GeneratedBeanInfo.methodSignature(md.getMethod()), md);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding method descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getParentLogger:");
      t.printStackTrace();
    }

    methodDescriptors = GeneratedBeanInfo.mergeSuperclassMethodBeanInfos
      (XAOnlyDataSource.class, x, h);
  }

  private void generatePropertyDescriptorData()
  {
    XAOnlyDataSourceBeanInfo  x               = getXAOnlyDataSourceBeanInfo();
    ConcurrentHashMap<String, PropertyDescriptor> h = new ConcurrentHashMap<String, PropertyDescriptor>();

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("maxRows",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getMaxRows",
                     null, "java.lang.Integer"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setMaxRows",
                     new String[]
                     {
                       "java.lang.Integer"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.maxRows.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.maxRows:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("rollbackCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getRollbackCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.rollbackCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.rollbackCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("loggingSQLError",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isLoggingSQLError",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLoggingSQLError",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.loggingSQLError.shortDescription"));
      pd.setValue("PCCexpert", "true");
      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.loggingSQLError:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("executeQueryCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getExecuteQueryCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.executeQueryCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.executeQueryCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("getMoreResultsCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getGetMoreResultsCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.getMoreResultsCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.getMoreResultsCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("loggingSQLInfo",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isLoggingSQLInfo",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLoggingSQLInfo",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.loggingSQLInfo.shortDescription"));
      pd.setValue("PCCexpert", "true");
      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.loggingSQLInfo:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("initializingSQL",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getInitializingSQL",
                     null, "java.lang.String[]"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setInitializingSQL",
                     new String[]
                     {
                       "java.lang.String[]"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.initializingSQL.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.initializingSQL:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("dataSourceJNDIEnvironment",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getDataSourceJNDIEnvironment",
                     null, "java.util.Properties"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setDataSourceJNDIEnvironment",
                     new String[]
                     {
                       "java.util.Properties"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.dataSourceJNDIEnvironment.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.dataSourceJNDIEnvironment:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("associativeFakeXA",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isAssociativeFakeXA",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setAssociativeFakeXA",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.associativeFakeXA.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.associativeFakeXA:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("prepareStatementCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getPrepareStatementCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.prepareStatementCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.prepareStatementCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("loggingSQLWarning",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isLoggingSQLWarning",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLoggingSQLWarning",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.loggingSQLWarning.shortDescription"));
      pd.setValue("PCCexpert", "true");
      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.loggingSQLWarning:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("transactionManager",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getTransactionManager",
                     null, "javax.transaction.TransactionManager"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setTransactionManager",
                     new String[]
                     {
                       "javax.transaction.TransactionManager"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.transactionManager.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.transactionManager:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("dataSourceJNDIName",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getDataSourceJNDIName",
                     null, "java.lang.String"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setDataSourceJNDIName",
                     new String[]
                     {
                       "java.lang.String"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.dataSourceJNDIName.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.dataSourceJNDIName:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("loginTimeout",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getLoginTimeout",
                     null, "int"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLoginTimeout",
                     new String[]
                     {
                       "int"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.loginTimeout.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.loginTimeout:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("maxFieldSize",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getMaxFieldSize",
                     null, "java.lang.Integer"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setMaxFieldSize",
                     new String[]
                     {
                       "java.lang.Integer"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.maxFieldSize.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.maxFieldSize:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("createStatementCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getCreateStatementCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.createStatementCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.createStatementCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("commitCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getCommitCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.commitCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.commitCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("logWriter",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getLogWriter",
                     null, "java.io.PrintWriter"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLogWriter",
                     new String[]
                     {
                       "java.io.PrintWriter"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.logWriter.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.logWriter:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("executeUpdateCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getExecuteUpdateCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.executeUpdateCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.executeUpdateCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("connection",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getConnection",
                     null, "java.sql.Connection"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.connection:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("resultSetRowCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getResultSetRowCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.resultSetRowCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.resultSetRowCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("parentLogger",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getParentLogger",
                     null, "java.util.logging.Logger"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(true);

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.parentLogger:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("executeCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getExecuteCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.executeCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.executeCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("enlistBeforeGet",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isEnlistBeforeGet",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setEnlistBeforeGet",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.enlistBeforeGet.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.enlistBeforeGet:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("queryTimeout",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getQueryTimeout",
                     null, "java.lang.Integer"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setQueryTimeout",
                     new String[]
                     {
                       "java.lang.Integer"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.queryTimeout.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.queryTimeout:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("dataSource",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getDataSource",
                     null, "javax.sql.XADataSource"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setDataSource",
                     new String[]
                     {
                       "javax.sql.XADataSource"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.dataSource.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.dataSource:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("prepareCallCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getPrepareCallCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.prepareCallCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.prepareCallCount:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("loggingSQLDebug",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "isLoggingSQLDebug",
                     null, "boolean"),
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "setLoggingSQLDebug",
                     new String[]
                     {
                       "boolean"},
                    "void"));
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.loggingSQLDebug.shortDescription"));
      pd.setValue("PCCexpert", "true");
      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.loggingSQLDebug:");
      t.printStackTrace();
    }

    try
    {
      PropertyDescriptor pd =
        new PropertyDescriptor
                  ("errorCount",
                   GeneratedBeanInfo.methodReferenceFor
                    (XAOnlyDataSource.class, "getErrorCount",
                     null, "int"),
                   null);
      pd.setBound(false);
      pd.setConstrained(false);
      pd.setPropertyEditorClass(null);
      pd.setExpert(false);
      pd.setHidden(false);
      pd.setShortDescription(mResourceBundle.getString
                             ("XAOnlyDataSource.errorCount.shortDescription"));

      h.put(pd.getName(), pd);
    }
    catch (Throwable t)
    {
      System.err.println("Error adding property descriptor " +
                         "atg.service.jdbc.XAOnlyDataSource.errorCount:");
      t.printStackTrace();
    }

    propertyDescriptors = GeneratedBeanInfo.mergeSuperclassPropertyBeanInfos
      (XAOnlyDataSource.class, x, h);
  }

  public BeanDescriptor getBeanDescriptor()
  {
    if (beanDescriptor == null)
      generateBeanDescriptorData();

    return beanDescriptor;

  }

  public void setBeanDescriptor(BeanDescriptor pBd)
  {
    beanDescriptor = pBd;
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();

    return eventSetDescriptors;
  }

  public void setEventSetDescriptors(EventSetDescriptor[] pEsd)
  {
    eventSetDescriptors = pEsd;
  }

  public MethodDescriptor[] getMethodDescriptors()
  {
    if (methodDescriptors == null)
      generateMethodDescriptorData();

    return methodDescriptors;
  }

  public void setMethodDescriptors(MethodDescriptor[] pMd)
  {
    methodDescriptors = pMd;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();

    return propertyDescriptors;
  }

  public void setPropertyDescriptors(PropertyDescriptor[] pPd)
  {
    propertyDescriptors = pPd;
  }
}
