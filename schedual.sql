CREATE DATABASE IF NOT EXISTS schedual;
USE schedual;
CREATE TABLE IF NOT EXISTS note (
	Time varchar(255),
	Topic varchar(255),
	Detail varchar(255),
	Flag varchar(1) NOT NULL DEFAULT '0'
);
