/*
 * Compound view that plays a list of Music items through one MediaPlayer, with a title, elapsed
 * and total times, a seek bar, and play/pause, previous and next buttons. currentPosition indexes
 * musicList; playNext, playPrevious, playThis, start and removeItemById move it, and play() loads
 * the track at that index by resetting the player and preparing it asynchronously. Once prepared
 * the track starts and a Handler loop refreshes the seek bar and elapsed time every second; at the
 * end of a track the next one plays, wrapping to the first. stop() resets the player, ends the
 * loop and clears isStarted, and runs when the view leaves its window.
 */
package com.ralsalor.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsalor.widget.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MusicPlayerView extends LinearLayout {
    /**
     * Delay in milliseconds between progress refreshes.
     */
    private static final int INTERVAL_TIME = 1000;

    protected TextView musicTitleText;
    protected TextView musicTotal;
    protected TextView musicTimeText;
    protected SeekBar musicSeekBar;
    protected ImageButton pauseButton;
    protected ImageButton previousButton;
    protected ImageButton nextButton;
    /**
     * One player serves every track; play() resets it rather than creating a new one.
     */
    protected final MediaPlayer mediaPlayer = new MediaPlayer();
    protected MusicPlayerListener musicPlayerListener;
    protected List<Music> musicList = new ArrayList<>();
    /**
     * Set once play() reaches a valid index and cleared by stop(); playOrPause uses it to decide
     * between starting from track 0 and pausing or resuming.
     */
    protected boolean isStarted = false;

    /**
     * Index into musicList of the current track; -1 before anything has played.
     */
    private int currentPosition = -1;

    /**
     * Built with no Looper argument, so it runs on the thread that creates the view. Each tick
     * reads the player position, updates bar and label, and posts the next tick; an exception
     * skips that post and so ends the loop.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                int current = mediaPlayer.getCurrentPosition();
                musicSeekBar.setProgress(current);
                musicTimeText.setText(formatTime(current));
                //循环
                updateProgress();
            } catch (Exception e) {
                //ignore
            }
            return true;
        }
    });

    public MusicPlayerView(Context context) {
        super(context);
        initContentView();
    }

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView();
    }

    protected void initContentView() {
        // Inflated with no parent, so the layout root's own layout params are ignored before it is
        // added as this view's child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.media_music_player_view, null);
        addView(view);
        nextButton = view.findViewById(R.id.nextButton);
        previousButton = view.findViewById(R.id.previousButton);
        pauseButton = view.findViewById(R.id.pauseButton);
        musicTotal = view.findViewById(R.id.musicTotal);
        musicTimeText = view.findViewById(R.id.musicTimeText);
        musicSeekBar = view.findViewById(R.id.musicSeekBar);
        musicTitleText = view.findViewById(R.id.musicTitleText);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playNext();
            }
        });
        previousButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playPrevious();
            }
        });
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        musicSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
        // Controls stay disabled until addMusicList makes the playlist non-empty.
        enableButtons(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback and the progress loop before the view is torn down.
        stop();
        super.onDetachedFromWindow();
    }

    protected void enableButtons(boolean enabled) {
        nextButton.setEnabled(enabled);
        previousButton.setEnabled(enabled);
        pauseButton.setEnabled(enabled);
    }

    public void setListener(MusicPlayerListener listener) {
        this.musicPlayerListener = listener;
    }

    /**
     * Appends rather than replaces; a null list is ignored, yet buttons still get enabled if
     * earlier tracks exist.
     */
    public void addMusicList(List<Music> list) {
        if (list != null) {
            musicList.addAll(list);
        }
        if (musicList.size() > 0) {
            enableButtons(true);
        }
    }

    /**
     * Keeps currentPosition on the same track after removal. Example: playing index 2 of
     * [A,B,C,D], removing C sets it to 1 and playNext moves to 2, which is now D; removing A
     * instead just shifts it to 1. If the removed track is current but paused, the index is left
     * as it is.
     */
    public void removeItemById(String id) {
        Music item = getById(id);
        if (item == null) {
            return;
        }
        int pos = musicList.indexOf(item);
        musicList.remove(item);
        if (currentPosition > pos) {
            --currentPosition;
        } else if (currentPosition == pos && mediaPlayer.isPlaying()) {
            --currentPosition;
            playNext();
        }
    }

    /**
     * Returns the first track whose Id matches ignoring case, or null when none does.
     */
    public Music getById(String id) {
        for (Music item : musicList) {
            if (item.Id.equalsIgnoreCase(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Playback and currentPosition are left as they are; only the list and the buttons change.
     */
    public void clearPlayList() {
        enableButtons(false);
        this.musicList.clear();
    }

    /**
     * Always begins from the first track; an empty list does nothing.
     */
    public void start() {
        if (musicList.size() > 0) {
            currentPosition = 0;
            play();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // Cleared first so the next playOrPause goes through start() from track 0.
                // reset, not release, keeps the one player usable for the next play(); the
                // progress loop ends with it.
                isStarted = false;
                mHandler.removeCallbacksAndMessages(null);
                mediaPlayer.reset();
                // Puts the play icon back, blanks the title and shows 00:00 for both times.
                setStop();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Three cases: not started goes through start() from track 0, playing pauses, otherwise the
     * paused player resumes.
     */
    public void playOrPause() {
        if (!isStarted) {
            start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setPause();
        } else {
            mediaPlayer.start();
            setPlaying();
        }
    }

    /**
     * Tapping the current index toggles play and pause; another valid index jumps to it; an
     * out-of-range index is ignored.
     */
    public void playThis(int position) {
        if (position == currentPosition) {
            playOrPause();
        } else if (position >= 0 && position <= musicList.size() - 1) {
            currentPosition = position;
            play();
        }
    }

    private void setPlaying() {
        pauseButton.setImageResource(R.drawable.ic_pause_circle_outline_green_24dp);
    }

    private void setPause() {
        pauseButton.setImageResource(R.drawable.ic_play_circle_outline_green_24dp);
    }

    private void setStop() {
        pauseButton.setImageResource(R.drawable.ic_play_circle_outline_green_24dp);
        musicTitleText.setText("");
        musicTotal.setText(formatTime(0));
        musicTimeText.setText(formatTime(0));
    }

    /**
     * Wraps to the first track after the last; e.g. with 3 tracks, index 2 goes to 0, and -1 goes
     * to 0.
     */
    public void playNext() {
        if (currentPosition >= musicList.size() - 1) {
            currentPosition = 0;
        } else {
            currentPosition++;
        }
        play();
    }

    /**
     * Clamps at the first track instead of wrapping, so from index 0 the first track restarts.
     */
    public void playPrevious() {
        if (currentPosition < 1) {
            currentPosition = 0;
        } else {
            currentPosition--;
        }
        play();
    }

    /**
     * Returns null for an index outside the list or a track with an empty Url, which makes play()
     * stop instead of loading nothing.
     */
    private Music getMusicInfo(int position) {
        if (position < 0 || position > musicList.size() - 1) {
            return null;
        }
        Music music = musicList.get(currentPosition);
        if (music == null || TextUtils.isEmpty(music.Url)) {
            return null;
        }
        return music;
    }

    /**
     * Validates the index, marks the view started, notifies the listener, then loads the track; an
     * invalid index or track calls stop(), which clears isStarted again.
     */
    public void play() {
        try {
            if (this.currentPosition > musicList.size() - 1 || this.currentPosition < 0) {
                stop();
                return;
            }
            isStarted = true;
            final Music music = getMusicInfo(currentPosition);
            if (music == null) {
                stop();
                return;
            }
            setPlaying();
            if (musicPlayerListener != null) {
                // The listener hears about the track before it is prepared, not when sound starts.
                musicPlayerListener.onPlaying(music);
            }
            try {
                // setDataSource is only accepted in the player's idle state, which reset()
                // restores from any earlier track.
                mediaPlayer.reset();
            } catch (Exception ignore) {
            }
            mediaPlayer.setDataSource(music.Url);
            // Returns at once; the track starts later in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    mp.start();
                    musicSeekBar.setProgress(0);
                    // The bar's maximum is the duration in milliseconds, so progress values are
                    // playback positions.
                    musicSeekBar.setMax(mp.getDuration());
                    musicTotal.setText(formatTime(mp.getDuration()));
                    musicTitleText.setText(music.Title);
                    // Starts the refresh loop, one tick every INTERVAL_TIME ms.
                    updateProgress();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Auto-advances when a track ends, wrapping back to the first after the last.
                    playNext();
                }
            });
        } catch (IOException e) {
            // A data-source failure is only logged; the play icon and listener call already made
            // stay in place.
            e.printStackTrace();
        }
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the thumb is released; the progress is a position in milliseconds
            // because max is the duration.
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Formats milliseconds as minutes and seconds in UTC so the device time zone adds no offset;
     * e.g. 83000 gives 01:23, and 3661000 gives 01:01 because hours are dropped.
     */
    private String formatTime(int length) {
        Date date = new Date(length);
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Posts one message to be handled after INTERVAL_TIME; each handled message posts the next.
     */
    private void updateProgress() {
        Message msg = Message.obtain();
        msg.arg1 = mediaPlayer.getCurrentPosition();
        mHandler.sendMessageDelayed(msg, INTERVAL_TIME);
    }

    /**
     * Callback run by play() with each track it is about to load.
     */
    public static interface MusicPlayerListener {
        public void onPlaying(Music music);
    }
}
