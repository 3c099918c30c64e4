/*
 * Top-level configuration for one set-top box id: a Long id plus an ordered list of elements, each
 * a category or a URL. Equality, hashing and text output use both fields, and each element relies
 * on its own equals, hashCode and toString.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBURLConfigTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long stbId;
    private List<STBURLElementTO> elements;

    public  STBURLConfigTO(Long stbId, List<STBURLElementTO> elements) {
        this.stbId = stbId;
        this.elements = elements;
    }

    public Long getStbId() {
        return stbId;
    }

    public List<STBURLElementTO> getElements() {
        return elements;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) return false;
        else if (obj == this) return true;
        else if (obj.getClass() != getClass()) return false;
        else {
            STBURLConfigTO rhs = (STBURLConfigTO) obj;
            // Compares the id by value and the element lists in order; a null id or a null list on
            // both sides counts as equal.
            return new EqualsBuilder().append(this.stbId, rhs.getStbId())
                                      .append(this.elements, rhs.elements)
                                      .isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Seeds are odd, as HashCodeBuilder needs; the same two fields as in equals keep equal
        // objects on equal hash codes.
        return new HashCodeBuilder(45, 95).append(this.stbId)
                                          .append(this.elements)
                                          .toHashCode();
    }

    @Override
    public String toString() {

        String elemsStr = "[";
        // Needs a non-null elements list; an empty list prints as "[]".
        for (STBURLElementTO elem:this.elements) {
            elemsStr += elem.toString() + ",";
        }
        elemsStr += "]";

        return "(stbId: " + this.stbId + " | " +
               "elements: " + elemsStr + ")";
    }
}
