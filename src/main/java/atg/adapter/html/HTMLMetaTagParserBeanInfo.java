/*
 * Builds and caches the JavaBeans descriptors that describe atg.adapter.html.HTMLMetaTagParser:
 * one bean descriptor, one event set, a method descriptor per exposed method, and a property
 * descriptor per getter/setter pair. Each public getter builds its array on the first call and
 * stores it in a static field, so every instance shares one result. Each generator fills a
 * ConcurrentHashMap, one guarded block per entry, and hands the map to a merge helper inherited
 * from GeneratedBeanInfo. The generators first go through getHTMLMetaTagParserBeanInfo, which
 * loads the resource bundle that later blocks read directly for parameter and property
 * descriptions.
 */
package atg.adapter.html;

import atg.beaninfo.GeneratedBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every descriptor is kept in a static field, so the instance is only a handle. Any instance's
 * getters and setters read and write the same shared arrays.
 */
public class HTMLMetaTagParserBeanInfo 
	extends GeneratedBeanInfo
{
  //-------------------------------------
  // Member variables

  public static String beanInfoGeneratorVersion = "$Id$";

  /**
   * Shared instance that the generators pass to the merge helpers as the bean info being filled.
   * It is created lazily by getHTMLMetaTagParserBeanInfo and never reset here.
   */
  static HTMLMetaTagParserBeanInfo mBeanInfo;
  /**
   * Null means the bean descriptor has not been built yet. getBeanDescriptor tests this to decide
   * whether to run generateBeanDescriptorData.
   */
  static BeanDescriptor beanDescriptor;
  /**
   * Holds the merged event-set array once built. A null value makes the next
   * getEventSetDescriptors call rebuild it.
   */
  static EventSetDescriptor[] eventSetDescriptors;
  /**
   * Holds the merged method array. It is filled only by generateMethodDescriptorData or by
   * setMethodDescriptors.
   */
  static MethodDescriptor[] methodDescriptors;
  /**
   * Holds the merged property array. A null value triggers generatePropertyDescriptorData on the
   * next read.
   */
  static PropertyDescriptor[] propertyDescriptors;
  /**
   * Loaded once by _initResourceBundle. The method and property generators read it without a null
   * check, so a block that runs before it is set fails on the first getString and is skipped by
   * its catch.
   */
  static ResourceBundle mResourceBundle;

  //-------------------------------------
  /**
   * Init a ResourceBundle for this beaninfo to use.
   * Only one resource bundle will be created.  
   * 
   * @return a ResourceBundle localized for this beaninfo
   */
  private static synchronized ResourceBundle _initResourceBundle ()
  {
    // ResourceBundle.getBundle uses the default locale. If the bundle cannot be found it throws
    // MissingResourceException, which is not caught here. The exception passes out through the
    // generator and the public getter that called it.
    String bundleName = "atg.adapter.html.HtmlBeanInfoResources";
    // The method is synchronized and the bundle is loaded only while the field is null, so
    // concurrent first callers share one bundle and later calls skip the lookup.
    if (mResourceBundle == null) {
      mResourceBundle = ResourceBundle.getBundle(bundleName);
    }
    // The return value is ignored by getHTMLMetaTagParserBeanInfo. Callers rely on the side effect
    // of the static field being set.
    return mResourceBundle;
  }

  //-------------------------------------
  /**
   * @return an instance of HTMLMetaTagParserBeanInfo
   */
  private HTMLMetaTagParserBeanInfo getHTMLMetaTagParserBeanInfo ()
  {
    // This must run before any generator block calls mResourceBundle.getString. Every generator
    // calls this method first, which is what guarantees the bundle is loaded in time.
    _initResourceBundle();
    // The instance is created at most once per loaded class while the field stays non-null. Every
    // generator therefore hands the same object to the merge helpers.
    if (mBeanInfo == null) {
      mBeanInfo = new HTMLMetaTagParserBeanInfo();
    }
    // The generators keep this only as a local and use it solely as the argument to
    // setBeanDescriptor or the merge helpers.
    return mBeanInfo;
  }

  //-------------------------------------
  /**
   * Builds the BeanDescriptor for the target class atg.adapter.html.HTMLMetaTagParser
   * and merges in the superclass attributes.
   */
  private void generateBeanDescriptorData ()
  {
      // BeanDescriptor is stored as a static member
      HTMLMetaTagParserBeanInfo beanInfo = getHTMLMetaTagParserBeanInfo();
      // The descriptor is built with the target class only and no customizer class, so its name
      // comes from that class.
      beanDescriptor = new BeanDescriptor(atg.adapter.html.HTMLMetaTagParser.class);
      // setBeanDescriptor assigns the same static field through this reference, so the value read
      // later by getBeanDescriptor is the one just created.
      beanInfo.setBeanDescriptor(beanDescriptor);
      // The merge runs after the descriptor is stored, so anything the helper changes through the
      // bean info lands on the descriptor that getBeanDescriptor returns.
      mergeSuperclassAttributeBeanInfos(atg.adapter.html.HTMLMetaTagParser.class, 
					beanInfo);
  }

  //-------------------------------------
  /**
   * Builds the EventSetDescriptors of the target class atg.adapter.html.HTMLMetaTagParser,
   * merged with those of its superclasses.
   */

  private void generateEventSetDescriptorData ()
  {
      // Called here for its side effects: it loads the bundle and creates the shared instance
      // before the merge step needs it.
      HTMLMetaTagParserBeanInfo beanInfo = getHTMLMetaTagParserBeanInfo();
      // EventSetDescriptor[] is stored as a static member

      ConcurrentHashMap eventSetMap = new ConcurrentHashMap();

      //--------------
 
      try {
	  // The listener method names array is empty, so this event set names no listener methods.
	  // Only the addLogListener and removeLogListener names must resolve on the target class, and
	  // the constructor throws IntrospectionException if they do not, which the catch below
	  // absorbs.
	  EventSetDescriptor eventSetDescriptor = new EventSetDescriptor(atg.adapter.html.HTMLMetaTagParser.class,
									 "log",
									 atg.nucleus.logging.LogListener.class,
									 new String [0],
									 "addLogListener",
									 "removeLogListener");

	  // Expert is cleared explicitly so that the flag does not depend on any default.
	  eventSetDescriptor.setExpert(false);
	  // Hidden marks the "log" event set as meant for tools only, not for ordinary display.
	  eventSetDescriptor.setHidden(true);

	  // The key is the descriptor's name, "log". A second descriptor with the same name would
	  // replace this one in the map.
	  eventSetMap.put(eventSetDescriptor.getName(), eventSetDescriptor);
      } catch (Throwable t) {
	  // Any failure, including an Error, is printed to standard error and swallowed. The map is
	  // then left empty, and the merge below still runs with it.
	  System.err.println("Error adding event descriptor atg.adapter.html.HTMLMetaTagParser.log:");
	  t.printStackTrace();
      }

      // The helper's returned array replaces the static field. A later call to
      // getEventSetDescriptors returns it without rebuilding.
      eventSetDescriptors = mergeSuperclassEventSetBeanInfos(atg.adapter.html.HTMLMetaTagParser.class, 
							     beanInfo, eventSetMap);
  }

  //-------------------------------------
  /**
   * Builds the MethodDescriptors of the target class atg.adapter.html.HTMLMetaTagParser,
   * merged with those of its superclasses.
   */
  private void generateMethodDescriptorData ()
  {
      // This call also ensures mResourceBundle is set before the readMetaData, writeMetaData,
      // outputHTMLFile, handleError and getLogListeners blocks read descriptions from it.
      HTMLMetaTagParserBeanInfo beanInfo = getHTMLMetaTagParserBeanInfo();
      // MethodDescriptor[] is stored as a static member

      ConcurrentHashMap methodMap = new ConcurrentHashMap();

      //--------------
 
      try {
	  // Only a name is given here, with no short description. The name labels the single argument
	  // of setEncodingTyper for tools.
	  ParameterDescriptor param236 = new ParameterDescriptor();
	  param236.setName("pValue");

	  // Parameter types are passed as fully qualified names; a null array means a no-argument
	  // method. Method blocks pass null as the last argument, whereas property blocks pass a
	  // return type name. The ParameterDescriptor array must list one entry per parameter type, in
	  // the same order.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setEncodingTyper",
							new String[] { "atg.servlet.pagecompile.PageEncodingTyper" }, null),
				     new ParameterDescriptor [] { param236 });

	  // Every method block in this generator clears the expert flag the same way.
	  methodDescriptor.setExpert(false);
	  // setHidden(true) keeps this method out of normal display. Only the getLogListeners
	  // descriptor further down is left visible.
	  methodDescriptor.setHidden(true);

	  // The key comes from methodSignature on the resolved Method. Overloads such as the three
	  // logInfo variants stay separate only as long as that key tells their parameter lists apart;
	  // equal keys overwrite.
	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  // Catching Throwable means a missing method or unloadable type drops only this entry. The
	  // remaining blocks and the final merge still run.
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setEncodingTyper:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // This is the no-argument reader for the encodingTyper property built in
	  // generatePropertyDescriptorData. With no parameters, no ParameterDescriptor array is
	  // passed.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getEncodingTyper",
							null, null));

	  // Same flags as the paired setter, so both halves of encodingTyper are treated alike by
	  // tools.
	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  // If getEncodingTyper is missing on the target class, methodReferenceFor or getMethod fails
	  // before this put, and the entry is simply absent.
	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getEncodingTyper:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The parameter is named pName; the target signature is setName(java.lang.String).
	  ParameterDescriptor param237 = new ParameterDescriptor();
	  param237.setName("pName");

	  // This pairs with getName below and with the "name" property descriptor, which resolves the
	  // same two methods again with explicit return types.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setName",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param237 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setName:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // A no-argument reader. Its descriptor is keyed separately from setName because the two
	  // methods have different names and parameter lists.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getName",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getName:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The single argument is a String array, spelled "java.lang.String[]" in the type-name list
	  // below.
	  ParameterDescriptor param238 = new ParameterDescriptor();
	  param238.setName("pArrayTokens");

	  // Array parameter types use the source-style bracket suffix, the same spelling used for the
	  // arrayTokens property further down.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setArrayTokens",
							new String[] { "java.lang.String[]" }, null),
				     new ParameterDescriptor [] { param238 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setArrayTokens:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The reader half of arrayTokens. It takes no arguments and passes null for its parameter
	  // types.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getArrayTokens",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getArrayTokens:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The parameter name follows the method's own spelling, Delimitor, which must match the name
	  // used in the method lookup and the property.
	  ParameterDescriptor param239 = new ParameterDescriptor();
	  param239.setName("pUseOriginalDelimitor");

	  // Primitive parameter types are given by their keyword, here "boolean", not by a wrapper
	  // class name.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setUseOriginalDelimitor",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param239 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setUseOriginalDelimitor:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The boolean reader uses the "is" prefix, so the property descriptor for
	  // useOriginalDelimitor names isUseOriginalDelimitor as its read method.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isUseOriginalDelimitor",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isUseOriginalDelimitor:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The parameter for setASCIIOptimization, named pASCIIOptimization and without a
	  // description.
	  ParameterDescriptor param240 = new ParameterDescriptor();
	  param240.setName("pASCIIOptimization");

	  // This setter is the write method of the "ASCIIOptimization" property. That property name
	  // keeps its leading capitals because it is passed explicitly to the PropertyDescriptor
	  // constructor.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setASCIIOptimization",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param240 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setASCIIOptimization:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The "is" reader for ASCIIOptimization, with no parameters.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isASCIIOptimization",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isASCIIOptimization:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // In this generator the reader comes before its setter. The map key does not depend on block
	  // order, and a ConcurrentHashMap keeps no insertion order.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getDatePropertyEditorClass",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getDatePropertyEditorClass:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The argument type is java.lang.Class, the same type the datePropertyEditorClass property
	  // declares for both its read and write methods.
	  ParameterDescriptor param241 = new ParameterDescriptor();
	  param241.setName("pDatePropertyEditorClass");

	  // Resolved by name plus the single parameter type "java.lang.Class".
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setDatePropertyEditorClass",
							new String[] { "java.lang.Class" }, null),
				     new ParameterDescriptor [] { param241 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setDatePropertyEditorClass:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The parameter is labeled pNullProperties although the method is setNullPropertiesEnabled.
	  // Parameter names are descriptive only and play no part in the lookup.
	  ParameterDescriptor param242 = new ParameterDescriptor();
	  param242.setName("pNullProperties");

	  // This is the write method of the nullPropertiesEnabled property.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setNullPropertiesEnabled",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param242 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setNullPropertiesEnabled:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The "is" reader for nullPropertiesEnabled, resolved with no parameters.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isNullPropertiesEnabled",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isNullPropertiesEnabled:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // Unlike the accessor blocks, these parameters get short descriptions from the bundle. If
	  // any of the three keys is missing, getString throws MissingResourceException, and the whole
	  // readMetaData descriptor is skipped, not just that description.
	  ParameterDescriptor param243 = new ParameterDescriptor();
	  param243.setName("pHTMLFile");
	  param243.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.readMetaData.param0.shortDescription"));
	  // The second of three parameters, described by the bundle key ending param1.
	  ParameterDescriptor param244 = new ParameterDescriptor();
	  param244.setName("pItem");
	  param244.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.readMetaData.param1.shortDescription"));
	  // The third parameter, whose key ends param2. Key suffixes count from zero to match
	  // parameter positions.
	  ParameterDescriptor param245 = new ParameterDescriptor();
	  param245.setName("pItemDescriptor");
	  param245.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.readMetaData.param2.shortDescription"));

	  // Three type names pair positionally with three ParameterDescriptors: File,
	  // MutableRepositoryItem and RepositoryItemDescriptor map to pHTMLFile, pItem and
	  // pItemDescriptor.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"readMetaData",
							new String[] { "java.io.File", "atg.repository.MutableRepositoryItem", "atg.repository.RepositoryItemDescriptor" }, null),
				     new ParameterDescriptor [] { param243, param244, param245 });

	  // The method is hidden even though its parameters carry descriptions.
	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.readMetaData:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // writeMetaData uses its own keys, prefixed HTMLMetaTagParser.writeMetaData, even where
	  // parameter names match readMetaData.
	  ParameterDescriptor param246 = new ParameterDescriptor();
	  param246.setName("pHTMLFile");
	  param246.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.writeMetaData.param0.shortDescription"));
	  ParameterDescriptor param247 = new ParameterDescriptor();
	  param247.setName("pItem");
	  param247.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.writeMetaData.param1.shortDescription"));
	  // The third writeMetaData parameter, with its description read from the key ending param2.
	  ParameterDescriptor param248 = new ParameterDescriptor();
	  param248.setName("pItemDescriptor");
	  param248.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.writeMetaData.param2.shortDescription"));
	  // A fourth parameter, the property descriptor array, with the key ending param3.
	  ParameterDescriptor param249 = new ParameterDescriptor();
	  param249.setName("pPropertyDescriptorArray");
	  param249.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.writeMetaData.param3.shortDescription"));

	  // Four type names match the four ParameterDescriptors in order. The last one, a
	  // DynamicPropertyDescriptor array, uses the bracket spelling.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"writeMetaData",
							new String[] { "java.io.File", "atg.repository.MutableRepositoryItem", "atg.repository.RepositoryItemDescriptor", "atg.beans.DynamicPropertyDescriptor[]" }, null),
				     new ParameterDescriptor [] { param246, param247, param248, param249 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.writeMetaData:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // outputHTMLFile has three parameters, File, MutableRepositoryItem and
	  // DynamicPropertyDescriptor[], with descriptions keyed param0 to param2.
	  ParameterDescriptor param250 = new ParameterDescriptor();
	  param250.setName("pHTMLFile");
	  param250.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.outputHTMLFile.param0.shortDescription"));
	  ParameterDescriptor param251 = new ParameterDescriptor();
	  param251.setName("pItem");
	  param251.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.outputHTMLFile.param1.shortDescription"));
	  ParameterDescriptor param252 = new ParameterDescriptor();
	  param252.setName("pPropertyDescriptorArray");
	  param252.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.outputHTMLFile.param2.shortDescription"));

	  // The item descriptor parameter that readMetaData and writeMetaData take is absent here, so
	  // the third entry is the property descriptor array.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"outputHTMLFile",
							new String[] { "java.io.File", "atg.repository.MutableRepositoryItem", "atg.beans.DynamicPropertyDescriptor[]" }, null),
				     new ParameterDescriptor [] { param250, param251, param252 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.outputHTMLFile:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The six names here line up with the six types passed to the lookup below. They carry no
	  // descriptions, so this block does not depend on the bundle.
	  ParameterDescriptor param253 = new ParameterDescriptor();
	  param253.setName("pTagName");
	  ParameterDescriptor param254 = new ParameterDescriptor();
	  param254.setName("pStartOffset");
	  ParameterDescriptor param255 = new ParameterDescriptor();
	  param255.setName("pEndOffset");
	  ParameterDescriptor param256 = new ParameterDescriptor();
	  param256.setName("pStartLine");
	  ParameterDescriptor param257 = new ParameterDescriptor();
	  param257.setName("pEndLine");
	  ParameterDescriptor param258 = new ParameterDescriptor();
	  param258.setName("pAttributes");

	  // The signature is String, four ints and atg.sgmlparser.Attributes. Reordering either array
	  // would mislabel the four int offsets and lines.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleStartTag",
							new String[] { "java.lang.String", "int", "int", "int", "int", "atg.sgmlparser.Attributes" }, null),
				     new ParameterDescriptor [] { param253, param254, param255, param256, param257, param258 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleStartTag:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // This handler has the same layout as handleStartTag but without the Attributes argument, so
	  // five descriptors.
	  ParameterDescriptor param259 = new ParameterDescriptor();
	  param259.setName("pTagName");
	  ParameterDescriptor param260 = new ParameterDescriptor();
	  param260.setName("pStartOffset");
	  ParameterDescriptor param261 = new ParameterDescriptor();
	  param261.setName("pEndOffset");
	  ParameterDescriptor param262 = new ParameterDescriptor();
	  param262.setName("pStartLine");
	  ParameterDescriptor param263 = new ParameterDescriptor();
	  param263.setName("pEndLine");

	  // Five type names: String and four ints, matching the five descriptors above.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleEndTag",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param259, param260, param261, param262, param263 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleEndTag:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The first parameter is labeled pSSIName; the rest follow the same offset and line layout
	  // as handleStartTag.
	  ParameterDescriptor param264 = new ParameterDescriptor();
	  param264.setName("pSSIName");
	  ParameterDescriptor param265 = new ParameterDescriptor();
	  param265.setName("pStartOffset");
	  ParameterDescriptor param266 = new ParameterDescriptor();
	  param266.setName("pEndOffset");
	  ParameterDescriptor param267 = new ParameterDescriptor();
	  param267.setName("pStartLine");
	  ParameterDescriptor param268 = new ParameterDescriptor();
	  param268.setName("pEndLine");
	  ParameterDescriptor param269 = new ParameterDescriptor();
	  param269.setName("pAttributes");

	  // Six types with Attributes last, matching the six ParameterDescriptors above.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleSSI",
							new String[] { "java.lang.String", "int", "int", "int", "int", "atg.sgmlparser.Attributes" }, null),
				     new ParameterDescriptor [] { param264, param265, param266, param267, param268, param269 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleSSI:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The first argument is labeled pText. There are five parameters in all.
	  ParameterDescriptor param270 = new ParameterDescriptor();
	  param270.setName("pText");
	  ParameterDescriptor param271 = new ParameterDescriptor();
	  param271.setName("pStartOffset");
	  ParameterDescriptor param272 = new ParameterDescriptor();
	  param272.setName("pEndOffset");
	  ParameterDescriptor param273 = new ParameterDescriptor();
	  param273.setName("pStartLine");
	  ParameterDescriptor param274 = new ParameterDescriptor();
	  param274.setName("pEndLine");

	  // The lookup uses String plus four ints.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleComment",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param270, param271, param272, param273, param274 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleComment:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The same five-parameter layout as handleComment.
	  ParameterDescriptor param275 = new ParameterDescriptor();
	  param275.setName("pText");
	  ParameterDescriptor param276 = new ParameterDescriptor();
	  param276.setName("pStartOffset");
	  ParameterDescriptor param277 = new ParameterDescriptor();
	  param277.setName("pEndOffset");
	  ParameterDescriptor param278 = new ParameterDescriptor();
	  param278.setName("pStartLine");
	  ParameterDescriptor param279 = new ParameterDescriptor();
	  param279.setName("pEndLine");

	  // Resolved by the name handleMarkup and the types String plus four ints.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleMarkup",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param275, param276, param277, param278, param279 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleMarkup:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The first argument is labeled pContent here.
	  ParameterDescriptor param280 = new ParameterDescriptor();
	  param280.setName("pContent");
	  ParameterDescriptor param281 = new ParameterDescriptor();
	  param281.setName("pStartOffset");
	  ParameterDescriptor param282 = new ParameterDescriptor();
	  param282.setName("pEndOffset");
	  ParameterDescriptor param283 = new ParameterDescriptor();
	  param283.setName("pStartLine");
	  ParameterDescriptor param284 = new ParameterDescriptor();
	  param284.setName("pEndLine");

	  // A five-argument signature, String followed by four ints.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleContent",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param280, param281, param282, param283, param284 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleContent:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // Only two parameters: an offset and an end line.
	  ParameterDescriptor param285 = new ParameterDescriptor();
	  param285.setName("pOffset");
	  ParameterDescriptor param286 = new ParameterDescriptor();
	  param286.setName("pEndLine");

	  // Two int parameter types, matching pOffset and pEndLine in that order.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleEOF",
							new String[] { "int", "int" }, null),
				     new ParameterDescriptor [] { param285, param286 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleEOF:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The last parameter is labeled pAtts rather than pAttributes. The name is descriptive only.
	  ParameterDescriptor param287 = new ParameterDescriptor();
	  param287.setName("pJSPName");
	  ParameterDescriptor param288 = new ParameterDescriptor();
	  param288.setName("pStartOffset");
	  ParameterDescriptor param289 = new ParameterDescriptor();
	  param289.setName("pEndOffset");
	  ParameterDescriptor param290 = new ParameterDescriptor();
	  param290.setName("pStartLine");
	  ParameterDescriptor param291 = new ParameterDescriptor();
	  param291.setName("pEndLine");
	  ParameterDescriptor param292 = new ParameterDescriptor();
	  param292.setName("pAtts");

	  // Six types, ending in atg.sgmlparser.Attributes, matching the six descriptors above.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleStartJSP",
							new String[] { "java.lang.String", "int", "int", "int", "int", "atg.sgmlparser.Attributes" }, null),
				     new ParameterDescriptor [] { param287, param288, param289, param290, param291, param292 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleStartJSP:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The first parameter is labeled pImage.
	  ParameterDescriptor param293 = new ParameterDescriptor();
	  param293.setName("pImage");
	  ParameterDescriptor param294 = new ParameterDescriptor();
	  param294.setName("pStartOffset");
	  ParameterDescriptor param295 = new ParameterDescriptor();
	  param295.setName("pEndOffset");
	  ParameterDescriptor param296 = new ParameterDescriptor();
	  param296.setName("pStartLine");
	  ParameterDescriptor param297 = new ParameterDescriptor();
	  param297.setName("pEndLine");

	  // String and four ints, with no Attributes argument.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleEndJSP",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param293, param294, param295, param296, param297 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleEndJSP:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // A single String parameter, pEndTagName.
	  ParameterDescriptor param298 = new ParameterDescriptor();
	  param298.setName("pEndTagName");

	  // Looked up with one java.lang.String parameter. The return type is not given in method
	  // blocks.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"shouldEndForeignContent",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param298 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.shouldEndForeignContent:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The same labels as handleEndJSP: pImage followed by offsets and lines.
	  ParameterDescriptor param299 = new ParameterDescriptor();
	  param299.setName("pImage");
	  ParameterDescriptor param300 = new ParameterDescriptor();
	  param300.setName("pStartOffset");
	  ParameterDescriptor param301 = new ParameterDescriptor();
	  param301.setName("pEndOffset");
	  ParameterDescriptor param302 = new ParameterDescriptor();
	  param302.setName("pStartLine");
	  ParameterDescriptor param303 = new ParameterDescriptor();
	  param303.setName("pEndLine");

	  // Five type names, matching the five ParameterDescriptors.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleJSPComment",
							new String[] { "java.lang.String", "int", "int", "int", "int" }, null),
				     new ParameterDescriptor [] { param299, param300, param301, param302, param303 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleJSPComment:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // handleErrors takes no arguments. It is a different method from handleError below, so the
	  // two get separate entries.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleErrors",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleErrors:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // handleError takes line numbers first and then strings, with each description read from a
	  // bundle key numbered by position.
	  ParameterDescriptor param304 = new ParameterDescriptor();
	  param304.setName("pStartLine");
	  param304.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.handleError.param0.shortDescription"));
	  ParameterDescriptor param305 = new ParameterDescriptor();
	  param305.setName("pEndLine");
	  param305.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.handleError.param1.shortDescription"));
	  ParameterDescriptor param306 = new ParameterDescriptor();
	  param306.setName("pString");
	  param306.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.handleError.param2.shortDescription"));
	  // The fourth parameter, pExpected, is a String array, and its description key ends param3.
	  ParameterDescriptor param307 = new ParameterDescriptor();
	  param307.setName("pExpected");
	  param307.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.handleError.param3.shortDescription"));

	  // Types int, int, String and String[] pair in order with pStartLine, pEndLine, pString and
	  // pExpected.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"handleError",
							new String[] { "int", "int", "java.lang.String", "java.lang.String[]" }, null),
				     new ParameterDescriptor [] { param304, param305, param306, param307 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.handleError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // getContext has no setter, matching the read-only "context" property whose write method is
	  // null.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getContext",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getContext:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The parameter of addLogListener, the add method also named by the "log" event set.
	  ParameterDescriptor param308 = new ParameterDescriptor();
	  param308.setName("pListener");

	  // One argument of type atg.nucleus.logging.LogListener, the same listener type given to the
	  // EventSetDescriptor.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"addLogListener",
							new String[] { "atg.nucleus.logging.LogListener" }, null),
				     new ParameterDescriptor [] { param308 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.addLogListener:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The counterpart parameter for removeLogListener.
	  ParameterDescriptor param309 = new ParameterDescriptor();
	  param309.setName("pListener");

	  // The remove method of the "log" event set, resolved with the same listener type.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"removeLogListener",
							new String[] { "atg.nucleus.logging.LogListener" }, null),
				     new ParameterDescriptor [] { param309 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.removeLogListener:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // A no-argument int reader that backs the read-only logListenerCount property.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getLogListenerCount",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getLogListenerCount:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // getLogListeners is the only method descriptor in this generator left visible to tools.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getLogListeners",
							null, null));

	  methodDescriptor.setExpert(false);
	  // Hidden is false here, unlike every other method block in this generator.
	  methodDescriptor.setHidden(false);
	  // Because getString throws when the key is missing, a missing description drops this visible
	  // descriptor entirely through the catch below.
	  methodDescriptor.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.getLogListeners.shortDescription"));

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.getLogListeners:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The single argument is a LogListener array, the same type getLogListeners returns in the
	  // logListeners property.
	  ParameterDescriptor param310 = new ParameterDescriptor();
	  param310.setName("pListeners");

	  // The write method of the logListeners property, resolved with the array type name.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLogListeners",
							new String[] { "atg.nucleus.logging.LogListener[]" }, null),
				     new ParameterDescriptor [] { param310 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setLogListeners:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // One LogEvent argument, named pLogEvent.
	  ParameterDescriptor param311 = new ParameterDescriptor();
	  param311.setName("pLogEvent");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"sendLogEvent",
							new String[] { "atg.nucleus.logging.LogEvent" }, null),
				     new ParameterDescriptor [] { param311 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.sendLogEvent:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The readers and writers for the four logging flags follow as is/set pairs: info, warning,
	  // error and debug.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingInfo",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isLoggingInfo:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // Each logging setter takes a single boolean labeled pLogging.
	  ParameterDescriptor param312 = new ParameterDescriptor();
	  param312.setName("pLogging");

	  // The write method of the loggingInfo property.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingInfo",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param312 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setLoggingInfo:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The warning-level reader, with no parameters.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingWarning",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isLoggingWarning:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The boolean parameter for setLoggingWarning.
	  ParameterDescriptor param313 = new ParameterDescriptor();
	  param313.setName("pLogging");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingWarning",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param313 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setLoggingWarning:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The error-level reader, which is also the read method of the loggingError property.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingError",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isLoggingError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The boolean parameter for setLoggingError.
	  ParameterDescriptor param314 = new ParameterDescriptor();
	  param314.setName("pLogging");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingError",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param314 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setLoggingError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The debug-level reader, paired with setLoggingDebug in the loggingDebug property.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingDebug",
							null, null));

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.isLoggingDebug:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The boolean parameter for setLoggingDebug.
	  ParameterDescriptor param315 = new ParameterDescriptor();
	  param315.setName("pLogging");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingDebug",
							new String[] { "boolean" }, null),
				     new ParameterDescriptor [] { param315 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.setLoggingDebug:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The first of three logInfo overloads, taking a String message.
	  ParameterDescriptor param316 = new ParameterDescriptor();
	  param316.setName("pMessage");

	  // All three logInfo blocks share the name and differ only in parameter types, so the map
	  // keeps them apart only through methodSignature.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logInfo",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param316 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logInfo:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The second overload takes a Throwable instead of a message.
	  ParameterDescriptor param317 = new ParameterDescriptor();
	  param317.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logInfo",
							new String[] { "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param317 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logInfo:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The third overload takes a message and a Throwable, in that order.
	  ParameterDescriptor param318 = new ParameterDescriptor();
	  param318.setName("pMessage");
	  ParameterDescriptor param319 = new ParameterDescriptor();
	  param319.setName("pThrowable");

	  // Two type names, String then Throwable, match pMessage and pThrowable.
	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logInfo",
							new String[] { "java.lang.String", "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param318, param319 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logInfo:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // logWarning follows the same three-overload layout as logInfo: String, Throwable, then
	  // both.
	  ParameterDescriptor param320 = new ParameterDescriptor();
	  param320.setName("pMessage");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logWarning",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param320 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logWarning:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The Throwable-only logWarning overload.
	  ParameterDescriptor param321 = new ParameterDescriptor();
	  param321.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logWarning",
							new String[] { "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param321 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logWarning:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The two-argument logWarning overload.
	  ParameterDescriptor param322 = new ParameterDescriptor();
	  param322.setName("pMessage");
	  ParameterDescriptor param323 = new ParameterDescriptor();
	  param323.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logWarning",
							new String[] { "java.lang.String", "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param322, param323 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logWarning:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The String-only logError overload.
	  ParameterDescriptor param324 = new ParameterDescriptor();
	  param324.setName("pMessage");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logError",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param324 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The Throwable-only logError overload.
	  ParameterDescriptor param325 = new ParameterDescriptor();
	  param325.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logError",
							new String[] { "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param325 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The two-argument logError overload, message first.
	  ParameterDescriptor param326 = new ParameterDescriptor();
	  param326.setName("pMessage");
	  ParameterDescriptor param327 = new ParameterDescriptor();
	  param327.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logError",
							new String[] { "java.lang.String", "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param326, param327 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logError:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The String-only logDebug overload.
	  ParameterDescriptor param328 = new ParameterDescriptor();
	  param328.setName("pMessage");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logDebug",
							new String[] { "java.lang.String" }, null),
				     new ParameterDescriptor [] { param328 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logDebug:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The Throwable-only logDebug overload.
	  ParameterDescriptor param329 = new ParameterDescriptor();
	  param329.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logDebug",
							new String[] { "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param329 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logDebug:");
	  t.printStackTrace();
      }

      //--------------
 
      try {
	  // The two-argument logDebug overload, and the last method entry before the merge.
	  ParameterDescriptor param330 = new ParameterDescriptor();
	  param330.setName("pMessage");
	  ParameterDescriptor param331 = new ParameterDescriptor();
	  param331.setName("pThrowable");

	  MethodDescriptor methodDescriptor
	      = new MethodDescriptor(methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"logDebug",
							new String[] { "java.lang.String", "java.lang.Throwable" }, null),
				     new ParameterDescriptor [] { param330, param331 });

	  methodDescriptor.setExpert(false);
	  methodDescriptor.setHidden(true);

	  methodMap.put(methodSignature(methodDescriptor.getMethod()),
			methodDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding method descriptor atg.adapter.html.HTMLMetaTagParser.logDebug:");
	  t.printStackTrace();
      }

      // The filled map goes to the inherited helper together with the shared instance, and its
      // returned array becomes the static method cache.
      methodDescriptors = mergeSuperclassMethodBeanInfos(atg.adapter.html.HTMLMetaTagParser.class,
							 beanInfo, methodMap);
  }

  //-------------------------------------
  /**
   * Builds the PropertyDescriptors of the target class atg.adapter.html.HTMLMetaTagParser,
   * merged with those of its superclasses.
   */

  private void generatePropertyDescriptorData ()
  {
      // This also ensures mResourceBundle is loaded before the logListeners block reads its
      // description.
      HTMLMetaTagParserBeanInfo beanInfo = getHTMLMetaTagParserBeanInfo();

      // The map is keyed by property name, so a later block with the same name would replace an
      // earlier one.
      ConcurrentHashMap propertyMap = new ConcurrentHashMap();

      //--------------

      try {
	  // Property blocks pass explicit return types: the reader's type name, and "void" for the
	  // writer. The PropertyDescriptor constructor throws IntrospectionException if the reader and
	  // writer types do not agree.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("name",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getName",
							null, "java.lang.String"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setName",
							new String[] { "java.lang.String" }, "void"));

	  // Not bound and not constrained, so tools expect no property-change or veto events for this
	  // property.
	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  // A null editor class leaves tools to pick an editor from the property type.
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  // getName returns the string passed to the constructor, here "name", which is also the map
	  // key.
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  // The message names the property, and the stack trace shows why it was dropped from the map.
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.name:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The write method is null, so "context" is read-only. The read method must return
	  // java.lang.Object.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("context",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getContext",
							null, "java.lang.Object"), 
				     null);

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.context:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // Both accessors use java.lang.Class, so the reader's return type and the writer's parameter
	  // type agree.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("datePropertyEditorClass",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getDatePropertyEditorClass",
							null, "java.lang.Class"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setDatePropertyEditorClass",
							new String[] { "java.lang.Class" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.datePropertyEditorClass:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // A boolean property read through isLoggingError, so the read method's declared type is
	  // boolean.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("loggingError",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingError",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingError",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.loggingError:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The property name keeps the Delimitor spelling used by its two accessors.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("useOriginalDelimitor",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isUseOriginalDelimitor",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setUseOriginalDelimitor",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.useOriginalDelimitor:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The name nullPropertiesEnabled matches the accessor suffix. The parameter label used in
	  // the method block plays no part here.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("nullPropertiesEnabled",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isNullPropertiesEnabled",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setNullPropertiesEnabled",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.nullPropertiesEnabled:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // A read-only int property: the writer is null because there is no setter.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("logListenerCount",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getLogListenerCount",
							null, "int"), 
				     null);

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.logListenerCount:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The name begins with two capitals, so it is kept as "ASCIIOptimization" and not
	  // lower-cased. The constructor takes it as given.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("ASCIIOptimization",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isASCIIOptimization",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setASCIIOptimization",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.ASCIIOptimization:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The debug logging flag, with a boolean reader and writer.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("loggingDebug",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingDebug",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingDebug",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.loggingDebug:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The reader and writer both use LogListener[], so the descriptor's property type is that
	  // array type.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("logListeners",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getLogListeners",
							null, "atg.nucleus.logging.LogListener[]"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLogListeners",
							new String[] { "atg.nucleus.logging.LogListener[]" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  // logListeners is the only property here left visible, matching the visible getLogListeners
	  // method descriptor.
	  propertyDescriptor.setHidden(false);
	  // If the key is missing, MissingResourceException drops the whole logListeners property, not
	  // just its description.
	  propertyDescriptor.setShortDescription
	      (mResourceBundle.getString
	       ("HTMLMetaTagParser.logListeners.shortDescription"));
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.logListeners:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The info logging flag, with accessors isLoggingInfo and setLoggingInfo.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("loggingInfo",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingInfo",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingInfo",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.loggingInfo:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // Both accessors use PageEncodingTyper, given by its fully qualified name.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("encodingTyper",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getEncodingTyper",
							null, "atg.servlet.pagecompile.PageEncodingTyper"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setEncodingTyper",
							new String[] { "atg.servlet.pagecompile.PageEncodingTyper" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.encodingTyper:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // A String-array property, with the bracket spelling in both the return and parameter type
	  // names.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("arrayTokens",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"getArrayTokens",
							null, "java.lang.String[]"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setArrayTokens",
							new String[] { "java.lang.String[]" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.arrayTokens:");
	  t.printStackTrace();
      }

         //--------------
 
      try {
	  // The warning logging flag, the last property entry before the merge.
	  PropertyDescriptor propertyDescriptor = 
	      new PropertyDescriptor("loggingWarning",
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"isLoggingWarning",
							null, "boolean"),
				     methodReferenceFor(atg.adapter.html.HTMLMetaTagParser.class,
							"setLoggingWarning",
							new String[] { "boolean" }, "void"));

	  propertyDescriptor.setBound(false);
	  propertyDescriptor.setConstrained(false);
	  propertyDescriptor.setPropertyEditorClass(null);
	  propertyDescriptor.setExpert(false);
	  propertyDescriptor.setHidden(true);
	  propertyMap.put(propertyDescriptor.getName(), propertyDescriptor);
      } catch (Throwable t) {
	  System.err.println("Error adding property descriptor atg.adapter.html.HTMLMetaTagParser.loggingWarning:");
	  t.printStackTrace();
      }

      //--------------

      propertyDescriptors = mergeSuperclassPropertyBeanInfos(atg.adapter.html.HTMLMetaTagParser.class,
							     beanInfo, propertyMap);
  }

  //-------------------------------------

  public BeanDescriptor getBeanDescriptor() {
      // The descriptor is built only while the field is null. Once set, later calls return the
      // cached descriptor without rebuilding.
      if (beanDescriptor == null)
          generateBeanDescriptorData();
      // This may return what setBeanDescriptor stored rather than a generated descriptor.
      return(beanDescriptor);
  }

  //-------------------------------------
  public void setBeanDescriptor(BeanDescriptor beanDescriptor)
  {
      // The field is static, so assigning through this changes the value every instance sees.
      // Storing null makes the next getBeanDescriptor call regenerate it.
      this.beanDescriptor = beanDescriptor;
  }

  //-------------------------------------

  public EventSetDescriptor[] getEventSetDescriptors() {
      // The event set array is generated on the first call and after any reset to null.
      if (eventSetDescriptors == null)
          generateEventSetDescriptorData();
      // If the "log" block failed, this holds whatever the merge helper returned for an empty map.
      return(eventSetDescriptors);
  }

  //-------------------------------------
  public void setEventSetDescriptors(EventSetDescriptor[] eventSetDescriptors)
  {
      // This writes the shared static array. A null value forces regeneration on the next read.
      this.eventSetDescriptors = eventSetDescriptors;
  }

  //-------------------------------------

  public MethodDescriptor[] getMethodDescriptors()
  {
      // This is the largest generator. Running it also loads the resource bundle if no other
      // generator has.
      if (methodDescriptors == null)
          generateMethodDescriptorData();
      // Entries whose blocks failed are simply absent from this array. No error reaches the
      // caller.
      return(methodDescriptors);
  }

  //-------------------------------------
  public void setMethodDescriptors(MethodDescriptor[] methodDescriptors)
  {
      // This replaces the shared method array for all instances. Null restores lazy generation.
      this.methodDescriptors = methodDescriptors;
  }

  //-------------------------------------

  public PropertyDescriptor[] getPropertyDescriptors() {
      // Properties are built on demand, independently of the method descriptors.
      if (propertyDescriptors == null) 
          generatePropertyDescriptorData();
      // This returns the cached array, or the one placed by setPropertyDescriptors.
      return(propertyDescriptors);
  }

  //-------------------------------------
  public void setPropertyDescriptors(PropertyDescriptor[] propertyDescriptors)
  {
      // The assignment is to the static field, so it overrides the generated properties for every
      // instance until it is set again.
      this.propertyDescriptors = propertyDescriptors;
  }

  //-------------------------------------
}
