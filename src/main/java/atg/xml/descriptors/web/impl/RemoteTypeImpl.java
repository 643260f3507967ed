/*
 * Holds a string value with an optional id and converts it between XML and objects through the
 * JAXB runtime interfaces it implements. Serialization writes the id as an attribute only when it
 * is set, and writes the value as text. Unmarshalling is done by the inner Unmarshaller, a small
 * state machine that writes straight into the outer instance's fields. A static grammar, loaded
 * once when the class initializes, backs createRawValidator.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.RemoteType;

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

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RemoteTypeImpl implements RemoteType,
									   UnmarshallableObject,
									   XMLSerializable,
									   IdentifiableObject,
									   ValidatableObject
{
	//--------------//
	// field names  //
	//--------------//
	protected String _Id;
	/**
	 * _Value carries the element text. _Id stays null unless it is set or unmarshalled, and a null
	 * _Id makes serializeAttributes write nothing.
	 */
	protected String _Value;

	private static final Class PRIMARY_INTERFACE_CLASS() {return RemoteType.class;}

	/** Obtains the value of the id property. */
	public String getId() {
		return _Id;
	}

	/** Sets the value of the id property. */
	public void setId( String value ) {
		_Id = value;
	}

	/** Obtains the value of the value property. */
	public String getValue() {
		return _Value;
	}

	/** Sets the value of the value property. */
	public void setValue( String value ) {
		_Value = value;
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return new Unmarshaller(context);
	}

	/**
	 * getPrimaryInterfaceClass and getPrimaryInterface both yield RemoteType.class, one through
	 * the static helper and one directly.
	 */
	public Class getPrimaryInterfaceClass(){
		return RemoteTypeImpl.PRIMARY_INTERFACE_CLASS();
	}

	public void serializeElements(XMLSerializer context)
		throws SAXException
	{
		try {
			// Element serialization and attribute-body serialization both emit _Value as text, and
			// a conversion failure goes to Util.handlePrintConversionException.
			context.text( _Value );
		} catch( Exception e ) {
			Util.handlePrintConversionException(this,e,context);
		}
	}

	public void serializeAttributes(XMLSerializer context)
		throws SAXException
	{
		// A null id skips the attribute entirely, so startAttribute and endAttribute are emitted
		// only as a pair. The written text is whatever context.onID returns for _Id.
		if( _Id != null ) {
			context.startAttribute("","");
			try {
				context.text(context.onID(_Id));
			} catch( Exception e ) {
				Util.handlePrintConversionException(this,e,context);
			}
			context.endAttribute();
		}
	}

	public void serializeAttributeBodies(XMLSerializer context)
		throws SAXException
	{
		try {
			context.text( _Value );
		} catch( Exception e ) {
			Util.handlePrintConversionException(this,e,context);
		}
	}

	/** Returns the ID value or null. */
	public String ____jaxb____getId() {
		return _Id;
	}

	public Class getPrimaryInterface() {
		return RemoteType.class;
	}

	/**
	 * Tracks progress in state. 0 waits for the attribute or the text, 1 is inside the attribute,
	 * and 2 has read the id and waits for the attribute to end. 3 is finished and hands every
	 * later event back to the parent handler.
	 */
	public class Unmarshaller extends ContentHandlerEx {
		public Unmarshaller(UnmarshallingContext context) {
			super(context,"----");
		}

		protected UnmarshallableObject owner() {
			return RemoteTypeImpl.this;
		}

		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			switch(this.state) {
				case 3 :
					this.revertToParentFromEnterElement(___uri, ___local, __atts);
					break;
				default :
					super.enterElement(___uri, ___local, __atts);
					break;
			}
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			switch(this.state) {
				case 3 :
					this.revertToParentFromLeaveElement(___uri, ___local);
					break;
				default :
					super.leaveElement(___uri, ___local);
					break;
			}
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			switch(this.state) {
				case 0 :
					// Only the matching attribute seen in state 0 moves to state 1. Any other
					// attribute in any state except 3 falls through to the base class.
					if ( ((___uri == "") && (___local == "")) ) {
						this.state = 1;
						return;
					}
					break;
				case 3 :
					this.revertToParentFromEnterAttribute(___uri, ___local);
					return;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
			switch(this.state) {
				case 2 :
					// Closing the matched attribute after its text returns to state 0 through
					// goto0, so the element's text can still be read.
					if ( ((___uri == "") && (___local == "")) ) {
						this.goto0();
						return;
					}
					break;
				case 3 :
					this.revertToParentFromLeaveAttribute(___uri, ___local);
					return;
			}
			super.leaveAttribute(___uri, ___local);
		}

		public void text(String $value) throws UnreportedException {
			try {
				switch(this.state) {
					case 0 :
						try {
							// Text in state 0 is the element content. The state still moves to 3
							// after handleParseConversionException returns, so any later text goes
							// to the parent.
							_Value = $value;
						} catch( Exception e ) {
							this.handleParseConversionException(e);
						}
						this.state = 3;
						return;
					case 1 :
						try {
							// Whitespace is collapsed before the id is registered, so "  a  b "
							// becomes "a b". _Id takes the value that addToIdTable returns.
							_Id = context.addToIdTable(WhiteSpaceProcessor.collapse($value));
						} catch( Exception e ) {
							this.handleParseConversionException(e);
						}
						this.state = 2;
						return;
					case 3 :
						this.revertToParentFromText($value);
						return;
				}
			} catch(RuntimeException e) {
				this.handleUnexpectedTextException($value, e);
			}
		}

		private void goto0() throws UnreportedException {
			// State is reset before the lookup. If the context still holds a matching attribute
			// (index 0 or more), consumeAttribute processes it from state 0, and a negative index
			// means there is none.
			this.state = 0;
			int idx = context.getAttribute("","");
			if( idx>=0 ) {
				context.consumeAttribute(idx);
				return;
			}
		}
	}

	/** Internally used validator. */
	private static final Grammar schemaFragment;
	static {
		// Runs once at class initialization. Each createRawValidator call wraps this one shared
		// grammar in a new REDocumentDeclaration.
		schemaFragment = SchemaDeserializer.deserialize("");
	}

	/** Creates a raw validator for this object. */
	public DocumentDeclaration createRawValidator() {
		return new REDocumentDeclaration(schemaFragment);
	}
}
