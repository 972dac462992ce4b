/*
 * Shows the picked photos in a grid behind a leading add tile and gathers new ones from the camera
 * or a gallery picker. Tapping the add tile opens a bottom popup whose buttons call
 * startCameraActivity or startGalleryActivity. These only build intents and hand them to the
 * PhotoPickerListener, which has to launch them. The host then passes the returned data to
 * handleAlbumResult or handleCameraResult, which append paths to the inner adapter. The camera
 * path keeps its target file in mCameraFile between the two calls, so handleCameraResult only
 * works after startCameraActivity.
 */
package com.ralsalor.widget.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.R;
import com.ralsalor.widget.util.AttributeUtil;
import com.ralsalor.widget.util.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickMultiView extends GridView {

    /**
     * Upper limit on photos, not counting the add tile. The maxSelectedCount attribute overrides
     * it, and it is only checked when the camera or gallery is opened.
     */
    protected int mMaxSelectedCount = 3;
    /**
     * Built on first use in popupSelectWindow and reused for later openings.
     */
    protected PopupWindow mPopupWindow = null;
    /**
     * Output file handed to the camera intent and kept so handleCameraResult can compress and add
     * it; it stays null until a capture has been started.
     */
    protected File mCameraFile;
    protected PhotoPickAdapter mGridAdapter;

    protected PhotoPickerListener mListener;

    public PhotoPickMultiView(Context context) {
        super(context);
        initContentView(context, null);
    }

    public PhotoPickMultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context, attrs);
    }

    public PhotoPickMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context, attrs);
    }

    protected void initContentView(Context context, AttributeSet attrs) {

        AttributeUtil util = new AttributeUtil(context, attrs, R.styleable.PhotoPickMultiView);
        mMaxSelectedCount = util.getInteger(R.styleable.PhotoPickMultiView_maxSelectedCount, mMaxSelectedCount);
        mGridAdapter = new PhotoPickAdapter(this.getContext(), R.layout.media_photo_grid_item);
        setAdapter(mGridAdapter);
    }

    public void setListener(PhotoPickerListener listener) {
        this.mListener = listener;
    }

    /**
     * Changes only the limit used by later camera and gallery checks; photos already in the grid
     * are kept even if they exceed it.
     */
    public void setMaxSelectedCount(int count) {
        mMaxSelectedCount = count;
    }

    public void addSeletedItem(String photo) {
        mGridAdapter.addItem(photo);
    }

    public void addSeletedItems(List<String> items) {
        mGridAdapter.addItems(items);
    }

    /**
     * Returns a new list of photo paths without the add-tile marker, so changing it does not touch
     * the grid.
     */
    public List<String> getSelectItems() {
        return mGridAdapter.getAllItems();
    }

    /**
     * Clears every photo but puts the add tile back, so the grid is never left without it.
     */
    public void removeAllItems() {
        mGridAdapter.removeAllItems();
    }

    /**
     * Needs a listener because the popup's buttons only hand intents to it; without one, a message
     * is shown instead.
     */
    protected void popupSelectWindow() {

        if (mListener == null) {
            showDialog("未设置相册选择事件监听者");
            return;
        }
        // The popup is created once; later calls just show it again.
        if (mPopupWindow == null) {
            View contentView =  LayoutInflater.from(getContext()).inflate(R.layout.media_photo_popup, null);
            mPopupWindow = new PopupWindow(getContext());
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // An empty background, combined with focusable and outside-touchable, lets a touch
            // outside the popup dismiss it.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setContentView(contentView);
            // Tapping the popup's own area outside its buttons also closes it.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
            Button btnCamera = contentView.findViewById(R.id.cameraButton);
            btnCamera.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    startCameraActivity();
                }
            });
            Button btnPhoto = contentView.findViewById(R.id.photoButton);
            btnPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                    startGalleryActivity();
                }
            });
            Button btnCancel = contentView.findViewById(R.id.cancelButton);
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
        }
        // Shown at the bottom of the window that holds this grid.
        mPopupWindow.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    public void startGalleryActivity() {

        try {

            // The adapter count includes the add tile, so the room left is the max minus the
            // photos. With a max of 3 and two photos the count is 3, and the picker is told 3 - 3
            // + 1 = 1.
            int maxSelectedCount = mMaxSelectedCount - mGridAdapter.getCount() + 1;
            Intent intent = PhotoPickActivity.createIntent(this.getContext(), maxSelectedCount);

            // If no activity can handle the picker intent, a message is shown and the listener is
            // not called.
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                showDialog("无法打开相册活动");
                return;
            }

            mListener.onOpenGallery(intent);

        } catch (Exception ex) {
            // Any failure while building the intent is shown as a message; an exception with an
            // empty or null message shows nothing, since showDialog drops empty text.
            showDialog(ex.getMessage());
        }
    }

    public void startCameraActivity() {

        try {

            if (mListener == null) {
                showDialog("未设置相册选择事件监听者,无法打开拍照活动");
                return;
            }
            // The adapter count includes the placeholder, as in startGalleryActivity.
            if (mGridAdapter.getCount() > mMaxSelectedCount) {
                // Reached when the photos already fill the limit. With a max of 3, three photos
                // give a count of 4, which is above 3; two photos give 3 and pass.
                showDialog(String.format("最多可以添加 %1$d 张图片", mMaxSelectedCount));
                return;
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                showDialog(R.string.msg_no_camera);
                return;
            }
            // The file is created before launching so the camera writes into it and
            // handleCameraResult can find it later.
            mCameraFile = PhotoUtils.createCacheImageFile(getContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.getFileUri(this.getContext(), mCameraFile));
            mListener.onOpenCamera(intent);
        } catch (Exception ex) {
            showDialog(ex.getMessage());
        }
    }

    public void startPhotoViewActivity(ArrayList<String> allItems, int index) {

        if (mListener == null)
            return;
        // An empty list means there is nothing to view, so the listener is not called.
        if (allItems.size() == 0)
            return;
        mListener.onOpenPhoto(allItems, index);
    }

    public List<String> handleAlbumResult(Intent data) {
        List<String> photos = PhotoPickActivity.getResult(data);
        // A null result becomes an empty list, so neither the caller nor the adapter sees null.
        photos = photos == null ? new ArrayList<String>() : photos;
        mGridAdapter.addItems(photos);
        return photos;
    }

    public String handleCameraResult(Intent data) {
        // Returns an empty string when no capture was started; the intent data is not read, since
        // the photo is taken from mCameraFile.
        if (mCameraFile == null)
            return "";
        // The compressed copy, not the raw capture, is what gets added and returned.
        File file = PhotoUtils.compressImage(getContext(), mCameraFile, 360, 640);
        mGridAdapter.addItem(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    public void showDialog(String message) {

        // Empty or null messages are dropped, which also silences exceptions without a message.
        if (TextUtils.isEmpty(message))
            return;
        Dialoger.alert(this.getContext(), message);
    }

    /**
     * Takes a string resource id, as used for the no-camera message.
     */
    public void showDialog(Integer message) {
        Dialoger.alert(this.getContext(), message.intValue());
    }

    /**
     * Backs the grid with a list whose first entry is the PHOTO_PICKER_ITEM marker standing for
     * the add tile. Photos are appended after it, which is why a photo at adapter position p is
     * index p - 1 in getAllItems.
     */
    class PhotoPickAdapter extends BaseAdapter {
        /**
         * Any entry equal to this string is drawn as the add tile and left out of getAllItems.
         */
        public static final String PHOTO_PICKER_ITEM = "PHOTO_PICKER_ITEM";
        protected List<String> mImageList = new ArrayList<>();
        protected int mLayoutId;
        protected Context mContext;

        public PhotoPickAdapter(Context context, Integer layoutRes) {
            mLayoutId = layoutRes;
            mContext = context;
            mImageList.add(PHOTO_PICKER_ITEM);

        }

        public void addItem(String item) {
            // Appends after the marker and redraws; no limit or duplicate check happens here.
            mImageList.add(item);
            notifyDataSetChanged();
        }

        public void addItems(List<String> items) {
            mImageList.addAll(items);
            notifyDataSetChanged();
        }

        public ArrayList<String> getAllItems() {
            ArrayList<String> items = new ArrayList<>();
            for (String item : mImageList) {
                if (!item.equals(PHOTO_PICKER_ITEM)) {
                    items.add(item);
                }
            }
            return items;
        }

        public void removeAllItems() {
            mImageList.clear();
            mImageList.add(PHOTO_PICKER_ITEM);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public String getItem(int i) {
            return mImageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are just positions, so they shift when an entry is removed.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A fresh item view is inflated for every position; the recycled view passed in is not
            // reused.
            view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

            String photo = mImageList.get(position);
            // The marker gets the add icon and hides its remove button, so the add tile cannot be
            // deleted from the grid.
            if (photo.equals(PHOTO_PICKER_ITEM)) {
                viewHolder.imageView.setImageResource(R.drawable.img_add);
                viewHolder.imageRemove.setVisibility(View.GONE);
            } else {
                Glide.with(mContext).load(photo).centerCrop().into(viewHolder.imageView);
            }

            // position is captured when the view is built; the click looks up the entry at that
            // position again at click time.
            viewHolder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        if (mImageList.get(position).equals(PHOTO_PICKER_ITEM)) {
                            popupSelectWindow();
                        } else {
                            // Position 0 is the marker, so subtracting 1 maps to the same photo in
                            // the marker-free list: tapping position 2 in [marker, a, b] opens
                            // index 1, photo b.
                            startPhotoViewActivity(getAllItems(), position - 1);
                        }
                    }
                }
            });
            viewHolder.imageRemove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by value, so the first entry equal to this path is dropped; with
                    // duplicate paths, the earliest copy goes.
                    String item = mImageList.get(position);
                    if (!TextUtils.isEmpty(item)){
                        mImageList.remove(item);
                        notifyDataSetChanged();
                    }
                }
            });
            return view;
        }

        class ViewHolder {

            ImageView imageView;
            ImageView imageRemove;

            public ViewHolder(View view) {
                imageView = view.findViewById(R.id.imageView);
                imageRemove = view.findViewById(R.id.imageRemove);
            }
        }
    }
}
