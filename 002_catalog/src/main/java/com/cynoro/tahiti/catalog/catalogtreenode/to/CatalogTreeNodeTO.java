/*
 * Carries one catalog tree node between the DAO layer and its callers: tree name, database id,
 * parent id (null for a root), name id, sibling position and a map of properties keyed by property
 * key. A position equal to INVALID_POSITION tells the DAO's create to append the node after its
 * last sibling. setProperty builds property objects tied to the current node id, which is still
 * null before the node is stored; create then passes them to the property DAO together with the
 * generated id. equals, hashCode and toString cover the same six fields.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.to;

import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 *
 * Transfer object for a node of a catalog tree.
 * 
 */
public class CatalogTreeNodeTO implements Serializable {

	private static final long serialVersionUID = -8796473187031009392L;
	
	/**
	 * Marker for a position that has not been set
	 */
	public static int INVALID_POSITION= -1;
	
	/**
	 * The name of the tree
	 */
	private String catalogTreeName;
	
	/**
	 * The identifier of the node
	 */
	private Long 	catalogTreeNodeId;

	/**
	 * The identifier of the parent node
	 */
	private Long	parentCatalogTreeNodeId;
	
	/**
	 * The identifier of the tree node name
	 */
	private String	catalogTreeNodeNameId;
	
	/**
	 * The position of the node
	 */
	private int		position;
	
	/**
	 * The properties of the node
	 */
	private Map<String, CatalogTreeNodePropertyTO> properties;
		
	/**
	 * The property map is stored by reference as given, so later changes by the caller show
	 * through, and a null map is allowed because getProperty and setProperty cope with null.
	 */
	public CatalogTreeNodeTO(String catalogTreeName,
			Long catalogTreeNodeId, 
			Long parentCatalogTreeNodeId,
			String catalogTreeNodeNameId, int position,
			Map<String, CatalogTreeNodePropertyTO> properties) {
		this.catalogTreeName = catalogTreeName;
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.parentCatalogTreeNodeId = parentCatalogTreeNodeId;
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
		this.position = position;
		this.properties = properties;
	}
	
	/**
	 * Starts with an empty map so properties can be added without a null check.
	 */
	public CatalogTreeNodeTO(String catalogTreeName,
			Long catalogTreeNodeId, 
			Long parentCatalogTreeNodeId,
			String catalogTreeNodeNameId, int position) {
		this.catalogTreeName = catalogTreeName;
		this.catalogTreeNodeId = catalogTreeNodeId;
		this.parentCatalogTreeNodeId = parentCatalogTreeNodeId;
		this.catalogTreeNodeNameId = catalogTreeNodeNameId;
		this.position = position;
		this.properties = new HashMap<String, CatalogTreeNodePropertyTO>();
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * Static accessor for the same marker that create in the DAO compares positions against.
	 */
	public static int getINVALID_POSITION() {
		return INVALID_POSITION;
	}
	
	public String getCatalogTreeName() {
		return catalogTreeName;
	}
	
	public void setCatalogTreeName(String catalogTreeName) {
		this.catalogTreeName = catalogTreeName;
	}
	
	/**
	 * There is no setter for the id; a stored node's id reaches this type only through a
	 * constructor, as the DAO does after reading the generated key.
	 */
	public Long getCatalogTreeNodeId() {
		return catalogTreeNodeId;
	}

	public void setParentCatalogTreeNodeId(Long parentCatalogTreeNodeId) {
		this.parentCatalogTreeNodeId = parentCatalogTreeNodeId;
	}
	
	public Long getParentCatalogTreeNodeId() {
		return parentCatalogTreeNodeId;
	}

	public String getCatalogTreeNodeNameId() {
		return catalogTreeNodeNameId;
	}
	
	public Map<String, CatalogTreeNodePropertyTO> getProperties() {
		return properties;
	}
	
	public void setProperties(Map<String, CatalogTreeNodePropertyTO> properties) {
		this.properties= properties;
	}
	
	/**
	 * Returns null both when there is no map and when the key is absent.
	 */
	public CatalogTreeNodePropertyTO getProperty(String key) {
		if (properties != null) {
			return properties.get(key);
		}
		return null;
	}
	
	/**
	 * Creates the map on first use and replaces any entry for the same key. Each value is wrapped
	 * with the id -1 and this node's current id; for example, setProperty("color", "red") on an
	 * unsaved node maps "color" to a property holding -1, null, "color" and "red".
	 */
	public void setProperty(String key, String value) {
		if (properties == null) {
			properties = new HashMap<String, CatalogTreeNodePropertyTO>();
		}
		properties.put(key, new CatalogTreeNodePropertyTO(new Long(-1),
				this.catalogTreeNodeId, key, value));
	}
	
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
            return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                    .append("catalogTreeName", this.catalogTreeName)
                    .append("catalogTreeNodeId", this.catalogTreeNodeId)
                    .append("parentCatalogTreeNodeId", this.parentCatalogTreeNodeId)
                    .append("catalogTreeNodeNameId", this.catalogTreeNodeNameId)
                    .append("position", this.position)
                    .append("properties", this.properties).toString();
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {
        // Compares all six fields, the property maps by Map.equals, so two nodes that differ only
        // in one property value are unequal.
        if (!(other instanceof CatalogTreeNodeTO)) {
            return false;
        }
        CatalogTreeNodeTO castOther = (CatalogTreeNodeTO) other;
        return new EqualsBuilder().append(catalogTreeName, castOther.catalogTreeName)
                .append(catalogTreeNodeId, castOther.catalogTreeNodeId)
				.append(parentCatalogTreeNodeId, castOther.parentCatalogTreeNodeId)
				.append(catalogTreeNodeNameId, castOther.catalogTreeNodeNameId)
				.append(position, castOther.position)
				.append(properties, castOther.properties)
                .isEquals();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
            // Uses the same fields as equals, keeping equal objects at equal hash codes.
            return new HashCodeBuilder()
            		.append(catalogTreeName)
                    .append(catalogTreeNodeId)
                    .append(parentCatalogTreeNodeId)
                    .append(catalogTreeNodeNameId)
                    .append(position)
                    .append(properties)
					.toHashCode();
    }

}
