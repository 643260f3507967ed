-- Tables of the user directory repository (config/atg/userdirectory/userDirectory.xml,
-- component /atg/userdirectory/UserDirectoryRepository).
-- Ids come from the SQL id generator (das_id_generator), id spaces ud_*.
CREATE TABLE ud_access_right (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL, display_name VARCHAR(254), description VARCHAR(254));
CREATE TABLE ud_org (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL, description VARCHAR(254), parent_org VARCHAR(40));
CREATE TABLE ud_role (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL, description VARCHAR(254), type VARCHAR(40), function_name VARCHAR(254), relative_to VARCHAR(40));
CREATE TABLE ud_folder (id VARCHAR(40) PRIMARY KEY, name VARCHAR(254) NOT NULL, description VARCHAR(254), type VARCHAR(40), parent_id VARCHAR(40));
CREATE TABLE ud_user (id VARCHAR(40) PRIMARY KEY, login VARCHAR(254) NOT NULL UNIQUE, password VARCHAR(254), first_name VARCHAR(254), last_name VARCHAR(254), email VARCHAR(254), parent_org VARCHAR(40));
CREATE TABLE ud_org_child (org_id VARCHAR(40) NOT NULL, child_id VARCHAR(40) NOT NULL, PRIMARY KEY (org_id, child_id));
CREATE TABLE ud_org_member (org_id VARCHAR(40) NOT NULL, user_id VARCHAR(40) NOT NULL, PRIMARY KEY (org_id, user_id));
CREATE TABLE ud_org_role (org_id VARCHAR(40) NOT NULL, role_id VARCHAR(40) NOT NULL, PRIMARY KEY (org_id, role_id));
CREATE TABLE ud_org_rel_role (org_id VARCHAR(40) NOT NULL, seq INTEGER NOT NULL, role_id VARCHAR(40) NOT NULL, PRIMARY KEY (org_id, seq));
CREATE TABLE ud_org_anc (org_id VARCHAR(40) NOT NULL, seq INTEGER NOT NULL, anc_id VARCHAR(40) NOT NULL, PRIMARY KEY (org_id, seq));
CREATE TABLE ud_folder_role (folder_id VARCHAR(40) NOT NULL, role_id VARCHAR(40) NOT NULL, PRIMARY KEY (folder_id, role_id));
CREATE TABLE ud_folder_child (folder_id VARCHAR(40) NOT NULL, child_id VARCHAR(40) NOT NULL, PRIMARY KEY (folder_id, child_id));
CREATE TABLE ud_user_sec_org (user_id VARCHAR(40) NOT NULL, org_id VARCHAR(40) NOT NULL, PRIMARY KEY (user_id, org_id));
CREATE TABLE ud_user_anc (user_id VARCHAR(40) NOT NULL, seq INTEGER NOT NULL, anc_id VARCHAR(40) NOT NULL, PRIMARY KEY (user_id, seq));
CREATE TABLE ud_user_role (user_id VARCHAR(40) NOT NULL, role_id VARCHAR(40) NOT NULL, PRIMARY KEY (user_id, role_id));
CREATE TABLE ud_user_right (user_id VARCHAR(40) NOT NULL, right_id VARCHAR(40) NOT NULL, PRIMARY KEY (user_id, right_id));
