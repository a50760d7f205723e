/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.norvoro.avis.specialcar.ui;

import com.norvoro.avis.specialcar.activity.BaseActivity;

public class MessageCenter extends BaseActivity {
}
