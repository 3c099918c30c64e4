package org.exolab.castor.builder.binding;

/**
 * XML binding of the tag tree node a device hangs from.
 */
public class Tag {

    private Long tagId;

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
}
