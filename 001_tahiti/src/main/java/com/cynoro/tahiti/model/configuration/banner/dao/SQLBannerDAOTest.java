package com.cynoro.tahiti.model.configuration.banner.dao;

import com.cynoro.tahiti.model.configuration.banner.to.BannerTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.BannerGenerator;
import com.cynoro.util.dao.image.SQLImageAttributeDAO;
import com.cynoro.util.dao.image.SQLImageAttributeDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Tests run against real tables. customTearDown empties them after each test, so the empty-result
 * and not-found cases can rely on empty tables.
 */
public class SQLBannerDAOTest extends AbstractCommonTestingDAO
{
	private SQLBannerDAO sqlBannerDao;		
	private SQLImageAttributeDAO sqlImageAttributeDao;
	
	public SQLBannerDAOTest() throws Exception 
	{
		super();
		
		// Initialize the DAOs
		sqlBannerDao = SQLBannerDAOFactory.getDAO();	
		sqlImageAttributeDao = SQLImageAttributeDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception
	{
		
	}


	@Override
	protected void customTearDown() throws Exception
	{
		// Image attributes are cleared too, so data from one test does not carry into the next.
		sqlBannerDao.removeAll(this.getConnection());			
		sqlImageAttributeDao.removeAll(this.getConnection());					
	}	
	
	@Test
	public void testCreate() throws Exception
	{
		// Create the banner
		BannerTO expected = BannerGenerator.bannerGenerator();		
		BannerTO result = sqlBannerDao.create(this.getConnection(), expected);													

		// Assert
		expected.setBannerId( result.getBannerId() );			
		Assert.assertEquals(expected, result);
	}
	
	@Test
	public void testFindById() throws Exception
	{
		// Create the banner
		BannerTO expected = BannerGenerator.bannerGenerator();	
		BannerTO result = sqlBannerDao.create(this.getConnection(), expected);							

		// Assert
		expected.setBannerId( result.getBannerId() );
		
		// Calling to the findById method
		result = sqlBannerDao.findById(this.getConnection(), result.getBannerId() );		
		Assert.assertEquals(expected, result);
	}
	
	@Test(expected=InstanceNotFoundException.class)
	public void testFindByIdAndNotFound() throws Exception
	{
		// Calling to the findById method with a not existing bannerId
		Long bannerId = new Long(9999);
		// Id 9999 is taken to be absent because the table is emptied after every test.
		sqlBannerDao.findById(this.getConnection(), bannerId );		
	}	
	
	@Test
	public void testFindByTagId() throws Exception
	{
		int n = 3;
		
		// Create n banners that must be found
		Collection<BannerTO> expected = new ArrayList<BannerTO>();
		BannerTO banner;
		for (int i = 0; i < n; i++) {
			// Three banners have tag 1 and one has tag 2. Only containment is checked, so an extra
			// result would not fail this test.
			banner =  BannerGenerator.bannerGenerator(new Long(1));
			banner = sqlBannerDao.create(this.getConnection(), banner);
			expected.add(banner);
		}		
		// Create a banner that should not be found
		banner = BannerGenerator.bannerGenerator(new Long(2));
		sqlBannerDao.create(this.getConnection(), banner);
				
		// Search the banners
		Collection<BannerTO> result = sqlBannerDao.findByTagId(this.getConnection(), new Long(1));	

		// Assert
		for (BannerTO expectedBanner : expected)
				Assert.assertTrue(result.contains(expectedBanner));
	}	
	
	@Test
	public void testFindByTagIdAndNotFound() throws Exception
	{
		// Calling to the findByTagId method with a not existing tagId	
		// Should return 0 - Not found
		Collection<BannerTO> banners = sqlBannerDao.findByTagId(this.getConnection(), new Long(12));
		// A missing tag yields an empty collection, not an exception.
		Assert.assertEquals(0, banners.size());
	}	
	
	@Test
	public void testFindDefaultBanners() throws Exception
	{
		int n = 3;
		// Create n default banners
		Collection<BannerTO> expected = new ArrayList<BannerTO>();
		BannerTO banner;
		for (int i = 0; i < n; i++) {
			// Default banners are created without a tag. The one with tag 1 must not be counted as
			// default.
			banner =  BannerGenerator.bannerGeneratorDefault();
			banner = sqlBannerDao.create(this.getConnection(), banner);
			expected.add(banner);
		}		
		// Create a not default banner
		banner = BannerGenerator.bannerGenerator(new Long(1));
		sqlBannerDao.create(this.getConnection(), banner);
				
		// Search the default banners
		Collection<BannerTO> result = sqlBannerDao.findDefaultBanners(this.getConnection());

		// Assert
		for (BannerTO expectedBanner : expected)
				Assert.assertTrue(result.contains(expectedBanner));				
	}
	
	@Test
	public void testFindDefaultBannersAndNotFound() throws Exception
	{
		// Should return 0 - Not found
		Collection<BannerTO> result = sqlBannerDao.findDefaultBanners(this.getConnection());
		Assert.assertEquals(0, result.size());			
	}
	
	@Test
	public void testRemoveByFileName() throws Exception
	{
		// Create a banner that will be removed
		BannerTO banner1 = BannerGenerator.bannerGenerator("img1");
		banner1 = sqlBannerDao.create(this.getConnection(), banner1);		
				
		// Create another banner that must be found
		BannerTO banner2 = BannerGenerator.bannerGenerator("img2");
		banner2 = sqlBannerDao.create(this.getConnection(), banner2);						
						
		// Remove banner1
		sqlBannerDao.removeByFileName(this.getConnection(), banner1.getFileName().getFileName());		
		
		// Find all banners
		Collection<BannerTO> result = sqlBannerDao.findAll(this.getConnection());

		// Assert	
		Assert.assertFalse(result.contains(banner1));
		Assert.assertTrue(result.contains(banner2));
	}
	
	@Test(expected=InstanceNotFoundException.class)
	public void testRemoveByFileNameAndNotExists() throws Exception
	{
		// Call to the removeByFileName method with an empty table
		sqlBannerDao.removeByFileName(this.getConnection(), "a");
	}
}
