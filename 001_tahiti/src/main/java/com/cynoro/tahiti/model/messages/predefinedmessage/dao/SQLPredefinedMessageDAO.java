/*
 * Declares the predefined message DAO as the generic SQL DAO keyed by Long over
 * PredefinedMessageTO.
 */
package com.cynoro.tahiti.model.messages.predefinedmessage.dao;

import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLPredefinedMessageDAO extends SQLGenericDAO<Long, PredefinedMessageTO> {

}
