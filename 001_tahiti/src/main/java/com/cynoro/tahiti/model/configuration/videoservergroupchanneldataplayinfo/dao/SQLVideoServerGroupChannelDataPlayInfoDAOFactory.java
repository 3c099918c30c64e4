/*
 * Holds one shared DAO instance for the link records. The first getDAO call creates it lazily as
 * the standard SQL implementation. setDAO replaces it, and setting null makes the next getDAO
 * build a fresh standard one.
 */
package com.cynoro.tahiti.model.configuration.videoservergroupchanneldataplayinfo.dao;

public final class SQLVideoServerGroupChannelDataPlayInfoDAOFactory {
	private static SQLVideoServerGroupChannelDataPlayInfoDAO instance = null;
	private SQLVideoServerGroupChannelDataPlayInfoDAOFactory () {
		super ();
	}
	public static SQLVideoServerGroupChannelDataPlayInfoDAO getDAO () {
		if (instance == null) {
			instance = new StandardSQLVideoServerGroupChannelDataPlayInfoDAO ();
		}
		return instance;
	}
	public static void setDAO (SQLVideoServerGroupChannelDataPlayInfoDAO sqlVideoServerGroupChannelDataPlayInfoDAO) {
		instance = sqlVideoServerGroupChannelDataPlayInfoDAO;
	}
}
