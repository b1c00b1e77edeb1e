/*
 * Callback ScrollLayout calls after each finger release with the page then shown, counted from 1.
 */
package ralrolio.view.grade;

public interface PageChangeListener {
	void onPageSelected(int pageId);
}
