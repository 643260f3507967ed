-- Tables of the administrator account repository (config/atg/dynamo/security/adminAccounts.xml).
CREATE TABLE sec_group (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL UNIQUE, description VARCHAR(254));
CREATE TABLE sec_group_group (group_id VARCHAR(40) NOT NULL, parent_id VARCHAR(40) NOT NULL, PRIMARY KEY (group_id, parent_id));
CREATE TABLE sec_user (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL UNIQUE, password VARCHAR(254), first_name VARCHAR(254), last_name VARCHAR(254), description VARCHAR(254));
CREATE TABLE sec_user_group (user_id VARCHAR(40) NOT NULL, group_id VARCHAR(40) NOT NULL, PRIMARY KEY (user_id, group_id));
CREATE TABLE sec_user_prev_pw (user_id VARCHAR(40) NOT NULL, seq INTEGER NOT NULL, password VARCHAR(254) NOT NULL, PRIMARY KEY (user_id, seq));
