/*
 * Supplies JavaBeans introspection data for the atg.repository.Repository interface: a bean
 * descriptor, method descriptors, read-only property descriptors and an event set array. Each
 * piece is built the first time its getter finds the matching static field null. Each generate
 * method first gets the shared resource bundle and a single shared instance through
 * getRepositoryBeanInfo. It then builds descriptors one at a time into a local map and hands that
 * map to an inherited mergeSuperclass call, whose result becomes the cached array. The four caches
 * and the bundle are static, so every instance returns the same arrays, and a setter call replaces
 * them for all instances.
 */
package atg.repository;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <code>RepositoryBeanInfo</code>
 * BeanInfo class  for <code>atg.repository.Repository</code>.
 */

@SuppressWarnings("ALL")
public class RepositoryBeanInfo extends GeneratedBeanInfo
{
  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * The single instance passed to the inherited merge calls and to setBeanDescriptor.
   * getRepositoryBeanInfo creates it on first need, separately from whichever instance had its
   * getter called.
   */
  static RepositoryBeanInfo mBeanInfo;

  /**
   * Static caches shared by all instances. A null value is what makes the matching getter run its
   * generate method, so setting one to null through its setter forces a rebuild on the next get.
   */
  static BeanDescriptor beanDescriptor;
  static EventSetDescriptor [] eventSetDescriptors;
  static MethodDescriptor [] methodDescriptors;
  static PropertyDescriptor [] propertyDescriptors;

  /**
   * Loaded once by _initResourceBundle. Every generate method calls getRepositoryBeanInfo before
   * its first getString, and that call loads the bundle, so the generate methods read this field
   * without a null check.
   */
  static ResourceBundle mResourceBundle;
  /**
   * Static and synchronized, so concurrent first calls contend for the class lock and the bundle
   * is looked up once; later calls return the cached value. If the bundle cannot be found,
   * ResourceBundle.getBundle throws MissingResourceException. That exception leaves whichever
   * getter triggered the load, because each generate method calls this outside its try blocks.
   */
  private static synchronized ResourceBundle _initResourceBundle ()
  {
    if (mResourceBundle == null) {
          mResourceBundle = ResourceBundle.getBundle ("atg.repository.RepositoryBeanInfoResources");
    }
    return (mResourceBundle);
  }

  /**
   * Loads the bundle before anything else, then returns the lazily created shared instance. Both
   * results are needed before any descriptor text or merge call can be produced.
   */
  private RepositoryBeanInfo getRepositoryBeanInfo ()
  {
    _initResourceBundle();
    if (mBeanInfo == null)
      mBeanInfo = new RepositoryBeanInfo();
    return mBeanInfo;
  }

  private void generateBeanDescriptorData ()
  {
    RepositoryBeanInfo beanInfo = getRepositoryBeanInfo ();
     // The static field is assigned before setBeanDescriptor is called on the shared instance.
     // Because that setter writes the same static field, both steps leave the same descriptor in
     // place.
     beanDescriptor        = new BeanDescriptor (atg.repository.Repository.class);
    beanDescriptor.setExpert            ( /* is Expert */                       false );
    beanDescriptor.setHidden            ( /* is Hidden */                       false );
            // This lookup sits outside any try, so a missing key throws MissingResourceException
            // out of getBeanDescriptor. The static field is already assigned by then, so a later
            // getBeanDescriptor call returns that descriptor without generating it again.
            beanDescriptor.setShortDescription (mResourceBundle.getString ( "Repository.shortDescription" ));
    beanInfo.setBeanDescriptor (beanDescriptor);

    // Called last, once the shared instance already holds the new descriptor. It receives both the
    // interface class and that instance.
    mergeSuperclassAttributeBeanInfos (atg.repository.Repository.class, beanInfo);
  }

  private void generateEventSetDescriptorData ()
  {
    RepositoryBeanInfo beanInfo = getRepositoryBeanInfo ();
    // Left empty because no events are declared here. The cached array is whatever the inherited
    // merge returns for an empty map.
    ConcurrentHashMap esdHash = new ConcurrentHashMap ();
    eventSetDescriptors = mergeSuperclassEventSetBeanInfos (atg.repository.Repository.class, beanInfo, esdHash);
  }

  private void generateMethodDescriptorData ()
  {
    RepositoryBeanInfo beanInfo = getRepositoryBeanInfo ();
    // Collects descriptors keyed by methodSignature of the resolved Method. The overloads of
    // getItem, getItems, getView and getItemDescriptor therefore land in separate entries as long
    // as their signatures differ.
    ConcurrentHashMap mdHash = new ConcurrentHashMap ();
    MethodDescriptor md;
    ParameterDescriptor param;
    // Each method is described inside its own try. Any Throwable raised while resolving the method
    // or reading a bundle key is printed to standard error and skips only that descriptor, and the
    // remaining descriptors are still added.
    try {
      // A null parameter-type array selects the no-argument method. The fourth argument is null
      // for plain method lookups, while the property descriptors further down pass the getter's
      // return type name there.
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getRepositoryName",
                                 null,
                                 null));
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       false );
      md.setShortDescription (mResourceBundle.getString ( "Repository.getRepositoryName.shortDescription" ));
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getRepositoryName:");
      t.printStackTrace ();
    }
    
    try {
      // Parameter descriptors carry a name and a bundle-sourced description. Their order in the
      // array must match the parameter type names given to methodReferenceFor for the same method.
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pId" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getItem(pId).param0.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItem",
                                 new String [] {"java.lang.String"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      // Every method that takes arguments is marked hidden and gets descriptions only on its
      // parameters. The no-argument getters stay visible and get a method-level description
      // instead.
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItem:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pId" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getItem(pId,pDescriptorName).param0.shortDescription" ));
      ParameterDescriptor param2 = new ParameterDescriptor ();
      param2.setName               ( /* param  name */                    "pDescriptorName" );
      param2.setShortDescription (mResourceBundle.getString ( "Repository.getItem(pId,pDescriptorName).param1.shortDescription" ));
      // Two String parameters select the overload that also takes a descriptor name, so this entry
      // is separate from the one-argument getItem above.
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItem",
                                 new String [] {"java.lang.String","java.lang.String"},
                                 null), 
                                 new ParameterDescriptor [] { param,param2 });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItem:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      // Unlike every other parameter here, pIds for the one-argument getItems gets no short
      // description, so no bundle key is read for it.
      param.setName               ( /* param  name */                    "pIds" );
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItems",
                                 new String [] {"java.lang.String[]"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItems:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pIds" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getItems(pIds,pDescriptorName).param0.shortDescription" ));
      ParameterDescriptor param2 = new ParameterDescriptor ();
      param2.setName               ( /* param  name */                    "pDescriptorName" );
      param2.setShortDescription (mResourceBundle.getString ( "Repository.getItems(pIds,pDescriptorName).param1.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItems",
                                 new String [] {"java.lang.String[]","java.lang.String"},
                                 null), 
                                 new ParameterDescriptor [] { param,param2 });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItems:");
      t.printStackTrace ();
    }
    
    try {
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getDefaultViewName",
                                 null,
                                 null));
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       false );
      md.setShortDescription (mResourceBundle.getString ( "Repository.getDefaultViewName.shortDescription" ));
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getDefaultViewName:");
      t.printStackTrace ();
    }
    
    try {
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getViewNames",
                                 null,
                                 null));
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       false );
      md.setShortDescription (mResourceBundle.getString ( "Repository.getViewNames.shortDescription" ));
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getViewNames:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pName" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getView(pName).param0.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getView",
                                 new String [] {"java.lang.String"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getView:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pDesc" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getView(pDesc).param0.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getView",
                                 new String [] {"atg.repository.RepositoryItemDescriptor"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getView:");
      t.printStackTrace ();
    }
    
    try {
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItemDescriptorNames",
                                 null,
                                 null));
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       false );
      md.setShortDescription (mResourceBundle.getString ( "Repository.getItemDescriptorNames.shortDescription" ));
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItemDescriptorNames:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pName" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getItemDescriptor(pName).param0.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItemDescriptor",
                                 new String [] {"java.lang.String"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItemDescriptor:");
      t.printStackTrace ();
    }
    
    try {
      param = new ParameterDescriptor ();
      param.setName               ( /* param  name */                    "pDesc" );
      param.setShortDescription (mResourceBundle.getString ( "Repository.getItemDescriptor(pDesc).param0.shortDescription" ));
      md = new MethodDescriptor (methodReferenceFor (atg.repository.Repository.class,
                                 "getItemDescriptor",
                                 new String [] {"atg.repository.RepositoryItemDescriptor"},
                                 null), 
                                 new ParameterDescriptor [] { param });
      md.setExpert                (	/* is Expert */                       false );
      md.setHidden                (	/* is Hidden */                       true );
      mdHash.put (methodSignature (md.getMethod()), md);
    } catch (Throwable t) {
      System.err.println("Error adding method descriptor atg.repository.Repository.getItemDescriptor:");
      t.printStackTrace ();
    }
    
    // Merging happens once, after every local descriptor has been tried. The returned array is
    // cached even when some entries were skipped by caught errors, so those methods stay missing
    // until the field is reset to null.
    methodDescriptors = mergeSuperclassMethodBeanInfos (atg.repository.Repository.class, beanInfo, mdHash);
  }

  private void generatePropertyDescriptorData ()
  {
    RepositoryBeanInfo beanInfo = getRepositoryBeanInfo ();
    // Keyed by property name, so a second descriptor under the same name would replace the first.
    ConcurrentHashMap pdHash = new ConcurrentHashMap ();
    PropertyDescriptor pd;
     try {
        // Passing null as the write method makes this a read-only property in java.beans terms.
        // The read method is resolved from the Repository interface along with its expected return
        // type, here a String array.
        pd = new PropertyDescriptor ("itemDescriptorNames",
                          methodReferenceFor (atg.repository.Repository.class,
                                              "getItemDescriptorNames",
                                              null,
                                              "java.lang.String[]"),
                          null); 
       // Not bound and not constrained, and a null editor class leaves editor selection to the
       // tool's default lookup for the property type.
       pd.setBound                          (      /* is Bound */                      false );
       pd.setConstrained                    (      /* is Constrained */                false );
       pd.setPropertyEditorClass    (       /* property Editor class */         null );
       pd.setExpert                 (      /* is Expert */             false );
       pd.setHidden                 (      /* is Hidden */             false );
             // Unlike the method loop, a missing key here lands in the catch, so only this
             // property is dropped and the remaining three are still tried.
             pd.setShortDescription (mResourceBundle.getString ( "Repository.itemDescriptorNames.shortDescription" ));
       pdHash.put (pd.getName(), pd);
     } catch (Throwable t) {
       System.err.println("Error adding property descriptor atg.repository.Repository.itemDescriptorNames:");
       t.printStackTrace ();
     }
    
     try {
        pd = new PropertyDescriptor ("viewNames",
                          methodReferenceFor (atg.repository.Repository.class,
                                              "getViewNames",
                                              null,
                                              "java.lang.String[]"),
                          null); 
       pd.setBound                          (      /* is Bound */                      false );
       pd.setConstrained                    (      /* is Constrained */                false );
       pd.setPropertyEditorClass    (       /* property Editor class */         null );
       pd.setExpert                 (      /* is Expert */             false );
       pd.setHidden                 (      /* is Hidden */             false );
             pd.setShortDescription (mResourceBundle.getString ( "Repository.viewNames.shortDescription" ));
       pdHash.put (pd.getName(), pd);
     } catch (Throwable t) {
       System.err.println("Error adding property descriptor atg.repository.Repository.viewNames:");
       t.printStackTrace ();
     }
    
     try {
        // repositoryName and defaultViewName follow the same pattern, with a single String as the
        // getter's return type.
        pd = new PropertyDescriptor ("repositoryName",
                          methodReferenceFor (atg.repository.Repository.class,
                                              "getRepositoryName",
                                              null,
                                              "java.lang.String"),
                          null); 
       pd.setBound                          (      /* is Bound */                      false );
       pd.setConstrained                    (      /* is Constrained */                false );
       pd.setPropertyEditorClass    (       /* property Editor class */         null );
       pd.setExpert                 (      /* is Expert */             false );
       pd.setHidden                 (      /* is Hidden */             false );
             pd.setShortDescription (mResourceBundle.getString ( "Repository.repositoryName.shortDescription" ));
       pdHash.put (pd.getName(), pd);
     } catch (Throwable t) {
       System.err.println("Error adding property descriptor atg.repository.Repository.repositoryName:");
       t.printStackTrace ();
     }
    
     try {
        pd = new PropertyDescriptor ("defaultViewName",
                          methodReferenceFor (atg.repository.Repository.class,
                                              "getDefaultViewName",
                                              null,
                                              "java.lang.String"),
                          null); 
       pd.setBound                          (      /* is Bound */                      false );
       pd.setConstrained                    (      /* is Constrained */                false );
       pd.setPropertyEditorClass    (       /* property Editor class */         null );
       pd.setExpert                 (      /* is Expert */             false );
       pd.setHidden                 (      /* is Hidden */             false );
             pd.setShortDescription (mResourceBundle.getString ( "Repository.defaultViewName.shortDescription" ));
       pdHash.put (pd.getName(), pd);
     } catch (Throwable t) {
       System.err.println("Error adding property descriptor atg.repository.Repository.defaultViewName:");
       t.printStackTrace ();
     }
    

    // The four properties expose getters that generateMethodDescriptorData also lists as visible
    // methods. The merged result is cached the same way as the method array.
    propertyDescriptors = mergeSuperclassPropertyBeanInfos (atg.repository.Repository.class,
                                                            beanInfo,
                                                            pdHash);

  }
  public BeanDescriptor getBeanDescriptor ()
  {
    // Generation runs only while the field is null, including after setBeanDescriptor was called
    // with null.
    if (beanDescriptor == null) {
      generateBeanDescriptorData ();
    }
    return (beanDescriptor);
  }

  public void setBeanDescriptor (BeanDescriptor _bd)
  {
    // Writes the static field, so every instance sees the change, including the shared instance
    // from getRepositoryBeanInfo.
    beanDescriptor = _bd;
  }

  public EventSetDescriptor [] getEventSetDescriptors ()
  {
    // Built on first request from an empty local map plus whatever the inherited merge
    // contributes.
    if (eventSetDescriptors == null) {
      generateEventSetDescriptorData ();
    }
    return (eventSetDescriptors);
  }

  public void setEventSetDescriptors (EventSetDescriptor [] _esd)
  {
    // Replaces the shared array for all instances; passing null makes the next getter call rebuild
    // it.
    eventSetDescriptors = _esd;
  }

  public MethodDescriptor [] getMethodDescriptors ()
  {
    // Only the first call, or a call after the field was set to null, resolves the methods and
    // reads their bundle keys.
    if (methodDescriptors == null) {
       generateMethodDescriptorData ();
    }
    return (methodDescriptors);
  }

  public void setMethodDescriptors (MethodDescriptor [] _md)
  {
    // Replaces the shared method array; the caller's array is stored directly as passed.
    methodDescriptors = _md;
  }

  public PropertyDescriptor [] getPropertyDescriptors ()
  {
    // Lazily builds the read-only properties; a bundle that cannot be loaded propagates
    // MissingResourceException from here.
    if (propertyDescriptors == null) {
      generatePropertyDescriptorData ();
    }
    return (propertyDescriptors);
  }

  public void setPropertyDescriptors (PropertyDescriptor [] _pd)
  {
    // Static assignment, so the new array is returned by every instance's getPropertyDescriptors
    // until it is replaced again.
    propertyDescriptors = _pd;
  }

}
