/*
 * Now-playing screen that shows the current song, album art, a seek bar and a reorderable queue,
 * and routes control taps and seeks to helper listeners. onResume binds to and starts
 * PlaybackService and registers a receiver for five broadcast actions. onPause undoes both and
 * stops progress polling. Each helper created here receives this activity. The update methods read
 * everything from the service field, and most of them do nothing while it is null. updateAll
 * refreshes the queue, track info, buttons and progress polling in one pass.
 */
package com.zalmenix.playerpro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmenix.playerpro.MainActivity;
import com.zalmenix.playerpro.PlaybackService;
import com.zalmenix.playerpro.R;
import com.zalmenix.playerpro.artwork.AlbumArtLoader;
import com.zalmenix.playerpro.model.Song;
import com.zalmenix.playerpro.media.NavigationHelper;
import com.zalmenix.playerpro.media.TimeFormatter;
import com.zalmenix.playerpro.widgets.DragRecyclerView;

import java.util.List;

public class PlaybackActivity extends BaseActivity {

    PendingActions pendingActions = new PendingActions(this);

    //bộ đếm tiến trình
    SeekBar seekBar;
    /**
     * This is the queue list last taken from the service. updateQueue compares it by reference to
     * decide whether the adapter needs a new list.
     */
    List<Song> playlist;
    //queue là danh sách phát
    DragRecyclerView queueView;
    /**
     * onCreate replaces this adapter with a fresh instance before attaching it to the queue view.
     */
    QueueAdapter adapter = new QueueAdapter(this);

    //service
    PlaybackService service;

    // dịch vụ kết nối
    boolean serviceBound;


    boolean refreshing = false;


    private View queueLayout;

    private TextView songTitleView;
    private TextView artistView;
    private TextView albumView;

    private ImageButton shuffleButton;

    private long animTime;
    /**
     * Pixel size used as both width and height when album art is loaded.
     */
    private int artSize;

    private com.nineoldandroids.animation.Animator.AnimatorListener animationListener = new PlaybackActivityCounter(this);

    /**
     * Created on the main thread, so progressRunnable runs there. It is posted while the service
     * plays, and onPause removes any pending posts.
     */
    Handler handler = new Handler();

    Runnable progressRunnable = new ProgressUpdateTask(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new PlaybackSeekListener(this);

    private View.OnClickListener clickListener = new ControlClickListener(this);

    private ServiceConnection serviceConnection = new PlaybackServiceConnection(this);

    private Intent serviceIntent;

    private BroadcastReceiver receiver = new PlaybackStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set âm lượng về âm nhạc thay vì chuông
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //tạo màu cho tiêu đề
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0062a7")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setContentView(R.layout.activity_playback);

        // nhận tham chiếu tới trường văn bản
        songTitleView = (TextView) findViewById(R.id.song_title);
        artistView = (TextView) findViewById(R.id.song_artist);
        albumView = (TextView) findViewById(R.id.albumName);

        shuffleButton = (ImageButton) findViewById(R.id.shuffle);

        // nhận kích thước nghệ thuật
        Resources res = getResources();
        artSize = res.getDimensionPixelSize(R.dimen.playback_activity_art_size);

        // nhận thời gian ảnh động
        animTime = res.getInteger(android.R.integer.config_mediumAnimTime);

        // lấy tham chiếu tới hàng đợi
        queueLayout = findViewById(R.id.queue_layout);
        // Below Lollipop the queue starts fully transparent and fades in at the end of onCreate.
        // The NineOldAndroids proxy sets the alpha on platforms whose views lack setAlpha.
        if (VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            if (com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY) {
                com.nineoldandroids.view.animation.AnimatorProxy.wrap(queueLayout).setAlpha(0.0f);
            } else {
                queueLayout.setAlpha(0.0f);
            }
        }

        queueView = (DragRecyclerView) findViewById(R.id.queue_view);
        queueView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QueueAdapter(this);
        // Drag moves in the queue view are forwarded to ItemMoveForwarder, which holds this
        // activity.
        queueView.setOnItemMoveListener(new ItemMoveForwarder(this));
        queueView.setAdapter(adapter);

        // attach click click handlers
        findViewById(R.id.prev).setOnClickListener(clickListener);
        findViewById(R.id.next).setOnClickListener(clickListener);
        findViewById(R.id.play_pause_toggle).setOnClickListener(clickListener);
        findViewById(R.id.shuffle).setOnClickListener(clickListener);
        findViewById(R.id.repeat).setOnClickListener(clickListener);

        // attach SeekBar listener
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);

        // LayoutMarginAdjuster runs on the seek bar's view-tree global layout passes, when
        // measured sizes are available.
        seekBar
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new LayoutMarginAdjuster(this));

        // Both branches make the queue visible. Only older platforms animate its alpha to 1 over
        // the medium animation time, with animationListener attached to that animation.
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            queueLayout.setVisibility(View.VISIBLE);
        } else {
            queueLayout.setVisibility(View.VISIBLE);
            com.nineoldandroids.view.ViewPropertyAnimator.animate(queueLayout)
                    .setDuration(animTime)
                    .alpha(1.0f)
                    .setListener(animationListener)
                    .start();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    //Khởi tạo nội dung của bảng điều khiển
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_playback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //get id item trong Menu Option
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        switch (itemId) {
            // không bao giờ tới đây vì home đã được xử lý ở trên
            case android.R.id.home:
                Log.d("show playlist", "");
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("run_favorite", true);
                Log.d("showIntent", String.valueOf(intent));
                startActivity(intent);
                finish();
                break;
            // Opens the equalizer screen and consumes the event. Every other item falls through to
            // the base class.
            case R.id.action_equalizer:
                NavigationHelper.openEqualizer(this);
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //được gọi khi hoạt động bị hệ thống tạm dừng
    @Override
    protected void onPause() {
        super.onPause();
        // Teardown mirrors onResume: the receiver is unregistered, and the service reference is
        // dropped so the null-checking update methods skip their work. The binding is released
        // once, guarded by serviceBound, and pending progress posts are cancelled so polling stops
        // while paused.
        unregisterReceiver(receiver);
        service = null;
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // buộc vào dịch vụ âm nhạc
        if (!serviceBound) {
            // buộc vào dịch vụ âm nhạc
            serviceIntent = new Intent(this, PlaybackService.class);
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            // Starting the service as well as binding to it keeps it running after onPause
            // unbinds.
            startService(serviceIntent);

            // đăng ký thu phát sóng
            IntentFilter filter = new IntentFilter();
            // The receiver only gets broadcasts whose action matches one of these five strings.
            filter.addAction("com.hpv.mp3player.META_CHANGED");
            filter.addAction("com.hpv.mp3player.PLAYSTATE_CHANGED");
            filter.addAction("com.hpv.mp3player.POSITION_CHANGED");
            filter.addAction("com.hpv.mp3player.ITEM_ADDED");
            filter.addAction("com.hpv.mp3player.ORDER_CHANGED");
            registerReceiver(receiver, filter);
        } else {
            // When still bound, no re-registration is needed and the screen is simply refreshed
            // from the service.
            updateAll();
        }
    }

    /**
     * The queue is updated before track info, so playlist holds the current list by the time
     * highlightPosition reads its size. Progress polling is posted only when the service reports
     * that it is playing.
     */
    final void updateAll() {
        if (service != null) {
            updateQueue();
            updateTrackInfo();
            updatePlayPauseButton();
            if (service.isPlaying()) {
                handler.post(progressRunnable);
            }
            updateShuffleButton();
            updateRepeatButton();
        }
    }

    final void updateTrackInfo() {
        if (service != null) {
            // cập nhật thông tin về bài hát
            String trackName = service.getSongTitle();
            String artistName = service.getArtistName();
            String albumName = service.getAlbumName();
            // A null title, artist or album leaves the previous text in place rather than clearing
            // it.
            if (trackName != null) {
                songTitleView.setText(trackName);
            }
            if (artistName != null) {
                artistView.setText(artistName);
            }
            if (albumName != null) {
                albumView.setText(albumName);
            }

            // Art is requested as an artSize square, keyed by the album id the service reports.
            AlbumArtLoader.getInstance().load(service.getAlbumId(), (ImageView) findViewById(R.id.artwork), artSize, artSize);

            int duration = service.getDuration();
            // A duration of -1 leaves the seek bar maximum, duration label and progress untouched.
            // Otherwise the seek bar shares the service's position units: with a duration of
            // 180000, a position of 90000 sits halfway.
            if (duration != -1) {
                seekBar.setMax(duration);
                ((TextView) findViewById(R.id.track_duration))
                        .setText(TimeFormatter.formatDuration(duration));
                updateProgress();
            }

            // cập nhật vị trí
            highlightPosition(service.getQueuePosition());
        }
    }

    final void updatePlayPauseButton() {
        if (service != null) {
            ImageButton button = (ImageButton) findViewById(R.id.play_pause_toggle);
            if (service.isPlaying()) {
                button.setImageResource(R.drawable.ic_pause_2_while);
            } else {
                button.setImageResource(R.drawable.playnow);
            }
        }

    }

    public final void updateShuffleButton() {
        if (service.isShuffleEnabled()) {
            shuffleButton.setImageResource(R.drawable.shuffle_active);
        } else {
            shuffleButton.setImageResource(R.drawable.shuffle);
        }
    }

    final void updateRepeatButton() {
        ImageButton button = (ImageButton) findViewById(R.id.repeat);
        // 20: không lặp, 21: lặp tất cả, 22: lặp một bài
        int mode = service.getRepeatMode();
        // Any mode other than these three leaves the button image unchanged.
        if (mode == 20) {
            button.setImageResource(R.drawable.no_repeat_fix);
        } else if (mode == 21) {
            button.setImageResource(R.drawable.repeat_all);
        } else if (mode == 22) {
            button.setImageResource(R.drawable.repeat_one);
        }
    }

    final void updateQueue() {
        if (service != null) {
            // cập nhật xếp hàng
            List<Song> nowPlaying = service.getQueue();

            // A different list object replaces the adapter's items. The same object is only
            // re-notified, which still shows in-place changes such as a reorder.
            if (nowPlaying != playlist) {
                playlist = nowPlaying;
                adapter.setItems(playlist);
            }
            adapter.notifyDataSetChanged();
            highlightPosition(service.getQueuePosition());
        }
    }

    final void updateProgress() {
        if (service != null) {
            // The seek bar and the position label both show this one service position, the label
            // formatted by TimeFormatter.
            int progress = service.getPosition();
            seekBar.setProgress(progress);
            ((TextView) findViewById(R.id.current_position))
                    .setText(TimeFormatter.formatDuration(progress));
        }
    }

    /**
     * The selection is set for any value, but the list only scrolls for an index inside the queue.
     * For a five-song queue, 4 scrolls while -1 or 5 only updates the selection.
     */
    public final void highlightPosition(int position) {
        adapter.setSelectedPosition(position);
        if (position >= 0 && position < playlist.size()) {
            queueView.scrollToPosition(position);
        }
    }

    /**
     * Starts the marquee of the title, artist and album once the fade-in animations have ended.
     */
    final void startScrollText() {
        songTitleView.setSelected(true);
        artistView.setSelected(true);
        albumView.setSelected(true);
    }

    //được gọi khi hoạt động trở nên hữu hình cho người dùng
    @Override
    protected void onStart() {
        super.onStart();

    }


}
