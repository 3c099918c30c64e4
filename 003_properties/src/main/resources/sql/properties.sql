-- Properties and rules systems (003_properties): the tables their DAOs read and write.
-- Values are Java-serialized objects (BYTEA) with a text form beside them.

CREATE TABLE Property (
    propertyId BIGSERIAL PRIMARY KEY,
    propertyName VARCHAR(255),
    propertyValue BYTEA,
    propertyValueAsString TEXT
);

CREATE TABLE RulesSystem (
    rulesSystemId BIGSERIAL PRIMARY KEY,
    name VARCHAR(255)
);

CREATE TABLE RuleProperty (
    rulePropertyId BIGSERIAL PRIMARY KEY,
    rulesSystemId BIGINT NOT NULL,
    position INTEGER
);

CREATE TABLE RuleCondition (
    ruleConditionId BIGSERIAL PRIMARY KEY,
    rulePropertyId BIGINT NOT NULL,
    name VARCHAR(255),
    value BYTEA,
    valueAsString TEXT,
    type INTEGER
);
