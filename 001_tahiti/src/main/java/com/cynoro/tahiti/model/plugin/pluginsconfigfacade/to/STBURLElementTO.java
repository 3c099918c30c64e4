/*
 * Abstract base for the items in a URL configuration: an identifier string plus a map of names,
 * shared by categories and URLs. Subclasses call its equals, hashCode and toString and extend each
 * one with their own fields.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public abstract class STBURLElementTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String idName;
    /**
     * Stored by reference, so later changes the caller makes to the map show through here.
     */
    protected Map<String, String> names;

    protected STBURLElementTO(String idName, Map<String, String> names) {
        this.idName = idName;
        this.names = names;
    }

    public String getIdName() {
        return idName;
    }

    public Map<String, String> getNames() {
        return names;
    }

    @Override
    public boolean equals(Object obj) {

        // The getClass check means a category and a URL never compare equal, even with the same
        // idName and names.
        if (obj == null) return false;
        else if (obj == this) return true;
        else if (obj.getClass() != getClass()) return false;
        else {
            STBURLElementTO rhs = (STBURLElementTO) obj;
            return new EqualsBuilder().append(this.idName, rhs.idName)
                                      .append(this.names, rhs.names)
                                      .isEquals();
        }
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(99, 35).append(this.idName)
                                          .append(this.names)
                                          .toHashCode();
    }

    @Override
    public String toString() {

        String namesStr = "[";
        // HashMap iteration order is not fixed, so pairs may print in any order; a map holding
        // en=Home prints "[en=Home,]". Needs a non-null names map.
        for (String name:this.names.keySet()) {
            namesStr += name + "=" + this.names.get(name) + ",";
        }
        namesStr += "]";

        // No surrounding parentheses here, because each subclass wraps this text in its own.
        return "idName: " + this.idName + " | " +
               "names: " + namesStr;
    }
}
