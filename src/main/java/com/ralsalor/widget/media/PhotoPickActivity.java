/*
 * Shows the images returned by PhotoUtils in a three-column grid, lets the user tap up to a limit
 * of them, and returns the chosen file paths as the activity result. createIntent carries the
 * limit in and getResult reads the path list out. Selection lives on each Photo's IsSelected flag:
 * AlbumAdapter.selectItem flips it, keeps a running count against the limit, rebinds the grid and
 * updates the activity's commit button. returnData asks the adapter to collect the selected paths.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsalor.widget.R;
import com.ralsalor.widget.util.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickActivity extends AppCompatActivity {
    /**
     * Same key strings as the music picker, so both pickers share one extra name for the limit and
     * one for the result.
     */
    public static final String param_max_num = "max_num";
    public static final String result_key = "picker_result";

    /**
     * The result is delivered only to a caller that starts this intent for a result.
     */
    public static Intent createIntent(Context context, int maxNum) {
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(param_max_num, maxNum);
        return intent;
    }

    private RecyclerView recyclerView;

    private Button mCommitBtn;

    /**
     * Handed to the adapter as its data list, so the Photo objects and their selection flags are
     * shared.
     */
    private List<Photo> mPhotoLists = new ArrayList<>();

    private AlbumAdapter mPhotoAdapter;

    private ImageView mBackBtn;

    private int mMaxSelectNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_photo_pick_activity);
        // Falls back to a limit of 3 when the caller passed no extra.
        mMaxSelectNum = getIntent().getIntExtra(param_max_num,3);

        recyclerView = findViewById(R.id.recyclerView);
        mCommitBtn = findViewById(R.id.commitButton);
        mBackBtn = findViewById(R.id.backButton);
        // Three columns, matching the division by 3 in the adapter's cell width.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickActivity.this.finish();
            }
        });

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        requestData();
    }

    protected void requestData() {
        // The list is filled before the adapter exists, so the first layout shows every image
        // without a notify call.
        mPhotoLists.addAll(PhotoUtils.getPhotos(getApplicationContext()));

        mPhotoAdapter = new AlbumAdapter(this, R.layout.media_photo_pick_item);
        mPhotoAdapter.setDataList(mPhotoLists);
        mPhotoAdapter.setMaxNum(mMaxSelectNum);
        recyclerView.setAdapter(mPhotoAdapter);
    }

    /**
     * Paths come back in grid order, not in the order they were tapped; the back button finishes
     * without a result, so the caller gets the default canceled one.
     */
    protected void returnData() {
        Intent data = new Intent();
        data.putStringArrayListExtra(result_key, mPhotoAdapter.getSelectedItems());
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Returns null for a null intent, and otherwise the stored list, which is itself null if the
     * extra is absent.
     */
    public static List<String> getResult(Intent data) {
        if(data==null) {
            return null;
        }
        return data.getStringArrayListExtra(result_key);
    }

    /**
     * Binds each image as a square grid cell and tracks selection on the Photo objects themselves,
     * so it survives row recycling.
     */
    class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PictureViewHolder> {
        private List<Photo> mDataList = new ArrayList<>();

        private Activity mContext;

        private int mLayoutId = 0;

        /**
         * Limit of 1 until setMaxNum is called; requestData always sets it before attaching the
         * adapter.
         */
        private int mMaxNum = 1;

        /**
         * Number of photos with IsSelected set through selectItem; compared with mMaxNum before a
         * new selection is allowed.
         */
        private int mSelectNum = 0;

        private int mWidth = 0;

        public AlbumAdapter(Activity context, int layoutId) {
            this.mContext = context;
            this.mLayoutId = layoutId;
            // Cell side in pixels: screen width minus 4dp, split three ways. Example: 1080 px wide
            // at density 3 gives 4dp = 12 px and (1080 - 12) / 3 = 356.
            this.mWidth = (getWidthInPx(context) - dip2px(mContext, 4)) / 3;
        }

        public void setDataList(List<Photo> dataList) {
            this.mDataList = dataList;
        }

        public void setMaxNum(int maxNum) {
            this.mMaxNum = maxNum;
        }

        @Override
        public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            return new AlbumAdapter.PictureViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final PictureViewHolder holder, final int position) {
            final Photo photo = mDataList.get(position);
            // Glide decodes at the cell size and centre-crops, so every cell is a mWidth-by-mWidth
            // square.
            Glide.with(mContext).load(photo.Path).override(mWidth, mWidth).centerCrop().into(holder.photoImageView);
            // A new listener replaces the previous one on each bind, capturing this row's Photo.
            holder.photoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(photo, holder, position);
                }
            });

            // Both branches set the check and mask state because holders are reused; without the
            // else a recycled cell would keep the previous photo's mark.
            if (photo.IsSelected) {
                holder.selectView.setSelected(true);
                holder.maskView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setSelected(false);
                holder.maskView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class PictureViewHolder extends RecyclerView.ViewHolder {
            public ImageView photoImageView;

            public ImageView selectView;

            public View maskView;

            public PictureViewHolder(View itemView) {
                super(itemView);
                this.photoImageView = itemView.findViewById(R.id.photoImage);
                this.selectView = itemView.findViewById(R.id.checkImage);
                this.maskView = itemView.findViewById(R.id.maskView);
            }
        }

        private void showToast(String tips) {
            Toast.makeText(mContext, tips, Toast.LENGTH_LONG).show();
        }

        /**
         * Toggles the photo if allowed and rebinds every row so marks refresh; at the limit only a
         * toast appears. The commit button is updated on every tap, rejected ones included; e.g.
         * limit 3 with 3 chosen, a fourth tap leaves the text at 3/3.
         */
        private void selectItem(final Photo photo, final PictureViewHolder holder, final int position) {
            if (photo.IsSelected) {
                photo.IsSelected = false;
                mSelectNum--;
                notifyDataSetChanged();
            } else if (mSelectNum < mMaxNum) {
                photo.IsSelected = true;
                mSelectNum++;
                notifyDataSetChanged();
            } else {
                // The toast message includes the limit through the %1$d placeholder.
                showToast(String.format("最多可以添加 %1$d 张图片,请重新选择", mMaxNum));
            }

            // The commit button is shown only while at least one photo is selected.
            if (mSelectNum > 0) {
                mCommitBtn.setVisibility(View.VISIBLE);
            } else {
                mCommitBtn.setVisibility(View.INVISIBLE);
            }

            mCommitBtn.setText(String.format("确定(%1$d/%2$d)",
                    mSelectNum, mMaxSelectNum));
        }

        /**
         * Builds a new list on each call by scanning all photos, so the paths follow grid order.
         */
        public ArrayList<String> getSelectedItems() {
            ArrayList<String> strings = new ArrayList<>();
            for (Photo photo : mDataList) {
                if (photo.IsSelected) {
                    strings.add(photo.Path);
                }
            }
            return strings;
        }
    }

    /**
     * Screen height in pixels from the display metrics.
     */
    public final int getHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public final int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to pixels by multiplying by density and rounding half up; e.g. 4dp at density
     * 2.75 is 11.0 + 0.5, truncated to 11.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
