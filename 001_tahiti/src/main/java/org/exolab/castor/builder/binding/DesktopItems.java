package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of the items of a desktop, in document order. Each item is written with the
 * xsi:type of its kind, so it reads back as the same kind.
 */
public class DesktopItems {

    private List<DesktopItem> desktopItem = new ArrayList<DesktopItem>();

    public List<DesktopItem> getDesktopItem() {
        return desktopItem;
    }

    public void addDesktopItem(DesktopItem desktopItem) {
        this.desktopItem.add(desktopItem);
    }
}
