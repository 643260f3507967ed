/*
 * Holds one service endpoint interface mapping (an interface, a WSDL port type, a WSDL binding, an
 * optional Id and a list of method mappings) and converts it to and from XML. The serialize
 * methods write the three single children in a fixed order, then every method mapping, and write
 * the Id as an attribute. The inner Unmarshaller is a state machine that reads that same order
 * back from element, attribute and text events. It stores each child it spawns directly in this
 * instance's fields, so parsing and serialization work on the same state.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceMappingType;
import atg.xml.descriptors.jaxrpc.ServiceEndpointInterfaceType;
import atg.xml.descriptors.jaxrpc.WsdlBindingType;
import atg.xml.descriptors.jaxrpc.WsdlPortTypeType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ServiceEndpointInterfaceMappingTypeImpl implements ServiceEndpointInterfaceMappingType
	, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

	protected ServiceEndpointInterfaceType _ServiceEndpointInterface;
	protected String _Id;
	protected WsdlPortTypeType _WsdlPortType;
	protected WsdlBindingType _WsdlBinding;
	/**
	 * Starts as an empty list rather than null; unmarshalling appends entries in document order.
	 */
	protected ListImpl _ServiceEndpointMethodMapping = new ListImpl(new ArrayList());
	/**
	 * Built once when the class loads and wrapped anew by each createRawValidator call.
	 */
	private static final Grammar schemaFragment =
		SchemaDeserializer.deserialize(
			"");

	private static final Class PRIMARY_INTERFACE_CLASS() {return ServiceEndpointInterfaceMappingType.class; }

	/**
	 * Gets the value of the ServiceEndpointInterface property.
	 * 
	 */
	public ServiceEndpointInterfaceType getServiceEndpointInterface() {
		return _ServiceEndpointInterface;
	}

	/**
	 * Sets the value of the ServiceEndpointInterface property.
	 * 
	 */
	public void setServiceEndpointInterface(ServiceEndpointInterfaceType value) {
		_ServiceEndpointInterface = ((ServiceEndpointInterfaceType) value);
	}

	/**
	 * Gets the value of the Id property.
	 * 
	 */
	public String getId() {
		return _Id;
	}

	/**
	 * Sets the value of the Id property.
	 * 
	 */
	public void setId(String value) {
		_Id = value;
	}

	/**
	 * Gets the value of the WsdlPortType property.
	 * 
	 */
	public WsdlPortTypeType getWsdlPortType() {
		return _WsdlPortType;
	}

	/**
	 * Sets the value of the WsdlPortType property.
	 * 
	 */
	public void setWsdlPortType(WsdlPortTypeType value) {
		_WsdlPortType = ((WsdlPortTypeType) value);
	}

	/**
	 * Gets the value of the WsdlBinding property.
	 * 
	 */
	public WsdlBindingType getWsdlBinding() {
		return _WsdlBinding;
	}

	/**
	 * Sets the value of the WsdlBinding property.
	 * 
	 */
	public void setWsdlBinding(WsdlBindingType value) {
		_WsdlBinding = ((WsdlBindingType) value);
	}

	/**
	 * Returns the backing list itself, so adds and removes made through it change what
	 * serializeElements writes.
	 */
	public List getServiceEndpointMethodMapping() {
		return _ServiceEndpointMethodMapping;
	}

	/**
	 * Each call gives a new state machine bound to this instance, so parsed children land in this
	 * object's fields.
	 */
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	public Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS();
	}

	public void serializeElements(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		int len = _ServiceEndpointMethodMapping.size();
	
		// A child that is itself an Element writes its own tag, so only its content is emitted;
		// otherwise it is wrapped in a service-endpoint-interface element whose attributes are
		// written and closed by endAttributes before its child content.
		if (_ServiceEndpointInterface instanceof javax.xml.bind.Element) {
			context.childAsElements(((XMLSerializable) _ServiceEndpointInterface));
		} else {
			context.startElement("", "service-endpoint-interface");
			context.childAsAttributes(((XMLSerializable) _ServiceEndpointInterface));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _ServiceEndpointInterface));
			context.endElement();
		}
	
		// Same wrapping rule for the port type; this output order must match the unmarshaller's
		// state sequence of interface, port type, binding, then method mappings.
		if (_WsdlPortType instanceof javax.xml.bind.Element) {
			context.childAsElements(((XMLSerializable) _WsdlPortType));
		} else {
			context.startElement("", "wsdl-port-type");
			context.childAsAttributes(((XMLSerializable) _WsdlPortType));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _WsdlPortType));
			context.endElement();
		}
	
		if (_WsdlBinding instanceof javax.xml.bind.Element) {
			context.childAsElements(((XMLSerializable) _WsdlBinding));
		} else {
			context.startElement("", "wsdl-binding");
			context.childAsAttributes(((XMLSerializable) _WsdlBinding));
			context.endAttributes();
			context.childAsElements(((XMLSerializable) _WsdlBinding));
			context.endElement();
		}
	
		// idx advances by exactly one per entry in either branch; for example, with two
		// non-Element entries idx goes 0, 1, 2 and two wrapped service-endpoint-method-mapping
		// elements are written.
		while (idx!= len) {
			if (_ServiceEndpointMethodMapping.get(idx) instanceof javax.xml.bind.Element) {
				context.childAsElements(((XMLSerializable)(_ServiceEndpointMethodMapping.get(idx++))));
			} else {
				context.startElement("", "service-endpoint-method-mapping");
				// A copy of idx is used for the attribute pass so the same entry is read again for
				// its child content, and idx moves on only after that.
				int idx2 = idx;
				context.childAsAttributes(((XMLSerializable)(_ServiceEndpointMethodMapping.get(idx2++))));
				context.endAttributes();
	
				context.childAsElements(((XMLSerializable)(_ServiceEndpointMethodMapping.get(idx++))));
				context.endElement();
			}
		}
	}

	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		int len = _ServiceEndpointMethodMapping.size();
	
		// The ID attribute is left out entirely when no Id is set.
		if (_Id!= null) {
			// ID attribute
			context.startAttribute("", "");
			try {
				// The value goes through the serializer's onID before it is written; conversion
				// failures go to the print-conversion handler instead of propagating.
				context.text(context.onID(_Id));
			} catch (Exception e) {
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
	}

	public void serializeAttributeBodies(XMLSerializer context)
		throws SAXException
	{
		int idx = 0;
		int len = _ServiceEndpointMethodMapping.size();
	
	}

	/**
	 * Returns the same value as getId, for the IdentifiableObject contract.
	 */
	public String ____jaxb____getId() {
		return _Id;
	}

	public Class getPrimaryInterface() {
		return ServiceEndpointInterfaceMappingType.class;
	}

	/**
	 * Creates a new validator declaration over the shared schemaFragment on every call.
	 */
	public DocumentDeclaration createRawValidator() {
		return new REDocumentDeclaration(schemaFragment);
	}

	public class Unmarshaller
		extends ContentHandlerEx
	{

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "--------------");
		}

		/**
		 * Ties the machine to the enclosing instance so the spawned children and the Id are stored
		 * on it.
		 */
		protected UnmarshallableObject owner() {
			return ServiceEndpointInterfaceMappingTypeImpl.this;
		}

		public void enterElement(String ___uri, String ___local, Attributes __atts)
			throws UnreportedException
		{
			// Element path: state 0 takes service-endpoint-interface (to 3), 5 takes
			// wsdl-port-type (to 6), 8 takes wsdl-binding (to 9) and 11 takes
			// service-endpoint-method-mapping (to 12); names are compared with ==, so a match
			// needs the same String instances as the literals.
			switch (state) {
				case  0:
					if (("service-endpoint-interface" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts);
						goto3();
						return ;
					}
					break;
				case  5:
					if (("wsdl-port-type" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts);
						goto6();
						return ;
					}
					break;
				case  6:
					if (("namespaceURI" == ___local)&&("" == ___uri)) {
						// Hands the element to a new port-type child; when that child finishes,
						// leaveChild(7) resumes this machine in state 7.
						_WsdlPortType = ((WsdlPortTypeTypeImpl) spawnChildFromEnterElement((WsdlPortTypeTypeImpl.class), 7, ___uri, ___local, __atts) );
						return ;
					}
					break;
				case  8:
					if (("wsdl-binding" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts);
						goto9();
						return ;
					}
					break;
				case  9:
					if (("namespaceURI" == ___local)&&("" == ___uri)) {
						_WsdlBinding = ((WsdlBindingTypeImpl) spawnChildFromEnterElement((WsdlBindingTypeImpl.class), 10, ___uri, ___local, __atts) );
						return ;
					}
					break;
				case  11:
					if (("service-endpoint-method-mapping" == ___local)&&("" == ___uri)) {
						context.pushAttributes(__atts);
						goto12();
						return ;
					}
					// At state 11, anything other than another method mapping ends this object's
					// content, so the event goes back to the parent; this is what lets the list
					// hold zero or more entries.
					revertToParentFromEnterElement(___uri, ___local, __atts);
					return ;
				case  12:
					if (("java-method-name" == ___local)&&("" == ___uri)) {
						// Each spawned mapping is appended at once; state 13 then waits for the
						// closing tag, which returns to 11 for the next one.
						_ServiceEndpointMethodMapping.add(((ServiceEndpointMethodMappingTypeImpl) spawnChildFromEnterElement((ServiceEndpointMethodMappingTypeImpl.class), 13, ___uri, ___local, __atts) ));
						return ;
					}
					break;
			}
			// Events that match no state go to the base handler.
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  4:
					if (("service-endpoint-interface" == ___local)&&("" == ___uri)) {
						// Pops the attributes pushed on entry, so every wrapper element leaves the
						// attribute stack as it found it.
						context.popAttributes();
						state = 5;
						return ;
					}
					break;
				case  7:
					if (("wsdl-port-type" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 8;
						return ;
					}
					break;
				case  10:
					if (("wsdl-binding" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 11;
						return ;
					}
					break;
				case  11:
					// At state 11 the closing tag belongs to the parent element.
					revertToParentFromLeaveElement(___uri, ___local);
					return ;
				case  13:
					if (("service-endpoint-method-mapping" == ___local)&&("" == ___uri)) {
						context.popAttributes();
						state = 11;
						return ;
					}
					break;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  0:
					// The Id is read before any child: this step moves 0 to 1, text stores the
					// value (1 to 2), and leaving the attribute returns to 0 through goto0.
					if (("" == ___local)&&("" == ___uri)) {
						state = 1;
						return ;
					}
					break;
				case  3:
					if (("" == ___local)&&("" == ___uri)) {
						// Content carried in an attribute also spawns the child, with the same
						// resume state as the element and text paths.
						_ServiceEndpointInterface = ((ServiceEndpointInterfaceTypeImpl) spawnChildFromEnterAttribute((ServiceEndpointInterfaceTypeImpl.class), 4, ___uri, ___local) );
						return ;
					}
					break;
				case  6:
					if (("" == ___local)&&("" == ___uri)) {
						_WsdlPortType = ((WsdlPortTypeTypeImpl) spawnChildFromEnterAttribute((WsdlPortTypeTypeImpl.class), 7, ___uri, ___local) );
						return ;
					}
					break;
				case  9:
					if (("" == ___local)&&("" == ___uri)) {
						_WsdlBinding = ((WsdlBindingTypeImpl) spawnChildFromEnterAttribute((WsdlBindingTypeImpl.class), 10, ___uri, ___local) );
						return ;
					}
					break;
				case  11:
					revertToParentFromEnterAttribute(___uri, ___local);
					return ;
				case  12:
					if (("" == ___local)&&("" == ___uri)) {
						_ServiceEndpointMethodMapping.add(((ServiceEndpointMethodMappingTypeImpl) spawnChildFromEnterAttribute((ServiceEndpointMethodMappingTypeImpl.class), 13, ___uri, ___local) ));
						return ;
					}
					break;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local)
			throws UnreportedException
		{
			switch (state) {
				case  2:
					if (("" == ___local)&&("" == ___uri)) {
						goto0();
						return ;
					}
					break;
				case  11:
					revertToParentFromLeaveAttribute(___uri, ___local);
					return ;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(String $value)
			throws UnreportedException
		{
			try {
				// Text in any state not listed here is dropped without effect, and runtime
				// failures while handling text go to handleUnexpectedTextException.
				switch (state) {
					case  1:
						try {
							// Whitespace is collapsed before the value is entered in the context's
							// ID table; after a conversion failure, state still moves on to 2.
							_Id = ((String) context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse($value)) );
						} catch (Exception e) {
							handleParseConversionException(e);
						}
						state = 2;
						return ;
					case  3:
						// Plain text inside service-endpoint-interface creates that child
						// directly, resuming in state 4.
						_ServiceEndpointInterface = ((ServiceEndpointInterfaceTypeImpl) spawnChildFromText((ServiceEndpointInterfaceTypeImpl.class), 4, $value) );
						return ;
					case  11:
						revertToParentFromText($value);
						return ;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException($value, e);
				return ;
			}
		}

		public void leaveChild(int nextState)
			throws UnreportedException
		{
			// Children report back with the resume state they were spawned with; only 4, 7, 10 and
			// 13 are handled here, and any other state goes to the base class.
			switch (nextState) {
				case  4:
					state = 4;
					return ;
				case  7:
					state = 7;
					return ;
				case  10:
					state = 10;
					return ;
				case  13:
					state = 13;
					return ;
			}
			super.leaveChild(nextState);
		}

		/**
		 * Enters state 12 and, if the pushed attributes hold a matching attribute, consumes it so
		 * its content is handled in the new state; goto6, goto3, goto0 and goto9 follow the same
		 * pattern.
		 */
		private void goto12()
			throws UnreportedException
		{
			state = 12;
			int ___idx = context.getAttribute("", "");
			if (___idx >= 0) {
				context.consumeAttribute(___idx);
				return ;
			}
		}

		private void goto6()
			throws UnreportedException
		{
			state = 6;
			int ___idx = context.getAttribute("", "");
			if (___idx >= 0) {
				context.consumeAttribute(___idx);
				return ;
			}
		}

		private void goto3()
			throws UnreportedException
		{
			state = 3;
			int ___idx = context.getAttribute("", "");
			if (___idx >= 0) {
				context.consumeAttribute(___idx);
				return ;
			}
		}

		/**
		 * Returns to state 0 after the Id attribute and checks for a further matching attribute in
		 * the same way.
		 */
		private void goto0()
			throws UnreportedException
		{
			state = 0;
			int ___idx = context.getAttribute("", "");
			if (___idx >= 0) {
				context.consumeAttribute(___idx);
				return ;
			}
		}

		private void goto9()
			throws UnreportedException
		{
			state = 9;
			int ___idx = context.getAttribute("", "");
			if (___idx >= 0) {
				context.consumeAttribute(___idx);
				return ;
			}
		}

	}

}
