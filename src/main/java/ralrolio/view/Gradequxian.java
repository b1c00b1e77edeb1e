/*
 * Activity that handles clicks with an empty method, so nothing happens.
 */
package ralrolio.view;

import android.view.View;

public class Gradequxian extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }

}
