package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;

import java.util.Random;

import org.junit.Test;

/**
 * Test for the SQLChannelAccessTypeSubscriptionDAO interface.
 * 
 * @see SQLChannelAccessTypeSubscriptionDAO
 */
public class SQLChannelAccessTypeSubscriptionDAOTest extends AbstractCommonTestingDAO {

	/** Random number generator. */
	private static Random rand = new Random();

	/** DAO used on tests. */
	private SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO =
			SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();

	/** Default constructor. */
	public SQLChannelAccessTypeSubscriptionDAOTest() throws Exception {
		super();
	}

	/**
	 * @see com.cynoro.tahiti.model.util.AbstractCommonTestingDAO#customSetUp()
	 */
	@Override
	protected void customSetUp() throws Exception {
		/* Does nothing. */
	}

	/**
	 * @see com.cynoro.tahiti.model.util.AbstractCommonTestingDAO#customTearDown()
	 */
	@Override
	protected void customTearDown() throws Exception {
		/* Does nothing. */
	}

	/**
	 * Only checks that create completes without an exception; the returned TO is not inspected. A
	 * random accountId makes a clash with an existing row for the same account and ADULT type
	 * unlikely, which would otherwise raise DuplicateInstanceException.
	 */
	@Test
	/**
	 * Create ChannelAccessTypeSubscription test.
	 */
	public void testCreate() throws Exception {
		// Create the ChannelAccessTypeSubscription to add.
		Long accountId = new Long(rand.nextLong());
		ChannelAccessType channelAccessType = ChannelAccessType.ADULT;
		ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO =
				new ChannelAccessTypeSubscriptionTO(null, accountId, channelAccessType);

		// Create the subscription into the data base.
		sqlChannelAccessTypeSubscriptionDAO.create(getConnection(), channelAccessTypeSubscriptionTO);
	}
}
