/*
 * Describes the DrpServer component to JavaBeans introspection and to tools that read its
 * BeanInfo: one bean descriptor plus method, property and event-set descriptors, each built lazily
 * on the first call to its public getter and kept in a static field. Every generator first calls
 * getDrpServerBeanInfo, which loads the shared resource bundle and the singleton, then builds its
 * entries one by one, reading display text from the bundle. It then hands its entries,
 * DrpServer.class and the singleton to a merge helper from GeneratedBeanInfo, and that helper's
 * result becomes the cached array. The public setters overwrite the same static fields, so values
 * set there are what later getters return.
 */
package atg.server.drp;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo for the atg.server.drp.DrpServer component.
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DrpServerBeanInfo extends GeneratedBeanInfo {

  // Public, static and non-final, so any code can reassign it; nothing else in this class reads
  // it.
  public static String beanInfoGeneratorVersion = "$Id$";

  // Shared instance created by getDrpServerBeanInfo. Every generator passes this object to the
  // merge helpers, whichever instance the introspector happened to call.
  static DrpServerBeanInfo mBeanInfo;
  // Cached bean descriptor. It is static, so all instances of this class share it. Null means "not
  // generated yet" to getBeanDescriptor.
  static BeanDescriptor beanDescriptor;
  // Cached event-set descriptors. getEventSetDescriptors treats null as not yet generated and
  // builds the array on demand.
  static EventSetDescriptor[] eventSetDescriptors;
  // Cached method descriptors. getMethodDescriptors fills this from generateMethodDescriptorData
  // the first time it finds null.
  static MethodDescriptor[] methodDescriptors;
  // Cached property descriptors. getPropertyDescriptors fills this from
  // generatePropertyDescriptorData the first time it finds null.
  static PropertyDescriptor[] propertyDescriptors;
  // Bundle that supplies every short description and the icon name. The generators read this field
  // directly, so it must be loaded before they look up any key.
  static ResourceBundle mResourceBundle;
  
  
  /**
   * Initialize resource bundle.
   * 
   * @return the resource bundle
   */
  private static synchronized ResourceBundle _initResourceBundle() { 
    // The method is static synchronized, so the null check and the load happen under the class
    // lock. Only the first successful call loads the bundle, and later calls return the cached
    // one.
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name exists. The field then stays null, and the next call tries to load it again.
      mResourceBundle = ResourceBundle.getBundle
        ("atg.server.drp.DrpBeanInfoResources");
    }
    return mResourceBundle;
  }

  // Returns the shared DrpServerBeanInfo, creating it on first use. Before that it makes sure the
  // resource bundle is loaded, so any caller can use mResourceBundle straight after this returns.
  private DrpServerBeanInfo
    getDrpServerBeanInfo
    () {
    {
      // The bundle is loaded here because the generators call this method first and then call
      // mResourceBundle.getString without a null check. If the bundle cannot be found, the
      // exception escapes before any descriptor is built.
      _initResourceBundle();
      if (mBeanInfo == null) {
        // Built with the no-argument constructor and kept for the life of the class. Later calls
        // return this same object.
        mBeanInfo = new atg.server.drp.DrpServerBeanInfo
          ();
      }
      return mBeanInfo;
    }
  }

  // Builds the bean-level descriptor for DrpServer, stores it in the static field, registers it on
  // the singleton and then calls the attribute merge helper. It is reached through
  // getBeanDescriptor when the cached descriptor is null.
  private void generateBeanDescriptorData() { 
    // This call must come before the getString calls below, because it is what loads
    // mResourceBundle.
    DrpServerBeanInfo beanInfo =
    getDrpServerBeanInfo
      ();

    // The static field is assigned before any of its settings are applied. From this point on,
    // getBeanDescriptor treats the descriptor as already generated.
    beanDescriptor = new BeanDescriptor(atg.server.drp.DrpServer.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // If the bundle has no "DrpServer.shortDescription" key, getString throws
    // MissingResourceException. No try block surrounds this step, so the exception leaves this
    // method.
    beanDescriptor.setShortDescription(
        mResourceBundle.getString("DrpServer.shortDescription"));
    // setValue stores named attributes on the descriptor, and tools read them back with getValue
    // under the same names. These two attributes place the component under "Services" and
    // "Servers".
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Servers");
    // The icon attribute holds the string read from the bundle under "DrpServer.icon". The
    // descriptor itself does not load any image.
    beanDescriptor.setValue("icon", mResourceBundle.getString("DrpServer.icon"));

    // The setBeanDescriptor override writes the static beanDescriptor field. The singleton
    // therefore ends up holding the same object that was just assigned above.
    beanInfo.setBeanDescriptor(beanDescriptor);

    // Receives the component class and the singleton. The merge helper's return value is not kept,
    // so the cached descriptor is whatever that field holds afterwards.
    mergeSuperclassAttributeBeanInfos(
      atg.server.drp.DrpServer.class, beanInfo
      );

  }

  // Builds the event-set descriptors. It adds no entries of its own, so DrpServer contributes an
  // empty map and the cached array is exactly what the merge helper returns.
  private void generateEventSetDescriptorData() { 
    DrpServerBeanInfo beanInfo =
    getDrpServerBeanInfo
      ();

    // Left empty on purpose: handing an empty map to the merge helper gives DrpServer no event
    // sets declared in this class.
    ConcurrentHashMap eventHash = new ConcurrentHashMap();

    // The return value becomes the cached array, and getEventSetDescriptors returns it from then
    // on.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(
      atg.server.drp.DrpServer.class, beanInfo, eventHash);

  }

  // Builds one MethodDescriptor for each listed DrpServer method, collects them in a map keyed by
  // method signature, then merges that map with the superclass data. Each entry sits in its own
  // try block, so a method that cannot be resolved, or a missing bundle key, drops only that
  // entry.
  private void generateMethodDescriptorData() { 
    DrpServerBeanInfo beanInfo =
    getDrpServerBeanInfo
      ();

    // Keyed by methodSignature of the resolved Method. If two entries produced the same signature,
    // the later put would replace the earlier one. ConcurrentHashMap keeps no insertion order, so
    // the order of the blocks below does not decide the order of the entries.
    ConcurrentHashMap methodHash = new ConcurrentHashMap();

    // Every entry follows the same steps: resolve the Method, wrap it in a descriptor, set its
    // flags, read its description and put it in the map. The put is last, so a failure at any
    // earlier step leaves the map without that entry.
    try {
      // The parameter descriptor only gives tools a display name for the single argument. The
      // method lookup below relies on the type names, not on this name.
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pServlet");
      // The arguments are the class, the method name, the array of parameter type names and null.
      // Property entries pass the expected return type name in that last position instead.
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setServlet",
          new String[]{
            "javax.servlet.Servlet",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      // Visible, non-expert entries like this one also read a short description. For example,
      // "setServlet" reads the key "DrpServer.setServlet.shortDescription".
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.setServlet.shortDescription"));
      // The key is the resolved Method's signature, not the bare name. Overloads with different
      // parameter types would therefore get separate slots.
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setServlet:");
      t.printStackTrace();
    }
    // Getter entry with no parameter types, passed as null. It is marked hidden and reads no
    // bundle key; in this method, every hidden entry skips the description lookup.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getServlet",
          null,
          null
          )
        );
      method.setExpert(false);
      // Hidden here, while the matching setServlet entry above stays visible.
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getServlet:");
      t.printStackTrace();
    }
    // The parameter type is given by its fully qualified class name. It must name the setter's
    // exact declared type for the method to be found.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pEncodingTyper");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setEncodingTyper",
          new String[]{
            "atg.servlet.pagecompile.PageEncodingTyper",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.setEncodingTyper.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setEncodingTyper:");
      t.printStackTrace();
    }
    // Hidden getter paired with the visible setEncodingTyper above. Like every hidden entry, it
    // needs no description key in the bundle.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getEncodingTyper",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getEncodingTyper:");
      t.printStackTrace();
    }
    // Primitive parameter types are written by their Java keyword, here "char", in place of a
    // class name.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSep");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAlternateSeparator",
          new String[]{
            "char",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.setAlternateSeparator.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setAlternateSeparator:");
      t.printStackTrace();
    }
    // Hidden getter. The alternateSeparator property further down still uses this getter as its
    // read method.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAlternateSeparator",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAlternateSeparator:");
      t.printStackTrace();
    }
    // For the uploaded-file directory, the getter is the visible entry with a description, and the
    // setter below is hidden. This is the reverse of the servlet, encodingTyper and
    // alternateSeparator pairs.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getUploadedFileDirectory",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getUploadedFileDirectory.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getUploadedFileDirectory:");
      t.printStackTrace();
    }
    // The parameter type is the fully qualified "java.io.File".
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pUploadedFileDirectory");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setUploadedFileDirectory",
          new String[]{
            "java.io.File",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      // Hidden as a method, although the uploadedFileDirectory property built later is visible and
      // lists this setter as its write method.
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setUploadedFileDirectory:");
      t.printStackTrace();
    }
    // Visible boolean getter that reads its description from the bundle.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAlwaysUploadToFile",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getAlwaysUploadToFile.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAlwaysUploadToFile:");
      t.printStackTrace();
    }
    // Uses the primitive name "boolean" for the parameter. The setter itself is marked hidden
    // below.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pAlwaysUploadToFile");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAlwaysUploadToFile",
          new String[]{
            "boolean",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setAlwaysUploadToFile:");
      t.printStackTrace();
    }
    // Visible getter; its hidden setter follows in the next block.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getDropConnectionAfterRequest",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getDropConnectionAfterRequest.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getDropConnectionAfterRequest:");
      t.printStackTrace();
    }
    // Same shape as setAlwaysUploadToFile: a single boolean parameter, hidden, with no description
    // key.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pDropConnectionAfterRequest");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setDropConnectionAfterRequest",
          new String[]{
            "boolean",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setDropConnectionAfterRequest:");
      t.printStackTrace();
    }
    // In this method, this is the only method entry marked expert. It stays visible and reads a
    // description.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAcknowledgeSendReply",
          null,
          null
          )
        );
      // Expert entries are meant for advanced views in tools. The acknowledgeSendReply property
      // below is also flagged expert.
      method.setExpert(true);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getAcknowledgeSendReply.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAcknowledgeSendReply:");
      t.printStackTrace();
    }
    // Hidden setter for the expert getter above.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pAcknowledgeSendReply");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAcknowledgeSendReply",
          new String[]{
            "boolean",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setAcknowledgeSendReply:");
      t.printStackTrace();
    }
    // Both the id getter and setter are hidden, and neither reads a bundle key.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getId",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getId:");
      t.printStackTrace();
    }
    // The array parameter type is written as "byte[]". The same spelling is used later as the id
    // property's return type.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pId");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setId",
          new String[]{
            "byte[]",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setId:");
      t.printStackTrace();
    }
    // Counter getter. No setter for it appears in this method, and the matching property below is
    // read-only.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getHandledDrpRequestCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getHandledDrpRequestCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getHandledDrpRequestCount:");
      t.printStackTrace();
    }
    // Visible getter. Its setter in the next block is hidden as a method, but the
    // totalDrpRequestHandlingTime property still lists that setter as its write method.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getTotalDrpRequestHandlingTime",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getTotalDrpRequestHandlingTime.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getTotalDrpRequestHandlingTime:");
      t.printStackTrace();
    }
    // The parameter descriptor's name is set to "mTime". It is used only as the display name of
    // the long argument.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("mTime");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setTotalDrpRequestHandlingTime",
          new String[]{
            "long",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setTotalDrpRequestHandlingTime:");
      t.printStackTrace();
    }
    // Read-only average. The matching property below declares its return type as "long", while the
    // two packet averages use "double".
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageDrpRequestHandlingTime",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getAverageDrpRequestHandlingTime.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAverageDrpRequestHandlingTime:");
      t.printStackTrace();
    }
    // An increment method with no parameters, marked hidden. No property in this file refers to
    // it.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "incrementReceivedDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.incrementReceivedDrpPacketCount:");
      t.printStackTrace();
    }
    // Visible counter getter, paired with the hidden increment entry above.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getReceivedDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getReceivedDrpPacketCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getReceivedDrpPacketCount:");
      t.printStackTrace();
    }
    // Average getter. Its property further down is declared with return type "double".
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageReceivedDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getAverageReceivedDrpPacketCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAverageReceivedDrpPacketCount:");
      t.printStackTrace();
    }
    // Hidden, parameterless increment, built the same way as incrementReceivedDrpPacketCount.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "incrementSentDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.incrementSentDrpPacketCount:");
      t.printStackTrace();
    }
    // Visible counter getter. The sentDrpPacketCount property below declares it as returning
    // "int".
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getSentDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getSentDrpPacketCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getSentDrpPacketCount:");
      t.printStackTrace();
    }
    // Average getter with return type "double"; it has no setter.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageSentDrpPacketCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getAverageSentDrpPacketCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getAverageSentDrpPacketCount:");
      t.printStackTrace();
    }
    // Visible getter for the exceptions counter. Its property is read-only.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getExceptionsCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getExceptionsCount.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getExceptionsCount:");
      t.printStackTrace();
    }
    // Hidden increment for the exceptions counter. No property refers to it.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "incrementExceptionsCount",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.incrementExceptionsCount:");
      t.printStackTrace();
    }
    // Hidden setter with a long parameter. The maxIdleMilliseconds property built later is hidden
    // as well.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pTime");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setMaxIdleMilliseconds",
          new String[]{
            "long",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setMaxIdleMilliseconds:");
      t.printStackTrace();
    }
    // Hidden getter. Both the method and property entries for max idle time skip the description
    // lookup.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getMaxIdleMilliseconds",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getMaxIdleMilliseconds:");
      t.printStackTrace();
    }
    // Boolean getter named with the "is" prefix. The property built from it is called "available".
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "isAvailable",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.isAvailable.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.isAvailable:");
      t.printStackTrace();
    }
    // Both buffer-size methods, setter and getter, are visible and each needs its own description
    // key.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSize");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setInputBufferSize",
          new String[]{
            "int",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.setInputBufferSize.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setInputBufferSize:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getInputBufferSize",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getInputBufferSize.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getInputBufferSize:");
      t.printStackTrace();
    }
    // Reuses the parameter display name "pSize". This causes no clash, because each descriptor
    // holds its own ParameterDescriptor.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pSize");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setOutputBufferSize",
          new String[]{
            "int",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.setOutputBufferSize.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setOutputBufferSize:");
      t.printStackTrace();
    }
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getOutputBufferSize",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getOutputBufferSize.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getOutputBufferSize:");
      t.printStackTrace();
    }
    // Lifecycle method with no parameters. It is listed as a visible method, and no property in
    // this file refers to it.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "doStartService",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.doStartService.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.doStartService:");
      t.printStackTrace();
    }
    // Visible getter returning the host address. It is also the read method of the drpHostAddr
    // property.
    try {
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getDrpHostAddr",
          null,
          null
          )
        );
      method.setExpert(false);
      method.setHidden(false);
      method.setShortDescription(
        mResourceBundle.getString("DrpServer.getDrpHostAddr.shortDescription"));
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.getDrpHostAddr:");
      t.printStackTrace();
    }
    // The parameter type is "java.net.InetAddress". The setter is hidden as a method, while its
    // property stays visible.
    try {
      ParameterDescriptor param0 = new ParameterDescriptor();
      param0.setName("pHostAddr");
      MethodDescriptor method = new MethodDescriptor(
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setDrpHostAddr",
          new String[]{
            "java.net.InetAddress",
          },
          null
          ),
        new ParameterDescriptor[]{
          param0,
        }
        );
      method.setExpert(false);
      method.setHidden(true);
      methodHash.put(methodSignature(method.getMethod()), method);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.server.drp.DrpServer.setDrpHostAddr:");
      t.printStackTrace();
    }
    // The merge result, not methodHash itself, becomes the cached array. If the merge throws, the
    // field stays null, and the next getMethodDescriptors call rebuilds everything.
    methodDescriptors = mergeSuperclassMethodBeanInfos(
      atg.server.drp.DrpServer.class, beanInfo, methodHash
      );

  }

  // Builds one PropertyDescriptor for each listed DrpServer property from its read and write
  // methods, keys them by property name, then merges with superclass data. Each entry is isolated
  // in its own try block, like the method entries.
  private void generatePropertyDescriptorData() { 
    DrpServerBeanInfo beanInfo =
    getDrpServerBeanInfo
      ();

    // Keyed by property.getName(). A second descriptor with the same name would replace the first.
    ConcurrentHashMap propertyHash = new ConcurrentHashMap();

    try {
      // The java.beans PropertyDescriptor constructor throws IntrospectionException when the read
      // and write methods do not fit together, for example a getter return type that differs from
      // the setter's parameter type. The catch below then drops this property.
      PropertyDescriptor property = new PropertyDescriptor(
        "servlet",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getServlet",
          null,
          "javax.servlet.Servlet"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setServlet",
          new String[]{
            "javax.servlet.Servlet",
          },
          "void"
          )
        );
      // Not bound or constrained, so tools will not expect property-change or veto events from
      // DrpServer for this property.
      property.setBound(false);
      property.setConstrained(false);
      // No custom editor class is set, so a tool must choose an editor for the property type by
      // its own means.
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.servlet.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.servlet:");
      t.printStackTrace();
    }
    try {
      // Passing null as the write method makes a read-only property. Every read-only entry in this
      // method follows the same pattern.
      PropertyDescriptor property = new PropertyDescriptor(
        "averageSentDrpPacketCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageSentDrpPacketCount",
          null,
          "double"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.averageSentDrpPacketCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.averageSentDrpPacketCount:");
      t.printStackTrace();
    }
    // Visible and writable through setTotalDrpRequestHandlingTime, even though that setter is
    // hidden in the method list.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "totalDrpRequestHandlingTime",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getTotalDrpRequestHandlingTime",
          null,
          "long"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setTotalDrpRequestHandlingTime",
          new String[]{
            "long",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.totalDrpRequestHandlingTime.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.totalDrpRequestHandlingTime:");
      t.printStackTrace();
    }
    // Getter and setter both use the primitive "char", so the property type is char.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "alternateSeparator",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAlternateSeparator",
          null,
          "char"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAlternateSeparator",
          new String[]{
            "char",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.alternateSeparator.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.alternateSeparator:");
      t.printStackTrace();
    }
    // Read and write methods both use java.io.File. This property is visible, unlike its setter's
    // method entry.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "uploadedFileDirectory",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getUploadedFileDirectory",
          null,
          "java.io.File"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setUploadedFileDirectory",
          new String[]{
            "java.io.File",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.uploadedFileDirectory.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.uploadedFileDirectory:");
      t.printStackTrace();
    }
    // Hidden property, so no description is read. This matches the hidden method entries for the
    // same getter and setter.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "maxIdleMilliseconds",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getMaxIdleMilliseconds",
          null,
          "long"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setMaxIdleMilliseconds",
          new String[]{
            "long",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(true);
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.maxIdleMilliseconds:");
      t.printStackTrace();
    }
    // Boolean property with both accessors. It is visible and reads its description key.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "alwaysUploadToFile",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAlwaysUploadToFile",
          null,
          "boolean"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAlwaysUploadToFile",
          new String[]{
            "boolean",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.alwaysUploadToFile.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.alwaysUploadToFile:");
      t.printStackTrace();
    }
    try {
      // Read-only int property built from getExceptionsCount. incrementExceptionsCount is not used
      // as a write method.
      PropertyDescriptor property = new PropertyDescriptor(
        "exceptionsCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getExceptionsCount",
          null,
          "int"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.exceptionsCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.exceptionsCount:");
      t.printStackTrace();
    }
    // Readable and writable int property. Both accessor method entries are visible as well.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "inputBufferSize",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getInputBufferSize",
          null,
          "int"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setInputBufferSize",
          new String[]{
            "int",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.inputBufferSize.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.inputBufferSize:");
      t.printStackTrace();
    }
    try {
      // The property name "available" is given explicitly and reads through isAvailable. Passing
      // null for the write method makes it read-only.
      PropertyDescriptor property = new PropertyDescriptor(
        "available",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "isAvailable",
          null,
          "boolean"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.available.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.available:");
      t.printStackTrace();
    }
    // In this method, this is the only property flagged expert, matching its getter's method
    // entry.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "acknowledgeSendReply",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAcknowledgeSendReply",
          null,
          "boolean"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setAcknowledgeSendReply",
          new String[]{
            "boolean",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(true);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.acknowledgeSendReply.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.acknowledgeSendReply:");
      t.printStackTrace();
    }
    try {
      // Both accessors use the fully qualified PageEncodingTyper type, so the names in the two
      // lookups must match.
      PropertyDescriptor property = new PropertyDescriptor(
        "encodingTyper",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getEncodingTyper",
          null,
          "atg.servlet.pagecompile.PageEncodingTyper"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setEncodingTyper",
          new String[]{
            "atg.servlet.pagecompile.PageEncodingTyper",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.encodingTyper.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.encodingTyper:");
      t.printStackTrace();
    }
    try {
      // Read-only property of type double.
      PropertyDescriptor property = new PropertyDescriptor(
        "averageReceivedDrpPacketCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageReceivedDrpPacketCount",
          null,
          "double"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.averageReceivedDrpPacketCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.averageReceivedDrpPacketCount:");
      t.printStackTrace();
    }
    try {
      // Hidden byte-array property with no description key, like the hidden getId and setId method
      // entries.
      PropertyDescriptor property = new PropertyDescriptor(
        "id",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getId",
          null,
          "byte[]"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setId",
          new String[]{
            "byte[]",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(true);
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.id:");
      t.printStackTrace();
    }
    try {
      // Read-only int counter. Like the other counters, it has a getter and no setter.
      PropertyDescriptor property = new PropertyDescriptor(
        "handledDrpRequestCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getHandledDrpRequestCount",
          null,
          "int"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.handledDrpRequestCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.handledDrpRequestCount:");
      t.printStackTrace();
    }
    try {
      // Read-only int counter, built like receivedDrpPacketCount.
      PropertyDescriptor property = new PropertyDescriptor(
        "sentDrpPacketCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getSentDrpPacketCount",
          null,
          "int"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.sentDrpPacketCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.sentDrpPacketCount:");
      t.printStackTrace();
    }
    // Writable int property using the setter and getter shown visible in the method list.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "outputBufferSize",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getOutputBufferSize",
          null,
          "int"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setOutputBufferSize",
          new String[]{
            "int",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.outputBufferSize.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.outputBufferSize:");
      t.printStackTrace();
    }
    // Boolean property that stays visible even though its setter's method entry is hidden.
    try {
      PropertyDescriptor property = new PropertyDescriptor(
        "dropConnectionAfterRequest",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getDropConnectionAfterRequest",
          null,
          "boolean"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setDropConnectionAfterRequest",
          new String[]{
            "boolean",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.dropConnectionAfterRequest.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.dropConnectionAfterRequest:");
      t.printStackTrace();
    }
    try {
      // Read-only int counter; its increment method is not used as a write method.
      PropertyDescriptor property = new PropertyDescriptor(
        "receivedDrpPacketCount",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getReceivedDrpPacketCount",
          null,
          "int"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.receivedDrpPacketCount.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.receivedDrpPacketCount:");
      t.printStackTrace();
    }
    try {
      // InetAddress property. It is visible although setDrpHostAddr is hidden in the method list.
      PropertyDescriptor property = new PropertyDescriptor(
        "drpHostAddr",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getDrpHostAddr",
          null,
          "java.net.InetAddress"
          ),
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "setDrpHostAddr",
          new String[]{
            "java.net.InetAddress",
          },
          "void"
          )
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.drpHostAddr.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.drpHostAddr:");
      t.printStackTrace();
    }
    try {
      // Read-only property declared with return type "long". The other two averages in this method
      // are "double".
      PropertyDescriptor property = new PropertyDescriptor(
        "averageDrpRequestHandlingTime",
        methodReferenceFor(
          atg.server.drp.DrpServer.class,
          "getAverageDrpRequestHandlingTime",
          null,
          "long"
          ),
        null
        );
      property.setBound(false);
      property.setConstrained(false);
      property.setPropertyEditorClass(null);
      property.setExpert(false);
      property.setHidden(false);
      property.setShortDescription(
        mResourceBundle.getString("DrpServer.averageDrpRequestHandlingTime.shortDescription"));
      propertyHash.put(property.getName(), property);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.server.drp.DrpServer.averageDrpRequestHandlingTime:");
      t.printStackTrace();
    }
    // The cached array is the merge helper's return value. A failed merge leaves the field null,
    // so the next getPropertyDescriptors call tries again.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(
      atg.server.drp.DrpServer.class, beanInfo, propertyHash
      );

  }


  /**
   * Returns the bean description.
   * 
   * @return the bean description
   */
  @Override
  public BeanDescriptor getBeanDescriptor() { 
    // Generates the descriptor only while the static field is null. Once it is set, by generation
    // or by setBeanDescriptor, the cached value is returned unchanged.
    if (beanDescriptor == null) { 
      generateBeanDescriptorData();
    }
    return beanDescriptor;
  }

  /**
   * Sets the bean description.
   * 
   * @param pBD the bean description
   */
  @Override
  public void setBeanDescriptor(BeanDescriptor pBD) { 
    // Writes the static field shared by all instances. Passing null makes the next
    // getBeanDescriptor call regenerate the descriptor.
    beanDescriptor = pBD;
  }

  /**
   * Returns an array with the event descriptors for this bean.
   * 
   * @return the event descriptors
   */
  @Override
  public EventSetDescriptor[] getEventSetDescriptors() { 
    // Lazily builds the array through generateEventSetDescriptorData the first time it is
    // requested.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData();
    }
    return eventSetDescriptors;
  }

  /**
   * Sets the array of event descriptors for this bean.
   * 
   * @param pESDs the event descriptors
   */
  @Override
  public void setEventSetDescriptors(EventSetDescriptor[] pESDs) { 
    // Replaces the shared cached array. Null makes the next getter call rebuild it from the merge
    // helper.
    eventSetDescriptors = pESDs;
  }

  /**
   * Returns an array with the method descriptors for this bean.
   * 
   * @return the method descriptors
   */
  @Override
  public MethodDescriptor[] getMethodDescriptors() { 
    // Runs the full method generation only while the cache is null. After that, every call returns
    // the same array object.
    if (methodDescriptors == null) {
      generateMethodDescriptorData();
    }
    return methodDescriptors;
  }

  /**
   * Sets the array of method descriptors for this bean.
   * 
   * @param pMDs the method descriptors
   */
  @Override
  public void setMethodDescriptors(MethodDescriptor[] pMDs) { 
    // Replaces the shared cached array. Null forces regeneration on the next getMethodDescriptors
    // call.
    methodDescriptors = pMDs;
  }

  /**
   * Returns an array with the property descriptors for this bean.
   * 
   * @return the property descriptors
   */
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() { 
    // Runs the property generation only while the cache is null. Later calls return the cached
    // array.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData();
    }
    return propertyDescriptors;
  }

  /**
   * Sets the array of property descriptors for this bean.
   * 
   * @param pPDs the property descriptors
   */
  @Override
  public void setPropertyDescriptors(PropertyDescriptor[] pPDs) { 
    // Replaces the shared cached array. Null forces regeneration on the next
    // getPropertyDescriptors call.
    propertyDescriptors = pPDs;
  }

}
