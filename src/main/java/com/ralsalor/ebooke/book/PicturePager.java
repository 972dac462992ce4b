/*
 * Shows one zoomable image per page in a swipeable pager and reports page changes, taps and long
 * presses to optional listeners. ImagePagerAdapter builds a PhotoView for each page, loads its
 * Picture with Glide, and remembers the primary view for getCurrentPhoto. A page change is
 * reported with its PageInfo from three places: swiping (through PicturePageChangeListener),
 * setCurrentPage, and the first non-empty setDataList. The shared currentPosition field suppresses
 * a repeat report when the selected page already equals it.
 */
package com.ralsalor.ebooke.book;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralsalor.aapi.entity.PageInfo;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Logs;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PicturePager extends ViewPager {
    private Context context;
    /**
     * -1 means no page has been selected yet. setDataList checks this before reporting page 0.
     */
    private int currentPosition = -1;

    private ImagePagerAdapter pagerAdapter;
    private PicturePageListener pagerListener;
    private PictureTapListener tapListener;

    public PicturePager(Context _context) {
        super(_context);
        setContentView(_context, null);
    }

    public PicturePager(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        setContentView(_context, attrs);
    }

    protected void setContentView(Context _context, AttributeSet attrs) {
        context = _context;
        pagerAdapter = new ImagePagerAdapter(_context);
        setAdapter(pagerAdapter);

        addOnPageChangeListener(new PicturePageChangeListener());
    }

    public void setPagerListener(PicturePageListener listener) {
        this.pagerListener = listener;
    }

    public void setTapListener(PictureTapListener listener) {
        this.tapListener = listener;
    }

    public void setDataList(List<PageInfo> list) {
        pagerAdapter.setDataList(list);

        // The list must be non-null. For example, a first call with 10 pages reports page 0 but
        // leaves currentPosition at -1, so later non-empty lists report page 0 again until a page
        // is selected.
        if (currentPosition == -1 && list.size() > 0) {
            notifyPageChanged(0);
        }
    }

    public void setCurrentPage(int position) {
        // currentPosition is set before setCurrentItem. If setCurrentItem triggers onPageSelected
        // for this position, that call sees an equal position and returns, so the notification
        // below is the only one.
        this.currentPosition = position;
        this.setCurrentItem(position);
        // Reports even when the position is unchanged.
        notifyPageChanged(position);
    }

    public PhotoView getCurrentPhoto() {
        return pagerAdapter.getPrimaryItem();
    }

    private void notifyPageChanged(int position) {
        Logs.debug(position);
        if (pagerListener != null) {
            // Looks up the page only when a listener is set. The position must lie within the data
            // list, or List.get throws IndexOutOfBoundsException.
            PageInfo entity = pagerAdapter.getInfo(position);
            pagerListener.onPageChanged(position, entity);
        }
    }

    private void notifyPictureTap(int position, PhotoView photoView) {
        if (tapListener != null) {
            tapListener.onTap(photoView, position);
        }
    }

    /**
     * A long press reports through the same onTap callback as a tap. It returns false, so the long
     * click is not marked as consumed.
     */
    private boolean notifyPictureLongClick(int position, PhotoView photoView) {
        if (tapListener != null) {
            tapListener.onTap(photoView, position);
        }
        return false;
    }


    private void notifyPictureLoad(int position) {

    }

    class PicturePageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Skips positions already reported, such as the one setCurrentPage has just set.
            if (currentPosition == position) return;
            currentPosition = position;
            notifyPageChanged(position);
        }

    }


    public class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        /**
         * Starts empty, so getCount is 0 before any data. setDataList keeps the caller's list
         * reference instead of a copy.
         */
        private List<PageInfo> dataList = new ArrayList<>();
        private PhotoView mCurrentView;

        public ImagePagerAdapter(Context _context) {
            context = _context;
        }

        public void setDataList(List<PageInfo> list) {
            dataList = list;
            notifyDataSetChanged();
        }

        public PhotoView getPrimaryItem() {
            return mCurrentView;
        }

        public PageInfo getInfo(int position) {
            return dataList.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageInfo entity = dataList.get(position);

            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each lambda captures its page's position, so callbacks report the page this view was
            // built for.
            photoView.setOnPhotoTapListener((view, x, y) -> notifyPictureTap(position, photoView));
            photoView.setOnLongClickListener((view) -> notifyPictureLongClick(position, photoView));
            // The PhotoView itself is the key object returned, which is why isViewFromObject
            // compares by identity.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);
            loadPhoto(photoView, entity, position);
            return photoView;
        }

        private void loadPhoto(PhotoView photoView, final PageInfo entity, final int position) {
            if (photoView == null) return;
            // An empty Picture leaves the view blank, with no placeholder.
            if (TextUtils.isEmpty(entity.Picture)) return;
            // RESOURCE caches the decoded resource on disk. A failed load shows the placeholder
            // drawable.
            Glide.with(context)
                    .load(entity.Picture).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.placeholder).into(photoView);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page being shown, so getCurrentPhoto returns the
            // visible PhotoView, or null before the first call.
            mCurrentView = (PhotoView) object;
        }
    }

    public interface PicturePageListener {
        void onPageChanged(int position, PageInfo entity);
    }

    public interface PictureTapListener {
        void onTap(View view, int position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the superclass is printed and swallowed, and false is
        // returned, so the event is not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }
}
