/*
 * Parses an STB URL configuration XML document into an STBURLConfigTO tree of categories and URL
 * entries. Problems are reported by adding ExternalActionMessage entries to the caller's
 * collection rather than by throwing: "invalid_xml" for unreadable or malformed content, and
 * "required" with the names of missing fields. The top-level method reads stbId and elements from
 * the root's children. Element lists recurse through categories, and each category or URL reads
 * its own fields and a names map. Unknown tags are skipped, and when a field tag repeats, the last
 * one wins.
 */
package com.cynoro.tahiti.http.controller.util;

import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLCategoryTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLConfigTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLElementTO;
import com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to.STBURLTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ExternalUtilsPlugins {
	
	/**
	 * Returns null whenever it records a message itself. Errors inside the elements list still
	 * leave elements non-null, so a config can come back while invalid_xml messages sit in the
	 * collection.
	 */
	public static STBURLConfigTO parseSTBURLConfigTO (InputStream inputStream, Collection<ExternalActionMessage> externalActionMessages) throws InternalErrorException {
		Document document = null;
		try {
			document = XMLDOMUtils.getDocument(inputStream);
		} catch (InternalErrorException e) {
			externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), "invalid_xml", null));
			return null;
		}
		Node stbURLConfigNode = document.getDocumentElement();
		
		Long stbId = null;
		List<STBURLElementTO> elements = null;

		NodeList children = stbURLConfigNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)children.item(i);
				if ("stbId".equals(child.getNodeName())) {
					try {
						// Whitespace around the number is trimmed. An empty <stbId/> leaves stbId
						// null and is reported as required, while text such as "12a" is reported
						// as invalid_xml.
						stbId = (child.getFirstChild() != null ? new Long(child.getFirstChild().getNodeValue().trim()) : null);
					} catch (NumberFormatException e) {
						externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), "invalid_xml", null));
						return null;
					}
				}
				if ("elements".equals(child.getNodeName())) {
					elements = parseSTBURLConfigElements(child.getChildNodes(), externalActionMessages);
				}				
			}
		}

		if ((stbId != null) && (elements != null)) {
			return new STBURLConfigTO (stbId, elements);
		} else {
			// Each missing field is keyed by its own name; for example, a document with stbId but
			// no elements yields {elements=elements}.
			Map<String, String> params = new HashMap<String, String>();
			if (stbId == null) {
				params.put("stbId", "stbId");
			}
			if (elements == null) {
				params.put("elements", "elements");
			}
			if (!params.isEmpty()) {
				externalActionMessages.add(new ExternalActionMessage(new ActionMessage("errors.required"), "required", params));
			}
			return null;
		}
	}

	/**
	 * Walks category and url children in document order. The first one that fails to parse records
	 * invalid_xml and stops the walk, returning the entries gathered so far.
	 */
	private static List<STBURLElementTO> parseSTBURLConfigElements(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {
		List<STBURLElementTO> elements = new ArrayList<STBURLElementTO>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)nodes.item(i);
				STBURLElementTO elem = null;
				if ("category".equals(child.getNodeName())) {
					elem = parseSTBURLConfigCategoryElem(child.getChildNodes(), externalActionMessages);
					if (elem == null) {
						externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), "invalid_xml", null));
						return elements;
					}
					elements.add(elem);
				}
				if ("url".equals(child.getNodeName())) {
					elem = parseSTBURLConfigURLElem(child.getChildNodes(), externalActionMessages);
					if (elem == null) {	
						externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), "invalid_xml", null));
						return elements;
					}
					elements.add(elem);
				}
			}
		}
		return elements;
	}

	private static STBURLCategoryTO parseSTBURLConfigCategoryElem(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {
		String id = null;
		Map<String,String> names = null;
		List<STBURLElementTO> elements = null;
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)nodes.item(i);				
				if ("id".equals(child.getNodeName())) {
					// An empty <id/> becomes "", which passes the null check below, so only an
					// absent id tag makes the category fail.
					id = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
				}					
				if ("names".equals(child.getNodeName())) {
					names = parseSTBURLConfigNames(child.getChildNodes(), externalActionMessages);
				}
				if ("elements".equals(child.getNodeName())) {
					// Nested elements go through the same list walker, so categories can contain
					// categories to any depth.
					elements = parseSTBURLConfigElements(child.getChildNodes(), externalActionMessages);
				}
			}
		}
		if ((id == null) || (names == null) || (elements == null)) {
			return null;
		}
		return new STBURLCategoryTO(id, names, elements);
	}

	private static STBURLTO parseSTBURLConfigURLElem(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {
		String id = null;
		String url = null;
		String topCSS = null;
		String leftCSS = null;
		String widthCSS = null;
		String heightCSS = null;
		Map<String,String> names = null;
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)nodes.item(i);
				if ("id".equals(child.getNodeName())) {
					id = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : "");
				}					
				if ("names".equals(child.getNodeName())) {
					names = parseSTBURLConfigNames(child.getChildNodes(), externalActionMessages);
				}
				if ("urlVal".equals(child.getNodeName())) {
					// Unlike id, an empty <urlVal/> stays null and makes the entry fail; the four
					// CSS values are optional and may stay null.
					url = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null);
				}
				if ("topCSS".equals(child.getNodeName())) {
					topCSS = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null);
				}
				if ("leftCSS".equals(child.getNodeName())) {
					leftCSS = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null);
				}
				if ("widthCSS".equals(child.getNodeName())) {
					widthCSS = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null);
				}
				if ("heightCSS".equals(child.getNodeName())) {
					heightCSS = (child.getFirstChild() != null ? child.getFirstChild().getNodeValue() : null);
				}
			}
		}
		if ((id == null) || (names == null) || (url == null)) {
			return null;
		}
		return new STBURLTO(id, names, url, topCSS, leftCSS, widthCSS, heightCSS);
	}

	/**
	 * Maps each name's code attribute to its value attribute; for example, <name code="en"
	 * value="News"/> gives en→News, and a repeated code keeps the later value.
	 */
	private static Map<String, String> parseSTBURLConfigNames(NodeList nodes, Collection<ExternalActionMessage> externalActionMessages) {
		Map<String, String> names = new HashMap<String, String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				Element child = (Element)nodes.item(i);
				if ("name".equals(child.getNodeName())) {
					String code = child.getAttribute("code");
					String value = child.getAttribute("value");
					// DOM getAttribute returns an empty string for a missing attribute, so
					// hasAttribute decides. One incomplete name makes the whole map null and fails
					// its parent.
					if (!child.hasAttribute("code") || !child.hasAttribute("value")) {
						return null;
					}
					names.put(code, value);
				}
			}
		}
		return names;
	}

}
