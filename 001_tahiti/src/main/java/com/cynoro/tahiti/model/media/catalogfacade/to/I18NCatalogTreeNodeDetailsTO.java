package com.cynoro.tahiti.model.media.catalogfacade.to;

import com.cynoro.tahiti.catalog.catalogmanagerfacade.to.CatalogTreeNodeDetailsTO;
import com.cynoro.tahiti.catalog.catalogtreenodename.to.CatalogTreeNodeNameTO;

import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * A TO that wraps a catalog tree node & their current language name if it exists 
 */
public class I18NCatalogTreeNodeDetailsTO extends CatalogTreeNodeDetailsTO {

	/**
	 * Constructor
	 * 
	 * @param catalogTreeName the catalog tree name
	 * @param catalogTreeNodeId the catalog tree node id
	 * @param parentCatalogTreeNodeId the parent catalog tree node id
	 * @param catalogTreeNodeNameId the name id of the catalog node
	 * @param position the position of the catalog
	 * @param children the children of the catalog
	 * @param catalogTreeNodeNameTO the current locale catalog TO
	 */
	public I18NCatalogTreeNodeDetailsTO(String catalogTreeName, Long catalogTreeNodeId,
			Long parentCatalogTreeNodeId, String catalogTreeNodeNameId,
			int position,
			Collection<? extends CatalogTreeNodeDetailsTO> children,
			CatalogTreeNodeNameTO catalogTreeNodeNameTO) {
		// The raw cast lets a collection of any subtype, such as these I18N TOs, reach the parent
		// constructor, at the cost of an unchecked warning.
		super(catalogTreeName, catalogTreeNodeId, parentCatalogTreeNodeId,
				catalogTreeNodeNameId, position, (Collection) children);
		this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
	}
	
	
	/**
	 * @return the catalogTreeNodeNameTO
	 */
	public CatalogTreeNodeNameTO getCatalogTreeNodeNameTO() {
		return catalogTreeNodeNameTO;
	}


	/**
	 * @param catalogTreeNodeNameTO the catalogTreeNodeNameTO to set
	 */
	public void setCatalogTreeNodeNameTO(CatalogTreeNodeNameTO catalogTreeNodeNameTO) {
		this.catalogTreeNodeNameTO = catalogTreeNodeNameTO;
	}


	/**
	 * Name in the current language. It may be null; the commons-lang builders below accept null
	 * here.
	 */
	private CatalogTreeNodeNameTO catalogTreeNodeNameTO;

	/**
	 * Serialized instances only read back while this value stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/** {@inheritDoc} */
	@Override
	public boolean equals(Object other) {
		if (!(other instanceof I18NCatalogTreeNodeDetailsTO))
			return false;

		I18NCatalogTreeNodeDetailsTO castOther = (I18NCatalogTreeNodeDetailsTO) other;

		// Two objects are equal only when the parent fields and the name TO both match. A plain
		// parent instance passed as other is never equal to this one.
		return new EqualsBuilder().appendSuper(super.equals(other))
				.append(catalogTreeNodeNameTO,
						castOther.catalogTreeNodeNameTO).isEquals();
	}

	/** {@inheritDoc} */
	@Override
	public int hashCode() {
		// This uses the same fields as equals, so objects that are equal get the same hash.
		return new HashCodeBuilder().appendSuper(super.hashCode())
				.append(catalogTreeNodeNameTO).toHashCode();
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
				.appendSuper(super.toString())
				.append("catalogTreeNodeNameTO", catalogTreeNodeNameTO)
				.toString();
	}	
	
}
