package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.IconType;
import atg.xml.descriptors.web.LargeIconType;
import atg.xml.descriptors.web.SmallIconType;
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
import javax.xml.bind.Element;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Java content class for IconType: the elements small-icon, large-icon in any order,
 * and an ID attribute.
 */
public class IconTypeImpl
    implements IconType, UnmarshallableObject, XMLSerializable, IdentifiableObject, ValidatableObject
{

    protected String _Id;
    protected SmallIconType _SmallIcon;
    protected LargeIconType _LargeIcon;
    /**
     * Built once when the class loads and shared by every validator that createRawValidator
     * returns.
     */
    private static final Grammar schemaFragment = SchemaDeserializer.deserialize("");

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return IconType.class;
    }

    public String getId() {
        return _Id;
    }

    public void setId(String value) {
        _Id = value;
    }

    public SmallIconType getSmallIcon() {
        return _SmallIcon;
    }

    public void setSmallIcon(SmallIconType value) {
        _SmallIcon = value;
    }

    public LargeIconType getLargeIcon() {
        return _LargeIcon;
    }

    public void setLargeIcon(LargeIconType value) {
        _LargeIcon = value;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A null child is skipped and its element left out. small-icon is always written before
        // large-icon, whatever order they were read in.
        if (_SmallIcon != null) {
            // An Element writes its own start and end tags, so only its content is delegated; any
            // other value gets a small-icon wrapper here. Whatever the setter stored must
            // implement XMLSerializable, or the cast throws ClassCastException.
            if (_SmallIcon instanceof Element) {
                context.childAsElements(((XMLSerializable) _SmallIcon));
            } else {
                context.startElement("", "small-icon");
                // All attributes must be written before endAttributes, and content only after it.
                context.childAsAttributes(((XMLSerializable) _SmallIcon));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _SmallIcon));
                context.endElement();
            }
        }
        if (_LargeIcon != null) {
            if (_LargeIcon instanceof Element) {
                context.childAsElements(((XMLSerializable) _LargeIcon));
            } else {
                context.startElement("", "large-icon");
                context.childAsAttributes(((XMLSerializable) _LargeIcon));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _LargeIcon));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null ID writes no attribute at all.
        if (_Id != null) {
            context.startAttribute("", "");
            try {
                context.text(context.onID(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            // Runs even after a conversion failure, so every startAttribute stays paired with an
            // endAttribute.
            context.endAttribute();
        }
    }

    /**
     * The content is elements only, so there is nothing to write as an attribute value.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public String ____jaxb____getId() {
        return _Id;
    }

    public Class getPrimaryInterface() {
        return IconType.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills this object from SAX events.  State 0 is the
     * content; states 1 and 2 read the ID attribute; for the n-th element
     * (counting from 0) state 10+3n is inside its start tag and 11+3n waits
     * for its end tag.
     */
    public class Unmarshaller
        extends ContentHandlerEx
    {

        public Unmarshaller(UnmarshallingContext context) {
            super(context, "----------------");
        }

        protected UnmarshallableObject owner() {
            return IconTypeImpl.this;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Names are compared by reference, so callers must pass interned strings.
                    // pushAttributes comes first so that gotoChild looks among the child's
                    // attributes.
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        gotoChild(10);
                        return ;
                    }
                    // large-icon is element n = 1, so its states are 10 + 3 = 13 and 14.
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        context.pushAttributes(__atts);
                        gotoChild(13);
                        return ;
                    }
                    // Any other element ends this object's content and is handed to the parent.
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  10 :
                    // Whatever event comes first inside the start tag creates the child handler
                    // and passes it that event. The child hands control back in state 11.
                    _SmallIcon = ((SmallIconTypeImpl) spawnChildFromEnterElement((SmallIconTypeImpl.class), 11, ___uri, ___local, __atts));
                    return ;
                case  13 :
                    // The child hands control back in state 14.
                    _LargeIcon = ((LargeIconTypeImpl) spawnChildFromEnterElement((LargeIconTypeImpl.class), 14, ___uri, ___local, __atts));
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0 an end tag belongs to this object's own element, so it goes to
                    // the parent.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  10 :
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        // An empty small-icon still creates a child object.
                        _SmallIcon = ((SmallIconTypeImpl) spawnChildFromLeaveElement((SmallIconTypeImpl.class), 11, ___uri, ___local));
                        return ;
                    }
                    break;
                case  11 :
                    if (("" == ___uri)&&("small-icon" == ___local)) {
                        // Pops the attributes pushed at the start tag, keeping push and pop
                        // balanced. A repeated small-icon replaces the earlier object.
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
                case  13 :
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        _LargeIcon = ((LargeIconTypeImpl) spawnChildFromLeaveElement((LargeIconTypeImpl.class), 14, ___uri, ___local));
                        return ;
                    }
                    break;
                case  14 :
                    if (("" == ___uri)&&("large-icon" == ___local)) {
                        // Pops the attributes pushed at the start tag. A repeated large-icon
                        // replaces the earlier object.
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Any other attribute in state 0 is handed to the parent.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  10 :
                    _SmallIcon = ((SmallIconTypeImpl) spawnChildFromEnterAttribute((SmallIconTypeImpl.class), 11, ___uri, ___local));
                    return ;
                case  13 :
                    _LargeIcon = ((LargeIconTypeImpl) spawnChildFromEnterAttribute((LargeIconTypeImpl.class), 14, ___uri, ___local));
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
                        // Reading the ID returns straight to the content state.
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
                // Text in states 2, 11 and 14 matches no case and is dropped.
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // The ID is whitespace-collapsed before it is registered, so " a  b "
                            // becomes "a b". State 2 is set even if this fails, so leaveAttribute
                            // still matches.
                            _Id = context.addToIdTable(WhiteSpaceProcessor.collapse(value));
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  10 :
                        _SmallIcon = ((SmallIconTypeImpl) spawnChildFromText((SmallIconTypeImpl.class), 11, value));
                        return ;
                    case  13 :
                        _LargeIcon = ((LargeIconTypeImpl) spawnChildFromText((LargeIconTypeImpl.class), 14, value));
                        return ;
                }
            } catch (RuntimeException e) {
                // A runtime failure in any branch is reported as unexpected text rather than
                // thrown.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Accepts only state 0 and the return states 11 and 14 passed to the spawnChild calls.
            // Any other state goes to the base handler.
            switch (nextState) {
                case  0 :
                case  11 :
                case  14 :
                    state = nextState;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Moves into a start tag and consumes the unnamed attribute if present.
         */
        private void gotoChild(int pState)
            throws UnreportedException
        {
            state = pState;
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }
    }
}
