/*
 * Binds a single text value plus an optional id attribute so it can be read from and written back
 * to XML. Unmarshalling goes through the inner Unmarshaller, a small state machine that fills _Id
 * from the attribute and _Value from the element text, then hands control back to the parent
 * handler. Serializing writes _Id as an attribute only when it is set, then writes _Value as text.
 * Validation builds a checker from the shared schemaFragment grammar.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.EnvEntryNameType;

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

/**
 * Implementation of the <code>env-entry-name</code> container.  
 */
public class EnvEntryNameTypeImpl implements EnvEntryNameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {
	
	//##########################################################################
	// Instance Variables + Static Variables
	//##########################################################################
	
	/**
	 * Backing Id.
	 */
	protected java.lang.String _Id;

	/**
	 * Backing value variable.
	 */
	protected java.lang.String _Value;
	
	/**
	 * Loaded once per class and shared by every instance; createRawValidator wraps this same
	 * grammar each time it is called.
	 */
	private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

	//##########################################################################
	// Public Accessors and Mutators
	//##########################################################################
	
	/**
	 * Accessor for the id variable.
	 */
	public java.lang.String getId() { return this._Id; }

	/**
	 * Mutator for the id variable. 
	 */
	public void setId(java.lang.String value) { this._Id = value; }

	/**
	 * Accessor for the value variable.
	 */
	public java.lang.String getValue() { return this._Value; }

	/**
	 * Mutator for the value variable.
	 */
	public void setValue(java.lang.String value) { this._Value = value; }
	
    /**
     * A new handler is made for each call, and it writes straight into this object's fields as SAX
     * events arrive.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    //##########################################################################
    // Backing Methods
    //##########################################################################
    
    /**
     * Used internally to get the PrimaryInterfaceClass
     * @return EnvEntryNameType PrimaryInterfaceClass.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() { return atg.xml.descriptors.web.EnvEntryNameType.class; }

    /**
     * @return EnvEntryNameType PrimaryInterfaceClass.
     */
    public Class getPrimaryInterfaceClass() { return PRIMARY_INTERFACE_CLASS(); }

    /**
     * @see com.sun.xml.bind.validator.ValidatableObject#getPrimaryInterface()
     */
    public Class getPrimaryInterface() { return atg.xml.descriptors.web.EnvEntryNameType.class; }

    /**
     * @param context the current <code>XMLSerializer</code>
     */
    public void serializeElements(XMLSerializer context) throws SAXException {
    	// Print conversion failures are passed to Util.handlePrintConversionException rather than
    	// thrown, so serialization can report them through the context.
    	try {
    		context.text(_Value);
		} catch (Exception e) {
			Util.handlePrintConversionException(this,e,context);
		}
    }

    /**
     * @see com.sun.xml.bind.serializer.XMLSerializable#serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer)
     */
    public void serializeAttributes(XMLSerializer context) throws SAXException {
    	// A null id means no attribute is written at all, not an empty one.
    	if( _Id != null) {
    		context.startAttribute("","");
    		try {
    			// The id goes through context.onID before it is written, so the serializer can
    			// record the identifier while emitting it.
    			context.text(context.onID(this._Id));
			} catch (Exception e) {
				Util.handlePrintConversionException(this,e,context);
			}
			context.endAttribute();
		}
    }

    /**
     * @see com.sun.xml.bind.marshaller.IdentifiableObject#____jaxb____getId()
     */
    public java.lang.String ____jaxb____getId() {
    	return this._Id;
    }
    
    /**
     * @see com.sun.xml.bind.serializer.XMLSerializable#serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer)
     */
    public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
		// Writes the same _Value text that serializeElements writes.
		try {
			context.text(_Value);
		} catch (Exception e) {
			Util.handlePrintConversionException(this,e,context);
		}
    }
    
    /**
     * @see com.sun.xml.bind.validator.ValidatableObject#createRawValidator()
     */
    public DocumentDeclaration createRawValidator() {
        // Each call returns a new declaration, but all of them share the one static grammar.
        return new REDocumentDeclaration(schemaFragment);
    }
    
    
    //##########################################################################
    // Inner Classes
    //##########################################################################

 	public class Unmarshaller extends ContentHandlerEx {

		public Unmarshaller(UnmarshallingContext context) {
			super(context, "----");
		}
 
		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#owner()
		 */
		protected UnmarshallableObject owner() { return EnvEntryNameTypeImpl.this; }

		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#enterElement(java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		public void enterElement(String _ns, String _local, Attributes __atts) throws UnreportedException {
			// State 1 means the text value has already been read, so any further element belongs
			// to the parent and control is handed back to it.
			switch( this.state ) {
			case 1 :
				revertToParentFromEnterElement(_ns, _local, __atts);
				return;
			default :
				super.enterElement(_ns, _local, __atts);
				break;
			}
		}

		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#leaveElement(java.lang.String, java.lang.String)
		 */
		public void leaveElement(String _ns, String _local) throws UnreportedException {
			switch( this.state ) {
			case 1 :
				revertToParentFromLeaveElement(_ns, _local);
				return;
			default :
				super.leaveElement(_ns, _local);
				break;
			}
		}

		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#enterAttribute(java.lang.String, java.lang.String)
		 */
		public void enterAttribute(String _ns, String _local) throws UnreportedException {
			switch( this.state ) {
			case 0 :
				// In state 0 only the expected attribute moves the machine to state 2, where the
				// next text is read as the id; any other attribute falls through to the base
				// handler.
				if ( "" == _ns) {
					if ( "" == _local) {
						state = 2;
						return;
					}
				}
				break;
			case 1 :
				revertToParentFromEnterAttribute(_ns, _local);
				return;
			}
			// Reached for any state and attribute not handled above, including states 2 and 3.
			super.enterAttribute(_ns, _local);
		}

		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#leaveAttribute(java.lang.String, java.lang.String)
		 */
		public void leaveAttribute(String _ns, String _local) throws UnreportedException {
			switch( this.state ) {
			case 3 :
				if ( "" == _ns) {
					if ( "" == _local) {
						// Closing the id attribute from state 3 returns to state 0, so the element
						// text can still be read after the id.
						goto0();
						return;
					}
				}
				break;
			case 1 :
				revertToParentFromLeaveAttribute(_ns, _local);
				return;
			}
			super.leaveAttribute(_ns, _local);
		}
		
		private void goto0() throws UnreportedException {
			this.state = 0;
			// The id attribute is marked as consumed if it is still present, so it is not treated
			// as unhandled later.
			int idx = context.getAttribute("", "");
			if (idx >= 0) {
				context.consumeAttribute(idx);
			}
		}
		
		/**
		 * @see com.sun.xml.bind.unmarshaller.ContentHandlerEx#text(java.lang.String)
		 */
		public void text(String value) throws UnreportedException {
			try {
				switch( this.state ) {
				case 2:
					try {
						// In state 2 the text is the id: whitespace is collapsed first, then the
						// id is added to the context's id table, and the value that call returns
						// is stored. For example, "  a  b " would be collapsed to "a b" before
						// registration.
						_Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
					} catch (Exception e) {
						handleParseConversionException(e);
					}
					// The state moves to 3 even if conversion failed, so leaveAttribute can still
					// close the attribute.
					this.state = 3;
					return;
				case 1:
					revertToParentFromText(value);
					return;
				case 0:
					try {
						// The element text is stored as given, with no whitespace processing,
						// unlike the id.
						_Value = value;
					} catch (Exception e) {
						handleParseConversionException(e);
					}
					// Once the value is read, state 1 routes every later event back to the parent.
					this.state = 1;
				}
			} catch (RuntimeException e) {
				// Any runtime error in this switch is reported as unexpected text for this value
				// instead of being thrown to the caller.
				handleUnexpectedTextException(value, e);
			}
		}
	}


}
