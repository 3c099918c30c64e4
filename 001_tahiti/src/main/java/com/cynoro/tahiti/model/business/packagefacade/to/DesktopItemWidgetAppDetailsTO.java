/*
 * Extends a widget-app desktop item with the application details object it points to, stored here
 * beside the appId passed to the superclass. The extra object takes part in equality, hashing and
 * the text form. Each is built on top of the superclass result with commons-lang builders.
 */
package com.cynoro.tahiti.model.business.packagefacade.to;

import com.cynoro.tahiti.model.application.application.to.ApplicationDetailsTO;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemWidgetAppTO;
import com.cynoro.util.dao.I18NAttribute;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DesktopItemWidgetAppDetailsTO extends DesktopItemWidgetAppTO implements DesktopItemDetailsTO {

    private static final long serialVersionUID = 1L;

    private ApplicationDetailsTO applicationTO;

    public DesktopItemWidgetAppDetailsTO(Long id, Long desktopId, Long userDesktopId, int x, int y, int width, int height, String title, I18NAttribute titleI18n, String iconFocus, String iconBlur, boolean userItem, boolean focusable, String appId, ApplicationDetailsTO applicationTO) {        
        super(id, desktopId, userDesktopId, x, y, width, height, title, titleI18n, iconFocus, iconBlur, userItem, focusable, appId);
        this.applicationTO = applicationTO;
    }

    /**
     * The declared return type is the wider ApplicationTO, so callers that need the details type
     * must cast the stored ApplicationDetailsTO.
     */
    public ApplicationTO getApplicationTO() {
        return applicationTO;
    }

    @Override
	public boolean equals(Object other) {
        if ( !(other instanceof DesktopItemWidgetAppDetailsTO) ) return false;
        DesktopItemWidgetAppDetailsTO castOther = (DesktopItemWidgetAppDetailsTO) other;
        // Two null applications count as equal; otherwise ApplicationDetailsTO's own equals
        // decides after the superclass check.
        return new EqualsBuilder().appendSuper(super.equals(castOther)).append(applicationTO, castOther.applicationTO).isEquals();
    }

    @Override
	public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(applicationTO).toHashCode();
    }

    @Override
	public String toString() {
        // Appends the application under the label applicationTO after the superclass fields; a
        // null one prints with the style's null text.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
            .appendSuper(super.toString())
            .append("applicationTO", applicationTO)
            .toString();
    }

}
