/*
 * Plays a URL taken from the intent extra, starting at once. It pauses when the screen leaves the
 * foreground and closes on the back icon.
 */
package com.privevia.biz_base.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privevia.xunjituoke.R;

/**
 * Plays one video from a URL (extra "key_url") with the system player controls.
 */
public class VideoPlayActivity extends AppCompatActivity {

    public VideoView videoView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    /**
     * Does the same as start.
     */
    public static void open(Context context, String url) {
        start(context, url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no URL extra the player is still set up, but nothing loads or plays.
        String url = getIntent().getStringExtra("key_url");
        videoView = findViewById(R.id.video_view);
        // MediaController supplies the play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // videoView is always assigned in onCreate before onPause can run.
        videoView.pause();
    }
}
