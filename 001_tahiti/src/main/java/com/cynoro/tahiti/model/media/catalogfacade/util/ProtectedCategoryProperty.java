/*
 * Reads a two-state protection flag from a catalog tree node, where it is stored under the key
 * COLLECTION_PROTECTED_PROPERTY. getByCatalogTreeNodeTO fetches the node's value and passes it to
 * getByRepresentation, which returns NOT_PROTECTED for any value that does not exactly equal one
 * of the two representations.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;

public enum ProtectedCategoryProperty {
        
        PROTECTED("PROTECTED"),
        NOT_PROTECTED("NOT_PROTECTED");
        
        private String representation;
        
        private ProtectedCategoryProperty(String representation) {
                this.representation = representation;
        }
        
        public String getRepresentation() {
                return representation;
        }
        
        public String toString() {
                return representation;
        }
        
        public static String getPropertyName() {
                return "COLLECTION_PROTECTED_PROPERTY";
        }
        
        public static ProtectedCategoryProperty getDefault() {
                return NOT_PROTECTED;
        }
        
        /**
         * Only the exact strings "PROTECTED" and "NOT_PROTECTED" select a constant; "protected",
         * an empty string or null all give NOT_PROTECTED.
         */
        public static ProtectedCategoryProperty getByRepresentation(String representation) {
                for (ProtectedCategoryProperty property : values()) {
                        if (property.getRepresentation().equals(representation)) {
                                return property;
                        }
                }
                
                return getDefault();
        }
        
        public static ProtectedCategoryProperty getByCatalogTreeNodeTO(CatalogTreeNodeTO catalogTreeNodeTO) {
                
                // Stays empty when the node lacks the property, so a missing entry reads as not
                // protected.
                String propertyAsString = "";
                
                if (catalogTreeNodeTO.getProperty(ProtectedCategoryProperty.getPropertyName()) != null) {
                        propertyAsString = catalogTreeNodeTO.getProperty(ProtectedCategoryProperty.getPropertyName()).getValue();
                }
                
                return ProtectedCategoryProperty.getByRepresentation(propertyAsString);
        }
        
}
