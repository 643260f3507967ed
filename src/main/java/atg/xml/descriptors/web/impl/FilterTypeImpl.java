/*
 * Maps one filter entry of an XML web descriptor to Java objects and back. The entry holds a
 * filter-name, a filter-class, an optional icon, display-name and description, zero or more
 * init-param children, and an optional ID attribute. serializeElements and serializeAttributes
 * write the protected fields through an XMLSerializer in a fixed element order. The inner
 * Unmarshaller is a state machine that takes enter, leave and text events, creates child objects
 * and stores them in the same fields. Both directions share those fields, including the live
 * init-param list, and createRawValidator checks content against a schema fragment loaded once
 * when the class is initialised.
 */
package atg.xml.descriptors.web.impl;

import atg.xml.descriptors.web.DescriptionType;
import atg.xml.descriptors.web.DisplayNameType;
import atg.xml.descriptors.web.FilterClassType;
import atg.xml.descriptors.web.FilterNameType;
import atg.xml.descriptors.web.FilterType;
import atg.xml.descriptors.web.IconType;

import java.util.List;

/**
 * Each field is filled by the Unmarshaller below and read by the serialize methods, so the two
 * sides stay consistent only while they use the same fields.
 */
public class FilterTypeImpl implements FilterType, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.marshaller.IdentifiableObject, com.sun.xml.bind.validator.ValidatableObject {

        /**
         * Null until a display-name element is read or the setter is called; serializeElements
         * skips it while null.
         */
        protected DisplayNameType _DisplayName;
        /**
         * Holds only the last icon seen, because every icon element the Unmarshaller reads
         * overwrites this field.
         */
        protected IconType _Icon;
        /**
         * ID value, stored after whitespace collapsing and registration in the context's ID table
         * while unmarshalling; written as an attribute only when non-null.
         */
        protected String _Id;
        protected DescriptionType _Description;
        protected FilterNameType _FilterName;
        /**
         * Created eagerly, so getInitParam never returns null; callers add entries to this live
         * list because there is no setter for it.
         */
        protected com.sun.xml.bind.util.ListImpl _InitParam = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
        protected FilterClassType _FilterClass;

        /**
         * Single source for the FilterType class object returned by getPrimaryInterfaceClass.
         */
        private static final Class PRIMARY_INTERFACE_CLASS() {
                return FilterType.class;
        }

        public DisplayNameType getDisplayName() {
                return _DisplayName;
        }

        public void setDisplayName(DisplayNameType value) {
                _DisplayName = value;
        }

        public IconType getIcon() {
                return _Icon;
        }

        public void setIcon(IconType value) {
                _Icon = value;
        }

        public FilterNameType getFilterName() {
                return _FilterName;
        }

        public void setFilterName(FilterNameType value) {
                _FilterName = value;
        }

        public String getId() {
                return _Id;
        }

        public void setId(String value) {
                _Id = value;
        }

        /**
         * Returns the backing list itself, so additions and removals made by the caller change
         * what serializeElements writes.
         */
        public List getInitParam() {
                return _InitParam;
        }

        public DescriptionType getDescription() {
                return _Description;
        }

        public void setDescription(DescriptionType value) {
                _Description = value;
        }

        public FilterClassType getFilterClass() {
                return _FilterClass;
        }

        public void setFilterClass(FilterClassType value) {
                _FilterClass = value;
        }

        /**
         * A new Unmarshaller is bound to this instance through owner(), so each call parses into
         * the fields of this same object.
         */
        public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                return new Unmarshaller(context);
        }

        public Class getPrimaryInterfaceClass() {
                return PRIMARY_INTERFACE_CLASS();
        }

        /**
         * Writes children in this order: icon, filter-name, display-name, description,
         * filter-class, then each init-param.
         */
        public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
                // The ____jambisizeInitParam snapshot is taken before any output, so the
                // init-param list must not change size while serialization runs.
                int ____jambiposInitParam = 0;
                int ____jambisizeInitParam = _InitParam.size();
                // Children that are already javax.xml.bind.Element instances write their own
                // wrapper element; any other child gets an explicit icon start tag, its attributes
                // and then its content.
                if (_Icon!= null) {
                        if (_Icon instanceof javax.xml.bind.Element) {
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Icon));
                        } else {
                                context.startElement("", "icon");
                                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Icon));
                                context.endAttributes();
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Icon));
                                context.endElement();
                        }
                }
                // Unlike icon, display-name and description, filter-name is written with no null
                // test, so it needs to be set before serializing.
                if (_FilterName instanceof javax.xml.bind.Element) {
                        context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FilterName));
                } else {
                        context.startElement("", "filter-name");
                        context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _FilterName));
                        context.endAttributes();
                        context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FilterName));
                        context.endElement();
                }
                if (_DisplayName!= null) {
                        if (_DisplayName instanceof javax.xml.bind.Element) {
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
                        } else {
                                context.startElement("", "display-name");
                                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
                                context.endAttributes();
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DisplayName));
                                context.endElement();
                        }
                }
                if (_Description!= null) {
                        if (_Description instanceof javax.xml.bind.Element) {
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                        } else {
                                context.startElement("", "description");
                                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                                context.endAttributes();
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _Description));
                                context.endElement();
                        }
                }
                // filter-class is also written with no null test, so it likewise needs to be set
                // before serializing.
                if (_FilterClass instanceof javax.xml.bind.Element) {
                        context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FilterClass));
                } else {
                        context.startElement("", "filter-class");
                        context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _FilterClass));
                        context.endAttributes();
                        context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _FilterClass));
                        context.endElement();
                }
                // Each branch advances ____jambiposInitParam exactly once, inside its last get
                // call, so the loop ends after visiting every entry. With two entries it runs at
                // positions 0 and 1 and stops when the index reaches 2.
                while (____jambiposInitParam != ____jambisizeInitParam) {
                        if (_InitParam.get(____jambiposInitParam) instanceof javax.xml.bind.Element) {
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _InitParam.get(____jambiposInitParam++)));
                        } else {
                                context.startElement("", "init-param");
                                // Reads the same entry without advancing the index, because the
                                // following childAsElements call must still reach that entry.
                                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _InitParam.get(____jambiposInitParam)));
                                context.endAttributes();
                                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _InitParam.get(____jambiposInitParam++)));
                                context.endElement();
                        }
                }
        }

        /**
         * Emits at most one attribute, and only when _Id is non-null.
         */
        public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
                int ____jambiposInitParam = 0;
                int ____jambisizeInitParam = _InitParam.size();
                if (_Id!= null) {
                        context.startAttribute("", "");
                        try {
                                // onID passes the value through the serializer's ID handling
                                // before it is written. Any conversion failure is handed to
                                // Util.handlePrintConversionException instead of being thrown from
                                // here.
                                context.text(context.onID(_Id));
                        } catch (Exception e) {
                                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
                        }
                        context.endAttribute();
                }
        }

        /**
         * Writes no output; this type has no attribute bodies to contribute.
         */
        public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
            throws org.xml.sax.SAXException
        {
                int ____jambiposInitParam = 0;
                int ____jambisizeInitParam = _InitParam.size();
        }

        /**
         * Exposes the ID for the IdentifiableObject contract; it returns the same value as getId.
         */
        public String ____jaxb____getId() {
                return _Id;
        }

        public Class getPrimaryInterface() {
                return FilterType.class;
        }

        /**
         * Deserialized once in the static initializer and shared by every validator that
         * createRawValidator builds.
         */
        private final static com.sun.msv.grammar.Grammar schemaFragment = atg.xml.descriptors.SchemaDeserializer.deserialize("");

        /**
         * Returns a fresh regular-expression document declaration on each call, all built over the
         * one shared schemaFragment.
         */
        public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
                return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
        }

        /**
         * Parser for a single filter element, driven by the inherited state field. A typical read
         * runs 0 → 3 on filter-name, then 4 when its child returns, 5 on leaving filter-name, 10
         * on filter-class, 11 on its child, 12 on leaving it, then 13 → 14 → 12 for each
         * init-param. The next unrelated event in state 12 hands control back to the parent.
         */
        public class Unmarshaller
            extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
        {


                public Unmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
                        // The second argument is passed through to ContentHandlerEx unchanged.
                        super(context, "-----------------");
                }

                /**
                 * Lets the base class reach the enclosing FilterTypeImpl that all parsed children
                 * are stored into.
                 */
                protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
                        return FilterTypeImpl.this;
                }

                /**
                 * Names are compared with ==, so a match requires the incoming uri and local name
                 * to be the very same String instances as these literals.
                 */
                public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        switch (state) {
                            // State 12 follows filter-class. Another init-param loops back through
                            // 13, and any other element means the filter entry is finished, so the
                            // event is passed to the parent handler.
                            case  12:
                                if (("" == ___uri)&&("init-param" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto13();
                                        return ;
                                }
                                revertToParentFromEnterElement(___uri, ___local, __atts);
                                return ;
                            // In state 0 only icon or filter-name is accepted, so an icon can
                            // appear only before filter-name.
                            case  0:
                                if (("" == ___uri)&&("filter-name" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto3();
                                        return ;
                                }
                                if (("" == ___uri)&&("icon" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto15();
                                        return ;
                                }
                                break;
                            case  13:
                                if (("" == ___uri)&&("param-name" == ___local)) {
                                        // param-name is the first thing inside init-param, so it
                                        // creates a new InitParamTypeImpl, appends it and hands it
                                        // this element. When that child finishes, control returns
                                        // through leaveChild in state 14.
                                        _InitParam.add(((InitParamTypeImpl) spawnChildFromEnterElement((atg.xml.descriptors.web.impl.InitParamTypeImpl.class), 14, ___uri, ___local, __atts)));
                                        return ;
                                }
                                break;
                            case  15:
                                if (("" == ___uri)&&("small-icon" == ___local)) {
                                        // small-icon and large-icon both start an IconTypeImpl
                                        // child. A second icon element replaces the earlier object
                                        // in _Icon instead of adding to it.
                                        _Icon = ((IconTypeImpl) spawnChildFromEnterElement((atg.xml.descriptors.web.impl.IconTypeImpl.class), 16, ___uri, ___local, __atts));
                                        return ;
                                }
                                if (("" == ___uri)&&("large-icon" == ___local)) {
                                        _Icon = ((IconTypeImpl) spawnChildFromEnterElement((atg.xml.descriptors.web.impl.IconTypeImpl.class), 16, ___uri, ___local, __atts));
                                        return ;
                                }
                                break;
                            // In state 5, description and display-name may appear in any order and
                            // any number of times, because their leave handlers both return to 5.
                            // filter-class moves on and ends this phase.
                            case  5:
                                if (("" == ___uri)&&("description" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto6();
                                        return ;
                                }
                                if (("" == ___uri)&&("display-name" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto8();
                                        return ;
                                }
                                if (("" == ___uri)&&("filter-class" == ___local)) {
                                        context.pushAttributes(__atts);
                                        goto10();
                                        return ;
                                }
                                break;
                        }
                        // Events that no case claims go to the base class, which decides how to
                        // handle an unexpected element.
                        super.enterElement(___uri, ___local, __atts);
                }

                public void leaveElement(String ___uri, String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        switch (state) {
                            // Closing icon after its child has returned pops the attributes pushed
                            // on entry and goes back to state 0, so another icon or filter-name
                            // may follow.
                            case  16:
                                if (("" == ___uri)&&("icon" == ___local)) {
                                        context.popAttributes();
                                        goto0();
                                        return ;
                                }
                                break;
                            case  12:
                                // In state 12 the closing tag belongs to the enclosing filter
                                // element, so the parent handler must process it.
                                revertToParentFromLeaveElement(___uri, ___local);
                                return ;
                            case  4:
                                if (("" == ___uri)&&("filter-name" == ___local)) {
                                        context.popAttributes();
                                        // After filter-name closes, the machine waits in state 5
                                        // for description, display-name or filter-class.
                                        state = 5;
                                        return ;
                                }
                                break;
                            case  14:
                                if (("" == ___uri)&&("init-param" == ___local)) {
                                        context.popAttributes();
                                        // Returning to 12 after each init-param lets any number of
                                        // them follow filter-class.
                                        state = 12;
                                        return ;
                                }
                                break;
                            case  9:
                                if (("" == ___uri)&&("display-name" == ___local)) {
                                        context.popAttributes();
                                        state = 5;
                                        return ;
                                }
                                break;
                            case  15:
                                if (("" == ___uri)&&("icon" == ___local)) {
                                        // An icon element closed with no child element still
                                        // creates an empty IconTypeImpl, which returns in state 16
                                        // to be popped there.
                                        _Icon = ((IconTypeImpl) spawnChildFromLeaveElement((atg.xml.descriptors.web.impl.IconTypeImpl.class), 16, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  7:
                                if (("" == ___uri)&&("description" == ___local)) {
                                        context.popAttributes();
                                        state = 5;
                                        return ;
                                }
                                break;
                            case  11:
                                if (("" == ___uri)&&("filter-class" == ___local)) {
                                        context.popAttributes();
                                        // filter-class leads to 12, so elements from state 5 are
                                        // no longer accepted after it.
                                        state = 12;
                                        return ;
                                }
                                break;
                        }
                        super.leaveElement(___uri, ___local);
                }

                /**
                 * In states 3, 6, 8, 10, 13 and 15 an attribute on the just-entered element
                 * creates the matching child, so the child reads that attribute itself.
                 */
                public void enterAttribute(String ___uri, String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        switch (state) {
                            case  3:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _FilterName = ((FilterNameTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.FilterNameTypeImpl.class), 4, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  6:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 7, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  8:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.DisplayNameTypeImpl.class), 9, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  10:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _FilterClass = ((FilterClassTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.FilterClassTypeImpl.class), 11, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  13:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _InitParam.add(((InitParamTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.InitParamTypeImpl.class), 14, ___uri, ___local)));
                                        return ;
                                }
                                break;
                            case  15:
                                if (("" == ___uri)&&("" == ___local)) {
                                        _Icon = ((IconTypeImpl) spawnChildFromEnterAttribute((atg.xml.descriptors.web.impl.IconTypeImpl.class), 16, ___uri, ___local));
                                        return ;
                                }
                                break;
                            case  5:
                                // State 5 defers straight to the base class without checking the
                                // name.
                                super.enterAttribute(___uri, ___local);
                                return ;
                            case  12:
                                revertToParentFromEnterAttribute(___uri, ___local);
                                return ;
                            // In state 0 an attribute moves to state 1, where its text becomes the
                            // ID; leaveAttribute in state 2 then returns to 0.
                            case  0:
                                if (("" == ___uri)&&("" == ___local)) {
                                        state = 1;
                                        return ;
                                }
                                break;
                        }
                        super.enterAttribute(___uri, ___local);
                }

                public void leaveAttribute(String ___uri, String ___local)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        switch (state) {
                            // Closing the ID attribute calls goto0 rather than setting state 0
                            // directly, so any further pending attribute is also consumed.
                            case  2:
                                if (("" == ___uri)&&("" == ___local)) {
                                        goto0();
                                        return ;
                                }
                                break;
                            case  12:
                                revertToParentFromLeaveAttribute(___uri, ___local);
                                return ;
                        }
                        super.leaveAttribute(___uri, ___local);
                }

                /**
                 * Text in a state not listed below, for example whitespace between child elements
                 * in state 0 or 5, is ignored.
                 */
                public void text(String value)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        try {
                                switch (state) {
                                    case  12:
                                        revertToParentFromText(value);
                                        return ;
                                    case  10:
                                        // Text directly inside filter-class starts the child from
                                        // that text; the child comes back through leaveChild with
                                        // 11.
                                        _FilterClass = ((FilterClassTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.FilterClassTypeImpl.class), 11, value));
                                        break;
                                    case  1:
                                        try {
                                                // The text is whitespace-collapsed before it is
                                                // registered, so "  a  b " is stored as "a b". A
                                                // conversion failure is reported through
                                                // handleParseConversionException, and state still
                                                // advances to 2.
                                                _Id = context.addToIdTable(com.sun.xml.bind.WhiteSpaceProcessor.collapse(value));
                                        } catch (Exception e) {
                                                handleParseConversionException(e);
                                        }
                                        state = 2;
                                        return ;
                                    case  3:
                                        _FilterName = ((FilterNameTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.FilterNameTypeImpl.class), 4, value));
                                        break;
                                    case  6:
                                        _Description = ((DescriptionTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.DescriptionTypeImpl.class), 7, value));
                                        break;
                                    case  8:
                                        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromText((atg.xml.descriptors.web.impl.DisplayNameTypeImpl.class), 9, value));
                                        break;
                                }
                                return ;
                        } catch (RuntimeException e) {
                                handleUnexpectedTextException(value, e);
                                return ;
                        }
                }

                /**
                 * Each child created above was given one of these six return states. Any other
                 * value is passed to the base class.
                 */
                public void leaveChild(int nextState)
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        switch (nextState) {
                            case  4:
                                state = 4;
                                return ;
                            case  14:
                                state = 14;
                                return ;
                            case  9:
                                state = 9;
                                return ;
                            case  16:
                                state = 16;
                                return ;
                            case  7:
                                state = 7;
                                return ;
                            case  11:
                                state = 11;
                                return ;
                        }
                        super.leaveChild(nextState);
                }

                // Each gotoN switches to state N and consumes a pending attribute, if any.
                private void goto0()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        state = 0;
                        // The lookup uses the same empty uri and local name as the attribute cases
                        // in enterAttribute. A found attribute is consumed while the new state is
                        // already set, so it is handled as belonging to the just-entered element.
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto15()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 15 is entered for an icon element, whose attribute, child element
                        // or closing tag then creates the IconTypeImpl.
                        state = 15;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto8()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 8 waits for the content of display-name.
                        state = 8;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto3()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 3 waits for the content of filter-name.
                        state = 3;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto6()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 6 waits for the content of description.
                        state = 6;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto13()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 13 waits for param-name or an attribute to start the next
                        // InitParamTypeImpl.
                        state = 13;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

                private void goto10()
                    throws com.sun.xml.bind.unmarshaller.UnreportedException
                {
                        // State 10 waits for filter-class content, given as an attribute or text.
                        state = 10;
                        int attIdx = context.getAttribute("", "");
                        if (attIdx >= 0) {
                                context.consumeAttribute(attIdx);
                                return ;
                        }
                }

        }

}
