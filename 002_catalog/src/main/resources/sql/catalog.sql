-- Catalog trees (002_catalog): the tables the catalog DAOs read and write.
-- Generated ids are BIGSERIAL, shared by the id generator and the generated-keys DAOs.

CREATE TABLE CatalogTree (
    catalogTreeName VARCHAR(255) PRIMARY KEY
);

CREATE TABLE CatalogTreeNode (
    catalogTreeNodeId BIGSERIAL PRIMARY KEY,
    catalogTreeName VARCHAR(255) NOT NULL,
    parentCatalogTreeNodeId BIGINT,
    catalogTreeNodeNameId VARCHAR(255),
    position BIGINT
);

CREATE TABLE CatalogTreeNodeName (
    catalogTreeNodeNameId BIGSERIAL PRIMARY KEY,
    catalogTreeNodeId BIGINT NOT NULL,
    shortName VARCHAR(255),
    name VARCHAR(1024),
    locale VARCHAR(32)
);

CREATE TABLE CatalogTreeNodeAsset (
    catalogTreeNodeAssetId BIGSERIAL PRIMARY KEY,
    catalogTreeNodeId BIGINT NOT NULL,
    assetId VARCHAR(255),
    position BIGINT
);

CREATE TABLE CatalogTreeNodeProperty (
    catalogTreeNodePropertyId BIGSERIAL PRIMARY KEY,
    catalogTreeNodeId BIGINT NOT NULL,
    skey VARCHAR(255),
    svalue TEXT
);

CREATE TABLE CatalogTreeNodeRole (
    catalogTreeNodeRoleId BIGSERIAL PRIMARY KEY,
    catalogTreeNodeId BIGINT NOT NULL,
    roleId VARCHAR(255)
);
