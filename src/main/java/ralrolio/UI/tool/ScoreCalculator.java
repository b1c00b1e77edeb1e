/*
 * Computes round statistics from a PlayerData's 18 HoleState entries, reading strokes from wind,
 * putts from temperature, par from score, fairway outcome from lie and a category from green, all
 * as strings. Stroke and putt totals add front- and back-nine sums over modified holes only. The
 * percentage functions count holes whose lie matches given FAIRWAY_OPTIONS entries, and each
 * average* function takes the mean of one of them over an array of players. The loops catch
 * exceptions, so a non-numeric field or short holes array ends a count with 0 or the partial sum.
 * groupHoles fills per-category lists of hole numbers on the player, and estimateHandicap samples
 * scores at random.
 */
package ralrolio.UI.tool;

import ralrolio.database.HoleState;
import ralrolio.database.PlayerData;

import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

public final class ScoreCalculator {
	public static int defaultScore = -1;
	
	/*
	 * Calculate hole result
	 */
	public static int greenResult(HoleState hole){
		int result = 0;
		try{
			if (hole.modified){
				int strokes = Integer.valueOf(hole.wind);
				int putts = Integer.valueOf(hole.temperature);
				int par=0;
				if (hole.score!=null)
					par = Integer.valueOf(hole.score);
				// Example: par 4 gives 2; 5 strokes with 3 putts gives 5 - 3 = 2, which is at most
				// 2, so the result is 100. A null score makes par 0, so -2 is the limit.
				par = par - 2;
				if (strokes - putts <= par)
					result = 100;
			} else {
				// Unmodified holes give -1; a parse failure or null hole gives 0.
				result = -1;
			}
		}
		catch(Exception ex){}
		return result;
	}
	
	/*
	 * Calculate Score.
	 */
	public static int totalStrokes(PlayerData player){
		// Only holes marked modified add to the sum.
		return	frontNineStrokes(player) + backNineStrokes(player);
	}
	
	public static int averagePercentFairwayHits(PlayerData[] arp){
		float total = 0;
		if (arp!=null) {
			for (int i=0;i<arp.length;i++)
				total += percentFairwayHits(arp[i]);
			// An empty array gives 0/0, NaN, which casts to 0; a null array also gives 0.
			total = total / (float)arp.length;
		}
		return	(int)total;
	}
	
	public static int fairwayResult(HoleState hole){
		int result = 0;
		String lie = hole.lie;
		// This function has no catch, so a null lie throws NullPointerException.
		if (lie.equals(AppConstants.FAIRWAY_OPTIONS[3]) ||
			lie.equals(AppConstants.FAIRWAY_OPTIONS[1]) ||
			lie.equals(AppConstants.FAIRWAY_OPTIONS[5]))
			
			result = 100;
		else if (lie.endsWith(AppConstants.FAIRWAY_OPTIONS[0]))
			result = -1;
		
		return result;
	}
	
	/*
	 * Calculate Putts.
	 */
	public static int totalPutts(PlayerData player){
		return	frontNinePutts(player) + backNinePutts(player);
	}
	
	public static int averagePercentMissedRight(PlayerData[] arp){
		float total = 0;
		if (arp!=null) {
			for (int i=0;i<arp.length;i++)
				total += percentMissedRight(arp[i]);
			total = total / (float)arp.length;
		}
		return	(int)total;
	}
	
	public static int averagePuttsPerHole(PlayerData player){
		// Always divides by 18, whether or not every hole is modified. For example, a putts total of
		// 36 gives 2.
		return	totalPutts(player)/18;
	}
	
	public static int averagePercentMissedLeft(PlayerData[] arp){
		float total = 0;
		if (arp!=null) {
			for (int i=0;i<arp.length;i++)
				total += percentMissedLeft(arp[i]);
			total = total / (float)arp.length;
		}
		return	(int)total;
	}
	
	public static int percentGreensHit(PlayerData player){
		if (player != null){
			int passed = 0;
			try{
				// The denominator is always 18; 9 hits give 50, and 1 hit gives 5.55, truncated to
				// 5.
				for (int p=0;p<18;p++){
					if (greenResult(player.holes[p]) == 100)
						passed++;
				}
				// A holes array shorter than 18 throws inside the loop and the method returns 0,
				// dropping the partial count.
				return (int)((float)(passed/18.0)*100.0f);	
			}
			catch(Exception ex){
			}
		}
		return 0;
	}
	
	public static int averagePercentGreensHit(PlayerData[] arp){
		float total = 0;
		if (arp!=null) {
			for (int i=0;i<arp.length;i++)
				total += percentGreensHit(arp[i]);
			total = total / (float)arp.length;
		}
		return	(int)total;
	}
	
	public static int percentMissedLeft(PlayerData player){
		float total = 0;
		int satisfied = 0;
		int result = 0;
		try{
			for (int p=0;p<18;p++){
				String lie = player.holes[p].lie;
				if (lie!=null){
					if (lie.equals(AppConstants.FAIRWAY_OPTIONS[2]))
						satisfied++;
					if (!lie.equals(AppConstants.EMPTY_TEXT))
						total++;
				}
			}
			// total is a float, so this is floating-point division; 3 out of 12 counted holes
			// gives 25. Holes whose lie is null or EMPTY_TEXT are left out of total. With no hole
			// counted, 0/0 is NaN, which casts to 0.
			result = (int) ((satisfied/total)*100);
		}catch(Exception ex){}		
		return result;
	}
	
	public static int percentMissedRight(PlayerData player){
		float total = 0;
		int satisfied = 0;
		int result = 0;
		try{
			for (int p=0;p<18;p++){
				String lie = player.holes[p].lie;
				if (lie!=null){
					if (lie.equals(AppConstants.FAIRWAY_OPTIONS[4]))
						satisfied++;
					if (!lie.equals(AppConstants.EMPTY_TEXT))
						total++;
				}
			}
			// Counts the same way as percentMissedLeft, but matches type 4.
			result = (int) ((satisfied/total)*100);
		}catch(Exception ex){}		
		return result;
	}
	
	public static int percentFairwayHits(PlayerData player) {
		float total = 0;
		int satisfied = 0;
		int result = 0;
		try{
			for (int p=0;p<18;p++){
				String fir = player.holes[p].lie;
				if (fir!=null){
					if (fir.equals(AppConstants.FAIRWAY_OPTIONS[3]) ||
						fir.equals(AppConstants.FAIRWAY_OPTIONS[1]) ||
						fir.equals(AppConstants.FAIRWAY_OPTIONS[5]))
							
						satisfied++;
					
					if (!fir.equals(AppConstants.EMPTY_TEXT))
						total++;
				}
			}
			// Counts the same way as percentMissedLeft with the same three options as
			// fairwayResult; 7 of 14 counted holes give 50.
			result = (int) ((satisfied/total)*100);
		}catch(Exception ex){}
		
		return result;
	}
	/*
	 * 统计前9洞总杆数
	 */
	public static int frontNineStrokes(PlayerData player) {
		int total = 0;		
		if (player != null) {
			try {
				for (int p = 0; p < 9; p++) {
					if (player.holes[p].modified) {
						System.out.println("前九洞："+p +":"+player.holes[p].wind);
						// A null or non-numeric wind throws NumberFormatException, which stops the
						// loop and keeps the earlier holes' sum.
						total += Integer.valueOf(player.holes[p].wind);
					}
				}
			} catch (Exception ex) {
			
			}		
		}
		return total;
	}

	/*
	 * 统计后9洞总杆数
	 */
	public static int backNineStrokes(PlayerData player) {
		int total = 0;
		if (player != null) {
			try {
				for (int p = 9; p < 18; p++) {
					if (player.holes[p].modified) {
						total += Integer.valueOf(player.holes[p].wind);
					}
				}
			} catch (Exception ex) {
			}
		}
		return total;
	}

	public static void groupHoles(PlayerData player){
		HoleState[] holes = player.holes;
		
		// Fresh lists on each call keep repeated calls from adding hole numbers twice; a null
		// player fails here, before the try.
		player.clubs = new ArrayList<String>();
		player.notes = new ArrayList<String>();
		player.photos = new ArrayList<String>();
		player.videos = new ArrayList<String>();
		player.tags = new ArrayList<String>();
		
		try{
			for (int i=0;i<18;i++){
				// Category names are trimmed before comparing, but green is not. A null or
				// EMPTY_TEXT green, or category 2, is skipped. Any other unmatched value goes to
				// videos. An exception leaves the lists partly filled.
				if (holes[i].green!=null && !holes[i].green.equals(AppConstants.EMPTY_TEXT)){
					if (holes[i].green.equals(AppConstants.LEVEL_NAMES[3].trim()))
						player.clubs.add(String.valueOf(i+1));
					else if (holes[i].green.equals(AppConstants.LEVEL_NAMES[4].trim()))
						player.notes.add(String.valueOf(i+1));
					else if (holes[i].green.equals(AppConstants.LEVEL_NAMES[5].trim()))
						player.tags.add(String.valueOf(i+1));
					else if (holes[i].green.equals(AppConstants.LEVEL_NAMES[6].trim()))
						player.photos.add(String.valueOf(i+1));
					else if (!holes[i].green.equals(AppConstants.LEVEL_NAMES[2].trim())){
						player.videos.add(String.valueOf(i+1));
					}
				}
			}
		}catch(Exception ex){}
	}
	
	public static float estimateHandicap(PlayerData player){
		try {
			// Scores are grouped by par; holes with other par values or a null score (par 0) are
			// ignored.
			Vector<Integer> par3Scores = new Vector<Integer>();
			Vector<Integer> par4Scores = new Vector<Integer>();
			Vector<Integer> par5Scores = new Vector<Integer>();
			
			for ( int i = 0; i < 18; i++){
				if (player.holes[i].modified){
					int par = 0;
					if (player.holes[i].score!=null)
						par = Integer.valueOf(player.holes[i].score);
					int score = Integer.valueOf(player.holes[i].wind);
					if (par==3)
						par3Scores.add(score);
					else if (par==4)
						par4Scores.add(score);
					else if (par==5)
						par5Scores.add(score);
				}
			}
			
			// Needs at least 2 par-3, 8 par-4 and 2 par-5 modified holes; otherwise 0 is returned.
			if (par3Scores.size()>=2 && par4Scores.size()>=8 && par5Scores.size()>=2){
				float total = 0;
				for (int x=0;x<2;x++){
					// Draws with replacement, so one hole can be counted more than once, and
					// repeated calls on the same data can give different results.
					int rand = new Random().nextInt(par3Scores.size());
					total += par3Scores.get(rand);
				}
				for (int x=0;x<8;x++){
					int rand = new Random().nextInt(par4Scores.size());
					total += par4Scores.get(rand);
				}
				for (int x=0;x<2;x++){
					int rand = new Random().nextInt(par5Scores.size());
					total += par5Scores.get(rand);
				}
				
				// Twelve sampled holes times 1.5 gives an 18-hole total. Example: a sample sum of
				// 60 becomes 90, then (90 - 72) * 0.8 = 14.4, returned as 14.
				total = total * 1.5f;
				
				int pass = (int)((total - 72) * 0.8);
				
				return (int)(pass);
			}
		}catch(Exception ex){}
		
		// Also the result when parsing a score or wind throws.
		return 0;
	}
	
	public static int frontNinePutts(PlayerData player){// 取得前9洞的总推杆数
		int total = 0;		
		if (player != null) {
			try {
				for (int p = 0; p < 9; p++) {
					if (player.holes[p].modified) {						
						// Same rules as frontNineStrokes, reading putts from temperature.
						total += Integer.valueOf(player.holes[p].temperature);
					}
				}
			} catch (Exception ex) {

			}		
		}
		return total;
	}

	public static int backNinePutts(PlayerData player) {// 取得后9洞的总推杆数
		int total = 0;
		if (player != null) {
			try {
				for (int p = 9; p < 18; p++) {
					if (player.holes[p].modified) {
						total += Integer.valueOf(player.holes[p].temperature);
					}
				}
			} catch (Exception ex) {
			}
		}
		return total;
	}	
}
