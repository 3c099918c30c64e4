/*
 * Supplies the key under which the number of returned assets is stored.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

public class NumberOfReturnedAssetsProperty {
        
        public static String getPropertyName() {
                return "NUMBER_OF_RETURNED_ASSETS";
        }
        
}
