/*
 * Keeps a set of submit views enabled only while every registered ValidEdit reports valid. It
 * watches each edit as a TextWatcher and checks again on every text change.
 */
package com.ralsalor.widget.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * name：FormValidator
 */
public class FormValidator implements TextWatcher
{
    protected List<View> submitViews = new ArrayList<View>();
    protected List<ValidEdit> editViews = new ArrayList<ValidEdit>();
    
    public FormValidator() {
    }
    
    public void setSubmitViews(View... submits) {
        if (submits == null)
            return;
        for (View v : submits) {
            submitViews.add(v);
        }
    }
    
    /**
     * Registers this validator on each edit and then validates once. Submit views added after this
     * call keep their current enabled state until the next text change, so setSubmitViews should
     * come first.
     */
    public void setValidEdits(ValidEdit... forms) {
        if (forms == null)
            return;
        for (ValidEdit v : forms) {
            editViews.add(v);
            v.addTextChangedListener(this);
        }
        validateAll();
    }
    
    /**
     * Stops at the first invalid edit; with no edits registered the result is true, which enables
     * every submit view.
     */
    public boolean isValidateAll() {
        boolean validate = true;
        for (ValidEdit form : editViews) {
            if (!form.isValid()) {
                validate = false;
                break;
            }
        }
        return validate;
    }

    public void validateAll() {
        boolean validate = isValidateAll();
        for (View view : submitViews) {
            view.setEnabled(validate);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        validateAll();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
