/*
 * Holds an optional identifier, a Java variable name, an XML element name and an optional data
 * member, and converts them to and from XML. Serialization writes the children in the order
 * java-variable-name, data-member, xml-element-name, and writes the identifier attribute only when
 * it is set. The inner Unmarshaller is a state machine driven by element, attribute and text
 * callbacks. It accepts children in that same order, hands each child's content to a child
 * unmarshaller, and stores the resulting object in the enclosing instance's field. Validation uses
 * one grammar, deserialized once when the class loads.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.DataMemberType;
import atg.xml.descriptors.jaxrpc.JavaVariableNameType;
import atg.xml.descriptors.jaxrpc.VariableMappingType;
import atg.xml.descriptors.jaxrpc.XmlElementNameType;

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

public class VariableMappingTypeImpl
    implements VariableMappingType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Null means no identifier attribute is written; when unmarshalled, it holds the value
     * returned by the context's ID table after whitespace collapsing.
     */
    protected String _Id;
    protected JavaVariableNameType _JavaVariableName;
    protected XmlElementNameType _XmlElementName;
    /**
     * Optional child; serializeElements skips it when null, and a repeated data-member element
     * during unmarshalling replaces the earlier reference.
     */
    protected DataMemberType _DataMember;
    /**
     * Shared by every instance and built once in the static initializer; each raw validator wraps
     * this same grammar.
     */
    private static final Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return (VariableMappingType.class);
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public JavaVariableNameType getJavaVariableName() {
        return _JavaVariableName;
    }

    public void setJavaVariableName(JavaVariableNameType value) {
        _JavaVariableName = value;
    }

    public XmlElementNameType getXmlElementName() {
        return _XmlElementName;
    }

    public void setXmlElementName(XmlElementNameType value) {
        _XmlElementName = value;
    }

    public DataMemberType getDataMember() {
        return _DataMember;
    }

    public void setDataMember(DataMemberType value) {
        _DataMember = value;
    }

    /**
     * Each call creates a new state machine bound to this instance, so unmarshalled values land in
     * this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new VariableMappingTypeImpl.Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return (PRIMARY_INTERFACE_CLASS());
    }

    /**
     * The order written here must match what the Unmarshaller accepts: java-variable-name, then
     * the optional data-member, then xml-element-name. A child that is already a
     * javax.xml.bind.Element writes its own element tag, so only its content is delegated.
     * Otherwise this method opens the tag, lets the child write attributes, closes the attribute
     * list and then lets the child write its content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if (_JavaVariableName instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _JavaVariableName));
        } else {
            context.startElement("", "java-variable-name");
            context.childAsAttributes(((XMLSerializable) _JavaVariableName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _JavaVariableName));
            context.endElement();
        }
        if (_DataMember != null) {
            if (_DataMember instanceof javax.xml.bind.Element) {
                context.childAsElements(((XMLSerializable) _DataMember));
            } else {
                context.startElement("", "data-member");
                context.childAsAttributes(((XMLSerializable) _DataMember));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _DataMember));
                context.endElement();
            }
        }
        if (_XmlElementName instanceof javax.xml.bind.Element) {
            context.childAsElements(((XMLSerializable) _XmlElementName));
        } else {
            context.startElement("", "xml-element-name");
            context.childAsAttributes(((XMLSerializable) _XmlElementName));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _XmlElementName));
            context.endElement();
        }
    }

    /**
     * The identifier goes through context.onID before it is written as text. A conversion failure
     * is passed to Util.handlePrintConversionException rather than thrown directly, and the
     * attribute is still closed afterwards.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            }
            catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Exposes the identifier for the IdentifiableObject contract; returns the same field as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return (VariableMappingType.class);
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        // Runs once at class load, so a deserialization failure here would prevent the class from
        // initializing.
        schemaFragment = (((Grammar) SchemaDeserializer.deserialize("")));
    }

    /**
     * States: 0 waits for java-variable-name, 1 reads its content, 2 waits for its end tag, and 3
     * waits for xml-element-name or data-member. States 4 and 5 handle the xml-element-name
     * content and end tag, and 6 means all content is read, so any further event goes back to the
     * parent. States 7 and 8 handle a data-member, and 9 and 10 read the identifier attribute's
     * text and end.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-----------");
        }

        protected UnmarshallableObject owner() {
            return (VariableMappingTypeImpl.this);
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // Names are compared with ==, so a match requires the caller to pass interned strings.
            switch (state) {
                case  0:
                    if (("" == ___uri) && ("java-variable-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return;
                    }
                    break;
                // From state 3 either child may start, so several data-member elements can appear
                // before xml-element-name.
                case  3:
                    if (("" == ___uri) && ("xml-element-name" == ___local)) {
                        context.pushAttributes(__atts);
                        goto4();
                        return;
                    }
                    if (("" == ___uri) && ("data-member" == ___local)) {
                        context.pushAttributes(__atts);
                        goto7();
                        return;
                    }
                    break;
                case  6:
                    // After xml-element-name has ended, any further element belongs to the
                    // enclosing content, so control returns to the parent unmarshaller.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2:
                    // Popping here balances the pushAttributes done when the element started.
                    if (("" == ___uri) && ("java-variable-name" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return;
                    }
                    break;
                case  5:
                    if (("" == ___uri) && ("xml-element-name" == ___local)) {
                        context.popAttributes();
                        state = 6;
                        return;
                    }
                    break;
                case  6:
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                case  7:
                    if (("" == ___uri) && ("data-member" == ___local)) {
                        // Reaching the end tag while still in state 7 means the data-member had no
                        // text or attributes to trigger a spawn. The child is therefore created
                        // here and replays the end event, and its completion brings leaveChild(8).
                        _DataMember = ((DataMemberTypeImpl) spawnChildFromLeaveElement((DataMemberTypeImpl.class), 8, ___uri, ___local));
                        return;
                    }
                    break;
                case  8:
                    if (("" == ___uri) && ("data-member" == ___local)) {
                        // Reached after the data-member child finishes; returns to state 3 so that
                        // another data-member or the xml-element-name can follow.
                        context.popAttributes();
                        state = 3;
                        return;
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
                    // The identifier attribute starts here; state 9 then expects its text value.
                    if (("" == ___uri) && ("" == ___local)) {
                        state = 9;
                        return;
                    }
                    break;
                case  1:
                    if (("" == ___uri) && ("" == ___local)) {
                        // An attribute inside java-variable-name is content for the child object,
                        // which is spawned here and returns through leaveChild(2).
                        _JavaVariableName = ((JavaVariableNameTypeImpl) spawnChildFromEnterAttribute((JavaVariableNameTypeImpl.class), 2, ___uri, ___local));
                        return;
                    }
                    break;
                case  4:
                    if (("" == ___uri) && ("" == ___local)) {
                        _XmlElementName = ((XmlElementNameTypeImpl) spawnChildFromEnterAttribute((XmlElementNameTypeImpl.class), 5, ___uri, ___local));
                        return;
                    }
                    break;
                case  6:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                case  7:
                    if (("" == ___uri) && ("" == ___local)) {
                        _DataMember = ((DataMemberTypeImpl) spawnChildFromEnterAttribute((DataMemberTypeImpl.class), 8, ___uri, ___local));
                        return;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  6:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                case  10:
                    if (("" == ___uri) && ("" == ___local)) {
                        // After the identifier attribute ends, this re-enters state 0 and checks
                        // the pushed attributes again before the first child element.
                        goto0();
                        return;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try
            {
                // Text arriving in a state that expects no text falls to the default branch and is
                // ignored.
                switch (state) {
                    case  1:
                        // The child unmarshaller receives the text; when it finishes,
                        // leaveChild(2) moves this machine on to wait for the end tag.
                        _JavaVariableName = ((JavaVariableNameTypeImpl) spawnChildFromText((JavaVariableNameTypeImpl.class), 2, value));
                        return;
                    case  4:
                        _XmlElementName = ((XmlElementNameTypeImpl) spawnChildFromText((XmlElementNameTypeImpl.class), 5, value));
                        return;
                    case  6:
                        revertToParentFromText(value);
                        return;
                    case  9:
                        try {
                            // The value is whitespace-collapsed before it is registered. A parse
                            // failure is reported but still advances to state 10, so the
                            // attribute's end can be matched.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        }
                        catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 10;
                        break;
                    default:
                        return;
                }
                return;
            }
            catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Child unmarshallers report their finishing state here; only the return states 2, 5 and 8
         * given when spawning are accepted, and other values go to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2:
                    state = 2;
                    return;
                case  5:
                    state = 5;
                    return;
                case  8:
                    state = 8;
                    return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Each gotoN method sets the state first. If the context still holds a matching pushed
         * attribute, it is consumed, which lets the attribute be processed under the new state.
         */
        private void goto7()
            throws UnreportedException
        {
            state = 7;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }
    }

}
