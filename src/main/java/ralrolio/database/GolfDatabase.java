/*
 * Static SQLite access layer for a golf app: it stores clubs, courts, holes, players, the login
 * account, games with their scores, and system info in the one database file at dbPath. Object
 * fields map one-to-one onto columns, and array or list fields are stored as comma-joined text
 * that the load methods split back. A game becomes one row in the game table, the main player's
 * score row in the shared score table, and one row per player in that player's own table
 * "score"+playerId. loadGames reverses this and then attaches the club, its courts and their holes
 * through nested queries. Each helper opens the shared static connection and closes it again; the
 * cursor helpers leave it open until the caller has closed its cursor.
 */
package ralrolio.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ralrolio.UI.tool.AppConstants;
import ralrolio.bean.UserInfo;
import ralrolio.golf.GolfXmlParser;
import ralrolio.golf.ScorecardXml;
import ralrolio.session.GameSession;
import ralrolio.session.HashUtil;
import ralrolio.session.SessionStore;
import ralrolio.view.Login;
import ralrolio.view.LoginOne;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class GolfDatabase {
	/**
	 * Connection shared by every helper. openDatabase reopens it when it is null or closed, and
	 * each data method calls closeDatabase before returning.
	 */
	private static SQLiteDatabase database;
	private static String dbFileName = "Golf.db";
	/**
	 * Built from dbFileName once, at class load, so a later change to dbFileName does not move
	 * this path.
	 */
	public static String dbPath = "/data/data/ralrolio.view/databases/"+dbFileName;
	/**
	 * Fixed table names used in the SQL text. Per-player score tables are named by prefixing
	 * "score" to the player id instead.
	 */
	public static String   accountTable ="account";
	public static String   playerTable = "player";
	public static String   clubTable = "club";
	public static String   courtTable = "court";
	public static String   holeTable = "hole";
	public static String   gameTable = "game";
	public static String   scoreTable = "score";
	public static String   systemInfoTable = "system_info";
	
	/*
	 * 操作商家表
	 */
	
	public static void insertClub(Club data){
		// A null club is ignored with no error; otherwise each field goes to its column.
		if(data!=null){
			ContentValues values=new ContentValues();
			values.put("clubid", data.clubId);
			values.put("clubname", data.name);
			values.put("province", data.province);
			values.put("city", data.city);
			values.put("address", data.address);
			values.put("phone", data.phone);
			values.put("holenum", data.holeNum);
			
			// Court ids are flattened to one comma-joined string, e.g. {"c1","c2"} becomes
			// "c1,c2"; loadClubsWhere splits it back.
			values.put("courtids", joinArray(data.courtIds));
			
			values.put("iscreate", data.isCreate);
			values.put("iswork", data.isWork);
			values.put("spare", data.spare);
			
			insertRow(clubTable,values);
			
		}
	}
	
	/**
	 * The clubid key is not in the set, so the row keeps the key it was inserted with. Each value
	 * goes through String.valueOf, so a null object field is written as the text "null". whereVal
	 * is a raw SQL condition passed to update.
	 */
	public static void updateClub(Club data,String whereVal){
		ContentValues values=new ContentValues();
		        values.put("clubname", String.valueOf(data.name));
		        values.put("province", String.valueOf(data.province));
		        values.put("city", String.valueOf(data.city));
		        values.put("address", String.valueOf(data.address));
		        values.put("phone", String.valueOf(data.phone));
		        values.put("holenum", String.valueOf(data.holeNum));
		        values.put("courtids", String.valueOf(joinArray(data.courtIds)));
		        values.put("iscreate", String.valueOf(data.isCreate));
		        values.put("iswork", String.valueOf(data.isWork));
		        values.put("spare", String.valueOf(data.spare));
		updateRow(clubTable,values,whereVal);
	}
	
	/**
	 * whereVal is a raw condition such as "clubid = 'c1'"; deleteRows appends it after WHERE.
	 */
	public static void deleteClub(String whereVal){
		deleteRows(clubTable,whereVal);
	}
	
	/**
	 * Reads game rows, not club rows: up to rowNum of them (-1 for no limit), ordered by
	 * orderColumnName descending and optionally grouped by groupColume. For each row it looks up
	 * the club whose clubid matches, so slot i holds the club of the i-th game row, or null if
	 * that club is absent. Returns null when no game rows match.
	 */
	public static Club[] loadClubs(int rowNum,String groupColume,String orderColumnName){
		 Club[] clubs = null;
		 Cursor cursor = query(gameTable,rowNum, groupColume, orderColumnName,null);
		 if(cursor!=null&&cursor.getCount()>0){
			 clubs = new Club[cursor.getCount()];
			 cursor.moveToFirst();
			 for(int i = 0;i<cursor.getCount();i++){
				 
				 // The id is quoted straight into the condition. Only the first matching club is
				 // kept.
				 Club[] ss = loadClubsWhere(null,"clubid = '"+cursor.getString(cursor.getColumnIndex("clubid"))+"'", "-1");
				 if(ss!=null){
					 clubs[i] = ss[0];
				 }else{
					 clubs[i] = null;
				 }
				 cursor.moveToNext();
			 }
			 cursor.close();	
		 }
		 closeDatabase();	 
		 return clubs;
	}
	 
	/**
	 * Returns null rather than an empty array when nothing matches, which is why callers check for
	 * null before taking [0]. columns "-1" selects every column, and the loop reads the named
	 * columns below.
	 */
	public static Club[] loadClubsWhere(String GroupBy,String whereVal,String columns){
		 Club[] clubs = null;
		 Cursor cursor = queryColumns(clubTable, GroupBy, whereVal, columns);
		 if(cursor!=null&&cursor.getCount()>0){
			 clubs = new Club[cursor.getCount()];
			 cursor.moveToFirst();
			 for(int i = 0;i<cursor.getCount();i++){
				 clubs[i] = new Club();
				 clubs[i].clubId = cursor.getString(cursor.getColumnIndex("clubid"));
				 clubs[i].name = cursor.getString(cursor.getColumnIndex("clubname"));
				 clubs[i].province = cursor.getString(cursor.getColumnIndex("province"));
				 clubs[i].city = cursor.getString(cursor.getColumnIndex("city"));
				 clubs[i].phone = cursor.getString(cursor.getColumnIndex("phone"));
				 clubs[i].holeNum = cursor.getString(cursor.getColumnIndex("holenum"));
				 clubs[i].isCreate = cursor.getString(cursor.getColumnIndex("iscreate"));
				 clubs[i].address = cursor.getString(cursor.getColumnIndex("address"));
				 // split(",") drops trailing empty parts, e.g. "c1,c2," gives {"c1","c2"}.
				 clubs[i].courtIds = cursor.getString(cursor.getColumnIndex("courtids")).split(",");
				 cursor.moveToNext();
			 }
			 cursor.close();
			 
			 
		 }
		 closeDatabase();
		 
		 return clubs;
		 
	}
	///////////////////////end:商家/////////////////////////////////
	
	/*
	 * 场地表
	 */
	
	public static void insertCourt(CourseSection data){
		// CourseSection fields map to court columns as follows: sectionCode to courtid, label to
		// courtname, sectionName to clubid, count to holenum, note to courttype, and holeKeys
		// joined into holeids.
		if(data!=null){
			ContentValues values=new ContentValues();
			values.put("courtid", data.sectionCode);
			values.put("courtname", data.label);
			values.put("clubid", data.sectionName);
			values.put("holenum", data.count);
			values.put("courttype", data.note);
			values.put("holeids", joinArray(data.holeKeys));
			insertRow(courtTable,values);
		}
	}
	
	/**
	 * courtid is not rewritten. String.valueOf turns null fields into the text "null", and count
	 * is stored in its string form.
	 */
	public static void updateCourt(CourseSection data,String whereVal){
		ContentValues values=new ContentValues();
		        values.put("courtname", String.valueOf(data.label));
		        values.put("clubid", String.valueOf(data.sectionName));
		        values.put("holenum", String.valueOf(data.count));
		        values.put("courttype", String.valueOf(data.note));
		        values.put("holeids", String.valueOf(joinArray(data.holeKeys)));
		updateRow(courtTable,values,whereVal);
	}
	
	public static void deleteCourt(String whereVal){
		deleteRows(courtTable,whereVal);
	}
	
	/**
	 * Reverses the insertCourt mapping. holenum is read back with getInt, and the result is null
	 * when no court matches.
	 */
	public static CourseSection[] loadCourts(String whereVal,String columns){
		CourseSection[] datas= null;
		Cursor cursor=queryColumns(courtTable,null, whereVal,columns);
		if(cursor!=null&&cursor.getCount()>0){
			datas= new CourseSection[cursor.getCount()];
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				datas[i]=new CourseSection();
				datas[i].sectionName = cursor.getString(cursor.getColumnIndex("clubid"));
				datas[i].label = cursor.getString(cursor.getColumnIndex("courtname"));
				datas[i].count = cursor.getInt(cursor.getColumnIndex("holenum"));
				datas[i].sectionCode = cursor.getString(cursor.getColumnIndex("courtid"));
				datas[i].note = cursor.getString(cursor.getColumnIndex("courttype"));
				// Hole ids are split on commas, with trailing empty parts dropped.
				datas[i].holeKeys = cursor.getString(cursor.getColumnIndex("holeids")).split(",");
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return datas;
	}

	//////////////////////////end:场地///////////////////////////////////
	
	
	/*
	 * 洞表
	 */
	
	 public static void updateHole(HoleScore data,String whereVal){
		// holeid and position are left as they are. The other fields are written as text through
		// String.valueOf.
		ContentValues values=new ContentValues();
		        values.put("holename", String.valueOf(data.remark));
		        values.put("par", String.valueOf(data.totalStrokes));
		        values.put("clubid", String.valueOf(data.clubId));
		        values.put("courtid", String.valueOf(data.courtId));
		        values.put("tees", String.valueOf(joinArray(data.shotDetails)));
		        
		updateRow(holeTable,values,whereVal);
	}
	
	public static void insertHole(HoleScore data){
		// HoleScore fields map as follows: playerName to holeid, remark to holename, totalStrokes
		// to par, tally to position, and shotDetails joined into tees.
		if(data!=null){
			ContentValues values=new ContentValues();
			values.put("holeid", data.playerName);
			values.put("holename", data.remark);
			values.put("par", data.totalStrokes);
			values.put("clubid", data.clubId);
			values.put("courtid", data.courtId);
			values.put("tees", joinArray(data.shotDetails));
			values.put("position", data.tally);
			insertRow(holeTable,values);
		}
	}

	
	/**
	 * Reverses the insertHole mapping and also reads photoid, which insertHole does not write.
	 */
	public static HoleScore[] loadHoles(String whereVal,String columns){
		HoleScore[] datas=null;
		Cursor cursor=queryColumns(holeTable,null, whereVal,columns);
		
		if(cursor!=null&&cursor.getCount()>0){
			datas= new HoleScore[cursor.getCount()];
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				datas[i]=new HoleScore();
				datas[i].clubId=cursor.getString(cursor.getColumnIndex("clubid"));
				datas[i].remark=cursor.getString(cursor.getColumnIndex("holename"));
				datas[i].playerName=cursor.getString(cursor.getColumnIndex("holeid"));
				datas[i].courtId=cursor.getString(cursor.getColumnIndex("courtid"));
				datas[i].totalStrokes=cursor.getInt(cursor.getColumnIndex("par"));
				datas[i].photoId=cursor.getString(cursor.getColumnIndex("photoid"));
				datas[i].tally=cursor.getInt(cursor.getColumnIndex("position"));
				// Tee values come back as an array split on commas.
				datas[i].shotDetails=cursor.getString(cursor.getColumnIndex("tees")).split(",");
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return datas;
	}
	
   public static void deleteHoles(String whereVal){
	    // Deletes every hole row matching the raw condition.
	    deleteRows(holeTable,whereVal);
   }
	
	
	/////////////////////end:洞表/////////////////////////////////
	
	/*
	 * 球手表
	 */
	public static void updatePlayers(String setStatement,String whereVal){
		  // setStatement is raw SQL, e.g. "iswork='0'" with whereVal "playerid='p1'" runs "update
		  // player set iswork='0' where playerid='p1'".
		  updateRows(playerTable,setStatement,whereVal);
    }
	
	/**
	 * playerid and iswork are not in the set, so this update leaves them unchanged.
	 */
	public static void updatePlayer(PlayerInfo data,String whereVal){
		ContentValues values=new ContentValues();
		        values.put("playername", String.valueOf(data.name));
		        values.put("phone", String.valueOf(data.phone));
		        values.put("email", String.valueOf(data.email));
		        values.put("city", String.valueOf(data.city));
		        values.put("gender", String.valueOf(data.gender));
		        values.put("handicap", String.valueOf(data.handicap));
		        values.put("tee", String.valueOf(data.tee));
		        values.put("tablename", String.valueOf(data.tableName));
		        
		updateRow(playerTable,values,whereVal);
	}
	
	public static void insertPlayer(PlayerInfo data){
		// A null player is ignored. tablename is stored as given alongside the profile fields.
		if(data!=null){
			ContentValues values=new ContentValues();
			values.put("playerid", data.id);
			values.put("city", data.city);
			values.put("email", data.email);
			values.put("gender", data.gender);
			values.put("handicap", data.handicap);
			values.put("playername", data.name);
			values.put("phone", data.phone);
			values.put("iswork", data.isWork);
			values.put("tablename", data.tableName);
			values.put("tee", data.tee);
			insertRow(playerTable,values);
		}
	}
	
	/**
	 * Returns null when no player matches. Every column, including playerid and iswork, is read
	 * back.
	 */
	public static PlayerInfo[] loadPlayers(String whereVal,String columns){
		PlayerInfo[] datas=null;
		Cursor cursor=queryColumns(playerTable,null, whereVal,columns);
		if(cursor!=null&&cursor.getCount()>0){
			datas= new PlayerInfo[cursor.getCount()];
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				datas[i]=new PlayerInfo();
				datas[i].id = cursor.getString(cursor.getColumnIndex("playerid"));
				datas[i].isWork = cursor.getString(cursor.getColumnIndex("iswork"));
				datas[i].name = cursor.getString(cursor.getColumnIndex("playername"));
				datas[i].city = cursor.getString(cursor.getColumnIndex("city"));
				datas[i].email = cursor.getString(cursor.getColumnIndex("email"));
				datas[i].gender = cursor.getString(cursor.getColumnIndex("gender"));
				datas[i].handicap = cursor.getString(cursor.getColumnIndex("handicap"));
				datas[i].phone = cursor.getString(cursor.getColumnIndex("phone"));
				datas[i].tee = cursor.getString(cursor.getColumnIndex("tee"));
				datas[i].tableName = cursor.getString(cursor.getColumnIndex("tablename"));
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return datas;
	}
	
	
	///////////////////////////////end:球手表//////////////////////////
	
	
	/*
	 * 主表
	 */
	public static void updateGames(String setStatement,String whereVal){
		
	    // Same raw-SQL update as updateRows on the game table; updateGameRows does the same thing.
	    updateRows(gameTable,setStatement,whereVal);
	}

	public static void insertAccount(SessionStore actData){
		// tee is not written here, although loadAccount and updateAccount use it.
		if(actData!=null){
			ContentValues values=new ContentValues();
			values.put("city", actData.city);
			values.put("email", actData.email);
			values.put("gender", actData.gender);
			values.put("handicap", actData.handicap);
			values.put("name", actData.userName);
			values.put("phone", actData.phone);
			values.put("password", actData.password);
			insertRow(accountTable,values);
		}
	}
	
	/** Stores the account of a login: the profile parseUser read, and the password typed */
	public static void saveUserInfo(UserInfo info){
		// Only the password comes from info. Every other field is read from static fields of
		// LoginOne and Login, so those must already hold the profile before this is called.
		SessionStore data = new SessionStore();
		data.userName = LoginOne.userName;
		data.password = info.password;
		data.phone = LoginOne.userPhone;
		data.email = LoginOne.userEmail;
		data.city = Login.userCity;
		data.gender = LoginOne.userSex;
		data.handicap = LoginOne.userHandicap;
		insertAccount(data);
	}
	
	/**
	 * phone is not in the set, so an update leaves the stored phone unchanged.
	 */
	public static void updateAccount(SessionStore data,String whereVal){
		ContentValues values=new ContentValues();
		        values.put("name", String.valueOf(data.userName));
		        values.put("password", String.valueOf(data.password));
		        values.put("email", String.valueOf(data.email));
		        values.put("city", String.valueOf(data.city));
		        values.put("gender", String.valueOf(data.gender));
		        values.put("handicap", String.valueOf(data.handicap));
		        values.put("tee", String.valueOf(data.tee));
		 updateRow(accountTable,values,whereVal);
	}
	
	public static void updateAccounts(String setStatement,String whereVal){
		  // Raw SET and WHERE text on the account table, joined as in updateRows.
		  updateRows(accountTable,setStatement,whereVal);
      }
	

	/**
	 * Takes the first row of the whole account table, with no WHERE or ORDER BY. With several
	 * rows, which one comes back is up to SQLite. Returns null when the table is empty.
	 */
	public static SessionStore loadAccount(){
		Cursor cursor=queryColumns(accountTable,null, null,"-1");
		SessionStore data = null;
		if(cursor!=null&&cursor.getCount()>0){
			cursor.moveToFirst();
			data = new SessionStore();
			data.userName = cursor.getString(cursor.getColumnIndex("name"));
			data.password = cursor.getString(cursor.getColumnIndex("password"));
			data.city = cursor.getString(cursor.getColumnIndex("city"));
			data.email = cursor.getString(cursor.getColumnIndex("email"));
			data.gender = cursor.getString(cursor.getColumnIndex("gender"));
			data.handicap = cursor.getString(cursor.getColumnIndex("handicap"));
			data.phone = cursor.getString(cursor.getColumnIndex("phone"));
			data.tee = cursor.getString(cursor.getColumnIndex("tee"));
			cursor.close();
		}
		closeDatabase();
		return data;
		 
	}
    
	
	/**
	 * Returns null for a null or empty list, so a game with no extra players stores NULL in
	 * playerids; loadGames checks for that. ["p1","p2"] gives "p1,p2".
	 */
	private static String joinList(List<String> list){
    	if(list!=null&&list.size()>0){
    		String result=list.get(0);
    		for(int i=1;i<list.size();i++){
    			result+=","+list.get(i);
    		}
    		return result;
    	}else{
    		return null;
    	}
    }
	
	/**
	 * Joins the elements in order with commas, e.g. {"1","2","3"} gives "1,2,3"; null input gives
	 * null. Each element is cast to String.
	 */
	public static String joinArray(Object[] list){
    	if(list!=null){
    		String result=(String)list[0];
    		for(int i=1;i<list.length;i++){
    			result+=","+(String)list[i];
    		}
    		return result;
    	}else{
    		return null;
    	}
    }
	
	/**
	 * Builds one comma-joined string per hole attribute, in hole order: wind goes to totals,
	 * temperature to pushs, lie to fairways, distance to opencues, penalty to penaltys, score to
	 * pars, and green to levers. Empty values keep their place, e.g. winds "4", "" and "5" give
	 * "4,,5", which loadScore splits back with limit -1.
	 */
	private static void putScoreTotals(ContentValues values,PlayerData data){
		String scores=data.holes[0].score;
		String totals=data.holes[0].wind;
		String pushes=data.holes[0].temperature;
		String fairways=data.holes[0].lie;
		String openCues=data.holes[0].distance;
		String penalties=data.holes[0].penalty;
		String levers=data.holes[0].green;
		// Index 0 seeds each string before the loop, so no leading comma appears. This needs at
		// least one hole.
		for(int i=1;i<data.holes.length;i++){
			totals+=","+String.valueOf(data.holes[i].wind);
			pushes+=","+String.valueOf(data.holes[i].temperature);
			fairways+=","+data.holes[i].lie;
			openCues+=","+data.holes[i].distance;
			penalties+=","+data.holes[i].penalty;
			scores+=","+data.holes[i].score;
			levers+=","+data.holes[i].green;
		}
		values.put("totals", totals);
		values.put("pushs", pushes);
		values.put("penaltys", penalties);
		values.put("opencues", openCues);
		values.put("fairways", fairways);
		values.put("pars", scores);
		values.put("levers", levers);
	}
	
	/**
	 * Removes this game's score rows from the shared table and from each listed player's table.
	 * Unlike deleteGame, it leaves the game row.
	 */
	private static void deleteGameScores(GameData data){
		if(data!=null){
			String whereVal="gameid ='"+data.gameId+"'";
			deleteRows(scoreTable, whereVal);
			for(int i=0;i<data.playerIds.size();i++){
				deleteRows("score"+data.playerIds.get(i), whereVal);
			}
		}
	}
	
	/**
	 * Writes the game row, then the main player's score into the shared score table, then each
	 * listed player's score into that player's own table. Returns true when this sequence finishes
	 * without an exception. On an exception it removes the score rows through deleteGameScores and
	 * returns false.
	 */
	public static boolean insertGame(GameData data){
		System.out.println("插入一局成绩"+data.gameId);
		try{
			if(data!=null){
				ContentValues values=new ContentValues();
				values.put("gameid", data.gameId);
				values.put("date", data.date);
				values.put("clubid", data.courseName);
				values.put("time", data.time);
				values.put("islocalok",data.localStatus);
				values.put("isnetok",data.netStatus);
				values.put("display",data.remark);
				values.put("hasvideo",data.scoreFlag);
				values.put("courtids",joinArray(data.sectionIndexes));
				values.put("holeids",joinArray(data.holeKeys));
				values.put("playerids",joinList(data.playerIds));
				insertRow(gameTable, values);
				// handicap carries the game id into insertScore, which stores it as gameid.
				// Without it the score rows would not match the gameid filters used by loadGames
				// and deleteGame.
				data.mainPlayer.handicap = data.gameId;
				insertScore(scoreTable, data.mainPlayer,true);
				for(int i=0;i<data.playerIds.size();i++){
					String playerId=(String)data.playerIds.get(i);
					((PlayerData)data.playerData.get(playerId)).handicap = data.gameId;
					System.out.println("score"+playerId+"插入一条记录");
					// Table "score"+playerId must already exist (see createScoreTable). The false
					// flag keeps the mark and video columns out of these rows.
					insertScore("score"+playerId, (PlayerData)data.playerData.get(playerId),false);
				}
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
			// Undoes the partial score inserts for this game id.
			deleteGameScores(data);
			return false;
		}
		return false;
	}
	
	public static void deleteGame(GameData data){
		// Removes the game row and its score rows. Only the players in data.playerIds are cleaned,
		// so the caller must pass the same list that was used when inserting.
		if(data!=null){
			String whereVal="gameid ='"+data.gameId+"'";
			deleteRows(gameTable, whereVal);
			deleteRows(scoreTable, whereVal);
			for(int i=0;i<data.playerIds.size();i++){
				deleteRows("score"+data.playerIds.get(i), whereVal);
			}
		}
	}
	
	/**
	 * Replaces the file dbName in the app's database folder with a byte copy of the bundled asset
	 * Golf.db, creating the folder if needed. Any existing file is deleted first. Exceptions are
	 * caught, and then only closeDatabase is called.
	 */
	public static void copyDatabase(String dbName, Context context) {
		File dbFile;
		File file;
		String databaseDIR = context.getDatabasePath(dbName).getParent();

		file = new File(databaseDIR);
		if (!file.exists())
			file.mkdir();

		dbFile = new File(context.getDatabasePath(dbName).toString());

		try {
			if (dbFile.exists())
				dbFile.delete();

			InputStream is = context.getAssets().open(dbFileName);
			FileOutputStream os = new FileOutputStream(dbFile);

			// count is the number of bytes actually read, so a last partial chunk is written at
			// its true length.
			byte[] buffer = new byte[1024];
			int count = 0;

			while (-1 != (count = is.read(buffer))) {
				os.write(buffer, 0, count);
			}
			is.close();
			os.close();

		} catch (Exception e) {
			closeDatabase();
		}

	}
	
	/**
	 * Deletes the database file if it exists and ignores any error. The shared connection is not
	 * closed here.
	 */
	public static void deleteDatabase(String dbName,Context context)
	{
		try {
			String databaseDIR = context.getDatabasePath(dbName).toString();
			File dbFile = new File(databaseDIR);
			if (dbFile.exists())
			{
				dbFile.delete();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * createScoreTable("p1") creates "scorep1" with the columns insertScore writes for non-main
	 * players; mark, video and videotime are not included. CREATE TABLE fails if the table already
	 * exists, and that exception is swallowed.
	 */
	public static void createScoreTable(String tableName){
		try{
			openDatabase();
			if(database!=null){
				database.execSQL("CREATE TABLE score"+tableName+" (scoreid VARCHAR(10), gameid VARCHAR(10),  pars varchar(40),totals varchar(40), pushs varchar(40), fairways varchar(40), opencues varchar(40), penaltys varchar(40), tee varchar(5), scores varchar(50), bar varchar(700), spare varchar(300), levers varchar(100))");
			}
			closeDatabase();
		}catch(Exception e){}
	}
	
	/**
	 * Creates the system info table. insertSystemInfo fills it with a row whose sysid is 1, and
	 * updateSystemInfo targets that row.
	 */
	public static void createSystemTable(){
		try{
			openDatabase();
			if(database!=null){
				database.execSQL("CREATE TABLE "+systemInfoTable+" (sysid integer, sys_version VARCHAR(100),  sys_db_version text)");
			}
			closeDatabase();
		}catch(Exception e){}
	}
	
	/**
	 * A null PlayerData is ignored. The game id arrives in data.handicap, set by insertGame.
	 */
	private static void insertScore(String tableName,PlayerData data,boolean isMainPlayer){
		if(data!=null){
			ContentValues values=new ContentValues();
				// The id is the hex form of HashUtil.hash64 over "score" plus the current time in
				// milliseconds. It is also written back into data.scoreId.
				data.scoreId=Long.toHexString(HashUtil.hash64("score"+System.currentTimeMillis()));
				values.put("scoreid", data.scoreId);
		    values.put("gameid", data.handicap);
			values.put("tee", data.teeName);
			putScoreTotals(values, data);
			values.put("bar",joinArray(data.deviceIds));
			values.put("scores",joinArray(data.totals));
			
			// The XML is built on every call but stored only for the main player, because
			// per-player tables lack these columns.
			String marks = ScorecardXml.holeValuesXml(data.holes);
			String videos = ScorecardXml.holeLabelsXml(data.holes);
			String videoMarks = ScorecardXml.holeMarksXml(data.holes);
			if(isMainPlayer){
				values.put("mark",marks);
				values.put("video",videos);
			    values.put("videotime",videoMarks);
			}
			insertRow(tableName, values);
		}
	}
	
	/**
	 * Opens read-write without the create flag, so the file must already exist at dbPath or the
	 * open throws.
	 */
	private static void openDatabase(){
		if(database==null || !database.isOpen()){
			database=SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		}
	}
	
	/**
	 * Does nothing when the connection was never opened or is already closed, so callers can call
	 * it unconditionally.
	 */
	private static void closeDatabase(){
		if(database!=null && (database.isOpen())){
			database.close();
		}
	}
	
	/**
	 * For each game row (filtered by whereVal, ordered by orderColumnName descending, up to rowNum
	 * or all for -1) it rebuilds a GameData: scalar columns, split id lists, the main player's
	 * score, each player's score and profile, then the club with its courts and holes. Games whose
	 * club is not found are dropped, so the result can be shorter than the row count. Returns null
	 * when none remain.
	 */
	public static GameSession[] loadGames(int rowNum, String orderColumnName,String whereVal){
		GameSession[] datas = null;
		Cursor cursor = query(gameTable,rowNum, null, orderColumnName,whereVal);
		List<GameSession> ss = null;
		if(cursor!=null&&cursor.getCount()>0){
			ss = new ArrayList<GameSession>();
			cursor.moveToFirst();
			for(int i = 0;i<cursor.getCount();i++){
				 GameSession gs = new GameSession();
				 GameData data = new GameData();
				 data.gameId = cursor.getString(cursor.getColumnIndex("gameid"));
				 data.date = cursor.getString(cursor.getColumnIndex("date"));
				 data.courseName = cursor.getString(cursor.getColumnIndex("clubid"));
				 data.localStatus = cursor.getString(cursor.getColumnIndex("islocalok"));
				 data.netStatus = cursor.getString(cursor.getColumnIndex("isnetok"));
				 data.remark = cursor.getString(cursor.getColumnIndex("display"));
				 data.scoreFlag = cursor.getString(cursor.getColumnIndex("hasvideo"));
				 data.holeKeys = cursor.getString(cursor.getColumnIndex("holeids")).split(",");
				 data.sectionIndexes = cursor.getString(cursor.getColumnIndex("courtids")).split(",");
				 // playerids is NULL when insertGame saw an empty list, and then playerIds keeps
				 // whatever a new GameData starts with.
				 if(cursor.getString(cursor.getColumnIndex("playerids"))!=null){
					 String[] playerids = cursor.getString(cursor.getColumnIndex("playerids")).split(",");
					 for(int j = 0;j<playerids.length;j++){
						 data.playerIds.add(playerids[j]);
					 }
				 }
				 
				 data.time = cursor.getLong(cursor.getColumnIndex("time"));
				 String scoreWhere="gameid= '"+data.gameId+"'";
				 // The main player's row comes from the shared score table, matched on gameid.
				 PlayerData ps = loadScore(scoreTable, scoreWhere);
				 if(ps!=null){
					 data.mainPlayer = ps;
				 }
				for(int j = 0;j<data.playerIds.size();j++){
					String scoreTableName= "score"+data.playerIds.get(j);
					PlayerData score=loadScore(scoreTableName,"gameid= '"+data.gameId+"'");
					PlayerInfo[] player = loadPlayers("playerid= '"+data.playerIds.get(j)+"'", "-1");
					// The score is stored even when it is null. The profile is stored only if a
					// player row exists.
					data.playerData.put(data.playerIds.get(j), score);
					if(player!=null){
						data.playerInfos.put(data.playerIds.get(j), player[0]);
					}
				}
				gs.setRecord(data);
				boolean flag = false;
				GameData gd= gs.getRecord();
				Club[] clubs = loadClubsWhere(null, "clubid = '"+gd.courseName+"'","-1");
				 if(clubs!=null){
					 Club club = clubs[0];
					 // Court ids come from the game row, so the club carries only the courts this
					 // game used.
					 attachCourts(club, gd.sectionIndexes);
					 gs.setCourse(club);
					 flag=true;
				 }
				if(flag){
					ss.add(gs);
				}
				 cursor.moveToNext();
			 }
			cursor.close();
		}
		closeDatabase();
		// Copies the kept sessions into an array; an empty list gives null.
		if(ss!=null&&ss.size()>0){
			datas= new GameSession[ss.size()];
			for(int i=0;i<ss.size();i++){
				 datas[i]=ss.get(i);
			}
		}
		return datas;
	}
	
	/**
	 * Reads only the first row matching whereVal, and returns null if there is none.
	 */
	private static PlayerData loadScore(String tableName,String whereVal){
		PlayerData data=null;
		Cursor cursor=queryColumns(tableName,null, whereVal,"-1");
		if(cursor!=null&&cursor.getCount()>0){
			data=new PlayerData();
			cursor.moveToFirst();
			data.scoreId=cursor.getString(cursor.getColumnIndex("scoreid"));
			data.handicap=cursor.getString(cursor.getColumnIndex("gameid"));
			data.teeName=cursor.getString(cursor.getColumnIndex("tee"));
			data.deviceIds=cursor.getString(cursor.getColumnIndex("bar")).split(",");
			data.totals=cursor.getString(cursor.getColumnIndex("scores")).split(",");
		
			// getColumnIndex returns -1 for a missing column. Per-player tables from
			// createScoreTable have no mark, video or videotime, so these blocks run only for the
			// shared table.
			if(cursor.getColumnIndex("mark")!=-1){
				String marks = cursor.getString(cursor.getColumnIndex("mark"));
				try{
					// A parse failure is printed and leaves the hole fields as they were.
					List<String> lstString = GolfXmlParser.parseHoles(marks);
					for(int j = 0;j<lstString.size();j++){
						data.holes[j].note = lstString.get(j);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(cursor.getColumnIndex("video")!=-1){
				String videos = cursor.getString(cursor.getColumnIndex("video"));
				try{
					List<String> lstString = GolfXmlParser.parseHoles(videos);
					for(int j = 0;j<lstString.size();j++){
						data.holes[j].recordKey = lstString.get(j);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(cursor.getColumnIndex("videotime")!=-1){
				String videoMarks = cursor.getString(cursor.getColumnIndex("videotime"));
				try{
					List<String> lstString = GolfXmlParser.parseHoles(videoMarks);
					for(int j = 0;j<lstString.size();j++){
						data.holes[j].photoPath = lstString.get(j);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			// split with limit -1 keeps trailing empty parts, so "4,,5,," yields five entries.
			// Each loop reads exactly 18 indexes, so each stored string needs at least 18
			// comma-separated parts.
			String[] windows=cursor.getString(cursor.getColumnIndex("totals")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].wind=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("pushs")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].temperature=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("fairways")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].lie=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("opencues")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].distance=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("penaltys")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].penalty=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("pars")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].score=windows[j];
			}
			
			windows=cursor.getString(cursor.getColumnIndex("levers")).split(",", -1);
			for(int j=0;j<18;j++){
				data.holes[j].green=windows[j];
			}
			
			// a hole counts as scored when both total and putts hold a value
			for(int j=0;j<18;j++){
				// modified is only ever set to true here, never reset, by comparing the
				// space-stripped values with AppConstants.EMPTY_TEXT.
				String totalhole=data.holes[j].wind.replaceAll(" ", "");
				String scorehole=data.holes[j].temperature.replaceAll(" ", "");
				
				if((!totalhole.equals(AppConstants.EMPTY_TEXT))&&(!scorehole.equals(AppConstants.EMPTY_TEXT))){
					data.holes[j].modified=true;
				}
				
			}
			
			cursor.close();	
		}
		closeDatabase();	 
		return data;
		
	}
	
	/**
	 * Looks up tbl_name in sqlite_master. Any matching entry, including an index on that table,
	 * gives true. Any exception gives false.
	 */
	public static boolean tableExists(String tableName){
		boolean result = false;
		try{
			openDatabase();
			String sqlStr = "select sql from sqlite_master where tbl_name ='"+tableName+"'";
			Cursor cursor = database.rawQuery(sqlStr, null);
			if(cursor != null && cursor.getCount()>0){
				result = true;
			}
			if(cursor!=null){
				cursor.close();
			}
			closeDatabase();
		}catch(Exception e){
			closeDatabase();
			
		}
		return result;
	}
	
	public static int getDbVersion(){
		openDatabase();
		int ver = database.getVersion();
		closeDatabase();
		System.out.println("DBVersion:"+ver);
		return ver;
		
	}
	/**
	 * Maps sys_version to key and sys_db_version to value from the first row. Returns null when
	 * the table is empty or the query throws.
	 */
	public static KeyValuePair loadSystemInfo(){
		Cursor cursor = null;
		KeyValuePair data = null;
		try{
			cursor=queryColumns(systemInfoTable,null, null,"-1");
			if(cursor != null && cursor.getCount()>0){
				data = new KeyValuePair();
				cursor.moveToFirst();
				data.key = cursor.getString(cursor.getColumnIndex("sys_version"));
				data.value = cursor.getString(cursor.getColumnIndex("sys_db_version"));
			}
		    if(cursor!=null){
			cursor.close();
		    }
		  closeDatabase();
		}catch(Exception e){
			closeDatabase();
		}
	    return data;
	}
	
	/**
	 * sys_version is always written, with null becoming "null". A null dbVersion leaves
	 * sys_db_version unchanged. The target is the row with sysid 1.
	 */
	public static void updateSystemInfo(String vserion,String dbVersion){
		ContentValues values=new ContentValues();
		values.put("sys_version", String.valueOf(vserion));
		if(dbVersion!=null){
			values.put("sys_db_version", dbVersion);
		}
		 try{
		    updateRow(systemInfoTable,values,"sysid= '1'");
		 }catch(Exception e){
			 e.printStackTrace();
		 }
	}
	
	public static void insertSystemInfo(String vserion,String dbVersion){
		// Writes the row with sysid 1 that updateSystemInfo and loadSystemInfo work on. Exceptions
		// are printed only.
		try{
		ContentValues values=new ContentValues();
			values.put("sys_version", vserion);
			values.put("sys_db_version", dbVersion);
			values.put("sysid",1);
		    insertRow(systemInfoTable, values);
		}catch(Exception e){
			 e.printStackTrace();
		 }
	}
	
	public static void updateGameRows(String setStatement,String whereVal){
		// Identical to updateGames.
		updateRows(gameTable,setStatement,whereVal);
	}
	
	/**
	 * Builds "update T set S where W" as text. A null whereVal becomes "where null", which matches
	 * no rows.
	 */
	public static void updateRows(String tableName,String setStatement,String whereVal){
		String updateStr="update "+ tableName+" set "+setStatement;
		updateStr+=" where "+whereVal;
		openDatabase();
		if(database!=null){
			database.execSQL(updateStr);
		}
		closeDatabase();
	}
	
	/**
	 * A null whereVal passed to update changes every row in the table. No selection arguments are
	 * used.
	 */
	private static void updateRow(String tableName,ContentValues values,String whereVal){
		openDatabase();
		if(database!=null){
			database.update(tableName, values, whereVal, null);
		}
		closeDatabase();
	}
	
	/**
	 * Same text building as updateRows, so a null whereVal becomes "where null" and deletes
	 * nothing.
	 */
	private static void  deleteRows(String tableName,String whereVal){
		openDatabase();
		if(database!=null){
			String deleteStr="DELETE FROM "+tableName+" where "+whereVal;
			database.execSQL(deleteStr);
		}
		closeDatabase();
	} 
	
	/**
	 * Runs the statements in array order without a transaction, so the ones before a failing
	 * statement stay applied.
	 */
	public static void execStatements(String[] sqls){
		openDatabase();
		if(database!=null){
			for(int i=0;i<sqls.length;i++){
				database.execSQL(sqls[i]);
			  }
		}
		closeDatabase();
	}
	
	/**
	 * Returns the resultKey value from each row, so resultKey must be among the selected columns.
	 * Returns null when no rows match.
	 */
	public static String[] queryColumn(String tableName,String GroupBy,String whereVal,String columns,String resultKey){
		String[] datas=null;
		Cursor cursor=queryColumns(tableName,GroupBy, whereVal,columns);
		if(cursor!=null&&cursor.getCount()>0){
			datas= new String[cursor.getCount()];
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				datas[i]=cursor.getString(cursor.getColumnIndex(resultKey));
				cursor.moveToNext();
			}
			cursor.close();
		}
		closeDatabase();
		return datas;
	}

	// columns "-1" selects every column
	private static Cursor queryColumns(String table, String groupBy,
			String whereVal,String columns) {
		// Leaves the connection open and returns the cursor; the caller must close the cursor and
		// then call closeDatabase. queryColumns("club", null, "clubid = 'c1'", "-1") builds
		// "select * from club where clubid = 'c1'".
		String sql;
		if (columns.equals("-1")) {
			sql = "select * from " + table;
		} else {
			sql = "select " + columns + " from " + table;
		}
		if (whereVal != null) {
			sql += " where " + whereVal;
		}
		if (groupBy != null) {
			sql += " group by " + groupBy;
		}
		System.out.println(sql);
		openDatabase();
		Cursor cursor = null;
		if (database != null) {
			cursor = database.rawQuery(sql, null);
			System.out.println(cursor.getCount() + "条结果");
		}
		return cursor;
	}

	// rawNum -1 means no limit
	private static Cursor query(String table, int rawNum, String groupBy,
			String orderBy,String whereVal) {
		// The order is always descending. query("game", 10, null, "date", null) builds "select *
		// from game order by date desc limit 10".
		String sql;
			sql = "select * from " + table;
		if (whereVal != null) {
			sql += " where " + whereVal;
		}
		if (groupBy != null) {
			sql += " group by " + groupBy;
		}
		if (orderBy != null) {
			sql += " order by " + orderBy + " desc";
		}
		if (rawNum != -1) {
			sql += " limit " + rawNum;
		}
		System.out.println(sql);
		openDatabase();
		Cursor cursor = null;
		if (database != null) {
			cursor = database.rawQuery(sql, null);
			System.out.println(cursor.getCount() + "条结果");
		}
		return cursor;
	}
	
	/**
	 * Insert exceptions are printed and not rethrown, and the returned row id is ignored. A null
	 * values does nothing.
	 */
	private static void insertRow(String tableName,ContentValues values){
		openDatabase();
		if(database!=null&&values!=null){
			try{
				database.insert(tableName, null, values);	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		closeDatabase();
		
	}
	
	/**
	 * For each court id, loads the first matching court and the holes that share that courtid.
	 * Holes are keyed by playerName, which loadHoles fills from holeid. The court is stored under
	 * its id in club.sections, and unknown ids are skipped.
	 */
	private static void attachCourts(Club club,String[] courtids){
		 if(courtids!=null){
			 for(int i = 0;i<courtids.length;i++){
				 String whereVal="courtid = '"+courtids[i]+"'";
				 CourseSection cc[] = loadCourts(whereVal, "-1");
				 if(cc!=null){
					 CourseSection c = cc[0];
					 HoleScore[] holes = loadHoles(whereVal, "-1");
					 for(int j = 0;holes!=null&&j<holes.length;j++){
						 c.scores.put(holes[j].playerName, holes[j]);
					 }
					 club.sections.put(courtids[i], c);
				 }
			 }
		}        
	}

}
