-- Tables of the site repository (siteRepository.xml).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE site_configuration (
  id             VARCHAR(40) NOT NULL,
  name           VARCHAR(254),
  production_url VARCHAR(254),
  enabled        BOOLEAN,
  realm_id       VARCHAR(40),
  PRIMARY KEY (id)
);

CREATE TABLE site_profile_realm (
  id          VARCHAR(40) NOT NULL,
  name        VARCHAR(254),
  description VARCHAR(254),
  PRIMARY KEY (id)
);
