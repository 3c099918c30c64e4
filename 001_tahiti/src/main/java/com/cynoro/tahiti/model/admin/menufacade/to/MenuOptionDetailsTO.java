/*
 * Carries one menu option and its nested child options as a tree, and is bound to XML as the
 * "menuOption" element. There are no setters, so values arrive through the six-argument
 * constructor or, after the no-argument constructor, through JAXB filling the fields directly.
 * Equality and hashing use the same six fields, including the children list. Because of that, two
 * options match only when their whole subtrees match.
 */
package com.cynoro.tahiti.model.admin.menufacade.to;

import com.cynoro.tahiti.model.admin.menuoption.to.MenuOptionType;
import com.cynoro.util.dao.I18NAttribute;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Field access lets JAXB read and write the private fields without accessors, and the public
 * no-argument constructor lets it create instances when unmarshalling.
 */
@XmlRootElement(name = "menuOption")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MenuOptionDetailsTO implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String id;
    private I18NAttribute labelI18N;
    private I18NAttribute helpMessageI18N;
    private MenuOptionType type;
    private String path;
    /**
     * The children list holds the same type, so equals, hashCode and toString descend through
     * every nested level.
     */
    private List<MenuOptionDetailsTO> children;

    public MenuOptionDetailsTO() {
    }

    public MenuOptionDetailsTO(String id, I18NAttribute labelI18N, I18NAttribute helpMessageI18N,
	    MenuOptionType type, String path, List<MenuOptionDetailsTO> children) {
	this.id = id;
	this.labelI18N = labelI18N;
	this.helpMessageI18N = helpMessageI18N;
	this.type = type;
	this.path = path;
	this.children = children;
    }

    public String getId() {
	return id;
    }

    public I18NAttribute getLabelI18N() {
	return labelI18N;
    }

    public I18NAttribute getHelpMessageI18N() {
	return helpMessageI18N;
    }

    public MenuOptionType getType() {
	return type;
    }

    public String getPath() {
	return path;
    }

    public List<MenuOptionDetailsTO> getChildren() {
	return children;
    }

    @Override
    public boolean equals(Object other) {
	// The instanceof test also returns false for null, and it accepts subclass instances.
	if (!(other instanceof MenuOptionDetailsTO)) {
	    return false;
	}
	MenuOptionDetailsTO castOther = (MenuOptionDetailsTO) other;
	return new EqualsBuilder().append(id, castOther.id).append(labelI18N, castOther.labelI18N)
		.append(helpMessageI18N, castOther.helpMessageI18N).append(type, castOther.type)
		.append(path, castOther.path).append(children, castOther.children).isEquals();
    }

    @Override
    public int hashCode() {
	// Uses the same fields in the same order as equals, so equal objects give equal hash codes.
	return new HashCodeBuilder().append(id).append(labelI18N).append(helpMessageI18N).append(type).append(path)
		.append(children).toHashCode();
    }

    @Override
    public String toString() {
	// appendSuper adds Object's class name and identity hash before the field values.
	return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
		.append("id", this.id).append("labelI18N", this.labelI18N)
		.append("helpMessageI18N", this.helpMessageI18N).append("type", this.type).append("path", this.path)
		.append("children", this.children).toString();
    }
}
