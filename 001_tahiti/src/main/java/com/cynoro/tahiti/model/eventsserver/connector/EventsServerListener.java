/*
 * Base WebSocket handler that turns events-server messages into callbacks. onMessage parses each
 * message as JSON, reads its code and data, and dispatches on the code. On init it answers the
 * handshake, reports every client the events servers list as connected through onDeviceConnected,
 * and then pushes the sessions of all valid auth tokens to those servers. Connect and disconnect
 * events pass the session id to the subclass hooks. It reads the EventsServerConnector singleton,
 * whose server list must already be set through init.
 */
package com.cynoro.tahiti.model.eventsserver.connector;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.websocket.WebSocketClient;
import com.cynoro.util.websocket.WebSocketMessageHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Obtiene los eventos lanzados por los eventsservers
 * 
 *
 */
public abstract class EventsServerListener implements WebSocketMessageHandler {
    
    /**
     * Final, so subclasses only implement the two hooks. A message with no code, or with an
     * unknown one, leaves event unmatched and is ignored.
     */
    @Override
    public final void onMessage(String message, WebSocketClient webSocketClient) throws InternalErrorException {
    	
        JSONObject json = JSONObject.fromObject(message);

        String event = null;
        if (json.containsKey("code")) {
        	event = json.getString("code");
        }
        
        JSONObject data = null;
        if (json.containsKey("data")) {
        	data = json.getJSONObject("data");
        }
        
        if ("init".equals(event)) {
    		sendInitResponse(webSocketClient);
    		initializeConnectedDevices();
    		sendAuthorizedDeviceSessions();
        } else if ("client_connected".equals(event)) {
        	if (data.containsKey("id")) {
    			onDeviceConnected(data.getString("id"));
        	}
        } else if ("client_disconnected".equals(event)) {
        	if (data.containsKey("id")) {
    			onDeviceDisconnected(data.getString("id"));
        	}
        }
    }

    private void sendInitResponse(WebSocketClient webSocketClient) throws InternalErrorException {

		JSONObject initResponse = new JSONObject();
    	initResponse.put("code", "init");
		JSONObject initDataResponse = new JSONObject();
		// Reply takes the form {"code":"init","data":{"id":...}} with a fixed identifier.
		initDataResponse.put("id", "vodkatv");
    	initResponse.put("data", initDataResponse);
		try {
			webSocketClient.sendMessage(initResponse.toString());
		} catch (IOException ioe) {
			// Wraps the send failure in the checked exception onMessage declares.
			throw new InternalErrorException(ioe);
		}
    }
    
    private void initializeConnectedDevices() throws InternalErrorException {
    	try {
    		EventsServerConnector eventsServerConnector = EventsServerConnector.getInstance();
			// Queries every configured events server over HTTP, not only the one that sent init,
			// and merges their client lists.
			JSONArray clients = eventsServerConnector.findConnectedClients();
			for(int i = 0; i < clients.size(); i++) {
	    		JSONObject client = clients.getJSONObject(i);
	    		if (client.containsKey("id")) {
	    			String id = client.getString("id");
	    			onDeviceConnected(id);
	    		}
	    	}
		} catch (IOException e) {
		}
    }
    
    private void sendAuthorizedDeviceSessions() throws InternalErrorException {
    	EventsServerConnector eventsServerConnector = EventsServerConnector.getInstance();
    	AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory.getDelegate();
    	
    	Collection<AuthTokenTO> validAuthTokenTOs = authTokenFacadeDelegate.findValidAuthTokens();
    	Collection<AuthorizedDeviceSessionTO> authorizedDeviceSessionTOs = new ArrayList<>();
    	for(AuthTokenTO authTokenTO : validAuthTokenTOs) {
    		// Each token's finish date becomes the authorization limit. A null finish date
    		// authorizes without limit, because the connector then omits validUntil.
    		authorizedDeviceSessionTOs.add(new AuthorizedDeviceSessionTO(authTokenTO.getDeviceSessionId(), authTokenTO.getFinishDate()));
    	}
    	// Sends one batched POST per events server, and the connector only logs a failed post.
    	eventsServerConnector.addAuthorizedDeviceSessions(authorizedDeviceSessionTOs);
    }
    
    public abstract void onDeviceConnected(String deviceSessionId) throws InternalErrorException;
    public abstract void onDeviceDisconnected(String deviceSessionId) throws InternalErrorException;

}
