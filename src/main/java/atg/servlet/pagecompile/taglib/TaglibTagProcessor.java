package atg.servlet.pagecompile.taglib;

import atg.xml.ParsedTag;
import atg.xml.TagProcessor;

import java.util.Vector;

import org.xml.sax.SAXException;

/**
 *
 * Template design pattern for processing XML Tags.
 *
 */
class TaglibTagProcessor
  implements TagProcessor
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/11.1/Java/atg/servlet/pagecompile/taglib/TaglibTagProcessor.java#2 $$Change: 878943 $";

  /**
   * Stateless, so one shared instance can serve every parse.
   */
  public static final TagProcessor SINGLETON = new TaglibTagProcessor();


  public TaglibTagProcessor()
  {
  }


  /**
   * Returns the first String content element, trimmed, and ignores any later text. Returns null
   * when the element has no text content, so an empty element yields a value object holding null.
   */
  String getSingleContentElement(ParsedTag pParsedTag)
  {
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof String) {
        String str = (String)obj;
        str = str.trim();
        return str;
      }
    }
    return null;
  }


  /**
   * Implementation of the processTag method required by the
   * TagProcessor interface.
   * This method is the one gets called by the parser to
   * handle a Tag.
   */
  @Override
  public Object processTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // Older names and hyphenated names map to the same handler, for example "tagclass" and
    // "tag-class". An unknown name returns null, so the parent's content scan skips it.
    String name = pParsedTag.getName();
    Object ret = null;
    if ("taglib".equals(name)) {
      ret = processtaglibTag(pParsedTag);
    } else if ("tlibversion".equals(name)) {
      ret = processtlibversionTag(pParsedTag);
    } else if ("tlib-version".equals(name)) {
      ret = processtlibversionTag(pParsedTag);
    } else if ("jspversion".equals(name)) {
      ret = processjspversionTag(pParsedTag);
    } else if ("jsp-version".equals(name)) {
      ret = processjspversionTag(pParsedTag);
    } else if ("shortname".equals(name)) {
      ret = processshortnameTag(pParsedTag);
    } else if ("short-name".equals(name)) {
      ret = processshortnameTag(pParsedTag);
    } else if ("uri".equals(name)) {
      ret = processuriTag(pParsedTag);
    } else if ("info".equals(name)) {
      // "info" is folded into a DescriptionElem, so the parent cannot tell which of the two names
      // was used.
      ret = processdescriptionTag(pParsedTag);
    } else if ("description".equals(name)) {
      ret = processdescriptionTag(pParsedTag);
    } else if ("validator".equals(name)) {
      ret = processvalidatorTag(pParsedTag);
    } else if ("validatorclass".equals(name)) {
      ret = processvalidatorclassTag(pParsedTag);
    } else if ("validator-class".equals(name)) {
      ret = processvalidatorclassTag(pParsedTag);
    } else if ("initparam".equals(name)) {
      ret = processinitparamTag(pParsedTag);
    } else if ("init-param".equals(name)) {
      ret = processinitparamTag(pParsedTag);
    } else if ("paramname".equals(name)) {
      ret = processparamnameTag(pParsedTag);
    } else if ("param-name".equals(name)) {
      ret = processparamnameTag(pParsedTag);
    } else if ("paramvalue".equals(name)) {
      ret = processparamvalueTag(pParsedTag);
    } else if ("param-value".equals(name)) {
      ret = processparamvalueTag(pParsedTag);
    } else if ("listener".equals(name)) {
      ret = processlistenerTag(pParsedTag);
    } else if ("listenerclass".equals(name)) {
      ret = processlistenerclassTag(pParsedTag);
    } else if ("listener-class".equals(name)) {
      ret = processlistenerclassTag(pParsedTag);
    } else if ("tag".equals(name)) {
      ret = processtagTag(pParsedTag);
    } else if ("name".equals(name)) {
      ret = processnameTag(pParsedTag);
    } else if ("tagclass".equals(name)) {
      ret = processtagclassTag(pParsedTag);
    } else if ("tag-class".equals(name)) {
      ret = processtagclassTag(pParsedTag);
    } else if ("teiclass".equals(name)) {
      ret = processteiclassTag(pParsedTag);
    } else if ("tei-class".equals(name)) {
      ret = processteiclassTag(pParsedTag);
    } else if ("bodycontent".equals(name)) {
      ret = processbodycontentTag(pParsedTag);
    } else if ("body-content".equals(name)) {
      ret = processbodycontentTag(pParsedTag);
    } else if ("variable".equals(name)) {
      ret = processvariableTag(pParsedTag);
    } else if ("namegiven".equals(name)) {
      ret = processnamegivenTag(pParsedTag);
    } else if ("name-given".equals(name)) {
      ret = processnamegivenTag(pParsedTag);
    } else if ("namefromattribute".equals(name)) {
      ret = processnamefromattributeTag(pParsedTag);
    } else if ("name-from-attribute".equals(name)) {
      ret = processnamefromattributeTag(pParsedTag);
    } else if ("variableclass".equals(name)) {
      ret = processvariableclassTag(pParsedTag);
    } else if ("variable-class".equals(name)) {
      ret = processvariableclassTag(pParsedTag);
    } else if ("declare".equals(name)) {
      ret = processdeclareTag(pParsedTag);
    } else if ("scope".equals(name)) {
      ret = processscopeTag(pParsedTag);
    } else if ("attribute".equals(name)) {
      ret = processattributeTag(pParsedTag);
    } else if ("required".equals(name)) {
      ret = processrequiredTag(pParsedTag);
    } else if ("rtexprvalue".equals(name)) {
      ret = processrtexprvalueTag(pParsedTag);
    } else if ("type".equals(name)) {
      ret = processtypeTag(pParsedTag);
    }
    // Null means the tag is not one this processor builds an object for.
    return ret;
  }


  /**
   * Process a tag element with name "taglib".
   * @param pParsedTag the tag to process.
   */
  Object processtaglibTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // Each scalar child keeps the last occurrence seen. Listeners and tags accumulate in document
    // order, and plain text or unknown children are ignored. A missing child leaves its field
    // null, while the two arrays are empty rather than null.
    String tlibversion = null;
    String jspversion = null;
    String shortname = null;
    String uri = null;
    String description = null;
    ValidatorElem validator = null;
    Vector listenersV = new Vector();
    Vector tagsV = new Vector();

    // scan through the elements in the contents of this tag
    // for any that match children of TaglibElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof TlibversionElem) {
        tlibversion = ((TlibversionElem)obj).getValue();
      } else if (obj instanceof JspversionElem) {
        jspversion = ((JspversionElem)obj).getValue();
      } else if (obj instanceof ShortnameElem) {
        shortname = ((ShortnameElem)obj).getValue();
      } else if (obj instanceof UriElem) {
        uri = ((UriElem)obj).getValue();
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      } else if (obj instanceof ValidatorElem) {
        // Only one validator is kept; a later one replaces an earlier one.
        validator = (ValidatorElem)obj;
      } else if (obj instanceof ListenerElem) {
        listenersV.addElement(obj);
      } else if (obj instanceof TagElem) {
        tagsV.addElement(obj);
      }
    }

    ListenerElem[] listeners = new ListenerElem[listenersV.size()];
    listenersV.copyInto(listeners);

    TagElem[] tags = new TagElem[tagsV.size()];
    tagsV.copyInto(tags);

    return new TaglibElem(tlibversion, jspversion, shortname, uri, description, validator, listeners, tags);
  }


  /**
   * Process a tag element with name "tlibversion".
   * @param pParsedTag the tag to process.
   */
  Object processtlibversionTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new TlibversionElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "jspversion".
   * @param pParsedTag the tag to process.
   */
  Object processjspversionTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new JspversionElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "shortname".
   * @param pParsedTag the tag to process.
   */
  Object processshortnameTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ShortnameElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "validator".
   * @param pParsedTag the tag to process.
   */
  Object processvalidatorTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // Init params collect in document order, and any missing scalar stays null.
    String validatorclass = null;
    Vector initparamsV = new Vector();
    String description = null;

    // scan through the elements in the contents of this tag
    // for any that match children of ValidatorElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof ValidatorclassElem) {
        validatorclass = ((ValidatorclassElem)obj).getValue();
      } else if (obj instanceof InitparamElem) {
        initparamsV.addElement(obj);
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      }
    }

    InitparamElem[] initparams = new InitparamElem[initparamsV.size()];
    initparamsV.copyInto(initparams);

    return new ValidatorElem(validatorclass, initparams, description);
  }


  /**
   * Process a tag element with name "validatorclass".
   * @param pParsedTag the tag to process.
   */
  Object processvalidatorclassTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ValidatorclassElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "initparam".
   * @param pParsedTag the tag to process.
   */
  Object processinitparamTag(ParsedTag pParsedTag)
    throws SAXException
  {
    String paramname = null;
    String paramval = null;
    String description = null;

    // scan through the elements in the contents of this tag
    // for any that match children of InitparamElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      // A ParamnameElem also falls through to the second if chain. This has no effect, because it
      // matches neither ParamvalElem nor DescriptionElem there.
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof ParamnameElem) {
        paramname = ((ParamnameElem)obj).getValue();
      }
      if (obj instanceof ParamvalElem) {
        paramval = ((ParamvalElem)obj).getValue();
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      }
    }

    return new InitparamElem(paramname, paramval, description);
  }


  /**
   * Process a tag element with name "paramname".
   * @param pParsedTag the tag to process.
   */
  Object processparamnameTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ParamnameElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "paramvalue".
   * @param pParsedTag the tag to process.
   */
  Object processparamvalueTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ParamvalElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "listener".
   * @param pParsedTag the tag to process.
   */
  Object processlistenerTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // The last listenerclass child wins, and with none the ListenerElem holds null.
    String listenerclass = null;

    // scan through the elements in the contents of this tag
    // for any that match children of ListenerElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof ListenerclassElem) {
        listenerclass = ((ListenerclassElem)obj).getValue();
      }
    }

    return new ListenerElem(listenerclass);
  }


  /**
   * Process a tag element with name "listenerclass".
   * @param pParsedTag the tag to process.
   */
  Object processlistenerclassTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ListenerclassElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "uri".
   * @param pParsedTag the tag to process.
   */
  Object processuriTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new UriElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "description".
   * @param pParsedTag the tag to process.
   */
  Object processdescriptionTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new DescriptionElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "tag".
   * @param pParsedTag the tag to process.
   */
  Object processtagTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // The same NameElem type comes from "name" whether it appears under tag or attribute. The
    // parent that scans its own content decides which field receives it.
    String name = null;
    String tagclass = null;
    String teiclass = null;
    String bodycontent = null;
    String description = null;
    Vector variablesV = new Vector();
    Vector attributesV = new Vector();

    // scan through the elements in the contents of this tag
    // for any that match children of TagElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof NameElem) {
        name = ((NameElem)obj).getValue();
      } else if (obj instanceof TagclassElem) {
        tagclass = ((TagclassElem)obj).getValue();
      } else if (obj instanceof TeiclassElem) {
        teiclass = ((TeiclassElem)obj).getValue();
      } else if (obj instanceof BodycontentElem) {
        bodycontent = ((BodycontentElem)obj).getValue();
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      } else if (obj instanceof VariableElem) {
        variablesV.addElement(obj);
      } else if (obj instanceof AttributeElem) {
        attributesV.addElement(obj);
      }
    }

    // Attributes and variables keep document order. Their arrays are empty, never null, when there
    // are no such children.
    AttributeElem[] attributes = new AttributeElem[attributesV.size()];
    attributesV.copyInto(attributes);

    VariableElem[] variables = new VariableElem[variablesV.size()];
    variablesV.copyInto(variables);

    return new TagElem(name, tagclass, teiclass, bodycontent, description, variables, attributes);
  }


  /**
   * Process a tag element with name "tagclass".
   * @param pParsedTag the tag to process.
   */
  Object processtagclassTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new TagclassElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "teiclass".
   * @param pParsedTag the tag to process.
   */
  Object processteiclassTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new TeiclassElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "bodycontent".
   * @param pParsedTag the tag to process.
   */
  Object processbodycontentTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new BodycontentElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "variable".
   * @param pParsedTag the tag to process.
   */
  Object processvariableTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // Both namegiven and namefromattribute are passed through as read. Nothing here checks that
    // only one of them is set.
    String namegiven = null;
    String namefromattribute = null;
    String variableclass = null;
    String declare = null;
    String scope = null;
    String description = null;

    // scan through the elements in the contents of this tag
    // for any that match children of VariableElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof NamegivenElem) {
        namegiven = ((NamegivenElem)obj).getValue();
      } else if (obj instanceof NamefromattributeElem) {
        namefromattribute = ((NamefromattributeElem)obj).getValue();
      } else if (obj instanceof VariableclassElem) {
        variableclass = ((VariableclassElem)obj).getValue();
      } else if (obj instanceof DeclareElem) {
        declare = ((DeclareElem)obj).getValue();
      } else if (obj instanceof ScopeElem) {
        scope = ((ScopeElem)obj).getValue();
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      }
    }

    return new VariableElem(namegiven, namefromattribute, variableclass, declare, scope, description);
  }


  /**
   * Process a tag element with name "namegiven".
   * @param pParsedTag the tag to process.
   */
  Object processnamegivenTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new NamegivenElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "namefromattribute".
   * @param pParsedTag the tag to process.
   */
  Object processnamefromattributeTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new NamefromattributeElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "variableclass".
   * @param pParsedTag the tag to process.
   */
  Object processvariableclassTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new VariableclassElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "declare".
   * @param pParsedTag the tag to process.
   */
  Object processdeclareTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new DeclareElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "scope".
   * @param pParsedTag the tag to process.
   */
  Object processscopeTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new ScopeElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "attribute".
   * @param pParsedTag the tag to process.
   */
  Object processattributeTag(ParsedTag pParsedTag)
    throws SAXException
  {
    // Required, rtexprvalue and type stay raw strings, or null when absent. They are not converted
    // to booleans or classes here.
    String name = null;
    String required = null;
    String rtexprvalue = null;
    String type = null;
    String description = null;

    // scan through the elements in the contents of this tag
    // for any that match children of AttributeElem
    for (int i=0; i<pParsedTag.getContentElementCount(); i++) {
      Object obj = pParsedTag.getContentElement(i);
      if (obj instanceof NameElem) {
        name = ((NameElem)obj).getValue();
      } else if (obj instanceof RequiredElem) {
        required = ((RequiredElem)obj).getValue();
      } else if (obj instanceof RtexprvalueElem) {
        rtexprvalue = ((RtexprvalueElem)obj).getValue();
      } else if (obj instanceof TypeElem) {
        type = ((TypeElem)obj).getValue();
      } else if (obj instanceof DescriptionElem) {
        description = ((DescriptionElem)obj).getValue();
      }
    }

    return new AttributeElem(name, required, rtexprvalue, type, description);
  }


  /**
   * Process a tag element with name "name".
   * @param pParsedTag the tag to process.
   */
  Object processnameTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new NameElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "required".
   * @param pParsedTag the tag to process.
   */
  Object processrequiredTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new RequiredElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "rtexprvalue".
   * @param pParsedTag the tag to process.
   */
  Object processrtexprvalueTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new RtexprvalueElem(getSingleContentElement(pParsedTag));
  }


  /**
   * Process a tag element with name "type".
   * @param pParsedTag the tag to process.
   */
  Object processtypeTag(ParsedTag pParsedTag)
    throws SAXException
  {
    return new TypeElem(getSingleContentElement(pParsedTag));
  }
}
