package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of the areas of a desktop, in document order.
 */
public class DesktopAreas {

    private List<DesktopArea> desktopArea = new ArrayList<DesktopArea>();

    public List<DesktopArea> getDesktopArea() {
        return desktopArea;
    }

    public void addDesktopArea(DesktopArea desktopArea) {
        this.desktopArea.add(desktopArea);
    }
}
