/*
 * A one-column refreshable list of sites for the company tab, filtered by a category index and a
 * search text held in two fields. searchData stores the filter, clears the adapter and loads from
 * skip 0. loadData asks SiteProvider.siteList and passes the reply to setData only if the filter
 * is still the one it asked for. The inner adapter keys rows by SiteName, so the favorite toggle
 * and the onRedBagFinish and onCouponFinish hooks find a row by name, change its counters or flag
 * and redraw.
 */
package com.ralsalor.ebooke.company;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsalor.aapi.entity.SiteInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.SiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class CompanyListView extends RefreshGridView<SiteInfo>
{
    /**
     * Current filter: 0 and the empty string until searchData first sets them. The loadData
     * callback compares against these to spot replies for an old filter.
     */
    int category =0;
    String search = "";
    SiteProvider siteProvider;

    public CompanyListView(Context context)
    {
        super(context);
    }

    public CompanyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs)
    {
        super.setContentView(context, attrs);
        // Created with the view; both loadData and the favorite click use this one provider.
        siteProvider = AlbumFactory.getSiteProvider(context);
    }

    @Override
    protected void loadData(int skip)
    {
        // On a non-zero code only the message is shown and the list keeps what it had. A reply for
        // a tab or search the user has since left is dropped.
        int askedCategory = category;
        String askedSearch = search;
        // skip goes straight to siteList. searchData passes 0 right after clearing the adapter, so
        // that reply fills an empty list.
        siteProvider.siteList(category,search, skip, (code, message, data) ->
        {
            if(askedCategory != category || !askedSearch.equals(search))
            {
                return;
            }
            if(code!=0)
            {
                Dialoger.alert(getContext(),message);
            }
            else
            {
                setData(data);
            }
        });
    }

    public void searchData(int category,String search)
    {
        this.category = category;
        this.search = search;
        // Clearing before the load keeps rows of the old filter from showing while the new request
        // is in flight.
        listAdapter.clear();
        loadData(0);
    }

    @Override
    protected RecyclerAdapter<SiteInfo> getDataAdapter()
    {
        return new CompanyListAdapter(context);
    }

    @Override
    protected int getSpanCount()
    {
        return 1;
    }

    class CompanyListAdapter extends RecyclerAdapter<SiteInfo>
    {
        public CompanyListAdapter(Context context)
        {
            super(context);
        }

        @Override
        public String getItemId(SiteInfo siteInfo)
        {
            // Site names serve as row ids, so getItemById and removeItemById resolve a site by its
            // name.
            return siteInfo.SiteName;
        }

        @Override
        public Integer getItemLayout()
        {
            return R.layout.company_item;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position)
        {
            SiteInfo siteInfo = mDataList.get(position);
            setText(holder.titleTextView,siteInfo.SiteTitle);
            setText(holder.summaryTextView,siteInfo.Summary);
            setImage(holder.imageView,siteInfo.AppLogo);

            // The award badge shows while reads are below the page count. For example,
            // AwardPageCount 5 with ReadCount 3 shows it, and two increaseRead calls bring
            // ReadCount to 5 and hide it.
            if(siteInfo.AwardEnabled && siteInfo.ReadCount<siteInfo.AwardPageCount)
            {
                setVisible(holder.imageView5,View.VISIBLE);
            }
            else
            {
                setVisible(holder.imageView5,View.GONE);
            }
            // Same rule for coupons: TakeCount 1 of CouponCount 2 shows the badge, and one
            // increaseCoupon call raises TakeCount to 2 and hides it.
            if(siteInfo.CouponEnabled && siteInfo.TakeCount<siteInfo.CouponCount)
            {
                setVisible(holder.imageView4,View.VISIBLE);
            }
            else
            {
                setVisible(holder.imageView4,View.GONE);
            }

            if(siteInfo.IsFavorite)
            {
                setDrawableColor(holder.imageView2,"#e87a22");
            }
            else
            {
                setDrawableColor(holder.imageView2,"#888888");
            }
        }

        @Override
        public void onLayout_Click(View sender, int position, RecyclerHolder holder)
        {
            SiteInfo siteInfo = mDataList.get(position);
            mContext.startActivity(SiteBookActivity.createIntent(mContext,siteInfo.SiteName));
        }

        @Override
        public void onImageView1_Click(View sender, int position, RecyclerHolder holder)
        {
            SiteInfo siteInfo = mDataList.get(position);
            mContext.startActivity(CompanyShareActivity.createIntent(mContext,siteInfo.SiteName));
        }

        @Override
        public void onImageView2_Click(View sender,int position,RecyclerHolder holder)
        {
            SiteInfo siteInfo = mDataList.get(position);
            // The icon stays disabled until the reply arrives, success or failure, so repeated
            // taps cannot send overlapping favorite requests from this row.
            sender.setEnabled(false);
            siteProvider.siteFavorite(siteInfo.SiteName,(code,message,data)->
            {
                sender.setEnabled(true);
                if(code != 0)
                {
                    Dialoger.alert(CompanyListView.this.getContext(),message);
                }
                else
                {
                    // In the favorites category an unfavorited site leaves the list
                    if(category==2)
                    {
                        removeItemById(siteInfo.SiteName);
                    }
                    else
                    {
                        setIsFavorite(siteInfo.SiteName);
                    }
                }
            });
        }

        /**
         * Flips IsFavorite rather than setting it, so each successful call alternates the tint
         * between orange and gray; a name not in the list is ignored.
         */
        public void setIsFavorite(String siteName)
        {
            SiteInfo siteInfo = getItemById(siteName);
            if(siteInfo!=null)
            {
                siteInfo.IsFavorite = !siteInfo.IsFavorite;
                notifyDataSetChanged();
            }
        }

        /**
         * A broadcast for a site not in the current list finds no item and changes nothing.
         */
        public void increaseRead(String siteName)
        {
            SiteInfo siteInfo = getItemById(siteName);
            if(siteInfo!=null)
            {
                siteInfo.ReadCount = siteInfo.ReadCount+1;
                notifyDataSetChanged();
            }
        }

        public void increaseCoupon(String siteName)
        {
            SiteInfo siteInfo = getItemById(siteName);
            if(siteInfo!=null)
            {
                siteInfo.TakeCount = siteInfo.TakeCount+1;
                notifyDataSetChanged();
            }
        }
    }

    public void onRedBagFinish(String siteName)
    {
        // The cast relies on listAdapter being the CompanyListAdapter that getDataAdapter creates
        // for this view.
        CompanyListAdapter adapter = (CompanyListAdapter)listAdapter;
        adapter.increaseRead(siteName);
    }

    public void onCouponFinish(String siteName)
    {
        CompanyListAdapter adapter = (CompanyListAdapter)listAdapter;
        adapter.increaseCoupon(siteName);
    }
}
