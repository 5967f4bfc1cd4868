-- Sample data of the map server stand-in (MapServerStandIn): a few states and cities. A geometry
-- is held as its ordinates "x1,y1,x2,y2,..." in longitude and latitude (SRID 8307): one point for
-- a city, the closed outer ring for a state.
CREATE TABLE STATES(ID INT PRIMARY KEY, NAME VARCHAR(40), ABBR VARCHAR(2), GEOM VARCHAR(400));
INSERT INTO STATES VALUES
  (1, 'Colorado', 'CO', '-109.05,37,-102.05,37,-102.05,41,-109.05,41,-109.05,37'),
  (2, 'Kansas', 'KS', '-102.05,37,-94.6,37,-94.6,40,-102.05,40,-102.05,37'),
  (3, 'Wyoming', 'WY', '-111.05,41,-104.05,41,-104.05,45,-111.05,45,-111.05,41'),
  (4, 'Utah', 'UT', '-114.05,37,-109.05,37,-109.05,41,-111.05,41,-111.05,42,-114.05,42,-114.05,37');
CREATE TABLE CITIES(ID INT PRIMARY KEY, NAME VARCHAR(40), STATE VARCHAR(2), POP INT, GEOM VARCHAR(100));
INSERT INTO CITIES VALUES
  (1, 'Denver', 'CO', 715522, '-104.99,39.74'),
  (2, 'Boulder', 'CO', 108250, '-105.27,40.01'),
  (3, 'Wichita', 'KS', 397532, '-97.34,37.69'),
  (4, 'Cheyenne', 'WY', 65132, '-104.82,41.14'),
  (5, 'Salt Lake City', 'UT', 200133, '-111.89,40.76');
