package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.ServiceRef;
import atg.xml.descriptors.webservice.WebservicesclientType;
import atg.xml.descriptors.SchemaDeserializer;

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
import com.sun.xml.bind.validator.ValidatableObject;
import com.sun.xml.bind.util.ListImpl;
import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for WebservicesclientType: the elements service-ref in any order,
 * and an ID attribute.
 */
public class WebservicesclientTypeImpl
    implements WebservicesclientType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    /**
     * When this is null, serializeAttributes writes no attribute.
     */
    protected String _Id;
    /**
     * Items stay in document order, and serializeElements writes them in list order.
     */
    protected ListImpl _ServiceRef = new ListImpl(new ArrayList());
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return WebservicesclientType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    /**
     * Returns the live list, not a copy. Changes made through it are what gets serialized.
     */
    public List getServiceRef() {
        return _ServiceRef;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * An item that is an Element writes its own tag. Any other item is wrapped in a service-ref
     * tag. Every item must be XMLSerializable, or the cast throws ClassCastException.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        for (int idx = 0; idx < _ServiceRef.size(); idx++) {
            if (_ServiceRef.get(idx) instanceof Element) {
                context.childAsElements(((XMLSerializable) _ServiceRef.get(idx)));
            } else {
                context.startElement("", "service-ref");
                context.childAsAttributes(((XMLSerializable) _ServiceRef.get(idx)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _ServiceRef.get(idx)));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A conversion failure is passed to Util.handlePrintConversionException, and endAttribute
        // still closes the attribute.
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

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return WebservicesclientType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills this object from SAX events.  State 0 is the
     * content, where each service-ref element is read by its own element
     * class; states 1 and 2 read the ID attribute.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "---");
        }

        protected UnmarshallableObject owner() {
            return WebservicesclientTypeImpl.this;
        }

        /**
         * State 0 loops over the content. Each service-ref spawns a ServiceRefImpl, which is added
         * to the list at once and returns through leaveChild(0). Any other start tag ends this
         * content and goes back to the parent.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("service-ref" == ___local)) {
                        _ServiceRef.add((ServiceRefImpl) spawnChildFromEnterElement((ServiceRefImpl.class), 0, ___uri, ___local, __atts));
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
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
                    // Attribute reading runs from state 1, waiting for its text, to state 2,
                    // waiting for its end, and then back to 0.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        // Text in the content state belongs to the parent. Text in state 2 is
                        // dropped.
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // Whitespace is collapsed before the value is registered, so "  a  b "
                            // becomes "a b". A failure is reported, and the state still moves to 2
                            // so the end of the attribute is matched.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Only 0 is accepted as the state a ServiceRefImpl child returns to.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  0 :
                    state = nextState;
                    return ;
            }
            super.leaveChild(nextState);
        }
    }
}
