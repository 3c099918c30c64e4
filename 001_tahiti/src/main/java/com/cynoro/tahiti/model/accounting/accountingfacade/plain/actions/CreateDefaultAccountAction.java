/*
 * Creates the account named AccountTO.DEFAULT_NAME for a session accounting record, with zero
 * credit and one channel-access subscription per ChannelAccessType. Without an explicit collection
 * it subscribes to every enum value; with one, only to the listed types. If the insert reports a
 * duplicate, the action looks for an existing account of that session named DEFAULT_NAME and
 * returns it. If none is found it throws InternalErrorException, so the caller receives either a
 * created or an existing default account.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAO;
import com.cynoro.tahiti.model.accounting.account.dao.SQLAccountDAOFactory;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.ArrayList;
import java.util.Collection;

public class CreateDefaultAccountAction implements TransactionalPlainAction<AccountTO>{

    private SessionAccountingTO sessionAccountingTO;
    /**
     * Stays null when the one-argument constructor is used, which execute treats as subscribing to
     * all channel access types.
     */
    private Collection<ChannelAccessType> channelAccessTypes;

    public CreateDefaultAccountAction(SessionAccountingTO sessionAccountingTO) {
        this.sessionAccountingTO = sessionAccountingTO;
    }

    public CreateDefaultAccountAction(SessionAccountingTO sessionAccountingTO,
            Collection<ChannelAccessType> channelAccessTypes) {
        this.sessionAccountingTO = sessionAccountingTO;
        this.channelAccessTypes = channelAccessTypes;
    }

    @Override public AccountTO execute(DataConnection connection) throws
            InternalErrorException {

        SQLAccountDAO sqlAccountDAO = SQLAccountDAOFactory.getDAO();
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
                new ArrayList<ChannelAccessTypeSubscriptionTO>();

            // A non-null but empty collection yields an account with no subscriptions; only null
            // falls back to every enum value.
            if(channelAccessTypes==null){
                for(ChannelAccessType cat : ChannelAccessType.values())
                    channelAccessTypeSubscriptionTOs.add(
                            new ChannelAccessTypeSubscriptionTO(null,null,cat));
            }else{
                for(ChannelAccessType cat : channelAccessTypes)
                    channelAccessTypeSubscriptionTOs.add(
                            new ChannelAccessTypeSubscriptionTO(null,null,cat));
            }

        try {
            // The account takes its session id and start day from sessionAccountingTO and starts
            // with a CreditTO of amount 0.0.
            AccountTO accountTO=new AccountTO(
                    null,
                    sessionAccountingTO.getSessionAccountingId(),
                    AccountTO.DEFAULT_NAME,
                    sessionAccountingTO.getStartDay(),
                    null,
                    new CreditTO(null,0.0f),

                    channelAccessTypeSubscriptionTOs
            );
            return sqlAccountDAO.create(connection.getConnection(), accountTO);
        } catch (DuplicateInstanceException die) {
                    // On a duplicate insert, the existing accounts of the same session are scanned
                    // and the first one named DEFAULT_NAME is returned.
                    Collection<AccountTO> accountTOs = sqlAccountDAO
                            .findBySessionAccountingId(connection.getConnection(),sessionAccountingTO.getSessionAccountingId());
                    for (AccountTO accountTO : accountTOs) {
                        if (AccountTO.DEFAULT_NAME.equals(accountTO.getAccountName())) {
                            return accountTO;
                        }
                    }
        }
        // Reached only when the insert raised a duplicate and no account of that session carries
        // DEFAULT_NAME; a successful insert returns earlier.
        throw new InternalErrorException(new Exception("Duplicated account"));
    }
}
