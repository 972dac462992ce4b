/*
 * Shows the tracks returned by MusicUtil in a vertical list with one checkbox each, lets the user
 * tick up to a limit, and hands back the chosen tracks' Url strings as the activity result. A
 * caller builds the launch intent with createIntent and reads the reply with getResult. onCreate
 * reads the limit, wires the back and commit buttons, then loadData fills mMusicLists and attaches
 * the adapter. A checkbox click goes through the adapter, which enforces the limit with its own
 * counter, to onMusicClick, which toggles the Url in mSelectList and refreshes the commit button.
 * mSelectList is shared: the adapter reads it to draw checkboxes and returnData sends it back.
 */
package com.ralsalor.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.widget.R;
import com.ralsalor.widget.util.MusicUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicPickActivity extends AppCompatActivity {
    /**
     * Intent extra key for the selection limit; onCreate reads it with a default of 3 when it is
     * absent.
     */
    public static final String param_max_num = "max_num";
    /**
     * Extra key under which the selected Url list travels back; returnData writes it and getResult
     * reads it.
     */
    public static final String result_key = "picker_result";

    /**
     * The result is delivered only to a caller that starts this intent for a result.
     */
    public static Intent createIntent(Context context, int maxNum) {
        Intent intent = new Intent(context, MusicPickActivity.class);
        intent.putExtra(param_max_num, maxNum);
        return intent;
    }

    private RecyclerView recyclerView;

    private Button mCommitBtn;

    /**
     * The same list instance becomes the adapter's data, so an adapter position indexes this list
     * too, as onMusicClick relies on.
     */
    private List<Music> mMusicLists = new ArrayList<>();

    /**
     * Urls of the ticked tracks in click order; two tracks sharing one Url would share one entry
     * here.
     */
    private ArrayList<String> mSelectList = new ArrayList<>();

    private MusicListAdapter mMusicListAdapter;

    private ImageView mBackBtn;

    private int mMaxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_music_pick_activity);
        // Falls back to a limit of 3 when the caller passed no extra.
        mMaxSelectNum = getIntent().getIntExtra(param_max_num, 3);

        recyclerView = findViewById(R.id.recyclerView);
        mCommitBtn = findViewById(R.id.commitButton);
        mBackBtn = findViewById(R.id.backButton);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicPickActivity.this.finish();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        // Runs after the views are found, because loadData attaches the adapter to recyclerView.
        loadData();
    }

    protected void loadData() {
        // The list is filled before the adapter exists, so the first layout already shows every
        // track without a notify call.
        mMusicLists.addAll(MusicUtil.getMusic(this));
        mMusicListAdapter = new MusicListAdapter(this, R.layout.media_music_pick_item);
        mMusicListAdapter.setDataList(mMusicLists);
        mMusicListAdapter.setMaxNum(mMaxSelectNum);
        recyclerView.setAdapter(mMusicListAdapter);
    }

    /**
     * Sends back whatever is in mSelectList with RESULT_OK; the back button finishes without
     * setResult, so the caller then gets the default canceled result.
     */
    protected void returnData() {
        Intent data = new Intent();
        data.putStringArrayListExtra(result_key, mSelectList);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Returns null for a null intent, and otherwise the stored list, which is itself null if the
     * extra is absent.
     */
    public static List<String> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        return data.getStringArrayListExtra(result_key);
    }

    /**
     * Binds each track's title and checkbox and counts ticks in mSelectNum to keep the selection
     * within mMaxNum.
     */
    class MusicListAdapter extends RecyclerView.Adapter<MusicViewHolder> {

        private List<Music> mDataList = new ArrayList<>();

        private Activity mContext;

        private int mLayoutId = 0;

        /**
         * Limit of 1 until setMaxNum is called; loadData always sets it before attaching the
         * adapter.
         */
        private int mMaxNum = 1;

        /**
         * Kept in step with mSelectList only because every accepted click both changes this count
         * and calls onMusicClick.
         */
        private int mSelectNum = 0;

        public MusicListAdapter(Activity context, int layoutId) {
            this.mContext = context;
            this.mLayoutId = layoutId;
        }

        public void setDataList(List<Music> dataList) {
            // Stores the reference rather than a copy and does not notify, so it must be called
            // before the adapter is attached.
            this.mDataList = dataList;
        }

        public void setMaxNum(int maxNum) {
            this.mMaxNum = maxNum;
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            return new MusicViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final MusicViewHolder holder, final int position) {
            final Music music = mDataList.get(position);
            holder.titleView.setText(music.Title);
            // Recomputed from mSelectList on each bind because rows are recycled; otherwise a
            // reused row would show the tick of the track it last displayed.
            holder.checkBoxView.setChecked(mSelectList.contains(music.Url));
            // A new listener replaces the previous one on each bind, capturing this row's
            // position.
            holder.checkBoxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox flips its own state before the click listener runs, so unchecked
                    // here means the user just cleared it.
                    if (!holder.checkBoxView.isChecked()) {
                        mSelectNum--;
                        onMusicClick(v,position);
                    }  else if (mSelectNum < mMaxNum) {
                        mSelectNum++;
                        onMusicClick(v,position);
                    } else {
                        // limit reached: undo the check so the box matches the selection
                        holder.checkBoxView.setChecked(false);
                        // The toast message includes the limit through the %1$d placeholder.
                        showToast(String.format("最多可以选择 %1$d 个,请重新选择", mMaxNum));
                    }
                }
            });
        }
    }

    /**
     * Caches the title and checkbox views of one row so binding does not look them up again.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CheckBox checkBoxView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.titleTextView);
            this.checkBoxView = itemView.findViewById(R.id.checkbox1);
        }
    }

    /**
     * Toggles the clicked track's Url, then shows the commit button only while at least one is
     * chosen, labelled with count over limit; e.g. 2 chosen with limit 3 gives "确定(2/3)".
     */
    public void onMusicClick(View sender, int position) {
        Music music = mMusicLists.get(position);
        if (mSelectList.contains(music.Url)) {
            // remove(Object) drops the first entry equal to this Url.
            mSelectList.remove(music.Url);
        } else {
            mSelectList.add(music.Url);
        }
        if (mSelectList.size() > 0) {
            mCommitBtn.setVisibility(View.VISIBLE);
        } else {
            mCommitBtn.setVisibility(View.INVISIBLE);
        }
        mCommitBtn.setText(String.format("确定(%1$d/%2$d)",
                mSelectList.size(), mMaxSelectNum));
    }

    /**
     * Long-duration toast shown on this activity.
     */
    public void showToast(String tips) {
        Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
    }


}
