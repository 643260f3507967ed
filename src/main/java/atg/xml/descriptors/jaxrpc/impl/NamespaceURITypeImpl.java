/*
 * Maps one XML value, a text string with an optional id attribute, onto an object used by the JAXB
 * runtime. For writing, serializeAttributes emits the id and two separate methods emit the text.
 * For reading, the nested Unmarshaller is driven by attribute, text and element events and tracks
 * its progress in the inherited state field. The id must be fully read, ending with state 3 and
 * leaveAttribute, before the next text is taken as the value. Once the value is stored (state 1),
 * every further event is passed back to the parent handler.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.NamespaceURIType;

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

public class NamespaceURITypeImpl implements NamespaceURIType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject {

    /**
     * The id value, already whitespace-collapsed and added to the context's id table when it comes
     * from parsing.
     */
    protected String _Id;
    /**
     * The text content, stored exactly as received during unmarshalling.
     */
    protected String _Value;
    /**
     * Class-wide grammar fragment, loaded once and reused for each raw validator.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");
    /**
     * Backs getPrimaryInterfaceClass; getPrimaryInterface returns the same class literal directly.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
            return NamespaceURIType.class;
    }
    
    public String getId() {
            return _Id;
    }
    
    public void setId(String value) {
            _Id = value;
    }
    
    public String getValue() {
            return _Value;
    }
    
    public void setValue(String value) {
            _Value = value;
    }
    
    /**
     * The handler is an inner instance, so its writes to _Value and _Id update this object.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
            return new Unmarshaller(context);
    }
    
    public Class getPrimaryInterfaceClass() {
            return(PRIMARY_INTERFACE_CLASS());
    }
    
    public void serializeElements(XMLSerializer context)
            throws SAXException
    {
            // Errors raised while printing the value are routed to
            // Util.handlePrintConversionException with this object as the source.
            try {
                    context.text(_Value);
            } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
            }
    }
    
    public void serializeAttributes(XMLSerializer context)
            throws SAXException
    {
            // With no id set, no attribute is emitted; otherwise context.onID processes the id
            // before it is written as text.
            if (_Id != null) {
                    context.startAttribute("",  "");
                    try {
                            context.text(context.onID(_Id));
                    } catch (Exception _x) {
                            Util.handlePrintConversionException(this, _x, context);
                    }
                    context.endAttribute();
            }
    }
    
    public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException
    {
            // Emits the same value as serializeElements, for use when this object's text is
            // written as an attribute body.
            try {
                    context.text(_Value);
            } catch (Exception _x) {
                    Util.handlePrintConversionException(this, _x, context);
            }
    }
    
    public java.lang.String ____jaxb____getId() {
            return _Id;
    }
    
    public Class getPrimaryInterface() {
            return NamespaceURIType.class;
    }
    
    /**
     * A new REDocumentDeclaration is built on every call over the shared grammar fragment.
     */
    public DocumentDeclaration createRawValidator() {
            return new REDocumentDeclaration(schemaFragment);
    }
    
    /**
     * State machine for unmarshalling: state 0 expects the value text or the id attribute,
     * state 1 means the value was read, states 2 and 3 handle the id attribute body.
     */
    public class Unmarshaller
            extends ContentHandlerEx
    {
    
    
            public Unmarshaller(UnmarshallingContext context) {
                    super(context, "----");
            }
    
            protected UnmarshallableObject owner() {
                    return NamespaceURITypeImpl.this;
            }
    
            /**
             * In state 1 the value has already been read, so a following element belongs to the
             * parent; every other state uses the base behaviour.
             */
            public void enterElement(String ___uri, String ___local, Attributes __atts)
                    throws UnreportedException
            {
                    switch (state) {
                            case 1:
                                    revertToParentFromEnterElement(___uri, ___local, __atts);
                                    return ;
                            default:
                                    super.enterElement(___uri, ___local, __atts);
                                    return ;
                    }
            }
    
            /**
             * Closing an element after the value was read returns control to the parent; in other
             * states the base class handles it.
             */
            public void leaveElement(String ___uri, String ___local)
                    throws UnreportedException
            {
                    switch (state) {
                            case 1:
                                    revertToParentFromLeaveElement(___uri, ___local);
                                    return ;
                            default:
                                    super.leaveElement(___uri, ___local);
                                    return ;
                    }
            }
    
            /**
             * Only a matching attribute seen in state 0 starts id parsing, by switching to state
             * 2; everything else apart from state 1 falls through to the base class.
             */
            public void enterAttribute(String ___uri, String ___local)
                    throws UnreportedException
            {
                    // names arrive interned, so identity comparison is used
                    switch (state) {
                            case 0:
                                    if (("" == ___uri)&&("" == ___local)) {
                                            state = 2;
                                            return ;
                                    }
                                    break;
                            case 1:
                                    revertToParentFromEnterAttribute(___uri, ___local);
                                    return ;
                    }
                    super.enterAttribute(___uri, ___local);
            }
    
            /**
             * The matching attribute closing in state 3 resets the handler through returnToStart;
             * in state 1 the event reverts to the parent.
             */
            public void leaveAttribute(String ___uri, String ___local)
                    throws UnreportedException
            {
                    switch (state) {
                            case 1:
                                    revertToParentFromLeaveAttribute(___uri, ___local);
                                    return ;
                            case 3:
                                    if (("" == ___uri)&&("" == ___local)) {
                                            returnToStart();
                                            return ;
                                    }
                                    break;
                    }
                    super.leaveAttribute(___uri, ___local);
            }
    
            /**
             * Text in state 0 becomes the value, in state 2 the id, and in state 1 it reverts to
             * the parent; in state 3 it matches no case and is ignored.
             */
            public void text(String $value)
                    throws UnreportedException
            {
                    try {
                            switch (state) {
                                    case 0:
                                            try {
                                                    _Value = $value;
                                            } catch (Exception e) {
                                                    handleParseConversionException(e);
                                            }
                                            state = 1;
                                            // Leaving the switch here has the same effect as
                                            // returning, since nothing follows it in the try
                                            // block.
                                            break;
                                    case 1:
                                            revertToParentFromText($value);
                                            return ;
                                    case 2:
                                            try {
                                                    // The text is collapsed first, so "  ns1  " is
                                                    // stored and registered as "ns1".
                                                    _Id = context.addToIdTable(WhiteSpaceProcessor.collapse($value));
                                            } catch (Exception e) {
                                                    handleParseConversionException(e);
                                            }
                                            // Moving to state 3 happens even after a handled
                                            // conversion failure, keeping the attribute-end check
                                            // in leaveAttribute reachable.
                                            state = 3;
                                            return ;
                            }
                    } catch (RuntimeException e) {
                            // Runtime exceptions from any case are reported together with the
                            // offending text.
                            handleUnexpectedTextException($value, e);
                    }
            }
    
            // resets to the initial state and consumes a pending id attribute, if any
            private void returnToStart()
                    throws UnreportedException
            {
                    state = 0;
                    // An index of zero or more means a matching attribute is still pending;
                    // consuming it keeps it from being handled a second time.
                    int idx = context.getAttribute("",  "");
                    if (idx >= 0) {
                            context.consumeAttribute(idx);
                            return ;
                    }
            }
    
    }

}
