/*
 * Declares the configuration operations callers get from ConfigurationFacadeDelegateFactory:
 * parental ratings, list and filter-list configurations, channel lists and their details, renting
 * validities, player, property and server settings, default basic packages, cache servers, network
 * areas and screen savers. The factory returns either a PlainConfigurationFacadeDelegate or a
 * CacheConfigurationFacadeDelegate wrapping a plain one, so callers code against this one contract
 * whichever form is active. Many entries point through @see to a ConfigurationFacadeService method
 * of the same name. Every method except refreshCache and resetChannelLists declares
 * InternalErrorException. Each find...ById lookup also declares InstanceNotFoundException for an
 * id with no match.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.business.basicpackage.to.BasicPackageTO;
import com.cynoro.tahiti.model.configuration.cacheserver.to.CacheServerTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AESConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ExternalNetworkingConfTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MailServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.MetaServerConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PCPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ParentalRatingDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ProtectedTargetAudienceDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PurchaseConfigTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.CollectionsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.util.SearchConfigurationTO;
import com.cynoro.tahiti.model.configuration.customizationpath.to.CustomizationPathTO;
import com.cynoro.tahiti.model.configuration.defaultbasicpackage.to.DefaultBasicPackageTO;
import com.cynoro.tahiti.model.configuration.filterlistconfiguration.to.FilterListConfigurationTO;
import com.cynoro.tahiti.model.configuration.listconfiguration.to.ListConfigurationTO;
import com.cynoro.tahiti.model.configuration.networkarea.to.NetworkAreaTO;
import com.cynoro.tahiti.model.configuration.parentalrating.to.ParentalRatingTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerConfigurationTO;
import com.cynoro.tahiti.model.configuration.player.to.PlayerProtocolEnum;
import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.tahiti.model.configuration.screensaver.to.ScreenSaverTO;
import com.cynoro.tahiti.model.configuration.wowzaaessharedkey.to.WowzaAESSharedKeyTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;
import java.util.Locale;

/**
 * Both PlainConfigurationFacadeDelegate and CacheConfigurationFacadeDelegate are assigned to this
 * type in this package, and the cache form is always built around a plain one. A change to any
 * signature here therefore has to be carried into both implementations.
 */
public interface ConfigurationFacadeDelegate {

    /********************/
    /***    Common    ***/
    /********************/

    void refreshCache();
    
    /**
     * Discards the linked list used internally to resolve the channel availability for mosaic based on list order
     */
    void resetChannelLists();


   /********************************************/
   /***    Display Language per client       ***/
   /********************************************/

    /**
	 * This services updates the client locale and sends a pre-message to client
	 * to notify about this automatic operation
	 * 
	 * @param newLocale the new locale
	 * 
	 * @throws InternalErrorException
	 */
    public void updateClientsLocale(final Locale newLocale)
		throws InternalErrorException;



   /********************************************/
   /***    Master Subscriber Node            ***/
   /********************************************/

   /**
	 * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateMasterNode()
	 */
	public void updateMasterNode() throws InternalErrorException;		
	
	
	
	/**
	 * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#isMasterNode()
	 */
	public boolean isMasterNode() throws InternalErrorException;


    
   /*********************************/
   /***    Parental Rating TO      ***/
   /********************************/

   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createParentalRating(ParentalRatingTO parentalRatingTO)
    */
   ParentalRatingTO createParentalRating( ParentalRatingTO parentalRatingTO )
		   throws DuplicateInstanceException, InternalErrorException;

   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findParentalRatingById(Long)
    */
   ParentalRatingTO findParentalRatingById( Long id )
		   throws InstanceNotFoundException, InternalErrorException;

    /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findParentalRatingByMediaParentalRatingId(String)
     */
    ParentalRatingTO findParentalRatingByMediaParentalRatingId(final String mediaParentalRatingId)
            throws InstanceNotFoundException, InternalErrorException;
    /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAllParentalRatings()
    */
   Collection<ParentalRatingTO> findAllParentalRatings()
		   throws InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateParentalRating(ParentalRatingTO parentalRatingTO)
    */
   void updateParentalRating( ParentalRatingTO parentalRatingTO )
		   throws InstanceNotFoundException, InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteParentalRating(Long id)
    */
   void deleteParentalRating( Long id )
		   throws InstanceNotFoundException, InternalErrorException;

 /****************************************/
   /***    Parental Rating Details TO   ***/
   /**************************************/

   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createParentalRatingDetails(ParentalRatingDetailsTO parentalRatingDetailsTO)
    */
   ParentalRatingDetailsTO createParentalRatingDetails( ParentalRatingDetailsTO parentalRatingDetailsTO )
		   throws DuplicateInstanceException, InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findParentalRatingDetailsById(Long)
    */
   ParentalRatingDetailsTO findParentalRatingDetailsById( Long id )
		   throws InstanceNotFoundException, InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAllParentalRatingsDetails()
    */
   Collection<ParentalRatingDetailsTO> findAllParentalRatingsDetails()
		   throws InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateParentalRatingDetails(ParentalRatingDetailsTO parentalRatingDetailsTO)
    */
   void updateParentalRatingDetails( ParentalRatingDetailsTO parentalRatingDetailsTO )
		   throws InstanceNotFoundException, InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteParentalRatingDetails(Long id)
    */
   void deleteParentalRatingDetails( Long id )
		   throws InstanceNotFoundException, InternalErrorException;



   /************************************/
   /**  Protected Target Audiences TO  **/
   /************************************/

   Collection<ProtectedTargetAudienceDetailsTO> findAllProtectedTargetAudiences()
	   throws InternalErrorException;

   /**
    * The update takes ProtectedTargetAudienceTO items, while findAllProtectedTargetAudiences
    * returns ProtectedTargetAudienceDetailsTO. A read, change and write round trip therefore needs
    * a conversion between the two types. Only InternalErrorException is declared, so no checked
    * not-found case reaches the caller.
    */
   void updateProtectedTargetAudiences(Collection<ProtectedTargetAudienceTO> protectedTargetAudiencesTOs)
	   throws InternalErrorException;


   /************************************/
   /***      List Configurations TO  ***/
   /************************************/
  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createListConfiguration(ListConfigurationTO listConfigurationTO)
   */
    void createListConfiguration(ListConfigurationTO listConfigurationTO)
                       throws InternalErrorException;


  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findListConfigurationById(Long id)
   */
    ListConfigurationTO findListConfigurationById(Long id)
        throws InstanceNotFoundException, InternalErrorException;


   /**
    *
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findListConfigurationByName(String name)
    */
    ListConfigurationTO findListConfigurationByName(String name)
         throws InstanceNotFoundException, InternalErrorException;

  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAllListConfigurations()
   */
  Collection<ListConfigurationTO> findAllListConfigurations()
        throws InternalErrorException;


  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateListConfiguration(ListConfigurationTO listConfigurationTO)
   */
    void updateListConfiguration(ListConfigurationTO listConfigurationTO)
       throws InstanceNotFoundException, InternalErrorException;

 /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteListConfiguration(Long id)
   */
   void deleteListConfiguration(Long id)
       throws InstanceNotFoundException, InternalErrorException;

    /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#refreshListConfigurations()
     */
    void refreshListConfigurations() throws InternalErrorException;


   /******************************************/
   /***      Filter List Configuration TO  ***/
   /******************************************/
  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createFilterListConfiguration(FilterListConfigurationTO filterListConfigurationTO)
   */
    void createFilterListConfiguration(FilterListConfigurationTO filterListConfigurationTO)
                       throws InternalErrorException;


  /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findFilterListConfigurationsByListConfigurationId(Long id)
   */
   Collection<FilterListConfigurationTO> findFilterListConfigurationsByListConfigurationId(Long id)
        throws InternalErrorException;


 /**
   *
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteFilterListConfiguration(Long id)
   */
   void deleteFilterListConfiguration(Long id)
       throws  InternalErrorException;

    /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#refreshFilterListConfigurations()
     */
    void refreshFilterListConfigurations() throws InternalErrorException;



   /************************************/
   /**       Channel List TO          **/
   /************************************/

   /**
    * Request the channel list related to the given ID or the default channel list if none provided.
    *
    * @param id the channel list identifier
    * @return a ChannelListTO
    * @throws InstanceNotFoundException
    */
   ChannelListTO findChannelList(Long id) throws InstanceNotFoundException, InternalErrorException;

   /**
    * List all available channel lists
    *
    * @return a collection of {@link ChannelListTO} instances
    */
   Collection<ChannelListTO> findAllChannelLists() throws InternalErrorException;

   /**
    * Request the channel list details related to the given ID
    *
    * @param id the channel list identifier
    * @return a ChannelListDetailsTO
    * @throws InstanceNotFoundException
    */
   ChannelListDetailsTO findChannelListDetails(Long id) throws InstanceNotFoundException, InternalErrorException;

   /**
    * List all available channel list details
    *
    * @return a collection of {@link ChannelListDetailsTO} instances
    */
   Collection<ChannelListDetailsTO> findAllChannelListDetails(ChannelDataType channelDataType) throws InternalErrorException;

   /**
    * This is the type-filtered counterpart of findAllChannelLists and returns ChannelListTO items.
    * findAllChannelListDetails, given the same ChannelDataType, returns ChannelListDetailsTO items
    * instead. No checked not-found exception is declared, so a type with no lists is not reported
    * by exception.
    */
   Collection<ChannelListTO> findAllChannelListsByType(ChannelDataType channelDataType) throws InternalErrorException;

   /**
    * Method to enable the creation of a new channel list
    *
    * @param channelListTO a TO representing the channels list
    * @throws DuplicateInstanceException
    */
   ChannelListTO createChannelList(final ChannelListTO channelListTO) throws DuplicateInstanceException, InternalErrorException;

   /**
    * Method to enable the creation of a new channel list details
    *
    * @param channelListDetailsTO a TO representing the channels list details
    * @throws DuplicateInstanceException
    */
   ChannelListDetailsTO createChannelListDetails(final ChannelListDetailsTO channelListDetailsTO)
           throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException;


    /**
     * Method to enable the edition of an existent channel list
     *
     * @param channelListTO a TO representing the channels list
     * @throws DuplicateInstanceException
     */
   ChannelListTO updateChannelList(final ChannelListTO channelListTO)
           throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;


    /**
     * Method to enable the edition of a new channel list details
     *
     * @param channelListDetailsTO a TO representing the channels list details
     * @throws DuplicateInstanceException
     */
    ChannelListDetailsTO updateChannelListDetails(final ChannelListDetailsTO channelListDetailsTO)
           throws InstanceNotFoundException, DuplicateInstanceException, DuplicateChannelNumberException, IncompatibleChannelTypeException, InternalErrorException;

   /**
    * Method to enable (logical) deletion of a given channel list
    *
    * @param id the channel list identifier
    * @throws com.cynoro.util.exceptions.InstanceNotFoundException
    */
   void deleteChannelList(final Long id) throws InstanceNotFoundException, InternalErrorException;

   /**
    * Request the lineup related to the given STB ID ("basic package" Id indirection is used)
    *
    * @param accountDevice
    * @return a {@link ChannelListDetailsTO} instance
    * @throws InstanceNotFoundException
    */
   ChannelListDetailsTO findChannelListDetailsForStbId(AccountDeviceTO accountDevice, ChannelDataType channelDataType) throws InstanceNotFoundException, InternalErrorException;


   /**
    * Unlike findChannelListDetailsForStbId, this declares no InstanceNotFoundException. It is
    * keyed by the same ChannelDataType that updateDefaultChannelList takes alongside the list id.
    */
   ChannelListDetailsTO findDefaultChannelListDetails(ChannelDataType channelDataType) throws InternalErrorException;

   /**
    * Defines the ID of the ChannelList object to be used by TAHITi, as default
    */
   void updateDefaultChannelList(Long channelListId, ChannelDataType channelDataType) throws InternalErrorException;

   /************************************/
   /***       Renting Validity TO    ***/
   /************************************/

    /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createRentingValidity(com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO)
     */
	void createRentingValidity (final RentingValidityTO rentingValiditiesTO) throws DuplicateInstanceException, InternalErrorException;




     /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findRentingValidityByRentingValidityId(Long rentingValidityId)
     */
	RentingValidityTO findRentingValidityByRentingValidityId(Long rentingValidityId) throws InstanceNotFoundException, InternalErrorException;


	/**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAllRentingValidities()
     */
	Collection<RentingValidityTO> findAllRentingValidities() throws InternalErrorException;


     /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateRentingValidity(com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO)
     */
	void updateRentingValidity (final RentingValidityTO rentingValiditiesTO) throws InternalErrorException, DuplicateInstanceException;


     /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteRentingValidity(Long rentingValidityId)
     */
	void deleteRentingValidity(Long rentingValidityId) throws InternalErrorException, InstanceNotFoundException;




    /**
     *
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findRentingValidityForCollectionIds(Collection)
     */
	Long findRentingValidityForCollectionIds(final Collection<String> collectionIds) throws InternalErrorException;

       /**
        * Returns the available EPG hours based on the duration of the name program and
        * the rebroadcastable field.
    *
    * @param channelDataTO an instance of {@link ChannelDataTO}
    * @return the number of broadcaster available EPG hours
    * @throws InternalErrorException
    */
   Integer getAvailableEPGHours(final ChannelDataTO channelDataTO) throws InternalErrorException;


    /****************/
    /*** RESYNC ***/
    /*****************/
   /**
    * Restarts the application with an updated set of configuration entries.
    *
    * @throws InternalErrorException
    *
    */
    void resync() throws InternalErrorException;




    /************************************************/
    /***************Player Configuration ***********/
    /**********************************************/

     PlayerConfigurationTO createPlayerConfiguration (final PlayerConfigurationTO playerConfigurationTO) throws DuplicateInstanceException, InternalErrorException;

     /**
      * Returns nothing, unlike createPlayerConfiguration, which returns a PlayerConfigurationTO.
      * It declares both InstanceNotFoundException and DuplicateInstanceException, so a missing
      * entry and a conflicting one each reach the caller as separate checked exceptions.
      */
     void updatePlayerConfiguration (final PlayerConfigurationTO playerConfigurationTO) throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException;

     /**
      * Deletes by id and declares InstanceNotFoundException, so an id with no entry is reported to
      * the caller.
      */
     void deletePlayerConfigurationById(Long playerConfigurationId) throws InstanceNotFoundException, InternalErrorException;

     /**
      * The id is a boxed Long, so the type itself allows null to be passed.
      */
     PlayerConfigurationTO findPlayerConfigurationById(Long playerConfigurationId) throws InstanceNotFoundException, InternalErrorException;

     /**
      * Looks the configuration up by its PlayerProtocolEnum value instead of by id.
      * InstanceNotFoundException is declared for the case where no configuration matches the
      * protocol.
      */
     PlayerConfigurationTO findPlayerConfigurationByProtocol(final PlayerProtocolEnum protocol) throws InstanceNotFoundException, InternalErrorException;

     /**
      * Declares only InternalErrorException, so a store with no player configurations is not
      * signalled by a checked exception.
      */
     Collection<PlayerConfigurationTO> findAllPlayerConfigurations() throws InternalErrorException;




    /************************************************/
    /***************Properties Configuration********/
    /**********************************************/

    /**
    * Wrapper method the reads all the CONFIGURATION entries and TAHITi Properties
    * and puts them in a PropertyConfigurationTO type to deliver them for display.
    *
    * @return PropertiesConfigurationTO corresponding to the configurationParameters map values
    * @throws InternalErrorException
    *
    */
   PropertiesConfigurationTO findPropertiesConfiguration() throws InternalErrorException;

   /**
    * initMetadataServers, initPMSConnector and initCASConnector take no arguments and return
    * nothing. Their only declared failure is InternalErrorException.
    */
   void initMetadataServers() throws InternalErrorException;

   /**
    * Paired with findMetaServerConfiguration, and both use the same MetaServerConfigurationTO
    * type. A value read through one can be changed and passed straight back to the other.
    */
   void updateMetaServerConfiguration(MetaServerConfigurationTO metaServerConfigurationTO) throws InternalErrorException;

   /**
    * Takes no key, so there is a single MetaServerConfigurationTO behind this read.
    */
   MetaServerConfigurationTO findMetaServerConfiguration() throws InternalErrorException;

   /**
    * Has the same shape as initCASConnector below: no arguments, no result, and only
    * InternalErrorException declared.
    */
   void initPMSConnector() throws InternalErrorException;

   /**
    * Like the other init methods, this declares no checked exception besides
    * InternalErrorException.
    */
   void initCASConnector() throws InternalErrorException;

   /**
    * Returns a GenericPropertiesTO. The same type is taken by updateConfigurationParameters,
    * updatePINsParentalControlConfiguration and updateGenericProperties.
    */
   GenericPropertiesTO findConfigurationParameters() throws InternalErrorException;

   /**
    * Takes the same GenericPropertiesTO type that findConfigurationParameters returns.
    */
   void updateConfigurationParameters(final GenericPropertiesTO configurationParameterstTO) throws InternalErrorException;

   /**
    * Uses GenericPropertiesTO like findConfigurationParameters, but has its own update method,
    * updatePINsParentalControlConfiguration.
    */
   GenericPropertiesTO findPINsParentalControlConfiguration() throws InternalErrorException;

   /**
    * Its counterpart read is findPINsParentalControlConfiguration. Only InternalErrorException is
    * declared.
    */
   void updatePINsParentalControlConfiguration(final GenericPropertiesTO pinsParentalControlConfigurationTO) throws InternalErrorException;

   /**
    * A third update entry point for GenericPropertiesTO, separate from
    * updateConfigurationParameters and updatePINsParentalControlConfiguration.
    */
   void updateGenericProperties(final GenericPropertiesTO genericPropertiesTO) throws InternalErrorException;

   /**
    * Updates the search parameters of {code configurationParameters}.
    * @param searchConfigurationTO
    * @throws InternalErrorException
    */
   void updateSearchConfiguration(final SearchConfigurationTO searchConfigurationTO) throws InternalErrorException;

   /**
    * Updates the purchase parameters of {code configurationParameters}.
    * @param purchaseConfigTO
    * @throws InternalErrorException
    */
   void updatePurchaseConfig(final PurchaseConfigTO purchaseConfigTO) throws InternalErrorException;

    /**
     * Returns a plain String rather than a TO.
     */
    String findVHEDControllerSever() throws InternalErrorException;

     /**
      * Takes a plain String. The parameter name marks it as a cluster URL string, and the type
      * does not check its form.
      */
     void updateVHEDControllerSever(final String vhedControllerClusterURLStr) throws InternalErrorException;

    /**
     * Returns a boxed Integer, which the type allows to be null.
     */
    Integer findSecondsCouchDBInterval() throws InternalErrorException;

     /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAppFTPConfiguration()
     */
    public AppFTPConfigurationTO findAppFTPConfiguration() throws InternalErrorException;


     /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateAppFTPConfiguration(com.cynoro.tahiti.model.configuration.configurationfacade.to.AppFTPConfigurationTO)
     */
    public void updateAppFTPConfiguration(final AppFTPConfigurationTO appFTPConfigurationTO) throws InternalErrorException;


/**
   * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findDefaultBasicPackage()
   */
  public BasicPackageTO findDefaultBasicPackage() throws InstanceNotFoundException, InternalErrorException;

   /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateDefaultBasicPackage(java.lang.Long)
     */
    public BasicPackageTO updateDefaultBasicPackage(final Long basicPackageId) throws InstanceNotFoundException, InternalErrorException;

      /**
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findDefaultBasicPackage(AccountDeviceTO)
    */
   public BasicPackageTO findDefaultBasicPackage(final AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException;

    /**
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findDefaultBasicPackage(String)
    */
   public BasicPackageTO findDefaultBasicPackage(final String stbId) throws InstanceNotFoundException, InternalErrorException;

   /**
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findDefaultBasicPackageByTagNodeId(java.lang.Long)
    */
   public BasicPackageTO findDefaultBasicPackageByTagNodeId(final Long tagNodeId) throws InstanceNotFoundException, InternalErrorException;

   /**
    * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findDefaultBasicPackageConfigurationByTagNodeId(java.lang.Long)
    */
   public DefaultBasicPackageTO findDefaultBasicPackageConfigurationByTagNodeId(final Long tagNodeId) throws  InstanceNotFoundException, InternalErrorException;

   /**
    * Takes a DefaultBasicPackageTO but returns a BasicPackageTO. InstanceNotFoundException is
    * declared, so a referenced item that does not exist reaches the caller as a checked exception.
    */
   BasicPackageTO createDefaultBasicPackageByTagNodeId(final DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException;

   /**
    * Has the same argument and return types as createDefaultBasicPackageByTagNodeId, and likewise
    * declares InstanceNotFoundException.
    */
   BasicPackageTO updateDefaultBasicPackageByTagNodeId(final DefaultBasicPackageTO defaultBasicPackageTO) throws InstanceNotFoundException, InternalErrorException;

   /**
    * Unlike its create and update siblings, this declares only InternalErrorException. It also
    * returns nothing.
    */
   public void deleteDefaultBasicPackageByTagNodeId(final Long basicPackageId) throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findCollectionsConfiguration()
     */
    public CollectionsTO findCollectionsConfiguration() throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findBaseCollection(java.lang.String)
     */
    public String findBaseCollection(final String collection) throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findPCConfiguration()
     */
    public PCPropertiesTO findPCConfiguration() throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updatePCConfiguration(PCPropertiesTO pcPropertiesTO)
     */
    public void updatePCConfiguration(final PCPropertiesTO pcPropertiesTO)
      throws InternalErrorException, InstanceNotFoundException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findCustomizationByDeviceClassAndPath(DeviceClass, String)
     */
    public CustomizationPathTO findCustomizationByDeviceClassAndPath(final DeviceClass deviceClass,
                                                                    final String path)
                                                                    throws InternalErrorException, InstanceNotFoundException;

    /**
     * Takes no key, so there is a single AESConfigurationTO behind this read.
     * updateAESConfiguration writes the same type back.
     */
    AESConfigurationTO findAESConfiguration() throws InternalErrorException;

    /**
     * Takes the same AESConfigurationTO type that findAESConfiguration returns. Only
     * InternalErrorException is declared.
     */
    void updateAESConfiguration(final AESConfigurationTO aesConfigurationTO)
    		throws InternalErrorException;

    /**
     * Read-only here, since this interface declares no matching update for WowzaAESSharedKeyTO.
     */
    WowzaAESSharedKeyTO findWowzaAESSharedKey()
    		throws InternalErrorException;

    /**
     * Declares no not-found exception, so an empty result is not signalled by a checked exception.
     */
    public Collection<CacheServerTO> findAllCacheServers()
    		throws InternalErrorException;
    
    /**
     * Declares InstanceNotFoundException for an id with no cache server.
     */
    public CacheServerTO findCacheServerById(final Long cacheServerId)
    		throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Returns a CacheServerTO and, unlike many other creates, declares no
     * DuplicateInstanceException.
     */
    public CacheServerTO createCacheServer(final CacheServerTO cacheServerTO)
    		throws InternalErrorException;
    
    /**
     * Declares InstanceNotFoundException, so an update of an unknown cache server is reported to
     * the caller.
     */
    public void updateCacheServer(final CacheServerTO cacheServerTO)
    		throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Removes one cache server by id. deleteAllCacheServers below takes no arguments.
     */
    public void deleteCacheServer(final Long cacheServerId)
    		throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Takes no id and declares only InternalErrorException.
     */
    public void deleteAllCacheServers()
    		throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#createNetworkArea(NetworkAreaTO)
     */
    public NetworkAreaTO createNetworkArea(final NetworkAreaTO networkAreaTO) throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#updateNetworkArea(NetworkAreaTO)
     */
    public void updateNetworkArea(final NetworkAreaTO networkAreaTO)
            throws InternalErrorException, InstanceNotFoundException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findNetworkAreaById(Long)
     */
    public NetworkAreaTO findNetworkAreaById(final Long networkAreaId)
            throws InternalErrorException, InstanceNotFoundException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findAllNetworkAreas()
     */
    public Collection<NetworkAreaTO> findAllNetworkAreas()
            throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#deleteNetworkArea(Long)
     */
    public void deleteNetworkArea(final Long networkAreaId)
            throws InternalErrorException;

    /**
     * @see com.cynoro.tahiti.model.configuration.configurationfacade.service.ConfigurationFacadeService#findNetworkAreaByIpAndCountryCode(String, String)
     */
    public NetworkAreaTO findNetworkAreaByIpAndCountryCode(final String ip, final String countryCode)
            throws InternalErrorException, InstanceNotFoundException;

    /**
     * Returns a ScreenSaverTO and declares no DuplicateInstanceException, although
     * updateScreenSaver does declare one.
     */
    public ScreenSaverTO createScreenSaver(final ScreenSaverTO screenSaverTO) throws InternalErrorException;

    /**
     * Declares DuplicateInstanceException and InstanceNotFoundException, so both a conflicting
     * change and an unknown screen saver surface as checked exceptions.
     */
    public void updateScreenSaver(final ScreenSaverTO screenSaverTO) throws DuplicateInstanceException, InternalErrorException, InstanceNotFoundException;

    /**
     * Declares InstanceNotFoundException for an id with no screen saver.
     */
    public ScreenSaverTO findScreenSaverById(final Long screenSaverId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * Declares only InternalErrorException, so an empty result is not signalled by a checked
     * exception.
     */
    public Collection<ScreenSaverTO> findAllScreenSavers() throws InternalErrorException;

    /**
     * Unlike findScreenSaverById, this declares no InstanceNotFoundException, so deleting an
     * unknown id is not reported by a checked exception.
     */
    public void deleteScreenSaver(final Long id) throws InternalErrorException;


    /**
     * Looks a screen saver up by account id rather than by screen saver id.
     * InstanceNotFoundException is declared for the case with no match.
     */
    public ScreenSaverTO findScreenSaverByAccountId(final Long accountId) throws  InternalErrorException, InstanceNotFoundException;



    /**
     * Takes no key, so there is a single ExternalNetworkingConfTO behind this read.
     * updateExternalNetworkingConfiguration writes the same type back.
     */
    ExternalNetworkingConfTO findExternalNetworkingConfiguration() throws InternalErrorException;

    /**
     * Takes the same ExternalNetworkingConfTO type that findExternalNetworkingConfiguration
     * returns.
     */
    void updateExternalNetworkingConfiguration(final ExternalNetworkingConfTO externalNetworkingConfTO) throws InternalErrorException;


    /**
     * Takes no key, so there is a single MailServerConfigurationTO behind this read.
     */
    MailServerConfigurationTO findMailServerConfiguration() throws InternalErrorException;


    /**
     * Takes the same MailServerConfigurationTO type that findMailServerConfiguration returns. Only
     * InternalErrorException is declared.
     */
    void updateMailServerConfiguration(final MailServerConfigurationTO mailServerConfigurationTO) throws InternalErrorException;

}
