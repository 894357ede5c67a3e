package com.velvabex.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvabex.gameenginehelper.GameEngineHelper;

/**
 * The game's activity: a plain content view in place of the engine, forwarding its life to the
 * library, and a JS runner that logs each line of JS it is given.
 */
public class ExampleGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("game");
        setContentView(game);
        // Set before onActivityCreate, so any JS the library runs from creation on already reaches
        // this runner.
        GameEngineHelper.setJsCodeRunner(jsCode -> Log.i("ExampleGame", "JS: " + jsCode));
        GameEngineHelper.onActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameEngineHelper.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameEngineHelper.onActivityPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never finishes the activity by itself; the
        // library alone decides what it does.
        GameEngineHelper.onBackPressed(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes on to the library, which asks for the permissions during the launch.
        GameEngineHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GameEngineHelper.onWindowFocusChanged(this, hasFocus);
    }
}
