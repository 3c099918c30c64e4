/*
 * Holds a named group of URL elements: it adds an ordered list of child elements to the id and
 * names inherited from STBURLElementTO, so a category can hold URL leaves or further categories.
 * Equality, hashing and text output each combine the inherited fields with the list.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBURLCategoryTO extends STBURLElementTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Children kept in insertion order; the constructor stores the caller's list reference as it
     * is, without copying it.
     */
    private List<STBURLElementTO> list;

    public STBURLCategoryTO(String idName, Map<String, String> names, List<STBURLElementTO> list) {
        super(idName, names);
        this.list = list;
    }

    public List<STBURLElementTO> getList() {
        return list;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) return false;
        else if (obj == this) return true;
        else if (obj.getClass() != getClass()) return false;
        else {
            STBURLCategoryTO rhs = (STBURLCategoryTO) obj;
            // super.equals repeats the null and class checks, then compares idName and names; the
            // list comparison is order-sensitive, so children [a, b] differ from [b, a].
            return new EqualsBuilder().appendSuper(super.equals(obj))
                                      .append(this.list, rhs.list)
                                      .isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Both seeds are odd, as HashCodeBuilder requires; the fields match those used in equals.
        return new HashCodeBuilder(77, 53).appendSuper(super.hashCode())
                                          .append(this.list)
                                          .toHashCode();
    }

    @Override
    public String toString() {

        String listStr = "[";
        // Needs a non-null list; each child adds its text and a comma, so two children print as
        // "[x,y,]".
        for (STBURLElementTO elem:this.list) {
            listStr += elem.toString() + ",";
        }
        listStr += "]";

        return "(" + super.toString() + " | " +
                     "list: " + listStr + ")";
    }

}
