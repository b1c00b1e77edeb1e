package ralrolio.session;

import ralrolio.database.GolfDatabase;
import ralrolio.database.PlayerInfo;

public final class SessionStore extends PlayerInfo
{
	public static SessionStore instance;
	
	public SessionStore()
	{
		
	}
	
	public static SessionStore getInstance()
	{
		// Loaded from the database on first use; a null result is loaded again on the next call.
		if (instance == null)
			instance = GolfDatabase.loadAccount();
		return instance;
	}
	
	/** The account's password */
	public String password;
	/** The account's name, which the server knows the user by */
	public String userName;
}
