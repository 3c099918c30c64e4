package com.cynoro.tahiti.model.configuration.player.util;

import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.util.exceptions.InternalErrorException;

import java.io.Reader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.exolab.castor.builder.binding.PlayerConfiguration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;

/**
 * Parser of player configuration XML documents
 * to <code>PlayerConfigurationTO</code> objects using Castor Library.
 */
public class PlayerConfigurationParser {
    /**
     * Method used for parsing from reader to <code>PlayerConfigurationTO</code>
     * object. Errors found at parsing time converted to
     * <code>ExternalActionMessage</code> objects and added the parameter
     * externalActionMessages.
     * 
     * @param reader which contains a player configuration XML document
     * @param externalActionMessages parameter to store all the errors found at parsing time.
     * @return <code>PlayerConfigurationTO</code> object built from the reader
     * @throws InternalErrorException thrown when an error occurs to unmarshal the XML document that configures the player.
     */
    public static PlayerConfigurationTO parse(
            Reader reader,
            Collection<ExternalActionMessage> externalActionMessages)
            throws InternalErrorException {

        // A new context and unmarshaller are created on every call, so no Castor state is shared
        // between parses.
        XMLContext context = new XMLContext();
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // This binds the document to PlayerConfiguration, which the cast below depends on.
        unmarshaller.setClass(PlayerConfiguration.class);

        PlayerConfiguration playerConfiguration = null;
        // Malformed or invalid XML aborts the parse with InternalErrorException. It is not
        // reported through externalActionMessages.
        try {
            playerConfiguration = (PlayerConfiguration) unmarshaller
                    .unmarshal(reader);
        } catch (MarshalException marshalException) {
            throw new InternalErrorException(marshalException);
        } catch (ValidationException validationException) {
            throw new InternalErrorException(validationException);
        }

        // Validating playerProtocol
        if (playerConfiguration.getPlayerProtocol() == null) {
            // The params map is keyed by field name. A missing protocol maps that key to null.
            Map<String, String> params = new HashMap<String, String>();
            params.put("playerProtocol", null);
            // Protocol problems are only collected here. The method carries on and still builds
            // the result.
            externalActionMessages.add(new ExternalActionMessage(
                    new ActionMessage("errors.required"), "required", params));
        } else if (!PlayerProtocolEnum.exists(playerConfiguration
                .getPlayerProtocol())) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("playerProtocol", playerConfiguration
                    .getPlayerProtocol());
            externalActionMessages.add(new ExternalActionMessage(
                    new ActionMessage("errors.invalid"), "invalid_value",
                    params));
        }

        // This is returned even when protocol messages were added, so callers must inspect
        // externalActionMessages before trusting the result.
        return new PlayerConfigurationTO(
                playerConfiguration.getPlayerConfigurationId(),
                PlayerProtocolEnum.fromString(playerConfiguration
                        .getPlayerProtocol()), playerConfiguration
                        .getPreBufferMillis(),
                playerConfiguration.getInactivityNotificationTimeMinutes());
    }
}
