/*
 * Hands out one SQLDesktopSubItemDAO per DesktopItemType, caching each in a static map keyed by
 * the type's toString. The standard implementation is built on the first request for a type.
 * setDAO lets a caller register any implementation for a type, and getDAO then returns that one
 * instead of building its own. getSubtypes lists the five types that getDAO knows how to build.
 */
package com.cynoro.tahiti.model.business.desktopitem.dao;

import com.cynoro.tahiti.model.business.desktopitem.to.DesktopItemType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SQLDesktopSubItemDAOFactory {
    
    private static Map<String, SQLDesktopSubItemDAO> instance = 
            new HashMap<String, SQLDesktopSubItemDAO>();
    
    private SQLDesktopSubItemDAOFactory() { }
    
    public static SQLDesktopSubItemDAO getDAO(DesktopItemType desktopItemType) {
        // For a type outside the five branches below, nothing is put in the map, so the get at the
        // end returns null.
        if (!instance.containsKey(desktopItemType.toString())) {
            if (DesktopItemType.widget.equals(desktopItemType)) {
                instance.put(desktopItemType.toString(), new StandardSQLDesktopItemWidgetDAO());
            } else if (DesktopItemType.media.equals(desktopItemType)) {
                instance.put(desktopItemType.toString(), new StandardSQLDesktopItemMediaDAO());
            } else if (DesktopItemType.web.equals(desktopItemType)) {
                instance.put(desktopItemType.toString(), new StandardSQLDesktopItemWebDAO());
            } else if (DesktopItemType.app.equals(desktopItemType)) {
                instance.put(desktopItemType.toString(), new StandardSQLDesktopItemAppDAO());
            } else if (DesktopItemType.plugin.equals(desktopItemType)) {
                instance.put(desktopItemType.toString(), new StandardSQLDesktopItemPlugInDAO());
            }
        }
        return(instance.get(desktopItemType.toString()));
    }
    
    /**
     * Overwrites any cached instance; storing null keeps the key, so containsKey stays true and
     * getDAO returns null instead of building a new one.
     */
    public static void setDAO(DesktopItemType desktopItemType, SQLDesktopSubItemDAO sqlDesktopSubItemDAO) {
        instance.put(desktopItemType.toString(), sqlDesktopSubItemDAO);
    }
    
    /**
     * Builds a new list on every call, in the same order as the branches of getDAO, so callers may
     * change it freely.
     */
    public static List<DesktopItemType> getSubtypes () {
        List<DesktopItemType> result = new ArrayList<DesktopItemType>();
        result.add(DesktopItemType.widget);
        result.add(DesktopItemType.media);
        result.add(DesktopItemType.web);
        result.add(DesktopItemType.app);
        result.add(DesktopItemType.plugin);
        return(result);
    }
    
}
