/*
 * Builds an account recording channel transfer object for the given account and channel, with
 * random identifier and active flag and a confirmation date set in the past.
 */
package com.cynoro.tahiti.model.util.generator;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AccountRecordingChannelGenerator {

    public static AccountRecordingChannelTO generateAccountRecordingChannelTO(Long accountId, String vodkatvChannelId) {
        Long accountRecordingChannelId;
        Calendar recConfirmDate;
        boolean recActive;

        Random rand = new Random();
        accountRecordingChannelId = new Long(rand.nextLong());
        // 1000 * 60 * 60 * 24 is 86,400,000 milliseconds, so the confirmation date falls exactly
        // one day before now; the product fits in int.
        recConfirmDate = CalendarUtils.getCalendar(new Date().getTime() - (1000 * 60 * 60 * 24));
        recActive = rand.nextBoolean();

        return new AccountRecordingChannelTO(accountRecordingChannelId, accountId, vodkatvChannelId, recConfirmDate, recActive);
    }
    

}
