/*
 * Holds one resource reference (optional description, required res-ref-name, res-type and
 * res-auth, optional res-sharing-scope, and an optional id attribute), writes it to XML and
 * rebuilds it from SAX events. serializeElements emits the child elements in a fixed order, and
 * the inner Unmarshaller accepts them in that same order through numbered states, storing each
 * parsed child object in the matching field of the enclosing instance. serializeAttributes handles
 * only the id. createRawValidator wraps a grammar that is loaded once per class and shared by all
 * instances.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.ResourceRefType;

import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.IdentifiableObject;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.ValidatableObject;

import org.xml.sax.SAXException;

public class ResourceRefTypeImpl implements atg.xml.descriptors.web.ResourceRefType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * _ResRefName, _ResType and _ResAuth are written by serializeElements with no null check,
     * while _Description and _ResSharingScope are skipped when null.
     */
    protected atg.xml.descriptors.web.ResTypeType _ResType;
    protected atg.xml.descriptors.web.ResAuthType _ResAuth;
    /**
     * Written as an attribute only when non-null; during unmarshalling it is set from the
     * whitespace-collapsed attribute text after registering it in the context's id table.
     */
    protected java.lang.String _Id;
    protected atg.xml.descriptors.web.ResSharingScopeType _ResSharingScope;
    protected atg.xml.descriptors.web.ResRefNameType _ResRefName;
    protected atg.xml.descriptors.web.DescriptionType _Description;
    /**
     * Built once in the static initializer, so every validator returned by createRawValidator
     * wraps this same grammar object.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment;

    static {
        schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");
    }

    /**
     * Backs getPrimaryInterfaceClass; getPrimaryInterface returns the same class literal directly.
     */
    private static final java.lang.Class PRIMARY_INTERFACE_CLASS() {
        return ResourceRefType.class;
    }

    public atg.xml.descriptors.web.ResTypeType getResType() {
        return _ResType;
    }

    /**
     * Setters store the value as given, null included, with no validation; a null here is later
     * passed to the serializer unchecked.
     */
    public void setResType(atg.xml.descriptors.web.ResTypeType value) {
        _ResType = value;
    }

    public atg.xml.descriptors.web.ResAuthType getResAuth() {
        return _ResAuth;
    }

    public void setResAuth(atg.xml.descriptors.web.ResAuthType value) {
        _ResAuth = value;
    }

    public java.lang.String getId() {
        return _Id;
    }

    public void setId(java.lang.String value) {
        _Id = value;
    }

    public atg.xml.descriptors.web.ResSharingScopeType getResSharingScope() {
        return _ResSharingScope;
    }

    public void setResSharingScope(atg.xml.descriptors.web.ResSharingScopeType value) {
        _ResSharingScope = value;
    }

    public atg.xml.descriptors.web.ResRefNameType getResRefName() {
        return _ResRefName;
    }

    public void setResRefName(atg.xml.descriptors.web.ResRefNameType value) {
        _ResRefName = value;
    }

    public atg.xml.descriptors.web.DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(atg.xml.descriptors.web.DescriptionType value) {
        _Description = value;
    }

    /**
     * Each call returns a new state machine bound to this instance, so parsed values land in this
     * object's fields and overwrite any already set.
     */
    public ContentHandlerEx getUnmarshaller(final UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Emits children in the order description, res-ref-name, res-type, res-auth,
     * res-sharing-scope, which is the order the Unmarshaller's states expect when reading them
     * back.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_Description!= null) {
            // A child that is itself an Element writes its own wrapper tag, so only its content is
            // delegated; otherwise this method opens the wrapper element and has the child fill in
            // attributes and then content.
            if (_Description instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                // Closes the attribute section of the wrapper before any child content is written,
                // since attributes can no longer be added once content starts.
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }
        // No null guard here, unlike the optional fields, so this element is always attempted.
        if (_ResRefName instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _ResRefName));
        } else {
            context.startElement("", "res-ref-name");
            context.childAsAttributes(((XMLSerializable) _ResRefName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ResRefName));
            context.endElement();
        }
        if (_ResType instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _ResType));
        } else {
            context.startElement("", "res-type");
            context.childAsAttributes(((XMLSerializable) _ResType));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ResType));
            context.endElement();
        }
        if (_ResAuth instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _ResAuth));
        } else {
            context.startElement("", "res-auth");
            context.childAsAttributes(((XMLSerializable) _ResAuth));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _ResAuth));
            context.endElement();
        }
        // Same pattern as description: optional, so nothing is written when the field is null.
        if (_ResSharingScope!= null) {
            if (_ResSharingScope instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _ResSharingScope));
            } else {
                context.startElement("", "res-sharing-scope");
                context.childAsAttributes(((XMLSerializable) _ResSharingScope));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _ResSharingScope));
                context.endElement();
            }
        }
    }

    /**
     * Only the id travels as an attribute; every other field is a child element handled in
     * serializeElements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The value goes through context.onID before being written, and a conversion
                // failure is passed to the print-conversion handler rather than thrown directly,
                // after which endAttribute still runs.
                context.text(context.onID(_Id));
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Intentionally empty: the only attribute body, the id, is already written inside
     * serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same _Id field as getId.
     */
    public java.lang.String ____jaxb____getId() {
        return _Id;
    }

    public java.lang.Class getPrimaryInterface() {
        return ResourceRefType.class;
    }

    /**
     * Creates a new declaration object on every call, but all of them share the one static
     * grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that rebuilds this object from SAX events; each state
     * marks the position within the expected child element sequence.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        /**
         * Holds the context for the base handler; every event it accepts writes into the enclosing
         * ResourceRefTypeImpl through the fields below.
         */
        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        /**
         * Identifies the enclosing instance as the object this state machine is filling.
         */
        protected UnmarshallableObject owner() {
            return ResourceRefTypeImpl.this;
        }

        /**
         * State 0 accepts a description or the first required child; states 7, 10 and 13 each
         * accept exactly the next child in sequence. Entering an element pushes its attributes so
         * the following goto step can look them up.
         */
        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Because state 2 returns to state 0 on leaving a description, a second
                    // description element is also accepted here and replaces _Description.
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    if (("" == ___uri)&&("res-ref-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto5();
                        return ;
                    }
                    // Unexpected elements in states 0, 7 and 10 fall through to the base handler.
                    break;
                case  7 :
                    if (("" == ___uri)&&("res-type" == ___local)) {
                        context.pushAttributes(__atts);
                        goto8();
                        return ;
                    }
                    break;
                case  10 :
                    if (("" == ___uri)&&("res-auth" == ___local)) {
                        context.pushAttributes(__atts);
                        goto11();
                        return ;
                    }
                    break;
                case  13 :
                    if (("" == ___uri)&&("res-sharing-scope" == ___local)) {
                        context.pushAttributes(__atts);
                        goto14();
                        return ;
                    }
                    // State 13 is the end of this object's content: any element other than
                    // res-sharing-scope belongs to the parent, so the event is handed back to it.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing tags move the machine forward: 2 back to 0, 6 to 7, 9 to 10, 12 to 13, and 15
         * back to 13. Popping attributes undoes the push done in enterElement.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // Example for a minimal reference: state 0 sees res-ref-name and moves to 5,
                    // the child is spawned with return state 6, leaveChild(6) sets state 6, and
                    // this closing tag moves to 7 to wait for res-type.
                    if (("" == ___uri)&&("description" == ___local)) {
                        context.popAttributes();
                        goto0();
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("res-ref-name" == ___local)) {
                        context.popAttributes();
                        state = 7;
                        return ;
                    }
                    break;
                case  9 :
                    if (("" == ___uri)&&("res-type" == ___local)) {
                        context.popAttributes();
                        state = 10;
                        return ;
                    }
                    break;
                case  12 :
                    if (("" == ___uri)&&("res-auth" == ___local)) {
                        context.popAttributes();
                        state = 13;
                        return ;
                    }
                    break;
                // In state 13 every closing tag, normally the end of the enclosing element, is
                // handed to the parent.
                case  13 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  15 :
                    if (("" == ___uri)&&("res-sharing-scope" == ___local)) {
                        context.popAttributes();
                        // Returning to 13 rather than advancing lets further res-sharing-scope
                        // elements be read, each replacing the previous value.
                        state = 13;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 0 an attribute is this object's id, so the machine waits in state 3 for its
         * text. In states 1, 5, 8, 11 and 14 an attribute belongs to the child element just
         * entered, so the child object is created now and the event passed to it.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 3;
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // The second argument is the state resumed when the child's handler
                        // reports completion through leaveChild; the returned child object is
                        // stored immediately.
                        _Description = ((atg.xml.descriptors.web.impl.DescriptionTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 2, ___uri, ___local));
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ResRefName = ((atg.xml.descriptors.web.impl.ResRefNameTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResRefNameTypeImpl.class), 6, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ResType = ((atg.xml.descriptors.web.impl.ResTypeTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResTypeTypeImpl.class), 9, ___uri, ___local));
                        return ;
                    }
                    break;
                case  11 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ResAuth = ((atg.xml.descriptors.web.impl.ResAuthTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResAuthTypeImpl.class), 12, ___uri, ___local));
                        return ;
                    }
                    break;
                case  13 :
                    // An attribute arriving after the last required child is not this object's, so
                    // control reverts to the parent.
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  14 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _ResSharingScope = ((atg.xml.descriptors.web.impl.ResSharingScopeTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.ResSharingScopeTypeImpl.class), 15, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Finishing the id attribute (state 4) returns to state 0 and checks again for pushed
         * attributes before the child elements start.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  4 :
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  13 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text either starts a child object (the same states that spawn on attributes), supplies
         * the id value in state 3, or in state 13 belongs to the parent. In any other state the
         * switch has no case and the text is dropped.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        _Description = ((atg.xml.descriptors.web.impl.DescriptionTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 2, value));
                        break;
                    case  3 :
                        try {
                            // Whitespace is collapsed before the value is registered, and the
                            // returned value, not the raw text, is stored in _Id.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        // Advances to 4 even when conversion failed, so leaveAttribute can still
                        // return the machine to state 0.
                        state = 4;
                        return ;
                    case  5 :
                        _ResRefName = ((atg.xml.descriptors.web.impl.ResRefNameTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResRefNameTypeImpl.class), 6, value));
                        return ;
                    case  8 :
                        _ResType = ((atg.xml.descriptors.web.impl.ResTypeTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResTypeTypeImpl.class), 9, value));
                        return ;
                    case  11 :
                        _ResAuth = ((atg.xml.descriptors.web.impl.ResAuthTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResAuthTypeImpl.class), 12, value));
                        return ;
                    case  13 :
                        revertToParentFromText(value);
                        return ;
                    case  14 :
                        _ResSharingScope = ((atg.xml.descriptors.web.impl.ResSharingScopeTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.ResSharingScopeTypeImpl.class), 15, value));
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure while creating a child from text is reported through the
                // unexpected-text handler instead of escaping the SAX callback.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes; the value is the return state passed at spawn
         * time, so each listed case simply resumes there. Any other value is not one this machine
         * issued and goes to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    state = 2;
                    return ;
                case  6 :
                    state = 6;
                    return ;
                case  9 :
                    state = 9;
                    return ;
                case  12 :
                    state = 12;
                    return ;
                case  15 :
                    state = 15;
                    return ;
                default:
                    super.leaveChild(nextState);
                    return ;
            }
        }

        /**
         * Each goto step sets the new state and then checks the pushed attributes; consuming a
         * matching attribute replays it as attribute events, so enterAttribute and text run in the
         * state just set. When none is found the machine waits for text or the next element.
         */
        private void goto14()
            throws UnreportedException
        {
            int attIdx;
            state = 14;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto11()
            throws UnreportedException
        {
            int attIdx;
            state = 11;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto0()
            throws UnreportedException
        {
            int attIdx;
            // In state 0 a consumed attribute is the id, leading through states 3 and 4 and back
            // here.
            state = 0;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto5()
            throws UnreportedException
        {
            int attIdx;
            // Entered on the res-ref-name start tag; a matching attribute immediately spawns the
            // ResRefNameTypeImpl child with return state 6.
            state = 5;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto8()
            throws UnreportedException
        {
            int attIdx;
            state = 8;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

        private void goto1()
            throws UnreportedException
        {
            int attIdx;
            // Entered on the description start tag; the child DescriptionTypeImpl is created on
            // its first attribute or text and resumes this machine in state 2.
            state = 1;
            attIdx = context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
                return ;
            }
        }

    }

}
