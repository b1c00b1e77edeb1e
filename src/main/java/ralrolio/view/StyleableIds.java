/*
 * Holds two arrays of attribute resource ids: five for groups and four for items.
 */
package ralrolio.view;

public final class StyleableIds
{

    public static final int[] groupIds = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004
    };
    public static final int[] itemIds = {
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008
    };

}
