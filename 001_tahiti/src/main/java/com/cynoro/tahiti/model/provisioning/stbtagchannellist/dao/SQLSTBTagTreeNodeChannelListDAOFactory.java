/*
 * Holds one shared DAO instance, created lazily as IGSQLSTBTagTreeNodeChannelListDAO when the
 * holder class is first used, and lets setDAO replace it for every later getDAO call.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao;

public class SQLSTBTagTreeNodeChannelListDAOFactory {

	protected SQLSTBTagTreeNodeChannelListDAOFactory() {
	}

	private static class SQLSTBTagTreeNodeChannelListDAOHolder {
		private static SQLSTBTagTreeNodeChannelListDAO INSTANCE = new IGSQLSTBTagTreeNodeChannelListDAO();
	}

	public static SQLSTBTagTreeNodeChannelListDAO getDAO() {
		return SQLSTBTagTreeNodeChannelListDAOHolder.INSTANCE;
	}

	public static void setDAO(SQLSTBTagTreeNodeChannelListDAO sqlSTBTagTreeNodeChannelListDAO) {
		SQLSTBTagTreeNodeChannelListDAOHolder.INSTANCE = sqlSTBTagTreeNodeChannelListDAO;
	}

}
