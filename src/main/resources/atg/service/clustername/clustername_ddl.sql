-- Table of atg.service.clustername.ClusterName: the cluster name, with the time (ms) it was saved.
-- Plain SQL that runs on PostgreSQL and MariaDB.

CREATE TABLE das_cluster_name (
  cluster_name VARCHAR(254) NOT NULL,
  saved_date   BIGINT       NOT NULL,
  PRIMARY KEY (cluster_name)
);
