-- Schema of the bundled Golf.db; the build makes the asset from this file with sqlite3.
CREATE TABLE account (name TEXT, password TEXT, email TEXT, city TEXT, gender TEXT, handicap TEXT, phone TEXT, tee TEXT);
CREATE TABLE player (playerid TEXT, playername TEXT, phone TEXT, email TEXT, city TEXT, gender TEXT, handicap TEXT, tee TEXT, tablename TEXT, iswork TEXT);
CREATE TABLE club (clubid TEXT, clubname TEXT, province TEXT, city TEXT, address TEXT, phone TEXT, holenum TEXT, courtids TEXT, iscreate TEXT, iswork TEXT, spare TEXT);
CREATE TABLE court (courtid TEXT, courtname TEXT, clubid TEXT, holenum INTEGER, courttype TEXT, holeids TEXT);
CREATE TABLE hole (holeid TEXT, holename TEXT, par INTEGER, clubid TEXT, courtid TEXT, tees TEXT, position INTEGER, photoid TEXT);
CREATE TABLE game (gameid TEXT, date TEXT, clubid TEXT, time INTEGER, islocalok TEXT, isnetok TEXT, display TEXT, hasvideo TEXT, courtids TEXT, holeids TEXT, playerids TEXT);
CREATE TABLE score (scoreid TEXT, gameid TEXT, pars TEXT, totals TEXT, pushs TEXT, fairways TEXT, opencues TEXT, penaltys TEXT, tee TEXT, scores TEXT, bar TEXT, spare TEXT, levers TEXT, mark TEXT, video TEXT, videotime TEXT);
CREATE TABLE system_info (sysid integer, sys_version VARCHAR(100), sys_db_version text);
INSERT INTO system_info VALUES (1, '1.0', '0');
