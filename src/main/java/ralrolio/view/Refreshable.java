/*
 * Declares one no-argument refresh method that implementing classes supply.
 */
package ralrolio.view;

public interface Refreshable
{

    public abstract void refresh();
}
