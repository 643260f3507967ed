/*
 * Holds one environment entry (an optional description, a name, an optional value, a type and an
 * optional id string) and converts it to and from XML. On output, serializeElements writes the
 * child elements in the order description, name, value, type, and serializeAttributes writes the
 * id through the serializer's ID handling. On input, getUnmarshaller returns an inner Unmarshaller
 * whose integer state walks the same order, spawning a child object for each nested element and
 * storing it straight into this instance's fields. Once the type element closes, the handler sits
 * in state 8 and hands every later event back to its parent. createRawValidator checks instances
 * against one grammar shared by the class.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.EnvEntryNameType;
import atg.xml.descriptors.web.EnvEntryType;
import atg.xml.descriptors.web.EnvEntryTypeType;
import atg.xml.descriptors.web.EnvEntryValueType;

import com.sun.xml.bind.marshaller.Util;

/**
 * The five fields are the whole per-instance state; the setters accept any value including null,
 * so the required or optional nature of each part is enforced only by serialization and
 * validation.
 */
public class EnvEntryTypeImpl implements com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject, com.sun.xml.bind.marshaller.IdentifiableObject, EnvEntryType
{

    /**
     * Optional on output. While reading, state 5 accepts another env-entry-value after one closes,
     * so a repeated value element reassigns this field and the last one wins.
     */
    protected EnvEntryValueType _EnvEntryValue;
    /**
     * While reading, this is set from attribute text after whitespace collapse and registration in
     * the context's ID table; on output it is written only when not null.
     */
    protected String _Id;
    protected EnvEntryNameType _EnvEntryName;
    protected EnvEntryTypeType _EnvEntryType;
    /**
     * Optional on output. While reading, closing a description returns to state 0, which accepts
     * description again, so a later description replaces an earlier one.
     */
    protected DescriptionType _Description;
    /**
     * Built once at class initialization by SchemaDeserializer and shared by every instance;
     * createRawValidator wraps it for each validation.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

    public EnvEntryValueType getEnvEntryValue() {
        return _EnvEntryValue;
    }

    public void setEnvEntryValue(EnvEntryValueType value) {
        _EnvEntryValue = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public EnvEntryNameType getEnvEntryName() {
        return _EnvEntryName;
    }

    public void setEnvEntryName(EnvEntryNameType value) {
        _EnvEntryName = value;
    }

    public EnvEntryTypeType getEnvEntryType() {
        return _EnvEntryType;
    }

    public void setEnvEntryType(EnvEntryTypeType value) {
        _EnvEntryType = value;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    /**
     * The handler is an inner instance bound to this object, so the fields it assigns while
     * parsing are this object's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    /**
     * Returns the same class as getPrimaryInterface, both through the private helper or directly.
     */
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return EnvEntryType.class;
    }

    /**
     * Writes children in the order the unmarshaller accepts them: description, name, value, type.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // Description and value are skipped when null; name and type have no such check, so their
        // branches run on every call.
        if (_Description!= null) {
            // A child that is itself an Element writes its own tag, so only its content is
            // requested; otherwise this method supplies the wrapping tag.
            if (_Description instanceof javax.xml.bind.Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
            } else {
                // The order matters: attributes must be emitted after startElement and before
                // endAttributes closes the start tag, and only then is the body written and the
                // element ended.
                context.startElement("", "description");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                context.endElement();
            }
        }
        // A null name fails the instanceof test and takes the wrapping branch, so the
        // env-entry-name tag is always started.
        if (_EnvEntryName instanceof javax.xml.bind.Element) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryName));
        } else {
            context.startElement("", "env-entry-name");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryName));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryName));
            context.endElement();
        }
        if (_EnvEntryValue!= null) {
            if (_EnvEntryValue instanceof javax.xml.bind.Element) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryValue));
            } else {
                context.startElement("", "env-entry-value");
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryValue));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryValue));
                context.endElement();
            }
        }
        // As with the name, a null type also takes the wrapping branch.
        if (_EnvEntryType instanceof javax.xml.bind.Element) {
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryType));
        } else {
            context.startElement("", "env-entry-type");
            context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryType));
            context.endAttributes();
            context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _EnvEntryType));
            context.endElement();
        }
    }

    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // The attribute is emitted only when an id is present.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // onID lets the serializer process the id before it becomes attribute text; any
                // failure there is passed to Util rather than propagating directly.
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Nothing to write here: the only attribute is produced entirely in serializeAttributes.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Returns the same field as getId for the binding runtime's identity lookup.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return EnvEntryType.class;
    }

    /**
     * Each call creates a new validator over the shared schemaFragment.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills this object from SAX events.
    public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "-------------");
        }

        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return EnvEntryTypeImpl.this;
        }

        /**
         * Start tags are matched only in states 0, 5 and 8; each match saves the tag's attributes
         * with pushAttributes, which the matching leaveElement case pops. Names are compared with
         * ==, so a match depends on the context passing the same interned strings as the literals.
         */
        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                // After the name, either a value (state 9, which returns here) or the type (state
                // 6, which leads to the final state) may start.
                case  5:
                    if (("" == ___uri)&&("env-entry-type" == ___local)) {
                        context.pushAttributes(__atts);
                        this.goto6();
                        return ;
                    }
                    if (("" == ___uri)&&("env-entry-value" == ___local)) {
                        context.pushAttributes(__atts);
                        this.goto9();
                        return ;
                    }
                    break;
                // State 8 is the final state: the entry is complete, so the event belongs to the
                // enclosing handler.
                case  8:
                    this.revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                // Description is optional, so both it and the name are accepted at the start.
                case  0:
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        this.goto11();
                        return ;
                    }
                    if (("" == ___uri)&&("env-entry-name" == ___local)) {
                        context.pushAttributes(__atts);
                        this.goto3();
                        return ;
                    }
                    break;
            }
            // Any tag not expected in the current state goes to the base class for its handling.
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Each end tag case pops the attributes pushed when the same element started, keeping the
         * context's attribute stack balanced.
         */
        public void leaveElement(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  8:
                    this.revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  10:
                    if (("" == ___uri)&&("env-entry-value" == ___local)) {
                        context.popAttributes();
                        // Back to state 5, so another value or the type may follow.
                        state = 5;
                        return ;
                    }
                    break;
                case  12:
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        // goto0 rather than a plain assignment, so the attribute lookup runs again
                        // in state 0.
                        this.goto0();
                        return ;
                    }
                    break;
                case  7:
                    if (("" == ___uri)&&("env-entry-type" == ___local)) {
                        context.popAttributes();
                        // Closing the type completes the entry; everything afterwards reverts to
                        // the parent.
                        state = 8;
                        return ;
                    }
                    break;
                case  4:
                    if (("" == ___uri)&&("env-entry-name" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In states 3, 6, 9 and 11 an attribute start means the child element's own content is
         * beginning, so a child object is spawned and told which state to resume in; state 0
         * instead starts reading this entry's id.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  8:
                    this.revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  11:
                    if (("" == ___uri)&&("" == ___local)) {
                        // The 12 passed here comes back through leaveChild when the description
                        // child finishes.
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 12, ___uri, ___local));
                        return ;
                    }
                    break;
                case  3:
                    if (("" == ___uri)&&("" == ___local)) {
                        _EnvEntryName = ((EnvEntryNameTypeImpl) spawnChildFromEnterAttribute(EnvEntryNameTypeImpl.class, 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  0:
                    if (("" == ___uri)&&("" == ___local)) {
                        // State 1 waits for the id text handled in text().
                        state = 1;
                        return ;
                    }
                    break;
                case  9:
                    if (("" == ___uri)&&("" == ___local)) {
                        _EnvEntryValue = ((EnvEntryValueTypeImpl) spawnChildFromEnterAttribute(EnvEntryValueTypeImpl.class, 10, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6:
                    if (("" == ___uri)&&("" == ___local)) {
                        _EnvEntryType = ((EnvEntryTypeTypeImpl) spawnChildFromEnterAttribute(EnvEntryTypeTypeImpl.class, 7, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  8:
                    this.revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2:
                    // The id has been read; goto0 resets to the start state so the elements can
                    // follow.
                    if (("" == ___uri)&&("" == ___local)) {
                        this.goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * In states 3, 6, 9 and 11 text means the child element has only text content, so the
         * child is spawned from it. Text in any state not listed falls out of the switch and is
         * ignored.
         */
        public void text(String value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            try {
                switch (state) {
                    case  9:
                        _EnvEntryValue = ((EnvEntryValueTypeImpl) spawnChildFromText(EnvEntryValueTypeImpl.class, 10, value));
                        return ;
                    case  1:
                        try {
                            // Example: text "  x1 " collapses to "x1", which is registered with
                            // the context's ID table and stored. A conversion failure is reported,
                            // and the state still advances to 2.
                            _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  11:
                        _Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 12, value));
                        return ;
                    case  6:
                        _EnvEntryType = ((EnvEntryTypeTypeImpl) spawnChildFromText(EnvEntryTypeTypeImpl.class, 7, value));
                        return ;
                    case  3:
                        _EnvEntryName = ((EnvEntryNameTypeImpl) spawnChildFromText(EnvEntryNameTypeImpl.class, 4, value));
                        return ;
                    case  8:
                        this.revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Any runtime failure while handling text, including one from a spawned child, is
                // reported with the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes; nextState is the resume state given at spawn time
         * (4, 7, 10 or 12), each of which waits for the matching end tag. Any other value is
         * passed to the base class.
         */
        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (nextState) {
                case  10:
                    state = 10;
                    return ;
                case  4:
                    state = 4;
                    return ;
                case  12:
                    state = 12;
                    return ;
                case  7:
                    state = 7;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * The gotoN helpers all follow one pattern: set the state, then look up the attribute in
         * the context and consume it if its index is zero or more, so it is handled in the new
         * state before any element content.
         */
        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto9()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 9;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto3()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto6()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 6;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto11()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 11;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
