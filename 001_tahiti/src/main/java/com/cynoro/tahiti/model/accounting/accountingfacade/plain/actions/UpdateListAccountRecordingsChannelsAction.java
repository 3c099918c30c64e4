/*
 * Merges a caller's list of recording-channel settings into the records stored for one account.
 * The stored records are read through the accounting facade delegate and indexed by channel id.
 * Each incoming entry is then compared with its stored match. Writes go through the DAO on the
 * given connection, which stamps each written row with the current UTC time. Stored channels that
 * are missing from the incoming list are left as they are.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAO;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao.SQLAccountRecordingChannelDAOFactory;
import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class UpdateListAccountRecordingsChannelsAction implements TransactionalPlainAction {

    private Long accountId;
    private Collection<AccountRecordingChannelTO> accountRecordingChannelTOs;

    public UpdateListAccountRecordingsChannelsAction(Long accountId, Collection<AccountRecordingChannelTO> accountRecordingChannelTOs) {
        this.accountId = accountId;
        this.accountRecordingChannelTOs = accountRecordingChannelTOs;
    }

    @Override
    public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
        AccountingFacadeDelegate accountingFacadeDelegate = AccountingFacadeDelegateFactory.getDelegate();
        SQLAccountRecordingChannelDAO sqlAccountRecordingChannelDAO = SQLAccountRecordingChannelDAOFactory.getDAO();

        // Because this read goes through the facade delegate rather than the passed connection, it
        // is set up separately from the DAO writes below.
        Collection<AccountRecordingChannelTO> recordingsTOsDB = accountingFacadeDelegate.findAccountRecordingChannelsByAccountId(accountId);
        // Keyed by channel id, so if two stored records share an id, the later one in iteration
        // order is the one compared.
        Map<String, AccountRecordingChannelTO> recordingsMapDB = new HashMap<String, AccountRecordingChannelTO>();
        for (AccountRecordingChannelTO accountRecordingChannelTO : recordingsTOsDB) {
            recordingsMapDB.put(accountRecordingChannelTO.getVodkatvChannelId(), accountRecordingChannelTO);
        }

        // For example, with stored {A:active, B:inactive} and incoming {A:active, B:active,
        // C:inactive}: A is unchanged and not written, B is updated to active, and C is created as
        // inactive.
        for (AccountRecordingChannelTO recordingTOUser : accountRecordingChannelTOs) {
            if (recordingsMapDB.containsKey(recordingTOUser.getVodkatvChannelId())) {
                AccountRecordingChannelTO recordingTODB = recordingsMapDB.get(recordingTOUser.getVodkatvChannelId());
                // Only a change in the active flag causes a write; an entry whose flag matches
                // keeps its old confirmation date.
                if (recordingTODB.isRecActive() != recordingTOUser.isRecActive()) {
                    // The stored row id and channel id are kept; only the date and flag come from
                    // this call, and the account id comes from the action.
                    sqlAccountRecordingChannelDAO.update(connection.getConnection(), new AccountRecordingChannelTO(recordingTODB.getAccountRecordingChannelId(), accountId,
                            recordingTODB.getVodkatvChannelId(), getConfirmationDateFromRecording(), recordingTOUser.isRecActive()));
                }
            } else {
                // The null id leaves the new row's key to the DAO's create.
                sqlAccountRecordingChannelDAO.create(connection.getConnection(), new AccountRecordingChannelTO(null, accountId, recordingTOUser.getVodkatvChannelId(), getConfirmationDateFromRecording(),
                        recordingTOUser.isRecActive()));
            }
        }
        return null;
    }

    /**
     * A new Calendar is built on each call, so every written row gets the moment of its own write
     * in UTC.
     */
    private Calendar getConfirmationDateFromRecording() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
