-- The table of the integration data repository (config/atg/integrations/repository/integrationData.xml,
-- component /atg/integrations/repository/IntegrationData).
CREATE TABLE int_data (id VARCHAR(254) PRIMARY KEY, state INTEGER, last_import TIMESTAMP, version INTEGER);
