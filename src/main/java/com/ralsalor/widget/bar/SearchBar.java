/*
 * A search row inflated from a layout, with back, clear and search buttons around a text field.
 * The field's hint comes from a styled attribute and falls back to a default. Typing shows the
 * clear button and emptying the field hides it. Clearing, or pressing search with the current
 * text, is reported to an optional listener. The back button finishes the hosting activity.
 */
package com.ralsalor.widget.bar;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralsalor.widget.R;
import com.ralsalor.widget.util.AttributeUtil;

public class SearchBar extends LinearLayout implements TextWatcher {

    private SearchBarListener searchBarListener;
    private EditText searchEdit;
    private ImageView backImage;
    private ImageView clearImage;
    private ImageView searchImage;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SearchBar(Context context) {
        super(context);
        initView(context, null);
    }

    protected void initView(Context context, AttributeSet attrs) {

        AttributeUtil attributeUtil = new AttributeUtil(context, attrs, R.styleable.SearchBar);
        String searchTip = attributeUtil.getString(R.styleable.SearchBar_searchTip, "搜索内容");

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's views under it, so the ids
        // are looked up from the returned root.
        View view = inflater.inflate(R.layout.searchbar, this);

        this.searchEdit = view.findViewById(R.id.searchEdit);
        this.searchEdit.setHint(searchTip);

        this.backImage = view.findViewById(R.id.backImage);
        this.backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This needs the view's context to be an Activity; any other context makes the
                // cast throw.
                Activity activity = (Activity) getContext();
                activity.finish();
            }
        });

        this.clearImage = view.findViewById(R.id.clearImage);
        this.clearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearEditText();
            }
        });
        this.searchImage = view.findViewById(R.id.searchImage);
        this.searchImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchBarListener != null) {
                    // The raw text is passed, even when empty; nothing is sent when no listener is
                    // set.
                    searchBarListener.onSearchBarSearchClick(searchEdit.getText().toString());
                }
            }
        });
        // Registered last, after clearImage is assigned, because onTextChanged uses it.
        this.searchEdit.addTextChangedListener(this);

    }

    public void setListener(SearchBarListener listener) {
        this.searchBarListener = listener;
    }

    public void setSearchTip(String text) {
        searchEdit.setHint(text);
    }

    public void setSearchText(String text) {
        searchEdit.setText(text);
    }

    public void hideBackImage() {
        backImage.setVisibility(View.GONE);
    }

    protected void clearEditText() {

        // Emptying the text also triggers onTextChanged, which hides the clear button. The
        // listener is told only after the field is already empty.
        searchEdit.setText("");
        clearImage.setVisibility(View.GONE);

        if (searchBarListener != null) {
            searchBarListener.onSearchBarClearClick();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the field itself rather than s. This also runs after setSearchText, so setting
        // text from code shows the clear button too.
        if (TextUtils.isEmpty(searchEdit.getText())) {
            clearImage.setVisibility(View.GONE);
        } else {
            clearImage.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * onSearchBarClearClick comes only from the clear button, not from deleting text by hand.
     */
    public static interface SearchBarListener {

        public void onSearchBarClearClick();

        public void onSearchBarSearchClick(String content);
    }

}
