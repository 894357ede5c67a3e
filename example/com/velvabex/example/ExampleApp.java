package com.velvabex.example;

import android.app.Application;

import com.velvabex.gamelauncher.KApplication;

/**
 * The game's Application: hands the launch to the library.
 */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate, so the library starts on a set-up Application.
        KApplication.onCreate(this, KApplication.EngineType.CocosCreator3, true);
    }
}
