package com.cynoro.tahiti.model.provisioning.stbstatus.dao;

import com.cynoro.tahiti.model.provisioning.stbstatus.to.STBStatusTO;
import com.cynoro.util.dao.SQLGenericDAO;

/**
 * Data Access Object to STBStatus.
 * 
 */
public interface SQLSTBStatusDAO extends SQLGenericDAO<Long, STBStatusTO> {

}
