/*
 * Holds the properties that all desktop item kinds share: ids, position and size, a plain title, a
 * translated title, two icon names and two flags. Each kind adds only its own target fields, so
 * code can read these common fields without knowing an item's kind. Every field is a boxed or
 * reference type left null until set.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of the fields every desktop item has. The kinds of item extend it; a plain
 * DesktopItem is an item of no known kind.
 */
public class DesktopItem {

    private Long desktopItemId;

    private Long desktopId;

    /**
     * Long here, whereas DesktopArea uses Integer for the same position and size fields.
     */
    private Long x;

    private Long y;

    private Long height;

    private Long width;

    /**
     * Kept beside titleI18n; nothing here keeps the two in step, so either, both or neither may be
     * set.
     */
    private String title;

    private I18n titleI18n;

    private String iconFocus;

    private String iconBlur;

    /**
     * Boolean rather than boolean, so a flag can be null as well as true or false.
     */
    private Boolean userItem;

    private Boolean focusable;

    public Long getDesktopItemId() {
        return desktopItemId;
    }

    public void setDesktopItemId(Long desktopItemId) {
        this.desktopItemId = desktopItemId;
    }

    public Long getDesktopId() {
        return desktopId;
    }

    public void setDesktopId(Long desktopId) {
        this.desktopId = desktopId;
    }

    public Long getX() {
        return x;
    }

    public void setX(Long x) {
        this.x = x;
    }

    public Long getY() {
        return y;
    }

    public void setY(Long y) {
        this.y = y;
    }

    public Long getHeight() {
        return height;
    }

    public void setHeight(Long height) {
        this.height = height;
    }

    public Long getWidth() {
        return width;
    }

    public void setWidth(Long width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public I18n getTitleI18n() {
        return titleI18n;
    }

    public void setTitleI18n(I18n titleI18n) {
        this.titleI18n = titleI18n;
    }

    public String getIconFocus() {
        return iconFocus;
    }

    public void setIconFocus(String iconFocus) {
        this.iconFocus = iconFocus;
    }

    public String getIconBlur() {
        return iconBlur;
    }

    public void setIconBlur(String iconBlur) {
        this.iconBlur = iconBlur;
    }

    public Boolean getUserItem() {
        return userItem;
    }

    public void setUserItem(Boolean userItem) {
        this.userItem = userItem;
    }

    public Boolean getFocusable() {
        return focusable;
    }

    public void setFocusable(Boolean focusable) {
        this.focusable = focusable;
    }
}
