-- Table of the SwitchingDataSource state repository (sdsRepository.xml).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE das_sds (
  sds_name      VARCHAR(255) NOT NULL,
  curr_ds_name  VARCHAR(255),
  dynamo_server VARCHAR(80),
  last_modified TIMESTAMP,
  PRIMARY KEY (sds_name)
);
