/*
 * Carries a media-file desktop item as a details object. Every constructor argument goes straight
 * to the superclass, which holds all the state. The equals, hashCode and toString methods only
 * wrap the superclass results in the commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaFileTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaFileDetailsTO extends DesktopItemMediaFileTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    public DesktopItemMediaFileDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String fileType, String device, String path, String fileName) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, fileType, device, path, fileName);
    }

    @Override
	public boolean equals(Object other) {
        // instanceof is false for null, so null and objects of unrelated classes are unequal
        // without the superclass being asked.
        if ( !(other instanceof DesktopItemMediaFileDetailsTO) ) return false;
        DesktopItemMediaFileDetailsTO castOther = (DesktopItemMediaFileDetailsTO) other;
        return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
    }

    @Override
	public int hashCode() {
        // The default builder starts at 17 with multiplier 37, so the result is 17 * 37 plus the
        // superclass hash: a superclass hash of 5 gives 634, with int overflow wrapping.
        return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .toString();
    }

}
