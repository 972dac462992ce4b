/*
 * Wraps the AppCompat SearchView as an always-expanded search box with no plate background, 14sp
 * query text and its own close-button handling. Each constructor runs setContentView, which looks
 * up the library's close button and query field and configures them. The view registers itself as
 * its own query listener and forwards submit, change and clear events to the SearchChangeListener
 * set through setListener, which may be null.
 */
package com.ralsalor.widget.input;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.R;
import androidx.appcompat.widget.SearchView;

import java.lang.reflect.Field;

public class SearchText extends SearchView implements SearchView.OnQueryTextListener {

    protected SearchChangeListener searchListener;

    protected ImageView closeButton;

    protected EditText editText;

    public SearchText(Context context) {
        super(context);
        setContentView();
    }

    public SearchText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView();
    }

    public SearchText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView();
    }

    protected void setContentView() {
        // Both ids come from the AppCompat library's resources, the ones SearchView inflates, so
        // these lookups depend on that library's layout.
        closeButton = findViewById(R.id.search_close_btn);
        editText = findViewById(R.id.search_src_text);
        onActionViewExpanded();
        setCloseButton();
        setIconifiedByDefault(false);
        setIconified(false);
        requestFocusFromTouch();
        clearFocus();                   //移除焦点
        clearSearchBorder();
        setTextStyle();
        setOnQueryTextListener(this);
    }

    public void setListener(SearchChangeListener modifyListener) {
        searchListener = modifyListener;
    }

    /**
     * @title: 清除boder
     * @description: {
     * }
     * @return void
     */
    protected void clearSearchBorder() {
        try {
            // mSearchPlate is a private SearchView field read by reflection. If the field is
            // absent or inaccessible, the exception is printed and the default background stays.
            Field searchField = SearchView.class.getDeclaredField("mSearchPlate");
            searchField.setAccessible(true);
            View searchPlate = (View) searchField.get(this);
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return void
     * @title: 修改字体大小
     * @description:{
     * <p>
     * }
     */
    protected void setTextStyle() {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    }


    protected void setCloseButton() {
        // The new click listener replaces the one SearchView set on its close button, so clearing
        // runs through fireClearText instead of the library's handler.
        if (closeButton.isClickable()) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireClearText();
                }
            });
        }
    }

    protected void fireClearText() {
        editText.clearFocus();
        // The clear callback runs only after the field has been emptied here.
        editText.setText(null);
        if (searchListener != null) {
            searchListener.onSearchTextClear();
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        if (searchListener != null) {
            searchListener.onQueryTextSubmit(query);
        }
        // Returning false leaves SearchView's default submit handling in effect. The listener's
        // boolean result is ignored.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (searchListener != null) {
            searchListener.onQueryTextChange(newText);
        }
        return false;
    }

    public interface SearchChangeListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        //清除输入框
        void onSearchTextClear();
    }
}
