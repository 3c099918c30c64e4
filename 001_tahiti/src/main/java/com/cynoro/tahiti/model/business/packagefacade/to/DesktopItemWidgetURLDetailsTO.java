/*
 * Wraps a URL widget desktop item, with its url and refreshSecs value, as a details object. The
 * superclass keeps all state, and equals, hashCode and toString here only pass its results through
 * commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetURLTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemWidgetURLDetailsTO extends DesktopItemWidgetURLTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    /**
     * refreshSecs is a boxed Integer forwarded as is, so a null reaches the superclass unchanged.
     */
    public DesktopItemWidgetURLDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String url, Integer refreshSecs) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, url, refreshSecs);
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemWidgetURLDetailsTO) ) return false;
        DesktopItemWidgetURLDetailsTO castOther = (DesktopItemWidgetURLDetailsTO) other;
        return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
    }

    @Override
	public int hashCode() {
        // With the builder's 17 and 37 constants, a superclass hash of 100 yields 629 + 100 = 729.
        return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .toString();
    }

}
