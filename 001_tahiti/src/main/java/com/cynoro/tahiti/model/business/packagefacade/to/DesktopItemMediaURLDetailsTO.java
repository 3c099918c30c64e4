/*
 * Holds a media-URL desktop item as a details object. Every constructor argument, including the
 * url, passes unchanged and in order to the superclass, which owns the state. Equality, hash and
 * text form are all the superclass's, wrapped in commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemMediaURLTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemMediaURLDetailsTO extends DesktopItemMediaURLTO implements DesktopItemDetailsTO {

    /**
     * Changing this value makes previously serialized instances fail to deserialize into this
     * class.
     */
    private static final long serialVersionUID = 1L;

    public DesktopItemMediaURLDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String url) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, url);
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemMediaURLDetailsTO) ) return false;
        DesktopItemMediaURLDetailsTO castOther = (DesktopItemMediaURLDetailsTO) other;
        return new EqualsBuilder().appendSuper(super.equals(castOther)).isEquals();
    }

    @Override
	public int hashCode() {
        // Equal objects keep equal hashes because equals and hashCode both rest only on the
        // superclass results.
        return new HashCodeBuilder().appendSuper(super.hashCode()).toHashCode();
    }

    @Override
	public String toString() {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .toString();
    }

}
