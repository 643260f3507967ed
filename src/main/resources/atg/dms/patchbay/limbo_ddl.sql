-- Tables of the Patch Bay's message limbo (config/atg/dynamo/messaging/
-- messageLimboRepository.xml, read and written by atg.dms.patchbay.MessageLimbo).
-- Plain SQL for PostgreSQL.  Ids are the repository's string ids of the
-- IdGenerator; times (delivery_date, jms_timestamp, jms_expiration) are
-- milliseconds since 1970.

CREATE TABLE dms_limbo (
  limbo_id                VARCHAR(40)  NOT NULL,
  limbo_name              VARCHAR(250) NOT NULL,
  PRIMARY KEY (limbo_id)
);

CREATE TABLE dms_limbo_msg (
  msg_id                  VARCHAR(40)  NOT NULL,
  limbo_id                BIGINT       NOT NULL,
  delivery_date           BIGINT       NOT NULL,
  delivery_count          INTEGER      NOT NULL,
  msg_src_name            VARCHAR(250) NOT NULL,
  port_name               VARCHAR(250) NOT NULL,
  msg_class               VARCHAR(250) NOT NULL,
  msg_class_type          INTEGER      NOT NULL,
  jms_type                VARCHAR(250),
  jms_expiration          BIGINT,
  jms_correlation_id      VARCHAR(250),
  jms_reply_to            BYTEA,
  body                    BYTEA,
  redelivery_delay        BIGINT,
  redelivery_max_attempts INTEGER,
  redelivery_failure_port VARCHAR(250),
  jms_timestamp           BIGINT,
  jms_delivery_mode       INTEGER,
  jms_priority            INTEGER,
  jms_msg_id              VARCHAR(250),
  jms_destination         BYTEA,
  jms_redelivered         BOOLEAN,
  PRIMARY KEY (msg_id)
);

CREATE TABLE dms_limbo_props (
  msg_id                  VARCHAR(40)  NOT NULL,
  prop_name               VARCHAR(250) NOT NULL,
  prop_value              TEXT,
  PRIMARY KEY (msg_id, prop_name)
);

CREATE TABLE dms_limbo_ptypes (
  msg_id                  VARCHAR(40)  NOT NULL,
  prop_name               VARCHAR(250) NOT NULL,
  prop_type               SMALLINT     NOT NULL,
  PRIMARY KEY (msg_id, prop_name)
);
