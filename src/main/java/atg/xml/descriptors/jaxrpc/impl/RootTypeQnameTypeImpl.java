/*
 * Binds an XML fragment holding an optional ID attribute, a namespaceURI child and a localpart
 * child to a Java object, in both directions, using the JAXB runtime classes. Unmarshalling goes
 * through the inner Unmarshaller. It is a state machine whose integer state moves from 0 to 8 as
 * SAX events arrive, filling the three fields and starting child handlers for the two nested
 * types. Marshalling writes the ID attribute first, then the two children in fixed order.
 * Validation uses the static schemaFragment grammar, which is loaded once when the class
 * initialises.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.LocalpartType;
import atg.xml.descriptors.jaxrpc.NamespaceURIType;
import atg.xml.descriptors.jaxrpc.RootTypeQnameType;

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

public class RootTypeQnameTypeImpl implements RootTypeQnameType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * Filled from the ID attribute's text after whitespace collapse and registration in the
     * unmarshalling ID table, and written back only when non-null.
     */
    protected String _Id;
    protected NamespaceURIType _NamespaceURI;
    protected LocalpartType _Localpart;
    /**
     * Assigned once in the static initializer at the end of the class and shared by every
     * validator that createRawValidator builds.
     */
    private final static Grammar schemaFragment;
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return RootTypeQnameType.class;
    }
    

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link String}
     */
    public String getId() {
        return _Id;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link String}
     */
    public void setId(String value) {
        _Id = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link NamespaceURIType}
     */
    public NamespaceURIType getNamespaceURI() {
        return _NamespaceURI;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link NamespaceURIType}
     */
    public void setNamespaceURI(NamespaceURIType value) {
        _NamespaceURI = value;
    }

    /**
     * 
     * 
     * @return
     *     possible object is
     *     {@link LocalpartType}
     */
    public LocalpartType getLocalpart() {
        return _Localpart;
    }

    /**
     * 
     * 
     * @param value
     *     allowed object is
     *     {@link LocalpartType}
     */
    public void setLocalpart(LocalpartType value) {
        _Localpart = value;
    }

    /**
     * Each call returns a new handler bound to this instance as its owner, so values parsed by
     * that handler are stored in this object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes namespaceURI before localpart, matching the order the Unmarshaller accepts them in
     * (state 0 expects namespaceURI, state 5 expects localpart).
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that implements Element writes its own markup through childAsElements, so no
        // wrapping tag is written here; otherwise this method opens the element itself.
        if (_NamespaceURI instanceof Element) {
            context.childAsElements(((XMLSerializable) _NamespaceURI));
        } else {
            context.startElement("", "namespaceURI");
            // The child's attributes must be written before endAttributes closes the start tag,
            // and its content after it, so these three calls cannot be reordered.
            context.childAsAttributes(((XMLSerializable) _NamespaceURI));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _NamespaceURI));
            context.endElement();
        }
        if (_Localpart instanceof Element) {
            context.childAsElements(((XMLSerializable) _Localpart));
        } else {
            context.startElement("", "localpart");
            context.childAsAttributes(((XMLSerializable) _Localpart));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _Localpart));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null ID produces no attribute at all rather than an empty one.
        if (_Id!= null) {
            context.startAttribute("", "");
            try {
                // The ID is passed through onID before being written as text. A conversion failure
                // is reported through Util.handlePrintConversionException, and endAttribute still
                // runs afterwards, so the attribute is always closed.
                context.text(context.onID(_Id));
            } catch (Exception e) {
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
     * Gives the runtime the same ID value as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return RootTypeQnameType.class;
    }

    /**
     * Each call wraps the shared grammar in a new document declaration.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * The state is the position in the expected sequence: 0 → ID attribute (1, 2) → namespaceURI
     * element (3, 4) → 5 → localpart element (6, 7) → 8, where 8 means this object is complete.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        protected UnmarshallableObject owner() {
            return RootTypeQnameTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Entering namespaceURI pushes its attributes so that goto3 can look for a
                    // pending attribute among them. The matching pop happens in leaveElement.
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        context.pushAttributes(__atts);
                        goto6();
                        return ;
                    }
                    break;
                // In state 8 both children have been read, so any further element belongs to the
                // enclosing content and control returns to the parent handler.
                case  8 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            // Events that do not match the current state are passed to the ContentHandlerEx base
            // class.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  4 :
                    // Closing namespaceURI is accepted only after the child handler has returned
                    // control with state 4. It pops the attributes pushed on entry and then waits
                    // for localpart.
                    if (("" == ___uri)&&("namespaceURI" == ___local)) {
                        context.popAttributes();
                        state = 5;
                        return ;
                    }
                    break;
                case  7 :
                    if (("" == ___uri)&&("localpart" == ___local)) {
                        context.popAttributes();
                        state = 8;
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0, an attribute before namespaceURI is the ID. Its text is read in
                    // state 1, and leaveAttribute in state 2 returns to state 0.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // Parsing of the nested value is delegated to a new NamespaceURITypeImpl
                        // handler. The 4 is the state that leaveChild restores when that handler
                        // finishes.
                        _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromEnterAttribute((NamespaceURITypeImpl.class), 4, ___uri, ___local));
                        return ;
                    }
                    break;
                case  6 :
                    if (("" == ___uri)&&("" == ___local)) {
                        _Localpart = ((LocalpartTypeImpl) spawnChildFromEnterAttribute((LocalpartTypeImpl.class), 7, ___uri, ___local));
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    // goto0 is used here instead of a plain assignment so that state 0 checks
                    // again for a pending attribute.
                    if (("" == ___uri)&&("" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  8 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text arriving in states without a case here (0, 2, 4, 5, 7) matches nothing and is
         * dropped without action.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        try {
                            // Collapse trims the text and reduces inner whitespace runs to single
                            // spaces, so " a  b " is stored as "a b".
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // The state advances to 2 even when conversion failed, so the closing
                        // leaveAttribute still matches.
                        state = 2;
                        return ;
                    case  3 :
                        _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromText((NamespaceURITypeImpl.class), 4, value));
                        return ;
                    case  6 :
                        _Localpart = ((LocalpartTypeImpl) spawnChildFromText((LocalpartTypeImpl.class), 7, value));
                        return ;
                    case  8 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child handler finishes. Only the return states given at spawn time
         * (4 and 7) are accepted here, and any other value goes to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  4 :
                    state = 4;
                    return ;
                case  7 :
                    state = 7;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets state 0 and then consumes a matching attribute if one is pending in the current
         * attribute set, so the state just set decides how that attribute is handled.
         */
        private void goto0()
            throws UnreportedException
        {
            int idx;
            state = 0;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Same pattern for state 3. An attribute consumed here is then handled by the state 3
         * cases that start the NamespaceURITypeImpl child.
         */
        private void goto3()
            throws UnreportedException
        {
            int idx;
            state = 3;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * Same pattern for state 6, which leads to the LocalpartTypeImpl child.
         */
        private void goto6()
            throws UnreportedException
        {
            int idx;
            state = 6;
            idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

    static {
        // Runs once when the class loads, before any validator can be created.
        schemaFragment = SchemaDeserializer.deserialize("");
    }
}
