/*
 * Holds one resource environment reference (an id, a name, a type and an optional description) and
 * converts it between objects and XML. serializeElements writes the description if set, then the
 * name, then the type, and serializeAttributes writes the id. The inner Unmarshaller accepts the
 * same order as a state machine, filling the fields and handing each child element to its own Impl
 * class. Its states run from 0 (start, or after the id or a description) through 5 and 6 (name)
 * and 7 to 9 (type) to 10, where every event goes back to the parent. createRawValidator checks
 * instances against a shared schema grammar.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ResourceEnvRefType;

import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.validator.ValidatableObject;

/**
 * Implementation of type {@link ResourceEnvRefType}.
 */
public class ResourceEnvRefTypeImpl implements ResourceEnvRefType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

	/** java.lang.String _Id */
	protected java.lang.String _Id;

	/** atg.xml.descriptors.web.ResourceEnvRefNameType _ResourceEnvRefName */
	protected atg.xml.descriptors.web.ResourceEnvRefNameType _ResourceEnvRefName;

	/** atg.xml.descriptors.web.ResourceEnvRefTypeType _ResourceEnvRefType */
	protected atg.xml.descriptors.web.ResourceEnvRefTypeType _ResourceEnvRefType;

	/** atg.xml.descriptors.web.DescriptionType _Description */
	protected atg.xml.descriptors.web.DescriptionType _Description;

	/**
	 * Primary interface.
	 */
	private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
		return atg.xml.descriptors.web.ResourceEnvRefType.class;
	}

	/** 
	 * Gets the value of the id property.
	 * 
	 * @return possible object is
	 *         {@link java.lang.String }
	 *         
	 */
	public java.lang.String getId() {
		return _Id;
	}

	/** 
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is
	 *            {@link java.lang.String }
	 *            
	 */
	public void setId(java.lang.String value) {
		_Id = value;
	}

	/** 
	 * Gets the value of the resourceEnvRefName property.
	 * 
	 * @return possible object is
	 *         {@link atg.xml.descriptors.web.ResourceEnvRefNameType }
	 *         
	 */
	public atg.xml.descriptors.web.ResourceEnvRefNameType getResourceEnvRefName() {
		return (atg.xml.descriptors.web.ResourceEnvRefNameType) _ResourceEnvRefName;
	}

	/** 
	 * Sets the value of the resourceEnvRefName property.
	 * 
	 * @param value allowed object is
	 *            {@link atg.xml.descriptors.web.ResourceEnvRefNameType }
	 *            
	 */
	public void setResourceEnvRefName(atg.xml.descriptors.web.ResourceEnvRefNameType value) {
		_ResourceEnvRefName = ((atg.xml.descriptors.web.ResourceEnvRefNameType) value);
	}

	/** 
	 * Gets the value of the resourceEnvRefType property.
	 * 
	 * @return possible object is
	 *         {@link atg.xml.descriptors.web.ResourceEnvRefTypeType }
	 *         
	 */
	public atg.xml.descriptors.web.ResourceEnvRefTypeType getResourceEnvRefType() {
		return (atg.xml.descriptors.web.ResourceEnvRefTypeType) _ResourceEnvRefType;
	}

	/** 
	 * Sets the value of the resourceEnvRefType property.
	 * 
	 * @param value allowed object is
	 *            {@link atg.xml.descriptors.web.ResourceEnvRefTypeType }
	 *            
	 */
	public void setResourceEnvRefType(atg.xml.descriptors.web.ResourceEnvRefTypeType value) {
		_ResourceEnvRefType = ((atg.xml.descriptors.web.ResourceEnvRefTypeType) value);
	}

	/** 
	 * Gets the value of the description property.
	 * 
	 * @return possible object is
	 *         {@link atg.xml.descriptors.web.DescriptionType }
	 *         
	 */
	public atg.xml.descriptors.web.DescriptionType getDescription() {
		return (atg.xml.descriptors.web.DescriptionType) _Description;
	}

	/** 
	 * Sets the value of the description property.
	 * 
	 * @param value allowed object is
	 *            {@link atg.xml.descriptors.web.DescriptionType }
	 *            
	 */
	public void setDescription(atg.xml.descriptors.web.DescriptionType value) {
		_Description = ((atg.xml.descriptors.web.DescriptionType) value);
	}

	/**
	 * Each call builds a fresh Unmarshaller bound to this instance, so parsed values are stored in
	 * this object's fields.
	 */
	public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
		return (new atg.xml.descriptors.web.impl.ResourceEnvRefTypeImpl.Unmarshaller(context));
	}

	/**
	 * Returns the same ResourceEnvRefType interface class as getPrimaryInterface.
	 */
	public java.lang.Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS();
	}

	/**
	 * Writes child elements in the order description, name, type, which is the order the
	 * Unmarshaller accepts. Only description is skipped when null; name and type are written
	 * without a null check.
	 */
	public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		if (_Description!= null) {
			// A value that is itself a javax.xml.bind.Element writes its own tag, so only its
			// content is emitted. Otherwise it is wrapped in a description element, with its
			// attributes written first and then its content.
			if (_Description instanceof javax.xml.bind.Element) {
				context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _Description));
			} else {
				context.startElement("", "description");
				context.childAsAttributes(((com.sun. xml. bind. serializer. XMLSerializable) _Description));
				context.endAttributes();
				context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _Description));
				context.endElement();
			}
		}
		// Same wrapping rule as for description, under resource-env-ref-name here and
		// resource-env-ref-type below.
		if (_ResourceEnvRefName instanceof javax.xml.bind.Element) {
			context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefName));
		} else {
			context.startElement("", "resource-env-ref-name");
			context.childAsAttributes(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefName));
			context.endAttributes();
			context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefName));
			context.endElement();
		}
		if (_ResourceEnvRefType instanceof javax.xml.bind.Element) {
			context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefType));
		} else {
			context.startElement("", "resource-env-ref-type");
			context.childAsAttributes(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefType));
			context.endAttributes();
			context.childAsElements(((com.sun. xml. bind. serializer. XMLSerializable) _ResourceEnvRefType));
			context.endElement();
		}
	}

	public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
		// The attribute is written only when an id is set. The value passes through context.onID
		// before being written as text, and any exception from that is handed to
		// Util.handlePrintConversionException instead of propagating from here.
		if (_Id != null) {
			context.startAttribute("", "");
			try {
				context.text(((context).onID(_Id)));
			} catch (java.lang.Exception e) {
				com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}
	}

	/**
	 * Empty because the one attribute, including its value, is written entirely in
	 * serializeAttributes.
	 */
	public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
		throws org.xml.sax.SAXException
	{
	}

	/**
	 * Serves IdentifiableObject with the same _Id value that getId returns.
	 */
	public java.lang.String ____jaxb____getId() {
		return _Id;
	}

	public java.lang.Class getPrimaryInterface() {
		return atg.xml.descriptors.web.ResourceEnvRefType.class;
	}

	/**
	 * Builds a new validator declaration over the static schemaFragment grammar on every call.
	 */
	public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
		return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
	}

	/**
	 * Deserialized once when the class loads and shared by all instances.
	 */
	private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize(
	  "");

	/**
	 * Parsing state machine whose int state records progress through the element. owner() ties it
	 * to the enclosing instance, so the id and child objects are stored straight into that
	 * instance's fields.
	 */
	public class Unmarshaller
		extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
	{


		public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
			super(context, "-----------");
		}

		protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
			return ResourceEnvRefTypeImpl.this;
		}

		public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			// Names are compared with == against literals, so a match depends on the context
			// passing the same String instances. In state 0 a name or description element may
			// start. resource-env-ref-type is accepted only in state 7, after the name has closed,
			// and anything else falls through to the base class.
			switch (state) {
				case 0:
					if (("" == ___uri)&&("resource-env-ref-name" == ___local)) {
						// Attributes are pushed so the goto method can look them up; the matching
						// leaveElement pops them.
						context.pushAttributes(__atts);
						goto5();
						return ;
					}
					// Description is also accepted in state 0, and closing it returns to state 0,
					// so a second description replaces _Description.
					if (("" == ___uri)&&("description" == ___local)) {
						context.pushAttributes(__atts);
						goto3();
						return ;
					}
					break;
				case 7:
					if (("" == ___uri)&&("resource-env-ref-type" == ___local)) {
						context.pushAttributes(__atts);
						goto8();
						return ;
					}
					break;
				case 10:
					// State 10 means this element's content is complete, so the event belongs to
					// the parent handler.
					revertToParentFromEnterElement(___uri, ___local, __atts);
					return ;
			}
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			// Each close pairs with an enterElement above: description in state 4 goes back to 0,
			// name in state 6 moves to 7, and type in state 9 moves to 10.
			switch (state) {
				case 4:
					if (("" == ___uri)&&("description" == ___local)) {
						context.popAttributes();
						goto0();
						return ;
					}
					break;
				case 6:
					if (("" == ___uri)&&("resource-env-ref-name" == ___local)) {
						context.popAttributes();
						state = 7;
						return ;
					}
					break;
				case 9:
					if (("" == ___uri)&&("resource-env-ref-type" == ___local)) {
						context.popAttributes();
						state = 10;
						return ;
					}
					break;
				case 10:
					revertToParentFromLeaveElement(___uri, ___local);
					return ;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			switch (state) {
				case 0:
					// Only the attribute seen in state 0 is read directly: its text arrives in
					// state 1 and it closes in state 2. In states 3, 5 and 8 an attribute starts
					// the child object instead.
					if (("" == ___uri)&&("" == ___local)) {
						state = 1;
						return ;
					}
					break;
				case 3:
					if (("" == ___uri)&&("" == ___local)) {
						// The child is created with return state 4, which it later passes back
						// through leaveChild.
						_Description = ((atg.xml.descriptors.web.impl.DescriptionTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 4, ___uri, ___local));
						return ;
					}
					break;
				case 5:
					if (("" == ___uri)&&("" == ___local)) {
						_ResourceEnvRefName = ((atg.xml.descriptors.web.impl.ResourceEnvRefNameTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResourceEnvRefNameTypeImpl.class), 6, ___uri, ___local));
						return ;
					}
					break;
				case 8:
					if (("" == ___uri)&&("" == ___local)) {
						_ResourceEnvRefType = ((atg.xml.descriptors.web.impl.ResourceEnvRefTypeTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResourceEnvRefTypeTypeImpl.class), 9, ___uri, ___local));
						return ;
					}
					break;
				case 10:
					revertToParentFromEnterAttribute(___uri, ___local);
					return ;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			switch (state) {
				// After the id text the attribute closes, and goto0 checks the pushed attributes
				// again while in state 0.
				case 2:
					if (("" == ___uri)&&("" == ___local)) {
						goto0();
						return ;
					}
					break;
				case 10:
					revertToParentFromLeaveAttribute(___uri, ___local);
					return ;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(java.lang.String value)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			try {
				// States with no case here ignore text silently. A RuntimeException from any
				// branch goes to handleUnexpectedTextException.
				switch (state) {
					case 1:
						try {
							// Example: text " ref1 " is collapsed to "ref1", registered in the
							// context's id table, and the returned value is stored in _Id. A
							// conversion failure goes to handleParseConversionException, and state
							// still moves to 2.
							_Id = ((java.lang.String)(java.lang.String) context.addToIdTable(((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse(value))));
						} catch (java.lang.Exception e) {
							handleParseConversionException(e);
						}
						state = 2;
						return ;
					case 3:
						// Text in state 3, 5 or 8 means the child has simple content. The child is
						// spawned with that text and the same return state used when an attribute
						// starts it.
						_Description = ((atg.xml.descriptors.web.impl.DescriptionTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 4, value));
						return ;
					case 5:
						_ResourceEnvRefName = ((atg.xml.descriptors.web.impl.ResourceEnvRefNameTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResourceEnvRefNameTypeImpl.class), 6, value));
						return ;
					case 8:
						_ResourceEnvRefType = ((atg.xml.descriptors.web.impl.ResourceEnvRefTypeTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResourceEnvRefTypeTypeImpl.class), 9, value));
						return ;
					case 10:
						revertToParentFromText(value);
						return ;
				}
			} catch (java.lang.RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		public void leaveChild(int nextState)
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			// Maps the return state handed back by a finished child: 4, 6 and 9 are the
			// after-description, after-name and after-type states, and any other value goes to the
			// base class.
			switch (nextState) {
				case 4:
					state = 4;
					return ;
				case 6:
					state = 6;
					return ;
				case 9:
					state = 9;
					return ;
				default:
					super.leaveChild(nextState);
					break;
			}
		}

		/**
		 * Each gotoN sets state before the attribute lookup, so that state is in effect while the
		 * found attribute is consumed. If no attribute is found, the handler waits in state N for
		 * text or a child.
		 */
		private void goto3()
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			int ___attIdx;
			state = 3;
			if ((((___attIdx = context.getAttribute("", "")) >= 0))) {
				context.consumeAttribute(___attIdx);
				return ;
			}
		}

		/**
		 * Used after the id attribute and after a description closes; state 0 is where a name or
		 * another description may start.
		 */
		private void goto0()
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			int ___attIdx;
			state = 0;
			if ((((___attIdx = context.getAttribute("", "")) >= 0))) {
				context.consumeAttribute(___attIdx);
				return ;
			}
		}

		/**
		 * Entered on resource-env-ref-type; state 8 spawns a ResourceEnvRefTypeTypeImpl child.
		 */
		private void goto8()
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			int ___attIdx;
			state = 8;
			if ((((___attIdx = context.getAttribute("", "")) >= 0))) {
				context.consumeAttribute(___attIdx);
				return ;
			}
		}

		/**
		 * Entered on resource-env-ref-name; state 5 spawns a ResourceEnvRefNameTypeImpl child.
		 */
		private void goto5()
			throws com.sun.xml.bind.unmarshaller.UnreportedException
		{
			int ___attIdx;
			state = 5;
			if ((((___attIdx = context.getAttribute("", "")) >= 0))) {
				context.consumeAttribute(___attIdx);
				return ;
			}
		}

	}

}
