/*
 * Serializable course section. GameSession.getHoleScore reads its scores map by hole key to get
 * HoleScore values.
 */
package ralrolio.database;

import java.io.Serializable;
import java.util.HashMap;

public final class CourseSection implements Serializable
{
	public HashMap scores = new HashMap();
	public String sectionCode;
	public String sectionName;
	public String label;
	public String note;
	public String[] holeKeys;
	public int count;
}
