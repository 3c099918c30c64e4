/*
 * Starts and stops the server-wide services of the web application as a Struts plug-in. init
 * prints the Logback status and keeps the servlet so later steps can write servlet-context
 * attributes. It then runs fifteen startup steps in a fixed order. Some steps start background
 * work on SchedulerManager executors: a master-node check, a daily Memcached key cleanup and a
 * weekly auth-token cleanup. destroy stops the events observer and removes context attributes. It
 * then stops wake-up notification, PMS checking, the cache manager and Memcached, and finally
 * calls shutdownAll on the SchedulerManager.
 */
package com.cynoro.tahiti.http.controller.plugin;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.util.StatusPrinter;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AdvertisingFacadeDelegateFactory;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegate;
import com.cynoro.tahiti.model.cache.memcachedfacade.delegate.MemcachedFacadeDelegateFactory;
import com.cynoro.tahiti.model.cache.version.CustomCacheVersionControl;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegate;
import com.cynoro.tahiti.model.i18n.languagefacade.delegate.LanguageFacadeDelegateFactory;
import com.cynoro.tahiti.model.info.infofacade.delegate.InfoFacadeDelegate;
import com.cynoro.tahiti.model.info.infofacade.delegate.InfoFacadeDelegateFactory;
import com.cynoro.tahiti.model.media.category.to.CategoryTO;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegate;
import com.cynoro.tahiti.model.media.categoryfacade.delegate.CategoryFacadeDelegateFactory;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegate;
import com.cynoro.tahiti.model.messages.wakeupfacade.delegate.WakeUpFacadeDelegateFactory;
import com.cynoro.tahiti.model.monitoring.CacheStatusLoggingTask;
import com.cynoro.util.cache.CacheManager;
import com.cynoro.util.configuration.ConfigurationParametersManager;
import com.cynoro.util.configuration.MissingConfigurationParameterException;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.memcached.MemcachedClientManager;
import com.cynoro.util.scheduler.SchedulerManager;

import java.util.Collection;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Struts plug-in that configures the TAHITi environment.
 * 
 */
public class TAHITiPlugIn implements PlugIn {

    /**
     * The logger.
     */
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The action servlet.
     */
    private ActionServlet actionServlet;
    
    /**
     * Checked once in init: only a value containing "svn" starts the repeating
     * experimental-version warning.
     */
    private final String VODKATV_VERSION= "develop";
    
    /**
     * Written with surrounding blank lines both to standard output and to the log at warn level by
     * the task in printWarningExperimentalVersion.
     */
    private final String WARNING_EXPERIMENTAL_VERSION = 
        "\n\n********** WARNING: THE INSTALLED VODKATV SYSTEM IS AN " +
        "EXPERIMENTAL VERSION. THIS VERSION SHOULD BE USED ONLY FOR " +
        "TESTING PURPUSES, SO PLEASE, DO NOT USE THIS VERSION IN A " +
        "PRODUCTION EVIRONMENT BECAUSE YOU MAY SEE UNEXPECTED BEHAVIOUR " +
        "DUE TO A HIDDEN BUG. **********\n\n";
    
    

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#init(org.apache.struts.action.ActionServlet, org.apache.struts.config.ModuleConfig)
     */
    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        // Print the internal status of the logging system
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // The cast on the line above needs SLF4J to be bound to Logback; with another binding it
        // throws ClassCastException, which init does not catch, so no startup step would run.
        StatusPrinter.print(lc);
        
        logger.info("Starting up VoDKA.TV system...");
 
        // Must be set before any step runs: registerApplicationObject reads this field, so
        // initGenericProperties and initCategories would otherwise throw NullPointerException,
        // which the per-step catches do not handle.
        this.actionServlet = servlet;
        
               
       if (VODKATV_VERSION.indexOf("svn") >= 0) { 
           printWarningExperimentalVersion();
       }
        
        // Each step has its own try, so an InternalErrorException is logged and the later steps
        // still run. A runtime exception is not caught and skips every later step.
        try {
            // Runs before CacheStatusLoggingTask is created below, so the task starts against an
            // initialized CacheManager.
            initCacheManager();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        // Logs every cache's status once a logging period, until the shutdownAll in destroy.
        CacheStatusLoggingTask.getInstance();
        
        try {
            // An InternalErrorException here means setLanguages is never called for this run,
            // while the remaining steps still execute.
            initLanguages();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initMetadataServer();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initAdvertisingMetadataServer();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initCacheReplication();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initPMS();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initInfoImages();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initCAS();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initWakeup();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initGenericProperties();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            // Registers the defaultCategoryId attribute; if this step fails, that attribute is
            // absent until the next startup.
            initCategories();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initMemcached();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initMemcachedKeysCleaner();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            initAuthTokensCleaner();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
        
        try {
            // Started as the last step, after caches, categories and Memcached have been set up;
            // destroy stops it first.
            initEventsServer();
        } catch (InternalErrorException iee) {
            logger.error("Error initializing system: ", iee);
        }
    }

    /* (non-Javadoc)
     * @see org.apache.struts.action.PlugIn#destroy()
     */
    public void destroy() {
        logger.info("Shutting down VoDKA.TV system...");
        
        try {
            // Each stop step has its own try, like the start steps, so an InternalErrorException
            // in one does not stop the later ones.
            stopServerEvents();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        
        try {
            stopGenericProperties();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        
        try {
            stopWakeup();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        
        try {
            stopPMS();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        
        try {
            // Terminated before Memcached is stopped and before shutdownAll runs.
            stopCacheManager();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        		
        try {
            stopMemcached();
        } catch (InternalErrorException iee) {
            logger.error("Error finalizing system: ", iee);
        }
        		
        // Terminate this scheduled jobs
        SchedulerManager.getInstance().shutdownAll();
    }
    
    private void printWarningExperimentalVersion() {
        // Runs the task at once, then again one minute after each run ends, until its executor is
        // shut down.
        ScheduledExecutorService warningExperimentalVersion = SchedulerManager.getInstance().create();
        warningExperimentalVersion.scheduleWithFixedDelay(new Runnable() {	
            public void run() {
                System.out.println(WARNING_EXPERIMENTAL_VERSION);
                logger.warn(WARNING_EXPERIMENTAL_VERSION);
            }
            
        }, 0, 1, TimeUnit.MINUTES);
    }
    
    /**
     * Registers an application object.
     * 
     * @param key
     *            the key of the object.
     * @param object
     *            the object to add.
     */
    private void registerApplicationObject(String key, Object object) {
        // Stores the object as a servlet-context attribute shared by the whole web application.
        // Under the Servlet API, an existing value for the same key is replaced and a null object
        // removes the key.
        actionServlet.getServletConfig().getServletContext().setAttribute(key, object);
    }
    
    /**
     * Removes an application object.
     * 
     * @param key
     *            the key of the object.
     */
    private void removeApplicationObject(String key) {
        // Under the Servlet API, removing a key that was never set has no effect, so
        // stopGenericProperties works even when a startup step failed before registering it.
        actionServlet.getServletConfig().getServletContext().removeAttribute(key);
    }
    
    /**
     * Starts the server events.
     * @throws InternalErrorException internal error.
     */
    private void initEventsServer() throws InternalErrorException {
        EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory.getDelegate();
        // Counterpart of stopObserver in stopServerEvents, which destroy calls first.
        eventsServerFacadeDelegate.startObserver();
    }
    
    /**
     * Initializes all the Cache Manager.
     * @throws InternalErrorException internal error.
     */
    private void initCacheManager() throws InternalErrorException {
        CacheManager cacheManager = CacheManager.getInstance();
        
        try {
            // All three parameters must be present for the replication variant; a missing one
            // jumps straight to the catch below. For example, port "4446" and TTL "1" parse to
            // 4446 and 1.
            String multicastGroup = ConfigurationParametersManager.getParameter("CacheReplication/multicastGroup");
            String multicastPort = ConfigurationParametersManager.getParameter("CacheReplication/multicastPort");
            String multicastTtl = ConfigurationParametersManager.getParameter("CacheReplication/multicastTtl");
            // Port and TTL must parse as integers. A non-numeric value is logged and the
            // cache manager starts in local mode.
            cacheManager.init(multicastGroup, 
                    new Integer(multicastPort).intValue(), 
                    new Integer(multicastTtl).intValue(), 
                    CustomCacheVersionControl.getInstance());
        } catch (MissingConfigurationParameterException e) {
            // Falls back to an init that passes only the version control, without any multicast
            // settings.
            cacheManager.init(CustomCacheVersionControl.getInstance());
        } catch (NumberFormatException nfe) {
            logger.error("Error initializing system: ", nfe);
            cacheManager.init(CustomCacheVersionControl.getInstance());
        }
    }
    
    /**
     * Initializes all the Language Locales and associates them to the Generic DAO, which 
     * is used for creating the i18n values.
     * @throws InternalErrorException internal error.
     */
    private void initLanguages() throws InternalErrorException {
        LanguageFacadeDelegate languageFacadeDelegate = LanguageFacadeDelegateFactory.getDelegate();
        // A static setter, so the locale list is held by AbstractSQLGenericDAO for all its users
        // rather than by this plug-in.
        AbstractSQLGenericDAO.setLanguages(languageFacadeDelegate.findAllLanguageLocales());
    }
    
    /**
     * Inits the Metadata Servers
     * @throws InternalErrorException internal error
     */
    private void initMetadataServer() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = 
            ConfigurationFacadeDelegateFactory.getDelegate();
        // Any InternalErrorException propagates to init, which logs it and goes on with the
        // advertising step.
        configurationFacadeDelegate.initMetadataServers();
    }
    
    /**
     * Inits the Advertising Metadata Server
     * @throws InternalErrorException internal error
     */
    private void initAdvertisingMetadataServer() throws InternalErrorException {
        AdvertisingFacadeDelegate advertisingFacadeDelegate = 
            AdvertisingFacadeDelegateFactory.getDelegate();
        advertisingFacadeDelegate.initAdvertisingMetadataServer();
    }
    
    /**
     * Inits the cache replication system.
     * @throws InternalErrorException internal error
     */
    private void initCacheReplication() throws InternalErrorException {
        // This starting value never survives: every path below ends with a positive period.
        // Example: checkSeconds "60" gives 60 * 1000 = 60000 ms. "abc" or a missing key gives
        // 300000 ms. "0" gives 0 and "-5" gives -5000, and both are then replaced with 300000 ms
        // by the check below.
        long masterNodeCheckMs = -1;
        try {
            masterNodeCheckMs =
                new Long(ConfigurationParametersManager.getParameter("MasterNode/checkSeconds"))*1000;
        } catch (NumberFormatException nfe) {
            // A configured value of 0 or less is replaced below with the same default.
            masterNodeCheckMs = 300000L;
        } catch (MissingConfigurationParameterException mcpe) {
            masterNodeCheckMs = 300000L;
        }
        if (masterNodeCheckMs <= 0) {
            masterNodeCheckMs = 300000L;
        }
        
        // The executor calls updateMasterNode at once, then masterNodeCheckMs after each run ends.
        // The task catches InternalErrorException itself because, under ScheduledExecutorService,
        // an exception escaping run cancels all later runs.
        ScheduledExecutorService masterNodeChecking = SchedulerManager.getInstance().create();
        Runnable masterNodeTask = new Runnable() {
            public void run() {
                try {
                    // The delegate is fetched anew on every run instead of being kept between
                    // runs.
                    ConfigurationFacadeDelegate configurationFacadeDelegate = 
                        ConfigurationFacadeDelegateFactory.getDelegate();
                    configurationFacadeDelegate.updateMasterNode();
                } catch (InternalErrorException iee) {
                    logger.error("Error initializing system: ", iee);
                }
            }
            
        };
        masterNodeChecking.scheduleWithFixedDelay(masterNodeTask, 0, 
                masterNodeCheckMs, TimeUnit.MILLISECONDS);
    }
    
    /**
     * Inits the access to the PMS system.
     * @throws InternalErrorException internal error
     */
    private void initPMS() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = 
            ConfigurationFacadeDelegateFactory.getDelegate();
        try {
            // The failure is logged here and not rethrown, so the catch in init only sees an
            // InternalErrorException from getting the delegate.
            configurationFacadeDelegate.initPMSConnector();
        } catch (InternalErrorException e) {
            logger.error("Error starting PMS system: ", e);
        }
    }
    
    /**
     * Inits the info images.
     * @throws InternalErrorException internal error
     */
    private void initInfoImages() throws InternalErrorException {
        InfoFacadeDelegate infoFacadeDelegate = 
            InfoFacadeDelegateFactory.getDelegate();
        // Any InternalErrorException propagates to init, which logs it and continues with the CAS
        // step.
        infoFacadeDelegate.initImages();
    }
    
    /**
     * Inits the CAS connector.
     * @throws InternalErrorException internal error
     */
    private void initCAS() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = 
            ConfigurationFacadeDelegateFactory.getDelegate();
        try {
            // As in initPMS, a connector failure is logged here and init goes on as if the step
            // succeeded.
            configurationFacadeDelegate.initCASConnector();
        } catch (InternalErrorException e) {
            logger.error("Error starting CAS system: ", e);
        }
    }
    
    /**
     * Inits the Wakeup server.
     * @throws InternalErrorException internal error
     */
    private void initWakeup() throws InternalErrorException {
        WakeUpFacadeDelegate wakeUpFacadeDelegate = 
            WakeUpFacadeDelegateFactory.getDelegate();
        // Counterpart of stopNotifyingWrongAlarms in stopWakeup.
        wakeUpFacadeDelegate.startNotifyingWrongAlarms();
    }
    
    /**
     * Inits the generic properties.
     * @throws InternalErrorException internal error
     */
    @SuppressWarnings("boxing")
    private void initGenericProperties() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate =
            ConfigurationFacadeDelegateFactory.getDelegate();
        // If this lookup throws, the method ends before registering any attribute, including the
        // two flags.
        PropertiesConfigurationTO propertiesConfigurationTO = 
            configurationFacadeDelegate.findPropertiesConfiguration();
        
        // Each flag has its own try, so a missing one is registered as false without affecting
        // the other.
        // new Boolean(String) is true only for "true", ignoring case.
        try {
            // For example, PrepaymentMode set to "TRUE" registers true, while "yes" registers
            // false.
            registerApplicationObject("prepaymentMode",
                    new Boolean(ConfigurationParametersManager.getParameter(
                            "PrepaymentMode")));
        } catch (MissingConfigurationParameterException mcpe) {
            registerApplicationObject("prepaymentMode", new Boolean(false));
        }
        try {
            registerApplicationObject("multiAccountMode",
                    new Boolean(ConfigurationParametersManager.getParameter(
                            "MultiaccountMode")));
        } catch (MissingConfigurationParameterException mcpe) {
            registerApplicationObject("multiAccountMode", new Boolean(false));
        }        
        // Unlike the two flags, currency and limgenUrl come from the stored properties
        // configuration, not from ConfigurationParametersManager, and have no fallback value.
        registerApplicationObject("currency",
                propertiesConfigurationTO.getGenericPropertiesTO().getCurrency());
        registerApplicationObject("limgenUrl",
                propertiesConfigurationTO.getMetaServerConfigurationTO().getUrlLimgenServer());
    }
    
    /**
     * Inits the Memcached connections, etc.
     * @throws InternalErrorException internal error
     */
    private void initMemcached() throws InternalErrorException {
        ConfigurationFacadeDelegate configurationFacadeDelegate = 
            ConfigurationFacadeDelegateFactory.getDelegate();
        Collection<CacheServerTO> cacheServerTOs = 
            configurationFacadeDelegate.findAllCacheServers();
        // Ensure that all available servers are active after starting the system
        for (CacheServerTO cacheServerTO : cacheServerTOs) {
            try {
                // Each server record is written back through updateCacheServer. A server that
                // throws InstanceNotFoundException is skipped so the others are still updated, all
                // before memcachedFacadeDelegate.init runs.
                configurationFacadeDelegate.updateCacheServer(cacheServerTO);
            } catch (InstanceNotFoundException e) {
                // Nothing to do
            }
        }
        
        MemcachedFacadeDelegate memcachedFacadeDelegate = 
            MemcachedFacadeDelegateFactory.getDelegate();
        memcachedFacadeDelegate.init();
    }
    
    /**
     * Inits the Memcached keys cleaner.
     * @throws InternalErrorException internal error
     */
    private void initMemcachedKeysCleaner() throws InternalErrorException {
        ScheduledExecutorService memcachedKeysCleaner = 
            SchedulerManager.getInstance().create();
        // Calls deleteExpiredKeys at once, then one day after each run ends. Errors are logged
        // inside run so the schedule keeps going.
        Runnable masterNodeTask = new Runnable() {
            public void run() {
                try {
                    MemcachedFacadeDelegate memcachedFacadeDelegate =
                        MemcachedFacadeDelegateFactory.getDelegate();
                    memcachedFacadeDelegate.deleteExpiredKeys();
                } catch (InternalErrorException iee) {
                    logger.error("Error removing expired Memcached keys: ", iee);
                }
            }
            
        };
        memcachedKeysCleaner.scheduleWithFixedDelay(masterNodeTask, 0, 
                1, TimeUnit.DAYS);
    }
    
    /**
     * Inits the auth tokens cleaner.
     * @throws InternalErrorException internal error
     */
    private void initAuthTokensCleaner() throws InternalErrorException {
        ScheduledExecutorService authTokensCleaner = 
            SchedulerManager.getInstance().create();
        // Calls destroyOldTokens at once, then seven days after each run ends. Errors are caught
        // inside run for the same reason as the other scheduled tasks.
        Runnable masterNodeTask = new Runnable() {
            public void run() {
                try {
                    AuthTokenFacadeDelegate authTokenFacadeDelegate =
                        AuthTokenFacadeDelegateFactory.getDelegate();
                    authTokenFacadeDelegate.destroyOldTokens();
                } catch (InternalErrorException iee) {
                    logger.error("Error removing expired auth tokens: ", iee);
                }
            }
            
        };
        authTokensCleaner.scheduleWithFixedDelay(masterNodeTask, 0, 7, TimeUnit.DAYS);
    }
    
    
    /**
     * Inits the Categories.
     * 
     * @throws InternalErrorException
     *             internal error
     */
    private void initCategories() throws InternalErrorException {
        CategoryFacadeDelegate categoryFacadeDelegate = CategoryFacadeDelegateFactory.getDelegate();
        try {
            // We check the existence of a category without miliseconds, which is the key one
            Collection<CategoryTO> categoryTOs = categoryFacadeDelegate.findAllCategories();
            boolean foundNull = false;
            String defaultCategoryId = null;
            for (CategoryTO categoryTO : categoryTOs) {
                // The first category with null milliseconds is taken and the loop stops; later
                // matches are ignored. With an empty collection nothing matches, so a category is
                // created below.
                if (categoryTO.getMiliseconds() == null) {
                    foundNull = true;
                    defaultCategoryId = categoryTO.getCategoryId();
                    break;
                }
            }
            
            if (!foundNull) {
                // NOT FOUND
                defaultCategoryId = ConfigurationParametersManager.getParameter("Category/defaultCategoryId");
                CategoryTO nullCategoryTO = new CategoryTO(defaultCategoryId, null, false);
                // A DuplicateInstanceException from createCategory is also rethrown as
                // InternalErrorException, which leaves defaultCategoryId unregistered.
                categoryFacadeDelegate.createCategory(nullCategoryTO);
            } 
            
            // Registered in both cases, so the attribute holds either the found id or the
            // configured id just created.
            registerApplicationObject("defaultCategoryId", defaultCategoryId);
        } catch (MissingConfigurationParameterException mcpe) {
            throw new InternalErrorException(mcpe);
        } catch (DuplicateInstanceException die) {
            throw new InternalErrorException(die);
        }
    }
    
    /**
     * Stops the server events.
     * @throws InternalErrorException internal error.
     */
    private void stopServerEvents() throws InternalErrorException {
        EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory.getDelegate();
        // Stops the observer started by initEventsServer, the last init step.
        eventsServerFacadeDelegate.stopObserver();
    }
    
    /**
     * Stops the generic propeties.
     * @throws InternalErrorException internal error
     */
    private void stopGenericProperties() throws InternalErrorException {
        // Removes four of the names registered during startup, including defaultCategoryId, which
        // initCategories registers, not initGenericProperties.
        removeApplicationObject("prepaymentMode");
        removeApplicationObject("multiAccountMode");
        removeApplicationObject("defaultCategoryId");
        removeApplicationObject("limgenUrl");	
    }
    
    /**
     * Stops the wakeup server.
     * @throws InternalErrorException internal error
     */
    private void stopWakeup() throws InternalErrorException {
        WakeUpFacadeDelegate wakeUpFacadeDelegate = 
            WakeUpFacadeDelegateFactory.getDelegate();
        // Counterpart of startNotifyingWrongAlarms in initWakeup.
        wakeUpFacadeDelegate.stopNotifyingWrongAlarms();
    }   
    
    /**
     * Stops the PMS.
     * @throws InternalErrorException internal error
     */
    private void stopPMS() throws InternalErrorException {
        PMSInterfaceFacadeDelegate pmsFacadeDelegate =
            PMSInterfaceFacadeDelegateFactory.getDelegate();
        // Uses the PMS interface delegate's stopChecking, a different delegate from the
        // ConfigurationFacadeDelegate that initPMS called.
        pmsFacadeDelegate.stopChecking();
    }
    
    /**
     * Stops the Cache Manager.
     * @throws InternalErrorException internal error.
     */
    private void stopCacheManager() throws InternalErrorException {
        // Ends the CacheManager set up by initCacheManager, in either its replication or plain
        // form.
        CacheManager.getInstance().terminate();
    }    
    
    /**
     * Stops the Memcached client manager.
     * @throws InternalErrorException internal error.
     */
    private void stopMemcached() throws InternalErrorException {
        // Goes to MemcachedClientManager directly rather than through the MemcachedFacadeDelegate
        // that initMemcached initialized.
        MemcachedClientManager.getInstance().stopMemcached();
    }
}
