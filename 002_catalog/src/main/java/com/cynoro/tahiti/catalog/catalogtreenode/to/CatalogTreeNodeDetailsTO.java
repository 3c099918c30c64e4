/*
 * Extends the node transfer object with a collection of child detail nodes, so one instance can
 * hold a whole subtree. toString, equals and hashCode build on the superclass versions and then
 * add the children, descending recursively through the subtree.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.to;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class CatalogTreeNodeDetailsTO extends CatalogTreeNodeTO {
	
	/**
	 * Held by reference as passed in; it may be null, and no copy is made on get or set.
	 */
	private Collection<CatalogTreeNodeDetailsTO> children;

	public CatalogTreeNodeDetailsTO(String catalogTreeName,
			Long catalogTreeNodeId,
			Long parentCatalogTreeNodeId,
			String catalogTreeNodeNameId, int position, Map<String, CatalogTreeNodePropertyTO> properties,
			Collection<CatalogTreeNodeDetailsTO> children) {
		super(catalogTreeName, catalogTreeNodeId, 
				parentCatalogTreeNodeId, catalogTreeNodeNameId,
				position, properties);
		this.children = children;
	}
	
	/**
	 * The superclass constructor used here starts the node with an empty property map instead of
	 * one supplied by the caller.
	 */
	public CatalogTreeNodeDetailsTO(String catalogTreeName,
			Long catalogTreeNodeId,
			Long parentCatalogTreeNodeId,
			String catalogTreeNodeNameId, int position, 
			Collection<CatalogTreeNodeDetailsTO> children) {
		super(catalogTreeName, catalogTreeNodeId, 
				parentCatalogTreeNodeId, catalogTreeNodeNameId, position);
		this.children = children;
	}
	
	public Collection<CatalogTreeNodeDetailsTO> getChildren() {
		return this.children;
	}
	
	public void setChildren(Collection<CatalogTreeNodeDetailsTO> children) {
		this.children = children;
	}
	
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
            return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            		.appendSuper(super.toString())
                    .append("children", children).toString();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CatalogTreeNodeDetailsTO)) {
            return false;
        }
        CatalogTreeNodeDetailsTO castOther = (CatalogTreeNodeDetailsTO) other;
        // Children are compared with their own equals, so two subtrees are equal only if every
        // level matches; whether child order matters depends on the collection type passed in.
        return new EqualsBuilder().appendSuper(super.equals(other)).append(children, castOther.children)
                .isEquals();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
            // Mixes the children in after the superclass hash so that objects equal under equals
            // hash alike.
            return new HashCodeBuilder()
                    .appendSuper(super.hashCode()).append(children).toHashCode();
    }
}
