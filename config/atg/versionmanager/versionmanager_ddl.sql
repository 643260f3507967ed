-- Tables of the version manager repository (versionManagerRepository.xml).
CREATE TABLE avm_branch (
  id VARCHAR(40) NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  parent_id VARCHAR(40),
  date_created TIMESTAMP
);
CREATE TABLE avm_snapshot (
  id VARCHAR(40) NOT NULL PRIMARY KEY,
  name VARCHAR(254) NOT NULL,
  parent_id VARCHAR(40),
  date_created TIMESTAMP
);
CREATE TABLE avm_workspace (
  id VARCHAR(40) NOT NULL PRIMARY KEY,
  name VARCHAR(254),
  parent_id VARCHAR(40),
  date_created TIMESTAMP,
  checked_in BOOLEAN,
  checkin_time TIMESTAMP,
  userid VARCHAR(254),
  ws_comment VARCHAR(254),
  editable BOOLEAN,
  locked BOOLEAN
);
CREATE VIEW avm_devline AS
  SELECT id, name, 'branch' AS line_type, parent_id, date_created FROM avm_branch
  UNION ALL SELECT id, name, 'snapshot', parent_id, date_created FROM avm_snapshot
  UNION ALL SELECT id, name, 'workspace', parent_id, date_created FROM avm_workspace;
CREATE TABLE avm_asset_lock (
  id VARCHAR(40) NOT NULL PRIMARY KEY,
  repository_name VARCHAR(254),
  descriptor_name VARCHAR(254),
  repository_id VARCHAR(254),
  workspace_id VARCHAR(40)
);
