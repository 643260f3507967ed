/*
 * Holds a qualified-name pair made of a namespace URI child and a local-part child, each its own
 * bound object, and converts it to and from XML through the JAXB runtime. Unmarshalling is a
 * seven-state machine in the inner Unmarshaller that requires the namespaceURI element before the
 * localpart element. On entry to each element its attributes are pushed, the child object is
 * spawned from an attribute or text event, leaveChild resumes this handler, and on exit the
 * attributes are popped. Serialization emits the two children in that same order and writes no
 * attributes of its own, and validation uses a grammar built once per class.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.LocalpartType;
import atg.xml.descriptors.webservice.NamespaceURIType;
import atg.xml.descriptors.webservice.WsdlPortType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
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

public class WsdlPortTypeImpl implements WsdlPortType, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Filled by a spawned NamespaceURITypeImpl while the state is 1, and serialized before the
     * local part.
     */
    protected NamespaceURIType _NamespaceURI;
    /**
     * Filled by a spawned LocalpartTypeImpl while the state is 4.
     */
    protected LocalpartType _Localpart;
    /**
     * Loaded once in the static block and shared by all instances.
     */
    private static final Grammar schemaFragment;

    static {
        schemaFragment =  SchemaDeserializer.deserialize("");

    }


    private static final Class PRIMARY_INTERFACE_CLASS() {
        return WsdlPortType.class;
    }


    /**
     * Gets the value of the NamespaceURI property.
     */
    public NamespaceURIType getNamespaceURI() {
        return _NamespaceURI;
    }

    /**
     * Sets the value of the NamespaceURI property.
     */
    public void setNamespaceURI(NamespaceURIType value) {
        _NamespaceURI = value;
    }

    /**
     * Gets the value of the Localpart property.
     */
    public LocalpartType getLocalpart() {
        return _Localpart;
    }

    /**
     * Sets the value of the Localpart property.
     */
    public void setLocalpart(LocalpartType value) {
        _Localpart = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return ((ContentHandlerEx) new Unmarshaller(context));
    }

    public Class getPrimaryInterfaceClass() {
        return (WsdlPortTypeImpl.PRIMARY_INTERFACE_CLASS());
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that is itself an Element goes straight to childAsElements with no wrapper
        // written here. Otherwise the namespaceURI wrapper is opened, the child's attributes are
        // written, endAttributes closes the attribute section, and then its content is added, so
        // attributes are complete before content starts.
        if (_NamespaceURI instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _NamespaceURI));
        } else {
            context.startElement("", "namespaceURI");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _NamespaceURI));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _NamespaceURI));
            context.endElement();
        }
        // Takes the same two paths for the local part, always after the namespace URI, matching
        // the order the unmarshaller requires.
        if (_Localpart instanceof Element) {
            context.childAsElements(((XMLSerializable)(XMLSerializable) _Localpart));
        } else {
            context.startElement("", "localpart");
            context.childAsAttributes(((XMLSerializable)(XMLSerializable) _Localpart));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(XMLSerializable) _Localpart));
            context.endElement();
        }
    }

    /**
     * Has no attributes of its own; both children are written as elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        ;
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        ;
    }

    public Class getPrimaryInterface() {
        return WsdlPortType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "-------");
        }

        protected UnmarshallableObject owner() {
            return ((UnmarshallableObject)(WsdlPortTypeImpl.this));
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // State 0 accepts only namespaceURI and state 3 accepts only localpart, so the order
            // is fixed. Anything else, including a repeated or swapped element, falls through to
            // super.enterElement.
            switch (state) {
                case  3 :
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        // Pushes this element's attributes so goto4 can look them up in the
                        // context; they are popped again when localpart closes in state 5.
                        context.pushAttributes(__atts);
                        goto4();
                        return ;
                    }
                    break;
                case  0 :
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        context.pushAttributes(__atts);
                        goto1();
                        return ;
                    }
                    break;
                case  6 :
                    // State 6 means both children are complete, so every event from here on
                    // returns control to the parent.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                default:
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // State 2 is set by leaveChild once the namespace URI child finishes. Closing
                    // namespaceURI here pops its attributes, and state 3 then waits for localpart.
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        context.popAttributes();
                        state = 3;
                        return ;
                    }
                    break;
                case  5 :
                    // Closing localpart after its child has finished pops its attributes and
                    // reaches the final state 6.
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        context.popAttributes();
                        state = 6;
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  4 :
                    // When the wrapper carries the watched attribute, the child is built from that
                    // attribute event, and 5 is recorded as the state to resume in once the child
                    // is done.
                    if (("" == ___uri)&&("" == ___local)) {
                        WsdlPortTypeImpl.this._Localpart = ((LocalpartTypeImpl) spawnChildFromEnterAttribute((LocalpartTypeImpl.class), 5, ___uri, ___local));
                        return ;
                    }
                    break;
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        WsdlPortTypeImpl.this._NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromEnterAttribute((NamespaceURITypeImpl.class), 2, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  6 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String ___value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  6 :
                        revertToParentFromText(___value);
                        return ;
                    // With no such attribute, the first text event spawns the child instead,
                    // resuming in state 5, or in state 2 for the namespace URI.
                    case  4 :
                        WsdlPortTypeImpl.this._Localpart = ((LocalpartTypeImpl) spawnChildFromText((LocalpartTypeImpl.class), 5, ___value));
                        return ;
                    case  1 :
                        WsdlPortTypeImpl.this._NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromText((NamespaceURITypeImpl.class), 2, ___value));
                        return ;
                    // Text in any other state is ignored.
                    default:
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(___value, e);
            }
        }

        /**
         * Receives the resume state recorded at spawn time, and only 2 and 5 are handled here.
         * Trace for two elements holding "ns" and "Foo": 0→1, spawn, leaveChild(2), close→3, open
         * localpart→4, spawn, leaveChild(5), close→6.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  5 :
                    state = 5;
                    return ;
                case  2 :
                    state = 2;
                    return ;
                default:
                    break;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters state 4. If the pushed attributes include the watched one, its index is passed to
         * consumeAttribute; otherwise state 4 waits for an attribute or text event to spawn the
         * local-part child.
         */
        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Works the same way as goto4 but for the namespace URI, entering state 1.
         */
        private void goto1()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
