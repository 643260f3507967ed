/**
 * JAXB 2 binding of the J2EE 1.4 web application schema (web-app_2_4.xsd): the types the
 * application assembler reads and writes.
 */
@XmlSchema(namespace = "http://java.sun.com/xml/ns/j2ee",
           elementFormDefault = XmlNsForm.QUALIFIED,
           xmlns = @XmlNs(prefix = "", namespaceURI = "http://java.sun.com/xml/ns/j2ee"))
package atg.xml.j2ee14.web;

import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
