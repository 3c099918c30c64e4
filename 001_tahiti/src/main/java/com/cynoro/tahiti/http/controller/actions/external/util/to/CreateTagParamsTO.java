/*
 * Serializable holder that pairs a parent id with an STBTagTreeNode. The constructor stores both
 * values as given, null included, and the two getters return them unchanged; no setter exists, so
 * the pair is fixed once built.
 */
package com.cynoro.tahiti.http.controller.actions.external.util.to;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNode;

import java.io.Serializable;

public class CreateTagParamsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long parentId;
    private STBTagTreeNode tagNode;
    
    public CreateTagParamsTO(Long parentId,STBTagTreeNode tagNode) {
            this.parentId= parentId;
            this.tagNode = tagNode;
    }

    /**
     * @return the parentId
     */
    public Long getParentId() {
        return parentId;
    }

    /**
     * @return the tagNode
     */
    public STBTagTreeNode getTagNode() {
        return tagNode;
    }
    

}
