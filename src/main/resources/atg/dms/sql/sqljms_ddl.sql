-- Tables of the SQL JMS provider (atg.dms.sql.SqlJmsManager), as its SQL
-- (atg.dms.sql.ManagerSql, SqlTopicManager, SqlQueueManager) reads and
-- writes them.  Plain SQL for PostgreSQL.  Times (timestamp, expiration,
-- delivery_date) are milliseconds since 1970; the read_state of a topic
-- entry holds the lock id of the poll that flagged it, 0 when unread; a
-- queue entry is claimed by a client in handling_client_id (-1 for none)
-- and has read_state 1 once that client has read it.

CREATE TABLE dms_client (
  client_name     VARCHAR(250) NOT NULL,
  client_id       BIGINT       NOT NULL,
  PRIMARY KEY (client_name)
);

CREATE TABLE dms_msg (
  msg_class       VARCHAR(250) NOT NULL,
  has_properties  INTEGER      NOT NULL,
  reference_count INTEGER      NOT NULL,
  msg_id          BIGINT       NOT NULL,
  timestamp       BIGINT,
  correlation_id  VARCHAR(250),
  reply_to        BIGINT,
  destination     BIGINT,
  delivery_mode   INTEGER,
  redelivered     INTEGER,
  type            VARCHAR(250),
  expiration      BIGINT,
  priority        INTEGER,
  small_body      BYTEA,
  large_body      BYTEA,
  PRIMARY KEY (msg_id)
);

CREATE TABLE dms_msg_properties (
  msg_id          BIGINT       NOT NULL,
  data_type       INTEGER      NOT NULL,
  name            VARCHAR(250) NOT NULL,
  value           VARCHAR(2000),
  PRIMARY KEY (msg_id, name)
);

CREATE TABLE dms_topic (
  topic_name      VARCHAR(250),
  topic_id        BIGINT       NOT NULL,
  temp_id         BIGINT,
  PRIMARY KEY (topic_id)
);

CREATE TABLE dms_topic_sub (
  client_id       BIGINT,
  subscriber_name VARCHAR(250),
  subscriber_id   BIGINT       NOT NULL,
  topic_id        BIGINT,
  durable         INTEGER,
  active          INTEGER,
  PRIMARY KEY (subscriber_id)
);

CREATE TABLE dms_topic_entry (
  subscriber_id   BIGINT       NOT NULL,
  msg_id          BIGINT       NOT NULL,
  delivery_date   BIGINT,
  read_state      BIGINT,
  PRIMARY KEY (subscriber_id, msg_id)
);

CREATE TABLE dms_queue (
  queue_name      VARCHAR(250),
  queue_id        BIGINT       NOT NULL,
  temp_id         BIGINT,
  PRIMARY KEY (queue_id)
);

CREATE TABLE dms_queue_recv (
  client_id       BIGINT       NOT NULL,
  receiver_id     BIGINT       NOT NULL,
  queue_id        BIGINT,
  PRIMARY KEY (receiver_id)
);

CREATE TABLE dms_queue_entry (
  queue_id           BIGINT    NOT NULL,
  msg_id             BIGINT    NOT NULL,
  delivery_date      BIGINT,
  handling_client_id BIGINT,
  read_state         BIGINT,
  PRIMARY KEY (queue_id, msg_id)
);
