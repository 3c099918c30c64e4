/*
 * Wraps a media-playlist desktop item, with its playlistId and elementId, as a details object. The
 * superclass holds all state, and this class's equals, hashCode and toString defer to it through
 * the commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaPlaylistTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaPlaylistDetailsTO extends DesktopItemMediaPlaylistTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    public DesktopItemMediaPlaylistDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String playlistId, String elementId) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, playlistId, elementId);
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemMediaPlaylistDetailsTO) ) return false;
        DesktopItemMediaPlaylistDetailsTO castOther = (DesktopItemMediaPlaylistDetailsTO) other;
        // The outcome is exactly what the superclass equals returns for the cast object, since
        // this class appends no fields of its own.
        return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
    }

    @Override
	public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
    }

    @Override
	public String toString() {
        // The field section of the superclass string is copied into a multi-line block headed by
        // this object's class name, so the subclass shows even though no fields are added here.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .toString();
    }

}
