/*
 * Tracks open activities so they can all be finished together: add and remove key each activity by
 * its toString value, and finishAll finishes every entry whose soft reference still resolves, then
 * empties the map.
 */
package ralrolio.view;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActivityStack
{
	private static ActivityStack instance;
	private final HashMap activities;
	private SoftReference context;
	
	/**
	 * The first call creates the single instance; the context argument of later calls is ignored.
	 */
	public static ActivityStack getInstance(Context c)
	{
		if(instance == null)
			instance = new ActivityStack(c);
		return instance;
	}
	
	private ActivityStack(Context c)
	{
		activities = new HashMap();
		context = new SoftReference(c);
	}
	
	public final void add(Activity ac)
	{
		activities.put(ac.toString(), new SoftReference(ac));
	}
	
	public final void remove(Activity ac)
	{
		activities.remove(ac.toString());
	}
	
	public final void finishAll()
	{
		Iterator iterator = activities.entrySet().iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			Map.Entry entry = (Map.Entry)iterator.next();
			// A soft reference may already be cleared and yield null, so such entries are skipped.
			Activity ac = (Activity)((SoftReference)entry.getValue()).get();
			if(ac != null)
				ac.finish();
		} while(true);
		activities.clear();
	}
}
