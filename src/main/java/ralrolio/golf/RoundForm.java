/*
 * Holds a round as flat public string fields, mostly comma-separated per-hole lists, and turns it
 * into a GameData through toRoundData. That method copies the round header and splits the id
 * lists. It then feeds the main player's lists, and each friend's lists, through applyHoleFields,
 * which writes them onto the HoleState entries of one PlayerData. Friends are matched to the
 * friend1..3 and player1..3 fields by their position in playerIds, and a PlayerInfo is built for
 * each. The hole fields filled here are the ones ScorecardXml.toXml joins back into lists.
 */
package ralrolio.golf;

import ralrolio.UI.tool.AppConstants;
import ralrolio.database.GameData;
import ralrolio.database.PlayerData;
import ralrolio.database.PlayerInfo;

import java.util.List;

public final class RoundForm {
    public String clubAddress;
    public String clubPhone;
    public String clubCity;
    public String clubEmail;
    public String phone;
    public String player3IsTee;
    public String playerScores;
    public String friend1Scores;
    public String extraOne;
    public String extraTwo;
    public String player1Name;
    public String player1Phone;
    public String player1City;
    public String player1Email;
    public String player1Gender;
    public String player1Handicap;
    public String player1IsWork;
    public String player2Name;
    public String player2Phone;
    public String player2City;
    public String player2Email;
    public String player2Gender;
    public String player2Handicap;
    public String player2IsWork;
    public String player3Name;
    public String player3Phone;
    public String player3City;
    public String player3Email;
    public String player3Gender;
    public String player3Handicap;
    public String player3IsWork;
    public String courseName;
    public String clubId;
    public String courtIds;
    public String holeIds;
    public String playerIds;
    public String date;
    public String time;
    public String pars;
    public String bagIds;
    public String tee;
    public String totals;
    public String pushes;
    public String openCues;
    public String fairways;
    public String penalties;
    public String lever;
    public String friend1Totals;
    public String friend1Pushs;
    public String friend1Levers;
    public String friend1Bag;
    public String friend2Totals;
    public String friend2Pushs;
    public String friend2Levers;
    public String friend2Bag;
    public String friend2Scores;
    public String friend3Totals;
    public String friend3Pushs;
    public String friend3Levers;
    public String friend3Bag;
    public String friend3Scores;
    public String player1IsTee;
    public String weatherNote;
    public String scoreNote;
    public String extraNote;
    public String clubNote;
    public String player2IsTee;
    public String gameId;
    public List markList;
    public List videoList;
    public List videoTimeList;
    public String hasVideo;
    /**
     * New forms start with GameData.LOCAL_OK and GameData.UPLOADED, and toRoundData copies both as
     * they stand, so a caller wanting other statuses sets these fields before the call.
     */
    public String localStatus = GameData.LOCAL_OK;
    public String netStatus = GameData.UPLOADED;
    public String placeholder = "";

    /**
     * Spreads one player's comma lists over playerData.holes, entry i of each list going to hole
     * i. scoreList, windList and pushList are split unguarded and need at least 18 entries each,
     * or an ArrayIndexOutOfBoundsException follows. A null openCueList, fairwayList or penaltyList
     * leaves that hole field untouched. The holes array needs at least 18 entries.
     */
    private void applyHoleFields(PlayerData playerData, String scoreList, String windList, String pushList, String openCueList, String fairwayList, String penaltyList, String leverList) {
        // The limit -1 keeps trailing empty entries, so a list like "4,5,,," still gives one entry
        // per hole.
        String[] splitScores = scoreList.split(",", -1);
        String[] splitWinds = windList.split(",", -1);
        String[] splitPushes = pushList.split(",", -1);
        String[] splitOpenCues = null;
        String[] splitFairways = null;
        String[] splitPenalties = null;
        // An open cue with no match in the first five rows of AppConstants.bagGroups is kept as it
        // was, untrimmed. A match is replaced by the entry at the same row and column of
        // AppConstants.bagCodes, so for those rows bagCodes needs at least as many columns as
        // bagGroups.
        if (openCueList != null) {
            splitOpenCues = openCueList.split(",", -1);
            for (int index = 0; index < splitOpenCues.length; index++) {
                String openCueValue = splitOpenCues[index];
                int section = 0;
                // Replace the value with its counterpart from the lookup table; the first match wins
                search:
                while (section < 5) {
                    String[] openCueKeys = AppConstants.bagGroups[section];
                    for (int keyIndex = 0; keyIndex < openCueKeys.length; keyIndex++) {
                        if (openCueKeys[keyIndex].trim().equals(openCueValue.trim())) {
                            openCueValue = AppConstants.bagCodes[section][keyIndex];
                            break search;
                        }
                    }
                    section++;
                }
                splitOpenCues[index] = openCueValue;
            }
        }
        if (fairwayList != null) {
            splitFairways = fairwayList.split(",", -1);
        }
        if (penaltyList != null) {
            splitPenalties = penaltyList.split(",", -1);
        }
        // Unlike the other lists, levers are split without the -1 limit, so trailing empty entries
        // are dropped and the list can be shorter than 18; the length check in the loop then skips
        // the missing holes. Example: "3,2,," gives two entries, so only holes 0 and 1 get a green
        // value.
        String[] splitLevers = leverList != null ? leverList.split(",") : null;
        for (int i = 0; i < 18; i++) {
            // score takes the first list, wind the second and temperature the third; toRoundData
            // passes pars, totals and pushes in that order, and ScorecardXml writes them out as
            // pars, usertotals and userpushs.
            playerData.holes[i].score = splitScores[i];
            playerData.holes[i].wind = splitWinds[i];
            playerData.holes[i].temperature = splitPushes[i];
            // A hole counts as modified only when both wind and push differ from
            // AppConstants.EMPTY_TEXT once spaces are removed. Either one empty clears the flag.
            if (!splitWinds[i].replaceAll(" ", "").equals(AppConstants.EMPTY_TEXT) && !splitPushes[i].replaceAll(" ", "").equals(AppConstants.EMPTY_TEXT)) {
                playerData.holes[i].modified = true;
            } else {
                playerData.holes[i].modified = false;
            }
            if (splitOpenCues != null) {
                playerData.holes[i].distance = splitOpenCues[i];
            }
            if (splitFairways != null) {
                playerData.holes[i].lie = splitFairways[i];
            }
            if (splitPenalties != null) {
                playerData.holes[i].penalty = splitPenalties[i];
            }
            if (splitLevers != null && splitLevers.length > i) {
                playerData.holes[i].green = splitLevers[i];
            }
            // markList may be shorter than 18, and holes past its end keep their note. videoList
            // and videoTimeList are read at every index, so when non-null they need 18 String
            // elements. All three are form fields, so each friend's holes get the same notes,
            // record keys and photo paths as the main player's.
            if (markList != null && markList.size() > i) {
                playerData.holes[i].note = (String) markList.get(i);
            }
            if (videoList != null) {
                playerData.holes[i].recordKey = (String) videoList.get(i);
            }
            if (videoTimeList != null) {
                playerData.holes[i].photoPath = (String) videoTimeList.get(i);
            }
        }
    }

    /**
     * Builds a GameData from the form. Required fields: courtIds, holeIds, bagIds, playerScores
     * and pars must be non-null. time must parse as a long, or Long.valueOf throws
     * NumberFormatException.
     */
    public final GameData toRoundData() {
        GameData gameData = new GameData();
        gameData.gameId = gameId;
        gameData.localStatus = localStatus;
        gameData.netStatus = netStatus;
        gameData.scoreFlag = hasVideo;
        // The form's clubId goes into courseName, which ScorecardXml writes back under the clubid
        // element.
        gameData.courseName = clubId;
        // split(",") drops trailing empty entries; for example, "1,2," gives two section indexes.
        gameData.sectionIndexes = courtIds.split(",");
        gameData.holeKeys = holeIds.split(",");
        // With null or empty playerIds no id is added, only a console message is printed, and no
        // friend is built below.
        if (playerIds != null && !playerIds.equals("")) {
            String[] playerIdArray = playerIds.split(",");
            for (int i = 0; i < playerIdArray.length; i++) {
                gameData.playerIds.add(playerIdArray[i]);
            }
        } else {
            System.out.println("没有球友");
        }
        gameData.date = date;
        gameData.time = Long.valueOf(time);
        gameData.mainPlayer.handicap = gameData.gameId;
        gameData.mainPlayer.teeName = tee;
        // The main player's deviceIds and totals are also split without the -1 limit, so their
        // lengths follow the text, not the hole count.
        gameData.mainPlayer.deviceIds = bagIds.split(",");
        gameData.mainPlayer.totals = playerScores.split(",");
        // The main player is the only one passed open cues, fairways and penalties.
        applyHoleFields(gameData.mainPlayer, pars, totals, pushes, openCues, fairways, penalties, lever);
        // Friend i is built from the friend(i+1) fields.
        for (int i = 0; i < gameData.playerIds.size(); i++) {
            String playerId = (String) gameData.playerIds.get(i);
            PlayerData playerData = new PlayerData();
            // There are only three friend slots, so a fourth id in playerIds throws
            // ArrayIndexOutOfBoundsException here. A friend's totals and pushes must be non-null
            // with 18 entries, since applyHoleFields splits them unguarded.
            String friendTotalList = new String[] {friend1Totals, friend2Totals, friend3Totals}[i];
            String friendPushList = new String[] {friend1Pushs, friend2Pushs, friend3Pushs}[i];
            String friendLeverList = new String[] {friend1Levers, friend2Levers, friend3Levers}[i];
            String friendBagList = new String[] {friend1Bag, friend2Bag, friend3Bag}[i];
            // A friend's teeName and the PlayerInfo.isTee set further down both come from the same
            // player(i+1)IsTee field.
            String friendTeeName = new String[] {player1IsTee, player2IsTee, player3IsTee}[i];
            String friendScoreList = new String[] {friend1Scores, friend2Scores, friend3Scores}[i];
            // A null bag, tee or score list leaves that PlayerData field at its default.
            if (friendBagList != null) {
                playerData.deviceIds = friendBagList.split(",");
            }
            if (friendTeeName != null) {
                playerData.teeName = friendTeeName;
            }
            if (friendScoreList != null) {
                playerData.totals = friendScoreList.split(",");
            }
            // Friends take pars as their score list and pass null for open cues, fairways and
            // penalties, so those hole fields stay at PlayerData defaults.
            applyHoleFields(playerData, pars, friendTotalList, friendPushList, null, null, null, friendLeverList);
            playerData.handicap = gameData.gameId;
            // Each friend is stored under its id; ScorecardXml.toXml looks friends up by the same
            // id in playerData and playerInfos.
            gameData.playerData.put(playerId, playerData);
        }
        String[] playerNames = {player1Name, player2Name, player3Name};
        String[] playerPhones = {player1Phone, player2Phone, player3Phone};
        String[] playerCities = {player1City, player2City, player3City};
        String[] playerEmails = {player1Email, player2Email, player3Email};
        String[] playerGenders = {player1Gender, player2Gender, player3Gender};
        String[] playerIsTees = {player1IsTee, player2IsTee, player3IsTee};
        String[] playerHandicaps = {player1Handicap, player2Handicap, player3Handicap};
        String[] playerIsWorks = {player1IsWork, player2IsWork, player3IsWork};
        // This pass walks the same ids in the same order as the first, so PlayerInfo i pairs with
        // the player(i+1) fields.
        for (int i = 0; i < gameData.playerIds.size(); i++) {
            PlayerInfo playerInfo = new PlayerInfo();
            playerInfo.id = (String) gameData.playerIds.get(i);
            // Example: player id "17" gives tableName "score17".
            playerInfo.tableName = "score" + playerInfo.id;
            playerInfo.name = playerNames[i];
            playerInfo.phone = playerPhones[i];
            playerInfo.gender = playerGenders[i];
            playerInfo.isTee = playerIsTees[i];
            playerInfo.isWork = playerIsWorks[i];
            playerInfo.email = playerEmails[i];
            playerInfo.city = playerCities[i];
            playerInfo.handicap = playerHandicaps[i];
            gameData.playerInfos.put((String) gameData.playerIds.get(i), playerInfo);
        }
        return gameData;
    }
}
