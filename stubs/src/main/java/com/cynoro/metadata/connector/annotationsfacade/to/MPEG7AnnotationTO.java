/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * The MPEG-7 annotation of a media: its id, the URI of the media and the annotation document.
 */
package com.cynoro.metadata.connector.annotationsfacade.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class MPEG7AnnotationTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String mediaURI;
    private String annotation;

    public MPEG7AnnotationTO(String id, String mediaURI, String annotation) {
        this.id = id;
        this.mediaURI = mediaURI;
        this.annotation = annotation;
    }

    @Override
    public boolean equals(Object other) {
        return EqualsBuilder.reflectionEquals(this, other);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
