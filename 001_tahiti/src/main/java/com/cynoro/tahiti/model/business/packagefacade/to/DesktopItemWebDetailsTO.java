/*
 * Presents a web desktop item, identified by its url, as a details object. All state lives in the
 * superclass, and the overrides here return the superclass's equality, hash and text through
 * commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWebTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemWebDetailsTO extends DesktopItemWebTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    /**
     * Arguments keep the superclass's order, so the compiler cannot catch a mix-up among the int
     * values x, y, width and height.
     */
    public DesktopItemWebDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String url) {
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, url);
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemWebDetailsTO) ) return false;
        DesktopItemWebDetailsTO castOther = (DesktopItemWebDetailsTO) other;
        // A subclass instance also passes the instanceof test, so the answer then rests wholly on
        // the superclass comparison.
        return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
    }

    @Override
	public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .toString();
    }

}
