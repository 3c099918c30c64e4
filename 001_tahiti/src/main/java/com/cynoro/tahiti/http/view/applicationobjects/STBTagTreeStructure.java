/*
 * Flattens an STB tag tree into a label/value list in depth-first preorder. processNode adds a
 * node, then recurses into each child with the indent raised by INDENT_STEP. Each label is the
 * node name after dashes matching its depth, and each value is the node id as a string.
 */
package com.cynoro.tahiti.http.view.applicationobjects;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.util.struts.view.LabelValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class STBTagTreeStructure {

    private static final int INDENT_STEP = 2;

    private static final String INDENT_CHAR = "-";

    /**
     * The root has indent 0, so its label starts with a single space, as in " Name". A child gets
     * "-- Name" and a grandchild "---- Name".
     */
    public static List<LabelValue> getSTBTagTreeHtmlStructure(STBTagTree stbTagTree) {
        List<LabelValue> result = new ArrayList<LabelValue>();

        processNode(stbTagTree.getRoot().getTagTreeNode(), result, 0);

        return result;
    }

    private static void processNode(STBTagTreeNode node, List<LabelValue> result, int indent) {
        LabelValue nodeLV = new LabelValue(StringUtils.repeat(INDENT_CHAR, indent) + " "
                + node.getName(), node.getId().toString());

        result.add(nodeLV);

        // Children keep the order getChildren returns them in, and the recursion depth equals the
        // tree depth.
        for (TagTreeNodeDetailsTO child : node.getChildren()) {
            processNode(child.getTagTreeNode(), result, indent + INDENT_STEP);
        }
    }
}
