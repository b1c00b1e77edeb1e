/*
 * Orders Club objects by their name, using the default-locale Collator so that names are compared
 * by locale collation rules instead of raw character codes.
 */
package ralrolio.view.place;

import ralrolio.database.Club;

import java.text.Collator;
import java.util.Comparator;

public final class ClubComparator implements Comparator {
	final Golf_place place;
    Collator collator;

    public ClubComparator(Golf_place golf_place) {
    	this.place = golf_place;
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object object1, Object object2) {
        // Both arguments are cast to Club, so passing any other type throws ClassCastException.
        return collator.getCollationKey(((Club)object1).name).compareTo(collator.getCollationKey(((Club)object2).name));
    }
}
