-- Tables of the Nucleus security repository (nucleusSecurity.xml).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE das_nucl_sec (
  func_name VARCHAR(254) NOT NULL,
  policy    VARCHAR(254),
  PRIMARY KEY (func_name)
);

CREATE TABLE das_nucl_sec_acl (
  func_name VARCHAR(254) NOT NULL,
  seq       INTEGER NOT NULL,
  acl       VARCHAR(254),
  PRIMARY KEY (func_name, seq)
);
