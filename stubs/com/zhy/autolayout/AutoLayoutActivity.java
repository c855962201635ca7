// Stand-in for AutoLayout's AutoLayoutActivity: a plain Activity here (no screen scaling).
package com.zhy.autolayout;

import android.app.Activity;

public class AutoLayoutActivity extends Activity {
}
