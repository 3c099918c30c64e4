/*
 * Describes a single URL leaf in the configuration: the inherited id and names plus an address and
 * four CSS position and size strings. Values are set once in the constructor and only read
 * afterwards, since there are no setters. equals, hashCode and toString cover every field,
 * starting from the inherited ones.
 */
package com.cynoro.tahiti.model.plugin.pluginsconfigfacade.to;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class STBURLTO extends STBURLElementTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    /**
     * The four CSS values are plain strings and are never parsed or checked here; STBURLUtils
     * fills them with random integer strings such as "-42".
     */
    private String topCSS;
    private String leftCSS;
    private String widthCSS;
    private String heightCSS;

    /**
     * top, left, width and height go to topCSS, leftCSS, widthCSS and heightCSS in that order;
     * since all are strings, swapped arguments at a call site compile without complaint.
     */
    public STBURLTO(String idName, Map<String, String> names,
                    String url, String top, String left, String width, String height)
    {
        super(idName, names);
        this.url = url;
        this.topCSS = top;
        this.leftCSS = left;
        this.widthCSS = width;
        this.heightCSS = height;
    }

    public String getUrl() {
        return url;
    }

    public String getTopCSS() { return topCSS; }

    public String getLeftCSS() { return leftCSS; }

    public String getWidthCSS() { return widthCSS; }

    public String getHeightCSS() { return heightCSS; }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) return false;
        else if (obj == this) return true;
        else if (obj.getClass() != getClass()) return false;
        else {
            STBURLTO rhs = (STBURLTO) obj;
            // Every field joins the comparison after the inherited check, so two URLs that differ
            // only in heightCSS are not equal.
            return new EqualsBuilder().appendSuper(super.equals(obj))
                                      .append(this.url, rhs.url)
                                      .append(this.topCSS, rhs.topCSS)
                                      .append(this.leftCSS, rhs.leftCSS)
                                      .append(this.widthCSS, rhs.widthCSS)
                                      .append(this.heightCSS, rhs.heightCSS)
                                      .isEquals();
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, keeping equal objects on equal hash codes; both seeds
        // are odd, as the builder requires.
        return new HashCodeBuilder(31, 21).appendSuper(super.hashCode())
                                          .append(this.url)
                                          .append(this.topCSS)
                                          .append(this.leftCSS)
                                          .append(this.widthCSS)
                                          .append(this.heightCSS)
                                          .toHashCode();
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation.
        return "(" + super.toString() + " | " +
               "url: " + this.url + " | " +
               "topCSS: " + this.topCSS + " | " +
               "leftCSS: " + this.leftCSS + " | " +
               "widthCSS: " + this.widthCSS + " | " +
               "heightCSS: " + this.heightCSS + ")";
    }
}
