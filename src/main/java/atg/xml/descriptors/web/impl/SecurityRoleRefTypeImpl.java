/*
 * Maps a security role reference between XML and Java objects. It holds an optional description, a
 * role name, an optional role link and an id. It writes them out as child elements plus an id
 * attribute, and reads them back through a nested state-machine handler. The Unmarshaller reacts
 * to enter, leave and text callbacks by moving through fixed numbered states. It creates a child
 * object for each nested element and stores it straight into this object's fields. Serialization
 * emits description, role-name and role-link in the order the handler accepts them.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.RoleLinkType;
import atg.xml.descriptors.web.RoleNameType;
import atg.xml.descriptors.web.SecurityRoleRefType;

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
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for the security role reference type: an optional
 * description, a role name, an optional role link and an id.
 */
public class SecurityRoleRefTypeImpl implements SecurityRoleRefType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{
	/**
	 * serializeElements writes this without a null check, and the reader must pass through
	 * role-name before it can accept role-link.
	 */
	protected RoleNameType _RoleName;
	/**
	 * Stored by the reader after whitespace collapse and registration in the context's id table,
	 * and written back through the serializer's onID.
	 */
	protected String _Id;
	protected RoleLinkType _RoleLink;
	protected DescriptionType _Description;



	/**
	 * getPrimaryInterfaceClass uses this, while getPrimaryInterface returns the same class literal
	 * directly.
	 */
	private final static Class PRIMARY_INTERFACE_CLASS()
	{
		return atg.xml.descriptors.web.SecurityRoleRefType.class;
	}


	/**
	 * Gets the value of the roleName property.
	 */
	public RoleNameType getRoleName()
	{
		return _RoleName;
	}

	/**
	 * Sets the value of the roleName property.
	 */
	public void setRoleName(RoleNameType value)
	{
		_RoleName = value;
	}

	/**
	 * Gets the value of the id property.
	 */
	public String getId()
	{
		return _Id;
	}

	/**
	 * Sets the value of the id property.
	 */
	public void setId(String value)
	{
		_Id = value;
	}

	/**
	 * Gets the value of the roleLink property.
	 */
	public RoleLinkType getRoleLink()
	{
		return _RoleLink;
	}

	/**
	 * Sets the value of the roleLink property.
	 */
	public void setRoleLink(RoleLinkType value)
	{
		_RoleLink = value;
	}

	/**
	 * Gets the value of the description property.
	 */
	public DescriptionType getDescription()
	{
		return _Description;
	}

	/**
	 * Sets the value of the description property.
	 */
	public void setDescription(DescriptionType value)
	{
		_Description = value;
	}

	/**
	 * Each call builds a new handler bound to this instance, so parsed children are written into
	 * this object's fields.
	 */
	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
	{
		return new Unmarshaller(context);
	}

	public Class getPrimaryInterfaceClass()
	{
		return PRIMARY_INTERFACE_CLASS();
	}

	public void serializeElements(final XMLSerializer context) throws SAXException
	{
		if (_Description != null)
		{
			// A child that is itself an Element writes its own tag, so only its content is
			// emitted. Otherwise the wrapper tag is opened here and the child's attributes are
			// written and closed before its elements.
			if (_Description instanceof Element)
				context.childAsElements((XMLSerializable) _Description);
			else
			{
				context.startElement("", "description");
				context.childAsAttributes((XMLSerializable) _Description);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _Description);
				context.endElement();
			}
		}
		// Unlike its neighbours, role-name has no null guard, which matches the reader treating it
		// as the one child that must appear.
		if (_RoleName instanceof Element)
			context.childAsElements((XMLSerializable) _RoleName);
		else
		{
			context.startElement("", "role-name");
			context.childAsAttributes((XMLSerializable) _RoleName);
			context.endAttributes();
			context.childAsElements((XMLSerializable) _RoleName);
			context.endElement();
		}
		if (_RoleLink != null)
		{
			if (_RoleLink instanceof Element)
				context.childAsElements((XMLSerializable) _RoleLink);
			else
			{
				context.startElement("", "role-link");
				context.childAsAttributes((XMLSerializable) _RoleLink);
				context.endAttributes();
				context.childAsElements((XMLSerializable) _RoleLink);
				context.endElement();
			}
		}

	}

	public void serializeAttributes(final XMLSerializer context) throws SAXException
	{
		if (_Id != null)
		{
			context.startAttribute("", "");
			try
			{
				// Any exception from onID or text goes to Util.handlePrintConversionException
				// instead of propagating, and endAttribute still runs unless that handler throws.
				context.text(context.onID(_Id));
			}
			catch (Exception e)
			{
				Util.handlePrintConversionException(this, e, context);
			}
			context.endAttribute();
		}

	}

	/**
	 * Everything this type writes as attributes is produced by serializeAttributes, so this body
	 * is empty.
	 */
	public void serializeAttributeBodies(final XMLSerializer context) throws SAXException
	{

	}

	/**
	 * Satisfies IdentifiableObject with the same stored id that getId returns.
	 */
	public String ____jaxb____getId()
	{
		return _Id;
	}

	public Class getPrimaryInterface()
	{
		return atg.xml.descriptors.web.SecurityRoleRefType.class;
	}

	/**
	 * Deserialized once when the class loads and reused by every declaration created below.
	 */
	private final static Grammar schemaFragment = SchemaDeserializer.deserialize("");

	/**
	 * Each call returns a new declaration over the shared static grammar.
	 */
	public DocumentDeclaration createRawValidator()
	{
		return new REDocumentDeclaration(schemaFragment);
	}

	/**
	 * The states run as follows. State 0 expects description or role-name, states 8 and 9 are
	 * inside description, and states 1 and 2 are inside role-name. State 3 follows role-name,
	 * states 4 and 5 are inside role-link, and states 6 and 7 are inside the id attribute.
	 */
	public class Unmarshaller extends ContentHandlerEx
	{
		public Unmarshaller(UnmarshallingContext context)
		{
			super(context, "----------");
		}

		/**
		 * Tells the base class which object receives the parsed values.
		 */
		protected UnmarshallableObject owner()
		{
			return SecurityRoleRefTypeImpl.this;
		}

		// Element and attribute names arrive interned, so they are compared by identity.
		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException
		{
			switch (state)
			{
				// After role-name, only role-link continues this element. Any other element ends
				// this object and is replayed on the parent handler.
				case (3):
					if ("" == ___uri && "role-link" == ___local)
					{
						context.pushAttributes(__atts);
						goto4();
					}
					else
						revertToParentFromEnterElement(___uri, ___local, __atts);
					break;
				// Description is optional but must come before role-name. Because closing it
				// returns to state 0, a further description is accepted and overwrites the field.
				case (0):
					if ("" == ___uri && "role-name" == ___local)
					{
						context.pushAttributes(__atts);
						goto1();
					}
					else if ("" == ___uri && "description" == ___local)
					{
						context.pushAttributes(__atts);
						goto8();
					}
					else
						super.enterElement(___uri, ___local, __atts);
					break;
				default:
					super.enterElement(___uri, ___local, __atts);
					break;
			}
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException
		{
			switch (state)
			{
				// In state 3 a closing tag belongs to the enclosing element, so control returns to
				// the parent.
				case (3):
					revertToParentFromLeaveElement(___uri, ___local);
					break;
				// Popping the attributes pushed on entry keeps the context's attribute stack
				// balanced. Returning to state 3 lets the end of this element be handed to the
				// parent.
				case (5):
					if ("" == ___uri && "role-link" == ___local)
					{
						context.popAttributes();
						state = 3;
					}
					else
						super.leaveElement(___uri, ___local);
					break;
				case (2):
					if ("" == ___uri && "role-name" == ___local)
					{
						context.popAttributes();
						state = 3;
					}
					else
						super.leaveElement(___uri, ___local);
					break;
				// goto0 returns to the start state so role-name can follow the description.
				case (9):
					if ("" == ___uri && "description" == ___local)
					{
						context.popAttributes();
						goto0();
					}
					else
						super.leaveElement(___uri, ___local);
					break;
				default:
					super.leaveElement(___uri, ___local);
					break;
			}
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException
		{
			switch (state)
			{
				case (3):
					revertToParentFromEnterAttribute(___uri, ___local);
					break;
				// An attribute on a nested element is handled by creating the child object. The
				// child later resumes this handler at the given next state (2, 5 or 9) through
				// leaveChild.
				case (1):
					if ("" == ___uri && "" == ___local)
						_RoleName = (RoleNameTypeImpl) spawnChildFromEnterAttribute(RoleNameTypeImpl.class, 2, ___uri, ___local);
					else
						super.enterAttribute(___uri, ___local);
					break;
				case (4):
					if ("" == ___uri && "" == ___local)
						_RoleLink = (RoleLinkTypeImpl) spawnChildFromEnterAttribute(RoleLinkTypeImpl.class, 5, ___uri, ___local);
					else
						super.enterAttribute(___uri, ___local);
					break;
				case (8):
					if ("" == ___uri && "" == ___local)
						_Description = (DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 9, ___uri, ___local);
					else
						super.enterAttribute(___uri, ___local);
					break;
				// In the start state this attribute is the id, and state 6 waits for its text.
				case (0):
					if ("" == ___uri && "" == ___local)
						state = 6;
					else
						super.enterAttribute(___uri, ___local);
					break;
				default:
					super.enterAttribute(___uri, ___local);
					break;
			}
		}

		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException
		{
			switch (state)
			{
				case (3):
					revertToParentFromLeaveAttribute(___uri, ___local);
					break;
				case (7):
					if ("" == ___uri && "" == ___local)
						goto0();
					else
						super.leaveAttribute(___uri, ___local);
					break;
				default:
					super.leaveAttribute(___uri, ___local);
					break;
			}
		}

		public void text(String value) throws UnreportedException
		{
			// A RuntimeException raised while building children is reported through
			// handleUnexpectedTextException together with the offending text.
			try
			{
				switch (state)
				{
					case (3):
						revertToParentFromText(value);
						break;
					case (1):
						_RoleName = (RoleNameTypeImpl) spawnChildFromText(RoleNameTypeImpl.class, 2, value);
						break;
					case (4):
						_RoleLink = (RoleLinkTypeImpl) spawnChildFromText(RoleLinkTypeImpl.class, 5, value);
						break;
					// For example, text " r1 " collapses to "r1", which is registered and stored.
					// A conversion failure is reported, but unless that handler throws, the state
					// still moves to 7 so leaveAttribute can close the attribute.
					case (6):
						try
						{
							_Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
						}
						catch (Exception e)
						{
							handleParseConversionException(e);
						}
						state = 7;
						break;
					case (8):
						_Description = (DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 9, value);
						break;
					default:
					// no handling or error
				}
			}
			catch (RuntimeException e)
			{
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Runs when a created child finishes. The child's field was already assigned by the spawn
		 * call, so only the requested state is restored here.
		 */
		public void leaveChild(int nextState) throws UnreportedException
		{
			switch (nextState)
			{
				case (5):
					state = 5;
					break;
				case (2):
					state = 2;
					break;
				case (9):
					state = 9;
					break;
				default:
					super.leaveChild(nextState);
					break;
			}
		}

		/**
		 * Each gotoN sets the state first, so any callbacks triggered by consuming the looked-up
		 * attribute are dispatched under the new state. The attribute is consumed only when the
		 * lookup index is zero or more.
		 */
		private void goto4() throws UnreportedException
		{
			state = 4;
			int idx = context.getAttribute("", "");
			if (idx >= 0)
				context.consumeAttribute(idx);
		}

		private void goto1() throws UnreportedException
		{
			state = 1;
			int idx = context.getAttribute("", "");
			if (idx >= 0)
				context.consumeAttribute(idx);
		}

		private void goto8() throws UnreportedException
		{
			state = 8;
			int idx = context.getAttribute("", "");
			if (idx >= 0)
				context.consumeAttribute(idx);
		}

		private void goto0() throws UnreportedException
		{
			state = 0;
			int idx = context.getAttribute("", "");
			if (idx >= 0)
				context.consumeAttribute(idx);
		}

	}

}
