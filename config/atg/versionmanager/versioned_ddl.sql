-- Tables of VersionedRepository (versionedRepository.xml): a row per version
-- of a document, its version columns in the primary table.
CREATE TABLE avr_document (
  id VARCHAR(40) NOT NULL,
  asset_version INTEGER NOT NULL,
  workspace_id VARCHAR(40) NOT NULL,
  branch_id VARCHAR(40) NOT NULL,
  is_head BOOLEAN NOT NULL,
  version_deleted BOOLEAN NOT NULL,
  version_editable BOOLEAN NOT NULL,
  pred_version INTEGER,
  checkin_date TIMESTAMP,
  title VARCHAR(254),
  body VARCHAR(4000),
  parent_id VARCHAR(40),
  PRIMARY KEY (id, asset_version)
);
CREATE TABLE avr_document_tag (
  id VARCHAR(40) NOT NULL,
  asset_version INTEGER NOT NULL,
  tag VARCHAR(254) NOT NULL,
  PRIMARY KEY (id, asset_version, tag)
);
CREATE TABLE avr_document_related (
  id VARCHAR(40) NOT NULL,
  asset_version INTEGER NOT NULL,
  seq INTEGER NOT NULL,
  related_id VARCHAR(40) NOT NULL,
  related_version INTEGER,
  PRIMARY KEY (id, asset_version, seq)
);
-- Tables of VersionedFileRepository (versionedFileRepository.xml).
CREATE TABLE avf_folder (
  id VARCHAR(40) NOT NULL,
  asset_version INTEGER NOT NULL,
  workspace_id VARCHAR(40) NOT NULL,
  branch_id VARCHAR(40) NOT NULL,
  is_head BOOLEAN NOT NULL,
  version_deleted BOOLEAN NOT NULL,
  version_editable BOOLEAN NOT NULL,
  pred_version INTEGER,
  checkin_date TIMESTAMP,
  name VARCHAR(254),
  parent_id VARCHAR(40),
  PRIMARY KEY (id, asset_version)
);
CREATE TABLE avf_file (
  id VARCHAR(40) NOT NULL,
  asset_version INTEGER NOT NULL,
  workspace_id VARCHAR(40) NOT NULL,
  branch_id VARCHAR(40) NOT NULL,
  is_head BOOLEAN NOT NULL,
  version_deleted BOOLEAN NOT NULL,
  version_editable BOOLEAN NOT NULL,
  pred_version INTEGER,
  checkin_date TIMESTAMP,
  name VARCHAR(254),
  parent_id VARCHAR(40),
  data BYTEA,
  modified TIMESTAMP,
  PRIMARY KEY (id, asset_version)
);
