/*
 * Keeps the Context it is constructed with and exposes a getById entry point that takes a document
 * id and an IDataCallback of DocumentInfo.
 */
package com.ralsalor.aapi.logics;

import android.content.Context;

import com.ralsalor.aapi.dtos.DocumentInfo;
import com.ralsalor.foundation.basic.IDataCallback;

public class Documenter
{
    Context context;

    public Documenter(Context context)
    {
        this.context = context;
    }



    public void getById(String docId, final IDataCallback<DocumentInfo> callback)
    {
    }


}
