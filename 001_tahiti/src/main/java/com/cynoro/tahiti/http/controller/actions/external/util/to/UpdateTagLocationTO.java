/*
 * Serializable holder of a tag id, a parent id and a position. The constructor stores all three as
 * given and getters read them back; no setter exists. Since all three are boxed types and nothing
 * checks them, any of them may be null.
 */
package com.cynoro.tahiti.http.controller.actions.external.util.to;

import java.io.Serializable;

public class UpdateTagLocationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long tagId;
    private Long parentId;
    private Integer position;
    public UpdateTagLocationTO(Long tagId,Long parentId,Integer position){
        this.tagId= tagId;
        this.parentId = parentId;
        this.position =position;
    }

    /**
     * @return the tagId
     */
    public Long getTagId() {
        return tagId;
    }

    /**
     * @return the parentId
     */
    public Long getParentId() {
        return parentId;
    }

    /**
     * @return the position
     */
    public Integer getPosition() {
        return position;
    }
    
    
    
}
