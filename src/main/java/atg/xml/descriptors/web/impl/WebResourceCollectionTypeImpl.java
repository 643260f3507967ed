/*
 * Binds a web resource collection to and from XML: a resource name, an optional description, lists
 * of URL patterns and HTTP methods, and an identifier. On output, serializeElements writes the
 * children in a fixed order and serializeAttributes writes the identifier. On input, the nested
 * Unmarshaller is a state machine that the unmarshalling context drives with element, attribute
 * and text events. Each child value is built by a spawned child handler, which hands back a preset
 * return state. Both directions read and write the same protected fields, and the two lists are
 * created empty in the constructor.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.WebResourceCollectionType;
import atg.xml.descriptors.web.WebResourceNameType;

import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;

import java.util.ArrayList;

/**
 * The getters for the two list properties hand out the live list objects, so items a caller adds
 * are the ones later serialized.
 */
public class WebResourceCollectionTypeImpl implements WebResourceCollectionType, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.xml.bind.validator.ValidatableObject {
    /**
     * Backs getPrimaryInterfaceClass, which passes on whatever this method returns.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return WebResourceCollectionType.class;
    }

    /**
     * Holds UrlPatternTypeImpl children appended by the unmarshaller in states 6 and 10 (as the
     * code is written), and is written out in list order by serializeElements.
     */
    protected com.sun.xml.bind.util.ListImpl _UrlPattern;
    /**
     * Filled by the unmarshaller in state 1 from text that has been whitespace-collapsed and
     * registered in the context's id table. It is serialized only when non-null.
     */
    protected String _Id;
    protected WebResourceNameType _WebResourceName;
    protected com.sun.xml.bind.util.ListImpl _HttpMethod;
    protected DescriptionType _Description;

    /**
     * Both lists start empty rather than null, so the list getters and the size() calls in the
     * serialize methods work before any content is added.
     */
    public WebResourceCollectionTypeImpl() {
        this._UrlPattern = new com.sun.xml.bind.util.ListImpl(new ArrayList());
        this._HttpMethod = new com.sun.xml.bind.util.ListImpl(new ArrayList());
    }

    /**
     * No setter exists for this property, so callers change the pattern set by mutating the
     * returned list.
     */
    public java.util.List getUrlPattern() {
        return _UrlPattern;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public WebResourceNameType getWebResourceName() {
        return _WebResourceName;
    }

    public void setWebResourceName(WebResourceNameType value) {
        _WebResourceName = value;
    }

    public java.util.List getHttpMethod() {
        return _HttpMethod;
    }

    public DescriptionType getDescription() {
        return _Description;
    }

    public void setDescription(DescriptionType value) {
        _Description = value;
    }

    /**
     * Each call returns a fresh state machine bound to this instance, and that machine writes its
     * results straight into this object's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Children are emitted in the order name, description, URL patterns, HTTP methods. A child
     * that is itself a javax.xml.bind.Element writes its own tag. Any other child is wrapped in a
     * start/end element with the matching local name, with its attributes written before
     * endAttributes and its content after.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        int urlPatternIter = 0;
        int urlPatternSize = _UrlPattern.size();
        int httpMethodIter = 0;
        int httpMethodSize = _HttpMethod.size();
        // serialize a bean content property
        if ((_WebResourceName instanceof javax.xml.bind.Element)) {
            context.childAsElements(((XMLSerializable) _WebResourceName));
        } else {
            context.startElement("", "web-resource-name");
            context.childAsAttributes(((XMLSerializable) _WebResourceName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _WebResourceName));
            context.endElement();
        }
        // The description is optional, so nothing is written when it is null.
        if (_Description != null) {
            if ((_Description instanceof javax.xml.bind.Element)) {
                context.childAsElements(((XMLSerializable) _Description));
            } else {
                context.startElement("", "description");
                context.childAsAttributes(((XMLSerializable) _Description));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Description));
                context.endElement();
            }
        }
        // The index moves forward only inside the childAsElements call, so each pass handles
        // exactly one item; a list of size 2 runs two passes, ending when the index equals the
        // size captured above.
        while (urlPatternIter != urlPatternSize) {
            if ((_UrlPattern.get(urlPatternIter) instanceof javax.xml.bind.Element)) {
                context.childAsElements(((XMLSerializable) _UrlPattern.get(urlPatternIter++)));
            } else {
                context.startElement("", "url-pattern");
                // The copy lets the attribute pass and the content pass read the same item while
                // only urlPatternIter moves forward.
                int idx_1 = urlPatternIter;
                context.childAsAttributes(((XMLSerializable) _UrlPattern.get(idx_1++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _UrlPattern.get(urlPatternIter++)));
                context.endElement();
            }
        }
        // This loop follows the same one-item-per-pass pattern as the URL pattern loop, here over
        // the HTTP method list.
        while (httpMethodIter != httpMethodSize) {
            if ((_HttpMethod.get(httpMethodIter) instanceof javax.xml.bind.Element)) {
                context.childAsElements(((XMLSerializable) _HttpMethod.get(httpMethodIter++)));
            } else {
                context.startElement("", "http-method");
                int idx_2 = httpMethodIter;
                context.childAsAttributes(((XMLSerializable) _HttpMethod.get(idx_2++)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _HttpMethod.get(httpMethodIter++)));
                context.endElement();
            }
        }
    }

    /**
     * The identifier is written only when set. It goes through context.onID, and a conversion
     * failure is handed to Util.handlePrintConversionException rather than thrown directly.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        int urlPatternIter = 0;
        int urlPatternSize = _UrlPattern.size();
        int httpMethodIter = 0;
        int httpMethodSize = _HttpMethod.size();
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * No attribute bodies are written here; the local counters are not used.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context) throws org.xml.sax.SAXException {
        int urlPatternIter = 0;
        int urlPatternSize = _UrlPattern.size();
        int httpMethodIter = 0;
        int httpMethodSize = _HttpMethod.size();
    }

    /**
     * This returns the same identifier field that serializeAttributes writes, and it serves as the
     * object's identity for IdentifiableObject.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return WebResourceCollectionType.class;
    }

    /**
     * Builds a validator declaration from the shared schemaFragment grammar.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 expects the name element; 3 builds the name; 4 waits for the name's end tag. State
     * 5 accepts description, URL pattern or HTTP method elements repeatedly, in any order. States
     * 8, 10 and 6 build those children, and 9, 11 and 7 wait for their end tags. States 1 and 2
     * read the identifier value. For example, an opening name tag in state 0 leads to state 3. Its
     * text then spawns a WebResourceNameTypeImpl with return state 4. leaveChild(4) sets state 4,
     * and the closing tag pops attributes and sets state 5.
     */
    public class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {
        public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "------------");
        }

        /**
         * Gives the base handler the object being filled, which is the enclosing instance.
         */
        protected UnmarshallableObject owner() {
            return ((UnmarshallableObject) WebResourceCollectionTypeImpl.this);
        }

        /**
         * Attributes are pushed on entry so the matching leaveElement can pop them. In state 5 an
         * element that is not one of the three repeatable children ends this collection and goes
         * to the parent handler. Any other unmatched case falls through to the base class.
         */
        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            int salt = state;
            switch(salt){
                case  0:
                    if (((___uri == "") && (___local == "web-resource-name"))) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5:
                    if (((___uri == "") && (___local == "http-method"))) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    if (((___uri == "") && (___local == "description"))) {
                        context.pushAttributes(__atts);
                        goto8();
                        return ;
                    }
                    if (((___uri == "") && (___local == "url-pattern"))) {
                        context.pushAttributes(__atts);
                        goto10();
                        return ;
                    }
                    // return control to parent
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                default:
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * States 4, 7, 9 and 11 all return to state 5 once the expected end tag arrives. This is
         * what allows any number of description, URL pattern and HTTP method children after the
         * name. An end tag received in state 5 closes this collection and hands control to the
         * parent.
         */
        public void leaveElement(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            int salt = state;
            switch(salt){
                case  7:
                    if (((___uri == "") && (___local == "http-method"))) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  9:
                    if (((___uri == "") && (___local == "description"))) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  11:
                    if (((___uri == "") && (___local == "url-pattern"))) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  4:
                    if (((___uri == "") && (___local == "web-resource-name"))) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
            }
            switch(salt){
                case  5:
                    // return control to parent
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                default:
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * States 3, 6, 8 and 10 start the matching child handler and record the state to resume at
         * (4, 7, 9 or 11). State 0 moves to state 1, where the following text is read as the
         * identifier.
         */
        public void enterAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            int salt = state;
            if (salt < 5) switch(salt){
                case  3:
                    if (((___uri == "") && (___local == ""))) {
                        _WebResourceName = ((WebResourceNameTypeImpl) spawnChildFromEnterAttribute(WebResourceNameTypeImpl.class, 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  0:
                    if (((___uri == "") && (___local == ""))) {
                        state = 1;
                        return ;
                    }
            }
            switch(salt){
                case  5:
                    // return control to parent
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  10:
                    if (((___uri == "") && (___local == ""))) {
                        _UrlPattern.add(((UrlPatternTypeImpl) spawnChildFromEnterAttribute(UrlPatternTypeImpl.class, 11, ___uri, ___local)));
                        return ;
                    }
                    break;
                case  6:
                    if (((___uri == "") && (___local == ""))) {
                        _HttpMethod.add(((HttpMethodTypeImpl) spawnChildFromEnterAttribute(HttpMethodTypeImpl.class, 7, ___uri, ___local)));
                        return ;
                    }
                    break;
                case  8:
                    if (((___uri == "") && (___local == ""))) {
                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 9, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Leaving the attribute in state 2, reached after the identifier text, returns to state 0
         * through goto0, which looks for any further matching attribute before the name element is
         * expected.
         */
        public void leaveAttribute(String ___uri, String ___local) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            int salt = state;
            switch(salt){
                case  2:
                    if (((___uri == "") && (___local == ""))) {
                        goto0();
                        return ;
                    }
            }
            switch(salt){
                case  5:
                    // return control to parent
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                default:
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * In states 3, 6, 8 and 10, text spawns the child directly, with the same return states as
         * the attribute path. Text in any unlisted state is dropped. A RuntimeException from any
         * branch goes to handleUnexpectedTextException.
         */
        public void text(String value) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            try {
                int salt = state;
                switch(salt){
                    case  3:
                        _WebResourceName = ((WebResourceNameTypeImpl) spawnChildFromText(WebResourceNameTypeImpl.class, 4, value));
                        return ;
                }
                switch(salt){
                    case  5:
                        // return control to parent
                        revertToParentFromText(value);
                        return ;
                    case  10:
                        _UrlPattern.add(((UrlPatternTypeImpl) spawnChildFromText(UrlPatternTypeImpl.class, 11, value)));
                        return ;
                    case  6:
                        _HttpMethod.add(((HttpMethodTypeImpl) spawnChildFromText(HttpMethodTypeImpl.class, 7, value)));
                        return ;
                    case  8:
                        _Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 9, value));
                        return ;
                    case  1:
                        try {
                            // The collapsed value is registered in the id table, and the result of
                            // that registration becomes the stored identifier.
                            _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // State 2 is set after the try block, so it is reached even when
                        // handleParseConversionException returns normally.
                        state = 2;
                        return ;
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A finished child handler reports the return state that was given when it was spawned.
         * Only 4, 7, 9 and 11 are known here; any other value goes to the base class.
         */
        public void leaveChild(int nextState) throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch(nextState){
                case  7:
                    state = 7;
                    return ;
                case  11:
                    state = 11;
                    return ;
                case  9:
                    state = 9;
                    return ;
                case  4:
                    state = 4;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Each goto helper first sets the target state and then consumes a matching attribute, if
         * one is present. This way that attribute's events are handled in the new state, before
         * any child content arrives.
         */
        private void goto8()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 8;
            int aindex = (context.getAttribute("", ""));
            if (aindex >= 0) {
                context.consumeAttribute(aindex);
                return ;
            }
        }

        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 0;
            int aindex = (context.getAttribute("", ""));
            if (aindex >= 0) {
                context.consumeAttribute(aindex);
                return ;
            }
        }

        private void goto6()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 6;
            int aindex = (context.getAttribute("", ""));
            if (aindex >= 0) {
                context.consumeAttribute(aindex);
                return ;
            }
        }

        private void goto3()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 3;
            int aindex = (context.getAttribute("", ""));
            if (aindex >= 0) {
                context.consumeAttribute(aindex);
                return ;
            }
        }

        private void goto10()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 10;
            int aindex = (context.getAttribute("", ""));
            if (aindex >= 0) {
                context.consumeAttribute(aindex);
                return ;
            }
        }
    }
    /**
     * The grammar is deserialized once, when the class is loaded, and is shared by every validator
     * that createRawValidator builds.
     */
    private static final com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize(
        "");
}
