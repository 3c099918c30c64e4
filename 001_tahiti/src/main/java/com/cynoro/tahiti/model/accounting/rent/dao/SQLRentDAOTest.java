/*
 * Exercises SQLRentDAO against a connection from AbstractCommonTestingDAO: each test inserts rents
 * built by RentGenerator, runs one DAO query or update, checks the result, then deletes the rows
 * it inserted. The collection tests share one pattern: n rents that match a fixed key, n padding
 * rents from the no-argument generator, a size check, then a match-and-remove pass that must leave
 * the returned collection empty. Every lookup and removal uses the rentId on the object returned
 * by create, so create must hand back the stored rent with that id filled in.
 */
package com.cynoro.tahiti.model.accounting.rent.dao;

import com.cynoro.tahiti.model.accounting.accountingfacade.util.PMSRentStateEnum;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.RentGenerator;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

import junit.framework.Assert;

import org.junit.Test;

public class SQLRentDAOTest extends
		AbstractCommonTestingDAO {

	/**
	 * One DAO instance per test-class instance, taken from the factory when the test object is
	 * built; each call is given a connection from getConnection().
	 */
	private SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();

	public SQLRentDAOTest() throws Exception {
		super();
	}

	/**
	 * Empty because no shared fixture is needed: each test creates and removes its own rows.
	 */
	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
	}
	
	@Test
	public void testCreate() throws Exception {
		
		RentTO createdRentTO = null;
		RentTO rentTO = RentGenerator.generateRentTO();
		
			// The object returned by create, not the generated input, is kept, because only it is
			// known to carry the rentId used for the lookup and removal below.
			createdRentTO = sqlRentDAO.create(getConnection(), rentTO);
			// The round trip passes only if RentTO.equals treats the row read back by findById as
			// equal to what create returned.
			Assert.assertEquals(sqlRentDAO.findById(getConnection(), createdRentTO.getRentId()), createdRentTO);
			sqlRentDAO.remove(getConnection(), createdRentTO.getRentId());
	}

	@Test
	public void testExistsByRentId() throws Exception {
			RentTO createdRentTO = null;
			RentTO rentTO = RentGenerator.generateRentTO();
			createdRentTO = sqlRentDAO.create(getConnection(), rentTO);
			// The check runs at the current time, so the generated rent must already count as
			// current now for existsCurrent to return true.
			Assert.assertTrue(sqlRentDAO.existsCurrent(getConnection(), createdRentTO.getRentId(), CalendarUtils.getCalendar()));
			sqlRentDAO.remove(getConnection(), createdRentTO.getRentId());
	}
	
	@Test
	public void testExistsByAccountIdAndRentId() throws Exception {
			RentTO createdRentTO = null;
			RentTO rentTO = RentGenerator.generateRentTO();
			createdRentTO = sqlRentDAO.create(getConnection(), rentTO);
			// Same check through the overload keyed by account and asset instead of rent id.
			Assert.assertTrue(sqlRentDAO.existsCurrent(getConnection(), 
					createdRentTO.getAccountId(), createdRentTO.getAssetId(), CalendarUtils.getCalendar()));
			sqlRentDAO.remove(getConnection(), createdRentTO.getRentId());
	}	
	
	@Test
	public void testFindUniqueByAccountId() throws Exception {
		
			// Fixed account id reused by most tests here; rows left under it by an earlier run
			// whose removals were not reached would change the counts these tests expect.
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++) {
				RentTO rentTO = RentGenerator.generateRentTO(accountId);
				inRentOs.add(sqlRentDAO.create(getConnection(), rentTO));
			}
			// Padding rows from the no-argument generator; the size check below holds only if the
			// query leaves all of them out.
			for (int i = 0; i < n; i++) {
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			}
			Collection<RentTO> outRentTOs = sqlRentDAO.findUniqueByAccountId(getConnection(), accountId);

			// Equal sizes plus the empty collection at the end mean each expected rent came back
			// exactly once, e.g. 100 created and 100 returned.
			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			// For each expected rent, the first equal entry in the result is found, checked and
			// removed; an expected rent with no match is skipped here and shows up as a leftover
			// entry in the final isEmpty check.
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					// Removing matched entries keeps a duplicate in the result from being matched
					// twice; this needs the returned collection to support remove.
					outRentTOs.remove(rentTO);
				}
			}
			// Since the sizes matched, an empty collection proves every returned rent was matched
			// to an expected one.
			Assert.assertTrue(outRentTOs.isEmpty());
			
			// Cleanup runs only after every assertion passes; a failed assertion ends the test
			// before these removals.
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
	}	

	@Test
	public void testFindByAccountId() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			
			// Same data and checks as the unique-by-account test, but through findByAccountId;
			// both expect exactly the 100 rents created for the account.
			Collection<RentTO> outRentTOs = sqlRentDAO.findByAccountId(getConnection(), accountId);

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());			
	}
	
	@Test
	public void findAmountByAccountId() throws Exception {
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			// Running total of the prices of the rents created for the account, summed in float.
			float inAmount = 0;

			for (int i = 0; i < n; i++) {
				RentTO rentTO = RentGenerator.generateRentTO(accountId);
				inRentOs.add(sqlRentDAO.create(getConnection(), rentTO));
				// The price is read from the generated input, so it must match the price stored by
				// create.
				inAmount += rentTO.getPrice();
			}
			// Rounds the total up to two decimals before comparing; e.g. a sum of 12.341 becomes
			// ceil(1234.1) = 1235, then 12.35.
			inAmount = new Float(Math.ceil(inAmount*100)/100.0);

			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			float outAmount = sqlRentDAO.findAmountByAccountId(getConnection(), accountId);
			// Exact float equality, so the DAO's sum must produce the same float as the rounded
			// local total.
			Assert.assertTrue(inAmount == outAmount);
			

			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
	}
	
	
	@Test
	public void testFindByAccountIdAndAssetId() throws Exception {
		
			Long accountId = new Long(69);
			// Asset id shared by all the matching rents; it is passed as a string alongside the
			// account id.
			String assetId = "assetId-69";
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++) {
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId, assetId)));
			}
			for (int i = 0; i < n; i++) {
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			}
			// A second padding set on the same account but with the generator's own asset ids, so
			// the result must be narrowed by asset and not by account alone.
			for (int i = 0; i < n; i++) {
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			}
			Collection<RentTO> outRentTOs = sqlRentDAO.findByAccountIdAndAssetId(getConnection(), accountId, assetId);

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());			
	}	

	@Test
	public void testFindCurrentByAccountId() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			
			// Queried at the current time; all 100 created rents must count as current now for the
			// size check to pass.
			Collection<RentTO> outRentTOs = sqlRentDAO.findCurrentByAccountId(getConnection(), accountId, CalendarUtils.getCalendar());

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());	
	}

	@Test
	public void testFindByCurrentByNotFreeAccountId() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			
			// Expects all 100 rents back, so every rent from generateRentTO(accountId) must pass
			// the not-free filter at the current time.
			Collection<RentTO> outRentTOs = sqlRentDAO.findCurrentNotFreeByAccountId(getConnection(), accountId, CalendarUtils.getCalendar());

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());	
	}	
	
	@Test
	public void testFindCurrentByAccountIdAndRentId() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			
			// Single-result lookup per rent instead of a collection check; each call must return
			// exactly the rent whose id is passed.
			for (RentTO i : inRentOs) {
				RentTO rentTO = sqlRentDAO.findCurrentByAccountIdAndRentId(getConnection(), accountId, i.getRentId(), CalendarUtils.getCalendar());
				Assert.assertEquals(i, rentTO);
			}
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
	}
	
	@Test
	public void testFindCurrentByAccountIdAndAssetId() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			
			for (RentTO i : inRentOs) {
				// Looks up by each rent's own asset id; returning a rent equal to i needs the
				// asset id to pick out that one current rent under the account.
				RentTO rentTO = sqlRentDAO.findCurrentByAccountIdAndAssetId(getConnection(), accountId, i.getAssetId(), CalendarUtils.getCalendar());
				Assert.assertEquals(i, rentTO);
			}
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
	}	

	@Test
	public void testFindCurrentById() throws Exception {
		
			Long accountId = new Long(69);
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(accountId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));
			
			for (RentTO i : inRentOs) {
				// Despite the test name, this uses findById with no time argument, so it checks
				// plain id lookup for each of the 100 rents.
				RentTO rentTO = sqlRentDAO.findById(getConnection(), i.getRentId());
				Assert.assertEquals(i, rentTO);
			}
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
	}	

	@Test
	public void testFindBySessionAccountingId() throws Exception {
		
			// Session accounting id shared by the matching rents; the single-string generator
			// overload attaches it to each generated rent.
			String sessionAccountingId = "SessionAccountingId";
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(sessionAccountingId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			
			Collection<RentTO> outRentTOs = sqlRentDAO.findBySessionAccountingId(getConnection(), sessionAccountingId);

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());			
	}	
	
	@Test
	public void testFindBySessionAccountingIdAndDate() throws Exception {
		
			String sessionAccountingId = "SessionAccountingId";
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(sessionAccountingId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			

			// Window from two days before now to two days after: 1000*60*60*24*2 = 172,800,000 ms,
			// which still fits in an int before being subtracted from the long timestamp.
			Calendar startDate = CalendarUtils.getCalendar(new Date().getTime() - 1000*60*60*24*2);
			Calendar finishDate = CalendarUtils.getCalendar(new Date().getTime() + 1000*60*60*24*2);
			// All 100 matching rents must fall inside this four-day window for the size check to
			// hold.
			Collection<RentTO> outRentTOs = sqlRentDAO.findBySessionAccountingIdAndDate(getConnection(), sessionAccountingId, startDate, finishDate);

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());			
	}
	
	@Test
	public void testFindByAssetIdAndDate() throws Exception {
		
			// The string "SessionAccountingId" is used here as an asset id and passed as the asset
			// argument of the account-and-asset generator overload.
			String assetId = "SessionAccountingId";
			Collection<RentTO> inRentOs = new ArrayList<RentTO>();
			Collection<RentTO> paddingRentOs = new ArrayList<RentTO>();
			
			int n = 100;
			
			for (int i = 0; i < n; i++)
				inRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO(new Long(69), assetId)));
			for (int i = 0; i < n; i++)
				paddingRentOs.add(sqlRentDAO.create(getConnection(), RentGenerator.generateRentTO()));			

			Calendar startDate = CalendarUtils.getCalendar(new Date().getTime() - 1000*60*60*24*2);
			Calendar finishDate = CalendarUtils.getCalendar(new Date().getTime() + 1000*60*60*24*2);
			// Filters by asset id and the same four-day window; the padding rents must fall
			// outside the filter by asset.
			Collection<RentTO> outRentTOs = sqlRentDAO.findByAssetIdAndDate(getConnection(), assetId, startDate, finishDate);

			Assert.assertEquals(inRentOs.size(), outRentTOs.size());
			
			for (RentTO i : inRentOs) {
				RentTO rentTO = null;
				for (RentTO j : outRentTOs)
					if (i.equals(j)) {
						rentTO = j;
						break;
					}
				if (rentTO != null) {
					Assert.assertEquals(rentTO, i);
					outRentTOs.remove(rentTO);
				}
			}
			Assert.assertTrue(outRentTOs.isEmpty());
			
			for (RentTO i : inRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());
			for (RentTO i : paddingRentOs)
				sqlRentDAO.remove(getConnection(), i.getRentId());			
	}
	
	@Test
	public void updatePMSRentStatus() throws Exception {
		RentTO createdRentTO = null;
		RentTO rentTO = RentGenerator.generateRentTO();
		// Target state written by the update and compared on read-back.
		PMSRentStateEnum newPmsState = PMSRentStateEnum.CANCELED;
		
	
		createdRentTO = sqlRentDAO.create(getConnection(), rentTO);
		// Confirms the inserted row reads back unchanged before its state is altered.
		Assert.assertEquals(sqlRentDAO.findById(getConnection(), createdRentTO.getRentId()), createdRentTO);
		
		// Only the PMS state of this rent is changed, addressed by rentId.
		sqlRentDAO.updatePMSRentState(getConnection(), createdRentTO.getRentId(), newPmsState);
			
		// Read back through findByIdWithAnyState, and the result replaces createdRentTO so the
		// state check uses the stored value.
		createdRentTO = sqlRentDAO.findByIdWithAnyState(getConnection(), createdRentTO.getRentId());
		Assert.assertEquals(newPmsState, createdRentTO.getPmsState());
		
		sqlRentDAO.remove(getConnection(), createdRentTO.getRentId());
	
	}

}
