package com.cynoro.tahiti.model.monitoring;

import com.cynoro.util.cache.CacheManager;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.scheduler.SchedulerManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a monitoring task that logs the status of the cache.
 * 
 *
 */
public class CacheStatusLoggingTask {

	/**
	 * Logging period, in minutes
	 */
	private static final int MINUTES = 5;

	/**
	 * Logger 
	 */
	private final Logger logger = LoggerFactory.getLogger(CacheStatusLoggingTask.class);

	private CacheStatusLoggingTask(int seconds) {
		// Runs at once, then every given number of seconds, until SchedulerManager.shutdownAll ends the executor.
		SchedulerManager.getInstance().create().scheduleWithFixedDelay(new CustomTask(), 0, seconds, TimeUnit.SECONDS);
	}
	
	/**
	 * TimerTask that queries periodically the status of the cache and logs it
	 *
	 */
	class CustomTask extends TimerTask {

		/**
		 * Writes one debug line per tag in an XML-like layout, with one block per cache and then
		 * the total size. With no caches it logs only the wrapper tags and a total of 0.
		 */
		@Override
		public void run() {
			CacheManager cacheManager;
			Collection<MapCache<?>> caches;
			MapCache<?> mapCache;
			long totalCacheSize;
			
			// Get the caches from the CacheManager
	        cacheManager = CacheManager.getInstance();
	        caches = cacheManager.getAllCaches();
			
	        logger.debug("<mapCaches>");
	        
	        // Log all the caches
	        totalCacheSize = 0;
	        for (Iterator<MapCache<?>> it = caches.iterator(); it.hasNext();) {
	        	mapCache = it.next();
	        	
	        	logger.debug("\t<mapCache>");
	        	logMapCache(mapCache);
	        	logger.debug("\t</mapCache>");
	        	
	        	// The total is the sum of getSize over all caches.
	        	totalCacheSize += mapCache.getSize();
	        }
	        
	        logger.debug("</mapCaches>");
	        logger.debug("<totalCacheSize>"+totalCacheSize+"</totalCacheSize>");
		}
		
	}
	
	/**
	 * Singleton
	 */
	private static CacheStatusLoggingTask cacheStatusLogginTask;

	public static CacheStatusLoggingTask getInstance() {
		if (cacheStatusLogginTask == null) {
			// The argument is 60 * 5 = 300 seconds, one logging period.
			cacheStatusLogginTask = new CacheStatusLoggingTask(60 * MINUTES);
		}
		
		return cacheStatusLogginTask;
	}

	/**
	 * Logs the status of a mapCache
	 * @param mapCache
	 */
	private void logMapCache(MapCache<?> mapCache) {
		DateFormat dateFormat;
		String performance;
		
		// A fresh SimpleDateFormat is built on each call, since that class keeps mutable state and
		// is not thread-safe.
		dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
	    logProperty("name", mapCache.getName());
	    logProperty("size", mapCache.getSize()+"");
	    
	    performance = "normal";
	    // Rates are computed only when there were accesses, which also avoids dividing by zero.
	    // Otherwise the performance stays "normal".
	    if (mapCache.getAccesses() > 0) {
	    	// Success is tested first, so "good" wins over "bad".
	    	if (mapCache.getSuccesses() * 100/mapCache.getAccesses() > 80) {
	    		performance = "good";
	    	}
	    	else if (mapCache.getFaults() * 100/mapCache.getAccesses() > 80) {
	    		performance = "bad";
	    	}
	    	else {
	    		performance = "normal";
	    	}
	    }
	    logProperty("performance", performance);
	    
	    // Current/total size
	    logProperty("currentSize", mapCache.getCurrentSize()+"");
	    logProperty("totalSize", mapCache.getTotalSize()+"");

	    // Gets
	    logProperty("accesses", mapCache.getAccesses()+"");
	    // A timestamp that was never recorded is logged as an empty string. Each rate below is
	    // logged as "0" when its divisor, accesses or writes, is zero.
	    logProperty("lastGet", (mapCache.getLastGet()==null)?"":dateFormat.format(mapCache.getLastGet()));
	    
	    // Gets with a value stored
	    logProperty("success", (mapCache.getAccesses()==0)?"0":mapCache.getSuccesses() * 100/mapCache.getAccesses()+"");
	    logProperty("lastSuccess", (mapCache.getLastSuccess()==null)?"":dateFormat.format(mapCache.getLastSuccess()));
	    
	    // Gets with no value stored
	    logProperty("faults", (mapCache.getAccesses()==0)?"0":mapCache.getFaults() * 100/mapCache.getAccesses()+"");
	    logProperty("lastFault", (mapCache.getLastFault()==null)?"":dateFormat.format(mapCache.getLastFault()));
	    
	    // Gets with expired values
	    logProperty("expired", (mapCache.getAccesses()==0)?"0":mapCache.getExpired() * 100/mapCache.getAccesses()+"");
	    logProperty("lastExpired", (mapCache.getLastExpired()==null)?"":dateFormat.format(mapCache.getLastExpired()));
	    
	    // Puts
	    logProperty("writes", mapCache.getWrites()+"");
	    logProperty("lastWrite", (mapCache.getLastPut()==null)?"":dateFormat.format(mapCache.getLastPut()));
	    
	    // Puts without overwrites or replacements
	    logProperty("normalWrites", (mapCache.getWrites()==0)?"0":mapCache.getNormalWrites() * 100/mapCache.getWrites()+"");
	    logProperty("lastNormalWrite", (mapCache.getLastNormalWrite()==null)?"":dateFormat.format(mapCache.getLastNormalWrite()));
	    
	    // Puts with overwrites
	    logProperty("overwrites", (mapCache.getWrites()==0)?"0":mapCache.getOverwrites() * 100/mapCache.getWrites()+"");
	    logProperty("lastOverWrite", (mapCache.getLastOverwrite()==null)?"":dateFormat.format(mapCache.getLastOverwrite()));
	    
	    // Puts with replacements
	    logProperty("replacements", (mapCache.getWrites()==0)?"0":mapCache.getReplacements() * 100/mapCache.getWrites()+"");
	    logProperty("lastReplacement", (mapCache.getLastReplacement()==null)?"":dateFormat.format(mapCache.getLastReplacement()));
	    
	    // Clears
	    logProperty("clears", mapCache.getClears()+"");
	    logProperty("lastClear", (mapCache.getLastClear()==null)?"":dateFormat.format(mapCache.getLastClear()));
	    
	    // Put removes
	    logProperty("removeKey", mapCache.getRemoves()+"");
	    logProperty("lastRemove", (mapCache.getLastRemove()==null)?"":dateFormat.format(mapCache.getLastRemove()));
	}
	
	/**
	 * Logs a cache property
	 * @param name
	 * @param value
	 */
	private void logProperty(String name, String value) {
        logger.debug("\t\t<"+name+">"+value+"</"+name+">");
	}
	
}
