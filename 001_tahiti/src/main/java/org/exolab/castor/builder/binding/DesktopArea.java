/*
 * Holds one desktop area as bean properties: its ids, its type as text, its position and size, two
 * translated texts and a name. Every field starts null and takes whatever its setter is given,
 * with no check of range or consistency.
 */
package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop area. Its type is the name of a DesktopAreaType constant.
 */
public class DesktopArea {

    private Long desktopAreaId;

    private Long desktopId;

    /**
     * Text rather than the enum, so any string is accepted and stored here.
     */
    private String desktopAreaType;

    /**
     * Integer here, while DesktopItem holds its coordinates and size as Long, so code moving
     * values between the two must convert.
     */
    private Integer x;

    private Integer y;

    private Integer height;

    private Integer width;

    /**
     * Typed as I18n, so any of its kinds, or a plain I18n, can be set here.
     */
    private I18n backgroundI18n;

    private I18n textI18n;

    private String name;

    public Long getDesktopAreaId() {
        return desktopAreaId;
    }

    public void setDesktopAreaId(Long desktopAreaId) {
        this.desktopAreaId = desktopAreaId;
    }

    public Long getDesktopId() {
        return desktopId;
    }

    public void setDesktopId(Long desktopId) {
        this.desktopId = desktopId;
    }

    public String getDesktopAreaType() {
        return desktopAreaType;
    }

    public void setDesktopAreaType(String desktopAreaType) {
        this.desktopAreaType = desktopAreaType;
    }

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public I18n getBackgroundI18n() {
        return backgroundI18n;
    }

    public void setBackgroundI18n(I18n backgroundI18n) {
        this.backgroundI18n = backgroundI18n;
    }

    public I18n getTextI18n() {
        return textI18n;
    }

    public void setTextI18n(I18n textI18n) {
        this.textI18n = textI18n;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
