package atg.service.dynamo;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

//   
// This is a generated BeanInfo---do not edit! 
//   
public class ShowDynamoLogBeanInfo 
  extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";
  
  static ShowDynamoLogBeanInfo mBeanInfo;
  
  private static synchronized ResourceBundle _initResourceBundle() {
    if (mResourceBundle == null)
      mResourceBundle = 
        ResourceBundle.getBundle("atg.service.dynamo.DynamoBeanInfoResources");
    return mResourceBundle;
  }
  
  static ResourceBundle mResourceBundle;
  
  private ShowDynamoLogBeanInfo getShowDynamoLogBeanInfo() {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new ShowDynamoLogBeanInfo();
    return mBeanInfo;
  }
  
  static BeanDescriptor beanDescriptor;
  
  private void generateBeanDescriptorData() {
    ShowDynamoLogBeanInfo bi = getShowDynamoLogBeanInfo();
    beanDescriptor = new BeanDescriptor(ShowDynamoLog.class);

    // In case more data is added to beanDescriptor here - 
    // make sure that this bit reflects that fact - 
    beanDescriptor.setExpert(false);

    // In case more data is added to beanDescriptor here - 
    // make sure that this bit reflects that fact - 
    beanDescriptor.setHidden(false);
    beanDescriptor.setShortDescription(
      mResourceBundle.getString("ShowDynamoLog.shortDescription"));
    
    bi.setBeanDescriptor(beanDescriptor);

    mergeSuperclassAttributeBeanInfos(
      ShowDynamoLog.class, bi);
  }
  
  @Override
  public BeanDescriptor getBeanDescriptor() {
    if (beanDescriptor == null)
      generateBeanDescriptorData();
    return beanDescriptor;
  }
  
  @Override
  public void setBeanDescriptor(BeanDescriptor beanDescriptor) {
    ShowDynamoLogBeanInfo.beanDescriptor = beanDescriptor;
  }
  
  static EventSetDescriptor[] eventSetDescriptors;
  
  private void generateEventSetDescriptorData() {
    ShowDynamoLogBeanInfo bi = getShowDynamoLogBeanInfo();
    ConcurrentHashMap<String,EventSetDescriptor> map =
      new ConcurrentHashMap<String, EventSetDescriptor>();
    eventSetDescriptors = 
      mergeSuperclassEventSetBeanInfos(
      ShowDynamoLog.class, bi, map);
  }
  
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() {
    if (eventSetDescriptors == null)
      generateEventSetDescriptorData();
    return eventSetDescriptors;
  }
  
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors) {
    ShowDynamoLogBeanInfo.eventSetDescriptors = eventSetDescriptors;
  }
  
  static MethodDescriptor[] methodDescriptors;
  
  private void generateMethodDescriptorData() {
    ShowDynamoLogBeanInfo bi = getShowDynamoLogBeanInfo();
    ConcurrentHashMap<String,MethodDescriptor> map =
      new ConcurrentHashMap<String, MethodDescriptor>();
    try {
      MethodDescriptor result;
      ParameterDescriptor pd;
      pd = new ParameterDescriptor();
      pd.setName("pNum");
      result = new MethodDescriptor(
        methodReferenceFor(
            ShowDynamoLog.class,
            "setNum",
            new String[] {
              "int"
            },
            null),
            new ParameterDescriptor[] {
      pd, 
            }
          );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.setNum:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result = 
        new MethodDescriptor(
          methodReferenceFor(
            ShowDynamoLog.class,
          "getNum",
          null,
          null)
        );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.getNum:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result;
      ParameterDescriptor pd;
      pd = new ParameterDescriptor();
      pd.setName("pFileChar");
      result = new MethodDescriptor(
        methodReferenceFor(
            ShowDynamoLog.class,
            "setFileChar",
            new String[] {
              "char"
            },
            null),
            new ParameterDescriptor[] {
      pd, 
            }
          );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.setFileChar:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result = 
        new MethodDescriptor(
          methodReferenceFor(
            ShowDynamoLog.class,
          "getFileChar",
          null,
          null)
        );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.getFileChar:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result = 
        new MethodDescriptor(
          methodReferenceFor(
            ShowDynamoLog.class,
          "getCurrRecords",
          null,
          null)
        );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.getCurrRecords:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result;
      ParameterDescriptor pd;
      ParameterDescriptor pd1;
      pd = new ParameterDescriptor();
      pd.setName("request");
      pd1 = new ParameterDescriptor();
      pd1.setName("response");
      result = new MethodDescriptor(
        methodReferenceFor(
            ShowDynamoLog.class,
            "handleViewLastRecords",
            new String[] {
              "atg.servlet.DynamoHttpServletRequest",
              "atg.servlet.DynamoHttpServletResponse"
            },
            null),
            new ParameterDescriptor[] {
      pd, 
      pd1, 
            }
          );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.handleViewLastRecords:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result;
      ParameterDescriptor pd;
      ParameterDescriptor pd1;
      pd = new ParameterDescriptor();
      pd.setName("request");
      pd1 = new ParameterDescriptor();
      pd1.setName("response");
      result = new MethodDescriptor(
        methodReferenceFor(
            ShowDynamoLog.class,
            "handleViewPrev",
            new String[] {
              "atg.servlet.DynamoHttpServletRequest",
              "atg.servlet.DynamoHttpServletResponse"
            },
            null),
            new ParameterDescriptor[] {
      pd, 
      pd1, 
            }
          );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.handleViewPrev:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor result;
      ParameterDescriptor pd;
      ParameterDescriptor pd1;
      pd = new ParameterDescriptor();
      pd.setName("request");
      pd1 = new ParameterDescriptor();
      pd1.setName("response");
      result = new MethodDescriptor(
        methodReferenceFor(
            ShowDynamoLog.class,
            "handleViewNext",
            new String[] {
              "atg.servlet.DynamoHttpServletRequest",
              "atg.servlet.DynamoHttpServletResponse"
            },
            null),
            new ParameterDescriptor[] {
      pd, 
      pd1, 
            }
          );
      result.setExpert(false);
      result.setHidden(true);
      map.put(methodSignature(result.getMethod()), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding method descriptor atg.service.dynamo.ShowDynamoLog.handleViewNext:");
      t.printStackTrace();
    }
    methodDescriptors = 
      mergeSuperclassMethodBeanInfos(ShowDynamoLog.class, bi, map);
  }
  
  @Override
  public MethodDescriptor[] getMethodDescriptors() {
    if (methodDescriptors == null)
      generateMethodDescriptorData();
    return methodDescriptors;
  }
  
  @Override
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors) {
    ShowDynamoLogBeanInfo.methodDescriptors = methodDescriptors;
  }
  
  static PropertyDescriptor[] propertyDescriptors;
  
  private void generatePropertyDescriptorData() {
    ShowDynamoLogBeanInfo bi = getShowDynamoLogBeanInfo();
    ConcurrentHashMap<String,PropertyDescriptor> map =
      new ConcurrentHashMap<String, PropertyDescriptor>();

    try {
      PropertyDescriptor result = new PropertyDescriptor(
        "fileChar",
        methodReferenceFor(
          ShowDynamoLog.class,
          "getFileChar",
          null,
          "char"),
        methodReferenceFor(
          ShowDynamoLog.class,
          "setFileChar",
          new String [] {
            "char"
          },
          "void")
      );
      result.setBound(false);
      result.setConstrained(false);
      result.setPropertyEditorClass(null);
      result.setExpert(false);
      result.setHidden(true);
      map.put(result.getName(), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.dynamo.ShowDynamoLog.fileChar:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor result = new PropertyDescriptor(
        "num",
        methodReferenceFor(
          ShowDynamoLog.class,
          "getNum",
          null,
          "int"),
        methodReferenceFor(
          ShowDynamoLog.class,
          "setNum",
          new String [] {
            "int"
          },
          "void")
      );
      result.setBound(false);
      result.setConstrained(false);
      result.setPropertyEditorClass(null);
      result.setExpert(false);
      result.setHidden(true);
      map.put(result.getName(), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.dynamo.ShowDynamoLog.num:");
      t.printStackTrace();
    }

    try {
      PropertyDescriptor result = new PropertyDescriptor(
        "currRecords",
        methodReferenceFor(
          ShowDynamoLog.class,
          "getCurrRecords",
          null,
          "java.lang.String"),
        null
      );
      result.setBound(false);
      result.setConstrained(false);
      result.setPropertyEditorClass(null);
      result.setExpert(false);
      result.setHidden(true);
      map.put(result.getName(), result);
    } catch(Throwable t) {
      System.err.println(
        "Error adding property descriptor atg.service.dynamo.ShowDynamoLog.currRecords:");
      t.printStackTrace();
    }

    propertyDescriptors = 
      mergeSuperclassPropertyBeanInfos(ShowDynamoLog.class, bi, map);
  }
  
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      generatePropertyDescriptorData();
    return propertyDescriptors;
  }
  
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors) {
    ShowDynamoLogBeanInfo.propertyDescriptors = propertyDescriptors;
  }
  
}   // END OF GENERATED BEANINFO
