/*
 * Implements SQLMessageDAO on top of IGSQLGenericDAO by building QueryFilter trees and passing
 * them to the inherited findByCriteria, updateByFilter, findByAttrName and update. create,
 * findById, remove, removeAll and findAll are not overridden here and come from the base class.
 * Finders that take an account and an STB id share getQueryFilterAccountOrSTBId and return an
 * empty list without querying when both ids are null. The typed wake-up and mail finders cast each
 * row to its subtype, so the base class must build those subtypes for rows of the matching type.
 */
package com.cynoro.tahiti.model.messages.message.dao;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.MessageType;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.util.dao.IGSQLGenericDAO;
import com.cynoro.util.dao.query.QueryCriteria;
import com.cynoro.util.dao.query.QueryFilter;
import com.cynoro.util.dao.query.QueryFilterAnd;
import com.cynoro.util.dao.query.QueryFilterEq;
import com.cynoro.util.dao.query.QueryFilterGt;
import com.cynoro.util.dao.query.QueryFilterIn;
import com.cynoro.util.dao.query.QueryFilterIsNull;
import com.cynoro.util.dao.query.QueryFilterLt;
import com.cynoro.util.dao.query.QueryFilterOr;
import com.cynoro.util.dao.query.QuerySortBy;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class StandardSQLMessageDAO extends
		IGSQLGenericDAO<Long, MessageTO>
		implements SQLMessageDAO {

	public StandardSQLMessageDAO() {
		super(MessageTO.class);
	}

	@Override
	public Collection<MessageTO> findByAccountIdOrStbIdWithStatus(
			Connection connection,
			Long accountId,
			Long stbId,
			Collection<MessageStatus> statuses, 
			Calendar now) throws InternalErrorException {

		QueryFilter queryIdentification = getQueryFilterAccountOrSTBId(accountId, stbId);

		// A null filter means no id was given, so nothing can match and the database is not
		// queried.
		if(queryIdentification == null){ // Nothing to do
			return new ArrayList<MessageTO>();
		}

		List<QuerySortBy> querySortBies = new ArrayList<QuerySortBy>();

		// Newest messages come first.
		querySortBies.add(new QuerySortBy("creationDate", QuerySortBy.DESC));

		// Three conditions are joined with AND: the owner filter, status in the given set, and not
		// expired, meaning expirationDate is null or after now. For example, with now at 10:00, a
		// message expiring at 10:00 is dropped, while one expiring at 10:01 or with no expiration
		// is kept. Copying statuses into a new ArrayList makes a null collection fail with
		// NullPointerException before any query.
		return super.findByCriteria(connection,
		                            new QueryCriteria(
					                    new QueryFilterAnd(
							                    new QueryFilter[] {
									                    queryIdentification,
									                    new QueryFilterIn("status", new ArrayList<MessageStatus>(statuses)),
						                    new QueryFilterOr(new QueryFilter[] {
								                                              new QueryFilterIsNull("expirationDate"),
								                                              new QueryFilterGt("expirationDate", now)})
                                        }
                            )
                            ,
                            querySortBies));

	}

    /**
     * Returns an OR of both equalities when both ids are set, a single equality when only one is
     * set, and null when neither is. For example, (5, null) gives accountId = 5, while (5, 7)
     * gives accountId = 5 OR stbId = 7.
     */
    private QueryFilter getQueryFilterAccountOrSTBId(Long accountId, Long stbId) {
        QueryFilter queryIdentification = null;

        if(accountId != null && stbId != null) {
            queryIdentification = new QueryFilterOr(new QueryFilter[]{
                    new QueryFilterEq("accountId", accountId), new QueryFilterEq("stbId", stbId)});
        }
        else if(accountId != null) {
            queryIdentification = new QueryFilterEq("accountId", accountId);
        }
        else if(stbId != null) {
            queryIdentification = new QueryFilterEq("stbId", stbId);
        }
        return queryIdentification;
    }

    @Override
	public void updateState(Connection connection, Long id,
			MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException {

		// attrNames and attrValues are paired by position, so both lists must be appended in the
		// same order.
		List<String> attrNames = new ArrayList<String>();
		List<Object> attrValues = new ArrayList<Object>();

		attrNames.add("status");
		attrNames.add("statusChangeDate");

		attrValues.add(newStatus);
		attrValues.add(statusChangeDate);

		super.updateByFilter(connection, attrNames, attrValues, new QueryFilterEq("id", id));
	}

	@Override
	public void updateStateByMessageId(Connection connection, Long messageId,
								MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException {

		List<String> attrNames = new ArrayList<String>();
		List<Object> attrValues = new ArrayList<Object>();

		attrNames.add("status");
		attrNames.add("statusChangeDate");

		attrValues.add(newStatus);
		attrValues.add(statusChangeDate);

		// Performs the same update as updateState; messageId is compared against the id attribute.
		super.updateByFilter(connection, attrNames, attrValues, new QueryFilterEq("id", messageId));
	}

	@Override
    public void updateStateByAccountIdAndMessageIdPMS(Connection connection, Long accountId, String messageIdPMS,
                                                      MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException {

        List<String> attrNames = new ArrayList<String>();
        List<Object> attrValues = new ArrayList<Object>();

        attrNames.add("status");
		attrNames.add("statusChangeDate");

		attrValues.add(newStatus);
		attrValues.add(statusChangeDate);

        // Both conditions must hold, so a PMS id only affects messages of the given account.
        super.updateByFilter(connection, attrNames, attrValues,
                new QueryFilterAnd(
                        new QueryFilter[]{
                            new QueryFilterEq("accountId", accountId),
                            new QueryFilterEq("messageIdPMS", messageIdPMS)
                        }
                )
        );
	}

	@Override
    public void updateByMessageIdPMS(Connection connection, MessageTO messageTO) throws InstanceNotFoundException, InternalErrorException {

        // The internal id is taken from the stored row found by PMS id, not from messageTO.
        Collection<MessageTO> messageTOs = super.findByAttrName(
                connection, "messageIdPMS", messageTO.getMessageIdPMS());

        if(messageTOs.isEmpty()){
            throw new InstanceNotFoundException(messageTO.getMessageIdPMS(), MessageTO.class.getName());
        }

        // If several rows share the PMS id, only the first one returned is targeted.
        MessageTO messageTOToUpdate = messageTOs.iterator().next();

        // This overwrites the id on the caller's object, so after the call messageTO carries the
        // stored row's id, and update then persists messageTO under that id.
        messageTO.setId(messageTOToUpdate.getId());

        super.update(connection, messageTO);

    }

	@Override
	public Collection<MessageTO> findByStbIdAndWakeUpDate(Connection connection, Long stbId, Calendar wakeUpDate) throws InternalErrorException {

		// wakeUpDate must match exactly rather than fall in a range. Only WAKEUP messages of this
		// STB whose status is NOTREAD, READ or SENT are returned, so any other status, such as
		// DELETED, is excluded. No sort order is given.
		return super.findByCriteria(connection,
									new QueryCriteria(
										new QueryFilterAnd(new QueryFilter[] {
												new QueryFilterEq("stbId", stbId),
												new QueryFilterEq("type", MessageType.WAKEUP),
												new QueryFilterEq("wakeUpDate", wakeUpDate),
												new QueryFilterIn("status",
														new ArrayList<MessageStatus>(Arrays.asList(
																MessageStatus.NOTREAD, MessageStatus.READ, MessageStatus.SENT))
												)
										})
										));
	}

	@Override
	public Collection<MessageTO> findByAccountIdAndWakeUpDate(Connection connection, Long accountId, Calendar wakeUpDate)
			throws InternalErrorException {
		// Account-keyed twin of findByStbIdAndWakeUpDate, with the same type, exact-date and
		// status rules.
		return super.findByCriteria(connection,
									new QueryCriteria(
											new QueryFilterAnd(new QueryFilter[] {
													new QueryFilterEq("accountId", accountId),
													new QueryFilterEq("type", MessageType.WAKEUP),
													new QueryFilterEq("wakeUpDate", wakeUpDate),
													new QueryFilterIn("status",
																	  new ArrayList<MessageStatus>(Arrays.asList(
																			  MessageStatus.NOTREAD, MessageStatus.READ, MessageStatus.SENT))
													)
											})
									));
	}

	@Override
	public void updateMessageWakeUpState(Connection connection, Long messageId,
			MessageWakeUpStateEnum state) throws InstanceNotFoundException,
			InternalErrorException {

		// The single-attribute form of updateByFilter sets only state on the row with this id and
		// leaves status and the other fields as they were.
		super.updateByFilter(connection, "state", state,
				new QueryFilterEq("id", messageId));
	}

	@Override
	public Collection<MessageWakeUpTO> findWakeUpMessagesByAccountIdOrStbIdAndStatusOrdered(
			Connection connection,
			Long accountId,
			Long stbId,
			Collection<MessageStatus> statusList) throws InternalErrorException {

        QueryFilter queryIdentification = getQueryFilterAccountOrSTBId(accountId, stbId);

        if(queryIdentification == null){ // Nothing to do
            return new ArrayList<MessageWakeUpTO>();
        }

		List<QuerySortBy> querySortBies = new ArrayList<QuerySortBy>();

		// Earliest wake-up first.
		querySortBies.add(new QuerySortBy("wakeUpDate", QuerySortBy.ASC));

		Collection<MessageWakeUpTO> result = new ArrayList<MessageWakeUpTO>();

		// The status set comes from the caller, and unlike findByAccountIdOrStbIdWithStatus no
		// expiration filter is applied.
		Collection<MessageTO> messageTOs = super.findByCriteria(connection,
		                                                        new QueryCriteria(
                                                                        new QueryFilterAnd(new QueryFilter[]{
                                                                                queryIdentification,
                                                                                new QueryFilterEq("type", MessageType.WAKEUP),
                                                                                new QueryFilterIn("status",
                                                                                                  new ArrayList<MessageStatus>(statusList))
                                                                        }),
                                                                        querySortBies));

		for(MessageTO messageTO : messageTOs){
			// The cast throws ClassCastException if the base class returns a plain MessageTO for a
			// WAKEUP row.
			result.add((MessageWakeUpTO) messageTO);
		}

		return result;
	}

	@Override
	public Collection<MessageWakeUpTO> findWakeUpMessagesBeforeWakeUpDate(
			Connection connection, Calendar wakeUpDate,
			Collection<MessageStatus> statusList)
			throws InternalErrorException {

		Collection<MessageWakeUpTO> result = new ArrayList<MessageWakeUpTO>();

		// No owner filter applies, so this covers wake-up messages of every account and STB whose
		// wakeUpDate lies strictly before the given date, with no sort order given.
		Collection<MessageTO> messageTOs = super.findByCriteria(connection,
				new QueryCriteria(
						new QueryFilterAnd(new QueryFilter[] {
								new QueryFilterEq("type", MessageType.WAKEUP),
								new QueryFilterIn("status", new ArrayList<MessageStatus>(statusList)),
								new QueryFilterLt("wakeUpDate", wakeUpDate)
						})
				));

		for(MessageTO messageTO : messageTOs){
			result.add((MessageWakeUpTO) messageTO);
		}

		return result;
	}

	@Override
	public Collection<MessageMailTO> findMailMessagesByAccountIdOrStbIdOrdered(
			Connection connection, Long accountId, Long stbId,
			Collection<MessageStatus> statusList) throws InternalErrorException {

        QueryFilter queryIdentification = getQueryFilterAccountOrSTBId(accountId, stbId);

        if(queryIdentification == null){ // Nothing to do
            return new ArrayList<MessageMailTO>();
        }

		List<QuerySortBy> querySortBies = new ArrayList<QuerySortBy>();

		// Newest mail first, unlike the ascending wakeUpDate order of the wake-up finder.
		querySortBies.add(new QuerySortBy("creationDate", QuerySortBy.DESC));

		Collection<MessageMailTO> result = new ArrayList<MessageMailTO>();

		Collection<MessageTO> messageTOs = super.findByCriteria(connection,
		                                                        new QueryCriteria(
                                                                        new QueryFilterAnd(new QueryFilter[]{
                                                                                queryIdentification,
                                                                                new QueryFilterEq("type", MessageType.MAIL),
                                                                                new QueryFilterIn("status",
                                                                                                  new ArrayList<MessageStatus>(statusList))
                                                                        }), querySortBies));

		for(MessageTO messageTO : messageTOs){
			// Each MAIL row must be built as a MessageMailTO by the base class, or this cast
			// throws ClassCastException.
			result.add((MessageMailTO) messageTO);
		}

		return result;
	}
}
