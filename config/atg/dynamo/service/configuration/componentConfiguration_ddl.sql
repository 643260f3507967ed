-- Tables of the component configuration repository (componentConfigurationRepository.xml).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE das_comp_config (
  id            VARCHAR(40)  NOT NULL,
  path          VARCHAR(254),
  template_name VARCHAR(254),
  server_type   VARCHAR(80),
  content       TEXT,
  last_modified TIMESTAMP(3),
  PRIMARY KEY (id)
);

CREATE TABLE das_prop_config (
  id             VARCHAR(40)  NOT NULL,
  comp_config_id VARCHAR(40)  NOT NULL,
  name           VARCHAR(254),
  property_name  VARCHAR(254),
  path           VARCHAR(254),
  operator       VARCHAR(4),
  property_value TEXT,
  last_modified  TIMESTAMP(3),
  PRIMARY KEY (id)
);
