/*
 * Converts a package-mapping XML element to and from an object holding an id attribute, a package
 * type and a namespace URI. Unmarshalling runs through the inner Unmarshaller, a state machine
 * that fills the fields in document order. The id attribute comes first, then the package-type
 * element, then the namespaceURI element, after which control goes back to the parent handler.
 * Serialization writes the children in that same order. createRawValidator checks instances
 * against a grammar loaded once, when the class is initialized.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.NamespaceURIType;
import atg.xml.descriptors.jaxrpc.PackageMappingType;
import atg.xml.descriptors.jaxrpc.PackageTypeType;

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

public class PackageMappingTypeImpl implements PackageMappingType, UnmarshallableObject, XMLSerializable,
        IdentifiableObject, ValidatableObject {

    /**
     * Holds the id text after whitespace collapsing and registration in the context's ID table. It
     * stays null when no id attribute was read, and then serializeAttributes writes nothing.
     */
    protected String _Id;
    protected NamespaceURIType _NamespaceURI;
    protected PackageTypeType _PackageType;
    /**
     * Shared by every instance. It is built once in the static block below and wrapped anew by
     * each createRawValidator call.
     */
    private static final Grammar schemaFragment;

    static {
        String[] contents = new String[] { "" };
        // Runs when the class is initialized, so any exception thrown by deserialization shows up
        // as a failure to initialize the class rather than later during validation.
        schemaFragment = SchemaDeserializer.deserialize(contents[0]);
    }

    /**
     * Backs getPrimaryInterfaceClass. getPrimaryInterface returns the same class directly.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return PackageMappingType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public NamespaceURIType getNamespaceURI() {
        return _NamespaceURI;
    }

    public void setNamespaceURI(NamespaceURIType value) {
        _NamespaceURI = value;
    }

    public PackageTypeType getPackageType() {
        return _PackageType;
    }

    public void setPackageType(PackageTypeType value) {
        _PackageType = value;
    }

    /**
     * Each call returns a new handler bound to this instance, so the parse events it receives set
     * fields on this object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes package-type before namespaceURI, the order the Unmarshaller expects. A child that is
     * itself an Element is written by its own serializer. Otherwise this method wraps the child in
     * a named element, writing the child's attributes before endAttributes and its nested content
     * after it.
     */
    public void serializeElements(XMLSerializer context)
            throws SAXException {
        if (_PackageType instanceof Element) {
            context.childAsElements(((XMLSerializable) _PackageType));
        } else {
            context.startElement("", "package-type");
            context.childAsAttributes(((XMLSerializable) _PackageType));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _PackageType));
            context.endElement();
        }
        if (_NamespaceURI instanceof Element) {
            context.childAsElements(((XMLSerializable) _NamespaceURI));
        } else {
            context.startElement("", "namespaceURI");
            context.childAsAttributes(((XMLSerializable) _NamespaceURI));
            context.endAttributes();
            context.childAsElements(((XMLSerializable) _NamespaceURI));
            context.endElement();
        }
    }

    /**
     * Writes the id attribute only when one is set. The value passes through the serializer's onID
     * hook first, and any conversion failure goes to Util.handlePrintConversionException instead
     * of being thrown from here.
     */
    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        if (_Id != null) {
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
     * Writes nothing; the id attribute's text is already written inside serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException {
    }

    /**
     * Returns the same stored id as getId.
     */
    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return PackageMappingType.class;
    }

    /**
     * Builds a new declaration over the shared grammar on every call, so callers never share one
     * validator object.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * Parse states work as follows. State 0 expects the id attribute or package-type, and states 1
     * and 2 read the id text. States 3 and 4 hand off to a PackageTypeTypeImpl child, and state 5
     * expects namespaceURI. States 6 and 7 hand off to a NamespaceURITypeImpl child, and state 8
     * means this element is complete. Events that match no case fall through to the superclass.
     */
    public class Unmarshaller
            extends ContentHandlerEx {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---------");
        }

        protected UnmarshallableObject owner() {
            return PackageMappingTypeImpl.this;
        }

        /**
         * Example: in state 0, an opening package-type pushes its attributes and moves to 3. Once
         * that element closes (state 5), an opening namespaceURI moves to 6. In state 8 any new
         * element belongs to the parent, so control reverts to it.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException {
            switch (this.state) {
                case 0:
                    if ((("" == ___uri) && ("package-type" == ___local))) {
                        this.context.pushAttributes(__atts);
                        this.goto3();
                        return;
                    }
                    break;
                case 5:
                    if ((("" == ___uri) && ("namespaceURI" == ___local))) {
                        this.context.pushAttributes(__atts);
                        this.goto6();
                        return;
                    }
                    break;
                case 8:
                    this.revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing tags only advance the state after a child handler has returned. Leaving
         * package-type in state 4 pops attributes and goes to 5, and leaving namespaceURI in state
         * 7 pops and goes to 8. Each pop pairs with a push made in enterElement.
         */
        public void leaveElement(String ___uri, String ___local)
                throws UnreportedException {
            switch (this.state) {
                case 4:
                    if ((("" == ___uri) && ("package-type" == ___local))) {
                        this.context.popAttributes();
                        this.state = 5;
                        return;
                    }
                    break;
                case 7:
                    if ((("" == ___uri) && ("namespaceURI" == ___local))) {
                        this.context.popAttributes();
                        this.state = 8;
                        return;
                    }
                    break;
                case 8:
                    this.revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch (this.state) {
                // An attribute seen before any child element is the id; state 1 then waits for its
                // text.
                case 0:
                    if ((("" == ___uri) && ("" == ___local))) {
                        this.state = 1;
                        return;
                    }
                    break;
                case 3:
                    if ((("" == ___uri) && ("" == ___local))) {
                        // The child handler takes over the event stream. When it finishes,
                        // leaveChild receives 4 and this machine resumes from there.
                        _PackageType = ((PackageTypeTypeImpl) spawnChildFromEnterAttribute(PackageTypeTypeImpl.class, 4, ___uri, ___local));
                        return;
                    }
                    break;
                case 6:
                    if ((("" == ___uri) && ("" == ___local))) {
                        _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromEnterAttribute(NamespaceURITypeImpl.class, 7, ___uri, ___local));
                        return;
                    }
                    break;
                case 8:
                    this.revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch (this.state) {
                case 2:
                    if ((("" == ___uri) && ("" == ___local))) {
                        this.goto0();
                        return;
                    }
                    break;
                case 8:
                    this.revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in any state not listed here is dropped without action. A RuntimeException from any
         * case is passed to handleUnexpectedTextException.
         */
        public void text(String value)
                throws UnreportedException {
            try {
                switch (this.state) {
                    case 1:
                        try {
                            // Collapses whitespace before registering the id, so "  a  b " becomes
                            // "a b". A conversion failure is reported, but the state still moves
                            // on to 2.
                            _Id = this.context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            this.handleParseConversionException(e);
                        }
                        this.state = 2;
                        return;
                    case 3:
                        _PackageType = ((PackageTypeTypeImpl) spawnChildFromText(PackageTypeTypeImpl.class, 4, value));
                        return;
                    case 6:
                        _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromText(NamespaceURITypeImpl.class, 7, value));
                        return;
                    case 8:
                        this.revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                this.handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Called when a spawned child hands control back. Only the return states given at spawn
         * time, 4 and 7, are accepted here; any other value goes to the superclass.
         */
        public void leaveChild(int nextState)
                throws UnreportedException {
            switch (nextState) {
                case 4:
                    this.state = 4;
                    return;
                case 7:
                    this.state = 7;
                    return;
            }
            super.leaveChild(nextState);
        }

        /**
         * Sets the state before looking up a pending attribute, so an attribute consumed here is
         * handled under state 3, where it starts the PackageTypeTypeImpl child.
         */
        private void goto3()
                throws UnreportedException {
            this.state = 3;
            int attIdx = this.context.getAttribute("", "");
            if (attIdx >= 0) {
                this.context.consumeAttribute(attIdx);
                return;
            }
        }

        /**
         * Same pattern as goto3, but under state 6 a consumed attribute starts the
         * NamespaceURITypeImpl child.
         */
        private void goto6()
                throws UnreportedException {
            this.state = 6;
            int attIdx = this.context.getAttribute("", "");
            if (attIdx >= 0) {
                this.context.consumeAttribute(attIdx);
                return;
            }
        }

        /**
         * Reached once the id attribute closes. It returns to state 0 and checks the current
         * attribute set once more for a matching attribute.
         */
        private void goto0()
                throws UnreportedException {
            this.state = 0;
            int attIdx = this.context.getAttribute("", "");
            if (attIdx >= 0) {
                this.context.consumeAttribute(attIdx);
                return;
            }
        }
    }
}
