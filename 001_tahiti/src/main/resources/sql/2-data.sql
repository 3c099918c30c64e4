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
