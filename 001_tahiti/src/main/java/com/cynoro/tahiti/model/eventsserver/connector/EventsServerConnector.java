package com.cynoro.tahiti.model.eventsserver.connector;

import com.cynoro.tahiti.model.eventsserver.eventsserver.to.EventsServerTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.net.HTTPUtils;
import com.cynoro.util.utils.StringUtils;
import com.cynoro.util.websocket.WebSocketClient;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Conector con las instancias del componente "eventsserver" que forman parte de la infraestructura de vodkatv
 * 
 *
 */
public class EventsServerConnector {

    private final Logger logger = LoggerFactory.getLogger(getClass());    
    
    // Timeout "por defecto" para las peticiones http a las instancias de eventsserver
    final private Integer HTTP_TIMEOUT = new Integer(10000);
    
    /**
     * Starts empty. Until init is called, sendMsg throws and every other method does nothing.
     */
    private Collection<EventsServerTO> eventsServerTOs;
    /**
     * This list grows with each startObserverConnection call and is never cleared.
     * stopObserverConnection closes every client ever added.
     */
    private Collection<WebSocketClient> webSocketClients;

    /**
     * Constructor
     *
     */
    private EventsServerConnector() {
    	eventsServerTOs = new ArrayList<>();
    	webSocketClients = new ArrayList<>();
    }
    
    private static class EventsServerConnectorHolder {
		private static EventsServerConnector INSTANCE = null;

    }
    static { 
    	// The instance is created once, when this class is loaded, and it is never replaced.
    	EventsServerConnectorHolder.INSTANCE = new EventsServerConnector();
    }
    
    /**
	 * Devuelve una instancia del observer de los servidores de eventos
	 * @return
	 */
	public static EventsServerConnector getInstance() {
		return EventsServerConnectorHolder.INSTANCE;
	}

    /**
     * Establece las instancias de eventsserver con las que trabaja el conector
     * 
     * @param eventsServerTOs Instancias de eventsserver
     */
    public void init(Collection<EventsServerTO> eventsServerTOs) {
		// Keeps the caller's collection itself, so later changes to it change which servers are
		// used. A null value makes every later method fail with NullPointerException.
		this.eventsServerTOs = eventsServerTOs;
	}
    
    /**
     * Inicia la conexión por websockets con las instancias de eventsserver
     * 
     * @param esl Listener que recibe los eventos
     * @throws InternalErrorException
     */
    public void startObserverConnection(EventsServerListener esl) throws InternalErrorException {

    	// Servers without an internal host or websocket port are skipped without any log entry.
    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getInternalWsPort() == null) {
				continue;
			}

			String uriAsString = new StringBuilder("ws://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getInternalWsPort()).toString();
			URI uri;
			try {
				uri = new URI(uriAsString);
				WebSocketClient webSocketClient = new WebSocketClient(uri, esl);
				// The client is added before start(), so stopObserverConnection also covers it.
				webSocketClients.add(webSocketClient);
				webSocketClient.start();
			} catch (URISyntaxException e) {
				logger.error(new StringBuilder("EventsServerConnector: Incorrect URI ").append(uriAsString).toString(), e);
			}
    	}
    }
    
    /**
     * Cierra las conexiones con los sockets
     * 
     * @throws InternalErrorException
     */
    public void stopObserverConnection() throws InternalErrorException {
    	// Close errors are ignored, so one failing client does not keep the rest from being
    	// closed.
    	for(WebSocketClient webSocketClient : webSocketClients) {
			try {
				webSocketClient.close();
			} catch (IOException e) {
			}
    	}
    }
    
    /**
     * Envía un mensaje a través de http a todas las instancias de eventserver para que avisen al identificador de sesión indicado
     * 
     * @param deviceSessionId Identificador de sesión del dispositivo al que hablar
     * @param msg Mensaje a enviar
     * @return Array de respuestas de los eventsservers al publicar el mensaje
     * @throws ExternalSystemNotConfiguredException Si no hay ningún eventserver configurado
     * @throws IOException
     */
    public JSONArray sendMsg(String deviceSessionId, JSONObject msg) throws ExternalSystemNotConfiguredException, IOException {
    	
    	// Only an empty list throws. A list where every server is skipped returns an empty array.
    	if (eventsServerTOs.isEmpty()) {
			throw new ExternalSystemNotConfiguredException(ExternalSystemNotConfiguredException.EVENTS_SERVER);
		}

    	JSONArray result = new JSONArray();
    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
			
			String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/msg").toString();
			JSONObject data = new JSONObject();
			// The body has the form {"to": deviceSessionId, "msg": msg}.
			data.put("to", deviceSessionId);
			data.put("msg", msg);
			
			// An IOException from any server propagates. Earlier servers have already received the
			// message, and their replies are lost.
			String response = HTTPUtils.doPost(urlStr, data.toString(), null, "application/json", HTTP_TIMEOUT, HTTP_TIMEOUT);
			// Each reply must parse as a JSON object.
			result.add(JSONObject.fromObject(response));
    	}
    	return result;
    }
    
    /**
     * Devuelve la lista de clientes que están conectados a todos los eventsservers activos
     *
     * @return Array de clientes con sus ids de sesión
     * @throws IOException
     */
    public JSONArray findConnectedClients() throws IOException {

    	// There is no empty check here. With no servers, an empty array is returned.
    	JSONArray result = new JSONArray();
    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
	    	String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/connectedclients").toString();
			String response = HTTPUtils.doGet(urlStr, null, null, HTTP_TIMEOUT, HTTP_TIMEOUT);
			// Each reply must parse as a JSON array, and its elements are appended. A client
			// connected to two servers appears twice.
			result.addAll(JSONArray.toCollection(JSONArray.fromObject(response)));
    	}
    	
		return result;
    }

    /**
     * Autoriza el sessionId indicado en los eventsservers.
     * 
     * @param authorizedDeviceSessionTO SessionId a autorizar y fecha/hora límite de la autorización.
     *        El valor "null" en validUntil autoriza indefinidamente
     */
    public void addAuthorizedDeviceSession(AuthorizedDeviceSessionTO authorizedDeviceSessionTO){
    	
    	// A null argument throws NullPointerException before any request is sent.
    	String deviceSessionId=authorizedDeviceSessionTO.getDeviceSessionId();
    	Calendar validUntil=authorizedDeviceSessionTO.getValidUntil();

    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
			String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/authorizedclients").toString();

			JSONObject data = new JSONObject();
			data.put("id", deviceSessionId);
			// A present value is sent as milliseconds since the epoch. A missing field means no
			// time limit.
			if (validUntil != null) {
				data.put("validUntil", Long.valueOf(validUntil.getTimeInMillis()));
			}
			// A failure is logged for that server only, and the loop continues. The caller is not
			// told about it.
			try {
				HTTPUtils.doPost(urlStr, data.toString(), null, "application/json", HTTP_TIMEOUT, HTTP_TIMEOUT);
			} catch (IOException e) {
				logger.warn(new StringBuilder("EventsServerConnector: Error adding device session identifier ").append(deviceSessionId).append(" to events server connector").toString());
			}
    	}
    }
    
    /**
     * Autoriza los sessionId indicados en los eventsservers,
     * definiendo las fechas limite para cada una de las sesiones a autorizar.
     * 
     * Se permite el valor "null" en el atributo "validUntil" para autorizar indefinidamente
     * 
     * @param authorizedDeviceSessionTOs Sesiones a autorizar
     */
    public void addAuthorizedDeviceSessions(Collection<AuthorizedDeviceSessionTO> authorizedDeviceSessionTOs){
    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
	    	String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/authorizedclients").toString();

			// The same array is rebuilt for every server. An empty collection still posts "[]".
			JSONArray deviceSessions = new JSONArray();
			for (AuthorizedDeviceSessionTO authorizedDeviceSessionTO : authorizedDeviceSessionTOs) {
				String deviceSessionId=authorizedDeviceSessionTO.getDeviceSessionId();
				Calendar validUntil=authorizedDeviceSessionTO.getValidUntil();

				JSONObject data = new JSONObject();
				data.put("id", deviceSessionId);
				if (validUntil != null) {
					data.put("validUntil", Long.valueOf(validUntil.getTimeInMillis()));
				}
				deviceSessions.add(data);
			}
			
			try {
				HTTPUtils.doPost(urlStr, deviceSessions.toString(), null, "application/json", HTTP_TIMEOUT, HTTP_TIMEOUT);
			} catch (IOException e) {
				logger.warn(new StringBuilder("EventsServerConnector: Error adding device session identifiers ").append(deviceSessions).append(" to events server connector").toString());
			}
    	}
    }

    /**
     * Actualiza la fecha/hora límite de autorización del sessionId indicado en los eventsservers
     * 
     * @param authorizedDeviceSessionTO SessionId a actualizar y fecha/hora límite de la autorización.
     *        El valor "null" en validUntil autoriza indefinidamente
     * 
     */
	public void updateAuthorizedDeviceSession(AuthorizedDeviceSessionTO authorizedDeviceSessionTO){

		String deviceSessionId=authorizedDeviceSessionTO.getDeviceSessionId();
		Calendar validUntil=authorizedDeviceSessionTO.getValidUntil();

    	for(EventsServerTO eventsServerTO : eventsServerTOs) {

			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
			// For example, ".../authorizedclients/abc". The id is appended exactly as given.
			String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/authorizedclients/").append(deviceSessionId).toString();

			// With a null validUntil the body is "{}", which removes the time limit.
			JSONObject data = new JSONObject();
			if (validUntil != null) {
				data.put("validUntil", Long.valueOf(validUntil.getTimeInMillis()));
			}
			
			try {
				HTTPUtils.put(urlStr, "application/json", data.toString(), null, HTTP_TIMEOUT, HTTP_TIMEOUT);
			} catch (IOException e) {
				logger.warn(new StringBuilder("EventsServerConnector: Error updating device session identifier ").append(deviceSessionId).append(" in events server connector").toString());
			}
    	}
    }
	
    /**
     * Elimina el sessionId indicado de los eventsservers
     * 
     * @param deviceSessionId SessionId a borrar
     * 
     */
    public void deleteAuthorizedDeviceSession(String deviceSessionId) {
    	for(EventsServerTO eventsServerTO : eventsServerTOs) {
    		
			if (StringUtils.emptyOrNull(eventsServerTO.getInternalHost()) || eventsServerTO.getHttpPort() == null) {
				continue;
			}
	    	String urlStr = new StringBuilder("http://").append(eventsServerTO.getInternalHost()).append(":").append(eventsServerTO.getHttpPort()).append("/authorizedclients/").append(deviceSessionId).toString();
			
			try {
				// As with the other updates, a failure is logged and the next server is still
				// called.
				HTTPUtils.delete(urlStr, null, HTTP_TIMEOUT, HTTP_TIMEOUT);
			} catch (IOException e) {
				logger.warn(new StringBuilder("EventsServerConnector: Error deleting device session identifier ").append(deviceSessionId).append(" from events server connector").toString());
			}
    	}	    	
    }

}
