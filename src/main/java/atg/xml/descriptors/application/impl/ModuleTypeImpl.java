/*
 * Holds one module entry as four alternative content slots (java, connector, web and an ejb slot),
 * an optional AltDd child and an id string, and converts it to and from XML. Serialization writes
 * at most one of the four alternatives, then the AltDd child, and the only attribute it writes is
 * the id. Parsing runs through the inner Unmarshaller, a numbered-state machine that the
 * unmarshalling context drives with element, attribute and text events. It stores each child it
 * spawns straight into this object's fields and hands control back to its parent once the module
 * content is done. The validation grammar is built once per class and shared by all instances.
 */
package atg.xml.descriptors.application.impl;

import atg.xml.descriptors.application.AltDdType;
import atg.xml.descriptors.application.ConnectorType;
import atg.xml.descriptors.application.EjbType;
import atg.xml.descriptors.application.JavaType;
import atg.xml.descriptors.application.ModuleType;
import atg.xml.descriptors.application.WebType;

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
 * Implements ModuleType plus the binding runtime's unmarshal, serialize, ID and validation
 * contracts, all over the same fields.
 */
public class ModuleTypeImpl
    implements ModuleType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Each child field is filled either by a setter or by the Unmarshaller. serializeElements
     * treats _Java, _Connector, _Ejb and _Web as mutually exclusive and writes none of them unless
     * exactly one is non-null.
     */
    protected AltDdType _AltDd;
    protected JavaType _Java;
    protected ConnectorType _Connector;
    /**
     * While parsing, the id is registered with the context's ID table. When written, it is passed
     * through the serializer's onID.
     */
    protected String _Id;
    protected EjbType _Ejb;
    protected WebType _Web;
    /**
     * Deserialized once when the class loads and shared by every declaration that
     * createRawValidator builds.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * Returns the same value as getPrimaryInterface; getPrimaryInterfaceClass goes through this
     * helper.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ModuleType.class;
    }

    public AltDdType getAltDd() {
        return _AltDd;
    }

    public void setAltDd(AltDdType value) {
        _AltDd = value;
    }

    public JavaType getJava() {
        return _Java;
    }

    public void setJava(JavaType value) {
        _Java = value;
    }

    public ConnectorType getConnector() {
        return _Connector;
    }

    public void setConnector(ConnectorType value) {
        _Connector = value;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public EjbType getEjb() {
        return _Ejb;
    }

    public void setEjb(EjbType value) {
        _Ejb = value;
    }

    public WebType getWeb() {
        return _Web;
    }

    public void setWeb(WebType value) {
        _Web = value;
    }

    /**
     * Each call returns a fresh state machine bound to this instance, so parsed values land in
     * this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ModuleTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes the choice child, then the optional AltDd child. A child that is itself a
     * javax.xml.bind.Element writes its own wrapper tag, so only its content is delegated.
     * Otherwise this method opens the wrapper tag, lets the child write its attributes, closes the
     * attribute list and then writes the child's content. Attributes can only come between
     * startElement and endAttributes, so this order must be kept.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // The four tests exclude each other. If both _Java and _Web are set, or none of the four
        // is set, no branch matches and nothing is written for the choice; _AltDd below is still
        // written.
        if ((_Java == null)&&(_Connector!= null)&&(_Ejb == null)&&(_Web == null)) {
            if (_Connector instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _Connector));
            } else {
                context.startElement("", "connector");
                context.childAsAttributes(((XMLSerializable) _Connector));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Connector));
                context.endElement();
            }
        } else {
            if ((_Java == null)&&(_Connector == null)&&(_Ejb!= null)&&(_Web == null)) {
                if (_Ejb instanceof javax.xml.bind.Element) {
                    context.childAsElements(((XMLSerializable) _Ejb));
                } else {
                    context.startElement("", "");
                    context.childAsAttributes(((XMLSerializable) _Ejb));
                    context.endAttributes();
                    context.childAsElements(((XMLSerializable) _Ejb));
                    context.endElement();
                }
            } else {
                if ((_Java!= null)&&(_Connector == null)&&(_Ejb == null)&&(_Web == null)) {
                    if (_Java instanceof javax.xml.bind.Element) {
                        context.childAsElements(((XMLSerializable) _Java));
                    } else {
                        context.startElement("", "java");
                        context.childAsAttributes(((XMLSerializable) _Java));
                        context.endAttributes();
                        context.childAsElements(((XMLSerializable) _Java));
                        context.endElement();
                    }
                } else {
                    if ((_Java == null)&&(_Connector == null)&&(_Ejb == null)&&(_Web!= null)) {
                        if (_Web instanceof javax.xml.bind.Element) {
                            context.childAsElements(((XMLSerializable) _Web));
                        } else {
                            context.startElement("", "web");
                            context.childAsAttributes(((XMLSerializable) _Web));
                            context.endAttributes();
                            context.childAsElements(((XMLSerializable) _Web));
                            context.endElement();
                        }
                    }
                }
            }
        }
        // _AltDd is written after the choice whatever the choice did, and is skipped when null.
        if (_AltDd!= null) {
            if (_AltDd instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _AltDd));
            } else {
                context.startElement("", "");
                context.childAsAttributes(((XMLSerializable) _AltDd));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _AltDd));
                context.endElement();
            }
        }
    }

    /**
     * _Id is the only attribute written, and a null _Id omits it. If onID or text throws,
     * Util.handlePrintConversionException gets the failure, and endAttribute still runs unless
     * that handler itself throws.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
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
     * Nothing to do here, because the id attribute's value is already written inside
     * serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return ModuleType.class;
    }

    /**
     * Each call wraps the shared schemaFragment in a new declaration; the grammar itself is not
     * rebuilt.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills this object from SAX events.
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "--------------");
        }

        /**
         * Gives the base class the instance being filled, so spawned children and ID entries are
         * tied to this object.
         */
        protected UnmarshallableObject owner() {
            return ModuleTypeImpl.this;
        }

        /**
         * Start-tag events. State 0 picks the alternative by tag name, saves the tag's attributes
         * with pushAttributes (leaveElement pops them) and moves to the state that builds that
         * child: java goes to 10, connector to 1, web to 6 and the remaining name to 8. State 3 is
         * reached after a whole alternative has been read. It accepts one more element kind and
         * enters state 4 for AltDd; any other tag there ends this object and is replayed to the
         * parent. Unmatched cases fall through to the base class.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match needs the incoming strings to be the
                    // very same instances as these literals.
                    if (("" == ___uri)&&("java" == ___local)) {
                        context.pushAttributes(__atts);
                        enterState10();
                        return ;
                    } else {
                        if (("" == ___uri)&&("connector" == ___local)) {
                            context.pushAttributes(__atts);
                            enterState1();
                            return ;
                        } else {
                            if (("" == ___uri)&&("web" == ___local)) {
                                context.pushAttributes(__atts);
                                enterState6();
                                return ;
                            } else {
                                if (("" == ___uri)&&("" == ___local)) {
                                    context.pushAttributes(__atts);
                                    enterState8();
                                    return ;
                                }
                            }
                        }
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        context.pushAttributes(__atts);
                        enterState4();
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  6 :
                    // A web-uri start tag starts a WebTypeImpl child, which receives the following
                    // events. The 7 passed here is the state leaveChild restores when that child
                    // is done.
                    if (("" == ___uri)&&("web-uri" == ___local)) {
                        _Web = ((WebTypeImpl) spawnChildFromEnterElement(WebTypeImpl.class, 7, ___uri, ___local, __atts));
                        return ;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * End-tag events. States 2, 5, 7, 9 and 11 are the return states of the connector, AltDd,
         * web, ejb and java children. When the matching end tag arrives, the attributes pushed on
         * entry are popped and the machine settles in state 3. In state 3 an end tag belongs to
         * the enclosing element, so the parent takes over.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("connector" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                // Leaving an AltDd element returns to state 3, where another one is accepted
                // again. A later one replaces _AltDd.
                case  5 :
                    if (("" == ___uri)&&("" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  7 :
                    if (("" == ___uri)&&("web" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  9 :
                    if (("" == ___uri)&&("" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  11 :
                    if (("" == ___uri)&&("java" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * Attribute events. In state 0 the id attribute moves to state 12, so the next text is
         * taken as the id. In states 1, 4, 6, 8 and 10 an attribute starts the child for the part
         * being read and passes the state to resume in afterwards. Each of those states stores the
         * child in its own field.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 12;
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Connector = ((ConnectorTypeImpl) spawnChildFromEnterAttribute(ConnectorTypeImpl.class, 2, ___uri, ___local));
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  4 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _AltDd = ((AltDdTypeImpl) spawnChildFromEnterAttribute(AltDdTypeImpl.class, 5, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Web = ((WebTypeImpl) spawnChildFromEnterAttribute(WebTypeImpl.class, 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Ejb = ((EjbTypeImpl) spawnChildFromEnterAttribute(EjbTypeImpl.class, 9, ___uri, ___local));
                        return ;
                    }
                    break;
                case  10 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Java = ((JavaTypeImpl) spawnChildFromEnterAttribute(JavaTypeImpl.class, 11, ___uri, ___local));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * State 13 follows the id value. Leaving the id attribute calls enterState0 rather than
         * only setting state 0, so the attribute lookup done on entry to state 0 runs again.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  13 :
                    if (("" == ___uri)&&("" == ___local)) {
                        enterState0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Character data. In the child-building states, text alone is enough to spawn the child.
         * In state 12 the text is the id: whitespace is collapsed (for example "  a  b " becomes
         * "a b"), and the result is registered in the context's ID table and stored in _Id. A
         * conversion failure goes to handleParseConversionException, and state 13 is set either
         * way. Text in any other state is ignored. A RuntimeException from any branch is passed to
         * handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        _Connector = ((ConnectorTypeImpl) spawnChildFromText(ConnectorTypeImpl.class, 2, value));
                        break;
                    case  3 :
                        revertToParentFromText(value);
                        break;
                    case  4 :
                        _AltDd = ((AltDdTypeImpl) spawnChildFromText(AltDdTypeImpl.class, 5, value));
                        break;
                    case  8 :
                        _Ejb = ((EjbTypeImpl) spawnChildFromText(EjbTypeImpl.class, 9, value));
                        break;
                    case  10 :
                        _Java = ((JavaTypeImpl) spawnChildFromText(JavaTypeImpl.class, 11, value));
                        break;
                    case  12 :
                        try {
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 13;
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child finishes, with the state passed when it was spawned. Only
         * the five return states 2, 5, 7, 9 and 11 are handled here; any other value goes to the
         * base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    state = 2;
                    break;
                case  5 :
                    state = 5;
                    break;
                case  7 :
                    state = 7;
                    break;
                case  9 :
                    state = 9;
                    break;
                case  11 :
                    state = 11;
                    break;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

        /**
         * Each enterStateN sets the state first and then looks up a pending attribute among those
         * pushed with the current element; a negative cookie means the attribute is absent.
         * Because consuming happens after the state change, the attribute is processed while this
         * state is current. In state 4 that starts an AltDdTypeImpl child.
         */
        private void enterState4()
            throws UnreportedException
        {
            int __cookie__;
            state = 4;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

        /**
         * Reached at the start and again after the id attribute has been read; it looks for an
         * attribute once more before the first element arrives.
         */
        private void enterState0()
            throws UnreportedException
        {
            int __cookie__;
            state = 0;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

        /**
         * Entered on a connector start tag. An attribute or text in this state creates the
         * ConnectorTypeImpl, which returns to state 2.
         */
        private void enterState1()
            throws UnreportedException
        {
            int __cookie__;
            state = 1;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

        /**
         * Entered on a java start tag. An attribute or text in this state creates the
         * JavaTypeImpl, which returns to state 11.
         */
        private void enterState10()
            throws UnreportedException
        {
            int __cookie__;
            state = 10;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

        /**
         * Entered on the fourth alternative's start tag. An attribute or text in this state
         * creates the EjbTypeImpl, which returns to state 9.
         */
        private void enterState8()
            throws UnreportedException
        {
            int __cookie__;
            state = 8;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

        /**
         * Entered on a web start tag. Either an attribute or a web-uri start tag creates the
         * WebTypeImpl, which returns to state 7. Text is not handled in this state.
         */
        private void enterState6()
            throws UnreportedException
        {
            int __cookie__;
            state = 6;
            __cookie__ = context.getAttribute("", "");
            if (__cookie__ >= 0) {
                context.consumeAttribute(__cookie__);
                return ;
            }
            return ;
        }

    }

}
