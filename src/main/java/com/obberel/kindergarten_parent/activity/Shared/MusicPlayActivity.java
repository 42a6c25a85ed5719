/*
 * Streams one audio item from its link and toggles play and pause. The player is prepared
 * asynchronously. The button stays disabled until preparation ends, and then playback starts by
 * itself. The player is released when the screen is destroyed.
 */
package com.obberel.kindergarten_parent.activity.Shared;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.tools.CommonUtils;
import com.obberel.kindergarten_parent.tools.RemindAlertDialogHelper;

/**
 * 播放音乐：地址 DATA_ID，标题 DATA_TITLE；按钮播放、暂停
 */
public class MusicPlayActivity extends BaseActivity implements View.OnClickListener {
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private Button btn_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_play);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("DATA_TITLE"));
        btn_play = (Button) findViewById(R.id.btn_play);
        // Disabled until onPrepared, because start() needs a prepared player.
        btn_play.setEnabled(false);
        btn_play.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                btn_play.setEnabled(true);
                // Simulating a click starts playback as soon as the player is ready and sets the
                // button text to pause.
                onClick(btn_play);
            }
        });
        try {
            // The link from DATA_ID is passed through CommonUtils before use; if this throws, the
            // failure dialog shows and the button stays disabled.
            mediaPlayer.setDataSource(CommonUtils.getLinkWidthUTF8(getIntent().getStringExtra("DATA_ID")));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            RemindAlertDialogHelper.showOk(this, "播放失败", null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btn_play.setText("播放");
        } else {
            mediaPlayer.start();
            btn_play.setText("暂停");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the player can't be used after this.
        mediaPlayer.release();
    }
}
