/*
 * Describes the SMTP core protocol bean to JavaBeans introspection: the properties, event sets and
 * methods a builder tool should show, with display names, short descriptions, editor classes and
 * icons. The bean class is loaded by name through getBeanClass and cached in a static field, and
 * the other classes named in signatures are cached in static fields on first use. The three array
 * getters call one factory method per member, and those methods resolve reflective Method objects
 * on the bean or listener class, first by exact signature, then by name and parameter count
 * through findMethod. Failures are caught, passed to handleException, and end in a fallback
 * constructor or a null result rather than an exception.
 */
package com.ibm.network.mail.smtp.protocol;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Overrides only the bean, property, event-set, method and icon queries of SimpleBeanInfo; the
 * other BeanInfo queries keep the base class defaults. Per the BeanInfo contract, a null array
 * from one of the getters here tells the Introspector to fall back to automatic reflection for
 * that kind of feature.
 */
public class CoreProtocolBeanBeanInfo extends SimpleBeanInfo
{

	// Bean descriptor
	/**
	 * Gets the bean's <code>BeanDescriptor</code>s.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor beanDescriptor = null;

		try
		{
			// getBeanClass may throw NoClassDefFoundError when the bean class cannot be loaded;
			// that error is caught below, so the method then returns null instead of a descriptor.
			beanDescriptor = new BeanDescriptor(getBeanClass());

			// The display name is the label a builder tool shows for the bean; the short
			// description here carries the fully qualified class name rather than prose.
			beanDescriptor.setDisplayName("SMTP Core Protocol Bean");
			beanDescriptor.setShortDescription(
			        "com.ibm.network.mail.smtp.protocol.CoreProtocolBean");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return beanDescriptor;
	}

	// Property identifiers
	// Property array 
	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// The call order here fixes the order of the returned array. Each helper catches its own
		// failures and returns null, so a failed property leaves a null slot in the array instead
		// of reaching the catch below.
		try
		{	PropertyDescriptor coreProtocolBean = coreProtocolBeanPropertyDescriptor();
			PropertyDescriptor ready = readyPropertyDescriptor();
			PropertyDescriptor smtpServerHost = smtpServerHostPropertyDescriptor();
			PropertyDescriptor smtpServerPort = smtpServerPortPropertyDescriptor();
			PropertyDescriptor socksified = socksifiedPropertyDescriptor();
			PropertyDescriptor socksServerHost = socksServerHostPropertyDescriptor();
			PropertyDescriptor socksServerPort = socksServerPortPropertyDescriptor();
			PropertyDescriptor status = statusPropertyDescriptor();

			// The trailing comma after the last element is legal in an array initializer and adds
			// no element, so the array has eight entries.
			return new PropertyDescriptor[]
			{	coreProtocolBean,
				ready,
				smtpServerHost,
				smtpServerPort,
				socksified,
				socksServerHost,
				socksServerPort,
				status,
			};
		}
		catch(Throwable t)
		{
			handleException(t);

			// Returning null asks the Introspector to discover the properties by reflection
			// instead.
			return null;
		}
	}

	// Property Descriptor for coreProtocolBean
	static Class coreProtocolBeanClass;
	/**
	 * The static field just above caches the bean class for getBeanClass. This property gets only
	 * a getter, so tools see it as read-only; its descriptor is marked bound. Three nested try
	 * blocks separate the getter lookup, the fallback to the name-only constructor, and a last
	 * catch that makes the method return null.
	 */
	public PropertyDescriptor coreProtocolBeanPropertyDescriptor()
	{
		PropertyDescriptor coreProtocolBean = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					// An empty parameter array makes getMethod look for a public no-argument
					// getCoreProtocolBean, inherited ones included; if there is none it throws
					// NoSuchMethodException and the search by name below is tried.
					getMethod = getBeanClass().getMethod("getCoreProtocolBean", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					// findMethod matches only on the name and a parameter count of zero and
					// ignores the return type; it returns null when nothing matches.
					getMethod = findMethod(getBeanClass(), "getCoreProtocolBean", 0);
				}

				Method setMethod = null;

				// A null write method makes the descriptor read-only, so property sheets show the
				// value but offer no way to set it.
				coreProtocolBean = new PropertyDescriptor("coreProtocolBean", getMethod,
				                                          setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The name-only constructor follows the naming convention and expects both an is
				// or get method and a setCoreProtocolBean method; if the bean lacks the setter it
				// throws IntrospectionException, which the outer catch absorbs, and null is
				// returned.
				coreProtocolBean = new PropertyDescriptor("coreProtocolBean",
				                                          getBeanClass());
			}

			// A bound property tells tools that changes are announced through PropertyChangeEvent,
			// which matches the propertyChange event set this class also describes.
			coreProtocolBean.setBound(true);
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		// Null here means both the explicit and the name-only construction failed.
		return coreProtocolBean;
	}

	// Property Descriptor for ready
	public PropertyDescriptor readyPropertyDescriptor()
	{
		// Read-only bound boolean property whose getter follows the is-prefix convention used for
		// booleans.
		PropertyDescriptor ready = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					// Looks for isReady with no parameters; a boolean getter is named with is, not
					// get, so a lookup of getReady would not find it.
					getMethod = getBeanClass().getMethod("isReady", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "isReady", 0);
				}

				Method setMethod = null;

				ready = new PropertyDescriptor("ready", getMethod, setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The name-only constructor tries isReady, then getReady, and also requires a
				// setReady method; without one it throws and the method returns null.
				ready = new PropertyDescriptor("ready", getBeanClass());
			}

			// Marked bound so tools expect a PropertyChangeEvent when readiness changes.
			ready.setBound(true);
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return ready;
	}

	// Property Descriptor for smtpServerHost
	static Class stringClass;
	public PropertyDescriptor smtpServerHostPropertyDescriptor()
	{
		// Read-write String property with an explicit editor class, a display name and a short
		// description.
		PropertyDescriptor smtpServerHost = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					getMethod = getBeanClass().getMethod("getSmtpServerHost", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "getSmtpServerHost", 0);
				}

				Method setMethod = null;
				try
				{
					// The conditional fills the shared stringClass cache on first use; later
					// calls, here or in the other String-typed lookups, reuse the cached Class
					// instead of calling loadClass again.
					Class[] args = new Class[] {
						        stringClass != null ? stringClass : (stringClass = loadClass(
						        "java.lang.String"))};
					// The setter must take exactly a String; a setSmtpServerHost with another
					// single parameter type is found only by the fallback below.
					setMethod = getBeanClass().getMethod("setSmtpServerHost", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					// With one parameter as the only criterion besides the name, this fallback
					// accepts the first one-argument setSmtpServerHost that getMethods reports,
					// whatever its parameter type.
					setMethod = findMethod(getBeanClass(), "setSmtpServerHost", 1);
				}

				// With both accessors present the property is read-write; if the constructor
				// rejects the pair, the catch below retries with the name-only constructor.
				smtpServerHost = new PropertyDescriptor("smtpServerHost", getMethod,
				                                        setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				smtpServerHost = new PropertyDescriptor("smtpServerHost",
				                                        getBeanClass());
			}

			// Loads the editor by name at run time. If the class is absent, no editor class is set
			// and tools use the default editor for the property type.
			smtpServerHost.setPropertyEditorClass(editorClass(
			        "sun.beans.editors.StringEditor"));

			// The display name is the same as the programmatic property name.
			smtpServerHost.setDisplayName("smtpServerHost");
			smtpServerHost.setShortDescription("SMTP server hostname");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return smtpServerHost;
	}

	// Property Descriptor for smtpServerPort
	public PropertyDescriptor smtpServerPortPropertyDescriptor()
	{
		// Read-write int property; the int parameter type comes from the int.class literal, so no
		// cached Class field is needed.
		PropertyDescriptor smtpServerPort = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					getMethod = getBeanClass().getMethod("getSmtpServerPort", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "getSmtpServerPort", 0);
				}

				Method setMethod = null;
				try
				{
					// int.class is the primitive type, so a setter declared with Integer would not
					// match here and is reached only through findMethod.
					Class[] args = new Class[] {int.class};
					setMethod = getBeanClass().getMethod("setSmtpServerPort", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					setMethod = findMethod(getBeanClass(), "setSmtpServerPort", 1);
				}

				smtpServerPort = new PropertyDescriptor("smtpServerPort", getMethod,
				                                        setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				smtpServerPort = new PropertyDescriptor("smtpServerPort",
				                                        getBeanClass());
			}

			// The int editor is loaded the same way: if it is missing, the default editor is used.
			smtpServerPort.setPropertyEditorClass(editorClass(
			        "sun.beans.editors.IntEditor"));

			// The display name and short description are applied whichever constructor produced
			// the descriptor.
			smtpServerPort.setDisplayName("smtpServerPort");
			smtpServerPort.setShortDescription("SMTP server port number");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return smtpServerPort;
	}

	// Property Descriptor for socksified
	public PropertyDescriptor socksifiedPropertyDescriptor()
	{
		// Read-write boolean property with an is-prefixed getter and a boolean setter.
		PropertyDescriptor socksified = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					getMethod = getBeanClass().getMethod("isSocksified", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "isSocksified", 0);
				}

				Method setMethod = null;
				try
				{
					// boolean.class denotes the primitive type; a Boolean-typed setter would only
					// be found by the name-and-count fallback.
					Class[] args = new Class[] {boolean.class};
					setMethod = getBeanClass().getMethod("setSocksified", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					setMethod = findMethod(getBeanClass(), "setSocksified", 1);
				}

				socksified = new PropertyDescriptor("socksified", getMethod, setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				socksified = new PropertyDescriptor("socksified", getBeanClass());
			}

			// If the editor class is missing, the default editor is used here as well.
			socksified.setPropertyEditorClass(editorClass(
			        "sun.beans.editors.BoolEditor"));

			socksified.setDisplayName("socksified");
			// The short description is the tooltip text a tool may show beside the property.
			socksified.setShortDescription("True if Socks server is used.");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return socksified;
	}

	// Property Descriptor for socksServerHost
	public PropertyDescriptor socksServerHostPropertyDescriptor()
	{
		// Read-write String property for the Socks host, built the same way as smtpServerHost and
		// sharing its stringClass cache.
		PropertyDescriptor socksServerHost = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					getMethod = getBeanClass().getMethod("getSocksServerHost", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "getSocksServerHost", 0);
				}

				Method setMethod = null;
				try
				{
					// Whichever String lookup runs first loads String into stringClass; this one
					// reuses it if smtpServerHost already ran.
					Class[] args = new Class[] {
						        stringClass != null ? stringClass : (stringClass = loadClass(
						        "java.lang.String"))};
					setMethod = getBeanClass().getMethod("setSocksServerHost", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					setMethod = findMethod(getBeanClass(), "setSocksServerHost", 1);
				}

				socksServerHost = new PropertyDescriptor("socksServerHost", getMethod,
				                                         setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The fallback expects getSocksServerHost and setSocksServerHost by convention and
				// throws if either is absent.
				socksServerHost = new PropertyDescriptor("socksServerHost",
				                                         getBeanClass());
			}

			// editorClass is called again rather than cached, so each String property repeats the
			// Class.forName lookup for the editor.
			socksServerHost.setPropertyEditorClass(editorClass(
			        "sun.beans.editors.StringEditor"));

			// The display name set here differs from the property name passed to the constructor,
			// so tools label the property with this text.
			socksServerHost.setDisplayName("socksServerName");
			socksServerHost.setShortDescription("Socks server hostname");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return socksServerHost;
	}

	// Property Descriptor for socksServerPort
	public PropertyDescriptor socksServerPortPropertyDescriptor()
	{
		// Read-write int property for the Socks port, with the same structure as smtpServerPort.
		PropertyDescriptor socksServerPort = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					getMethod = getBeanClass().getMethod("getSocksServerPort", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "getSocksServerPort", 0);
				}

				Method setMethod = null;
				try
				{
					// Requires a setter with a primitive int parameter.
					Class[] args = new Class[] {int.class};
					setMethod = getBeanClass().getMethod("setSocksServerPort", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					setMethod = findMethod(getBeanClass(), "setSocksServerPort", 1);
				}

				socksServerPort = new PropertyDescriptor("socksServerPort", getMethod,
				                                         setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				socksServerPort = new PropertyDescriptor("socksServerPort",
				                                         getBeanClass());
			}

			// Same editor lookup as smtpServerPort; a null result leaves the default editor for
			// int.
			socksServerPort.setPropertyEditorClass(editorClass(
			        "sun.beans.editors.IntEditor"));

			socksServerPort.setDisplayName("socksServerPort");
			socksServerPort.setShortDescription("Socks server port number");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return socksServerPort;
	}

	// Property Descriptor for status
	public PropertyDescriptor statusPropertyDescriptor()
	{
		// Read-only bound property: getStatus is resolved and the write method stays null.
		PropertyDescriptor status = null;

		try
		{
			try
			{
				Method getMethod = null;
				try
				{
					Class[] args = new Class[] {};
					// Looks for a public no-argument getStatus on the bean class.
					getMethod = getBeanClass().getMethod("getStatus", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					getMethod = findMethod(getBeanClass(), "getStatus", 0);
				}

				Method setMethod = null;

				// Null write method: tools can read status but not set it.
				status = new PropertyDescriptor("status", getMethod, setMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The name-only constructor also needs a setStatus method; without one it throws
				// and the outer catch returns null.
				status = new PropertyDescriptor("status", getBeanClass());
			}

			// Marked bound, so tools expect status changes to be announced as property change
			// events.
			status.setBound(true);
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return status;
	}

	// EventSet identifiers
	// EventSet array
	/**
	 * Gets the bean's <code>EventSetDescriptor</code>s.
	 */
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		// Builds the two event sets in a fixed order; a helper that fails returns null and leaves
		// a null slot instead of reaching the catch.
		try
		{	EventSetDescriptor propertyChange = propertyChangeEventSetDescriptor();
			EventSetDescriptor status = statusEventSetDescriptor();

			return new EventSetDescriptor[]
			{	propertyChange,
				status,
			};
		}
		catch(Throwable t)
		{
			handleException(t);

			// A null array lets the Introspector find event sets by reflection instead.
			return null;
		}
	}

	// Event set descriptor for propertyChange
	static Class propertyChangeListenerClass;
	/**
	 * The static field just above caches the PropertyChangeListener interface. The descriptor ties
	 * the standard listener interface to the bean's addPropertyChangeListener and
	 * removePropertyChangeListener methods, and its single listener method is described by the
	 * propertyChange method-descriptor factory further down.
	 */
	public EventSetDescriptor propertyChangeEventSetDescriptor()
	{
		EventSetDescriptor propertyChange = null;

		try
		{
			try
			{
				// The listener method descriptors are built before the add and remove lookups; if
				// that factory returns null, the array holds a null entry.
				MethodDescriptor[] methodProperties = new MethodDescriptor[]
				{
					propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor()
				};
				Method addListenerMethod = null;
				try
				{
					Class[] args = new Class[] {
						        propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass(
						        "java.beans.PropertyChangeListener"))};
					// Requires an add method whose single parameter is exactly
					// PropertyChangeListener.
					addListenerMethod = getBeanClass().getMethod("addPropertyChangeListener", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					// Falls back to any one-argument addPropertyChangeListener that getMethods
					// reports first.
					addListenerMethod = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
				}

				Method removeListenerMethod = null;
				try
				{
					Class[] args = new Class[] {
						        propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass(
						        "java.beans.PropertyChangeListener"))};
					// The remove method is resolved the same way as the add method, with the same
					// exact-signature rule.
					removeListenerMethod = getBeanClass().getMethod("removePropertyChangeListener", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					removeListenerMethod = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
				}

				// This constructor takes the event-set name, listener type, listener method
				// descriptors and both registration methods explicitly, so no naming convention is
				// applied.
				propertyChange = new EventSetDescriptor("propertyChange",
				                                        propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass(
				                                        "java.beans.PropertyChangeListener")),
				                                        methodProperties,
				                                        addListenerMethod,
				                                        removeListenerMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The fallback derives the listener method from the name propertyChange on the
				// listener interface and finds the add and remove methods by name on the bean
				// class; if any is missing it throws and the outer catch leaves the result null.
				propertyChange = new EventSetDescriptor(getBeanClass(),
				                                        "propertyChange",
				                                        propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass(
				                                        "java.beans.PropertyChangeListener")),
				                                        new String[]
				{	"propertyChange"
				},
				                                                                         "addPropertyChangeListener",
				                                                                         "removePropertyChangeListener");
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return propertyChange;
	}

	// Event set descriptor for status
	static Class statusListenerClass;
	public EventSetDescriptor statusEventSetDescriptor()
	{
		// The static field just above caches the StatusListener interface. This event set joins
		// StatusListener to the bean's addStatusListener and removeStatusListener methods and
		// lists two listener methods, processStatus and operationComplete.
		EventSetDescriptor status = null;

		try
		{
			try
			{
				// The two entries come from the operationComplete and processStatus
				// method-descriptor factories further down; either can be null if its lookup
				// failed.
				MethodDescriptor[] methodProperties = new MethodDescriptor[]
				{
					statusprocessStatus_comibmnetworkmailsmtpeventStatusEventMethodEventDescriptor(),
					statusoperationComplete_comibmnetworkmailsmtpeventStatusEventMethodEventDescriptor()
				};
				Method addListenerMethod = null;
				try
				{
					Class[] args = new Class[] {
						        statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass(
						        "com.ibm.network.mail.smtp.event.StatusListener"))};
					// Requires addStatusListener taking exactly a StatusListener.
					addListenerMethod = getBeanClass().getMethod("addStatusListener", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					// Name-and-count fallback, returning the first one-argument addStatusListener
					// that getMethods reports.
					addListenerMethod = findMethod(getBeanClass(), "addStatusListener", 1);
				}

				Method removeListenerMethod = null;
				try
				{
					Class[] args = new Class[] {
						        statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass(
						        "com.ibm.network.mail.smtp.event.StatusListener"))};
					// Same exact-signature lookup for the remove method.
					removeListenerMethod = getBeanClass().getMethod("removeStatusListener", args);
				}
				catch(Throwable t)
				{
					handleException(t);
					removeListenerMethod = findMethod(getBeanClass(), "removeStatusListener", 1);
				}

				// Explicit constructor: listener type, listener method descriptors and
				// registration methods are given, not derived.
				status = new EventSetDescriptor("status",
				                                statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass(
				                                "com.ibm.network.mail.smtp.event.StatusListener")),
				                                methodProperties,
				                                addListenerMethod,
				                                removeListenerMethod);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The fallback names the two listener methods and the registration methods as
				// strings and resolves them by name; a missing one makes it throw into the outer
				// catch.
				status = new EventSetDescriptor(getBeanClass(),
				                                "status",
				                                statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass(
				                                "com.ibm.network.mail.smtp.event.StatusListener")),
				                                new String[]
				{	"operationComplete",
					"processStatus"
				},
				                                                                         "addStatusListener",
				                                                                         "removeStatusListener");
			}

			// Display name and short description are set only on this event set; the
			// propertyChange event set keeps the defaults derived from its name.
			status.setDisplayName("StatusEvent");
			status.setShortDescription("StatusEvent");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return status;
	}

	// Method identifiers
	// Method array 
	/**
	 * Gets the bean's <code>MethodDescriptor</code>s.
	 */
	public MethodDescriptor[] getMethodDescriptors()
	{
		// Gathers 21 method descriptors in a fixed order; a factory that fails returns null, which
		// lands as a null element rather than triggering the catch.
		try
		{	MethodDescriptor abort = abortMethodDescriptor();
			MethodDescriptor addPropertyChangeListener = addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor();
			MethodDescriptor addStatusListener = addStatusListener_comibmnetworkmailsmtpeventStatusListenerMethodDescriptor();
			MethodDescriptor getCoreProtocolBean = getCoreProtocolBeanMethodDescriptor();
			MethodDescriptor getSmtpServerHost = getSmtpServerHostMethodDescriptor();
			MethodDescriptor getSmtpServerPort = getSmtpServerPortMethodDescriptor();
			MethodDescriptor getSocksServerHost = getSocksServerHostMethodDescriptor();
			MethodDescriptor getSocksServerPort = getSocksServerPortMethodDescriptor();
			MethodDescriptor getStatus = getStatusMethodDescriptor();
			MethodDescriptor isReady = isReadyMethodDescriptor();
			MethodDescriptor isSocksified = isSocksifiedMethodDescriptor();
			MethodDescriptor removePropertyChangeListener = removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor();
			MethodDescriptor removeStatusListener = removeStatusListener_comibmnetworkmailsmtpeventStatusListenerMethodDescriptor();
			// sendMessage is overloaded, so the two descriptors are kept apart by the parameter
			// type in their factory names: MimeMessage here, MessageEvent on the next line.
			MethodDescriptor sendMessage1 = sendMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor();
			MethodDescriptor sendMessage2 = sendMessage_comibmnetworkmailsmtpeventMessageEventMethodDescriptor();
			MethodDescriptor setConfigOptions = setConfigOptions_comibmnetworkmailsmtpeventConfigEventMethodDescriptor();
			MethodDescriptor setSmtpServerHost = setSmtpServerHost_javalangStringMethodDescriptor();
			MethodDescriptor setSmtpServerPort = setSmtpServerPort_intMethodDescriptor();
			MethodDescriptor setSocksified = setSocksified_booleanMethodDescriptor();
			MethodDescriptor setSocksServerHost = setSocksServerHost_javalangStringMethodDescriptor();
			MethodDescriptor setSocksServerPort = setSocksServerPort_intMethodDescriptor();

			return new MethodDescriptor[]
			{	abort,
				addPropertyChangeListener,
				addStatusListener,
				getCoreProtocolBean,
				getSmtpServerHost,
				getSmtpServerPort,
				getSocksServerHost,
				getSocksServerPort,
				getStatus,
				isReady,
				isSocksified,
				removePropertyChangeListener,
				removeStatusListener,
				sendMessage1,
				sendMessage2,
				setConfigOptions,
				setSmtpServerHost,
				setSmtpServerPort,
				setSocksified,
				setSocksServerHost,
				setSocksServerPort,
			};
		}
		catch(Throwable t)
		{
			handleException(t);

			// A null array lets the Introspector collect public methods by reflection instead.
			return null;
		}
	}

	// Method Descriptor for abort
	public MethodDescriptor abortMethodDescriptor()
	{
		// Describes the public no-argument abort method of the bean class.
		MethodDescriptor abort = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// An empty argument array selects the no-argument overload.
				method = getBeanClass().getMethod("abort", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "abort", 0);
			}
			// A zero-length array states that the method has no parameters to describe.
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				// If building with parameter metadata fails, the catch below retries with the
				// one-argument constructor, which carries no parameter descriptors.
				abort = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				abort = new MethodDescriptor(method);
			}

			// The short description is set whichever constructor succeeded.
			abort.setShortDescription("Aborts the current mail transfer.");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return abort;
	}

	// Method Descriptor for addMessageListener
	static Class messageListenerClass;
	public MethodDescriptor addMessageListener_comibmnetworkmailsmtpeventMessageListenerMethodDescriptor()
	{
		// The static field just above caches the MessageListener interface, loaded by name. This
		// factory describes addMessageListener with one parameter shown as ml.
		MethodDescriptor addMessageListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.smtp.event.MessageListener"))
				};
				// Exact lookup: the single parameter must be MessageListener.
				method = getBeanClass().getMethod("addMessageListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Fallback by name and one parameter, without checking the parameter type.
				method = findMethod(getBeanClass(), "addMessageListener", 1);
			}
			// The array length matches the method's single parameter.
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				// The programmatic name is the generic arg1; the display name set next is the
				// label tools show.
				arg[0].setName("arg1");
				arg[0].setDisplayName("ml");
				addMessageListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				addMessageListener = new MethodDescriptor(method);
			}

			// The short description is the full signature text.
			addMessageListener.setShortDescription(
			        "addMessageListener(com.ibm.network.mail.smtp.event.MessageListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return addMessageListener;
	}

	// Method Descriptor for addPropertyChangeListener
	public MethodDescriptor addPropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor()
	{
		// Describes addPropertyChangeListener with one parameter shown as listener.
		MethodDescriptor addPropertyChangeListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener"))
				};
				// Reuses the propertyChangeListenerClass cache shared with the propertyChange
				// event set.
				method = getBeanClass().getMethod("addPropertyChangeListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "addPropertyChangeListener", 1);
			}
			// One descriptor for the single listener parameter.
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("listener");
				addPropertyChangeListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				addPropertyChangeListener = new MethodDescriptor(method);
			}

			// Short description gives the signature.
			addPropertyChangeListener.setShortDescription(
			        "addPropertyChangeListener(java.beans.PropertyChangeListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return addPropertyChangeListener;
	}

	// Method Descriptor for addStatusListener
	public MethodDescriptor addStatusListener_comibmnetworkmailsmtpeventStatusListenerMethodDescriptor()
	{
		// Describes addStatusListener with one parameter shown as sl.
		MethodDescriptor addStatusListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener"))
				};
				// Reuses the statusListenerClass cache shared with the status event set.
				method = getBeanClass().getMethod("addStatusListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "addStatusListener", 1);
			}
			// One descriptor for the single listener parameter.
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("sl");
				addStatusListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				addStatusListener = new MethodDescriptor(method);
			}

			// Short description gives the signature.
			addStatusListener.setShortDescription(
			        "addStatusListener(com.ibm.network.mail.smtp.event.StatusListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return addStatusListener;
	}

	// Method Descriptor for getCoreProtocolBean
	public MethodDescriptor getCoreProtocolBeanMethodDescriptor()
	{
		// Describes the no-argument getter getCoreProtocolBean. No short description is set, so
		// per FeatureDescriptor it defaults to the display name.
		MethodDescriptor getCoreProtocolBean = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the public no-argument method.
				method = getBeanClass().getMethod("getCoreProtocolBean", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getCoreProtocolBean", 0);
			}
			// Zero-length array: no parameters to describe.
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				getCoreProtocolBean = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Retry without parameter metadata if the two-argument constructor failed.
				getCoreProtocolBean = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getCoreProtocolBean;
	}

	// Method Descriptor for getSmtpServerHost
	public MethodDescriptor getSmtpServerHostMethodDescriptor()
	{
		// Describes the no-argument getSmtpServerHost; no short description, so the display name
		// is used.
		MethodDescriptor getSmtpServerHost = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument getter.
				method = getBeanClass().getMethod("getSmtpServerHost", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getSmtpServerHost", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				// The two-argument constructor with an empty parameter array.
				getSmtpServerHost = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				getSmtpServerHost = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getSmtpServerHost;
	}

	// Method Descriptor for getSmtpServerPort
	public MethodDescriptor getSmtpServerPortMethodDescriptor()
	{
		// Describes the no-argument getSmtpServerPort with default descriptive text.
		MethodDescriptor getSmtpServerPort = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument getter.
				method = getBeanClass().getMethod("getSmtpServerPort", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getSmtpServerPort", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				// Built with an empty parameter array, falling back to the one-argument
				// constructor on failure.
				getSmtpServerPort = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				getSmtpServerPort = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getSmtpServerPort;
	}

	// Method Descriptor for getSocksServerHost
	public MethodDescriptor getSocksServerHostMethodDescriptor()
	{
		// Describes the no-argument getSocksServerHost with default descriptive text.
		MethodDescriptor getSocksServerHost = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument getter.
				method = getBeanClass().getMethod("getSocksServerHost", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getSocksServerHost", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				getSocksServerHost = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				getSocksServerHost = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getSocksServerHost;
	}

	// Method Descriptor for getSocksServerPort
	public MethodDescriptor getSocksServerPortMethodDescriptor()
	{
		// Describes the no-argument getSocksServerPort with default descriptive text.
		MethodDescriptor getSocksServerPort = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument getter.
				method = getBeanClass().getMethod("getSocksServerPort", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getSocksServerPort", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				getSocksServerPort = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				getSocksServerPort = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getSocksServerPort;
	}

	// Method Descriptor for getStatus
	public MethodDescriptor getStatusMethodDescriptor()
	{
		// Describes the no-argument getStatus with default descriptive text.
		MethodDescriptor getStatus = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument getter.
				method = getBeanClass().getMethod("getStatus", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "getStatus", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				getStatus = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				getStatus = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return getStatus;
	}

	// Method Descriptor for isBusy
	public MethodDescriptor isBusyMethodDescriptor()
	{
		// Describes a no-argument isBusy method on the bean class, following the same two-stage
		// lookup as the other getters.
		MethodDescriptor isBusy = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of a public no-argument isBusy.
				method = getBeanClass().getMethod("isBusy", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "isBusy", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				isBusy = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				isBusy = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return isBusy;
	}

	// Method Descriptor for isReady
	public MethodDescriptor isReadyMethodDescriptor()
	{
		// Describes the no-argument isReady with default descriptive text.
		MethodDescriptor isReady = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument boolean getter.
				method = getBeanClass().getMethod("isReady", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "isReady", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				isReady = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				isReady = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return isReady;
	}

	// Method Descriptor for isSocksified
	public MethodDescriptor isSocksifiedMethodDescriptor()
	{
		// Describes the no-argument isSocksified with default descriptive text.
		MethodDescriptor isSocksified = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
				};
				// Exact lookup of the no-argument boolean getter.
				method = getBeanClass().getMethod("isSocksified", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "isSocksified", 0);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[0];
			try
			{
				isSocksified = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				isSocksified = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return isSocksified;
	}

	// Method Descriptor for messagemessageSent
	static Class messageEventClass;
	public MethodDescriptor messagemessageSent_comibmnetworkmailsmtpeventMessageEventMethodEventDescriptor()
	{
		// The static field just above caches MessageEvent. Unlike the bean-method factories, this
		// one resolves messageSent on the MessageListener interface, not on the bean class.
		MethodDescriptor messageSent = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					messageEventClass != null ? messageEventClass : (messageEventClass = loadClass("com.ibm.network.mail.smtp.event.MessageEvent"))
				};
				// The receiver is the listener interface, loaded into its cache here if no earlier
				// lookup did so.
				method = (messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.smtp.event.MessageListener"))).getMethod("messageSent", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// The fallback also searches the listener interface, by name and one parameter.
				method = findMethod(messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.smtp.event.MessageListener")), "messageSent", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				messageSent = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				messageSent = new MethodDescriptor(method);
			}

			// The display name carries the full signature; the short description on the next line
			// is prose.
			messageSent.setDisplayName("messageSent(com.ibm.network.mail.smtp.event.MessageEvent)");
			messageSent.setShortDescription("Message has been sent to the SMTP server.");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return messageSent;
	}

	// Method Descriptor for propertyChange
	static Class propertyChangeEventClass;
	public MethodDescriptor propertyChangepropertyChange_javabeansPropertyChangeEventMethodEventDescriptor()
	{
		// The static field just above caches PropertyChangeEvent. The method is resolved on
		// PropertyChangeListener, and the result becomes the single listener method of the
		// propertyChange event set.
		MethodDescriptor propertyChange = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					propertyChangeEventClass != null ? propertyChangeEventClass : (propertyChangeEventClass = loadClass("java.beans.PropertyChangeEvent"))
				};
				// Exact lookup of propertyChange taking a PropertyChangeEvent on the listener
				// interface.
				method = (propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener"))).getMethod("propertyChange", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Name-and-count fallback on the listener interface.
				method = findMethod(propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener")), "propertyChange", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				// The parameter is shown to tools as evt.
				arg[0].setDisplayName("evt");
				propertyChange = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				propertyChange = new MethodDescriptor(method);
			}

			// Display name and short description are both the signature text.
			propertyChange.setDisplayName("propertyChange(java.beans.PropertyChangeEvent)");
			propertyChange.setShortDescription("propertyChange(java.beans.PropertyChangeEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return propertyChange;
	}

	// Method Descriptor for removeMessageListener
	public MethodDescriptor removeMessageListener_comibmnetworkmailsmtpeventMessageListenerMethodDescriptor()
	{
		// Describes removeMessageListener with one parameter shown as ml.
		MethodDescriptor removeMessageListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					messageListenerClass != null ? messageListenerClass : (messageListenerClass = loadClass("com.ibm.network.mail.smtp.event.MessageListener"))
				};
				// Exact lookup requiring a MessageListener parameter.
				method = getBeanClass().getMethod("removeMessageListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Fallback by name and one parameter.
				method = findMethod(getBeanClass(), "removeMessageListener", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("ml");
				removeMessageListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				removeMessageListener = new MethodDescriptor(method);
			}

			removeMessageListener.setShortDescription(
			        "removeMessageListener(com.ibm.network.mail.smtp.event.MessageListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return removeMessageListener;
	}

	// Method Descriptor for removePropertyChangeListener
	public MethodDescriptor removePropertyChangeListener_javabeansPropertyChangeListenerMethodDescriptor()
	{
		// Describes removePropertyChangeListener with one parameter shown as listener.
		MethodDescriptor removePropertyChangeListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					propertyChangeListenerClass != null ? propertyChangeListenerClass : (propertyChangeListenerClass = loadClass("java.beans.PropertyChangeListener"))
				};
				// Exact lookup requiring a PropertyChangeListener parameter.
				method = getBeanClass().getMethod("removePropertyChangeListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "removePropertyChangeListener", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("listener");
				removePropertyChangeListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				removePropertyChangeListener = new MethodDescriptor(method);
			}

			removePropertyChangeListener.setShortDescription(
			        "removePropertyChangeListener(java.beans.PropertyChangeListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return removePropertyChangeListener;
	}

	// Method Descriptor for removeStatusListener
	public MethodDescriptor removeStatusListener_comibmnetworkmailsmtpeventStatusListenerMethodDescriptor()
	{
		// Describes removeStatusListener with one parameter shown as sl.
		MethodDescriptor removeStatusListener = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener"))
				};
				// Exact lookup requiring a StatusListener parameter.
				method = getBeanClass().getMethod("removeStatusListener", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "removeStatusListener", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("sl");
				removeStatusListener = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				removeStatusListener = new MethodDescriptor(method);
			}

			removeStatusListener.setShortDescription(
			        "removeStatusListener(com.ibm.network.mail.smtp.event.StatusListener)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return removeStatusListener;
	}

	// Method Descriptor for sendMessage
	static Class mimeMessageClass;
	public MethodDescriptor sendMessage_comibmnetworkmailbaseMimeMessageMethodDescriptor()
	{
		// The static field just above caches MimeMessage. This factory describes the sendMessage
		// overload that takes a MimeMessage.
		MethodDescriptor sendMessage1 = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					mimeMessageClass != null ? mimeMessageClass : (mimeMessageClass = loadClass("com.ibm.network.mail.base.MimeMessage"))
				};
				// The exact parameter type picks this overload from the two one-argument
				// sendMessage methods.
				method = getBeanClass().getMethod("sendMessage", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Both sendMessage overloads take one parameter, so this fallback returns
				// whichever getMethods lists first; that order is unspecified, so the descriptor
				// may end up describing the MessageEvent overload instead.
				method = findMethod(getBeanClass(), "sendMessage", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				// The parameter is shown to tools as message.
				arg[0].setDisplayName("message");
				sendMessage1 = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				sendMessage1 = new MethodDescriptor(method);
			}

			sendMessage1.setShortDescription(
			        "sendMessage(com.ibm.network.mail.base.MimeMessage)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return sendMessage1;
	}

	// Method Descriptor for sendMessage
	public MethodDescriptor sendMessage_comibmnetworkmailsmtpeventMessageEventMethodDescriptor()
	{
		// Describes the sendMessage overload that takes a MessageEvent, using the
		// messageEventClass cache shared with the messageSent factory.
		MethodDescriptor sendMessage2 = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					messageEventClass != null ? messageEventClass : (messageEventClass = loadClass("com.ibm.network.mail.smtp.event.MessageEvent"))
				};
				// The MessageEvent parameter type selects this overload exactly.
				method = getBeanClass().getMethod("sendMessage", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Same ambiguity as the MimeMessage overload: by name and count alone either
				// sendMessage may be returned.
				method = findMethod(getBeanClass(), "sendMessage", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				sendMessage2 = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				sendMessage2 = new MethodDescriptor(method);
			}

			sendMessage2.setShortDescription(
			        "sendMessage(com.ibm.network.mail.smtp.event.MessageEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return sendMessage2;
	}

	// Method Descriptor for setConfigOptions
	static Class configEventClass;
	public MethodDescriptor setConfigOptions_comibmnetworkmailsmtpeventConfigEventMethodDescriptor()
	{
		// The static field just above caches ConfigEvent. This factory describes setConfigOptions,
		// which takes a ConfigEvent.
		MethodDescriptor setConfigOptions = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					configEventClass != null ? configEventClass : (configEventClass = loadClass("com.ibm.network.mail.smtp.event.ConfigEvent"))
				};
				// Exact lookup requiring a ConfigEvent parameter.
				method = getBeanClass().getMethod("setConfigOptions", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Fallback by name and one parameter.
				method = findMethod(getBeanClass(), "setConfigOptions", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				setConfigOptions = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setConfigOptions = new MethodDescriptor(method);
			}

			setConfigOptions.setShortDescription(
			        "setConfigOptions(com.ibm.network.mail.smtp.event.ConfigEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setConfigOptions;
	}

	// Method Descriptor for setSmtpServer
	public MethodDescriptor setSmtpServer_comibmnetworkmailsmtpeventConfigEventMethodDescriptor()
	{
		// Describes setSmtpServer taking a ConfigEvent, sharing the configEventClass cache.
		MethodDescriptor setSmtpServer = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					configEventClass != null ? configEventClass : (configEventClass = loadClass("com.ibm.network.mail.smtp.event.ConfigEvent"))
				};
				// Exact lookup requiring a ConfigEvent parameter.
				method = getBeanClass().getMethod("setSmtpServer", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSmtpServer", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				setSmtpServer = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSmtpServer = new MethodDescriptor(method);
			}

			setSmtpServer.setShortDescription(
			        "setSmtpServer(com.ibm.network.mail.smtp.event.ConfigEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSmtpServer;
	}

	// Method Descriptor for setSmtpServerHost
	public MethodDescriptor setSmtpServerHost_javalangStringMethodDescriptor()
	{
		// Describes setSmtpServerHost taking a String, with the parameter shown as server.
		MethodDescriptor setSmtpServerHost = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))
				};
				// The String parameter type comes from the shared stringClass cache.
				method = getBeanClass().getMethod("setSmtpServerHost", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSmtpServerHost", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("server");
				setSmtpServerHost = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSmtpServerHost = new MethodDescriptor(method);
			}

			setSmtpServerHost.setShortDescription("setSmtpServerHost(java.lang.String)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSmtpServerHost;
	}

	// Method Descriptor for setSmtpServerPort
	public MethodDescriptor setSmtpServerPort_intMethodDescriptor()
	{
		// Describes setSmtpServerPort taking an int, shown as port; no short description is set,
		// so the display name serves.
		MethodDescriptor setSmtpServerPort = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					int.class
				};
				// Exact lookup with the primitive int parameter.
				method = getBeanClass().getMethod("setSmtpServerPort", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSmtpServerPort", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("port");
				setSmtpServerPort = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSmtpServerPort = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSmtpServerPort;
	}

	// Method Descriptor for setSocksified
	public MethodDescriptor setSocksified_booleanMethodDescriptor()
	{
		// Describes the setSocksified overload that takes a primitive boolean.
		MethodDescriptor setSocksified = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					boolean.class
				};
				// boolean.class selects the primitive-boolean overload exactly.
				method = getBeanClass().getMethod("setSocksified", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// setSocksified has a ConfigEvent overload with one parameter too, so this
				// fallback may return either one, in getMethods order.
				method = findMethod(getBeanClass(), "setSocksified", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				setSocksified = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSocksified = new MethodDescriptor(method);
			}

			setSocksified.setShortDescription(
			        "setSocksified(com.ibm.network.mail.smtp.event.ConfigEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSocksified;
	}

	// Method Descriptor for setSocksified
	public MethodDescriptor setSocksified_comibmnetworkmailsmtpeventConfigEventMethodDescriptor()
	{
		// Describes the setSocksified overload that takes a ConfigEvent.
		MethodDescriptor setSocksified = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					configEventClass != null ? configEventClass : (configEventClass = loadClass("com.ibm.network.mail.smtp.event.ConfigEvent"))
				};
				// The ConfigEvent type selects this overload among the one-argument setSocksified
				// methods.
				method = getBeanClass().getMethod("setSocksified", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Same overload ambiguity as the boolean variant when only name and count are
				// checked.
				method = findMethod(getBeanClass(), "setSocksified", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				setSocksified = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSocksified = new MethodDescriptor(method);
			}

			setSocksified.setShortDescription(
			        "setSocksified(com.ibm.network.mail.smtp.event.ConfigEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSocksified;
	}

	// Method Descriptor for setSocksServer
	public MethodDescriptor setSocksServer_comibmnetworkmailsmtpeventConfigEventMethodDescriptor()
	{
		// Describes setSocksServer taking a ConfigEvent.
		MethodDescriptor setSocksServer = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					configEventClass != null ? configEventClass : (configEventClass = loadClass("com.ibm.network.mail.smtp.event.ConfigEvent"))
				};
				// Exact lookup requiring a ConfigEvent parameter.
				method = getBeanClass().getMethod("setSocksServer", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSocksServer", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				setSocksServer = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSocksServer = new MethodDescriptor(method);
			}

			setSocksServer.setShortDescription(
			        "setSocksServer(com.ibm.network.mail.smtp.event.ConfigEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSocksServer;
	}

	// Method Descriptor for setSocksServerHost
	public MethodDescriptor setSocksServerHost_javalangStringMethodDescriptor()
	{
		// Describes setSocksServerHost taking a String, with the parameter shown as server.
		MethodDescriptor setSocksServerHost = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))
				};
				// Exact lookup using the shared stringClass cache.
				method = getBeanClass().getMethod("setSocksServerHost", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSocksServerHost", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("server");
				setSocksServerHost = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSocksServerHost = new MethodDescriptor(method);
			}

			setSocksServerHost.setShortDescription("setSocksServerHost(java.lang.String)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSocksServerHost;
	}

	// Method Descriptor for setSocksServerPort
	public MethodDescriptor setSocksServerPort_intMethodDescriptor()
	{
		// Describes setSocksServerPort taking an int, shown as port, with no short description.
		MethodDescriptor setSocksServerPort = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					int.class
				};
				// Exact lookup with the primitive int parameter.
				method = getBeanClass().getMethod("setSocksServerPort", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				method = findMethod(getBeanClass(), "setSocksServerPort", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("port");
				setSocksServerPort = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				setSocksServerPort = new MethodDescriptor(method);
			}
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return setSocksServerPort;
	}

	// Method Descriptor for statusoperationComplete
	static Class statusEventClass;
	public MethodDescriptor statusoperationComplete_comibmnetworkmailsmtpeventStatusEventMethodEventDescriptor()
	{
		// The static field just above caches StatusEvent. operationComplete is resolved on
		// StatusListener and becomes one of the two listener methods of the status event set.
		MethodDescriptor operationComplete = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					statusEventClass != null ? statusEventClass : (statusEventClass = loadClass("com.ibm.network.mail.smtp.event.StatusEvent"))
				};
				// Exact lookup on the listener interface, loading StatusListener into its cache if
				// needed.
				method = (statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener"))).getMethod("operationComplete", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Fallback on the listener interface by name and one parameter.
				method = findMethod(statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener")), "operationComplete", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				operationComplete = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				operationComplete = new MethodDescriptor(method);
			}

			// Display name and short description both repeat the signature.
			operationComplete.setDisplayName("operationComplete(com.ibm.network.mail.smtp.event.StatusEvent)");
			operationComplete.setShortDescription("operationComplete(com.ibm.network.mail.smtp.event.StatusEvent)");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return operationComplete;
	}

	// Method Descriptor for statusprocessStatus
	public MethodDescriptor statusprocessStatus_comibmnetworkmailsmtpeventStatusEventMethodEventDescriptor()
	{
		// Resolves processStatus on StatusListener for the status event set, sharing the
		// StatusEvent and StatusListener caches with operationComplete.
		MethodDescriptor processStatus = null;

		try
		{
			Method method = null;
			try
			{
				Class[] args = new Class[]
				{
					statusEventClass != null ? statusEventClass : (statusEventClass = loadClass("com.ibm.network.mail.smtp.event.StatusEvent"))
				};
				// Exact lookup taking a StatusEvent on the listener interface.
				method = (statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener"))).getMethod("processStatus", args);
			}
			catch(Throwable t)
			{
				handleException(t);
				// Fallback on the listener interface by name and one parameter.
				method = findMethod(statusListenerClass != null ? statusListenerClass : (statusListenerClass = loadClass("com.ibm.network.mail.smtp.event.StatusListener")), "processStatus", 1);
			}
			ParameterDescriptor[] arg = new ParameterDescriptor[1];
			try
			{
				arg[0] = new ParameterDescriptor();
				arg[0].setName("arg1");
				arg[0].setDisplayName("e");
				processStatus = new MethodDescriptor(method, arg);
			}
			catch(Throwable t)
			{
				handleException(t);
				processStatus = new MethodDescriptor(method);
			}

			processStatus.setDisplayName("processStatus(com.ibm.network.mail.smtp.event.StatusEvent)");
			// Unlike operationComplete, the short description here is prose, not the signature.
			processStatus.setShortDescription("Status is available for the current operation.");
		}
		catch(Throwable t)
		{
			handleException(t);
		}

		return processStatus;
	}

	//----------------------------------------------------------------------------

	/**
	 * Returns the class of the bean itself.
	 * Returns a <code>java.lang.Class</code> object representing the bean itself.
	 * @return the <code>Class</code> object corresponding to this BeanInfo's bean type
	 */
	public static Class getBeanClass()
	{
		// The cache is static, so all instances and static callers share one loaded Class. If
		// loadClass throws, the field stays null and the next call tries to load the class again.
		if(coreProtocolBeanClass != null)
		{
			return coreProtocolBeanClass;
		}
		else
		{
			return coreProtocolBeanClass = loadClass(getBeanClassName());
		}
	}

	/**
	 * Returns the full name of the corresponding bean class.
	 * Returns the full name of this BeanInfo's bean class.
	 * @return the fully qualified name of the bean type
	 */
	public static String getBeanClassName()
	{
		// The name that getBeanClass passes to loadClass; the bean class itself is looked up only
		// by this string, not by a compile-time reference.
		return "com.ibm.network.mail.smtp.protocol.CoreProtocolBean";
	}

	/**
	 * Returns an image icon
	 * Return an image icon for the specified iconType, or null if there is no suitable icon.
	 * @return the image specified by <code>iconType</code>
	 */
	public Image getIcon(int iconType)
	{
		// The four icon constants of BeanInfo are distinct, so at most one branch assigns; any
		// other iconType returns null.
		Image image = null;

		if(iconType == ICON_COLOR_16x16)
		{
			// A leading slash makes loadImage resolve the path from the classpath root rather than
			// from this class's package; SimpleBeanInfo.loadImage yields null if the resource is
			// missing.
			image = loadImage("/com/ibm/network/mail/smtp/protocol/ProtocolIconColor16.gif");
		}

		if(iconType == ICON_MONO_16x16)
		{
			image = loadImage("/com/ibm/network/mail/smtp/protocol/ProtocolIconMono16.gif");
		}

		if(iconType == ICON_COLOR_32x32)
		{
			image = loadImage("/com/ibm/network/mail/smtp/protocol/ProtocolIconColor32.gif");
		}

		if(iconType == ICON_MONO_32x32)
		{
			image = loadImage("/com/ibm/network/mail/smtp/protocol/ProtocolIconMono32.gif");
		}

		return image;
	}

	/**
	 * Private instance method, so the static helpers below cannot call it and handle their own
	 * failures. Its body is empty, so the throwables caught in the descriptor factories are
	 * discarded and the caller moves on to its fallback path.
	 */
	private void handleException(Throwable t)
	{
	}

	/**
	 * Loads a property editor class by name, or returns null so the default editor is used.
	 */
	private static Class editorClass(String className)
	{
		// Class.forName here uses the class loader that defined this class.
		try
		{
			return Class.forName(className);
		}
		catch(Throwable t)
		{
			// Any throwable, including linkage errors, becomes null, which leaves the property
			// with the default editor for its type.
			return null;
		}
	}

	/**
	 * Scans only public methods, inherited ones included, and returns the first whose parameter
	 * count and name both match; with overloads of equal arity the result depends on the
	 * unspecified order of getMethods.
	 */
	public static Method findMethod(Class targetClass, String methodName, int numParams)
	{
		try
		{
			// A null targetClass throws NullPointerException here, which the empty catch turns
			// into a null result.
			Method methodList[] = targetClass.getMethods();

			for(int i = 0; i < methodList.length; i++)
			{
				Method method = methodList[i];

				// The parameter count is tested before the name, so methods of the wrong arity are
				// skipped without a string comparison.
				if(method.getParameterTypes().length != numParams)
				{
					continue;

				}
				if(!method.getName().equals(methodName))
				{
					continue;

				}
				return method;
			}
		}
		catch(Throwable t)
		{
		}

		// Reached when nothing matched or the scan threw; callers pass this null on to the
		// descriptor constructors.
		return null;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the inline cache expressions can
	 * call it without a try block of their own; the catch Throwable blocks in the callers still
	 * intercept it.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Only ClassNotFoundException is converted; other errors thrown by Class.forName, such
			// as initialization failures, pass through unchanged.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
