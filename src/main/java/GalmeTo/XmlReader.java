package GalmeTo;

import java.io.StringReader;
import java.io.StringWriter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads an XML document by paths such as "/Root/List/Item[2]/Name",
 * where an index counts the elements of that name from 1.
 */
public class XmlReader {
	private boolean ignoreNamespaces;
	private Document document;
	private Element selected;
	/**
	 * Creates the reader.
	 * @param owner The component that owns the reader.
	 * @param runtimeContext The runtime context.
	 */
	public XmlReader(Object owner, Object runtimeContext) {
		ignoreNamespaces = false;
	}
	/**
	 * When set, element names in paths are matched without their namespace prefixes.
	 */
	public void setIgnoreNamespaces(boolean ignore) {
		ignoreNamespaces = ignore;
	}
	/**
	 * Parses the document and selects its root element.
	 * @throws SmimeException when the text is not well-formed XML.
	 */
	public void loadXml(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml == null ? "" : xml)));
			selected = document.getDocumentElement();
		} catch (Exception ex) {
			throw new SmimeException(ex, "Invalid XML: " + SmimeException.messageOf(ex));
		}
	}
	/**
	 * Whether an element is found at the path.
	 */
	public boolean hasPath(String path) {
		return find(path) != null;
	}
	/**
	 * Selects the element at the path.
	 * @throws SmimeException when no element is found there.
	 */
	public void selectPath(String path) {
		Element element = find(path);
		if (element == null) {
			throw new SmimeException("Path not found: " + path);
		}
		selected = element;
	}
	/**
	 * The text of the selected element, trimmed.
	 */
	public String getText() {
		return selected.getTextContent().trim();
	}
	/**
	 * The selected element with its content, as XML text.
	 */
	public String getXml() {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(selected), new StreamResult(writer));
			return writer.toString();
		} catch (Exception ex) {
			throw new SmimeException(ex);
		}
	}
	/**
	 * An attribute of the selected element.
	 * @param name The attribute name.
	 * @param optional When true a missing attribute gives an empty string, otherwise an error.
	 */
	public String getAttribute(String name, boolean optional) {
		if (selected.hasAttribute(name)) {
			return selected.getAttribute(name);
		}
		if (!optional) {
			throw new SmimeException("Attribute not found: " + name);
		}
		return "";
	}
	private Element find(String path) {
		if (document == null || path == null || !path.startsWith("/")) {
			return null;
		}
		Element current = null;
		for (String step : path.substring(1).split("/")) {
			String name = step;
			int index = 1;
			int bracket = step.indexOf('[');
			if (bracket > 0 && step.endsWith("]")) {
				name = step.substring(0, bracket);
				index = Integer.parseInt(step.substring(bracket + 1, step.length() - 1));
			}
			if (current == null) {
				current = document.getDocumentElement();
				if (index != 1 || !matches(current, name)) {
					return null;
				}
				continue;
			}
			Element found = null;
			for (Node child = current.getFirstChild(); child != null && found == null; child = child.getNextSibling()) {
				if (child instanceof Element && matches((Element) child, name) && --index == 0) {
					found = (Element) child;
				}
			}
			if (found == null) {
				return null;
			}
			current = found;
		}
		return current;
	}
	private boolean matches(Element element, String name) {
		if (ignoreNamespaces) {
			String local = element.getLocalName() != null ? element.getLocalName() : element.getNodeName();
			int colon = name.indexOf(':');
			return local.equals(colon >= 0 ? name.substring(colon + 1) : name);
		}
		return element.getNodeName().equals(name);
	}
}
