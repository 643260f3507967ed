package atg.adapter.composite.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Parses a composite repository configuration file into a
 * {@link CompositeRepositoryConfiguration} and its *Declaration beans.
 * <pre>
 * &lt;composite-repository-template&gt;
 *   &lt;header&gt; name, author*, version, description &lt;/header&gt;
 *   &lt;item-descriptor name default display-property display-name-resource
 *      contributing-item-creation-policy null-contributing-item-policy link-method&gt;
 *     &lt;attribute name value data-type/&gt;*
 *     &lt;primary-item-descriptor name repository-nucleus-name repository-item-descriptor-name
 *        all-properties-propagate all-properties-queryable&gt; &lt;property/&gt;* &lt;/...&gt;
 *     &lt;contributing-item-descriptor (same attributes)&gt;
 *       &lt;property/&gt;*
 *       &lt;primary-item-descriptor-link&gt;
 *         &lt;link-via-id/&gt; | &lt;link-via-property primary contributing sort-property/&gt;+
 *       &lt;/primary-item-descriptor-link&gt;
 *     &lt;/contributing-item-descriptor&gt;*
 *   &lt;/item-descriptor&gt;*
 * &lt;/composite-repository-template&gt;
 * </pre>
 * A &lt;property&gt; has name, mapped-property-name, exclude, queryable, required, expert,
 * hidden, readable, writable, category-resource, display-name-resource and &lt;attribute&gt;
 * children. Element and attribute errors are reported as SAXException.
 */
public class CompositeRepositoryConfigurationTagProcessor {

    /** The shared instance; parse keeps no state between calls. */
    public static final CompositeRepositoryConfigurationTagProcessor SINGLETON =
        new CompositeRepositoryConfigurationTagProcessor();

    /** Public id the DTD of the configuration file may be referred to by. */
    public static final String DTD_RESOURCE = "/atg/dtds/composite-repository/composite-repository_1.0.dtd";

    /**
     * Parses the configuration file read from pIn.
     * @return a CompositeRepositoryConfiguration
     */
    public Object parse(InputStream pIn) throws SAXException, IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace handling is off, so tags are compared by their full written name, prefix
            // included.
            factory.setNamespaceAware(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // any DTD named in the file is resolved from the shipped resource, never fetched
            builder.setEntityResolver((publicId, systemId) -> {
                // The resolver ignores the ids it is given: every external entity gets the shipped
                // DTD resource.
                InputStream dtd = getClass().getResourceAsStream(DTD_RESOURCE);
                if (dtd == null)
                    return new InputSource(new java.io.StringReader(""));
                InputSource src = new InputSource(dtd);
                // The file's system id is kept on the source, so parse messages name it.
                src.setSystemId(systemId);
                return src;
            });
            builder.setErrorHandler(new ErrorHandler() {
                // Warnings are dropped; errors and fatal errors abort the parse as SAXException.
                public void warning(SAXParseException e) {}
                public void error(SAXParseException e) throws SAXException { throw e; }
                public void fatalError(SAXParseException e) throws SAXException { throw e; }
            });
            doc = builder.parse(pIn);
        }
        catch (ParserConfigurationException e) {
            // Parser setup failure is reported as SAXException, one of the two exceptions parse
            // declares.
            throw new SAXException(e);
        }
        Element root = doc.getDocumentElement();
        // Any other root element rejects the whole file.
        if (!"composite-repository-template".equals(root.getTagName()))
            throw new SAXException("root element must be composite-repository-template, not " + root.getTagName());

        CompositeRepositoryConfiguration config = new CompositeRepositoryConfiguration();
        List views = new ArrayList();
        // Only element children are seen. If several header elements appear, the last one wins.
        // Any element other than header or item-descriptor is an error.
        for (Element e : children(root, null)) {
            if ("header".equals(e.getTagName()))
                config.setHeader(header(e));
            else if ("item-descriptor".equals(e.getTagName()))
                views.add(compositeView(e));
            else
                throw new SAXException("unexpected element " + e.getTagName() + " in " + root.getTagName());
        }
        config.setCompositeViews((CompositeViewDeclaration[])views.toArray(new CompositeViewDeclaration[views.size()]));
        return config;
    }

    HeaderDeclaration header(Element pElement) {
        HeaderDeclaration h = new HeaderDeclaration();
        List authors = new ArrayList();
        for (Element e : children(pElement, null)) {
            // Text is trimmed. Unknown header children are ignored, unlike unknown children
            // elsewhere. A repeated name, version or description keeps the last one.
            String text = e.getTextContent().trim();
            switch (e.getTagName()) {
              case "name": h.setName(text); break;
              case "author": authors.add(text); break;
              case "version": h.setVersion(text); break;
              case "description": h.setDescription(text); break;
              default: break;
            }
        }
        // Authors keep file order; with none, the array is empty, not null.
        h.setAuthors((String[])authors.toArray(new String[authors.size()]));
        return h;
    }

    CompositeViewDeclaration compositeView(Element pElement) throws SAXException {
        CompositeViewDeclaration v = new CompositeViewDeclaration();
        v.setCompositeViewName(required(pElement, "name"));
        v.setDefault(bool(pElement, "default", false));
        v.setDisplayProperty(optional(pElement, "display-property"));
        v.setDisplayNameResource(optional(pElement, "display-name-resource"));
        v.setContributingItemCreationPolicy(optional(pElement, "contributing-item-creation-policy"));
        v.setNullContributingItemPolicy(optional(pElement, "null-contributing-item-policy"));
        v.setLinkMethod(optional(pElement, "link-method"));
        v.setAttributes(attributes(pElement));
        List contributing = new ArrayList();
        for (Element e : children(pElement, null)) {
            switch (e.getTagName()) {
              // Attribute children were already read by attributes above.
              case "attribute": break;
              case "primary-item-descriptor":
                // More than one primary-item-descriptor is an error, not last-wins.
                if (v.getPrimaryView() != null)
                    throw new SAXException("item-descriptor " + v.getCompositeViewName() + " has more than one primary-item-descriptor");
                v.setPrimaryView(primaryView(e));
                break;
              case "contributing-item-descriptor":
                contributing.add(contributingView(e));
                break;
              default:
                throw new SAXException("unexpected element " + e.getTagName() + " in item-descriptor " + v.getCompositeViewName());
            }
        }
        // Exactly one primary-item-descriptor is required.
        if (v.getPrimaryView() == null)
            throw new SAXException("item-descriptor " + v.getCompositeViewName() + " has no primary-item-descriptor");
        v.setContributingViews((ContributingViewDeclaration[])contributing.toArray(new ContributingViewDeclaration[contributing.size()]));
        return v;
    }

    PrimaryViewDeclaration primaryView(Element pElement) throws SAXException {
        PrimaryViewDeclaration p = new PrimaryViewDeclaration();
        p.setPrimaryViewName(required(pElement, "name"));
        p.setRepositoryNucleusName(required(pElement, "repository-nucleus-name"));
        p.setViewName(required(pElement, "repository-item-descriptor-name"));
        // Defaults: properties do not propagate and are queryable.
        p.setAllPropertiesPropagate(bool(pElement, "all-properties-propagate", false));
        p.setAllPropertiesQueryable(bool(pElement, "all-properties-queryable", true));
        p.setProperties(properties(pElement));
        return p;
    }

    ContributingViewDeclaration contributingView(Element pElement) throws SAXException {
        ContributingViewDeclaration c = new ContributingViewDeclaration();
        c.setContributingViewName(required(pElement, "name"));
        c.setRepositoryNucleusName(required(pElement, "repository-nucleus-name"));
        c.setViewName(required(pElement, "repository-item-descriptor-name"));
        c.setAllPropertiesPropagate(bool(pElement, "all-properties-propagate", false));
        c.setAllPropertiesQueryable(bool(pElement, "all-properties-queryable", true));
        c.setProperties(properties(pElement));
        // Only direct children count. Zero links, or two or more, are rejected.
        List<Element> links = children(pElement, "primary-item-descriptor-link");
        if (links.size() != 1)
            throw new SAXException("contributing-item-descriptor " + c.getContributingViewName() + " needs exactly one primary-item-descriptor-link");
        c.setPrimaryItemDescriptorLink(link(links.get(0), c.getContributingViewName()));
        return c;
    }

    PrimaryViewLinkDeclaration link(Element pElement, String pViewName) throws SAXException {
        PrimaryViewLinkDeclaration l = new PrimaryViewLinkDeclaration();
        List propertyLinks = new ArrayList();
        for (Element e : children(pElement, null)) {
            // A repeated link-via-id just sets a new id link.
            if ("link-via-id".equals(e.getTagName()))
                l.setIdLink(new IdLinkDeclaration());
            else if ("link-via-property".equals(e.getTagName())) {
                PropertyLinkDeclaration p = new PropertyLinkDeclaration();
                p.setPrimary(required(e, "primary"));
                p.setContributing(required(e, "contributing"));
                p.setSortProperty(bool(e, "sort-property", false));
                propertyLinks.add(p);
            }
            else
                throw new SAXException("unexpected element " + e.getTagName() + " in primary-item-descriptor-link");
        }
        // Exactly one kind of link is allowed: an id link, or one or more property links. Both
        // together, or neither, is an error.
        if ((l.getIdLink() == null) == propertyLinks.isEmpty())
            throw new SAXException("the link of " + pViewName + " needs either link-via-id or link-via-property elements");
        // With an id link, the property links are left unset.
        if (!propertyLinks.isEmpty())
            l.setPropertyLinks((PropertyLinkDeclaration[])propertyLinks.toArray(new PropertyLinkDeclaration[propertyLinks.size()]));
        return l;
    }

    PropertyDeclaration[] properties(Element pElement) throws SAXException {
        // Direct property children only, in file order.
        List<Element> elements = children(pElement, "property");
        PropertyDeclaration[] ret = new PropertyDeclaration[elements.size()];
        for (int i = 0; i < ret.length; i++) {
            Element e = elements.get(i);
            PropertyDeclaration p = new PropertyDeclaration();
            // The name may be left out; the mapped property name may not.
            p.setName(optional(e, "name"));
            p.setMappedPropertyName(required(e, "mapped-property-name"));
            // Defaults: not excluded, queryable, not required, not expert, not hidden, readable
            // and writable.
            p.setExclude(bool(e, "exclude", false));
            p.setQueryable(bool(e, "queryable", true));
            p.setRequired(bool(e, "required", false));
            p.setExpert(bool(e, "expert", false));
            p.setHidden(bool(e, "hidden", false));
            p.setReadable(bool(e, "readable", true));
            p.setWritable(bool(e, "writable", true));
            p.setCategoryResource(optional(e, "category-resource"));
            p.setDisplayNameResource(optional(e, "display-name-resource"));
            p.setAttributes(attributes(e));
            ret[i] = p;
        }
        return ret;
    }

    AttributeDeclaration[] attributes(Element pElement) throws SAXException {
        List<Element> elements = children(pElement, "attribute");
        AttributeDeclaration[] ret = new AttributeDeclaration[elements.size()];
        for (int i = 0; i < ret.length; i++) {
            AttributeDeclaration a = new AttributeDeclaration();
            a.setName(required(elements.get(i), "name"));
            a.setValue(required(elements.get(i), "value"));
            a.setDataType(optional(elements.get(i), "data-type"));
            ret[i] = a;
        }
        return ret;
    }

    /** Child elements of pParent, all or only those named pTag. */
    static List<Element> children(Element pParent, String pTag) {
        List<Element> ret = new ArrayList<>();
        for (Node n = pParent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Text and comment nodes and deeper descendants are skipped.
            if (n instanceof Element && (pTag == null || pTag.equals(((Element)n).getTagName())))
                ret.add((Element)n);
        }
        return ret;
    }

    static String optional(Element pElement, String pName) {
        String v = pElement.getAttribute(pName);
        // DOM getAttribute returns "" for an absent attribute, so an empty value counts as absent.
        // A required attribute given as "" is rejected.
        return (v == null || v.length() == 0) ? null : v;
    }

    static String required(Element pElement, String pName) throws SAXException {
        String v = optional(pElement, pName);
        if (v == null)
            throw new SAXException("element " + pElement.getTagName() + " needs attribute " + pName);
        return v;
    }

    static boolean bool(Element pElement, String pName, boolean pDefault) throws SAXException {
        String v = optional(pElement, pName);
        if (v == null)
            return pDefault;
        // Case is ignored, so "TRUE" is accepted. Any other text, such as "yes", is an error
        // rather than the default.
        if ("true".equalsIgnoreCase(v)) return true;
        if ("false".equalsIgnoreCase(v)) return false;
        throw new SAXException("attribute " + pName + " of " + pElement.getTagName() + " must be true or false, not " + v);
    }
}
