/*
 * Declares the billing data access contract over a generic SQL DAO keyed by Long for BillingTO
 * records. Every method takes a Connection from the caller. Records can be found by purchase id,
 * by several purchase ids, by session accounting id, by a date range, or as one chunk of a
 * per-session report over a date range. Deletion works by purchase id, by purchase id and start
 * time, or by session accounting id.
 */
package com.cynoro.tahiti.model.business.billing.dao;

import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLBillingDAO extends SQLGenericDAO<Long, BillingTO> {

    /**
     * Separate from the generic create and declares DuplicateInstanceException, so callers must
     * handle a clash with an existing record.
     */
    public BillingTO createCustom(Connection connection, BillingTO billingTO)
            throws DuplicateInstanceException, InternalErrorException;

    public Collection<BillingTO> findByPurchaseId(Connection connection,
                                                 Long purchaseId)
                throws InternalErrorException;

    public Collection<BillingTO> findBySessionAccountingId(Connection connection,
                                                           String sessionAccountingId)
                throws InternalErrorException;

    /**
     * Ids are typed as a Collection of Object, so callers holding Long ids must first copy them
     * into such a collection.
     */
    public Collection<BillingTO> findByPurchaseIds(Connection connection,
                                                   Collection<Object> purchaseIds)
               throws InternalErrorException;

    /**
     * startIndex and chunkSize pick one slice of the per-session results between the two dates,
     * returned as a ChunkTO of BillingsBySessionTO.
     */
    public ChunkTO<BillingsBySessionTO> findBillingsByDatePerSessionAccounting(Connection connection,
                                                                               Calendar startDate,
                                                                               Calendar endDate,
                                                                               int startIndex,
                                                                               int chunkSize)
            throws InternalErrorException;

    public void removeByPurchaseId(Connection connection, Long purchaseId)
            throws InternalErrorException;

    /**
     * Narrows removeByPurchaseId to the billings of that purchase with the given start time.
     */
    public void removeByPurchaseIdAndStartTime(Connection connection,
                                               Long purchaseId,
                                               Calendar startTime)
                throws InternalErrorException;

    public void removeBySessionAccountingId(Connection connection,
                                            String sessionAccountingId)
                throws InternalErrorException;

    public Collection<BillingTO> findBillingsBetweenDates(Connection connection,
                                                          Calendar startDate,
                                                          Calendar endDate)
            throws InternalErrorException;
}
