/*
 * Resets the set-top-box state of every device mapped to the room of a session accounting record.
 * All devices are fetched through the mapping facade on the same connection. Each device in turn
 * gets its STB session flagged new or restarted, and the account's last played media is pointed at
 * the locale's welcome channel when there is one. Its miniguide time and two audio preferences are
 * then upserted from configuration, and its channel-number rows are deleted. The welcome channel
 * and the welcome-screen flag are resolved once before the loop and shared by every device, and
 * the result is always null.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions.UpdateLastPlayedMediaAction;
import com.cynoro.tahiti.model.accounting.accountlastplayedmedia.to.AccountLastPlayedMediaTO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAO;
import com.cynoro.tahiti.model.accounting.accountpreference.dao.SQLAccountPreferenceDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceKey;
import com.cynoro.tahiti.model.accounting.accountpreference.to.AccountPreferenceTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAO;
import com.cynoro.tahiti.model.configuration.welcomechannel.dao.SQLWelcomeChannelDAOFactory;
import com.cynoro.tahiti.model.configuration.welcomechannel.to.WelcomeChannelTO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAO;
import com.cynoro.tahiti.model.provisioning.channelnumber.dao.SQLChannelNumberDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAO;
import com.cynoro.tahiti.model.provisioning.stbsession.dao.SQLSTBSessionDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

/**
 * The constructor sets the fields once and only execute reads them: the session supplies the room,
 * the guest supplies the locale, and the account supplies the id that the preferences and
 * last-played media are stored under.
 */
public class InitSTBSessionAction implements TransactionalPlainAction<Object> {

    private SessionAccountingTO sessionAccountingTO;
    private GuestTO guestTO;
    private AccountTO accountTO;
    
    public InitSTBSessionAction(
            SessionAccountingTO sessionAccountingTO,
            GuestTO guestTO,
            AccountTO accountTO) {
        this.sessionAccountingTO = sessionAccountingTO;
        this.guestTO = guestTO;
        this.accountTO = accountTO;
    }
    
    @Override
    public Object execute(DataConnection connection)
            throws InternalErrorException {
        
        // The delegate wraps the caller's connection, so its device lookup takes part in the same
        // work as the DAO calls below.
        MappingFacadeDelegate mappingFacadeDelegate = 
            MappingFacadeDelegateFactory.getDelegate(
                    new PlainFacadeDataSource(connection));
        SQLSTBSessionDAO sqlSTBSessionDAO = SQLSTBSessionDAOFactory.getDAO();
        SQLChannelNumberDAO sqlSTBChannelNumberDAO = SQLChannelNumberDAOFactory.getDAO();
        SQLWelcomeChannelDAO sqlWelcomeChannelDAO = SQLWelcomeChannelDAOFactory.getDAO();
        SQLAccountPreferenceDAO sqlSTBPreferenceDAO = SQLAccountPreferenceDAOFactory.getDAO();
        
        // A room with no devices leaves the loop empty, so nothing is written and only the
        // welcome-channel and configuration reads happen.
        Collection<DeviceTO> deviceTOs =
            mappingFacadeDelegate.findAllDevicesByRoomId(
                    sessionAccountingTO.getRoomId());
        
        // Falls back from the guest's locale to the default locale, and if neither row exists the
        // value stays null and the last-played media step is skipped for every device.
        WelcomeChannelTO welcomeChannelTO = null;
        try {
            welcomeChannelTO = sqlWelcomeChannelDAO.findByLocale(connection.getConnection(), guestTO.getLocale());
        } catch (InstanceNotFoundException infe) {
            try {
                welcomeChannelTO = sqlWelcomeChannelDAO.findByDefaultLocale(connection.getConnection());
            } catch (InstanceNotFoundException infe2) {
                welcomeChannelTO = null;
            }
        }
        
        // new Boolean(String) is true only for the text true in any letter case, so any other
        // value, such as yes or 1, counts as false, as does a missing parameter.
        boolean withWelcomeScreen = false;
        try {
            withWelcomeScreen = 
                new Boolean(ConfigurationParametersManager.getParameter("WelcomeScreen"));
        } catch (MissingConfigurationParameterException e) {
            withWelcomeScreen = false;
        }

        // The session start date is set to now, except when a welcome screen is displayed
        Calendar now = CalendarUtils.getCalendar();
        
        // Each device goes through its session, last-played media, three preferences and then
        // channel numbers, and an InternalErrorException from any step stops the loop, so the
        // devices after it are not reached by this call.
        for (DeviceTO deviceTO: deviceTOs) {
            try {
                STBSessionTO stbSessionTO = 
                    sqlSTBSessionDAO.findById(
                            connection.getConnection(), deviceTO.getId());
                // With the welcome screen on, the session is marked new and its start date is
                // cleared, and with it off the session is not new and starts now:
                // WelcomeScreen=true gives (true, null), while an absent parameter gives (false,
                // now).
                stbSessionTO.setNewSession(withWelcomeScreen);
                stbSessionTO.setStartDate(!withWelcomeScreen?now:null);
                sqlSTBSessionDAO.update(connection.getConnection(), stbSessionTO);
            } catch (InstanceNotFoundException infe) {
                // A duplicate on create means the row exists despite the failed find, and it is
                // ignored, so that device's session keeps whatever the stored row holds.
                try {
                    sqlSTBSessionDAO.create(connection.getConnection(),
                            new STBSessionTO(deviceTO.getId(), withWelcomeScreen, !withWelcomeScreen?now:null));
                } catch (DuplicateInstanceException die) {}
            }
            
            
            // This runs once per device with the same account and channel, so a room with three
            // devices writes the same last-played entry three times.
            if (welcomeChannelTO != null) {
                AccountLastPlayedMediaTO accountLastPlayedMediaTO =
                    new AccountLastPlayedMediaTO(
                            accountTO.getAccountId(),
                            "television.playlist.all",
                            welcomeChannelTO.getVodkatvChannelId()); 
                UpdateLastPlayedMediaAction action = 
                    new UpdateLastPlayedMediaAction(accountLastPlayedMediaTO);
                action.execute(connection);
            }
            
            String defaultMiniguideTime = null;
            // The miniguide time defaults to 5 seconds
            try {
                defaultMiniguideTime = 
                    ConfigurationParametersManager.getParameter("STBPreference/defaultMiniguideTime");
            } catch (MissingConfigurationParameterException e) {
                defaultMiniguideTime = "5000";
            }
            // Preferences are tied to this device and account, and update is tried first with
            // create only when update reports no row, so running the action again overwrites
            // rather than adds.
            AccountPreferenceTO stbPreferenceTO = 
                new AccountPreferenceTO(
                        null, 
                        deviceTO.getId(), 
                        AccountPreferenceKey.MINIGUIDE_TIME, 
                        defaultMiniguideTime, 
                        accountTO.getAccountId());
            try {
                sqlSTBPreferenceDAO.update(connection.getConnection(), stbPreferenceTO);
            } catch (InstanceNotFoundException infe) {
                try {
                    sqlSTBPreferenceDAO.create(connection.getConnection(), stbPreferenceTO);
                } catch (DuplicateInstanceException e) {
                    // Unlike the session insert, a duplicate here is not tolerated: it is rethrown
                    // as InternalErrorException and ends execute.
                    throw new InternalErrorException(e);
                }
            }
            
            String defaultPrimaryAudio = null;
            String defaultSecondaryAudio = null;
            // Each value is read on its own, and only a missing one falls back to its default.
            try {
                defaultPrimaryAudio = 
                    ConfigurationParametersManager.getParameter("STBPreference/defaultPrimaryAudio");
            } catch (MissingConfigurationParameterException e) {
                defaultPrimaryAudio = "eng";
            }
            try {
                defaultSecondaryAudio = 
                    ConfigurationParametersManager.getParameter("STBPreference/defaultSecondaryAudio");
            } catch (MissingConfigurationParameterException e) {
                defaultSecondaryAudio = "spa";
            }
            // The variable is reused for the next key, and each object goes through its own
            // update/create pair before it is replaced.
            stbPreferenceTO = 
                new AccountPreferenceTO(
                        null, 
                        deviceTO.getId(), 
                        AccountPreferenceKey.PRIMARY_AUDIO, 
                        defaultPrimaryAudio, 
                        accountTO.getAccountId());
            try {
                sqlSTBPreferenceDAO.update(connection.getConnection(), stbPreferenceTO);
            } catch (InstanceNotFoundException infe) {
                try {
                    sqlSTBPreferenceDAO.create(connection.getConnection(), stbPreferenceTO);
                } catch (DuplicateInstanceException e) {
                    throw new InternalErrorException(e);
                }
            }
            stbPreferenceTO = 
                new AccountPreferenceTO(
                        null, 
                        deviceTO.getId(), 
                        AccountPreferenceKey.SECONDARY_AUDIO, 
                        defaultSecondaryAudio, 
                        accountTO.getAccountId());
            try {
                sqlSTBPreferenceDAO.update(connection.getConnection(), stbPreferenceTO);
            } catch (InstanceNotFoundException infe) {
                try {
                    sqlSTBPreferenceDAO.create(connection.getConnection(), stbPreferenceTO);
                } catch (DuplicateInstanceException e) {
                    throw new InternalErrorException(e);
                }
            }
            
            // Removed last, so a failure in an earlier step for this device leaves its channel
            // numbers in place.
            sqlSTBChannelNumberDAO.removeByDeviceId(connection.getConnection(), deviceTO.getId());
        }
        
        // Nothing is returned, so callers run this only for its writes.
        return null;
    }
}
