package com.cynoro.tahiti.model.eventsserver.connector;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Contiene los datos del identificador de sesión de un dispositivo autorizado
 * y de la fecha/hora límite de la autorización (validUntil)
 * 
 *
 */
public class AuthorizedDeviceSessionTO implements Serializable {

	private static final long serialVersionUID = 1L;

    
    private String deviceSessionId;
    
    private Calendar validUntil;
    

    /**
     * A null validUntil means no time limit. The connector then leaves the validUntil field out of
     * the requests it sends.
     */
    public AuthorizedDeviceSessionTO(String deviceSessionId, Calendar validUntil) {
    	this.deviceSessionId = deviceSessionId;
    	this.validUntil = validUntil;
    }
    
    public String getDeviceSessionId() {
    	return deviceSessionId;
    }
    
    public Calendar getValidUntil(){
    	return validUntil;
    }

}
