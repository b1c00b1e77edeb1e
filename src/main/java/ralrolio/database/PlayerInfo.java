package ralrolio.database;

import java.io.Serializable;

/**
 * A player of the round, as stored in the player table. SessionStore, the user's own account,
 * extends it.
 */
public class PlayerInfo implements Serializable
{
	public String id;
	public String name;
	public String phone;
	public String email;
	public String city;
	public String gender;
	public String handicap;
	/** Name of the tee the player starts from, one of AppConstants.TEE_NAMES */
	public String tee;
	/** Score table of the player: "score" + id */
	public String tableName;
	/** "0" active, "-1" deleted from the friends list */
	public String isWork = "0";
	public String isTee;
}
