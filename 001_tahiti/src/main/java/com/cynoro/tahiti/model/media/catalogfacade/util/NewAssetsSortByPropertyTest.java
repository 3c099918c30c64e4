/*
 * Checks that every constant's representation maps back to that same constant, which also requires
 * the representations to be distinct, since a duplicate would make the lookup return the earlier
 * constant.
 */
package com.cynoro.tahiti.model.media.catalogfacade.util;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class NewAssetsSortByPropertyTest {
        
        private NewAssetsSortByProperty[] properties;
        
        @Before
        public void setUp() throws Exception {
                
                this.properties = NewAssetsSortByProperty.values();
        }
        
        @Test
        public void testGetByRepresentation() {
                for (int i=0; i<properties.length; i++) {
                        Assert.assertEquals(properties[i], NewAssetsSortByProperty.getByRepresentation(properties[i].getRepresentation()));
                }
        }
        
}
