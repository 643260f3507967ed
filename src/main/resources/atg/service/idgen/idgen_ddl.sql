-- Tables of the SQL id generators (atg.service.idgen.SQLIdGenerator and ObfuscatedSQLIdGenerator).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE das_id_generator (
  id_space_name VARCHAR(60) NOT NULL,
  seed          BIGINT      NOT NULL,
  batch_size    INTEGER     NOT NULL,
  prefix        VARCHAR(10),
  suffix        VARCHAR(10),
  PRIMARY KEY (id_space_name)
);

CREATE TABLE das_secure_id_gen (
  id_space_name VARCHAR(60) NOT NULL,
  seed          BIGINT      NOT NULL,
  batch_size    INTEGER     NOT NULL,
  ids_per_batch INTEGER,
  prefix        VARCHAR(10),
  suffix        VARCHAR(10),
  PRIMARY KEY (id_space_name)
);
