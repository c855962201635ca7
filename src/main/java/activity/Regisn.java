/*
 * Activity that, when created, only shows the regisn layout and adds no other behaviour.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.administrator.yimuniaoran.R;

public class Regisn extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regisn);
    }
}
