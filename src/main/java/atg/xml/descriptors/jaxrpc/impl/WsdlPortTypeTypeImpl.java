/*
 * Binds a port-type record holding an optional id string and two required children, a namespace
 * URI and a local part, to and from XML. Serialization writes the id as an attribute, then the
 * namespaceURI and localpart children in that fixed order. The inner Unmarshaller is a state
 * machine driven by SAX-style callbacks. States 0 to 6 walk namespaceURI (1, 2) then localpart (4,
 * 5) to the final state 6, and states 7 and 8 read the id attribute. Each child's body is parsed
 * by a spawned child handler that reports back through leaveChild.
 */
package atg.xml.descriptors.jaxrpc.impl;

import atg.xml.descriptors.jaxrpc.LocalpartType;
import atg.xml.descriptors.jaxrpc.NamespaceURIType;
import atg.xml.descriptors.jaxrpc.WsdlPortTypeType;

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

public class WsdlPortTypeTypeImpl implements WsdlPortTypeType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * Holds the value returned by the context's id table during unmarshalling, not the raw
     * attribute text.
     */
    protected String _Id;
    protected NamespaceURIType _NamespaceURI;
    protected LocalpartType _Localpart;
    /**
     * Built once per class load and shared by every validator that createRawValidator returns.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    /**
     * Single source for the bound interface, which getPrimaryInterfaceClass returns.
     */
    private final static Class PRIMARY_INTERFACE_CLASS()
    {
        return WsdlPortTypeType.class;
    }

    public String getId()
    {
        return _Id;
    }

    public void setId(String value)
    {
        _Id = value;
    }

    public NamespaceURIType getNamespaceURI()
    {
        return _NamespaceURI;
    }

    public void setNamespaceURI(NamespaceURIType value)
    {
        _NamespaceURI = value;
    }

    public LocalpartType getLocalpart()
    {
        return _Localpart;
    }

    public void setLocalpart(LocalpartType value)
    {
        _Localpart = value;
    }

    /**
     * Each call builds a fresh state machine bound to this instance, so parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext unmarshallingcontext)
    {
        return new Unmarshaller(unmarshallingcontext);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * The order here, namespaceURI before localpart, matches the order the Unmarshaller accepts;
     * swapping it would produce XML this class cannot read back.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that is itself an Element writes its own tag; otherwise it is wrapped in a named
        // element, with its attributes written before endAttributes closes the start tag and its
        // content written after.
        if(_NamespaceURI instanceof Element)
            context.childAsElements((XMLSerializable)_NamespaceURI);
        else
        {
            context.startElement("", "namespaceURI");
            context.childAsAttributes((XMLSerializable)_NamespaceURI);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_NamespaceURI);
            context.endElement();
        }
        if(_Localpart instanceof Element)
            context.childAsElements((XMLSerializable)_Localpart);
        else
        {
            context.startElement("", "localpart");
            context.childAsAttributes((XMLSerializable)_Localpart);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_Localpart);
            context.endElement();
        }
    }

    /**
     * Writes nothing when the id is null, so an unset id never appears in the output.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if(_Id != null) {
            context.startAttribute("", "");
            try {
                // Conversion failures are passed to Util.handlePrintConversionException instead of
                // propagating, and endAttribute still runs afterwards.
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
     * Returns the id for the identity support of IdentifiableObject; it gives the same field as
     * getId.
     */
    public String ____jaxb____getId()
    {
        return _Id;
    }

    public Class getPrimaryInterface()
    {
        return atg.xml.descriptors.jaxrpc.WsdlPortTypeType.class;
    }

    /**
     * Each call wraps the shared schema grammar in a new regular-expression based declaration for
     * validation.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment); 
    }


    /**
     * Events that no state accepts fall through to the ContentHandlerEx superclass.
     */
    public class Unmarshaller extends ContentHandlerEx
    {


        public Unmarshaller(UnmarshallingContext context)
        {
            // The handler starts in state 0.
            super(context, "---------");
        }

        protected UnmarshallableObject owner()
        {
            return atg.xml.descriptors.jaxrpc.impl.WsdlPortTypeTypeImpl.this;
        }

        /**
         * Only two element starts are accepted: namespaceURI in state 0 and localpart in state 3.
         * Their attributes are pushed so the child handler can read them.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            // State 6 means both children are done, so any further event belongs to the parent and
            // is handed back to it.
            case 6:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            case 0:
                if("" == ___uri && "namespaceURI" == ___local) {
                    context.pushAttributes(__atts);
                    enterNamespaceURIState();
                    return;
                }
                break;
            case 3:
                if("" == ___uri && "localpart" == ___local) {
                    context.pushAttributes(__atts);
                    enterLocalpartState();
                    return;
                }
                break;
            }
            // Any other element, or a child out of order, reaches the superclass.
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing a child element pops the attributes pushed on entry and moves on: namespaceURI
         * moves from 2 to 3, and localpart moves from 5 to the final state 6.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 6:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            case 5:
                if("" == ___uri && "localpart" == ___local) {
                    context.popAttributes();
                    state = 6;
                    return;
                }
                break;
            case 2:
                if("" == ___uri && "namespaceURI" == ___local) {
                    context.popAttributes();
                    state = 3;
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * An attribute event in state 1 or 4 means the child element's body begins with an
         * attribute, so a child handler is spawned. It takes over and later returns to state 2 or
         * 5.
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 6:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            case 4:
                if("" == ___uri && "" == ___local) {
                    _Localpart = ((LocalpartTypeImpl) spawnChildFromEnterAttribute(LocalpartTypeImpl.class, 5, ___uri, ___local));
                    return;
                }
                break;
            case 1:
                if("" == ___uri && "" == ___local) {
                    _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromEnterAttribute(NamespaceURITypeImpl.class, 2, ___uri, ___local));
                    return;
                }
                break;
            // In state 0 the attribute starts the id path: state 7 waits for its text.
            case 0:
                if("" == ___uri && "" == ___local) {
                    state = 7;
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Only state 8, right after the id text, accepts an attribute end, and it then returns to
         * state 0.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 6:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            case 8:
                if("" == ___uri && "" == ___local) {
                    returnToStartState();
                    return;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Runtime exceptions from any branch are routed to handleUnexpectedTextException instead
         * of escaping the callback.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
            switch(state)
            {
            case 6:
                revertToParentFromText(value);
                return;
            case 7:
                // value of the id attribute
                try {
                    // Whitespace is collapsed before the value is registered, so " a  b " is
                    // stored as "a b". It then moves to state 8 even if conversion failed.
                    _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                } catch (Exception e) {
                    handleParseConversionException(e);
                }
                state = 8;
                return;
            // Text as the first content of a child element also spawns the child handler, with
            // return states 5 for localpart and 2 for namespaceURI.
            case 4:
                _Localpart = ((LocalpartTypeImpl) spawnChildFromText(LocalpartTypeImpl.class, 5, value));
                return;
            case 1:
                _NamespaceURI = ((NamespaceURITypeImpl) spawnChildFromText(NamespaceURITypeImpl.class, 2, value));
                break;
            }
            }
            catch(RuntimeException e) { handleUnexpectedTextException(value, e); }
        }

        /**
         * A finished child hands back the state that was passed when it was spawned. Only 2 and 5
         * are expected here.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 5:
                state = 5;
                return;
            case 2:
                state = 2;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * The helper methods below all share one pattern. Each sets the state first and then looks
         * up the attribute with the empty name, so any matching pushed attribute is consumed while
         * the new state is in effect.
         */
        private void enterLocalpartState()
            throws UnreportedException
        {
            state = 4;
            // A negative index means no such attribute is present, and the state is left as set.
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Called after the id attribute ends. It resets to state 0 and checks again for a pending
         * attribute.
         */
        private void returnToStartState()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Entered on the namespaceURI start tag, before any of its content arrives.
         */
        private void enterNamespaceURIState()
            throws UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "");
            if(idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }

    }

}
