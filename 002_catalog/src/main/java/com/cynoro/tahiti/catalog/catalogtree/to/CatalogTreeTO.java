package com.cynoro.tahiti.catalog.catalogtree.to;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * La clase que representa los árboles de clasificación.
 * 
 */

@SuppressWarnings("serial")
public class CatalogTreeTO implements Serializable{

	/**
	 * Identificador del árbol.
	 * */
	private String catalogTreeName;

	/**
	 * Lista de nodos del árbol.
	 * */
	private Collection<CatalogTreeNodeTO> catalogTreeNodeTOs;


	/**
	 * Crea una instancia de CatalogTreeTO.
	 * @param catalogTreeName - nombre del árbol.
	 * @param catalogTreeNodeTOs - nodos del árbol.
	 */
	public CatalogTreeTO(String catalogTreeName, 
			Collection<CatalogTreeNodeTO> catalogTreeNodeTOs) {
		// The collection is stored by reference, so later changes by the caller show through the
		// getter and change equals and hashCode.
		this.catalogTreeName = catalogTreeName;
		this.catalogTreeNodeTOs = catalogTreeNodeTOs;
	}


	/**
	 * Obtiene los nodos del árbol de clasificación.
	 * @return lista con nodos de árbol.
	 */
	public Collection<CatalogTreeNodeTO> getCatalogTreeNodeTOs() {
		return this.catalogTreeNodeTOs;
	}


	/**
	 * Obtiene el identificador del árbol de clasificación.
	 * @return nombre del árbol.
	 */
	public String getCatalogTreeName() {
		return this.catalogTreeName;
	}
    
    
	@Override
	public String toString() {

		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.append("catalogTreeName", catalogTreeName)
				.append("catalogTreeNodeTOs", catalogTreeNodeTOs).toString();
	}
	

    @Override
    public boolean equals(Object other) {

        // Also rejects null, since instanceof is false for it.
        if (!(other instanceof CatalogTreeTO)) {
            return false;
        }

        CatalogTreeTO castOther = (CatalogTreeTO) other;

        // Nodes are compared with the collection's own equals, so for lists the node order
        // matters.
        return new EqualsBuilder().append(catalogTreeName,
                castOther.catalogTreeName).append(catalogTreeNodeTOs,
                castOther.catalogTreeNodeTOs).isEquals();
    }



    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, which keeps the two consistent.
        return new HashCodeBuilder().append(catalogTreeName)
                .append(catalogTreeNodeTOs).toHashCode();
    }
}
