/*
 * Launch activity that sets up Notice and analytics with itself as the context and records the tag
 * of the notice that opened it, if any.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The program's start. The game engine's activity, which would run the game's scripts here, is
 * not part of this project: this plain activity joins the notices to the app as that one would.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Notice.init(this);
        AnalyticsBridge.init(this);
        // Opened from a notice: its tag tells the game which notice brought the player back.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("tag")) {
            // The tag is stored as a string; NoticeTest shows that getPushOpenValue then depends
            // on the push type, giving week_ and the day number for tag 1 under type 2.
            Notice.setPushOpenValue(String.valueOf(intent.getIntExtra("tag", -1)));
        }
    }
}
