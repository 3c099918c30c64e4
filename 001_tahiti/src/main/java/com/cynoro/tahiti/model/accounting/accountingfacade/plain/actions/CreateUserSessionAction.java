/*
 * Creates a user session in an existing room from one input bundle: it checks the room, inserts
 * the session accounting row, stores the guest once the guest checks pass, and then creates the
 * session's accounts. The session must be created first, because the guest and every account are
 * stamped with the id it is given. When the bundle carries no accounts, a default account is
 * created through the accounting facade and read back as account details. The result is a new
 * UserSessionTO built from the created session, the input guest and the created account details.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDetailsDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAO;
import com.cynoro.tahiti.model.accounting.guest.dao.SQLGuestDAOFactory;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.exceptions.DateIsGreaterThanNowException;
import com.cynoro.tahiti.model.util.exceptions.InvalidAttributeValueException;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

/**
 * Action class that creates a new user session in an existing room, together with its guest data and its accounts
 *
 */
public class CreateUserSessionAction implements TransactionalPlainAction<UserSessionTO> {

    /**
     * Input bundle; execute writes the new session id into its guest and into each of its account
     * details, so the caller's objects change.
     */
    private final UserSessionTO userSessionTO;

    public CreateUserSessionAction(UserSessionTO userSessionTO) {
        this.userSessionTO = userSessionTO;
    }

    /**
     * Order matters: room check, then session, then guest, then accounts, since the later steps
     * need the session id produced by the earlier insert.
     */
    @Override
    public UserSessionTO execute(DataConnection dataConnection) throws DuplicateInstanceException,
            InstanceNotFoundException, InternalErrorException, DateIsGreaterThanNowException,
            InvalidAttributeValueException {

        // The facade delegate wraps this action's own DataConnection, so the default-account and
        // account-details creation go through that connection.
        AccountingFacadeDelegate accountingFacadeDelegate =
                AccountingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        SQLSessionAccountingDAO sqlSessionAccountingDAO =
                SQLSessionAccountingDAOFactory.getDAO();
        SQLGuestDAO sqlGuestDAO =
                SQLGuestDAOFactory.getDAO();
        SQLAccountDetailsDAO sqlAccountDetailsDAO =
                SQLAccountDetailsDAOFactory.getDAO();

        SessionAccountingTO sessionAccountingTO = userSessionTO.getSessionAccountingTO();
        GuestTO guestTO = userSessionTO.getGuestTO();
        // May be null or empty; both cases lead to the default-account branch below.
        Collection<AccountDetailsTO> accountDetailsTOs = userSessionTO.getAccountDetailsTOs();

        //Check that the room exists
        if (!existsRoom(dataConnection, sessionAccountingTO.getRoomId())) {
            // A missing room stops the action before anything is written.
            throw new InstanceNotFoundException(sessionAccountingTO.getRoomId(), RoomTO.class
                    .getName(), "roomId");
        }
        //Create the session
        SessionAccountingTO createdSessionAccountingTO = sqlSessionAccountingDAO.create(
                dataConnection.getConnection(), sessionAccountingTO);
        // The guest is linked to the new session before it is validated or stored.
        guestTO.setSessionAccountingId(createdSessionAccountingTO.getSessionAccountingId());
        //Create the guest data if it satisfies the requirements
        if (checkCreateGuestConditions(dataConnection, guestTO)) {
            // The DAO call name indicates its own duplicate check; the email check in
            // checkCreateGuestConditions runs before it.
            sqlGuestDAO.createCheckingDuplicates(dataConnection.getConnection(), guestTO);
        }
        Collection<AccountDetailsTO> createdAccountDetailsTOs = new ArrayList<>();
        // Null and empty are treated the same: exactly one default account is created.
        if (accountDetailsTOs == null || accountDetailsTOs.isEmpty()) {
            //Create a default account if none has been specified
            AccountTO accountTO = accountingFacadeDelegate.createDefaultAccount(createdSessionAccountingTO);
            try {
                // createDefaultAccount returns only an AccountTO, so the details are re-read by
                // its id to build the same return type as the other branch.
                AccountDetailsTO createdAccountDetailsTO = sqlAccountDetailsDAO
                        .findById(dataConnection.getConnection(), accountTO.getAccountId());
                createdAccountDetailsTOs.add(createdAccountDetailsTO);
            } catch (InstanceNotFoundException infe) {
                // The account was just created in this action, so not finding it is reported as an
                // internal error rather than a missing instance.
                throw new InternalErrorException(infe);
            }
        } else {
            //Create all of the given accounts
            for (AccountDetailsTO accountDetailsTO : accountDetailsTOs) {
                // Any session id already set on the input details is overwritten with the new
                // session's id.
                accountDetailsTO.setSessionAccountingId(createdSessionAccountingTO.getSessionAccountingId());
                AccountDetailsTO createdAccountDetailsTO = accountingFacadeDelegate.createAccountDetails(accountDetailsTO);
                createdAccountDetailsTOs.add(createdAccountDetailsTO);
            }
        }

        // The guest returned is the input object with its session id set, not a copy read back
        // from the database.
        return new UserSessionTO(createdSessionAccountingTO, guestTO, createdAccountDetailsTOs);
    }

    /**
     * Returns true once every check passes, and throws on the first failed check, in this order:
     * country code, country of origin, birthday, email. Null fields are skipped, so a guest with
     * only nulls passes.
     */
    private boolean checkCreateGuestConditions(DataConnection dataConnection, GuestTO guestTO) throws InvalidAttributeValueException, DateIsGreaterThanNowException, DuplicateInstanceException, InternalErrorException {
        if(guestTO.getCountryCode() != null &&
                !existsCountryCode(guestTO.getCountryCode())){
            throw new InvalidAttributeValueException("Unexisting country code",
                    guestTO.getCountryCode(),
                    GuestTO.class.getName(),
                    "countryCode");
        }

        if(guestTO.getCountryOfOriginCode() != null &&
                !existsCountryCode(guestTO.getCountryOfOriginCode())){
            throw new InvalidAttributeValueException("Unexisting country code",
                    guestTO.getCountryOfOriginCode(),
                    GuestTO.class.getName(),
                    "countryOfOriginCode");
        }
        // Only a birthday strictly after now fails; a birthday equal to the current instant is
        // accepted.
        if(guestTO.getBirthday() != null && guestTO.getBirthday().after(CalendarUtils.getCalendar())){
            throw new DateIsGreaterThanNowException(guestTO.getBirthday(), GuestTO.class.getName(), "birthday");
        }
        if(guestTO.getEmail() != null){
            SQLGuestDAO sqlGuestDAO=
                    SQLGuestDAOFactory.getDAO();
            try {
                // Finding any guest with this email means the email is taken; only
                // InstanceNotFoundException lets execution go on.
                sqlGuestDAO.findByEmail(dataConnection.getConnection(), guestTO.getEmail());
                throw new DuplicateInstanceException(guestTO.getEmail(),
                        GuestTO.class.getName(),
                        "email");
            } catch (InstanceNotFoundException infe) {
                //Email not found. Continue with execution
            }
        }
        return true;
    }

    private boolean existsCountryCode(String countryCode) {
        // Compares against the two-letter ISO 3166 codes returned by Locale, after uppercasing:
        // "es" matches "ES", but a three-letter code such as "ESP" does not.
        return Arrays.asList(Locale.getISOCountries()).contains(countryCode.toUpperCase());
    }

    /**
     * Checks that the room exists in the system
     * @param dataConnection the current data connection
     * @param roomId the id of the room to be checked
     * @return true if the room exists and false otherwise
     * @throws InternalErrorException
     */
    private boolean existsRoom(DataConnection dataConnection, String roomId) throws InternalErrorException {

        //Invoke MappingFacadeDelegate.findRoomById
        MappingFacadeDelegate mappingFacadeDelegate = MappingFacadeDelegateFactory.getDelegate(new PlainFacadeDataSource(dataConnection));
        // Only InstanceNotFoundException is turned into false; other failures of the lookup
        // propagate as InternalErrorException.
        try {
            mappingFacadeDelegate.findRoomById(roomId);
            return true;
        } catch (InstanceNotFoundException infe){
            //The room does not exist in the database
            return false;
        }
    }


}
