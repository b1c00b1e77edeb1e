package ralrolio.database;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A golf club as stored in the club table, with its courts (CourseSection) keyed by court id.
 */
public final class Club implements Serializable
{
	public String clubId;
	public String name;
	public String province;
	public String city;
	public String address;
	public String phone;
	public String holeNum;
	public String[] courtIds;
	public String isCreate;
	public String isWork;
	public String spare;
	public String latitude;
	public String longitude;
	public HashMap sections = new HashMap();
}
