-- Tables of the EAI routing repository (routingRepository.xml).
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE eai_reference (
  ref_id    VARCHAR(40) NOT NULL,
  reference VARCHAR(254),
  PRIMARY KEY (ref_id)
);

CREATE TABLE eai_incoming (
  route_id VARCHAR(40) NOT NULL,
  name     VARCHAR(254),
  jms_type VARCHAR(254),
  channel  VARCHAR(254),
  parser   VARCHAR(254),
  PRIMARY KEY (route_id)
);

CREATE TABLE eai_incoming_map (
  route_id VARCHAR(40) NOT NULL,
  seq      INTEGER NOT NULL,
  ref_id   VARCHAR(40),
  PRIMARY KEY (route_id, seq)
);

CREATE TABLE eai_incoming_transform (
  route_id VARCHAR(40) NOT NULL,
  seq      INTEGER NOT NULL,
  ref_id   VARCHAR(40),
  PRIMARY KEY (route_id, seq)
);

CREATE TABLE eai_outgoing (
  route_id VARCHAR(40) NOT NULL,
  name     VARCHAR(254),
  jms_type VARCHAR(254),
  channel  VARCHAR(254),
  renderer VARCHAR(254),
  PRIMARY KEY (route_id)
);

CREATE TABLE eai_outgoing_map (
  route_id VARCHAR(40) NOT NULL,
  seq      INTEGER NOT NULL,
  ref_id   VARCHAR(40),
  PRIMARY KEY (route_id, seq)
);

CREATE TABLE eai_outgoing_transform (
  route_id VARCHAR(40) NOT NULL,
  seq      INTEGER NOT NULL,
  ref_id   VARCHAR(40),
  PRIMARY KEY (route_id, seq)
);
