/*
 * Pages the user sessions of one room. All of the room's sessions are loaded with a single DAO
 * call, then either returned whole or cut down in memory by ChunkUtils.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;

import java.util.Collection;

public class FindUserSessionsByRoomIdAction implements NonTransactionalPlainAction<ChunkTO<UserSessionTO>> {

	private String roomId;
	private int startIndex;
	private int count;

	public FindUserSessionsByRoomIdAction(String roomId, int startIndex, int count) {
		super();
		this.roomId = roomId;
		this.startIndex = startIndex;
		this.count = count;
	}

	public FindUserSessionsByRoomIdAction(String roomId) {
		super();
		this.roomId = roomId;
		// Both -1 values mark the whole-list mode used by this constructor.
		this.startIndex = -1;
		this.count = -1;
	}

	@Override
	public ChunkTO<UserSessionTO> execute(DataConnection connection) throws InternalErrorException {

		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();

		Collection<UserSessionTO> userSessionTOs = sqlUserSessionDAO.findAllByRoomId(connection.getConnection(),
				roomId);

		// Only the pair -1 and -1 selects the whole list, which is returned with existsMore false
		// and a total equal to its size. For example, startIndex -1 with count 5 still goes to
		// ChunkUtils.getChunk.
		if ((startIndex == -1) && (count == -1)) {
			ChunkTO<UserSessionTO> chunkTO = new ChunkTO<UserSessionTO>(userSessionTOs, false, userSessionTOs.size());
			return chunkTO;
		}
		else {
			return ChunkUtils.getChunk(userSessionTOs, startIndex, count);
		}

	}

}
