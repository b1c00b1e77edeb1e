/*
 * Callback interface that passes one string result back to whoever registered it.
 */
package ralrolio.view.friend.sort;

public abstract interface ResultListener
{
  public abstract void onResult(String result);
}
