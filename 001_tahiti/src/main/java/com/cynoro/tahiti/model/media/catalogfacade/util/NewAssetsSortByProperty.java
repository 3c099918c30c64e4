/*
 * Maps a string stored on a catalog tree node under the key SORT_BY_NEW_PROPERTY to one of four
 * sort choices, each carrying a fixed metadata id and a string form. getByCatalogTreeNodeTO reads
 * the node's value and hands it to getByRepresentation, which falls back to TITLE whenever no
 * constant matches.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

public enum NewAssetsSortByProperty {
        
        ID(8, "ID"),
        TITLE(1, "TITLE"),
        CREATION_DATE(2, "CREATION_DATE"),
        DATE(3, "DATE");
        
        private int metadataId;
        
        private String representation;
        
        private NewAssetsSortByProperty(int metadataId, String representation) {
                this.metadataId = metadataId;
                this.representation = representation;
        }
        
        public int getMetadataId() {
                return metadataId;
        }
        
        public String getRepresentation() {
                return representation;
        }
        
        public String toString() {
                return representation;
        }
        
        public static String getPropertyName() {
                return "SORT_BY_NEW_PROPERTY";
        }
        
        public static NewAssetsSortByProperty getDefault() {
                return TITLE;
        }
        
        /**
         * Matching is exact and case-sensitive: "DATE" gives DATE, while "date", an empty string
         * or null gives TITLE, since String.equals returns false for null.
         */
        public static NewAssetsSortByProperty getByRepresentation(String representation) {
                for (NewAssetsSortByProperty property : values()) {
                        if (property.getRepresentation().equals(representation)) {
                                return property;
                        }
                }
                
                return getDefault();
        }
        
        public static NewAssetsSortByProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
                
                // A node without the property leaves the empty string here, which matches no
                // constant and so yields the default.
                String propertyAsString = "";
                
                if (catalogTreeNodeTO.getProperty(NewAssetsSortByProperty.getPropertyName()) != null) {
                        propertyAsString = catalogTreeNodeTO.getProperty(NewAssetsSortByProperty.getPropertyName()).getValue();
                }
                
                return NewAssetsSortByProperty.getByRepresentation(propertyAsString);
        }
        
}
