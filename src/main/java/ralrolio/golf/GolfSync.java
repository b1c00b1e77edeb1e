/*
 * Applies a server update document to the local golf database and parses feedback and SQL lists
 * from JSON. applyUpdate first stores the upgrade flag and mark in static fields, which the
 * getters read later and each call overwrites. Unless the flag ends in "1", it then stores the
 * database version and walks the "golf" array, turning each item into a club, court or hole
 * insert, update or delete and reporting it to the registered listener. parseFeedback builds
 * RoundParams objects with CourtInfo replies, which buildDisplayList flattens into FeedbackMessage
 * rows.
 */
package ralrolio.golf;

import java.util.ArrayList;
import java.util.List;

import android.database.DatabaseUtils;

import ralrolio.UI.tool.chat.FeedbackMessage;
import ralrolio.database.Club;
import ralrolio.database.CourseSection;
import ralrolio.database.GolfDatabase;
import ralrolio.database.HoleScore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GolfSync {
	
	private static String mark;
	/**
	 * When the flag ends in "1", databaseVersion keeps its earlier value, since that branch skips
	 * it; before the first applyUpdate all three are null.
	 */
	private static String forceUpgrade;
	private static String databaseVersion;
	/**
	 * Only one listener is held; setListener replaces it, and null turns reporting off.
	 */
	private static SyncListener listener;

	/**
	 * These are compared with each item's "type" string: "1" inserts, "3" updates and "2" deletes;
	 * any other value with data builds the record but writes nothing.
	 */
	public static String TYPE_INSERT = "1";
	public static String TYPE_UPDATE = "3";
	public static String TYPE_DELETE = "2";


	
	public static String getMark() {
		return mark;
	}
	/**
	 * Walks the replies from last to first, so the list comes out in reverse order. Each feedback
	 * adds one non-reply message, then one reply message per reply in stored order. Returns null,
	 * not an empty list, for null or empty input.
	 */
	public static List buildDisplayList(final List userReplies){
		if (userReplies!=null && userReplies.size()>0) {
			List<FeedbackMessage> displayList = new ArrayList<FeedbackMessage>();
			for (int i = userReplies.size()-1; i >=0; i--) {
				RoundParams fb = ((RoundParams)userReplies.get(i));
	              FeedbackMessage fm = new FeedbackMessage();
	              fm.setContent(fb.getText());
	              fm.setTime(fb.getTime());
	              // The left flag tells the two kinds apart: false for the feedback entry, true
	              // for each reply that follows it.
	              fm.setLeft(false);
	              displayList.add(fm);
                  if(fb.getReplies()!=null && fb.getReplies().size()>0){
                  for(int j=0;j<fb.getReplies().size();j++){
                  	CourtInfo cb = (CourtInfo) fb.getReplies().get(j);
                  	FeedbackMessage fmd = new FeedbackMessage();
						fmd.setContent(cb.getText());
						fmd.setTime(cb.getTime());
						fmd.setLeft(true);
						displayList.add(fmd);
                  }}
	          
			}
				return displayList;
		}else{
			return null;
		}
	}
	
	public static void setListener(SyncListener listener) {
		GolfSync.listener = listener;
	}

	/**
	 * Throws JSONException when forceAppUpgrade or mark is missing, or, in the update branch,
	 * databaseversion, golf or any item's table, id, type or data; items handled before the
	 * failure have already been passed to GolfDatabase. A non-numeric holeNum, par or position
	 * throws NumberFormatException.
	 */
	public static void applyUpdate(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		
		forceUpgrade = (String) obj.get("forceAppUpgrade");
		mark = (String) obj.get("mark");
		// A flag such as "1" or "01" ends the call here with no database change, while "0" goes on
		// to apply the items.
		if (!forceUpgrade.endsWith("1")){
		databaseVersion = (String) obj.get("databaseversion");
	
		JSONArray updateitems = obj.getJSONArray("golf");
	
		System.out.println("json"+updateitems.length()+"条记录");
		
		for (int i = 0; i < updateitems.length(); i++) {
			String name = null;
			JSONObject item = (JSONObject) updateitems.get(i);
			String tableKey = item.getString("table");
			String key = item.getString("id");
			
			if (tableKey.equals("club")) {
				// getJSONObject throws when "data" is missing, so even delete items must carry a
				// data object.
				JSONObject recordData = item.getJSONObject("data");
				String action = item.getString("type");
		
				// The id is quoted and escaped by sqlEscapeString, so id 12 gives the condition
				// clubid = '12', and a quote inside the id is doubled.
				String sqlCond = "clubid = " + DatabaseUtils.sqlEscapeString(key);
				
				if (action.equals(GolfSync.TYPE_DELETE)) {
					GolfDatabase.deleteClub(sqlCond);
				} else {
					if (recordData != null) {
						Club club = new Club();
						club.clubId = key;
						club.name = recordData.getString("clubName");
						club.province= recordData.getString("province");
						club.city = recordData.getString("city");
						club.address= recordData.getString("address");
						club.phone = recordData.getString("phone");
						club.holeNum= recordData.getString("holeNum");
						// A list such as "3,4" becomes {"3","4"}; an empty string gives a
						// one-element array holding "".
						club.courtIds = recordData.getString("courtIds").split(",");
						
						club.isCreate= recordData.getString("iscreate");
						club.spare= recordData.getString("spare");
						
						// 执行操作
						if (action.equals(GolfSync.TYPE_INSERT)) {
							GolfDatabase.insertClub(club);
						} else if (action.equals(GolfSync.TYPE_UPDATE)) {
							GolfDatabase.updateClub(club, sqlCond);
						}
						// Only inserts and updates set a name; deletes and unknown tables report
						// null to the listener.
						name = club.name;
					}
				}
			} else if (tableKey.equals("court")) {
				JSONObject recordData = item.getJSONObject("data");
				String action = item.getString("type");
				
				String sqlCond = "courtid = " + DatabaseUtils.sqlEscapeString(key);
				if (action.equals(GolfSync.TYPE_DELETE)) {
					GolfDatabase.deleteCourt(sqlCond);
				} else {
					if (recordData != null) {
						CourseSection court = new CourseSection();
						// The court id goes into sectionCode, the club id into sectionName and the
						// hole count into count.
						court.sectionCode = key;
						court.label = recordData.getString("courtName");
						court.sectionName = recordData.getString("clubId");
						// holeNum arrives as a string and must parse as an int, or
						// NumberFormatException ends the whole call.
						court.count = Integer.valueOf(recordData.getString("holeNum"));
						
						court.note = recordData.getString("courtType");
						court.holeKeys = recordData.getString("holeIds").split(",");
						
						System.out.println(court.sectionCode+"//"+court.count);;
						
						// 执行操作
						if (action.equals(GolfSync.TYPE_INSERT)) {
							GolfDatabase.insertCourt(court);
						} else if (action.equals(GolfSync.TYPE_UPDATE)) {
							GolfDatabase.updateCourt(court, sqlCond);
						}
						name = court.label;
					}
				}
		
			} else if (tableKey.equals("hole")) {
				JSONObject recordData = item.getJSONObject("data");
				String action = item.getString("type");
				String sqlCond = "holeid = " + DatabaseUtils.sqlEscapeString(key);
				if (action.equals(GolfSync.TYPE_DELETE)) {
					System.out.println("delete hole "+key);
					GolfDatabase.deleteHoles(sqlCond);
				} else {
					if (recordData != null) {
						
						HoleScore hole = new HoleScore();
						// The hole id goes into playerName, par into totalStrokes and position into
						// tally.
						hole.playerName = key;
						hole.remark = recordData.getString("holeName");
						System.out.println(hole.playerName +"holeid");
						
						hole.totalStrokes = Integer.valueOf(recordData.getString("par"));
						hole.clubId = recordData.getString("clubId");
						hole.courtId = recordData.getString("courtId");
						hole.tally = Integer.valueOf(recordData.getString("position"));
						hole.shotDetails = recordData.getString("tees").split(",");
						// 执行操作
						if (action.equals(GolfSync.TYPE_INSERT)) {
							GolfDatabase.insertHole(hole);
						} else if (action.equals(GolfSync.TYPE_UPDATE)) {
							GolfDatabase.updateHole(hole, sqlCond);
						}
						name = hole.remark;
					
					}
				}
			}
		
			// Called once per item, whatever its table, passing the batch total each time, the
			// same value for every call.
			if (listener != null) {
				listener.onItemApplied(name, updateitems.length());
			}
		}
		}
	}
	
	public static String getForceUpgrade() {
		return forceUpgrade;
	}
	
	/**
	 * Returns the strings of the "sql" array in stored order, one slot per entry; an empty array
	 * gives an empty result, and an entry that is not a string makes the cast throw
	 * ClassCastException.
	 */
	public static String[] parseSqlList(String json) throws JSONException {
		JSONObject obj = new JSONObject(json);
		JSONArray sqls = obj.getJSONArray("sql");
		System.out.println("json"+sqls.length()+"条记录");
		String [] items = new String [sqls.length()];
		for (int i=0;i<sqls.length();i++){
			items[i]=(String) sqls.get(i);
		}
		return items;
	}

	public static String getDatabaseVersion() {
		return databaseVersion;
	}
	public static List parseFeedback(String json) throws JSONException {
		List feedback = new ArrayList();
		// The feedback text is a bare JSON array, so it is wrapped under a "golf" key for
		// JSONObject to parse; "[{...}]" becomes {"golf":[{...}]}.
		String json_temp = "{\"golf\":" + json +"}";
		JSONObject obj = new JSONObject(json_temp);
		JSONArray replyList2 = obj
				.getJSONArray("golf");

	for (int i = 0; i < replyList2.length(); i++) {
	RoundParams fb = new RoundParams();
	JSONObject reply = (JSONObject) replyList2
			.get(i);
    // Every listed field is required; getInt and getString throw JSONException when one is
    // missing.
    fb.setId(reply.getInt("id"));
	fb.setText(reply.getString("text"));;
	fb.setTime(reply.getString("time"));
    fb.setType(reply.getString("type"));
	fb.setUserName(reply.getString("userName"));
	fb.setVersionInfo((reply.getString("versionInformation")));
	fb.setVersionNumber(reply.getString("versionNumber"));
	// getJSONArray throws when "replyList" is absent. An empty list leaves replies unset, which
	// buildDisplayList's null check allows for.
	JSONArray List1 = reply.getJSONArray("replyList");
	if(List1 !=null && List1.length()>0){
		List list1 = new ArrayList();
		for (int j = 0; j < List1.length(); j++) {
			// Each reply becomes a CourtInfo holding its own id, the id of the feedback it
			// answers, its text and its time.
			CourtInfo fbc = new CourtInfo();
			JSONObject courtinfo = (JSONObject) List1
					.get(j);
			fbc.setFeedbackId(courtinfo.getInt("feedbackId"));
			fbc.setId(courtinfo.getInt("id"));
			fbc.setText(courtinfo.getString("text"));
			fbc.setTime(courtinfo.getString("time"));
			list1.add(fbc);
		}
		fb.setReplies(list1);
	}
	feedback.add(fb);}
		return feedback;
	}

	 
}
