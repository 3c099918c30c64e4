/*
 * Looks up one auth token by its token string. It uses the SQL DAO supplied by its factory on the
 * JDBC connection underlying the caller's DataConnection, and exceptions from findById propagate
 * unchanged.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FindAuthTokenByTokenAction implements NonTransactionalPlainAction<AuthTokenTO>{
	
	final Logger logger = LoggerFactory.getLogger(getClass());
	
	private String token;

	public FindAuthTokenByTokenAction(String token) {
		super();
		this.token = token;
	}

	@Override
	public AuthTokenTO execute(DataConnection connection)
			throws InternalErrorException, InstanceNotFoundException {
		
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

        // The token string serves as the DAO's id, so this is a lookup by primary key.
        return sqlAuthTokenDAO.findById(connection.getConnection(), token);

	}



}
