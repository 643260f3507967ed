/*
 * Supplies JavaBeans introspection metadata for FileFinderPipelineServlet: a bean descriptor,
 * method descriptors, property descriptors and event set descriptors. Each public getter checks a
 * static cache field and, only while it is null, runs a private generate method. That method
 * builds descriptors one at a time, reads display text from the PipelineBeanInfoResources bundle,
 * and passes the servlet class, a shared instance and a map of what it built to a merge helper
 * inherited from GeneratedBeanInfo. The results live in static fields, so every instance of this
 * BeanInfo sees the same set. Each generate method first calls
 * getFileFinderPipelineServletBeanInfo, which loads the bundle; that must happen before any
 * getString call. A failure while building one method or property descriptor is printed to
 * standard error and only that descriptor is left out.
 */
package atg.servlet.pipeline;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BeanInfo class for ATG.
 */

public class FileFinderPipelineServletBeanInfo extends GeneratedBeanInfo
{
  /** 
   * generator version id 
   */
  public static String beanInfoGeneratorVersion = "$Id$";

  /** 
   * BeanInfo for this class
   */
  static FileFinderPipelineServletBeanInfo mBeanInfo;

  /** 
   * BeanDescriptor for the bean
   */
  static BeanDescriptor beanDescriptor;

  /** 
   * EventSetDescriptors for the bean
   */
  static EventSetDescriptor[] eventSetDescriptors;

  /** 
   * MethodDescriptors for the bean
   */
  static MethodDescriptor[] methodDescriptors;

  /** 
   * PropertyDescriptors for the bean
   */
  static PropertyDescriptor[] propertyDescriptors;

  /** 
   * A resource bundle for this module.
   */
  static ResourceBundle mResourceBundle;
  

  /**
   * Initializes mResourceBundle and returns it.  This does nothing if
   * mResourceBundle is already initialized.  (Synchronized so that two
   * beaninfos don't try to initialize it simultaneously.)
   * @return The ResourceBundle for this beaninfo.
   */
  static synchronized private ResourceBundle _initResourceBundle () {
    // The method is static synchronized, so this check and assignment run under the class lock.
    // The bundle is therefore looked up at most once, even if several BeanInfo instances start
    // generation at the same moment, and every later caller gets the same cached object.
    if (mResourceBundle == null) {
      // ResourceBundle.getBundle throws MissingResourceException when no bundle with this base
      // name can be found. Nothing on this path catches it, so the exception leaves through
      // whichever public getter started generation, before any descriptor is built and before any
      // static cache field is assigned.
      mResourceBundle = ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
    }
    // The only caller in this class ignores this return value and reads the static field directly.
    // That works because the field has been assigned by the time control returns here.
    return mResourceBundle;
  }


  /**
   * BeanInfo for this class
   */
  private FileFinderPipelineServletBeanInfo getFileFinderPipelineServletBeanInfo() {
    // Loading the bundle here is what makes mResourceBundle non-null for the generate methods.
    // Each of them calls this method before its first getString. A getString moved above that call
    // would throw NullPointerException on a first, cold call.
    _initResourceBundle();
    // Lazily creates one shared instance, which the generate methods pass to the set and merge
    // helpers. Because every descriptor field is static, a write made through this instance and a
    // write made through the current one reach the same storage.
    if (mBeanInfo == null) {
      mBeanInfo = new FileFinderPipelineServletBeanInfo();
    }
    // After the first call, this returns the instance created then, which need not be the object
    // the getter was invoked on.
    return mBeanInfo;
  }


  /**
   * This method generates a BeanDescriptor for the bean.
   */
  private void generateBeanDescriptorData() {
    // Fetched first so that the resource bundle is loaded before the short description and icon
    // lookups below read from it.
    FileFinderPipelineServletBeanInfo fileFinderPipelineServletBeanInfo = getFileFinderPipelineServletBeanInfo();
    // The descriptor names FileFinderPipelineServlet as the bean class, not this BeanInfo. The
    // one-argument BeanDescriptor constructor leaves the customizer class unset.
    beanDescriptor = new BeanDescriptor(atg.servlet.pipeline.FileFinderPipelineServlet.class);
    beanDescriptor.setExpert(false);
    beanDescriptor.setHidden(false);
    // getString throws MissingResourceException for an absent key, and this step has no try/catch,
    // unlike the method and property blocks. The static field has already been assigned above, so
    // after such a failure a later getBeanDescriptor call finds it non-null and returns it without
    // this description, the category values or the icon.
    beanDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.shortDescription"));
    // FeatureDescriptor.setValue stores a named attribute on the descriptor. This pair and the
    // next are plain string key/value data, read by whatever tool looks up these attribute names.
    beanDescriptor.setValue("functionalComponentCategory", "Services");
    beanDescriptor.setValue("featureComponentCategory", "Pipeline");
    // The icon value comes from the bundle, not a literal, so the bundle entry alone decides the
    // string stored under the icon attribute. A missing entry throws here, just as for the
    // description.
    beanDescriptor.setValue("icon", mResourceBundle.getString("FileFinderPipelineServlet.icon"));
    // Because beanDescriptor is static, this stores the same object in the same field that was
    // assigned above. The call is made through the shared instance that is also passed to the
    // merge helper next.
    fileFinderPipelineServletBeanInfo.setBeanDescriptor(beanDescriptor);
    // Runs only after the descriptor has been stored. Nothing from this call is assigned here, so
    // beanDescriptor keeps the object built above.
    mergeSuperclassAttributeBeanInfos(atg.servlet.pipeline.FileFinderPipelineServlet.class, fileFinderPipelineServletBeanInfo);
  }


  /**
   * This method generates EventSetDescriptors for the bean.
   */
  private void generateEventSetDescriptorData() {
    // Called for its side effects of loading the bundle and creating the shared instance, although
    // no event description is read in this method.
    FileFinderPipelineServletBeanInfo fileFinderPipelineServletBeanInfo = getFileFinderPipelineServletBeanInfo();
    // Nothing is ever put into this map. Whatever event sets end up in the cached array therefore
    // come from the merge helper, working from the servlet class and this empty map.
    ConcurrentHashMap<String,Object> eventSetDescriptorMap = new ConcurrentHashMap<String,Object>();

    // The helper's result becomes the cached array. If that result is null, the next
    // getEventSetDescriptors call runs this method again, because the getter rebuilds only while
    // the field is null.
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.servlet.pipeline.FileFinderPipelineServlet.class, fileFinderPipelineServletBeanInfo, eventSetDescriptorMap);
  }

  /**
   * This method generates MethodDescriptors for the bean.
   */
  private void generateMethodDescriptorData() {
    // Also loads the bundle, which the description lookups in most of the blocks below depend on.
    FileFinderPipelineServletBeanInfo fileFinderPipelineServletBeanInfo = getFileFinderPipelineServletBeanInfo();
    // Keyed by the signature string of each resolved Method, so two blocks that resolve to the
    // same method would leave only the later descriptor. ConcurrentHashMap rejects null keys and
    // values with a NullPointerException, which the enclosing catch would report like any other
    // failure.
    ConcurrentHashMap<String,Object> methodMap = new ConcurrentHashMap<String,Object>();

    /*
     * Generate a method descriptor for the following method:
     * setVirtualDirectoryMap (Properties pMap)
     */
    try {
      // One ParameterDescriptor per declared parameter, in declaration order. Index 0 describes
      // the single Properties argument listed in the type-name array below.
      ParameterDescriptor pMap_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Only the name is set on this parameter; no parameter description is read from the bundle.
      pMap_ParameterDescriptors[0].setName("pMap");
      // methodReferenceFor receives the servlet class, the method name and the parameter types as
      // fully qualified name strings. In these method blocks the fourth argument is null, while
      // the property blocks below pass the expected return type name in that position.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setVirtualDirectoryMap",
                                                new String[] {
                                                  "java.util.Properties", 
                                                },
                                                null), 
                             pMap_ParameterDescriptors );
      // In this class every method descriptor is marked non-expert. A short description is read
      // only for the ones left visible, as here; the hidden ones need no bundle key.
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setVirtualDirectoryMap.shortDescription"));
      // Reached only if every earlier step in the block succeeded. Any Throwable, for example a
      // method that cannot be resolved or a missing bundle key, skips the put and lands in the
      // catch.
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      // Failures are written to standard error and swallowed. Generation moves on to the next
      // block, and the final array simply lacks this method.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setVirtualDirectoryMap:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getVirtualDirectoryMap ()
     */
    try {
      // No parameter descriptors are needed for a no-argument method, so the MethodDescriptor
      // constructor that takes only the Method is used, and null is passed for the parameter type
      // names.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getVirtualDirectoryMap",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, and no description is read, so this getter needs no bundle entry. Its matching
      // setter earlier in this method is the visible one.
      methodDescriptor.setHidden(true);
      // Keyed by signature, so this entry sits beside the setter's entry even though both belong
      // to the same property.
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      // The printed name identifies which block failed, because the stack trace alone would not
      // show which descriptor was being built.
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getVirtualDirectoryMap:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setDocumentRootPath (File[] pDocumentRootPath)
     */
    try {
      // Index 0 describes the single File[] argument. The type string below spells the array type
      // as java.io.File[].
      ParameterDescriptor pDocumentRootPath_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // The name stored here is what tools show for this parameter, since no parameter description
      // is read.
      pDocumentRootPath_ParameterDescriptors[0].setName("pDocumentRootPath");
      // Looked up with java.io.File[], so this resolves a different overload from setDocumentRoot,
      // which takes a single java.io.File.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setDocumentRootPath",
                                                new String[] {
                                                  "java.io.File[]", 
                                                },
                                                null), 
                             pDocumentRootPath_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Read only because the descriptor is visible. The key follows the pattern
      // FileFinderPipelineServlet.<method>.shortDescription.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setDocumentRootPath.shortDescription"));
      // Its signature differs from the single-File setter's, so both descriptors survive in the
      // map.
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setDocumentRootPath:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getDocumentRootPath ()
     */
    try {
      // Getter for the File[] document root path; resolved with no parameter type names.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getDocumentRootPath",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden like the other plain property getters in this method, so no description is looked
      // up.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getDocumentRootPath:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setDocumentRoot (File pDocumentRoot)
     */
    try {
      // Index 0 describes the single File argument of the single-root setter.
      ParameterDescriptor pDocumentRoot_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Only the parameter name is recorded.
      pDocumentRoot_ParameterDescriptors[0].setName("pDocumentRoot");
      // Resolved with the type name java.io.File, which distinguishes it from the array-taking
      // setDocumentRootPath resolved earlier.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setDocumentRoot",
                                                new String[] {
                                                  "java.io.File", 
                                                },
                                                null), 
                             pDocumentRoot_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // A missing key here throws inside the try, so only this setter's descriptor is lost.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setDocumentRoot.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setDocumentRoot:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getDocumentRoot ()
     */
    try {
      // Getter for the single document root, resolved without parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getDocumentRoot",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, so no bundle key is needed for this getter.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getDocumentRoot:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setIndexFiles (String[] pIndexFiles)
     */
    try {
      // Index 0 describes the String[] argument, named in the type array as java.lang.String[].
      ParameterDescriptor pIndexFiles_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only; no per-parameter description.
      pIndexFiles_ParameterDescriptors[0].setName("pIndexFiles");
      // An array type string is used here as well, so the lookup must match a setter declared with
      // String[].
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setIndexFiles",
                                                new String[] {
                                                  "java.lang.String[]", 
                                                },
                                                null), 
                             pIndexFiles_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // The visible setter carries the description; its getter below stays hidden without one.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setIndexFiles.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setIndexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getIndexFiles ()
     */
    try {
      // Getter for the index file list, with no parameter types passed.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getIndexFiles",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, no description.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getIndexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setShouldListDirectory (boolean pShouldListDirectory)
     */
    try {
      // Index 0 describes a primitive boolean argument; the type name below is the keyword
      // boolean, not java.lang.Boolean.
      ParameterDescriptor pShouldListDirectory_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Only the parameter name is set.
      pShouldListDirectory_ParameterDescriptors[0].setName("pShouldListDirectory");
      // Passing boolean selects the primitive overload; a setter declared with java.lang.Boolean
      // would not match this string.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setShouldListDirectory",
                                                new String[] {
                                                  "boolean", 
                                                },
                                                null), 
                             pShouldListDirectory_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Visible setter, so its description key must exist in the bundle or this block is skipped.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setShouldListDirectory.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setShouldListDirectory:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getShouldListDirectory ()
     */
    try {
      // Boolean getter read with the get prefix; the alwaysTranslate blocks use the is prefix
      // instead.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getShouldListDirectory",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, so no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getShouldListDirectory:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setReportFileNotFound (boolean pReportFileNotFound)
     */
    try {
      // Index 0 describes the primitive boolean argument.
      ParameterDescriptor pReportFileNotFound_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only.
      pReportFileNotFound_ParameterDescriptors[0].setName("pReportFileNotFound");
      // Resolved with the primitive type name boolean.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setReportFileNotFound",
                                                new String[] {
                                                  "boolean", 
                                                },
                                                null), 
                             pReportFileNotFound_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Description read because the descriptor is visible.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setReportFileNotFound.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setReportFileNotFound:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getReportFileNotFound ()
     */
    try {
      // Boolean getter with the get prefix, resolved with no parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getReportFileNotFound",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden like the other getters of the configuration properties.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getReportFileNotFound:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setErrorURL (String pErrorURL)
     */
    try {
      // Index 0 describes the String argument.
      ParameterDescriptor pErrorURL_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // The name is set before the description, on the same parameter object.
      pErrorURL_ParameterDescriptors[0].setName("pErrorURL");
      // This is the only ParameterDescriptor in the class that gets a description. Its key uses
      // param0, matching array index 0; a method with a second parameter would need a param1 key
      // and a second entry in the array.
      pErrorURL_ParameterDescriptors[0].setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setErrorURL.param0.shortDescription"));
      // Resolved with java.lang.String as the single parameter type.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setErrorURL",
                                                new String[] {
                                                  "java.lang.String", 
                                                },
                                                null), 
                             pErrorURL_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // The method description and the parameter description are separate bundle keys, and a
      // missing one throws before the put, losing the whole descriptor.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setErrorURL.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setErrorURL:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getErrorURL ()
     */
    try {
      // Getter for the error URL, resolved with no parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getErrorURL",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, so no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getErrorURL:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * isAlwaysTranslate ()
     */
    try {
      // Here the pattern is reversed: the is-prefixed getter is visible and carries a description,
      // while its setter in the next block is hidden.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "isAlwaysTranslate",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Visible, which is why the description lookup follows.
      methodDescriptor.setHidden(false);
      // Key built from the getter's name, isAlwaysTranslate, not from the property name.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.isAlwaysTranslate.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.isAlwaysTranslate:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setAlwaysTranslate (boolean pAlwaysTranslate)
     */
    try {
      // Index 0 describes the primitive boolean argument of the hidden setter.
      ParameterDescriptor pAlwaysTranslate_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only.
      pAlwaysTranslate_ParameterDescriptors[0].setName("pAlwaysTranslate");
      // Resolved with the primitive type name boolean.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setAlwaysTranslate",
                                                new String[] {
                                                  "boolean", 
                                                },
                                                null), 
                             pAlwaysTranslate_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      // Hidden, and no description is read for it.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setAlwaysTranslate:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setProcessIndexFiles (boolean pProcessIndexFiles)
     */
    try {
      // Index 0 describes the primitive boolean argument.
      ParameterDescriptor pProcessIndexFiles_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only.
      pProcessIndexFiles_ParameterDescriptors[0].setName("pProcessIndexFiles");
      // Resolved with the primitive type name boolean.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setProcessIndexFiles",
                                                new String[] {
                                                  "boolean", 
                                                },
                                                null), 
                             pProcessIndexFiles_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Visible setter with a description, as for most configuration setters here.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.setProcessIndexFiles.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setProcessIndexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getProcessIndexFiles ()
     */
    try {
      // Boolean getter with the get prefix, resolved with no parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getProcessIndexFiles",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, so no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getProcessIndexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getDocRootServicePrefix ()
     */
    try {
      // As with alwaysTranslate, the getter is the visible half and the setter in the next block
      // is hidden.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getDocRootServicePrefix",
                                                null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Key built from the getter name getDocRootServicePrefix.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.getDocRootServicePrefix.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getDocRootServicePrefix:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setDocRootServicePrefix (String pDocRootServicePrefix)
     */
    try {
      // Index 0 describes the String argument of the hidden setter.
      ParameterDescriptor pDocRootServicePrefix_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only.
      pDocRootServicePrefix_ParameterDescriptors[0].setName("pDocRootServicePrefix");
      // Resolved with java.lang.String as the single parameter type.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setDocRootServicePrefix",
                                                new String[] {
                                                  "java.lang.String", 
                                                },
                                                null), 
                             pDocRootServicePrefix_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      // Hidden, so no bundle key is needed for this setter.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setDocRootServicePrefix:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getFileNotFoundCount ()
     */
    try {
      // A counter getter with no setter block in this method, so only its read side appears among
      // the method descriptors.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getFileNotFoundCount",
                                                null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Visible, so its description is read.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.getFileNotFoundCount.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getFileNotFoundCount:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getIndexFilesServedCount ()
     */
    try {
      // Second counter getter, also visible with a description.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getIndexFilesServedCount",
                                                null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Key built from the method name getIndexFilesServedCount.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.getIndexFilesServedCount.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getIndexFilesServedCount:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getDirectoryListingsServedCount ()
     */
    try {
      // Third counter getter; unlike the other two counters it is hidden.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getDirectoryListingsServedCount",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, so no description is looked up for it.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getDirectoryListingsServedCount:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * setFileAttributesCache (FileAttributesCache pFileAttributesCache)
     */
    try {
      // Index 0 describes the cache argument. Its type is given by the fully qualified name
      // atg.service.filecache.FileAttributesCache, so the lookup matches only that exact parameter
      // type.
      ParameterDescriptor pFileAttributesCache_ParameterDescriptors [] = { 
          new ParameterDescriptor()
      };
      // Parameter name only.
      pFileAttributesCache_ParameterDescriptors[0].setName("pFileAttributesCache");
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "setFileAttributesCache",
                                                new String[] {
                                                  "atg.service.filecache.FileAttributesCache", 
                                                },
                                                null), 
                             pFileAttributesCache_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      // Hidden, with the getter below left as the visible half of this pair.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.setFileAttributesCache:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getFileAttributesCache ()
     */
    try {
      // Getter for the cache, resolved with no parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getFileAttributesCache",
                                                null, null));
      methodDescriptor.setExpert(false);
      methodDescriptor.setHidden(false);
      // Description read because the getter is visible.
      methodDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.getFileAttributesCache.shortDescription"));
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getFileAttributesCache:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * doStartService ()
     */
    try {
      // No-argument lifecycle method resolved by name with no parameter types.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "doStartService",
                                                null, null));
      methodDescriptor.setExpert(false);
      // Hidden, and no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.doStartService:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * service (DynamoHttpServletRequest pRequest,
                DynamoHttpServletResponse pResponse)
     */
    try {
      // Two descriptors for two parameters. Index 0 must describe the request and index 1 the
      // response, in the same order as the type names below.
      ParameterDescriptor pRequest_ParameterDescriptors [] = { 
          new ParameterDescriptor(),
          new ParameterDescriptor(),
      };
      // Names are assigned by position; swapping these two lines would attach each name to the
      // other argument.
      pRequest_ParameterDescriptors[0].setName("pRequest");
      pRequest_ParameterDescriptors[1].setName("pResponse");
      // The two type names select the overload taking DynamoHttpServletRequest and
      // DynamoHttpServletResponse, in that order.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "service",
                                                new String[] {
                                                  "atg.servlet.DynamoHttpServletRequest", 
                                                  "atg.servlet.DynamoHttpServletResponse", 
                                                },
                                                null), 
                             pRequest_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      // Hidden, so no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.service:");
      t.printStackTrace();
    }

    /*
     * Generate a method descriptor for the following method:
     * getRealPath (DynamoHttpServletRequest pRequest,
                    String pPathInfo)
     */
    try {
      // The array variable repeats the name used in the service block; each try block has its own
      // scope, so the two do not clash. Index 0 is the request and index 1 the String path
      // argument.
      ParameterDescriptor pRequest_ParameterDescriptors [] = { 
          new ParameterDescriptor(),
          new ParameterDescriptor(),
      };
      // Positional naming again: index 0 is the request.
      pRequest_ParameterDescriptors[0].setName("pRequest");
      // Index 1 is named pPathInfo and lines up with java.lang.String in the type array.
      pRequest_ParameterDescriptors[1].setName("pPathInfo");
      // Resolved with DynamoHttpServletRequest followed by java.lang.String.
      MethodDescriptor methodDescriptor = 
        new MethodDescriptor(methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                "getRealPath",
                                                new String[] {
                                                  "atg.servlet.DynamoHttpServletRequest", 
                                                  "java.lang.String", 
                                                },
                                                null), 
                             pRequest_ParameterDescriptors );
      methodDescriptor.setExpert(false);
      // Hidden, so no description is read.
      methodDescriptor.setHidden(true);
      methodMap.put(methodSignature(methodDescriptor.getMethod()),
                    methodDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.servlet.pipeline.FileFinderPipelineServlet.getRealPath:");
      t.printStackTrace();
    }

    // Every descriptor that was built without error is in methodMap at this point. The helper
    // receives it with the servlet class and the shared instance, and its result is cached in the
    // static field that getMethodDescriptors returns.
    methodDescriptors = mergeSuperclassMethodBeanInfos(atg.servlet.pipeline.FileFinderPipelineServlet.class, fileFinderPipelineServletBeanInfo, methodMap);
  }


  /**
   * This method generates PropertyDescriptors for the bean.
   */
  private void generatePropertyDescriptorData() {
    // Loads the bundle before the property description lookups below.
    FileFinderPipelineServletBeanInfo fileFinderPipelineServletBeanInfo = getFileFinderPipelineServletBeanInfo();
    // Keyed by property name from getName, so each property name appears at most once; the map
    // goes to the merge helper after every block has run.
    ConcurrentHashMap<String,Object> propertyMap = new ConcurrentHashMap<String,Object>();

    /*
     * Generate a property descriptor for the following methods:
     * boolean getShouldListDirectory ()
     * void setShouldListDirectory (boolean)
     */
    try {
      // The PropertyDescriptor constructor that takes a read and a write Method checks that the
      // two agree on the property type and throws IntrospectionException if they do not; the catch
      // below reports that. Here both sides use boolean.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("shouldListDirectory",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getShouldListDirectory",
                                                  null, "boolean"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setShouldListDirectory",
                                                  new String[] {
                                                    "boolean", 
                                                  }, "void"));
      // Not bound and not constrained, so tools are told that changing this property fires no
      // PropertyChangeEvent and cannot be vetoed.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      // A null editor class leaves the choice of editor to the standard java.beans lookup by
      // property type.
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Property description keys use the property name,
      // FileFinderPipelineServlet.<property>.shortDescription, not the accessor method names used
      // in the method blocks.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.shouldListDirectory.shortDescription"));
      // Keyed by the name passed to the constructor.
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      // Reported and skipped like a failed method block; the other properties are still built.
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.shouldListDirectory:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * String[] getIndexFiles ()
     * void setIndexFiles (String[])
     */
    try {
      // Read and write sides both use java.lang.String[], so the type check passes for a matching
      // array getter and setter.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("indexFiles",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getIndexFiles",
                                                  null, "java.lang.String[]"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setIndexFiles",
                                                  new String[] {
                                                    "java.lang.String[]", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // A visible property, so its description is read.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.indexFiles.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.indexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * boolean getReportFileNotFound ()
     * void setReportFileNotFound (boolean)
     */
    try {
      // Both sides use primitive boolean.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("reportFileNotFound",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getReportFileNotFound",
                                                  null, "boolean"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setReportFileNotFound",
                                                  new String[] {
                                                    "boolean", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for a visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.reportFileNotFound.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.reportFileNotFound:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * int getIndexFilesServedCount ()
     */
    try {
      // Read-only property: the write method is null, which the PropertyDescriptor constructor
      // accepts. The lookup expects a return type of int.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("indexFilesServedCount",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getIndexFilesServedCount",
                                                  null, "int"), 
                               null);
      // Left visible with a description even though there is no setter.
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Key built from the property name indexFilesServedCount.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.indexFilesServedCount.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.indexFilesServedCount:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * String getDocRootServicePrefix ()
     * void setDocRootServicePrefix (String)
     */
    try {
      // This property is visible even though its setter's method descriptor is hidden; method and
      // property descriptors carry their own hidden flags.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("docRootServicePrefix",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getDocRootServicePrefix",
                                                  null, "java.lang.String"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setDocRootServicePrefix",
                                                  new String[] {
                                                    "java.lang.String", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.docRootServicePrefix.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.docRootServicePrefix:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * FileAttributesCache getFileAttributesCache ()
     * void setFileAttributesCache (FileAttributesCache)
     */
    try {
      // Both sides use the fully qualified type atg.service.filecache.FileAttributesCache.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("fileAttributesCache",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getFileAttributesCache",
                                                  null, "atg.service.filecache.FileAttributesCache"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setFileAttributesCache",
                                                  new String[] {
                                                    "atg.service.filecache.FileAttributesCache", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.fileAttributesCache.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.fileAttributesCache:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * File getDocumentRoot ()
     * void setDocumentRoot (File)
     */
    try {
      // The single-File documentRoot and the File[] documentRootPath below are separate properties
      // with separate keys in the map.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("documentRoot",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getDocumentRoot",
                                                  null, "java.io.File"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setDocumentRoot",
                                                  new String[] {
                                                    "java.io.File", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.documentRoot.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.documentRoot:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * int getDirectoryListingsServedCount ()
     */
    try {
      // Read-only, with a null write method and an int getter.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("directoryListingsServedCount",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getDirectoryListingsServedCount",
                                                  null, "int"), 
                               null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      // The only hidden property in this class, so unlike every other property no description is
      // read and no bundle key is needed.
      propertyDescriptor.setHidden(true);
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.directoryListingsServedCount:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * Properties getVirtualDirectoryMap ()
     * void setVirtualDirectoryMap (Properties)
     */
    try {
      // Both sides use java.util.Properties.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("virtualDirectoryMap",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getVirtualDirectoryMap",
                                                  null, "java.util.Properties"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setVirtualDirectoryMap",
                                                  new String[] {
                                                    "java.util.Properties", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.virtualDirectoryMap.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.virtualDirectoryMap:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * int getFileNotFoundCount ()
     */
    try {
      // Read-only counter with a null write method and an int getter, left visible.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("fileNotFoundCount",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getFileNotFoundCount",
                                                  null, "int"), 
                               null);
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read even though no setter exists.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.fileNotFoundCount.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.fileNotFoundCount:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * String getErrorURL ()
     * void setErrorURL (String)
     */
    try {
      // Both sides use java.lang.String.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("errorURL",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getErrorURL",
                                                  null, "java.lang.String"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setErrorURL",
                                                  new String[] {
                                                    "java.lang.String", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.errorURL.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.errorURL:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * boolean getProcessIndexFiles ()
     * void setProcessIndexFiles (boolean)
     */
    try {
      // Both sides use primitive boolean, with a get-prefixed reader.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("processIndexFiles",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getProcessIndexFiles",
                                                  null, "boolean"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setProcessIndexFiles",
                                                  new String[] {
                                                    "boolean", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.processIndexFiles.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.processIndexFiles:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * boolean isAlwaysTranslate ()
     * void setAlwaysTranslate (boolean)
     */
    try {
      // The read method is the is-prefixed isAlwaysTranslate, and it is passed as a resolved
      // Method, so the prefix needs no naming-convention lookup here. The return type must still
      // be primitive boolean.
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("alwaysTranslate",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "isAlwaysTranslate",
                                                  null, "boolean"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setAlwaysTranslate",
                                                  new String[] {
                                                    "boolean", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.alwaysTranslate.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.alwaysTranslate:");
      t.printStackTrace();
    }

    /*
     * Generate a property descriptor for the following methods:
     * File[] getDocumentRootPath ()
     * void setDocumentRootPath (File[])
     */
    try {
      // Both sides use java.io.File[].
      PropertyDescriptor propertyDescriptor = 
        new PropertyDescriptor("documentRootPath",
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "getDocumentRootPath",
                                                  null, "java.io.File[]"), 
                               methodReferenceFor(atg.servlet.pipeline.FileFinderPipelineServlet.class,
                                                  "setDocumentRootPath",
                                                  new String[] {
                                                    "java.io.File[]", 
                                                  }, "void"));
      propertyDescriptor.setBound(false);
      propertyDescriptor.setConstrained(false);
      propertyDescriptor.setPropertyEditorClass(null);
      propertyDescriptor.setExpert(false);
      propertyDescriptor.setHidden(false);
      // Description read for this visible property.
      propertyDescriptor.setShortDescription(mResourceBundle.getString("FileFinderPipelineServlet.documentRootPath.shortDescription"));
      propertyMap.put(propertyDescriptor.getName(),
                      propertyDescriptor);
    } catch (Throwable t) {
      System.err.println("Error adding property descriptor atg.servlet.pipeline.FileFinderPipelineServlet.documentRootPath:");
      t.printStackTrace();
    }

    // The finished property map goes to the merge helper together with the servlet class and the
    // shared instance, and the result becomes the cached array returned by getPropertyDescriptors.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.servlet.pipeline.FileFinderPipelineServlet.class, fileFinderPipelineServletBeanInfo, propertyMap);
  }


  /**
   * This method returns a BeanDescriptor for the bean.
   * @return a BeanDescriptor for the bean.
   */
  public BeanDescriptor getBeanDescriptor() {
    // Generation runs only while the static field is null. Once it has been assigned, every
    // instance of this BeanInfo returns the same descriptor without rebuilding.
    if (beanDescriptor==null) {
      generateBeanDescriptorData();
    }
    // May return a descriptor that was only partly configured if an earlier generation threw after
    // assigning the field.
    return beanDescriptor;
  }
  
  /**
   * This method allows the generated code to set its owned BeanDescriptor.
   * @param pBeanDescriptor the new BeanDescriptor for the bean
   */
  public void setBeanDescriptor(BeanDescriptor pBeanDescriptor) {
    // Writes the static field, so the new value is seen by every instance. Passing null makes the
    // next getBeanDescriptor call regenerate.
    beanDescriptor = pBeanDescriptor;
  }

  /**
   * This method returns an array of EventSetDescriptors for the bean.
   * @return an array of EventSetDescriptors for the bean.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Rebuilt on any call that finds the field null, including after a generation whose merge
    // result was null.
    if (eventSetDescriptors==null) {
      generateEventSetDescriptorData();
    }
    // Shared static array, returned as the same reference on each call.
    return eventSetDescriptors;
  }

  /**
   * This method allows the generated code to set its owned EventSetDescriptors.
   * @param pEventSetDescriptors the new array of EventSetDescriptors for the bean
   */
  public void setEventSetDescriptors(EventSetDescriptor[] pEventSetDescriptors) {
    // Static write, visible to every instance; null forces regeneration on the next read.
    eventSetDescriptors = pEventSetDescriptors;
  }

  /**
   * This method returns an array of MethodDescriptors for the bean.
   * @return an array of MethodDescriptors for the bean.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // Builds the method descriptors once; later calls reuse the cached array.
    if (methodDescriptors==null) {
      generateMethodDescriptorData();
    }
    // The same static array is returned to every caller, so changes made to its elements are seen
    // by later callers.
    return methodDescriptors;
  }

  /**
   * This method allows the generated code to set its owned methodDescriptors.
   * @param pMethodDescriptors the new array of MethodDescriptors for the bean
   */
  public void setMethodDescriptors(MethodDescriptor[] pMethodDescriptors) {
    // Replaces the shared array for all instances; null makes the next getMethodDescriptors call
    // rebuild it.
    methodDescriptors = pMethodDescriptors;
  }

  /**
   * This method returns an array of PropertyDescriptors for the bean.
   * @return an array of PropertyDescriptors for the bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    // Builds the property descriptors once; later calls reuse the cached array.
    if (propertyDescriptors==null) {
      generatePropertyDescriptorData();
    }
    // Shared static array, returned as the same reference on each call.
    return propertyDescriptors;
  }

  /**
   * This method allows the generated code to set its owned propertyDescriptors.
   * @param pPropertyDescriptors the new array of PropertyDescriptors for the bean
   */
  public void setPropertyDescriptors(PropertyDescriptor[] pPropertyDescriptors) {
    // Replaces the shared array for all instances; null makes the next getPropertyDescriptors call
    // rebuild it.
    propertyDescriptors = pPropertyDescriptors;
  }

}
