package org.exolab.castor.builder.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * XML binding of a list of desktops, the root element of DesktopParser.toXML(Collection).
 */
public class Desktops {

    private List<Desktop> desktop = new ArrayList<Desktop>();

    public List<Desktop> getDesktop() {
        return desktop;
    }

    public void addDesktop(Desktop desktop) {
        this.desktop.add(desktop);
    }
}
