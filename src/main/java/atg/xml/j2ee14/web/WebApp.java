package atg.xml.j2ee14.web;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The web-app element, root of a J2EE 1.4 web.xml.
 */
@XmlRootElement(name = "web-app")
@XmlType(name = "")
public class WebApp extends WebAppType {
}
