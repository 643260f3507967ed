/*
 * Supplies JavaBeans introspection metadata for BasicAuthenticationPipelineServlet: a bean
 * descriptor, method descriptors, property descriptors and event set descriptors. Each set is
 * built lazily, the first time its public getter finds the matching static cache null. Each
 * generate method first obtains the shared instance, which also loads the resource bundle the
 * short descriptions come from. It then describes this class's own members in a map and passes
 * that map to a superclass merge step whose result becomes the cached array. Because every cache
 * is static, one generation serves all instances, and the public setters change what every
 * instance sees. A descriptor whose construction throws is logged to System.err and left out, so
 * the others still appear.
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
 * This is the bean info class for the BasicAuthenticationPipelineServlet
 * component.
 **/

public class BasicAuthenticationPipelineServletBeanInfo 
extends GeneratedBeanInfo 
{

    /**
     * This generator's version
     **/
    public static String beanInfoGeneratorVersion = "$Id$";

    /**
     * Shared instance created on demand by getBasicAuthenticationPipelineServletBeanInfo. Every
     * generate method passes it to its merge call, and generateBeanDescriptorData also calls
     * setBeanDescriptor on it. It can be a different object from the instance whose getter started
     * generation, but the descriptor caches below are static, so both see the same data.
     */
    static BasicAuthenticationPipelineServletBeanInfo mBeanInfo;
    /**
     * Cached bean descriptor. Null means not yet generated, so getBeanDescriptor builds it.
     * Setting it back to null through setBeanDescriptor makes the next get rebuild it.
     */
    static BeanDescriptor beanDescriptor;
    /**
     * Cached event set descriptors. They come only from the superclass merge, because
     * generateEventSetDescriptorData registers none of its own.
     */
    static EventSetDescriptor[] eventSetDescriptors;
    /**
     * Cached method descriptors: the 23 entries built in generateMethodDescriptorData, passed
     * through mergeSuperclassMethodBeanInfos, whose return value is stored here.
     */
    static MethodDescriptor[] methodDescriptors;
    /**
     * Cached property descriptors: up to ten entries built in generatePropertyDescriptorData,
     * passed through mergeSuperclassPropertyBeanInfos, whose return value is stored here.
     */
    static PropertyDescriptor[] propertyDescriptors;

    /**
     * Source of every short description. It must be loaded before any generate method calls
     * getString on it. Each generate method ensures this by calling
     * getBasicAuthenticationPipelineServletBeanInfo before its first getString.
     */
    static ResourceBundle mResourceBundle;
    /**
     * Static and synchronized, so concurrent first callers take turns on the class lock and only
     * the first one to find the field null performs the lookup.
     */
    private static synchronized ResourceBundle _initResourceBundle() 
    {
        // If getBundle throws MissingResourceException, the field stays null and the exception
        // leaves this method. It also leaves the calling generate method, since that call is
        // outside any try, so a later call retries the lookup.
        if (mResourceBundle == null) 
        {
            // The one-argument getBundle resolves against the JVM default locale. It falls back to
            // the base bundle when no localized variant exists. Every key read from it in this
            // class starts with BasicAuthenticationPipelineServlet.
            mResourceBundle =
                ResourceBundle.getBundle("atg.servlet.pipeline.PipelineBeanInfoResources");
        }
        // Returns the cached bundle. Callers in this class ignore the return value and read
        // mResourceBundle directly after this call.
        return mResourceBundle;
    }


    //-------------------------------------
    // BasicAuthenticationPipelineServletBeanInfo creation methods
    //-------------------------------------
    private BasicAuthenticationPipelineServletBeanInfo getBasicAuthenticationPipelineServletBeanInfo() 
    {
        // call this first to make sure that our resource bundle is
        // initialized
        _initResourceBundle();
        
        // Creates the shared instance on first use, and every later call returns that same object.
        // The bundle check before it runs on every call, but after a successful load it only
        // re-reads the field.
        if (mBeanInfo == null) 
        {
            mBeanInfo = new BasicAuthenticationPipelineServletBeanInfo();
        }
        return mBeanInfo;
    }
    
    /**
     * Called only from getBeanDescriptor when the cache is null. It builds a descriptor naming
     * BasicAuthenticationPipelineServlet as the bean class, with no customizer class. It stores
     * the descriptor in the static cache, registers it on the shared instance, then hands the
     * class and that instance to mergeSuperclassAttributeBeanInfos.
     */
    private void generateBeanDescriptorData() 
    {
        // Obtained first so that the bundle is loaded and the shared instance exists before
        // anything is stored on it.
        BasicAuthenticationPipelineServletBeanInfo theBasicAuthenticationPipelineServletBeanInfo = getBasicAuthenticationPipelineServletBeanInfo();

        // The static field is set before the merge runs. Any getBeanDescriptor call made during
        // the merge therefore finds it non-null and returns this object instead of starting
        // generation again.
        beanDescriptor = new BeanDescriptor(BasicAuthenticationPipelineServlet.class);
        // setBeanDescriptor writes the same static field, so this repeats the assignment above
        // through the shared instance. The merge then receives an instance whose getBeanDescriptor
        // returns the new descriptor.
        theBasicAuthenticationPipelineServletBeanInfo.setBeanDescriptor(beanDescriptor);

        // merge all the BeanInfo objects that are registered for each 
        // of this bean's superclasses. 
        mergeSuperclassAttributeBeanInfos(BasicAuthenticationPipelineServlet.class,
                                          theBasicAuthenticationPipelineServletBeanInfo);
    }

    /**
     * Called only from getEventSetDescriptors when its cache is null. It adds no entries of its
     * own, so the cached array is whatever the superclass merge returns for an empty map.
     */
    private void generateEventSetDescriptorData() 
    {
        BasicAuthenticationPipelineServletBeanInfo theBasicAuthenticationPipelineServletBeanInfo = getBasicAuthenticationPipelineServletBeanInfo();
        // Stays empty, so the merge receives no event sets declared by
        // BasicAuthenticationPipelineServlet itself.
        ConcurrentHashMap theEventSetDescriptors = new ConcurrentHashMap();

        // merge all the BeanInfo objects that are registered for each 
        // of this bean's superclasses. 
        eventSetDescriptors =
            mergeSuperclassEventSetBeanInfos(BasicAuthenticationPipelineServlet.class,
                                             theBasicAuthenticationPipelineServletBeanInfo,
                                             theEventSetDescriptors);
    }

    /**
     * Called only from getMethodDescriptors when its cache is null. It describes 23 methods of
     * BasicAuthenticationPipelineServlet, each in its own try, so one failure drops only that
     * entry. It collects them in a map keyed by method signature, then stores the merged array.
     * The 8 visible entries carry a bundle description; the 15 hidden entries carry none.
     */
    private void generateMethodDescriptorData() 
    {
        BasicAuthenticationPipelineServletBeanInfo theBasicAuthenticationPipelineServletBeanInfo = getBasicAuthenticationPipelineServletBeanInfo();
        // Keyed by the string methodSignature builds from each resolved Method, so a second put
        // with an equal key replaces the earlier entry. ConcurrentHashMap throws
        // NullPointerException on a null key or value. Any such throw lands in that entry's catch
        // and the entry is skipped.
        ConcurrentHashMap theMethodDescriptors = new ConcurrentHashMap();

        // Generate a method descriptor for each method that is 
        // defined specifically by this class (not inherited from 
        // its superclass).

        try 
        {
            // methodReferenceFor receives the class, the method name, null as the parameter-type
            // list for a no-argument method, and null as its last argument. Every method entry
            // passes null last, while the property entries name a return type there. If resolution
            // throws, the catch below logs it and skips getRealm.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getRealm",
                                                        null, 
                                                        null));
            // Expert is false for all 23 method entries. Visibility is decided per entry by
            // setHidden, and here getRealm stays visible to tools that honour the flag.
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(false);

            // Method keys follow the pattern class, method, shortDescription. A missing key makes
            // getString throw MissingResourceException after the descriptor is built. The catch
            // then drops the whole descriptor, not just its text.
            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getRealm.shortDescription"));

            // The put happens only after every attribute is set, so a throw anywhere above leaves
            // the map without a half-configured entry.
            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            // Logged instead of rethrown, so the remaining descriptors are still built and the map
            // simply lacks getRealm.
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getRealm:");
            t.printStackTrace();
        }

        try 
        {
            // One ParameterDescriptor per declared parameter: the array length of 1 matches the
            // single type name passed below. Only the name is set.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pRealm");
        
            // Parameter types are given as fully qualified names. For setRealm, the single entry
            // java.lang.String selects the setter that takes one String.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setRealm",
                                                        new String[] {
                                                            "java.lang.String"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            // The setter is hidden while the realm property built later stays visible, so tools
            // honouring the flag show realm as a property. No hidden entry in this method gets a
            // short description.
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            // Catching Throwable instead of Exception also covers Errors, such as a class that
            // cannot be loaded while a parameter type is being resolved. Either way only this
            // entry is lost.
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setRealm:");
            t.printStackTrace();
        }

        try 
        {
            // A visible getter with its own bundle key. No setter entry exists for it, and the
            // matching property further down is built read-only.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getAuthenticateHeaderValue",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getAuthenticateHeaderValue.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getAuthenticateHeaderValue:");
            t.printStackTrace();
        }

        try 
        {
            // The parameter type is the array name java.lang.String[], so this entry resolves only
            // against a setter that takes a String array.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pNoWarnIfNonexistantLoginNames");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setNoWarnIfNonexistantLoginNames",
                                                        new String[] {
                                                            "java.lang.String[]"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            // Both accessors of noWarnIfNonexistantLoginNames are hidden, as is its property
            // descriptor later, so no visible entry refers to it.
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setNoWarnIfNonexistantLoginNames:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getNoWarnIfNonexistantLoginNames",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            // Hidden like its setter above, and therefore without a short description key.
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getNoWarnIfNonexistantLoginNames:");
            t.printStackTrace();
        }

        try 
        {
            // This single-name method and the remove method below each take one String labelled
            // pLoginName. Neither is part of any property descriptor, so they reach tools only as
            // these hidden method entries.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pLoginName");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "addNoWarnIfNonExistantLoginName",
                                                        new String[] {
                                                            "java.lang.String"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.addNoWarnIfNonExistantLoginName:");
            t.printStackTrace();
        }

        try 
        {
            // Same parameter name and type as the add entry above. Each has its own try, so a
            // failure resolving one does not affect the other.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pLoginName");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "removeNoWarnIfNonExistantLoginName",
                                                        new String[] {
                                                            "java.lang.String"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.removeNoWarnIfNonExistantLoginName:");
            t.printStackTrace();
        }

        try 
        {
            // A visible getter whose setter below is hidden. This split is used by six of the nine
            // get/set pairs described here.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getAuthenticator",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getAuthenticator.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getAuthenticator:");
            t.printStackTrace();
        }

        try 
        {
            // The parameter is labelled pAuthenticator and typed by the name
            // atg.servlet.pipeline.Authenticator, the same name the authenticator property
            // descriptor uses later for both accessors.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pAuthenticator");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setAuthenticator",
                                                        new String[] {
                                                            "atg.servlet.pipeline.Authenticator"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setAuthenticator:");
            t.printStackTrace();
        }

        try 
        {
            // Both accessors of authenticationMessageTrigger are hidden, matching its hidden
            // property descriptor, so neither needs a bundle key.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getAuthenticationMessageTrigger",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getAuthenticationMessageTrigger:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            // The parameter type is named from the atg.nucleus.dms package, and the same name
            // appears in the property descriptor for this trigger.
            methodParameterDescriptors[0].setName("pAuthenticationMessageTrigger");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setAuthenticationMessageTrigger",
                                                        new String[] {
                                                            "atg.nucleus.dms.AuthenticationMessageTrigger"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setAuthenticationMessageTrigger:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pMap");
        
            // Unlike the other pairs, this setter is visible with a short description while
            // getPathAuthenticatorMap below is hidden. Its single parameter is labelled pMap and
            // typed atg.nucleus.ServiceMap.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setPathAuthenticatorMap",
                                                        new String[] {
                                                            "atg.nucleus.ServiceMap"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.setPathAuthenticatorMap.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setPathAuthenticatorMap:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getPathAuthenticatorMap",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            // Hidden, the reverse of the usual getter visibility in this method. The
            // pathAuthenticatorMap property itself is still built visible later.
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getPathAuthenticatorMap:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getEnabled",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            // A visible getter for the enabled flag with its own method-level bundle key, separate
            // from the enabled property key built later.
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getEnabled.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getEnabled:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            // The type is written as the primitive name boolean, the same spelling used by the two
            // logging setters and by the boolean property entries.
            methodParameterDescriptors[0].setName("pEnabled");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setEnabled",
                                                        new String[] {
                                                            "boolean"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setEnabled:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getLogSuccessfulAuthentications",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            // The two logging getters are visible and described, while their setters are hidden,
            // following the common split in this method.
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getLogSuccessfulAuthentications.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getLogSuccessfulAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            // Both logging setters label their parameter pDoLog. Parameter names only label
            // descriptors and need not differ between methods.
            methodParameterDescriptors[0].setName("pDoLog");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setLogSuccessfulAuthentications",
                                                        new String[] {
                                                            "boolean"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setLogSuccessfulAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getLogFailedAuthentications",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getLogFailedAuthentications.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getLogFailedAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pDoLog");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setLogFailedAuthentications",
                                                        new String[] {
                                                            "boolean"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setLogFailedAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "getUnauthorizedMessage",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            // Visible getter with a bundle description. The setter below is hidden, and the
            // unauthorizedMessage property descriptor references both of them.
            theMethodDescriptor.setHidden(false);

            theMethodDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.getUnauthorizedMessage.shortDescription"));

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.getUnauthorizedMessage:");
            t.printStackTrace();
        }

        try 
        {
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[1];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pUnauthorizedMessage");
        
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "setUnauthorizedMessage",
                                                        new String[] {
                                                            "java.lang.String"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.setUnauthorizedMessage:");
            t.printStackTrace();
        }

        try 
        {
            // The lifecycle method and the request-handling method below are described too, but
            // hidden, so tools that respect the flag do not offer them.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "doStartService",
                                                        null, 
                                                        null));
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.doStartService:");
            t.printStackTrace();
        }

        try 
        {
            // Two descriptors in the same order as the two type names below: index 0 labels the
            // request and index 1 the response.
            ParameterDescriptor[] methodParameterDescriptors = new ParameterDescriptor[2];
            methodParameterDescriptors[0] = new ParameterDescriptor();
            methodParameterDescriptors[0].setName("pRequest");
            methodParameterDescriptors[1] = new ParameterDescriptor();
            methodParameterDescriptors[1].setName("pResponse");
        
            // service is identified by both parameter type names. An overload with other request
            // or response types would be a different Method and gets no entry here.
            MethodDescriptor theMethodDescriptor =
                new MethodDescriptor(methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                        "service",
                                                        new String[] {
                                                            "atg.servlet.DynamoHttpServletRequest",
                                                            "atg.servlet.DynamoHttpServletResponse"
                                                        },
                                                        null), methodParameterDescriptors);
            theMethodDescriptor.setExpert(false);
            theMethodDescriptor.setHidden(true);

            theMethodDescriptors.put(methodSignature(theMethodDescriptor.getMethod()), theMethodDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding method descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.service:");
            t.printStackTrace();
        }


        // merge all the MethodDescriptor objects that are registered for each 
        // of this bean's superclasses. 
        methodDescriptors =
            mergeSuperclassMethodBeanInfos(BasicAuthenticationPipelineServlet.class,
                                           theBasicAuthenticationPipelineServletBeanInfo,
                                           theMethodDescriptors);
    }

    /**
     * Called only from getPropertyDescriptors when its cache is null. It builds ten property
     * descriptors, each pairing an explicitly resolved getter with its setter, except one that has
     * no setter. They are keyed by property name, and the merged array is stored. Eight are
     * visible with a bundle description; noWarnIfNonexistantLoginNames and
     * authenticationMessageTrigger are hidden without one.
     */
    private void generatePropertyDescriptorData() 
    {
        BasicAuthenticationPipelineServletBeanInfo theBasicAuthenticationPipelineServletBeanInfo = getBasicAuthenticationPipelineServletBeanInfo();
        // Keyed by property name, so each name appears once; a later put with the same name would
        // replace the earlier descriptor.
        ConcurrentHashMap thePropertyDescriptors = new ConcurrentHashMap();

        // Generate a property descriptor for each property that is 
        // defined specifically by this class (not inherited from 
        // its superclass).

        try 
        {
            // This PropertyDescriptor constructor uses exactly the two Methods given and does no
            // name-based lookup. Here the last argument of methodReferenceFor names the return
            // type: java.lang.String for the getter, void for the setter. The constructor throws
            // IntrospectionException for an empty name or when the getter's return type and
            // setter's parameter type disagree. The catch turns that into a skipped property.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("unauthorizedMessage",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getUnauthorizedMessage",
                                                          null, 
                                                          "java.lang.String"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setUnauthorizedMessage",
                                                          new String[] { "java.lang.String" },
                                                          "void"));
            // Neither bound nor constrained, so tools expect no property change or vetoable change
            // events for this property. Every property built here uses these two settings.
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            // A null editor class leaves editor choice to the default lookup by property type, as
            // for every property in this method.
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            // Property keys use the property name, not the accessor name. This one reads
            // BasicAuthenticationPipelineServlet.unauthorizedMessage.shortDescription, while the
            // method entry read
            // BasicAuthenticationPipelineServlet.getUnauthorizedMessage.shortDescription, so the
            // bundle needs both keys.
            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.unauthorizedMessage.shortDescription"));

            // getName returns the name passed to the constructor, so this entry is stored under
            // unauthorizedMessage.
            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.unauthorizedMessage:");
            t.printStackTrace();
        }

        try 
        {
            // The getter's return type and the setter's parameter are both named boolean. The
            // constructor's type check passes only when the resolved methods agree on that type.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("logSuccessfulAuthentications",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getLogSuccessfulAuthentications",
                                                          null, 
                                                          "boolean"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setLogSuccessfulAuthentications",
                                                          new String[] { "boolean" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.logSuccessfulAuthentications.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.logSuccessfulAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            // Both accessors are referenced even though the method entries hide the getter, and
            // the property itself is left visible.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("pathAuthenticatorMap",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getPathAuthenticatorMap",
                                                          null, 
                                                          "atg.nucleus.ServiceMap"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setPathAuthenticatorMap",
                                                          new String[] { "atg.nucleus.ServiceMap" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.pathAuthenticatorMap.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.pathAuthenticatorMap:");
            t.printStackTrace();
        }

        try 
        {
            // The same boolean pattern as logSuccessfulAuthentications, with its own
            // property-level bundle key.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("logFailedAuthentications",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getLogFailedAuthentications",
                                                          null, 
                                                          "boolean"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setLogFailedAuthentications",
                                                          new String[] { "boolean" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.logFailedAuthentications.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.logFailedAuthentications:");
            t.printStackTrace();
        }

        try 
        {
            // Built as a plain PropertyDescriptor over a String array, so tools see one
            // array-valued property, not indexed access. The add and remove methods are not part
            // of it.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("noWarnIfNonexistantLoginNames",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getNoWarnIfNonexistantLoginNames",
                                                          null, 
                                                          "java.lang.String[]"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setNoWarnIfNonexistantLoginNames",
                                                          new String[] { "java.lang.String[]" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(true);

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.noWarnIfNonexistantLoginNames:");
            t.printStackTrace();
        }

        try 
        {
            // The realm property pairs the visible getRealm with the hidden setRealm, and takes a
            // description keyed by the property name realm.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("realm",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getRealm",
                                                          null, 
                                                          "java.lang.String"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setRealm",
                                                          new String[] { "java.lang.String" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.realm.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.realm:");
            t.printStackTrace();
        }

        try 
        {
            // The getter's return type and the setter's parameter both name
            // atg.servlet.pipeline.Authenticator, so the constructor's type check compares the
            // resolved methods against that one type.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("authenticator",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getAuthenticator",
                                                          null, 
                                                          "atg.servlet.pipeline.Authenticator"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setAuthenticator",
                                                          new String[] { "atg.servlet.pipeline.Authenticator" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.authenticator.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.authenticator:");
            t.printStackTrace();
        }

        try 
        {
            // getEnabled is passed as the read method for a boolean property. Because the Method
            // is given explicitly, the constructor performs no is-prefix lookup.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("enabled",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getEnabled",
                                                          null, 
                                                          "boolean"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setEnabled",
                                                          new String[] { "boolean" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.enabled.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.enabled:");
            t.printStackTrace();
        }

        try 
        {
            // Hidden and without a description, in line with its two hidden accessors in the
            // method list.
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("authenticationMessageTrigger",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getAuthenticationMessageTrigger",
                                                          null, 
                                                          "atg.nucleus.dms.AuthenticationMessageTrigger"),
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "setAuthenticationMessageTrigger",
                                                          new String[] { "atg.nucleus.dms.AuthenticationMessageTrigger" },
                                                          "void"));
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(true);

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.authenticationMessageTrigger:");
            t.printStackTrace();
        }

        try 
        {
            // This property doesn't have a setter...
            PropertyDescriptor thePropertyDescriptor =
                new PropertyDescriptor("authenticateHeaderValue",
                                       methodReferenceFor(BasicAuthenticationPipelineServlet.class,
                                                          "getAuthenticateHeaderValue",
                                                          null, 
                                                          "java.lang.String"),
                                                          null);

            // With a null write method the descriptor is read-only: getWriteMethod returns null,
            // so tools cannot set authenticateHeaderValue. The constructor checks only the
            // getter's shape.
            thePropertyDescriptor.setBound(false);
            thePropertyDescriptor.setConstrained(false);
            thePropertyDescriptor.setPropertyEditorClass(null);
            thePropertyDescriptor.setExpert(false);
            thePropertyDescriptor.setHidden(false);

            thePropertyDescriptor.setShortDescription(mResourceBundle.getString("BasicAuthenticationPipelineServlet.authenticateHeaderValue.shortDescription"));

            thePropertyDescriptors.put(thePropertyDescriptor.getName(), thePropertyDescriptor);
        } 
        catch (Throwable t) 
        {
            // Even if this last property fails, the merge still runs, with the properties whose
            // try blocks succeeded.
            System.err.println("Error adding property descriptor atg.servlet.pipeline.BasicAuthenticationPipelineServlet.authenticateHeaderValue:");
            t.printStackTrace();
        }


        // Now merge all the PropertyDescriptor objects that are registered for each 
        // of this bean's superclasses. 
        propertyDescriptors =
            mergeSuperclassPropertyBeanInfos(BasicAuthenticationPipelineServlet.class,
                                             theBasicAuthenticationPipelineServletBeanInfo,
                                             thePropertyDescriptors);

    }

        
    //-------------------------------------
    // BasicAuthenticationPipelineServletBeanInfo getter/setter methods
    //-------------------------------------


    /**
     * This returns a BeanDescriptor that provides overall information
     * about the BasicAuthenticationPipelineServlet class, including 
     * things like custom property editors and shortDescription text.
     **/
    public BeanDescriptor getBeanDescriptor() 
    {
        // Null means not yet generated. Generation fills the static field, so later calls on any
        // instance return the same descriptor without rebuilding.
        if (beanDescriptor == null) 
        {
            generateBeanDescriptorData();
        } 
        return beanDescriptor;
    }

    /**
     * This sets a BeanDescriptor that provides overall information
     * about the BasicAuthenticationPipelineServlet class, including 
     * things like custom property editors and shortDescription text.
     **/
    public void setBeanDescriptor(BeanDescriptor theBeanDescriptor) 
    {
        // Writes the cache shared by all instances. generateBeanDescriptorData also calls it with
        // the freshly built descriptor, and passing null makes the next get rebuild it.
        beanDescriptor = theBeanDescriptor;
    }

    /**
     * This returns an array of EventSetDescriptor objects that 
     * describe the event sets defined by the BasicAuthenticationPipelineServlet class.
     **/
    public EventSetDescriptor[] getEventSetDescriptors() 
    {
        // The merge result is stored as returned. If it were null, every call would repeat
        // generation.
        if (eventSetDescriptors == null) 
        {
            generateEventSetDescriptorData();
        } 
        return eventSetDescriptors;
    }

    /**
     * This sets an array of EventSetDescriptor objects that 
     * describe the event sets defined by the BasicAuthenticationPipelineServlet class.
     **/
    public void setEventSetDescriptors(EventSetDescriptor[] theEventSetDescriptors) 
    {
        // Replaces the static cache for all instances; a null argument makes the next get
        // regenerate the array.
        eventSetDescriptors = theEventSetDescriptors;
    }

    /**
     * This returns an array of MethodDescriptor objects that 
     * describe the methods defined by the BasicAuthenticationPipelineServlet class.
     **/
    public MethodDescriptor[] getMethodDescriptors() 
    {
        // The first call builds the 23 method entries and runs the merge. The array is then reused
        // until it is replaced through setMethodDescriptors.
        if (methodDescriptors == null) 
        {
            generateMethodDescriptorData();
        } 
        return methodDescriptors;
    }

    /**
     * This sets an array of MethodDescriptor objects that 
     * describe the methods defined by the BasicAuthenticationPipelineServlet class.
     **/
    public void setMethodDescriptors(MethodDescriptor[] theMethodDescriptors) 
    {
        // Stores the caller's array by reference in the shared static field, so later changes the
        // caller makes to that array show through getMethodDescriptors.
        methodDescriptors = theMethodDescriptors;
    }


    /**
     * This returns an array of PropertyDescriptor objects that 
     * describe the properties defined by the BasicAuthenticationPipelineServlet class.
     **/
    public PropertyDescriptor[] getPropertyDescriptors() 
    {
        // Lazy like the other getters. A property dropped by a failed try stays missing until the
        // cache is reset to null and regenerated.
        if (propertyDescriptors == null) 
        {
            generatePropertyDescriptorData();
        } 
        return propertyDescriptors;
    }

    /**
     * Set an array of PropertyDescriptor objects.  This array 
     * describes the properties defined by the BasicAuthenticationPipelineServlet class.
     **/
    public void setPropertyDescriptors(PropertyDescriptor[] thePropertyDescriptors) 
    {
        // Stored by reference in the static field and shared by all instances; a null argument
        // forces regeneration on the next get.
        propertyDescriptors = thePropertyDescriptors;
    }

}
