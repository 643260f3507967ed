/*
 * Holds one string of element content plus an optional id, and plugs into the JAXB runtime for
 * reading, writing, id lookup and validation. The inner Unmarshaller is a small state machine
 * driven by parse events: state 0 waits for the id attribute or the text, 2 and 3 cover reading
 * the attribute value, and 1 means the content is done, so the remaining events go back to the
 * parent handler. Serialization writes the id attribute only when it is set, then the value as
 * text, and validation reads the shared static schemaFragment.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.AltDdType;

/**
 * Java content class with string simple content and an ID attribute.
 */
public class AltDdTypeImpl
		implements    AltDdType,com.sun.xml.bind.unmarshaller.UnmarshallableObject,  com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.xml.bind.validator.ValidatableObject
{

    /**
     * Stays null until set or unmarshalled; while null, serializeAttributes writes no attribute at
     * all.
     */
    protected java.lang.String _Id;
    /**
     * Keeps the simple content exactly as received; neither setValue nor the unmarshaller trims or
     * converts it.
     */
    protected java.lang.String _Value;


    /**
     * @return the Class object of the content interface implemented by this
     *         class.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return atg.xml.descriptors.application.AltDdType.class;
    }

    /**
     * @return a value for the &quot;id&quot; attribute
     */
    public java.lang.String getId() {
        return _Id;
    }

    /**
     * @param value sets a value to the &quot;id&quot; attribute
     */
    public void setId(java.lang.String value) {
        _Id = value;
    }



    /**
     * @return a value for the &lt;simpleContent&gt; content of this element
     *         (java.lang.String)
     */
    public java.lang.String getValue() {
        return _Value;
    }

    /**
     * @param value sets a value to the &lt;simpleContent&gt; content of this
     *            element (java.lang.String)
     */
    public void setValue(java.lang.String value) {
        _Value = ((java.lang.String) value);
    }



    //
    // com.sun.xml.bind.unmarshaller.UnmarshallableObject and
    // com.sun.xml.bind.serializer.XMLSerializable interfaces
    //

    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        // Each call builds a fresh unmarshaller bound to this instance, so parsed text is written
        // into this object's own fields.
        return new AltDdTypeImpl.Unmarshaller(context);
    }

	@Override
	public java.lang.Class getPrimaryInterfaceClass() {
		return PRIMARY_INTERFACE_CLASS();
	}

	@Override
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException {

        try {

    
            // Any exception while printing the value goes to handlePrintConversionException
            // instead of escaping the method.
            context.text(((java.lang.String) _Value));

        } catch (java.lang.Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
        }
    }

	@Override
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException {

        // A null id means the attribute is omitted rather than written empty.
        if (_Id != null) {
            context.startAttribute("", "");

            try {

                // The serializer's onID sees the id first, and the string it returns is what gets
                // written.
                context.text(((java.lang.String) context.onID(((java.lang.String) _Id))));

            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }

            context.endAttribute();
        }
    }

	@Override
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException {

        try {

    
            // Writes the same text as serializeElements, so the value can also serve as an
            // attribute body.
            context.text(((java.lang.String) _Value));

        } catch (java.lang.Exception e) {
            com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
        }
    }

    //
    // com.sun.xml.bind.marshaller.IdentifiableObject interface
    //

	@Override
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

	@Override
    public java.lang.Class getPrimaryInterface() {
        return atg.xml.descriptors.application.AltDdType.class;
    }

    //
    // com.sun.xml.bind.validator.ValidatableObject interface
    //

	@Override
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        // Makes a new validator on each call, all built from the one shared schemaFragment.
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Unmarshaller implementation to unmarshall elements in this content model.
     */
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "----");
        }

		@Override
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            // Points the context at the enclosing instance being filled.
            return AltDdTypeImpl.this;
        }

		@Override
        public void enterElement(java.lang.String ___uri, java.lang.String ___local, org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {

            // Only state 1, reached once the content text has been read, hands a new element back
            // to the parent; every other state leaves it to the base class.
            switch (state) {
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return;
                case  1:
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }

        }

		@Override
        public void leaveElement(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {

            switch (state) {
                default:
                    super.leaveElement(___uri, ___local);
                    return;
                case  1:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }

        }

		@Override
        public void enterAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {

            switch (state) {
                case  0:
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            // State 2 makes the next text event be read as the attribute value,
                            // not as content.
                            state = 2;
                            return;
                        }
                    }
                    break;
                case  1:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                default:
            }

            super.enterAttribute(___uri, ___local);
        }

    
		@Override
        public void leaveAttribute(java.lang.String ___uri, java.lang.String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (state) {
                case  1:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  3:
                    if ("" == ___uri) {
                        if ("" == ___local) {
                            goto0();
                            return;
                        }
                    }
                    break;
                default:
            }

            super.leaveAttribute(___uri, ___local);
        }

		@Override
        public void text(java.lang.String $value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {

            try {
                switch (state) {
	                default:
	                    return;
	                case  0:
	                    try {
	    
	                        _Value = ((java.lang.String) $value);
	
	                    } catch (java.lang.Exception e) {
	                        handleParseConversionException(e);
	                    }
	
	                    // Moving to state 1 marks the content as read, so any later event reverts
	                    // to the parent.
	                    state = 1;
	                    return;
	                case  1:
	                    revertToParentFromText($value);
	                    return;
	                case  2:
	                    try {
	    
	                        // The raw value is whitespace-collapsed before it goes into the
	                        // context's id table, so "  a  b " is registered as "a b". The field
	                        // keeps whatever addToIdTable returns.
	                        _Id = ((java.lang.String) context.addToIdTable(((java.lang.String) com.sun.xml.bind.WhiteSpaceProcessor.collapse($value))));
	
	                    } catch (java.lang.Exception e) {
	                        handleParseConversionException(e);
	                    }
	
	                    // State 3 waits for leaveAttribute, which returns to state 0 through
	                    // goto0.
	                    state = 3;
	                    return;
	            }
            } catch (java.lang.RuntimeException e) { 
                // A RuntimeException from any branch is reported as unexpected text, along with
                // the value that caused it.
                handleUnexpectedTextException($value, e);
            }
        }

        //
        // returns to state 0 and consumes the pending attribute, if any
        //

        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            state = 0;
            // Runs after the reset to state 0. A non-negative index means the context still holds
            // the attribute, so it is consumed here and not handled twice. A negative index means
            // none is pending.
            int idx = context.getAttribute("", "");

            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }

        }

    }


    /**
     * Deserialized once at class initialization and shared by every instance through
     * createRawValidator.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize(
          "");

}
