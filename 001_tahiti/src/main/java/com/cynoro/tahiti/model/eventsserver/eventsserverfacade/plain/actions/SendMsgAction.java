/*
 * Sends a JSON message from the sender, identified by an auth token, to one target device session
 * through the EventsServerConnector. The server's per-entry results become either a success TO or
 * an exception. Each constructor takes the target in one form, either a device id or a session id.
 * When only the device id is given, execute resolves the session id from that device's last valid
 * auth token before sending. The message carries the action, the sender's session id and, when
 * values is non-empty, a details object.
 */
package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.eventsserver.connector.EventsServerConnector;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.exceptions.DeviceNotConnectedException;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.to.EventsServerResultTO;
import com.cynoro.tahiti.model.util.exceptions.ExternalSystemNotConfiguredException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.SimplePlainAction;

import java.io.IOException;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class SendMsgAction implements SimplePlainAction<EventsServerResultTO> {

    private String action;
    private String fromAuthToken;
    /**
     * Exactly one of toDeviceId and toDeviceSessionId is set by a constructor. Execute may fill in
     * the other one.
     */
    private Long toDeviceId;
    private String toDeviceSessionId;
    private Map<String, Object> values;

    public SendMsgAction(
            String action, String fromAuthToken, Long toDeviceId,
            Map<String, Object> values) {

        this.action = action;
        this.fromAuthToken = fromAuthToken;
        this.toDeviceId = toDeviceId;
        this.values = values;

    }

    public SendMsgAction(
            String action, String fromAuthToken, String toDeviceSessionId,
            Map<String, Object> values) {

        this.action = action;
        this.fromAuthToken = fromAuthToken;
        this.toDeviceSessionId = toDeviceSessionId;
        this.values = values;

    }

    @Override
    public EventsServerResultTO execute()
            throws InternalErrorException, DeviceNotConnectedException,
                    InstanceNotFoundException,
                    ExternalSystemNotConfiguredException {

        AuthTokenFacadeDelegate authTokenFacadeDelegate =
                AuthTokenFacadeDelegateFactory.getDelegate();

        AuthTokenTO fromAuthTokenTO =
                authTokenFacadeDelegate.findAuthTokenByToken(fromAuthToken);

        if (toDeviceId != null) {

            AuthTokenTO toAuthTokenTO =
                    authTokenFacadeDelegate.findLastValidAuthTokenByDeviceId(
                        toDeviceId);

            // The device id is resolved through its last valid token, so the message goes to that
            // token's session.
            toDeviceSessionId = toAuthTokenTO.getDeviceSessionId();

        }

        JSONObject msg = new JSONObject();

        msg.put("action", action);
        msg.put("fromDeviceSessionId", fromAuthTokenTO.getDeviceSessionId());

        if (values.size() > 0) {
            JSONObject details = new JSONObject();
            for (String key : values.keySet()) {
                details.put(key, values.get(key));
            }
            msg.put("details", details);
        }

        boolean deviceNotConnected = false;
        String unknownError = null;

        try {

            JSONArray result = EventsServerConnector.getInstance().sendMsg(
                toDeviceSessionId, msg);

            // The first entry whose result is "ok" returns success at once. For example, results
            // [client_not_connected, ok] succeed at index 1. Other entries are only recorded, and
            // when there are several unknown results only the last one is kept.
            for (int i = 0; i < result.size(); i++) {

                JSONObject jsonObject = result.getJSONObject(i);

                String opResult = jsonObject.getString("result");

                if ("ok".equals(opResult)) {
                    return new EventsServerResultTO(true);
                } else {
                    if ("client_not_connected".equals(opResult)) {
                        deviceNotConnected = true;
                    } else {
                        unknownError = opResult;
                    }
                }

            }

        } catch (IOException ioe) {
            // Transport failures from the connector are wrapped as InternalErrorException.
            throw new InternalErrorException(ioe);
        }

        // A not-connected entry takes precedence over any unknown error. When only a session id
        // was given, the device id for the exception is looked up from that session's auth token.
        // An empty result array leads to the else branch with unknownError still null.
        if (deviceNotConnected) {
            if (toDeviceId == null) {
                AuthTokenTO toAuthTokenTO =
                        authTokenFacadeDelegate.findAuthTokenByDeviceSessionId(
                            toDeviceSessionId);
                toDeviceId = toAuthTokenTO.getDeviceId();
            }
            throw new DeviceNotConnectedException(toDeviceId);

        } else {
            throw new InternalErrorException(new Exception(unknownError));
        }
    }
}
