/*
 * Each mode replaces its pair of group and child lists on place with newly created lists instead
 * of clearing the old ones. Every club row is a map of the Club itself, its name as text1, its
 * hole count plus "洞" as text2, and two drawable ids. Club arrays are sorted by name with
 * ClubComparator before rows are built. These shared fields are written on this thread and are
 * meant to be read after message 0 is handled.
 */
package ralrolio.view.place;

import android.os.Looper;
import android.os.Message;

import ralrolio.database.Club;
import ralrolio.database.GolfDatabase;
import ralrolio.view.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds list data for one mode off the UI thread, fills that mode's group and child lists on
 * place, then posts message 0 to handler.
 */
final class PlaceSearchThread extends Thread {
	final Golf_place place;
	/**
	 * Fixed at construction, so the work done follows the mode at launch even if place.mode
	 * changes while the thread runs.
	 */
	int mode;
	
	PlaceSearchThread(Golf_place golf_place, int mode) {this.place = golf_place;
		this.mode = mode;
	}
	
	/**
	 * Doubles each single quote so a value stays inside a quoted SQL literal, turning O'Neil into
	 * O''Neil. Null stays null, and concatenating it produces the literal 'null'.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	private void searchClubs() {
		this.place.searchGroups = new ArrayList();
		this.place.searchChildren = new ArrayList();
		this.place.searchChildren.clear();

		// single quotes are doubled so the typed text stays inside the SQL literal
		String condition = "clubname like '%" + this.place.searchEdit.getText().toString().replace("'", "''") + "%'";
		// The province filter is added only when searchText is non-blank. PlaceTextWatcher sets
		// searchText to cityName before searching from the non-normal modes.
		if(this.place.searchText != null && !this.place.searchText.trim().equals(""))
			condition += " and province= '" + escapeLiteral(this.place.cityName) + "'";
		this.place.clubs = GolfDatabase.loadClubsWhere(" clubname order by spare", condition, "-1");
		// When no club matches, no child list is added, but the single "搜索结果" group is still added
		// below.
		if(this.place.clubs!=null&&this.place.clubs.length>0){
			Arrays.sort(this.place.clubs, new ClubComparator(this.place));
			List sonList = new ArrayList();
			for(int j=0; j<this.place.clubs.length; j++){
				String club = this.place.clubs[j].name;
				String hole = this.place.clubs[j].holeNum;
				Map map = new HashMap();
				map.put("club", this.place.clubs[j]);
				map.put("image1", R.drawable.point_g);
				map.put("text1", club);
				map.put("text2",hole+"洞");
				map.put("image2", R.drawable.arrowgold);
				sonList.add(map);
			}
			this.place.searchChildren.add(sonList);
		}
		this.place.searchGroups.add("搜索结果");
	}

	private void loadCities() {
		this.place.cityGroups = new ArrayList();
		this.place.cityChildren = new ArrayList();
		String clubCondition = "province ='" + escapeLiteral(this.place.cityName) + "'";
		// One city per returned row, and the cities become the groups in the order the query
		// returns them.
		String[] cityNames = GolfDatabase.queryColumn(GolfDatabase.clubTable, "city order by spare", clubCondition, "clubid as _id,city", "city");
		if(cityNames!=null){
			for(int i=0; i<cityNames.length; i++){
				this.place.cityGroups.add(cityNames[i]);
			}
		}
		
		// Runs one club query per city. A city whose query returns null gets no child list.
		for(int i = 0; i < this.place.cityGroups.size(); i++){
			List sonList = new ArrayList();
			String str = "province = '"+escapeLiteral(this.place.cityName)+"' and city = '"+escapeLiteral((String)this.place.cityGroups.get(i))+"'";
			Club clubs[] = GolfDatabase.loadClubsWhere(null, str, "-1");
			if(clubs != null) {
				Arrays.sort(clubs,new ClubComparator(this.place));
				for(int clubIndex = 0; clubIndex < clubs.length; clubIndex++){
					String club = clubs[clubIndex].name;
					String hole = clubs[clubIndex].holeNum;
					Map map = new HashMap();
					map.put("club", clubs[clubIndex]);
					map.put("image1", R.drawable.point_g);
					map.put("text1", club);
					map.put("text2",hole+"洞");
					map.put("image2", R.drawable.arrowgold);
					sonList.add(map);
				}
				this.place.cityChildren.add(sonList);
			}
		}
	}
	
	private void loadProvinces() {
		this.place.allGroups = new ArrayList();
		this.place.allChildren = new ArrayList();
		// Every province becomes a child row of one "直辖市/省" group, and each province's club count
		// takes a separate query.
		String[] cityNames = GolfDatabase.queryColumn(GolfDatabase.clubTable, "province order by spare", null, "clubid as _id,province", "province");
		this.place.cityNames = cityNames;

		List sonList = new ArrayList();
		if(cityNames!=null){
			for(int i=0; i<cityNames.length; i++){
				String citynumber="0";
				String str = "province = '"+escapeLiteral(cityNames[i])+"'";
				String[] provinceClub = GolfDatabase.queryColumn(GolfDatabase.clubTable, null, str, "clubid as _id,province", "province"); 
				// The count is the number of rows returned for that province, so three matching
				// clubs give "3". A null result keeps "0".
				if(provinceClub!=null) citynumber = provinceClub.length+"";
				Map map = new HashMap();
				map.put("image1", R.drawable.point_g);
				map.put("text1", cityNames[i]);
				map.put("text2", citynumber);
				map.put("image2", R.drawable.arrowgold);
				sonList.add(map);
			}
			
		}
		this.place.allChildren.add(sonList);
		
		this.place.allGroups.add("直辖市/省");
	}
	
	private void loadFavorites() {
		this.place.normalGroups = new ArrayList();
		this.place.normalChildren = new ArrayList();
		// Loads at most Golf_place.pageSize clubs, and null array slots are skipped when rows are
		// built.
		Club[] clubs = GolfDatabase.loadClubs(Golf_place.pageSize, "clubid", "time");
		if(clubs!=null){
			Arrays.sort(clubs,new ClubComparator(this.place));
			List sonList = new ArrayList();
			for(int i=0;i<clubs.length;i++){
				if(clubs[i]==null) continue;
				String club = clubs[i].name;
				String hole = clubs[i].holeNum;
				Map map = new HashMap();
				map.put("club", clubs[i]);
				map.put("image1", R.drawable.point_g);
				map.put("text1", club);
				map.put("text2",hole+"洞");
				map.put("image2", R.drawable.arrowgold);
				sonList.add(map);
			}
			this.place.normalChildren.add(sonList);
		}
		this.place.normalGroups.add("常用球场");
	}
	
	@Override
	public final void run() {
		// After Looper.prepare and loop, this thread would keep processing messages after posting;
		// its looper is quit first, so the loop ends once the message is sent.
		Looper.prepare();
		Message msg = new Message();
		// The full club data is loaded once, on the first run that finds clubChildren still null,
		// before any mode-specific list is built.
		if(this.place.clubChildren == null) this.place.loadAllClubs();
		if(this.mode == Golf_place.MODE_NORMAL) {
			loadFavorites();
		} else if(this.mode == Golf_place.MODE_SEARCH) {
			searchClubs();
		} else if(this.mode == Golf_place.MODE_ALL) {
			loadProvinces();
		} else if(this.mode == Golf_place.MODE_CITY) {
			loadCities();
		}
		msg.what = 0;
		// Sent only after the mode's lists have been assigned, so the handler on place sees the
		// finished lists.
		this.place.handler.sendMessage(msg);
		Looper.myLooper().quit();
		Looper.loop();
	}
}
