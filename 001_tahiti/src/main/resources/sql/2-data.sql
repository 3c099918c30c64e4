-- Reference data of 001_tahiti. The languages the start reads (each one needs its column in
-- table i18n), and one row per DeviceClass constant.

INSERT INTO Language (languageId, language) VALUES
    ('es', 'Spanish'),
    ('en', 'English');

INSERT INTO DeviceClass (id, visualName) VALUES
    ('STBDUNE', 'STB Dune'),
    ('STBHED', 'STB HED'),
    ('STBNETRANGE', 'STB Netrange'),
    ('STBGENERIC', 'STB generic'),
    ('IPHONE', 'iPhone'),
    ('SMARTPHONE', 'Smartphone'),
    ('MOBILEPHONE', 'Mobile phone'),
    ('TABLET', 'Tablet'),
    ('PC', 'PC'),
    ('DIGITALSTROMSERVER', 'digitalSTROM server'),
    ('CASACOM', 'Casacom'),
    ('OTHER', 'Other');

-- A HED STB (README, "Run"): its device, by the MAC the request names (parameter mac), and its
-- device type, whose user-agent pattern tells a HED STB by its User-Agent header.
INSERT INTO Device (physicalId, description, deviceClass) VALUES
    ('00:11:22:33:44:55', 'HED STB', 'STBHED');
INSERT INTO DeviceType (userAgent, name, deviceClass) VALUES
    ('.*HED.*', 'HED STB', 'STBHED');

-- The default STB tag tree (Constants.DEFAULT_STBTAGTREE) with its root node, as the DAO makes a
-- root: lft 0, rgt 1, no parent, pos 0. The facades look it up by name and never create it.
INSERT INTO STBTagTree (name) VALUES ('DEFAULT-STBTAGTREE');
INSERT INTO STBTagTreeNode (treeId, name, lft, rgt, parentId, pos)
    SELECT id, 'ROOT', 0, 1, NULL, 0 FROM STBTagTree WHERE name = 'DEFAULT-STBTAGTREE';

-- The mail server settings (README: mail goes to localhost by default), as PropertiesConfiguration
-- stores them in table Property of 003_properties: SMTP to localhost on the protocol's usual port
-- (no MAIL_SERVER_PORT), no login, and this sender address.
INSERT INTO Property (propertyName, propertyValueAsString) VALUES
    ('MAIL_SERVER_PROTOCOL', 'SMTP'),
    ('MAIL_SERVER_HOST', 'localhost'),
    ('MAIL_SERVER_FROM_ADDRESS', 'tahiti@localhost');
