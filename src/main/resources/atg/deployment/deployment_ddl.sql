-- Tables of the deployment repository /atg/deployment/DeploymentRepository
-- (config/atg/deployment/deploymentRepository.xml). Plain SQL that runs on
-- PostgreSQL and MariaDB.

CREATE TABLE das_deployment (
  deployment_id     VARCHAR(40)  NOT NULL,
  start_time        TIMESTAMP    NULL,
  end_time          TIMESTAMP    NULL,
  failure_time      TIMESTAMP    NULL,
  status            VARCHAR(40),
  prev_status       VARCHAR(40),
  current_phase     VARCHAR(40),
  repo_highmark     BIGINT,
  repo_avail        BIGINT,
  file_highmark     BIGINT,
  file_avail        BIGINT,
  thread_batch_size INTEGER,
  failure_count     INTEGER,
  purge_data        BOOLEAN,
  PRIMARY KEY (deployment_id)
);

CREATE TABLE das_deploy_option (
  deployment_id VARCHAR(40)  NOT NULL,
  option_key    VARCHAR(255) NOT NULL,
  option_value  VARCHAR(255),
  PRIMARY KEY (deployment_id, option_key)
);

CREATE TABLE das_deploy_repmap (
  deployment_id VARCHAR(40)  NOT NULL,
  source        VARCHAR(255) NOT NULL,
  destination   VARCHAR(255),
  PRIMARY KEY (deployment_id, source)
);

CREATE TABLE das_deploy_progress (
  deployment_id  VARCHAR(40) NOT NULL,
  work_completed BIGINT,
  total_work     BIGINT,
  PRIMARY KEY (deployment_id)
);

CREATE TABLE das_deploy_data (
  deploy_data_id VARCHAR(40) NOT NULL,
  deployment     VARCHAR(40),
  data_type      VARCHAR(20),
  source         VARCHAR(255),
  destination    VARCHAR(255),
  dest_server    VARCHAR(255),
  PRIMARY KEY (deploy_data_id)
);

CREATE TABLE das_deploy_mark (
  marker_id       VARCHAR(40) NOT NULL,
  marker_type     VARCHAR(20),
  deployment_id   VARCHAR(40),
  deployment_data VARCHAR(40),
  marker_index    BIGINT,
  action          VARCHAR(10),
  status          INTEGER,
  PRIMARY KEY (marker_id)
);
CREATE INDEX das_deploy_mark_dep ON das_deploy_mark (deployment_id, marker_index);

CREATE TABLE das_rep_mark (
  rep_marker_id  VARCHAR(40)  NOT NULL,
  item_desc_name VARCHAR(255),
  item_id        VARCHAR(255),
  PRIMARY KEY (rep_marker_id)
);

CREATE TABLE das_file_mark (
  file_marker_id VARCHAR(40)   NOT NULL,
  file_path      VARCHAR(1024),
  PRIMARY KEY (file_marker_id)
);

CREATE TABLE das_thread_batch (
  batch_id    VARCHAR(40)  NOT NULL,
  deployment  VARCHAR(40),
  batch_type  VARCHAR(20),
  owner       VARCHAR(255),
  thread_name VARCHAR(255),
  lower_bound BIGINT,
  upper_bound BIGINT,
  last_update TIMESTAMP    NULL,
  running     BOOLEAN,
  PRIMARY KEY (batch_id)
);

CREATE TABLE das_dep_fail_info (
  fail_id       VARCHAR(40)   NOT NULL,
  deployment_id VARCHAR(40),
  severity      VARCHAR(10),
  message       VARCHAR(2000),
  error_code    VARCHAR(255),
  failure_time  TIMESTAMP     NULL,
  marker_id     VARCHAR(40),
  stack_trace   TEXT,
  PRIMARY KEY (fail_id)
);

CREATE TABLE das_dep_item_ref (
  ref_id         VARCHAR(40)  NOT NULL,
  deployment_id  VARCHAR(40),
  repository     VARCHAR(255),
  item_desc_name VARCHAR(255),
  item_id        VARCHAR(255),
  item_index     INTEGER,
  PRIMARY KEY (ref_id)
);
