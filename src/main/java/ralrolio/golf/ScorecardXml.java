/*
 * Builds the scorecard XML for one GameData by plain string concatenation, without an XML library.
 * toXml joins each per-hole field of the main player into a comma list. It writes a fixed header
 * from GolfApi and the SessionStore user name, then the main player's lists, then three CDATA
 * blocks of per-hole elements. After that comes one flat block of friendN elements for each of the
 * first three player ids. The per-hole fields it reads are the ones RoundForm.toRoundData fills,
 * and friends are looked up by id in playerData and playerInfos.
 */
package ralrolio.golf;

import android.text.TextUtils;

import ralrolio.database.GameData;
import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;
import ralrolio.session.SessionStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serializes one round to the scorecard XML: the main player's per-hole lists, then at most three
 * friends. Values are appended as they are (notes XML-escaped), and a null field becomes "null".
 */
public final class ScorecardXml {
    /**
     * Parallel tag tables in which entry i names hole i+1, so index 0 gives <h1> and </h1>. Their
     * 18 entries match the 18 holes the hole*Xml helpers walk.
     */
    private static String[] openTags = {"<h1>", "<h2>", "<h3>", "<h4>", "<h5>", "<h6>", "<h7>", "<h8>", "<h9>", "<h10>", "<h11>", "<h12>", "<h13>", "<h14>", "<h15>", "<h16>", "<h17>", "<h18>"};
    private static String[] closeTags = {"</h1>", "</h2>", "</h3>", "</h4>", "</h5>", "</h6>", "</h7>", "</h8>", "</h9>", "</h10>", "</h11>", "</h12>", "</h13>", "</h14>", "</h15>", "</h16>", "</h17>", "</h18>"};

    public static String toXml(GameData gameData) {
        // The user name is read from the SessionStore singleton at call time and appended
        // unescaped, like every header value.
        String userName = SessionStore.getInstance().userName;
        HoleState[] holes = gameData.mainPlayer.holes;
        // Each list starts from hole 0 and gains ",value" for every later hole, up to
        // holes.length; for example, scores 4, 5 and 3 give "4,5,3". An empty holes array throws
        // here.
        String parList = holes[0].score;
        String totalList = holes[0].wind;
        String pushList = holes[0].temperature;
        String openCueList = holes[0].distance;
        String fairwayList = holes[0].lie;
        String penaltyList = holes[0].penalty;
        String leverList = holes[0].green;
        // userMap only carries the joined lists from here to the appends below, using the keys
        // totals, pushs, opencues, fairways, penaltys, lever and pars.
        HashMap userMap = new HashMap();
        for (int i = 1; i < holes.length; i++) {
            parList = new StringBuilder(String.valueOf(parList)).append(",").append(holes[i].score).toString();
            totalList = new StringBuilder(String.valueOf(totalList)).append(",").append(holes[i].wind).toString();
            pushList = new StringBuilder(String.valueOf(pushList)).append(",").append(holes[i].temperature).toString();
            // distance holds the open cue after RoundForm replaced it through
            // AppConstants.bagCodes, so the code, not the text entered, is written.
            openCueList = new StringBuilder(String.valueOf(openCueList)).append(",").append(holes[i].distance).toString();
            fairwayList = new StringBuilder(String.valueOf(fairwayList)).append(",").append(holes[i].lie).toString();
            penaltyList = new StringBuilder(String.valueOf(penaltyList)).append(",").append(holes[i].penalty).toString();
            leverList = new StringBuilder(String.valueOf(leverList)).append(",").append(holes[i].green).toString();
        }
        userMap.put("totals", totalList);
        userMap.put("pushs", pushList);
        userMap.put("opencues", openCueList);
        userMap.put("fairways", fairwayList);
        userMap.put("penaltys", penaltyList);
        userMap.put("lever", leverList);
        userMap.put("pars", parList);
        // The header order is fixed: version number and info, user name, game id, client type,
        // courseName under clubid, then courtids and holeids. joinStrings needs both arrays
        // non-empty.
        String xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>").append("<golf>").append("<version>").append("<versionnumber>").append(GolfApi.versionNumber).append("</versionnumber>").append("<versioninformation>").append(GolfApi.versionInfo).append("</versioninformation>").append("</version>").append("<name>").append(userName).append("</name>").append("<gameid>").append(gameData.gameId).append("</gameid>").append("<type>").append(GolfApi.clientType).append("</type>").append("<clubid>").append(gameData.courseName).append("</clubid>").append("<courtids>").append(joinStrings(gameData.sectionIndexes)).append("</courtids>").append("<holeids>").append(joinStrings(gameData.holeKeys)).append("</holeids>").toString();
        // joinList returns null for an empty id list, which becomes an empty playerids element
        // instead of the text "null". It is called a second time to get the value.
        if (joinList(gameData.playerIds) != null) {
            xml = new StringBuilder(String.valueOf(xml)).append("<playerids>").append(joinList(gameData.playerIds)).append("</playerids>").toString();
        } else {
            xml = new StringBuilder(String.valueOf(xml)).append("<playerids>").append("</playerids>").toString();
        }
        // time is the long parsed by RoundForm and is written in decimal.
        StringBuilder builder = new StringBuilder(String.valueOf(xml)).append("<date>").append(gameData.date).append("</date>");
        builder.append("<time>").append(gameData.time).append("</time>");
        // All seven keys were put into userMap above, so String.valueOf only turns a null list
        // value into "null".
        builder.append("<pars>").append(String.valueOf(userMap.get("pars"))).append("</pars>");
        builder.append("<bag>").append(joinStrings(gameData.mainPlayer.deviceIds)).append("</bag>");
        builder.append("<hasvideo>").append(gameData.scoreFlag).append("</hasvideo>");
        builder.append("<tee>").append(gameData.mainPlayer.teeName).append("</tee>");
        builder.append("<usertotals>").append(String.valueOf(userMap.get("totals"))).append("</usertotals>");
        builder.append("<userpushs>").append(String.valueOf(userMap.get("pushs"))).append("</userpushs>");
        builder.append("<useropencues>").append(String.valueOf(userMap.get("opencues"))).append("</useropencues>");
        builder.append("<userfairways>").append(String.valueOf(userMap.get("fairways"))).append("</userfairways>");
        builder.append("<userpenaltys>").append(String.valueOf(userMap.get("penaltys"))).append("</userpenaltys>");
        builder.append("<levers>").append(String.valueOf(userMap.get("lever"))).append("</levers>");
        builder.append("<userscores>").append(joinStrings(gameData.mainPlayer.totals)).append("</userscores>");
        // Only the notes go through TextUtils.htmlEncode; record keys and photo paths are written
        // raw. Each block sits inside CDATA, so its inner hole tags reach an XML parser as text.
        builder.append("<mark><![CDATA[").append(holeValuesXml(gameData.mainPlayer.holes)).append("]]></mark>");
        builder.append("<video><![CDATA[").append(holeLabelsXml(gameData.mainPlayer.holes)).append("]]></video>");
        builder.append("<videotime><![CDATA[").append(holeMarksXml(gameData.mainPlayer.holes)).append("]]></videotime>");
        builder.append("<friends>\n");
        // Friend slots are filled by position: playerIds index 0, 1 and 2 give friend1, friend2
        // and friend3, and later ids are not written. Each id needs entries in both playerData and
        // playerInfos, as toRoundData puts them, or the field reads throw NullPointerException.
        // Friends carry only totals, pushes and levers per hole.
        if (gameData.playerIds.size() > 0 && gameData.playerIds.get(0) != null) {
            String friendId = (String) gameData.playerIds.get(0);
            PlayerData playerData = (PlayerData) gameData.playerData.get(friendId);
            HashMap friendMap = buildTotalsMap(playerData.holes);
            // The bag list goes into the map under bars but is written in the friend1bag element;
            // tee comes from PlayerData.teeName and istee from PlayerInfo.isTee.
            friendMap.put("bars", joinStrings(playerData.deviceIds));
            friendMap.put("tee", playerData.teeName);
            friendMap.put("scores", joinStrings(playerData.totals));
            PlayerInfo playerInfo = (PlayerInfo) gameData.playerInfos.get(friendId);
            friendMap.put("name", playerInfo.name);
            friendMap.put("phone", playerInfo.phone);
            friendMap.put("email", playerInfo.email);
            friendMap.put("city", playerInfo.city);
            friendMap.put("istee", playerInfo.isTee);
            friendMap.put("gender", playerInfo.gender);
            friendMap.put("handicap", playerInfo.handicap);
            friendMap.put("iswork", playerInfo.isWork);
            // The elements come out in the same order in all three friend blocks, whatever order
            // the puts above used.
            builder.append("<friend1totals>").append(String.valueOf(friendMap.get("totals"))).append("</friend1totals>");
            builder.append("<friend1pushs>").append(String.valueOf(friendMap.get("pushs"))).append("</friend1pushs>");
            builder.append("<friend1bag>").append(String.valueOf(friendMap.get("bars"))).append("</friend1bag>");
            builder.append("<friend1levers>").append(String.valueOf(friendMap.get("lever"))).append("</friend1levers>");
            builder.append("<friend1tee>").append(String.valueOf(friendMap.get("tee"))).append("</friend1tee>");
            builder.append("<friend1scores>").append(String.valueOf(friendMap.get("scores"))).append("</friend1scores>");
            builder.append("<friend1name>").append(String.valueOf(friendMap.get("name"))).append("</friend1name>");
            builder.append("<friend1phone>").append(String.valueOf(friendMap.get("phone"))).append("</friend1phone>");
            builder.append("<friend1email>").append(String.valueOf(friendMap.get("email"))).append("</friend1email>");
            builder.append("<friend1city>").append(String.valueOf(friendMap.get("city"))).append("</friend1city>");
            builder.append("<friend1gender>").append(String.valueOf(friendMap.get("gender"))).append("</friend1gender>");
            builder.append("<friend1handicap>").append(String.valueOf(friendMap.get("handicap"))).append("</friend1handicap>");
            builder.append("<friend1istee>").append(String.valueOf(friendMap.get("istee"))).append("</friend1istee>");
            builder.append("<friend1iswork>").append(String.valueOf(friendMap.get("iswork"))).append("</friend1iswork>");
        }
        // Same layout as friend1 with friend2 tags; it runs only when at least two ids exist.
        if (gameData.playerIds.size() > 1 && gameData.playerIds.get(1) != null) {
            String friendId2 = (String) gameData.playerIds.get(1);
            PlayerData playerData2 = (PlayerData) gameData.playerData.get(friendId2);
            HashMap friendMap2 = buildTotalsMap(playerData2.holes);
            friendMap2.put("bars", joinStrings(playerData2.deviceIds));
            friendMap2.put("tee", playerData2.teeName);
            friendMap2.put("scores", joinStrings(playerData2.totals));
            PlayerInfo playerInfo2 = (PlayerInfo) gameData.playerInfos.get(friendId2);
            friendMap2.put("name", playerInfo2.name);
            friendMap2.put("phone", playerInfo2.phone);
            friendMap2.put("email", playerInfo2.email);
            friendMap2.put("city", playerInfo2.city);
            friendMap2.put("gender", playerInfo2.gender);
            friendMap2.put("handicap", playerInfo2.handicap);
            friendMap2.put("istee", playerInfo2.isTee);
            friendMap2.put("iswork", playerInfo2.isWork);
            builder.append("<friend2totals>").append(String.valueOf(friendMap2.get("totals"))).append("</friend2totals>");
            builder.append("<friend2pushs>").append(String.valueOf(friendMap2.get("pushs"))).append("</friend2pushs>");
            builder.append("<friend2bag>").append(String.valueOf(friendMap2.get("bars"))).append("</friend2bag>");
            builder.append("<friend2levers>").append(String.valueOf(friendMap2.get("lever"))).append("</friend2levers>");
            builder.append("<friend2tee>").append(String.valueOf(friendMap2.get("tee"))).append("</friend2tee>");
            builder.append("<friend2scores>").append(String.valueOf(friendMap2.get("scores"))).append("</friend2scores>");
            builder.append("<friend2name>").append(String.valueOf(friendMap2.get("name"))).append("</friend2name>");
            builder.append("<friend2phone>").append(String.valueOf(friendMap2.get("phone"))).append("</friend2phone>");
            builder.append("<friend2email>").append(String.valueOf(friendMap2.get("email"))).append("</friend2email>");
            builder.append("<friend2city>").append(String.valueOf(friendMap2.get("city"))).append("</friend2city>");
            builder.append("<friend2gender>").append(String.valueOf(friendMap2.get("gender"))).append("</friend2gender>");
            builder.append("<friend2handicap>").append(String.valueOf(friendMap2.get("handicap"))).append("</friend2handicap>");
            builder.append("<friend2istee>").append(String.valueOf(friendMap2.get("istee"))).append("</friend2istee>");
            builder.append("<friend2iswork>").append(String.valueOf(friendMap2.get("iswork"))).append("</friend2iswork>");
        }
        // Third and last friend block; ids past index 2 get no block.
        if (gameData.playerIds.size() > 2 && gameData.playerIds.get(2) != null) {
            String friendId3 = (String) gameData.playerIds.get(2);
            PlayerData playerData3 = (PlayerData) gameData.playerData.get(friendId3);
            HashMap friendMap3 = buildTotalsMap(playerData3.holes);
            friendMap3.put("bars", joinStrings(playerData3.deviceIds));
            friendMap3.put("tee", playerData3.teeName);
            friendMap3.put("scores", joinStrings(playerData3.totals));
            PlayerInfo playerInfo3 = (PlayerInfo) gameData.playerInfos.get(friendId3);
            friendMap3.put("name", playerInfo3.name);
            friendMap3.put("phone", playerInfo3.phone);
            friendMap3.put("email", playerInfo3.email);
            friendMap3.put("city", playerInfo3.city);
            friendMap3.put("gender", playerInfo3.gender);
            friendMap3.put("handicap", playerInfo3.handicap);
            friendMap3.put("istee", playerInfo3.isTee);
            friendMap3.put("iswork", playerInfo3.isWork);
            builder.append("<friend3totals>").append(String.valueOf(friendMap3.get("totals"))).append("</friend3totals>");
            builder.append("<friend3pushs>").append(String.valueOf(friendMap3.get("pushs"))).append("</friend3pushs>");
            builder.append("<friend3bag>").append(String.valueOf(friendMap3.get("bars"))).append("</friend3bag>");
            builder.append("<friend3levers>").append(String.valueOf(friendMap3.get("lever"))).append("</friend3levers>");
            builder.append("<friend3tee>").append(String.valueOf(friendMap3.get("tee"))).append("</friend3tee>");
            builder.append("<friend3scores>").append(String.valueOf(friendMap3.get("scores"))).append("</friend3scores>");
            builder.append("<friend3name>").append(String.valueOf(friendMap3.get("name"))).append("</friend3name>");
            builder.append("<friend3phone>").append(String.valueOf(friendMap3.get("phone"))).append("</friend3phone>");
            builder.append("<friend3email>").append(String.valueOf(friendMap3.get("email"))).append("</friend3email>");
            builder.append("<friend3city>").append(String.valueOf(friendMap3.get("city"))).append("</friend3city>");
            builder.append("<friend3gender>").append(String.valueOf(friendMap3.get("gender"))).append("</friend3gender>");
            builder.append("<friend3handicap>").append(String.valueOf(friendMap3.get("handicap"))).append("</friend3handicap>");
            builder.append("<friend3istee>").append(String.valueOf(friendMap3.get("istee"))).append("</friend3istee>");
            builder.append("<friend3iswork>").append(String.valueOf(friendMap3.get("iswork"))).append("</friend3iswork>");
        }
        // friends is closed even when no friend block was written, which gives
        // "<friends>\n</friends>".
        builder.append("</friends></golf>");
        return builder.toString();
    }

    /**
     * Joins a list with commas, so ["7", "9"] gives "7,9". It returns null for an empty list so
     * toXml can write an empty element. The first element is cast to String, and later ones are
     * appended through their toString.
     */
    private static String joinList(ArrayList list) {
        if (list.size() > 0) {
            String joined = (String) list.get(0);
            for (int i = 1; i < list.size(); i++) {
                joined = new StringBuilder(String.valueOf(joined)).append(",").append(list.get(i)).toString();
            }
            return joined;
        }
        return null;
    }

    /**
     * Wraps the note of each of the first 18 holes in its <hN> tags, one per line inside <holes>,
     * after TextUtils.htmlEncode escapes characters such as < and &. It returns null for a null
     * array and needs at least 18 holes otherwise.
     */
    public static String holeValuesXml(HoleState[] holes) {
        if (holes != null) {
            String xml = "<holes>\n";
            for (int i = 0; i < 18; i++) {
                xml = new StringBuilder(String.valueOf(xml)).append(openTags[i]).append(TextUtils.htmlEncode(holes[i].note)).append(closeTags[i]).append("\n").toString();
            }
            return new StringBuilder(String.valueOf(xml)).append("</holes>").toString();
        }
        return null;
    }

    /**
     * Comma-joins an array, so {"1", "2", "3"} gives "1,2,3", and a one-element array returns its
     * only value. An empty array throws ArrayIndexOutOfBoundsException at values[0].
     */
    private static String joinStrings(String[] values) {
        String joined = values[0];
        for (int i = 1; i < values.length; i++) {
            joined = new StringBuilder(String.valueOf(joined)).append(",").append(values[i]).toString();
        }
        return joined;
    }

    /**
     * Same layout as holeValuesXml, with each hole's recordKey appended without escaping.
     */
    public static String holeLabelsXml(HoleState[] holes) {
        if (holes != null) {
            String xml = "<holes>\n";
            for (int i = 0; i < 18; i++) {
                xml = new StringBuilder(String.valueOf(xml)).append(openTags[i]).append(holes[i].recordKey).append(closeTags[i]).append("\n").toString();
            }
            return new StringBuilder(String.valueOf(xml)).append("</holes>").toString();
        }
        return null;
    }

    /**
     * Same layout again, with each hole's photoPath appended without escaping.
     */
    public static String holeMarksXml(HoleState[] holes) {
        if (holes != null) {
            String xml = "<holes>\n";
            for (int i = 0; i < 18; i++) {
                xml = new StringBuilder(String.valueOf(xml)).append(openTags[i]).append(holes[i].photoPath).append(closeTags[i]).append("\n").toString();
            }
            return new StringBuilder(String.valueOf(xml)).append("</holes>").toString();
        }
        return null;
    }

    /**
     * Joins the three per-hole fields a friend carries (wind, temperature and green) into comma
     * lists under totals, pushs and lever. toXml then adds the remaining keys to the same map. It
     * needs at least one hole.
     */
    private static HashMap buildTotalsMap(HoleState[] holes) {
        HashMap totalsMap = new HashMap();
        String totalList = holes[0].wind;
        String pushList = holes[0].temperature;
        String leverList = holes[0].green;
        for (int i = 1; i < holes.length; i++) {
            StringBuilder totalBuilder = new StringBuilder(String.valueOf(totalList)).append(",");
            HoleState holeState = holes[i];
            totalList = totalBuilder.append(holeState.wind).toString();
            pushList = new StringBuilder(String.valueOf(pushList)).append(",").append(holeState.temperature).toString();
            leverList = new StringBuilder(String.valueOf(leverList)).append(",").append(holeState.green).toString();
        }
        totalsMap.put("totals", totalList);
        totalsMap.put("pushs", pushList);
        totalsMap.put("lever", leverList);
        return totalsMap;
    }
}
