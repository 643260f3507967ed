/*
 * Holds one handler entry and converts it to and from XML through the JAXB runtime. Its parts are
 * a description, a display name, small and large icons, a handler name and class, lists of init
 * params, SOAP headers and SOAP roles, and an id. serializeElements and serializeAttributes push
 * the fields into an XMLSerializer in a fixed order. The inner Unmarshaller is a state machine
 * driven by enter/leave/text callbacks: it spawns a child object for each part and stores it in
 * these fields. createRawValidator checks instances against a grammar loaded once for the class.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.DescriptionType;
import atg.xml.descriptors.webservice.DisplayNameType;
import atg.xml.descriptors.webservice.HandlerClassType;
import atg.xml.descriptors.webservice.HandlerNameType;
import atg.xml.descriptors.webservice.HandlerType;
import atg.xml.descriptors.webservice.LargeIconType;
import atg.xml.descriptors.webservice.SmallIconType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.util.ListImpl;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fields are filled either through the setters and the live lists, or by the Unmarshaller writing
 * into them directly. The serializer reads the same fields back.
 */
public class HandlerTypeImpl implements HandlerType, UnmarshallableObject, XMLSerializable,	IdentifiableObject, ValidatableObject{

	/**
	 * Single-valued children stay null until set or unmarshalled. serializeElements skips
	 * description, display name and both icons when they are null.
	 */
	protected DescriptionType _Description;
	/**
	 * The three ListImpl fields hold repeated children. They are assigned in the constructor and
	 * never reassigned, so they are never null.
	 */
	protected ListImpl _SoapRole;
	protected HandlerClassType _HandlerClass;
	protected DisplayNameType _DisplayName;
	protected LargeIconType _LargeIcon;
	/**
	 * The id is written by serializeAttributes only when non-null. While unmarshalling it is
	 * whitespace-collapsed and registered in the context's ID table.
	 */
	protected java.lang.String _Id;
	protected ListImpl _InitParam;
	protected HandlerNameType _HandlerName;
	protected SmallIconType _SmallIcon;
	protected ListImpl _SoapHeader;
	/**
	 * Loaded once when the class is initialised and shared by every validator that
	 * createRawValidator builds.
	 */
	private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

	/**
	 * The lists are created here so the list getters never return null and the size() calls in the
	 * serialize methods cannot fail on a fresh object.
	 */
	public HandlerTypeImpl() {
		super();
		_SoapRole = new ListImpl(new ArrayList());
		_InitParam = new ListImpl(new ArrayList());
		_SoapHeader = new ListImpl(new ArrayList());
	}

	/**
	 * Supplies the interface this class implements; getPrimaryInterfaceClass returns it.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS() {
			return HandlerType.class;
	}

	public DescriptionType getDescription() {
		return _Description;
	}

	public void setDescription(DescriptionType value) {
		_Description = value;
	}

	/**
	 * Returns the list object held in the field, not a copy. There is no setter, so callers add or
	 * remove roles through this list, and that is what serializeElements writes.
	 */
	public List getSoapRole() {
		return _SoapRole;
	}

	public HandlerClassType getHandlerClass() {
		return _HandlerClass;
	}

	public void setHandlerClass(HandlerClassType value) {
		_HandlerClass = value;
	}

	public DisplayNameType getDisplayName() {
		return _DisplayName;
	}

	public void setDisplayName(DisplayNameType value) {
		_DisplayName = value;
	}

	public LargeIconType getLargeIcon() {
		return _LargeIcon;
	}

	public void setLargeIcon(LargeIconType value) {
		_LargeIcon = value;
	}

	public java.lang.String getId() {
		return _Id;
	}

	public void setId(java.lang.String value) {
		_Id = value;
	}

	public List getInitParam() {
		return _InitParam;
	}

	public HandlerNameType getHandlerName() {
		return _HandlerName;
	}

	public void setHandlerName(HandlerNameType value) {
		_HandlerName = value;
	}

	public SmallIconType getSmallIcon() {
		return _SmallIcon;
	}

	public void setSmallIcon(SmallIconType value) {
		_SmallIcon = value;
	}

	public List getSoapHeader() {
		return _SoapHeader;
	}

	/**
	 * Each call builds a new state machine bound to this instance. Whatever it parses is stored
	 * into this object's fields, not into a fresh one.
	 */
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext ctxt) {
		return (new Unmarshaller(ctxt));
	}

	public Class getPrimaryInterfaceClass() {
		return (HandlerTypeImpl.PRIMARY_INTERFACE_CLASS());
	}

	/**
	 * Writes children in a fixed order: description, display-name, small-icon, large-icon,
	 * handler-name, handler-class, then every init-param, soap-header and soap-role. A child that
	 * is itself an Element writes its own tag. Any other child is wrapped in the named tag, with
	 * its attributes written before endAttributes and its content after.
	 */
	public void serializeElements(XMLSerializer context)
		throws SAXException
	{
		// The list sizes are read once here, so each loop below runs exactly as many times as the
		// list had entries when the method began.
		int idx4 = 0;
		int length4 = _SoapRole.size();
		int idx2 = 0;
		int length2 = _InitParam.size();
		int idx3 = 0;
		int length3 = _SoapHeader.size();
		  // The four optional children are guarded by null tests, so an unset one produces no tag
		  // at all.
		  if (_Description!= null) {
			  if ((_Description)instanceof Element) {
				  context.childAsElements(((XMLSerializable) _Description));
			  } else {
				  context.startElement("", "description");
				  context.childAsAttributes(((XMLSerializable) _Description));
				  context.endAttributes();
				  context.childAsElements(((XMLSerializable) _Description));
				  context.endElement();
			  }
		  }

		  if (_DisplayName!= null) {
			  if ((_DisplayName)instanceof Element) {
				  context.childAsElements(((XMLSerializable) _DisplayName));
			  } else {
				  context.startElement("", "display-name");
				  context.childAsAttributes(((XMLSerializable) _DisplayName));
				  context.endAttributes();
				  context.childAsElements(((XMLSerializable) _DisplayName));
				  context.endElement();
			  }
		  }

		  if (_SmallIcon!= null) {
			  if ((_SmallIcon)instanceof Element) {
				  context.childAsElements(((XMLSerializable) _SmallIcon));
			  } else {
				  context.startElement("", "small-icon");
				  context.childAsAttributes(((XMLSerializable) _SmallIcon));
				  context.endAttributes();
				  context.childAsElements(((XMLSerializable) _SmallIcon));
				  context.endElement();
			  }
		  }

		  if (_LargeIcon!= null) {
			  if ((_LargeIcon)instanceof Element) {
				  context.childAsElements(((XMLSerializable) _LargeIcon));
			  } else {
				  context.startElement("", "large-icon");
				  context.childAsAttributes(((XMLSerializable) _LargeIcon));
				  context.endAttributes();
				  context.childAsElements(((XMLSerializable) _LargeIcon));
				  context.endElement();
			  }
		  }

		  // Unlike the four children above, handler-name and handler-class have no null test. Both
		  // must be set before serializing.
		  if ((_HandlerName)instanceof Element) {
			  context.childAsElements(((XMLSerializable) _HandlerName));
		  } else {
			  context.startElement("", "handler-name");
			  context.childAsAttributes(((XMLSerializable) _HandlerName));
			  context.endAttributes();
			  context.childAsElements(((XMLSerializable) _HandlerName));
			  context.endElement();
		  }

		  if ((_HandlerClass)instanceof Element) {
			  context.childAsElements(((XMLSerializable) _HandlerClass));
		  } else {
			  context.startElement("", "handler-class");
			  context.childAsAttributes(((XMLSerializable) _HandlerClass));
			  context.endAttributes();
			  context.childAsElements(((XMLSerializable) _HandlerClass));
			  context.endElement();
		  }

		// Each entry is tested on its own, so one list may mix Element and non-Element entries.
		// For a non-Element entry, idx_5 is a copy used for the attribute pass, so the content
		// pass reads the same entry and idx2 advances only once. Example: two plain entries give
		// idx2 0→1→2 and two wrapped init-param tags.
		while (idx2!=length2) {
			if ((_InitParam.get(idx2))instanceof Element) {
				context.childAsElements(((XMLSerializable) _InitParam.get(idx2++)));
				continue;
			}
			context.startElement("", "init-param");
			int idx_5 = idx2;
			context.childAsAttributes(((XMLSerializable) _InitParam.get(idx_5++)));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _InitParam.get(idx2++)));
			context.endElement();
		}

		// Same per-entry handling as the init-param loop; the idx_6 copy keeps the attribute and
		// content passes on one entry.
		while (idx3!=length3) {
			if ((_SoapHeader.get(idx3))instanceof Element) {
				context.childAsElements(((XMLSerializable) _SoapHeader.get(idx3++)));
				continue;
			}
			context.startElement("", "soap-header");
			int idx_6 = idx3;
			context.childAsAttributes(((XMLSerializable) _SoapHeader.get(idx_6++)));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _SoapHeader.get(idx3++)));
			context.endElement();
		}

		// SOAP roles are written last, after every header; idx_7 plays the same role as idx_5
		// above.
		while (idx4!=length4) {
			if ((_SoapRole.get(idx4))instanceof Element) {
				context.childAsElements(((XMLSerializable) _SoapRole.get(idx4++)));
				continue;
			}
			context.startElement("", "soap-role");
			int idx_7 = idx4;
			context.childAsAttributes(((XMLSerializable) _SoapRole.get(idx_7++)));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _SoapRole.get(idx4++)));
			context.endElement();
		}
	}

	/**
	 * Emits only the id attribute, and only when it is set. The value passes through context.onID
	 * before being written as text. A conversion failure is handed to
	 * Util.handlePrintConversionException instead of escaping from the try block.
	 */
	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		int idx4 = 0;
		int len4 = _SoapRole.size();
		int idx2 = 0;
		int len2 = _InitParam.size();
		int idx3 = 0;
		int len3 = _SoapHeader.size();
		  if (_Id!= null) {
			  context.startAttribute("", "");
			  try {
				  context.text(context.onID(_Id));
			  } catch (Exception e) {
				  Util.handlePrintConversionException(this, e, context);
			  }
			  context.endAttribute();
		  }

	}

	/**
	 * Writes no output; it only reads the list sizes.
	 */
	public void serializeAttributeBodies(XMLSerializer context)
		throws SAXException
	{
		int idx4 = 0;
		int len4 = _SoapRole.size();
		int idx2 = 0;
		int len2 = _InitParam.size();
		int idx3 = 0;
		int len3 = _SoapHeader.size();
	}

	/**
	 * Returns the same value as getId; IdentifiableObject uses it to reach the id.
	 */
	public String ____jaxb____getId() {
		return _Id ;
	}

	/**
	 * Returns the same interface as getPrimaryInterfaceClass.
	 */
	public Class getPrimaryInterface() {
		return HandlerType.class;
	}

	/**
	 * Each call wraps the shared grammar in a new MSV REDocumentDeclaration, so validators built
	 * from separate calls do not share verifier state.
	 */
	public DocumentDeclaration createRawValidator() {
		return(new REDocumentDeclaration(schemaFragment));
	}

	/**
	 * States 0–6 and 19–22 accept description, display-name and the icons in any order and any
	 * number of times. handler-name moves through 7–8 to 9, which accepts only handler-class
	 * (10–11). State 12 accepts repeated init-param, soap-role and soap-header, and hands any
	 * other event back to the parent. Odd states are entered on a start tag; even states are
	 * reached when the child finishes, then wait for the matching end tag.
	 */
	public class Unmarshaller
		extends ContentHandlerEx
	{


		public Unmarshaller(UnmarshallingContext context) {
			// Passes the context and a fixed string to ContentHandlerEx.
			super(context, "-----------------------");
		}

		/**
		 * Every spawned child's result is stored into the enclosing HandlerTypeImpl returned here.
		 */
		protected UnmarshallableObject owner() {
			return(HandlerTypeImpl.this);
		}

		/**
		 * Names are compared with ==, which matches only when the caller passes the same String
		 * instances as these literals, such as interned names. A match pushes the element's
		 * attributes so the next state can consume them.
		 */
		public void enterElement(String ___uri, String ___local, Attributes __atts)
			throws UnreportedException
		{
			switch (state) {
				// State 0 is the start and also the return point after each optional child.
				// Meeting handler-name ends the optional group, because no transition leads back
				// to 0 after it.
				case  0 :
					if ("" == ___uri) {
						if ("small-icon" == ___local) {
							context.pushAttributes(__atts);
							gotoState21();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("large-icon" == ___local) {
							context.pushAttributes(__atts);
							gotoState19();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("display-name" == ___local) {
							context.pushAttributes(__atts);
							gotoState5();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("description" == ___local) {
							context.pushAttributes(__atts);
							gotoState1();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("handler-name" == ___local) {
							context.pushAttributes(__atts);
							gotoState7();
							return ;
						}
					}
					break;
				// In state 12 the repeatable lists may appear in any order. Any other element
				// means this handler has ended, so the event is handed back to the parent handler.
				case  12 :
					if ("" == ___uri) {
						if ("init-param" == ___local) {
							context.pushAttributes(__atts);
							gotoState13();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("soap-role" == ___local) {
							context.pushAttributes(__atts);
							gotoState17();
							return ;
						}
					}
					if ("" == ___uri) {
						if ("soap-header" == ___local) {
							context.pushAttributes(__atts);
							gotoState15();
							return ;
						}
					}
					revertToParentFromEnterElement(___uri, ___local, __atts);
					return ;
				// The init-param child starts at its param-name element: an InitParamTypeImpl
				// takes over the events, and when it finishes, leaveChild(14) lands in state 14 to
				// await the init-param end tag.
				case  13 :
					if ("" == ___uri) {
						if ("param-name" == ___local) {
							_InitParam.add(((InitParamTypeImpl) spawnChildFromEnterElement((InitParamTypeImpl.class), 14, ___uri, ___local, __atts)));
							return ;
						}
					}
					break;
				// A SOAP header child starts at its namespaceURI element in the same way and
				// resumes in state 16.
				case  15 :
					if ("" == ___uri) {
						if ("namespaceURI" == ___local) {
							_SoapHeader.add(((SoapHeaderTypeImpl) spawnChildFromEnterElement((SoapHeaderTypeImpl.class), 16, ___uri, ___local, __atts)));
							return ;
						}
					}
					break;
				// After handler-name only handler-class is accepted here.
				case  9 :
					if ("" == ___uri) {
						if ("handler-class" == ___local) {
							context.pushAttributes(__atts);
							gotoState10();
							return ;
						}
					}
					break;
			}
			// Any start tag not matched above is passed to the base class's handling.
			super.enterElement(___uri, ___local, __atts);
		}

		/**
		 * An end tag closes the current child. The optional children return to 0, handler-name
		 * moves to 9, and handler-class and every list entry return to 12, so lists can repeat.
		 * popAttributes undoes the push made when the element opened.
		 */
		public void leaveElement(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  2 :
					if ("" == ___uri) {
						if ("description" == ___local) {
							context.popAttributes();
							gotoState0();
							return ;
						}
					}
					break;
				case  11 :
					if ("" == ___uri) {
						if ("handler-class" == ___local) {
							context.popAttributes();
							state = 12;
							return ;
						}
					}
					break;
				case  18 :
					if ("" == ___uri) {
						if ("soap-role" == ___local) {
							context.popAttributes();
							state = 12;
							return ;
						}
					}
					break;
				case  8 :
					if ("" == ___uri) {
						if ("handler-name" == ___local) {
							context.popAttributes();
							state = 9;
							return ;
						}
					}
					break;
				case  6 :
					if ("" == ___uri) {
						if ("display-name" == ___local) {
							context.popAttributes();
							gotoState0();
							return ;
						}
					}
					break;
				case  20 :
					if ("" == ___uri) {
						if ("large-icon" == ___local) {
							context.popAttributes();
							gotoState0();
							return ;
						}
					}
					break;
				// In state 12 an end tag belongs to the parent, so the parent resumes.
				case  12 :
					revertToParentFromLeaveElement(___uri, ___local);
					return ;
				case  14 :
					if ("" == ___uri) {
						if ("init-param" == ___local) {
							context.popAttributes();
							state = 12;
							return ;
						}
					}
					break;
				case  16 :
					if ("" == ___uri) {
						if ("soap-header" == ___local) {
							context.popAttributes();
							state = 12;
							return ;
						}
					}
					break;
				case  22 :
					if ("" == ___uri) {
						if ("small-icon" == ___local) {
							context.popAttributes();
							gotoState0();
							return ;
						}
					}
					break;
			}
			super.leaveElement(___uri, ___local);
		}

		/**
		 * Called when a spawned child finishes; nextState is the number given to the spawn call.
		 * Each even state listed is adopted as is, and any other value goes to the base class.
		 */
		public void leaveChild(int nextState)
			throws UnreportedException
		{
			switch (nextState) {
				case  6 :
					state = 6;
					break;
				case  20 :
					state = 20;
					break;
				case  8 :
					state = 8;
					break;
				case  14 :
					state = 14;
					break;
				case  16 :
					state = 16;
					break;
				case  18 :
					state = 18;
					break;
				case  11 :
					state = 11;
					break;
				case  22 :
					state = 22;
					break;
				case  2 :
					state = 2;
					break;
				default:
					super.leaveChild(nextState);
					break;
			}
		}

		/**
		 * In a child-start state, an attribute event means the child type begins with an
		 * attribute, so the child is spawned from here and resumes in the paired even state.
		 */
		public void enterAttribute(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  21 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_SmallIcon = ((SmallIconTypeImpl) spawnChildFromEnterAttribute((SmallIconTypeImpl.class), 22, ___uri, ___local));
							return ;
						}
					}
					break;
				case  19 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_LargeIcon = ((LargeIconTypeImpl) spawnChildFromEnterAttribute((LargeIconTypeImpl.class), 20, ___uri, ___local));
							return ;
						}
					}
					break;
				// In state 0 an attribute event leads to state 3, where text() reads the id.
				// leaveAttribute in state 4 then returns to 0.
				case  0 :
					if ("" == ___uri) {
						if ("" == ___local) {
							state = 3;
							return ;
						}
					}
					break;
				case  5 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute((DisplayNameTypeImpl.class), 6, ___uri, ___local));
							return ;
						}
					}
					break;
				case  17 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_SoapRole.add(((SoapRoleTypeImpl) spawnChildFromEnterAttribute((SoapRoleTypeImpl.class), 18, ___uri, ___local)));
							return ;
						}
					}
					break;
				case  7 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_HandlerName = ((HandlerNameTypeImpl) spawnChildFromEnterAttribute((HandlerNameTypeImpl.class), 8, ___uri, ___local));
							return ;
						}
					}
					break;
				// State 12 hands attribute events to the parent, as it does for elements and text.
				case  12 :
					revertToParentFromEnterAttribute(___uri, ___local);
					return ;
				case  10 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_HandlerClass = ((HandlerClassTypeImpl) spawnChildFromEnterAttribute((HandlerClassTypeImpl.class), 11, ___uri, ___local));
							return ;
						}
					}
					break;
				case  13 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_InitParam.add(((InitParamTypeImpl) spawnChildFromEnterAttribute((InitParamTypeImpl.class), 14, ___uri, ___local)));
							return ;
						}
					}
					break;
				case  15 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_SoapHeader.add(((SoapHeaderTypeImpl) spawnChildFromEnterAttribute((SoapHeaderTypeImpl.class), 16, ___uri, ___local)));
							return ;
						}
					}
					break;
				case  1 :
					if ("" == ___uri) {
						if ("" == ___local) {
							_Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((DescriptionTypeImpl.class), 2, ___uri, ___local));
							return ;
						}
					}
					break;
			}
			super.enterAttribute(___uri, ___local);
		}

		/**
		 * Only the end of the id attribute (state 4) is handled here, apart from the hand-back
		 * from state 12. Every other case goes to the base class.
		 */
		public void leaveAttribute(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  4 :
					if ("" == ___uri) {
						if ("" == ___local) {
							gotoState0();
							return ;
						}
					}
					break;
				case  12 :
					revertToParentFromLeaveAttribute(___uri, ___local);
					return ;
			}
			super.leaveAttribute(___uri, ___local);
		}

		/**
		 * Text either supplies the id (state 3) or starts a child whose content is plain text. Any
		 * RuntimeException raised here, including one from the casts, goes to
		 * handleUnexpectedTextException.
		 */
		public void text(String value)
			throws UnreportedException
		{
			try {
				switch (state) {
					case  3 :
						try {
							// collapse trims leading and trailing whitespace and folds inner runs
							// to one space, so "  h1   a " is stored as "h1 a".
							_Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
						} catch (Exception e) {
							// A conversion failure is reported through
							// handleParseConversionException, and the state still moves to 4
							// below. This keeps leaveAttribute able to return to state 0.
							handleParseConversionException(e);
						}
						state = 4;
						break;
					case  1 :
						_Description = ((DescriptionTypeImpl) spawnChildFromText((DescriptionTypeImpl.class), 2, value));
						break;
					case  17 :
						_SoapRole.add(((SoapRoleTypeImpl) spawnChildFromText((SoapRoleTypeImpl.class), 18, value)));
						break;
					case  5 :
						_DisplayName = ((DisplayNameTypeImpl) spawnChildFromText((DisplayNameTypeImpl.class), 6, value));
						break;
					case  12 :
						revertToParentFromText(value);
						break;
					case  7 :
						_HandlerName = ((HandlerNameTypeImpl) spawnChildFromText((HandlerNameTypeImpl.class), 8, value));
						break;
					case  10 :
						_HandlerClass = ((HandlerClassTypeImpl) spawnChildFromText((HandlerClassTypeImpl.class), 11, value));
						break;
					case  19 :
						_LargeIcon = ((LargeIconTypeImpl) spawnChildFromText((LargeIconTypeImpl.class), 20, value));
						break;
					case  21 :
						_SmallIcon = ((SmallIconTypeImpl) spawnChildFromText((SmallIconTypeImpl.class), 22, value));
						break;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Every gotoState helper assigns state first, then looks for an attribute in the context's
		 * current attribute set. A non-negative index is handed to consumeAttribute, which is
		 * processed in the state just set. A negative index means none is present, and the machine
		 * waits for the next element or text.
		 */
		private void gotoState21()
			throws UnreportedException
		{
			state = 21;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState19()
			throws UnreportedException
		{
			state = 19;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState5()
			throws UnreportedException
		{
			state = 5;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState17()
			throws UnreportedException
		{
			state = 17;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState7()
			throws UnreportedException
		{
			state = 7;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState13()
			throws UnreportedException
		{
			state = 13;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState15()
			throws UnreportedException
		{
			state = 15;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		private void gotoState1()
			throws UnreportedException
		{
			state = 1;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		/**
		 * Runs after each optional child's end tag and after popAttributes, so the lookup is made
		 * against the attribute set then on top of the context.
		 */
		private void gotoState0()
			throws UnreportedException
		{
			state = 0;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

		/**
		 * Entered on the handler-class start tag. A matching attribute starts the
		 * HandlerClassTypeImpl child through enterAttribute, which resumes in state 11.
		 */
		private void gotoState10()
			throws UnreportedException
		{
			state = 10;
			int rollack = context.getAttribute("", "");
			if (rollack>=0) {
				context.consumeAttribute(rollack);
				return ;
			}
		}

	}

}
