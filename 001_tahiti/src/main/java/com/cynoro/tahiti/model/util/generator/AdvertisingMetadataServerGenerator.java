/*
 * Produces an advertising metadata server transfer object with random host, port, login and
 * password values and no identifier.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;

import java.util.Random;

public class AdvertisingMetadataServerGenerator {
    private static Random rand = new Random();
    
    public static AdvertisingMetadataServerTO advertisingMetadataServerGenerator() {
    
        String hostMetadataServer = "h" + rand.nextInt(9999);
        // nextInt() spans the whole int range, so the port may be negative or above 65535.
        Integer portMetadataServer = new Integer(rand.nextInt());
        String loginMetadataServer = "l" + rand.nextInt(9999);
        String passwordMetadataServer = "p" + rand.nextInt(9999);
        
        // The identifier is null, leaving it for whoever stores the object to assign.
        return new AdvertisingMetadataServerTO(null, hostMetadataServer, portMetadataServer, loginMetadataServer, passwordMetadataServer);
    }
}
