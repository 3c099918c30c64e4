/*
 * Extends a plug-in desktop item with the plug-in configuration object it refers to, kept beside
 * the configuration id and app id that go to the superclass. Equality, hash and text form combine
 * the superclass results with this extra object. Two items with the same superclass state but
 * different configurations therefore differ.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemPlugInTO;
import com.cynoro.tahiti.model.plugin.pluginconfiguration.to.PlugInConfigurationTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemPlugInDetailsTO extends DesktopItemPlugInTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    /**
     * Set only in the constructor and never replaced; it may be null, which equals, hashCode and
     * toString all accept.
     */
    private PlugInConfigurationTO plugInConfigurationTO;

    public DesktopItemPlugInDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String plugInConfigurationId, String appId, PlugInConfigurationTO plugInConfigurationTO) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, plugInConfigurationId, appId);
        this.plugInConfigurationTO = plugInConfigurationTO;
    }

    public PlugInConfigurationTO getPlugInConfigurationTO() {
        return plugInConfigurationTO;
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemPlugInDetailsTO) ) return false;
        DesktopItemPlugInDetailsTO castOther = (DesktopItemPlugInDetailsTO) other;
        // The builder treats two null configurations as equal and a null against a non-null one as
        // unequal; otherwise the configuration's own equals decides.
        return new EqualsBuilder().appendSuper(super.equals(castOther)).append(plugInConfigurationTO, castOther.plugInConfigurationTO).isEquals();
    }

    @Override
	public int hashCode() {
        // With superclass hash s and configuration hash c the result is (629 + s) * 37 + c, and a
        // null configuration adds 0.
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(plugInConfigurationTO).toHashCode();
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .append("plugInConfigurationTO", plugInConfigurationTO)
            .toString();
    }

}
