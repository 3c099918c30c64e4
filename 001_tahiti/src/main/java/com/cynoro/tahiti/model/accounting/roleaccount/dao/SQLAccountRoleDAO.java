/*
 * DAO for account roles, keyed by the role name string.
 */
package com.cynoro.tahiti.model.accounting.roleaccount.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.dao.SQLGenericDAO;

public interface SQLAccountRoleDAO extends SQLGenericDAO<String, AccountRoleTO> {}
