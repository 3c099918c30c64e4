package com.cynoro.tahiti.http.controller.parser;

import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads a "tag" element of a request body, which names a tag tree node by its "tagId" child.
 */
public class TagTreeNodeParser {

    /**
     * Returns the details of the named node, holding only the node and its id. Without a tagId
     * child the node is null; a tagId that is not a number adds an invalid_value message and
     * also leaves the node null.
     */
    public static TagTreeNodeDetailsTO parseTagTreeNodeDetails(Element tagElement,
            Collection<ExternalActionMessage> externalActionMessages) {
        STBTagTreeNode tagTreeNode = null;
        NodeList children = tagElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && "tagId".equals(child.getNodeName())) {
                String tagId = child.getFirstChild() != null ? child.getFirstChild().getNodeValue().trim() : null;
                if (tagId != null) {
                    try {
                        tagTreeNode = new STBTagTreeNode(new Long(tagId), null, null,
                                new ArrayList<TagTreeNodeDetailsTO>());
                    } catch (NumberFormatException e) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("tagId", tagId);
                        externalActionMessages.add(new ExternalActionMessage(
                                new ActionMessage("ExternalErrors.invalidValue"), "invalid_value", params));
                    }
                }
            }
        }
        return new TagTreeNodeDetailsTO(null, tagTreeNode, null, null, null);
    }
}
