/*
 * Types the generic Long-keyed SQL DAO for network areas and adds no operations of its own.
 */
package com.cynoro.tahiti.model.configuration.networkarea.dao;

import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLNetworkAreaDAO extends SQLGenericDAO<Long, NetworkAreaTO> {

}
