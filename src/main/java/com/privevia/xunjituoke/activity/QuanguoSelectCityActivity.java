/*
 * Reuses the map screen's region picker unchanged and only routes its result to the static
 * callback.
 */
package com.privevia.xunjituoke.activity;

import android.os.Bundle;

/**
 * The region picker of the nationwide collect: the map screen's picker (MapCitySelectActivity),
 * reporting the choice to {@link #callback}.
 */
public class QuanguoSelectCityActivity extends MapCitySelectActivity {
    public static MapCitySelectActivity.SelectListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the parent already sees the listener while it builds
        // the screen.
        selectListener = callback;
        super.onCreate(savedInstanceState);
    }
}
