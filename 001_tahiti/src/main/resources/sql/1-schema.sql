-- Tables of 001_tahiti: those its DAOs' SQL names and those the generic DAO maps from the
-- @Table transfer objects. Generated ids are BIGSERIAL (EntityIdentifierGenerator and the
-- generated-keys DAOs share the sequence); times are UTC wall-clock in plain TIMESTAMP columns.
-- I18N values live in table i18n, one VARCHAR column per language code of table Language.

CREATE TABLE AccessRight (
    accessRightId BIGSERIAL PRIMARY KEY,
    startTime TIMESTAMP,
    finishTime TIMESTAMP,
    sessionAccountingId VARCHAR,
    purchaseId BIGINT,
    productId BIGINT,
    packageId BIGINT,
    productItemId BIGINT,
    accessRightType VARCHAR,
    enabled BOOLEAN
);

CREATE TABLE AccessRightAllApps (
    accessRightId BIGINT PRIMARY KEY
);

CREATE TABLE AccessRightAllChannels (
    accessRightId BIGINT PRIMARY KEY,
    casStatus VARCHAR
);

CREATE TABLE AccessRightAllDeviceClasses (
    accessRightId BIGINT PRIMARY KEY
);

CREATE TABLE AccessRightAllPlugIns (
    accessRightId BIGINT PRIMARY KEY
);

CREATE TABLE AccessRightAppId (
    accessRightId BIGINT PRIMARY KEY,
    appId VARCHAR
);

CREATE TABLE AccessRightCASStatus (
    accessRightCASStatusId BIGSERIAL PRIMARY KEY,
    accessRightId BIGINT,
    vodkatvChannelId VARCHAR,
    casResult VARCHAR
);

CREATE TABLE AccessRightChannelCategory (
    accessRightId BIGINT PRIMARY KEY,
    categoryId BIGINT,
    casStatus VARCHAR
);

CREATE TABLE AccessRightChannelId (
    accessRightId BIGINT PRIMARY KEY,
    vodkatvChannelId VARCHAR,
    casStatus VARCHAR
);

CREATE TABLE AccessRightConcurrentUsers (
    accessRightId BIGINT PRIMARY KEY,
    deviceClassId VARCHAR,
    usersNum INTEGER
);

CREATE TABLE AccessRightDeviceClassId (
    accessRightId BIGINT PRIMARY KEY,
    deviceClassId VARCHAR,
    deviceId BIGINT
);

CREATE TABLE AccessRightPlugInId (
    accessRightId BIGINT PRIMARY KEY,
    plugInConfigurationId VARCHAR
);

CREATE TABLE AccessRightUserServiceId (
    accessRightId BIGINT PRIMARY KEY,
    userServiceId BIGINT
);

CREATE TABLE Account (
    accountId BIGSERIAL PRIMARY KEY,
    sessionAccountingId VARCHAR,
    accountName VARCHAR,
    startDay TIMESTAMP,
    finishDay TIMESTAMP,
    creditId BIGINT
);

CREATE TABLE AccountAccountRole (
    id BIGSERIAL PRIMARY KEY,
    roleName VARCHAR,
    accountId BIGINT
);

CREATE TABLE AccountLastPlayedMedia (
    accountId BIGINT PRIMARY KEY,
    mediaType VARCHAR,
    mediaId VARCHAR
);

CREATE TABLE AccountPIN (
    accountPinId BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    pinValue VARCHAR,
    pinType VARCHAR
);

CREATE TABLE AccountPreference (
    id BIGSERIAL PRIMARY KEY,
    deviceId BIGINT,
    preferenceKey VARCHAR,
    preferenceValue VARCHAR,
    accountId BIGINT
);

CREATE TABLE AccountRecordingChannel (
    accountRecordingChannelId BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    vodkatvChannelId VARCHAR,
    recConfirmDate TIMESTAMP,
    recActive BOOLEAN
);

CREATE TABLE AccountRemoteAccess (
    id BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    loginName VARCHAR,
    encPassword VARCHAR,
    creationDate TIMESTAMP,
    activationDate TIMESTAMP,
    activationCode VARCHAR,
    activationCodeValidUntil TIMESTAMP,
    passwordRecoveryCode VARCHAR,
    passwordRecoveryCodeValidUntil TIMESTAMP
);

CREATE TABLE AccountRole (
    name VARCHAR PRIMARY KEY
);

CREATE TABLE AccountScreenSaver (
    id BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    screenSaverId BIGINT
);

CREATE TABLE AdvertisingConfig (
    id BIGSERIAL PRIMARY KEY,
    frequencyOnPlay REAL,
    frequencyOnZapping REAL,
    skipOffset BIGINT,
    maxPerDay INTEGER,
    maxPerWeek INTEGER,
    maxPerMonth INTEGER
);

CREATE TABLE AdvertisingMedia (
    id BIGSERIAL PRIMARY KEY,
    assetId VARCHAR,
    advertisingType VARCHAR,
    clickURL VARCHAR,
    maxPerDay INTEGER,
    maxPerWeek INTEGER,
    maxPerMonth INTEGER
);

CREATE TABLE AdvertisingMetadataServer (
    id BIGSERIAL PRIMARY KEY,
    hostMetadataServer VARCHAR,
    portMetadataServer INTEGER,
    loginMetadataServer VARCHAR,
    passwordMetadataServer VARCHAR
);

CREATE TABLE AdvertisingTagTreeNode (
    id BIGSERIAL PRIMARY KEY,
    tagNodeId BIGINT,
    assetId VARCHAR
);

CREATE TABLE AdvertisingVisualization (
    id BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    assetId VARCHAR,
    advertisingType VARCHAR,
    creationTime TIMESTAMP
);

CREATE TABLE Application (
    id VARCHAR PRIMARY KEY,
    appId VARCHAR,
    appName VARCHAR,
    iconPathEnabled VARCHAR,
    iconPathDisabled VARCHAR,
    installerPath VARCHAR,
    enabled BOOLEAN,
    execType VARCHAR,
    version VARCHAR
);

CREATE TABLE ApplicationOrder (
    id BIGSERIAL PRIMARY KEY,
    appId VARCHAR,
    parentAppId VARCHAR,
    position INTEGER
);

CREATE TABLE AudioCodec (
    audioCodecId BIGSERIAL PRIMARY KEY,
    codec VARCHAR
);

CREATE TABLE AuthToken (
    token VARCHAR PRIMARY KEY,
    userId VARCHAR,
    deviceId BIGINT,
    physicalId VARCHAR,
    accountId BIGINT,
    sessionAccountingId VARCHAR,
    deviceIp VARCHAR,
    userAgent VARCHAR,
    creationDate TIMESTAMP,
    renewDate TIMESTAMP,
    finishDate TIMESTAMP,
    finishDatePersistence TIMESTAMP,
    lastUpdateDeviceIp VARCHAR,
    deviceClass VARCHAR,
    deletionDate TIMESTAMP,
    lastAccessDate TIMESTAMP
);

CREATE TABLE Banner (
    fileName VARCHAR,
    tagTreeNodeId BIGINT,
    bannerId BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18nId BIGINT,
    link VARCHAR
);

CREATE TABLE BasicPackage (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18n BIGINT,
    descriptionI18n BIGINT,
    shortDescriptionI18n BIGINT,
    logoFileName VARCHAR,
    price REAL,
    subscriptionType VARCHAR,
    renovationType VARCHAR,
    tagTreeNodeId BIGINT,
    initialPrice REAL,
    initialPriceDurationDays INTEGER,
    startTime TIMESTAMP,
    endTime TIMESTAMP,
    active BOOLEAN,
    currencyId BIGINT,
    discount REAL,
    registrationfee REAL,
    trialDays INTEGER,
    imageFileName VARCHAR,
    clientPurchaseDenied BOOLEAN,
    stbCustomizationId BIGINT,
    pcCustomizationId BIGINT
);

CREATE TABLE Billing (
    billingId BIGSERIAL PRIMARY KEY,
    purchaseId BIGINT,
    sessionAccountingId VARCHAR,
    startTime TIMESTAMP,
    finishTime TIMESTAMP,
    price REAL,
    creationTime TIMESTAMP,
    currencyId BIGINT,
    billingType VARCHAR
);

CREATE TABLE CacheServer (
    id BIGSERIAL PRIMARY KEY,
    host VARCHAR,
    port INTEGER
);

CREATE TABLE CacheVersion (
    cacheType VARCHAR PRIMARY KEY,
    version INTEGER
);

CREATE TABLE Category (
    categoryId VARCHAR PRIMARY KEY,
    miliseconds BIGINT,
    isPremiere BOOLEAN
);

CREATE TABLE ChannelAccessArea (
    id BIGSERIAL PRIMARY KEY,
    networkAreaId BIGINT,
    tagNodeId BIGINT,
    vodkatvChannelId VARCHAR
);

CREATE TABLE ChannelAccessTypeSubscription (
    channelAccessTypeSubscriptionId BIGSERIAL PRIMARY KEY,
    accountId BIGINT,
    channelAccessType VARCHAR
);

CREATE TABLE ChannelAudioPid (
    channelAudioPidId BIGSERIAL PRIMARY KEY,
    channelDataPlayInfoId BIGINT,
    codec VARCHAR,
    pid INTEGER,
    language VARCHAR,
    UNIQUE (channelDataPlayInfoId, language)
);

CREATE TABLE ChannelCategory (
    channelCategoryId BIGSERIAL PRIMARY KEY,
    vodkatvChannelId VARCHAR,
    categoryId BIGINT
);

CREATE TABLE ChannelData (
    id BIGSERIAL PRIMARY KEY,
    vodkatvChannelId VARCHAR,
    channelId VARCHAR,
    channelType VARCHAR,
    channelName VARCHAR,
    channelDescription VARCHAR,
    logoUrl VARCHAR,
    languageCode VARCHAR,
    countryCode VARCHAR,
    parentalRatingId BIGINT,
    active BOOLEAN,
    textChannelId VARCHAR,
    npvrPauseSupported VARCHAR,
    npvrStartOverSupported VARCHAR,
    npvrPreRollAssetId VARCHAR,
    npvrFragmentSize INTEGER,
    npvrRecTime INTEGER,
    pauseLiveTVTGapTimeStart INTEGER,
    pauseLiveTVTGapTimeEnd INTEGER,
    startOverGapTimeStart INTEGER,
    startOverGapTimeEnd INTEGER,
    npvrStartOverDefaultTimeStart INTEGER,
    npvrStartOverDefaultTimeEnd INTEGER,
    pvrSupported BOOLEAN,
    localPVRSupported BOOLEAN,
    accessType VARCHAR,
    casChannelId VARCHAR,
    availableEPGDays INTEGER,
    hbbtvUrl VARCHAR
);

CREATE TABLE ChannelDataPlayInfo (
    channelDataPlayInfoId BIGSERIAL PRIMARY KEY,
    vodkatvChannelId VARCHAR,
    deviceTypeId BIGINT,
    position INTEGER,
    channelUrl VARCHAR,
    aclChannelId VARCHAR,
    aclChannelProtocol VARCHAR,
    preBufferMillis INTEGER,
    netPVRUrl VARCHAR,
    netPVRChannelId VARCHAR,
    preBufferNetPVRMillis INTEGER,
    streamName VARCHAR
);

CREATE TABLE ChannelList (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    typeList INTEGER
);

CREATE TABLE ChannelListItem (
    id BIGSERIAL PRIMARY KEY,
    channelListId BIGINT,
    internalChannelId BIGINT,
    channelNumber INTEGER,
    visible BOOLEAN
);

CREATE TABLE ChannelNumber (
    id BIGSERIAL PRIMARY KEY,
    deviceId BIGINT,
    accountId BIGINT,
    vodkatvChannelId VARCHAR,
    channelNumber INTEGER,
    ord TIMESTAMP
);

CREATE TABLE channelSourceURI (
    channelSourceURIId BIGSERIAL PRIMARY KEY,
    sourceuri VARCHAR,
    bitRate BIGINT,
    channelDataPlayInfoId BIGINT
);

CREATE TABLE ChannelVideoPid (
    channelVideoPidId BIGSERIAL PRIMARY KEY,
    channelDataPlayInfoId BIGINT,
    codec VARCHAR,
    pid INTEGER
);

CREATE TABLE ChannelVisibility (
    id BIGSERIAL PRIMARY KEY,
    deviceId BIGINT,
    accountId BIGINT,
    vodkatvChannelId VARCHAR,
    visible BOOLEAN
);

CREATE TABLE CollectionRule (
    collectionRuleId BIGSERIAL PRIMARY KEY,
    ruleId BIGINT,
    collectionId VARCHAR
);

CREATE TABLE ContentCategory (
    categoryId BIGSERIAL PRIMARY KEY,
    categoryName VARCHAR
);

CREATE TABLE Credit (
    creditId BIGSERIAL PRIMARY KEY,
    amount REAL
);

CREATE TABLE Currency (
    currencyId BIGSERIAL PRIMARY KEY,
    visualName VARCHAR,
    defaultCurrency BOOLEAN
);

CREATE TABLE Customization (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    description VARCHAR,
    screenshotFileName VARCHAR,
    deviceClass VARCHAR
);

CREATE TABLE CustomizationPath (
    id BIGSERIAL PRIMARY KEY,
    deviceClass VARCHAR,
    customizationId BIGINT,
    path VARCHAR,
    packageId BIGINT
);

CREATE TABLE CustomizationSystemApplication (
    id BIGSERIAL PRIMARY KEY,
    customizationId BIGINT,
    systemApplicationId BIGINT
);

CREATE TABLE DefaultBasicPackage (
    id BIGSERIAL PRIMARY KEY,
    packageId BIGINT,
    tagTreeNodeId BIGINT
);

CREATE TABLE Desktop (
    id BIGSERIAL PRIMARY KEY,
    title VARCHAR
);

CREATE TABLE DesktopArea (
    id BIGSERIAL PRIMARY KEY,
    desktopId BIGINT,
    x INTEGER,
    y INTEGER,
    width INTEGER,
    height INTEGER,
    name VARCHAR,
    backgroundI18n BIGINT,
    textI18n BIGINT,
    type VARCHAR
);

CREATE TABLE DesktopConfig (
    id BIGSERIAL PRIMARY KEY,
    packageId BIGINT
);

CREATE TABLE DesktopConfigDesktop (
    id BIGSERIAL PRIMARY KEY,
    desktopConfigId BIGINT,
    desktopId BIGINT,
    defaultDesktop BOOLEAN,
    position INTEGER
);

CREATE TABLE DesktopItem (
    id BIGSERIAL PRIMARY KEY,
    desktopId BIGINT,
    userDesktopId BIGINT,
    x INTEGER,
    y INTEGER,
    width INTEGER,
    height INTEGER,
    title VARCHAR,
    titleI18n BIGINT,
    iconFocus VARCHAR,
    iconBlur VARCHAR,
    userItem BOOLEAN,
    desktopitemtype VARCHAR,
    focusable BOOLEAN
);

CREATE TABLE DesktopItemApp (
    id BIGINT PRIMARY KEY,
    appId VARCHAR
);

CREATE TABLE DesktopItemMedia (
    id BIGINT PRIMARY KEY,
    subType VARCHAR,
    assetId VARCHAR,
    vodkatvChannelId VARCHAR,
    dtvChannelId VARCHAR,
    url VARCHAR,
    fileType VARCHAR,
    device VARCHAR,
    path VARCHAR,
    file VARCHAR,
    playlistId VARCHAR,
    elementId VARCHAR
);

CREATE TABLE DesktopItemPlugIn (
    id BIGINT PRIMARY KEY,
    plugInConfigurationId VARCHAR,
    appId VARCHAR
);

CREATE TABLE DesktopItemWeb (
    id BIGINT PRIMARY KEY,
    url VARCHAR
);

CREATE TABLE DesktopItemWidget (
    id BIGINT PRIMARY KEY,
    appId VARCHAR,
    url VARCHAR,
    refreshSecs INTEGER,
    subType VARCHAR
);

CREATE TABLE Developer (
    developerId VARCHAR PRIMARY KEY,
    description VARCHAR
);

CREATE TABLE Device (
    id BIGSERIAL PRIMARY KEY,
    physicalId VARCHAR,
    roomId VARCHAR,
    description VARCHAR,
    tagTreeNodeId BIGINT,
    deviceClass VARCHAR,
    finishTime TIMESTAMP
);

CREATE TABLE DeviceClass (
    id VARCHAR PRIMARY KEY,
    visualName VARCHAR
);

CREATE TABLE DeviceStatusEventsServer (
    deviceId BIGINT PRIMARY KEY,
    token VARCHAR,
    lastConnectionToEventsServer TIMESTAMP,
    lastDisconnectionFromEventsServer TIMESTAMP
);

CREATE TABLE DeviceType (
    deviceTypeId BIGSERIAL PRIMARY KEY,
    userAgent VARCHAR,
    name VARCHAR,
    deviceClass VARCHAR
);

CREATE TABLE DialingCode (
    id BIGSERIAL PRIMARY KEY,
    code VARCHAR,
    country VARCHAR
);

CREATE TABLE EmailTemplate (
    id BIGSERIAL PRIMARY KEY,
    subject BIGINT,
    content BIGINT,
    type VARCHAR
);

CREATE TABLE EventsServer (
    id BIGSERIAL PRIMARY KEY,
    internalHost VARCHAR,
    publicHost VARCHAR,
    internalWsPort INTEGER,
    publicWsPort INTEGER,
    httpPort INTEGER
);

CREATE TABLE Favorite (
    favoriteId BIGSERIAL PRIMARY KEY,
    assetId VARCHAR,
    accountId BIGINT,
    favoriteDate TIMESTAMP
);

CREATE TABLE favoriteChannel (
    id BIGSERIAL PRIMARY KEY,
    vodkatvChannelId VARCHAR,
    accountId BIGINT,
    position INTEGER
);

CREATE TABLE FilterListConfiguration (
    filterListConfigurationId BIGSERIAL PRIMARY KEY,
    listConfigurationId BIGINT,
    count INTEGER,
    assetCollectionId VARCHAR
);

CREATE TABLE Firmware (
    version VARCHAR PRIMARY KEY,
    creationTime TIMESTAMP,
    fileName VARCHAR,
    description VARCHAR
);

CREATE TABLE GenericInfo (
    id BIGSERIAL PRIMARY KEY,
    type VARCHAR,
    name VARCHAR,
    description VARCHAR,
    address VARCHAR,
    phone VARCHAR
);

CREATE TABLE Guest (
    sessionAccountingId VARCHAR PRIMARY KEY,
    guestTitle VARCHAR,
    name VARCHAR,
    surname VARCHAR,
    birthday TIMESTAMP,
    phoneNumber VARCHAR,
    mobilephoneNumber VARCHAR,
    email VARCHAR,
    address VARCHAR,
    zipcode VARCHAR,
    city VARCHAR,
    countryCode VARCHAR,
    countryOfOriginCode VARCHAR,
    locale VARCHAR
);

CREATE TABLE Hotel (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    description VARCHAR
);

CREATE TABLE i18n (
    i18nId BIGSERIAL PRIMARY KEY,
    es VARCHAR,
    en VARCHAR
);

CREATE TABLE ImageAttribute (
    fileName VARCHAR PRIMARY KEY,
    data BYTEA
);

CREATE TABLE IncompatibleProduct (
    id BIGSERIAL PRIMARY KEY,
    productId BIGINT,
    incompatibleProductId BIGINT
);

CREATE TABLE Interaction (
    assetId VARCHAR,
    accountId BIGINT,
    points INTEGER,
    PRIMARY KEY (assetId, accountId)
);

CREATE TABLE ItemMappingScreen (
    itemMappingScreenId BIGSERIAL PRIMARY KEY,
    playListMappingScreenId BIGINT,
    position INTEGER,
    assetId VARCHAR,
    vodkatvChannelId VARCHAR,
    runTime BIGINT
);

CREATE TABLE Language (
    languageId VARCHAR PRIMARY KEY,
    language VARCHAR
);

CREATE TABLE Link (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18nId BIGINT,
    description VARCHAR,
    url VARCHAR
);

CREATE TABLE ListConfiguration (
    listConfigurationId BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    description VARCHAR,
    count INTEGER,
    assetCollectionId VARCHAR,
    sortBy VARCHAR,
    orderAssets VARCHAR,
    newAssetsPosition VARCHAR,
    sortByNewAssetsPosition VARCHAR,
    orderNewAssetsPosition VARCHAR
);

CREATE TABLE ListConfigurationAsset (
    listConfigurationAssetId BIGSERIAL PRIMARY KEY,
    listConfigurationId BIGINT,
    assetId VARCHAR,
    position INTEGER
);

CREATE TABLE MappingScreenConfiguration (
    vodkatvChannelId VARCHAR PRIMARY KEY,
    reloadEverSec INTEGER,
    reloadOnStartVideo BOOLEAN,
    reloadOnStartCycle BOOLEAN
);

CREATE TABLE MasterNode (
    ip VARCHAR PRIMARY KEY,
    lastTime TIMESTAMP
);

CREATE TABLE MemcachedKey (
    id BIGSERIAL PRIMARY KEY,
    cacheKey VARCHAR,
    accountId BIGINT,
    sessionAccountingId VARCHAR,
    deviceId BIGINT,
    creationTime TIMESTAMP,
    validUntil TIMESTAMP,
    cacheType VARCHAR
);

CREATE TABLE MenuOption (
    id VARCHAR PRIMARY KEY,
    labelI18N BIGINT,
    helpMessageI18N BIGINT,
    type VARCHAR,
    path VARCHAR,
    position INTEGER,
    parentMenuId VARCHAR
);

CREATE TABLE Message (
    id BIGSERIAL PRIMARY KEY,
    creationDate TIMESTAMP,
    expirationDate TIMESTAMP,
    type VARCHAR,
    status VARCHAR,
    statusChangeDate TIMESTAMP,
    stbId BIGINT,
    accountId BIGINT,
    messageIdPMS VARCHAR
);

CREATE TABLE MessageMail (
    id BIGINT PRIMARY KEY,
    subject VARCHAR,
    content VARCHAR
);

CREATE TABLE MessagePopUp (
    id BIGINT PRIMARY KEY,
    size VARCHAR,
    title VARCHAR,
    text VARCHAR
);

CREATE TABLE MessageScript (
    id BIGINT PRIMARY KEY,
    script VARCHAR
);

CREATE TABLE MessageWakeUp (
    id BIGINT PRIMARY KEY,
    wakeUpDate TIMESTAMP,
    label VARCHAR,
    state VARCHAR
);

CREATE TABLE NetworkArea (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR
);

CREATE TABLE NetworkAreaCountry (
    id BIGSERIAL PRIMARY KEY,
    networkAreaId BIGINT,
    countryCode VARCHAR
);

CREATE TABLE NetworkAreaIPv4Subnet (
    id BIGSERIAL PRIMARY KEY,
    networkAreaId BIGINT,
    subnet VARCHAR,
    mask VARCHAR
);

CREATE TABLE OutputsProtection (
    accountId BIGINT PRIMARY KEY,
    outputsProtection BOOLEAN
);

CREATE TABLE ParentalControlLevel (
    accountId BIGINT PRIMARY KEY,
    maxRatingId BIGINT
);

CREATE TABLE ParentalRating (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    position INTEGER
);

CREATE TABLE ParentalRatingMapping (
    id BIGSERIAL PRIMARY KEY,
    parentalRatingId BIGINT,
    mediaParentalRatingId VARCHAR
);

CREATE TABLE Periodicity (
    periodicityId BIGSERIAL PRIMARY KEY,
    ruleId BIGINT,
    weekDay VARCHAR,
    day TIMESTAMP,
    startTime TIME,
    finishTime TIME
);

CREATE TABLE Photo (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    description VARCHAR,
    image BYTEA,
    fileName VARCHAR
);

CREATE TABLE PlayerConfiguration (
    playerConfigurationId BIGSERIAL PRIMARY KEY,
    protocol VARCHAR,
    preBufferMillis INTEGER,
    inactivityNotificationTimeMinutes INTEGER
);

CREATE TABLE PlayListMappingScreen (
    playListMappingScreenId BIGSERIAL PRIMARY KEY,
    roomId VARCHAR,
    active VARCHAR
);

CREATE TABLE plugin_webbrows_STBURLItem (
    id BIGSERIAL PRIMARY KEY,
    stbId BIGINT,
    lft INTEGER,
    rgt INTEGER,
    itemId VARCHAR,
    typeNode INTEGER,
    url VARCHAR,
    topCSS VARCHAR,
    leftCSS VARCHAR,
    widthCSS VARCHAR,
    heightCSS VARCHAR
);

CREATE TABLE plugin_webbrows_STBURLItemLang (
    id BIGSERIAL PRIMARY KEY,
    stbURLItemId BIGINT,
    code VARCHAR,
    str VARCHAR
);

CREATE TABLE PlugInConfiguration (
    plugInConfigurationId VARCHAR PRIMARY KEY,
    plugInScreenId VARCHAR,
    selectAccount BOOLEAN,
    password BOOLEAN,
    classNameInformation VARCHAR,
    imgMenuOn VARCHAR,
    imgMenuOff VARCHAR,
    beta BOOLEAN,
    version VARCHAR,
    applicationId VARCHAR,
    corelib VARCHAR,
    jsdk VARCHAR
);

CREATE TABLE PlugInConfigurationStart (
    plugInConfigurationStartId BIGSERIAL PRIMARY KEY,
    plugInConfigurationId VARCHAR,
    stbTypeId VARCHAR,
    paramName VARCHAR,
    paramValue VARCHAR,
    paramVariable VARCHAR,
    paramProperty VARCHAR
);

CREATE TABLE PlugInScreen (
    id BIGSERIAL PRIMARY KEY,
    stbTypeId VARCHAR,
    plugInConfigurationId VARCHAR,
    plugInScreenId VARCHAR,
    actionClass VARCHAR,
    returnPage VARCHAR
);

CREATE TABLE PredefinedMessage (
    id BIGSERIAL PRIMARY KEY,
    title VARCHAR,
    size VARCHAR,
    type VARCHAR,
    subject VARCHAR,
    content VARCHAR,
    text VARCHAR,
    script VARCHAR
);

CREATE TABLE PreferenceMenuOption (
    preferenceMenuOptionId VARCHAR PRIMARY KEY,
    preferenceMenuOptionParentId VARCHAR,
    preferenceMenuOptionPosition INTEGER
);

CREATE TABLE Product (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18n BIGINT,
    descriptionI18n BIGINT,
    shortDescriptionI18n BIGINT,
    logoFileName VARCHAR,
    price REAL,
    subscriptionType VARCHAR,
    renovationType VARCHAR,
    tagTreeNodeId BIGINT,
    initialPrice REAL,
    initialPriceDurationDays INTEGER,
    startTime TIMESTAMP,
    endTime TIMESTAMP,
    active BOOLEAN,
    currencyId BIGINT,
    discount REAL,
    registrationfee REAL,
    trialDays INTEGER,
    imageFileName VARCHAR,
    clientPurchaseDenied BOOLEAN
);

CREATE TABLE ProductIncluded (
    id BIGSERIAL PRIMARY KEY,
    packageId BIGINT,
    productId BIGINT
);

CREATE TABLE ProductItem (
    productItemId BIGSERIAL PRIMARY KEY,
    productId BIGINT,
    itemType VARCHAR,
    startTime TIMESTAMP,
    endTime TIMESTAMP,
    durationTimeDays INTEGER
);

CREATE TABLE ProductItemAllApps (
    productItemId BIGINT PRIMARY KEY
);

CREATE TABLE ProductItemAllChannels (
    productItemId BIGINT PRIMARY KEY
);

CREATE TABLE ProductItemAllDeviceClasses (
    productItemId BIGINT PRIMARY KEY
);

CREATE TABLE ProductItemAllPlugIns (
    productItemId BIGINT PRIMARY KEY
);

CREATE TABLE ProductItemAppId (
    productItemId BIGINT PRIMARY KEY,
    appId VARCHAR
);

CREATE TABLE ProductItemChannelCategory (
    productItemId BIGINT PRIMARY KEY,
    categoryId BIGINT
);

CREATE TABLE ProductItemChannelId (
    productItemId BIGINT PRIMARY KEY,
    vodkatvChannelId VARCHAR
);

CREATE TABLE ProductItemConcurrentUsers (
    productItemId BIGINT PRIMARY KEY,
    deviceClassId VARCHAR,
    usersNum INTEGER
);

CREATE TABLE ProductItemDeviceClassId (
    productItemId BIGINT PRIMARY KEY,
    deviceClassId VARCHAR
);

CREATE TABLE ProductItemPlugInId (
    productItemId BIGINT PRIMARY KEY,
    plugInConfigurationId VARCHAR
);

CREATE TABLE ProductItemUserServiceId (
    productItemId BIGINT PRIMARY KEY,
    userServiceId BIGINT
);

CREATE TABLE ProtectedTargetAudience (
    targetAudienceId VARCHAR PRIMARY KEY,
    isProtected BOOLEAN
);

CREATE TABLE Purchase (
    purchaseId BIGSERIAL PRIMARY KEY,
    sessionAccountingId VARCHAR,
    productId BIGINT,
    packageId BIGINT,
    voucherId BIGINT,
    productname VARCHAR,
    contractDate TIMESTAMP,
    activationDate TIMESTAMP,
    cancelationDate TIMESTAMP,
    subscriptionType VARCHAR,
    renovationType VARCHAR,
    lastProcessDate TIMESTAMP,
    validUntil TIMESTAMP,
    enabled BOOLEAN,
    renewalDay INTEGER,
    initialPeriod BOOLEAN,
    trialFinishDate TIMESTAMP,
    purchaseDate TIMESTAMP,
    tagTreeNodeName VARCHAR,
    roomDescription VARCHAR,
    voucher VARCHAR,
    voucherFinishDate TIMESTAMP
);

CREATE TABLE PVRTask (
    pvrTaskId BIGSERIAL PRIMARY KEY,
    pvrHEDId VARCHAR,
    accountId BIGINT,
    stbId BIGINT,
    vodkatvChannelId VARCHAR,
    dtvChannelId VARCHAR,
    startTime TIMESTAMP,
    finishTime TIMESTAMP,
    pvrState VARCHAR,
    name VARCHAR,
    observation VARCHAR,
    archived BOOLEAN,
    fileName VARCHAR,
    channelName VARCHAR,
    sentToDevice BOOLEAN
);

CREATE TABLE Rent (
    rentId BIGSERIAL PRIMARY KEY,
    stbId BIGINT,
    accountId BIGINT,
    startTime TIMESTAMP,
    finishTime TIMESTAMP,
    assetId VARCHAR,
    title VARCHAR,
    price REAL,
    currency VARCHAR,
    ruleId BIGINT,
    ruleName VARCHAR,
    sessionAccountingId VARCHAR,
    pmsState VARCHAR
);

CREATE TABLE RentingValidity (
    rentingValidityId BIGSERIAL PRIMARY KEY,
    assetCollectionId VARCHAR,
    validity BIGINT,
    rentingValidityPosition INTEGER
);

CREATE TABLE RoleAssetCollection (
    id BIGSERIAL PRIMARY KEY,
    roleId VARCHAR,
    assetCollectionContentId VARCHAR
);

CREATE TABLE RoleAssetCollectionContent (
    id VARCHAR PRIMARY KEY,
    showContents BOOLEAN
);

CREATE TABLE RoleAttribute (
    id BIGSERIAL PRIMARY KEY,
    roleName VARCHAR,
    className VARCHAR,
    attrToHide VARCHAR
);

CREATE TABLE rolemenuoption (
    id BIGSERIAL PRIMARY KEY,
    rolename VARCHAR,
    menuoptionid VARCHAR
);

CREATE TABLE Roles (
    role_name VARCHAR PRIMARY KEY
);

CREATE TABLE Room (
    roomId VARCHAR PRIMARY KEY,
    description VARCHAR,
    tagTreeNodeId BIGINT
);

CREATE TABLE Rss (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18nId BIGINT,
    description VARCHAR,
    url VARCHAR,
    count INTEGER
);

CREATE TABLE Rule (
    ruleId BIGSERIAL PRIMARY KEY,
    ruleName VARCHAR,
    rulePosition INTEGER,
    categoryId VARCHAR,
    genreId VARCHAR,
    roomId VARCHAR,
    stbId BIGINT,
    factorBahamasPrice REAL,
    price REAL,
    rulesCollectionName VARCHAR
);

CREATE TABLE RulesCollection (
    rulesCollectionName VARCHAR PRIMARY KEY,
    startValidTime TIMESTAMP,
    finishValidTime TIMESTAMP
);

CREATE TABLE ScheduleLink (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    nameI18nId BIGINT,
    description VARCHAR,
    url VARCHAR,
    startTime TIMESTAMP,
    finishTime TIMESTAMP,
    enabled BOOLEAN
);

CREATE TABLE ScreenSaver (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    url VARCHAR
);

CREATE TABLE SessionAccounting (
    sessionAccountingId VARCHAR PRIMARY KEY,
    roomId VARCHAR,
    startDay TIMESTAMP,
    finishDay TIMESTAMP,
    disabled BOOLEAN,
    inactive BOOLEAN,
    dateFirstUse TIMESTAMP,
    dateLastAccess TIMESTAMP
);

CREATE TABLE STBInformationScreen (
    stbId BIGINT PRIMARY KEY,
    firstRequest TIMESTAMP,
    lastRequest TIMESTAMP,
    lastRequestForceUpdate TIMESTAMP,
    forceUpdate BOOLEAN,
    isPlaying BOOLEAN,
    lastCode VARCHAR
);

CREATE TABLE STBSession (
    stbId BIGINT PRIMARY KEY,
    newSession BOOLEAN,
    startDate TIMESTAMP
);

CREATE TABLE STBStatus (
    stbId BIGINT PRIMARY KEY,
    token VARCHAR,
    version VARCHAR,
    lastUpdateTime TIMESTAMP,
    ean VARCHAR,
    batch VARCHAR,
    id VARCHAR,
    serverUp VARCHAR,
    mwVersion VARCHAR,
    wifiDevice VARCHAR,
    wifiMac VARCHAR,
    wifiStatus VARCHAR,
    wifiAp VARCHAR,
    wifiEssid VARCHAR,
    wifiKey VARCHAR,
    wifiQuality VARCHAR,
    wifiIp VARCHAR,
    wifiMask VARCHAR,
    wifiGw VARCHAR,
    wifiDns VARCHAR,
    wifiDhcp VARCHAR,
    wiredDevice VARCHAR,
    wiredMac VARCHAR,
    wiredStatus VARCHAR,
    wiredIp VARCHAR,
    wiredMask VARCHAR,
    wiredGw VARCHAR,
    wiredDns VARCHAR,
    wiredDhcp VARCHAR,
    userAgent VARCHAR,
    remoteAddr VARCHAR
);

CREATE TABLE STBStatusStorage (
    id BIGSERIAL PRIMARY KEY,
    stbId BIGINT,
    token VARCHAR,
    version VARCHAR,
    mwVersion VARCHAR,
    updateTime TIMESTAMP
);

CREATE TABLE STBTagTree (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR NOT NULL
);

CREATE TABLE STBTagTreeNode (
    id BIGSERIAL PRIMARY KEY,
    treeId BIGINT,
    name VARCHAR,
    lft INTEGER,
    rgt INTEGER,
    parentId BIGINT,
    pos INTEGER
);

CREATE TABLE STBTagTreeNodeChannelList (
    stbTagTreeNodeId BIGINT,
    channelListId BIGINT,
    PRIMARY KEY (stbTagTreeNodeId, channelListId)
);

CREATE TABLE STBUpgrade (
    id BIGSERIAL PRIMARY KEY,
    fromVersion VARCHAR,
    toVersion VARCHAR,
    stbId BIGINT,
    forced BOOLEAN,
    creationTime TIMESTAMP,
    scheduleTime TIMESTAMP,
    notifiedTime TIMESTAMP,
    lastTime TIMESTAMP,
    lastProgress INTEGER,
    lastStatus VARCHAR,
    state VARCHAR,
    result VARCHAR
);

CREATE TABLE SubscriptionCatalog (
    id BIGSERIAL PRIMARY KEY,
    productId BIGINT,
    packageId BIGINT,
    position INTEGER
);

CREATE TABLE SubscriptionDependencies (
    id BIGSERIAL PRIMARY KEY,
    productId BIGINT,
    packageId BIGINT
);

CREATE TABLE SystemApplication (
    id BIGSERIAL PRIMARY KEY,
    appId VARCHAR,
    appName VARCHAR,
    changes VARCHAR,
    version VARCHAR,
    description VARCHAR,
    screenshotPath VARCHAR,
    installerPath VARCHAR,
    deviceClass VARCHAR
);

CREATE TABLE TimeZone (
    timeZoneId BIGSERIAL PRIMARY KEY,
    timeZoneCode VARCHAR,
    tagTreeNodeId BIGINT
);

CREATE TABLE User_Roles (
    role_name VARCHAR,
    user_name VARCHAR,
    PRIMARY KEY (role_name, user_name)
);

CREATE TABLE UserDesktop (
    id BIGSERIAL PRIMARY KEY,
    desktopId BIGINT,
    accountId BIGINT,
    position INTEGER
);

CREATE TABLE Users (
    user_name VARCHAR PRIMARY KEY,
    user_pass VARCHAR
);

CREATE TABLE UserService (
    userServiceId BIGSERIAL PRIMARY KEY,
    service VARCHAR
);

CREATE TABLE VideoCodec (
    videoCodecId BIGSERIAL PRIMARY KEY,
    codec VARCHAR
);

CREATE TABLE VideoServer (
    id BIGSERIAL PRIMARY KEY,
    name VARCHAR,
    publicIp VARCHAR,
    publicPort INTEGER,
    internalIp VARCHAR,
    internalPort INTEGER,
    maxRequests INTEGER,
    maxInactivitySeconds INTEGER,
    videoServerType VARCHAR,
    protocol VARCHAR,
    networkAreaId BIGINT,
    active BOOLEAN
);

CREATE TABLE VideoServerAction (
    id BIGSERIAL PRIMARY KEY,
    videoServerId BIGINT,
    appName VARCHAR,
    streamName VARCHAR,
    action VARCHAR,
    creationDate TIMESTAMP
);

CREATE TABLE VideoServerContent (
    id BIGSERIAL PRIMARY KEY,
    videoServerId BIGINT,
    videoServerContent VARCHAR
);

CREATE TABLE VideoServerDeviceType (
    id BIGSERIAL PRIMARY KEY,
    videoServerId BIGINT,
    deviceTypeId BIGINT
);

CREATE TABLE VideoServerGroup (
    id BIGSERIAL PRIMARY KEY,
    appName VARCHAR,
    storage VARCHAR,
    type VARCHAR
);

CREATE TABLE VideoServerGroupChannelDataPlayInfo (
    videoServerGroupId BIGINT,
    channelDataPlayInfoId BIGINT,
    PRIMARY KEY (videoServerGroupId, channelDataPlayInfoId)
);

CREATE TABLE VideoServerGroupVideoServer (
    videoServerGroupId BIGINT,
    videoServerId BIGINT,
    PRIMARY KEY (videoServerGroupId, videoServerId)
);

CREATE TABLE VideoServerStatus (
    id BIGSERIAL PRIMARY KEY,
    videoServerId BIGINT,
    appName VARCHAR,
    connectedClients INTEGER,
    lastUpdate TIMESTAMP
);

CREATE TABLE VideoServerStreamStatus (
    id BIGSERIAL PRIMARY KEY,
    videoServerStatusId BIGINT,
    streamName VARCHAR,
    bitRate BIGINT,
    running BOOLEAN
);

CREATE TABLE VideoServerSwissTV (
    id BIGINT PRIMARY KEY,
    applicationKey VARCHAR,
    login VARCHAR,
    password VARCHAR,
    encodingType VARCHAR,
    prefix VARCHAR
);

CREATE TABLE VideoServerVoDKATickets (
    id BIGINT PRIMARY KEY,
    ticketServerIp VARCHAR,
    ticketServerPort INTEGER
);

CREATE TABLE VideoServerWowza (
    id BIGINT PRIMARY KEY,
    ticketServerIp VARCHAR,
    ticketServerPort INTEGER
);

CREATE TABLE Visualization (
    visualizationId BIGSERIAL PRIMARY KEY,
    rentId BIGINT,
    date TIMESTAMP,
    miliseconds BIGINT
);

CREATE TABLE Voucher (
    id BIGSERIAL PRIMARY KEY,
    voucher VARCHAR,
    discount REAL,
    creationDate TIMESTAMP,
    startDate TIMESTAMP,
    finishDate TIMESTAMP,
    durationDays INTEGER,
    maxUsers INTEGER
);

CREATE TABLE VoucherValidPackage (
    id BIGSERIAL PRIMARY KEY,
    voucherId BIGINT,
    packageId BIGINT
);

CREATE TABLE VoucherValidProduct (
    id BIGSERIAL PRIMARY KEY,
    voucherId BIGINT,
    productId BIGINT
);

CREATE TABLE WelcomeChannel (
    welcomeChannelId BIGSERIAL PRIMARY KEY,
    locale VARCHAR,
    vodkatvChannelId VARCHAR
);

CREATE TABLE WowzaAESSharedKey (
    id BIGSERIAL PRIMARY KEY,
    key VARCHAR,
    validUntil TIMESTAMP
);

-- A user's role links go with the user, and a role's with the role.
ALTER TABLE User_Roles
    ADD FOREIGN KEY (role_name) REFERENCES Roles ON DELETE CASCADE,
    ADD FOREIGN KEY (user_name) REFERENCES Users ON DELETE CASCADE;

-- Stb is read only: the STBs of table Device (the STB device classes), each with its room and the
-- tag tree node it is placed on.
CREATE VIEW Stb AS
SELECT d.id AS stbId, d.roomId, d.tagTreeNodeId AS stbTagTreeNodeId
FROM Device d
WHERE d.deviceClass IN ('STBDUNE', 'STBHED', 'STBNETRANGE', 'STBGENERIC');

-- BillingService is read only: one row a billing, with the room of its session accounting, the
-- room's tag tree node, the purchase it bills, the number of STBs in the room and, as
-- creationDate (the default sort), the billing's creation time.
CREATE VIEW BillingService AS
SELECT b.billingId, r.roomId, r.description AS roomDescription, n.id AS tagTreeNodeId,
       n.name AS tagTreeNodeName, p.productId, p.packageId, p.productName, b.startTime,
       b.finishTime, p.contractDate,
       (SELECT COUNT(*) FROM Stb WHERE Stb.roomId = r.roomId)::INTEGER AS numberSTBs,
       b.creationTime AS creationDate
FROM Billing b
JOIN Purchase p ON p.purchaseId = b.purchaseId
JOIN SessionAccounting s ON s.sessionAccountingId = b.sessionAccountingId
JOIN Room r ON r.roomId = s.roomId
LEFT JOIN STBTagTreeNode n ON n.id = r.tagTreeNodeId;

-- AuthTokenAndSTBStatusStorage is read only: every auth token (deleted ones too), with the
-- versions stored for its token in STBStatusStorage.
CREATE VIEW AuthTokenAndSTBStatusStorage AS
SELECT a.*, s.version, s.mwVersion
FROM AuthToken a
LEFT JOIN STBStatusStorage s ON s.token = a.token;
