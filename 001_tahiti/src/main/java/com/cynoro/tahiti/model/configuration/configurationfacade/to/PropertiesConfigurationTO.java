package com.cynoro.tahiti.model.configuration.configurationfacade.to;

import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;

import java.io.Serializable;
import java.util.Locale;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * The Class PropertiesConfigurationTO.
 */
public class PropertiesConfigurationTO implements Serializable {

    /**
     * Fixed at 1, so adding or removing fields does not change the stream ID; incompatible changes
     * surface only as read failures.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is optional and nothing here checks for null, so consumers must handle any of
     * them being absent.
     */
    private MetaServerConfigurationTO metaServerConfigurationTO;
    private GenericPropertiesTO genericPropertiesTO;
    /**
     * Locale compares by language, country and variant, so two separately built but equal locales
     * match.
     */
    private Locale clientsLocale;
    private AlarmsConfigurationTO alarmsConfigurationTO;
    private SearchConfigurationTO searchConfigurationTO;
    private PCPropertiesTO pcPropertiesTO;
    private PurchaseConfigTO purchaseConfigTO;

    /**
     * Instantiates a new properties configuration to.
     */
    public PropertiesConfigurationTO() {
        // Leaves every field null; the setters fill them in afterwards.
        super();
    }

    /**
     * Instantiates a new properties configuration to.
     * 
     * @param metaServerConfigurationTO
     *            the meta server configuration to
     * @param genericPropertiesTO
     *            the generic properties to
     * @param clientsLocale
     *            the clients locale
     * @param alarmsConfigurationTO
     *            the alarms configuration to
     * @param searchConfigurationTO
     *            the search configuration to
     * @param pcPropertiesTO
     *            the pc properties to
     * @param purchaseConfigTO
     *            the purchase config to
     */
    public PropertiesConfigurationTO(MetaServerConfigurationTO metaServerConfigurationTO,
            GenericPropertiesTO genericPropertiesTO, Locale clientsLocale, AlarmsConfigurationTO alarmsConfigurationTO,
            SearchConfigurationTO searchConfigurationTO, PCPropertiesTO pcPropertiesTO, PurchaseConfigTO purchaseConfigTO) {
        // References are stored as passed, not copied, so the nested objects stay shared with the
        // caller.
        super();
        this.metaServerConfigurationTO = metaServerConfigurationTO;
        this.genericPropertiesTO = genericPropertiesTO;
        this.clientsLocale = clientsLocale;
        this.alarmsConfigurationTO = alarmsConfigurationTO;
        this.searchConfigurationTO = searchConfigurationTO;
        this.pcPropertiesTO = pcPropertiesTO;
        this.purchaseConfigTO = purchaseConfigTO;
    }

    /**
     * Gets the meta server configuration to.
     * 
     * @return the meta server configuration to
     */
    public MetaServerConfigurationTO getMetaServerConfigurationTO() {
        return this.metaServerConfigurationTO;
    }

    /**
     * Sets the meta server configuration to.
     * 
     * @param metaServerConfigurationTO
     *            the new meta server configuration to
     */
    public void setMetaServerConfigurationTO(MetaServerConfigurationTO metaServerConfigurationTO) {
        // Every setter changes a field used by equals and hashCode. Changing an instance held as a
        // HashMap key or in a HashSet leaves it under the old hash, where lookups no longer find
        // it.
        this.metaServerConfigurationTO = metaServerConfigurationTO;
    }

    /**
     * Gets the generic properties to.
     * 
     * @return the generic properties to
     */
    public GenericPropertiesTO getGenericPropertiesTO() {
        return this.genericPropertiesTO;
    }

    /**
     * Sets the generic properties to.
     * 
     * @param genericPropertiesTO
     *            the new generic properties to
     */
    public void setGenericPropertiesTO(GenericPropertiesTO genericPropertiesTO) {
        this.genericPropertiesTO = genericPropertiesTO;
    }

    /**
     * Gets the clients locale.
     * 
     * @return the clients locale
     */
    public Locale getClientsLocale() {
        return this.clientsLocale;
    }

    /**
     * Sets the clients locale.
     * 
     * @param clientsLocale
     *            the new clients locale
     */
    public void setClientsLocale(Locale clientsLocale) {
        this.clientsLocale = clientsLocale;
    }

    /**
     * Gets the alarms configuration to.
     * 
     * @return the alarms configuration to
     */
    public AlarmsConfigurationTO getAlarmsConfigurationTO() {
        return this.alarmsConfigurationTO;
    }

    /**
     * Sets the alarms configuration to.
     * 
     * @param alarmsConfigurationTO
     *            the new alarms configuration to
     */
    public void setAlarmsConfigurationTO(AlarmsConfigurationTO alarmsConfigurationTO) {
        this.alarmsConfigurationTO = alarmsConfigurationTO;
    }

    /**
     * Gets the search configuration to.
     * 
     * @return the search configuration to
     */
    public SearchConfigurationTO getSearchConfigurationTO() {
        return this.searchConfigurationTO;
    }

    /**
     * Sets the search configuration to.
     * 
     * @param searchConfigurationTO
     *            the new search configuration to
     */
    public void setSearchConfigurationTO(SearchConfigurationTO searchConfigurationTO) {
        this.searchConfigurationTO = searchConfigurationTO;
    }

    /**
     * Gets the pc properties to.
     * 
     * @return the pc properties to
     */
    public PCPropertiesTO getPcPropertiesTO() {
        return this.pcPropertiesTO;
    }

    /**
     * Sets the pc properties to.
     * 
     * @param pcPropertiesTO
     *            the new pc properties to
     */
    public void setPcPropertiesTO(PCPropertiesTO pcPropertiesTO) {
        this.pcPropertiesTO = pcPropertiesTO;
    }

    /**
     * @return the {@link #purchaseConfigTO}
     */
    public PurchaseConfigTO getPurchaseConfigTO() {
        return this.purchaseConfigTO;
    }

    /**
     * @param purchaseConfigTO
     *            the PurchaseConfigTO to set
     */
    public void setPurchaseConfigTO(PurchaseConfigTO purchaseConfigTO) {
        this.purchaseConfigTO = purchaseConfigTO;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof PropertiesConfigurationTO))
            return false;
        PropertiesConfigurationTO castOther = (PropertiesConfigurationTO) other;
        // This is a deep comparison: each nested TO uses its own equals, so equality is only as
        // precise as theirs. All seven fields must match, with null matching only null.
        return new EqualsBuilder().append(this.metaServerConfigurationTO, castOther.metaServerConfigurationTO)
                .append(this.genericPropertiesTO, castOther.genericPropertiesTO)
                .append(this.clientsLocale, castOther.clientsLocale)
                .append(this.alarmsConfigurationTO, castOther.alarmsConfigurationTO)
                .append(this.searchConfigurationTO, castOther.searchConfigurationTO)
                .append(this.pcPropertiesTO, castOther.pcPropertiesTO)
                .append(this.purchaseConfigTO, castOther.purchaseConfigTO).isEquals();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Covers the same seven fields as equals. Add any new field to both, or equal objects may
        // hash differently.
        return new HashCodeBuilder().append(this.metaServerConfigurationTO).append(this.genericPropertiesTO)
                .append(this.clientsLocale).append(this.alarmsConfigurationTO).append(this.searchConfigurationTO)
                .append(this.pcPropertiesTO).append(this.purchaseConfigTO).toHashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Nested TOs print with their own toString, so their multi-line blocks appear inside this
        // one.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                .append("metaServerConfigurationTO", this.metaServerConfigurationTO)
                .append("genericPropertiesTO", this.genericPropertiesTO).append("clientsLocale", this.clientsLocale)
                .append("alarmsConfigurationTO", this.alarmsConfigurationTO)
                .append("searchConfigurationTO", this.searchConfigurationTO)
                .append("pcPropertiesTO", this.pcPropertiesTO).append("purchaseConfigTO", this.purchaseConfigTO)
                .toString();
    }

}
