/*
 * Tests findPrice on the inherited pricesRulesFacadeDelegate field against strict EasyMock mocks
 * of the media, prices-rules and accounting delegates; setup installs the mocks in their factories
 * and teardown clears the factories. The single test runs once for each of six factor values. Each
 * run has one collection valid from yesterday to tomorrow, a later collection, and one rule in the
 * first collection carrying the factor and a price of 0.6. Each iteration records its
 * expectations, replays, calls findPrice, verifies, asserts the result and resets the control.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.plain.actions;

import com.cynoro.metadata.connector.assetsfacade.to.MinimalAssetTO;
import com.cynoro.metadata.connector.assetsfacade.to.PriceInfoTO;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.collectionrule.to.CollectionRuleTO;
import com.cynoro.tahiti.model.pricesrules.periodicity.to.PeriodicityTO;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.AbstractPricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegate;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.delegate.PricesRulesFacadeDelegateFactory;
import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.PriceResultTO;
import com.cynoro.tahiti.model.pricesrules.rule.to.RuleTO;
import com.cynoro.tahiti.model.pricesrules.rulescollection.to.RulesCollectionTO;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindPriceActionTest extends AbstractPricesRulesFacadeDelegate {

	private MediaVoDFacadeDelegate mediaVoDFacadeDelegateMock=null;
	private PricesRulesFacadeDelegate pricesRulesFacadeDelegateMock = null;
	private AccountingFacadeDelegate accountingFacadeDelegateMock=null;
	
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		// A strict control checks call order across all three mocks. The expectations must
		// therefore be recorded in the order findPrice makes the calls: asset lookup, all
		// collections, session accounting, then the rules of one collection.
		mocksControl=EasyMock.createStrictControl();
		mediaVoDFacadeDelegateMock=mocksControl.createMock(
				MediaVoDFacadeDelegate.class);
		pricesRulesFacadeDelegateMock=mocksControl.createMock(
				PricesRulesFacadeDelegate.class);
		accountingFacadeDelegateMock=mocksControl.createMock(
				AccountingFacadeDelegate.class);
		
		// Registering the mocks in the factories is what sends the code under test to them.
		// Teardown sets each factory back to null.
		MediaVoDFacadeDelegateFactory.setDelegate(mediaVoDFacadeDelegateMock);
		PricesRulesFacadeDelegateFactory.setDelegate(pricesRulesFacadeDelegateMock);
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		
		MediaVoDFacadeDelegateFactory.setDelegate(null);
		PricesRulesFacadeDelegateFactory.setDelegate(null);
		AccountingFacadeDelegateFactory.setDelegate(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	@Test
	public void findPriceFactorBahamasPrice() 
		throws Exception {
		
		// Covers a negative factor, zero, values below one, exactly one, and above one. The four
		// positive factors expect the factor times 2.1; -1.2 and 0.0 expect the fixed price 0.6.
		float[] factorBahamasPrices={-1.2F, 0.0F, 0.5F, 0.6F, 1.0F, 2.1F};
		
		for (int i=0; i<factorBahamasPrices.length; i++) {
			
			/* In parameters */
			String assetId="assetId";
			float bahamasPrice=2.1F;
			String roomId="roomId";
			Long deviceId=new Long(1);
			Long accountId=new Long(2);
			
			/* Rules collections returned by findAllRulesCollections. */
			String rulesCollection1="rulesCollection1";
			String rulesCollection2="rulesCollection2";
			// date1 is yesterday, date2 tomorrow, date3 in two days and date4 in three. Only
			// rulesCollection1 contains the current time, and it is the only collection whose
			// rules are expected to be requested.
			Calendar date1=new GregorianCalendar();
			date1.add(Calendar.DATE, -1);
			Calendar date2=new GregorianCalendar();
			date2.add(Calendar.DATE, 1);
			Calendar date3=new GregorianCalendar();
			date3.add(Calendar.DATE, 2);
			Calendar date4=new GregorianCalendar();
			date4.add(Calendar.DATE, 3);
			Collection<RulesCollectionTO> rulesCollectionTOs=
				new ArrayList<RulesCollectionTO>();
			rulesCollectionTOs.add(new RulesCollectionTO(rulesCollection1, date1, date2));
			rulesCollectionTOs.add(new RulesCollectionTO(rulesCollection2, date3, date4));
			
			/* Object expected for findRulesByRulesCollection method calling. */
			Collection<RuleTO> ruleTOs=new ArrayList<RuleTO>();
			Long ruleId1=new Long(1);
			String ruleName1=null;
			int rulePosition1=0;
			String categoryId1=null;
			String genreId1=null;
			Collection<CollectionRuleTO> collectionRuleTOs1=null;
			String roomId1=null;
			Long stbId1=null;
			float factorBahamasPrice1=factorBahamasPrices[i];
			float price1=0.6F;
			Collection<PeriodicityTO> periodicity1=null;
			// Apart from its id, collection, position 0, factor and price 0.6, every argument of
			// the rule is null, including room, stb and periodicity.
			ruleTOs.add(new RuleTO(ruleId1, rulesCollection1, ruleName1,
					rulePosition1, categoryId1, genreId1, collectionRuleTOs1,
					roomId1, stbId1,factorBahamasPrice1, price1, periodicity1));
			
			/* Expected price: factor applied when positive, fixed price otherwise. */
			PriceResultTO returnedPriceResultTO=null;
			PriceResultTO expectedPriceResultTO=null;
			// For a factor of 0.5 the expected price is 0.5F * 2.1F, about 1.05. For 0.0 and -1.2
			// it is 0.6.
			if (factorBahamasPrices[i]>0) {
				expectedPriceResultTO=new PriceResultTO(factorBahamasPrice1*bahamasPrice,
					ruleId1,
					ruleName1);
			}
			else {
				expectedPriceResultTO=new PriceResultTO(price1,
					ruleId1,
					ruleName1);
			}
			
			/* Expected calls to MediaVoDFacadeDelegate */
			EasyMock.expect(mediaVoDFacadeDelegateMock.findMinimalAssetByAssetId(assetId, null)).
				andReturn(new MinimalAssetTO(assetId, null, null, null, false, null,
					null, null, null, null,	null, null, null, null, null, null, 0L,
					null, null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, null, null, null, null, null, null, null,
					null, null, null, null, null, null,	new PriceInfoTO(bahamasPrice, null), null, null,
					null, null, null, null, null, null, null));	
			
			
			/* Expected calls to PricesRulesFacadeDelegate */
			EasyMock.expect(pricesRulesFacadeDelegateMock.findAllRulesCollections()).
				andReturn(rulesCollectionTOs);
			/* Expected calls to AccountingFacadeDelegate */
			EasyMock.expect(accountingFacadeDelegateMock.findSessionAccountingByAccountId(
					accountId)).andReturn(new SessionAccountingTO(null, roomId, null, null,
							false, false));
			/* Expected calls to PricesRulesFacadeDelegate */
			EasyMock.expect(pricesRulesFacadeDelegateMock.findRulesByRulesCollectionNameOrderByPosition(
					rulesCollection1)).andReturn(ruleTOs);
			
			/* Call */
			mocksControl.replay();
        // deviceId is 1 and accountId is 2. The mocks answer only the four calls recorded above,
        // in that order.
        returnedPriceResultTO=pricesRulesFacadeDelegate.findPrice(assetId,
                deviceId, accountId);
			// verify fails if any recorded call was not made.
			mocksControl.verify();
			
			/* Assert */
			Assert.assertEquals(expectedPriceResultTO, returnedPriceResultTO);
			
			// reset puts the mocks back into record state. Without it, the next iteration's
			// expectation calls would reach mocks still in replay state.
			mocksControl.reset();
		}
	}
	
}
