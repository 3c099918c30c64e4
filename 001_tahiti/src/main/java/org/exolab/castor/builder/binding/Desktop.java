package org.exolab.castor.builder.binding;

/**
 * XML binding of a desktop: its id, title, items and areas. Castor maps it by introspection;
 * DesktopParser converts it from and to DesktopTO.
 */
public class Desktop {

    private Long desktopId;

    private String title;

    private DesktopItems desktopItems;

    private DesktopAreas desktopAreas;

    public Long getDesktopId() {
        return desktopId;
    }

    public void setDesktopId(Long desktopId) {
        this.desktopId = desktopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DesktopItems getDesktopItems() {
        return desktopItems;
    }

    public void setDesktopItems(DesktopItems desktopItems) {
        this.desktopItems = desktopItems;
    }

    public DesktopAreas getDesktopAreas() {
        return desktopAreas;
    }

    public void setDesktopAreas(DesktopAreas desktopAreas) {
        this.desktopAreas = desktopAreas;
    }
}
