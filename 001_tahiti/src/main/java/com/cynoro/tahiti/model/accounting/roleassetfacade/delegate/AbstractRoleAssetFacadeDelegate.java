package com.cynoro.tahiti.model.accounting.roleassetfacade.delegate;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountRoleDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollection.dao.SQLRoleAssetCollectionDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAO;
import com.cynoro.tahiti.model.accounting.roleassetcollectioncontent.dao.SQLRoleAssetCollectionContentDAOFactory;
import com.cynoro.tahiti.model.accounting.roleassetfacade.cache.CacheRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.accounting.roleassetfacade.plain.PlainRoleAssetFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.sql.SimpleDataSource;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * Shared base for the role asset facade tests. It registers a data source, builds the delegates
 * and DAOs, and empties the three tables afterwards. Subclasses add their own steps through the
 * two abstract hooks.
 */
public abstract class AbstractRoleAssetFacadeDelegate extends AbstractFacadeDelegate {

	/** The plain role asset facade delegate. */
	protected RoleAssetFacadeDelegate roleAssetFacadeDelegate;

	/** The cache role asset facade delegate. */
	protected CacheRoleAssetFacadeDelegate cacheRoleAssetFacadeDelegate;

	/** The sql role asset collection dao. */
	protected SQLRoleAssetCollectionDAO sqlRoleAssetCollectionDao;

	/** The sql role asset collection content dao. */
	protected SQLRoleAssetCollectionContentDAO sqlRoleAssetCollectionContentDao;

	/** The sql account role dao. */
	protected SQLAccountRoleDAO sqlAccountRoleDao;

	/** The connection. */
	protected Connection connection;

	/**
	 * Facade custom set up.
	 *
	 * @throws Exception the exception
	 */
	protected abstract void facadeCustomSetUp() throws Exception;

	/**
	 * Facade custom tear down.
	 *
	 * @throws Exception the exception
	 */
	protected abstract void facadeCustomTearDown() throws Exception;

	/**
	 * Custom set up.
	 *
	 * @throws Exception the exception
	 */
	@Override
	protected void customSetUp() throws Exception {

		// The tests' own connection comes from this data source. Registering it under "TAHITi-DS"
		// lets lookups by that name reach the same source.
		DataSource dataSource = new SimpleDataSource();
		connection = dataSource.getConnection();
		DataSourceLocator.addDataSource("TAHITi-DS", dataSource);

		roleAssetFacadeDelegate = new PlainRoleAssetFacadeDelegate();
		// The cache delegate wraps its own plain delegate, not the roleAssetFacadeDelegate field.
		cacheRoleAssetFacadeDelegate = new CacheRoleAssetFacadeDelegate(
				new PlainRoleAssetFacadeDelegate());
		sqlRoleAssetCollectionDao = SQLRoleAssetCollectionDAOFactory.getDAO();
		sqlRoleAssetCollectionContentDao = SQLRoleAssetCollectionContentDAOFactory.getDAO();
		sqlAccountRoleDao = SQLAccountRoleDAOFactory.getDAO();
		// The subclass hook runs last, so every field above is already set when it runs.
		facadeCustomSetUp();

	}

	/**
	 * Custom tear down.
	 *
	 * @throws Exception the exception
	 */
	@Override
	protected void customTearDown() throws Exception {

		// Collection rows, which hold a role id and a content id, are cleared before the content
		// rows and the role rows.
		sqlRoleAssetCollectionDao.removeAll(connection);
		sqlRoleAssetCollectionContentDao.removeAll(connection);
		sqlAccountRoleDao.removeAll(connection);
		// The subclass tear down runs after the shared tables are already empty.
		facadeCustomTearDown();
		connection.close();

	}

}
