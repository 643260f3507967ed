/*
 * Holds the parsed content of a webservices element: an optional description, display name, small
 * icon and large icon, plus an ordered list of webservice-description entries. The inner
 * Unmarshaller walks SAX events through numbered states and stores each spawned child object into
 * the outer instance's fields or list. serializeElements writes those same fields back out, so
 * whatever unmarshalling fills in is what serialization later emits. createRawValidator wraps a
 * grammar that is deserialized once when the class loads.
 */
package atg.xml.descriptors.webservice.impl;

import atg.xml.descriptors.webservice.DescriptionType;
import atg.xml.descriptors.webservice.DisplayNameType;
import atg.xml.descriptors.webservice.LargeIconType;
import atg.xml.descriptors.webservice.SmallIconType;
import atg.xml.descriptors.webservice.WebservicesType;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.util.ListImpl;
import atg.xml.descriptors.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the bound interface together with the runtime's unmarshalling, serialization and
 * validation contracts; one instance backs one webservices element.
 */
public class WebservicesTypeImpl implements WebservicesType, UnmarshallableObject, XMLSerializable, ValidatableObject {

  /**
   * Single-valued children stay null until a setter or the unmarshaller assigns them, and
   * serializeElements skips any that are null.
   */
  protected LargeIconType _LargeIcon;

  protected DisplayNameType _DisplayName;
  protected SmallIconType _SmallIcon;
  /**
   * Created eagerly so size() and get() in serializeElements never meet null; an empty list writes
   * no webservice-description output.
   */
  protected ListImpl _WebserviceDescription = new ListImpl(new ArrayList());
  protected DescriptionType _Description;

  public LargeIconType getLargeIcon() {
    return _LargeIcon;
  }

  public void setLargeIcon(LargeIconType value) {
    _LargeIcon = value;
  }

  public DisplayNameType getDisplayName() {
    return _DisplayName;
  }

  public void setDisplayName(DisplayNameType value) {
    _DisplayName = value;
  }

  public SmallIconType getSmallIcon() {
    return _SmallIcon;
  }

  public void setSmallIcon(SmallIconType value) {
    _SmallIcon = value;
  }

  /**
   * Returns the field's own list object, and there is no setter beside it, so entries added
   * through the returned list are the ones serializeElements later writes.
   */
  public List getWebserviceDescription() {
    return _WebserviceDescription;
  }

  public DescriptionType getDescription() {
    return _Description;
  }

  public void setDescription(DescriptionType value) {
    _Description = value;
  }

  /**
   * Each call builds a fresh Unmarshaller bound to this instance, so the children it parses land
   * in this object's fields.
   */
  public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
    return new Unmarshaller(context);
  }

  private static final Class PRIMARY_INTERFACE_CLASS() {
    return WebservicesType.class;
  }

  /**
   * Returns the same WebservicesType.class that getPrimaryInterface returns.
   */
  public Class getPrimaryInterfaceClass() {
    return PRIMARY_INTERFACE_CLASS();
  }

  /**
   * Writes children in the order description, display-name, small-icon, large-icon, then every
   * list entry. A child that is itself an Element is asked only for its elements because it
   * carries its own tag. Any other child is wrapped here in a tag named for its role, with its
   * attributes emitted before endAttributes and its content after.
   */
  public void serializeElements(XMLSerializer context) throws SAXException {
    int size__8_ = _WebserviceDescription.size();
    int index__9_ = 0;

    // The else pairs with the instanceof test, so a null description writes nothing at all; the
    // three blocks below follow the same rule.
    if (_Description != null)
      if (_Description instanceof Element) {
        context.childAsElements((XMLSerializable) _Description);
      }
      else {
        context.startElement("", "description");
        context.childAsAttributes((XMLSerializable) _Description);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _Description);
        context.endElement();
      }

    if (_DisplayName != null)
      if (_DisplayName instanceof Element) {
        context.childAsElements((XMLSerializable) _DisplayName);
      }
      else {
        context.startElement("", "display-name");
        context.childAsAttributes((XMLSerializable) _DisplayName);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _DisplayName);
        context.endElement();
      }

    if (_SmallIcon != null)
      if (_SmallIcon instanceof Element) {
        context.childAsElements((XMLSerializable) _SmallIcon);
      }
      else {
        context.startElement("", "small-icon");
        context.childAsAttributes((XMLSerializable) _SmallIcon);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _SmallIcon);
        context.endElement();
      }

    if (_LargeIcon != null)
      if (_LargeIcon instanceof Element) {
        context.childAsElements((XMLSerializable) _LargeIcon);
      }
      else {
        context.startElement("", "large-icon");
        context.childAsAttributes((XMLSerializable) _LargeIcon);
        context.endAttributes();
        context.childAsElements((XMLSerializable) _LargeIcon);
        context.endElement();
      }

    // The index advances exactly once per pass in either branch. With two plain entries, pass one
    // writes entry 0 and moves to 1, pass two writes entry 1 and moves to 2, which equals the size
    // taken before the loop, so it stops.
    while (index__9_ != size__8_) {
      if (_WebserviceDescription.get(index__9_) instanceof Element) {
        context.childAsElements((XMLSerializable) _WebserviceDescription.get(index__9_++));
        continue;
      }
      context.startElement("", "webservice-description");
      // Copies the index so the attributes and the content come from the same entry; only the get
      // in the content call advances the loop counter.
      int __index__5_ = index__9_;
      context.childAsAttributes((XMLSerializable) _WebserviceDescription.get(__index__5_++));
      context.endAttributes();
      context.childAsElements((XMLSerializable) _WebserviceDescription.get(index__9_++));
      context.endElement();
    }
  }

  /**
   * Emits no attributes for this element; all of its output comes from serializeElements.
   */
  public void serializeAttributes(XMLSerializer context) throws SAXException {
    int size__0_ = _WebserviceDescription.size();
    int index__1_ = 0;
  }

  public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
    int size__2_ = _WebserviceDescription.size();
    int index__3_ = 0;
  }

  public Class getPrimaryInterface() {
    return WebservicesType.class;
  }

  /**
   * Deserialized once at class load and shared by every declaration that createRawValidator
   * builds.
   */
  private static final Grammar schemaFragment = SchemaDeserializer.deserialize(
    "");

  /**
   * Wraps the shared grammar in a new declaration on each call.
   */
  public DocumentDeclaration createRawValidator() {
    return new REDocumentDeclaration(schemaFragment);
  }

  /**
   * In state 0 the handler reads the four single children. Each goes from an entry state (1, 3, 5,
   * 10) to 2, 4, 6 or 11 once its child object is spawned, then back to 0 at its end tag. State 7
   * means inside a webservice-description, 8 means its content is done, and 9 follows its end tag.
   * From 9 only another webservice-description is accepted; other events hand control back to the
   * parent.
   */
  public class Unmarshaller extends ContentHandlerEx {
    public Unmarshaller(UnmarshallingContext context) {
      super(context, "------------");
    }

    /**
     * Tells the base handler which object spawned children belong to: the enclosing instance.
     */
    protected UnmarshallableObject owner() {
      return WebservicesTypeImpl.this;
    }

    public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
      int ___state = state;
      // Names are compared with ==, so a match needs the very same String instance as the literal,
      // not just equal text.
      if ((___state == 7) && (""
        == ___uri)) {
        // Any of these names starts the content of an entry, so one WebserviceDescriptionTypeImpl
        // is spawned for the whole entry and appended to the list. This handler resumes in state 8
        // once that child finishes.
        if (("description" == ___local)
          || ("display-name" == ___local)
          || ("small-icon" == ___local)
          || ("webservice-description-name" == ___local)
          || ("large-icon" == ___local)) {
          _WebserviceDescription.add((WebserviceDescriptionTypeImpl) spawnChildFromEnterElement(WebserviceDescriptionTypeImpl.class, 8, ___uri, ___local, __atts));
          return;
        }
      }
      // State 9 is the only state in which an unmatched element ends this object instead of
      // falling through to the base handler.
      if (___state != 9) {
        if ((___state == 0) && (""
          == ___uri)) {
          if ("small-icon"
            == ___local) {
            context.pushAttributes(__atts);
            goto1();
            return;
          }
          // An entry moves straight to state 7, while the other four names go through a goto
          // helper that also looks for an attribute.
          if ("webservice-description"
            == ___local) {
            context.pushAttributes(__atts);
            state = 7;
            return;
          }
          if ("display-name"
            == ___local) {
            context.pushAttributes(__atts);
            goto3();
            return;
          }
          if ("description"
            == ___local) {
            context.pushAttributes(__atts);
            goto5();
            return;
          }
          if ("large-icon"
            == ___local) {
            context.pushAttributes(__atts);
            goto10();
            return;
          }
        }
      }
      else {
        // After one entry closes, another webservice-description opens the next. Anything else is
        // passed up, so a description arriving after the entries is not stored here.
        if (("" == ___uri)
          && ("webservice-description"
          == ___local)) {
          context.pushAttributes(__atts);
          state = 7;
          return;
        }
        revertToParentFromEnterElement(___uri, ___local, __atts);
        return;
      }
      // Elements not matched above, such as an unlisted name in state 7, are left to the base
      // handler.
      super.enterElement(___uri, ___local, __atts);
    }

    public void leaveElement(String ___uri, String ___local) throws UnreportedException {
      int ___state = state;
      // Each single child's end tag pops the attributes pushed on entry and returns to state 0.
      // These four can therefore arrive in any order, and a repeated one replaces the earlier
      // value.
      if (((___state == 2) && (""
        == ___uri))
        && ("small-icon"
        == ___local)) {
        context.popAttributes();
        state = 0;
        return;
      }
      if (((___state == 4) && (""
        == ___uri))
        && ("display-name"
        == ___local)) {
        context.popAttributes();
        state = 0;
        return;
      }
      if (((___state == 6) && (""
        == ___uri))
        && ("description"
        == ___local)) {
        context.popAttributes();
        state = 0;
        return;
      }
      // State 8 is handled only for an end tag whose namespace is the same instance as the
      // literal. There, only webservice-description moves on, to 9.
      if ((___state != 8) || (""
        != ___uri)) {
        if (___state != 9) {
          if (((___state == 11) && (""
            == ___uri))
            && ("large-icon"
            == ___local)) {
            context.popAttributes();
            state = 0;
            return;
          }
        }
        else {
          // In state 9 any end tag goes to the parent along with control.
          revertToParentFromLeaveElement(___uri, ___local);
          return;
        }
      }
      else {
        if ("webservice-description" == ___local) {
          context.popAttributes();
          state = 9;
          return;
        }
      }
      super.leaveElement(___uri, ___local);
    }

    public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
      int ___state = state;
      // In each entry state a matching attribute spawns the corresponding child and stores it in
      // its field. The handler then resumes in the paired state 2, 4, 6 or 11.
      if (((___state == 1) && (""
        == ___uri))
        && (""
        == ___local)) {
        _SmallIcon = ((SmallIconTypeImpl) spawnChildFromEnterAttribute(SmallIconTypeImpl.class, 2, ___uri, ___local));
        return;
      }
      if (((___state == 3) && (""
        == ___uri))
        && (""
        == ___local)) {
        _DisplayName = ((DisplayNameTypeImpl) spawnChildFromEnterAttribute(DisplayNameTypeImpl.class, 4, ___uri, ___local));
        return;
      }
      if (((___state == 5) && (""
        == ___uri))
        && (""
        == ___local)) {
        _Description = ((DescriptionTypeImpl) spawnChildFromEnterAttribute(DescriptionTypeImpl.class, 6, ___uri, ___local));
        return;
      }
      if (___state != 9) {
        if (((___state == 10) && (""
          == ___uri))
          && (""
          == ___local)) {
          _LargeIcon = ((LargeIconTypeImpl) spawnChildFromEnterAttribute(LargeIconTypeImpl.class, 11, ___uri, ___local));
          return;
        }
      }
      else {
        revertToParentFromEnterAttribute(___uri, ___local);
        return;
      }
      super.enterAttribute(___uri, ___local);
    }

    /**
     * Attribute ends get no handling of their own here. In state 9 they go to the parent along
     * with control, and otherwise to the base handler.
     */
    public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
      int ___state = state;
      if (___state != 9) {
        super.leaveAttribute(___uri, ___local);
        return;
      }
      else {
        revertToParentFromLeaveAttribute(___uri, ___local);
        return;
      }
    }

    /**
     * Called when a spawned child finishes, with the resume state given at spawn time. Only 8, 4,
     * 11, 6 and 2 are set here; any other value is left to the base handler.
     */
    public void leaveChild(int nextState) throws UnreportedException {
      switch (nextState) {
        case (8):
          state = 8;
          return;
        case (4):
          state = 4;
          return;
        case (11):
          state = 11;
          return;
        case (6):
          state = 6;
          return;
        case (2):
          state = 2;
          return;
        default:
          super.leaveChild(nextState);
          return;
      }
    }

    /**
     * Text in an entry state builds the matching child from that text. For example, text in state
     * 5 becomes the description and moves the handler to 6. Text in any state outside these five
     * is ignored.
     */
    public void text(String $value) throws UnreportedException {
      try {
        switch (state) {
          case (10):
          case (5):
          case (3):
          case (9):
          case (1): {
            switch (state) {
              case (10):
                _LargeIcon = ((LargeIconTypeImpl) spawnChildFromText(LargeIconTypeImpl.class, 11, $value));
                return;
              case (5):
                _Description = ((DescriptionTypeImpl) spawnChildFromText(DescriptionTypeImpl.class, 6, $value));
                return;
              case (3):
                _DisplayName = ((DisplayNameTypeImpl) spawnChildFromText(DisplayNameTypeImpl.class, 4, $value));
                return;
              // In state 9 the text belongs to the parent, so control is handed back.
              case (9):
                revertToParentFromText($value);
                return;
              case (1):
                _SmallIcon = ((SmallIconTypeImpl) spawnChildFromText(SmallIconTypeImpl.class, 2, $value));
                return;
            }
            return;
          }
        }
      }
      catch (RuntimeException $ex) {
        // A runtime failure while building a child from text goes to handleUnexpectedTextException
        // instead of propagating.
        handleUnexpectedTextException($value, $ex);
      }
    }

    /**
     * Sets state 1 before the lookup, so later attribute and text events for the small icon see
     * it. A negative index means no such attribute was found, and nothing is consumed.
     */
    private void goto1()
      throws UnreportedException {
      state = 1;

      int __attIdx = context.getAttribute("", "");
      if (__attIdx >= 0) {
        context.consumeAttribute(__attIdx);

      }
    }

    /**
     * Same pattern as goto1 for the description, entering state 5.
     */
    private void goto5()
      throws UnreportedException {
      state = 5;

      int __attIdx = context.getAttribute("", "");
      if (__attIdx >= 0) {
        context.consumeAttribute(__attIdx);

      }
    }

    /**
     * Same pattern as goto1 for the large icon, entering state 10.
     */
    private void goto10()
      throws UnreportedException {
      state = 10;

      int __attIdx = context.getAttribute("", "");
      if (__attIdx >= 0) {
        context.consumeAttribute(__attIdx);

      }
    }

    /**
     * Same pattern as goto1 for the display name, entering state 3.
     */
    private void goto3()
      throws UnreportedException {
      state = 3;

      int __attIdx = context.getAttribute("", "");
      if (__attIdx >= 0) {
        context.consumeAttribute(__attIdx);

      }
    }
  }
}
